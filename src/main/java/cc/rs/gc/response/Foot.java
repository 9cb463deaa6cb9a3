/*
 * Holds one record of login-related strings in public fields, read and written directly without
 * methods.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class Foot implements Serializable{
    public String UserID;
    public String IP;
    public String CreateTime;
    public String LoginType;
    public String Phone;
    public String Identifier;
    public String UserName;
    public String TerminalType;
    public String Path;
}
