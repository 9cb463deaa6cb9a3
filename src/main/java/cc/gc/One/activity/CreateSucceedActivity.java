/*
 * Shows the order-success details screen for a rental order: the order summary comes from the
 * launching Intent's extras, and the login details and rental times come from a server lookup by
 * order id. onCreate injects the views, then initUI reads the extras, may open gift or red-packet
 * dialogs, and starts the order request. The request callbacks post messages to a handler, which
 * fills shared fields (Code, HttpUrl, ImgUrl, activePicture) before getView draws the login
 * section, times and banner. The click handler and the share flow later read those same fields, so
 * they only carry values after the response has arrived.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.GoodsInfo;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.OrderItemData;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.ViewUtils.ValidDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.TextsUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Both the title-bar back icon and the system back button leave through getBack, so this screen
 * always returns to MainActivity instead of to the order form.
 */
public class CreateSucceedActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.os_img)
    private ImageView os_img;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.imgview)
    private ImageView imgview;
    @ViewInject(R.id.money_tv)
    private TextView money_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.all_layout)
    private ElasticScrollView all_layout;
    @ViewInject(R.id.login_type_tv)
    private TextView login_type_tv;
    // 上号器layout
    @ViewInject(R.id.code_layout)
    private LinearLayout code_layout;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    // 账号密码layout
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.pass_tv)
    private TextView pass_tv;
    // 时间layout
    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;
    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;
    @ViewInject(R.id.order_money_tv)
    private TextView order_money_tv;
    @ViewInject(R.id.bill_money_tv)
    private TextView bill_money_tv;
    //红包绵及抵扣券
    @ViewInject(R.id.kims_securities_ll)
    private LinearLayout kims_securities_ll;
    @ViewInject(R.id.kims_tv)
    private TextView kims_tv;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;

    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;

    @ViewInject(R.id.thb_layout)
    private FrameLayout thb_layout;
    @ViewInject(R.id.thb_img)
    private ImageView thb_img;

    /**
     * Reused by the click handler for each navigation; it is reassigned before every use.
     */
    private Intent intent;
    /**
     * Set from the server product info; "1" selects the launcher-code layout, and "2" makes the
     * check button show a login prompt instead of a web page.
     */
    private String GameType;
    /**
     * Launcher login code from the order response; the handler stores "" instead of null, so the
     * copy button works once data has loaded.
     */
    private String Code;
    private String Account;// 账号
    private String Password;
    private String ProductID;

    /**
     * HttpUrl and ImgUrl come from the order response; the banner is shown only when both are
     * non-empty.
     */
    private String HttpUrl;
    private String ImgUrl;
    /**
     * When non-empty after the response, getView opens a picture dialog with it.
     */
    private String activePicture;
    private String isxt = "";//所属系统
    /**
     * SharUrl and Description are filled by the gift dialog's share branch just before Share reads
     * them.
     */
    private String SharUrl;
    private String Description;

    private String OrderformID = "";
    private String Rent_Money = "";
    private String MarginPrice = "";
    private String All_money = "";
    private String ProductName;
    private String Coupon_FaceValue = "";
    private String Count = "";//购买时间
    /**
     * Gift amount from the extras, defaulting to 0.00; only a positive value opens the order-gift
     * dialog.
     */
    private Double OrderGifts;

    /**
     * Coupon flag from the extras; only 1 means a coupon applied and Coupon_FaceValue was read.
     */
    private int DJQ = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createsucceed);
        // The xUtils injection must run before initTitle and initUI, because it fills every
        // @ViewInject field and binds the @Event click method; before it, the views are null.
        x.view().inject(CreateSucceedActivity.this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(CreateSucceedActivity.this, R.color.blue));
        initTitle();
        initUI();

    }

    private void initUI() {
        // All order summary values arrive as extras from the launching screen; only the login
        // details and times are fetched from the server.
        GameInfoData item = (GameInfoData) getIntent().getSerializableExtra("Item");
        isxt = getIntent().getStringExtra("XT");
        OrderformID = getIntent().getStringExtra("OrderformID");
        Rent_Money = getIntent().getStringExtra("Rent_Money");
        MarginPrice = getIntent().getStringExtra("MarginPrice");
        All_money = getIntent().getStringExtra("All_money");
        Count = getIntent().getStringExtra("Count");
        ProductName = getIntent().getStringExtra("ProductName");
        OrderGifts = getIntent().getDoubleExtra("OrderGifts", 0.00);
        // The gift dialog is raised before the network check, so it still appears when the device
        // is offline.
        if (OrderGifts > 0.00) {
            dialog("" + OrderGifts);
        }
        int Hb_Type = getIntent().getIntExtra("Hb_Type", 0);
        DJQ = getIntent().getIntExtra("DJQ", 0);
        if (DJQ == 1) {
            Coupon_FaceValue = getIntent().getStringExtra("Coupon_FaceValue");
        }
        // The red-packet dialog needs both Hb_Type 1 and Sent true; Money and Type are passed
        // through unchanged.
        if (Hb_Type == 1) {
            Boolean Sent = getIntent().getBooleanExtra("Sent", false);
            String Money = getIntent().getStringExtra("Money");
            String Type = getIntent().getStringExtra("Type");
            if (Sent) {
                new ValidDialog(CreateSucceedActivity.this).createview6(Money, Type);
            }
        }
        // With no network, the method returns here, so neither the request nor bindView runs and
        // the summary stays empty.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        // The loading dialog is dismissed by handler message 1, which both request callbacks send.
        CustomLoadingDailog.show(this);
        getData();


        // bindView runs right after the request starts and does not wait for it; it uses only the
        // extras and the item, not server data.
        bindView(item);

    }

    // 下单有礼弹窗：返回首页或分享活动页
    private void dialog(final String money) {
        new ValidDialog(CreateSucceedActivity.this).createvie18(money, new ValidDialog.OnClick() {
            @Override
            public void onclik(int Type) {
                // In the dialog callback, Type 1 returns to MainActivity the same way getBack
                // does, and also posts MessageEvent(1) on the default EventBus; any other value
                // shares the gift page.
                if (Type == 1) {
                    Intent intent = new Intent(CreateSucceedActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Type", 1);
                    BackUtils.startActivity(CreateSucceedActivity.this, intent);
                    EventBus.getDefault().post(new MessageEvent(1));
                } else {
                    String testurl = "https://test.rentalapp.example/Activity/OrderGifts/ShareWap?id=" + OrderformID;
                    String produrl = "https://www.rentalapp.example/Activity/OrderGifts/ShareWap?id=" + OrderformID;
                    // A true Constant.isflag picks produrl and false picks testurl; both append
                    // the order id as the id query parameter.
                    SharUrl = Constant.isflag ? produrl : testurl;
                    Description = AppTypeUtils.setAppName() + "，光棍节有好礼，新人租号租号享特惠！";
                    Share();
                }
            }
        });
    }

    /**
     * Shows the second gift dialog; choosing option 1 copies the given amount to the clipboard.
     */
    private void dialog02(final String money) {
        new ValidDialog(CreateSucceedActivity.this).createvie19(money, new ValidDialog.OnClick() {
            @Override
            public void onclik(int Type) {
                if (Type == 1) {
                    CopyAndPaste.Copy(money, CreateSucceedActivity.this);
                }
            }
        });
    }

    /**
     * A null item leaves the whole summary area untouched.
     */
    private void bindView(GameInfoData item) {
        if (item != null) {
            ImageLoaderUtils.getInstance(this).loadImage(item.getProductimage(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), imgview);
            if (!TextUtils.isEmpty(item.getDescription())) {
                title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
            } else {
                title_tv.setText("");
            }
            // Both branches apply the same rule: the dsbxx row is visible only when ReachTime
            // equals "允许".
            if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {

                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    dsbxx_layout.setVisibility(View.VISIBLE);
                } else {
                    dsbxx_layout.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                    dsbxx_layout.setVisibility(View.VISIBLE);
                } else {
                    dsbxx_layout.setVisibility(View.GONE);
                }
            }

            // An empty price shows "0元"; otherwise the server price string is shown as given.
            money_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0元" : item.getPrice());
            time_tv.setText(Count);
            // The system label must match one of the three strings exactly; null or any other
            // value shows the generic icon.
            if (TextUtils.equals(isxt, "PC")) {
                os_img.setImageResource(R.mipmap.log_pc);
            } else if (TextUtils.equals(isxt, "安卓")) {
                os_img.setImageResource(R.mipmap.log_android);
            } else if (TextUtils.equals(isxt, "苹果")) {
                os_img.setImageResource(R.mipmap.log_ios);
            } else {
                os_img.setImageResource(R.mipmap.log_ty);// 通用
            }

            name_tv.setText(TextUtils.isEmpty(ProductName) ? "" : ProductName);

            order_money_tv.setText(Rent_Money);
            bill_money_tv.setText(MarginPrice);
            // Without a coupon, the amount shows ¥0.00 and the row keeps its layout visibility;
            // with DJQ 1 the row is forced visible.
            if (DJQ != 1) {
                kims_tv.setText("¥0.00");
            } else {
                kims_securities_ll.setVisibility(View.VISIBLE);
                kims_tv.setText("¥" + Coupon_FaceValue);
            }

            pay_money_tv.setText("¥" + All_money);
        }

    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("订单详情");
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    private void getBack() {
        Intent intent = new Intent(CreateSucceedActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, and the Type extra 1
        // is passed to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Type", 1);
        BackUtils.startActivity(CreateSucceedActivity.this, intent);
    }

    /**
     * xUtils binds these view ids to this method when x.view().inject runs in onCreate.
     */
    @Event(value = {R.id.copy_tv, R.id.account_copy_tv, R.id.pass_copy_tv, R.id.renewal_tv, R.id.ckeck_tv, R.id.customer_tv, R.id.delete_img, R.id.thb_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:
                // 复制上号代码
                CopyAndPaste.Copy(Code.toString().trim(), this);
                break;
            case R.id.account_copy_tv:
                // 复制账号
                CopyAndPaste.Copy(Account.toString().trim(), this);
                break;
            case R.id.pass_copy_tv:
                // 复制密码
                CopyAndPaste.Copy(TextUtils.isEmpty(Password) ? "" : Password.trim(), this);
                break;
            case R.id.renewal_tv:
                intent = new Intent(CreateSucceedActivity.this, SelGameActivity.class);
                intent.putExtra("WherePage", "OrderList");
                // Renewal reopens game selection for the same product and order, tagged as coming
                // from the order list.
                intent.putExtra("GoodId", ProductID);
                intent.putExtra("OrderId", OrderformID);
                BackUtils.startActivity(CreateSucceedActivity.this, intent);
                break;
            case R.id.ckeck_tv:
                if (TextUtils.equals(GameType, "2")) {
                    LoginPrompt.getDialog3(this, "请输入此页的账号密码进行游戏登录", "确定");
                } else {
                    intent = new Intent(CreateSucceedActivity.this, WebActivity.class);
                    intent.putExtra("Url", "http://index.rentalapp.example/zt/step");
                    BackUtils.startActivity(CreateSucceedActivity.this, intent);
                }
                break;
            case R.id.customer_tv:
                XiaoNeng.Unicorn(CreateSucceedActivity.this, Constant.U_Settid);
                break;
            case R.id.delete_img:
                thb_layout.setVisibility(View.GONE);
                break;
            case R.id.thb_img:
                intent = new Intent(CreateSucceedActivity.this, WebActivity.class);
                intent.putExtra("Url", HttpUrl);
                BackUtils.startActivity(CreateSucceedActivity.this, intent);
                break;
        }
    }


    /**
     * Called from handler message 2 after Code, HttpUrl, ImgUrl and activePicture are set, because
     * the login section, banner and picture dialog read those fields.
     */
    private void getView(OrderItemData data) {
        if (data != null) {
            all_layout.setVisibility(View.VISIBLE);
            GameType = data.itemproductInfo.getGameType();//2 为账号登录
            ProductID = data.itemproductInfo.getProductID();
            Account = data.itemproductInfo.getAccountNumber();// 账号
            if (!TextUtils.isEmpty(data.itemproductInfo.getPassed())) {
                // The stored password is decrypted with AES using Constant.gg_key; when Passed is
                // empty, Password keeps its earlier value.
                Password = AES.decrypt(data.itemproductInfo.getPassed().toString().trim(), Constant.gg_key);
            }
            if (TextUtils.equals(GameType, "1")) { // 1上号器登录,2非上号器登录
                login_type_tv.setText("上号器登录");
                account_layout.setVisibility(View.GONE);
                code_layout.setVisibility(View.VISIBLE);
                code_tv.setText(TextUtils.isEmpty(Code) ? "" : Code);
            } else {
                // 账号密码登录
                login_type_tv.setText("账号密码登录");
                account_layout.setVisibility(View.VISIBLE);
                code_layout.setVisibility(View.GONE);
                account_tv.setText(TextUtils.isEmpty(Account) ? "" : Account);
                pass_tv.setText(Password);
            }


            if (!TextUtils.isEmpty(data.getCreateDate())) {
                // Every "T" becomes a space and everything from the first "." on is dropped,
                // turning a value shaped like yyyy-MM-ddTHH:mm:ss.fff into the yyyy-MM-dd HH:mm:ss
                // form that getTime parses.
                String CreateDate = data.getCreateDate().replaceAll("T", " ").split("\\.")[0];
                start_time_tv.setText(CreateDate);
                // 计算结束时间
                getTime(CreateDate, data.getBuyAmount());
            } else {
                start_time_tv.setText("");
                end_time_tv.setText("");
            }

            // The banner needs both an image and a target URL; tapping it opens HttpUrl, and
            // delete_img hides it.
            if (!TextUtils.isEmpty(ImgUrl) && !TextUtils.isEmpty(HttpUrl)) {
                thb_layout.setVisibility(View.VISIBLE);
                Glide.with(this).load(ImgUrl).into(thb_img);
            }
            if (!TextUtils.isEmpty(activePicture)) {
                new ValidDialog(CreateSucceedActivity.this).createvie11(activePicture);
            }

        }
    }

    /**
     * Writes the end time as creation time plus BuyAmount hours plus five minutes, in the same
     * pattern as the start time.
     */
    private void getTime(String createDate, String BuyAmount) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // BuyAmount is taken as whole hours; a null or non-numeric value leaves the end time
        // unset. The product is computed in long, so long rentals do not overflow.
        try {
            Long Hour = Long.parseLong(BuyAmount) * 60 * 60 * 1000;
            Long Min = (long) 5 * 60 * 1000;
            Long f = Hour + Min;
            // 创建时间加上租用时长和5分钟
            long endTime = dateFormat.parse(createDate).getTime();
            // Example: BuyAmount "3" gives 3×3,600,000 = 10,800,000 ms plus 300,000 ms, so the
            // shown end time is 3 h 5 min after the start time.
            long endTimes = endTime + f;

            String Times = dateFormat.format(new Date(endTimes));
            end_time_tv.setText(Times);

        } catch (ParseException e) {
            // A start time in an unexpected format also leaves the end time blank, since the
            // exception is only logged.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the order by OrderformID with a fixed "0" argument and hands every result to the
     * handler, so all view updates happen in handleMessage.
     */
    private void getData() {
        BaseApi.getOrderInfo(OrderformID, "0", new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is sent first on every outcome, so the loading dialog closes even when
                // the response reports failure.
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    // Failed responses show the server message, or a default retry text when the
                    // message is empty.
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                GoodsInfo info = GoodsInfo.getclazz1(response.getContent());
                // A response with no parsed info or no orderInfo is dropped without any message to
                // the user.
                if (info != null && info.orderInfo != null) {
                    handler.obtainMessage(2, info).sendToTarget();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Message 1 closes the loading dialog; message 2 carries the GoodsInfo built in onSuccess.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    GoodsInfo h = (GoodsInfo) msg.obj;
                    // ProductInfo arrives as a JSON string inside orderInfo; Gson parses it into
                    // itemproductInfo, which getView reads for the game type, account and
                    // password.
                    if (!TextUtils.isEmpty(h.orderInfo.getProductInfo())) {
                        Gson gson = new Gson();
                        OrderItemData.ProductInfo productInfo = gson.fromJson(h.orderInfo.getProductInfo(), OrderItemData.ProductInfo.class);
                        h.orderInfo.itemproductInfo = productInfo;
                    }
                    // These fields are set before getView runs, because getView and later clicks
                    // read them.
                    Code = TextUtils.isEmpty(h.getCode()) ? "" : h.getCode();
                    HttpUrl = h.getHttpUrl();
                    ImgUrl = h.getImgUrl();
                    activePicture = h.getActivePicture();
                    getView(h.orderInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports the share outcome with a toast; the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Builds a web share card from SharUrl and Description, which must already be set by the gift
     * dialog, and hands it to AppTypeUtils for the WeChat/QQ share.
     */
    private void Share() {
        UMWeb web = new UMWeb(SharUrl);
        web.setTitle(AppTypeUtils.setAppName() + "游戏平台");//标题
        web.setThumb(new UMImage(CreateSucceedActivity.this, "http://productimg.accountshare.example/huodong/OrderGifts/wap/sharelogo.jpg"));

        web.setDescription(Description);
        AppTypeUtils.setWX_QQ_Share(CreateSucceedActivity.this, umShareListener, web);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share results reach umShareListener.
        UMShareAPI.get(CreateSucceedActivity.this).onActivityResult(requestCode, resultCode, data);
    }


}
