/*
 * Renews a rental order for one product. On open it fetches the product named by the GoodId extra,
 * fills the screen and recomputes the total each time the quantity changes. Paying checks the
 * cached balance, then branches on whether the order's Userid is the current user: self-renew
 * endpoint, or the renew endpoint sent directly or after password verification, with an optional
 * real-name step. Success updates the balance, posts MessageEvent 2 and opens
 * CreateSucceedActivity; failures open OrderFailActivity. Fields like money, currentCount and
 * Orderid are state shared by every step, so the product must load before paying.
 */
package cc.rs.gc.Three.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.One.activity.ChargeWayActivity;
import cc.rs.gc.One.activity.CreateSucceedActivity;
import cc.rs.gc.One.activity.OrderFailActivity;
import cc.rs.gc.One.response.GameInfo;
import cc.rs.gc.One.response.GameInfoData;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.GoPayDialog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.PayDialog;
import cc.rs.gc.ViewUtils.RealNameDialog;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.TextsUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 订单 - 续租
 * */
public class AgainOrderActivity extends NT_BaseActivity {
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    @ViewInject(R.id.order_money_tv)
    private TextView order_money_tv;
    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    @ViewInject(R.id.tv_num)
    private EditText tv_num;
    /**
     * Quantity, kept at 1 or more by the reduce button and the text watcher; every change to
     * tv_num re-enters the watcher, which updates this and the price.
     */
    private int currentCount = 1;
    /**
     * Product loaded by setView; forwarded whole to CreateSucceedActivity on success.
     */
    private GameInfoData Items;
    /**
     * Total for currentCount units, recomputed in setPrice; read by both balance checks, the
     * self-renew map and its signature, and the success screen.
     */
    private Double money = 0.00;
    //续租一款商品，获取这个商品信息GoodId
    private String GoodId;
    private String GameName;
    private String QuFu;
    private String price;
    private String ProductName;
    /**
     * Platform label shown in the confirm dialog and forwarded as the XT extra.
     */
    private String isxt;
    private String Orderid;
    /**
     * Owner of the order being renewed; comparing it with UserManager.getUserID decides the
     * displayed payable total and which renew endpoint is used.
     */
    private String Userid;
    /**
     * Password dialog; setDialogDiss dismisses it and nulls the reference so a later dismiss does
     * nothing.
     */
    private PayDialog payDialog;
    /**
     * Progress dialog shown while the password is verified; closed by diss.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_againorder);
        // Binds the @ViewInject fields and the @Event click handler; must run after setContentView
        // and before initUI touches any view.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));//设置状态栏颜色
        initTitle();
        initUI();
        // Registered so Modify receives balance updates; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only code 2 is handled: the cached balance changed, whether here in LoadData02 or
        // elsewhere, so its text is redrawn. Other codes are ignored.
        int code = event.getWhat();
        switch (code) {
            case 2://修改余额
                setBalance();
                break;
        }
    }

    /**
     * Kept so LoadData05 can mark an error on it or dismiss it when the real-name request returns.
     */
    private RealNameDialog realNameDialog;

    private void initUI() {
        // GoodId drives the product request, OrderformID is the order to renew, and Userid is
        // compared with the current user.
        GoodId = getIntent().getStringExtra("GoodId");
        Orderid = getIntent().getStringExtra("OrderformID");
        Userid = getIntent().getStringExtra("Userid");
        // The rest of the screen is filled only when this request succeeds.
        getGoodInfo();
    }

    private void setView(GameInfoData items) {
        Items = items;
        all_layout.setVisibility(View.VISIBLE);
        // Only the exact text 允许 hides dsbxx_layout; an empty or any other ReachTime shows it.
        if (!TextUtils.isEmpty(items.getReachTime()) && TextUtils.equals(items.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.GONE);
        } else {
            dsbxx_layout.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.getInstance(this).loadImage(items.getProductimage(),
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), image);

        GameName = TextUtils.isEmpty(items.getGameName()) ? "" : items.getGameName();

        String String_01 = items.getDescription();
        content_tv.setText(TextUtils.isEmpty(String_01) ? ""
                : TextsUtils.ToDBC(TextsUtils.StringFilter(String_01)));

        price = items.getPrice();
        price_tv.setText(TextUtils.isEmpty(price) ? "0" : price);

        String String_03 = items.getQFName();
        QuFu = TextUtils.isEmpty(String_03) ? "" : String_03;
        qufu_tv.setText(TextUtils.isEmpty(QuFu) ? "" : QuFu);

        String String_05 = items.getProductName();
        ProductName = TextUtils.isEmpty(String_05) ? "" : String_05;
        name_tv.setText(ProductName);

        // Game type "1" gives PC; otherwise the general label is set only if isxt is still empty,
        // so a value set earlier is kept.
        if (TextUtils.equals(items.getGameType(), "1")) {
            isxt = "PC";
        } else if (TextUtils.isEmpty(isxt)) {
            isxt = "通用";
        }
        // price must be assigned above before setPrice multiplies it by currentCount; AddText
        // attaches the quantity watcher once per successful product load.
        setBalance();
        AddText();
        setPrice();
    }

