/*
 * Fetches the data for the user's own page: member info by token, adverts with notices, and
 * recommended VIP products. Each request is a GET on a new MyModelImpl whose reply string goes
 * unparsed to a matching mView callback.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class MyPresenter extends BaseContract.My {


    /**
     * Passes one extra true flag, unlike the plain getData calls elsewhere.
     */
    @Override
    public void getMemberInfoByToken(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/SYS_APP_UserInfo/GetMemberInfoByToken",map,true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.MemberInfoByTokenSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.MemberInfoByTokenErr(err);
            }
        });
    }

    /**
     * This is the only call here that uses Constant.NewHttpUrl. getVipProduct uses
     * Constant.HttpUrl with the same flag pattern (false, false, false, true), so the two requests
     * differ only in base URL and path.
     */
    @Override
    public void getAdvertAndGongGao(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/app/default/GetAdvertAndGongGao", map,Constant.NewHttpUrl,false, false,false,true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.AdvertSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.AdvertErr(err);
            }
        });
    }

    @Override
    public void getVipProduct(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/Index/GetVipRecommendProduct", map,Constant.HttpUrl,false,false,false, true,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.VipProductSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.VipProductErr(err);
            }
        });
    }
}
