package cc.rs.gc.response;

import java.util.List;

/**
 * Home page payload holding an activity banner, recommended games and hot games. Any list may be
 * null when its key is missing.
 */
public class HotGame {

    /**
     * HotGame : [{"GameID":"游戏ID","GameTypeID":"游戏类型ID","GameName":"游戏名称","Image":"游戏图片地址","States":"0","ProductType":"1","Sort":"排序"}]
     */

    public Hd huodong;

    public List<HomeGame> RecommendGame;

    public List<GameItemData> HotGame;

    /**
     * Inner (non-static) class, so an instance needs an enclosing HotGame object. Reflection-based
     * parsers may not be able to create it.
     */
    public class Hd{
        public String Title;
        public String Url;
    }

    /**
     * Static, so it can be instantiated without a HotGame.
     */
    public static class HomeGame {
//        GameID : 游戏ID
//        GameName : 游戏名称
//        GameTypeID : 游戏类型ID
//        Image : 游戏图片地址
//        OpenLowestPrice : 概念零售最低价
//        LowestPrice : 零售最低价
//        IsStream : 是否开启零售1是，0否
//        ErrorPayment : 是否开启零售出错赔付，1是，0否
//        BailFanWei : 押金范围{Max:最大,Min:最小}
//                States : 0
//        ProductType : 1
//        Sort : 排序
//        xt : 图片角标


        public String GameID;
        public String GameName;
        public String GameTypeID;
        public String Image;
        public String OpenLowestPrice;
        public String LowestPrice;
        public String IsStream;
        public String ErrorPayment;
        public String States;
        public String ProductType;
        public String Sort;
        public String xt;
        /**
         * The deposit range arrives as a raw string and is not split into Max and Min here.
         */
        public String BailFanWei;
        public String IsWeaponry;
        public String IsBail;
        public String System;
    }
}
