/*
 * Sends the verification-code requests for the payment-password flow. Both methods reuse the
 * endpoints and view callback names of ForgetPasswordPresenter, each with its own MyModelImpl.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class ForgetPayPasswordPresenter extends BaseContract.ForgetPayPassword {
    @Override
    public void IsCode(Activity act, HashMap<String, String> params) {
        // The code check is a read-style getData call whose json goes to IsCodeSuccess or
        // IsCodeErr.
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
    public void getCode(Activity act, HashMap<String, String> params) {
        // The code request is posted, and its reply is handed to CodeSuccess or CodeErr.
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
}
