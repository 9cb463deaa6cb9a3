/*
 * Serializable, setter-driven description of one goods photo: a Type code, a Url, and a
 * ProductDetailID.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/***
 * 商品照片（网络图片或本地图片）
 */

public class GoodsPhoto implements Serializable {
    /**
     * Type is kept as a string code, not a number: "1" or "2". ProductDetailID only has meaning
     * for type "1" images.
     */
    private String Type;//1网络图片，2本地图片
    private String Url;//图片地址（本地图片为文件路径）
    private String ProductDetailID;//网络图片编号

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getProductDetailID() {
        return ProductDetailID;
    }

    public void setProductDetailID(String productDetailID) {
        ProductDetailID = productDetailID;
    }
}
