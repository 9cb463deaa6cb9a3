/*
 * Shows one rental product: it loads the product's details by the id passed in the starting
 * intent, then builds a list whose header holds the product info and price options, whose rows are
 * the product images and whose footer holds recommended products. Network callbacks pass their
 * results to a message handler, which parses the attribute and image JSON, binds the views,
 * redraws the collection icon and refreshes the recommendations. Collecting, renting and leaving a
 * message need a logged-in user, so the chosen action is kept in state_type and onActivityResult
 * can run it again once a user ID exists. Sharing works only after the details have loaded,
 * because the share link is built while the views are bound.
 */
package cc.gc.One.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.LiuYanActivity;
import cc.gc.InterFace.OnClickOne;
import cc.gc.One.adapter.GoodDetailsSXAdapter;
import cc.gc.One.adapter.Gooddetails_01_Adapter;
import cc.gc.One.adapter.GoodsImgAdapter;
import cc.gc.One.adapter.TuijianAdapter;
import cc.gc.One.response.GameInfo;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.Label;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.TuiJian;
import cc.gc.One.response.UserManager;
import cc.gc.Two.activity.ImgZoomActivity;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.GoodsDetailsDialog;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.TextsUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodDetailsActivity extends NT_BaseActivity {
    @ViewInject(R.id.collection_img)
    private ImageView collection_img;
    @ViewInject(R.id.collection_tv)
    private TextView collection_tv;
    @ViewInject(R.id.go_buy_tv)
    private TextView go_buy_tv;
    @ViewInject(R.id.collection_layout)
    private LinearLayout collection_layout;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Wraps the title bar; setView later hides or shows its right-hand share icon depending on the
     * product state.
     */
    private TitleUtil titleUtil;
    /**
     * Read from the intent in initUI and sent with every detail, collect, uncollect and message
     * request.
     */
    private String GoodId = "";//商品id
    /**
     * Set by getGoodInfo from the response and appended to the share link in setView.
     */
    private String ProductNumber = "";//商品编号
    /**
     * Parsed from the response's QzTime before message 2 is sent, so setView already sees it when
     * it decides on the minimum-hours label.
     */
    private int isQZ = 0;//起租小时数
    /**
     * Filled by getJson from one matching attribute, or forced to "PC" in setView for GameType
     * "1"; then passed on to SelGameActivity.
     */
    private String isxt = "";//所属系统
    /**
     * Used as the share description; setView falls back to a fixed title when the product has
     * none.
     */
    private String Description;
    private String SharImgUrl = "";//分享图标
    private String SharUrl = "";//分享链接
    /**
     * Both values are filled only in setView, so before the details arrive they are null,
     * collection() shows the gray icon and go_buy's state check passes.
     */
    private String islike, States;//islike 商品是否收藏 0已收藏 1未收藏 states商品状态
    //全部商品为空layout
    @ViewInject(R.id.empty_layout)
    private LinearLayout empty_layout;
    @ViewInject(R.id.all_ll)
    private RelativeLayout all_ll;
    /**
     * Holds exactly four price labels, rebuilt by setView in the order hourly, 5 hours, 10 hours,
     * 24 hours.
     */
    private List<Label> jg_list = new ArrayList<>();
    /**
     * Copied from the product in setView and sent to RentalHallActivity when "more of the same" is
     * tapped.
     */
    private String GameName, GameClassID, GameID, Gametype;
    /**
     * Shared with tuijianAdapter; message 6 clears and refills this same list instance, so the
     * adapter must keep a reference to it instead of a copy.
     */
    private List<TuiJian> t_list = new ArrayList<>();
    /**
     * Created in setView, the same method that starts getTuijian, whose result refreshes this
     * adapter through message 6.
     */
    private TuijianAdapter tuijianAdapter;
    /**
     * Kept after a login prompt so onActivityResult knows which action to run once the user has
     * logged in.
     */
    private int state_type = 0;//点击什么 1收藏 2我要租 3留言
    /**
     * The last bound product; go_buy passes it whole to the rental selection screen.
     */
    private GameInfoData Item;
    /**
     * Message codes: 1 hides the loading dialog, 2 binds a loaded product, 3 re-enables the
     * collect button and hides the dialog, 4 redraws the collect icon from islike, 6 replaces the
     * recommended list.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // getJson and getJsonArray must run before setView, because setView reads
                    // isxt, the attribute list and the image list they fill.
                    GameInfoData item = (GameInfoData) msg.obj;
                    getJson(item);//组装所属系统及商品属性
                    getJsonArray(item);//商品展示图片
                    setView(item);
                    break;
                case 3:
                    collection_layout.setEnabled(true);
                    CustomLoadingDailog.dismiss();
                    break;
                case 4:
                    // collection() reads islike, which the collect callbacks update before they
                    // send this message.
                    collection();
                    break;
                case 6:
                    List<TuiJian> list = (List<TuiJian>) msg.obj;
                    t_list.clear();
                    t_list.addAll(list);
                    tuijianAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        // Injection fills the @ViewInject fields and binds the @Event handler, so it has to come
        // before initTitle and initUI touch any view.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Without a connection the loading dialog is never shown and no request is sent, so the
        // screen stays empty.
        GoodId = getIntent().getStringExtra("GoodId");
        if (NetWorkUtils.isConnectInternet()) {
            CustomLoadingDailog.show(GoodDetailsActivity.this);
            getGoodInfo();
        } else {
            ToastUtils.showShort("网络未链接,请检查网络设置");
        }
    }

    /**
     * Each of the three login-gated actions follows the same pattern: record state_type, then
     * either prompt for login or run the action at once.
     */
    @Event({R.id.collection_layout, R.id.go_buy_tv, R.id.more_tv, R.id.liuyan_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.collection_layout://收藏
                state_type = 1;
                if (TextUtils.isEmpty(UserManager.getUserID())) {//未登录
                    // When isThree() is false, OneLoginUtils.setAliyun() is used; otherwise
                    // LoginActivity is opened. state_type lets the action resume after either
                    // path.
                    if (!new OneLoginUtils(GoodDetailsActivity.this).isThree()) {//判断是登录三方
                        new OneLoginUtils(GoodDetailsActivity.this).setAliyun();//设置阿里云
                    } else {
                        BackUtils.startActivity(GoodDetailsActivity.this, new Intent(GoodDetailsActivity.this, LoginActivity.class));
                    }
                } else {
                    setCollection();
                }
                break;
            case R.id.go_buy_tv://租赁选择页面
                state_type = 2;
                if (TextUtils.isEmpty(UserManager.getUserID())) {//未登录
                    if (!new OneLoginUtils(GoodDetailsActivity.this).isThree()) {//判断是登录三方
                        new OneLoginUtils(GoodDetailsActivity.this).setAliyun();//设置阿里云
                    } else {
                        BackUtils.startActivity(GoodDetailsActivity.this, new Intent(GoodDetailsActivity.this, LoginActivity.class));
                    }
                } else {
                    gettobuy();
                }
                break;
            case R.id.more_tv://更多同类
                Intent intent = new Intent(GoodDetailsActivity.this, RentalHallActivity.class);
                intent.putExtra("GameName", GameName);
                intent.putExtra("GameID", GameID);
                intent.putExtra("GameClassID", GameClassID);
                intent.putExtra("Gametype", Gametype);
                // JumpType 1 together with the game fields lets the hall screen open already
                // filtered to this product's game.
                intent.putExtra("JumpType", 1);
                BackUtils.startActivity(GoodDetailsActivity.this, intent);
                break;
            case R.id.liuyan_layout://进入留言详情
                state_type = 3;
                if (TextUtils.isEmpty(UserManager.getUserID())) {//未登录
                    if (!new OneLoginUtils(GoodDetailsActivity.this).isThree()) {//判断是登录三方
                        new OneLoginUtils(GoodDetailsActivity.this).setAliyun();//设置阿里云
                    } else {
                        BackUtils.startActivity(GoodDetailsActivity.this, new Intent(GoodDetailsActivity.this, LoginActivity.class));
                    }
                } else {
                    LiuYan();
                }
                break;
        }
    }

    private void LiuYan() {
        // Only the product id is passed; the message screen loads everything else itself.
        Intent intent = new Intent(GoodDetailsActivity.this, LiuYanActivity.class);
        intent.putExtra("GoodId", GoodId);
        BackUtils.startActivity(GoodDetailsActivity.this, intent);
    }

    private void setCollection() {
        if (NetWorkUtils.isConnectInternet()) {
            // The button stays disabled until message 3 arrives, which both collect callbacks send
            // on success, server refusal and error, so repeated taps cannot stack requests.
            collection_layout.setEnabled(false);
            CustomLoadingDailog.show(GoodDetailsActivity.this);
            // islike "1" means not yet collected, so a tap adds the product; any other value,
            // including "0", removes it.
            if (TextUtils.equals(islike, "1")) {//未收藏 点击之后收藏
                getSC();
            } else {
                getQXSC();
            }
        } else {
            ToastUtils.showShort("网络未链接,请检查网络设置");
        }
    }


    /*******************************************
     * 根据国家规定,未成年人暂时不允许交易,请先完成实名认证
     *******************************************/
    public void getDialog() {
        // Shows a dialog that cannot be cancelled, whose only button closes it and opens
        // CertificationActivity.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog2, null);
        dialog.setView(view);
        TextView ok_tv = view.findViewById(R.id.ok_tv);
        TextView msg_tv = view.findViewById(R.id.msg_tv);
        msg_tv.setText("根据国家规定,未成年人暂时不允许交易,请先完成实名认证");
        ok_tv.setText("立即认证");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(GoodDetailsActivity.this, CertificationActivity.class);
                BackUtils.startActivity(GoodDetailsActivity.this, intent);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /*******************************************
     * 点击我要租
     *******************************************/
    private void gettobuy() {
        // Certification is required only when the app's version name from VersionUtils equals
        // Constant.huaweiVersion; in every other build go_buy runs directly.
        if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(GoodDetailsActivity.this).getVersionName(2))) {
            if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {//已实名
                go_buy();
            } else {//未实名
                // Refreshes the cached user info before the certification screen opens, so a
                // status that has changed meanwhile is picked up on the next tap.
                TestUtils.getUserInfo(this);
                BackUtils.startActivity(GoodDetailsActivity.this, new Intent(GoodDetailsActivity.this, CertificationActivity.class));
            }
        } else {
            go_buy();
        }

    }

    /*******************************************
     * 进入租赁选择页面
     *******************************************/
    private void go_buy() {
        // States "0", "4" and "5" block renting here with a toast. GoodsStates disables the button
        // only for "0" and "5", so a product in state "4" still reaches this check.
        if (TextUtils.equals(States, "0") || TextUtils.equals(States, "4") || TextUtils.equals(States, "5")) {
            ToastUtils.showShort("商品已下架或已出售");
        } else {
            Intent intent = new Intent(GoodDetailsActivity.this, SelGameActivity.class);
            intent.putExtra("GoodId", GoodId);
            intent.putExtra("WherePage", "GoodDetailsActivity");
            // Item is the product bound by setView; isQZ and isxt travel with it so the selection
            // screen can enforce the minimum hours and the system.
            intent.putExtra("item", Item);
            intent.putExtra("qz", isQZ);
            intent.putExtra("xt", isxt);
            BackUtils.startActivity(GoodDetailsActivity.this, intent);
        }
    }

    private void initTitle() {
        titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("商品详情");
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GoodDetailsActivity.this);
            }
        });
        titleUtil.iv_right.setImageResource(R.mipmap.share);
        // The share icon uses OnMultiClickListener, and a click before setView has built SharUrl
        // only shows a toast.
        titleUtil.iv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(SharUrl)) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                Share();
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(GoodDetailsActivity.this);
    }

    /**
     * Attaches the same rules dialog to a badge view; setView calls it on four badges.
     */
    private void setLister(TextView tv) {
        tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new GoodsDetailsDialog(GoodDetailsActivity.this).Show();
            }
        });
    }

    /**
     * Stores the product, starts the recommendation request, fills the share data and the collect
     * and rent button states, then builds the header and footer and sets the image adapter on the
     * list.
     */
    private void setView(final GameInfoData item) {
        if (item != null) {
            Item = item;
            getTuijian(item.getProductID());
            // Relies on getJsonArray having put at least one entry in the image list, since an
            // empty or missing image JSON adds the placeholder "无图片".
            SharImgUrl = item.getImageurl().get(0);
            SharUrl = "http://ww.share.example/phone/zuhao/detail/" + ProductNumber;
            Description = TextUtils.isEmpty(item.getDescription()) ? "商品详情" : item.getDescription();
            // A product with no IsLike value is treated as not collected ("1").
            islike = TextUtils.isEmpty(item.getIsLike()) ? "1" : item.getIsLike();
            States = TextUtils.isEmpty(item.getStates()) ? "" : item.getStates();
            collection();//收藏是否选中
            GoodsStates();//商品状态
            // Only state "0" hides the whole content and the share icon; states "4" and "5" keep
            // the page visible.
            if (TextUtils.equals(States, "0")) {//商品已下架 隐藏商品全部内容
                all_ll.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
                titleUtil.iv_right.setVisibility(View.GONE);
            } else {
                all_ll.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
                titleUtil.iv_right.setVisibility(View.VISIBLE);
            }
            GameName = item.getGameName();
            GameClassID = item.getGameClassID();
            GameID = item.getGameID();
            // Header and footer are added to the list near the end of this method, so every view
            // found here must be set up before that.
            final View header = LayoutInflater.from(GoodDetailsActivity.this).inflate(R.layout.goodsdetails_header, null);
            final ImageView imgview = header.findViewById(R.id.imgview);
            LinearLayout dsbxx_layout = header.findViewById(R.id.dsbxx_layout);
            final TextView title_tv = header.findViewById(R.id.title_tv);
            final TextView song_tv = header.findViewById(R.id.song_tv);
            TextView money_tv = header.findViewById(R.id.money_tv);
            LinearLayout qizu_ll = header.findViewById(R.id.qizu_ll);
            TextView trading_tv = header.findViewById(R.id.trading_tv);
            TextView zhzd_tv = header.findViewById(R.id.zhzd_tv);
            TextView cuowupei_bt = header.findViewById(R.id.cuowupei_bt);
            TextView shan_bt = header.findViewById(R.id.shan_bt);
            TextView login_type_tv = header.findViewById(R.id.login_type_tv);
            TextView game_qufu_tv = header.findViewById(R.id.game_qufu_tv);
            TextView rule_01_tv = header.findViewById(R.id.rule_01_tv);
            TextView rule_02_tv = header.findViewById(R.id.rule_02_tv);
            TextView rule_03_tv = header.findViewById(R.id.rule_03_tv);
            TextView os_tv = header.findViewById(R.id.os_tv);
            final TextView description_tv = header.findViewById(R.id.description_tv);
            MyGridView rule_GridView = header.findViewById(R.id.gridview);
            MyGridView sx_GridView = header.findViewById(R.id.gridview_02);
            LinearLayout sm_layout = header.findViewById(R.id.sm_layout);

            setLister(song_tv);
            setLister(zhzd_tv);
            setLister(cuowupei_bt);
            setLister(shan_bt);
            sm_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    new GoodsDetailsDialog(GoodDetailsActivity.this).Show();//显示规则说明
                }
            });

            ImageLoaderUtils.getInstance(GoodDetailsActivity.this).loadImage(item.getProductimage(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), imgview);
            if(!TextUtils.isEmpty(item.getDescription())){
                title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
            }else{
                title_tv.setText("");
            }
            // IsSong "1" decides whether song_tv is shown with SongStr, and ReachTime "允许"
            // separately decides whether dsbxx_layout is shown, which gives four combinations.
            if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_layout.setVisibility(View.VISIBLE);
                    String SongStr = TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr();
                    song_tv.setText(SongStr);
                } else {
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_layout.setVisibility(View.GONE);
                    String SongStr = TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr();
                    song_tv.setText(SongStr);
                }
            } else {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    song_tv.setVisibility(View.GONE);
                    dsbxx_layout.setVisibility(View.VISIBLE);
                } else {
                    song_tv.setVisibility(View.GONE);
                    dsbxx_layout.setVisibility(View.GONE);
                }

            }


            // price_00 is the hourly price used to derive any package price the product does not
            // set.
            String price_00;//实际展示价格
            String price_01;
            String price_02;
            String price_03;

            // Shows the raw list price even when price_00 below takes the promotional price.
            money_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0元" : item.getPrice());
            String OrderCount = "";
            if (TextUtils.isEmpty(item.getOrderCount())) {//累计交易
                OrderCount = "0";
            } else {
                OrderCount = item.getOrderCount();
            }

            // For example, "99999" keeps the minimum-rent row, while "100000" swaps it for the
            // zhzd_tv badge; an empty count is treated as "0".
            if (Integer.parseInt(OrderCount) >= 100000) {//累计交易达到10w时切换展示
                zhzd_tv.setVisibility(View.VISIBLE);
                qizu_ll.setVisibility(View.GONE);
            } else {
                zhzd_tv.setVisibility(View.GONE);
                qizu_ll.setVisibility(View.VISIBLE);
            }
            trading_tv.setText(OrderCount);//累计交易

            if (!TextUtils.isEmpty(item.getErrorReparation()) && Integer.parseInt(item.getErrorReparation()) > 0) {//错误赔偿
                cuowupei_bt.setVisibility(View.VISIBLE);
            } else {
                cuowupei_bt.setVisibility(View.GONE);
            }

            // Shows the badge for any non-empty IsSeller value other than "0".
            if (!TextUtils.isEmpty(item.getIsSeller())) {//商家  是=闪 否=不展示
                if (TextUtils.equals(item.getIsSeller(), "0")) {
                    shan_bt.setVisibility(View.GONE);
                } else {
                    shan_bt.setVisibility(View.VISIBLE);
                }
            } else {
                shan_bt.setVisibility(View.GONE);
            }


            // With Reserve1 "1", CXPrice is the base price; otherwise Price is. Either one falls
            // back to "0" when empty.
            if (TextUtils.equals(item.getReserve1(), "1")) {//Reserve1 为1时取促销价
                if (TextUtils.isEmpty(item.getCXPrice())) {
                    price_00 = "0";//实际展示价格
                } else {
                    price_00 = item.getCXPrice();
                }
            } else {
                if (TextUtils.isEmpty(item.getPrice())) {
                    price_00 = "0";//实际展示价格
                } else {
                    price_00 = item.getPrice();
                }
            }

            if (TextUtils.isEmpty(item.getBaoYePrice())) {//包夜
                price_01 = "0";
            } else {
                price_01 = item.getBaoYePrice();
            }


            // A missing or zero overnight price becomes 5 times the base price; for a base of
            // "2.5" that is 2.5 × 5 = 12.5, turned into text.
            if (Double.parseDouble(price_01) == 0) {
                price_01 = "" + DoubleUtils.mul("5", price_00);
            }


            if (TextUtils.isEmpty(item.getBaoTimePrice())) {//10小时
                price_02 = "0";
            } else {
                price_02 = item.getBaoTimePrice();
            }

            // In the same way a zero 10-hour price becomes 10 × price_00, so a base of "2.5" gives
            // 25.
            if (Double.parseDouble(price_02) == 0) {
                price_02 = "" + DoubleUtils.mul("10", price_00);
            }


            if (TextUtils.isEmpty(item.getBaoDayPrice())) {//24小时
                price_03 = "0";
            } else {
                price_03 = item.getBaoDayPrice();
            }
            // In the same way a zero 24-hour price becomes 24 × price_00, so a base of "2.5" gives
            // 60.
            if (Double.parseDouble(price_03) == 0) {
                price_03 = "" + DoubleUtils.mul("24", price_00);
            }
            jg_list.clear();
            //价格种类及type对应
            String[] i = {price_00, price_01, price_02, price_03};
            String[] j = {"时租", "5小时", "10小时", "24小时"};
            for (int k = 0; k < i.length; k++) {
                Label label = new Label();
                label.setName(i[k]);
                label.setType(j[k]);
                label.setFlag(false);
                jg_list.add(label);
            }

            // The last argument, 2, is handed to the adapter unchanged.
            Gooddetails_01_Adapter adapter = new Gooddetails_01_Adapter(GoodDetailsActivity.this, jg_list, 2);
            rule_GridView.setAdapter(adapter);

            if (TextUtils.equals(item.getGameType(), "1")) {
                login_type_tv.setText("上号器软件登录");
            } else {
                login_type_tv.setText("明文账号密码登录");
            }

            game_qufu_tv.setText(TextUtils.isEmpty(item.getQFName()) ? "" : item.getQFName());

            // isQZ was set by getGoodInfo before this message was sent; 0 or an empty QzTime hides
            // the label.
            if (isQZ > 0) {//起租小时数大于0 显示起租
                rule_01_tv.setVisibility(View.VISIBLE);
                rule_01_tv.setText(isQZ + "小时起租");
            } else {
                rule_01_tv.setVisibility(View.GONE);
            }

            // A deposit above 0 shows "押金N元"; an empty value shows the no-deposit text; a value of
            // 0 or below leaves the label as it is.
            if (!TextUtils.isEmpty(item.getBail())) {
                if (Double.parseDouble(item.getBail()) > 0) {
                    rule_02_tv.setVisibility(View.VISIBLE);
                    rule_02_tv.setText("押金" +item.getBail() + "元");
                }
            } else {
                rule_02_tv.setText("免押金");
            }

            // A positive count N shows "租号N次及以上", 0 or less shows it with 0, and an empty value
            // hides the label.
            if (!TextUtils.isEmpty(item.getRiseRentCount())) {
                if (Integer.parseInt(item.getRiseRentCount()) > 0) {
                    rule_03_tv.setVisibility(View.VISIBLE);
                    rule_03_tv.setText("租号" + item.getRiseRentCount() + "次及以上");
                } else {
                    rule_03_tv.setVisibility(View.VISIBLE);
                    rule_03_tv.setText("租号0次及以上");
                }
            } else {
                rule_03_tv.setVisibility(View.GONE);
            }


            // GameType "1" overwrites isxt with "PC". Otherwise the system text comes from the
            // isxt that getJson found, with "通用" when it found none; Gametype is later sent to the
            // hall screen.
            if (TextUtils.equals(item.getGameType(), "1")) {
                isxt = "PC";
                Gametype = "pc";
                os_tv.setText("电脑版");
            } else {
                if (TextUtils.isEmpty(isxt)) {
                    os_tv.setText("通用");
                    Gametype = "通用";
                } else {
                    os_tv.setText(isxt + "系统");
                    Gametype = "手游";
                }
            }

            if(!TextUtils.isEmpty(item.getDescription1())){
                description_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription1())));
            }else{
                description_tv.setText("");
            }

            // getJson has already removed the system attribute and the two skipped attributes, so
            // the grid shows only the remaining attributes.
            if (item.getJsonList() != null && item.getJsonList().size() > 0) {
                GoodDetailsSXAdapter adapter2 = new GoodDetailsSXAdapter(GoodDetailsActivity.this, item.getJsonList());
                sx_GridView.setAdapter(adapter2);
            }


            final View footer = LayoutInflater.from(GoodDetailsActivity.this).inflate(R.layout.goodsdetails_footer, null);
            MyGridView tj_gridView = footer.findViewById(R.id.gridview_03);
            tuijianAdapter = new TuijianAdapter(GoodDetailsActivity.this, t_list);
            tj_gridView.setAdapter(tuijianAdapter);
            // Opens a new instance of this same screen for the tapped recommendation, reading its
            // id from t_list at the tapped position.
            tj_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(GoodDetailsActivity.this, GoodDetailsActivity.class);
                    intent.putExtra("GoodId", t_list.get(position).getProductID());
                    BackUtils.startActivity(GoodDetailsActivity.this, intent);
                }
            });

            // Header and footer must be added before setAdapter so the ListView wraps the image
            // adapter with them.
            listview.addHeaderView(header, null, true);
            listview.addFooterView(footer, null, true);

            GoodsImgAdapter imgAdapter = new GoodsImgAdapter(GoodDetailsActivity.this, item.getImageurl());
            listview.setAdapter(imgAdapter);
            // The position comes from the image adapter's own callback, so it indexes the image
            // list directly, without a header offset.
            imgAdapter.setOnClick(new OnClickOne() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(GoodDetailsActivity.this, ImgZoomActivity.class);
                    intent.putExtra("position", position);
                    // The cast requires getImageurl() to return an ArrayList at runtime.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) item.getImageurl());
                    BackUtils.startActivity(GoodDetailsActivity.this, intent);
                }
            });
        }
    }

    /**
     * Only states "0" and "5" gray out and disable the rent button, each with its own label; every
     * other state shows the normal rent text.
     */
    private void GoodsStates() {
        if (TextUtils.equals(States, "0")) {
            go_buy_tv.setBackgroundResource(R.drawable.gray_15);
            go_buy_tv.setEnabled(false);
            go_buy_tv.setText("已下架");
        } else if (TextUtils.equals(States, "5")) {
            go_buy_tv.setBackgroundResource(R.drawable.gray_15);
            go_buy_tv.setEnabled(false);
            go_buy_tv.setText("租号中");
        } else {
            go_buy_tv.setText("我要租");
        }
    }

    /**
     * islike "0" shows the highlighted icon and color; any other value, including null, shows the
     * gray one.
     */
    private void collection() {
        if (TextUtils.equals(islike, "0")) {//已收藏
            collection_img.setImageResource(R.mipmap.collection_light);
            collection_tv.setTextColor(ContextCompat.getColor(this, R.color.sc));
        } else {
            collection_img.setImageResource(R.mipmap.collection_gray);
            collection_tv.setTextColor(ContextCompat.getColor(this, R.color.text_04));
        }
    }


    /*******************************************
     * 解析商品json 取出所属系统, 其余属性加入列表
     *******************************************/
    private void getJson(GameInfoData item) {
        // Each array element is itself a JSON object string decoded with Gson. Attribute IDs are
        // compared in lower case, so the match ignores case; one ID supplies isxt, two are
        // dropped, and all others are appended to the product's attribute list.
        if (!TextUtils.isEmpty(item.getJson())) {
            try {
                JSONArray jsonArray = new JSONArray(item.getJson());
                Gson gson = new Gson();
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        GameInfoData.Json json = gson.fromJson(jsonArray.getString(i), GameInfoData.Json.class);
                        if (TextUtils.equals("438250f4-20d1-4a2a-a626-0ceeffe88c40", json.getAttributeID().toLowerCase())) {//所属系统转移
                            isxt = json.getValue();
                        } else if (TextUtils.equals("c47b1b72-c675-4603-ab35-f23dad62a6af", json.getAttributeID().toLowerCase())) {//游戏适用平台
                        } else if (TextUtils.equals("78f121ac-3620-418d-ac71-f79862c86207", json.getAttributeID().toLowerCase())) {//商品类型 帐号
                        } else {
                            item.getJsonList().add(json);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed array stops parsing at the failing element, and the attributes read
                // before it stay in the list.
                e.printStackTrace();
            }
        }
    }

    /*******************************************
     * 解析商品多图片 字符串转list
     *******************************************/
    private void getJsonArray(GameInfoData item) {
        // Each element is turned into text and every backslash becomes a forward slash, so
        // img\a.jpg becomes img/a.jpg; the regex "\\\\" matches a single backslash.
        String imgUrl;
        if (!TextUtils.isEmpty(item.getImgJson())) {
            try {
                JSONArray jsonArray = new JSONArray(item.getImgJson());
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        String s = jsonArray.get(i).toString();//多图
                        imgUrl = s.replaceAll("\\\\", "/");
                        item.getImageurl().add(imgUrl);
                    }
                } else {
                    // A single placeholder entry is added so the image list and the share
                    // thumbnail have one entry to read.
                    item.getImageurl().add("无图片");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            item.getImageurl().add("无图片");
        }

    }


    /**
     * @功能 根据商品id获取商品详情
     */
    private void getGoodInfo() {
        // Sends the product id, an empty second argument and the current user ID; the user ID lets
        // the response report whether this user has collected the product.
        BaseApi.getProductInfo(GoodId, "", UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is dismissed first, so it closes on server refusals as well
                // as on success.
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                GameInfo gameInfo = GameInfo.getclazz1(response.getContent());
                if (gameInfo != null && gameInfo.resultpinfo != null) {
                    // isQZ is assigned before message 2 is queued, so setView sees the minimum
                    // hours; an empty QzTime counts as 0.
                    isQZ = TextUtils.isEmpty(gameInfo.QzTime) ? 0 : Integer.parseInt(gameInfo.QzTime);
                    handler.obtainMessage(2, gameInfo.resultpinfo).sendToTarget();
                    ProductNumber = TextUtils.isEmpty(gameInfo.resultpinfo.getProductNumber()) ? "" : gameInfo.resultpinfo.getProductNumber();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取推荐
     */
    private void getTuijian(String rec) {
        // Errors and empty results are ignored silently, and the footer keeps whatever t_list
        // already holds.
        BaseApi.getPrimeProducts(rec, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    return;
                }
                List<TuiJian> list = TuiJian.getclazz2(response.getContent());
                // Only a non-empty list is posted, so an empty answer never clears recommendations
                // already shown.
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(6, list).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /*******************************************
     * 收藏
     *******************************************/
    private void getSC() {
        // Message 3 is sent before the response is checked, so the button is re-enabled and the
        // dialog closed whatever the result.
        BaseApi.getShoucang(UserManager.getUserID(), GoodId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(3);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                // islike is changed only after the server confirms, then message 4 redraws the
                // icon and EventBus event 11 notifies other subscribers that collections changed.
                islike = "0";
                handler.sendEmptyMessage(4);
                EventBus.getDefault().post(new MessageEvent(11));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /*******************************************
     * 取消收藏
     *******************************************/
    private void getQXSC() {
        // Mirror of getSC: on a confirmed response it marks the product uncollected ("1"), redraws
        // the icon and posts the same event 11.
        BaseApi.getQXShoucang(UserManager.getUserID(), GoodId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(3);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                islike = "1";
                handler.sendEmptyMessage(4);
                EventBus.getDefault().post(new MessageEvent(11));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /*******************************************
     * 分享链接
     *******************************************/
    private void Share() {
        // The link, thumbnail and description all come from setView; the thumbnail is skipped when
        // no image URL was set.
        UMWeb web = new UMWeb(SharUrl);
        web.setTitle(AppTypeUtils.setAppName() + "游戏平台");
        if (!TextUtils.isEmpty(SharImgUrl)) {
            web.setThumb(new UMImage(this, SharImgUrl));
        }
        web.setDescription(Description);
        // umShareListener receives the outcome and shows one toast each for success, failure and
        // cancel.
        AppTypeUtils.setWX_QQ_Share(GoodDetailsActivity.this, umShareListener, web);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through this callback, so they are passed on to UMShareAPI
        // before the login check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Runs the remembered action only when the login result carries Constant.requestCode and a
        // user ID now exists; a cancelled login leaves state_type set but does nothing.
        if (requestCode == Constant.requestCode) {
            if (!TextUtils.isEmpty(UserManager.getUserID())) {
                if (state_type == 1) {//点击收藏
                    setCollection();
                } else if (state_type == 2) {//点击我要租
                    gettobuy();
                } else if (state_type == 3) {//留言页面
                    LiuYan();
                }
            }
        }
    }
}
