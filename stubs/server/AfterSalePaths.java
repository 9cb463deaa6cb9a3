// Stand-in for the app's own server (which can't be had): the paths of after-sales: complaints and appeals, vouchers and CDKs, collection, credit, blacklist,
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static server.GcServer.fail;
import static server.GcServer.ok;

final class AfterSalePaths {
    private final GcServer server;
    private final GcState state;

    AfterSalePaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        // complaints on an order, the other side's answer, withdrawal
        server.on("/api/SYS_Complain/GetBaseInfo", false, this::baseInfo);
        server.on("/api/SYS_Complain/SubmitComplain", false, this::submitComplain);
        server.on("/api/SYS_Complain/GetComplainDetail", false, this::complainDetail);
        server.on("/api/SYS_Complain/SubmitComplainReply", false, this::reply);
        server.on("/api/SYS_Complain/SubmitComplainConfirmNew", true, this::confirm);
        server.on("/api/SYS_Complain/ClearComplain", false, this::clear);
        server.on("/api/SYS_Complain/GetOverComplainOrder", false, r -> settledList(r, false));
        server.on("/api/SYS_Complain/GetProductUserOverComplainOrder", false, r -> settledList(r, true));
        // appeals to arbitration
        server.on("/api/SYS_Complain/UploadAppealImg", true, this::uploadAppealImages);
        server.on("/api/SYS_Complain/SubmitArbitrationAppeal", true, this::submitAppeal);
        server.on("/api/SYS_Complain/GetAppealResult", true, this::appealList);
        server.on("/api/SYS_Complain/GetAppealDetails", true, this::appealDetails);
        // CDK codes
        server.on("/api/Cdk/GetMyCdk", false, this::myCdks);
        // collection, credit, blacklist
        server.on("/api/P_Like/MemberLike", true, this::collection);
        server.on("/api/sys_app_userinfo/GetUserCredit", true, this::credit);
        server.on("/api/SYS_APP_UserInfo/GetMyBlack", true, this::myBlacklist);
        server.on("/api/SYS_APP_UserInfo/Deblock", false, this::deblock);
        server.on("/api/SYS_AAP_UserLog/GetBlackType", false, this::blackReasons);
        server.on("/api/SYS_AAP_UserLog/BlackListNew", true, this::blacklist);
    }

    // ---------------------------------------------------------------- complaints

    /** Complain: the complaint types of one side (typeid 1 renter, 2 owner) and what can be refunded on the order. */
    private GcServer.Answer baseInfo(GcServer.Req r) {
        GcState.Order o = order(r.p("orderNo"));
        if (o == null) return fail("订单不存在");
        JsonArray kinds = new JsonArray();
        for (GcState.ComplainKind k : state.complainKinds) {
            if (k.side.equals(r.p("typeid"))) {
                kinds.add(GcState.obj("TypeID", k.id, "Value", k.id, "Name", k.name, "Content", k.solution, "ProductType", "1"));
            }
        }
        if (kinds.size() == 0) return fail("售后类型不存在");
        JsonArray refund = new JsonArray();
        for (String type : refundTypes(o)) {
            refund.add(GcState.obj("Value", type, "Name", "1".equals(type) ? "租金" : "押金"));
        }
        return ok("", GcState.obj("ComplainType", kinds, "RefundType", refund));
    }

    /** One complaint an order, by its renter or its goods' owner, of a type of that side, with a reason. */
    private GcServer.Answer submitComplain(GcServer.Req r) {
        GcState.Order o = order(r.p("OrderNo"));
        GcState.Goods p = o == null ? null : state.goodsById(o.productId);
        if (p == null) return fail("订单不存在");
        String user = r.p("ComplainUser");
        String side = user.equals(o.userId) ? "1" : user.equals(p.ownerId) ? "2" : null;
        if (side == null) return fail("您不是该订单的租客或号主");
        GcState.ComplainKind kind = kind(r.p("ComplainType"));
        if (kind == null || !kind.side.equals(side)) return fail("请选择异常类型");
        if (r.p("ComplainDescribe").isEmpty()) return fail("请填写售后原因");
        if (state.complaintOf(o.id) != null) return fail("该订单已有售后申请");
        GcState.Complaint c = new GcState.Complaint();
        c.id = UUID.randomUUID().toString();
        c.orderId = o.id;
        c.userId = user;
        c.beUserId = "1".equals(side) ? p.ownerId : o.userId;
        c.kindId = kind.id;
        c.describe = r.p("ComplainDescribe");
        c.images = r.p("complainimages");
        c.refundTypes = r.p("RefundType");
        c.created = GcState.now();
        state.complaints.add(c);
        return ok("提交成功", "");
    }

    /** Complaint: the order's complaint as the viewer (userId, when given) sees it. */
    private GcServer.Answer complainDetail(GcServer.Req r) {
        GcState.Complaint c = state.complaintOf(r.p("orderNo"));
        if (c == null) return fail("该订单没有售后申请");
        return ok("", complaintJson(c, r.p("userId")));
    }

    /** The other side refuses, with a reason (and images): the complaint waits for customer service. */
    private GcServer.Answer reply(GcServer.Req r) {
        GcState.Complaint c = null;
        for (GcState.Complaint k : state.complaints) {
            if (k.id.equals(r.p("ComplainDetailID")) && !k.cleared && k.userId.equals(r.p("ComplainUser"))) c = k;
        }
        if (c == null) return fail("售后申请不存在");
        if (!"0".equals(c.status)) return fail("售后已处理");
        if (c.replyTime != null) return fail("您已回复过该申请");
        if (r.p("ReplyDescribe").isEmpty()) return fail("请填写不同意理由");
        c.replyDescribe = r.p("ReplyDescribe");
        c.replyImages = r.p("replyimages");
        c.replyTime = GcState.now();
        return ok("提交成功", "");
    }

    /** The other side (signed in: UserId + Token) agrees: the complaint is settled as asked. */
    private GcServer.Answer confirm(GcServer.Req r) {
        GcState.User u = server.tokenUser(r);
        if (u == null) return fail("没有查询到用户信息");
        GcState.Complaint c = state.complaintOf(r.p("orderNo"));
        if (c == null) return fail("该订单没有售后申请");
        if (!c.beUserId.equals(u.id)) return fail("只有被申请方可以同意");
        if (!"0".equals(c.status)) return fail("售后已处理");
        c.status = "1";
        c.settledTime = GcState.now();
        return ok("提交成功", "");
    }

    /** Its maker withdraws a complaint not yet settled. */
    private GcServer.Answer clear(GcServer.Req r) {
        GcState.Complaint c = state.complaintOf(r.p("OrderNo"));
        if (c == null) return fail("该订单没有售后申请");
        if (!c.userId.equals(r.p("ComplainUserID"))) return fail("只有申请人可以撤销");
        if (!"0".equals(c.status)) return fail("售后已处理，无法撤销");
        c.cleared = true;
        return ok("撤销成功", "");
    }

    /** {"ComplainOrderList": [TouSuComplete]}: settled complaints on orders the user rented (or, owner, on the user's goods). */
    private GcServer.Answer settledList(GcServer.Req r, boolean owner) {
        String user = r.p("UserID"), from = r.p("beginTime"), to = r.p("endTime");
        List<GcState.Complaint> found = new ArrayList<>();
        for (GcState.Complaint c : state.complaints) {
            GcState.Order o = order(c.orderId);
            GcState.Goods p = state.goodsById(o.productId);
            if (c.cleared || !"1".equals(c.status) || !user.equals(owner ? p.ownerId : o.userId)) continue;
            if (!p.number.contains(r.p("GoodsNumber"))) continue;
            if (!from.isEmpty() && c.created.compareTo(from) < 0 || !to.isEmpty() && c.created.substring(0, 10).compareTo(to) > 0) continue;
            found.add(c);
        }
        JsonArray a = new JsonArray();
        for (GcState.Complaint c : GcServer.page(found, r.i("page", 1), r.i("pageSize", 10))) {
            GcState.Order o = order(c.orderId);
            a.add(GcState.obj("OrderNo", o.id, "AccountNumber", state.goodsById(o.productId).number, "OrderTimeLength", String.valueOf(hours(o)),
                    "CreateOrderTimer", GcState.time(o.start), "ComplainTimer", c.created, "EstimateOverTime", c.settledTime,
                    "ComplainStatus", c.status));
        }
        return ok("", GcState.obj("ComplainOrderList", a));
    }

    // ---------------------------------------------------------------- appeals

    /** The uploaded images (File0, File1, ...) kept as picture addresses, answered in order. */
    private GcServer.Answer uploadAppealImages(GcServer.Req r) {
        if (r.files.isEmpty()) return fail("请选择图片");
        JsonArray urls = new JsonArray();
        for (byte[] file : r.files.values()) {
            String path = "/img/appeal/" + UUID.randomUUID() + ".png";
            state.uploads.put(path, file);
            urls.add(state.abs(path));
        }
        return ok("上传成功", urls);
    }

    /** A party of a complaint that was settled or refused appeals to arbitration, once. */
    private GcServer.Answer submitAppeal(GcServer.Req r) {
        GcState.Complaint c = state.complaintOf(r.p("OrderNo"));
        if (c == null) return fail("该订单没有售后申请");
        String user = r.p("UserId");
        if (!user.equals(c.userId) && !user.equals(c.beUserId)) return fail("您不是该售后的当事人");
        if ("0".equals(c.status) && c.replyTime == null) return fail("对方尚未处理该申请，暂不能申诉");
        if (c.appeal != null) return fail("该订单已提交过申诉");
        if (r.p("Describe").isEmpty() || r.p("UserPhone").isEmpty() || r.p("UserQQ").isEmpty()) return fail("请填写申诉原因和联系方式");
        GcState.Appeal a = new GcState.Appeal();
        a.id = UUID.randomUUID().toString();
        a.userId = user;
        a.describe = r.p("Describe");
        a.phone = r.p("UserPhone");
        a.qq = r.p("UserQQ");
        a.images = r.p("ImgUrls");
        a.created = GcState.now();
        c.appeal = a;
        return ok("申诉已提交，请等待客服处理", "");
    }

    /** {"AppealResult": [MyAppeal]}: the user's appeals being handled (status 0) or handled (1), newest first. */
    private GcServer.Answer appealList(GcServer.Req r) {
        boolean handling = "0".equals(r.p("status"));
        List<GcState.Complaint> found = new ArrayList<>();
        for (GcState.Complaint c : state.complaints) {
            if (c.appeal != null && c.appeal.userId.equals(r.p("userId")) && handling == "0".equals(c.appeal.status)) found.add(c);
        }
        found.sort(Comparator.comparing((GcState.Complaint c) -> c.appeal.created).reversed());
        JsonArray a = new JsonArray();
        for (GcState.Complaint c : GcServer.page(found, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            GcState.Order o = order(c.orderId);
            GcState.Goods p = state.goodsById(o.productId);
            GcState.Game g = state.gameById(p.gameId);
            String[] qf = p.qf.split("/", 2);
            a.add(GcState.obj("AppeaID", c.appeal.id, "OrderNo", o.id, "AddTime", c.appeal.created, "AppeaStatus", c.appeal.status,
                    "Status", c.appeal.status, "ComplainUser", c.userId, "ProductUser", p.ownerId, "GameName", g.name,
                    "GameImg", state.abs(g.image), "GameClassNameQ", qf[0], "GameClassNameF", qf.length > 1 ? qf[1] : "",
                    "Count", String.valueOf(hours(o)), "Bail", o.bail, "RealRMB", o.paid, "TimeOverGameNotOver", p.reachTime));
        }
        return ok("", GcState.obj("AppealResult", a));
    }

    /** AppealStates: one of the user's appeals. */
    private GcServer.Answer appealDetails(GcServer.Req r) {
        for (GcState.Complaint c : state.complaints) {
            GcState.Appeal a = c.appeal;
            if (a != null && a.id.equals(r.p("appeaID")) && a.userId.equals(r.p("userId"))) {
                return ok("", GcState.obj("AppeaID", a.id, "OrderNo", c.orderId, "Describe", a.describe, "UserPhone", a.phone,
                        "UserQQ", a.qq, "ImgUrls", split(a.images), "AppeaStatus", a.status, "Remark", "", "AddTime", a.created,
                        "HandleTime", ""));
            }
        }
        return fail("申诉不存在");
    }

    // ---------------------------------------------------------------- CDKs

    /** CdkList: the signed-in user's CDK codes, unused and used (or expired). */
    private GcServer.Answer myCdks(GcServer.Req r) {
        GcState.User u = state.userByToken(r.p("Token"));
        if (u == null) return fail("没有查询到用户信息");
        JsonArray used = new JsonArray(), unused = new JsonArray();
        for (GcState.Cdk k : state.cdks) {
            if (!k.userId.equals(u.id)) continue;
            ("0".equals(k.states) ? unused : used).add(GcState.obj("CdkCode", k.code, "CdkType", k.type, "Count", k.count,
                    "Time", k.time, "ValidEndDate", k.validEnd, "States", k.states));
        }
        return ok("", GcState.obj("usedCdk", used, "unUsedCdk", unused));
    }

    // ---------------------------------------------------------------- collection, credit, blacklist

    /** {"resultList": [MyCollection]}: the goods the user collected (States 2 for rent, 5 rented out, else off shelf), paged. */
    private GcServer.Answer collection(GcServer.Req r) {
        Set<String> liked = GcState.set(state.likes, r.p("userID"));
        List<GcState.Goods> found = new ArrayList<>();
        for (GcState.Goods p : state.goods) {
            if (liked.contains(p.id)) found.add(p);
        }
        JsonArray a = new JsonArray();
        for (GcState.Goods p : GcServer.page(found, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            GcState.Game g = state.gameById(p.gameId);
            String[] qf = p.qf.split("/", 2);
            boolean rented = false;
            for (GcState.Order o : state.orders) rented |= o.productId.equals(p.id) && state.renting(o);
            a.add(GcState.obj("ProductID", p.id, "ProductNumber", p.id, "ProductName", "", "Description", p.description,
                    "GameName", g.name, "GameClassNameQ", qf[0], "GameClassNameF", qf.length > 1 ? qf[1] : "", "Price", p.price,
                    "VipPrice", p.vipPrice, "Bail", p.bail, "States", !"1".equals(p.states) ? p.states : rented ? "5" : "2", "QzTime", p.minHours, "ShengyuTime", "",
                    "GameImg", state.abs(p.image), "TimeOverGameNotOver", p.reachTime));
        }
        return ok("", GcState.obj("resultList", a, "totalCount", found.size()));
    }

    /**
     * {"Credit": n, "list": [ChengFa]}: +1 for each party of an order that ended with no settled complaint against it,
     * -1 for each settled complaint against the user and each owner who blacklisted the user; the list of one kind (+1 / -1).
     */
    private GcServer.Answer credit(GcServer.Req r) {
        String user = r.p("userid"), type = r.p("type");
        if (!"+1".equals(type) && !"-1".equals(type)) return fail("类型错误");
        List<JsonObject> plus = new ArrayList<>(), minus = new ArrayList<>();
        for (GcState.Order o : state.orders) {
            GcState.Goods p = state.goodsById(o.productId);
            GcState.Complaint c = state.complaintOf(o.id);
            boolean party = user.equals(o.userId) || user.equals(p.ownerId);
            if (!party || o.end > System.currentTimeMillis()) continue;
            if (c != null && "1".equals(c.status) && user.equals(c.beUserId)) continue;
            plus.add(creditJson("o" + o.id, user, "订单" + o.id + "按时完成", GcState.time(o.end), "+1"));
        }
        for (GcState.Complaint c : state.complaints) {
            if (!c.cleared && "1".equals(c.status) && user.equals(c.beUserId)) {
                minus.add(creditJson("c" + c.id, user, "订单" + c.orderId + "售后成立", c.settledTime, "-1"));
            }
        }
        for (GcState.Black b : state.blacks) {
            if (user.equals(b.userId)) minus.add(creditJson("b" + b.orderId, user, "被号主拉黑：" + b.reason, b.created, "-1"));
        }
        return ok("", GcState.obj("Credit", String.valueOf(plus.size() - minus.size()), "list", "+1".equals(type) ? plus : minus));
    }

    /** {"count", "BeBlackCount", "data": [Mylahei]}: the renters the user blacklisted, and how many owners blacklisted the user. */
    private GcServer.Answer myBlacklist(GcServer.Req r) {
        String user = r.p("userID");
        JsonArray data = new JsonArray();
        int be = 0;
        for (GcState.Black b : state.blacks) {
            if (b.userId.equals(user)) be++;
            if (!b.ownerId.equals(user)) continue;
            data.add(GcState.obj("TenantUserID", b.userId, "Phone", state.users.get(b.userId).phone, "OrderNumber", b.orderId,
                    "Type", b.reason, "CreateTime", b.created));
        }
        return ok("", GcState.obj("count", String.valueOf(data.size()), "BeBlackCount", String.valueOf(be), "data", data));
    }

    private GcServer.Answer deblock(GcServer.Req r) {
        boolean removed = state.blacks.removeIf(b -> b.ownerId.equals(r.p("loginUserID")) && b.userId.equals(r.p("tenantUserID")));
        return removed ? ok("解封成功", "") : fail("该用户不在您的黑名单中");
    }

    /** {"list": [Label]}: the reasons an owner may blacklist the renter of one of his orders; false once that renter is blacklisted. */
    private GcServer.Answer blackReasons(GcServer.Req r) {
        GcState.Order o = ownOrder(r.p("orderNumber"), r.p("UserID"));
        if (o == null) return fail("订单不存在");
        if (state.blacklisted(r.p("UserID"), o.userId)) return fail("租客已经被您拉黑");
        JsonArray list = new JsonArray();
        for (int i = 0; i < state.blackReasons.size(); i++) {
            list.add(GcState.obj("Name", state.blackReasons.get(i), "Value", String.valueOf(i + 1)));
        }
        return ok("", GcState.obj("list", list));
    }

    /** The signed-in owner blacklists the renter of one of his orders, for one of the reasons. */
    private GcServer.Answer blacklist(GcServer.Req r) {
        GcState.User u = server.tokenUser(r);
        if (u == null) return fail("没有查询到用户信息");
        GcState.Order o = ownOrder(r.p("OrderNo"), u.id);
        if (o == null) return fail("订单不存在");
        if (!state.blackReasons.contains(r.p("Type"))) return fail("请选择拉黑理由");
        if (state.blacklisted(u.id, o.userId)) return fail("租客已经被您拉黑");
        GcState.Black b = new GcState.Black();
        b.ownerId = u.id;
        b.userId = o.userId;
        b.orderId = o.id;
        b.reason = r.p("Type");
        b.created = GcState.now();
        state.blacks.add(b);
        return ok("拉黑租客操作成功", "");
    }

    // ---------------------------------------------------------------- helpers and shapes

    private GcState.Order order(String id) {
        for (GcState.Order o : state.orders) {
            if (o.id.equalsIgnoreCase(id)) return o;
        }
        return null;
    }

    /** The order, when it is one of the owner's goods' orders. */
    private GcState.Order ownOrder(String id, String ownerId) {
        GcState.Order o = order(id);
        GcState.Goods p = o == null ? null : state.goodsById(o.productId);
        return p != null && p.ownerId.equals(ownerId) ? o : null;
    }

    private GcState.ComplainKind kind(String id) {
        for (GcState.ComplainKind k : state.complainKinds) {
            if (k.id.equals(id)) return k;
        }
        return null;
    }

    private static long hours(GcState.Order o) {
        return (o.end - o.start) / 3600000L;
    }

    /** What a complaint may ask back: the rent ("1"), and the deposit ("2") when the order holds one. */
    private List<String> refundTypes(GcState.Order o) {
        List<String> types = new ArrayList<>();
        types.add("1");
        if (Double.parseDouble(o.bail) > 0) types.add("2");
        return types;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static JsonArray images(String list) {
        JsonArray a = new JsonArray();
        for (String s : split(list)) a.add(GcState.obj("ImagePath", s));
        return a;
    }

    private static JsonObject creditJson(String id, String user, String remark, String time, String type) {
        return GcState.obj("CreditID", id, "UserID", user, "Remark", remark, "CretaTime", time, "Type", type);
    }

    /** cc.rs.gc.response.Complaint, IsSelfYes for the viewer. */
    private JsonObject complaintJson(GcState.Complaint c, String viewer) {
        GcState.Order o = order(c.orderId);
        GcState.ComplainKind kind = kind(c.kindId);
        boolean settled = "1".equals(c.status);
        JsonArray refunds = new JsonArray();
        for (String type : split(c.refundTypes)) {
            String price = "1".equals(type) ? o.amount : o.bail;
            refunds.add(GcState.obj("RefundName", "1".equals(type) ? "租金" : "押金", "RefundPrice", price,
                    "ComplainDetailID", c.id, "CreateTime", c.created, "SellerDisplayAmount", price, "BuyerDisplayAmount", price,
                    "IsRefundOk", settled ? "1" : "0", "NewRefundPrice", settled ? price : ""));
        }
        JsonObject reply = c.replyTime == null ? null : GcState.obj("ReplyDescribe", c.replyDescribe, "CreateTime", c.replyTime,
                "ListComplainImage", images(c.replyImages));
        JsonObject detail = GcState.obj("ComplainDetailID", c.id, "CreateTime", c.created, "ComplainTypeID", kind.id,
                "ComplainTypeName", kind.name, "ComplainDescribe", c.describe, "ComplainReplyCount", c.replyTime == null ? "0" : "1",
                "ListComplainImage", images(c.images), "ComplainRefundInfo", refunds, "ComplainReplyDetail", reply);
        JsonObject arbitrate = !settled ? null : GcState.obj("SubmitArbitrateUser", c.beUserId, "ArbitrateTime", c.settledTime,
                "ArbitrateResult", "0", "ComplainRefund", refunds);
        JsonArray details = new JsonArray();
        details.add(detail);
        return GcState.obj("ComplainUser", c.userId, "BeComplainUser", c.beUserId, "ComplainStatus", c.status,
                "ComplainType", refunds.size() > 0 ? "2" : "1", "AppeaStatus", c.appeal == null ? "-1" : c.appeal.status,
                "ComplainTime", c.created, "ServerTime", GcState.now(), "IsSelfYes", c.userId.equals(viewer) ? "1" : "0",
                "OrderStartTimer", GcState.time(o.start), "ListComplainDetails", details, "ArbitrateInfo", arbitrate);
    }
}
