/*
 * Binds a payout account to the signed-in user in two server steps: first it requests an SMS
 * verification code for the phone stored on the user, then it posts the account together with that
 * code and an encrypted payment password. Tapping the code button disables it and calls getData. A
 * successful reply starts a 60-second countdown on that same button, and any failure re-enables it
 * at once. The confirm button checks three fields in order and calls PostData, whose accepted
 * reply updates the cached card number, posts MessageEvent(2) on EventBus and closes the screen.
 */
package cc.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BandZfbActivity extends NT_BaseActivity {

    @ViewInject(R.id.phone_tv) private TextView phone_tv;
    @ViewInject(R.id.zfb_et) private EditText zfb_et;
    @ViewInject(R.id.code_et) private EditText code_et;
    @ViewInject(R.id.pay_pass_et) private EditText pay_pass_et;
    @ViewInject(R.id.code_tv) private TextView code_tv;
    /**
     * Holds the countdown subscription from setTime. It stays null until the first accepted code
     * request, and onDestroy disposes it so ticks stop writing to code_tv.
     */
    private Disposable mDisposable;

    /**
     * Set by Onclick from the trimmed inputs just before PostData, then read by getParams_2 and
     * LoadData; they keep the last submitted values.
     */
    private String Zfb_Account,Code,Pay_Pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addzfbaccount);
        // Must run after setContentView, because the @ViewInject fields and the @Event handler are
        // bound against the inflated layout that initUI then uses.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Precondition: the application already holds a logged-in user with its user info loaded.
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
    }

    @Override
    public void onBackPressed() {
        // The back key goes through BackUtils, like the title arrow, so both exits behave the
        // same.
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.ok_tv,R.id.code_tv})
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.ok_tv:
                // When SingleClick.isSingle() reports true the tap is dropped and nothing is sent.
                if (SingleClick.isSingle()) return;
                // Fields are checked in screen order and the first empty one stops with a toast.
                // Text is trimmed first, so input of only spaces counts as empty.
                Zfb_Account = zfb_et.getText().toString().trim();if (TextUtils.isEmpty(Zfb_Account)) {ToastUtils.showShort("请填写支付宝账号");return;}
                Code = code_et.getText().toString().trim();if (TextUtils.isEmpty(Code)) {ToastUtils.showShort("请填写验证码");return;}
                Pay_Pass = pay_pass_et.getText().toString().trim();if (TextUtils.isEmpty(Pay_Pass)) {ToastUtils.showShort("请填写支付密码");return;}
                PostData();
                break;
            case R.id.code_tv:
                if (SingleClick.isSingle()) return;
                // Disabled before the request goes out; only an error, a rejected response code or
                // the end of the countdown re-enables it.
                code_states(false);
                getData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("绑定支付宝");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BandZfbActivity.this);
            }
        });

    }

    private void getData() {
        // A network error restores the button here, while a reply with a failed code is handled in
        // LoadData01.
        EasyHttp.get("/api/SYS_APP_UserInfo/GetVerifyCode")
                .params(getParams01())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        code_states(true);
                        UmengUtils.onEvent("GetVerifyCode===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData01(s);
                    }
                });
    }
    private HttpParams getParams01() {
        HttpParams params = new HttpParams();
        // The phone comes from the cached user, not from any input, so the code always goes to the
        // account's own number.
        params.put("Phone",MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        params.put("templateID","SMS_13052663");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    private void LoadData01(String s){
        BaseResponse rs = BaseResponse.getBaseResponse(s);
        // A delivered reply can still be a refusal, so isCode decides; an empty server message
        // falls back to a generic "busy, try again" text.
        if (!rs.isCode()) {
            code_states(true);
            ToastUtils.showShort(TextUtils.isEmpty(rs.getMessage()) ? "网络繁忙,请再试一次" : rs.getMessage());
            return;
        }
        setTime();
    }

    // 60 秒倒计时，结束后恢复获取验证码按钮
    private void setTime() {
        // intervalRange(0, 60, 0, 1s) emits 0 to 59, the first at once and then one per second, so
        // the label counts from 60s down to 1s. For example, aLong 0 shows 60s and aLong 59 shows
        // 1s; completion follows the last tick.
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        code_tv.setText("重新获取 " + (60-aLong) + "s");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        code_states(true);
                        // Restores the original label after the countdown text.
                        code_tv.setText("获取验证码");
                    }
                })
                .subscribe();
    }
    /**
     * true gives the red, enabled look and false the gray, disabled one.
     */
    private void code_states(Boolean states){
        if (states) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    private void PostData() {
        // On a network error only a toast and an analytics event follow, and the typed fields stay
        // as entered for a retry.
        EasyHttp.post("/api/SYS_AAP_UserBank/AddUserBankNew")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("AddUserBankNew===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }
    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("Phone",MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        params.put("Code",Code);
        // The payment password is AES-encoded with Constant.gg_key, and only the encoded form goes
        // into the params.
        params.put("PayPass", AES.encode(Pay_Pass, Constant.gg_key));
        params.put("UserID", UserManager.getUserID());
        // Type, bank name and opening bank are fixed values; the card number is the typed account
        // and the card name is the profile's real name.
        params.put("BankType","5");
        params.put("BankName","支付宝");
        params.put("CardNum",Zfb_Account);
        params.put("CardName",MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName().trim());
        params.put("OpenBank","支付宝");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    private void LoadData(String s){
        BaseResponse rs = BaseResponse.getBaseResponse(s);
        if (!rs.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(rs.getMessage()) ? "网络繁忙,请再试一次" : rs.getMessage());
            return;
        }
        // Updating the cached user lets other screens show the new account without a refetch;
        // MessageEvent(2) then tells subscribers to react.
        MyApplication.getInstance().user.getUserBank().setCardNum(Zfb_Account);
        EventBus.getDefault().post(new MessageEvent(2));
        BackUtils.onBack(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code request ever succeeded, so there is nothing to cancel.
        if (mDisposable!=null) {
            mDisposable.dispose();
        }
    }



}
