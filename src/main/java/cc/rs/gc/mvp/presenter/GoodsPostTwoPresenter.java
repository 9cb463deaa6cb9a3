/*
 * Sends the second goods-posting step's requests: image upload, product insert and edit, state and
 * password updates, and a rental-count read. Each call uses a fresh MyModelImpl and passes the
 * reply json, unchanged, to one of a pair of mView methods named after the operation.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.io.File;
import java.util.HashMap;

public class GoodsPostTwoPresenter extends BaseContract.GoodsPostTwo {
    /**
     * Uploads to P_ProductInfo/PostFileUpLoadNew, not the GGTools upload used by the edit and
     * complaint presenters. The reply goes to FileUpLoadNewSuccess or FileUpLoadNewErr.
     */
    @Override
    public void FileUpLoadNew(Activity act, HashMap<String, File> files, HashMap<String, String> params) {
        new MyModelImpl().postImg(act, "/api/P_ProductInfo/PostFileUpLoadNew", files, params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.FileUpLoadNewSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.FileUpLoadNewErr(json);
            }
        });
    }

    @Override
    public void Insert(Activity act, HashMap<String, String> params) {
        // Insert and Edit post to separate endpoints. The caller picks one according to whether
        // the product is new, since neither method inspects params.
        new MyModelImpl().postData(act, "/api/P_ProductInfo/ProductInsert", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.InsertSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.InsertErr(json);
            }
        });
    }

    @Override
    public void Edit(Activity act, HashMap<String, String> params) {
        // Posts the edited product fields; nothing here decides between insert and edit.
        new MyModelImpl().postData(act, "/api/P_ProductInfo/ProductEdit", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.EditSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.EditErr(json);
            }
        });
    }

    @Override
    public void ProductStateNew(Activity act, HashMap<String, String> params) {
        // Posts the new product state in params; the reply reaches ProductStateNewSuccess or
        // ProductStateNewErr.
        new MyModelImpl().postData(act, "/api/P_ProductInfo/SetProductStateNew", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ProductStateNewSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.ProductStateNewErr(json);
            }
        });
    }

    @Override
    public void UpdateProductPass(Activity act, HashMap<String, String> params) {
        // Posts the product password change; the view gets the raw reply either way.
        new MyModelImpl().postData(act, "/api/P_ProductInfo/UpdateProductPass", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.UpdateProductPassSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.UpdateProductPassErr(json);
            }
        });
    }

    @Override
    public void getProductCountMsg(Activity act, HashMap<String, String> params) {
        // The only read in this presenter. It uses the getData overload with one boolean, false,
        // and reports to the getProductCountMsg pair.
        new MyModelImpl().getData(act, "/api/P_ProductInfo/GetProductRantOutCountMsg", params,false,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getProductCountMsgSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getProductCountMsgErr(json);
            }
        });
    }
}
