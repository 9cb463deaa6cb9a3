/*
 * Lets the user withdraw their account balance to the Alipay account bound to their profile. The
 * screen reads the balance and bank binding from the global user in MyApplication and previews the
 * fee and net amount as the user types. On confirm, it runs a chain of eligibility checks, then
 * opens a six-digit pay-password popup. The encrypted password is verified by one request, and
 * only on success is the signed withdrawal request sent. Network callbacks hand control back
 * through the message handler, which uses codes 1, 3, 4 and 7 to sequence loading, submission and
 * exit.
 */
package cc.gc.One.activity;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyListView;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.BandZfbActivity;
import cc.gc.One.adapter.WithdrawalAdapter;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.PayType;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.ViewUtils.ValidDialog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.EdittextUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so Modify only receives events
 * while the activity exists.
 */
public class GBwithdrawalActivity extends NT_BaseActivity {
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    @ViewInject(R.id.real_money_tv)
    private TextView real_money_tv;
    /**
     * Alipay account number from the user's bank binding; Commit treats an empty value as having
     * no account bound.
     */
    private String CardNumAll;
    /**
     * Amount read from the input box in Commit; it is sent both as the request amount and as the
     * "balance" entry in the signature map.
     */
    private String money;
    @ViewInject(R.id.listview)
    private MyListView listview;
    private List<PayType> list = new ArrayList<>();//支付方式
    private WithdrawalAdapter adapter;
    /**
     * Position of the selected payout row: 0 for Alipay, 1 for WeChat. Commit stops early with a
     * ValidDialog when it is 1.
     */
    private int Index = 0;
    /**
     * AES-encrypted pay password, set when all six digits are entered and reused by both the
     * verification request and the withdrawal request.
     */
    private String passwordAES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwithdrawal);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(GBwithdrawalActivity.this, R.color.blue));
        EventBus.getDefault().register(this);//在这注册
        initTitle();
        initUI();
    }


    /**
     * When a MessageEvent with what 2 arrives, the stored account number and bank id are reloaded
     * from the global user. This activity posts the same event itself before closing after a
     * successful withdrawal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 2) {
            setZfb();
        }
    }

    /**
     * Leaves CardNumAll and Bankid unchanged when there is no user or no bank binding, so earlier
     * values persist.
     */
    private void setZfb() {
        User user = MyApplication.getInstance().user;
        if (user != null) {
            User.Bank userBank = user.getUserBank();
            if (userBank != null) {
                CardNumAll = userBank.getCardNum();
                Bankid = userBank.getUserBankID();
            }
        }
    }

    /**
     * setZfb runs before the list is built, so the account is known before any submit.
     */
    private void initUI() {
        setZfb();
        setBalance();
        EdittextUtils.setFilters(edittext);
        // Alipay starts selected, which matches the initial Index of 0.
        list.add(new PayType("1", "支付宝", true));
        list.add(new PayType("2", "微信", false));
        adapter = new WithdrawalAdapter(this, list);
        listview.setAdapter(adapter);
        // Clears every flag, then sets only the tapped row's flag, so exactly one payout type
        // stays highlighted.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
                Index = position;
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or whitespace-only input hides the preview line instead of parsing the
                // text.
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    setText(s1);
                } else {
                    real_money_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Used when the balance is missing or not positive. Any positive amount then shows the
     * over-balance warning, and zero hides the line.
     */
    private void setBalance01(String s) {
        if (Double.parseDouble(s) > 0) {
            settext("提现金额不能超过余额");
        } else {
            real_money_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a validation message in red in the same view that normally shows the net amount.
     */
    private void settext(String s) {
        real_money_tv.setVisibility(View.VISIBLE);
        real_money_tv.setText(s);
        real_money_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_red));
    }

    /**
     * Fee and net amount last computed by setText. They are sent with the withdrawal and signed,
     * so they reflect the last valid amount typed.
     */
    private String shouxufei;
    private String shijidaozhang;

    /**
     * Live preview. It checks the balance, rounded to two decimals, and then the amount against
     * the balance, then the 20 to 3000 range. For example, with a balance of 500, typing 3500
     * shows the over-balance message. Typing 10 shows the minimum message, and typing 100 shows
     * the net amount.
     */
    private void setText(String money) {
        String balance = MyApplication.getInstance().user.getSYS_APP_UserInfo().getBalance();
        if (!TextUtils.isEmpty(balance)) {
            Double balance01 = DoubleUtils.TwoDecimals(balance);
            if (balance01 > 0) {
                if (Double.parseDouble(money) > 0) {
                    if (Double.parseDouble(money) > balance01) {
                        settext("提现金额不能超过余额");
                    } else {
                        // The fee is the amount times Constant.Centage, raised to
                        // Constant.Charge_Lowest when the product is not above it. It is computed
                        // before the range check, so the field changes even when the amount is
                        // rejected.
                        Double aDouble = DoubleUtils.mul(money, Constant.Centage);
                        Double aDouble1 = Double.parseDouble(Constant.Charge_Lowest);
                        if (aDouble > aDouble1) {
                            shouxufei = DoubleUtils.Two_Decimal("" + aDouble);
                        } else {
                            shouxufei = "" + aDouble1;
                        }

                        if (Double.parseDouble(money) > 3000) {
                            settext("提现金额不能超过3000元");
                        } else if (Double.parseDouble(money) < 20) {
                            settext("提现金额不能小于20元");
                        } else {
                            // Sellers pay no fee: shouxufei becomes "0" and the net amount equals
                            // the entered amount. Other users get the amount minus the fee,
                            // rounded to two decimals.
                            if (MyApplication.getInstance().user.getSeller()) {
                                shouxufei = "0";//商家
                                shijidaozhang = money;
                            } else {
                                shijidaozhang = DoubleUtils.Two_Decimal("" + DoubleUtils.sub("" + money, "" + shouxufei));
                            }
                            real_money_tv.setVisibility(View.VISIBLE);
                            real_money_tv.setText("实际到账   " + shijidaozhang + "元");
                            real_money_tv.setTextColor(ContextCompat.getColor(this, R.color.text_01));
                        }
                    }
                } else {
                    real_money_tv.setVisibility(View.GONE);
                }
            } else {
                setBalance01(money);
            }
        } else {
            setBalance01(money);

        }
    }

    /**
     * Shows the balance with two decimals, or 0.00 when the field is empty. It assumes user and
     * its user info are non-null.
     */
    private void setBalance() {
        User user = MyApplication.getInstance().user;
        if (!TextUtils.isEmpty(user.getSYS_APP_UserInfo().getBalance())) {
            String moneyyy = DoubleUtils.Two_Decimal(user.getSYS_APP_UserInfo().getBalance());
            balance_tv.setText("可提现金额   ¥" + moneyyy);
        } else {
            balance_tv.setText("可提现金额   ¥0.00");
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("提现");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(GBwithdrawalActivity.this);
            }
        });

        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("提现记录");
        titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Opens the withdrawal history screen. OnMultiClickListener is used for the tap handling.
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(GBwithdrawalActivity.this, WithdrawalWaterActivity.class);
                BackUtils.startActivity(GBwithdrawalActivity.this, intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(GBwithdrawalActivity.this);
    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and each failure shows its own prompt and stops. The order is:
     * WeChat selected, certification not done or rejected, certification pending, no Alipay
     * account, no pay password, empty amount, amount over balance, and amount outside 20 to 3000.
     */
    private void Commit() {
        if (Index == 1) {
            ValidDialog validDialog = new ValidDialog(this);
            validDialog.createview();
            return;
        }
        // A certificate status of "0" or "-1" offers the certification screen, and "1" only shows
        // a pending toast. Other values pass through.
        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") ||
                TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
            LoginPrompt.getDialog(GBwithdrawalActivity.this, "当前用户未实名认证或审核未通过", "去认证", "取消",
                    new Intent(GBwithdrawalActivity.this, CertificationActivity.class));
            return;
        }
        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
            ToastUtils.showShort("实名认证审核中");
            return;
        }
        if (TextUtils.isEmpty(CardNumAll)) {
            LoginPrompt.getDialog(GBwithdrawalActivity.this, "您还没有添加支付宝账号", "去添加", "取消", new Intent(GBwithdrawalActivity.this, BandZfbActivity.class));

        } else {
            if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                LoginPrompt.getDialog(GBwithdrawalActivity.this, "是否去设置支付密码", "确定", "取消", new Intent(GBwithdrawalActivity.this, SetPayPasswordActivity.class));
            } else {
                // The amount is stored in the money field here so the later callbacks can use it
                // after the popup closes.
                money = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请输入提现金额");
                } else {
                    double v1 = Double.parseDouble(money);
                    String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();

                    if (!TextUtils.isEmpty(balance)) {
                        // Unlike the preview, this compares against the unrounded balance. For
                        // example, a balance of 50 with an amount of 60 shows "余额不足".
                        Double balance1 = Double.valueOf(balance);

                        if (balance1 < v1) {
                            ToastUtils.showShort("余额不足");
                        } else {
                            if (v1 < 20) {
                                ToastUtils.showShort("提现金额不能少于20元");
                            } else if (v1 > 3000) {
                                ToastUtils.showShort("提现金额不能大于3000元");
                            } else {
                                // A popup is only created when none exists; onDismiss resets the
                                // field to null so the next confirm can open a new one.
                                if (popupWindow == null) {
                                    init();
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("余额不足");
                    }
                }
            }
        }
    }

    private PopupWindow popupWindow;
    /**
     * AES key for the pay password, derived once as an uppercase MD5 string when the activity is
     * constructed.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("123456");

    /**
     * Builds the password popup 60dp narrower than the screen and centres it. Once all six digits
     * are entered, it starts verification.
     */
    public void init() {
        View conentView = LayoutInflater.from(this).inflate(
                R.layout.withdrawalpopupwindow, null);
        popupWindow = new PopupWindow(conentView, ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable along with outside-touchable and focusable lets a
        // tap outside dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        final PayPwdEditText fillBlankView = (PayPwdEditText) conentView.findViewById(R.id.fill_blank_view1);
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1f, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Encrypts the entered digits with key. The loading dialog is shown only when a
                // connection exists, and the handler's code 1 later hides it.
                passwordAES = AES.encode(str.toString().trim(), key);
                if (NetWorkUtils.isConnectInternet()) {
                    CustomLoadingDailog.show(GBwithdrawalActivity.this);
                    JudgeUserInfo();
                } else {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                }
            }
        });
        conentView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        conentView.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(GBwithdrawalActivity.this, ForgetPayPasswordActivity.class);
                startActivity(intent);
            }
        });
        // Clearing popupWindow here is what allows Commit to reopen the popup. Hiding the keyboard
        // also stops the input staying open after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                SoftKeyBoard.HideInputMethod(fillBlankView.getEditText());
            }
        });
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(conentView, Gravity.CENTER, 0, 0);
        // The keyboard request is delayed 300 ms and sent through the handler with code 7, so it
        // runs after the popup has been shown.
        Message message = Message.obtain();
        message.what = 7;
        message.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Verifies the encrypted pay password for the current user. A success code sends handler code
     * 3, which submits the withdrawal while the loading dialog stays visible. A failure or error
     * sends code 1 to hide it and shows the server message or a default toast.
     */
    private void JudgeUserInfo() {
        BaseApi.getJudgeUserInfo(UserManager.getUserID(), passwordAES, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                if (baseResponse.isCode()) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private String Bankid;
    private String time;

    /**
     * Collects the same values passed to getMentionLog, with type "4" and sys "Android", and lets
     * MapUtils.getmap turn them into the signature. Every value must be set before this runs,
     * including time from handler code 3.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("userbankid", Bankid);
        map.put("sys", "Android");
        map.put("banknum", CardNumAll);
        map.put("balance", money);
        map.put("type", "4");
        map.put("kt", time);
        map.put("paypassword", passwordAES);
        map.put("shouxufei", shouxufei);
        map.put("shijidaozhang", shijidaozhang);
        return MapUtils.getmap(map);
    }

    /**
     * Only called from handler code 3, after the password is verified and time is set. getMySign
     * is evaluated in the argument list, so it signs the same field values sent in the request.
     */
    private void getwithdrawal() {
        BaseApi.getMentionLog(UserManager.getUserID(), money, CardNumAll, Bankid, "Android", getMySign(), "4", time, passwordAES,
                shouxufei, shijidaozhang, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The loading dialog is hidden first, whether the server accepts or
                        // rejects the request.
                        handler.sendEmptyMessage(1);
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                        if (baseResponse.isCode()) {
                            ToastUtils.showShort("提现申请已提交");
                            String content = baseResponse.getContent();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String mentionLog = jsonObject.getString("MentionLog");
                                // The response's MentionLog value replaces the cached balance.
                                // Handler code 4 then notifies listeners and leaves the screen. If
                                // the JSON parse fails, only the stack trace is printed and the
                                // screen stays open.
                                MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(mentionLog);
                                handler.sendEmptyMessage(4);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Runs the steps of the submit flow by message code. 7 shows the keyboard for the password
     * field, 1 hides the loading dialog, 3 stamps the time and submits, and 4 broadcasts a refresh
     * and goes back.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message message, int what) {
            switch (message.what) {
                case 7://弹出软键盘
                    SoftKeyBoard.ShowInputMethod((EditText) message.obj);
                    break;
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 3:
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    // The request time is the eight-digit yyyyMMdd date followed directly by the
                    // current epoch milliseconds, with no separator.
                    time = formatter.format(curDate) + System.currentTimeMillis();
                    getwithdrawal();
                    break;
                case 4:
                    // Posting what 2 triggers Modify in subscribers, including this activity,
                    // before BackUtils closes it.
                    EventBus.getDefault().post(new MessageEvent(2));
                    BackUtils.onBack(GBwithdrawalActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name reported here must match the one passed to onPageEnd in onPause so the
        // pair is counted as one page visit.
        MobclickAgent.onPageStart("GBwithdrawalActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GBwithdrawalActivity");
        MobclickAgent.onPause(this);
    }
}
