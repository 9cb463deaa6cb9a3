/*
 * Runs the order-payment screen for one rental listing passed in through the intent. initUI reads
 * the listing and the minimum hours, and setView fills the page and builds two tappable duration
 * lists that write hours into num_et. Each accepted change to num_et runs ChangeMoney, which
 * prices the rent and chooses or keeps a voucher through CheckDJQ. setPayMoney then adds the
 * deposit, and setBalance shows either the pay button or the recharge prompt depending on the
 * stored balance. Paying runs GoPay for the state and system checks, then Pay for the confirm and
 * password dialogs, then getPayCompleteNew, whose reply opens the success screen, asks for
 * real-name data and retries, or shows the error. currentCount, VolumeID, Rules, FaceValue,
 * PayMoney and DiscountType are shared between these steps, and the order request reads them at
 * the moment it is sent.
 */
package cc.rs.gc.One.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.One.adapter.Gooddetails_01_Adapter;
import cc.rs.gc.One.adapter.SongAdapter;
import cc.rs.gc.One.response.GameInfoData;
import cc.rs.gc.One.response.Label;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.Sel;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.VoucherItemData;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.VoucherSelectActivity;
import cc.rs.gc.ViewUtils.GoPayDialog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.PayDialog;
import cc.rs.gc.ViewUtils.RealNameDialog;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyDjqComparator;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.TextsUtils;
import cc.rs.gc.utils.VersionUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelGameActivity extends NT_BaseActivity {
    @ViewInject(R.id.all_rl)
    private RelativeLayout  all_rl;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;// 标题

    @ViewInject(R.id.image)
    private ImageView image; // 背景
    @ViewInject(R.id.type_img)
    private ImageView type_img; // 平台
    @ViewInject(R.id.zj_tv)
    private TextView zj_tv;  // 总计 RentMoney
    @ViewInject(R.id.yj_tv)
    private TextView yj_tv;  // 押金
    @ViewInject(R.id.no_djq_tv)
    private TextView no_djq_tv;   // 没有优惠券  就显示未使用优惠劵
    @ViewInject(R.id.mj_tv)
    private TextView mj_tv;    // 满减 优惠劵
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv; // 支付的总金额
    @ViewInject(R.id.go_pay_tv)
    private TextView go_pay_tv; // 立即支付
    @ViewInject(R.id.balance_enough_tv)
    private TextView balance_enough_tv;  // 账户余额不足，请充值
    @ViewInject(R.id.chargeway_tv)
    private TextView chargeway_tv;   // 充值
    @ViewInject(R.id.hd_layout)
    private RelativeLayout hd_layout;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler; // 活动
    @ViewInject(R.id.zhzd_tv)
    private Button zhzd_tv;  // 帐号自动发货  订单数不少于10万时显示

    @ViewInject(R.id.qizu_tv)
    private TextView qizu_tv;  //几小时起租
    @ViewInject(R.id.trading_tv)
    private TextView trading_tv;  // 订单数
    @ViewInject(R.id.cuowupei_bt)
    private Button cuowupei_bt;   // 错误赔偿  ErrorReparation   如果是正数显示
    @ViewInject(R.id.shan_bt)
    private Button shan_bt;     //  闪  IsSeller 0 不显示
    @ViewInject(R.id.money_tv)
    private TextView money_tv;   // 单价 Price
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.news_img)
    private ImageView news_img; // 新人专享图标
    @ViewInject(R.id.view_01)
    private View view_01;
    @ViewInject(R.id.qizu_ll)
    private LinearLayout qizu_ll;

    @ViewInject(R.id.num_et)
    private EditText num_et;

    /**
     * Reused for every activity this screen launches, including the voucher picker, recharge,
     * success and failure screens.
     */
    private Intent intent;
    /**
     * The listing read from the "item" extra. setView and GoPay read it without a null check, so
     * the caller must supply it.
     */
    private GameInfoData item;
    private String GoodId;// 商品id
    /**
     * Minimum hours as text. initUI turns an empty value or "0" into "1". It is the lower bound
     * used by the minus button, the text watcher, both duration lists and the touch handler.
     */
    private String isQZ;// 起租时长
    /**
     * System label that setView and GoPay compare against the two literal values used for the
     * platform icon and the confirmation dialog.
     */
    private String isxt; //系统；
    private String GameName;  // 游戏名称
    private String QuFu;// 区服
    private RealNameDialog realNameDialog;
    private PayDialog payDialog;

    /**
     * Up to three gift-duration labels built by setSong. Each label name holds an hour count that
     * is parsed as an int on click.
     */
    private List<Label> song_list = new ArrayList<>();
    /**
     * Five package labels whose name is a price. List position 0–4 matches the grid position and
     * the index chosen in ChangeMoney.
     */
    private List<Label> tc_list = new ArrayList<>();
    private SongAdapter songAdapter;
    private Gooddetails_01_Adapter gooddetails01Adapter;

    /**
     * Hour count used for pricing and for the order. The text watcher changes it only to values at
     * or above isQZ, and the plus and minus buttons change it by one.
     */
    private int currentCount = 1;    // 出租时长
    private String RentMoney;  //出租金额
    private String PayMoney; // 支付金额
    private String Bail;  // 押金
    /**
     * "-1" means no voucher. The value is sent as UserKimVolumeID in the order and inside its
     * signature.
     */
    private String VolumeID = "-1";  // 优惠券id

    /**
     * Spend threshold (Rules) and deduction (FaceValue) of the selected voucher. Both are kept as
     * strings so DoubleUtils can do the arithmetic.
     */
    private String Rules = "0.0";
    private String FaceValue = "0.0";

    /**
     * Vouchers loaded by LoadData01. CheckDJQ picks from this list.
     */
    private List<VoucherItemData> djq_list = new ArrayList<>(); // 优惠券列表

    private String Userid;
    /**
     * Listing state code. GoPay blocks payment for six specific values.
     */
    private String states;
    private String ProductType;
    /**
     * 0 for plain hourly pricing, 1–4 when the hours match a package. ChangeMoney resets it each
     * time, and it is sent with the order.
     */
    private int DiscountType = 0;

    /**
     * initTitle and initUI touch injected views, so injection must come first. The EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selgame);
        x.view().inject(this);
        Sofia.with(this).statusBarDarkFont().statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initTitle();
        initUI();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because setBalance changes view visibility. An event with what == 2
     * rechecks the current PayMoney against the stored balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            setBalance();
        }
    }

    @Event({R.id.reduce_img, R.id.go_pay_tv, R.id.djq_layout, R.id.add_img, R.id.chargeway_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.reduce_img: {
                // The minus button stops at the minimum. For example, with isQZ "3" and
                // currentCount 3, it shows a toast and nothing changes.
                if (currentCount <= Integer.parseInt(isQZ)) {
                    MyToast.show("起租时间为" + isQZ + "小时");
                    return;
                }
                currentCount--;
                // currentCount is already updated here. Writing the text also fires the
                // TextWatcher, which reprices.
                num_et.setText(currentCount+"");
            }
            break;
            case R.id.add_img: {
                // The plus button has no upper bound on the hour count.
                currentCount++;
                num_et.setText(currentCount+"");
            }
            break;
            case R.id.djq_layout: {  // 优惠券
                // The picker receives the current rent as a double, plus the product type and the
                // voucher in use. Its answer comes back under request code 1.
                intent = new Intent(this, VoucherSelectActivity.class);
                intent.putExtra("Price", Double.parseDouble(RentMoney));
                intent.putExtra("ProductType", ProductType);
                intent.putExtra("VolumeID", VolumeID);
                BackUtils.startActivityForResult(this, intent, 1);
            }
            break;
            case R.id.go_pay_tv: { // 支付
                GoPay();
            }
            break;
            case R.id.chargeway_tv:  // 充值
                // A RESULT_OK return under request code 2 restarts the payment flow directly from
                // onActivityResult.
                intent = new Intent(this, ChargeWayActivity.class);
                BackUtils.startActivityForResult(this, intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of the picker keeps the
        // voucher already applied.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: {
                // A null voucher means the user chose none, so the selection is cleared. Empty
                // fields of a returned voucher fall back to "-1" and "0.0".
                VoucherItemData kimVolume = ((VoucherItemData) data.getSerializableExtra("list"));
                if (kimVolume != null) {
                    VolumeID = TextUtils.isEmpty(kimVolume.getUserKimVolumeID()) ? "-1" : kimVolume.getUserKimVolumeID();
                    FaceValue = TextUtils.isEmpty(kimVolume.getFaceValue()) ? "0.0" : kimVolume.getFaceValue();
                    Rules = TextUtils.isEmpty(kimVolume.getRules()) ? "0.0" : kimVolume.getRules();
                } else {
                    VolumeID = "-1";
                    Rules = "0.00";
                    FaceValue = "0.00";
                }
                // Option 2 tells ChangeMoney the choice came from the user. It is kept when the
                // rent reaches its Rules instead of being replaced by the automatic pick.
                ChangeMoney(2);
            }
            break;
            case 2:
                GoPay();
                break;
        }
    }


    /**
     * Any of the state values "0", "1", "3", "4", "5" or "6" stops with a toast; any other value,
     * including empty, passes. For game type "2" with the second system label, Pay runs only after
     * the user confirms the dialog.
     */
    private void GoPay() {
        if (TextUtils.equals(states, "0")) {
            MyToast.show("不好意思,商品刚刚下架了");
            return;
        }
        if (TextUtils.equals(states, "1")) {
            MyToast.show("商品审核中");
            return;
        } else if (TextUtils.equals(states, "3")) {
            MyToast.show("商品发布失败");
            return;
        } else if (TextUtils.equals(states, "4")) {
            MyToast.show("手速太慢,商品刚刚出售了");
            return;
        } else if (TextUtils.equals(states, "5")) {
            MyToast.show("手速太慢,商品刚刚出租了");
            return;
        } else if (TextUtils.equals(states, "6")) {
            MyToast.show("不好意思,商品刚刚删除了");
            return;
        }
        if(TextUtils.equals(item.getGameType(),"2")){
            if(TextUtils.equals(isxt,"苹果")){
                LoginPrompt.getBaseDialog(this, "您目前租赁账号系统为：苹果系统，确认继续租号？", "确定租号", "取消", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        Pay();
                    }
                });
                return;
            }
        }
        Pay();

    }

    private void Pay() {
        // GoPayDialog shows the name, server, system and hours. Only button index 1 continues to
        // the order.
        new GoPayDialog(SelGameActivity.this).show(GameName,QuFu,isxt,currentCount+"", new GoPayDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i) {
                if (i==1){   // 确定
                    // For the user's own listing, or when no payment password is stored, the order
                    // is sent with an empty password. Otherwise PayDialog collects the password
                    // first.
                    if (TextUtils.equals(Userid, UserManager.getUserID())) {  // 自己的商品

                        getPayCompleteNew("");
                    }else if(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())){  // 没设置支付密码
                        getPayCompleteNew("");
                    }else{  // 输入支付密码
                        // Any earlier PayDialog is dismissed before the field is replaced, so
                        // LoadData03 and setDialog always act on the dialog that is showing.
                        setDialog();
                        payDialog = new PayDialog(SelGameActivity.this);
                        payDialog.Create(new OnClickTwo() {
                            @Override
                            public void onClick(String one) {
                                getPayCompleteNew(one.toString().trim());
                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * setEdittext must run before setView. The last step of setView writes isQZ into num_et, and
     * that write passes through the watcher to produce the first price. getAllKimVolume runs last,
     * and its reply reprices with vouchers.
     */
    private void initUI() {
        item = (GameInfoData) getIntent().getSerializableExtra("item");
        GoodId = getIntent().getExtras().getString("GoodId");
        isQZ = getIntent().getStringExtra("qz");
        isxt = getIntent().getStringExtra("xt");

        // Examples: an extra of "" or " 0" becomes "1", while "3" is kept.
        if (TextUtils.isEmpty(isQZ) || TextUtils.equals(isQZ.trim(), "0")) {
            isQZ = "1";
        }
        view_01.setBackgroundColor(AppTypeUtils.MyColor(this));
        go_pay_tv.setBackgroundColor(AppTypeUtils.MyColor(this));
        chargeway_tv.setBackgroundColor(AppTypeUtils.MyColor(this));
        setEdittext();
        setView();
        getAllKimVolume();

    }

    private void setView() {
        all_rl.setVisibility(View.VISIBLE);

        // Empty listing fields are normalised to "" so later comparisons and dialogs never receive
        // null from these getters.
        Userid = TextUtils.isEmpty(item.getUserID()) ? "" : item.getUserID();  // 用户id
        states = TextUtils.isEmpty(item.getStates()) ? "" : item.getStates();  // 商品状态
        GameName = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName();  // 名称
        QuFu = TextUtils.isEmpty(item.getQFName()) ? "" : item.getQFName();  // 区服
        ProductType = TextUtils.isEmpty(item.getProductTypeID()) ? "" : item.getProductTypeID();

        // The platform icon is set only for game type "2" with one of the two system labels.
        // Otherwise type_img keeps the visibility from the layout.
        if (TextUtils.equals(item.getGameType(), "2")) {   //  手游的系统

            if (TextUtils.equals(isxt, "安卓")) {
                type_img.setVisibility(View.VISIBLE);
                type_img.setImageResource(R.mipmap.zuhaohall_05);

            } else {
                if (TextUtils.equals(isxt, "苹果")) {
                    type_img.setVisibility(View.VISIBLE);
                    type_img.setImageResource(R.mipmap.zuhaohall_06);
                }
            }
        }
        ImageLoaderUtils.getInstance(this).loadImage(item.getProductimage(),ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic,18), image);
        if (!TextUtils.isEmpty(item.getDescription())) {
            title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));  // 标题
        } else {
            title_tv.setText("");
        }
        // initUI has already made isQZ non-empty, so this branch always shows the minimum-hours
        // label.
        if (!TextUtils.isEmpty(isQZ)) {
            qizu_tv.setText(isQZ + "小时起租");
            qizu_tv.setVisibility(View.VISIBLE);
        } else {
            qizu_tv.setVisibility(View.GONE);
        }

        // The reach-time row depends only on ReachTime being "允许", in both branches. The gift row
        // and song_list appear only when IsSong is "1" and SongStr is non-empty.
        if (TextUtils.isEmpty(item.getIsSong()) || !TextUtils.equals(item.getIsSong(), "1")) {  // 没送时间
            hd_layout.setVisibility(View.GONE);

            if ((!TextUtils.isEmpty(item.getReachTime())) && TextUtils.equals(item.getReachTime(), "允许")) {  //是否到时下线
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        } else {       // 有送时间
            if ((!TextUtils.isEmpty(item.getReachTime())) && TextUtils.equals(item.getReachTime(), "允许")) {  //是否到时下线
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getSongStr())) {    // 送时间
                hd_layout.setVisibility(View.VISIBLE);
                setSong(item.getSong());
            } else {
                hd_layout.setVisibility(View.GONE);
            }
        }

        String price = TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice(); //出租单价

        // Shows the hourly price between a small red yen sign and a small red "/时" suffix,
        // rendered through Html.fromHtml.
        money_tv.setText(Html.fromHtml("<font color='#F52C2B'><small>\u00a5</small></font>" + price + "<font color='#F52C2B'><small>/时</small></font>"));

        String qizu = TextUtils.isEmpty(item.getOrderCount()) ? "0" : item.getOrderCount();  // 订单数
        // An order count of 100000 or more swaps the count row for zhzd_tv. The count is still
        // written to trading_tv either way.
        if (Integer.parseInt(qizu) >= 100000) {
            zhzd_tv.setVisibility(View.VISIBLE);
            qizu_ll.setVisibility(View.GONE);
        } else {
            zhzd_tv.setVisibility(View.GONE);
            qizu_ll.setVisibility(View.VISIBLE);
        }

        trading_tv.setText(qizu);

        // The button shows only when ErrorReparation parses to a positive integer.
        if (!TextUtils.isEmpty(item.getErrorReparation()) && (Integer.parseInt(item.getErrorReparation()) > 0)) {
            cuowupei_bt.setVisibility(View.VISIBLE);
        } else {
            cuowupei_bt.setVisibility(View.GONE);
        }

        // The button is hidden when IsSeller is empty or "0", and shown for any other value.
        if (!TextUtils.isEmpty(item.getIsSeller())) {
            if (TextUtils.equals(item.getIsSeller(), "0")) {
                shan_bt.setVisibility(View.GONE);
            } else {
                shan_bt.setVisibility(View.VISIBLE);
            }
        } else {
            shan_bt.setVisibility(View.GONE);
        }

        String price_1;
        // The base hourly price is CXPrice when Reserve1 is "1", otherwise Price. The package
        // fallbacks below multiply this base.
        if (TextUtils.equals(item.getReserve1(), "1")) {
            price_1 = TextUtils.isEmpty(item.getCXPrice()) ? "0" : item.getCXPrice();//活动价格
        } else {
            price_1 = TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice();  //  原价
        }

        // A zero or empty package price is replaced by its hours times the base. For example, a
        // base of 2.5 with no BaoYePrice gives 5 × 2.5 = 12.5 for the five-hour package.
        String price_2 = TextUtils.isEmpty(item.getBaoYePrice()) ? "0" : item.getBaoYePrice();//包夜价格
        if (Double.parseDouble(price_2) == 0) {
            price_2 = "" + DoubleUtils.mul("5", price_1);
        }
        String price_3 = TextUtils.isEmpty(item.getBaoTimePrice()) ? "0" : item.getBaoTimePrice(); //包时
        if (Double.parseDouble(price_3) == 0) {
            // The same fallback applies here with 10 hours; the day and week packages below use 24
            // and 168.
            price_3 = "" + DoubleUtils.mul("10", price_1);

        }
        String price_4 = TextUtils.isEmpty(item.getBaoDayPrice()) ? "0" : item.getBaoDayPrice();//包天价格
        if (Double.parseDouble(price_4) == 0) {
            price_4 = "" + DoubleUtils.mul("24", price_1);

        }
        String price_5 = TextUtils.isEmpty(item.getBaoWeekPrice()) ? "0" : item.getBaoWeekPrice();//包周价格
        if (Double.parseDouble(price_5) == 0) {
            price_5 = "" + DoubleUtils.mul("168", price_1);

        }


        // Parallel arrays: grid positions 0–4 pair a price with a label and match the hour counts
        // 1, 5, 10, 24 and 168 that ChangeMoney maps back to an index.
        String type[] = {price_1, price_2, price_3, price_4, price_5};
        String type_1[] = {"时租", "5小时", "10小时", "日租", "周租"};

        for (int i = 0; i < type.length; i++) {
            Label label = new Label();
            label.setName(type[i]);
            label.setType(type_1[i]);
            label.setFlag(false);
            tc_list.add(label);
        }
        gooddetails01Adapter = new Gooddetails_01_Adapter(this, tc_list);
        mygridview.setAdapter(gooddetails01Adapter);
        // Tapping a package writes its hour count into num_et, and the watcher then reprices. For
        // example, with isQZ "8", position 1 (5 hours) only shows a toast, while position 2 sets
        // 10.
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {
                    num_et.setText(isQZ);
                } else {
                    int count = 0;
                    switch (arg2) {
                        case 1:
                            count = 5;
                            break;
                        case 2:
                            count = +10;
                            break;
                        case 3:
                            count = 24;
                            break;
                        case 4:
                            count = 168;
                            break;
                    }
                    if (count >= Integer.parseInt(isQZ)) {
                        num_et.setText(count+"");
                    } else {
                        MyToast.show("您选择的时长小于起租时间");
                    }
                }
            }
        });



        // Gift durations scroll horizontally with a 20-unit gap between items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpaceItemDecoration(20, 0));
        songAdapter = new SongAdapter(this, song_list);
        recycler.setAdapter(songAdapter);
        songAdapter.setOnClickOne(new OnClickOne() {
            @Override
            public void onClick(int position) {
                // Applies the same minimum-hour rule as the package grid, using the gift label
                // name as the hour count.
                if (Integer.parseInt(song_list.get(position).getName()) >= Integer.parseInt(isQZ)) {
                    num_et.setText(song_list.get(position).getName());
                } else {
                    MyToast.show("您选择的时长小于起租时间");
                }
            }
        });

        // Bail must be set before the first setPayMoney call, which is triggered at the end of
        // this method, because that call adds it to the total.
        if (!TextUtils.isEmpty(item.getBail())) { // 押金
            yj_tv.setText(item.getBail());
            Bail = item.getBail();
        } else {
            yj_tv.setText("0");
            Bail = "0";
        }

        // The new-user badge is shown only when the field is non-empty, and it is loaded as an
        // image through Glide.
        if (!TextUtils.isEmpty(item.getNewUserExclusiveConfirm())) { // 新人专享图标
            news_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.getNewUserExclusiveConfirm()).apply(GlideUtils.setRequestOptions()).into(news_img);
        }


        // This write fires the TextWatcher, which performs the first ChangeMoney(1) and so sets
        // the initial prices.
        num_et.setText(isQZ);   //默认显示起租时间

    }


    /**
     * Empty text, or a value below isQZ, leaves currentCount and the prices unchanged. For
     * example, typing "1" with a minimum of 3 keeps the old price until the touch handler resets
     * the field.
     */
    private void setEdittext() {
        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Text set by code also passes through here (buttons, both lists, the touch
                    // handler), so every path into pricing meets this minimum check.
                    if (Integer.parseInt(text) >= Integer.parseInt(isQZ)) {
                        currentCount = Integer.parseInt(text);
                        ChangeMoney(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Only exact hour counts of 5, 10, 24 or 168 select a package price and DiscountType. Any
     * other count is priced hourly from package 0.
     */
    private void ChangeMoney(int option) {
        int index = 0;
        DiscountType = 0;

        switch (currentCount) {
            case 5:
                index = 1;
                DiscountType = 1;
                break;
            case 10:
                index = 2;
                DiscountType = 2;
                break;
            case 24:
                index = 3;
                DiscountType = 3;
                break;
            case 168:
                index = 4;
                DiscountType = 4;
                break;
            default:
                index = 0;
                break;
        }
        setTcStates(index);
        setSongStates();

        if (index == 0) {
            // For example, with a base of 3.0, 7 hours gives index 0 and a rent of 7 × 3.0 = 21.
            // 24 hours gives index 3 and uses the stored day price as is.
            RentMoney = "" + DoubleUtils.mul("" + currentCount, tc_list.get(0).getName());
        } else {
            RentMoney = tc_list.get(index).getName();
        }

        zj_tv.setText(RentMoney);// 设置总金额

        // The user's own listing pays 0, skipping both vouchers and the deposit.
        if (TextUtils.equals(Userid, UserManager.getUserID())) {  // 自己的商品
            setMyPay();
        } else {
            // Option 1 (a text change or the voucher list loading) always re-picks through
            // CheckDJQ. Option 2 keeps the user's choice: none stays none, and a chosen voucher is
            // applied when rent ≥ Rules, otherwise CheckDJQ picks again.
            if (TextUtils.equals(VolumeID, "-1")) {   // 没有选中优惠券
                if (option == 2) {  // 选择优惠券返回
                    setNoDjq();
                    setPayMoney(RentMoney);
                } else {
                    CheckDJQ(RentMoney);
                }

            } else {
                if (option == 2) {  // 选择优惠券返回
                    if (Double.parseDouble(RentMoney) >= Double.parseDouble(Rules)) {
                        setDjq();
                        // For example, a rent of 20 with a FaceValue of 5 passes 15 here, and
                        // setPayMoney then adds a deposit of 10 to show 25.
                        setPayMoney(DoubleUtils.sub(RentMoney, FaceValue) + "");
                    } else {
                        CheckDJQ(RentMoney);
                    }
                } else {
                    CheckDJQ(RentMoney);
                }
            }
        }
    }

    /**
     * Shows "0" without the yen sign and forces the pay button visible whatever the balance is.
     */
    private void setMyPay() {
        PayMoney = "0";
        pay_money_tv.setText(PayMoney);
        setPayMoneyStates(true);
    }

    /**
     * Flags the gift label whose trimmed name equals the current hours and clears all the others,
     * then redraws the list.
     */
    private void setSongStates() {
        for (int i = 0, length = song_list.size(); i < length; i++) {
            if (TextUtils.equals(currentCount+"", song_list.get(i).getName().trim())) {
                song_list.get(i).setFlag(true);
            } else {
                song_list.get(i).setFlag(false);
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Single selection: clears every flag, then sets only the one at index. Index 0 is flagged for
     * any count that is not a package.
     */
    private void setTcStates(int index) {
        for (int i = 0, length = tc_list.size(); i < length; i++) {
            tc_list.get(i).setFlag(false);
        }
        tc_list.get(index).setFlag(true);

        gooddetails01Adapter.notifyDataSetChanged();

    }

    /**
     * A voucher is a candidate when its Rules do not exceed money and its type equals ProductType
     * or "0". After sorting with MyDjqComparator the first is applied, overwriting VolumeID, Rules
     * and FaceValue. For example, with a rent of 20, a voucher with Rules 15 and type "0"
     * qualifies, and one with Rules 25 does not.
     */
    private void CheckDJQ(String money) {
        if (djq_list != null && djq_list.size() > 0) {
            int djq_size = djq_list.size();
            List<VoucherItemData> list = new ArrayList<>(); // 可用的优惠券
            for (int i = 0; i < djq_size; i++) {
                if (Double.parseDouble(money) >= Double.parseDouble(djq_list.get(i).getRules()) && (TextUtils.equals(ProductType, djq_list.get(i).getUserKimVolumeType()) || TextUtils.equals("0", djq_list.get(i).getUserKimVolumeType()))) {
                    list.add(djq_list.get(i));
                }
            }
            if (list != null && list.size() > 0) {
                Collections.sort(list, new MyDjqComparator());
                VolumeID = list.get(0).getUserKimVolumeID();  // 默认使用排序后的第一张优惠券
                Rules = list.get(0).getRules();
                FaceValue = list.get(0).getFaceValue();
                setDjq();
                setPayMoney(DoubleUtils.sub(money, FaceValue) + "");
            } else {
                setNoDjq();
                setPayMoney(money);
            }
        } else {
            setNoDjq();
            setPayMoney(money);
        }
    }

    /**
     * Shows the selected voucher as "满" + Rules + "减" + FaceValue in place of the no-voucher text.
     */
    private void setDjq() {
        no_djq_tv.setVisibility(View.GONE);
        mj_tv.setVisibility(View.VISIBLE);
        mj_tv.setText("满" + Rules + "减" + FaceValue);
    }

    /**
     * Resets to the no-voucher values, so the next order sends "-1" as UserKimVolumeID.
     */
    private void setNoDjq() {
        VolumeID = "-1";
        Rules = "0.00";
        FaceValue = "0.00";
        no_djq_tv.setVisibility(View.VISIBLE);
        mj_tv.setVisibility(View.GONE);
    }

    /**
     * PayMoney keeps the total after the deposit is added. setBalance and the EventBus handler
     * compare this stored value with the balance later.
     */
    private void setPayMoney(String money) {

        PayMoney = DoubleUtils.add(money, Bail) + "";
        pay_money_tv.setText("\u00a5" + PayMoney);
        setBalance();

    }

    /**
     * The balance is rounded to two decimals first. The pay button shows only when PayMoney does
     * not exceed it, and an empty balance hides the button.
     */
    private void setBalance() {
        String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
        if (!TextUtils.isEmpty(balance)) {
            balance = DoubleUtils.Two_Decimal(balance);
            if (Double.parseDouble(PayMoney) > Double.parseDouble(balance)) {
                setPayMoneyStates(false);
            } else {
                setPayMoneyStates(true);
            }
        } else {
            setPayMoneyStates(false);
        }

    }

    /**
     * true shows the pay button; false shows the shortfall text and the recharge button instead.
     */
    private void setPayMoneyStates(Boolean isTrue) {
        if (isTrue) {
            balance_enough_tv.setVisibility(View.GONE);
            chargeway_tv.setVisibility(View.GONE);
            go_pay_tv.setVisibility(View.VISIBLE);
        } else {
            balance_enough_tv.setVisibility(View.VISIBLE);
            chargeway_tv.setVisibility(View.VISIBLE);
            go_pay_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Each entry is split at ':' into a name (the hours) and a value. Only the first three entries
     * are kept.
     */
    private void setSong(String song) {
        if (!TextUtils.isEmpty(song)) {  // 有数据 ,先取出数据  进行拆分
            List<String> temp = ResponseUtils.getclazz3(song);   //分割
            if (temp != null && temp.size() > 0) {
                int count = temp.size() <= 3 ? temp.size() : 3;
                for (int i = 0; i < count; i++) {
                    String name = temp.get(i).split(":")[0];
                    String type = temp.get(i).split(":")[1];
                    Label label = new Label();
                    label.setName(name);
                    label.setValue(type);
                    label.setFlag(false);
                    song_list.add(label);
                }

            }


        }

    }


    /**
     * Runs without a progress dialog. An error is ignored, so the price stays as computed without
     * vouchers.
     */
    private void getAllKimVolume() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setShowDialog(false);
        myHttpUtils.xutilsPost("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", getMap01(), new MyHttpUtils.MyHttpCallback() {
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
     * Builds the signature string from lower-case keys through MapUtils.getmap. getMap01 sends it
     * as "Gsign".
     */
    private String getGsin() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("stateid", "1");
        map.put("pageindex", "1");
        map.put("pagesize", "1000");
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * Sends the same values as getGsin under differently cased keys, plus that signature.
     */
    private HashMap<String, String> getMap01() {  // 获取优惠券的
        HashMap<String, String> map = new HashMap<>();

        map.put("userId", UserManager.getUserID());
        map.put("stateId", "1");
        map.put("pageIndex", "1");
        map.put("pageSize", "1000");
        map.put("Token", UserManager.getToken());
        map.put("Sys", "Android");
        map.put("Gsign", getGsin());

        return map;
    }

    /**
     * A failed reply only shows a toast. An empty list leaves djq_list and the price untouched;
     * otherwise the list is replaced and repriced with option 1, so the automatic pick is applied.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<VoucherItemData> temp = ResponseUtils.getclazz4(baseResponse.getContent(), VoucherItemData.class, "UserKimVolume");  // 优惠券列表
        if (temp != null && temp.size() > 0) {
            djq_list.clear();
            djq_list.addAll(temp);
            ChangeMoney(1);
        }
    }

    /**
     * Reads currentCount, DiscountType and VolumeID at send time. The Gsign is computed from the
     * same values by getMySigns.
     */
    private HashMap<String, String> getMap03(String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put("ProductID", GoodId);
        map.put("Passed", msg);
        map.put("Token", UserManager.getToken());
        map.put("Count", currentCount+"");   //时长
        map.put("DiscountType", DiscountType+"");
        map.put("UserKimVolumeID", VolumeID);
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("AppVersions", new VersionUtils(SelGameActivity.this).getVersionName(2));
        map.put("SYS", "Android");
        map.put("Gsign", getMySigns(msg));

        return map;

    }

    /**
     * On a network error this opens the failure screen with empty text and closes the password
     * dialog. The reply is handled by LoadData03 with the same password.
     */
    private void getPayCompleteNew(String msg) {   // 创建订单，msg 为支付密码，可为空
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        myHttpUtils.xutilsPost("/api/P_Orderform/CreateOrder_Token", getMap03(msg), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData03(result, msg);
            }

            @Override
            public void onError(String error) {
                setErrPay("");
                setDialog();
            }
        });
    }

    /**
     * The password is added to the signed map only when it is non-empty, while getMap03 always
     * sends a "Passed" entry.
     */
    private String getMySigns(String msg) { // 下单签名

        Map<String, String> map = new HashMap<>();
        map.put("productid", GoodId);
        if (!TextUtils.isEmpty(msg)) {// 支付密码
            map.put("passed", msg);
        }
        map.put("userid", UserManager.getUserID());
        map.put("count", currentCount+"");
        map.put("discounttype", DiscountType+"");
        map.put("userkimvolumeid", VolumeID);
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("appversions", new VersionUtils(this).getVersionName(2));
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * On failure: the exact wrong-password message clears the password input for another try, and
     * the not-verified message opens RealNameDialog, whose submit retries through PostRealName
     * with the same password. Any other message shows a dialog and then the failure screen.
     */
    private void LoadData03(String result, String msg) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {

            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            if (TextUtils.equals(baseResponse.getMessage(), "下单失败,支付密码错误!")) {
                if (payDialog != null) {
                    payDialog.setclearText();
                }
            } else {
                setDialog();
                if (TextUtils.equals(baseResponse.getMessage(), "您尚未实名认证!")) {
                    realNameDialog = new RealNameDialog(this);
                    realNameDialog.Creat(new ValidDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String cradNo) {
                            PostRealName(name, cradNo, msg);
                        }
                    });
                } else {
                    LoginPrompt.getBaseDialog(this, baseResponse.getMessage(), "确定", new LoginPrompt.OnClick() {
                        @Override
                        public void onClick() {
                            setErrPay(baseResponse.getMessage());
                        }
                    });
                }
            }
            return;
        }
        // On success this opens the success screen with the order id and red-packet fields, then
        // finishes so back does not return here. A null Sel leaves the screen unchanged.
        Sel sel = Sel.getclazz1(baseResponse.getContent());
        if (sel != null) {
            setDialog();
            String OrderformID = sel.getOrderInfo();
            intent = new Intent(this, CreateSucceedActivity.class);
            intent.putExtra("OrderformID", OrderformID);
            String OrderGifts=sel.getOrderGifts();
            // OrderGifts is passed as a double, and only when it parses to more than 0.
            if(!TextUtils.isEmpty(OrderGifts)&&(Double.parseDouble(OrderGifts)>0)) {
                intent.putExtra("OrderGifts",Double.parseDouble(OrderGifts));
            }

            intent.putExtra("Hb_Type", 1);
            intent.putExtra("Sent", sel.getPayOrderHongbao().getSent());
            intent.putExtra("Money", sel.getPayOrderHongbao().getMoney());  // 红包金额
            intent.putExtra("Type", sel.getPayOrderHongbao().getType());
            BackUtils.startActivity(this, intent);
            finish();
        }


    }

    /**
     * Opens the failure screen with the given message; this activity stays open underneath.
     */
    private void setErrPay(String text) {
        intent = new Intent(this, OrderFailActivity.class);
        intent.putExtra("Text", text);
        BackUtils.startActivity(this, intent);

    }

    /**
     * Dismisses the password dialog and clears the field, so a later null check skips it.
     */
    private void setDialog() {
        if (payDialog != null) {
            payDialog.Diss();
            payDialog = null;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {   // 点击输入框外时收起键盘并校正时长
        // On a press outside the focused EditText, the keyboard is hidden and num_et is reset to
        // isQZ when empty or below the minimum. That reset passes through the watcher and
        // reprices.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                String number = num_et.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    num_et.setText(isQZ);
                    // Puts the cursor after the restored minimum value.
                    num_et.setSelection(isQZ.length());
                } else {
                    if (Integer.parseInt(number) < Integer.parseInt(isQZ)) {
                        num_et.setText(isQZ);
                        num_et.setSelection(isQZ.length());
                    }

                }

            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go to the window first and fall back to onTouchEvent when the window
        // does not consume them.
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
    }

    /**
     * Compares the event position with the view's bounds in the window. The inequalities are
     * strict, so a touch exactly on an edge counts as outside. Focus on anything other than an
     * EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up the shared title bar: the "订单支付" title, a white background and a back arrow that
     * routes through BackUtils.onBack.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);

        titleUtil.tv_title.setText("订单支付");

        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.black));
        titleUtil.rl_container.setBackgroundResource(R.color.white);
        titleUtil.iv_left.setImageResource(R.mipmap.black_left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelGameActivity.this);
            }
        });

    }

    /**
     * Both the system back key and the title arrow leave through BackUtils.onBack.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * The first argument is sent as "Name" and the second as "CardNo". msg is the payment
     * password, carried through so the order can be resent.
     */
    private void PostRealName(String IDCard, String CreSin, String msg) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setHearder(false);
        myHttpUtils.setCancel(false);
        myHttpUtils.xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", getMap(IDCard, CreSin), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result, msg);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private HashMap<String, String> getMap(String IDCard, String CreSin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Name", IDCard);
        map.put("CardNo", CreSin);
        return map;
    }

    /**
     * On failure the dialog is marked as an error and stays open. On success it is dismissed and
     * the order is resent with the same password.
     */
    private void LoadData02(String result, String msg) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        setRealDiss();
        getPayCompleteNew(msg);

    }

    private void setRealErr() {
        if (realNameDialog != null) {
            realNameDialog.setError();
        }
    }

    private void setRealDiss() {
        if (realNameDialog != null) {
            realNameDialog.Diss();
        }

    }

    /**
     * Matches the register call in onCreate, so events stop reaching this activity once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
