package cc.rs.gc.response;

public class PayTypeID {

    /**
     * These hold app credentials; don't log them.
     */
    public String APPID;
    public String APPKEY;
}
