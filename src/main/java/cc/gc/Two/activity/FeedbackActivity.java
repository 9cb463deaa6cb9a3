/*
 * Collects written feedback from the user, and offers three contact routes: copying a group
 * number, opening the support chat, and calling a service line. Submitting by the keyboard "done"
 * action or by the submit button goes through the same login check and then getCommit. getCommit
 * validates the text, shows a loading dialog, and posts the request. The handler receives message
 * 2 to close the dialog, and message 1 to confirm success and leave the page. The phone call may
 * first need a runtime permission, whose result comes back through onRequestPermissionsResult.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OneLoginUtils;
import cc.rs.gc.utils.StoragePermissions;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity{
    @ViewInject(R.id.problem_et)
    private EditText problem_et;
    /**
     * Message 1 means the server accepted the feedback: it shows a success toast and navigates
     * back. Message 2 only dismisses the loading dialog.
     */
    private BaseHandler handler=new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what){
                case 1:
                    ToastUtils.showShort("提交成功!");
                    BackUtils.onBack(FeedbackActivity.this);
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView and come before initUI, which uses problem_et.
        x.view().inject(this);
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The "done" key acts like the submit button. A user with no id is sent to the one-tap
        // login when isThree() is false, and to LoginActivity otherwise. Returning false in all
        // cases leaves the event unconsumed, so the default editor handling still runs.
        problem_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (TextUtils.isEmpty(UserManager.getUserID())) {
                        if (!new OneLoginUtils(FeedbackActivity.this).isThree()) {
                            new OneLoginUtils(FeedbackActivity.this).setAliyun();
                            return false;
                        }
                        Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
                        BackUtils.startActivity(FeedbackActivity.this, intent);
                        return false;
                    }
                    getCommit();
                }
                return false;
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("意见反馈");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(FeedbackActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.fz_qun,R.id.fz_qq,R.id.commit_bt,R.id.bd_dh})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.fz_qun:
                //复制群号
                CopyAndPaste.Copy("100000000",FeedbackActivity.this);

                break;
            case R.id.fz_qq:
                //联系客服
                XiaoNeng.Unicorn(this, Constant.U_Settid);

                break;
            case R.id.bd_dh:
                // On SDK versions where the permission check applies, a false result from
                // getPermissions ends here. The call is then started from
                // onRequestPermissionsResult if the user grants it.
                if (StoragePermissions.getVersionSDK()) {
                    if (!StoragePermissions.getPermissions(this, 2)) return;
                }
                getCallphone();
                break;
            case R.id.commit_bt:
                //提交
                if (TextUtils.isEmpty(UserManager.getUserID())) {
                    if (!new OneLoginUtils(FeedbackActivity.this).isThree()) {
                        new OneLoginUtils(FeedbackActivity.this).setAliyun();
                        return;
                    }
                    Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
                    BackUtils.startActivity(FeedbackActivity.this, intent);
                    return;
                }
                getCommit();

                break;
        }
    }

    /**
     * Builds a call intent for the service number and hands it to a confirm/cancel dialog instead
     * of dialing directly.
     */
    private void getCallphone() {
        Uri uri=Uri.parse("tel:0000-00000000");
        Intent intent_call=new Intent(Intent.ACTION_CALL,uri);
        intent_call.setAction("android.intent.action.CALL");
        intent_call.setData(uri);
        LoginPrompt.getDialog01(this,"是否确定拨打客服电话","确定","取消",intent_call);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                //如果请求被取消，这些数组是空的。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCallphone();
                }
                break;
        }
    }

    private void getCommit() {
        // Trimming means input made only of spaces counts as empty and is rejected before any
        // dialog or request.
        String Description=problem_et.getText().toString().trim();
        if (TextUtils.isEmpty(Description)){
            ToastUtils.showShort("请输入问题描述");
            return;
        }
        // The dialog is shown before the network check, so the no-network branch has to post
        // message 2 to close it again.
        CustomLoadingDailog.show(this);
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(2);
            return;
        }
        // The third argument is sent as the fixed string "0" with every submission.
        BaseApi.getSubmitIdea(UserManager.getUserID(), Description, "0", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed first. Message 1 is posted only when the response code
                // reports success; otherwise the server message or the generic retry text is shown
                // and the user stays on the page.
                handler.sendEmptyMessage(2);
                BaseResponse response=BaseResponse.getBaseResponse(result);
                if (!response.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
                    return;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Transport failures are also reported as an analytics event, tagged with the name
                // of this endpoint.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),Constant.NetworkID, MapUtils.getMap("SubmitIdea"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time the screen is in the foreground
        // for analytics.
        MobclickAgent.onPageStart("FeedbackActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedbackActivity");
        MobclickAgent.onPause(this);
    }
}
