// Stand-in for the app's own server (which can't be had): the paths of the wallet: balance and charge, withdrawing, Alipay account and bank card, income and bills,
// answered from GcState and from what was posted. Registered in GcServer's table.
// Charges answer a pay order for the Alipay / WeChat app and stay unpaid (those apps can't pay here): they credit nothing.
// Income and bills are computed from the orders (the renter paid, the goods' owner earned) and the ledger.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each handler reads the posted fields, checks them and answers through GcServer.ok or fail, and
 * the changes go straight into the shared GcState (users' balance and frozen money strings, banks,
 * ledger entries). A withdrawal only moves the amount from balance to frozen and records an unpaid
 * ledger entry. The bill views build on two lists: earned, the orders of goods the user owns
 * (oldest first), and entries, his ledger rows of one kind (newest first). byDay, dayRows and
 * month group and filter these by day or month, and details merges orders and ledger rows into one
 * list, totals it over the picked date range, then sorts and pages it.
 */
final class WalletPaths {
    private final GcServer server;
    private final GcState state;

    WalletPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        // balance and charge
        server.on("/api/AppVersion/GetPayMethod", false, this::payMethod);
        server.on("/api/SYS_AAP_FillLog/GetPayToken", true, this::payToken);
        // withdrawing and its records
        server.on("/api/SYS_AAP_MentionLog/GetMentionMethodList", false, this::mentionMethods);
        server.on("/api/SYS_AAP_MentionLog/SetMentionLog", false, this::mention);
        server.on("/api/SYS_AAP_MentionLog/GetMentionList", false, this::mentionList);
        // Alipay account (AddUserBankNew: the program; AddUserBank, GetUserBankList: the older pages)
        server.on("/api/SYS_AAP_UserBank/AddUserBankNew", false, this::addBankChecked);
        server.on("/api/SYS_AAP_UserBank/AddUserBank", false, this::addBank);
        server.on("/api/SYS_AAP_UserBank/GetUserBankList", false, this::bankList);
        server.on("/api/SYS_AAP_UserBank/DeleteUserBank", false, this::deleteBank);
        // income and bills
        server.on("/app/IncomeBill/ToDay", true, this::todayIncome);
        server.on("/app/IncomeBill/GetToDay", true, this::todayOrders);
        server.on("/app/IncomeBill/GetMonthBill", true, this::monthBill);
        server.on("/api/SYS_APP_UserInfo/GetUserMonthlyBill", true, this::monthlyBill);
        server.on("/api/IncomeDetail/Fill", true, r -> details(r, "FillCount", "FillList"));
        server.on("/api/IncomeDetail/ShouRu", true, r -> details(r, "ShouRuCount", "ShouRuList"));
        server.on("/api/IncomeDetail/zhifu", true, r -> details(r, "PayPriceCount", "PayLogList"));
        server.on("/api/p_productinfo/GetProductIntoList", true, this::goodsIncomeList);
        server.on("/api/P_ProductInfo/GetProductIntoSummary", true, this::goodsSummary);
        server.on("/api/P_productinfo/GetProductIntoSumNew", true, this::goodsIncome);
        server.on("/api/p_orderform/OrderBail", true, this::deposits);
    }

    // ---------------------------------------------------------------- balance and charge

    /** PayType under AppPayMethod: the ways a charge can be paid, and the one preselected. */
    private GcServer.Answer payMethod(GcServer.Req r) {
        return GcServer.ok("", GcState.obj("AppPayMethod", GcState.obj("PayMethods", state.payMethods, "DefaultPay", state.defaultPay)));
    }

    /** A charge of 5 to 500 yuan by Alipay (PayWay 4) or WeChat (3): recorded unpaid, answered with the pay order for that app. */
    private GcServer.Answer payToken(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserId"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String way = r.p("PayWay");
        if (!way.equals("3") && !way.equals("4")) return GcServer.fail("不支持的支付方式");
        double money;
        try {
            money = Double.parseDouble(r.p("Money"));
        } catch (NumberFormatException e) {
            return GcServer.fail("充值金额不正确");
        }
        if (money < 5 || money > 500) return GcServer.fail("充值金额须在5元到500元之间");
        GcState.Entry fill = state.entry(u, "fill", way.equals("4") ? "支付宝" : "微信", "", money, "0");
        if (way.equals("4")) {
            String order = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + fill.id + "\",\"total_amount\":\""
                    + fill.amount + "\",\"subject\":\"余额充值\"}&method=alipay.trade.app.pay&timestamp=" + GcState.now();
            return GcServer.ok("", GcState.obj("OrderCode", fill.id, "Token", order));
        }
        String stamp = String.valueOf(fill.at / 1000);
        return GcServer.ok("", GcState.obj("OrderCode", fill.id, "Token", GcState.obj("appid", state.wxAppId,
                "partnerid", "1500000000", "prepayid", "wx" + fill.id, "noncestr", fill.id.toLowerCase(), "timestamp", stamp,
                "sign", GcState.aesEncode(fill.id + stamp, GcState.AES_KEY).substring(0, 32))));
    }

    // ---------------------------------------------------------------- withdrawing

    /** MentionMethod: the ways the money can be taken out ("zfb" to the bound Alipay account, "wx" to WeChat). */
    private GcServer.Answer mentionMethods(GcServer.Req r) {
        return GcServer.ok("", GcState.obj("MentionMethod", state.mentionMethods));
    }

    /**
     * A withdrawal (type 4: to the bound Alipay account UserBankID; 5: to the WeChat account BankNum): the amount
     * moves from the balance to the frozen part and is recorded as asked for. Refused when the balance is short,
     * the amount outside 20 to 3000, the account not the user's, or his pay password (when he has one) not the one posted.
     */
    private GcServer.Answer mention(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        double amount;
        try {
            amount = Double.parseDouble(r.p("Balance"));
        } catch (NumberFormatException e) {
            return GcServer.fail("请输入提现金额");
        }
        if (amount < 20) return GcServer.fail("提现金额不能少于20元");
        if (amount > 3000) return GcServer.fail("提现金额不能大于3000元");
        String account, name, type;
        if ("4".equals(r.p("type"))) {
            GcState.Bank b = state.bankOf(u);
            if (b == null || !b.id.equals(r.p("UserBankID"))) return GcServer.fail("您还没有添加支付宝账号");
            account = b.cardNum;
            name = b.cardName;
            type = "支付宝";
        } else if ("5".equals(r.p("type"))) {
            if (r.p("BankNum").isEmpty()) return GcServer.fail("请先授权微信");
            account = r.p("BankNum");
            name = u.nickName;
            type = "微信";
        } else {
            return GcServer.fail("不支持的提现方式");
        }
        if (!u.payPassword.isEmpty() && !u.payPassword.equals(GcState.secret(r.p("PayPassWord")))) return GcServer.fail("支付密码错误");
        double balance = Double.parseDouble(u.balance);
        if (balance < amount) return GcServer.fail("余额不足");
        u.balance = GcState.money(balance - amount);
        u.frozen = GcState.money(Double.parseDouble(u.frozen) + amount);
        GcState.Entry e = state.entry(u, "mention", type, r.p("Kt"), amount, "0");
        e.account = account;
        e.accountName = name;
        e.fee = r.p("ShouXuFei").isEmpty() ? "0.00" : r.p("ShouXuFei");
        e.received = r.p("ShiJiDaoZhang").isEmpty() ? e.amount : r.p("ShiJiDaoZhang");
        return GcServer.ok("提现申请已提交", "");
    }

    /** MentionList: the user's withdrawals in one state (1 paid out, 0 asked for, -1 refused), newest first, paged. */
    private GcServer.Answer mentionList(GcServer.Req r) {
        List<GcState.Entry> found = new ArrayList<>();
        for (GcState.Entry e : entries(r.p("UserID"), "mention")) {
            if (e.state.equals(r.p("MentionStates"))) found.add(e);
        }
        JsonArray a = new JsonArray();
        for (GcState.Entry e : GcServer.page(found, r.i("PageIndex", 1), r.i("PageSize", 10))) {
            a.add(GcState.obj("MentionTimer", GcState.time(e.at), "ChiKaRen", e.accountName, "KaHao", e.account,
                    "LeiXing", e.type, "JinE", e.amount, "ShouXuFei", e.fee, "ShiJiDaoZhang", e.received,
                    "Remark", e.state.equals("-1") ? "提现账户信息有误" : ""));
        }
        return GcServer.ok("", GcState.obj("MentionList", a));
    }

    // ---------------------------------------------------------------- Alipay account

    /** Binds the Alipay account (the program's page): the SMS code sent to the user's phone and his pay password must match. */
    private GcServer.Answer addBankChecked(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String code = state.codes.get(u.phone);
        if (!u.phone.equals(r.p("Phone")) || code == null || !code.equals(r.p("Code"))) return GcServer.fail("验证码错误");
        if (r.p("PayPass").isEmpty()) return GcServer.fail("请填写支付密码");
        if (!u.payPassword.isEmpty() && !u.payPassword.equals(GcState.secret(r.p("PayPass")))) return GcServer.fail("支付密码错误");
        state.codes.remove(u.phone);
        return addBank(r);
    }

    /** Binds (or replaces) the user's Alipay account (BankType 5) with the posted account and name. */
    private GcServer.Answer addBank(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (!"5".equals(r.p("BankType"))) return GcServer.fail("只支持绑定支付宝账号");
        if (r.p("CardNum").isEmpty()) return GcServer.fail("请填写支付宝账号");
        GcState.Bank b = state.bankOf(u);
        if (b == null) {
            b = new GcState.Bank();
            b.id = String.valueOf(100000 + state.banks.size() + 1);
            b.userId = u.id;
            b.type = "5";
            b.created = GcState.now();
            state.banks.add(b);
        }
        b.name = r.p("BankName").isEmpty() ? "支付宝" : r.p("BankName");
        b.cardNum = r.p("CardNum");
        b.cardName = r.p("CardName");
        b.openBank = r.p("OpenBank").isEmpty() ? "支付宝" : r.p("OpenBank");
        return GcServer.ok("绑定成功", "");
    }

    /** appUserBankList: the user's withdrawal accounts (cc.rs.gc.One.response.BankCard). */
    private GcServer.Answer bankList(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (GcState.Bank b : state.banks) {
            if (b.userId.equals(r.p("UserID"))) {
                a.add(GcState.obj("UserID", b.userId, "UserBankID", b.id, "BankName", b.name, "CardNum", b.cardNum,
                        "CardName", b.cardName, "BankType", b.type, "OpenBank", b.openBank, "CreateTime", b.created,
                        "EditTime", b.created, "HasDefault", "1"));
            }
        }
        return GcServer.ok("", GcState.obj("appUserBankList", a));
    }

    private GcServer.Answer deleteBank(GcServer.Req r) {
        for (GcState.Bank b : state.banks) {
            if (b.id.equals(r.p("ID")) && b.userId.equals(r.p("UserID"))) {
                state.banks.remove(b);
                return GcServer.ok("解绑成功", "");
            }
        }
        return GcServer.fail("账号不存在");
    }

    // ---------------------------------------------------------------- income and bills

    /** The orders of the user's goods (his income), oldest first. */
    private List<GcState.Order> earned(String userId) {
        List<GcState.Order> found = new ArrayList<>();
        for (GcState.Order o : state.orders) {
            GcState.Goods p = state.goodsById(o.productId);
            if (p != null && p.ownerId.equals(userId)) found.add(o);
        }
        found.sort(Comparator.comparingLong(o -> o.start));
        return found;
    }

    /** The user's ledger entries of a kind, newest first. */
    private List<GcState.Entry> entries(String userId, String kind) {
        List<GcState.Entry> found = new ArrayList<>();
        for (GcState.Entry e : state.ledger) {
            if (e.userId.equals(userId) && e.kind.equals(kind)) found.add(e);
        }
        found.sort(Comparator.comparingLong((GcState.Entry e) -> e.at).reversed());
        return found;
    }

    private static String day(long millis) {
        return GcState.time(millis).substring(0, 10);
    }

    private static double sum(List<GcState.Order> orders) {
        double total = 0;
        for (GcState.Order o : orders) total += Double.parseDouble(o.amount);
        return total;
    }

    /** The orders of the user's goods by day ("yyyy-MM-dd"), for the days starting with the prefix. */
    private Map<String, List<GcState.Order>> byDay(String userId, String prefix) {
        Map<String, List<GcState.Order>> days = new LinkedHashMap<>();
        for (GcState.Order o : earned(userId)) {
            String d = day(o.start);
            if (!d.startsWith(prefix)) continue;
            if (!days.containsKey(d)) days.put(d, new ArrayList<GcState.Order>());
            days.get(d).add(o);
        }
        return days;
    }

    /** ToDayIncome rows (MyIncome): one a day with orders, newest first. */
    private JsonArray dayRows(Map<String, List<GcState.Order>> days) {
        List<String> keys = new ArrayList<>(days.keySet());
        keys.sort(Comparator.reverseOrder());
        JsonArray a = new JsonArray();
        for (String d : keys) {
            a.add(GcState.obj("ToDayDate", d, "OrderCount", String.valueOf(days.get(d).size()),
                    "ToDayBill", GcState.money(sum(days.get(d)))));
        }
        return a;
    }

    private GcServer.Answer todayIncome(GcServer.Req r) {
        return GcServer.ok("", GcState.obj("ToDayIncome", dayRows(byDay(r.p("userID"), GcState.today()))));
    }

    /** ToDays: today's orders of the user's goods, their total and count. */
    private GcServer.Answer todayOrders(GcServer.Req r) {
        List<GcState.Order> today = new ArrayList<>();
        for (List<GcState.Order> l : byDay(r.p("userID"), GcState.today()).values()) today.addAll(l);
        JsonArray a = new JsonArray();
        for (GcState.Order o : today) a.add(GcState.obj("OrderNo", o.id, "Balance", o.amount));
        return GcServer.ok("", GcState.obj("totalRarnings", GcState.money(sum(today)), "totalOrder", String.valueOf(today.size()),
                "rarnings", a));
    }

    /** "yyyy-MM" of a posted month: "2024-05", "202405", "2024-5", "20245". Empty when it is none. */
    private static String month(String posted) {
        String digits = posted.replace("-", "");
        if (!digits.matches("\\d{5,6}")) return "";
        int m = Integer.parseInt(digits.substring(4));
        return m < 1 || m > 12 ? "" : digits.substring(0, 4) + "-" + (m < 10 ? "0" : "") + m;
    }

    /**
     * Without a month: BillMonth, the current month and the five before it (MonthNumber the button, MonthDate
     * "yyyy-MM"). With one (monthNumber): ToDayIncome, the user's income of each day of that month.
     */
    private GcServer.Answer monthBill(GcServer.Req r) {
        if (r.params.containsKey("monthNumber")) {
            String m = month(r.p("monthNumber"));
            if (m.isEmpty()) return GcServer.fail("月份不正确");
            return GcServer.ok("", GcState.obj("ToDayIncome", dayRows(byDay(r.p("UserID"), m))));
        }
        Calendar c = Calendar.getInstance();
        JsonArray a = new JsonArray();
        for (int i = 0; i < 6; i++) {
            a.add(GcState.obj("MonthNumber", (c.get(Calendar.MONTH) + 1) + "月",
                    "MonthDate", new SimpleDateFormat("yyyy-MM").format(c.getTime())));
            c.add(Calendar.MONTH, -1);
        }
        return GcServer.ok("", GcState.obj("BillMonth", a));
    }

    /** Month: the user's income (rentals of his goods) and spending (his rentals, shelves, top places) in the month. */
    private GcServer.Answer monthlyBill(GcServer.Req r) {
        String userId = r.p("userid"), m = month(r.p("time"));
        if (m.isEmpty()) return GcServer.fail("月份不正确");
        double rentIncome = sum(byMonth(earned(userId), m)), rentPaid = 0, other = 0, top = 0, rack = 0;
        for (GcState.Order o : state.orders) {
            if (o.userId.equals(userId) && day(o.start).startsWith(m)) rentPaid += GcState.rentPaid(o);
        }
        for (GcState.Entry e : state.ledger) {
            if (!e.userId.equals(userId) || !day(e.at).startsWith(m)) continue;
            if (e.kind.equals("income")) other += Double.parseDouble(e.amount);
            if (e.kind.equals("pay") && e.type.equals("购买置顶")) top += Double.parseDouble(e.amount);
            if (e.kind.equals("pay") && e.type.equals("货架")) rack += Double.parseDouble(e.amount);
        }
        double paid = rentPaid;
        for (GcState.Entry e : entries(userId, "pay")) {
            if (day(e.at).startsWith(m)) paid += Double.parseDouble(e.amount);
        }
        return GcServer.ok("", GcState.obj("UserIncome", GcState.money(rentIncome + other), "UserZuHao", GcState.money(rentIncome),
                "UserTiCheng", GcState.money(0), "UserPay", GcState.money(paid), "BuyOrder", GcState.money(rentPaid),
                "BuyTop", GcState.money(top), "BuyGoodsrack", GcState.money(rack)));
    }

    private static List<GcState.Order> byMonth(List<GcState.Order> orders, String month) {
        List<GcState.Order> found = new ArrayList<>();
        for (GcState.Order o : orders) {
            if (day(o.start).startsWith(month)) found.add(o);
        }
        return found;
    }

    /** "yyyy-MM-dd" of a picked date "yyyy-M-d", or null when none was picked. */
    private static String date(String picked) {
        String[] p = picked.split("-");
        if (p.length != 3) return null;
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                    Integer.parseInt(p[2].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Money details (ZJMX), newest first, between statTime and endTime when both are picked, paged; the total of the
     * range under countKey. Fill: the charges asked for (paid ones count); ShouRu: rentals of the user's goods and
     * credits; zhifu: the user's rentals and what he paid from the balance.
     */
    private GcServer.Answer details(GcServer.Req r, String countKey, String listKey) {
        String userId = r.p("userid"), from = date(r.p("statTime")), to = date(r.p("endTime"));
        List<Object[]> rows = new ArrayList<>();   // {millis, amount counted, JsonObject}
        if (listKey.equals("FillList")) {
            for (GcState.Entry e : entries(userId, "fill")) {
                boolean paid = e.state.equals("1");
                rows.add(new Object[]{e.at, paid ? e.amount : "0", GcState.obj("LogNum", e.id, "SuccessTime", GcState.time(e.at),
                        "FillType", e.type.equals("支付宝") ? "4" : "3", "FillTypeName", e.type, "Balance", e.amount,
                        "FillState", e.state, "FillStateName", paid ? "充值成功" : "未支付", "PayType", "充值类")});
            }
        } else if (listKey.equals("ShouRuList")) {
            for (GcState.Order o : earned(userId)) {
                rows.add(new Object[]{o.start, o.amount, GcState.obj("OrderNO", o.id, "ShouRuType", "1", "ShouRuTypeName", "租号收入",
                        "PayTime", GcState.time(o.start), "Balance", o.amount, "PayType", "收入类")});
            }
            for (GcState.Entry e : entries(userId, "income")) {
                rows.add(new Object[]{e.at, e.amount, GcState.obj("OrderNO", e.ref, "ShouRuType", "2", "ShouRuTypeName", e.type,
                        "PayTime", GcState.time(e.at), "Balance", e.amount, "PayType", "收入类")});
            }
        } else {
            for (GcState.Order o : state.orders) {
                if (!o.userId.equals(userId)) continue;
                String paid = GcState.money(GcState.rentPaid(o));
                rows.add(new Object[]{o.start, paid, GcState.obj("OrderformID", o.id, "PayType", "租号支付",
                        "CreateTime", GcState.time(o.start), "PayMoney", paid)});
            }
            for (GcState.Entry e : entries(userId, "pay")) {
                rows.add(new Object[]{e.at, e.amount, GcState.obj("OrderformID", e.ref, "PayType", e.type,
                        "CreateTime", GcState.time(e.at), "PayMoney", e.amount)});
            }
        }
        List<Object[]> found = new ArrayList<>();
        double total = 0;
        for (Object[] row : rows) {
            String d = day((Long) row[0]);
            if (from != null && to != null && (d.compareTo(from) < 0 || d.compareTo(to) > 0)) continue;
            found.add(row);
            total += Double.parseDouble((String) row[1]);
        }
        found.sort(Comparator.comparingLong((Object[] row) -> (Long) row[0]).reversed());
        JsonArray a = new JsonArray();
        for (Object[] row : GcServer.page(found, r.i("pageindex", 1), r.i("pagesize", 10))) a.add((JsonObject) row[2]);
        return GcServer.ok("", GcState.obj(countKey, GcState.money(total), listKey, a));
    }

    // ---------------------------------------------------------------- income per goods

    private static String number(GcState.Goods p) {
        return p.number;
    }

    /** list: the user's goods (SouRu) with what each has earned, those matching "where" (number or description), paged. */
    private GcServer.Answer goodsIncomeList(GcServer.Req r) {
        String userId = r.p("userID"), where = r.p("where");
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if (p.ownerId.equals(userId) && !"-1".equals(p.states)
                    && (where.isEmpty() || p.description.contains(where) || number(p).equalsIgnoreCase(where))) found.add(p);
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : GcServer.page(found, r.i("page", 1), 10)) {
            GcState.Game g = state.gameById(p.gameId);
            String[] qf = p.qf.split("/", 2);
            List<GcState.Order> orders = new ArrayList<>();
            for (GcState.Order o : state.orders) {
                if (o.productId.equals(p.id)) orders.add(o);
            }
            a.add(GcState.obj("ProductID", p.id, "ProductNumber", number(p), "AccountNumber", p.account, "Description", p.description,
                    "GameID", p.gameId, "GameName", g == null ? "" : g.name, "GameImg", g == null ? "" : state.abs(g.image),
                    "QuName", qf[0], "QFuName", qf.length > 1 ? qf[1] : "", "IntoSum", GcState.money(sum(orders)),
                    "OverTimeNotOffLine", p.reachTime));
        }
        return GcServer.ok("", GcState.obj("list", a));
    }

    /**
     * ShouRuAll for the month "date" ("yyyy-M"): all-time and the month's income and orders of the user's goods,
     * and List, one row a day and goods of that month, newest first, paged.
     */
    private GcServer.Answer goodsSummary(GcServer.Req r) {
        GcState.User u = server.tokenUser(r);
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String m = month(r.p("date"));
        if (m.isEmpty()) return GcServer.fail("月份不正确");
        List<GcState.Order> all = earned(u.id), inMonth = byMonth(all, m);
        Map<String, List<GcState.Order>> rows = new LinkedHashMap<>();
        for (GcState.Order o : inMonth) {
            String key = day(o.start) + " " + o.productId;
            if (!rows.containsKey(key)) rows.put(key, new ArrayList<GcState.Order>());
            rows.get(key).add(o);
        }
        List<String> keys = new ArrayList<>(rows.keySet());
        keys.sort(Comparator.reverseOrder());
        JsonArray a = new JsonArray();
        for (String key : GcServer.page(keys, r.i("page", 1), 10)) {
            GcState.Goods p = state.goodsById(key.substring(11));
            a.add(GcState.obj("PayDate", key.substring(0, 10), "ProductNumber", number(p), "AccountNumber", p.account,
                    "OrderCount", String.valueOf(rows.get(key).size()), "IntoSum", GcState.money(sum(rows.get(key)))));
        }
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(m.substring(0, 4)), Integer.parseInt(m.substring(5)) - 1, 1);
        return GcServer.ok("", GcState.obj("TotalIncome", GcState.money(sum(all)), "TotalOrderNumber", String.valueOf(all.size()),
                "Income", GcState.money(sum(inMonth)), "OrderNumber", String.valueOf(inMonth.size()),
                "TimeRange", m + "-01 至 " + m + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH), "List", a));
    }

    /** One goods of the user in the month "date": its orders (ShouRuMX), their total and count, paged. */
    private GcServer.Answer goodsIncome(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productID"));
        if (p == null || !p.ownerId.equals(r.p("userId"))) return GcServer.fail("商品不存在");
        String m = month(r.p("date"));
        if (m.isEmpty()) return GcServer.fail("月份不正确");
        List<GcState.Order> found = new ArrayList<>();
        for (GcState.Order o : byMonth(state.orders, m)) {
            if (o.productId.equals(p.id)) found.add(0, o);
        }
        JsonArray a = new JsonArray();
        for (GcState.Order o : GcServer.page(found, r.i("page", 1), 10)) {
            a.add(GcState.obj("CreateDate", GcState.time(o.start).replace(' ', 'T'), "OrderNo", o.id, "IntoSum", o.amount));
        }
        return GcServer.ok("", GcState.obj("TotalMoney", GcState.money(sum(found)), "Count", String.valueOf(found.size()), "list", a));
    }

    /** OrderBailList (NotRede): the deposits of the orders the user rents now, each back when its order ends. */
    private GcServer.Answer deposits(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (GcState.Order o : state.orders) {
            if (!o.userId.equals(r.p("userID")) || !state.renting(o) || state.deposit(o) <= 0) continue;
            GcState.Goods p = state.goodsById(o.productId);
            GcState.Game g = p == null ? null : state.gameById(p.gameId);
            a.add(GcState.obj("OrderformID", o.id, "Bail", GcState.money(state.deposit(o)), "GameName", g == null ? "" : g.name,
                    "BailType", "2", "BailTypeName", "租号中", "EstimateTime", GcState.time(o.end)));
        }
        return GcServer.ok("", GcState.obj("OrderBailList", a));
    }
}
