/*
 * Second step of setting a new payment password: the user enters the code again, and only when it
 * matches the "Password" extra from the previous screen is it AES-encoded and posted to
 * SetPayPassword. On a successful response, the same encoded value is stored on the cached user
 * info in MyApplication, a toast is shown and closeActivity(3) is called. On failure, the server
 * message or a fallback text is shown. The confirm button is hidden, so filling the code entry is
 * the only thing that sends the request.
 */
package cc.rs.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RetrievePasswordNextActivity extends NT_BaseActivity {

    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;

    @ViewInject(R.id.setting_password_tv)
    private TextView setting_password_tv;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;


    /**
     * AES key for the pay password, the upper-case MD5 hex of a fixed string; getMap and LoadData
     * both encode with it, so the sent value and the cached value are the same.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("123456");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));


        initTitle();
        initUI();
    }


    private void initUI() {
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        confirm_bt.setVisibility(View.GONE);
        setting_password_tv.setText("再次输入支付密码");


        pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1f,
                R.color.t_11, R.color.text_01, 20);
        // Opens the soft keyboard on the code entry straight away, because the entry is the only
        // input on this screen.
        SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());

        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(final String str) {

                // The first entry comes from the previous screen. If the two strings differ, or
                // the extra is missing, nothing is sent and the user stays here with the entry
                // filled.
                final String Password = getIntent().getStringExtra("Password");

                if (TextUtils.equals(Password, str)) {
                    getSetpaypassword(Password);
                }
            }
        });
    }

    //设置新支付密码
    private void getSetpaypassword(final String Password) {

        MyHttpUtils http = new MyHttpUtils(this);
        http.setCancel(false);
        http.xutilsPost("/api/SYS_APP_UserInfo/SetPayPassword", getMap(Password), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result, Password);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Request body: the current user ID plus the password AES-encoded with key; the plain digits
     * never go into the map.
     */
    private HashMap<String, String> getMap(String Password) {
        String mPassword = AES.encode(Password, key);
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("PayPassWord", mPassword);
        return map;
    }

    private void LoadData(String result, String Password) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        // A failed result code ends here with a toast, leaving the cached user unchanged; an empty
        // server message falls back to the generic busy text.
        if (!response.isCode()) {
            String str = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(str);
            return;
        }

        // Encodes again with the same key so the cached user record holds the form that was sent
        // to the server rather than the plain digits.
        Password = AES.encode(Password, key);

        //更新数据
        MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(Password);
        MyToast.show("操作成功");
        MyApplication.getInstance().closeActivity(3);
    }


    //设置title
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("设置新支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);

        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));

        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RetrievePasswordNextActivity.this);
            }
        });
    }

    @Event({R.id.fill_blank_view1})
    private void Onclick(View v) {

        // A tap on the blank area brings the keyboard back, for example after the user closed it
        // before finishing the code.
        if (v.getId() == R.id.fill_blank_view1) {
            SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
            return;
        }

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking under this screen's name; onPause must end the page with the
        // same string for the pair to match.
        MobclickAgent.onPageStart("RetrievePasswordNextActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordNextActivity");
        MobclickAgent.onPause(this);
    }
}
