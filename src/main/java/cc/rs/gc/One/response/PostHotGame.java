/*
 * Pairs an int Type with a public list of GameItemData entries, with no logic.
 */
package cc.rs.gc.One.response;

import java.util.List;

public class PostHotGame {

    public int Type;
    public List<GameItemData> game_list;
}
