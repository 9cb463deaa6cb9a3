/*
 * Groups three parts of one response: a HotGame list of GameItemData, a RecommendGame list of
 * HomeGame rows whose prices and flags are all strings, and one Hd holding a title and URL.
 */
package cc.gc.One.response;

import java.util.List;

public class HotGame {
	public List<GameItemData> HotGame;
	public List<HomeGame> RecommendGame;
	public Hd huodong;

	public class HomeGame {
		public String Image;
		public String GameTypeID;
		public String GameID;
		public String GameName;
		public String ProductType;
		public String States;
		public String Sort;
		public String LowestPrice;
		public String xt;
		public String IsWeaponry;
		public String System;
		public String IsStream;
		public String BailFanWei;
		public String ErrorPayment;
		public String IsBail;
		public String OpenLowestPrice;
	}
	public class Hd{
		public String Title;
		public String Url;

	}

}
