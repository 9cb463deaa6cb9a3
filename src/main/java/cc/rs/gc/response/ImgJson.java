/*
 * Pairs a product detail id with an image address; both are plain strings with matching getters
 * and setters and no validation.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class ImgJson implements Serializable {
//    "ProductDetailID":"商品详情ID",
//            Image:"图标地址"

    private String ProductDetailID;
    private String Image;
    public String getProductDetailID() {
        return ProductDetailID;
    }

    public void setProductDetailID(String productDetailID) {
        ProductDetailID = productDetailID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
