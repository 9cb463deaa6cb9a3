/*
 * Groups an int Type with a public list of GameItemData entries.
 */
package cc.gc.One.response;

import java.util.List;

public class PostHotGame {
    public int Type;
    public List<GameItemData> game_list;
}
