/*
 * Runs the account top-up screen. Loading fetches the allowed payment methods from the server into
 * a list. The user picks a preset or typed amount and a method, and the confirm button validates
 * them and requests a payment order. That order is handed to the WeChat or Alipay SDK. Network
 * callbacks, SDK results and broadcasts all post numbered messages to one handler, which updates
 * the UI. About three seconds after the SDK is launched, a dialog appears, and after confirming it
 * the screen polls the account balance until it changes or a countdown runs out, then closes with
 * RESULT_OK.
 */
package cc.gc.One.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.ChargeMoneyAdapter;
import cc.gc.One.adapter.WithdrawalAdapter;
import cc.gc.One.response.AdPagerItemData;
import cc.gc.One.response.Alipay;
import cc.gc.One.response.ChargeMoney;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.PayType;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.Wx_order;
import cc.gc.Two.activity.IncomeDetailsActivity;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.alipay.PayResult;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.TestUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值
 */

public class ChargeWayActivity extends NT_BaseActivity{
    /**
     * Agreement line built in initUI; its id comes from com.cjj.R, and Onclick uses the same id to
     * open the terms page.
     */
    @ViewInject(com.cjj.R.id.text)
    private TextView text;
    private Intent intent;
    private AlertDialog dialog;
    @ViewInject(R.id.advert_img)
    private ImageView advert_img;

