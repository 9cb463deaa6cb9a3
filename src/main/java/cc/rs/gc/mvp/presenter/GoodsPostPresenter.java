/*
 * Sends the goods-posting screen's lookup requests: game classes by game or parent ID, product
 * info, template, attributes, an existence check and an IP-to-address lookup. Every method creates
 * its own MyModelImpl, performs a getData call, and forwards the reply json to the paired mView
 * method. Only getIpAddress carries extra context: it passes a GameProperties and a TextView
 * through the request so the success callback knows where the result belongs.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;
import android.widget.TextView;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.response.GameProperties;

import java.util.HashMap;

public class GoodsPostPresenter extends BaseContract.GoodsPost {

    @Override
    public void getGroundID(Activity act, HashMap<String, String> params) {
        // Looks up classes by game ID, while getParentID below looks them up by parent ID. The two
        // replies go to different view methods, so the view can tell the levels apart.
        new MyModelImpl().getData(act, "/api/G_GameClass/GetGameClassByGameID", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getGroundIDSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getGroundIDErr(json);
            }
        });
    }

    @Override
    public void getParentID(Activity act, HashMap<String, String> params) {
        new MyModelImpl().getData(act, "/api/G_GameClass/GetGameClassByParentID", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getParentIDSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getParentIDErr(json);
            }
        });
    }

    @Override
    public void getProductInfo(Activity act, HashMap<String, String> params) {
        // Same endpoint and callbacks as GoodDetailsPresenter.getProductInfo.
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
    public void getTemplate(Activity act, HashMap<String, String> params) {
        // The template reply is passed through as raw json; this presenter does no parsing.
        new MyModelImpl().getData(act, "/api/P_ProductInfo/GetProductTemplate", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getTemplateSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getTemplateErr(json);
            }
        });
    }

    @Override
    public void getAttribute(Activity act, HashMap<String, String> params) {
        // Attribute data comes back to getAttributeSuccess unchanged.
        new MyModelImpl().getData(act, "/api/G_GameAttribute/GetGameAttribute", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getAttributeSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getAttributeErr(json);
            }
        });
    }

    @Override
    public void getIsExist(Activity act, HashMap<String, String> params) {
        // This getData overload takes one extra boolean, set to false, unlike the short calls
        // above.
        new MyModelImpl().getData(act, "/api/P_ProductInfo/IsExist", params,false,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getIsExistSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getIsExistErr(json);
            }
        });
    }

    /**
     * gamep and content_et are final so the anonymous listener can capture them. They are handed
     * back with the json on success, which lets several lookups in flight each update their own
     * field. The error path gets only the json.
     */
    @Override
    public void getIpAddress(Activity act, HashMap<String, String> params, final GameProperties gamep, final TextView content_et) {
        new MyModelImpl().getData(act, "/api/GGTools/IpConvertAddress", params,false,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                // Passes the captured objects through unchanged; the view fills content_et from
                // json.
                mView.getIpAddressSuccess(json, gamep, content_et);
            }

            @Override
            public void onErr(String json) {
                mView.getIpAddressErr(json);
            }
        });
    }
}
