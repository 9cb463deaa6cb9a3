/*
 * Loads income bill data: each method issues a GET through a new MyModelImpl and forwards the raw
 * reply or error to its own pair of mView callbacks.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class MyIncomePresenter extends BaseContract.MyIncome {

    /**
     * Uses the long getData form, passing Constant.HttpUrl and four flags explicitly. getMonth
     * below hits the same GetMonthBill path with the short form, and the two report to different
     * callbacks, so the view can tell which request answered.
     */
    @Override
    public void getMonthBill(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/app/IncomeBill/GetMonthBill", map,Constant.HttpUrl,false, true,false,false, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getMonthBillSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getMonthBillErr(err);
            }
        });
    }

    /**
     * Fetches today's figures with the short getData form and default options.
     */
    @Override
    public void getToDay(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/app/IncomeBill/ToDay", map,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getToDaySuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getToDayErr(err);
            }
        });
    }

    @Override
    public void getMonth(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/app/IncomeBill/GetMonthBill", map,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getMonthSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getMonthErr(err);
            }
        });
    }
}
