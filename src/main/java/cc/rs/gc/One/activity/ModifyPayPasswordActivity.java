/*
 * Lets the signed-in user set a new payment password after phone verification. The stored phone
 * number is shown. Tapping the code button posts a send-code request, and on success a 60-second
 * countdown keeps that button disabled. Tapping confirm posts the entered code with the
 * AES-encoded new password. The Code and Pass fields carry the input from the click handler to
 * getMap and LoadData, so PostData relies on Onclick having filled them. The countdown's
 * Disposable is kept so onDestroy can stop it.
 */
package cc.rs.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.User;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.SingleClick;

import com.umeng.analytics.MobclickAgent;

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

public class ModifyPayPasswordActivity extends BaseActivity
{
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.new_paypass_et)
    private EditText new_paypass_et;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * Trimmed input captured in Onclick just before PostData. getMap and LoadData read these
     * fields, not the views, so they hold what was checked.
     */
    private String Code;
    private String Pass;
    /**
     * Countdown subscription from setTime. It stays null until a send-code request succeeds.
     */
    private Disposable mDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        // Injection must follow setContentView so the @ViewInject fields resolve against this
        // layout and @Event binds Onclick. Before it, every view field is null.
        x.view().inject(this);

        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));

        initTitle();
        initUI();

    }

    private void initUI()
    {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User user=MyApplication.getInstance().user;
        // A loaded user with user info is a precondition here; a null user or user info throws
        // NullPointerException.
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());


    }


    @Event({R.id.ok_tv, R.id.code_tv})
    private void Onclick(View view)
    {
        switch (view.getId())
        {
            /**
             * 获取验证码
             */
            case R.id.code_tv:

                if (SingleClick.isSingle())
                {
                    return;
                }
                // The button is disabled before the request goes out, so it cannot be tapped
                // again. It is re-enabled by onError, by a failed response in LoadData01, or when
                // the countdown completes.
                code_states(false);
                getData();

                break;
            case R.id.ok_tv:

                if (SingleClick.isSingle())
                {
                    return;
                }

                // Both inputs are trimmed, so whitespace-only entries count as empty and are
                // rejected with a toast before any request.
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code))
                {
                    MyToast.show("请填写验证码");
                    return;
                }

                Pass = new_paypass_et.getText().toString().trim();
                if (TextUtils.isEmpty(Pass))
                {
                    MyToast.show("请填写新的支付密码");
                    return;
                }
                PostData();


                break;
        }
    }


    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("修改支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(ModifyPayPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        BackUtils.onBack(this);
    }


    private void getData()
    {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", getMap01(), new MyHttpUtils.MyHttpCallback()
        {
            @Override
            public void onSuccess(String string)
            {
                LoadData01(string);
            }

            @Override
            public void onError(String string)
            {
                // A transport failure re-enables the button at once, since no countdown was
                // started.
                code_states(true);
            }
        });
    }

    /**
     * Builds the Gsign string with MapUtils.getmap from the same phone, template id and platform
     * values that getMap01 sends, but under lowercase keys. Changing a value in one map and not
     * the other makes Gsign describe different data than the request carries.
     */
    private String getGsin()
    {
        Map<String, String> map = new HashMap<>();
        map.put("phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("templateid", "SMS_16280642");
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }


    private HashMap<String, String> getMap01()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("templateID", "SMS_16280642");
        map.put("sys", "Android");
        map.put("Gsign", getGsin());
        return map;
    }

    private void LoadData01(String string)
    {
        // Success starts the countdown and leaves the button disabled. Otherwise the button is
        // re-enabled and the server message is shown, or the busy-network text when the message is
        // empty.
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(string);
        if (response.isCode())
        {
            setTime();
        } else
        {
            code_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void setTime()
    {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second. The label therefore reads 60s down to 1s, and completion then re-enables the
        // button and restores the label. observeOn moves the view updates to the main thread
        // because the interval ticks on a background scheduler.
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        code_tv.setText("重新获取 " + (60 - aLong) + "s");
                    }
                })
                .doOnComplete(new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        code_states(true);
                        code_tv.setText("获取验证码");
                    }
                })
                .subscribe();

    }

    /**
     * The background drawable and the enabled state always change together: red and tappable, or
     * gray and blocked.
     */
    private void code_states(Boolean flag)
    {
        if (flag)
        {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else
        {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }


    /**
     * 修改支付密码
     */


    private void PostData()
    {
        // Posts phone, code and encoded password. onError does nothing, so a transport failure
        // leaves the screen unchanged with no message.
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyPayPasswordNew", getMap(), new MyHttpUtils.MyHttpCallback()
        {
            @Override
            public void onSuccess(String string)
            {
                LoadData(string);
            }

            @Override
            public void onError(String string)
            {

            }
        });
    }


    private HashMap<String, String> getMap()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("Code", Code);
        // The password goes out as AES.encode(Pass, Constant.gg_key), never as typed. LoadData
        // caches the same encoded form.
        map.put("PayPass", AES.encode(Pass, Constant.gg_key));

        return map;
    }

    private void LoadData(String string)
    {
        BaseResponse response = BaseResponse.getBaseResponse(string);
        if (response.isCode())
        {
            // The cached user record gets the same encoded value just sent, and only after the
            // server reports success.
            MyApplication.getInstance().user.getSYS_APP_UserInfo().setPayPassWord(AES.encode(Pass, Constant.gg_key));
            MyToast.show("修改成功");
            BackUtils.onBack(this);
        } else
        {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // mDisposable is null if no code was ever sent. Disposing stops a running countdown so its
        // callbacks stop touching this destroyed activity's views.
        if (mDisposable != null)
        {
            mDisposable.dispose();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page tracking starts here and is ended in onPause under the same page name.
        MobclickAgent.onPageStart("ModifyPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPasswordActivity");
        MobclickAgent.onPause(this);
    }

}
