/*
 * Posts a real-name authentication request and fetches the full game list, forwarding each server
 * reply or error string straight to the inherited mView through a listener created for that call.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class RentTypePresenter extends BaseContract.RentType{
    @Override
    public void getRealName(Activity activity, HashMap<String, String> maps) {
        // Uses the short postData overload, so only the endpoint path and the caller's maps shape
        // this request.
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.RealNameSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.RealNameErr(Err);
            }
        });
    }

    /**
     * Uses the long getData overload with Constant.NewHttpUrl and four boolean flags (true, false,
     * false, true), whose meaning is fixed inside MyModelImpl. Keep their order when editing,
     * since they are positional.
     */
    @Override
    public void getAllGame(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().getData(activity, "/app/default/GetALLGame", maps, Constant.NewHttpUrl, true, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.AllGameSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.AllGameErr(Err);
            }
        });
    }
}
