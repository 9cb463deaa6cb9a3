/*
 * Sends product-management requests for the user's rental goods to server endpoints and relays
 * each reply to the view. Every method builds a fresh MyModelImpl and hands it the caller's
 * activity, an endpoint path and the caller's parameter map. It also supplies a BaseListener whose
 * onSuccess and onErr pass the raw response string or error text unchanged to the matching Success
 * or Err method on the inherited mView. No state is kept between calls, so the methods may be
 * called in any order, but mView must be non-null by the time a callback runs or the forward
 * throws.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class RentGoodsPresenter extends BaseContract.RentGoods{
    /**
     * Unlike the other posts in this class, this one uses the longer postData overload and passes
     * Constant.NewHttpUrl plus two true flags. That sends it to that base URL with whatever
     * options those flags select inside MyModelImpl.
     */
    @Override
    public void ProductByUserIdNew(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/GetProductByUserIdNew", maps, Constant.NewHttpUrl, true, true, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                // The body is forwarded unparsed; decoding it is left to the view.
                mView.ProductByUserIdNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.ProductByUserIdNewErr(Err);
            }
        });
    }

    /**
     * Uses the short four-argument postData overload, with no base URL or flags. So do the
     * remaining post methods below.
     */
    @Override
    public void UnbindGoodsRack(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_GoodsRack/UnbindGoodsRack", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.UnbindGoodsRackSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.UnbindGoodsRackErr(Err);
            }
        });
    }

    /**
     * The maps argument is forwarded as-is, so the caller must already hold every field this
     * endpoint expects; nothing is checked or added here.
     */
    @Override
    public void BatchSetProductState(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/BatchSetProductState", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.BatchSetProductStateSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.BatchSetProductStateErr(Err);
            }
        });
    }

    /**
     * Each call makes its own model object and its own listener, so two calls in flight never
     * share a callback, and each reply reaches its own Success or Err method.
     */
    @Override
    public void UpdateProductPass(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/UpdateProductPass", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.UpdateProductPassSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.UpdateProductPassErr(Err);
            }
        });
    }

    @Override
    public void SetErrorReparationNew(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/SetErrorReparationNew", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.SetErrorReparationNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.SetErrorReparationNewErr(Err);
            }
        });
    }

    /**
     * The stop, state and reach-time methods differ from the posts above only in endpoint path and
     * view callbacks. A new endpoint can follow the same shape.
     */
    @Override
    public void SetProductStopNew(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/SetProductStopNew", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.SetProductStopNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.SetProductStopNewErr(Err);
            }
        });
    }

    @Override
    public void SetProductStateNew(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/SetProductStateNew", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.SetProductStateNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.SetProductStateNewErr(Err);
            }
        });
    }

    @Override
    public void ProductReachTimeNew(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/P_ProductInfo/ProductReachTimeNew", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.ProductReachTimeNewSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.ProductReachTimeNewErr(Err);
            }
        });
    }

    /**
     * This is the only GET in this class. It uses getData with a single false flag and no base
     * URL.
     */
    @Override
    public void getProductCountMsg(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().getData(activity, "/api/P_ProductInfo/GetProductRantOutCountMsg", maps, false, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getProductCountMsgSuccess(msg);
            }

            // Failures here go to getProductCountMsgErr, separate from the post callbacks, so the
            // view can tell a failed count apart from a failed product action.
            @Override
            public void onErr(String Err) {
                mView.getProductCountMsgErr(Err);
            }
        });
    }

}
