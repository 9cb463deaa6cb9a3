/*
 * Fetches product listings, game classes by game or by parent ID, and game attribute values, each
 * through a new MyModelImpl call. Each call's BaseListener forwards the raw response or error text
 * to the matching mView method. Nothing is cached, so every call goes back to the server.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class RentalHallPresenter extends BaseContract.RentalHall {
    @Override
    public void getProductListNew(Activity activity, HashMap<String, String> maps) {
        // Targets Constant.NewHttpUrl with two true flags, the same argument shape
        // RentGoodsPresenter uses for its product fetch.
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/GetProductListNew", maps, Constant.NewHttpUrl,true, true,  new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getProductListNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.getProductListNewErr(Err);
            }
        });
    }

    /**
     * Both class lookups use the short getData overload. Which list comes back depends only on the
     * endpoint path and the keys the caller puts in maps.
     */
    @Override
    public void getGroundID(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().getData(activity, "/api/G_GameClass/GetGameClassByGameID", maps,new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getGroundIDSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.getGroundIDErr(Err);
            }
        });
    }

    @Override
    public void getParentID(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().getData(activity, "/api/G_GameClass/GetGameClassByParentID", maps,new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getParentIDSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.getParentIDErr(Err);
            }
        });
    }

    /**
     * Saas is the only caller-controlled flag in this file. It fills the first boolean slot of the
     * long getData overload, while the other three stay fixed at true, false, true, so one
     * endpoint can be reached in two ways.
     */
    @Override
    public void getGameAttribute(Activity activity, HashMap<String, String> maps,Boolean Saas) {
        new MyModelImpl().getData(activity, "/api/G_GameAttribute/GetGameAttributeValues", maps, Constant.NewHttpUrl,Saas, true, false, true, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getGameAttributeSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.getGameAttributeErr(Err);
            }
        });
    }

}
