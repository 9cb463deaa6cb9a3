/*
 * Shows one rental listing: it reads the listing ID from the launching intent, fetches the
 * listing, and fills a banner, price grid, attribute rows, tags, seller text and recommended
 * listings from the result. Most listing values are kept in fields by setView, and later taps read
 * them: favouriting, buying, sharing, browsing more listings and opening images. Scrolling fades
 * in the title bar and moves a four-section tab indicator, and tapping a tab scrolls to that
 * section. The like state and the real-name banner are updated from server replies and from
 * EventBus messages, so the screen registers in initUI and unregisters in onDestroy.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.rs.gc.activity.LiuYanActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.adapter.Gooddetails_01_Adapter;
import cc.rs.gc.adapter.TuijianAdapter;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.Json;
import cc.rs.gc.response.Label;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.response.TuiJian;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.activity.ImgZoomActivity;
import cc.rs.gc.ViewUtils.GoodsDetailsDialog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideImageLoader;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.ObservableScrollView;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.usutils.OneLoginUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.TextsUtils;
import cc.rs.gc.utils.VersionUtils;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**商品详情*/
public class GoodDetailsActivity extends NT_BaseActivity {

    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    @ViewInject(R.id.title_layout)
    private LinearLayout title_layout;
    @ViewInject(R.id.left_img)
    private ImageView left_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.bj_layout)
    private LinearLayout bj_layout;
    @ViewInject(R.id.scroll)
    private ObservableScrollView scroll;
    @ViewInject(R.id.right_img)
    private ImageView right_img;
    @ViewInject(R.id.view_01)
    private View view_01;
    @ViewInject(R.id.view_02)
    private View view_02;
    @ViewInject(R.id.view_03)
    private View view_03;
    @ViewInject(R.id.view_04)
    private View view_04;
    @ViewInject(R.id.view_05)
    private View view_05;
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;
    @ViewInject(R.id.qf_layout)
    private RelativeLayout qf_layout;
    @ViewInject(R.id.qf_tv)
    private TextView qf_tv;
    @ViewInject(R.id.empty_layout)
    private LinearLayout empty_layout;
    @ViewInject(R.id.collection_layout)
    private LinearLayout collection_layout;
    @ViewInject(R.id.collection_img)
    private ImageView collection_img;
    @ViewInject(R.id.collection_tv)
    private TextView collection_tv;
    @ViewInject(R.id.go_buy_tv)
    private TextView go_buy_tv;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.news_img)
    private ImageView news_img;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.trading_tv)
    private TextView trading_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.hd_layout)
    private RelativeLayout hd_layout;
    @ViewInject(R.id.song_layout)
    private LinearLayout song_layout;
    @ViewInject(R.id.dsbxx_layout)
    private RelativeLayout dsbxx_layout;
    @ViewInject(R.id.zhzd_tv)
    private Button zhzd_tv;
    @ViewInject(R.id.qizu_ll)
    private LinearLayout qizu_ll;
    @ViewInject(R.id.shan_bt)
    private Button shan_bt;
    @ViewInject(R.id.cuowupei_bt)
    private Button cuowupei_bt;
    @ViewInject(R.id.four_view)
    private View four_view;
    @ViewInject(R.id.three_view)
    private View three_view;
    @ViewInject(R.id.two_view)
    private View two_view;
    @ViewInject(R.id.one_view)
    private View one_view;
    @ViewInject(R.id.xt_tv)
    private TextView xt_tv;                     //系统
    @ViewInject(R.id.login_type_tv)
    private TextView login_type_tv;             //登录类型
    @ViewInject(R.id.details_layout)
    private LinearLayout details_layout;
    @ViewInject(R.id.jt_ll)
    private LinearLayout jt_ll;
    @ViewInject(R.id.gridview_03)
    private MyGridView gridview_03;
    @ViewInject(R.id.qz_layout)
    private LinearLayout qz_layout;
    @ViewInject(R.id.tj_layout)
    private LinearLayout tj_layout;
    @ViewInject(R.id.d_layout)
    private LinearLayout d_layout;
    @ViewInject(R.id.seller_tv)
    private TextView seller_tv;
    @ViewInject(R.id.details_tv)
    private TextView details_tv;                    //商品详情
    @ViewInject(R.id.pic_layout)
    private LinearLayout pic_layout;
    @ViewInject(R.id.fb_gz_tv)
    private TextView fb_gz_tv;
    @ViewInject(R.id.sfz_layout)
    private LinearLayout sfz_layout;
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;
    @ViewInject(R.id.phone_lyaout)
    private LinearLayout phone_lyaout;
    @ViewInject(R.id.realname_layout)
    private LinearLayout realname_layout;
    @ViewInject(R.id.realname_num_tv)
    private TextView realname_num_tv;
    @ViewInject(R.id.go_realname_tv)
    private TextView go_realname_tv;

    /**
     * The listing object from the last detail load; go_buy passes it on as a Serializable, so it
     * stays null until the request succeeds.
     */
    private GameInfoData Item;              //下单数据
    private TuijianAdapter tuijianAdapter;
    /**
     * Backing list of tuijianAdapter; LoadData01 refills it in place so the adapter keeps the same
     * list reference.
     */
    private List<TuiJian> t_list=new ArrayList<>();
    private String GoodId;
    /**
     * Minimum rental hours from the server, or "" when absent; setView parses it as an integer
     * only when non-empty.
     */
    private String isQZ;//起租时间
    /**
     * "0" shows the highlighted favourite icon and "1" the grey one; setCollection picks the
     * request to send from this value.
     */
    private String islike;
    private String ProductNumber;   //已出租单号
    /**
     * Set only by getJson, from the attribute matching the first fixed ID, or to "PC" for games
     * whose type is "1"; setView and go_buy read it afterwards.
     */
    private String isxt;
    /**
     * Set by setView to "pc", "通用" or "手游"; setGoodsList acts only on "手游".
     */
    private String Gametype;
    /**
     * Image URL from the top level of the response; getJsonArray puts it first in the picture
     * list, so LoadData must set it before calling setView.
     */
    private String DefaultImage;

    private String GameName;                //游戏名称
    private String GameClassID;             //类型Id
    private String GameID;                  //游戏Id

    /**
     * Listing state string, "" when absent; "0" shows the empty layout, and "0", "4" or "5" block
     * buying.
     */
    private String States;                  //商品状态

    private String RealNameNumber;          //实名制数量
    /**
     * Boxed flag copied from the response and read in setView to show or hide the ID layout.
     */
    private Boolean isAuthentication;       //实名认证

    /**
     * Shared by the real-name jumps and setGoodsListJump; each use assigns it again before
     * starting the activity.
     */
    private Intent intent;

    /**
     * Only the outcome callbacks show a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show("分享取消");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        // xUtils fills every @ViewInject field here, so this must run before initUI or any view
        // access.
        x.view().inject(this);
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarDarkFont() //状态栏字体设置为深色
                .statusBarBackground(Color.TRANSPARENT);
        // initUI reads GoodId from the intent, so it must run before getGoodInfo builds its query
        // map.
        initUI();
        getGoodInfo();
    }

    /**
     * EventBus delivers this on the main thread; only what == 2 is handled, and it re-evaluates
     * the real-name banner, for example after the user completes verification in another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            RealNameShow();
        }
    }

    private void initUI() {
        AppTypeUtils.setShare(right_img);
        // The launcher must put a Bundle under "bundle" holding "GoodId"; without the Bundle this
        // line throws, and the recommended-item click and other screens follow this pattern.
        GoodId = getIntent().getBundleExtra("bundle").getString("GoodId");
        setScroll();
        // The bar starts fully transparent over the banner; the scroll listener raises the alpha
        // from here.
        setAnyBarAlpha(0);
        tuijianAdapter=new TuijianAdapter(this,t_list);
        gridview_03.setAdapter(tuijianAdapter);
        gridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A recommended item opens a new instance of this same screen with that item's
                // product ID, so screens stack instead of reloading this one.
                Intent intent=new Intent(GoodDetailsActivity.this,GoodDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GoodId", t_list.get(position).getProductID());
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(GoodDetailsActivity.this,intent);
            }
        });


        view_01.setBackgroundColor(AppTypeUtils.MyColor(this));
        view_02.setBackgroundColor(AppTypeUtils.MyColor(this));
        view_03.setBackgroundColor(AppTypeUtils.MyColor(this));
        view_04.setBackgroundColor(AppTypeUtils.MyColor(this));
        view_05.setBackgroundColor(AppTypeUtils.MyColor(this));
        go_buy_tv.setBackgroundResource(AppTypeUtils.GoodsDetailsTwo());
        one_view.setBackgroundColor(AppTypeUtils.MyColor(this));
        two_view.setBackgroundColor(AppTypeUtils.MyColor(this));
        three_view.setBackgroundColor(AppTypeUtils.MyColor(this));
        four_view.setBackgroundColor(AppTypeUtils.MyColor(this));

        // Registered after the views are set up so Modify can touch realname_layout; onDestroy
        // unregisters to keep the bus from holding this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * The banner appears only for a logged-in user who has not passed real-name checks; a
     * logged-out user never sees it.
     */
    private void RealNameShow() {
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            if (!OtherUtils.isRealName()) {
                realname_layout.setVisibility(View.VISIBLE);
            } else {
                realname_layout.setVisibility(View.GONE);
            }
        } else {
            realname_layout.setVisibility(View.GONE);
        }

    }


    private void setScroll() {
        scroll.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int x, int y, int oldx, int oldy) {
                // Alpha grows with scroll until 300 px: y = 150 gives 150/300*255 = 127.5, cast to
                // 127; y = 450 is capped to 300 and gives 255.
                int getmin = Math.min(y, 300);
                int alpha = (int) (((float) getmin / 300) * 255);
                setAnyBarAlpha(alpha);
                setChangeTitle(y);
                setChnageHight(y);
            }
        });
    }

    /*透明度*/
    private void setAnyBarAlpha(int integer) {
        // mutate() gives each view its own drawable state, so changing the alpha does not alter
        // other views that were loaded from the same resource.
        mStatusView.getBackground().mutate().setAlpha(integer);
        title_layout.getBackground().mutate().setAlpha(integer);
    }

    /*根据滑动距离切换标题栏*/
    private void setChangeTitle(int y) {
        // Past 150 px the title and background show and both icons swap to their alternate images;
        // at or above the top they switch back.
        if (y > 150) {
            title_tv.setVisibility(View.VISIBLE);
            bj_layout.setVisibility(View.VISIBLE);
            left_img.setImageResource(R.mipmap.goodsdetails_05);
            right_img.setImageResource(R.mipmap.goodsdetails_04);
        } else {
            title_tv.setVisibility(View.GONE);
            bj_layout.setVisibility(View.GONE);
            left_img.setImageResource(R.mipmap.goodsdetails_02);
            right_img.setImageResource(R.mipmap.goodsdetails_03);
        }
    }

    // 测量View高度设置滑动
    private void setChnageHight(int y) {
        // Section boundaries are summed from measured heights: with account_layout 400 px and 125
        // dp = 375 px, one = 775; d_layout 500 px makes two = 1275; jt_ll 300 px makes three =
        // 1575, so y = 1000 selects section 2 and y = 1600 selects section 4.
        int one=account_layout.getMeasuredHeight()+ DensityUtil.dip2px(125);
        int two=one+d_layout.getMeasuredHeight();
        int three=two+jt_ll.getMeasuredHeight();
        if(y>one&&y<=two){
            ChangeView(2);
        }else if(y>two&&y<=three){
            ChangeView(3);
        }else if(y>three){
            ChangeView(4);
        }else{
            ChangeView(1);
        }
    }

    /**
     * xUtils routes clicks on all the listed IDs here; favourite, buy and message taps go through
     * setJump so a login check comes first.
     */
    @Event({R.id.left_img,R.id.collection_layout,R.id.go_buy_tv,R.id.one_rl,R.id.two_rl,R.id.three_rl,R.id.four_rl,R.id.ptfw_layout,R.id.more_tv,R.id.right_img,R.id.liuyan_layout,R.id.go_realname_tv})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.one_rl:
                Change(1);
                // The first tab also sets its indicator directly instead of waiting on the scroll
                // listener to do it.
                ChangeView(1);
                break;
            case R.id.two_rl :
                Change(2);
                break;
            case R.id.three_rl:
                Change(3);
                break;
            case R.id.four_rl:
                Change(4);
                break;
            case R.id.collection_layout:
                setJump(1);
                break;
            case R.id.go_buy_tv:
                setJump(2);
                break;
            case R.id.ptfw_layout:
                new GoodsDetailsDialog(this).Show();
                break;
            case R.id.more_tv:
                setGoodsList();
                break;
            case R.id.right_img:
                // SharUrl stays null until setView runs, so sharing is refused before the listing
                // has loaded.
                if (TextUtils.isEmpty(SharUrl)) {
                    MyToast.show("暂无数据");
                    return;
                }
                Share();
                break;
            case R.id.liuyan_layout:
                setJump(3);
                break;
            case R.id.go_realname_tv:
                // Codes 1 and 2 each open a different verification screen; any other value does
                // nothing.
                switch (OtherUtils.RealNameJump()) {
                    case 1:
                        intent = new Intent(this, aliRealNameActivity.class);
                        BackUtils.startActivity(this, intent);
                        break;
                    case 2:
                        intent = new Intent(this, CertificationActivity.class);
                        BackUtils.startActivity(this, intent);
                        break;
                }
                break;
        }
    }

    /**更多商品*/
    private void setGoodsList() {
        // Nothing happens for PC or "通用" listings; for "手游" the dialog's type 1 filters by "安卓"
        // and any other type by "苹果".
        if(TextUtils.equals(Gametype,"手游")){
            new ValidDialog(this).createvie28(new OnClickOne() {
                @Override
                public void onClick(int type) {
                    if(type==1){
                        setGoodsListJump("安卓");
                    }else{
                        setGoodsListJump("苹果");
                    }

                }
            });
        }
    }

    /**跳转*/
    private void setGoodsListJump(String sxt){
        // Opens the rental hall with this listing's game identifiers and the chosen system; the
        // hall receives Type 6.
        intent=new Intent(this,RentalHallActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("GameName", GameName);
        bundle.putString("GameID", GameID);
        bundle.putString("GameClassID", GameClassID);
        bundle.putString("Gametype", Gametype);
        bundle.putString("SysXt", sxt);
        bundle.putInt("Type", 6);
        intent.putExtra("bundle", bundle);
        BackUtils.startActivity(this,intent);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**登录跳转*/
    private void setJump(int type) {
        // With no user ID the login flow starts instead of the action, either
        // OneLoginUtils.setAliyun() or LoginActivity, depending on isThree(); the chosen action is
        // dropped and the user must tap again.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(this).isThree()) {
                new OneLoginUtils(this).setAliyun();
            } else {
                BackUtils.startActivity(this, new Intent(this, LoginActivity.class));
            }
        } else {
            if (type == 1) {
                setCollection();
            } else if (type == 2) {
                gettobuy();
            } else if (type == 3) {
                Intent intent = new Intent(this, LiuYanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GoodId", GoodId);
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(this, intent);
            }
        }
    }

    //去购买
    private void gettobuy() {
        //先判断版本号
        if (TextUtils.equals(Constant.huaweiVersion,new VersionUtils(this).getVersionName(2))) {
            //(0:可购买 1:提醒弹窗）2:弹出实名窗口
            switch (OtherUtils.isRealNameHuawei()) {
                // Real-name status code 0 lets the purchase go ahead directly.
                case 0:
                    go_buy();
                    break;
                case 1:
                    LoginPrompt.getBaseDialog(this, "实名审核中，请稍后操作！", "确定", new LoginPrompt.OnClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                    break;
                case 2:
                    // The dialog collects a name and card number; PostRealName submits them and
                    // LoadData04 continues to go_buy only when the server accepts.
                    new ValidDialog(this).createvie26(new ValidDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String _name, String _cardNo) {
                            PostRealName(_name, _cardNo);
                        }
                    });
                    break;
            }
        }else{
            go_buy();
        }
    }

    //去购买
    private void go_buy() {
        // Listings in state "0", "4" or "5" cannot be bought; the empty string from a failed load
        // passes this check.
        if (TextUtils.equals(States, "0") || TextUtils.equals(States, "4") || TextUtils.equals(States, "5")) {
            MyToast.show("商品已下架或已出售");
            return;
        }
        Intent intent = new Intent(this, SelGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GoodId", GoodId);
        // Passes the whole listing plus the minimum hours and system string that setView and
        // getJson stored.
        bundle.putSerializable("item", Item);
        bundle.putString("qz", isQZ);
        bundle.putString("xt", isxt);
        intent.putExtra("bundle", bundle);
        BackUtils.startActivity(this, intent);
    }

    private void setCollection() {
        // The button is disabled until either callback of the like request re-enables it, which
        // blocks duplicate requests from repeated taps.
        collection_layout.setEnabled(false);
        if (TextUtils.equals(islike, "1")) {
            getSC();
        } else {
            getQXSC();
        }
    }


    private void Change(int one) {
        // Delayed 200 ms before scrolling, presumably so the layout heights read in getHight are
        // measured; the final scroll also fires the listener, which moves the indicator.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, getHight(one));
            }
        }, 200);
    }

    private int getHight(int section) {
        // Same sums as setChnageHight but with 126 dp, which places the target just past the
        // boundary that listener tests; section 1 returns 0 (top) and an unknown section also
        // falls back to 0.
        int one=account_layout.getMeasuredHeight()+ DensityUtil.dip2px(126);
        int two=one+d_layout.getMeasuredHeight();
        int three=two+jt_ll.getMeasuredHeight();
        int hight=0;
        switch (section){
            case 1:
                break;
            case 2:
                hight=one;
                break;
            case 3:
                hight=two;
                break;
            case 4:
                hight=three;
                break;
        }
        return hight;
    }

    private void ChangeView(int section) {
        // Exactly one indicator is visible for sections 1 to 4; any other value hides all four.
        one_view.setVisibility(section==1?View.VISIBLE:View.GONE);
        two_view.setVisibility(section==2?View.VISIBLE:View.GONE);
        three_view.setVisibility(section==3?View.VISIBLE:View.GONE);
        four_view.setVisibility(section==4?View.VISIBLE:View.GONE);
    }

    /**
     * banner
     *
     * @param list
     */
    private void setBanner(final List<String> list) {
        // Images auto-advance every 5000 ms; a tap opens the zoom screen at that index with the
        // same URL list.
        banner.setBannerStyle(2);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(GoodDetailsActivity.this, ImgZoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The cast holds because getJsonArray always builds this list as an ArrayList.
                bundle.putStringArrayList("list", (ArrayList<String>) list);
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(GoodDetailsActivity.this, intent);
            }
        });
        banner.start();
    }

    /*实名认证*/
    private void PostRealName(String _name, String _cardNo) {
        // Sent without the extra header and with cancel disabled; failures are ignored, so the
        // user gets no message on network error.
        MyHttpUtils util = new MyHttpUtils(this);
        util.setHearder(false);
        util.setCancel(false);
        util.xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", getMap(_name, _cardNo), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData04(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private HashMap<String, String> getMap(String _name, String _cardNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Name", _name);
        map.put("CardNo", _cardNo);
        return map;
    }

    /**
     * Success continues straight to go_buy; a failure shows the server message or a default busy
     * message.
     */
    private void LoadData04(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            go_buy();
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }





    /*游戏详情*/
    private void getGoodInfo(){
        // The sole entry point for loading the listing; everything else on the screen is filled
        // from its success path.
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.xutilsGet("/api/P_ProductInfo/GetProductInfo", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", GoodId);
        // state is sent empty and userid may be empty when logged out; appSources is the channel
        // recorded in the application instance.
        map.put("state", "");
        map.put("userid", UserManager.getUserID());
        map.put("appSources", MyApplication.getInstance().Channel);
        return map;
    }

    /**
     * A failed code shows a toast and leaves the screen unfilled; a response with no resultpinfo
     * does nothing at all.
     */
    private void LoadData(String result) {
        BaseResponse baseResponse=BaseResponse.getBaseResponse(result, false);
        if(!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        GameInfo gameInfo=ResponseUtils.getclazz1(baseResponse.getContent(), GameInfo.class);
        if(gameInfo!=null&&gameInfo.resultpinfo!=null){
            // The top-level fields are stored before setView because it reads isQZ,
            // RealNameNumber, isAuthentication and DefaultImage.
            isQZ = TextUtils.isEmpty(gameInfo.QzTime) ? "" : gameInfo.QzTime;
            ProductNumber = TextUtils.isEmpty(gameInfo.resultpinfo.getProductNumber()) ? "" : gameInfo.resultpinfo.getProductNumber();
            isAuthentication = gameInfo.isAuthentication;
            RealNameNumber = gameInfo.RealNameNumber;
            DefaultImage=gameInfo.DefaultImage;
            setView(gameInfo.resultpinfo);

        }
    }

    private void setView(GameInfoData data){
        // Order matters: getJsonArray needs DefaultImage and sets SharImgUrl, and getJson sets
        // isxt, which the system text and Gametype further down depend on.
        getJsonArray(data);     //加载图片
        getJson(data);          //加载商品属性
        getTuijian(data.getProductID());
        Item = data;
        States = TextUtils.isEmpty(data.getStates()) ? "" : data.getStates();
        go_realname_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The count text is shown only when the server sends a count; whether the banner is
        // visible still follows RealNameShow.
        if (!TextUtils.isEmpty(RealNameNumber)) {
            RealNameShow();
            realname_num_tv.setText(RealNameNumber + "名用户已实名");
        } else {
            realname_layout.setVisibility(View.GONE);
        }

        if (TextUtils.equals(States, "0")) {
            all_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            all_layout.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }

        // A missing like flag is treated as "1", the not-yet-favourited state.
        islike = TextUtils.isEmpty(data.getIsLike()) ? "1" : data.getIsLike();

        String url1 = "http://www.share-one.example/Share/Index?id="+GoodId+"&appSources="+MyApplication.getInstance().Channel;
        String url2 = "http://share-two.example/Share/Index?id="+GoodId+"&appSources="+MyApplication.getInstance().Channel;
        // The share link depends on Constant.isflag; both forms carry the listing ID and channel.
        SharUrl =Constant.isflag?url1:url2;

        // Used as the share description; falls back to a generic title when the listing has none.
        Description = TextUtils.isEmpty(data.getDescription())?"商品详情":data.getDescription();

        GameName = data.getGameName();
        GameClassID = data.getGameClassID();
        GameID = data.getGameID();

        collection();
        if (!TextUtils.isEmpty(data.getNewUserExclusive())) {
            news_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getNewUserExclusive()).apply(GlideUtils.setRequestOptions()).into(news_img);
        } else {
            news_img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getDescription())) {
            description_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        } else {
            description_tv.setText("");
        }
        String price=TextUtils.isEmpty(data.getPrice())?"0":data.getPrice();
        // Wraps the price in HTML so the currency sign and "/时" suffix render small and red; an
        // empty price shows 0.
        price_tv.setText(Html.fromHtml("<font color='#F52C2B'><small>¥</small></font>" + price + "<font color='#F52C2B'><small>/时</small></font>"));

        String ordercount=TextUtils.isEmpty(data.getOrderCount())?"0":data.getOrderCount();

        // Orders of 100000 or more show zhzd_tv in place of the minimum-hours row; the count must
        // be numeric text.
        if(Integer.parseInt(ordercount)>=100000){
            zhzd_tv.setVisibility(View.VISIBLE);
            qizu_ll.setVisibility(View.GONE);
        }else{
            zhzd_tv.setVisibility(View.GONE);
            qizu_ll.setVisibility(View.VISIBLE);
        }

        trading_tv.setText(ordercount);

        // The compensation button is shown only for a positive integer value.
        if(TextUtils.isEmpty(data.getErrorReparation())||Integer.parseInt(data.getErrorReparation())<=0){
            cuowupei_bt.setVisibility(View.GONE);
        }else{
            cuowupei_bt.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(data.getIsSeller())){
            if(TextUtils.equals(data.getIsSeller(),"0")){
                shan_bt.setVisibility(View.GONE);
            }else{
                shan_bt.setVisibility(View.VISIBLE);
            }
        }else{
            shan_bt.setVisibility(View.GONE);
        }
        List<Label> labels=new ArrayList<>();
        String price_01,price_02,price_03,price_04,price_05;
        //判断是否特价商品
        if(TextUtils.equals(data.getReserve1(),"1")){
            price_01=TextUtils.isEmpty(data.getCXPrice())?"0":data.getCXPrice();
        }else{
            price_01=TextUtils.isEmpty(data.getPrice())?"0":data.getPrice();
        }

        // A zero or missing package price is derived from the hourly rate: with price_01 = "2",
        // the 5-hour price becomes 10, 10 hours 20, a day 48 and a week 336.
        price_02=TextUtils.isEmpty(data.getBaoYePrice())?"0":data.getBaoYePrice();
        if(Double.parseDouble(price_02)==0){
            price_02=""+ DoubleUtils.mul("5",price_01);
        }

        price_03=TextUtils.isEmpty(data.getBaoTimePrice())?"0":data.getBaoTimePrice();
        if(Double.parseDouble(price_03)==0){
            price_03=""+ DoubleUtils.mul("10",price_01);
        }

        price_04=TextUtils.isEmpty(data.getBaoDayPrice())?"0":data.getBaoDayPrice();
        if(Double.parseDouble(price_04)==0){
            price_04=""+ DoubleUtils.mul("24",price_01);
        }

        price_05=TextUtils.isEmpty(data.getBaoWeekPrice())?"0":data.getBaoWeekPrice();
        if(Double.parseDouble(price_05)==0){
            price_05=""+DoubleUtils.mul("168",price_01);
        }

        // The two arrays line up by index, one price per label, and become five unselected Labels
        // for the grid.
        String[] prices={price_01,price_02,price_03,price_04,price_05};
        String[] lablarr={"时租","5小时","10小时","日租","周租"};
        for(int i=0;i<5;i++){
            Label label=new Label();
            label.setName(prices[i]);
            label.setType(lablarr[i]);
            label.setFlag(false);
            labels.add(label);
        }
        mygridview.setAdapter(new Gooddetails_01_Adapter(this,labels));
        // The reach-time row depends only on ReachTime being "允许" in both branches; the event row
        // needs IsSong = "1" and a non-empty song string.
        if(!TextUtils.isEmpty(data.getIsSong())&&TextUtils.equals(data.getIsSong(),"1")){
            if(!TextUtils.isEmpty(data.getReachTime())&&TextUtils.equals(data.getReachTime(),"允许")){
                dsbxx_layout.setVisibility(View.VISIBLE);
            }else{
                dsbxx_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(data.getSongStr())){
                hd_layout.setVisibility(View.VISIBLE);
                setSong(data.getSongStr());
            }else{
                hd_layout.setVisibility(View.GONE);
            }

        }else{
            hd_layout.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(data.getReachTime())&&TextUtils.equals(data.getReachTime(),"允许")){
                dsbxx_layout.setVisibility(View.VISIBLE);
            }else{
                dsbxx_layout.setVisibility(View.GONE);
            }
        }

        // Game type "1" always means client login; otherwise LoginWay 1 selects one-key login and
        // any other value plain account login.
        if(TextUtils.equals(data.getGameType(),"1")){
            login_type_tv.setText("上号器软件登录");
        }else{
            if(data.LoginWay==1){
                login_type_tv.setText("手游一键上号");
            }else{
                login_type_tv.setText("明文账号密码登录");
            }
        }


        if(!TextUtils.isEmpty(data.getQFName())){
            qf_tv.setText(TextUtils.isEmpty(data.getQFName())?"":data.getQFName());
            qf_layout.setVisibility(View.VISIBLE);
        }else{
            qf_layout.setVisibility(View.GONE);
        }


        // Tags: minimum hours only when positive, deposit or "免押金" when the bail is missing or not
        // positive, and the rental-count tag always, with 0 when absent.
        List<String> tj_list=new ArrayList<>();
        if(!TextUtils.isEmpty(isQZ)&&Integer.parseInt(isQZ)>0){
            tj_list.add(isQZ+"小时起租");
        }
        if(!TextUtils.isEmpty(data.getBail())){
            if(Double.parseDouble(data.getBail())>0){
                tj_list.add("押金"+ data.getBail()+"元");
            }else{
                tj_list.add("免押金");
            }
        }else{
            tj_list.add("免押金");
        }
        if(!TextUtils.isEmpty(data.getRiseRentCount())){
            tj_list.add("租号"+data.getRiseRentCount()+"次及以上");
        }else{
            tj_list.add("租号0次及以上");
        }
        setTJ(tj_list);

        // Gametype is "手游" only when the attribute list supplied a system value, which is what
        // makes the more-listings button respond.
        if(TextUtils.equals(data.getGameType(),"1")){
            isxt="PC";
            Gametype="pc";
            xt_tv.setText("电脑版");
        }else{
            if(TextUtils.isEmpty(isxt)){
                xt_tv.setText("通用");
                Gametype="通用";
            }else{
                xt_tv.setText(isxt+"系统");
                Gametype="手游";
            }

        }

        // The boxed flag is unboxed here.
        if(isAuthentication){
            sfz_layout.setVisibility(View.VISIBLE);
        }else{
            sfz_layout.setVisibility(View.GONE);
        }

        seller_tv.setText(TextUtils.isEmpty(data.getUserName())?"":data.getUserName());

        if(!TextUtils.isEmpty(data.getDescription1())){
            details_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription1())));
        }else{
            details_tv.setText("");
        }


    }

    /**
     * Each call appends new tag views to qz_layout without clearing the old ones.
     */
    private void setTJ(List<String> tj_list){
        int size=tj_list.size();
        for(int i=0;i<size;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.layout_labe_tj, null);
            TextView tv=(TextView) view.findViewById(R.id.text);
            tv.setText(tj_list.get(i));
            qz_layout.addView(view);
        }
    }


    /**
     * add 活动
     *
     * @param Song
     */
    private void setSong(String Song) {
        // Only the first three "/"-separated parts are shown: "a/b/c/d" adds a, b and c.
        if (!TextUtils.isEmpty(Song)) {
            String[] songs = Song.split("/");
            if (songs != null && songs.length > 0) {
                int n = songs.length > 3 ? 3 : songs.length;
                for (int i = 0; i < n; i++) {
                    addSong(songs[i]);
                }
            }
        }
    }

    /**
     * Each event tag is styled by AppTypeUtils before its text is set and is then appended to
     * song_layout.
     */
    private void addSong(String Song) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_labe_song, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        AppTypeUtils.GoodsDetailsOne(this,tv);
        tv.setText(Song);
        song_layout.addView(view);
    }


    // 系统属性记入isxt，客户端属性跳过，其余属性逐条显示
    private void getJson(GameInfoData goodsInfo) {
        if (!TextUtils.isEmpty(goodsInfo.getJson())) {
            List<Json> list = ResponseUtils.getclazz2(goodsInfo.getJson(), Json.class);
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // IDs are lowercased before comparison so the match ignores case; this
                    // attribute is stored into isxt and not shown as a row.
                    if (TextUtils.equals("438250f4-20d1-4a2a-a626-0ceeffe88c40", list.get(i).getAttributeID().toLowerCase())) {
                        isxt = list.get(i).getValue();
                        continue;
                    }
                    if(TextUtils.equals("78f121ac-3620-418d-ac71-f79862c86207",list.get(i).getAttributeID().toLowerCase())){
                        continue;
                    }
                    setAtt(list.get(i));
                }
            }
        }
    }

    /**
     * Each attribute becomes one name/value row appended to details_layout.
     */
    private void setAtt(Json tec) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_details, null);
        TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
        TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
        one_tv.setText(tec.getAttributeName());
        two_tv.setText(tec.getValue());
        details_layout.addView(view);
    }

    /**
     * Nothing is shown when ImgJson is empty, even if DefaultImage is set; backslashes become
     * forward slashes before parsing, and the first parsed image becomes the share thumbnail.
     */
    private void getJsonArray(GameInfoData goodsInfo) {
        if (!TextUtils.isEmpty(goodsInfo.getImgJson())) {
            List<String> picturelist = new ArrayList<>();
            if(!TextUtils.isEmpty(DefaultImage)){
                picturelist.add(DefaultImage);
            }
            List<String> list = ResponseUtils.getclazz3(goodsInfo.getImgJson().replaceAll("\\\\", "/"));
            if (list != null && list.size() > 0) {
                SharImgUrl=list.get(0);
                picturelist.addAll(list);
            }
            if (picturelist.size() > 0) {
                setBanner(picturelist);
                addPic(picturelist);
            }
        }
    }

    /**
     * Each image gets its own row and a click handler that opens the zoom screen at its index,
     * sharing the same list as the banner.
     */
    private void addPic(Object object) {
        final List<String> list = (List<String>) object;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_details_pic, null);
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            setImgae(image, list.get(i));
            final int finalI = i;
            image.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(GoodDetailsActivity.this, ImgZoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", finalI);
                    bundle.putStringArrayList("list", (ArrayList<String>) list);
                    intent.putExtra("bundle", bundle);
                    BackUtils.startActivity(GoodDetailsActivity.this, intent);
                }
            });
            pic_layout.addView(view);
        }
    }
    private void setImgae(final ImageView img, String url) {
        // Height is scaled to the screen width minus 20 dp: a 1080 px screen at density 3 leaves
        // 1020 px, so an 800×600 image gets 1020*600/800 = 765 px; multiplying before dividing
        // keeps integer precision.
        x.image().bind(img, url, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                int result_width = result.getIntrinsicWidth();
                int result_height = result.getIntrinsicHeight();//取得图片的高度(像素)
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) img.getLayoutParams();
                para.height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(20)) * result_height / result_width;
                //按屏幕宽度等比缩放高度
                img.setLayoutParams(para);
                img.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /* 获取推荐*/
    private void getTuijian(String productID) {
        // Loaded quietly without a progress dialog, and failures are ignored.
        MyHttpUtils util = new MyHttpUtils(this);
        util.setShowDialog(false);
        util.xutilsGet("/api/p_productinfo/GetPrimeProducts", getMap01(productID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * UserId is added only when logged in, so anonymous users still get recommendations.
     */
    private HashMap<String, String> getMap01(String productID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productid", productID);
        map.put("appSources",MyApplication.getInstance().Channel);
        if(!TextUtils.isEmpty(UserManager.getUserID())){
            map.put("UserId",UserManager.getUserID());
        }
        return map;
    }

    /**
     * tj_layout becomes visible only for a non-empty list read from "PrimeProducts"; otherwise it
     * keeps its initial visibility.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            return;
        }
        List<TuiJian> list=ResponseUtils.getclazz4(baseResponse.getContent(), TuiJian.class, "PrimeProducts");
        if(list!=null&&list.size()>0){
            tj_layout.setVisibility(View.VISIBLE);
            t_list.clear();
            t_list.addAll(list);
            tuijianAdapter.notifyDataSetChanged();
        }

    }

    /* 点赞  */
    private void getSC() {
        // Called when islike is "1"; on success LoadData02 switches the state to "0".
        MyHttpUtils util = new MyHttpUtils(this);
        util.setCancel(false);
        util.xutilsPost("/api/P_Like/DianZan", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                collection_layout.setEnabled(true);
                LoadData02(result);
            }

            @Override
            public void onError(String error) {
                collection_layout.setEnabled(true);
            }
        });
    }

    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", GoodId);
        return map;
    }

    /**
     * On success the icon is refreshed and MessageEvent 11 is posted so other subscribers learn of
     * the change.
     */
    private void LoadData02(String result) {
        BaseResponse baseResponse=BaseResponse.getBaseResponse(result, false);
        if(!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        islike="0";
        collection();
        EventBus.getDefault().post(new MessageEvent(11));

    }


    /* 取消点赞 */
    private void getQXSC() {
        MyHttpUtils util = new MyHttpUtils(this);
        util.setCancel(false);
        util.xutilsPost("/api/P_Like/CreateDz", getMap03(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                collection_layout.setEnabled(true);
                LoadData03(result);
            }

            @Override
            public void onError(String error) {
                collection_layout.setEnabled(true);
            }
        });
    }

    private HashMap<String, String> getMap03() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", GoodId);
        return map;
    }

    /**
     * Mirror of LoadData02: the state returns to "1" and the same event is posted.
     */
    private void LoadData03(String result) {
        BaseResponse baseResponse=BaseResponse.getBaseResponse(result, false);
        if(!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        islike="1";
        collection();
        EventBus.getDefault().post(new MessageEvent(11));
    }


    /**
     * Any value other than "0", including null, shows the grey icon.
     */
    private void collection(){
        if(TextUtils.equals(islike,"0")){
            collection_img.setImageResource(R.mipmap.collection_light);
            collection_tv.setTextColor(ContextCompat.getColor(this,R.color.sc));
        }else{
            collection_img.setImageResource(R.mipmap.collection_gray);
            collection_tv.setTextColor(ContextCompat.getColor(this,R.color.text_04));
        }
    }


    //友盟分享
    private String SharUrl;//分享链接
    /**
     * Filled by getJsonArray and setView; the image may stay null, and then the share is sent
     * without a thumbnail.
     */
    private String SharImgUrl;//分享图片
    private String Description;//分享简介
    /**
     * The title is the app name from AppTypeUtils plus "游戏平台"; AppTypeUtils sets the platforms and
     * sends the share with umShareListener.
     */
    private void Share() {
        AppTypeUtils.setWX_QQ();
        UMWeb web = new UMWeb(SharUrl);
        web.setTitle(AppTypeUtils.setAppName()+"游戏平台");//标题
        if(!TextUtils.isEmpty(SharImgUrl)){
            UMImage image = new UMImage(this, SharImgUrl);//图片
            web.setThumb(image);
        }
        web.setDescription(Description);//描述
        AppTypeUtils.setWX_QQ_Share(this,umShareListener,web);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through activity results, so they must be forwarded to
        // UMShareAPI for umShareListener to be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI.
        EventBus.getDefault().unregister(this);
    }
}
