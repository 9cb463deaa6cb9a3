/*
 * Central switch for the app variant. The fixed AppType constant decides, through IsGG, which
 * features are shown. The other methods return the name, icon, colours, button backgrounds, tab
 * icons and agreement URLs that screens use. Agreement URLs are built from Constant.HttpUrl on
 * every call, so they follow later changes to that field. The WeChat/QQ methods push keys stored
 * in Constant into the Umeng PlatformConfig, so they must run after those fields are filled and
 * before any share or login opens.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.rs.gc.BuildConfig;
import cc.rs.gc.R;
import cc.rs.gc.response.PayType;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 应用类型(马甲包)相关的配置: 名称、图标、主题色、按钮样式、协议地址、渠道和分享平台
 */
public class AppTypeUtils {

    /**
     * 当前应用类型
     */
    private static final String AppType = "GG";
    /**
     * 协议文字的颜色
     */
    private static final String LinkColor = "#2F7DF6";

    /**
     * 是否是GG版
     */
    public static Boolean IsGG() {
        // AppType is the constant "GG", so this always returns true in this build and every
        // IsGG-based toggle below is on.
        return TextUtils.equals(AppType, "GG");
    }

    /**
     * 是否开启分享
     */
    public static Boolean IsShare() {
        // Sharing uses the same variant check rather than a separate flag, and so does
        // IsChargeType.
        return IsGG();
    }

    /**
     * 充值方式是否从服务器获取
     */
    public static Boolean IsChargeType() {
        return IsGG();
    }

    // ======================名称 图标 包名 渠道=======================

    public static String setAppName() {
        return "游戏租号";
    }

    /**
     * 本地文件夹名、安装包名前缀
     */
    public static String setAppFileName() {
        // The same AppType string names the local folders in Constant, for example GG/download
        // under external storage.
        return AppType;
    }

    public static int setAppIco() {
        return R.mipmap.ic_launcher;
    }

    public static String setPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * 本包的默认渠道(官网版)
     */
    public static String setChannel() {
        // The build flavor name serves as the default channel.
        return BuildConfig.FLAVOR;
    }

    /**
     * 友盟渠道名转成上传服务器的渠道
     */
    public static String getChannel(String channel) {
        // Null or empty input gives an empty string. Otherwise only surrounding whitespace is
        // removed, so " abc " becomes "abc".
        return TextUtils.isEmpty(channel) ? "" : channel.trim();
    }

    /**
     * 登录协议文字中,应用名比4个字短几个字就向左偏移几位
     */
    public static int setTextNum() {
        // The app name here has 4 characters, so this returns 0. A 3-character name would return
        // 1, and a 5-character name would return -1.
        return 4 - setAppName().length();
    }

    /**
     * 隐私弹框文字中应用名出现两次,偏移量是setTextNum的两倍
     */
    public static int setTextNumTwo() {
        // With the current 4-character name this also returns 0.
        return 2 * setTextNum();
    }

    // ======================颜色=======================

    public static int TitleBar(Context context) {
        // The title bar colour and the theme colour resolve to the same colour resource but are
        // kept as separate methods for each use.
        return ContextCompat.getColor(context, R.color.blue);
    }

    public static int MyColor(Context context) {
        return ContextCompat.getColor(context, R.color.blue);
    }

    // ======================按钮 背景=======================

    public static int Charge() {
        // All payment-related buttons share one rounded background drawable.
        return R.drawable.blue_conner5;
    }

    public static int ChargeTwo() {
        return R.drawable.blue_conner5;
    }

    public static int Pay() {
        return R.drawable.blue_conner5;
    }

    public static int Preview() {
        return R.drawable.blue_conner5;
    }

    public static int GoodsDetailsTwo() {
        return R.drawable.blue_conner5;
    }

    public static int HomeGameMore() {
        return R.drawable.blue_white_5;
    }

    /**
     * 筛选条件选中
     */
    public static int RentOne() {
        return R.mipmap.pop_select_01;
    }

