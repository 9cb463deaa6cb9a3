/*
 * Carries one order as public String fields (game, account, name fields, dates, counts and URLs)
 * with no accessors or logic.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 游戏时优信息
 */

public class SyOrder implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or removing a field changes the derived one.
     */
    public String GameTypeID;
    public String GameName;
    public String OrderformID;
    public String States;
    public String EndDateString;
    public String CreateDate;
    public String AccountNumber;
    public String QuName;
    public String FuName;
    public String QQLoginUrl;
    public String SpeedierLogin;
    public String GameLoginHelpUrl;
    public String SongCount;
    public String Passed;

    public String UserID;
    public String Count;
    public String CreateDateString;
}
