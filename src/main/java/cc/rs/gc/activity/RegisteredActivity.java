/*
 * Drives phone-number registration through two request chains that a presenter runs and answers
 * through the view callbacks below. Tapping the code button checks the phone and asks whether the
 * user exists. Only for an unregistered number does it request an SMS code and start a 60-second
 * countdown. Tapping register checks all three fields, verifies the phone and code, then submits
 * the registration; on success it logs the user in and opens the main screen. Each request
 * disables its button first, every failure path turns that button back on, and the phone, code and
 * password captured at the tap are reused by the later callbacks.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RegisteredPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextClick;
import cc.rs.gc.utils.UUid;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册界面
 */

public class RegisteredActivity extends BaseMvpActivity<BaseContract.Registered> implements BaseContract.RegisteredView{
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.gg_select_img)
    private ImageView gg_select_img;
    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.gg_role_tv)
    private TextView gg_role_tv;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;
    @ViewInject(R.id.registered_tv)
    private TextView registered_tv;
    @ViewInject(R.id.go_login_tv)
    private TextView go_login_tv;
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;
    @ViewInject(R.id.password_et)
    private EditText password_et;

    /**
     * Captured from the inputs when a button is tapped, by Commit for all three and by getD_Code
     * for phone only. The response callbacks read these stored values, so a request sends what the
     * fields held at the tap, not what they hold when the reply arrives.
     */
    private String phone,d_code,password;
    /**
     * Holds the countdown subscription from setTime; it stays null until an SMS code request
     * succeeds, and onDestroy hands it to OtherUtils.Dispose so the ticks stop touching
     * get_code_tv after the activity is gone.
     */
    private Disposable mDisposable;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_registered);
    }

    @Override
    protected BaseContract.Registered bindPresenter() {
        return new RegisteredPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("注册");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }


    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * Presenter callback for a delivered registration reply; the text still has to be parsed,
     * because a delivered reply can carry a failure code.
     */
    @Override
    public void RegisteredSuccess(String result) {
        //注册成功
        setRegisteredSuccess(result);
    }

    /**
     * Failure of the registration request itself: the button comes back and the
     * failed-registration analytics event is recorded, like the failure branch of
     * setRegisteredSuccess but without a toast.
     */
    @Override
    public void RegisteredErr(String error) {
        //注册失败
        login_states(true);
        //友盟统计
        OneLoginResgister(true);
    }

    @Override
    public void UserIsNotSuccess(String result) {
        //判断用户是否存在成功
        setUserIsNot(result);
    }

    /**
     * Only the code button is restored here; no message is shown for this failure.
     */
    @Override
    public void UserIsNotErr(String error) {
        //判断用户是否存在失败
        code_states(true);
    }

    @Override
    public void CodeSuccess(String result) {
        //获取短信验证码成功
        setCodeSuccess(result);
    }

    @Override
    public void CodeErr(String error) {
        //获取短信验证码失败
        code_states(true);
    }

    @Override
    public void IsCodeSuccess(String result) {
        //判断短信验证码是否正确成功
        setIsCodeSuccess(result);
    }

    @Override
    public void IsCodeErr(String error) {
        //判断短信验证码是否正确失败
        login_states(true);
    }

    /**
     * Runs once at startup. The password field gets two EdittextUtils setup calls, and the
     * agreement image starts selected, which is the state in which IsSelect keeps both buttons
     * enabled. The register button gets the same app-specific background that login_states uses
     * for its enabled look.
     */
    private void setView(){
        setTextStyle();
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        EdittextUtils.setChinaEdittext(password_et);
        setPhoneEdittext();
        gg_role_tv.setText("注册即同意《"+AppTypeUtils.setAppName()+"用户协议》");
        gg_select_img.setSelected(true);

        registered_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());

        //友盟统计
        if (Constant.OneLogin == 2)
            MobclickAgent.onEvent(MyApplication.getInstance(), "click-yjsh-zc");
    }

    /**
     * Bound by xUtils to the five listed ids; go_login_tv is not listed because its link span
     * takes its own taps through LinkMovementMethod.
     */
    @Event(value = {R.id.gg_select_img,R.id.phone_delete_img,R.id.registered_tv
            ,R.id.gg_role_tv,R.id.get_code_tv})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.gg_select_img:
                IsSelect();
                break;
            case R.id.phone_delete_img:
                phone_et.setText("");
                break;
            case R.id.registered_tv:
                Commit();
                break;
            case R.id.gg_role_tv:
                //触发注册协议
                Bundle bundle02 = new Bundle();
                bundle02.putString("Url", AppTypeUtils.setUserXieYi());
                startActivity(WebActivity.class, bundle02);
                break;
            case R.id.get_code_tv:
                //获取短信验证码
                getD_Code();
                break;
        }
    }

    /**
     * Checks phone, then code, then password, and stops at the first failure with a toast. The
     * button is disabled only when all three pass; for example, a valid phone with an empty code
     * shows the code prompt and never checks the password.
     */
    private void Commit(){
        //防止重复点击
        if (SingleClick.isSingle()){
            MyToast.show("不要重复点击");
            return;
        }
        phone = phone_et.getText().toString().trim();
        d_code = d_code_et.getText().toString().trim();
        password = password_et.getText().toString().trim();

        //判断手机号是否正确
        if (!ParmsUtil.checkPhone(phone)){
            MyToast.show("请输入正确的手机号");
            return;
        }
        //判断验证码是否为空
        if (TextUtils.isEmpty(d_code)){
            MyToast.show("请输入验证码");
            return;
        }
        //判断密码是否为空
        if (TextUtils.isEmpty(password)){
            MyToast.show("请输入密码");
            return;
        }

        // Disabled before the request so a second registration cannot start while this chain is
        // pending; each failure branch further down turns it back on.
        login_states(false);
        //判断手机与验证码是否正确
        mPresenter.IsCode(this, BaseMapUtils.getMap03(phone,d_code));
    }

    /**
     * First step of the SMS chain. Only the phone is checked here, and the code is not requested
     * directly: it is requested only after setUserIsNot confirms the number is unregistered.
     */
    private void getD_Code(){
        //防止重复点击
        if (SingleClick.isSingle()){
            MyToast.show("不要重复点击");
            return;
        }
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)){
            MyToast.show("请输入正确的手机号");
            return;
        }
        code_states(false);
        //判断用户是否存在
        mPresenter.UserIsNot(this,BaseMapUtils.getMap01(phone));
    }

    /**
     * Unchecking the agreement disables both the register and code buttons, and checking it again
     * enables both.
     */
    private void IsSelect(){
        if (gg_select_img.isSelected()){
            gg_select_img.setSelected(false);
            login_states(false);
            code_states(false);
        }else {
            gg_select_img.setSelected(true);
            login_states(true);
            code_states(true);
        }
    }

    /**
     * The enabled look uses the app-specific background from AppTypeUtils.ChargeTwo and the
     * disabled look uses a gray drawable; the enabled flag and the look always change together.
     */
    private void login_states(Boolean isOk){
        if (isOk){
            registered_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            registered_tv.setEnabled(true);
        }else {
            registered_tv.setBackgroundResource(R.drawable.gray_19);
            registered_tv.setEnabled(false);
        }
    }

    private void code_states(Boolean isOk){
        if (isOk){
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        }else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    /**
     * Builds the text "已有账号?去登录" with a clickable span over its last three characters.
     * indexOf("去") is 5 and the length is 8, so the span covers indices 5 to 7. LinkMovementMethod
     * is needed for the span to receive taps.
     */
    private void setTextStyle(){
        SpannableStringBuilder style = new SpannableStringBuilder();
        String AreadyHaveAccount = "已有账号" + "?" + "去登录";
        style.append(AreadyHaveAccount);

        TextClick textClick = new TextClick(this, 3, new OnClick() {
            @Override
            public void onClick() {
                startActivity(LoginActivity.class);
            }
        });

        style.setSpan(textClick,
                AreadyHaveAccount.indexOf("去"),
                AreadyHaveAccount.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//“去登录”超链接
        // 设置文本是否可链接
        go_login_tv.setMovementMethod(LinkMovementMethod.getInstance());
        //设置TextView显示样式
        go_login_tv.setText(style);

    }

    /**
     * Shows the phone delete icon only while the text reported by the listener is non-empty.
     */
    private void setPhoneEdittext(){
        EdittextUtils.EdittextChanged(phone_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                if (TextUtils.isEmpty(s)){
                    phone_delete_img.setVisibility(View.GONE);
                }else {
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     *
     * 判断是否存在=====>短信验证码
     *
     */

    private void setUserIsNot(String result){
        //1、解析BaseResponse判断是否成功
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        // A failed parse restores the code button and shows the server message, or a generic busy
        // message when that message is empty.
        if (!baseResponse.isCode()){//失败
            code_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        // The branch depends on the exact message "用户未注册": only that string leads to the SMS
        // request, which reuses the phone stored by getD_Code. Any other successful reply counts
        // as an existing account, so the code button comes back and the dialog offers a way to log
        // in.
        if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")){
            //用户不存在--->短信验证码
            mPresenter.getCode(this,BaseMapUtils.getMap04(phone,"SMS_13052661"));
        }else {
            //用户存在
            code_states(true);
            //该手机号已注册
            SysDialog.getDialog(this, "该手机号已注册","去登录","取消", new OnClick() {
                @Override
                public void onClick() {
                    startActivity(LoginActivity.class);
                }
            });
        }
    }

    /**
     *
     * 获取验证码结果
     *
     */

    private void setCodeSuccess(String result){
        //1、解析BaseResponse判断是否成功
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (!baseResponse.isCode()){//失败
            code_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        // On success the code button is left disabled; it is only enabled again by the countdown's
        // Complete callback.
        setTime();
    }

    /**
     *
     * 60秒倒计时
     *
     */

    private void setTime(){
        // A countdown of 60 driven by OtherUtils.setOutTime. Each tick rewrites the label with the
        // seconds passed in, for example "重新获取 42s", and Complete restores the enabled look and
        // the original label.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long time) {
                get_code_tv.setText("重新获取 "+time+"s");
            }

            @Override
            public void Complete() {
                code_states(true);
                get_code_tv.setText("获取验证码");
            }
        });
    }

    /**
     *
     * 判断短信验证码是否正确
     *
     */

    private void setIsCodeSuccess(String result){
        //1、解析BaseResponse判断是否成功
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        // Failure turns back on only the register button. On success the registration call sends
        // the stored phone, password and code plus a device id from UUid, so the code is verified
        // before the account is created.
        if (!baseResponse.isCode()){//失败
            login_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        //注册新用户
        mPresenter.Registered(this,BaseMapUtils.getMap07(phone,password,d_code,UUid.getUniquePsuedoID(this)));


    }

    /**
     *
     * 注册结果
     *
     */

    private void setRegisteredSuccess(String result){
        //1、解析BaseResponse判断是否成功
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        // Failure restores the button and records the failure analytics event before the toast;
        // success records the success event once before the user is parsed.
        if (!baseResponse.isCode()){//失败
            login_states(true);
            //友盟统计
            OneLoginResgister(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        OneLoginResgister(false);

        // The parsed User goes to MemberInfo.Login before the gift check and the member refresh,
        // and MainActivity is started last.
        User user = ResponseUtils.getclazz1(baseResponse.getContent(), User.class);
        MemberInfo.Login(user);

        //注册活动获取红包
        setRegisterHD(user.registerGifts);

        //更新当前登录账户信息
        MemberInfo.getMember();

        startActivity(MainActivity.class);
    }

    /**
     * Posts event 16 with the amount only when the string is non-empty and parses above zero: "5"
     * is posted, while "0" and an empty string post nothing.
     */
    private void setRegisterHD(String Money){
        //注册活动获取红包
        if (!TextUtils.isEmpty(Money) && Double.parseDouble(Money) > 0){
            EventBus.getDefault().post(new MessageEvent(16, Money));
        }
    }

    //友盟统计
    private void OneLoginResgister(Boolean isErr){
        // Both events are gated on Constant.OneLogin equal to 2; isErr true records the failure
        // event name, false the success one.
        if (Constant.OneLogin == 2){
            if (isErr)
                MobclickAgent.onEvent(MyApplication.getInstance(), "click-yjsh-zc-sb");
            else
                MobclickAgent.onEvent(MyApplication.getInstance(), "click-yjsh-zc-cg");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //内存泄漏
        OtherUtils.Dispose(mDisposable);

    }
}
