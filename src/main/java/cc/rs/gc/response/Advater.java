/*
 * Serializable advert entry; fields are public and read directly, with no accessors.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class Advater implements Serializable{
    public String ImgPath;//图片地址
    public String AdvertUrl;//外部广告url
    public String JumpJson;//内部跳转Json
    public String Name;
}
