/*
 * Sends the product-detail screen's requests: product info, prime products, a real-name check,
 * like toggling and an order result. Each method creates a new MyModelImpl and relays the reply
 * json to the matching mView success or error method. Some calls use the long getData or postData
 * overloads with an explicit base URL and boolean flags. The effect of those flags is set inside
 * MyModelImpl.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class GoodDetailsPresenter extends BaseContract.GoodDetails {

    @Override
    public void getProductInfo(Activity act, HashMap<String, String> params) {
        // Short overload with no base URL or flags, like GoodsPostPresenter.getProductInfo, which
        // calls the same endpoint.
        new MyModelImpl().getData(act, "/api/P_ProductInfo/GetProductInfo", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getProductInfoSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getProductInfoErr(json);
            }
        });
    }

    @Override
    public void getPrimeProducts(Activity act, HashMap<String, String> params) {
        // Long overload with Constant.HttpUrl and the flag pattern false, true, false, true.
        // Changing any position changes the model's handling of this request only.
        new MyModelImpl().getData(act, "/api/p_productinfo/GetPrimeProducts", params, Constant.HttpUrl, false, true, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getPrimeProductsSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getPrimeProductsErr(json);
            }
        });
    }

    @Override
    public void RealName(Activity act, HashMap<String, String> params) {
        // The postData overload with two extra booleans, both false, differs from the plain
        // postData used by Collection and DeleteCollection.
        new MyModelImpl().postData(act, "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", params,false,false,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.RealNameSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.RealNameErr(json);
            }
        });
    }

    @Override
    public void Collection(Activity act, HashMap<String, String> params) {
        // Posts params to P_Like/DianZan; the reply goes to CollectionSuccess or CollectionErr.
        new MyModelImpl().postData(act, "/api/P_Like/DianZan", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.CollectionSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.CollectionErr(json);
            }
        });
    }

    @Override
    public void DeleteCollection(Activity act, HashMap<String, String> params) {
        // Posts to P_Like/CreateDz, a different endpoint from Collection, and reports to the
        // DeleteCollection view methods.
        new MyModelImpl().postData(act, "/api/P_Like/CreateDz", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.DeleteCollectionSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.DeleteCollectionErr(json);
            }
        });
    }

    @Override
    public void getOrderResult(Activity act, HashMap<String, String> params) {
        // Uses flags true, false, false, false, unlike getPrimeProducts on the same base URL, so
        // these two reads are treated differently by the model.
        new MyModelImpl().getData(act, "/api/P_Orderform/GetOrderVerifyResult", params, Constant.HttpUrl, true, false, false, false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getOrderResultSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getOrderResultErr(json);
            }
        });
    }
}
