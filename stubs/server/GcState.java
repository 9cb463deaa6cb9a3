// Stand-in for the app's own server (which can't be had): the in-memory state behind server.GcServer
// (users, tokens, verification codes, games, goods, adverts, notices, messages, goods templates, orders),
// seeded at start-up with a few plain entries, plus the AES both sides share and the JSON shapes of the
// app's cc.rs.gc.response beans (field names as the beans spell them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class GcState {

    /** The key the app uses for whole answers (BaseResponse) and for posted secrets (Constant.gg_key). */
    static final String AES_KEY = "YOUR_AES_KEY";

    static final class User {
        String id, number, phone, password, nickName = "", regTime, equipment, appSources;
        String balance = "0.00";
        String frozen = "0.00";   // wallet: withdrawals asked for and not yet paid out, held out of the balance
        String states = "1";
        String payPassword = "", realName = "", idCard = "";   // browse and rent: checked when ordering
        // account area: the ID photos, withdrawal certification (0 none, 2 certified), profile, QQ binding
        String certificateImg = "", hasCertificate = "0", headImg = "", sex = "", birthday = "", qqOpenId;
        // a merchant's privileges (成为商户, bought on the maker's site, not in the app) run until then; 0: not a merchant
        long merchantEnd;
    }

    static final class Game {
        String id, name, typeId, xt, pkg, image;
        int sort;
        int speedierLogin;   // 1: its goods can be posted and taken over by one-click login (the QQ web sign-in's tokens)
        boolean recommend, steam;
    }

    static final class Goods {
        String id, gameId, ownerId, qf, description, price, vipPrice, bail, minHours, system, image;
        String states = "1";
        String errorReparation = "0";
        int orderCount;
        final Map<String, String> attrs = new LinkedHashMap<>();   // browse and rent: attribute id -> value id
        // goods for rent: what posting sends and managing my goods changes; states "0" = off shelf,
        // "-1" = deleted
        String account = "", password = "", nickName = "", description1 = "", attributes = "",
                weaponry = "", baoYePrice = "", baoTimePrice = "", baoDayPrice = "", baoWeekPrice = "",
                riseRentCount = "0", isSong = "0", song = "", loginWay = "0", reachTime = "不允许", editState = "0",
                number = "", created = "";
        final List<Image> images = new ArrayList<>();
        // orders area: a system lock that keeps the goods off the shelf
        String lockType, lockRemark;
        long lockStart, lockEnd;
    }

    static final class Advert {
        String slot, name, img, url, gameId, channel;   // gameId: the advert opens that game's rental hall
    }

    static final class Notice {
        String kind, title, url;
    }

    static final class Message {
        String id, userId, type, title, text, annex, created;
    }

    static final class Template {
        String id, userId, name, gameId;
        Goods data;   // goods for rent: what was posted when the template was saved
    }

    static final class Order {
        String id, productId, userId;
        long start, end;
        String amount;
        // browse and rent (CreateOrder_Token): hours rented, the voucher taken off, the deposit and what the renter paid
        int hours;
        String voucherId = "", cut = "0.00", bail = "0.00", paid = "0.00", payWay = "余额";
        // orders area: OrderStates (3 renting, 5 done, 7 returned; 11 frozen, 6 frozen done; a complaint makes it
        // 8, settled 9), the login handed over, the login code and the speedier-login data
        String state = "3";
        String account, password, code, shCode, openId, aToken, pToken, loginError;
    }

    /** orders area: a speedier-login task (ApplyTask -> GetTask polls -> login data), or one updated by the app. */
    static final class Task {
        String token, orderId, state;   // queued -> working -> done | failed
    }

    static final class Release {
        String versionNum, version, describe, url, enforced;
    }

    // ---- browse and rent: zones and servers, filter attributes, likes, reports, vouchers

    /** A zone of a game (parentId "") or a server in a zone; its name is that part of the goods' QFName "zone/server". */
    static final class GameClass {
        String id, gameId, parentId, name;
    }

    /** A filter attribute of a game (e.g. 段位) and its values (value id -> name). */
    static final class Attribute {
        String id, gameId, name;
        final Map<String, String> values = new LinkedHashMap<>();
    }

    /** A user's voucher (UserKimVolume): type "6" takes faceValue as a rate, else faceValue off a rent of at least rules. */
    static final class Voucher {
        String id, userId, name, type = "1", faceValue, rules, gameId = "", begin, end;
        boolean used;
    }

    /** A goods report (ProductComplaint). */
    static final class Report {
        String userId, productId, type, text, created;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> user id
    final Map<String, String> codes = new HashMap<>();           // phone -> last code sent
    final List<String> sms = new ArrayList<>();                  // "phone template code", as sent
    final List<Game> games = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Advert> adverts = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();            // userId null = platform message for all
    final List<Template> templates = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Set<String>> readMsgs = new HashMap<>();   // user id -> message ids read
    final Map<String, Set<String>> deletedMsgs = new HashMap<>(); // user id -> message ids deleted
    final Map<String, Task> tasks = new HashMap<>();             // orders area: task token -> task
    // account area
    final Map<String, String> checkedCodes = new HashMap<>();    // phone -> code a JudgeVerifyCode found right
    final Map<String, byte[]> files = new HashMap<>();           // "/upload/..." -> bytes uploaded
    final Set<String> phoneActivityPhones = new HashSet<>();     // phones that took part in the phone activity
    final Map<String, String> qqCodes = new HashMap<>();         // QQ web sign-in (QqSignInPage): code -> QQ number
    final Map<String, String> qqSignIns = new HashMap<>();       // access token -> openid, as that page issued them
    String phoneActivityMoney;                                   // the phone activity's gift; null = activity closed
    final List<GameClass> gameClasses = new ArrayList<>();
    final List<Attribute> attributes = new ArrayList<>();
    final Map<String, Set<String>> likes = new HashMap<>();      // user id -> goods ids liked (collected)
    final List<Report> reports = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final Release release = new Release();
    String certificationVersion = "1";
    String customerServicePhone = "400-000-0000";
    String vipDiscounts = "9.5";
    /** The server's own address, set when it starts: image paths are answered as base + "/img/...". */
    String base = "";
    private int nextUserNumber = 100001;

    GcState() {
        seed();
    }

    // ---------------------------------------------------------------- seed (data, not answers)

    private void seed() {
        release.versionNum = "488";
        release.version = "4.8.8";
        release.describe = "修复已知问题";
        release.url = "/download/gc.apk";
        release.enforced = "n";

        game("王者荣耀", "2", "1", "com.tencent.tmgp.sgame", 1, true, false);
        game("和平精英", "2", "1", "com.tencent.tmgp.pubgmhd", 2, true, false);
        game("英雄联盟", "1", "0", "", 3, true, false);
        game("穿越火线", "1", "0", "", 4, false, false);
        game("绝地求生", "1", "0", "", 5, false, true);

        gameByName("和平精英").speedierLogin = 1;
        User seller = addUser("13800000000", "123456", "seed", "");
        seller.nickName = "号主小王";
        seller.merchantEnd = System.currentTimeMillis() + 365 * 86400000L;
        goods(seller, "王者荣耀", "微信区/安卓", "V8 全英雄 多皮肤", "2.50", "2.20", "0", "2", "安卓", 35);
        goods(seller, "王者荣耀", "QQ区/苹果", "国服韩信 荣耀王者", "3.00", "", "10", "1", "苹果", 12);
        goods(seller, "和平精英", "QQ区/安卓", "M416 满配 战神段位", "2.00", "", "0", "1", "安卓", 20);
        goods(seller, "英雄联盟", "艾欧尼亚", "钻石 全英雄 120皮肤", "4.00", "3.60", "0", "2", "", 8);
        goods(seller, "穿越火线", "电信一区", "英雄级武器 8 把", "1.50", "", "0", "1", "", 3);
        goods(seller, "绝地求生", "Steam", "正版 带皮肤", "1.80", "", "0", "1", "", 5);

        advert("AppStartAdvert", "开屏", "start", "", null);
        advert("AppIndexAdverts", "新人专享", "banner1", "202", null);        // the app's route code: register
        advert("AppIndexAdverts", "常见问题", "banner2", "307", null);        // the app's route code: help centre
        for (Game g : games) {
            if (g.recommend) advert("dtGameAdvert", g.name, "game" + g.sort, "", g.id);
        }
        notice("AppGongGaos", "平台公告：租号请认准官方渠道", "/web/notice/1");
        notice("AppGongGaos", "防骗提醒：勿私下交易", "/web/notice/2");
        notice("AppChangJianWenTi", "如何租号？", "/web/help/1");

        Message m = new Message();
        m.id = id("msg:welcome");
        m.type = "1";
        m.title = "欢迎使用";
        m.text = "租号、出租，一站完成。";
        m.annex = "";
        m.created = "2020-01-01 10:00:00";
        messages.add(m);
        seedAfterSales(seller);
        seedRent();
        seedGoodsForRent();
        seedMerchant();
    }

    /** A merchant with his real name, renting out a PC account (logged in with a login code). */
    private void seedMerchant() {
        User m = addUser("13800000003", "123456", "seed", "");
        m.nickName = "号主小陈";
        m.realName = "陈一";
        m.idCard = "110105198807150034";
        m.merchantEnd = System.currentTimeMillis() + 365 * 86400000L;
        goods(m, "英雄联盟", "黑色玫瑰", "大师段位 全英雄 八十皮肤", "5.00", "", "0", "1", "", 0);
        Goods p = goods.get(goods.size() - 1);
        p.number = newGoodsNumber();
        p.account = "gc" + p.number;
        p.password = "pw" + p.number;
        p.created = now();
    }

    /** Browse and rent: zones and servers, a 段位 filter for three games and the seeded goods' values, a renter with a voucher. */
    private void seedRent() {
        gameClasses("王者荣耀", "微信区", "安卓", "苹果");
        gameClasses("王者荣耀", "QQ区", "安卓", "苹果");
        gameClasses("和平精英", "QQ区", "安卓", "苹果");
        gameClasses("和平精英", "微信区", "安卓", "苹果");
        gameClasses("英雄联盟", "艾欧尼亚");
        gameClasses("英雄联盟", "黑色玫瑰");
        gameClasses("穿越火线", "电信一区");
        gameClasses("穿越火线", "网通一区");
        gameClasses("绝地求生", "Steam");
        attribute("王者荣耀", "段位", "王者", "星耀", "钻石");
        attribute("和平精英", "段位", "战神", "王牌", "钻石");
        attribute("英雄联盟", "段位", "王者", "钻石", "黄金");
        attrValue("V8 全英雄 多皮肤", "段位", "星耀");
        attrValue("国服韩信 荣耀王者", "段位", "王者");
        attrValue("M416 满配 战神段位", "段位", "战神");
        attrValue("钻石 全英雄 120皮肤", "段位", "钻石");

        User renter = addUser("13900000000", "123456", "seed", "");
        renter.nickName = "租客小李";
        renter.realName = "李四";
        renter.idCard = "110101199001010011";
        renter.payPassword = "666666";
        voucher(renter, "新人代金券", "2.00", "5.00", "");
        voucher(renter, "王者荣耀专享券", "3.00", "10.00", gameByName("王者荣耀").id);
    }

    private void voucher(User owner, String name, String faceValue, String rules, String gameId) {
        Voucher v = new Voucher();
        v.id = id("voucher:" + owner.phone + "/" + name);
        v.userId = owner.id;
        v.name = name;
        v.faceValue = faceValue;
        v.rules = rules;
        v.gameId = gameId;
        v.begin = today();
        v.end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        vouchers.add(v);
    }

    private void gameClasses(String game, String zone, String... servers) {
        GameClass z = new GameClass();
        z.id = id("class:" + game + "/" + zone);
        z.gameId = gameByName(game).id;
        z.parentId = "";
        z.name = zone;
        gameClasses.add(z);
        for (String name : servers) {
            GameClass c = new GameClass();
            c.id = id("class:" + game + "/" + zone + "/" + name);
            c.gameId = z.gameId;
            c.parentId = z.id;
            c.name = name;
            gameClasses.add(c);
        }
    }

    private void attribute(String game, String name, String... values) {
        Attribute a = new Attribute();
        a.id = id("attr:" + game + "/" + name);
        a.gameId = gameByName(game).id;
        a.name = name;
        for (String value : values) a.values.put(id("attr:" + game + "/" + name + "/" + value), value);
        attributes.add(a);
    }

    private void attrValue(String description, String name, String value) {
        for (Goods p : goods) {
            if (!p.description.equals(description)) continue;
            for (Attribute a : attributes) {
                if (!a.gameId.equals(p.gameId) || !a.name.equals(name)) continue;
                for (Map.Entry<String, String> e : a.values.entrySet()) {
                    if (e.getValue().equals(value)) p.attrs.put(a.id, e.getKey());
                }
            }
        }
    }

    private void game(String name, String typeId, String xt, String pkg, int sort, boolean recommend, boolean steam) {
        Game g = new Game();
        g.id = id("game:" + name);
        g.name = name;
        g.typeId = typeId;
        g.xt = xt;
        g.pkg = pkg;
        g.image = "/img/game" + sort + ".png";
        g.sort = sort;
        g.recommend = recommend;
        g.steam = steam;
        games.add(g);
    }

    private void goods(User owner, String game, String qf, String description, String price, String vipPrice,
                       String bail, String minHours, String system, int orderCount) {
        Goods p = new Goods();
        p.id = id("goods:" + description);
        p.gameId = gameByName(game).id;
        p.ownerId = owner.id;
        p.qf = qf;
        p.description = description;
        p.price = price;
        p.vipPrice = vipPrice;
        p.bail = bail;
        p.minHours = minHours;
        p.system = system;
        p.orderCount = orderCount;
        p.image = "/img/goods" + (goods.size() + 1) + ".png";
        goods.add(p);
    }

    private void advert(String slot, String name, String img, String url, String gameId) {
        Advert a = new Advert();
        a.slot = slot;
        a.name = name;
        a.img = "/img/" + img + ".png";
        a.url = url;
        a.gameId = gameId;
        adverts.add(a);
    }

    private void notice(String kind, String title, String url) {
        Notice n = new Notice();
        n.kind = kind;
        n.title = title;
        n.url = url;
        notices.add(n);
    }

    private static String id(String seedName) {
        return UUID.nameUUIDFromBytes(seedName.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // ---------------------------------------------------------------- look-ups and changes

    User addUser(String phone, String password, String equipment, String appSources) {
        User u = new User();
        u.id = UUID.randomUUID().toString();
        u.number = String.valueOf(nextUserNumber++);
        u.phone = phone;
        u.password = password;
        u.equipment = equipment;
        u.appSources = appSources;
        u.regTime = now();
        users.put(u.id, u);
        for (Voucher v : vouchers) if (phone.equals(v.userId)) v.userId = u.id;   // the phone activity's gift (AccountPaths)
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** A new order: the renter has the goods from now for the hours, at the goods' price per hour. */
    Order addOrder(User renter, Goods p, int hours) {
        Order o = new Order();
        o.id = UUID.randomUUID().toString();
        o.productId = p.id;
        o.userId = renter.id;
        o.start = System.currentTimeMillis();
        o.end = o.start + hours * 3600000L;
        o.amount = String.format("%.2f", Double.parseDouble(p.price) * hours);
        opened(o, p, hours);
        p.orderCount++;
        orders.add(o);
        return o;
    }

    Game gameByName(String name) {
        for (Game g : games) {
            if (g.name.equals(name)) return g;
        }
        return null;
    }

    Game gameById(String id) {
        for (Game g : games) {
            if (g.id.equalsIgnoreCase(id)) return g;
        }
        return null;
    }

    Goods goodsById(String id) {
        for (Goods p : goods) {
            if (p.id.equalsIgnoreCase(id)) return p;
        }
        return null;
    }

    /** Messages the user sees: the platform's (userId null) or their own, less those they deleted. */
    List<Message> messagesFor(String userId, boolean platform) {
        Set<String> deleted = set(deletedMsgs, userId);
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            boolean mine = platform ? m.userId == null : (m.userId != null && m.userId.equals(userId));
            if (mine && !deleted.contains(m.id)) out.add(m);
        }
        return out;
    }

    int unread(String userId, boolean platform) {
        Set<String> read = set(readMsgs, userId);
        int n = 0;
        for (Message m : messagesFor(userId, platform)) {
            if (!read.contains(m.id)) n++;
        }
        return n;
    }

    static Set<String> set(Map<String, Set<String>> map, String userId) {
        Set<String> s = map.get(userId == null ? "" : userId);
        if (s == null) {
            s = new HashSet<>();
            map.put(userId == null ? "" : userId, s);
        }
        return s;
    }

    // ---------------------------------------------------------------- browse and rent look-ups

    GameClass gameClass(String id) {
        for (GameClass c : gameClasses) {
            if (c.id.equalsIgnoreCase(id)) return c;
        }
        return null;
    }

    /** Whether the goods are in the zone or server: its name is that part of the goods' QFName "zone/server". */
    boolean inClass(Goods p, String classId) {
        GameClass c = gameClass(classId);
        if (c == null || !c.gameId.equals(p.gameId)) return false;
        String[] qf = p.qf.split("/", 2);
        if (c.parentId.isEmpty()) return qf[0].equals(c.name);
        return qf.length > 1 && qf[1].equals(c.name) && inClass(p, c.parentId);
    }

    /** The goods' server, or its zone where the game has no servers (null if the QFName names neither). */
    GameClass classOf(Goods p) {
        GameClass zone = null;
        for (GameClass c : gameClasses) {
            if (!inClass(p, c.id)) continue;
            if (!c.parentId.isEmpty()) return c;
            zone = c;
        }
        return zone;
    }

    /** The goods have each attribute of the filter "attrId:valueId;attrId:valueId" (values of one attribute: any of them). */
    static boolean hasAttributes(Goods p, String filter) {
        Map<String, Set<String>> wanted = new HashMap<>();
        for (String pair : filter.split(";")) {
            String[] kv = pair.split(":", 2);
            if (kv.length == 2 && !kv[0].trim().isEmpty()) set(wanted, kv[0].trim().toLowerCase()).add(kv[1].trim().toLowerCase());
        }
        for (Map.Entry<String, Set<String>> e : wanted.entrySet()) {
            String value = null;
            for (Map.Entry<String, String> a : p.attrs.entrySet()) {
                if (a.getKey().equalsIgnoreCase(e.getKey())) value = a.getValue().toLowerCase();
            }
            if (!e.getValue().contains(value)) return false;
        }
        return true;
    }

    /** A running order holds the goods: no one else can rent it until it ends. */
    Order runningOrder(Goods p) {
        for (Order o : orders) {
            if (o.productId.equals(p.id) && renting(o)) return o;
        }
        return null;
    }

    boolean renting(Order o) {
        long t = System.currentTimeMillis();
        return o.start <= t && t < o.end;
    }

    static synchronized String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static synchronized String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static synchronized String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    String abs(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    // ---------------------------------------------------------------- JSON shapes of the app's beans

    /** cc.rs.gc.response.User with its SYS_APP_UserInfo (UserInfo), OrderNum and ToDay. */
    JsonObject userJson(User u, String token) {
        int renting = 0, rentedOut = 0, todayCount = 0, afterSale = 0, afterSaleOut = 0, vouchCount = 0;
        double todayBill = 0;
        String today = today();
        for (Order o : orders) {
            Goods p = goodsById(o.productId);
            if (o.userId.equals(u.id) && renting(o)) renting++;
            if (o.userId.equals(u.id) && "8".equals(orderStates(o))) afterSale++;   // the 售后中 tab's orders
            if (p != null && p.ownerId.equals(u.id)) {
                if (renting(o)) rentedOut++;
                if ("8".equals(orderStates(o))) afterSaleOut++;
                if (time(o.start).startsWith(today)) {
                    todayCount++;
                    todayBill += Double.parseDouble(o.amount);
                }
            }
        }
        for (Voucher v : vouchers) {   // the vouchers he can use (the voucher page's first list)
            if (v.userId.equals(u.id) && !v.used && v.end.compareTo(today) >= 0) vouchCount++;
        }
        JsonObject info = obj("UserID", u.id, "UserNumber", u.number, "Phone", u.phone, "NickName", u.nickName,
                "Name", "", "RealName", "", "HasCertificate", "0", "UserType", "app", "Sex", "", "HeadImg", "",
                "Balance", u.balance, "BalanceCount", "0.00", "Integral", "100", "VouchCount", String.valueOf(vouchCount),
                "States", u.states, "VIP", "0", "Token", token, "RegTime", u.regTime, "Equipment", u.equipment,
                "OpenPayPass", u.payPassword.isEmpty() ? "0" : "1", "IsBeater", false, "EquipmentStatus", false,
                "PayPassWord", u.payPassword.isEmpty() ? "" : aesEncode(u.payPassword, AES_KEY));
        accountInfo(u, info);
        return obj("SYS_APP_UserInfo", info, "IsSeller", u.merchantEnd > 0, "SellerEndTime", merchantDays(u), "FrozenBalance", money(frozen(u)), "VipDiscounts", vipDiscounts,
                "UnreadCount", String.valueOf(unread(u.id, false) + unread(u.id, true)), "bail", "0.00",
                "registerGifts", "0", "LoginLuckyDraw", "0",
                "wozudehao", obj("zuhaozhong", String.valueOf(renting), "tousuzhong", String.valueOf(afterSale), "dongjiezhong", "0"),
                "chuzudehao", obj("zuhaozhong", String.valueOf(rentedOut), "tousuzhong", String.valueOf(afterSaleOut), "dongjiezhong", "0"),
                "ToDayIncome", obj("OrderCount", String.valueOf(todayCount), "ToDayDate", today,
                        "ToDayBill", String.format("%.2f", todayBill)), "userBank", bankJson(bankOf(u)));
    }

    /** SellerEndTime: the days the merchant's privileges have left (negative: expired that long ago). */
    static String merchantDays(User u) {
        return u.merchantEnd == 0 ? "" : String.valueOf(Math.floorDiv(u.merchantEnd - System.currentTimeMillis(), 86400000L));
    }

    /** IsSeller of a goods: "1" when its owner is a merchant. */
    String sellerFlag(Goods p) {
        User owner = users.get(p.ownerId);
        return owner != null && owner.merchantEnd > 0 ? "1" : "0";
    }

    /** cc.rs.gc.response.GameItemData; QQLoginUrl: the stand-in's QQ web sign-in page (QqSignInPage). */
    JsonObject gameJson(Game g) {
        return obj("GameID", g.id, "GameTypeID", g.typeId, "GameName", g.name, "Image", abs(g.image), "States", "1",
                "ProductType", "1", "Sort", String.valueOf(g.sort), "Title", g.name, "GameTag", "", "xt", g.xt,
                "AndroidPackageName", g.pkg, "SpeedierLogin", g.speedierLogin, "QQLoginUrl", abs(QqSignInPage.PAGE));
    }

    /** cc.rs.gc.response.HotGame.HomeGame; LowestPrice is the cheapest goods on shelf for the game. */
    JsonObject homeGameJson(Game g) {
        String lowest = "";
        for (Goods p : goods) {
            if (p.gameId.equals(g.id) && "1".equals(p.states)
                    && (lowest.isEmpty() || Double.parseDouble(p.price) < Double.parseDouble(lowest))) {
                lowest = p.price;
            }
        }
        return obj("GameID", g.id, "GameName", g.name, "GameTypeID", g.typeId, "Image", abs(g.image),
                "LowestPrice", lowest, "OpenLowestPrice", lowest.isEmpty() ? "0" : "1", "States", "1",
                "ProductType", "1", "Sort", String.valueOf(g.sort), "xt", g.xt, "IsStream", g.steam ? "1" : "0");
    }

    /** cc.rs.gc.response.ZuHaoHall */
    JsonObject goodsJson(Goods p, boolean recentlyPlaying) {
        return obj("ProductID", p.id, "QFName", p.qf, "Description", p.description, "Price", p.price,
                "VipPrice", p.vipPrice, "Bail", p.bail, "QZTime", p.minHours, "xt", p.system,
                "productimage", abs(p.image), "OrderCount", String.valueOf(p.orderCount),
                "ErrorReparation", p.errorReparation, "IsSeller", sellerFlag(p), "NewUserExclusive", "", "IsSong", "0",
                "HasCertificate", "1", "RecentlyPlaying", recentlyPlaying ? "1" : "0");
    }

    /** cc.rs.gc.response.Advater; JumpJson is the GameItemData of the game it opens (OtherUtils.setJump). */
    JsonObject advertJson(Advert a) {
        Game g = a.gameId == null ? null : gameById(a.gameId);
        return obj("Name", a.name, "ImgPath", abs(a.img), "AdvertUrl", abs(a.url),
                "JumpJson", g == null ? "" : gameJson(g).toString());
    }

    /** cc.andtools.scrolltext.Gonggao (a notice: title and page address) */
    JsonObject noticeJson(Notice n) {
        return obj("Title", n.title, "Url", abs(n.url));
    }

    /** cc.rs.gc.response.Notification */
    JsonObject messageJson(Message m, boolean read) {
        return obj("MsgID", m.id, "MsgType", m.type, "MsgTitle", m.title, "MsgContext", m.text, "MsgAnnex", m.annex,
                "CreateTime", m.created, "IsChecked", read);
    }

    /** cc.rs.gc.response.MoBan */
    JsonObject templateJson(Template t) {
        Game g = gameById(t.gameId);
        return obj("TemplateId", t.id, "TemplateName", t.name, "GameId", t.gameId, "GameImg", g == null ? "" : abs(g.image));
    }

    /** cc.rs.gc.response.NewOreder */
    JsonObject newOrderJson(Order o) {
        Goods p = goodsById(o.productId);
        Game g = p == null ? null : gameById(p.gameId);
        String[] qf = p == null ? new String[]{""} : p.qf.split("/", 2);
        return obj("OrderformID", o.id, "ProductId", o.productId, "ProductUserId", p == null ? "" : p.ownerId,
                "GameID", g == null ? "" : g.id, "GameName", g == null ? "" : g.name, "GameImg", g == null ? "" : abs(g.image),
                "QuName", qf[0], "FuName", qf.length > 1 ? qf[1] : "", "Description", p == null ? "" : p.description,
                "CurrentTime", now(), "EndTime", time(o.end));
    }

    /** cc.rs.gc.response.Search (a game in the search pages; GameId there, GameID in purchase records) */
    JsonObject searchJson(Game g) {
        return obj("GameId", g.id, "GameID", g.id, "GameTypeId", g.typeId, "GameName", g.name, "Image", abs(g.image),
                "States", "1", "Sort", String.valueOf(g.sort), "xt", g.xt, "IsSteam", g.steam ? "1" : "0");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(json(o));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    // ---------------------------------------------------------------- goods for rent: posting, my goods,
    // shelves, top places, CDKs

    /** An equipment category of a game (WuQi): single (choiceType 1) or multiple (2) choice among its values. */
    static final class Weaponry {
        String id, gameId, name, choiceType;
        final List<String[]> values = new ArrayList<>();
    }

    /** An image of a goods: ProductDetailID and address. */
    static final class Image {
        String id, url;
    }

    /** A kind of shelf on sale (BuyShelves): heat it gives and its price per day, week, month. */
    static final class RackType {
        String type, heat;
        double[] prices;
    }

    /** A shelf (goods rack) a user bought or took from a CDK; productId = the goods bound to it, or null. */
    static final class Shelf {
        String id, userId, productId, period, rackType, heat, unitPrice, total, source;
        int count;
        long created, end;
        boolean everBound;
    }

    /** A top place a goods holds from bought until end. */
    static final class Top {
        String id, userId, productId, price, remark;
        int minutes;
        long bought, end;
    }

    /** Attributes posting asks for besides the filter attributes (values make a drop-down, none a field to fill). */
    final List<Attribute> postAttributes = new ArrayList<>();
    final List<Weaponry> weaponries = new ArrayList<>();
    final List<RackType> rackTypes = new ArrayList<>();
    final List<Shelf> shelves = new ArrayList<>();
    final List<Top> tops = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();   // "/img/up/....png" -> the uploaded file
    /** The key the older shelf dialog (cc.gc.ViewUtils.BuyShelvesDialog) encodes the pay password with. */
    static final String SHELF_PAY_KEY = md5Upper("PAY_KEY_PLACEHOLDER");
    /** A top place: its price and minutes (GetProductTopInfo). */
    String topPrice = "5", topMinutes = "30";
    private int nextGoodsNumber = 20200001;

    /** Attribute ids the app itself knows: start-renting hours, lock box, auto listing, address. */
    static final String ATTR_QZ = "78f121ac-3620-418d-ac71-f79862c86207", ATTR_DSBXX = "c47b1b72-c675-4603-ab35-f23dad62a6af",
            ATTR_ZDSJ = "766d91cc-86e0-471a-ba15-8e0e000dce41", ATTR_ADDRESS = "08e1fb12-ea49-405b-bb08-a7c0d670d99a";

    private void seedGoodsForRent() {
        for (Game g : games) {
            postAttribute(g, ATTR_QZ, "起租时间");
            postAttribute(g, ATTR_ZDSJ, "可否自动上架", "5a47492f-e97d-4fdd-806a-6a0f7cd0453c:是", "278061d9-674a-4da1-bca4-a60c1761028b:否");
        }
        postAttribute(gameByName("王者荣耀"), id("attr:heroes"), "英雄数");
        postAttribute(gameByName("王者荣耀"), ATTR_ADDRESS, "常用登录地");
        postAttribute(gameByName("英雄联盟"), id("attr:skins"), "皮肤数");
        postAttribute(gameByName("英雄联盟"), ATTR_DSBXX, "带撬锁盒信息", "2771739b-d86a-4e1c-9636-0bbd156ff48a:允许", "5b4d1bc8-123a-4051-8d86-dc10c031de02:不允许");
        weaponry(gameByName("和平精英"), "枪械", "2", "M416", "AKM", "AWM");
        weaponry(gameByName("和平精英"), "载具", "1", "跑车", "摩托");
        for (Goods p : goods) {
            p.number = String.valueOf(nextGoodsNumber++);
            p.account = "gc" + p.number;
            p.password = "pw" + p.number;
            p.created = now();
        }
        rackType("1", "50", 1, 6, 20);
        rackType("2", "100", 2, 12, 40);
        rackType("3", "200", 4, 24, 80);
        User owner = addUser("13800000002", "123456", "seed", "");   // an owner who holds a shelf and a top-place CDK
        owner.nickName = "号主小张";
        cdk(owner, "1", "2", "7天", "2099-12-31", "0");
        cdk(owner, "2", "", "60分钟", "2099-12-31", "0");
    }

    private void postAttribute(Game g, String attrId, String name, String... values) {
        Attribute a = new Attribute();
        a.id = attrId;
        a.gameId = g.id;
        a.name = name;
        for (String v : values) a.values.put(v.split(":", 2)[0], v.split(":", 2)[1]);
        postAttributes.add(a);
    }

    private void weaponry(Game g, String name, String choiceType, String... values) {
        Weaponry w = new Weaponry();
        w.id = id("weaponry:" + g.name + "/" + name);
        w.gameId = g.id;
        w.name = name;
        w.choiceType = choiceType;
        for (String v : values) w.values.add(new String[]{id("weaponry:" + g.name + "/" + name + "/" + v), v});
        weaponries.add(w);
    }

    private void rackType(String type, String heat, double day, double week, double month) {
        RackType t = new RackType();
        t.type = type;
        t.heat = heat;
        t.prices = new double[]{day, week, month};
        rackTypes.add(t);
    }

    String newGoodsNumber() {
        return String.valueOf(nextGoodsNumber++);
    }

    /** The goods is rented out right now. */
    boolean rentedOut(Goods p) {
        for (Order o : orders) {
            if (o.productId.equals(p.id) && renting(o)) return true;
        }
        return false;
    }

    /** The goods' state as the app's goods lists code it: 5 rented out, 2 on shelf, 0 off shelf. */
    String appState(Goods p) {
        return "1".equals(p.states) ? (rentedOut(p) ? "5" : "2") : p.states;
    }

    Shelf shelfOf(Goods p) {
        for (Shelf s : shelves) {
            if (p.id.equals(s.productId) && s.end > System.currentTimeMillis()) return s;
        }
        return null;
    }

    Top topOf(Goods p) {
        Top last = null;
        for (Top t : tops) {
            if (t.productId.equals(p.id) && t.end > System.currentTimeMillis() && (last == null || t.end > last.end)) last = t;
        }
        return last;
    }

    /** A shelf's state: 0 never used, 1 goods bound, 2 used before and free now, 3 expired. */
    static String shelfState(Shelf s) {
        if (s.end <= System.currentTimeMillis()) return "3";
        return s.productId != null ? "1" : s.everBound ? "2" : "0";
    }

    /** cc.rs.gc.response.GoodsItemData: a goods in the owner's lists; OrderCount 100000 up marks a top place. */
    JsonObject myGoodsJson(Goods p) {
        Game g = gameById(p.gameId);
        GameClass c = classOf(p);
        Shelf s = shelfOf(p);
        Top t = topOf(p);
        return obj("ProductID", p.id, "UserID", p.ownerId, "GameID", p.gameId, "GameName", g == null ? "" : g.name,
                "GameImg", g == null ? "" : abs(g.image), "GameTypeID", g == null ? "" : g.typeId, "GameClassID", c == null ? "" : c.id,
                "GameClassName", p.qf, "ProductName", p.nickName, "AccountNumber", p.account, "Description", p.description,
                "Price", p.price, "Bail", p.bail, "QZTime", p.minHours, "States", appState(p), "CreateDate", p.created,
                "ErrorReparation", p.errorReparation, "BuyCount", s == null ? "0" : "1", "GoodsRackID", s == null ? "" : s.id,
                "ReachTime", p.reachTime, "IsReachTime", "1", "OrderCount", String.valueOf(p.orderCount + (t == null ? 0 : 100000)),
                "ProductNumber", p.number, "EditState", p.editState, "NeedVerifyAccount", 0, "SpeedierLogin", g == null ? 0 : g.speedierLogin,
                "LoginWay", Integer.parseInt(p.loginWay), "QQLoginUrl", abs(QqSignInPage.PAGE), "productimage", abs(p.image), "IsSong", p.isSong,
                "Passed", p.password.isEmpty() ? "" : aesEncode(p.password, AES_KEY));
    }

    /** cc.rs.gc.response.GameInfoData of a goods (or a template's): what posting sent, to edit or post again. */
    JsonObject goodsInfoJson(Goods p) {
        Game g = gameById(p.gameId);
        GameClass server = classOf(p);
        GameClass zone = server == null || server.parentId.isEmpty() ? null : gameClass(server.parentId);
        JsonArray values = new JsonArray(), images = new JsonArray(), song = new JsonArray();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(p.attributes).getAsJsonObject().getAsJsonArray("json")) {
                JsonObject v = e.getAsJsonObject();
                values.add(obj("GameID", p.gameId, "AttributeID", v.get("AttributeID").getAsString(),
                        "Value", v.has("AttributeValue") ? v.get("AttributeValue").getAsString() : ""));
            }
        } catch (RuntimeException e) {
            // no attributes posted
        }
        for (Image i : p.images) images.add(obj("ProductDetailID", i.id, "Image", abs(i.url)));
        for (String s : p.song.split(",")) {
            if (!s.isEmpty()) song.add(s);
        }
        return obj("ProductID", p.id, "UserID", p.ownerId, "GameID", p.gameId, "GameName", g == null ? "" : g.name,
                "GameTypeID", g == null ? "" : g.typeId, "QFName", (g == null ? "" : g.name) + "/" + (zone == null ? p.qf : zone.name),
                "GameClassID", server == null ? "" : server.id, "GameClassName", server == null ? "" : server.name, "AccountNumber", p.account,
                "Passed", p.password.isEmpty() ? "" : aesEncode(p.password, md5Upper("123456")), "ProductName", p.nickName,
                "Description", p.description, "Description1", p.description1, "Price", p.price, "Bail", p.bail,
                "BaoYePrice", p.baoYePrice, "BaoTimePrice", p.baoTimePrice, "BaoDayPrice", p.baoDayPrice,
                "BaoWeekPrice", p.baoWeekPrice, "RiseRentCount", p.riseRentCount, "ErrorReparation", p.errorReparation,
                "IsSong", p.isSong, "Song", song.toString(), "States", appState(p), "Json", values.toString(), "imgJsonNew", images,
                "QZTime", p.minHours, "ProductNumber", p.number, "ReachTime", p.reachTime, "NeedVerifyAccount", 0,
                "LoginWay", Integer.parseInt(p.loginWay), "productimage", abs(p.image), "EditState", p.editState);
    }

    /** cc.rs.gc.response.MyShelves.Shelves */
    JsonObject shelfJson(Shelf s) {
        Goods p = s.productId == null ? null : goodsById(s.productId);
        Game g = p == null ? null : gameById(p.gameId);
        return obj("GoodsRackID", s.id, "Type", s.period, "SortType", s.rackType, "State", shelfState(s), "Source", s.source,
                "Count", String.valueOf(s.count), "Total", s.total, "Price", s.unitPrice, "Hot", s.heat, "UserID", s.userId,
                "ProductID", s.productId == null ? "" : s.productId, "CreateTime", time(s.created), "StartTime", time(s.created),
                "EndTime", time(s.end), "Days", String.valueOf((s.end - s.created + 43200000L) / 86400000L),
                "AccountNumber", p == null ? "" : p.account, "Description", p == null ? "" : p.description,
                "GameName", g == null ? "" : g.name);
    }

    /** cc.rs.gc.response.AccountTop */
    JsonObject topJson(Top t) {
        Goods p = goodsById(t.productId);
        Game g = p == null ? null : gameById(p.gameId);
        String[] qf = p == null ? new String[]{""} : p.qf.split("/", 2);
        return obj("Id", t.id, "State", t.end > System.currentTimeMillis() ? "1" : "0", "EndTime", time(t.end),
                "ShowEndTime", time(t.end), "Description", p == null ? "" : p.description, "GameName", g == null ? "" : g.name,
                "QuName", qf[0], "QFuName", qf.length > 1 ? qf[1] : qf[0], "ProductID", t.productId,
                "ProductNumber", p == null ? "" : p.number, "TopTime", String.valueOf(t.minutes), "BuyTime", time(t.bought),
                "Price", t.price, "Remark", t.remark);
    }

    // ---------------------------------------------------------------- orders area: state and shapes

    /** A new order takes the hours bought, what it costs (the rent and the goods' bail, until the ordering path
     *  sets what was paid), the goods' login as it is now and a fresh login code. */
    private void opened(Order o, Goods p, int hours) {
        o.hours = hours;
        o.bail = p.bail;
        o.paid = String.format("%.2f", Double.parseDouble(o.amount) + Double.parseDouble(p.bail));
        o.account = p.account;
        o.password = p.password;
        o.code = String.format("%08d", (o.id.hashCode() & 0x7fffffff) % 100000000);
    }

    Order orderById(String id) {
        for (Order o : orders) {
            if (o.id.equalsIgnoreCase(id)) return o;
        }
        return null;
    }

    /** OrderStates as the lists show it: complained (8) or settled (9) while it has a complaint; a renting order whose time has run out is done (5). */
    String orderStates(Order o) {
        Complaint c = complaintOf(o.id);
        if (c != null) return "1".equals(c.status) ? "9" : "8";
        return "3".equals(o.state) && System.currentTimeMillis() >= o.end ? "5" : o.state;
    }

    /** Adds ComplainUser, ComplainTime and ComplainReplyCount of the order's complaint, as the order beans name them. */
    JsonObject complained(Order o, JsonObject json) {
        Complaint c = complaintOf(o.id);
        json.addProperty("ComplainUser", c == null ? "" : c.userId);
        json.addProperty("ComplainTime", c == null ? "" : c.created);
        json.addProperty("ComplainReplyCount", c == null || c.replyTime == null ? "0" : "1");
        return json;
    }

    /** What the order costs before any voucher: the rent (renewals included) and the bail. */
    static String due(Order o) {
        return String.format("%.2f", Double.parseDouble(o.amount) + Double.parseDouble(o.bail));
    }

    /** "1": the platform logs the renter in (mobile games the app can launch by package), "0": account and password. */
    static String speedier(Game g) {
        return "2".equals(g.typeId) && !g.pkg.isEmpty() ? "1" : "0";
    }

    void lock(Goods p, String type, String remark, int hours) {
        p.lockType = type;
        p.lockRemark = remark;
        p.lockStart = System.currentTimeMillis();
        p.lockEnd = p.lockStart + hours * 3600000L;
    }

    boolean locked(Goods p) {
        return p.lockType != null && System.currentTimeMillis() < p.lockEnd;
    }

    /** cc.rs.gc.response.RentProduct: a row of the renter's and the owner's order lists. */
    JsonObject rentProductJson(Order o) {
        Goods p = goodsById(o.productId);
        Game g = gameById(p.gameId);
        User renter = users.get(o.userId);
        String states = orderStates(o);
        return complained(o, obj("OrderformID", o.id, "OrderNumber", o.code, "ProductID", p.id, "ProductNumber", p.number,
                "ProductName", p.nickName.isEmpty() ? g.name : p.nickName, "ProductCreateUser", p.ownerId, "OrderCreateBy", o.userId,
                "Phone", renter == null ? "" : renter.phone, "States", states, "OrderStates", states, "ProductStates", p.states,
                "AccountNumber", o.account, "ProductPassWord", aesEncode(o.password, md5Upper("AES_KEY_PLACEHOLDER")),
                "GameClassName", p.qf, "GameType", g.typeId, "GameImg", abs(g.image), "Description", p.description,
                "Price", p.price, "QzTime", p.minHours, "Bail", o.bail, "ZuJin", o.amount, "ShouldRMB", due(o),
                "RealRMB", o.paid, "VipDiscountAmount", "0", "OrderTimeLength", String.valueOf(o.hours),
                "CreateDate", time(o.start), "OrderUpdateDate", time(o.start), "ServerTime", now(), "OrderType", "1",
                "NotOffline", p.reachTime));
    }

    /** cc.rs.gc.response.GoodsInfo of an order: OrderItemData with its ProductInfo (as JSON text), login code, speedier login. */
    JsonObject orderInfoJson(Order o) {
        Goods p = goodsById(o.productId);
        Game g = gameById(p.gameId);
        String states = orderStates(o);
        JsonObject product = obj("ProductID", p.id, "UserID", p.ownerId, "GameID", g.id, "GameType", g.typeId,
                "GameName", g.name, "GameImg", abs(g.image), "ProductName", p.nickName.isEmpty() ? g.name : p.nickName, "ProductNumber", p.number,
                "Description", p.description, "GameClassName", p.qf, "QFName", p.qf, "QZTime", p.minHours, "Bail", p.bail,
                "Price", p.price, "IsSong", p.isSong, "ReachTime", p.reachTime, "LoginWay", Integer.parseInt(p.loginWay),
                "AccountNumberNew", o.account,
                "PassedNew", aesEncode(o.password, AES_KEY));
        JsonObject info = complained(o, obj("OrderformID", o.id, "ProductID", p.id, "UserID", o.userId, "Price", p.price, "Count", "1",
                "CreateDate", time(o.start), "UpdateDate", time(o.start), "ProductInfo", product.toString(), "Bail", o.bail,
                "OrderType", "1", "States", states, "BuyAmount", String.valueOf(o.hours), "CoupnAmmount", o.cut,
                "VipDiscountAmount", "0", "ShouldRMB", due(o), "RealRMB", o.paid, "CreateBy", o.userId, "ServerTime", now(),
                "ProductCreateUser", p.ownerId));
        return obj("orderInfo", info, "code", o.code, "IsSpeedierLogin", speedier(g), "SHCode", o.shCode == null ? "" : o.shCode,
                "LoginHelpUrl", new JsonArray(), "QQAuthenticationUrl", abs("/app/web/qqlogin"),
                "QQLoginAuthCodeUrl", abs("/app/web/qqlogin/authcode"), "QQLoginSucceedUrl", abs("/app/web/qqlogin/succeed"));
    }

    /** The login data a game is started with ({"Android": ShCode}), from the tokens of a login. */
    JsonObject shCodeJson(Goods p, String openId, String aToken, String pToken) {
        Game g = gameById(p.gameId);
        return obj("Android", obj("openid", openId, "atoken", aToken, "ptoken", pToken,
                "platform", p.qf.startsWith("微信") ? "wx_m" : "qq_m", "current_uin", openId, "launchfrom", "sq_gamecenter",
                "preAct", "", "preAct_time", "", "platformdata", "", "gamedata", "", "fling_action_key", "",
                "fling_code_key", "", "GamePackage", g.pkg, "GameName", g.name));
    }

    /** cc.rs.gc.response.XianZhi: a locked goods and why. */
    JsonObject lockJson(Goods p) {
        Game g = gameById(p.gameId);
        String[] qf = p.qf.split("/", 2);
        return obj("GameID", g.id, "GameName", g.name, "GameImg", abs(g.image), "AccountNumber", p.account,
                "ProductNumber", p.number, "ProductName", p.nickName.isEmpty() ? g.name : p.nickName, "Description", p.description, "QuName", qf[0],
                "QFuName", qf.length > 1 ? qf[1] : "", "Price", p.price, "Bail", p.bail, "QzTime", p.minHours,
                "OverTimeNotOffLine", p.reachTime, "Type", p.lockType, "Remark", p.lockRemark,
                "StartTime", time(p.lockStart), "EndTime", time(p.lockEnd));
    }

    // ---------------------------------------------------------------- account area

    /** The app's initial-password mark (ModifyPasswordActivity): the PassWord of a user who signed up without one. */
    static final String INITIAL_PASSWORD = "aaa888888!.";

    /** The keys the app encodes secrets with: Constant.gg_key, and the MD5-derived keys of some older pages. */
    static final String[] SECRET_KEYS = {AES_KEY, md5Upper("AES_KEY_SEED_PLACEHOLDER"), md5Upper("123456")};

    /** A posted secret (password, pay password) in plain text, or null when no key of the app's gives a readable one. */
    static String secret(String cipher) {
        for (String key : SECRET_KEYS) {
            try {
                String plain = aesDecode(cipher, key);
                if (plain.matches("[\\x21-\\x7e]{1,32}")) return plain;
            } catch (Exception e) {
                // not this key
            }
        }
        return null;
    }

    static String md5Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UserInfo fields the account pages read: password (AES), real name, ID photos, profile, QQ binding. */
    private void accountInfo(User u, JsonObject info) {
        info.addProperty("PassWord", u.password == null ? INITIAL_PASSWORD : aesEncode(u.password, AES_KEY));
        info.addProperty("RealName", u.realName);
        info.addProperty("Certificate", u.idCard);
        info.addProperty("HasCertificate", u.hasCertificate);
        info.addProperty("HeadImg", u.headImg);
        info.addProperty("Sex", u.sex);
        info.addProperty("Birthday", u.birthday);
        info.addProperty("QQOpenID", u.qqOpenId == null ? "" : u.qqOpenId);
        JsonArray certificates = new JsonArray();
        for (String img : u.certificateImg.isEmpty() ? new String[0] : u.certificateImg.split(",")) {
            certificates.add(obj("UserID", u.id, "RealName", u.realName, "Certificate", u.idCard,
                    "CertificateType", "1", "CertificateImg", img));
        }
        info.add("UserCertification", certificates);
    }

    // ---------------------------------------------------------------- after-sales (AfterSalePaths): complaints, appeals,
    // CDK codes, collections, credit, blacklist

    /** A complaint on an order by one side (its renter, or its goods' owner) against the other. */
    static final class Complaint {
        String id, orderId, userId, beUserId, kindId, describe, images, refundTypes, created;
        String status = "0";                     // ComplainStatus: 0 waiting for the other side, 1 settled (agreed)
        String replyDescribe, replyImages, replyTime, settledTime;
        boolean cleared;                         // withdrawn by its maker
        Appeal appeal;
    }

    /** An appeal to arbitration on a complaint; status 0 while customer service has not ruled. */
    static final class Appeal {
        String id, userId, describe, phone, qq, images, created;
        String status = "0";
    }

    /** A complaint type of one side (side "1" renter, "2" owner) with its suggested solution. */
    static final class ComplainKind {
        String id, side, name, solution;
    }

    /** A CDK code the user holds: type "1" shelf (count = shelf type), "2" top place; states 0 unused, 1 used, 2 expired. */
    static final class Cdk {
        String code, userId, type, count, time, validEnd, states;
    }

    /** An owner's blacklisting of the renter of one of his orders. */
    static final class Black {
        String ownerId, userId, orderId, reason, created;
    }

    final List<Complaint> complaints = new ArrayList<>();
    final List<ComplainKind> complainKinds = new ArrayList<>();
    final List<String> blackReasons = new ArrayList<>();
    final List<Cdk> cdks = new ArrayList<>();
    final List<Black> blacks = new ArrayList<>();

    private void seedAfterSales(User seller) {
        complainKind("1", "账号密码错误", "请确认复制的账号密码完整无误<br/>重新登录仍失败请申请售后");
        complainKind("1", "账号被封或冻结", "账号异常由号主负责<br/>请上传游戏内提示截图");
        complainKind("1", "号主顶号", "请截图游戏内被顶号提示<br/>申请售后退还租金");
        complainKind("2", "租客恶意修改资料", "请截图修改记录<br/>申请扣除租号押金");
        complainKind("2", "租客使用外挂", "请截图封号或警告提示<br/>申请扣除租号押金");
        blackReasons.add("恶意投诉");
        blackReasons.add("使用外挂");
        blackReasons.add("修改资料");
        blackReasons.add("其他");
        cdk(seller, "1", "1", "30天", "无时间限制", "0");
        cdk(seller, "2", "", "7天", "2099-12-31", "0");
        cdk(seller, "1", "1", "30天", "无时间限制", "1");
    }

    private void complainKind(String side, String name, String solution) {
        ComplainKind k = new ComplainKind();
        k.id = String.valueOf(complainKinds.size() + 1);
        k.side = side;
        k.name = name;
        k.solution = solution;
        complainKinds.add(k);
    }

    private void cdk(User owner, String type, String count, String time, String validEnd, String states) {
        Cdk k = new Cdk();
        k.code = id("cdk:" + cdks.size()).substring(0, 8).toUpperCase();
        k.userId = owner.id;
        k.type = type;
        k.count = count;
        k.time = time;
        k.validEnd = validEnd;
        k.states = states;
        cdks.add(k);
    }

    /** The order's complaint that stands (not withdrawn), or null: the order is complained (8) while it is open, settled (9) after. */
    Complaint complaintOf(String orderId) {
        for (Complaint c : complaints) {
            if (c.orderId.equalsIgnoreCase(orderId) && !c.cleared) return c;
        }
        return null;
    }

    /** Whether the owner blacklisted the user (who then may not rent the owner's goods). */
    boolean blacklisted(String ownerId, String userId) {
        for (Black b : blacks) {
            if (b.ownerId.equals(ownerId) && b.userId.equals(userId)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- services: feedback

    static final class Feedback {
        String userId, type, text, created;
    }

    /** The feedback types the app offers in its wheel (GetIdeaType) and the feedback users sent (SubmitIdea). */
    final List<String> feedbackTypes = new ArrayList<>(java.util.Arrays.asList("功能建议", "账号问题", "租号问题", "其他"));
    final List<Feedback> feedback = new ArrayList<>();

    // ---------------------------------------------------------------- wallet (WalletPaths): charges, withdrawals,
    // withdrawal accounts, the money ledger

    /**
     * A money move of a user, besides rentals (those are read from orders: the renter paid, the goods' owner earned):
     * kind "fill" (a charge asked for: state "0" unpaid, "1" paid), "mention" (a withdrawal: state "0" asked for,
     * "1" paid out, "-1" refused), "pay" (paid from the balance; type names it as the bills do, e.g. "货架" a shelf,
     * "购买置顶" a top place, with ref the shelf or goods), "income" (credited; type e.g. "退还押金").
     */
    static final class Entry {
        String id, userId, kind, type, ref, amount, state;
        long at;
        String account = "", accountName = "", fee = "0.00", received = "";   // a withdrawal: to where, fee, what arrives
    }

    /** A withdrawal account of a user: BankType "5" an Alipay account (the one the app binds). */
    static final class Bank {
        String id, userId, type, name, cardNum, cardName, openBank, created;
    }

    final List<Entry> ledger = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    String payMethods = "zfb,wx", defaultPay = "zfb";                  // charging: the ways offered, the preselected one
    final List<String> mentionMethods = new ArrayList<>(java.util.Arrays.asList("zfb", "wx"));   // withdrawing: the ways offered
    String wxAppId = "wx0a1b2c3d4e5f6a7b";                              // the app id WeChat pay orders carry

    /** Records a money move of the user (amount as given, positive) and answers it. */
    Entry entry(User u, String kind, String type, String ref, double amount, String state) {
        Entry e = new Entry();
        e.id = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        e.userId = u.id;
        e.kind = kind;
        e.type = type;
        e.ref = ref;
        e.amount = money(amount);
        e.state = state;
        e.at = System.currentTimeMillis();
        ledger.add(e);
        return e;
    }

    /** The user's bound Alipay account, or null. */
    Bank bankOf(User u) {
        for (Bank b : banks) {
            if (b.userId.equals(u.id) && "5".equals(b.type)) return b;
        }
        return null;
    }

    /** Whether the renter paid the order from his balance here (CreateOrder_Token); else it was paid elsewhere. */
    static boolean paidHere(Order o) {
        return Double.parseDouble(o.paid) > 0;
    }

    /** The deposit an order holds while it runs: what was taken, or the goods' Bail for an order paid elsewhere. */
    double deposit(Order o) {
        if (paidHere(o)) return Double.parseDouble(o.bail);
        Goods p = goodsById(o.productId);
        return p == null || p.bail == null || p.bail.isEmpty() ? 0 : Double.parseDouble(p.bail);
    }

    /** What the renter paid for the rent itself (voucher taken off, deposit aside). */
    static double rentPaid(Order o) {
        return paidHere(o) ? Double.parseDouble(o.paid) - Double.parseDouble(o.bail) : Double.parseDouble(o.amount);
    }

    /** What is held out of the user's balance: withdrawals asked for, and the deposits of the orders he rents now. */
    double frozen(User u) {
        double held = Double.parseDouble(u.frozen);
        for (Order o : orders) {
            if (o.userId.equals(u.id) && renting(o)) held += deposit(o);
        }
        return held;
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** cc.rs.gc.response.Bank (User.userBank): the bound account, or one with empty fields when none is. */
    JsonObject bankJson(Bank b) {
        return b == null ? obj("BankType", "", "BankName", "", "CardName", "", "CardNum", "", "OpenBank", "", "UserBankID", "")
                : obj("BankType", b.type, "BankName", b.name, "CardName", b.cardName, "CardNum", b.cardNum,
                "OpenBank", b.openBank, "UserBankID", b.id);
    }

    // ---------------------------------------------------------------- AES (same spec as cc.andtools.utils.AES)

    private static SecretKeySpec key(String key) {
        byte[] k = new byte[16];
        byte[] b = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, k, 0, Math.min(b.length, 16));
        return new SecretKeySpec(k, "AES");
    }

    /** AES/ECB/PKCS5Padding, key zero-padded to 16 bytes, cipher text as Base64 without line breaks. */
    static String aesEncode(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(key));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of aesEncode; throws on anything that is not such a cipher text. */
    static String aesDecode(String data, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key(key));
        byte[] raw = Base64.getDecoder().decode(data.trim().replace(' ', '+'));
        return new String(c.doFinal(raw), StandardCharsets.UTF_8);
    }
}
