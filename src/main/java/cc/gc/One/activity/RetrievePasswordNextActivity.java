/*
 * The confirmation step of setting a new payment password. The user retypes the digits, and only
 * when they equal the "Password" extra from RetrievePasswordActivity does the screen show a
 * loading dialog and call getSetpaypassword. That method AES-encodes the digits with key and posts
 * them with the current user ID. On a positive response it stores the same encoded string on the
 * in-memory user info. Hiding the dialog and the success path go through handler messages: 1
 * dismisses the loading dialog, and 2 shows success and closes screens through
 * MyApplication.closeActivity(3).
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置支付密码
 */
public class RetrievePasswordNextActivity extends NT_BaseActivity {
    @ViewInject(R.id.fill_blank_view1)
    private PayPwdEditText fill_blank_view1;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;
    @ViewInject(R.id.setting_password_tv)
    private TextView setting_password_tv;
    private String key = OruitMD5.getMD5UpperCaseStr("123456");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        confirm_bt.setVisibility(View.GONE);
        // This reuses the first step's layout, so only the prompt text changes to ask for a second
        // entry.
        setting_password_tv.setText("再次输入支付密码");
        fill_blank_view1.initStyle(R.drawable.edit_num_bg, 6, 1f, R.color.t_11, R.color.text_01, 20);
        SoftKeyBoard.ShowInputMethod(fill_blank_view1.getFocusables());
        fill_blank_view1.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

            @Override
            public void onFinish(String str) {
                // The extra is read on every completion rather than cached, so it is always the
                // value the first screen passed at launch.
                String pd = getIntent().getStringExtra("Password");
                // TextUtils.equals also treats two nulls as equal. On a mismatch no request is
                // made and no dialog is shown.
                if (TextUtils.equals(pd, str)) {
                    // The dialog is shown before the call. The offline branch, onSuccess and
                    // onError each send message 1 to dismiss it.
                    CustomLoadingDailog.show(RetrievePasswordNextActivity.this);
                    // pd, the first entry, is sent; at this point it equals str.
                    getSetpaypassword(pd);
                }
            }

        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("设置新支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(RetrievePasswordNextActivity.this);
            }
        });

    }

    @Event({R.id.fill_blank_view1})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.fill_blank_view1:
                SoftKeyBoard.ShowInputMethod(fill_blank_view1.getFocusables());
                break;
        }

    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(RetrievePasswordNextActivity.this);
    }

    /**
     * 设置支付密码 网络操作
     */
    private void getSetpaypassword(final String pd) {
        // This is checked before encoding, so an offline attempt only shows the toast and closes
        // the loading dialog.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            return;
        }
        // Str serves twice: as the request payload and, on success, as the locally stored
        // PayPassWord. The local copy is therefore the encoded form, not the digits.
        final String Str = AES.encode(pd, key);//密码AES加密
        BaseApi.getSetPayPassword(UserManager.getUserID(), Str, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed first, whether or not the server accepted the change.
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                // Local user info changes only after the server confirms. A rejected request
                // leaves the stored value as it was.
                if (response.isCode()) {
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(Str);//设置本地密码
                    handler.sendEmptyMessage(2);
                } else {
                    // This falls back to a generic busy message when the server sends no message
                    // of its own.
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // The failure is recorded as an event under Constant.NetworkID, tagged
                // "SetPayPassword", through the application context.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetPayPassword"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Only the what codes 1 (hide loading) and 2 (success) are sent from this class. Any other
     * code is ignored by the switch.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://隐藏loading
                    CustomLoadingDailog.dismiss();
                    break;
                case 2://成功
                    ToastUtils.showShort("操作成功");
                    MyApplication.getInstance().closeActivity(3);//关闭界面
                    break;
            }
        }
    };

    /**
     * 友盟统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RetrievePasswordNextActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordNextActivity");
        MobclickAgent.onPause(this);
    }

}
