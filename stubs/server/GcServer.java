// Stand-in for the app's own server (the backend behind cc.rs.gc.usutils.Constant.HttpUrl / NewHttpUrl,
// which can't be had): a small HTTP server on the JDK's com.sun.net.httpserver, state in memory (GcState).
// It answers the paths the app calls with {"Code": bool, "Message": "...", "Content": "<JSON text>"},
// AES-encoding the whole answer on the paths whose callers decode it (BaseResponse.getBaseResponse(json, true)),
// and computes each answer from its state and from what was posted. It records every request for tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class GcServer {

    /** A request as the handlers see it: parameter names match case-insensitively, as on the real server. */
    static final class Req {
        String method, path, ip;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    static final class Answer {
        final boolean code;
        final String message, content;

        Answer(boolean code, String message, String content) {
            this.code = code;
            this.message = message;
            this.content = content;
        }
    }

    interface Handler {
        Answer handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean encoded;
        final Handler handler;

        Route(boolean encoded, Handler handler) {
            this.encoded = encoded;
            this.handler = handler;
        }
    }

    private final int wantedPort;
    final GcState state = new GcState();
    private final Map<String, Route> routes = new HashMap<>();   // lower-case path -> route
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> requestParams = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Random random = new Random();
    private HttpServer http;

    public GcServer(int port) {
        this.wantedPort = port;
        routes();
    }

    // ---------------------------------------------------------------- the table: path -> handler

    private void routes() {
        // start screens: welcome page, home tab, rent / post / message / "my" tabs
        on("/app/default/GetAdvertAndGongGao", true, this::advertsAndNotices);
        on("/api/app/appex", true, this::version);
        on("/app/default/GetALLGame", true, this::allGames);
        on("/api/Index/GetIndexGame", false, this::indexGames);
        on("/api/index/GetRecentlyPlaying", true, this::recentlyPlaying);
        on("/api/p_Orderform/GetLatestRentalOrder", true, this::latestRentalOrder);
        on("/api/P_ProductInfo/ProductValid", false, this::productValid);
        on("/api/P_ProductInfo/GetProductListNew", true, this::productList);
        on("/api/Index/GetVipRecommendProduct", true, this::vipProducts);
        on("/api/P_ProductInfo/GetProductTemplateList", false, this::templateList);
        on("/api/P_ProductInfo/DeleteProductTemplate", false, this::deleteTemplate);
        on("/api/G_UserMessage/getlist", true, this::messageList);
        on("/api/G_UserMessage/ReadMessage", false, this::readMessage);
        on("/api/G_UserMessage/BatchReadMessage", false, this::readAllMessages);
        on("/api/G_UserMessage/BatchDeleteMessage", false, this::deleteAllMessages);
        on("/api/SYS_APP_UserInfo/GetMemberInfoByToken", true, this::memberInfo);
        // accounts
        on("/api/SYS_APP_UserInfo/Exists", false, this::exists);
        on("/api/SYS_APP_UserInfo/SendVerifyCode", true, this::sendVerifyCode);
        on("/api/sys_app_userinfo/JudgeVerifyCode", false, this::judgeVerifyCode);
        on("/api/SYS_APP_UserInfo/Register", false, this::register);
        on("/app/default/login", true, this::login);
        on("/app/default/NoPasswordRegisterLogin", true, this::codeLogin);
        // the other areas' paths, each area in its own class
        new AccountPaths(this).routes();
        new RentPaths(this).routes();
        new OrderPaths(this).routes();
        new AfterSalePaths(this).routes();
        new WalletPaths(this).routes();
        new GoodsPaths(this).routes();
        new ServicePaths(this).routes();
    }

    void on(String path, boolean encoded, Handler h) {
        routes.put(path.toLowerCase(), new Route(encoded, h));
    }

    static Answer ok(String message, Object content) {
        return new Answer(true, message, content == null ? "" : content.toString());
    }

    static Answer fail(String message) {
        return new Answer(false, message, "");
    }

    // ---------------------------------------------------------------- start screens

    /** AllAdver: every advert slot from the advert list (those for this channel), the notices and FAQ. */
    private Answer advertsAndNotices(Req r) {
        String channel = r.p("AppSources");
        String[] slots = {"AppStartAdvert", "AppIndexAdverts", "dtGameAdvert", "dtCenterAdvert", "dtTaoHaoBangAdvert",
                "dtRechargeAdvert", "dtAdvertNew1", "dtAdvertNew2", "dtAdvertNew3", "dtAdvertNew4", "dtAdvertNew5",
                "dtAdvertNew6", "dtAdvertNew7", "dtAdvertNew8", "RestsAdvert", "SuspensionAdvert", "IndexCertification"};
        JsonObject c = new JsonObject();
        for (String slot : slots) {
            JsonArray a = new JsonArray();
            for (GcState.Advert ad : state.adverts) {
                if (ad.slot.equals(slot) && (ad.channel == null || ad.channel.equals(channel))) {
                    a.add(state.advertJson(ad));
                }
            }
            c.add(slot, a);
        }
        for (String kind : new String[]{"AppGongGaos", "AppChangJianWenTi"}) {
            JsonArray a = new JsonArray();
            for (GcState.Notice n : state.notices) {
                if (n.kind.equals(kind)) a.add(state.noticeJson(n));
            }
            c.add(kind, a);
        }
        c.addProperty("CustomerServicePhone", state.customerServicePhone);
        c.add("PhoneActivityState", GcState.obj("Open", state.phoneActivityMoney != null, "Money", state.phoneActivityMoney));
        return ok("", c);
    }

    /** CustomerAndVersion: the latest release the server knows. */
    private Answer version(Req r) {
        GcState.Release v = state.release;
        return ok("", GcState.obj("CertificationVersion", state.certificationVersion,
                "AndroidVersion", GcState.obj("VersionNum", v.versionNum, "Version", v.version, "Describe", v.describe,
                        "Url", state.abs(v.url), "IsEnforced", v.enforced, "Button", "立即更新", "OpenBrowser", "0",
                        "HongBaoOpen", "0", "AlertImage", "")));
    }

    /** {"GameInfoList": [GameItemData], "SteamGames": [GameItemData]}, by Sort. */
    private Answer allGames(Req r) {
        JsonArray list = new JsonArray(), steam = new JsonArray();
        for (GcState.Game g : sortedGames()) {
            (g.steam ? steam : list).add(state.gameJson(g));
        }
        return ok("", GcState.obj("GameInfoList", list, "SteamGames", steam));
    }

    /** HotGame: the recommended games (home tabs) and the games by goods rented (also as SosoGame, the hot searches). */
    private Answer indexGames(Req r) {
        JsonArray recommend = new JsonArray(), hot = new JsonArray(), search = new JsonArray();
        List<GcState.Game> games = sortedGames();
        for (GcState.Game g : games) {
            if (g.recommend) recommend.add(state.homeGameJson(g));
        }
        final Map<String, Integer> rented = new HashMap<>();
        for (GcState.Goods p : state.goods) {
            Integer n = rented.get(p.gameId);
            rented.put(p.gameId, (n == null ? 0 : n) + p.orderCount);
        }
        games.sort(Comparator.comparingInt((GcState.Game g) -> rented.containsKey(g.id) ? rented.get(g.id) : 0).reversed());
        for (GcState.Game g : games) {
            hot.add(state.gameJson(g));
            search.add(state.searchJson(g));
        }
        return ok("", GcState.obj("RecommendGame", recommend, "HotGame", hot, "SosoGame", search));
    }

    /** [ZuHaoHall]: the goods this user rented, most recent first, one entry per goods, paged. */
    private Answer recentlyPlaying(Req r) {
        String userId = r.p("userID");
        List<GcState.Order> mine = new ArrayList<>();
        for (GcState.Order o : state.orders) {
            if (o.userId.equals(userId)) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((GcState.Order o) -> o.start).reversed());
        List<GcState.Goods> seen = new ArrayList<>();
        for (GcState.Order o : mine) {
            GcState.Goods p = state.goodsById(o.productId);
            if (p != null && !seen.contains(p)) seen.add(p);
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : page(seen, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            a.add(state.goodsJson(p, true));
        }
        return ok("", a);
    }

    /** NewOreder: the user's latest order still running, or an empty object. */
    private Answer latestRentalOrder(Req r) {
        String userId = r.p("userID");
        GcState.Order latest = null;
        for (GcState.Order o : state.orders) {
            if (o.userId.equals(userId) && state.renting(o) && (latest == null || o.start > latest.start)) latest = o;
        }
        return ok("", latest == null ? new JsonObject() : state.newOrderJson(latest));
    }

    /** Code true when the user has goods on shelf. */
    private Answer productValid(Req r) {
        String userId = r.p("userID");
        for (GcState.Goods p : state.goods) {
            if (p.ownerId.equals(userId) && "1".equals(p.states)) return ok("有效商品", "");
        }
        return fail("暂无有效商品");
    }

    /** {"resultList": [ZuHaoHall], "totalCount": n}: goods on shelf filtered by game, zone / server (game class ids), system, attributes; sorted; paged. */
    private Answer productList(Req r) {
        String gameId = r.p("gameID"), zone = r.p("gameClassIDQ"), server = r.p("gameClassIDF"), system = r.p("xt");
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if (!"1".equals(p.states)) continue;
            if (!gameId.isEmpty() && !p.gameId.equalsIgnoreCase(gameId)) continue;
            if (!system.isEmpty() && !p.system.isEmpty() && !p.system.equals(system)) continue;
            if (!zone.isEmpty() && !state.inClass(p, zone)) continue;
            if (!server.isEmpty() && !state.inClass(p, server)) continue;
            if (!r.p("Attribute").isEmpty() && !GcState.hasAttributes(p, r.p("Attribute"))) continue;
            found.add(p);
        }
        String sort = r.p("Sort");
        if ("2".equals(sort)) {
            found.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.price)));
        } else if ("3".equals(sort)) {
            found.sort(Comparator.comparingDouble((GcState.Goods p) -> Double.parseDouble(p.price)).reversed());
        } else {
            found.sort(Comparator.comparingInt((GcState.Goods p) -> p.orderCount).reversed());
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : page(found, r.i("page", 1), r.i("PageSize", 10))) {
            a.add(state.goodsJson(p, false));
        }
        return ok("", GcState.obj("resultList", a, "totalCount", found.size()));
    }

    /** [ZuHaoHall]: goods on shelf that have a member price, most rented first, at most six. */
    private Answer vipProducts(Req r) {
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if ("1".equals(p.states) && !p.vipPrice.isEmpty()) found.add(p);
        }
        found.sort(Comparator.comparingInt((GcState.Goods p) -> p.orderCount).reversed());
        JsonArray a = new JsonArray();
        for (GcState.Goods p : page(found, 1, 6)) {
            a.add(state.goodsJson(p, false));
        }
        return ok("", a);
    }

    /** {"Template": [MoBan]}: the user's goods templates. */
    private Answer templateList(Req r) {
        String userId = r.p("userID");
        JsonArray a = new JsonArray();
        for (GcState.Template t : state.templates) {
            if (t.userId.equals(userId)) a.add(state.templateJson(t));
        }
        return ok("", GcState.obj("Template", a));
    }

    private Answer deleteTemplate(Req r) {
        String userId = r.p("userId"), id = r.p("TemplateId");
        for (GcState.Template t : state.templates) {
            if (t.id.equals(id) && t.userId.equals(userId)) {
                state.templates.remove(t);
                return ok("删除成功", "");
            }
        }
        return fail("模板不存在");
    }

    /** {"ListMessage": [Notification], "SystemMsgUnreadCount": n}: own (isSystem 0) or platform (1) messages, newest first, paged. */
    private Answer messageList(Req r) {
        String userId = r.p("UserID");
        boolean platform = "1".equals(r.p("isSystem"));
        List<GcState.Message> list = state.messagesFor(userId, platform);
        list.sort(Comparator.comparing((GcState.Message m) -> m.created).reversed());
        java.util.Set<String> read = GcState.set(state.readMsgs, userId);
        JsonArray a = new JsonArray();
        for (GcState.Message m : page(list, r.i("pageindex", 1), r.i("pagesize", 10))) {
            a.add(state.messageJson(m, read.contains(m.id)));
        }
        return ok("", GcState.obj("ListMessage", a,
                "SystemMsgUnreadCount", String.valueOf(state.unread(userId, true)),
                "UnreadCount", String.valueOf(state.unread(userId, false))));
    }

    private Answer readMessage(Req r) {
        GcState.User u = tokenUser(r);
        if (u == null) return fail("没有查询到用户信息");
        String id = r.p("MsgId");
        for (GcState.Message m : state.messages) {
            if (m.id.equals(id) && (m.userId == null || m.userId.equals(u.id))) {
                GcState.set(state.readMsgs, u.id).add(id);
                return ok("已读", "");
            }
        }
        return fail("消息不存在");
    }

    private Answer readAllMessages(Req r) {
        GcState.User u = tokenUser(r);
        if (u == null) return fail("没有查询到用户信息");
        for (boolean platform : new boolean[]{false, true}) {
            for (GcState.Message m : state.messagesFor(u.id, platform)) {
                GcState.set(state.readMsgs, u.id).add(m.id);
            }
        }
        return ok("已全部读取", "");
    }

    private Answer deleteAllMessages(Req r) {
        GcState.User u = tokenUser(r);
        if (u == null) return fail("没有查询到用户信息");
        for (boolean platform : new boolean[]{false, true}) {
            for (GcState.Message m : state.messagesFor(u.id, platform)) {
                GcState.set(state.deletedMsgs, u.id).add(m.id);
            }
        }
        return ok("已全部删除", "");
    }

    /** The Token must belong to the posted UserID. */
    GcState.User tokenUser(Req r) {
        GcState.User u = state.userByToken(r.p("Token"));
        return u != null && u.id.equals(r.p("UserID")) ? u : null;
    }

    /** User for the token, or the message the app reads as "signed out elsewhere". */
    private Answer memberInfo(Req r) {
        String token = r.p("Token");
        GcState.User u = state.userByToken(token);
        if (u == null) return fail("没有查询到用户信息");
        return ok("", state.userJson(u, token));
    }

    // ---------------------------------------------------------------- accounts

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private Answer exists(Req r) {
        return ok(state.userByPhone(r.p("Phone")) == null ? "用户未注册" : "用户已注册", "");
    }

    /** Sends (records) a fresh 6-digit code for the phone; the last one sent is the one that counts. */
    private Answer sendVerifyCode(Req r) {
        String phone = r.p("Phone");
        if (!isPhone(phone)) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(phone, code);
        state.sms.add(phone + " " + r.p("templateID") + " " + code);
        System.out.println("[gc-server] SMS to " + phone + ": " + code);
        return ok("验证码已发送", "");
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(state.codes.get(phone));
    }

    private Answer judgeVerifyCode(Req r) {
        if (!codeMatches(r.p("phone"), r.p("verifyCode"))) return fail("验证码错误");
        state.checkedCodes.put(r.p("phone"), r.p("verifyCode"));
        return ok("验证码正确", "");
    }

    private static String decodeSecret(String cipher) {
        return GcState.secret(cipher);
    }

    /** Registers phone + password (posted AES-encoded) against the code sent; answers the signed-in User. */
    private Answer register(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail("请输入正确的手机号");
        if (state.userByPhone(phone) != null) return fail("该手机号已注册");
        if (!codeMatches(phone, r.p("code"))) return fail("验证码错误");
        String password = decodeSecret(r.p("Password"));
        if (password == null || password.isEmpty()) return fail("密码格式不正确");
        state.codes.remove(phone);
        GcState.User u = state.addUser(phone, password, r.p("Equipment"), r.p("AppSources"));
        return ok("注册成功", state.userJson(u, state.issueToken(u)));
    }

    /** Password login: the posted AES-encoded password must be the registered one. */
    private Answer login(Req r) {
        GcState.User u = state.userByPhone(r.p("Phone"));
        if (u == null) return fail("用户未注册");
        String password = decodeSecret(r.p("Password"));
        if (password == null || u.password == null || !u.password.equals(password)) return fail("账号或密码错误");
        if ("3".equals(u.states)) return fail("此帐号已禁止使用");
        return ok("登录成功", state.userJson(u, state.issueToken(u)));
    }

    /** Code login: the code sent to the phone signs in, registering the phone (without password) if new. */
    private Answer codeLogin(Req r) {
        String phone = r.p("Phone");
        if (!isPhone(phone)) return fail("请输入正确的手机号");
        if (!codeMatches(phone, r.p("VerifyCode"))) return fail("验证码错误");
        state.codes.remove(phone);
        GcState.User u = state.userByPhone(phone);
        if (u == null) u = state.addUser(phone, null, r.p("Equipment"), r.p("AppSources"));
        return ok("登录成功", state.userJson(u, state.issueToken(u)));
    }

    // ---------------------------------------------------------------- helpers

    private List<GcState.Game> sortedGames() {
        List<GcState.Game> games = new ArrayList<>(state.games);
        games.sort(Comparator.comparingInt(g -> g.sort));
        return games;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String envelope(Answer a) {
        return GcState.obj("Code", a.code, "Message", a.message, "Content", a.content).toString();
    }

    // ---------------------------------------------------------------- HTTP

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        http.createContext("/", this::exchange);
        http.start();
        state.base = url();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Every request received, in order, as "METHOD /path name=value&..." (names sorted). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The parameters of the last request to the path (matched case-insensitively), or null. */
    public Map<String, String> lastParams(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                String line = requests.get(i);
                String p = line.substring(line.indexOf(' ') + 1).split(" ", 2)[0];
                if (p.equalsIgnoreCase(path)) return requestParams.get(i);
            }
        }
        return null;
    }

    /** The last verification code sent to the phone (what the SMS would carry), or null. */
    public String sentCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** A test's own call (balances start at 0 and payments answer unpaid): credits the user's balance. */
    public void credit(String phone, double amount) {
        synchronized (state) {
            GcState.User u = state.userByPhone(phone);
            u.balance = String.format("%.2f", Double.parseDouble(u.balance) + amount);
        }
    }

    /** A test's own call, standing for an order made elsewhere: the user rents the goods for the hours; answers its id. */
    public String order(String phone, String productId, int hours) {
        synchronized (state) {
            return state.addOrder(state.userByPhone(phone), state.goodsById(productId), hours).id;
        }
    }

    /** A test's own call, standing for the platform locking goods (orders area): kept off the shelf for the hours, with the reason. */
    public void lock(String productId, String type, String remark, int hours) {
        synchronized (state) {
            state.lock(state.goodsById(productId), type, remark, hours);
        }
    }

    /** A test's own call, standing for a new release put on the server: the version check then offers it. */
    public void release(String versionNum, String version, boolean enforced) {
        synchronized (state) {
            state.release.versionNum = versionNum;
            state.release.version = version;
            state.release.enforced = enforced ? "y" : "n";
        }
    }

    /** A test's own call, standing for the operator: opens the home page's phone activity with its gift (null closes it). */
    public void phoneActivity(String money) {
        synchronized (state) {
            state.phoneActivityMoney = money;
        }
    }

    /** AES as the server (and cc.andtools.utils.AES) does it, for tests that check what was posted. */
    public static String aesEncode(String text) {
        return GcState.aesEncode(text, GcState.AES_KEY);
    }

    public static String aesDecode(String data) throws Exception {
        return GcState.aesDecode(data, GcState.AES_KEY);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            StringBuilder line = new StringBuilder(r.method).append(' ').append(r.path).append(' ');
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (line.charAt(line.length() - 1) != ' ') line.append('&');
                line.append(e.getKey()).append('=').append(e.getValue());
            }
            synchronized (requests) {
                requests.add(line.toString().trim());
                requestParams.add(Collections.unmodifiableMap(new TreeMap<>(r.params)));
            }
            if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
                byte[] uploaded;
                synchronized (state) {
                    uploaded = state.uploads.get(r.path);
                }
                send(ex, 200, "image/png", uploaded != null ? uploaded : image(r.path));
                return;
            }
            if (QqSignInPage.serves(r.path)) {   // QQ's web sign-in, as the app's goods and games name it
                QqSignInPage.Answer a;
                synchronized (state) {
                    a = QqSignInPage.answer(state, r);
                }
                if (a.location != null) ex.getResponseHeaders().set("Location", a.location);
                send(ex, a.status, "text/html;charset=utf-8", a.html);
                return;
            }
            if (ServicePaths.isFile(r.path)) {   // the release file and the web pages
                byte[] file;
                synchronized (state) {
                    file = ServicePaths.file(state, r.path);
                }
                send(ex, file == null ? 404 : 200, ServicePaths.type(r.path), file == null ? new byte[0] : file);
                return;
            }
            byte[] upload;
            synchronized (state) {
                upload = state.files.get(r.path);
            }
            if (upload != null) {
                send(ex, 200, "application/octet-stream", upload);
                return;
            }
            Route route = routes.get(r.path.toLowerCase());
            if (route == null) {
                send(ex, 404, "application/json;charset=utf-8", envelope(fail("接口不存在: " + r.path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Answer a;
            synchronized (state) {
                a = route.handler.handle(r);
            }
            String body = envelope(a);
            if (route.encoded) {
                send(ex, 200, "text/plain;charset=utf-8", GcState.aesEncode(body, GcState.AES_KEY).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", envelope(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain placeholder picture for the image addresses the adverts, games and goods carry. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** GET query and POST body (form-urlencoded, or multipart with text fields and files). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        r.path = path;
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type, r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);   // byte-for-byte
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] a) throws Exception {
        GcServer server = new GcServer(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        server.start();
        System.out.println("gc server stand-in listening on " + server.url());
    }
}
