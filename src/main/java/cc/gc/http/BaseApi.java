package cc.gc.http;

import cc.rs.gc.usutils.Constant;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 旧版页面的接口: 地址为 Constant.HttpUrl + 路径, 参数按 名,值 成对传入, 结果原样交给回调
 */
public class BaseApi {

    private static void send(HttpMethod method, String path, Callback.CommonCallback<String> callback, String... nameValues) {
        RequestParams params = new RequestParams(Constant.HttpUrl + path);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (method == HttpMethod.GET) {
                params.addQueryStringParameter(nameValues[i], nameValues[i + 1]);
            } else {
                params.addBodyParameter(nameValues[i], nameValues[i + 1]);
            }
        }
        x.http().request(method, params, callback);
    }

    /** 提现账户列表 */
    public static void getUserBankList(String userId, Callback.CommonCallback<String> callback) {
        send(HttpMethod.GET, "/api/SYS_AAP_UserBank/GetUserBankList", callback, "UserID", userId);
    }

    /** 添加提现账户(支付宝) */
    public static void getAddUserBank(String userId, String bankType, String bankName, String cardNum, String cardName,
                                      String openBank, Callback.CommonCallback<String> callback) {
        send(HttpMethod.POST, "/api/SYS_AAP_UserBank/AddUserBank", callback, "UserID", userId, "BankType", bankType,
                "BankName", bankName, "CardNum", cardNum, "CardName", cardName, "OpenBank", openBank);
    }

    /** 删除提现账户 */
    public static void getDeleteUserBank(String userId, String id, Callback.CommonCallback<String> callback) {
        send(HttpMethod.GET, "/api/SYS_AAP_UserBank/DeleteUserBank", callback, "UserID", userId, "ID", id);
    }

    /** 今日收益 */
    public static void getToDay(String userId, Callback.CommonCallback<String> callback) {
        send(HttpMethod.GET, "/app/IncomeBill/ToDay", callback, "userID", userId);
    }

    /** 可选的月份 */
    public static void getMonth(Callback.CommonCallback<String> callback) {
        send(HttpMethod.GET, "/app/IncomeBill/GetMonthBill", callback);
    }

    /** 所选月份每天的收益 */
    public static void getMonthBill(String userId, String date, Callback.CommonCallback<String> callback) {
        send(HttpMethod.GET, "/app/IncomeBill/GetMonthBill", callback, "UserID", userId, "monthNumber", date);
    }
}
