/*
 * Turns off the user's payment password by confirming an SMS code. The code button requests a code
 * for the phone number in the shared user record, and on success starts a 60-second countdown
 * while the button stays disabled. The close button posts that phone number, the entered code and
 * a single space as the new password. A successful close clears the cached password, returns
 * RESULT_OK to the caller and goes back; onDestroy stops the countdown if one was started.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.User;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClosePayPassActivity extends NT_BaseActivity {

    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;

    /**
     * Trimmed code from the input, captured in Onclick just before PostData and sent by
     * getParams_2.
     */
    private String Code;
    /**
     * Countdown subscription kept so onDestroy can stop it; it stays null until a code request
     * succeeds.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closepaypass);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));//与状态栏相同颜色
        initTitle();
        initUI();
    }

    private void initUI() {
        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.getSYS_APP_UserInfo();
        // Shows the phone number that the code will be sent to and that both requests use.
        phone_tv.setText(userInfo.getPhone());
    }

    @Event({R.id.close_tv,R.id.code_tv})
    private void Onclick(View view) {
        switch (view.getId()){
            case R.id.close_tv:
                // Ignores repeated taps reported by SingleClick, then requires a non-empty code
                // before posting.
                if (SingleClick.isSingle()){return;}
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }
                PostData();
                break;
            case R.id.code_tv:
                //验证码
                if (SingleClick.isSingle()){return;}
                // Disables the button before the request so it cannot be requested twice. Every
                // failure path, network error or failed result code, re-enables it.
                code_states(false);
                getData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("关闭支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ClosePayPassActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getData() {
        EasyHttp.get("/api/SYS_APP_UserInfo/GetVerifyCode")
                .params(getParams01())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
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

    //参数
    private HttpParams getParams01() {
        HttpParams params = new HttpParams();

        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.SYS_APP_UserInfo;
        // Reads the phone from the shared user each time and trims it; getParams_2 does the same,
        // so both requests send identical numbers.
        String phone = userInfo.getPhone().trim();

        params.put("Phone", phone);
        params.put("templateID","SMS_16280642");//关闭支付密码
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Only a successful result starts the countdown; a failed code re-enables the button and shows
     * the server message or a generic busy message.
     */
    private void LoadData01(String result) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            code_states(true);
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        setTime();//倒计时

    }

    private void setTime() {
        // intervalRange(0, 60, 0, 1 s) emits 0 to 59, one per second, starting at once, so the
        // label counts from 60s down to 1s. Completion after the last tick re-enables the button
        // and restores its label.
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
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

    /**
     * Enabled pairs with the red background and disabled with the gray one, so the button's look
     * always matches its state.
     */
    private void code_states(Boolean able){
        if(able){
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        }else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    private void PostData() {
        EasyHttp.post("/api/SYS_APP_UserInfo/ModifyPayPasswordNew")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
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

    //参数
    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();

        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.SYS_APP_UserInfo;

        String phone = userInfo.getPhone().trim();
        params.put("Phone", phone);
        params.put("Code" , Code);
        // The value is a one-character string holding a space, not an empty string.
        params.put("PayPass" , " ");//关闭 密码传空格

        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.getSYS_APP_UserInfo();
        // Mirrors the server change locally by setting the cached pay password to an empty string.
        userInfo.setPayPassWord("");

        // The caller gets RESULT_OK with an empty Intent, telling it the password was closed.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消时间
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