    private void setBalance() {
        // Reads the balance cached on the application's user object, not a fresh server value.
        String Balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
        if (!TextUtils.isEmpty(Balance)) {
            String Balance_01 = DoubleUtils.Two_Decimal(Balance);
            // A blank formatted value shows 0.00 without the 元 suffix, while a missing balance
            // shows 0.00元.
            balance_tv.setText(TextUtils.isEmpty(Balance_01) ? "0.00" : Balance_01 + "元");
        } else {
            balance_tv.setText("0.00元");
        }
    }

    private void AddText() {
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String Text = charSequence.toString().trim();
                // Accepts one to nine significant digits with optional leading zeros, so "007"
                // gives 7 and the value always fits in an int; "0", "", "-2" or letters fail.
                if (Text.matches("0*[1-9]\\d{0,8}")) {
                    currentCount = Integer.parseInt(Text);
                    setPrice();
                } else {
                    // On rejected input the count resets to 1; setText re-enters this method with
                    // "1", which matches, so setPrice runs and the recursion stops there.
                    currentCount = 1;
                    tv_num.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setPrice() {
        // Both branches compute the same money; for the user's own order the payable total is
        // displayed as ¥0 while order_money_tv still shows the computed amount.
        if (TextUtils.equals(Userid, UserManager.getUserID())) {
            money = DoubleUtils.mul(currentCount + "", price);
            order_money_tv.setText(money + "");
            all_price_tv.setText("¥0");
        } else {
            money = DoubleUtils.mul(currentCount + "", price);
            order_money_tv.setText(money + "");
            all_price_tv.setText("¥" + money);
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("续租");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(AgainOrderActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same BackUtils path as the title bar's left icon.
        BackUtils.onBack(this);
    }

    /**
     * xUtils wires these four ids to this private method by reflection; the ids must exist in
     * activity_againorder.
     */
    @Event(value = {R.id.go_pay_tv, R.id.tv_reduce,
            R.id.charge_tv, R.id.tv_add}, type = View.OnClickListener.class)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.go_pay_tv://确认支付
                GoPay();
                break;
            case R.id.tv_reduce://数量-1
                // The count never drops below 1 here; setting the text lets the watcher recompute
                // money.
                if (currentCount == 1) {
                    MyToast.show("不能再减了");
                } else {
                    currentCount = currentCount - 1;
                    tv_num.setText(currentCount + "");
                }
                break;
            case R.id.charge_tv:
                // Request code 1 is matched in onActivityResult to reopen the payment confirmation
                // after a recharge.
                BackUtils.startActivityForResult(this, new Intent(this, ChargeWayActivity.class), 1);
                break;
            case R.id.tv_add://数量+1
                // No upper bound here; once the text passes nine significant digits the watcher
                // rejects it and resets the count to 1.
                currentCount = currentCount + 1;
                tv_num.setText(currentCount + "");
                break;
        }
    }

    private void GoPay() {
        String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
        // An empty cached balance counts as 0.00. Example: balance "5.00" with money 7.5 stops
        // here with the insufficient-balance toast.
        Double currentPrice = TextUtils.isEmpty(balance) ? 0.00 : Double.parseDouble(balance);
        if (money > currentPrice) {
            MyToast.show("余额不足");
        } else {
            GoPayDialog goPayDialog = new GoPayDialog(this);
            goPayDialog.show(GameName, QuFu, isxt, currentCount + "", new GoPayDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // Only position 1 of the confirm dialog proceeds to payment; other positions
                    // do nothing.
                    switch (position) {
                        case 1:
                            Pay();
                            break;
                    }
                }
            });
        }
    }

    private void Pay() {
        // The user's own order goes to the self-renew endpoint with no password step; others go
        // through NoMyRent.
        if (TextUtils.equals(Userid, UserManager.getUserID())) {
            getRent();
        } else {
            NoMyRent();
        }
    }

