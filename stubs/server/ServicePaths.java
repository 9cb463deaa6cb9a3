// Stand-in for the app's own server (which can't be had): the paths of messages, my page, settings, feedback, help, app update and the other services,
// answered from GcState and from what was posted. Registered in GcServer's table. Also the files the server hands out
// beside its API: the release file at the latest release's address and the plain web pages (agreements, VIP, notices, help).
package server;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Building it writes seed data straight into the shared GcState: one message for the seeded owner
 * and the function-grid adverts for both "my" tab slots, each with an image path built from its
 * slot and route code. routes() then binds the two feedback handlers; the submit handler checks
 * the user, the offered type and a non-empty text before it appends to state.feedback. The static
 * helpers need no instance: isFile picks the paths, type gives their content type, and file
 * returns a small HTML page, the release bytes or null.
 */
final class ServicePaths {
    private final GcServer server;
    private final GcState state;

    ServicePaths(GcServer server) {
        this.server = server;
        this.state = server.state;
        seed();
    }

    void routes() {
        server.on("/api/SYS_AAP_UserIdea/GetIdeaType", false, this::ideaTypes);
        server.on("/api/SYS_AAP_UserIdea/SubmitIdea", false, this::submitIdea);
    }

    /** Seed (data, not answers): a message of the seeded owner's own; the renter's and owner's function grids on the "my" tab. */
    private void seed() {
        GcState.Message m = new GcState.Message();
        m.id = UUID.nameUUIDFromBytes("msg:owner-shelf".getBytes(StandardCharsets.UTF_8)).toString();
        m.userId = state.userByPhone("13800000000").id;
        m.type = "2";
        m.title = "商品已上架";
        m.text = "您的商品 V8 全英雄 多皮肤 已通过审核并上架。";
        m.annex = "";
        m.created = "2020-01-02 09:30:00";
        state.messages.add(m);
        for (String slot : new String[]{"dtAdvertNew7", "dtAdvertNew6"}) {   // renter's, owner's; AdvertUrl = the app's route code
            advert(slot, "意见反馈", "306");
            advert(slot, "帮助中心", "307");
            advert(slot, "我的申诉", "304");   // after-sales
            advert(slot, "黑名单", "309");
            advert(slot, "信用分", "310");
        }
        advert("dtAdvertNew7", "我的收藏", "303");
    }

    private void advert(String slot, String name, String route) {
        GcState.Advert a = new GcState.Advert();
        a.slot = slot;
        a.name = name;
        a.img = "/img/" + slot + route + ".png";
        a.url = route;
        state.adverts.add(a);
    }

    /** [type]: the feedback types. */
    private GcServer.Answer ideaTypes(GcServer.Req r) {
        JsonArray a = new JsonArray();
        for (String t : state.feedbackTypes) a.add(t);
        return GcServer.ok("", a);
    }

    /** Keeps the user's feedback: one of the offered types and a text. */
    private GcServer.Answer submitIdea(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String type = r.p("OpinionTitle"), text = r.p("OpinionContent");
        if (!state.feedbackTypes.contains(type)) return GcServer.fail("请选择问题类型");
        if (text.isEmpty()) return GcServer.fail("请输入问题描述");
        GcState.Feedback f = new GcState.Feedback();
        f.userId = u.id;
        f.type = type;
        f.text = text;
        f.created = GcState.now();
        state.feedback.add(f);
        return GcServer.ok("提交成功", "");
    }

    // ---------------------------------------------------------------- files beside the API

    /** Paths answered with a file rather than {Code, Message, Content}. */
    static boolean isFile(String path) {
        return path.startsWith("/download/") || path.startsWith("/web/") || path.startsWith("/app/web/");
    }

    static String type(String path) {
        return path.startsWith("/download/") ? "application/vnd.android.package-archive" : "text/html;charset=utf-8";
    }

    /** The file at the path, computed from the state, or null (404). */
    static byte[] file(GcState state, String path) {
        if (path.startsWith("/download/")) {
            return path.equals(state.release.url) ? releaseFile(state.release) : null;
        }
        String title = null, text = "";
        for (GcState.Notice n : state.notices) {
            if (path.equals(n.url)) title = n.title;
        }
        String[][] pages = {{"/app/web/agreement/user", "用户协议"}, {"/app/web/agreement/privacy", "隐私政策"},
                {"/app/web/agreement/charge", "充值协议"}, {"/app/web/agreement/post", "虚拟商品购买协议"}, {"/app/web/vip", "尊享会员"}};
        for (String[] p : pages) {
            if (path.equals(p[0])) title = p[1];
        }
        if (path.equals("/app/web/vip")) text = "租号专享 " + state.vipDiscounts + " 折";
        if (title == null) return null;
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The release's file: a few KB computed from its version (a stand-in's bytes, not an installable package). */
    static byte[] releaseFile(GcState.Release v) {
        byte[] head = ("gc release " + v.version + " (" + v.versionNum + ")\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[4096];
        for (int i = 0; i < out.length; i++) {
            out[i] = i < head.length ? head[i] : (byte) (head[i % head.length] ^ i);
        }
        return out;
    }
}
