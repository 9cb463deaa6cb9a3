/*
 * Drives the login screen's server calls. Each method builds a fresh MyModelImpl, sends the
 * caller's parameter map to one fixed endpoint as a GET or POST, and hands the raw response string
 * or error text to the matching mView callback without parsing it. The class keeps no state of its
 * own besides the inherited mView, and results arrive through those callbacks rather than as
 * return values. The two QQ methods go through the model's own QQ login and logout instead of a
 * path, and override only a success callback.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.Listener.AuthListener;
import cc.rs.gc.mvp.Listener.DeleteAuthListener;
import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class LoginPresenter extends BaseContract.Login {
    /**
     * Posts the map to the password login endpoint; the reply string reaches LoginSuccess
     * untouched, so reading any user data out of it is the view's job.
     */
    @Override
    public void login(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/app/default/login", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.LoginSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.LoginErr(err);
            }
        });
    }

    /**
     * Posts the map to the QQ open-id login endpoint and reports through the BindQQ callbacks.
     */
    @Override
    public void BindQQ(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/QQOpenIdLogin", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.BindQQSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.BindQQErr(err);
            }
        });
    }

    /**
     * Checks with a GET whether an account exists; Type is captured final and handed back on both
     * success and error, so a call with Type 2 answers with UserIsNotSuccess(json, 2) or
     * UserIsNotErr(err, 2).
     */
    @Override
    public void UserIsNot(Activity activity, HashMap<String, String> map, final int Type) {
        new MyModelImpl().getData(activity, "/api/SYS_APP_UserInfo/Exists", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.UserIsNotSuccess(json,Type);
            }

            @Override
            public void onErr(String err) {
                mView.UserIsNotErr(err,Type);
            }
        });
    }

    /**
     * Requests a verification code by POST; IsCode below checks the entered code against a
     * separate endpoint with GET.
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

    /**
     * Posts to a different login endpoint than login, and its outcome goes to its own pair of view
     * callbacks.
     */
    @Override
    public void NoPasswordLogin(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/app/default/NoPasswordRegisterLogin", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.NoPasswordLoginSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.NoPasswordLoginErr(err);
            }
        });
    }

    /**
     * Unlike every other callback in this class, this one checks mView for null, so a QQ result
     * that arrives with no view attached is dropped.
     */
    @Override
    public void QQlogin(Activity activity) {
        new MyModelImpl().QQLogin(activity, new AuthListener() {
            @Override
            public void Success(String json) {
                if (mView!=null){
                    mView.QQLoginSuccess(json);
                }
            }
        });
    }

    /**
     * Only Success is overridden here, and it calls QQLoginOutSuccess with no data.
     */
    @Override
    public void QQLoginOut(Activity activity) {
        new MyModelImpl().QQLoginOut(activity, new DeleteAuthListener() {
            @Override
            public void Success() {
                mView.QQLoginOutSuccess();
            }
        });
    }
}
