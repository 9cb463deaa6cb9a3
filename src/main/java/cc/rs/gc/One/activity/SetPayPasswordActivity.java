/*
 * Screen where the user enters a payment password in a cell-style input and sends it to the
 * server. Confirm re-reads the cells and checks the length, then posts the user ID with the
 * password AES-encoded under a constant key. On success the same encoded value is stored on the
 * in-memory user, RESULT_OK is returned to the caller and the screen closes. Page start and end
 * are reported to the analytics agent in onResume and onPause.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetPayPasswordActivity extends NT_BaseActivity
{
    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;
    /**
     * Holds the plain entry between the confirm check and the request; it is encoded again each
     * time it is sent or cached.
     */
    private String password;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI()
    {
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        pay_pt.initStyle(R.drawable.edit_num_bg,6,1f, R.color.t_11, R.color.text_01, 20);
        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener()
        {
            @Override
            public void onFinish(String str)
            {
                // password is set once all cells are filled; confirm reads the cells again.
                password = str;
            }
        });
    }
    @Event(R.id.confirm_bt)
    private void Onclick(View v)
    {
        if(v.getId()==R.id.confirm_bt)
        {
            // Rejects a missing entry or one shorter than six characters before any request is
            // sent; the cells as they are now, so digits deleted after a finished entry are not sent.
            password = pay_pt.getEditText().getText().toString();
            if(password==null||password.length()<6)
            {
                MyToast.show("密码必须是6位数");
                return;
            }
            PostData();
        }
    }

    private void PostData()
    {
        MyHttpUtils m = new MyHttpUtils(this);
        // Only onSuccess acts, so a failed request leaves the screen open with no message from
        // this code.
        m.setCancel(false);
        m.setHearder(false);
        m.xutilsPost("/api/SYS_APP_UserInfo/SetPayPassword",getMap(),new MyHttpUtils.MyHttpCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                LoadData(result);
            }

            @Override
            public void onError(String ex)
            {

            }
        });
    }

    private HashMap<String,String> getMap()
    {
        HashMap<String,String> map = new HashMap<>();
        // Both values come from current state: the stored user ID and the password taken at the
        // last confirm.
        map.put("UserID", UserManager.getUserID());
        map.put("PayPassWord", AES.encode(password,Constant.gg_key));
        return map;
    }

    private void LoadData(String result)
    {
        BaseResponse b = BaseResponse.getBaseResponse(result);
        if(!b.isCode())
        {
            MyToast.show(TextUtils.isEmpty(b.getMessage())?"网络繁忙,请再试一次":b.getMessage());
            return;
        }
        // The cached profile gets the same encoded value that was sent, so it matches the server
        // without a reload.
        MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(AES.encode(password,Constant.gg_key));
        Intent intent = new Intent();
        // An empty result intent with RESULT_OK tells the launching screen that the password was
        // set.
        setResult(RESULT_OK,intent);
        BackUtils.onBack(this);
    }

    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setText("设置支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(SetPayPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // System back goes through BackUtils, the same path as the title bar's back arrow.
        BackUtils.onBack(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the page end in onPause so the analytics agent can time visits to this
        // screen.
        MobclickAgent.onPageStart("SetPayPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("SetPayPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
