/*
 * Serves the registration screen: checking whether an account exists, sending and checking a
 * verification code, and submitting the registration. Each method sends the map through a new
 * MyModelImpl to a fixed path and forwards raw text to mView. The view, not this class, sets the
 * order of these steps.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class RegisteredPresenter extends BaseContract.Registered {
    @Override
    public void Registered(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/Register", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.RegisteredSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.RegisteredErr(err);
            }
        });
    }

    /**
     * Uses the same Exists endpoint as LoginPresenter.UserIsNot, but takes no type value, so each
     * reply goes to callbacks that receive only the text.
     */
    @Override
    public void UserIsNot(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/SYS_APP_UserInfo/Exists", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.UserIsNotSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.UserIsNotErr(err);
            }
        });
    }

    /**
     * Code sending and checking reuse the login screen's two endpoints with the same POST and GET
     * choice.
     */
    @Override
    public void getCode(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/SendVerifyCode", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.CodeSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.CodeErr(err);
            }
        });
    }

    @Override
    public void IsCode(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/sys_app_userinfo/JudgeVerifyCode", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.IsCodeSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.IsCodeErr(err);
            }
        });
    }
}
