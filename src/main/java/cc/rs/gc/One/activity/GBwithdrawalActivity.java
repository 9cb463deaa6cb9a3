/*
 * Runs the domestic withdrawal screen, where the user picks a payout channel, enters an amount and
 * submits a withdrawal request to the server. As the user types, setText checks the amount against
 * the cached balance and the 20 to 3000 limits, then stores a fee and a net amount in fields that
 * the submit step sends later. Commit runs a chain of account checks before it asks for the
 * payment password. For WeChat, Commit first gets an openid through Umeng authorization. The
 * password is AES-encoded and checked by JudgeUserInfo. Only after a successful check does
 * getwithdrawal post the request with a signature, so fee, net amount, password, timestamp and
 * channel must all be set by then.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.activity.BandZfbActivity;
import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.One.adapter.WithdrawalAdapter;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.PayType;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.PayDialog;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TestUtils;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 国内 提现
 */
public class GBwithdrawalActivity extends NT_BaseActivity {
    /**
     * List of payout channels; a tap here changes Index, which decides which account fields are
     * sent.
     */
    @ViewInject(R.id.listview)
    private MyListView listview;
    private WithdrawalAdapter adapter;
    /**
     * Shared with the adapter, and the flag on each entry marks the selected channel.
     */
    private List<PayType> list = new ArrayList<>();

    /**
     * Hold the bound Alipay account number and its record id, filled by setZfb. They are sent only
     * when Index is 0 and stay null if the user has no bank record.
     */
    private String CardNumAll, Bankid;

    @ViewInject(R.id.edittext)
    private EditText edittext;

    /**
     * 可提现金额
     */
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;

    /**
     * 实际到账或错误提示
     */
    @ViewInject(R.id.real_money_tv)
    private TextView real_money_tv;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * 提现方式 0支付宝 1微信
     */
    private int Index = 1;

    /**
     * The password dialog that is currently open, or null; setDialogDiss dismisses it and clears
     * this field.
     */
    private PayDialog payDialog;

