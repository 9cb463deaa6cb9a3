/*
 * Presenter for the order-renewal screen. Each method sends map unchanged through a new
 * MyModelImpl. It routes the raw response to the inherited mView's matching Success method and the
 * error text to its Err method. The four POSTs use the plain postData, which sets cancel to false.
 * The single GET passes true for the cancel option.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class AgainOrderPresenter extends BaseContract.AgainOrder {
    @Override
    public void RenewProductGself(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/P_Orderform/RenewProductGself", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.RenewProductGselfSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.RenewProductGselfErr(exc);

            }
        });
    }

    @Override
    public void JudgeUserInfo(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/sys_app_userinfo/JudgeUserInfo", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.JudgeUserInfoSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.JudgeUserInfoErr(exc);

            }
        });
    }


    @Override
    public void RenewProduct(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/P_Orderform/RenewProduct", map, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.RenewProductSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.RenewProductErr(exc);

            }
        });
    }

    /**
     * The only GET in this presenter, and the only call here that sets the cancel option, to true.
     * BuyShelvesPresenter queries the same endpoint with the header flag false and cancel true.
     */
    @Override
    public void getProductInfo(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/P_ProductInfo/GetProductInfo", map, true, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.ProductInfoSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.ProductInfoErr(exc);

            }
        });
    }

    /**
     * Sends the same endpoint and overload as ChargePresneter.RealName; only the view callbacks
     * differ.
     */
    @Override
    public void RealName(Activity activity, HashMap<String, String> map) {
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


}
