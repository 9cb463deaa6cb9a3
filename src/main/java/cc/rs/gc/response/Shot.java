/*
 * Read-only holder for one image URL, exposed through getUrl.
 */
package cc.rs.gc.response;

/***
 * 已上传的私密截图
 */

public class Shot {
    private String Url;//图片地址

    public String getUrl() {
        return Url;
    }
}
