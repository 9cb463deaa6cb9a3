// Stand-in for the app's own server (which can't be had): the paths of browsing and renting: home, games, rental hall, search, goods details, ordering and paying,
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RentPaths {
    /** The attribute id under which goods details carry the system (安卓 / 苹果), as GoodDetailsActivity reads it. */
    static final String SYSTEM_ATTRIBUTE = "438250f4-20d1-4a2a-a626-0ceeffe88c40";

    private final GcServer server;
    private final GcState state;

    RentPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        server.on("/api/G_GameClass/GetGameClassByGameID", false, this::zones);
        server.on("/api/G_GameClass/GetGameClassByParentID", false, this::servers);
        server.on("/api/G_GameAttribute/GetGameAttributeValues", true, this::attributeValues);
        server.on("/api/P_ProductInfo/GetProductByWhere", false, this::search);
        server.on("/api/P_ProductInfo/GetProductInfo", false, this::productInfo);
        server.on("/api/p_productinfo/GetPrimeProducts", true, this::primeProducts);
        server.on("/api/P_Like/DianZan", false, this::like);
        server.on("/api/P_Like/CreateDz", false, this::unlike);
        server.on("/api/P_productinfo/ProductComplaint", true, this::report);
        server.on("/api/G_GameInfo/GetAllRQ", false, this::popularGames);
        server.on("/api/P_ProductInfo/GetProductYiYuanOrJingPin", false, this::oneYuanOrChoice);
        server.on("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", true, this::vouchers);
        server.on("/api/P_Orderform/CreateOrder_Token", false, this::createOrder);
    }

    // ---------------------------------------------------------------- games: zones, servers, filter attributes

    /** {"GameClassList": [Games]}: the zones of the game. */
    private GcServer.Answer zones(GcServer.Req r) {
        return classes(r.p("GameID"), "");
    }

    /** {"GameClassList": [Games]}: the servers of the zone. */
    private GcServer.Answer servers(GcServer.Req r) {
        GcState.GameClass zone = state.gameClass(r.p("ParentID"));
        if (zone == null) return GcServer.fail("游戏区不存在");
        return classes(zone.gameId, zone.id);
    }

    private GcServer.Answer classes(String gameId, String parentId) {
        JsonArray a = new JsonArray();
        for (GcState.GameClass c : state.gameClasses) {
            if (c.gameId.equalsIgnoreCase(gameId) && c.parentId.equalsIgnoreCase(parentId)) {
                a.add(GcState.obj("GameClassID", c.id, "GameClassName", c.name, "ParentID", c.parentId, "GameID", c.gameId));
            }
        }
        return GcServer.ok("", GcState.obj("GameClassList", a));
    }

    /** [SxAttribute]: the game's filter attributes with their values. */
    private GcServer.Answer attributeValues(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (GcState.Attribute at : state.attributes) {
            if (!at.gameId.equalsIgnoreCase(r.p("GameID"))) continue;
            JsonArray values = new JsonArray();
            for (Map.Entry<String, String> v : at.values.entrySet()) {
                values.add(GcState.obj("AttributeValueId", v.getKey(), "AttributeValueName", v.getValue()));
            }
            a.add(GcState.obj("AttributeId", at.id, "AttributeName", at.name, "AttributeValues", values));
        }
        return GcServer.ok("", a);
    }

    /** {"GameInfoList": [GameItemData]}: the Top games by goods rented. */
    private GcServer.Answer popularGames(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (GcState.Game g : GcServer.page(gamesByRented(), 1, r.i("Top", 10))) {
            a.add(state.gameJson(g));
        }
        return GcServer.ok("", GcState.obj("GameInfoList", a));
    }

    private List<GcState.Game> gamesByRented() {
        final Map<String, Integer> rented = new HashMap<>();
        for (GcState.Goods p : state.goods) {
            Integer n = rented.get(p.gameId);
            rented.put(p.gameId, (n == null ? 0 : n) + p.orderCount);
        }
        List<GcState.Game> games = new ArrayList<>(state.games);
        games.sort(Comparator.comparingInt((GcState.Game g) -> rented.containsKey(g.id) ? rented.get(g.id) : 0).reversed());
        return games;
    }

    // ---------------------------------------------------------------- goods lists

    private List<GcState.Goods> onShelf(String gameId) {
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if ("1".equals(p.states) && (gameId.isEmpty() || p.gameId.equalsIgnoreCase(gameId))) found.add(p);
        }
        return found;
    }

    private static Comparator<GcState.Goods> mostRented() {
        return Comparator.comparingInt((GcState.Goods p) -> p.orderCount).reversed();
    }

    /** {"resultList": [ZuHaoHall], "gameList": [Search]}: goods on shelf whose title, game, zone/server, id or number (商品编号) hold the words; games named so. */
    private GcServer.Answer search(GcServer.Req r) {
        String words = r.p("where");
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : onShelf(r.p("GameId"))) {
            GcState.Game g = state.gameById(p.gameId);
            if (words.isEmpty() || p.description.contains(words) || p.qf.contains(words) || p.id.equalsIgnoreCase(words)
                    || p.number.equals(words) || (g != null && g.name.contains(words))) {
                found.add(p);
            }
        }
        String sort = r.p("sortPrice");
        if ("1".equals(sort)) {
            found.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.price)));
        } else if ("0".equals(sort)) {
            found.sort(Comparator.comparingDouble((GcState.Goods p) -> Double.parseDouble(p.price)).reversed());
        } else {
            found.sort(mostRented());
        }
        JsonArray list = new JsonArray(), games = new JsonArray();
        for (GcState.Goods p : GcServer.page(found, r.i("Page", 1), 10)) {
            list.add(state.goodsJson(p, false));
        }
        if (r.p("GameId").isEmpty() && !words.isEmpty()) {
            for (GcState.Game g : state.games) {
                if (g.name.contains(words)) games.add(state.searchJson(g));
            }
        }
        return GcServer.ok("", GcState.obj("resultList", list, "gameList", games, "totalCount", found.size()));
    }

    /** {"PrimeProducts": [TuiJian]}: choice goods (rented 10 times or more) of the same game, most rented first, at most 4. */
    private GcServer.Answer primeProducts(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productid"));
        if (p == null) return GcServer.fail("商品不存在");
        JsonArray a = new JsonArray();
        for (GcState.Goods q : GcServer.page(choice(p.gameId, p), 1, 4)) {
            GcState.Game g = state.gameById(q.gameId);
            String[] qf = q.qf.split("/", 2);
            a.add(GcState.obj("ProductID", q.id, "Description", q.description, "Price", q.price, "Bail", q.bail,
                    "ErrorReparation", q.errorReparation, "AreaName", qf[0], "ServerName", qf.length > 1 ? qf[1] : "",
                    "GameName", g.name, "GameImg", state.abs(q.image)));
        }
        return GcServer.ok("", GcState.obj("PrimeProducts", a));
    }

    private List<GcState.Goods> choice(String gameId, GcState.Goods except) {
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods q : onShelf(gameId)) {
            if (q != except && q.orderCount >= 10) found.add(q);
        }
        found.sort(mostRented());
        return found;
    }

    /** {"resultList": [OneRent]}: type 0 = one-yuan goods (at most 1.00 an hour), 1 = choice goods; paged. */
    private GcServer.Answer oneYuanOrChoice(GcServer.Req r) {
        List<GcState.Goods> found = new ArrayList<>();
        if ("1".equals(r.p("type"))) {
            found = choice(r.p("gameID"), null);
        } else if ("0".equals(r.p("type"))) {
            for (GcState.Goods p : onShelf(r.p("gameID"))) {
                if (Double.parseDouble(p.price) <= 1.0) found.add(p);
            }
            found.sort(mostRented());
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : GcServer.page(found, r.i("page", 1), r.i("pagesize", 10))) {
            GcState.GameClass c = state.classOf(p);
            a.add(GcState.obj("ProductID", p.id, "UserID", p.ownerId, "GameID", p.gameId, "GameClassID", c == null ? "" : c.id,
                    "GameClassName", p.qf, "ProductTypeID", "3", "ProductName", p.description, "Description", p.description,
                    "Price", p.price, "CXPrice", "", "Bail", p.bail, "OrderCount", String.valueOf(p.orderCount),
                    "States", p.states, "ErrorReparation", p.errorReparation, "Json", attributesJson(p).toString()));
        }
        return GcServer.ok("", GcState.obj("resultList", a, "totalCount", found.size()));
    }

    // ---------------------------------------------------------------- goods details, like, report

    /** [{GameID, AttributeID, AttributeName, Value}]: the system (when the goods name one) and the goods' attribute values. */
    private JsonArray attributesJson(GcState.Goods p) {
        JsonArray a = new JsonArray();
        if (!p.system.isEmpty()) {
            a.add(GcState.obj("GameID", p.gameId, "AttributeID", SYSTEM_ATTRIBUTE, "AttributeName", "系统", "Value", p.system));
        }
        for (GcState.Attribute at : state.attributes) {
            String value = p.attrs.containsKey(at.id) ? at.values.get(p.attrs.get(at.id)) : null;
            if (value != null) a.add(GcState.obj("GameID", p.gameId, "AttributeID", at.id, "AttributeName", at.name, "Value", value));
        }
        return a;
    }

    /** GameInfo: the goods (GameInfoData) as the renter sees them, with the user's like. */
    private GcServer.Answer productInfo(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productID"));
        if (p == null) return GcServer.fail("商品不存在");
        // state 1 = the edit pages (PostOneActivity PostType 2, GoodsEditActivity): the owner gets his goods as posted
        if ("1".equals(r.p("state")) && p.ownerId.equals(r.p("userid"))) return GcServer.ok("", new GoodsPaths(server).info(p));
        GcState.Game g = state.gameById(p.gameId);
        GcState.User owner = state.users.get(p.ownerId);
        GcState.GameClass c = state.classOf(p);
        int likes = 0, realNamed = 0;
        for (Set<String> s : state.likes.values()) {
            if (s.contains(p.id)) likes++;
        }
        for (GcState.User u : state.users.values()) {
            if (!u.realName.isEmpty()) realNamed++;
        }
        boolean liked = GcState.set(state.likes, r.p("userid")).contains(p.id);
        JsonArray images = new JsonArray();
        images.add(state.abs(p.image));
        JsonObject info = GcState.obj("ProductID", p.id, "UserID", p.ownerId, "GameID", p.gameId, "GameName", g.name,
                "GameType", g.typeId, "GameTypeID", g.typeId, "GameImg", state.abs(g.image), "QFName", p.qf,
                "GameClassID", c == null ? "" : c.id, "GameClassName", c == null ? "" : c.name, "ProductTypeID", "3",
                "ProductName", p.description, "Description", p.description, "Description1", p.description,
                "Price", p.price, "VipPrice", p.vipPrice, "Bail", p.bail, "QZTime", p.minHours, "States", p.states,
                "OrderCount", String.valueOf(p.orderCount), "ErrorReparation", p.errorReparation, "IsSeller", state.sellerFlag(p),
                "IsSong", "0", "Reserve1", "0", "RiseRentCount", "0", "LoginWay", 2, "UserName", owner == null ? "" : owner.nickName,
                "IsLike", liked ? "0" : "1", "LikeCount", String.valueOf(likes), "productimage", state.abs(p.image),
                "imgJson", images.toString(), "Json", attributesJson(p).toString(), "ProductNumber", p.number);
        return GcServer.ok("", GcState.obj("resultpinfo", info, "RealNameNumber", realNamed > 0 ? String.valueOf(realNamed) : "",
                "DefaultImage", "", "QzTime", p.minHours, "isAuthentication", owner != null && !owner.realName.isEmpty(),
                "SpeedierLogin", g.speedierLogin, "QQLoginUrl", state.abs(QqSignInPage.PAGE)));
    }

    /** Collects the goods for the user. */
    private GcServer.Answer like(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (state.goodsById(r.p("ProductID")) == null) return GcServer.fail("商品不存在");
        Set<String> mine = GcState.set(state.likes, u.id);
        if (!mine.add(state.goodsById(r.p("ProductID")).id)) return GcServer.fail("已收藏该商品");
        return GcServer.ok("收藏成功", "");
    }

    /** Takes the goods out of the user's collection. */
    private GcServer.Answer unlike(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        GcState.Goods p = state.goodsById(r.p("ProductID"));
        if (p == null || !GcState.set(state.likes, u.id).remove(p.id)) return GcServer.fail("未收藏该商品");
        return GcServer.ok("取消收藏成功", "");
    }

    /** Records a report of the goods (type 1, 2, 4 or 5 with a text); once per user and goods. */
    private GcServer.Answer report(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("userid"));
        GcState.Goods p = state.goodsById(r.p("productID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (p == null) return GcServer.fail("商品不存在");
        if (!r.p("type").matches("[1245]") || r.p("txt").isEmpty()) return GcServer.fail("请选择类型并输入留言内容");
        for (GcState.Report done : state.reports) {
            if (done.userId.equals(u.id) && done.productId.equals(p.id)) return GcServer.fail("您已举报过该商品");
        }
        GcState.Report rep = new GcState.Report();
        rep.userId = u.id;
        rep.productId = p.id;
        rep.type = r.p("type");
        rep.text = r.p("txt");
        rep.created = GcState.now();
        state.reports.add(rep);
        return GcServer.ok("举报成功", "");
    }

    // ---------------------------------------------------------------- vouchers and ordering

    private boolean expired(GcState.Voucher v) {
        return v.end.compareTo(GcState.today()) < 0;
    }

    /** {"UserKimVolume": [VoucherItemData]}: stateId 1 = the vouchers the user can use, 2 = used or expired ones; paged. */
    private GcServer.Answer vouchers(GcServer.Req r) {
        GcState.User u = state.userByToken(r.p("Token"));
        if (u == null || !u.id.equalsIgnoreCase(r.p("userId"))) return GcServer.fail("没有查询到用户信息");
        boolean usable = !"2".equals(r.p("stateId"));
        List<GcState.Voucher> mine = new ArrayList<>();
        for (GcState.Voucher v : state.vouchers) {
            if (v.userId.equals(u.id) && usable == !(v.used || expired(v))) mine.add(v);
        }
        JsonArray a = new JsonArray();
        for (GcState.Voucher v : GcServer.page(mine, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            GcState.Game g = v.gameId.isEmpty() ? null : state.gameById(v.gameId);
            a.add(GcState.obj("UserKimVolumeID", v.id, "UserID", v.userId, "Name", v.name, "UserKimVolumeType", v.type,
                    "FaceValue", v.faceValue, "Rules", v.rules, "BeginDate", v.begin, "EndDate", v.end,
                    "UseGameId", v.gameId, "GameName", g == null ? "" : g.name, "UseUsableRange", g == null ? "0" : "1",
                    "State", v.used || expired(v) ? "2" : "1", "VolumeNum", "1", "UserCertification", "0"));
        }
        return GcServer.ok("", GcState.obj("UserKimVolume", a));
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.trim().isEmpty() ? "0" : s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Rents the goods for Count hours, paid from the renter's balance: rent (price an hour x hours) less the voucher
     * (UserKimVolumeID, -1 none), plus the deposit. The owner renting their own goods pays nothing. Refused: goods off
     * shelf or rented out, too few hours, no real name, a wrong pay password, a voucher that doesn't apply, a short balance.
     * Answers Sel (orderInfo = the new order's id, Balance left).
     */
    private GcServer.Answer createOrder(GcServer.Req r) {
        GcState.User u = state.userByToken(r.p("Token"));
        if (u == null) return GcServer.fail("登录已失效,请重新登录");
        GcState.Goods p = state.goodsById(r.p("ProductID"));
        if (p == null || !"1".equals(p.states)) return GcServer.fail("商品已下架或已出售");
        if (state.runningOrder(p) != null) return GcServer.fail("该商品正在出租中,请选择其他商品");
        int hours = r.i("Count", 0), least = p.minHours.matches("\\d+") ? Math.max(1, Integer.parseInt(p.minHours)) : 1;
        if (hours < least) return GcServer.fail("租用时长不能少于" + least + "小时");
        if (u.realName.isEmpty()) return GcServer.fail("您尚未实名认证!");
        boolean own = p.ownerId.equals(u.id);
        if (!own && !u.payPassword.isEmpty() && !u.payPassword.equals(r.p("passed"))) return GcServer.fail("下单失败,支付密码错误!");
        BigDecimal rent = money(p.price).multiply(BigDecimal.valueOf(hours)), cut = money("0");
        GcState.Voucher voucher = null;
        String voucherId = r.p("UserKimVolumeID");
        if (!own && !voucherId.isEmpty() && !"-1".equals(voucherId)) {
            for (GcState.Voucher v : state.vouchers) {
                if (v.id.equalsIgnoreCase(voucherId) && v.userId.equals(u.id)) voucher = v;
            }
            if (voucher == null || voucher.used || expired(voucher) || rent.compareTo(money(voucher.rules)) < 0
                    || (!voucher.gameId.isEmpty() && !voucher.gameId.equalsIgnoreCase(p.gameId))) {
                return GcServer.fail("代金券不可用");
            }
            cut = "6".equals(voucher.type) ? rent.subtract(rent.multiply(new BigDecimal(voucher.faceValue))).setScale(2, RoundingMode.HALF_UP)
                    : money(voucher.faceValue).min(rent);
        }
        BigDecimal bail = own ? money("0") : money(p.bail);
        BigDecimal pay = own ? money("0") : rent.subtract(cut).add(bail);
        if (pay.compareTo(money(u.balance)) > 0) return GcServer.fail("余额不足,请先充值");
        u.balance = money(u.balance).subtract(pay).toPlainString();
        if (voucher != null) voucher.used = true;
        GcState.Order o = state.addOrder(u, p, hours);
        o.hours = hours;
        o.voucherId = voucher == null ? "" : voucher.id;
        o.cut = cut.toPlainString();
        o.bail = bail.toPlainString();
        o.paid = pay.toPlainString();
        return GcServer.ok("下单成功", GcState.obj("orderInfo", o.id, "Balance", u.balance, "PayOrderCount", false,
                "PayOrderHongbao", GcState.obj("Sent", false, "Type", "", "Money", ""), "OrderGifts", "0"));
    }
}
