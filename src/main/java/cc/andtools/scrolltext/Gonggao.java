/*
 * Plain serializable holder of two strings with getters and setters; only the title is shown by
 * VerticalScrollTextLayout.
 */
package cc.andtools.scrolltext;

import java.io.Serializable;

/**
 * 公告 / 文章：标题和链接（服务端 JSON 字段 Title、Url）
 */
public class Gonggao implements Serializable {

    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
