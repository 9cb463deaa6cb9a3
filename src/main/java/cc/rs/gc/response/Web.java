/*
 * Describes an action request: a target string, an action string and a Content payload carrying
 * game, share, image and QQ fields. Web and Content are both Serializable; Content is a non-static
 * inner class, so it holds a hidden reference to its enclosing Web, needs one to be created, and
 * serializing a Content also writes that Web. All fields start null and accessors do nothing
 * beyond get and set.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class Web implements Serializable {
    private String target;//_blank,_parent,_self,_front,HostName;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Free text; no code here checks it against a known set of actions.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    private Content data;

    /**
     * Create with web.new Content(); a Content built from one Web and then set on another still
     * points back at the first.
     */
    public class Content implements Serializable {

        private String GameName;
        private String shareUrl;
        private String shareTitle1;
        private String shareTitle2;
        private String shareImg;

        public String getGameName() {
            return GameName;
        }

        public void setGameName(String gameName) {
            GameName = gameName;
        }

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String gameID) {
            GameID = gameID;
        }

        public String getGameTypeID() {
            return GameTypeID;
        }

        public void setGameTypeID(String gameTypeID) {
            GameTypeID = gameTypeID;
        }

        public String getXt() {
            return xt;
        }

        public void setXt(String xt) {
            this.xt = xt;
        }

        /**
         * GameID, GameTypeID and GameClassID are separate fields; none is derived from another
         * here.
         */
        private String GameID;
        private String GameTypeID;
        private String xt;

        public String getGameClassID() {
            return GameClassID;
        }

        public void setGameClassID(String gameClassID) {
            GameClassID = gameClassID;
        }

        public String getGameClassName() {
            return GameClassName;
        }

        public void setGameClassName(String gameClassName) {
            GameClassName = gameClassName;
        }

        private String GameClassID;//	游戏类型ID
        private String GameClassName;// 	游戏类型名称
        /**
         * Stored as a plain String; nothing here checks its size or format.
         */
        private String imgData;

        public String getImgData() {
            return imgData;
        }

        public void setImgData(String imgData) {
            this.imgData = imgData;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        /**
         * Declared after its accessors; field position within the class does not affect them.
         */
        private String QQ;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle1() {
            return shareTitle1;
        }

        public void setShareTitle1(String shareTitle1) {
            this.shareTitle1 = shareTitle1;
        }

        public String getShareTitle2() {
            return shareTitle2;
        }

        public void setShareTitle2(String shareTitle2) {
            this.shareTitle2 = shareTitle2;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }
    }


}
