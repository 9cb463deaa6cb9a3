/*
 * Sends the home screen's requests: adverts, game lists, version check, recently played, valid
 * goods, latest rental order, verification codes, phone saving and the product list. Each method
 * creates its own MyModelImpl and forwards the reply json to a paired mView method. Most reads use
 * the long getData overload with the same flags (false, false, false, true) but switch between
 * Constant.NewHttpUrl and Constant.HttpUrl as the base. Moving an endpoint to the other base would
 * send it to a different server root. getPlay is the one method that picks among view callbacks at
 * runtime.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class HomePresenter extends BaseContract.Home {

    @Override
    public void getAdvert(Activity act, HashMap<String, String> params) {
        // Uses the NewHttpUrl base, as do getAllGame and getGameName.
        new MyModelImpl().getData(act, "/app/default/GetAdvertAndGongGao", params, Constant.NewHttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.AdvertSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.AdvertErr(json);
            }
        });
    }

    @Override
    public void getAllGame(Activity act, HashMap<String, String> params) {
        new MyModelImpl().getData(act, "/app/default/GetALLGame", params, Constant.NewHttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.AllGameSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.AllGameErr(json);
            }
        });
    }

    @Override
    public void getVersion(Activity act, HashMap<String, String> params) {
        // The version check uses Constant.HttpUrl, unlike the advert and game calls above.
        new MyModelImpl().getData(act, "/api/app/appex", params, Constant.HttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.VersionSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.VersionErr(json);
            }
        });
    }

    @Override
    public void getGameName(Activity act, HashMap<String, String> params) {
        new MyModelImpl().getData(act, "/api/Index/GetIndexGame", params, Constant.NewHttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.GameNameSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.GameNameErr(json);
            }
        });
    }

    /**
     * Type is final so both listener methods can read it after the request returns.
     */
    @Override
    public void getPlay(Activity act, final int Type, HashMap<String, String> params) {
        new MyModelImpl().getData(act, "/api/index/GetRecentlyPlaying", params, Constant.HttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                // Only Type == 1 selects the single-item callbacks. Any other value, such as 0 or
                // 2, goes to the list variants, on success and on error alike.
                if (Type == 1) {
                    mView.PlaySuccess(json);
                } else {
                    mView.PlayListSuccess(json);
                }
            }

            @Override
            public void onErr(String json) {
                if (Type == 1) {
                    mView.PlayErr(json);
                } else {
                    mView.PlayListErr(json);
                }
            }
        });
    }

    @Override
    public void getYXGoods(Activity act, HashMap<String, String> params) {
        // Reads from HttpUrl with the common flag set; the json goes to YXGoodsSuccess or
        // YXGoodsErr.
        new MyModelImpl().getData(act, "/api/P_ProductInfo/ProductValid", params, Constant.HttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.YXGoodsSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.YXGoodsErr(json);
            }
        });
    }

    @Override
    public void getLatestRentalOrder(Activity act, HashMap<String, String> params) {
        // Same base and flags as getYXGoods; replies reach the LatestRentalOrder pair.
        new MyModelImpl().getData(act, "/api/p_Orderform/GetLatestRentalOrder", params, Constant.HttpUrl, false, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.LatestRentalOrderSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.LatestRentalOrderErr(json);
            }
        });
    }

    @Override
    public void getCode(Activity act, HashMap<String, String> params) {
        // Same endpoint as the forgot-password code request, but reported to this view's
        // CodeSuccess or CodeErr.
        new MyModelImpl().postData(act, "/api/SYS_APP_UserInfo/SendVerifyCode", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.CodeSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.CodeErr(json);
            }
        });
    }

    @Override
    public void SavePhone(Activity act, HashMap<String, String> params) {
        // A plain postData with no base URL or flags.
        new MyModelImpl().postData(act, "/api/Activity/SavePhoneActivity", params, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.SavePhoneSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.SavePhoneErr(json);
            }
        });
    }

    @Override
    public void getProductListNew(Activity act, HashMap<String, String> params) {
        // The only post here with an explicit base, NewHttpUrl, and three flags (false, false,
        // true). This differs from the other posts, which use the short overload.
        new MyModelImpl().postData(act, "/api/P_ProductInfo/GetProductListNew", params, Constant.NewHttpUrl, false, false, true, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ProductListNewSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.ProductListNewErr(json);
            }
        });
    }
}