    @ViewInject(R.id.listview)
    private MyListView listview;
    private WithdrawalAdapter adapter;
    /**
     * Payment-method rows rebuilt by ChooseType from the server reply; the row click listener
     * keeps exactly one row flagged, and Commit reads the flagged row to pick ChargeWayType.
     */
    private List<PayType> list = new ArrayList<>();
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    private ChargeMoneyAdapter chargeMoneyAdapter;
    /**
     * Preset amounts shown in the grid, filled once by setList; the flag marks the highlighted
     * cell.
     */
    private List<ChargeMoney> m_list = new ArrayList<>();
    @ViewInject(R.id.delete_img)
    private ImageView delete_img;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    /**
     * Amount that will be sent, as text; set by a grid tap through setDetulf or by typing, and
     * empty when the field is cleared.
     */
    private String PayMoney;
    /**
     * Payment code sent to the server: Commit sets 4 for the "zfb" row and 3 for the "wx" row, and
     * GetPayToken parses the reply as a WeChat order for 3 and an Alipay order for 4.
     */
    private int ChargeWayType = 0;
    private MessageReceiver mMessageReceiver;
    private IWXAPI api;
    /**
     * Amount of the last tapped preset; when the typed text stops matching it, setPayEdittext
     * clears the grid highlight and empties this field.
     */
    private String BTpayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeway_layout);
        // View injection must run before initUI and initTitle touch any injected field; otherwise
        // those fields are still null.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        // Registered before any payment can start so WeChat results are not missed; onDestroy
        // unregisters it.
        registerMessageReceiver();

        initTitle();
        initUI();
        getPayType();
    }

    private void initUI() {
        String charge = AppTypeUtils.setCharge();
        text.setText(Html.fromHtml("<font color='#999999'>充值即同意</font>" + charge));


        select_img.setSelected(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) advert_img.getLayoutParams();
        // Advert keeps a 680:180 ratio over the screen width minus 30dp; e.g. 1080px wide at
        // density 3 gives 1080-90=990 wide and 990*180/680=262 high (integer division).
        int widthPixels = DensityUtil.getScreenWidth()-DensityUtil.dip2px(30);
        int height = widthPixels * 180 / 680;
        params.width = widthPixels;
        params.height = height;
        advert_img.setLayoutParams(params);
        AdPagerItemData adPagerItemData = MyApplication.getInstance().RechargeAdvert;
        // The advert stays in its layout visibility unless the application holds a recharge advert
        // with a non-empty image path.
        if (adPagerItemData!=null){
            if (!TextUtils.isEmpty(adPagerItemData.getImgPath())){
                advert_img.setVisibility(View.VISIBLE);
                Glide.with(this).load(adPagerItemData.getImgPath()).apply(GlideUtils.setRequestOptions()).into(advert_img);
            }
        }
        setList();
        chargeMoneyAdapter = new ChargeMoneyAdapter(this, m_list);
        mygridview.setAdapter(chargeMoneyAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so only one amount is
                // highlighted, then copies that amount into the edit field.
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                m_list.get(position).setFlag(true);
                chargeMoneyAdapter.notifyDataSetChanged();
                setDetulf(m_list.get(position).getMoney());
            }
        });
        // Starts with 10, matching the cell setList pre-flags, so the highlight and the text agree
        // on first display.
        setDetulf("10");

        adapter = new WithdrawalAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                // A leading zero is dropped by replacing the text with its second character, e.g.
                // "05" becomes "5"; setText fires this listener again with the new text, so this
                // pass returns early.
                if (trim.startsWith("0") && trim.length() > 1) {
                    edittext.setText(trim.subSequence(1, 2));
                    edittext.setSelection(1);
                    return;
                }
                if (TextUtils.isEmpty(trim)) {
                    delete_img.setVisibility(View.GONE);
                    PayMoney = "";
                } else {
                    delete_img.setVisibility(View.VISIBLE);
                    PayMoney = trim;
                }

                // Runs after PayMoney is updated so a typed edit can drop the grid highlight.
                setPayEdittext(trim);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Leaves the grid alone while the text equals the tapped preset; any other text, including
     * empty, unflags every cell once and forgets the preset so later edits skip the loop.
     */
    private void setPayEdittext(String trim) {
        if (!TextUtils.isEmpty(BTpayMoney)) {
            if (!TextUtils.equals(trim, BTpayMoney)) {
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                chargeMoneyAdapter.notifyDataSetChanged();
                BTpayMoney = "";
            }
        }
    }

    /**
     * Order here is the grid order; only "10" starts flagged, matching the initial setDetulf call.
     */
    private void setList() {
        m_list.add(new ChargeMoney("5", false));
        m_list.add(new ChargeMoney("10", true));
        m_list.add(new ChargeMoney("15", false));
        m_list.add(new ChargeMoney("20", false));
        m_list.add(new ChargeMoney("30", false));
        m_list.add(new ChargeMoney("50", false));
    }

    /**
     * BTpayMoney is assigned before setText so the text watcher sees text equal to the preset and
     * keeps the grid highlight; reversing the order would clear the cell just tapped.
     */
    private void setDetulf(String money) {
        PayMoney = money;
        BTpayMoney = PayMoney;
        edittext.setText(PayMoney);
        edittext.setSelection(PayMoney.length());
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);

        titleUtil.tv_title.setText("充值");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));

        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ChargeWayActivity.this);
            }
        });
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("充值记录");
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ChargeWayActivity.this, IncomeDetailsActivity.class);
                // Type 1 is passed to IncomeDetailsActivity for the record screen.
                intent.putExtra("Type", 1);
                BackUtils.startActivity(ChargeWayActivity.this, intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Bound through xUtils injection to the five ids listed; each case below handles one of them.
     */
    @Event({R.id.ok_tv, R.id.select_img, com.cjj.R.id.text, R.id.advert_img,R.id.delete_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.delete_img:
                edittext.setText("");
                break;
            case R.id.advert_img:
                if (MyApplication.getInstance().RechargeAdvert != null) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().RechargeAdvert.getAdvertUrl())) {
                        intent = new Intent(ChargeWayActivity.this, WebActivity.class);
                        intent.putExtra("Url", MyApplication.getInstance().RechargeAdvert.getAdvertUrl());
                        BackUtils.startActivity(this, intent);
                    }
                }
                break;
            case com.cjj.R.id.text:
                intent = new Intent(ChargeWayActivity.this, WebActivity.class);
                intent.putExtra("Url", "https://www.terms-site.example/Terms/Articles/9697");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.select_img:
                // Toggles agreement consent; Commit refuses to proceed while it is unselected, and
                // initUI starts it selected.
                if (select_img.isSelected()) {
                    select_img.setSelected(false);
                } else {
                    select_img.setSelected(true);
                }
                break;
            case R.id.ok_tv:
                VersionUtils versionUtils = new VersionUtils(this);
                String versionName = versionUtils.getVersionName(2);
                // When the app's version name equals the version constant in Constant and the
                // stored user's certificate flag is not "2", the user info is refreshed and
                // CertificationActivity opens instead of paying; every other case goes straight to
                // Commit.
                if (TextUtils.equals(Constant.huaweiVersion, versionName) && !TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
                    TestUtils.getUserInfo(this);
                    BackUtils.startActivity(this, new Intent(ChargeWayActivity.this, CertificationActivity.class));
                } else {
                    Commit();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: consent, non-empty amount, numeric and at
     * least 5, at most 500, then a non-empty method list. For example "4.5" and "abc" fail the
     * lower check, "500" passes, "500.5" fails the upper one.
     */
    private void Commit() {
        if (!select_img.isSelected()) {
            ToastUtils.showShort("请勾选" + AppTypeUtils.setAppName() + "充值协议");
            return;
        }
        if (TextUtils.isEmpty(PayMoney)) {
            ToastUtils.showShort("请输入充值金额");
            return;
        }
        // The amount text is parsed as a number of yuan; text that is not a number counts as below 5.
        if (!PayMoney.matches("\\d+(\\.\\d*)?") || Double.parseDouble(PayMoney) < 5) {
            ToastUtils.showShort("充值金额必须大于或等于5元");
            return;
        }
        // Bounds are inclusive: 500 itself is accepted.
        if (Double.parseDouble(PayMoney) > 500) {
            ToastUtils.showShort("充值金额必须小于或等于500元");
            return;
        }

        // The flagged row decides ChargeWayType; ChooseType only creates "zfb" and "wx" rows, so
        // these two branches cover every row it makes.
        int size = list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (list.get(i).getFlag()) {
                    if (TextUtils.equals(list.get(i).getDefaultPay(), "zfb")){
                        ChargeWayType =4;
                    }else if (TextUtils.equals(list.get(i).getDefaultPay(), "wx")){
                        ChargeWayType =3;
                    }
                }
            }
            GetPayToken();
        } else {
            ToastUtils.showShort("请选择支付方式");
        }
    }

    /**
     * 微信支付
     */
    private void get_Wx_Pay(Wx_order.Wx wx) {
        // The app id is kept on the application object as well as on the request.
        MyApplication.getInstance().APP_ID = wx.getAppid();
        PayReq request = new PayReq();
        request.appId = wx.getAppid();
        request.partnerId = wx.getPartnerid();
        request.prepayId = wx.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wx.getNoncestr();
        request.timeStamp = wx.getTimestamp();
        request.sign = wx.getSign();
        // The WeChat API object is created and registered with the order's app id before sendReq;
        // the outcome comes back later as a "pay" broadcast handled by MessageReceiver.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wx.getAppid());
        api.sendReq(request);
        // Message 6 opens the top-up confirmation dialog three seconds after the SDK is launched,
        // whatever the payment outcome.
        handler.sendEmptyMessageDelayed(6, 3 * 1000);
    }

    /**
     * Handler codes posted by MessageReceiver; both only lead to message 5, which restores the
     * confirm button.
     */
    private static final int WX_SUCCESS_FLAG = 101;
    private static final int WX_Err_FLAG = 121;

    /**
     * 支付宝支付
     */
    private void get_Zfb_Pay(final String token) {
        // Connectivity is checked again here, since the order was fetched before the SDK is
        // invoked.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // is handed back to the main-thread handler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeWayActivity.this);
                Map<String, String> result = alipay.payV2(token, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

        // Scheduled right after the thread starts, so the confirmation dialog can appear while the
        // Alipay screen is still open.
        handler.sendEmptyMessageDelayed(6, 3 * 1000);
    }

    private static final int SDK_PAY_FLAG = 111;
    /**
     * Message codes: 1 hides the loader, 2 rebuilds methods, 3 and 4 launch WeChat and Alipay, 5
     * hides the loader and re-enables confirm, 6 shows the confirmation dialog, 7 ticks the
     * balance countdown, 8 compares a fresh balance; the three flag codes handle payment results.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msgs, int what) {
            switch (msgs.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    PayType payType = (PayType) msgs.obj;
                    ChooseType(payType);
                    break;
                case 3:
                    Wx_order wx_order = (Wx_order) msgs.obj;
                    get_Wx_Pay(wx_order.getToken());
                    break;
                case 4:
                    Alipay wxorder = (Alipay) msgs.obj;
                    get_Zfb_Pay(wxorder.getToken());
                    break;
                case 5:
                    CustomLoadingDailog.dismiss();
                    ok_tv.setBackgroundResource(R.drawable.blue_19);
                    ok_tv.setEnabled(true);
                    break;
                case 6:
                    getDialog();
                    break;
                case 7:
                    // Countdown starting at 6: each tick decrements and reschedules in one second,
                    // querying the balance when it reaches 4 and 2. The tick that finds -1 closes
                    // the screen, about seven seconds after the first tick, unless message 8 ends
                    // it sooner.
                    if (ResquestTime >= 0) {
                        ResquestTime--;
                        handler.sendEmptyMessageDelayed(7, 1000);
                        if (ResquestTime == 4 || ResquestTime == 2) {
                            getUserInfo();
                        }
                    } else {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        BackUtils.onBack(ChargeWayActivity.this);
                    }
                    break;
                case 8:
                    User user8 = (User) msgs.obj;
                    // Only a balance string different from the stored user's counts as arrival; an
                    // equal balance leaves the countdown running.
                    if (!TextUtils.equals(user8.getSYS_APP_UserInfo().getBalance(), MyApplication.getInstance().user.getSYS_APP_UserInfo().getBalance())) {
                        //余额发生了改变
                        handler.removeCallbacksAndMessages(null);
                        MyApplication.getInstance().user = user8;
                        UserManager.getUserInfo(MyApplication.getInstance().user);
                        EventBus.getDefault().post(new MessageEvent(2));
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        BackUtils.onBack(ChargeWayActivity.this);
                    }
                    break;
                case WX_SUCCESS_FLAG:
                    handler.sendEmptyMessage(5);
                    break;
                case WX_Err_FLAG:
                    handler.sendEmptyMessage(5);
                    break;
                // Message 5 is posted first so the button is restored whatever the status; the
                // toasts reflect only the status code returned by the SDK.
                case SDK_PAY_FLAG:
                    handler.sendEmptyMessage(5);
                    @SuppressWarnings("unchecked")
                    PayResult payResult=new PayResult((Map<String, String>) msgs.obj);
                    //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付失败");
                    }
                    break;
            }
        }
    };

    private void getDialog() {
        // A local variable, not the field, so handler cases 7 and 8 dismiss only the later dialog
        // created by getDialog02.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);

        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("充值完成后,如未到账,请及时联系客服!");
        ok_tv.setText("充值完成");
        cancel_tv.setText("取消");

        // Both buttons act the same: dismiss and move on to the waiting dialog, so the balance
        // check always follows.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getDialog02();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getDialog02();
            }
        });
    }

    //充值完成正在获取信息页面
    private int ResquestTime = 6;

    /**
     * Keeps the dialog in the field so the countdown or a balance change can dismiss it; it
     * queries once immediately, then starts message 7 ticks. ResquestTime is not reset here, so a
     * second call continues from the current count.
     */
    public void getDialog02() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog1);
        getUserInfo();
        handler.sendEmptyMessage(7);
    }

    /**
     * 选择支付方式
     *
     */
    private void ChooseType(PayType payType) {
        // Only "zfb" and "wx" tokens in the comma-separated reply become rows; other tokens are
        // skipped, and a repeated token adds a repeated row.
        list.clear();
        if (!TextUtils.isEmpty(payType.getPayMethods())) {
            String[] strings = payType.getPayMethods().split(",");
            int length = strings.length;
            for (int i = 0; i < length; i++) {
                if (TextUtils.equals("zfb", strings[i])) {
                    list.add(new PayType("1", "zfb", "支付宝充值", false));
                } else if (TextUtils.equals("wx", strings[i])) {
                    list.add(new PayType("2", "wx", "微信充值", false));
                }
            }

            // With no server default the first row is flagged; otherwise every row whose code
            // equals the default is flagged, and none if nothing matches.
            if (TextUtils.isEmpty(payType.getDefaultPay())) {
                if (list.size() > 0) {
                    list.get(0).setFlag(true);
                }
            } else {
                int size = list.size();
                if (size>0){
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(payType.getDefaultPay(),list.get(i).getDefaultPay())){
                            list.get(i).setFlag(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Listens for the "pay" action; only senders holding Constant.receiverPermission can deliver
     * it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("pay");
        registerReceiver(mMessageReceiver, filter, Constant.receiverPermission, null);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("pay", intent.getAction())) {
                // A missing errCode reads as 0 and is handled as success; codes other than 0, -1
                // and -2 are ignored.
                int errCode = intent.getIntExtra("errCode", 0);
                switch (errCode) {
                    case 0:
                        ToastUtils.showLong("支付成功!");
                        handler.sendEmptyMessage(WX_SUCCESS_FLAG);
                        break;
                    case -1:
                        ToastUtils.showLong("支付发生异常!");
                        handler.sendEmptyMessage(WX_Err_FLAG);
                        break;
                    case -2:
                        ToastUtils.showShort("支付取消");
                        handler.sendEmptyMessage(WX_Err_FLAG);
                        break;
                }
            }
        }
    }

    /**
     * Collects the same five values sent by GetPayToken, including the current ChargeWayType, and
     * passes them to MapUtils.getmap; its string is sent along with them.
     */
    private String getMySign() {
        Map map = new HashMap();
        map.put("userid", UserManager.getUserID());
        map.put("money", PayMoney);
        map.put("payway", ChargeWayType+"");
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * 获取支付订单
     */
    private void GetPayToken() {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // The confirm button is disabled while an order is pending; message 5 on failure or
        // payment result re-enables it.
        ok_tv.setBackgroundResource(R.drawable.charge_19);
        ok_tv.setEnabled(false);
        CustomLoadingDailog.show(this);
        BaseApi.GetPayToken(UserManager.getUserID(), PayMoney, ChargeWayType+"", MyApplication.getInstance().Channel, "Android", getMySign(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                if (baseResponse.isCode()) {
                    // A successful reply is parsed by the current ChargeWayType; a null parse
                    // posts nothing, leaving the loader shown and the button disabled.
                    if (ChargeWayType == 3) {
                        Wx_order wxorder = Wx_order.getclazz1(baseResponse.getContent());
                        if (wxorder != null) {
                            handler.obtainMessage(3, wxorder).sendToTarget();
                        }
                    } else if (ChargeWayType == 4) {
                        Alipay zfborder= Alipay.getclazz1(baseResponse.getContent());
                        if (zfborder != null) {
                            handler.obtainMessage(4, zfborder).sendToTarget();
                        }
                    }
                }else {
                    // Server-side failure shows the server message, or a busy-network fallback
                    // when it is empty.
                    handler.sendEmptyMessage(5);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(5);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取支付方式
     */
    private void getPayType() {
        // Without connectivity the method list stays empty, so Commit later reports that no method
        // was chosen.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(this);
        BaseApi.getPayMethod(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Loader is hidden before parsing, on both success and error paths.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                if (baseResponse.isCode()) {
                    PayType payType = PayType.getclazz1(baseResponse.getContent());
                    if (payType != null) {
                        handler.obtainMessage(2, payType).sendToTarget();
                    }
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Network failures are also reported as a named analytics event for this endpoint.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetPayMethod"));
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 查询账户余额
     */
    public void getUserInfo() {
        // No stored token means no query; the countdown still runs to its end and closes the
        // screen.
        String token = UserManager.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        BaseApi.GetMemberInfoByToken(token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                if (baseResponse.isCode()) {
                    User user = User.getclazz1(baseResponse.getContent());
                    if (user != null) {
                        // Account state "3" logs the user out and shows a blocking dialog leading
                        // to LoginActivity, and no balance message is posted.
                        if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(),"3")){
                            TestUtils.Login_Out(ChargeWayActivity.this);
                            Intent intent = new Intent(ChargeWayActivity.this, LoginActivity.class);
                            intent.putExtra("Login_Out",1);
                            LoginPrompt.getDialog2(ChargeWayActivity.this,"此帐号因违反"+AppTypeUtils.setAppName()+"平台协议已禁止使用","确定",intent);
                            return;
                        }
                        // Balance comparison happens on the main thread through message 8.
                        handler.obtainMessage(8, user).sendToTarget();
                    }
                } else {
                    // This exact server message is handled as a changed password: log out and
                    // prompt for a new login.
                    if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                        TestUtils.Login_Out(ChargeWayActivity.this);
                        Intent intent = new Intent(ChargeWayActivity.this, LoginActivity.class);
                        intent.putExtra("Login_Out",1);
                        LoginPrompt.getDialog2(ChargeWayActivity.this,"您的账号密码已修改,请重新登录!","确定",intent);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("获取用户信息失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches registerMessageReceiver in onCreate, and clearing the handler
        // stops pending dialog and countdown messages after the screen is gone.
        unregisterReceiver(mMessageReceiver);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is ended here and restarted in onResume, so each visible
        // period is counted once.
        MobclickAgent.onPageEnd("ChargeWayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChargeWayActivity");
        MobclickAgent.onResume(this);
    }
}
