/*
 * Two public text fields, APPID and APPKEY, read and written directly.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class PayTypeID implements Serializable {

    public String APPID;
    public String APPKEY;
}
