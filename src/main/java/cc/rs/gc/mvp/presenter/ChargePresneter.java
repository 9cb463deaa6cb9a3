/*
 * Presenter for the recharge screen. It loads member info and pay methods with GETs that set the
 * cancel option to true. It posts real-name verification and the pay-token request through the
 * plain postData, with cancel false. Each result string or error text goes unchanged to the
 * matching mView callback.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class ChargePresneter extends BaseContract.Charge {

    @Override
    public void getMemberInfoByToken(Activity activity, HashMap<String, String> map) {
        // No token is added here, so whatever identifies the member must already be in map or come
        // from MyHttpUtils's own request setup.
        new MyModelImpl().getData(activity, "/api/SYS_APP_UserInfo/GetMemberInfoByToken", map, true, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.MemberInfoByTokenSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.MemberInfoByTokenErr(exc);

            }
        });
    }

    @Override
    public void getPayType(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/AppVersion/GetPayMethod", map, true, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.PayTypeSuccess(result);

            }

            @Override
            public void onErr(String exc) {
                mView.PayTypeErr(exc);

            }
        });
    }

    @Override
    public void RealName(Activity activity, HashMap<String, String> map) {
        // Same request as AgainOrderPresenter.RealName, reported to this view's RealName callbacks
        // instead.
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.RealNameSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.RealNameErr(exc);

            }
        });
    }

    @Override
    public void Pay(Activity activity, HashMap<String, String> map) {
        // The response goes to PaySuccess unparsed, so acting on the returned pay data is left to
        // the view.
        new MyModelImpl().postData(activity, "/api/SYS_AAP_FillLog/GetPayToken", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.PaySuccess(result);

            }

            @Override
            public void onErr(String exc) {
                mView.PayErr(exc);

            }
        });

    }


}
