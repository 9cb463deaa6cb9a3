/*
 * Binds a phone number to the account whose "ID" extra is stored in OpenID, and registers the
 * number first when the server says it has no account. Getting a code calls UserIsNot and then
 * getCode through the presenter, and a successful getCode starts a 60-second countdown on the code
 * button. Submitting calls IsCode, then either Registered followed by QQBind, or QQBind alone,
 * depending on isRegistered. A successful bind logs the returned user in and opens MainActivity.
 * Each request disables its button until a callback re-enables it. The code lookup sets
 * isRegistered and shows the password field, so it has to run before submit.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.BandPhonePresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.UUid;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BandPhoneActivity extends BaseMvpActivity<BaseContract.BandPhone> implements BaseContract.BandPhoneView{

    /**
     * Read from the "bundle" extra in initUI and sent with the phone in every QQBind request.
     */
    private String OpenID;

    @ViewInject(R.id.phone_et)
    private EditText phone_et;

    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;

    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;

    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;

    @ViewInject(R.id.password_layout)
    private LinearLayout password_layout;

    @ViewInject(R.id.password_et)
    private EditText password_et;

    @ViewInject(R.id.band_tv)
    private TextView band_tv;

    /**
     * Read from the inputs by getD_Code and Commit and reused by the later callbacks, so each
     * request uses the values captured at the last tap.
     */
    private String phone,d_code,password;

    /**
     * Set to true only when LoadData receives the exact message "用户未注册". While true, Commit
     * demands a password and LoadData03 calls Registered before QQBind.
     */
    private Boolean isRegistered=false;

    /**
     * 定时器
     * */
    private Disposable mDisposable;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_bandphone);
    }

    @Override
    protected BaseContract.BandPhone bindPresenter() {
        return new BandPhonePresenter();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        band_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // If the launching intent has no "bundle" extra, getBundleExtra returns null and this line
        // throws.
        OpenID=getIntent().getBundleExtra("bundle").getString("ID");
        // Stays hidden until the registration lookup reports that the number is unregistered.
        password_layout.setVisibility(View.GONE);
        password_et.setHint("请设置登录密码");
        setPhoneEdittext();

        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        EdittextUtils.setChinaEdittext(password_et);
    }

    @Override
    public void setTitle() {
        setTitleInfo("绑定手机号");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void getData() {

    }

    /**
     * In these presenter callbacks, each success passes its raw response to the matching LoadData
     * step. Each error only re-enables the button that started the request: the code button for
     * UserIsNot and getCode, and the bind button for IsCode, Registered and QQBind.
     */
    @Override
    public void RegisteredSuccess(String result) {
        LoadData04(result);
    }

    @Override
    public void RegisteredErr(String err) {
        login_states(true);
    }

    @Override
    public void UserIsNotSuccess(String result) {
        LoadData(result);
    }

    @Override
    public void UserIsNotErr(String err) {
        code_states(true);
    }

    @Override
    public void CodeSuccess(String result) {
        LoadData02(result);
    }

    @Override
    public void CodeErr(String err) {
        code_states(true);
    }

    @Override
    public void IsCodeSuccess(String result) {
        LoadData03(result);
    }

    @Override
    public void IsCodeErr(String err) {
        login_states(true);
    }

    @Override
    public void QQBindSuccess(String result) {
        LoadData05(result);
    }

    @Override
    public void QQBindErr(String err) {
        login_states(true);
    }

    @Event({R.id.get_code_tv,R.id.phone_delete_img,R.id.band_tv})
    private void Onclick(View v){
        switch (v.getId()){

            case R.id.get_code_tv:
                getD_Code();
                break;

            case R.id.phone_delete_img:
                phone_et.setText("");
                break;

            case R.id.band_tv:
                Commit();
                break;
        }
    }


    /**
     * 提交绑定
     * */
    private void Commit(){
        // A tap that SingleClick reports as a repeat is rejected with a toast before any input is
        // read.
        if (SingleClick.isSingle()){
            MyToast.show("不要重复点击");
            return;
        }

        phone=phone_et.getText().toString().trim();
        d_code=d_code_et.getText().toString().trim();
        password=password_et.getText().toString().trim();

        // The checks run in the order phone, code, password, and stop at the first failure with a
        // toast. The bind button stays enabled, so the user can correct the input and retry.
        if (!ParmsUtil.checkPhone(phone)){
            MyToast.show("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(d_code)){
            MyToast.show("请输入验证码");
            return;
        }

        // A password is required only on the register path; on the bind-only path the field is
        // hidden and ignored.
        if (isRegistered){
            if (TextUtils.isEmpty(password)){
                MyToast.show("请设置登录密码");
                return;
            }
        }

        // The button is disabled here and re-enabled only by a callback, so a second submit cannot
        // start while the request chain is running.
        login_states(false);
        mPresenter.IsCode(this, BaseMapUtils.getMap03(phone,d_code));
    }


    /**
     * 获取验证码
     * */
    private void getD_Code(){
        if (SingleClick.isSingle()){
            MyToast.show("不要重复点击");
            return;
        }

        phone=phone_et.getText().toString().trim();

        if (!ParmsUtil.checkPhone(phone)){
            MyToast.show("请输入正确的手机号");
            return;
        }
        // The code button stays disabled until an error path or the countdown's Complete enables
        // it again.
        code_states(false);
        mPresenter.UserIsNot(this,BaseMapUtils.getMap01(phone));
    }

    /**
     * 获取验证码的状态
     * */
    private void code_states(Boolean isClick){
        if (isClick){
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        }else{
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    /**
     * 登录状态
     * */
    private void login_states(Boolean isClick){
        if (isClick){
            band_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            band_tv.setEnabled(true);
        }else{
            band_tv.setBackgroundResource(R.drawable.gray_19);
            band_tv.setEnabled(false);
        }
    }

    private void setPhoneEdittext(){
        EdittextUtils.EdittextChanged(phone_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String str) {
                if (TextUtils.isEmpty(str)){
                    phone_delete_img.setVisibility(View.GONE);
                }else{
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 判断用户是否注册
     * */
    private void LoadData(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,false);
        if (response.isCode()){
            // Only this exact message selects the register path. Any other successful reply hides
            // the password field again, but band_tv keeps whatever text it was last given.
            if (TextUtils.equals(response.getMessage(),"用户未注册")){
                isRegistered=true;
                password_layout.setVisibility(View.VISIBLE);
                band_tv.setText("立即注册并绑定");
            }else{
                isRegistered=false;
                password_layout.setVisibility(View.GONE);
            }

            // The SMS request is sent on both paths once the lookup itself succeeds.
            mPresenter.getCode(this,BaseMapUtils.getMap04(phone,"SMS_13052661"));
        }else{
            code_states(true);
            // An empty server message falls back to a generic busy notice; every LoadData step
            // uses the same pattern.
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    /**
     * 获取验证码
     * */
    private void LoadData02(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,true);
        if (response.isCode()){
            // The code button is left disabled here and stays so until the countdown completes.
            setTime();
        }else{
            code_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    /**
     * 倒计时
     * */
    private void setTime() {
        // Counts from 60. ChangeListener writes each second value into the label, for example
        // "重新获取 42s", and Complete restores "获取验证码" and enables the button.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long second) {
                get_code_tv.setText("重新获取 " + second + "s");
            }

            @Override
            public void Complete() {
                code_states(true);
                get_code_tv.setText("获取验证码");
            }
        });
    }

    /**
     * 验证是否正确
     * */
    private void LoadData03(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,false);
        if (response.isCode()){
            if (isRegistered){
                // Registration sends the phone, password, code and the device ID from UUid; the
                // bind then follows in LoadData04.
                mPresenter.Registered(this,BaseMapUtils.getMap07(phone,password,d_code, UUid.getUniquePsuedoID(BandPhoneActivity.this)));
            }else{
                mPresenter.QQBind(this,BaseMapUtils.getMap08(phone,OpenID,UUid.getUniquePsuedoID(BandPhoneActivity.this)));
            }
        }else{
            login_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    /**
     * 注册
     * */
    private void LoadData04(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,false);
        if (response.isCode()){
            // The registered user's registerGifts value is checked before the bind request goes
            // out.
            User user=ResponseUtils.getclazz1(response.getContent(),User.class);
            setRegisterHD(user.registerGifts);
            mPresenter.QQBind(this,BaseMapUtils.getMap08(phone,OpenID,UUid.getUniquePsuedoID(BandPhoneActivity.this)));
        }else{
            login_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }


    /**
     * 设置注册领取的费用
     * */
    private void setRegisterHD(String registerGifts){
        // An empty value is skipped. Otherwise the value must parse as a double, and a non-numeric
        // string makes parseDouble throw NumberFormatException. Only an amount above zero posts
        // MessageEvent 16 with the original string: "0" posts nothing, while "5.00" posts it.
        if (!TextUtils.isEmpty(registerGifts)){
            double money=Double.parseDouble(registerGifts);
            if (money>0){
                EventBus.getDefault().post(new MessageEvent(16,registerGifts));
            }
        }
    }

    /**
     * QQ绑定手机号
     * */
    private void LoadData05(String result){
        // The button is re-enabled before parsing, so it becomes usable again on both success and
        // failure.
        login_states(true);
        BaseResponse response=BaseResponse.getBaseResponse(result,false);
        if (response.isCode()){
            setLoginInfo(response.getContent());
        }else{
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }


    /**
     * 登录
     * */
    private void setLoginInfo(String result){
        User user= ResponseUtils.getclazz1(result,User.class);
        // The user is stored through MemberInfo before the main screen opens.
        MemberInfo.Login(user);
        MemberInfo.getMember();
        startActivity(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no code was ever requested. Disposing stops the countdown from
        // touching views after the activity is destroyed.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
    }
}
