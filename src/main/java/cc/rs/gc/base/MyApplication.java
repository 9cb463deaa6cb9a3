/*
 * Application singleton that sets up the third-party SDKs at launch and holds process-wide state
 * shared by screens. That state covers the logged-in user, cached ads and feature lists, the
 * resolved channel, and the list of open activities. getInstance returns the object stored in
 * onCreate, so it is null before onCreate runs. BaseActivity adds itself with addActivity and
 * removes itself with removeActivity. closeActivity and closeAllActivity walk that list to finish
 * the newest screens or all of them.
 */
package cc.rs.gc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.R;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.photo.PhotoData;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.User;
import cc.rs.gc.response.Version;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.CrashUtils;
import cc.rs.gc.utils.MCPTool;
import cc.rs.gc.utils.UILImageLoader;

import cn.jpush.android.api.JPushInterface;

import com.mic.etoast2.EToastUtils;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {
    private static MyApplication instance;
    public Version version;

    public static MyApplication getInstance() {
        return instance;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.text_01, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Kept in registration order, which closeActivity relies on to treat the tail as the most
     * recently opened screens.
     */
    public ArrayList<Activity> activities = new ArrayList<Activity>();
    public List<Advater> zkgn_list = new ArrayList<>(); //租客功能列表
    public List<Advater> hzgn_list = new ArrayList<>(); //功能列表
    public List<GameItemData> rent_list = new ArrayList<>();  //租客玩过的游戏列表
    private int pid;
    public String Channel; //渠道
    public String Android_MODEL = android.os.Build.MODEL; //手机型号
    public int nums = 3;  //给消息区分不同的标识
    public int numble = 5; //给订单区分不同的标识
    public ArrayList<PhotoData> tempSelectBitmap = new ArrayList<>(); //选图页面已选中的图片

    public List<Gonggao> wz_list = new ArrayList<>();  //公告轮播图列表
    public User user;
    public Advater ZkAdvet;  //租客头部广告
    public Advater HzAdvet;  //头部广告
    public Advater RechargeAdvert;  //充值广告
    public Advater ZhglAdvet;   //账号管理广告
    public Advater GoOrder;   //订单广告


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load when init touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before init so any code reached during SDK setup can already call
        // getInstance.
        instance = this;
        init();
    }

    private void init() {
        // The process id is saved for closeAllActivity.
        pid = android.os.Process.myPid();
        x.Ext.init(this);
        ToastUtils.getInstace(this);
        EToastUtils.init(this);
        //初始化sharePrefence的持久化操作类
        SPUtils.init(this);
        CrashUtils.install(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                null);
        //设置日志开关
        UMConfigure.setLogEnabled(Constant.isLog);
        setUmeng();
        /**zxing二维码**/
        ZXingLibrary.initDisplayOpinion(this);
        /**七鱼客服**/
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new UILImageLoader());
    }

    private void setUmeng() {
        // The Umeng channel is first mapped through AppTypeUtils.getChannel. An empty result falls
        // back to the default channel, and a result equal to the default is replaced by the id
        // MCPTool reads. Any other value is used as it is.
        String SqChannel = AppTypeUtils.getChannel(AnalyticsConfig.getChannel(this));
        if (!TextUtils.isEmpty(SqChannel))   //先判断友盟的渠道是否为空
        {
            if (TextUtils.equals(AppTypeUtils.setChannel(), SqChannel)) // 判断是不是官网版
            {
                Channel = MCPTool.getChannelId(this, "gg12345678", AppTypeUtils.setChannel());
            } else {
                Channel = SqChannel;
            }
        } else {
            Channel = AppTypeUtils.setChannel();
        }
    }

    /**
     * Builds the Qiyu customer-service options. Notifications use the app icon and open
     * MainActivity, and the title bar's right human-service button uses robt_img.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        // 设置消息通知样式
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationSmallIconId = AppTypeUtils.setAppIco();
        options.statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        // 自定义标题栏
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.titleBarRightHumanBtnBack = R.drawable.robt_img;
        options.titleBarConfig = titleBarConfig;
        return options;
    }


    /**
     * 将页面加入到activities
     *
     * @param activity
     */
    public void addActivity(Object activity) {
        // Objects that are not activities are ignored. Duplicates are not checked, so adding the
        // same screen twice stores it twice.
        if (activity instanceof Activity) {
            activities.add((Activity) activity);
        }
    }

    /**
     * 将页面从activities移除
     *
     * @param activity
     */
    public void removeActivity(Object activity) {
        if (activity instanceof Activity) {
            // ArrayList.remove drops only the first matching entry.
            activities.remove((Activity) activity);
        }
    }

    /**
     * 按照数量关闭最近打开的界面
     *
     * @param num
     */
    public void closeActivity(int num) {
        try {
            // This local nums is the list size and shadows the field. With five screens,
            // closeActivity(2) finishes indices 3 and 4. A num of zero or less finishes nothing. A
            // num above the size makes the first index negative, so get throws and the empty catch
            // ends with nothing finished.
            int nums = activities.size();
            for (int i = (nums - num); i < nums; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 关闭所有的activity
     */
    public void closeAllActivity() {
        try {
            int nums = activities.size();
            for (int i = 0; i < nums; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            // The process is ended right after the finish calls, using the pid saved in init.
            android.os.Process.killProcess(pid);
        } catch (Exception e) {

        }

    }

}
