package cc.gc.http;

import cc.rs.gc.usutils.Constant;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The older version's requests (held by no file): the members its built classes call, each a GET of
 * the app's server (Constant.HttpUrl) through xUtils with the callback given.
 */
public class BaseApi {

    /** Finished complaints on the orders the user rented, filtered by goods number and dates, paged. */
    public static void getOverComplainOrder(String userId, String goodsNumber, String beginTime, String endTime,
                                            String page, String pageSize, Callback.CommonCallback<String> callback) {
        x.http().get(complainOrders("/api/SYS_Complain/GetOverComplainOrder", userId, goodsNumber, beginTime, endTime,
                page, pageSize), callback);
    }

    /** Finished complaints on the orders of the user's goods, filtered the same way. */
    public static void getProductUserOverComplainOrder(String userId, String goodsNumber, String beginTime, String endTime,
                                                       String page, String pageSize, Callback.CommonCallback<String> callback) {
        x.http().get(complainOrders("/api/SYS_Complain/GetProductUserOverComplainOrder", userId, goodsNumber, beginTime,
                endTime, page, pageSize), callback);
    }

    private static RequestParams complainOrders(String path, String userId, String goodsNumber, String beginTime,
                                                String endTime, String page, String pageSize) {
        RequestParams params = new RequestParams(Constant.HttpUrl + path);
        params.addBodyParameter("UserID", userId);
        params.addBodyParameter("GoodsNumber", goodsNumber);
        params.addBodyParameter("beginTime", beginTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("page", page);
        params.addBodyParameter("pageSize", pageSize);
        return params;
    }
}
