/*
 * Presenter for buying, setting and renewing goods racks and reading related product and CDK data.
 * Each method issues one request through a new MyModelImpl and forwards the result or error text
 * to the same-named mView callbacks. Every call here passes explicit flags. The three GETs use
 * setHearder(false) with setCancel(true), and the three POSTs use setHearder(false) with
 * setCancel(false).
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class BuyShelvesPresenter extends BaseContract.BuyShelves {
    @Override
    public void GoodsRackType(Activity activity, HashMap<String, String> map) {
        // Two Boolean arguments select the getData overload where false goes to setHearder and
        // true goes to setCancel.
        new MyModelImpl().getData(activity, "/api/P_GoodsRack/GetGoodsRackType", map,false,true, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.GoodsRackTypeSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.GoodsRackTypeErr(exc);
            }
        });
    }

    @Override
    public void BuyGoodsRack(Activity activity, HashMap<String, String> map) {

        // The two false values select the postData overload with two flags, not the one taking
        // httpurl, so no setHttpUrl call is made.
        new MyModelImpl().postData(activity, "/api/P_GoodsRack/BuyGoodsRack", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.BuyGoodsRackSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.BuyGoodsRackErr(exc);
            }
        });
    }

    @Override
    public void GoodsRack(Activity activity, HashMap<String, String> map) {
        // Same overload and flags as BuyGoodsRack. Only the endpoint and the view callbacks
        // change.
        new MyModelImpl().postData(activity, "/api/P_GoodsRack/SetGoodsRack", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.GoodsRackSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.GoodsRackErr(exc);
            }
        });
    }

    @Override
    public void RenewGoodsRack(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/P_GoodsRack/RenewGoodsRack", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.RenewGoodsRackSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.RenewGoodsRackErr(exc);
            }
        });
    }

    @Override
    public void ProductInfo(Activity activity, HashMap<String, String> map) {
        // Same endpoint as AgainOrderPresenter.getProductInfo, but the header flag is set to false
        // explicitly here, while that call leaves it at the MyHttpUtils default.
        new MyModelImpl().getData(activity, "/api/P_ProductInfo/GetProductInfo", map,false,true,new BaseListener() {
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

    @Override
    public void MyCdk(Activity activity, HashMap<String, String> map) {
        // Same GET flags as the other two reads in this presenter.
        new MyModelImpl().getData(activity, "/api/Cdk/GetMyCdk", map,false,true, new BaseListener() {
            @Override
            public void onSuccess(String result) {
                mView.MyCdkSuccess(result);
            }

            @Override
            public void onErr(String exc) {
                mView.MyCdkErr(exc);
            }
        });
    }
}
