package cc.rs.gc.response;

/**
 * 上传的图片
 */

public class PostImage {
    //产品编号
    public String ProductID;
    //图片地址集合
    public String ImgList;
}
