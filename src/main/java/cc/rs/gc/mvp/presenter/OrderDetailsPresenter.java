/*
 * Handles the order details screen's server calls: reading and returning an order, applying for,
 * reading and updating its SpeedierLogin task, loading SpeedierLogin data, and filing a complaint.
 * Every method creates a new MyModelImpl, sends the map as a GET or POST to a fixed path, and
 * passes the raw reply or error text to a matching mView callback. Some calls add boolean flags or
 * an explicit base URL, and the combination differs per call, so copy it exactly when writing a
 * similar request.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class OrderDetailsPresenter extends BaseContract.OrderDetails {
    @Override
    public void getOrder(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/P_Orderform/GetOrderByOrderID", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getOrderSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getOrderErr(err);
            }
        });
    }

    @Override
    public void ReturnOrder(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/P_orderform/ReturnOrder", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ReturnOrderSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.ReturnOrderErr(err);
            }
        });
    }

    /**
     * Posts with two false flags, the same pair that AppUpdateTask and getSpeedierLoginData pass.
     * ReturnOrder and SubmitComplain use the plain form instead.
     */
    @Override
    public void ApplyTask(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SpeedierLoginTask/ApplyTask", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ApplyTaskSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.ApplyTaskErr(err);
            }
        });
    }

    /**
     * Passes Constant.HttpUrl with all four flags set to false.
     */
    @Override
    public void getTask(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/SpeedierLoginTask/GetTask", map,Constant.HttpUrl,false,false,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getTaskSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getTaskErr(err);
            }
        });
    }

    /**
     * type comes back only with a successful reply; getSpeedierLoginDataErr receives the message
     * alone, so a view waiting on a given type cannot read it from the error.
     */
    @Override
    public void getSpeedierLoginData(Activity activity, HashMap<String, String> map, final int type) {
        new MyModelImpl().getData(activity, "/api/P_Orderform/GetSpeedierLoginData", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getSpeedierLoginDataSuccess(json,type);
            }

            @Override
            public void onErr(String err) {
                mView.getSpeedierLoginDataErr(err);
            }
        });
    }

    /**
     * Same shape as above: a call with Type 1 answers AppUpdateTaskSuccess(json, 1), while an
     * error carries just the text.
     */
    @Override
    public void AppUpdateTask(Activity activity, HashMap<String, String> map, final int Type) {
        new MyModelImpl().postData(activity, "/api/SpeedierLoginTask/AppUpdateTask", map,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.AppUpdateTaskSuccess(json,Type);
            }

            @Override
            public void onErr(String err) {
                mView.AppUpdateTaskErr(err);
            }
        });
    }

    /**
     * Posts the complaint with the plain postData form and no extra flags.
     */
    @Override
    public void SubmitComplain(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_Complain/SubmitComplain", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.SubmitComplainSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.SubmitComplainErr(err);
            }
        });
    }
}
