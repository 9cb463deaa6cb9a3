/*
 * Serializable holder for one local image path, set once in the constructor and read back through
 * getPath.
 */
package cc.rs.gc.photo;

import java.io.Serializable;

/**
 * 本地图片（图片选择列表中的一项）
 */
public class PhotoData implements Serializable {
    private String path;//图片文件路径

    public PhotoData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