    private String key = OruitMD5.getMD5UpperCaseStr("123456");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwithdrawal);
        // 注解注入
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        // Registered here and unregistered in onDestroy, so Modify only receives events while this
        // screen exists.
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only events with what 2 matter here; they reload the bound account and the balance text,
        // so a binding made on another screen shows up without reopening this one.
        if (event.getWhat() == 2) {
            setZfb();
            setBalance();
        }
    }

    private void setZfb() {
        User user = MyApplication.getInstance().user;
        // Either the user or the bank record may be missing; in that case the old account values
        // are kept rather than cleared.
        if (user != null) {
            User.Bank mUserBank = user.getUserBank();
            if (mUserBank != null) {
                CardNumAll = mUserBank.getCardNum();
                Bankid = mUserBank.getUserBankID();
            }
        }
    }

    private void initUI() {
        setZfb();
        setBalance();
        EdittextUtils.setFilters(edittext);
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The channel list is filled before the adapter is made, using the default Index of 1 as
        // the initial choice.
        AppTypeUtils.setTx(list, Index);
        adapter = new WithdrawalAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clears every flag and sets only the tapped one, so exactly one channel is
                // marked. Index becomes the list position, so position 0 is the Alipay path and
                // any other position is the WeChat path.
                int Size = list.size();
                for (int i = 0; i < Size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
                Index = position;
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit runs the whole check again; an empty or whitespace-only entry just
                // hides the hint.
                String string = s.toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    setText(string);
                } else {
                    real_money_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Used when the cached balance is empty or not positive. Any positive amount then gets the
     * over-balance error, and zero or a negative amount hides the hint.
     */
    private void setBalance01(String balance) {
        double n = Double.parseDouble(balance);
        if (n > 0) {
            settext("提现金额不能超过余额");
        } else {
            real_money_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 保存手续费
     */
    private String shouxufei;

    /**
     * Shows a red error hint. It is different from setText, whose name differs only in letter
     * case.
     */
    private void settext(String text) {
        real_money_tv.setVisibility(View.VISIBLE);
        real_money_tv.setText(text);
        real_money_tv.setTextColor(ContextCompat.getColor(GBwithdrawalActivity.this, R.color.text_all_red));
    }

    /**
     * Net amount that reaches the user. It is set only when the typed amount passes every check,
     * and later it is sent unchanged by getMap01 and getMySign.
     */
    private String shijidaozhang;

    /**
     * 实际到账
     *
     * @param string
     */
    private void setText(String string) {
        // Reads the cached balance from the application-wide user; this does not ask the server.
        String balance = MyApplication.getInstance().user.getSYS_APP_UserInfo().getBalance();
        if (!TextUtils.isEmpty(balance)) {
            Double n = DoubleUtils.TwoDecimals(balance);
            if (n > 0) {
                if (Double.parseDouble(string) > 0) {
                    // An amount equal to the balance is allowed; only a larger one is rejected.
                    if (Double.parseDouble(string) > n) {
                        settext("提现金额不能超过余额");
                    } else {
                        // The fee is the amount times Constant.Centage, with
                        // Constant.Charge_Lowest as a floor. For example, if 100 gives a computed
                        // fee of 0.5 while the floor is 2, the fee is 2. The fee is worked out
                        // before the range check, so it is overwritten even for amounts that are
                        // then rejected.
                        Double temp = DoubleUtils.mul(string, Constant.Centage);
                        Double singleCash = Double.parseDouble(Constant.Charge_Lowest);
                        if (temp > singleCash) {
                            shouxufei = DoubleUtils.Two_Decimal(temp + "");
                        } else {
                            shouxufei = singleCash + "";
                        }
                        // The same 20 and 3000 limits are checked again in Commit, because a
                        // request can be submitted whatever hint is showing.
                        if (Double.parseDouble(string) > 3000) {
                            settext("提现金额不能超过3000元");
                        } else if (Double.parseDouble(string) < 20) {
                            settext("提现金额不能小于20元");
                        } else {
                            // Sellers pay no fee, so the full amount is the net amount. For
                            // everyone else the net amount is the amount minus the fee, rounded to
                            // two decimals; for example, 100 with a fee of 2 gives 98.00.
                            if (MyApplication.getInstance().user.getSeller()) {
                                shouxufei = "0";
                                shijidaozhang = string;
                            } else {
                                shijidaozhang = DoubleUtils.Two_Decimal(DoubleUtils.sub(string + "", shouxufei + "") + "");
                            }
                            real_money_tv.setVisibility(View.VISIBLE);
                            real_money_tv.setText("实际到账   " + shijidaozhang + "元");
                            real_money_tv.setTextColor(ContextCompat.getColor(GBwithdrawalActivity.this, R.color.text_01));
                        }
                    }
                } else {
                    real_money_tv.setVisibility(View.GONE);
                }
            } else {
                setBalance01(string);
            }
        } else {
            setBalance01(string);
        }
    }

    private void setBalance() {
        User mUser = MyApplication.getInstance().user;
        // An empty balance is shown as ¥0.00; otherwise the value is formatted to two decimals.
        if (!TextUtils.isEmpty(mUser.getSYS_APP_UserInfo().getBalance())) {
            String format1 = DoubleUtils.Two_Decimal(mUser.getSYS_APP_UserInfo().getBalance());
            balance_tv.setText("可提现金额   ¥" + format1);
        } else {
            balance_tv.setText("可提现金额   ¥0.00");
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TitleUtil mTitleUtil = new TitleUtil(this);
        mTitleUtil.tv_title.setText("提现");
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(GBwithdrawalActivity.this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GBwithdrawalActivity.this);
            }
        });
        mTitleUtil.tv_right.setVisibility(View.VISIBLE);
        mTitleUtil.tv_right.setText("提现记录");
        mTitleUtil.tv_right.setTextColor(ContextCompat.getColor(GBwithdrawalActivity.this, R.color.white));
        // OnMultiClickListener is used here so that tapping several times in a row does not stack
        // several record screens.
        mTitleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent mIntent = new Intent(GBwithdrawalActivity.this, WithdrawalWaterActivity.class);
                BackUtils.startActivity(GBwithdrawalActivity.this, mIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(GBwithdrawalActivity.this);
    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            // 提交提现
            case R.id.ok_tv:
                Commit();
                break;
        }
    }

    /**
     * 提交提现申请
     */
    private void Commit() {
        // If AppTypeUtils.IsGG() is false and WeChat is selected, a ValidDialog is shown and
        // nothing else happens.
        if (!AppTypeUtils.IsGG() && Index == 1) {
            ValidDialog mDialog = new ValidDialog(this);
            mDialog.createview();
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") || TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
            LoginPrompt.getDialog(GBwithdrawalActivity.this, "当前用户未实名认证或审核未通过", "去认证", "取消", new Intent(this, CertificationActivity.class));
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
            MyToast.show("实名认证审核中");
        } else {
            // Alipay needs a bound account number; WeChat gets its account later from
            // authorization.
            if (Index == 0 && TextUtils.isEmpty(CardNumAll)) {
                LoginPrompt.getDialog(GBwithdrawalActivity.this, "您还没有添加支付宝账号", "去添加", "取消", new Intent(this, BandZfbActivity.class));
            } else {
                // The payment password must already be set before any amount is checked.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                    LoginPrompt.getDialog(GBwithdrawalActivity.this, "是否去设置支付密码", "确定", "取消", new Intent(this, SetPayPasswordActivity.class));
                } else {
                    money = edittext.getText().toString().trim();
                    if (TextUtils.isEmpty(money)) {
                        MyToast.show("请输入提现金额");
                    } else {
                        // The amount is checked again here against the cached balance and the
                        // limits, independent of the hint.
                        double temp = Double.parseDouble(money);
                        String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
                        if (!TextUtils.isEmpty(balance)) {
                            if (Double.valueOf(balance) >= temp) {
                                // 提现金额不能少于20元
                                if (temp < 20) {
                                    MyToast.show("提现金额不能少于20元");
                                } else if (temp > 3000) {
                                    MyToast.show("提现金额不能大于3000元");
                                } else {
                                    // 输入密码
                                    if (Index == 1) {
                                        if (AppTypeUtils.IsGG()) {
                                            // On the WeChat path the user must first confirm that
                                            // their real-name identity matches; only that
                                            // confirmation starts getWX. If IsGG() is false this
                                            // branch does nothing, but Commit has already left at
                                            // its first check in that case.
                                            LoginPrompt.getBaseDialog(GBwithdrawalActivity.this, "您的账户实名认证姓名为" + MyApplication.getInstance().user.SYS_APP_UserInfo.UserCertification.get(0).getRealName() + "!请确保您的微信实名和您账户的实名一致,否则无法体现!", "继续绑定", "取消", new LoginPrompt.OnClick() {
                                                @Override
                                                public void onClick() {
                                                    getWX();
                                                }
                                            });
                                        }
                                    } else {
                                        // Alipay has its account already, so it goes straight to
                                        // password entry.
                                        setPay();
                                    }
                                }
                            } else {
                                MyToast.show("余额不足");
                            }
                        } else {
                            MyToast.show("余额不足");
                        }
                    }
                }
            }
        }
    }

    // 设置支付
    private void setPay() {
        // Closes any dialog that is still open so that only one password dialog exists at a time.
        setDialogDiss();
        payDialog = new PayDialog(this);
        payDialog.Create(new OnClickTwo() {
            @Override
            public void onClick(String temp) {
                // The encoded password is stored in a field because both the check request and the
                // later withdrawal request and signature send it.
                passwordAES = AES.encode(temp.toString().trim(), key);
                JudgeUserInfo();
            }
        });
    }

    /**
     * 判断是否是正确的资金密码
     */
    private void JudgeUserInfo() {
        // The password is checked on the server before a withdrawal is submitted, so a wrong
        // password never creates a request.
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        mMyHttpUtils.setCancel(false);
        mMyHttpUtils.xutilsPost("/api/sys_app_userinfo/JudgeUserInfo", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String string) {
                // On a network error the dialog is closed, and the user must press submit again.
                setDialogDiss();
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("UserID", UserManager.getUserID());
        mMap.put("PayPassWord", passwordAES);
        return mMap;
    }

    /**
     * 处理支付密码校验结果
     *
     * @param result
     */
    private void LoadData(String result) {
        BaseResponse mBaseResponse = BaseResponse.getBaseResponse(result);
        // A rejected password leaves the dialog open with its input cleared, so the user can try
        // again. The server message is shown, or a generic retry message if there is none.
        if (!mBaseResponse.isCode()) {
            if (payDialog != null) {
                payDialog.setclearText();
            }
            MyToast.show(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
        } else {
            // After a successful check the dialog is closed and a new timestamp is made for this
            // request.
            setDialogDiss();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The timestamp is the yyyyMMdd date followed directly by the millisecond count, for
            // example eight date digits and then about thirteen digits. It is set once and used
            // both as Kt in the request and as kt in the signature.
            time = format.format(new Date()) + System.currentTimeMillis();
            getwithdrawal();
        }
    }

    /**
     * 时间戳 yyyyMMdd+毫秒时间戳
     */
    private String time;
    /**
     * WeChat openid from the authorization callback; it is sent as the account number when Index
     * is not 0.
     */
    private String OpenId;

    private String passwordAES;

    private String money;

    /**
     * Builds the same values as getMap01 under lowercase keys and passes them to MapUtils.getmap
     * to make the signature. Any field added to or changed in getMap01 must be changed here too,
     * or the two will no longer match.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<String, String>();
        // Channel 0 sends the bound Alipay record with type 4. WeChat sends user bank id 0, type 5
        // and the openid as the account number.
        if (Index == 0) {
            map.put("userbankid", Bankid);
            map.put("type", "4");
            map.put("banknum", CardNumAll);
        } else {
            map.put("userbankid", "0");
            map.put("type", "5");
            map.put("banknum", OpenId);
        }
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        map.put("balance", money);
        map.put("kt", time);
        map.put("paypassword", passwordAES);
        map.put("shouxufei", shouxufei);
        map.put("shijidaozhang", shijidaozhang);
        return MapUtils.getmap(map);
    }

    private void getwithdrawal() {
        MyHttpUtils mMyHttpUtils = new MyHttpUtils(this);
        mMyHttpUtils.setCancel(false);
        mMyHttpUtils.xutilsPost("/api/SYS_AAP_MentionLog/SetMentionLog", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String string) {

            }
        });
    }

    /**
     * Request body for the withdrawal. Gsign is added last, from getMySign, over the same values.
     */
    private HashMap<String, String> getMap01() {
        HashMap<String, String> mMap = new HashMap<>();
        if (Index == 0) {
            mMap.put("BankNum", CardNumAll);
            mMap.put("UserBankID", Bankid);
            mMap.put("type", "4");
        } else {
            mMap.put("BankNum", OpenId);
            mMap.put("UserBankID", "0");
            mMap.put("type", "5");
        }
        mMap.put("UserID", UserManager.getUserID());
        mMap.put("Balance", money);
        mMap.put("Kt", time);
        mMap.put("PayPassWord", passwordAES);
        mMap.put("ShouXuFei", shouxufei);
        mMap.put("ShiJiDaoZhang", shijidaozhang);
        mMap.put("SYS", "Android");
        mMap.put("Gsign", getMySign());
        return mMap;
    }

    /**
     * 处理提现申请结果
     *
     * @param result
     */
    private void LoadData01(String result) {
        BaseResponse mBaseResponse = BaseResponse.getBaseResponse(result);
        // On failure the screen stays open; on success the cached user info is refreshed so the
        // balance reflects the withdrawal.
        if (!mBaseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
        } else {
            MyToast.show("提现申请已提交");
            // 更新用户信息
            TestUtils.getUserInfo();
            // Closes the screen once the request is accepted.
            BackUtils.onBack(this);
        }
    }

    private void setDialogDiss() {
        if (payDialog != null) {
            payDialog.Diss();
            payDialog = null;
        }
    }

    private void getWX() {
        AppTypeUtils.setTx_WX();
        // 拉起授权
        boolean isauth = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
        // An existing WeChat authorization is removed first, and its completion callback starts
        // authorization again, so getPlatformInfo always runs a fresh authorization. With no
        // existing authorization, it is requested directly.
        if (isauth) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, deleteAuthListener);
        } else {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    /**
     * Used only after deleteOauth. Success goes on to getPlatformInfo; failure or cancel only
     * shows a toast, and the withdrawal stops.
     */
    UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 拉起授权
            UMShareAPI.get(GBwithdrawalActivity.this).getPlatformInfo(GBwithdrawalActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.show("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyToast.show("登录取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };
    /**
     * 获取微信用户信息成功后记录 openid 并输入支付密码
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The openid is stored before password entry so that the later request and signature
            // can use it as the account number.
            OpenId = map.get("openid");
            setPay();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.show("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyToast.show("登录取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page start/end and resume/pause calls are paired across onResume and onPause
        // so that time on this screen is counted correctly.
        MobclickAgent.onPageStart("GBwithdrawalActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GBwithdrawalActivity");
        MobclickAgent.onPause(this);
    }
}
