/*
 * Runs the payment screen's requests: fetching the user's KimVolume, creating an order through the
 * token endpoint, and real-name authentication during ordering. Each is a POST from a new
 * MyModelImpl, and its result or error text goes straight to the paired mView callback.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class OrderPayPresenter  extends BaseContract.OrderPay {

    /**
     * This is the only call here with both flags true. RealName passes both false and CreateOrder
     * uses the plain form, so the three requests run with different model options.
     */
    @Override
    public void getKimVolume(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", map,true,true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getKimVolumeSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getKimVolumeErr(err);
            }
        });
    }

    @Override
    public void CreateOrder(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/P_Orderform/CreateOrder_Token", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.CreateOrderSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.CreateOrderErr(err);
            }
        });
    }

    @Override
    public void RealName(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.RealNameSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.RealNameErr(err);
            }
        });
    }
}
