/*
 * Three public String fields, read and written directly, with no accessors.
 */
package cc.rs.gc.response;

public class RealName {
    public String KimURL;
    public String FaceValue;
    public String EditTime;

}
