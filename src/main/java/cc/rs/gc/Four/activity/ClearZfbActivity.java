/*
 * Shows the account number currently bound to the in-memory user and lets the user unbind it.
 * Confirm sends a GET carrying the user id and the bank record id. On success it empties CardNum
 * and UserBankID on the local bank record, posts MessageEvent(2) over EventBus and navigates back.
 * On failure it shows the server message, or a fallback text when the message is empty.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.SingleClick;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 解绑支付宝
 */
public class ClearZfbActivity extends NT_BaseActivity {
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearzfb);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));

        initTitle();
        initUI();
    }

    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());

        User user= MyApplication.getInstance().user;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing card number shows as
        // blank text instead of passing null to the view.
        if (!TextUtils.isEmpty(user.getUserBank().getCardNum())){
            account_tv.setText(user.getUserBank().getCardNum());
        }else{
            account_tv.setText("");
        }
    }

    @Event(value = R.id.ok_tv)
    private void Onclick(View v){
        switch (v.getId()){
            //解除绑定
            case R.id.ok_tv:
                // When SingleClick.isSingle() reports true the tap is ignored, so the request is
                // not sent for that tap.
                if (SingleClick.isSingle()) return;

                getData();
                break;
        }
    }

    private void getData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        httpUtils.setCancel(false);
        // Unlike the bind request in BandZfbActivity, the unbind uses GET, so the map values go
        // out as query parameters.
        httpUtils.xutilsGet("/api/SYS_AAP_UserBank/DeleteUserBank",getMap(),new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String,String> getMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("UserID",UserManager.getUserID());
        // This is the UserBankID that BandZfbActivity.LoadData stores after a successful bind.
        map.put("ID",MyApplication.getInstance().user.getUserBank().getUserBankID());
        return map;
    }

    private void LoadData(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result);
        if (response.isCode()){
            // Both fields are emptied, so this screen shows a blank account and BandZfbActivity
            // sends an empty UserBankID on its next bind.
            MyApplication.getInstance().user.getUserBank().setCardNum("");
            MyApplication.getInstance().user.getUserBank().setUserBankID("");

            // Uses the same event code 2 that BandZfbActivity posts after binding.
            EventBus.getDefault().post(new MessageEvent(2));
            BackUtils.onBack(ClearZfbActivity.this);
        }else{
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(ClearZfbActivity.this);
        titleUtil.tv_title.setText("解绑支付宝");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ClearZfbActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through BackUtils.onBack, the same path as the title bar's
        // back arrow.
        BackUtils.onBack(this);
    }
}
