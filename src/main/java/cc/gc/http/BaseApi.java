/*
 * Wraps each server endpoint of the older screens as a static method that names the path and its
 * form fields, then hands them to post, which builds an xUtils RequestParams against
 * Constant.HttpUrl and sends it asynchronously. The response string goes untouched to the caller's
 * CommonCallback, and the returned Cancelable lets the caller abort the request. Some methods read
 * the current user's phone, AES password, ID or token from UserManager at call time instead of
 * taking them as arguments, so they need a logged-in user. Only getPostFileUpLoad builds its own
 * multipart request instead of going through post.
 */
package cc.gc.http;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.usutils.Constant;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 旧版页面的接口调用: 按 Constant.HttpUrl 加接口路径 POST, 结果原样交给调用方的回调
 */
public class BaseApi {

    /**
     * keyValues is read as name, value, name, value. An odd count throws
     * ArrayIndexOutOfBoundsException at keyValues[i + 1] before anything is sent, and an empty
     * list sends a POST with no body fields. Pairs are added in the order given, e.g. ("UserID",
     * "7", "ID", "3") gives UserID=7 and ID=3.
     */
    private static Callback.Cancelable post(String path, Callback.CommonCallback<String> callback, String... keyValues) {
        // The path is appended as is, so every path passed here starts with a slash.
        RequestParams params = new RequestParams(Constant.HttpUrl + path);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.addBodyParameter(keyValues[i], keyValues[i + 1]);
        }
        return x.http().post(params, callback);
    }

    /**
     * 密码登录(密码为AES密文), 返回加密的用户信息
     */
    public static Callback.Cancelable getlogin(String phone, String password, String timeSpan, String loginDevice, String loginDeviceNum,
                                               String loginType, String sys, String gsign, Callback.CommonCallback<String> callback) {
        // No encryption or signing is done here: Password and Gsign are sent exactly as the caller
        // built them.
        return post("/app/default/login", callback, "Phone", phone, "Password", password, "TimeSpan", timeSpan,
                "LoginDevice", loginDevice, "LoginDeviceNum", loginDeviceNum, "LoginType", loginType, "Sys", sys, "Gsign", gsign);
    }

    /**
     * 找回密码: 手机号的验证码已在上一页验证过, 设置新密码(AES密文)
     */
    public static Callback.Cancelable getForgetPassword(String phone, String password, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_APP_UserInfo/ModifyNoPasswordNew", callback, "Phone", phone, "Pass", password);
    }

    /**
     * 修改密码: 带上本地保存的手机号和原密码(AES密文), 设置新密码(AES密文)
     */
    public static Callback.Cancelable getModifyPassword(String userId, String password, Callback.CommonCallback<String> callback) {
        // Phone and OldPass are read from UserManager at the moment of the call, not from
        // arguments, so the stored login must already hold them.
        return post("/api/SYS_APP_UserInfo/ModifyPasswordNew", callback, "UserID", userId, "Phone", UserManager.getPhone(),
                "OldPass", UserManager.getPassWordAes(), "Pass", password);
    }

    /**
     * 已完成的售后: UserID 租的号的订单, 按商品编号和起止日期筛选, 分页
     */
    public static Callback.Cancelable getOverComplainOrder(String userId, String goodsNumber, String beginTime, String endTime,
                                                           String page, String pageSize, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_Complain/GetOverComplainOrder", callback, "UserID", userId, "GoodsNumber", goodsNumber,
                "beginTime", beginTime, "endTime", endTime, "page", page, "pageSize", pageSize);
    }

    /**
     * 已完成的售后: UserID 出租的号的订单, 筛选同上
     */
    public static Callback.Cancelable getProductUserOverComplainOrder(String userId, String goodsNumber, String beginTime, String endTime,
                                                                      String page, String pageSize, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_Complain/GetProductUserOverComplainOrder", callback, "UserID", userId, "GoodsNumber", goodsNumber,
                "beginTime", beginTime, "endTime", endTime, "page", page, "pageSize", pageSize);
    }

    /**
     * 提现账户列表
     */
    public static Callback.Cancelable getUserBankList(String userId, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_AAP_UserBank/GetUserBankList", callback, "UserID", userId);
    }

    /**
     * 添加提现账户(支付宝)
     */
    public static Callback.Cancelable getAddUserBank(String userId, String bankType, String bankName, String cardNum,
                                                     String cardName, String openBank, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_AAP_UserBank/AddUserBank", callback, "UserID", userId, "BankType", bankType,
                "BankName", bankName, "CardNum", cardNum, "CardName", cardName, "OpenBank", openBank);
    }

    /**
     * 删除提现账户
     */
    public static Callback.Cancelable getDeleteUserBank(String userId, String id, Callback.CommonCallback<String> callback) {
        return post("/api/SYS_AAP_UserBank/DeleteUserBank", callback, "UserID", userId, "ID", id);
    }

    /**
     * 今日收益
     */
    public static Callback.Cancelable getToDay(String userId, Callback.CommonCallback<String> callback) {
        // The key is spelled userID here but UserID in most other calls. Keys go to the server
        // exactly as written, so keep each spelling.
        return post("/app/IncomeBill/ToDay", callback, "userID", userId);
    }

    /**
     * 可选的月份
     */
    public static Callback.Cancelable getMonth(Callback.CommonCallback<String> callback) {
        // Posts to the same path as getMonthBill but with no fields. Only the absence of UserID
        // and monthNumber tells the two requests apart.
        return post("/app/IncomeBill/GetMonthBill", callback);
    }

    /**
     * 所选月份每天的收益
     */
    public static Callback.Cancelable getMonthBill(String userId, String date, Callback.CommonCallback<String> callback) {
        return post("/app/IncomeBill/GetMonthBill", callback, "UserID", userId, "monthNumber", date);
    }

    // ---- goods for rent (cc.gc.ViewUtils.BuyShelvesDialog)

    /**
     * 购买货架: 时长类型(1天 2周 3月)、份数、货架数、支付密码(AES密文)、货架类型; 返回加密的 {goodsRackID}
     */
    public static Callback.Cancelable getBuyGoodsRack(String userId, String type, String count, String goodsRackCount, String payPassWord,
                                                      String sortType, Callback.CommonCallback<String> callback) {
        return post("/api/P_GoodsRack/BuyGoodsRack", callback, "UserID", userId, "Type", type, "Count", count,
                "GoodsRackCount", goodsRackCount, "PayPassWord", payPassWord, "SortType", sortType);
    }

    /**
     * 商品绑定货架, 返回加密的结果
     */
    public static Callback.Cancelable getGoodsRack(String userId, String productId, String goodsRackId, Callback.CommonCallback<String> callback) {
        return post("/api/P_GoodsRack/SetGoodsRack", callback, "UserID", userId, "ProductID", productId, "GoodsRackID", goodsRackId);
    }

    // ---- goods for rent (cc.gc.Four.activity.GoodsEditActivity)

    /**
     * 商品信息(编辑用), 返回 GameInfo
     */
    public static Callback.Cancelable getProductInfo(String productId, String state, String userId, Callback.CommonCallback<String> callback) {
        // Key case differs from the other product calls (productID, userid), and the keys are sent
        // exactly as written.
        return post("/api/P_ProductInfo/GetProductInfo", callback, "productID", productId, "state", state, "userid", userId);
    }

    /**
     * 游戏发布属性与装备
     */
    public static Callback.Cancelable getGameAttribute(String gameId, String productTypeId, Callback.CommonCallback<String> callback) {
        return post("/api/G_GameAttribute/GetGameAttribute", callback, "GameID", gameId, "ProductTypeID", productTypeId);
    }

    /**
     * 上传商品图片(多张, 文件名 1..n)
     */
    public static Callback.Cancelable getPostFileUpLoad(java.util.List<String> files, String productId, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/PostFileUpLoadNew");
        // Set explicitly because this request carries File parts; post never sets it.
        params.setMultipart(true);
        // Each file becomes a part named by its 1-based position, e.g. three paths give parts "1",
        // "2", "3". An empty list sends only ProductID, and the paths are not checked here before
        // the File objects are made.
        for (int i = 0; i < files.size(); i++) {
            params.addBodyParameter(String.valueOf(i + 1), new java.io.File(files.get(i)));
        }
        params.addBodyParameter("ProductID", productId);
        return x.http().post(params, callback);
    }

    /**
     * 编辑商品
     */
    public static Callback.Cancelable getProductEdit(String productId, String passed, String productName, String price, String description,
                                                     String bail, String json, String baoDayPrice, String baoTimePrice, String baoWeekPrice,
                                                     String baoYePrice, String riseRentCount, String description1, String accountNumber,
                                                     String weaponryValue, String isSong, String song, String productImage,
                                                     Callback.CommonCallback<String> callback) {
        // Argument order matches the field order one to one, so adding a field means adding both
        // the parameter and its name-value pair.
        return post("/api/P_ProductInfo/ProductEdit", callback, "ProductID", productId, "Passed", passed, "ProductName", productName,
                "Price", price, "Description", description, "Bail", bail, "Json", json, "BaoDayPrice", baoDayPrice,
                "BaoTimePrice", baoTimePrice, "BaoWeekPrice", baoWeekPrice, "BaoYePrice", baoYePrice, "RiseRentCount", riseRentCount,
                "Description1", description1, "AccountNumber", accountNumber, "WeaponryValue", weaponryValue, "IsSong", isSong,
                "Song", song, "ProductImage", productImage);
    }

    /**
     * 上架(states 0)或下架(states 2), 返回加密的结果
     */
    public static Callback.Cancelable getProductState(String productId, String states, Callback.CommonCallback<String> callback) {
        // Unlike the other calls, UserID and token are taken from UserManager rather than from the
        // caller, and sys is always the literal "Android".
        return post("/api/P_ProductInfo/SetProductStateNew", callback, "productID", productId, "states", states,
                "UserID", UserManager.getUserID(), "token", UserManager.getToken(), "sys", "Android");
    }
}
