/*
 * Drives a checkout screen for renting a listed game product by the hour, or renewing an order,
 * and paying from the user's account balance. initUI picks the entry route: product data arrives
 * either in the intent or from getGoodInfo through handler message 3, and bindView then fills the
 * view and builds four price tiers. Every change to the hour field goes through the TextWatcher
 * into getType, which recomputes Rent_Money and All_money, applies or re-offers a voucher and
 * refreshes the pay total. Paying runs the pay button handler, a confirm dialog, GoPay, an
 * optional password popup, and one of four server calls. The network callbacks report back through
 * numbered handler messages.
 */
package cc.gc.One.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.Gooddetails_01_Adapter;
import cc.gc.One.response.GameInfo;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.Label;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.Sel;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.VoucherItemData;
import cc.gc.Two.activity.VoucherSelectActivity;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.GoPayDialog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.TextsUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 游戏订单支付
 */
public class SelGameActivity extends NT_BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;//游戏标题
    @ViewInject(R.id.imgview)
    private ImageView imgview;//图片
    @ViewInject(R.id.song_tv)
    private TextView song_tv;//送礼包说明
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.cuowupei_bt)
    private TextView cuowupei_bt;//错误赔
    @ViewInject(R.id.shan_bt)
    private TextView shan_bt;//官方
    @ViewInject(R.id.zhzd_tv)
    private TextView zhzd_tv;//宝贝太多
    @ViewInject(R.id.money_tv)
    private TextView money_tv;//单价
    @ViewInject(R.id.trading_tv)
    private TextView trading_tv; //成交数量
    @ViewInject(R.id.qizu_ll)
    private LinearLayout qizu_ll;
    @ViewInject(R.id.kims_securities_ll)
    private LinearLayout kims_securities_ll;//代金券
    @ViewInject(R.id.kims_tv)
    private TextView kims_tv;//代金券是否可用
    @ViewInject(R.id.tv_num)
    private EditText tv_num; //出租时间
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;//余额
    @ViewInject(R.id.balance_enough_tv)
    private TextView balance_enough_tv;//余额不足
    @ViewInject(R.id.order_money_tv)
    private TextView order_money_tv;//订单金额
    @ViewInject(R.id.bill_money_tv)
    private TextView bill_money_tv;//保证金
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;//合计
    @ViewInject(R.id.go_pay_tv)
    private TextView go_pay_tv;//确认支付购买
    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    @ViewInject(R.id.all_rl)
    private RelativeLayout all_rl;

    /**
     * Password popup, created by ShowPop and reset to null in its dismiss listener; getGoPay opens
     * a new one only while this is null, so a second popup cannot stack.
     */
    private PopupWindow popupWindow;
    /**
     * Six-cell password entry inside the popup; handler message 11 clears it after a wrong
     * password and message 7 brings up the keyboard on it.
     */
    private PayPwdEditText fillBlankView;
    /**
     * Set just before the popup is dismissed after entry and reset inside onDismiss, so it holds
     * only for that one dismissal.
     */
    private boolean pwdSubmitted = false;//密码已提交，关闭弹窗时不恢复支付按钮

    /**
     * Always four entries after bindView, in order hourly, 5 h, 10 h and 24 h; Select indexes it
     * by position, so a tier index must stay within 0..3.
     */
    private List<Label> jg_list = new ArrayList<Label>();
    /**
     * Prices are kept as numeric strings because DoubleUtils works on strings; Rent_Money stays
     * null until getType first runs, which is why message 6 checks it before calling getVolume.
     */
    private String BaoDayPrice, BaoTimePrice, BaoYePrice, Rent_Money, Orderid, Userid, ProductType;
    private String WherePage;
    private Intent intent;
    private GameInfoData Item;
    private Gooddetails_01_Adapter adapter;
    /**
     * Every voucher returned by getAllKimVolume, unfiltered; getVolume filters it against the
     * current rent and product type each time the amount changes.
     */
    private List<VoucherItemData> List = new ArrayList<VoucherItemData>();
    /**
     * "-1" marks that no voucher is chosen; Rules is the minimum rent that the chosen voucher
     * needs and FaceValue is what it takes off the total.
     */
    private String VolumeID = "-1", Rules = "0.0", FaceValue = "0.0";
    /**
     * Hourly rate used for every per-hour amount and as the base for package prices that the
     * product leaves at zero.
     */
    private String One_Price = "0";
    /**
     * Amount to pay: rent, plus the deposit unless the route is the order list, minus any voucher
     * that applies; it is compared with the balance and sent in the renewal requests.
     */
    private Double All_money = 0.0;//总计金额
    private Double MarginPrice = 0.0;//单次保证金
    /**
     * Hours being rented, kept in step with tv_num by the TextWatcher; the add and reduce buttons
     * change it and then write it back into the field.
     */
    private int currentCount = 1;
    /**
     * Minimum rental hours; defaults to 1 from the intent and to 0 when the server's QzTime is
     * empty. The watcher and the reduce button both keep the count at or above it.
     */
    private int isQZ = 1;//起租时间
    private String GoodId = "";//商品ID
    private int DiscountType = 0;
    /**
     * type 0 means hourly pricing and 1 means a package; position is the package index into
     * jg_list, from 1 for 5 h to 3 for 24 h; DiscountType carries the same index to the order
     * request.
     */
    private int type = 0, position = 0;
    /**
     * Product status code; the pay button refuses codes 0, 1, 3, 4, 5 and 6 unless the route is
     * the order list.
     */
    private String states;//商品状态
    /**
     * isxt is the system label shown in the confirm dialog: "PC" for game type 1, else the
     * intent's value, a JSON attribute, or a general default.
     */
    private String isxt = "", GameName = "", QuFu = "", ProductName = "";

    /**
     * View injection must run before initUI, which reads the injected views. EventBus registration
     * here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selgame);
        x.view().inject(this); //注入view和事件
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        EventBus.getDefault().register(this);
    }

    //余额更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 2) {
            setBalance();
            setPayMoney();
        }
    }

    /**
     * Shows the cached account balance to two decimals; an empty balance, or an empty formatted
     * result, shows as 0.00.
     */
    private void setBalance() {
        String Balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();//我的余额
        if (!TextUtils.isEmpty(Balance)) {
            String balance = DoubleUtils.Two_Decimal(Balance);
            balance_tv.setText(TextUtils.isEmpty(balance) ? "0.00" : "" + balance);
        } else {
            balance_tv.setText("0.00");
        }
    }

    /**
     * The watcher is attached first so that the tv_num.setText at the end of bindView already
     * triggers pricing. A WherePage other than the two handled routes leaves the page unbound.
     */
    private void initUI() {
        setTextChange();
        GoodId = getIntent().getExtras().getString("GoodId");
        WherePage = getIntent().getStringExtra("WherePage");

        // Order-list route renews an existing order: the product is fetched by GoodId, and with no
        // network the page stays unbound after the toast.
        if (TextUtils.equals(WherePage, "OrderList")) {//全部订单跳过来
            Orderid = getIntent().getStringExtra("OrderId");
            if (!NetWorkUtils.isConnectInternet()) {
                ToastUtils.showShort("网络未链接,请检查网络设置");
                return;
            }
            CustomLoadingDailog.show(this);
            getGoodInfo();

        } else if (TextUtils.equals(WherePage, "GoodDetailsActivity")) {//商品详情跳过来
            getAllKimVolume();
            Item = (GameInfoData) getIntent().getSerializableExtra("item");
            isQZ = getIntent().getIntExtra("qz", 1);
            isxt = getIntent().getStringExtra("xt");
            bindView(Item);
        }
    }

    /*监听数量改变*/
    private void setTextChange() {
        // All pricing runs through this watcher; every setText on tv_num, including those made
        // inside the watcher itself, fires it again.
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is refilled with the minimum, which fires the watcher again with
                // a value that is not empty.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // currentCount is taken before the range check; when the value is below the
                    // minimum, the nested setText runs the watcher again and overwrites it with
                    // isQZ.
                    int num = Integer.parseInt(s.toString().trim());
                    currentCount = num;
                    // Counts that exactly equal a package length switch to package pricing,
                    // whether typed, stepped to or picked in the grid. For example, with a minimum
                    // of 1, stepping from 4 to 5 selects the 5-hour package price.
                    if (num < isQZ) {
                        tv_num.setText("" + isQZ);
                    } else if (num == 5) {
                        type = 1;
                        position = 1;
                        DiscountType = 1;
                        getType();
                    } else if (num == 10) {
                        type = 1;
                        position = 2;
                        DiscountType = 2;
                        getType();
                    } else if (num == 24) {
                        type = 1;
                        position = 3;
                        DiscountType = 3;
                        getType();
                    } else {
                        type = 0;
                        position = 0;
                        DiscountType = 0;
                        getType();
                    }
                } else {
                    // An empty field is treated like a value below the minimum.
                    tv_num.setText("" + isQZ);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called with the intent item on the details route or the fetched item on the order-list
     * route. It sets the product fields, the tier list and the grid listener, then sets tv_num to
     * start pricing.
     */
    private void bindView(GameInfoData item) {
        if (item != null) {
            Item = item;
            all_rl.setVisibility(View.VISIBLE);
            ProductType = TextUtils.isEmpty(item.getProductTypeID()) ? "" : item.getProductTypeID();
            Userid = TextUtils.isEmpty(item.getUserID()) ? "" : item.getUserID();
            states = TextUtils.isEmpty(item.getStates()) ? "" : item.getStates();
            // Deposit for one rental; it is added to the total on the non-order-list route and
            // shown in bill_money_tv.
            MarginPrice = TextUtils.isEmpty(item.getBail()) ? 0.0 : Double.parseDouble(item.getBail());
            GameName = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName();
            QuFu = TextUtils.isEmpty(item.getQFName()) ? "" : item.getQFName();
            // Resets the count to the minimum, which matters on the order-list route, where isQZ
            // was replaced by the server's value.
            currentCount = isQZ;
            ProductName = item.getProductName();

            // isxt may already be set from the intent or from getJson; only an empty value falls
            // back to the general label.
            if (TextUtils.equals(item.getGameType(), "1")) {
                isxt = "PC";
            } else if (TextUtils.isEmpty(isxt)) {
                isxt = "通用";
            }
            /*图片*/
            ImageLoaderUtils.getInstance(this).loadImage(item.getProductimage(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), imgview);
            /*标题*/
            if (!TextUtils.isEmpty(item.getDescription())) {
                title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
            } else {
                title_tv.setText("");
            }
            //是否送免费礼包
            if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_layout.setVisibility(View.VISIBLE);
                    song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
                } else {
                    song_tv.setVisibility(View.VISIBLE);
                    dsbxx_layout.setVisibility(View.GONE);
                    song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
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
            /*单价*/
            money_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0元" : item.getPrice());
            String ordercount;
            if (TextUtils.isEmpty(item.getOrderCount())) {
                ordercount = "0";
            } else {
                ordercount = item.getOrderCount();
            }
            /*是否宝贝太多*/
            if (Integer.parseInt(ordercount) >= 100000) {
                zhzd_tv.setVisibility(View.VISIBLE);
                qizu_ll.setVisibility(View.GONE);
            } else {
                zhzd_tv.setVisibility(View.GONE);
                qizu_ll.setVisibility(View.VISIBLE);
            }
            /*成交数量*/
            trading_tv.setText(ordercount);
            /*是否错误赔*/
            if (!TextUtils.isEmpty(item.getErrorReparation()) && Integer.parseInt(item.getErrorReparation()) > 0) {
                cuowupei_bt.setVisibility(View.VISIBLE);
            } else {
                cuowupei_bt.setVisibility(View.GONE);
            }
            /*是否官方账号*/
            if (!TextUtils.isEmpty(item.getIsSeller())) {
                if (TextUtils.equals(item.getIsSeller(), "0")) {
                    shan_bt.setVisibility(View.GONE);
                } else {
                    shan_bt.setVisibility(View.VISIBLE);
                }
            } else {
                shan_bt.setVisibility(View.GONE);
            }
            /*标签*/
            if (TextUtils.equals(item.getReserve1(), "1")) {
                One_Price = TextUtils.isEmpty(item.getCXPrice()) ? "0" : item.getCXPrice();
            } else {
                One_Price = TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice();
            }
            // A package price that is missing or zero is derived from the hourly rate times the
            // package hours. For example, with One_Price "2" and no 5-hour price, BaoYePrice
            // becomes about "10.0"; the 10-hour and 24-hour prices follow the same rule.
            BaoYePrice = TextUtils.isEmpty(item.getBaoYePrice()) ? "0" : item.getBaoYePrice();
            if (Double.parseDouble(BaoYePrice) == 0) {
                BaoYePrice = "" + DoubleUtils.mul("5", One_Price);
            }
            BaoTimePrice = TextUtils.isEmpty(item.getBaoTimePrice()) ? "0" : item.getBaoTimePrice();
            if (Double.parseDouble(BaoTimePrice) == 0) {
                BaoTimePrice = "" + DoubleUtils.mul("10", One_Price);
            }
            BaoDayPrice = TextUtils.isEmpty(item.getBaoDayPrice()) ? "0" : item.getBaoDayPrice();
            if (Double.parseDouble(BaoDayPrice) == 0) {
                BaoDayPrice = "" + DoubleUtils.mul("24", One_Price);
            }
            // Cleared first so a second bind does not leave more than four tiers. The first tier
            // starts selected, matching the hourly pricing that the upcoming setText chooses
            // unless the minimum equals a package length.
            jg_list.clear();
            String[] num = new String[]{One_Price, BaoYePrice, BaoTimePrice, BaoDayPrice};
            String[] type = new String[]{"时租", "5小时", "10小时", "24小时"};
            for (int i = 0; i < 4; i++) {
                Label lb = new Label();
                lb.setName(num[i]);
                lb.setType(type[i]);
                if (i == 0) {
                    lb.setFlag(true);
                } else {
                    lb.setFlag(false);
                }
                jg_list.add(lb);
            }
            adapter = new Gooddetails_01_Adapter(this, jg_list, 1);
            gridview.setAdapter(adapter);
            // Picking a tier only writes the hour count into tv_num; the watcher then selects the
            // tier and prices it. A package shorter than the minimum rental is refused with a
            // toast.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            tv_num.setText("" + isQZ);
                            break;
                        case 1:
                            if (isQZ > 5) {
                                ToastUtils.showShort("起租时间大于5小时");
                                return;
                            }
                            tv_num.setText("5");
                            break;
                        case 2:
                            if (isQZ > 10) {
                                ToastUtils.showShort("起租时间大于10小时");
                                return;
                            }
                            tv_num.setText("10");
                            break;
                        case 3:
                            if (isQZ > 24) {
                                ToastUtils.showShort("起租时间大于24小时");
                                return;
                            }
                            tv_num.setText("24");
                            break;
                    }
                }
            });
        }
        // Provisional total: the tv_num.setText below fires the watcher, and getType recomputes
        // All_money from the same inputs.
        if (!TextUtils.equals(WherePage, "OrderList") && !TextUtils.equals(Userid, UserManager.getUserID())) {
            All_money = DoubleUtils.add("" + DoubleUtils.mul("" + currentCount, One_Price), "" + MarginPrice);
            bill_money_tv.setText(DoubleUtils.Two_Decimal("" + MarginPrice) + "元");
        } else {
            All_money = DoubleUtils.mul("" + currentCount, One_Price);
            bill_money_tv.setText("0.00元");
        }
        setBalance();
        // This setText starts the first pricing pass through getType, so Rent_Money, the order
        // amount and the pay total are set only from here on.
        tv_num.setText("" + isQZ);

        // The voucher row is hidden when renting one's own product or renewing from the order
        // list, matching the checks in getType that skip voucher handling in those cases.
        if (TextUtils.equals(Userid, UserManager.getUserID()) || TextUtils.equals(WherePage, "OrderList")) {
            kims_securities_ll.setVisibility(View.GONE);
        } else {
            getVolume();
        }
    }

    /**
     * For one's own product the total shows 0.00. Otherwise the total is compared with the
     * balance, and a shortfall turns the pay button gray and shows the warning; the button stays
     * enabled because the click handler checks the balance again.
     */
    private void setPayMoney() {
        if (TextUtils.equals(Userid, UserManager.getUserID())) {//判断是否自己的商品进行分段
            pay_money_tv.setText("¥0.00");
        } else {
            pay_money_tv.setText("¥" + DoubleUtils.Two_Decimal("" + All_money));
            Double Balance = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());//我的余额
            if (All_money > Balance) {
                balance_enough_tv.setVisibility(View.VISIBLE);
                go_pay_tv.setBackgroundResource(R.drawable.gray_15);
            } else {
                balance_enough_tv.setVisibility(View.GONE);
                go_pay_tv.setBackgroundResource(R.drawable.blue_15);
            }
        }
    }

    /*按租用方式计算金额*/
    private void getType() {
        // Hourly pricing multiplies count by rate, and a package uses its fixed price. The deposit
        // is added unless the route is the order list. For example, 3 hours at 2.5 with deposit 10
        // gives Rent_Money 7.5 and All_money 17.5.
        if (type == 0) { //时租
            Select(0);
            if (TextUtils.equals(WherePage, "OrderList")) {
                All_money = DoubleUtils.mul("" + currentCount, One_Price);
            } else {
                All_money = DoubleUtils.add("" + DoubleUtils.mul("" + currentCount, One_Price), "" + MarginPrice);
            }
            Rent_Money = "" + DoubleUtils.mul("" + currentCount, One_Price);
        } else {
            // position is 1 to 3 whenever type is 1, because the watcher sets them together; any
            // other value would leave Rent_Money unchanged.
            if (position == 1) { //5小时
                Select(1);
                if (TextUtils.equals(WherePage, "OrderList")) {
                    All_money = Double.parseDouble(BaoYePrice);
                } else {
                    All_money = DoubleUtils.add(BaoYePrice, "" + MarginPrice);
                }
                Rent_Money = BaoYePrice;
            } else if (position == 2) { //10小时
                Select(2);
                if (TextUtils.equals(WherePage, "OrderList")) {
                    All_money = Double.parseDouble(BaoTimePrice);
                } else {
                    All_money = DoubleUtils.add(BaoTimePrice, "" + MarginPrice);
                }
                Rent_Money = BaoTimePrice;
            } else if (position == 3) { //24小时
                Select(3);
                if (TextUtils.equals(WherePage, "OrderList")) {
                    All_money = Double.parseDouble(BaoDayPrice);
                } else {
                    All_money = DoubleUtils.add(BaoDayPrice, "" + MarginPrice);
                }
                Rent_Money = BaoDayPrice;
            }
        }
        order_money_tv.setText(DoubleUtils.Two_Decimal(Rent_Money) + "元");
        // Voucher handling runs after All_money is rebuilt, so a chosen voucher's value is taken
        // off a fresh total each time and never twice.
        if (!TextUtils.equals(WherePage, "OrderList") && !TextUtils.equals(Userid, UserManager.getUserID())) {
            if (TextUtils.equals(VolumeID, "-1")) {//未使用代金券
                getVolume();
            } else {
                getDJQJE();
            }
        }
        setPayMoney();
    }

    /*选中第几项*/
    private void Select(int index) {
        // Clears every flag first so exactly one tier is highlighted; index must be a valid
        // jg_list position.
        for (int i = 0; i < jg_list.size(); i++) {
            jg_list.get(i).setFlag(false);
        }
        jg_list.get(index).setFlag(true);
        adapter.notifyDataSetChanged();

    }

    /*重新计算代金券金额*/
    private void getDJQJE() {
        // Keeps the chosen voucher while the rent meets its minimum. For example, rent 7.5 with
        // Rules 5 and FaceValue 2 lowers a total of 17.5 to 15.5; if the rent drops below the
        // minimum, the voucher is cleared and the available count is shown again.
        if (Double.parseDouble(Rent_Money) >= Double.parseDouble(Rules)) {//满足代金券使用规则
            All_money = DoubleUtils.sub("" + All_money, FaceValue);
            kims_tv.setText("-" + FaceValue);
            kims_tv.setTextColor(ContextCompat.getColor(this, R.color.text_05));
        } else {
            VolumeID = "-1";
            Rules = "0.00";
            FaceValue = "0.00";
            getVolume();
        }
    }

    /*获取可用代金券*/
    private void getVolume() {
        kims_tv.setTextColor(ContextCompat.getColor(this, R.color.text_01));
        // Only updates the label text and color; money changes only through getDJQJE. A voucher
        // counts when the rent meets its Rules and its type matches ProductType or is "0", which
        // is treated as fitting any product.
        if (List != null && List.size() > 0) {
            List<VoucherItemData> clist = new ArrayList<VoucherItemData>();
            for (int i = 0; i < List.size(); i++) {//筛选出满足最低消费金额的代金券
                if (Double.parseDouble(Rent_Money) >= Double.parseDouble(List.get(i).getRules())) {
                    if (TextUtils.equals(ProductType, List.get(i).getUserKimVolumeType()) || TextUtils.equals("0", List.get(i).getUserKimVolumeType())) {
                        clist.add(List.get(i));
                    }
                }
            }
            if (clist != null && clist.size() > 0) {
                kims_tv.setText(clist.size() + "张可用");
            } else {
                kims_tv.setText("没有可使用的代金券");
            }
        } else {
            kims_tv.setText("没有可使用的代金券");
        }
    }

    /*处理json其他属性*/
    private void getJson(GameInfoData item) {
        // Parses the item's JSON array of attributes into its Json list; the attribute named
        // "适用系统" also sets isxt. Runs before bindView on the order-list route so that bindView
        // sees that value.
        if (!TextUtils.isEmpty(item.getJson())) {
            JSONArray jsonarr;
            try {
                jsonarr = new JSONArray(item.getJson());
                Gson gson = new Gson();
                GameInfoData.Json jsondata;
                int size = jsonarr.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        jsondata = gson.fromJson(jsonarr.getString(i), GameInfoData.Json.class);
                        if (TextUtils.equals("适用系统", jsondata.getAttributeName())) {
                            isxt = jsondata.getValue();
                        }
                        item.getJsonList().add(jsondata);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled voucher pick or recharge, leaves the
        // current state untouched.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 1://代金券
                    // Request 1 returns the picked voucher; getType then prices it through
                    // getDJQJE, or clears it if the rent is below its minimum.
                    VoucherItemData item = (VoucherItemData) data.getSerializableExtra("list");
                    VolumeID = TextUtils.isEmpty(item.getUserKimVolumeID()) ? "-1" : item.getUserKimVolumeID();
                    FaceValue = TextUtils.isEmpty(item.getFaceValue()) ? "0.0" : item.getFaceValue();
                    Rules = TextUtils.isEmpty(item.getRules()) ? "0.0" : item.getRules();
                    getType();
                    break;
                case 11:
                    setDialog();
                    break;
            }
        }
    }

    /**
     * Runs after returning from recharge; when the balance now covers the total, it opens the same
     * confirm dialog as the pay button, and otherwise does nothing.
     */
    private void setDialog() {
        Double Balance = Double.valueOf(Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()));//我的余额
        if (Balance >= All_money) {
            PayStates(false);
            new GoPayDialog(this).show(GameName, QuFu, isxt, "" + currentCount, new GoPayDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int Type) {
                    if (Type == 1) {
                        GoPay();
                    } else {
                        PayStates(true);
                    }
                }
            });
        }
    }

    /**
     * One handler for the recharge link, both count steppers, the voucher row and the pay button,
     * bound by xUtils annotation.
     */
    @Event(value = {R.id.recharge_tv, R.id.tv_add, R.id.tv_reduce, R.id.kims_securities_ll, R.id.go_pay_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.go_pay_tv: //确认支付购买
                // Status checks apply only to a fresh rental; a renewal from the order list skips
                // them.
                if (!TextUtils.equals(WherePage, "OrderList")) {//不等于全部订单
                    if (TextUtils.equals(states, "0")) {
                        ToastUtils.showShort("不好意思,商品刚刚下架了");
                        return;
                    }
                    if (TextUtils.equals(states, "1")) {
                        ToastUtils.showShort("商品审核中");
                        return;
                    }
                    if (TextUtils.equals(states, "3")) {
                        ToastUtils.showShort("商品发布失败");
                        return;
                    }
                    if (TextUtils.equals(states, "4")) {
                        ToastUtils.showShort("手速太慢,商品刚刚出售了");
                        return;
                    }
                    if (TextUtils.equals(states, "5")) {
                        ToastUtils.showShort("手速太慢,商品刚刚出租了");
                        return;
                    }
                    if (TextUtils.equals(states, "6")) {
                        ToastUtils.showShort("不好意思,商品刚刚删除了");
                        return;
                    }
                }
                // Balance is checked again here because setPayMoney only grays the button and does
                // not disable it.
                Double Balance = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());//我的余额
                if (All_money > Balance) {
                    ToastUtils.showShort("余额不足");
                    return;
                }
                // The button is disabled before the dialog; cancelling re-enables it, and
                // confirming keeps it disabled until a handler message 1 restores it.
                PayStates(false);
                new GoPayDialog(this).show(GameName, QuFu, isxt, "" + currentCount, new GoPayDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int Type) {
                        if (Type == 1) {
                            GoPay();
                        } else {
                            PayStates(true);
                        }
                    }
                });
                break;
            case R.id.kims_securities_ll: //代金券
                // The voucher picker gets the current rent, product type and chosen voucher, and
                // returns its result as request 1 in onActivityResult.
                intent = new Intent(this, VoucherSelectActivity.class);
                intent.putExtra("Price", Double.parseDouble(Rent_Money));
                intent.putExtra("ProductType", ProductType);
                intent.putExtra("VolumeID", VolumeID);
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            case R.id.recharge_tv: //去充值
                intent = new Intent(this, ChargeWayActivity.class);
                BackUtils.startActivityForResult(this, intent, 11);
                break;
            case R.id.tv_add: //增加出租时间
                // No upper bound; the setText reruns pricing through the watcher.
                currentCount++;
                tv_num.setText("" + currentCount);
                break;
            case R.id.tv_reduce: //减少出租时间
                // Stops at the minimum with a toast, so the count never goes below isQZ through
                // this button.
                if (currentCount == isQZ) {
                    ToastUtils.showShort("起租时间为" + isQZ + "小时");
                    return;
                }
                currentCount--;
                tv_num.setText("" + currentCount);
                break;
        }

    }

    /*支付按钮状态*/
    private void PayStates(Boolean Flag) {
        // Flag true enables the pay button and turns it blue; false disables it and turns it gray.
        if (Flag) {
            go_pay_tv.setEnabled(true);
            go_pay_tv.setBackgroundResource(R.drawable.blue_15);
        } else {
            go_pay_tv.setEnabled(false);
            go_pay_tv.setBackgroundResource(R.drawable.gray_15);
        }
    }

    /**
     * Four paths: renewal of one's own product calls getRent, renewal of another's goes through
     * getGoPay(2), and a new order calls getPayCompleteNew("") for one's own product or goes
     * through getGoPay(1) for another's. Own-product paths never ask for the password.
     */
    private void GoPay() {
        if (TextUtils.equals(WherePage, "OrderList")) {
            if (TextUtils.equals(Userid, UserManager.getUserID())) { //调用续租接口
                if (!NetWorkUtils.isConnectInternet()) {
                    PayStates(true);
                    ToastUtils.showShort("网络未链接,请检查网络设置");
                    return;
                }
                CustomLoadingDailog.show(this);
                getRent();
            } else { //调用续租另一个接口
                getGoPay(2);
            }
        } else {
            if (TextUtils.equals(Userid, UserManager.getUserID())) { //创建订单
                if (!NetWorkUtils.isConnectInternet()) {
                    PayStates(true);
                    ToastUtils.showShort("网络未链接,请检查网络设置");
                    return;
                }
                CustomLoadingDailog.show(this);
                getPayCompleteNew("");
            } else { //创建订单
                getGoPay(1);
            }
        }
    }

    /**
     * Without a stored pay password the request goes out at once with an empty password. With one,
     * the popup collects it first; type 1 creates an order and type 2 renews.
     */
    private void getGoPay(int type) {
        String PayPassWord = MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord();//支付密码
        if (TextUtils.isEmpty(PayPassWord)) { //没有支付密码
            if (!NetWorkUtils.isConnectInternet()) {
                PayStates(true);
                ToastUtils.showShort("网络未链接,请检查网络设置");
                return;
            }
            CustomLoadingDailog.show(this);
            if (type == 1) {
                getPayCompleteNew("");
            } else {
                getRent_Other();
            }
        } else {
            if (popupWindow == null) {
                ShowPop(type);
            }
        }
    }

    /*支付密码弹窗*/
    @SuppressLint("WrongConstant")
    private void ShowPop(final int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.withdrawalpopupwindow, null);
        popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it, which runs the dismiss listener and re-enables the pay button.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        fillBlankView = (PayPwdEditText) contentView.findViewById(R.id.fill_blank_view1);
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1.0f, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {//密码输入完成
                // With no network the popup stays open and pwdSubmitted stays false, so the user
                // can retry.
                if (!NetWorkUtils.isConnectInternet()) {
                    PayStates(true);
                    ToastUtils.showShort("网络未链接,请检查网络设置");
                    return;
                }
                // Marked before dismiss so the dismiss listener does not re-enable the button or
                // close the loading dialog while the request is in flight.
                pwdSubmitted = true;
                popupWindow.dismiss();
                CustomLoadingDailog.show(SelGameActivity.this);
                // Type 1 sends the trimmed entry to order creation as it is; type 2 encodes it
                // with AES and Constant.gg_key and checks it with JudgeUserInfo before renewing.
                if (type == 1) {
                    getPayCompleteNew(str.toString().trim());
                } else {
                    String psd = AES.encode(str.toString().trim(), Constant.gg_key);
                    JudgeUserInfo(psd);
                }
            }
        });

        contentView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() { //关闭按钮
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() { //忘记密码
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(SelGameActivity.this, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(SelGameActivity.this, intent);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置关闭监听器
            @Override
            public void onDismiss() {
                // Every dismissal, including cancel, hides the keyboard and clears the reference
                // so the popup can open again. Unless the password was just submitted, message 1
                // re-enables the pay button and closes any loading dialog.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                SoftKeyBoard.HideInputMethod(fillBlankView.getEditText());
                popupWindow = null;
                if (!pwdSubmitted) {
                    handler.sendEmptyMessage(1);
                }
                pwdSubmitted = false;
            }
        });
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The keyboard is requested 300 ms after showing, through message 7, so that the popup is
        // on screen when its field takes input.
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(msg, 300);
    }

    /*头部标题处理*/
    private void initTitle() {
        // Title bar back arrow uses the same BackUtils.onBack as the hardware back key.
        TitleUtil t = new TitleUtil(this);
        t.tv_title.setText("订单支付");
        t.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelGameActivity.this);
            }
        });
    }

    /**
     * Back goes only through BackUtils.onBack; super.onBackPressed is not called here.
     */
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Network callbacks send numbered messages here, and every view change, dialog and navigation
     * after a request goes through these cases.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                // Message 10 follows a correct password for a renewal: it closes the popup if it
                // is still open and sends the renewal.
                case 10://关闭支付密码窗口
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    getRent_Other(); //调用续租接口
                    break;
                case 11: //清除输入框
                    if (fillBlankView != null) {
                        fillBlankView.clearText();
                    }
                    break;
                case 12://续租成功，跳转订单详情
                    Go_OrderDetails();
                    break;
                // Message 1 closes the loading dialog and re-enables paying; callbacks send it on
                // failure and before reading each reply.
                case 1: //恢复支付按钮
                    CustomLoadingDailog.dismiss();
                    PayStates(true);
                    break;
                case 2: //关闭加载框
                    CustomLoadingDailog.dismiss();
                    break;
                // Message 3 carries the fetched product; getJson must run before bindView so the
                // system label from the attributes is in place.
                case 3://初始化页面
                    GameInfoData game_item = (GameInfoData) msg.obj;
                    getJson(game_item);
                    bindView(game_item);
                    break;
                case 4://跳转到订单详情
                    Go_OrderDetails();
                    break;
                case 5: //跳转下单失败页
                    String str_data5 = (String) msg.obj;
                    intent = new Intent(SelGameActivity.this, OrderFailActivity.class);
                    intent.putExtra("Text", str_data5);
                    BackUtils.startActivity(SelGameActivity.this, intent);
                    break;
                // Vouchers are appended, not replaced. The count is refreshed only once a rent
                // exists, because getVolume parses Rent_Money.
                case 6: //初始化可用优惠卷数量
                    List<VoucherItemData> data = (List<VoucherItemData>) msg.obj;
                    List.addAll(data);
                    if (!TextUtils.isEmpty(Rent_Money)) {
                        getVolume();
                    }
                    break;
                // msg.obj is whatever fillBlankView.getFocusables() returned in ShowPop, and it is
                // cast to EditText here.
                case 7: //显示密码输入框
                    SoftKeyBoard.ShowInputMethod((EditText) msg.obj);
                    break;
                // Message 88 opens the success page with the server's order number, the product
                // and the amounts used for payment; for one's own product the total sent is
                // "0.00".
                case 88: //下单成功
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Sel data99 = (Sel) msg.obj;
                    String order = data99.getOrderInfo();
                    intent = new Intent(SelGameActivity.this, CreateSucceedActivity.class);
                    intent.putExtra("OrderformID", order);
                    intent.putExtra("Item", Item);
                    intent.putExtra("XT", isxt);
                    intent.putExtra("Count", "" + currentCount);
                    intent.putExtra("Rent_Money", Rent_Money);
                    intent.putExtra("ProductName", ProductName);
                    // A renewal charges no deposit, so the success page shows 0.00 for it.
                    if (TextUtils.equals(WherePage, "OrderList")) {
                        intent.putExtra("MarginPrice", "0.00");
                    } else {
                        intent.putExtra("MarginPrice", "" + String.valueOf(MarginPrice));
                    }
                    if (TextUtils.equals(Userid, UserManager.getUserID())) {
                        intent.putExtra("All_money", "0.00");
                    } else {
                        intent.putExtra("All_money", "" + String.valueOf(All_money));
                    }
                    // Voucher details go only when one was used, and the gift amount only when the
                    // server reports more than zero.
                    if (!TextUtils.equals(VolumeID, "-1")) {
                        intent.putExtra("DJQ", 1);//用过代金券
                        intent.putExtra("Coupon_FaceValue", FaceValue);
                    }
                    String OrderGifts = data99.getOrderGifts();
                    if (!TextUtils.isEmpty(OrderGifts) && Double.parseDouble(OrderGifts) > 0) {
                        intent.putExtra("OrderGifts", Double.parseDouble(OrderGifts));//赠送金额
                    }
                    intent.putExtra("Hb_Type", 1);
                    intent.putExtra("Sent", data99.getPayOrderHongbao().getSent());//物品-赠送
                    intent.putExtra("Money", data99.getPayOrderHongbao().getMoney());//物品-金额
                    intent.putExtra("Type", data99.getPayOrderHongbao().getType());//物品-类型
                    BackUtils.startActivity(SelGameActivity.this, intent);
                    break;
            }
        }
    };

    /**
     * 跳转订单详情
     */
    private void Go_OrderDetails() {
        // Renewal success screen: it reuses the existing Orderid and the current amounts, with the
        // same rules for deposit and own-product total as message 88 but with no voucher or gift
        // extras.
        intent = new Intent(this, CreateSucceedActivity.class);
        intent.putExtra("OrderformID", Orderid);
        intent.putExtra("Item", Item);
        intent.putExtra("XT", isxt);
        intent.putExtra("Count", "" + currentCount);
        intent.putExtra("Rent_Money", Rent_Money);
        intent.putExtra("ProductName", ProductName);

        if (TextUtils.equals(WherePage, "OrderList")) {
            intent.putExtra("MarginPrice", "0.00");
        } else {
            intent.putExtra("MarginPrice", "" + MarginPrice);
        }
        if (TextUtils.equals(Userid, UserManager.getUserID())) {
            intent.putExtra("All_money", "0.00");
        } else {
            intent.putExtra("All_money", "" + All_money);
        }
        BackUtils.startActivity(SelGameActivity.this, intent);
    }


    /*获取商品详情*/
    private void getGoodInfo() {
        // Fetches the product for the order-list route; on success it replaces isQZ with the
        // server's minimum, or 0 when that is empty, then binds through message 3.
        BaseApi.getProductInfo(GoodId, "", UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonr) {
                // The loading dialog opened in initUI is closed first, whether or not the reply is
                // usable.
                handler.sendEmptyMessage(2);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                if (!baseResponse.isCode()) { //false,返回错误提示
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                GameInfo info = GameInfo.getclazz1(baseResponse.getContent());
                if (info != null) {
                    if (info.resultpinfo != null) {
                        isQZ = TextUtils.isEmpty(info.QzTime) ? 0 : Integer.parseInt(info.QzTime);
                        handler.obtainMessage(3, info.resultpinfo).sendToTarget();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 发送获取可用代金券
     */
    private void getAllKimVolume() {
        // Loads the user's vouchers for the details route; an empty or failed list leaves List
        // empty, so the row reads that none are usable.
        BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "1", "1", "100", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonr) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                if (!baseResponse.isCode()) { //false,返回错误提示
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<VoucherItemData> listdata = VoucherItemData.getclazz2(baseResponse.getContent());
                if (listdata != null && listdata.size() > 0) {
                    handler.obtainMessage(6, listdata).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*获取签名*/
    private String getMySign() {
        // Puts the same values that getRent sends next to it into a map and passes them to
        // MapUtils.getmap; if a request field changes, this map must change with it or the two
        // will no longer match.
        Map<String, String> params = new HashMap<String, String>();
        params.put("shouldrmb", "" + All_money);//订单金额
        params.put("realrmb", "" + All_money);//实际支付金额
        params.put("productcount", "" + currentCount);//租期
        params.put("userid", UserManager.getUserID());//用户ID
        params.put("payinfo", Orderid);//订单ID
        params.put("sys", "Android");
        return MapUtils.getmap(params);
    }

    /**
     * 续租接口（自己的商品）
     */
    private void getRent() {
        // Renewal of one's own product: success goes to order details through message 4, and a
        // refusal or error goes to the failure page with the server message or empty text.
        BaseApi.getRenewProductGself("" + All_money, "" + All_money, "" + currentCount, UserManager.getUserID(), Orderid, "Android", getMySign(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonr) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                if (!baseResponse.isCode()) { //false,返回错误提示
                    handler.obtainMessage(5, baseResponse.getMessage()).sendToTarget();//下单失败页
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                ToastUtils.showShort("续租成功");
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.obtainMessage(5, "").sendToTarget();
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*签名*/
    private String getMySigns(String psd) {
        // Signing map for order creation; it carries the user id, while the request itself carries
        // the token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", GoodId);//商品ID
        // The password enters the map only when one was typed, which matches the empty string sent
        // on the no-password paths.
        if (!TextUtils.isEmpty(psd)) {
            params.put("passed", psd);//支付密码
        }
        params.put("userid", UserManager.getUserID());//用户ID
        params.put("count", "" + currentCount);//数量
        params.put("discounttype", "" + DiscountType);//时租，5小时租等
        params.put("userkimvolumeid", VolumeID);//代金券
        params.put("appsources", MyApplication.getInstance().Channel);//渠道来源
        params.put("appversions", new VersionUtils(this).getVersionName(2));//版本号
        params.put("sys", "Android");//系统（ios，android，其他）
        return MapUtils.getmap(params);
    }

    /**
     * 创建订单接口
     */
    private void getPayCompleteNew(String psd) {
        // Order creation: success passes the parsed reply to message 88.
        BaseApi.CreateOrder_Token(GoodId, psd, UserManager.getToken(),
                "" + currentCount, "" + DiscountType, VolumeID, MyApplication.getInstance().Channel, new VersionUtils(this).getVersionName(2), "Android",
                getMySigns(psd), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonr) {
                        handler.sendEmptyMessage(1);
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                        if (!baseResponse.isCode()) { //false,返回错误提示
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                            // A reply with exactly this wrong-password message only clears the
                            // password entry; any other refusal opens the failure page.
                            if (!TextUtils.equals(baseResponse.getMessage(), "下单失败,支付密码错误!")) {
                                handler.obtainMessage(5, baseResponse.getMessage()).sendToTarget();//下单失败页
                            } else {
                                handler.sendEmptyMessage(11);
                            }
                            return;
                        }
                        Sel data = Sel.getclazz1(baseResponse.getContent());
                        if (data != null) {
                            handler.obtainMessage(88, data).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        handler.obtainMessage(5, "").sendToTarget();//下单失败页
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /*签名*/
    private String getMySign_11() {
        // Signing map for renewing another's product: order number, platform and the new count,
        // the same values getRent_Other sends.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderno", Orderid);//订单号
        params.put("sys", "Android");
        params.put("productcount", "" + currentCount);//租期
        return MapUtils.getmap(params);
    }

    /**
     * 续租接口（租别人的商品）
     */
    private void getRent_Other() {
        // Renewal of another's product, sent only after the password check when one is set.
        BaseApi.getRenewProduct(Orderid, "" + currentCount, "Android", getMySign_11(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonr) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                handler.sendEmptyMessage(1);
                if (!baseResponse.isCode()) { //false,返回错误提示
                    handler.obtainMessage(5, baseResponse.getMessage()).sendToTarget();//下单失败页
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                ToastUtils.showShort("续租成功");
                // The reply content holds the new balance; it is stored in the cached user info
                // and broadcast as event 2 before navigating, so this screen and any other
                // subscriber show it.
                String Check = baseResponse.getContent();
                try {
                    JSONObject jobject = new JSONObject(Check);
                    String Balance = jobject.optString("Balance");//用户余额
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(Balance);
                    EventBus.getDefault().post(new MessageEvent(2));
                    handler.sendEmptyMessage(12);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.obtainMessage(5, "").sendToTarget();//下单失败页
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Checks the encoded pay password before a renewal; only a correct password leads on to
     * message 10.
     */
    private void JudgeUserInfo(String psd) {
        BaseApi.getJudgeUserInfo(UserManager.getUserID(), psd, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonr) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(jsonr);
                if (!baseResponse.isCode()) { //false,返回错误提示
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    // The password entry is cleared only for this exact message; other refusals
                    // only restore the pay button.
                    if (TextUtils.equals(baseResponse.getMessage(), "支付密码错误")) {
                        handler.sendEmptyMessage(11);
                    }
                    return;
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only the pay button and loading state are restored, with no toast and
                // no failure page.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Unregisters the subscriber added in onCreate, so balance events stop reaching a destroyed
     * screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