    private void NoMyRent() {
        String PayPassWord = MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord();
        // With no payment password set, the renew request is sent at once; otherwise the password
        // is collected and verified before getRent_Other02.
        if (TextUtils.isEmpty(PayPassWord)) {
            getRent_Other();
        } else {
            // Closes any earlier pay dialog first so only one is referenced.
            setDialogDiss();
            payDialog = new PayDialog(this);
            payDialog.Create(new OnClickTwo() {
                @Override
                public void onClick(String editText) {
                    String sign_01 = editText.toString().trim();
                    // The typed password goes through AES.encode with Constant.gg_key before
                    // sending; the progress dialog stays up until LoadData or the error callback
                    // closes it.
                    String PayPass = AES.encode(sign_01, Constant.gg_key);
                    dialog = TestUtils.getProgress(AgainOrderActivity.this).getDialog();
                    dialog.show();
                    JudgeUserInfo(PayPass);
                }
            });
        }
    }

    private void diss() {
        // Dismissing a dialog whose activity is finishing or destroyed can throw, so nothing is
        // done then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void LoadData(String content) {
        BaseResponse base = BaseResponse.getBaseResponse(content);
        if (!base.isCode()) {
            diss();
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            // A wrong password keeps the pay dialog open and clears its input for another try; any
            // other failure closes it.
            if (TextUtils.equals(base.getMessage(), "支付密码错误")) {
                if (payDialog != null) {
                    payDialog.setclearText();
                }
            } else {
                setDialogDiss();
            }
        } else {
            // Verified: the pay dialog closes and the renew request goes out while the progress
            // dialog is still shown.
            setDialogDiss();
            getRent_Other02();
        }
    }