    /**
     * 商品详情中未选中的标签
     */
    public static void GoodsDetailsOne(Context context, TextView textView) {
        // Sets both the background and the text colour on the given view; context is used only to
        // resolve the colour.
        textView.setBackgroundResource(R.drawable.blue_white_3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue));
    }

    // ======================图片=======================

    /**
     * 首页底部导航: 选中的那一项显示高亮图
     */
    public static int HomeSelectImgOne(int index) {
        // Each tab method takes the selected index and returns the lit icon only for its own
        // position, 0 to 4. For example, index 2 lights only the message tab, and an index outside
        // 0–4 lights none.
        return index == 0 ? R.mipmap.home_light : R.mipmap.home_unlight;
    }

    public static int HomeSelectImgTwo(int index) {
        return index == 1 ? R.mipmap.rent_light : R.mipmap.rent_unlight;
    }

    public static int HomeSelectImgThree(int index) {
        return index == 2 ? R.mipmap.message_light : R.mipmap.message_unlight;
    }

    public static int HomeSelectImgFour(int index) {
        return index == 3 ? R.mipmap.me_light : R.mipmap.me_unlight;
    }

    public static int HomeSelectImgFive(int index) {
        return index == 4 ? R.mipmap.post_light : R.mipmap.post_unlight;
    }

    /**
     * 端游
     */
    public static int HomeGameTypeOne() {
        return R.mipmap.gametype_01;
    }

    /**
     * 手游
     */
    public static int HomeGameTypeTwo() {
        return R.mipmap.gametype_02;
    }

    /**
     * Steam
     */
    public static int HomeGameTypeThree() {
        return R.mipmap.gametype_04;
    }

    /**
     * 租号中/出租中
     */
    public static int MyOrderTypeOne() {
        return R.mipmap.tenant_01;
    }

    /**
     * 售后中
     */
    public static int MyOrderTypeTwo() {
        return R.mipmap.tenant_03;
    }

    /**
     * 冻结中
     */
    public static int MyOrderTypeThree() {
        return R.mipmap.tenant_02;
    }

    /**
     * 已完成
     */
    public static int MyOrderTypeFour() {
        return R.mipmap.tenant_04;
    }

    /**
     * 租客/号主切换
     */
    public static int MyChangeType() {
        return R.mipmap.change_type;
    }

    // ======================显示 隐藏=======================

    public static void setQQLogin(View view) {
        // Each toggle uses GONE rather than INVISIBLE, so hidden views give up their layout space.
        view.setVisibility(IsGG() ? View.VISIBLE : View.GONE);
    }

    public static void setShare(View view) {
        view.setVisibility(IsShare() ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页淘号榜
     */
    public static void setTHB(View view) {
        view.setVisibility(IsGG() ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页公告
     */
    public static void setGonggao(View view) {
        view.setVisibility(IsGG() ? View.VISIBLE : View.GONE);
    }

    // ======================协议=======================

    public static String setUserXieYi() {
        // Agreement pages are paths appended to Constant.HttpUrl, which is kept without a trailing
        // slash.
        return Constant.HttpUrl + "/app/web/agreement/user";
    }

    public static String setYsXieYi() {
        return Constant.HttpUrl + "/app/web/agreement/privacy";
    }

    public static String setChargeWay() {
        return Constant.HttpUrl + "/app/web/agreement/charge";
    }

    public static String setPost() {
        return Constant.HttpUrl + "/app/web/agreement/post";
    }

    /**
     * 充值协议文字(html)
     */
    public static String setCharge() {
        // Returns an HTML fragment with the app name inside 《》, coloured with LinkColor. The
        // caller must render it as HTML for the colour to apply.
        return "<font color='" + LinkColor + "'>《" + setAppName() + "充值协议》</font>";
    }

    /**
     * 发布商品协议文字(html)
     */
    public static String setPostGoods() {
        return "<font color='" + LinkColor + "'>《" + setAppName() + "虚拟商品购买协议》</font>";
    }

    // ======================提现方式=======================

    /**
     * 支付宝和微信都可提现: 0-支付宝 1-微信, 返回默认选中的位置
     */
    public static int setTx(List<PayType> list) {
        // Fills the list with both withdrawal methods, Alipay at 0 selected, and returns 0 as the
        // selected index. The list is appended to, not cleared, so calling twice adds the entries
        // again.
        setTx(list, 0);
        return 0;
    }

    public static void setTx(List<PayType> list, int index) {
        // Only the entry that matches index is marked selected, so an index other than 0 or 1
        // selects neither. IDs "1" and "2" are fixed per method.
        list.add(new PayType("1", "支付宝", index == 0));
        list.add(new PayType("2", "微信", index == 1));
    }

    // ======================微信 QQ=======================

    /**
     * 分享和登录用的微信、QQ配置(服务器下发)
     */
    public static void setWX_QQ() {
        // Reads the Constant fields at the moment of the call, so it must run after they have been
        // filled. Later changes to those fields need another call.
        PlatformConfig.setWeixin(Constant.APP_ID, Constant.APP_Key);
        PlatformConfig.setQQZone(Constant.APP_QQID, Constant.APP_QQKey);
    }

    /**
     * 微信提现授权用的配置
     */
    public static void setTx_WX() {
        // Sets only the WeChat pair; QQ is not touched here.
        PlatformConfig.setWeixin(Constant.APP_ID, Constant.APP_Key);
    }

    public static void setWX_QQ_Share(Activity activity, UMShareListener listener, UMWeb web) {
        // Opens the Umeng share panel limited to WeChat, Moments, QQ and Qzone. The listener
        // receives the result for whichever platform the user picks.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }
}
