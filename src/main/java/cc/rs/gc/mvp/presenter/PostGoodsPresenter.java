/*
 * Manages saved product templates: a GET lists them and a POST deletes one, each through a new
 * MyModelImpl, with raw replies forwarded to mView.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class PostGoodsPresenter extends BaseContract.PostGoods {


    /**
     * Passes one true flag to getData, as MyPresenter does for member info.
     */
    @Override
    public void getProductTemplateList(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/P_ProductInfo/GetProductTemplateList", map,true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ProductTemplateListSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.ProductTemplateListErr(err);
            }
        });
    }

    /**
     * position is captured final and echoed with a successful delete, so deleting at position 3
     * yields DeleteProductTemplateSuccess(json, 3); an error carries only the message.
     */
    @Override
    public void DeleteProductTemplate(Activity activity, HashMap<String, String> map, final int position) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/DeleteProductTemplate", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.DeleteProductTemplateSuccess(json,position);
            }

            @Override
            public void onErr(String err) {
                mView.DeleteProductTemplateErr(err);
            }
        });
    }
}
