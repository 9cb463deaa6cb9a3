// Stand-in for the app's own server (which can't be had): the paths of goods for rent: posting, managing my goods, shelves, top places,
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static server.GcServer.fail;
import static server.GcServer.ok;
import static server.GcServer.page;
import static server.GcState.obj;

final class GoodsPaths {
    private final GcServer server;
    private final GcState state;

    GoodsPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        // 25. posting goods
        server.on("/api/G_GameAttribute/GetGameAttribute", false, this::attributes);
        server.on("/api/GGTools/IpConvertAddress", false, this::ipAddress);
        server.on("/api/P_ProductInfo/GetProductTemplate", false, this::template);
        server.on("/api/P_ProductInfo/IsExist", false, this::isExist);
        server.on("/api/P_ProductInfo/PostFileUpLoadNew", false, this::upload);
        server.on("/api/P_ProductInfo/ProductInsert", false, this::insert);
        server.on("/api/P_ProductInfo/ProductEdit", false, this::edit);
        server.on("/api/P_ProductInfo/Remove", false, this::removeImage);
        server.on("/api/app/GetOssImageListWithAPP", false, this::screenshots);
        // 26. my goods
        server.on("/api/P_ProductInfo/GetProductByUserIdNew", true, this::myGoods);
        server.on("/api/P_ProductInfo/SetProductStateNew", true, this::setState);
        server.on("/api/P_ProductInfo/BatchSetProductState", false, this::batchState);
        server.on("/api/P_ProductInfo/SetProductStopNew", true, this::stop);
        server.on("/api/P_ProductInfo/UpdateProductPass", false, this::password);
        server.on("/api/P_ProductInfo/ProductReachTimeNew", true, this::reachTime);
        server.on("/api/P_ProductInfo/SetErrorReparationNew", true, this::errorReparation);
        server.on("/api/P_ProductInfo/GetProductRantOutCountMsg", true, this::rentOutToday);
        // 27. shelves
        server.on("/api/P_GoodsRack/GetGoodsRackType", true, this::rackTypes);
        server.on("/api/P_GoodsRack/BuyGoodsRack", true, this::buyShelf);
        server.on("/api/P_GoodsRack/RenewGoodsRack", true, this::renewShelf);
        server.on("/api/P_GoodsRack/SetGoodsRack", true, this::bindShelf);
        server.on("/api/P_GoodsRack/UnbindGoodsRack", true, this::unbindShelf);
        server.on("/api/p_goodsrack/GetGoodsRackAll", true, this::myShelves);
        server.on("/api/P_ProductInfo/GetNoBindVASProduct", true, this::goodsWithout);
        server.on("/api/Cdk/UseCdk", false, this::useCdk);
        // 28. top places
        server.on("/api/P_ProductInfo/GetProductTopList", true, this::myTops);
        server.on("/api/P_GoodsRack/GetProductTopInfo", true, r -> ok(state.topPrice + "," + state.topMinutes, ""));
        server.on("/api/P_GoodsRack/BuyProductTopNew", true, this::buyTop);
    }

    // ---------------------------------------------------------------- helpers

    /** The user of the posted UserID; a posted token must be that user's. */
    private GcState.User user(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        String token = r.p("token");
        if (u == null || !token.isEmpty() && !u.id.equals(state.tokens.get(token))) return null;
        return u;
    }

    /** The user's goods with that id (not deleted), or null. */
    private GcState.Goods mine(GcState.User u, String productId) {
        GcState.Goods p = state.goodsById(productId);
        return u == null || p == null || !p.ownerId.equals(u.id) || "-1".equals(p.states) ? null : p;
    }

    private static boolean pay(GcState.User u, double amount) {
        double balance = Double.parseDouble(u.balance);
        if (balance + 1e-9 < amount) return false;
        u.balance = String.format("%.2f", balance - amount);
        return true;
    }

    /** A user who set a pay password pays only with it (posted AES-encoded, as the app's pay dialog sends it). */
    private static boolean payPasswordOk(GcState.User u, GcServer.Req r) {
        if (u.payPassword.isEmpty() || u.payPassword.equals(GcState.secret(r.p("PayPassWord")))) return true;
        try {
            return u.payPassword.equals(GcState.aesDecode(r.p("PayPassWord"), GcState.SHELF_PAY_KEY));
        } catch (Exception e) {
            return false;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    // ---------------------------------------------------------------- 25. posting goods

    /** {"GameAttributeValue": [GameProperties], "WeaponryValue": [WuQi]}: what posting asks for the game. */
    private GcServer.Answer attributes(GcServer.Req r) {
        GcState.Game g = state.gameById(r.p("GameID"));
        if (g == null) return fail("游戏不存在");
        JsonArray attrs = new JsonArray(), weapons = new JsonArray();
        List<GcState.Attribute> all = new ArrayList<>(state.attributes);
        all.addAll(state.postAttributes);
        for (GcState.Attribute a : all) {
            if (!a.gameId.equals(g.id)) continue;
            JsonArray values = new JsonArray();
            for (java.util.Map.Entry<String, String> v : a.values.entrySet()) {
                values.add(obj("GameAttributeValueID", v.getKey(), "GameAttributeValue", v.getValue()));
            }
            attrs.add(obj("GameID", g.id, "AttributeID", a.id, "AttributeName", a.name,
                    "Value", a.values.isEmpty() ? "" : values.toString()));
        }
        for (GcState.Weaponry w : state.weaponries) {
            if (!w.gameId.equals(g.id)) continue;
            JsonArray values = new JsonArray();
            for (String[] v : w.values) {
                values.add(obj("WeaponryValueID", v[0], "WeaponryValueName", v[1], "InputType", "3", "IsSelect", "0", "SelectValue", ""));
            }
            weapons.add(obj("WeaponryID", w.id, "WeaponryName", w.name, "ChoiceType", w.choiceType, "IsSelect", "0",
                    "WeaponryValues", values));
        }
        return ok("", obj("GameAttributeValue", attrs, "WeaponryValue", weapons));
    }

    /** Address: where the request comes from, as far as its address tells. */
    private GcServer.Answer ipAddress(GcServer.Req r) throws Exception {
        InetAddress a = InetAddress.getByName(r.ip);
        String where = a.isLoopbackAddress() ? "本机地址" : a.isSiteLocalAddress() || a.isLinkLocalAddress() ? "局域网" : "未知";
        return ok("", obj("Province", where, "City", ""));
    }

    /** GameInfo of a saved template (resultpinfo = what was posted), with its equipment as WeaponryValue. */
    private GcServer.Answer template(GcServer.Req r) {
        for (GcState.Template t : state.templates) {
            if (t.id.equals(r.p("TemplateId")) && t.userId.equals(r.p("userId")) && t.data != null) {
                return ok("", info(t.data));
            }
        }
        return fail("模板不存在");
    }

    JsonObject info(GcState.Goods p) {
        JsonElement weapons;
        try {
            weapons = JsonParser.parseString(p.weaponry);
        } catch (RuntimeException e) {
            weapons = null;
        }
        GcState.Game g = state.gameById(p.gameId);
        return obj("resultpinfo", state.goodsInfoJson(p), "attributeState", "", "SpeedierLogin", g == null ? 0 : g.speedierLogin,
                "QQLoginUrl", state.abs(QqSignInPage.PAGE),
                "WeaponryValue", weapons != null && weapons.isJsonArray() ? weapons : new JsonArray());
    }

    private GcState.Goods sameAccount(String gameId, String account, String productId) {
        for (GcState.Goods p : state.goods) {
            if (p.gameId.equalsIgnoreCase(gameId) && p.account.equals(account) && !"-1".equals(p.states) && !p.id.equals(productId)) {
                return p;
            }
        }
        return null;
    }

    private GcServer.Answer isExist(GcServer.Req r) {
        if (r.p("AccountNumber").isEmpty()) return fail("请填写游戏账号");
        return sameAccount(r.p("GameID"), r.p("AccountNumber"), r.p("ProductID")) != null
                ? fail("该游戏账号已发布,请勿重复发布") : ok("可以发布", "");
    }

    /** PostImage: keeps the uploaded files (served under /img/up/), answers their addresses and the goods' id. */
    private GcServer.Answer upload(GcServer.Req r) {
        String productId = r.p("ProductID");
        if (!productId.isEmpty() && state.goodsById(productId) == null) return fail("商品不存在");
        if (r.files.isEmpty()) return fail("请选择图片");
        List<String> urls = new ArrayList<>();
        for (byte[] file : r.files.values()) {
            String path = "/img/up/" + UUID.randomUUID() + ".png";
            state.uploads.put(path, file);
            urls.add(state.abs(path));
        }
        return ok("上传成功", obj("ProductID", productId.isEmpty() ? UUID.randomUUID().toString() : productId,
                "ImgList", String.join(",", urls)));
    }

    /** Checks and takes what both posting and editing send; answers an error message or null. */
    private String take(GcState.Goods p, GcServer.Req r) {
        if (r.p("AccountNumber").isEmpty()) return "请填写游戏账号";
        if (r.p("Passed").isEmpty()) return "请填写游戏密码";
        double price = number(r.p("Price"));
        if (price < 1 || price > 1000) return "租金金额范围1-1000之间";
        if (r.p("Description").length() < 10) return "商品标题长度10-50个字符";
        p.account = r.p("AccountNumber");
        p.password = r.p("Passed");
        p.nickName = r.p("ProductName");
        p.price = r.p("Price");
        p.description = r.p("Description");
        p.description1 = r.p("Description1");
        p.bail = r.p("Bail").isEmpty() ? "0" : r.p("Bail");
        p.baoYePrice = r.p("BaoYePrice");
        p.baoTimePrice = r.p("BaoTimePrice");
        p.baoDayPrice = r.p("BaoDayPrice");
        p.baoWeekPrice = r.p("BaoWeekPrice");
        p.riseRentCount = r.p("RiseRentCount");
        p.weaponry = r.p("WeaponryValue");
        p.isSong = r.p("IsSong").isEmpty() ? "0" : r.p("IsSong");
        p.song = r.p("Song");
        p.loginWay = r.i("LoginWay", 0) + "";
        p.attributes = r.p("json");
        try {
            for (JsonElement e : JsonParser.parseString(p.attributes).getAsJsonObject().getAsJsonArray("json")) {
                JsonObject a = e.getAsJsonObject();
                String id = a.get("AttributeID").getAsString(), value = a.has("AttributeValue") ? a.get("AttributeValue").getAsString() : "";
                if (GcState.ATTR_QZ.equalsIgnoreCase(id)) p.minHours = value;
                if (GcState.ATTR_DSBXX.equalsIgnoreCase(id)) p.reachTime = value;
                for (GcState.Attribute f : state.attributes) {   // the rental hall filters by these
                    String valueId = a.has("GameAttributeValueID") ? a.get("GameAttributeValueID").getAsString() : "";
                    if (f.id.equalsIgnoreCase(id) && f.values.containsKey(valueId)) p.attrs.put(f.id, valueId);
                }
            }
        } catch (RuntimeException e) {
            return "商品属性格式不正确";
        }
        return null;
    }

    /** Adds the images uploaded before (ProductImage: their addresses); the first is the goods' picture. */
    private void addImages(GcState.Goods p, GcServer.Req r) {
        for (String url : split(r.p("ProductImage"))) {
            GcState.Image i = new GcState.Image();
            i.id = UUID.randomUUID().toString();
            i.url = url.startsWith(state.base) ? url.substring(state.base.length()) : url;
            p.images.add(i);
        }
        if (!p.images.isEmpty()) p.image = p.images.get(0).url;
    }

    /** Posts the user's goods: on shelf at once (so the rental hall shows it); a template kept when asked for. */
    private GcServer.Answer insert(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return fail("没有查询到用户信息");
        GcState.Game g = state.gameById(r.p("GameID"));
        GcState.GameClass server = state.gameClass(r.p("GameClassID"));
        if (g == null) return fail("游戏不存在");
        if (server == null || !server.gameId.equals(g.id) || server.parentId.isEmpty()) return fail("请选择游戏区服");
        if (sameAccount(g.id, r.p("AccountNumber"), "") != null) return fail("该游戏账号已发布,请勿重复发布");
        String id = r.p("ProductID");
        if (id.isEmpty() || state.goodsById(id) != null) id = UUID.randomUUID().toString();
        GcState.Goods p = new GcState.Goods();
        p.id = id;
        p.gameId = g.id;
        p.ownerId = u.id;
        p.qf = state.gameClass(server.parentId).name + "/" + server.name;
        p.system = server.name.equals("安卓") || server.name.equals("苹果") ? server.name : "";
        p.vipPrice = "";
        p.minHours = "1";
        p.image = g.image;
        String error = take(p, r);
        if (error != null) return fail(error);
        addImages(p, r);
        if ("1".equals(r.p("ErrorReparation"))) {
            if (!pay(u, 5)) return fail("余额不足,无法参加错误赔");
            p.errorReparation = "1";
        }
        p.number = state.newGoodsNumber();
        if ("1".equals(p.errorReparation)) state.entry(u, "pay", "错误赔", p.number, 5, "1");   // the wallet's bills list it
        p.created = GcState.now();
        state.goods.add(p);
        if ("1".equals(r.p("SaveMuBan"))) saveTemplate(p);
        return ok("发布成功", obj("ProductID", p.id));
    }

    private void saveTemplate(GcState.Goods p) {
        GcState.Goods copy = new GcState.Goods();
        for (java.lang.reflect.Field f : GcState.Goods.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isFinal(f.getModifiers())) continue;
            try {
                f.set(copy, f.get(p));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (GcState.Image i : p.images) {
            GcState.Image c = new GcState.Image();
            c.id = UUID.randomUUID().toString();
            c.url = i.url;
            copy.images.add(c);
        }
        copy.id = "";
        GcState.Template t = new GcState.Template();
        t.id = UUID.randomUUID().toString();
        t.userId = p.ownerId;
        t.gameId = p.gameId;
        t.name = p.description;
        t.data = copy;
        state.templates.add(t);
    }

    /** Edits a goods with what was sent (new images added to its own). */
    private GcServer.Answer edit(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("ProductID"));
        if (p == null || "-1".equals(p.states)) return fail("商品不存在");
        if (sameAccount(p.gameId, r.p("AccountNumber"), p.id) != null) return fail("该游戏账号已发布,请勿重复发布");
        String error = take(new GcState.Goods(), r);
        if (error != null) return fail(error);
        take(p, r);
        addImages(p, r);
        if ("1".equals(r.p("SaveMuBan"))) saveTemplate(p);
        return ok("修改成功", "");
    }

    /** Removes an image (ProductDetailID) from the goods or template holding it. */
    private GcServer.Answer removeImage(GcServer.Req r) {
        List<GcState.Goods> all = new ArrayList<>(state.goods);
        for (GcState.Template t : state.templates) {
            if (t.data != null) all.add(t.data);
        }
        for (GcState.Goods p : all) {
            for (GcState.Image i : p.images) {
                if (i.id.equals(r.p("imgid"))) {
                    p.images.remove(i);
                    if (p.image.equals(i.url)) p.image = p.images.isEmpty() ? state.gameById(p.gameId).image : p.images.get(0).url;
                    return ok("删除成功", "");
                }
            }
        }
        return fail("图片不存在");
    }

    /** {"returnContent": [Shot]}: the private screenshots of the order (none are taken by this stand-in). */
    private GcServer.Answer screenshots(GcServer.Req r) {
        for (GcState.Order o : state.orders) {
            if (o.id.equals(r.p("orderid"))) return ok("", obj("returnContent", new JsonArray()));
        }
        return fail("订单不存在");
    }

    // ---------------------------------------------------------------- 26. my goods

    /** {"resultList": [GoodsItemData], "totalCount"}: the user's goods by state (-1 all), search text and games, newest first. */
    private GcServer.Answer myGoods(GcServer.Req r) {
        GcState.User u = user(r);
        if (u == null) return fail("没有查询到用户信息");
        String wanted = r.p("productState"), where = r.p("where");
        List<String> gameIds = split(r.p("GameIds"));
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if (!p.ownerId.equals(u.id) || "-1".equals(p.states)) continue;
            if (!wanted.isEmpty() && !"-1".equals(wanted) && !wanted.equals(state.appState(p))) continue;
            if (!gameIds.isEmpty() && !gameIds.contains(p.gameId)) continue;
            GcState.Game g = state.gameById(p.gameId);
            if (!where.isEmpty() && !(p.account.contains(where) || p.description.contains(where) || p.number.contains(where)
                    || g != null && g.name.contains(where))) continue;
            found.add(p);
        }
        Collections.reverse(found);
        JsonArray a = new JsonArray();
        for (GcState.Goods p : page(found, r.i("Page", 1), r.i("pagesize", 10))) a.add(state.myGoodsJson(p));
        return ok("", obj("resultList", a, "totalCount", found.size()));
    }

    /** states "0" puts an off-shelf goods on shelf, "2" takes an on-shelf one off; answers an error or null. */
    private static String turn(GcState.Goods p, String states) {
        if ("0".equals(states) && "0".equals(p.states)) {
            p.states = "1";
        } else if ("2".equals(states) && "1".equals(p.states)) {
            p.states = "0";
        } else {
            return "商品状态已改变,请刷新后再试";
        }
        return null;
    }

    private GcServer.Answer setState(GcServer.Req r) {
        GcState.Goods p = mine(user(r), r.p("productID"));
        if (p == null) return fail("商品不存在");
        String error = turn(p, r.p("states"));
        return error != null ? fail(error) : ok("1".equals(p.states) ? "上架成功" : "下架成功", "");
    }

    private GcServer.Answer batchState(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserId"));
        List<GcState.Goods> list = new ArrayList<>();
        for (String id : split(r.p("ProductIds"))) {
            GcState.Goods p = mine(u, id);
            if (p == null) return fail("商品不存在");
            list.add(p);
        }
        if (list.isEmpty()) return fail("请选择商品");
        for (GcState.Goods p : list) {
            String error = turn(p, r.p("States"));
            if (error != null) return fail(error);
        }
        return ok("操作成功", "");
    }

    /** Deletes the goods (it leaves every list and its shelf). */
    private GcServer.Answer stop(GcServer.Req r) {
        GcState.Goods p = mine(user(r), r.p("productID"));
        if (p == null) return fail("商品不存在");
        p.states = "-1";
        GcState.Shelf s = state.shelfOf(p);
        if (s != null) s.productId = null;
        return ok("删除成功", "");
    }

    private GcServer.Answer password(GcServer.Req r) {
        GcState.Goods p = mine(state.users.get(r.p("UserId")), r.p("productID"));
        if (p == null) return fail("商品不存在");
        if (r.p("NewPass").isEmpty()) return fail("请输入新密码");
        p.password = r.p("NewPass");
        if ("1".equals(p.editState)) p.editState = "2";
        return ok("修改成功", "");
    }

    /** type "1" lets the goods stay online when the rent time is up ("允许"), "0" not; IsBatch "0" = all the user's goods. */
    private GcServer.Answer reachTime(GcServer.Req r) {
        GcState.User u = user(r);
        if (u == null) return fail("没有查询到用户信息");
        String value = "1".equals(r.p("type")) ? "允许" : "不允许";
        if ("0".equals(r.p("IsBatch"))) {
            for (GcState.Goods p : state.goods) {
                if (p.ownerId.equals(u.id) && !"-1".equals(p.states)) p.reachTime = value;
            }
            return ok("设置成功", "");
        }
        GcState.Goods p = mine(u, r.p("productid"));
        if (p == null) return fail("商品不存在");
        p.reachTime = value;
        return ok("设置成功", "");
    }

    /** Error compensation: freezes 5 yuan of the owner's balance for the goods. */
    private GcServer.Answer errorReparation(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productID"));
        if (p == null || "-1".equals(p.states)) return fail("商品不存在");
        if ("1".equals(p.errorReparation)) return fail("该商品已参加错误赔");
        GcState.User owner = state.users.get(p.ownerId);
        if (!payPasswordOk(owner, r)) return fail("支付密码错误");
        if (!pay(owner, 5)) return fail("余额不足,请先充值");
        state.entry(owner, "pay", "错误赔", p.number, 5, "1");
        p.errorReparation = "1";
        return ok("开通成功", "");
    }

    /** Refuses (for the app to ask again) once the goods was rented out 10 times today. */
    private GcServer.Answer rentOutToday(GcServer.Req r) {
        GcState.Goods p = state.goodsById(r.p("productId"));
        if (p == null) return fail("商品不存在");
        int today = 0;
        for (GcState.Order o : state.orders) {
            if (o.productId.equals(p.id) && GcState.time(o.start).startsWith(GcState.today())) today++;
        }
        return today >= 10 ? fail("您的商品今日已经出租超过" + today + "次,是否继续上架?") : ok("", "");
    }

    // ---------------------------------------------------------------- 27. shelves

    private GcServer.Answer rackTypes(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (GcState.RackType t : state.rackTypes) {
            a.add(obj("Type", t.type, "Count", t.heat,
                    "Price", fmt(t.prices[0]) + ";" + fmt(t.prices[1]) + ";" + fmt(t.prices[2])));
        }
        return ok("", obj("list", a));
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static final List<String> PERIODS = Arrays.asList("1", "2", "3");   // day, week, month
    private static final int[] DAYS = {1, 7, 30};

    /** Buys a shelf of the kind (SortType) for Count periods (Type), paid from the balance; answers its number. */
    private GcServer.Answer buyShelf(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return fail("没有查询到用户信息");
        int period = PERIODS.indexOf(r.p("Type"));
        GcState.RackType type = null;
        for (GcState.RackType t : state.rackTypes) {
            if (t.type.equals(r.p("SortType"))) type = t;
        }
        if (type == null || period < 0) return fail("请选择货架");
        if (!payPasswordOk(u, r)) return fail("支付密码错误");
        int count = Math.max(1, r.i("Count", 1));
        double price = type.prices[period] * count;
        if (!pay(u, price)) return fail("余额不足,请先充值");
        GcState.Shelf s = new GcState.Shelf();
        s.id = String.valueOf(10001 + state.shelves.size());
        s.userId = u.id;
        s.period = r.p("Type");
        s.rackType = type.type;
        s.heat = type.heat;
        s.unitPrice = fmt(type.prices[period]);
        s.total = fmt(price);
        s.source = "购买";
        s.count = count;
        s.created = System.currentTimeMillis();
        s.end = s.created + count * DAYS[period] * 86400000L;
        state.shelves.add(s);
        state.entry(u, "pay", "货架", s.id, price, "1");
        return ok("购买成功", obj("goodsRackID", s.id));
    }

    private GcState.Shelf shelf(GcState.User u, String id) {
        for (GcState.Shelf s : state.shelves) {
            if (u != null && s.id.equals(id) && s.userId.equals(u.id)) return s;
        }
        return null;
    }

    private GcServer.Answer renewShelf(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        GcState.Shelf s = shelf(u, r.p("GoodsRackID"));
        int count = r.i("Count", 0);
        if (s == null) return fail("货架不存在");
        if ("0".equals(s.total)) return fail("该货架不能续费");
        if (count < 1) return fail("请选择续费时长");
        if (!payPasswordOk(u, r)) return fail("支付密码错误");
        double price = Double.parseDouble(s.unitPrice) * count;
        if (!pay(u, price)) return fail("余额不足,请先充值");
        state.entry(u, "pay", "货架", s.id, price, "1");
        s.end = Math.max(s.end, System.currentTimeMillis()) + count * DAYS[PERIODS.indexOf(s.period)] * 86400000L;
        s.count += count;
        s.total = fmt(Double.parseDouble(s.total) + price);
        return ok("续费成功", "");
    }

    private GcServer.Answer bindShelf(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        GcState.Shelf s = shelf(u, r.p("GoodsRackID"));
        GcState.Goods p = mine(u, r.p("ProductID"));
        if (s == null || "3".equals(GcState.shelfState(s))) return fail("货架不存在或已过期");
        if (p == null) return fail("商品不存在");
        if (s.productId != null) return fail("该货架已绑定商品");
        if (state.shelfOf(p) != null) return fail("该商品已绑定货架");
        s.productId = p.id;
        s.everBound = true;
        return ok("绑定成功", "");
    }

    private GcServer.Answer unbindShelf(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        GcState.Shelf s = shelf(u, r.p("GoodsRackID"));
        if (s == null || s.productId == null || !s.productId.equalsIgnoreCase(r.p("ProductID"))) return fail("该货架未绑定此商品");
        GcState.Goods p = state.goodsById(s.productId);
        if (p != null && "1".equals(p.states)) return fail("解除失败,请保持商品为下架状态!");
        s.productId = null;
        return ok("解绑成功", "");
    }

    /** MyShelves: the user's shelves by state (-1 all, 1 bound, 4 free, 3 expired), newest first, and the server's time. */
    private GcServer.Answer myShelves(GcServer.Req r) {
        String wanted = r.p("state");
        List<GcState.Shelf> found = new ArrayList<>();
        for (GcState.Shelf s : state.shelves) {
            String st = GcState.shelfState(s);
            if (!s.userId.equals(r.p("Userid"))) continue;
            if ("4".equals(wanted) ? !("0".equals(st) || "2".equals(st)) : !"-1".equals(wanted) && !wanted.isEmpty() && !wanted.equals(st)) continue;
            found.add(0, s);
        }
        JsonArray a = new JsonArray();
        for (GcState.Shelf s : page(found, r.i("page", 1), r.i("pageSize", 10))) a.add(state.shelfJson(s));
        return ok("", obj("resultList", a, "ServerTime", GcState.now()));
    }

    /** [GoodsItemData]: the user's goods without a shelf (type buycount) or without a top place (buytop). */
    private GcServer.Answer goodsWithout(GcServer.Req r) {
        boolean top = "buytop".equals(r.p("type"));
        JsonArray a = new JsonArray();
        for (GcState.Goods p : state.goods) {
            if (!p.ownerId.equals(r.p("userID")) || "-1".equals(p.states)) continue;
            if (top ? state.topOf(p) == null : state.shelfOf(p) == null) a.add(state.myGoodsJson(p));
        }
        return ok("", a);
    }

    /** Takes the user's CDK for the goods: type 1 gives it a shelf (of the CDK's shelf kind), type 2 a top place, for the CDK's time. */
    private GcServer.Answer useCdk(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserId"));
        GcState.Goods p = mine(u, r.p("ProductId"));
        if (p == null) return fail("商品不存在");
        GcState.Cdk c = null;
        for (GcState.Cdk k : state.cdks) {
            if (k.code.equalsIgnoreCase(r.p("CdkCode")) && k.userId.equals(u.id)) c = k;
        }
        if (c == null) return fail("CDK不存在");
        if (!"0".equals(c.states)) return fail("1".equals(c.states) ? "该CDK已使用" : "该CDK已过期");
        if (!c.type.equals(r.p("Type"))) return fail("该CDK不能用于此项");
        long minutes = cdkMinutes(c.time);
        if ("1".equals(c.type)) {
            if (state.shelfOf(p) != null) return fail("该商品已绑定货架");
            GcState.Shelf s = new GcState.Shelf();
            s.id = String.valueOf(10001 + state.shelves.size());
            s.userId = u.id;
            s.productId = p.id;
            s.everBound = true;
            s.period = "1";
            s.rackType = c.count;
            s.heat = c.count;
            for (GcState.RackType t : state.rackTypes) {
                if (t.type.equals(c.count)) s.heat = t.heat;
            }
            s.unitPrice = "0";
            s.total = "0";
            s.source = "CDK兑换";
            s.count = (int) Math.max(1, minutes / 1440);
            s.created = System.currentTimeMillis();
            s.end = s.created + minutes * 60000L;
            state.shelves.add(s);
        } else {
            top(u, p, (int) minutes, "0", "CDK兑换");
        }
        c.states = "1";
        return ok("兑换成功", "");
    }

    /** A CDK's time ("30天", "12小时", "60分钟", or minutes) in minutes. */
    private static long cdkMinutes(String time) {
        String digits = time.replaceAll("\\D", "");
        long n = digits.isEmpty() ? 0 : Long.parseLong(digits);
        return time.contains("天") ? n * 1440 : time.contains("小时") ? n * 60 : n;
    }

    // ---------------------------------------------------------------- 28. top places

    /** A top place for the goods for the minutes, after any it still holds. */
    private void top(GcState.User u, GcState.Goods p, int minutes, String price, String remark) {
        GcState.Top held = state.topOf(p);
        GcState.Top t = new GcState.Top();
        t.id = String.valueOf(30001 + state.tops.size());
        t.userId = u.id;
        t.productId = p.id;
        t.minutes = minutes;
        t.price = price;
        t.remark = remark;
        t.bought = System.currentTimeMillis();
        t.end = (held == null ? t.bought : held.end) + minutes * 60000L;
        state.tops.add(t);
    }

    private GcServer.Answer buyTop(GcServer.Req r) {
        GcState.User u = user(r);
        GcState.Goods p = mine(u, r.p("ProductID"));
        if (p == null) return fail("商品不存在");
        if (!pay(u, Double.parseDouble(state.topPrice))) return fail("余额不足,请先充值");
        top(u, p, Integer.parseInt(state.topMinutes), state.topPrice, "");
        state.entry(u, "pay", "购买置顶", p.number, Double.parseDouble(state.topPrice), "1");
        return ok("购买成功", "");
    }

    /** [AccountTop]: the user's top places, newest first. */
    private GcServer.Answer myTops(GcServer.Req r) {
        List<GcState.Top> found = new ArrayList<>();
        for (GcState.Top t : state.tops) {
            if (t.userId.equals(r.p("userId"))) found.add(0, t);
        }
        JsonArray a = new JsonArray();
        for (GcState.Top t : page(found, r.i("pageIndex", 1), r.i("pageSize", 20))) a.add(state.topJson(t));
        return ok("", a);
    }
}
