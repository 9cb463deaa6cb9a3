/*
 * Runs a top-up screen where the user picks a preset amount or types one, agrees to the charge
 * terms and chooses a payment method, then pays through the WeChat or Alipay SDK or a web page.
 * onCreate registers a broadcast receiver for WeChat results, builds the amount tiles and the
 * method list, and fills the methods either from the server or from a fixed pair. On confirm,
 * Commit validates the input and either opens a web page or calls GetPayToken, whose response
 * LoadData routes to get_Wx_Pay or get_Zfb_Pay. Payment results and timers meet in the shared
 * handler: message 6 shows a confirmation dialog three seconds after a payment starts, and message
 * 7 then polls user info until the balance changes or the countdown ends, closing the screen with
 * RESULT_OK.
 */
package cc.rs.gc.One.activity;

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
import cc.rs.gc.One.adapter.ChargeMoneyAdapter;
import cc.rs.gc.One.adapter.WithdrawalAdapter;
import cc.rs.gc.One.response.AdPagerItemData;
import cc.rs.gc.One.response.Alipay;
import cc.rs.gc.One.response.ChargeMoney;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.PayType;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.Wx_order;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.IncomeDetailsActivity;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.alipay.PayResult;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.VersionUtils;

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
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChargeWayActivity extends NT_BaseActivity {
    // 微信支付
    private IWXAPI api;
    /**
     * Reused by Onclick for the agreement and advert web pages; Commit and the title bar build
     * their own local intents.
     */
    private Intent intent;
    @ViewInject(R.id.listview)
    private MyListView listview;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.text)
    private TextView text;
    private WithdrawalAdapter adapter;

    private List<PayType> list = new ArrayList<>();//存储支付方式

    /**
     * Set by Commit from the flagged row in list and sent to the server as PayWay; Commit and
     * LoadData branch on it.
     */
    private int ChargeWayType = 0;//3 微信  4 支付宝  5 微信二维码
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    private ChargeMoneyAdapter chargeMoneyAdapter;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    @ViewInject(R.id.delete_img)
    private ImageView delete_img;
    @ViewInject(R.id.advert_img)
    private ImageView advert_img;

    /**
     * Amount that Commit validates and getMap sends; set by a tapped tile through setDetulf or by
     * every edit of the text box, and emptied when the box is cleared.
     */
    private String PayMoney;
    //支付宝
    private static final int SDK_PAY_FLAG = 111;
    //微信
    private static final int WX_SUCCESS_FLAG = 101;
    /**
     * These flags share values with the literals 101 and 121 that MessageReceiver posts, so the
     * handler cases 101 and 121 are these two flags.
     */
    private static final int WX_Err_FLAG = 121;

    /**
     * Registered in onCreate and unregistered in onDestroy; receives the "pay" broadcast carrying
     * the WeChat result code.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeway_layout);
        // Injection has to run before initTitle and initUI touch any @ViewInject field.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        registerMessageReceiver();
        initTitle();
        initUI();
        // setPayData has to follow initUI, because initUI creates the adapter that setPayData
        // refreshes.
        setPayData();
    }

    private void setPayData() {
        // When the app type allows it, methods come from the server through getPayType and
        // ChooseType; otherwise a fixed list offers Alipay, preselected, and the WeChat QR page.
        if (AppTypeUtils.IsChargeType()){
            getPayType();
        }else {
            list.clear();
            list.add(new PayType("1", "zfb", "支付宝充值", true));
            list.add(new PayType("2", "wx2", "微信充值(二维码)", false));
            adapter.notifyDataSetChanged();
        }


    }

    private void initUI() {
        String chargeText = AppTypeUtils.setCharge();
        text.setText(Html.fromHtml("<font color='#999999'>充值即同意</font>"+chargeText));
        // The agreement checkbox starts ticked, so Commit passes its first check unless the user
        // unticks it.
        select_img.setSelected(true);
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advert_img.getLayoutParams();
        // The advert spans the screen minus 30dp and keeps a 680:180 ratio; on a 1080px screen at
        // density 3, width is 1080 - 90 = 990 and height is 990 * 180 / 680 = 262 after integer
        // division.
        int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
        int height = width * 180 / 680;
        layoutParams.width = width;
        layoutParams.height = height;
        advert_img.setLayoutParams(layoutParams);
        AdPagerItemData adPagerItemData = MyApplication.getInstance().RechargeAdvert;
        // The advert keeps its layout visibility unless the application holds an advert with an
        // image path.
        if (adPagerItemData != null && !TextUtils.isEmpty(adPagerItemData.getImgPath())){
            advert_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(adPagerItemData.getImgPath()).apply(GlideUtils.setRequestOptions()).into(advert_img);
        }
        // setList must fill m_list before the adapter is built; its "10" tile starts flagged to
        // match the setDetulf("10") call below.
        setList();
        chargeMoneyAdapter = new ChargeMoneyAdapter(this, m_list);
        mygridview.setAdapter(chargeMoneyAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every tile is cleared, the tapped one is flagged, and its
                // amount is pushed into the text box through setDetulf.
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                m_list.get(position).setFlag(true);
                chargeMoneyAdapter.notifyDataSetChanged();
                setDetulf(m_list.get(position).getMoney());
            }
        });
        setDetulf("10");
        adapter = new WithdrawalAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection rule for payment methods; Commit reads the flagged row to
                // choose the payment type.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });


        edittext.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框内容改变的时候会执行该方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String payMoney = s.toString().trim();
                // A leading zero is dropped by keeping only the second character, so "05" becomes
                // "5" and "012" becomes "1"; setText re-enters this listener with the shorter
                // text, which then takes the else branch.
                if (payMoney.startsWith("0") && payMoney.length() > 1) {
                    edittext.setText(payMoney.subSequence(1, 2));
                    edittext.setSelection(1);
                } else {
                    if (TextUtils.isEmpty(payMoney)) {
                        delete_img.setVisibility(View.GONE);
                        PayMoney = "";
                    } else {
                        delete_img.setVisibility(View.VISIBLE);
                        PayMoney = payMoney;
                    }
                    // Lets a typed amount that differs from the tile amount clear the tile
                    // highlight.
                    setPayEdittext(payMoney);
                }
            }

            /**
             * 编辑框内容改变之前会执行该方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            /**
             * 编辑框内容改变之后会执行该方法
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Amount last set from a tile; emptied once the typed text moves away from it.
     */
    private String BTpayMoney;

    /**
     * After tapping "10" and then typing to "105", the texts differ, so every tile is unflagged
     * and BTpayMoney is emptied, which makes later edits skip the loop until another tile is
     * tapped.
     */
    private void setPayEdittext(String payMoney) {
        if (!TextUtils.isEmpty(BTpayMoney)) {
            if (!TextUtils.equals(payMoney, BTpayMoney)) {
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                chargeMoneyAdapter.notifyDataSetChanged();
                BTpayMoney = "";
            }
        }
    }


    private List<ChargeMoney> m_list = new ArrayList<>();

    /**
     * Preset amounts; only "10" starts flagged.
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
     * BTpayMoney has to be set before setText, because setText fires onTextChanged and
     * setPayEdittext must then see equal values to keep the tapped tile highlighted; the cursor is
     * then placed after the amount.
     */
    private void setDetulf(String Money) {
        PayMoney = Money;
        BTpayMoney = PayMoney;
        edittext.setText(PayMoney);
        edittext.setSelection(PayMoney.length());
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("充值");
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ChargeWayActivity.this);
            }
        });
        // The right title button opens the charge history, passing Type 1 to
        // IncomeDetailsActivity.
        util.tv_right.setVisibility(View.VISIBLE);
        util.tv_right.setText("充值记录");
        util.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ChargeWayActivity.this, IncomeDetailsActivity.class);
                intent.putExtra("Type", 1);
                BackUtils.startActivity(ChargeWayActivity.this, intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.ok_tv, R.id.delete_img, R.id.select_img, R.id.text,R.id.advert_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                // When VersionUtils reports a version name equal to the constant in Constant, the
                // real-name status decides: 0 commits, 1 shows a pending notice, 2 opens a dialog
                // whose name and card number PostRealName submits, and any other value does
                // nothing.
                if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(this).getVersionName(2))) {
                    switch (OtherUtils.isRealNameHuawei()) {
                        default:
                            break;
                        case 0:
                            Commit();
                            break;
                        case 1:
                            LoginPrompt
                                    .getBaseDialog(
                                            ChargeWayActivity.this,
                                            "实名审核中，请稍后操作！",
                                            "确定",
                                            new LoginPrompt.OnClick() {
                                                @Override
                                                public void onClick() {

                                                }
                                            });
                            break;
                        case 2:
                            new ValidDialog(ChargeWayActivity.this).createvie26(new ValidDialog.OnclickLister() {
                                @Override
                                public void OnclickLister(String name, String Card) {
                                    PostRealName(name, Card);
                                }
                            });
                            break;
                    }
                } else {
                    //正常充值流程
                    Commit();
                }

                break;
            case R.id.delete_img:
                edittext.setText("");
                break;
            // Toggles the agreement checkbox that Commit requires to be ticked.
            case R.id.select_img:
                if (select_img.isSelected()) {
                    select_img.setSelected(false);
                } else {
                    select_img.setSelected(true);
                }
                break;
            case R.id.text:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("Url", AppTypeUtils.setChargeWay());
                BackUtils.startActivity(this, intent);
                break;
            // Opens the advert link only when one is present; this case then runs into default,
            // which only breaks.
            case R.id.advert_img:
                if (MyApplication.getInstance().RechargeAdvert != null && !TextUtils.isEmpty(MyApplication.getInstance().RechargeAdvert.getAdvertUrl())){
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("Url", MyApplication.getInstance().RechargeAdvert.getAdvertUrl());
                    BackUtils.startActivity(this, intent);
                }
            default:
                break;
        }
    }

    private void Commit() {

        // The agreement must be ticked before the amount is checked at all.
        if (!select_img.isSelected()) {
            MyToast.show("请勾选" + AppTypeUtils.setAppName() + "充值协议");
            return;
        }

        // Accepted range is 5 to 500 inclusive, read as a number from PayMoney; a non-number counts as below 5.
        if (TextUtils.isEmpty(PayMoney)) {
            MyToast.show("请输入充值金额");
        } else if (!PayMoney.matches("\\d+(\\.\\d*)?") || Double.parseDouble(PayMoney) < 5) {
            MyToast.show("充值金额必须大于或等于5元");
        } else if (Double.parseDouble(PayMoney) > 500) {
            MyToast.show("充值金额必须小于或等于500元");
        } else {
            // If several rows are flagged the last one wins; zfb maps to 4, wx to 3 and wx2 to 5,
            // and a row with any other code leaves ChargeWayType at its earlier value.
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getFlag()) {
                        if (TextUtils.equals(list.get(i).getDefaultPay(), "zfb")) {
                            ChargeWayType = 4;
                        } else if (TextUtils.equals(list.get(i).getDefaultPay(), "wx")) {
                            ChargeWayType = 3;
                        } else if (TextUtils.equals(list.get(i).getDefaultPay(), "wx2")) {
                            ChargeWayType = 5;
                        }
                    }
                }

                // Type 5 skips the token request and opens a web page with the amount and the
                // user's phone as query parameters, for example total_amount=20.
                if (ChargeWayType == 5){
                    String param = "?total_amount="+PayMoney+"&phone="+ UserManager.getPhone();

                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("Url", "https://www.recharge-portal.example/Default/pay" + param);
                    startActivity(intent);
                }else {
                    // Every other type asks the server for a payment token.
                    GetPayToken();
                }
            } else {
                MyToast.show("请选择支付方式");
            }
        }
    }

    private void get_Wx_Pay(Wx_order.Wx wx) {


        // The server's app id is written to Constant.WxAppId before the request is built.
        Constant.WxAppId = wx.getAppid();
        PayReq request = new PayReq();
        request.appId = wx.getAppid();
        request.partnerId = wx.getPartnerid();
        request.prepayId = wx.getPrepayid();
        // All the other fields come from the server's order; the package value is the fixed string
        // the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wx.getNoncestr();
        request.timeStamp = wx.getTimestamp();
        request.sign = wx.getSign();
        //注册至微信平台
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wx.getAppid());
        //发起支付请求
        api.sendReq(request);
        // The confirmation dialog appears three seconds after the request whatever the outcome;
        // the result itself arrives later through MessageReceiver.
        handler.sendEmptyMessageDelayed(6, 3 * 1000);

    }

    private void get_Zfb_Pay(final String payInfo) {
        // 判断手机网络是否可用
        boolean available = NetWorkUtils.isConnectInternet();
        if (!available) {
            MyToast.show(getResources().getString(R.string.Networksituation));
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // map back to handler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeWayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // As with WeChat, message 6 shows the confirmation dialog after three seconds, separately
        // from the payment thread.
        handler.sendEmptyMessageDelayed(6, 3 * 1000);
    }

    /**
     * Holds the waiting dialog from getDialog02 so the message 7 countdown and LoadData02 can
     * close it; getDialog uses its own local dialog.
     */
    private AlertDialog dialog;

    private void getDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancellable, so the user has to press a button; both buttons dismiss it and start
        // getDialog02, so either choice leads to the balance polling.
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

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                getDialog02();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getDialog02();
            }
        });
    }

    public void getDialog02() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog1);
        // Fetches user info at once and starts the message 7 countdown, which fetches twice more
        // before giving up.
        getUserInfo();
        handler.sendEmptyMessage(7);
    }

    private void ChooseType(PayType Ty) {
        // Rebuilds list from the server's comma-separated codes, so "zfb,wx2" gives an Alipay row
        // and a WeChat QR row; unknown codes are skipped.
        list.clear();
        if (!TextUtils.isEmpty(Ty.getPayMethods())) {
            String[] PayMethods = Ty.getPayMethods().split(",");
            int length = PayMethods.length;
            for (int i = 0; i < length; i++) {
                if (TextUtils.equals("zfb", PayMethods[i])) {
                    list.add(new PayType("1", "zfb", "支付宝充值", false));
                } else if (TextUtils.equals("wx", PayMethods[i])) {
                    list.add(new PayType("2", "wx", "微信充值", false));
                } else if (TextUtils.equals("wx2", PayMethods[i])) {
                    list.add(new PayType("2", "wx2", "微信充值(二维码)", false));
                }
            }
            // With no default code the first row is flagged; otherwise each row whose code equals
            // the default is flagged, and no row is if none matches.
            if (TextUtils.isEmpty(Ty.getDefaultPay())) {
                if (list.size() > 0) {
                    list.get(0).setFlag(true);
                }
            } else {
                int size = list.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(Ty.getDefaultPay(), list.get(i).getDefaultPay())) {
                            list.get(i).setFlag(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 注册消息接收IntentFilter是为了判断该广播接收器接收的广播的类型
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Only senders holding Constant.receiverPermission can deliver to this receiver; the
        // priority only affects ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction("pay");
        // mMessageReceiver用于接收广播
        registerReceiver(mMessageReceiver, filter,
                Constant.receiverPermission, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        // Dropping pending messages stops delayed 6 and 7 messages from showing dialogs or closing
        // the screen after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("pay", intent.getAction())) {
                // A missing errCode reads as 0 and is handled as success; success posts 101, error
                // or cancel post 121, and both only re-enable the pay button through message 5.
                int errCode = intent.getIntExtra("errCode", 0);
                switch (errCode) {
                    case 0://成功
                        MyToast.show("支付成功!");
                        handler.sendEmptyMessage(101);
                        break;
                    case -1://错误
                        MyToast.show("支付发生异常!");
                        handler.sendEmptyMessage(121);
                        break;
                    case -2://取消
                        MyToast.show("支付取消");
                        handler.sendEmptyMessage(121);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private String getMySign() {
        // Holds the same five values that getMap sends, under lowercase keys, and passes them to
        // MapUtils.getmap; getMap sends the returned string as Gsign.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("money", PayMoney);
        map.put("payway", ChargeWayType + "");
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    private void GetPayToken() {
        // The button stays greyed and disabled until setChangeText runs after a network error, a
        // failed response, or message 5 following a payment result, so further taps cannot request
        // a second token meanwhile.
        ok_tv.setBackgroundResource(R.drawable.charge_19);
        ok_tv.setEnabled(false);
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        mMyHttpUtils.setCancel(false);
        mMyHttpUtils.xutilsPost("/api/SYS_AAP_FillLog/GetPayToken", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                setChangeText();
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Money", PayMoney);
        map.put("PayWay", ChargeWayType + "");
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("Sys", "Android");
        map.put("Gsign", getMySign());
        return map;
    }

    private void LoadData(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            setChangeText();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // ChargeWayType still holds the value Commit chose, so the content is parsed as a WeChat
        // order for 3 or an Alipay order string for 4; other types do nothing here.
        if (ChargeWayType == 3) {
            Wx_order wx = Wx_order.getclazz1(baseResponse.getContent());
            if (wx != null) {
                get_Wx_Pay(wx.getToken());
            }
        } else if (ChargeWayType == 4) {
            Alipay alipay = Alipay.getclazz1(baseResponse.getContent());
            if (alipay != null) {
                get_Zfb_Pay(alipay.getToken());
            }
        }
    }

    private void setChangeText() {
        // Restores the app-specific background that initUI first set, undoing the grey state from
        // GetPayToken.
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        ok_tv.setEnabled(true);
    }

    /**
     * 获取支付方式
     */

    private void getPayType() {
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        mMyHttpUtils.xutilsGet("/api/AppVersion/GetPayMethod", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            // On a network failure list stays empty in this path, since only LoadData01 fills it.
            @Override
            public void onError(String error) {

            }
        });
    }


    private void LoadData01(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        PayType Ty = PayType.getclazz1(baseResponse.getContent());
        if (Ty != null) {
            ChooseType(Ty);
        }
    }

    public void getUserInfo() {
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        // Runs without the request dialog and is called up to three times per wait, once from
        // getDialog02 and twice from the countdown.
        mMyHttpUtils.setShowDialog(false);
        mMyHttpUtils.xutilsGet("/api/SYS_APP_UserInfo/GetMemberInfoByToken", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String error) {
                MyToast.show("获取用户信息失败");
            }
        });
    }

    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", UserManager.getToken());
        return map;
    }

    private void LoadData02(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            // This exact server message logs the user out and shows a dialog leading to
            // LoginActivity with Login_Out set to 1.
            if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                TestUtils.Login_Out(this);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("Login_Out", 1);
                LoginPrompt.getDialog2(this, "您的账号密码已修改,请重新登录!", "确定", intent);
            } else {
                MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            }
            return;
        }
        User user = User.getclazz1(baseResponse.getContent());
        if (user != null) {
            // State "3" is treated as a barred account, with the same logout and login prompt.
            if (TextUtils.equals(user.getSYS_APP_UserInfo().getStates(), "3")) {
                TestUtils.Login_Out(this);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("Login_Out", 1);
                LoginPrompt.getDialog2(this, "此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用", "确定", intent);
            } else {
                // A balance that differs from the cached user is taken as the top-up arriving:
                // pending countdown messages are cancelled, the cached user and UserManager are
                // updated, an EventBus MessageEvent(2) is posted, and the screen closes with
                // RESULT_OK; an unchanged balance leaves the countdown running.
                if (!TextUtils.equals(user.getSYS_APP_UserInfo().getBalance(), MyApplication.getInstance().
                        user.getSYS_APP_UserInfo().getBalance())) {
                    handler.removeCallbacksAndMessages(null);
                    MyApplication.getInstance().user = user;
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    EventBus.getDefault().post(new MessageEvent(2));
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    BackUtils.onBack(this);
                }
            }
        }
    }

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Each payment result ends in message 5, which restores the pay button.
                    handler.sendEmptyMessage(5);
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.show("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MyToast.show("支付结果确认中");
                    } else {
                        // 该支付失败
                        MyToast.show("支付失败");
                    }
                    break;
                case 121:
                    handler.sendEmptyMessage(5);
                    break;
                case 101:
                    handler.sendEmptyMessage(5);
                    break;
                case 5:
                    setChangeText();
                    break;
                case 6:
                    getDialog();
                    break;
                case 7:
                    // Each tick decrements and reschedules one second later, fetching when the
                    // count reaches 4 and 2: 6 to 5, 5 to 4 with a fetch, 4 to 3, 3 to 2 with a
                    // fetch, 2 to 1, 1 to 0, 0 to -1, and the next tick at -1 closes the dialog
                    // and finishes with RESULT_OK about seven seconds after the first tick.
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
                default:
                    break;
            }
        }
    };
    /**
     * Countdown read by message 7; it starts at 6.
     */
    private int ResquestTime = 6;

    // 提交实名认证
    private void PostRealName(String ZFBName,
                              String CardNo) {
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        mMyHttpUtils.setHearder(false);
        mMyHttpUtils.setCancel(false);
        // On success LoadData04 runs Commit again, so the payment goes on with the amount and
        // method still on screen; a network error shows nothing.
        mMyHttpUtils.xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", getMap(ZFBName, CardNo),
                new MyHttpUtils.MyHttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        LoadData04(result);
                    }
                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Differs from the no-argument getMap: it carries only the user id, name and card number for
     * the real-name request.
     */
    private HashMap<String, String> getMap(String Name,
                                           String CardNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Name", Name);
        map.put("CardNo", CardNo);
        return map;
    }

    private void LoadData04(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        Commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume so the analytics library
        // can pair the two calls.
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
