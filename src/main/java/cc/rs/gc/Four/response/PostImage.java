package cc.rs.gc.Four.response;

/**PostImage
 * 描述: 上传多张图片
 */
public class PostImage {

    /**
     * These are public fields with no accessors. Any serializer writes them under these exact
     * names.
     */
    public String ProductID;
    public String ImgList;

}
