// Stand-in for the app's own server (which can't be had): the paths of orders: my rented orders, orders of my goods, login codes,
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class OrderPaths {
    private final GcServer server;
    private final GcState state;

    OrderPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        server.on("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates", true, this::myRented);
        server.on("/api/p_orderform/GetProductByUserIDAndOrderStates", true, this::ofMyGoods);
        server.on("/api/P_Orderform/GetOrderByOrderID", false, this::order);
        server.on("/api/P_orderform/ReturnOrder", false, this::returnOrder);
        server.on("/api/P_Orderform/RenewProduct", false, this::renew);
        server.on("/api/P_Orderform/RenewProductGself", false, this::renewOwn);
        server.on("/api/SpeedierLoginTask/ApplyTask", true, this::applyTask);
        server.on("/api/SpeedierLoginTask/GetTask", true, this::getTask);
        server.on("/api/SpeedierLoginTask/AppUpdateTask", true, this::updateTask);
        server.on("/api/P_Orderform/GetSpeedierLoginData", true, this::loginData);
        server.on("/api/P_Orderform/GetSpeedierLoginDataByPID", true, this::loginDataByGoods);
        server.on("/api/p_productinfo/GetLockProduct", true, this::lockedGoods);
    }

    // ---------------------------------------------------------------- order lists

    /** {"resultList": [RentProduct], "totalCount"}: the orders the user rented, by state or search, newest first, paged by Page. */
    private GcServer.Answer myRented(GcServer.Req r) {
        return orders(r, false, r.i("Page", 1), 10);
    }

    /** The same rows for the orders of the user's goods, paged by pageindex/pagesize. */
    private GcServer.Answer ofMyGoods(GcServer.Req r) {
        return orders(r, true, r.i("pageindex", 1), r.i("pagesize", 10));
    }

    /**
     * orderStates "-1" (or none) takes every state; with isFinish "true" a tab takes its whole group (done: 5, 7, 9, 6;
     * after-sales: 8, 11), else the one state. "where" is a goods number, game account or order id.
     */
    private GcServer.Answer orders(GcServer.Req r, boolean owner, int page, int size) {
        String userId = r.p("UserID"), wanted = r.p("orderStates"), where = r.p("where");
        List<String> group = Arrays.asList(wanted);
        if ("true".equals(r.p("isFinish")) && "5".equals(wanted)) group = Arrays.asList("5", "7", "9", "6");
        if ("true".equals(r.p("isFinish")) && "8".equals(wanted)) group = Arrays.asList("8", "11");
        List<GcState.Order> found = new ArrayList<>();
        for (GcState.Order o : state.orders) {
            GcState.Goods p = state.goodsById(o.productId);
            if (p == null || !(owner ? p.ownerId : o.userId).equalsIgnoreCase(userId)) continue;
            if (!wanted.isEmpty() && !"-1".equals(wanted) && !group.contains(state.orderStates(o))) continue;
            if (!where.isEmpty() && !where.equals(p.number) && !where.equals(o.account)
                    && !where.equalsIgnoreCase(o.id)) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingLong((GcState.Order o) -> o.start).reversed());
        JsonArray a = new JsonArray();
        for (GcState.Order o : GcServer.page(found, page, size)) {
            a.add(state.rentProductJson(o));
        }
        return GcServer.ok("", GcState.obj("resultList", a, "totalCount", found.size()));
    }

    /** GoodsInfo of the order, for its renter or the goods' owner. */
    private GcServer.Answer order(GcServer.Req r) {
        GcState.Order o = state.orderById(r.p("orderID"));
        if (o == null) return GcServer.fail("订单不存在");
        String userId = r.p("UserId");
        if (!userId.isEmpty() && !userId.equalsIgnoreCase(o.userId)
                && !userId.equalsIgnoreCase(state.goodsById(o.productId).ownerId)) return GcServer.fail("订单不存在");
        return GcServer.ok("", state.orderInfoJson(o));
    }

    // ---------------------------------------------------------------- return, renew

    /** Ends a renting order now (state 7) and gives the renter back the unused share of the rent paid and the bail. */
    private GcServer.Answer returnOrder(GcServer.Req r) {
        GcState.Order o = state.orderById(r.p("orderID"));
        if (o == null) return GcServer.fail("订单不存在");
        if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单不在租赁中,无法退单");
        long now = System.currentTimeMillis();
        double rentPaid = Double.parseDouble(o.paid) - Double.parseDouble(o.bail);
        double refund = rentPaid * (o.end - now) / (o.end - o.start) + Double.parseDouble(o.bail);
        GcState.User renter = state.users.get(o.userId);
        renter.balance = String.format("%.2f", Double.parseDouble(renter.balance) + refund);
        o.state = "7";
        o.end = now;
        return GcServer.ok("退单成功", "");
    }

    /** The renter buys ProductCount more hours of a renting order at the goods' price, paid from the balance. */
    private GcServer.Answer renew(GcServer.Req r) {
        GcState.Order o = state.orderById(r.p("OrderNo"));
        if (o == null) return GcServer.fail("订单不存在");
        int hours = r.i("ProductCount", 0);
        if (hours < 1) return GcServer.fail("续租时长不正确");
        if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单已结束,无法续租");
        GcState.User renter = state.users.get(o.userId);
        if (renter.realName.isEmpty()) return GcServer.fail("您尚未实名认证!");
        if (!renter.payPassword.isEmpty() && !renter.payPassword.equals(decode(r.p("PayPassWord")))) return GcServer.fail("支付密码错误");
        double cost = Double.parseDouble(state.goodsById(o.productId).price) * hours;
        if (cost > Double.parseDouble(renter.balance)) return GcServer.fail("余额不足");
        renter.balance = String.format("%.2f", Double.parseDouble(renter.balance) - cost);
        extend(o, hours, cost);
        o.paid = String.format("%.2f", Double.parseDouble(o.paid) + cost);
        return GcServer.ok("续租成功", "");
    }

    private static String decode(String secret) {
        try {
            return GcState.aesDecode(secret, GcState.AES_KEY);
        } catch (Exception e) {
            return null;
        }
    }

    /** The owner renews an order on his own goods (PayInfo): nothing to pay, the hours are added. */
    private GcServer.Answer renewOwn(GcServer.Req r) {
        GcState.Order o = state.orderById(r.p("PayInfo"));
        if (o == null) return GcServer.fail("订单不存在");
        String userId = r.p("UserID");
        if (!userId.equalsIgnoreCase(o.userId) || !userId.equalsIgnoreCase(state.goodsById(o.productId).ownerId)) {
            return GcServer.fail("只能续租自己商品的订单");
        }
        int hours = r.i("ProductCount", 0);
        if (hours < 1) return GcServer.fail("续租时长不正确");
        if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单已结束,无法续租");
        extend(o, hours, Double.parseDouble(state.goodsById(o.productId).price) * hours);
        return GcServer.ok("续租成功", "");
    }

    private void extend(GcState.Order o, int hours, double rent) {
        o.hours += hours;
        o.end += hours * 3600000L;
        o.amount = String.format("%.2f", Double.parseDouble(o.amount) + rent);
    }

    // ---------------------------------------------------------------- speedier login (the platform starts the game)

    /** A task for the renter's running order on a game the platform logs in to; answers the task token. */
    private GcServer.Answer applyTask(GcServer.Req r) {
        GcState.User u = server.tokenUser(r);
        if (u == null) return GcServer.fail("登录已失效,请重新登录");
        GcState.Order o = state.orderById(r.p("OrderNo"));
        if (o == null || !o.userId.equals(u.id)) return GcServer.fail("订单不存在");
        if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单已结束");
        GcState.Goods p = state.goodsById(o.productId);
        if (!"1".equals(GcState.speedier(state.gameById(p.gameId)))) return GcServer.fail("该游戏不支持快速登录");
        GcState.Task t = new GcState.Task();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.orderId = o.id;
        t.state = "queued";
        state.tasks.put(t.token, t);
        return GcServer.ok("", t.token);
    }

    /**
     * Polling a task moves it on: queued -> working (Content empty: poll again) -> done, when the order is still
     * running and has a login to sign in with (Content: the login code, SHCode), else failed ("快速登录获取失败").
     */
    private GcServer.Answer getTask(GcServer.Req r) {
        GcState.Task t = state.tasks.get(r.p("taskToken"));
        if (t == null) return GcServer.fail("任务不存在");
        GcState.Order o = state.orderById(t.orderId);
        if ("queued".equals(t.state)) {
            t.state = "working";
            return GcServer.ok("登录中", "");
        }
        if ("working".equals(t.state)) {
            boolean can = "3".equals(state.orderStates(o)) && o.account != null && !o.account.isEmpty();
            t.state = can ? "done" : "failed";
            if (can) signedIn(o, UUID.nameUUIDFromBytes(o.account.getBytes()).toString().replace("-", "").substring(0, 16), token(), token());
        }
        return "done".equals(t.state) ? GcServer.ok("", o.shCode) : GcServer.ok("快速登录获取失败", "");
    }

    /** The app's own (QQ) sign-in for the order: States 2 hands the tokens over (answers the new SHCode), 3 reports Errors. */
    private GcServer.Answer updateTask(GcServer.Req r) {
        GcState.Order o = state.orderById(r.p("OrderformID"));
        if (o == null || !o.userId.equalsIgnoreCase(r.p("UserId"))) return GcServer.fail("订单不存在");
        if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单已结束");
        if ("3".equals(r.p("States"))) {
            o.loginError = r.p("Errors");
            o.shCode = null;
            return GcServer.ok("已记录", "");
        }
        if (!"2".equals(r.p("States"))) return GcServer.fail("状态不正确");
        if (r.p("OpenId").isEmpty() || r.p("AToken").isEmpty() || r.p("PToken").isEmpty()) return GcServer.fail("授权信息不完整");
        signedIn(o, r.p("OpenId"), r.p("AToken"), r.p("PToken"));
        return GcServer.ok("", o.shCode);
    }

    private void signedIn(GcState.Order o, String openId, String aToken, String pToken) {
        o.openId = openId;
        o.aToken = aToken;
        o.pToken = pToken;
        o.shCode = token().substring(0, 16).toUpperCase();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** {"Android": ShCode}: the login data of the renter's running order that holds the SHCode. */
    private GcServer.Answer loginData(GcServer.Req r) {
        String code = r.p("SHCode");
        for (GcState.Order o : state.orders) {
            if (code.isEmpty() || !code.equals(o.shCode) || !o.userId.equalsIgnoreCase(r.p("userId"))) continue;
            if (!"3".equals(state.orderStates(o))) return GcServer.fail("订单已结束");
            return GcServer.ok("", state.shCodeJson(state.goodsById(o.productId), o.openId, o.aToken, o.pToken));
        }
        return GcServer.fail("上号码无效");
    }

    /** {"Android": ShCode} for the owner's own goods of a one-click-login game, from the tokens the QQ web sign-in gave. */
    private GcServer.Answer loginDataByGoods(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productId"));
        if (p == null || !p.ownerId.equalsIgnoreCase(r.p("userId"))) return GcServer.fail("商品不存在");
        if (state.gameById(p.gameId).speedierLogin == 0) return GcServer.fail("该游戏不支持快速登录");
        if (r.p("LoginOpenId").isEmpty() || r.p("LoginAccessToken").isEmpty()) return GcServer.fail("授权信息不完整");
        if (!r.p("LoginOpenId").equals(state.qqSignIns.get(r.p("LoginAccessToken")))) return GcServer.fail("授权信息无效,请重新登录");
        return GcServer.ok("", state.shCodeJson(p, r.p("LoginOpenId"), r.p("LoginAccessToken"), r.p("LoginPayToken")));
    }

    // ---------------------------------------------------------------- locked goods

    /** {"total", "list": [XianZhi]}: the user's goods under a system lock (accountNumber narrows them), paged. */
    private GcServer.Answer lockedGoods(GcServer.Req r) {
        String userId = r.p("userID"), account = r.p("accountNumber");
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if (p.ownerId.equalsIgnoreCase(userId) && state.locked(p) && (account.isEmpty() || account.equals(p.account))) {
                found.add(p);
            }
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : GcServer.page(found, r.i("page", 1), r.i("pageSize", 10))) {
            a.add(state.lockJson(p));
        }
        return GcServer.ok("", GcState.obj("total", String.valueOf(found.size()), "list", a));
    }
}
