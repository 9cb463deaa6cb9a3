/*
 * Filters and trims GameItemData lists, and builds the home list of at most six HotGame.HomeGame
 * entries. getDataGameList may append entries made from the home games into the caller's
 * gameItemDatas list. It then converts the first entries of that list through setDataTwo, which
 * copies only the ID and name.
 */
package cc.rs.gc.usutils;

import android.text.TextUtils;

import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.HotGame;

import java.util.ArrayList;
import java.util.List;

public class GameListTypeUtils {

    /**
     * Keeps, in their original order, the entries whose GameTypeID equals typeid. TextUtils.equals
     * treats two nulls as equal, so a null typeid matches entries whose type ID is null.
     */
    public static List<GameItemData> getType_Game(String typeid,List<GameItemData> gameItemDatas) {
        List<GameItemData> datas = new ArrayList<>();
        int size = gameItemDatas.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(gameItemDatas.get(i).getGameTypeID(),typeid)) {
                datas.add(gameItemDatas.get(i));
            }
        }

        return datas;
    }

    /**
     * Returns a new list of at most size leading entries. For example, size 3 with five entries
     * gives the first three, and size 8 with five entries copies all five.
     */
    public static List<GameItemData> getSize(int size,List<GameItemData> gameItemDatas) {
        List<GameItemData> listType_Game = new ArrayList<>();
        if (gameItemDatas.size() > size) {
            for (int j = 0; j < size; j++) {
                listType_Game.add(gameItemDatas.get(j));
            }
        }else {
            listType_Game.addAll(gameItemDatas);
        }
        return listType_Game;
    }

    /**
     * Order follows list, not gameList. An entry is added once for each matching package name, so
     * a name repeated in gameList adds that entry twice.
     */
    public static List<GameItemData> getGameList(List<GameItemData> list, List<String> gameList) {
        List<GameItemData> datas = new ArrayList<>();
        int size = list.size();
        int size1 = gameList.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size1; j++) {
                if (TextUtils.equals(list.get(i).getAndroidPackageName(), gameList.get(j))) {
                    datas.add(list.get(i));
                }
            }
        }
        return datas;
    }

    public static List<HotGame.HomeGame> getDataGameList(List<HotGame.HomeGame> homeGames,List<GameItemData> gameItemDatas) {
        List<HotGame.HomeGame> datas = new ArrayList<>();
        int size = homeGames.size();
        int size1 = gameItemDatas.size();

        // With six or more caller items, the home games are ignored and the first six items are
        // converted.
        if (size1 >= 6) {
            setDataTwo(6,datas,gameItemDatas);
        }else {
            List<HotGame.HomeGame> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size1; j++) {
                    // IDs are compared ignoring case. A home game is added once for every caller
                    // item with that ID.
                    if (TextUtils.equals(homeGames.get(i).GameID.toLowerCase(), gameItemDatas.get(j).getGameID().toLowerCase())) {
                        list.add(homeGames.get(i));
                    }
                }
            }
            // When some home games already exist among the items, list02 keeps the unmatched ones,
            // found by removeAll using HomeGame equality. Those are appended to the caller's list
            // carrying only their ID and name.
            if (list.size() > 0) {
                List<HotGame.HomeGame> list02 = new ArrayList<>();
                list02.addAll(homeGames);
                list02.removeAll(list);
                int isize = list02.size();
                if (isize > 0) {
                    for (int i = 0; i < isize; i++) {
                        GameItemData data = new GameItemData();
                        data.setGameID(list02.get(i).GameID);
                        data.setGameName(list02.get(i).GameName);
                        gameItemDatas.add(data);
                    }
                }else {
                    // Whenever list02 is empty this branch fills datas, and the block after it
                    // clears and refills datas, so each entry appears once.
                    if (gameItemDatas.size() >= 6) {
                        setDataTwo(6,datas,gameItemDatas);
                    }else {
                        setDataTwo(gameItemDatas.size(),datas,gameItemDatas);
                    }
                }
            }else {
                // When no home game matches, every home game is appended to the caller's list.
                for (int i = 0; i < size; i++) {
                    GameItemData data = new GameItemData();
                    data.setGameID(homeGames.get(i).GameID);
                    data.setGameName(homeGames.get(i).GameName);
                    gameItemDatas.add(data);
                }
            }

            // The result is rebuilt from the grown caller list and capped at six. For example, two
            // items and five home games sharing one ID: four are appended, giving six items, and
            // all six are returned.
            datas.clear();
            if (gameItemDatas.size() >= 6) {
                setDataTwo(6,datas,gameItemDatas);
            }else {
                setDataTwo(gameItemDatas.size(),datas,gameItemDatas);
            }
        }

        return datas;
    }

    /**
     * Copies the ID and name of the first s items, so s must not exceed gameItemData's size.
     */
    private static void setDataTwo(int s,List<HotGame.HomeGame> datas,List<GameItemData> gameItemData) {
        for (int i = 0; i < s; i++) {
            HotGame.HomeGame data = new HotGame.HomeGame();
            data.GameID = gameItemData.get(i).getGameID();
            data.GameName = gameItemData.get(i).getGameName();
            datas.add(data);
        }
    }
}
