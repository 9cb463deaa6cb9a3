/*
 * Handles two phone flows: requesting a verification code with a 60-second countdown on the
 * button, and submitting the phone and code and then showing voucher dialogs. Network callbacks
 * post numbered messages to handler, which updates the button, loading indicator and dialogs only
 * while the activity is not finishing. getVerification_code() must run before any message 1, since
 * that case uses code_bt and sendCodeHandler. SavePhone() creates the loadingDailog that case 3
 * dismisses.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.Callback;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.Valid;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

public class Valid_01 {
    private Activity activity;
    private TextView code_bt;
    private CustomLoadingDailog loadingDailog;
    private SendCodeHandler sendCodeHandler;

    /**
     * Bound to the looper of the thread that constructs this object. Code 1 resets the code button
     * and stops the countdown, 3 re-enables the passed image and closes the loading indicator, 4
     * picks a voucher dialog, and 5 dismisses the passed dialog. Returning false lets
     * Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (!activity.isFinishing()) {
                switch (message.what) {
                    case 1:
                        // Clearing all pending countdown messages stops SendCodeHandler from
                        // overwriting the restored text a second later.
                        sendCodeHandler.removeCallbacksAndMessages(null);
                        code_bt.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_11));
                        code_bt.setText("获取验证码");
                        code_bt.setEnabled(true);
                        break;
                    case 3:
                        ImageView go = (ImageView) message.obj;
                        go.setEnabled(true);
                        loadingDailog.diss();
                        break;
                    case 4:
                        Valid valid = (Valid) message.obj;
                        // The dialog depends on the voucher count: one uses createview9, two uses
                        // createview10, and three or more use createview8. A null or empty list
                        // shows nothing.
                        if (valid.getUserReceiveVoucher() != null && valid.getUserReceiveVoucher().size() > 0) {
                            int simple = valid.getUserReceiveVoucher().size();
                            if (simple == 1) {
                                ValidDialog validDialog = new ValidDialog(activity);
                                validDialog.createview9(valid);
                            } else if (simple == 2) {
                                ValidDialog validDialog = new ValidDialog(activity);
                                validDialog.createview10(valid);
                            } else if (simple >= 3) {
                                ValidDialog validDialog = new ValidDialog(activity);
                                validDialog.createview8(valid);
                            }
                        }
                        break;
                    case 5:
                        Dialog loadingDialog = (Dialog) message.obj;
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    });

    public Valid_01(Activity activity) {
        this.activity = activity;
    }

    /**
     * The button is disabled and greyed before the request, so it cannot be tapped again until the
     * countdown reaches 0 or the request fails.
     */
    public void getVerification_code(String phone, TextView code_bt) {
        this.code_bt = code_bt;
        code_bt.setEnabled(false);
        code_bt.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
        sendCodeHandler = new SendCodeHandler(code_bt);
        // 读秒
        sendCodeHandler.sendEmptyMessage(60);
        BaseApi.SendVerifyCode(phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                // Only a failed response resets the button; on success the countdown runs until it
                // ends.
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void SavePhone(String phone, String testCode, final Dialog dialog, final ImageView go) {
        // The loading indicator is shown before the connectivity check, so the offline branch
        // still sends code 3 to close it.
        loadingDailog = new CustomLoadingDailog(activity);
        loadingDailog.show();
        if (!NetWorkUtils.isConnectInternet()) {
            handler.obtainMessage(3, go).sendToTarget();
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }

        BaseApi.SavePhoneActivity(phone, testCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Codes 3 and 5 are posted before the body is parsed, so the loading indicator and
                // the passed dialog close whether or not the server accepts the code.
                handler.obtainMessage(3, go).sendToTarget();
                handler.obtainMessage(5, dialog).sendToTarget();
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                if (!baseResponse.isCode()) {
                    LoginPrompt.getDialog3(activity, baseResponse.getMessage(), "确定");
                    return;
                }
                // A null parse result posts nothing, so no voucher dialog appears.
                Valid valid = Valid.getclazz1(baseResponse.getContent());
                if (valid != null) {
                    handler.obtainMessage(4, valid).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors leave the passed dialog open; only the image and the loading indicator
                // are restored.
                handler.obtainMessage(3, go).sendToTarget();
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Being an inner class lets it reach activity for the color resource when the countdown ends.
     */
    private class SendCodeHandler extends Handler {

        public static final long COUNT_TIME = 1000;

        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the number of seconds left. A value of 60 shows "60s" and schedules 59
            // one second later, and so on down to 1, which schedules 0. A value of 0 restores the
            // button, so the whole run lasts about 60 seconds.
            if (msg.what > 0) {
                this.btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, COUNT_TIME);
            } else {
                this.btn_code.setEnabled(true);
                this.btn_code.setText("获取验证码");
                this.btn_code.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_11));
            }
        }
    }

}
