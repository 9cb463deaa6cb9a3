/*
 * Binds an Alipay account to the logged-in user after an SMS check. The screen shows the user's
 * phone and asks the presenter for a code sent to that number, then sends the account, payment
 * password and code. The presenter reports back through CodeSuccess/CodeErr and
 * AddUserBankSuccess/AddUserBankErr, and the raw response strings are parsed in LoadData01 and
 * LoadData. The verify-code button stays disabled from the moment a request starts until a failure
 * or the end of a 60-second countdown. That countdown's subscription is kept in mDisposable and
 * released in onDestroy.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.BandZfbPresenter;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.SingleClick;

import io.reactivex.disposables.Disposable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BandZfbActivity extends BaseMvpActivity<BaseContract.BandZfb> implements BaseContract.BandZfbView {

    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.zfb_et)
    private EditText zfb_et;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.pay_pass_et)
    private EditText pay_pass_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * Null until a code response succeeds and setTime starts the countdown; onDestroy passes it to
     * OtherUtils.Dispose even when it is still null.
     */
    private Disposable mDisposable;


    /**
     * Filled by Commit from the trimmed inputs, each only after the previous one passed its empty
     * check.
     */
    private String Zfb_Account,Code,Pay_Pass;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_addzfbaccount);
    }

    @Override
    protected BaseContract.BandZfb bindPresenter() {
        return new BandZfbPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
    }

    @Override
    public void setTitle() {
        setTitleInfo("绑定支付宝");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void CodeSuccess(String data) {
        LoadData01(data);
    }

    @Override
    public void CodeErr(String err) {
        // PostCode disabled the button before sending, so a failed request must re-enable it or
        // the user could never ask again; the error text is not shown.
        code_states(true);
    }

    @Override
    public void AddUserBankSuccess(String data) {
        LoadData(data);
    }

    /**
     * Commit never disables ok_tv, so after a failure the user can simply tap again.
     */
    @Override
    public void AddUserBankErr(String err) {
    }


    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // Requires the application user and its SYS_APP_UserInfo to be set; the number shown here
        // is the same one PostCode sends the code to.
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.SYS_APP_UserInfo.Phone);
        EdittextUtils.setChinaEdittext(zfb_et);
    }

    @Event({R.id.ok_tv, R.id.code_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
            case R.id.code_tv:
                PostCode();
                break;
        }
    }

    //验证码按钮状态
    private void code_states(Boolean iscode) {
        // Background and enabled state always change together, so red means tappable and gray
        // means waiting.
        if (iscode) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    //请求验证码
    private void PostCode() {
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }
        // The button is disabled before the request goes out so a second tap cannot send another
        // code request; it is re-enabled by LoadData01 on a failed response, by CodeErr on a failed
        // request, or by the countdown finishing.
        code_states(false);
        // The phone comes from the stored user info, not from phone_tv, and is trimmed before
        // being packed with the fixed template argument.
        mPresenter.getCode(this, BaseMapUtils.getMap04(MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim(), "SMS_13052663"));
    }

    //提交
    private void Commit() {
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }
        Zfb_Account = zfb_et.getText().toString().trim();
        if (TextUtils.isEmpty(Zfb_Account)) {
            MyToast.show("请填写支付宝账号");
            return;
        }
        Code = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(Code)) {
            MyToast.show("请填写验证码");
            return;
        }
        Pay_Pass = pay_pass_et.getText().toString().trim();
        if (TextUtils.isEmpty(Pay_Pass)) {
            MyToast.show("请填写支付密码");
            return;
        }
        // Argument order for getMap28 is account, payment password, code, which differs from the
        // order the fields are read in.
        mPresenter.AddUserBank(this, BaseMapUtils.getMap28(Zfb_Account, Pay_Pass, Code));
    }


    private void LoadData01(String data) {
        BaseResponse mBaseResponse = BaseResponse.getBaseResponse(data, true);
        if (!mBaseResponse.isCode()) {
            code_states(true);
            MyToast.show(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
            return;
        }
        // The countdown starts only once the server confirms the code was sent; until it completes
        // the button stays disabled.
        setTime();
    }


    private void setTime() {
        // Each tick writes the remaining seconds into the button label, e.g. at 42 it reads "重新获取
        // 42s"; Complete restores the label and re-enables the button.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long time) {
                code_tv.setText("重新获取 " + time + "s");
            }

            @Override
            public void Complete() {
                code_states(true);
                code_tv.setText("获取验证码");
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse mBaseResponse=BaseResponse.getBaseResponse(data,false);
        if (!mBaseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
            return;
        }
        // Member info is refreshed before Back closes the screen so the newly bound account is
        // reloaded.
        MemberInfo.getMember();
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OtherUtils.Dispose(mDisposable);
    }
}
