/*
 * Wraps an SyOrder with token, code and QQ login URL strings plus a list of help URLs; every field
 * type here is Serializable.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情（时优信息）
 */

public class SyOrderDetails implements Serializable {
    public SyOrder Order;
    public String Token;
    public String SHCode;
    public String IsSpeedierLogin;
    public String QQLoginAuthCodeUrl;
    public String QQAuthenticationUrl;
    public String QQLoginSucceedUrl;
    public ArrayList<String>LoginHelpUrl;
}
