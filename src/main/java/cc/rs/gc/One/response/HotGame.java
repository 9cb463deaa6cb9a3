/*
 * Groups a list of GameItemData under HotGame, a list of HomeGame entries under RecommendGame, and
 * one Hd object under huodong, all as public fields.
 */
package cc.rs.gc.One.response;

import java.util.List;

public class HotGame {
    public List<GameItemData> HotGame;
    public List<HomeGame> RecommendGame;

    /**
     * Keeps every value as a String, even numeric ones like the sample ProductType 3 or the
     * comma-separated xt 1,2,3, so callers must parse them before use.
     */
    public static class HomeGame {
        /**
         * ProductType : 3
         * LowestPrice : 3
         * Sort : 1
         * OpenLowestPrice : 5
         * IsBail : 1
         * States : 1
         * IsStream : 1
         * xt : 1,2,3
         * GameTypeID : 8
         * ErrorPayment : 0
         * GameID : 2
         * IsWeaponry: 1
         */

        public String System;
        public String ProductType;
        public String Image;
        public String LowestPrice;
        public String Sort;
        public String OpenLowestPrice;
        public String IsBail;
        public String States;
        public String IsStream;
        public String GameName;
        public String xt;
        public String GameTypeID;
        public String ErrorPayment;
        public String GameID;
        public String IsWeaponry;
        public String BailFanWei;
    }
    /**
     * Not static, unlike HomeGame, so creating an Hd in code needs an enclosing instance, as in
     * hotGame.new Hd().
     */
    public class Hd{
        public String Url;
        public String Title;
    }
    public Hd huodong;
}
