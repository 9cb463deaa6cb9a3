/*
 * Sends the password-recovery requests: an account existence check, sending and checking a
 * verification code, and setting a new password. Every method follows the same pattern: a new
 * MyModelImpl performs a getData or postData call, and the listener relays the reply json to a
 * paired success or error method on mView. The presenter keeps no state between calls, so any
 * order among these steps is up to the caller.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class ForgetPasswordPresenter extends BaseContract.ForgetPassword {
    /**
     * This annotation applies to UserIsNot below; the blank line between them does not change
     * that.
     */
    @Override

    public void UserIsNot(Activity act, HashMap<String, String> params) {
        // The existence check goes through getData, and its json is passed to UserIsNotSuccess
        // without being read, so the view must interpret the answer.
        new MyModelImpl().getData(act, "/api/SYS_APP_UserInfo/Exists", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.UserIsNotSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.UserIsNotErr(json);
            }
        });

    }

    @Override
    public void getCode (Activity act, HashMap<String, String> params){
        // Sending a code is a postData call; its reply goes to CodeSuccess or CodeErr.
        new MyModelImpl().postData(act, "/api/SYS_APP_UserInfo/SendVerifyCode", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.CodeSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.CodeErr(json);
            }
        });
    }

    @Override
    public void IsCode(Activity act, HashMap<String, String> params) {
        // Checking a code uses getData and the same endpoint as ForgetPayPasswordPresenter.IsCode.
        new MyModelImpl().getData(act, "/api/sys_app_userinfo/JudgeVerifyCode", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.IsCodeSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.IsCodeErr(json);
            }
        });
    }

    @Override
    public void SetPassword(Activity act, HashMap<String, String> params) {
        // The final step posts the new password fields; the result reaches SetPasswordSuccess or
        // SetPasswordErr.
        new MyModelImpl().postData(act, "/api/SYS_APP_UserInfo/ModifyNoPasswordNew", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.SetPasswordSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.SetPasswordErr(json);
            }
        });
    }
}
