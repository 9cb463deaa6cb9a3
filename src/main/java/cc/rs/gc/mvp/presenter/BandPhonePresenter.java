/*
 * Presenter for registering and binding a phone account. Each method passes map unchanged to a new
 * MyModelImpl and hands the response string or error text to the matching mView Success or Err
 * method. Register, QQBind and SendVerifyCode go through the plain postData, with cancel forced to
 * false. The existence check and the code check use the plain getData, so all of their request
 * options are MyHttpUtils defaults.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class BandPhonePresenter extends BaseContract.BandPhone {

    @Override
    public void Registered(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/Register", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.RegisteredSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.RegisteredErr(exc);

            }
        });

    }

    @Override
    public void QQBind(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/QQBind", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.QQBindSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.QQBindErr(exc);

            }
        });
    }

    /**
     * Plain GET with no options set, unlike the GETs in AgainOrderPresenter and ChargePresneter,
     * which pass a cancel flag.
     */
    @Override
    public void UserIsNot(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/SYS_APP_UserInfo/Exists", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.UserIsNotSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.UserIsNotErr(exc);

            }
        });
    }

    /**
     * Same endpoint and overload as BandZfbPresenter.getCode; only the view callbacks differ.
     */
    @Override
    public void getCode(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/SendVerifyCode", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.CodeSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.CodeErr(exc);

            }
        });
    }

    /**
     * The raw response goes to IsCodeSuccess unparsed, so deciding whether the code matched is
     * left to the view.
     */
    @Override
    public void IsCode(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/sys_app_userinfo/JudgeVerifyCode", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.IsCodeSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.IsCodeErr(exc);

            }
        });
    }


}