    private void LoadData02(String content) {
        // Closes the progress dialog from the password path first; does nothing when none is
        // showing.
        diss();
        BaseResponse base = BaseResponse.getBaseResponse(content);
        if (!base.isCode()) {
            // This exact server message starts real-name verification; once LoadData05 succeeds
            // the renew request is retried.
            if (TextUtils.equals(base.getMessage(), "您尚未实名认证!")) {
                realNameDialog = new RealNameDialog(this);
                realNameDialog.Creat(new ValidDialog.OnclickLister() {
                    @Override
                    public void OnclickLister(String Name, String IDCardNick) {
                        PostRealName(Name, IDCardNick);
                    }
                });
            } else {
                // Any other failure shows the message in a prompt whose button opens
                // OrderFailActivity with that message.
                LoginPrompt.getBaseDialog(this, base.getMessage(), "确定", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        Err(base.getMessage());
                    }
                });
            }
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        } else {
            MyToast.show("续租成功");
            String content_01 = base.getContent();
            try {
                JSONObject object = new JSONObject(content_01);
                // The response content carries the new balance; storing it and posting code 2 lets
                // Modify here and other subscribers redraw it. A JSON error skips navigation,
                // leaving the user on this screen.
                String Balance = object.optString("Balance");
                MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(Balance);
                EventBus.getDefault().post(new MessageEvent(2));
                Go_OrderDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //实名认证接口
    private void PostRealName(String Name, String IDCardNick) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setHearder(false);
        myHttpUtils.setCancel(false);
        String UrL = "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication";
        myHttpUtils.xutilsPost(UrL, getMap(Name, IDCardNick), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData05(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap(String Name, String IDCardNick) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Name", Name);
        map.put("CardNo", IDCardNick);
        return map;
    }

    private void LoadData05(String result) {
        EncrybtBaseResponse base = EncrybtBaseResponse.getBaseResponse(result);
        // Failure marks the real-name dialog with an error so the input can be corrected; success
        // closes it and retries the renew request, which again ends in LoadData02.
        if (!base.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        } else {
            setRealDiss();
            getRent_Other02();
        }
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

    private void Err(String message) {
        Intent intent_err = new Intent(this, OrderFailActivity.class);
        // The failure screen receives the message as the Text extra; network errors pass an empty
        // string.
        intent_err.putExtra("Text", message);
        BackUtils.startActivity(this, intent_err);
    }

    private void LoadData03(String content) {
        BaseResponse base = BaseResponse.getBaseResponse(content);
        if (!base.isCode()) {
            Err(base.getMessage());
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        } else {
            MyToast.show("续租成功");
            Go_OrderDetails();
        }
    }

    private void Go_OrderDetails() {
        Intent intent = new Intent(this, CreateSucceedActivity.class);
        intent.putExtra("OrderformID", Orderid);
        intent.putExtra("Item", Items);
        intent.putExtra("XT", isxt);
        intent.putExtra("Count", currentCount + "");
        intent.putExtra("Rent_Money", money);
        intent.putExtra("ProductName", ProductName);
        intent.putExtra("MarginPrice", "0.00");
        // The own-order path shows ¥0 payable in setPrice, so All_money is 0.00 there; MarginPrice
        // is always 0.00 for a renewal.
        if (TextUtils.equals(Userid, UserManager.getUserID())) {
            intent.putExtra("All_money", "0.00");
        } else {
            intent.putExtra("All_money", money + "");
        }
        BackUtils.startActivity(this, intent);
    }

    private void getRent() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        // Self-renew request; a network error opens the failure screen with no message.
        myHttpUtils.xutilsPost("/api/P_Orderform/RenewProductGself", getMap(),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData03(result);
                    }

                    @Override
                    public void onError(String ex) {
                        Err("");
                    }
                });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // ShouldRMB and RealRMB both carry money; Gsign is built from the same values under
        // lowercase keys, so any change here must be mirrored in getMySign.
        map.put("ShouldRMB", money + "");
        map.put("RealRMB", money + "");
        map.put("ProductCount", currentCount + "");
        map.put("UserID", UserManager.getUserID());
        map.put("PayInfo", Orderid);
        map.put("SYS", "Android");
        map.put("Gsign", getMySign());
        return map;
    }

    private String getMySign() {
        Map<String, String> map = new HashMap<>();
        // Same values as getMap without Gsign, keyed in lowercase, passed to MapUtils.getmap to
        // produce the signature string.
        map.put("shouldrmb", money + "");
        map.put("realrmb", money + "");
        map.put("productcount", currentCount + "");
        map.put("userid", UserManager.getUserID());
        map.put("payinfo", Orderid);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /*
    * 二次确认支付密码
    * */
    private void JudgeUserInfo(String PayPass) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        // The activity shows its own progress dialog for this call, so the helper's is turned off;
        // on error both the progress and pay dialogs close.
        myHttpUtils.setShowDialog(false);
        String UrL = "/api/sys_app_userinfo/JudgeUserInfo";
        myHttpUtils.xutilsPost(UrL, getMap02(PayPass), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                diss();
                setDialogDiss();
            }
        });
    }

    private HashMap<String, String> getMap02(String PayPass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("PayPassWord", PayPass);
        return map;
    }

    private void getRent_Other() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        // Renew request for another user's order when no payment password is set; its result also
        // goes to LoadData02.
        myHttpUtils.xutilsPost("/api/P_Orderform/RenewProduct", getMap03(),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData02(result);
                    }

                    @Override
                    public void onError(String ex) {
                        Err("");
                    }
                });
    }

    private void getRent_Other02() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        // Reached after password verification or after real-name success; the progress dialog, if
        // any, is closed by LoadData02 or the error callback.
        myHttpUtils.setShowDialog(false);
        myHttpUtils.xutilsPost("/api/P_Orderform/RenewProduct", getMap03(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String ex) {
                diss();
                Err("");
            }
        });
    }

    private HashMap<String, String> getMap03() {
        HashMap<String, String> map = new HashMap<>();
        // Unlike getMap, no amount is sent; Gsign covers the same three values under lowercase
        // keys in getMySign_11.
        map.put("OrderNo", Orderid);
        map.put("ProductCount", currentCount + "");
        map.put("Sys", "Android");
        map.put("Gsign", getMySign_11());
        return map;
    }

    private String getMySign_11() {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", Orderid);
        map.put("sys", "Android");
        map.put("productcount", currentCount + "");
        return MapUtils.getmap(map);
    }

    private void getGoodInfo() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        String UrL = "/api/P_ProductInfo/GetProductInfo";
        myHttpUtils.xutilsGet(UrL, getMap04(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData04(result);
            }

            // On error nothing happens, so the screen keeps its inflated state.
            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap04() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", GoodId);
        map.put("state", "");
        map.put("userid", UserManager.getUserID());
        map.put("appSources", MyApplication.getInstance().Channel);
        return map;
    }

    private void LoadData04(String content) {
        BaseResponse base = BaseResponse.getBaseResponse(content);
        if (!base.isCode()) {
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        } else {
            // Only a non-null resultpinfo fills the screen; otherwise the screen is left
            // unchanged.
            GameInfo item = GameInfo.getclazz1(base.getContent());
            if (item != null && item.resultpinfo != null) {
                setView(item.resultpinfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only a completed recharge from request 1 reopens payment.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    setDialog();
                    break;
            }
        }
    }

    private void setDialog() {
        String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
        Double currentPrice = TextUtils.isEmpty(balance) ? 0.00 : Double.parseDouble(balance);
        // After a recharge that covers money, confirming goes through GoPay, which rechecks the
        // cached balance and shows its own confirmation.
        if (currentPrice >= money) {
            GoPayDialog goPayDialog = new GoPayDialog(this);
            goPayDialog.show(GameName, QuFu, isxt, currentCount + "", new GoPayDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    switch (position) {
                        case 1:
                            GoPay();
                            break;
                    }
                }
            });
        }
    }

    private void setDialogDiss() {
        if (payDialog != null) {
            payDialog.Diss();
            payDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so balance events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
