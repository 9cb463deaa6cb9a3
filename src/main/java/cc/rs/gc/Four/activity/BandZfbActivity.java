/*
 * Binds a payment account to the logged-in user in two stages. The code button requests an SMS
 * verification code for the phone stored on the in-memory user, then runs a 60-second countdown.
 * The confirm button checks the account, code and pay password, and posts them with the password
 * AES-encoded. On success it updates the user's in-memory bank record, broadcasts MessageEvent(2)
 * over EventBus and navigates back. Onclick captures the inputs into fields that getMap01 and
 * LoadData read later, and mDisposable holds the countdown until onDestroy disposes it.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定支付宝账户
 */
public class BandZfbActivity extends NT_BaseActivity {
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.zfb_et)
    private EditText zfb_et;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.pay_pass_et)
    private EditText pay_pass_et;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Filled only by the confirm click once all three inputs pass the empty check, and read
     * afterwards by getMap01 and LoadData, so they hold the text as of that click rather than the
     * live field contents.
     */
    private String Zfb_Account,Code,Pay_Pass;
    /**
     * Countdown subscription; stays null until a code request succeeds, which is why onDestroy
     * checks it before disposing.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addzfbaccount);
        // Injection must follow setContentView so the @ViewInject fields resolve, and must precede
        // initUI, which dereferences them.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));

        initTitle();
        initUI();
    }

    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());

        User user=MyApplication.getInstance().user;

        // Reads the phone from the global user, so this screen expects a logged-in user with its
        // info already loaded.
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
        EdittextUtils.setEdittextNoChina(zfb_et);
    }

    @Event(value = {R.id.code_tv,R.id.ok_tv})
    private void Onclick(View v){
        switch (v.getId()){
            //验证码
            case R.id.code_tv:
                // When SingleClick.isSingle() reports true the tap is dropped; the confirm branch
                // uses the same guard.
                if (SingleClick.isSingle()) return;

                // The button is disabled before the request goes out so it can't be tapped again
                // while waiting; it is re-enabled by onError, by a rejected response in
                // LoadData01, or when the countdown completes.
                code_states(false);
                getData();
                break;
            //确定
            case R.id.ok_tv:
                if (SingleClick.isSingle()) return;

                // Checks run in the order account, code, password; the first empty one shows its
                // prompt and stops. Trimming makes whitespace-only input count as empty.
                Zfb_Account=zfb_et.getText().toString().trim();
                if (TextUtils.isEmpty(Zfb_Account)){
                    MyToast.show("请填写支付宝账号");
                    return;
                }
                Code=code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)){
                    MyToast.show("请填写验证码");
                    return;
                }
                Pay_Pass=pay_pass_et.getText().toString().trim();
                if (TextUtils.isEmpty(Pay_Pass)){
                    MyToast.show("请填写支付密码");
                    return;
                }
                PostData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(BandZfbActivity.this);
        titleUtil.tv_title.setText("绑定支付宝");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BandZfbActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    //获取验证码
    private void getData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        httpUtils.setCancel(false);

        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode",getMap(),new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String ex) {
                code_states(true);
            }
        });
    }

    /**
     * Builds the Gsign value by passing phone, template id and platform to MapUtils.getmap. The
     * keys here are "phone" and "templateid", in a different case from the request keys in getMap.
     */
    private String getGsin(){
        Map<String,String> map=new HashMap<>();
        map.put("phone",MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("templateid","SMS_13052663");
        map.put("sys","Android");
        return MapUtils.getmap(map);
    }

    private HashMap<String,String> getMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("Phone",MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("templateID","SMS_13052663");
        map.put("sys","Android");
        // Gsign is derived from the same phone, template and platform values sent alongside it.
        map.put("Gsign",getGsin());
        return map;
    }

    private void LoadData01(String result){
        EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(result);
        // On success the button stays disabled and the countdown takes over; on failure it is
        // re-enabled and the server message is shown, or a fallback text when the message is
        // empty.
        if (response.isCode()){
            setTime();
        }else{
            code_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    private void setTime(){
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first immediately and then one
        // per second, then completes. aLong 0 shows "60s" and aLong 59 shows "1s", so the label
        // counts down from 60 to 1.
        mDisposable=Flowable.intervalRange(0,60,0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        code_tv.setText("重新获取 "+ (60-aLong)+"s");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once after the 60th tick, restoring the enabled button and its
                        // original label.
                        code_states(true);
                        code_tv.setText("获取验证码");
                    }
                }).subscribe();
    }

    //设置获取验证码按钮状态
    private void code_states(Boolean flag){
        if (flag){
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        }else{
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    //绑定支付宝账号
    private void PostData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_AAP_UserBank/AddUserBankNew",getMap01(),new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String,String> getMap01(){
        HashMap<String,String> map=new HashMap<>();
        map.put("Phone",MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        map.put("Code",Code);
        // The pay password is the only value encoded before sending, using AES with
        // Constant.gg_key; the account and code go as plain text.
        map.put("PayPass", AES.encode(Pay_Pass,Constant.gg_key));
        // Sends the id of the user's current bank record, which ClearZfbActivity empties after an
        // unbind.
        map.put("UserBankID",MyApplication.getInstance().user.getUserBank().getUserBankID());
        map.put("UserID", UserManager.getUserID());
        map.put("BankType","5");
        map.put("BankName","支付宝");
        map.put("CardNum",Zfb_Account);
        map.put("CardName",MyApplication.getInstance().user.SYS_APP_UserInfo.getRealName().trim());
        map.put("OpenBank","支付宝");
        return map;
    }

    private void LoadData(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result);
        if (response.isCode()){
            // If the response content parses into a User.Bank, its id replaces the local one;
            // ClearZfbActivity later sends that id to unbind.
            User.Bank bank= ResponseUtils.getclazz6(response.getContent(),User.Bank.class, "");
            if (bank!=null){
                MyApplication.getInstance().user.getUserBank().setUserBankID(bank.getUserBankID());
            }
            // The card number is stored even when no bank object was parsed, so the local account
            // shows as bound once the server reports success.
            MyApplication.getInstance().user.getUserBank().setCardNum(Zfb_Account);
            // ClearZfbActivity posts the same event code 2 after an unbind.
            EventBus.getDefault().post(new MessageEvent(2));
            BackUtils.onBack(BandZfbActivity.this);
        }else{
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a countdown still in progress so it doesn't update code_tv after the
        // activity is gone.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
    }
}
