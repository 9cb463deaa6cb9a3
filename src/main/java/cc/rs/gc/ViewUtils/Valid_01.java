/*
 * Requests a phone verification code and saves the phone number with that code, using fixed API
 * paths. getVerification_code disables the button at once and starts a 60-second countdown on
 * SendCodeHandler, then posts the request. A network error or a failed response code calls remove,
 * which cancels the countdown and restores the button. SavePhone posts the phone and code,
 * dismisses the given dialog, and shows a ValidDialog whose layout depends on how many vouchers
 * come back.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.response.Valid;
import cc.rs.gc.R;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.usutils.MyToast;

import java.util.HashMap;

/**
 * @description 类描述：验证码
 */
public class Valid_01 {
    private Activity activity;
    private TextView code_bt;
    /**
     * Created per getVerification_code call; remove reads this field and code_bt, so both must be
     * set before any request callback runs.
     */
    private SendCodeHandler sendCodeHandler;


    public Valid_01(Activity activity) {
        this.activity = activity;
    }


    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void getVerification_code(String mobile, final TextView btn_code) {
        // Both the countdown and remove write to this same button.
        this.code_bt = btn_code;
        btn_code.setEnabled(false);
        btn_code.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
        sendCodeHandler = new SendCodeHandler(btn_code);
        // The message's what value is the number of seconds left, so this starts the countdown at
        // 60.
        sendCodeHandler.sendEmptyMessage(60);

        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        // The countdown runs while the request is in flight. A successful response lets it finish
        // on its own.
        utils.xutilsPost("/api/Activity/SendVerifyCode", getMap(mobile), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                remove();
            }
        });
    }

    private HashMap<String, String> getMap(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        return map;
    }

    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // Only a failed code resets the button early and shows the server message, or a default
        // text if that message is empty. On success, nothing further is done here.
        if (!response.isCode()) {
            remove();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
    }

    private void remove() {
        // A null token removes every pending countdown message, so no later tick can overwrite the
        // restored label.
        sendCodeHandler.removeCallbacksAndMessages(null);
        code_bt.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_11));
        code_bt.setText("获取验证码");
        code_bt.setEnabled(true);
    }


    /*======================保存手机号====================================*/
    public void SavePhone(String mobile, String verifyCode, final Dialog dialog, final ImageView ImMy_Back) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/Activity/SavePhoneActivity", getMap01(mobile, verifyCode), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The back image is re-enabled on both success and error.
                ImMy_Back.setEnabled(true);
                // The dialog is closed before the response is parsed, so it closes even when the
                // server reports failure.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                LoadData01(result);
            }

            @Override
            public void onError(String result) {
                ImMy_Back.setEnabled(true);
            }
        });
    }

    private HashMap<String, String> getMap01(String phone, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", verifyCode);
        return map;
    }

    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            // A failure shows the server message in a prompt dialog with a single confirm button.
            LoginPrompt.getDialog3(activity, response.getMessage(), "确定");
            return;
        }
        Valid valid = ResponseUtils.getclazz1(response.getContent(), Valid.class);
        // Nothing is shown when parsing yields null or the voucher list is null or empty.
        if (valid != null && valid.getUserReceiveVoucher() != null && valid.getUserReceiveVoucher().size() > 0) {
            int d=valid.getUserReceiveVoucher().size();
            // Picks the dialog view by voucher count: 1 uses createview9, 2 uses createview10, and
            // 3 or more uses createview8.
            if (d==1){
                ValidDialog validDialog = new ValidDialog(activity);
                validDialog.createview9(valid);
            }else if (d==2){
                ValidDialog validDialog = new ValidDialog(activity);
                validDialog.createview10(valid);
            }else if(d>=3){
                ValidDialog validDialog = new ValidDialog(activity);
                validDialog.createview8(valid);
            }
        }
    }


    /**
     * Declared as an inner class so it can read activity for the reset colour.
     */
    private class SendCodeHandler extends Handler {
        private TextView btn_code;
        /**
         * The delay between ticks, in milliseconds, so one tick equals one second.
         */
        public static final long COUNT_TIME = 1000;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each positive value updates the label and queues value minus one after a second: 60,
            // 59, and so on down to 0, about 60 seconds in all.
            if (msg.what > 0) {
                btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, COUNT_TIME);
            } else {
                // At zero no further message is queued, and the button returns to its enabled
                // state with its original text and colour.
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_11));
            }
        }
    }


}
