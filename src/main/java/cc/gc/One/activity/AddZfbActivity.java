/*
 * Adds or views one payout account, with the mode taken from the "flag" extra and the account type
 * from the "Type" extra. In "add" mode the user enters a name, picks the account number in
 * BankCardEditActivity and submits. In "check" mode a BankCard passed as "list" is shown read-only
 * and can be deleted after a confirm dialog. Both network calls show a loading dialog and report
 * back through the BaseHandler: message 3 closes the dialog, and message 2 posts MessageEvent 9
 * and leaves. Back navigation in add mode asks before discarding entered data.
 */
package cc.gc.One.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.One.response.BankCard;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
-----------------------------------------------------------------
添加支付宝  查看支付宝
-----------------------------------------------------------------
 */
public class AddZfbActivity extends NT_BaseActivity {
    @ViewInject(R.id.card_name_et)
    private EditText card_name_et;
    @ViewInject(R.id.card_num_tv)
    private TextView card_num_tv;
    @ViewInject(R.id.commit_bt)
    private Button commit_bt;
    @ViewInject(R.id.delete_bt)
    private Button delete_bt;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    /**
     * Read from the "flag" extra. "check" selects view mode, and any other value, including null,
     * takes the editable path in initUI.
     */
    private String flag;
    /**
     * Replaced by the "Type" extra in initUI, so it becomes null if that extra is missing.
     */
    private String PayName = "";
    private BankCard bankCard;
    private Intent intent;
    /**
     * Cardnum is the value returned by the editor and handed back to it as the starting value.
     * cardnum is the trimmed text read at submit. BankType copies PayName and decides whether
     * getCommit sends anything.
     */
    private String name, Cardnum, cardnum, RealName, BankType;
    /**
     * Set only in check mode from the passed card, and sent by getDelete as the id to remove.
     */
    private String CardID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addzfb);
        x.view().inject(AddZfbActivity.this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        // initUI must run before initTitle, because the title text depends on flag, which initUI
        // sets.
        initUI();
        initTitle();
    }

    /*页面初始化*/
    private void initUI() {
        PayName = getIntent().getStringExtra("Type");
        flag = getIntent().getStringExtra("flag");
        BankType = PayName;
        // The label is set for type "5" in both modes. The hint is changed only when adding.
        if (TextUtils.equals(PayName, "5")) {
            account_tv.setText("支付宝账号");
        }
        if (TextUtils.equals(flag, "add")) {
            if (TextUtils.equals(PayName, "5")) {
                card_num_tv.setText("");
                card_num_tv.setHint("输入支付宝账号");
            }
        }
        if (TextUtils.equals(flag, "check")) {
            // Check mode requires a BankCard under "list", because its id is read straight away.
            bankCard = (BankCard) getIntent().getSerializableExtra("list");
            CardID = bankCard.getUserBankID();
            //查看方式
            card_name_et.setEnabled(false);
            card_name_et.setFocusable(false);
            card_name_et.setText(TextUtils.isEmpty(bankCard.getCardName()) ? "" : bankCard.getCardName());
            card_num_tv.setText(TextUtils.isEmpty(bankCard.getCardNum()) ? "" : bankCard.getCardNum());
            card_num_tv.setHint("");
            commit_bt.setVisibility(View.GONE);
            delete_bt.setVisibility(View.VISIBLE);
        } else {
            // Outside check mode, the name is prefilled from the first certification entry when
            // one exists. It is locked only if that name is non-empty, so the submitted name then
            // matches the certified one.
            if (MyApplication.getInstance().user.SYS_APP_UserInfo.UserCertification != null && MyApplication.getInstance().user.SYS_APP_UserInfo.UserCertification.size() > 0) {
                RealName = MyApplication.getInstance().user.SYS_APP_UserInfo.UserCertification.get(0).RealName;
                if (!TextUtils.isEmpty(RealName)) {
                    card_name_et.setText(RealName);
                    card_name_et.setEnabled(false);
                }
            }
        }
    }

    /*响应事件*/
    @Event({R.id.card_num_ll, R.id.delete_bt, R.id.commit_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            // Opens the editor with request code 2 and passes the current Cardnum, which is null
            // on first open. The result arrives in onActivityResult.
            case R.id.card_num_ll:  //账号
                if (TextUtils.equals(flag, "check")) {
                    return;
                }
                intent = new Intent(this, BankCardEditActivity.class);
                // Only type "5" adds the "Page" extra. Other types open the editor without it.
                if (TextUtils.equals("5", PayName)) {
                    intent.putExtra("Page", "ZFB");//支付宝账号
                }
                intent.putExtra("Vaule", Cardnum);
                startActivityForResult(intent, 2);
                break;
            case R.id.delete_bt:  //删除
                getDialog();
                break;
            case R.id.commit_bt: //提交
                // The button is already hidden in check mode, so this guard repeats that rule.
                if (TextUtils.equals(flag, "check")) {
                    return;
                }
                getCommit();
                break;
        }
    }

    /*删除确认*/
    private void getDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        // The custom layout is set after show(), and the button lookups below depend on it being
        // in place.
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("是否确定删除?");
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getDelete();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*提交*/
    private void getCommit() {
        // The name is checked before the number, and the first empty field shows a toast and
        // stops. The values are kept in fields so handler message 1 can resend them.
        name = card_name_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("真实姓名不能为空");
            return;
        }
        cardnum = card_num_tv.getText().toString().trim();
        if (TextUtils.isEmpty(cardnum)) {
            ToastUtils.showShort("账号不能为空");
            return;
        }
        // Only type "5" is submitted. Any other type passes validation but sends nothing.
        if (TextUtils.equals(BankType, "5")) {
            addbankcard(name, cardnum);
        }
    }

    /*添加支付宝*/
    private void addbankcard(String CardName, String CardNumber) {
        // Checked before the loading dialog appears, so an offline attempt leaves no dialog open.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(this);
        BaseApi.getAddUserBank(UserManager.getUserID(), BankType, "支付宝", CardNumber, CardName, "支付宝", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 3 is sent first on success and on error, so the loading dialog closes
                // before the result is handled. A response without a success code shows the server
                // message or a fallback and stays on the page.
                handler.sendEmptyMessage(3);
                BaseResponse response = BaseResponse.getBaseResponse(result, false);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Network errors are also logged as an analytics event under Constant.NetworkID,
                // labelled "AddUserBank".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("AddUserBank"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The switch reads msg.what. Message 2 posts MessageEvent 9 before leaving, so subscribers get
     * it while this screen closes.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    addbankcard(name, cardnum);
                    break;
                case 2:
                    EventBus.getDefault().post(new MessageEvent(9));
                    BackUtils.onBack(AddZfbActivity.this);
                    break;
                case 3:
                    CustomLoadingDailog.dismiss();
                    break;
            }
        }
    };

    /* 初始化标题栏*/
    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        // Only "check" and "add" set a title, so any other flag keeps the TitleUtil default.
        if (TextUtils.equals(flag, "check")) {
            util.tv_title.setText("查看支付宝");
        } else if (TextUtils.equals(flag, "add")) {
            util.tv_title.setText("添加支付宝");
        }
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    /**
     * In add mode, a prompt appears if the certified name exists and the field text differs from
     * it, or if the number field is non-empty. Otherwise the screen closes. For example, with a
     * locked certified name and no number chosen, it closes immediately. Other modes always close
     * directly.
     */
    private void getBack() {
        String flag = getIntent().getStringExtra("flag");
        if (TextUtils.equals(flag, "add")) {
            if (!TextUtils.isEmpty(RealName) && !TextUtils.equals(RealName, card_name_et.getText().toString().trim())) {
                //判断是否有编辑未保存
                LoginPrompt.getDialog0(this, "是否放弃编辑", "确定", "取消");
            } else {
                if (!TextUtils.isEmpty(card_num_tv.getText().toString().trim())) {
                    //判断是否有编辑未保存
                    LoginPrompt.getDialog0(this, "是否放弃编辑", "确定", "取消");
                } else {
                    BackUtils.onBack(this);
                }
            }
        } else {
            BackUtils.onBack(AddZfbActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same unsaved-input check as the title arrow.
        getBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the number unchanged. On RESULT_OK, data is read for "Vaule"
        // directly.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2:
                //支付宝账号返回
                Cardnum = data.getStringExtra("Vaule");
                card_num_tv.setText(Cardnum);
                // The hint is cleared once a value is set, even if the returned value is empty.
                card_num_tv.setHint("");
                break;
        }
    }

    /*支付宝删除*/
    private void getDelete() {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(this);
        // Sends the CardID captured in check mode.
        BaseApi.getDeleteUserBank(UserManager.getUserID(), CardID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(3);
                BaseResponse response = BaseResponse.getBaseResponse(result, false);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                // A successful delete posts MessageEvent 8 but sends no message 2, so this
                // activity does not close itself here.
                EventBus.getDefault().post(new MessageEvent(8));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DeleteUserBank"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddZfbActivity");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page and duration analytics are ended here to pair with the calls in onResume.
        MobclickAgent.onPageEnd("AddZfbActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

}
