/*
 * Presenter that posts a user bank record and requests a verification code, relaying each raw
 * result or error text to the matching mView callback.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class BandZfbPresenter extends BaseContract.BandZfb{
    @Override
    public void AddUserBank(Activity activity, HashMap<String, String> map) {
        // Uses the overload that calls setHttpUrl(Constant.HttpUrl), then setHearder(false) and
        // setCancel(false). This request therefore sets its base URL explicitly, unlike the others
        // in these presenters.
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserBank/AddUserBankNew", map, Constant.HttpUrl,false,false, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.AddUserBankSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                     mView.AddUserBankErr(exc);
            }
        });
    }

    @Override
    public void getCode(Activity activity, HashMap<String, String> map) {
        // Same plain postData call as BandPhonePresenter.getCode, with cancel false.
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

}
