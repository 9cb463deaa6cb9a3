/*
 * Lets the signed-in user change the payment password in two steps: first request an SMS
 * verification code for the phone number cached on the application's user object, then submit that
 * code together with the new password. Tapping the code button disables it and sends a GET
 * request. An accepted response starts a 60-second countdown that re-enables the button when it
 * ends, while any failure re-enables the button at once. Tapping confirm checks both fields,
 * stores them in Code and Pass, and posts them. On success the cached user's pay password is
 * replaced with an AES-encoded value and the screen closes.
 */
package cc.gc.One.activity;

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
import cc.gc.One.response.User;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifyPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.new_paypass_et)
    private EditText new_paypass_et;

    /**
     * Holds the countdown subscription so onDestroy can stop it. Each call to setTime overwrites
     * it, so only the latest countdown is tracked.
     */
    private Disposable mDisposable;
    /**
     * Both are set from the input fields on confirm, just before PostData runs. getParams_2 and
     * LoadData read them later, so they must be assigned before the request is built.
     */
    private String Code, Pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();// 初始化标题
        initUI();// 初始化界面
    }

    private void initUI() {
        // Assumes a logged-in user whose SYS_APP_UserInfo is present. The phone is read without
        // null checks, here and in both request builders.
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
    }

    @Event({R.id.code_tv, R.id.ok_tv})//绑定点击事件
    private void Onclick(android.view.View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                // When SingleClick.isSingle() reports true, the tap is dropped before the button
                // state changes.
                if (SingleClick.isSingle()) return;
                // The button is disabled before the request goes out, so repeated taps cannot fire
                // a second code request. The error path in getData and the rejection path in
                // LoadData01 re-enable it; otherwise the countdown's completion does.
                code_states(false);
                getData();
                break;
            case R.id.ok_tv:
                if (SingleClick.isSingle()) return;
                // The value is trimmed, so input made only of spaces counts as empty and is
                // rejected.
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }

                Pass = new_paypass_et.getText().toString().trim();
                if (TextUtils.isEmpty(Pass)) {
                    ToastUtils.showShort("请填写新的支付密码");
                    return;
                }
                PostData();
                break;


        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("修改支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ModifyPayPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    //网络请求:获取验证码
    private void getData() {
        // Transport errors go to onError, which restores the code button, reports the message
        // through UmengUtils and shows it. A response body goes to LoadData01 for the server-side
        // check.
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

    //获取请求参数
    private HttpParams getParams01() {
        HttpParams params = new HttpParams();
        params.put("Phone", MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone().trim());
        params.put("templateID", "SMS_16280642");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    //相应处理
    private void LoadData01(String s) {
        // A delivered response can still be a rejection. When isCode() is false, the button is
        // restored and the server message is shown, or a fallback busy message if that is empty.
        BaseResponse result = BaseResponse.getBaseResponse(s);
        if (!result.isCode()) {
            code_states(true);
            ToastUtils.showShort(TextUtils.isEmpty(result.getMessage()) ? "网络繁忙,请再试一次" : result.getMessage());
            return;
        }
        // The countdown starts only after the server accepts the request, so the button stays
        // disabled for its whole length.
        setTime();
    }

    //开始倒计时
    private void setTime() {

        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second. The label therefore runs from 60s (aLong 0) down to 1s (aLong 59).
        // Completion follows the last value, about 59 seconds after the start.
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, java.util.concurrent.TimeUnit.SECONDS)
                // 切换到主线程更新界面
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        code_tv.setText("重新获取 " + (60 - aLong) + "s");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        code_states(true);
                        code_tv.setText("获取验证码");

                    }
                })
                .subscribe();
    }

    //验证码显示控制
    private void code_states(Boolean flage) {
        // true restores the red, clickable state and false sets the gray, disabled one. Because
        // the parameter is a boxed Boolean, passing null would throw on unboxing.
        if (flage) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    //修改支付密码相关网络请求-----------------------------------------------------------------------------

    //网络请求
    private void PostData() {
        // On an error the message is only logged and shown. The confirm button is never disabled,
        // so there is no state to restore.
        EasyHttp.post("/api/SYS_APP_UserInfo/ModifyPayPasswordNew")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("ModifyPayPasswordNew===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    //获取请求参数
    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        // Uses the same cached phone, trimmed, that was sent with the code request.
        params.put("Phone", MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone().trim());
        params.put("Code", Code);
        // 加密后的支付密码不写入日志
        Logs.show(1, "参数=======" + params.toString());
        // Added after the log call, so the logged parameters hold only Phone and Code. The key is
        // Constant.gg_key, the same one LoadData uses to re-encode Pass for the cache.
        params.put("PayPass", AES.encode(Pass, Constant.gg_key));
        return params;
    }

    //相应处理
    private void LoadData(String s) {
        BaseResponse result = BaseResponse.getBaseResponse(s);
        // Same acceptance check as LoadData01. On rejection the cached user is left unchanged.
        if (!result.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(result.getMessage()) ? "网络繁忙,请再试一次" : result.getMessage());
            return;
        }
        // Updates the shared cached user, so other screens that read MyApplication's user see the
        // new value without fetching it again.
        MyApplication.getInstance().user.getSYS_APP_UserInfo().setPayPassWord(AES.encode(Pass, Constant.gg_key));

        ToastUtils.showShort("修改成功");
        // Leaves through BackUtils without setting a result for the calling screen.
        BackUtils.onBack(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no code request was ever accepted, because only setTime assigns it.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded under the name "ModifyPasswordActivity". onPageStart here
        // is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ModifyPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
