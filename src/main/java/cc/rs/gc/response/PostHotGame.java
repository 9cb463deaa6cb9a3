/*
 * A public GameItemData list and an int Type; if never set, they read null and 0.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

public class PostHotGame implements Serializable {
    //查询热门游戏
    public List<GameItemData> game_list;
    public int Type;
}
