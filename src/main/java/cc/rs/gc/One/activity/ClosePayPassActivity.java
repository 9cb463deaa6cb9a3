/*
 * Screen that turns off the user's payment password after SMS verification, using the phone number
 * of the user held by MyApplication. Tapping code_tv disables that button and posts a send-code
 * request. A good reply starts a 60-second countdown on the button, and a failure re-enables it.
 * Tapping close_tv stores the typed code in Code and posts it with the phone. On success the
 * cached pay password is cleared and RESULT_OK is returned to the caller. mDisposable holds the
 * countdown so onDestroy can stop it.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.User;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.SingleClick;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClosePayPassActivity extends NT_BaseActivity {
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.close_tv)
    private TextView close_tv;
    /**
     * Countdown subscription; null until a code has been sent successfully.
     */
    private Disposable mDisposable;
    /**
     * Trimmed verification code, set in Onclick just before PostData reads it through getMap.
     */
    private String Code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closepaypass);
        // Injection must run before initTitle and initUI, because both use the annotated views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        close_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
    }

    @Event({R.id.code_tv, R.id.close_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                // Both branches return early when SingleClick.isSingle() reports true, so quick
                // repeat taps are dropped.
                if (SingleClick.isSingle()) return;
                // The button is disabled before the request, so it cannot be sent again while one
                // is pending. onError and a failed reply in LoadData01 turn it back on.
                code_states(false);
                getData();
                break;
            case R.id.close_tv:
                if (SingleClick.isSingle()) return;
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    MyToast.show("请填写验证码");
                    return;
                }
                PostData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("关闭支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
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

    //获取验证码(1)
    private void getData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {
                code_states(true);
            }
        });
    }

    //获取验证码 数据处理(1)
    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone().trim());
        map.put("templateID", "SMS_16280642");
        map.put("sys", "Android");
        // The signature is built from a second map holding the same phone, template and system
        // values under lowercase keys.
        map.put("Gsign", getGsin());
        return map;
    }

    private String getGsin() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone().trim());
        map.put("templateid", "SMS_16280642");
        map.put("sys", "Android");
        String gsin = MapUtils.getmap(map);
        return gsin;
    }

    //获取验证码 数据返回处理(2)
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // On failure the button is re-enabled and the server message is shown, or a fallback text
        // when the message is empty. On success the button stays disabled and setTime takes over.
        if (!response.isCode()) {
            code_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            setTime();
        }
    }

    //显示时间
    private void setTime() {
        // intervalRange emits 0 through 59 with the first value at once and one per second after
        // that. The label therefore reads 60s first (60 - 0) and 1s last (60 - 59).
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        long time = 60 - aLong;
                        code_tv.setText("重新获取 " + time + "s");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        code_states(true);
                        code_tv.setText("获取验证码");
                    }
                }).subscribe();
    }

    //设置按钮样式
    private void code_states(Boolean flag) {
        // true gives the red enabled style and false gives the gray disabled style, so the style
        // always matches whether the button can be tapped.
        if (flag) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    //关闭支付密码(1)
    private void PostData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyPayPasswordNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    //关闭支付密码 数据处理(1)
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", MyApplication.getInstance().user.getSYS_APP_UserInfo().getPhone().trim());
        // Code was filled and checked for emptiness in Onclick before this request was built.
        map.put("Code", Code);
        map.put("PayPass", " ");
        return map;
    }

    //关闭支付密码 数据返回处理(2)
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if (response.isCode()) {
            // Clears the cached pay password so other screens reading the shared user see it as
            // turned off, without reloading the user.
            MyApplication.getInstance().user.getSYS_APP_UserInfo().setPayPassWord("");
            // RESULT_OK is only set on success, so a caller that started this screen for a result
            // can tell when to refresh.
            setResult(RESULT_OK, new Intent());
            BackUtils.onBack(this);
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer update views after the activity is
        // gone. The field is still null if no code was ever sent.
        if (mDisposable != null)
            mDisposable.dispose();
    }
}
