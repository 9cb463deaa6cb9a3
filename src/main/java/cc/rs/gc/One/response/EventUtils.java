/*
 * Groups integer IDs for tracking points as compile-time constants, which are inlined into calling
 * classes when those are compiled, so changing a value needs the callers rebuilt; the values are
 * all distinct but neither contiguous nor in declaration order.
 */
package cc.rs.gc.One.response;

public class EventUtils {
    /*
     * 发布红包界面埋点名称对应的ID
     * */
    public final static int Red_envelope_activities = 1;
    /*
     *完善个人信息埋点名称对应的ID
     * */
    public final static int UserInfo = 2;
    /*
     *拉黑界面埋点名称对应的ID
     * */
    public final static int LaHeiOne = 4;
    /*
     *弹出拉黑埋点名称对应的ID
     * */
    public final static int LaHeiTwo = 3;
    /*
     *首页轮播图埋点名称对应的ID
     * */
    public final static int Advert = 6;
    /*
     *近期收藏的商品埋点名称对应的ID
     * */
    public final static int Collection = 11;
    /*
     *实名认证埋点名称对应的ID
     * */
    public final static int XinYong = 12;
    /*
     *商品数量埋点名称对应的ID
     * */
    public final static int PostGoods = 13;
    /*
     *账号拉黑数量埋点名称对应的ID
     * */
    public final static int LaHeiNum = 14;
    /*
     *询问商品数量埋点名称对应的ID
     * */
    public final static int GoodsNum = 15;
    /*
     *注册界面埋点名称对应的ID
     * */
    public final static int Register = 16;
    /*
     *token失效老用户提文字示埋点名称对应的ID
     * */
    public final static int OldUser = 17;
    /*
     *租客租用数量埋点名称对应的ID
     * */
    public final static int Tenant = 18;
    /*
     *号主被租用数量埋点名称对应的ID
     * */
    public final static int NumberOwner = 19;
    /*
     *上传身份证点确定埋点名称对应的ID
     * */
    public final static int PostAccount = 21;
    /*
     *向上滑的上下按钮埋点名称对应的ID
     * */
    public final static int Up = 24;
    /*
     *向下滑的上下按钮埋点名称对应的ID
     * */
    public final static int Down = 25;
    /*
     *关闭和打开置顶上下按钮埋点名称对应的ID
     * */
    public final static int Close_UpDown = 26;
    /**
     * Has no comment of its own; the one above covers both the closing ID 26 and this opening ID
     * 27.
     */
    public final static int Open_UpDown = 27;
    /*
     *点击动物效果上下按钮埋点名称对应的ID
     * */
    public final static int Dsbxx = 28;
    /*
     *进入 商品改了，请您重新上架界面埋点名称对应的ID
     * */
    public final static int GoodsGlData = 29;
    /*
     *打开拉新红包埋点名称对应的ID
     * */
    public final static int Open_Red = 30;
    /*
     *首页拉新图片埋点名称对应的ID
     * */
    public final static int SyAdvet = 31;
    /*
     *首页拉新第一张图片埋点名称对应的ID
     * */
    public final static int FristAdvet = 32;
    /*
     *退出登录埋点名称对应的ID
     * */
    public final static int LoginOut = 33;
    /*
     *新订单埋点名称对应的ID
     *
     * */
    public final static int NewOrder = 34;
    /*
     *悬浮窗关闭，并播放动画 埋点名称对应的ID
     * */
    public final static int ZkGn = 35;
    /*
     * 新人优惠券点击埋点名称对应的ID
     */
    public final static int HzGn = 36;
    /*
     * 申请售后点击埋点名称对应的ID
     */
    public final static int ShouHou = 37;

}
