/*
 * Runs the withdrawal screen. It loads the allowed payout methods from the server and shows them
 * as selectable rows. As the user types, it previews the fee and the net amount. On confirm it
 * runs a chain of checks before the presenter submits the request. Presenter results come back
 * through the WithdrawalView callbacks, which pass the raw response to the LoadData methods. Index
 * is the shared state: 0 selects the zfb account (CardNumAll, Bankid) and 1 selects WeChat
 * (OpenId), and it decides both which checks Commit runs and what getMap29 sends.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.WithdrawalAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PayDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.WithdrawalPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.Bank;
import cc.rs.gc.response.PayType;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.DateUtil;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GBwithdrawalActivity extends BaseMvpActivity<BaseContract.Withdrawal> implements BaseContract.WithdrawalView {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    @ViewInject(R.id.real_money_tv)
    private TextView real_money_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * WeChat open id, set only by WxLoginSuccess; it is still null for a zfb withdrawal and is
     * sent as it stands.
     */
    private String OpenId;
    /**
     * Trimmed amount text captured in Commit; Withdrawal sends this string, not the parsed number.
     */
    private String money;
    private WithdrawalAdapter adapter;
    private List<PayType> list = new ArrayList<>();
    /**
     * Bound bank record fields, copied from the cached user by setZfb; an empty CardNumAll blocks
     * a zfb withdrawal in Commit.
     */
    private String CardNumAll, Bankid;
    /**
     * Payout method code: 0 for zfb, 1 for WeChat, as set by setPayZfb and setPayWx; it stays 1
     * until the method list arrives.
     */
    private int Index = 1;
    /**
     * AES key computed once per instance; setPay uses it to encode the entered pay password before
     * it goes to JudgeUserInfo.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("123456");
    private String passwordAES;
    /**
     * Fee and net amount as last computed by setText; Commit requires the same balance and 20–3000
     * range that setText needs before it fills them, so they match the submitted amount.
     */
    private String shouxufei;
    private String shijidaozhang;
    /**
     * Pay-password dialog currently shown, if any; setDialogDiss closes and clears it so a new one
     * never stacks on an old one.
     */
    private PayDialog payDialog;
    private String time;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_gbwithdrawal);
    }

    @Override
    protected BaseContract.Withdrawal bindPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    public void initUI() {
        setView();
        // Paired with the unregister in onDestroy; without this, Modify never receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // The reply arrives in getMentionMethodListSuccess and goes to LoadData02, which fills
        // list.
        mPresenter.getMentionMethodList(this, BaseMapUtils.getMap98());
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("提现", "提现记录");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setRightClick() {
        startActivity(WithdrawalWaterActivity.class, null);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void JudgeUserInfoSuccess(String Result) {
        LoadData(Result);
    }

    @Override
    public void JudgeUserInfoErr(String ex) {

    }

    @Override
    public void SetMentionLogSuccess(String Result) {
        LoadData01(Result);
    }

    @Override
    public void SetMentionLogErr(String ex) {

    }

    @Override
    public void WxLoginSuccess(String openId) {
        // Reached at the end of getWX's authorization; the open id has to be stored before setPay
        // because Withdrawal reads it.
        this.OpenId = openId;
        setPay();
    }

    @Override
    public void WxLoginOutSuccess() {
        // A successful logout starts a fresh login at once, so a WeChat account that was already
        // authorized is authorized again and a new open id is obtained.
        mPresenter.WxLogin(this);
    }

    @Override
    public void getMentionMethodListSuccess(String Result) {
        LoadData02(Result);
    }

    @Override
    public void getMentionMethodListErr(String ex) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // On event code 2, the bank fields and the balance label are reloaded from the cached
        // user, so a newly bound account can be used without reopening the screen.
        if (event.getWhat() == 2) {
            setZfb();
            setBalance();
        }
    }

    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        setZfb();
        setBalance();
        EdittextUtils.setFilters(edittext);
        adapter = new WithdrawalAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Single choice: clear every flag, then set the tapped row. Index follows the
                // tapped position only when there are several rows; with one row it keeps what
                // setPayWx or setPayZfb assigned. The position is stored directly, so the row
                // order of list must match the 0/1 method codes.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(arg2).setFlag(true);
                adapter.notifyDataSetChanged();
                if (size > 1) {
                    Index = arg2;
                }
            }
        });

        EdittextUtils.EdittextChanged(edittext, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    setText(s);
                } else {
                    real_money_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Leaves CardNumAll and Bankid unchanged when there is no user or no bank record, so earlier
     * values survive.
     */
    private void setZfb() {
        User user = MyApplication.getInstance().user;
        if (user != null) {
            Bank userBank = user.userBank;
            if (userBank != null) {
                CardNumAll = userBank.CardNum;
                Bankid = userBank.UserBankID;
            }
        }
    }

    private void setBalance() {
        User user = MyApplication.getInstance().user;
        // Balance is shown to two decimals; an empty balance shows 0.00.
        if (!TextUtils.isEmpty(user.SYS_APP_UserInfo.Balance)) {
            String zdy = DoubleUtils.Two_Decimal(user.SYS_APP_UserInfo.Balance);
            balance_tv.setText("可提现金额   ¥" + zdy);
        } else {
            balance_tv.setText("可提现金额   ¥0.00");
        }
    }

    /**
     * Validates and previews each edit. Order matters: over-balance is checked before the 20–3000
     * range. With a balance of 100 and input 150, the over-balance message shows even though 150
     * is in range. Input 15 with balance 100 shows the minimum message instead.
     */
    private void setText(String s) {
        String Balance = MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        if (!TextUtils.isEmpty(Balance)) {
            Double mBalance = DoubleUtils.TwoDecimals(Balance);
            if (mBalance > 0) {
                if (Double.parseDouble(s) > 0) {
                    if (Double.parseDouble(s) > mBalance) {
                        settext("提现金额不能超过余额");
                    } else {
                        // Fee is amount × Constant.Centage, but never less than
                        // Constant.Charge_Lowest; it is computed before the range check, so
                        // shouxufei updates even for out-of-range input.
                        Double mul = DoubleUtils.mul(s, Constant.Centage);//提现的百分比
                        Double mCharge_Lowest = Double.parseDouble(Constant.Charge_Lowest);
                        if (mul > mCharge_Lowest) {
                            shouxufei = DoubleUtils.Two_Decimal("" + mul);
                        } else {
                            shouxufei = "" + mCharge_Lowest;
                        }

                        if (Double.parseDouble(s) > 3000) {
                            settext("提现金额不能超过3000元");
                        } else if (Double.parseDouble(s) < 20) {
                            settext("提现金额不能小于20元");
                        } else {
                            // Sellers pay no fee and receive the full amount. Others receive
                            // amount minus fee, so for 500 the preview shows 500 − fee, rounded to
                            // two decimals.
                            if (MyApplication.getInstance().user.IsSeller) {//是商家不扣手续费
                                shouxufei = "0";
                                shijidaozhang = s;
                            } else {
                                shijidaozhang = DoubleUtils.Two_Decimal("" + DoubleUtils.sub("" + s, "" + shouxufei));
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
                // A zero or negative balance sends the input to setBalance01, the same as an empty
                // balance.
                setBalance01(s);
            }
        } else {
            setBalance01(s);
        }
    }

    private void setBalance01(String s) {
        // With nothing to withdraw, any positive amount is over the balance; zero or less just
        // hides the preview.
        if (Double.parseDouble(s) > 0) {
            settext("提现金额不能超过余额");
        } else {
            real_money_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Error messages reuse the preview line, shown in red; the valid preview path sets it back to
     * the normal color.
     */
    private void settext(String contents) {
        real_money_tv.setVisibility(View.VISIBLE);
        real_money_tv.setText(contents);
        real_money_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_red));
    }

    @Event(R.id.ok_tv)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
        }
    }

    private void Commit() {
        // When AppTypeUtils.IsGG() is false, a WeChat selection stops here with MyDialog.Create17,
        // before any other check.
        if (!AppTypeUtils.IsGG() && Index == 1) {
            new MyDialog(this).Create17();
            return;
        }
        User user = MyApplication.getInstance().user;
        String HasCertificate = user.SYS_APP_UserInfo.HasCertificate;
        // HasCertificate "0" or "-1" offers the certification screen, and "1" only reports the
        // review in progress. Any other value continues.
        if (TextUtils.equals(HasCertificate, "0") || TextUtils.equals(HasCertificate, "-1")) {
            SysDialog.getDialog(this, "当前用户未提现实名认证或审核未通过", "去认证", "取消", new OnClick() {
                @Override
                public void onClick() {
                    startActivity(CertificationActivity.class, null);
                }
            });
            return;
        } else if (TextUtils.equals(HasCertificate, "1")) {
            MyToast.show("提现实名认证审核中");
            return;
        }
        // A zfb withdrawal needs a bound account; the user is offered BandZfbActivity instead.
        if (Index == 0 && TextUtils.isEmpty(CardNumAll)) {
            SysDialog.getDialog(this, "您还没有添加支付宝账号", "去添加", "取消", new OnClick() {
                @Override
                public void onClick() {
                    startActivity(BandZfbActivity.class, null);
                }
            });
            return;
        }

        money = edittext.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            MyToast.show("请输入提现金额");
            return;
        }
        Double mMoney = Double.parseDouble(money);
        String Balance = user.SYS_APP_UserInfo.Balance;
        // An empty balance is reported as insufficient. Otherwise the checks run in order:
        // balance, then minimum 20, then maximum 3000.
        if (!TextUtils.isEmpty(Balance)) {
            if (Double.valueOf(Balance) < mMoney) {
                MyToast.show("余额不足");
                return;
            }
            if (mMoney < 20) {
                MyToast.show("提现金额不能少于20元");
                return;
            }
            if (mMoney > 3000) {
                MyToast.show("提现金额不能大于3000元");
                return;
            }

            // Given the first check, Index 1 reaches this point only when IsGG() is true. The user
            // confirms that the certified name, taken from the first UserCertification entry,
            // matches the WeChat account before authorization starts.
            if (Index == 1) {
                if (AppTypeUtils.IsGG()) {
                    SysDialog.getDialog(this, "您的账户实名认证姓名为" + user.SYS_APP_UserInfo.UserCertification.get(0).RealName + "!请确保您的微信实名和您账户的实名一致,否则无法体现!", "继续绑定", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            getWX();
                        }
                    });
                }
            } else {
                setPay();
            }
        } else MyToast.show("余额不足");
    }

    /**
     * Calls AppTypeUtils.setTx_WX first. An already authorized WeChat session is logged out first;
     * WxLoginOutSuccess then logs in again, and WxLoginSuccess continues to setPay.
     */
    private void getWX() {
        AppTypeUtils.setTx_WX();
        boolean authorize = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
        if (authorize) {
            mPresenter.WxLoginOut(this);
        } else {
            mPresenter.WxLogin(this);
        }
    }

    private void setPay() {
        // A pay-password prompt appears only when PayStates() is 1 and isPayPass() is true;
        // otherwise the request is sent at once with an empty password.
        if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {
            setDialogDiss();
            payDialog = new PayDialog(this);
            payDialog.Create(new OnStrClick() {
                @Override
                public void onClick(String userID) {
                    // The entered text is AES-encoded with key. The server check result returns
                    // through JudgeUserInfoSuccess to LoadData.
                    passwordAES = AES.encode(userID.toString().trim(), key);
                    mPresenter.JudgeUserInfo(GBwithdrawalActivity.this, BaseMapUtils.getMap21(passwordAES));
                }
            });
        } else {
            passwordAES = "";
            Withdrawal();
        }
    }

    private void setDialogDiss() {
        if (payDialog != null) {
            payDialog.Diss();
            payDialog = null;
        }
    }

    private void LoadData(String Result) {
        // Success closes the dialog and submits. Failure keeps the dialog open and clears its
        // input so the user can retry.
        BaseResponse b = BaseResponse.getBaseResponse(Result, false);
        if (b.isCode()) {
            setDialogDiss();
            Withdrawal();
        } else {
            if (payDialog != null) {
                payDialog.clearText();
            }
            MyToast.show(TextUtils.isEmpty(b.getMessage()) ? "网络繁忙,请再试一次" : b.getMessage());
        }
    }

    private void Withdrawal() {
        // The request time is the date digits followed directly by the current millisecond count.
        time = DateUtil.getCurDate("yyyyMMdd") + System.currentTimeMillis();
        // All payout fields are sent whatever the method; for example, OpenId is still null on a
        // zfb withdrawal.
        mPresenter.SetMentionLog(this, BaseMapUtils.getMap29(Index, CardNumAll, OpenId, Bankid, money, time, passwordAES, shouxufei, shijidaozhang));
    }

    private void LoadData01(String Result) {
        BaseResponse b = BaseResponse.getBaseResponse(Result, false);
        // After success, calls MemberInfo.getMember() and then leaves the screen.
        if (b.isCode()) {
            MyToast.show("提现申请已提交");
            MemberInfo.getMember();
            Back();
        } else {
            MyToast.show(TextUtils.isEmpty(b.getMessage()) ? "网络繁忙,请再试一次" : b.getMessage());
        }
    }

    private void LoadData02(String Result) {
        BaseResponse b = BaseResponse.getBaseResponse(Result, false);
        if (b.isCode()) {
            // Only a non-empty MentionMethod list changes the rows; otherwise list stays empty and
            // Index keeps its default of 1.
            List<String> mlist = ResponseUtils.getclazz7(b.getContent(), "MentionMethod");
            if (mlist != null && mlist.size() > 0) {
                setPayType(mlist);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(b.getMessage()) ? "网络繁忙,请再试一次" : b.getMessage());
        }
    }

    private void setPayType(List<String> mlist) {
        // The method names are joined and searched by substring. For example, ["wx","zfb"] becomes
        // "wxzfb", so AppTypeUtils.setTx builds both rows and returns the starting Index. ["zfb"]
        // alone adds one preselected zfb row with Index 0.
        StringBuffer sb = new StringBuffer();
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            sb.append(mlist.get(i));
        }
        String str = sb.toString();
        if (str.contains("wx") && str.contains("zfb")) {
            Index = AppTypeUtils.setTx(list);
        } else if (str.contains("wx")) {
            setPayWx();
        } else if (str.contains("zfb")) {
            setPayZfb();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one preselected WeChat row and sets the matching code 1.
     */
    private void setPayWx() {
        Index = 1;
        list.add(new PayType("2", "微信", true));
    }

    /**
     * Appends one preselected zfb row and sets the matching code 0.
     */
    private void setPayZfb() {
        Index = 0;
        list.add(new PayType("1", "支付宝", true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering Modify to the destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
