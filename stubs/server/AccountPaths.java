// Stand-in for the app's own server (which can't be had): the paths of accounts: logins, passwords, pay password, phone, real-name, profile,
// answered from GcState and from what was posted. Registered in GcServer's table.
// Real-name checks: no state registry can be asked here, so a well-formed name and ID number (18 digits with a
// right check digit, or 15 digits) are accepted and recorded. One-tap login: no operator gateway is here, so no
// one-tap token is ever known.
package server;

import com.google.gson.JsonArray;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountPaths {
    private final GcServer server;
    private final GcState state;
    private final Random random = new Random();

    AccountPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
        server.on("/api/SYS_APP_UserInfo/QQOpenIdLogin", false, this::qqLogin);
        server.on("/api/SYS_APP_UserInfo/QQBind", false, this::qqBind);
        server.on("/app/default/GetMobilePhone", true, this::oneTapLogin);
        server.on("/api/SYS_APP_UserInfo/ModifyNoPasswordNew", false, this::resetPassword);
        server.on("/api/SYS_APP_UserInfo/ModifyPasswordNew", false, this::changePassword);
        server.on("/api/SYS_APP_UserInfo/SetPayPassword", false, this::setPayPassword);
        server.on("/api/SYS_APP_UserInfo/ModifyPayPasswordNew", false, this::changePayPassword);
        server.on("/api/sys_app_userinfo/JudgeUserInfo", false, this::judgeUserInfo);
        server.on("/api/SYS_APP_UserInfo/ModifyPhoneNumber", false, this::changePhone);
        server.on("/api/Activity/SendVerifyCode", true, this::activityCode);
        server.on("/api/Activity/SavePhoneActivity", true, this::phoneActivity);
        server.on("/api/SYS_AAP_UserCertification/RealNameVerify", false, this::certify);
        server.on("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", true, this::realName);
        server.on("/api/GGTools/PostFileUpLoad", false, this::upload);
        server.on("/api/SYS_APP_UserInfo/ModifyUserInfoNew", true, this::profile);
    }

    // ---------------------------------------------------------------- logins

    /** A QQ account signs in once it is bound to a user (QQBind). */
    private GcServer.Answer qqLogin(GcServer.Req r) {
        String openId = r.p("QQOpenId");
        if (openId.isEmpty()) return GcServer.fail("QQ登录失败");
        for (GcState.User u : state.users.values()) {
            if (openId.equals(u.qqOpenId)) {
                if ("3".equals(u.states)) return GcServer.fail("此帐号已禁止使用");
                return GcServer.ok("登录成功", state.userJson(u, state.issueToken(u)));
            }
        }
        return GcServer.fail("QQ未绑定");
    }

    /** Binds the QQ account to the (registered) phone's user and signs that user in. */
    private GcServer.Answer qqBind(GcServer.Req r) {
        String openId = r.p("QQOpenId");
        if (openId.isEmpty()) return GcServer.fail("QQ登录失败");
        GcState.User u = state.userByPhone(r.p("Phone"));
        if (u == null) return GcServer.fail("用户未注册");
        for (GcState.User other : state.users.values()) {
            if (other != u && openId.equals(other.qqOpenId)) return GcServer.fail("该QQ已绑定其他账号");
        }
        u.qqOpenId = openId;
        return GcServer.ok("绑定成功", state.userJson(u, state.issueToken(u)));
    }

    /** The one-tap token would be exchanged for the phone at the operator; none is here, so no token is known. */
    private GcServer.Answer oneTapLogin(GcServer.Req r) {
        return GcServer.fail("本机号码认证失败,请使用其他方式登录");
    }

    // ---------------------------------------------------------------- login password

    /** Forgotten password: the code sent to the phone (or, posted without one, the code already checked) sets a new one. */
    private GcServer.Answer resetPassword(GcServer.Req r) {
        String phone = r.p("Phone");
        GcState.User u = state.userByPhone(phone);
        if (u == null) return GcServer.fail("用户未注册");
        String code = r.p("Code").isEmpty() ? state.checkedCodes.get(phone) : r.p("Code");
        if (!codeMatches(phone, code)) return GcServer.fail("验证码错误");
        String password = GcState.secret(r.p("Pass"));
        if (password == null || password.length() < 6) return GcServer.fail("密码格式不正确");
        u.password = password;
        useCode(phone);
        return GcServer.ok("设置成功", "");
    }

    /** Changed password: the old one (or the initial mark, for a user without one) and, when posted, the code. */
    private GcServer.Answer changePassword(GcServer.Req r) {
        String phone = r.p("Phone");
        GcState.User u = state.userByPhone(phone);
        if (u == null) return GcServer.fail("用户未注册");
        if (!r.p("Code").isEmpty() && !codeMatches(phone, r.p("Code"))) return GcServer.fail("验证码错误");
        String old = r.p("OldPass");
        if (u.password == null ? !GcState.INITIAL_PASSWORD.equals(old) : !u.password.equals(GcState.secret(old))) {
            return GcServer.fail("原密码错误");
        }
        String password = GcState.secret(r.p("Pass"));
        if (password == null || password.length() < 6) return GcServer.fail("密码格式不正确");
        u.password = password;
        useCode(phone);
        return GcServer.ok("修改成功", "");
    }

    // ---------------------------------------------------------------- pay password

    private GcServer.Answer setPayPassword(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String pay = GcState.secret(r.p("PayPassWord"));
        if (pay == null || !pay.matches("\\d{6}")) return GcServer.fail("支付密码必须是6位数字");
        u.payPassword = pay;
        return GcServer.ok("设置成功", "");
    }

    /** The code sent to the phone changes the pay password; an empty PayPass closes it. */
    private GcServer.Answer changePayPassword(GcServer.Req r) {
        String phone = r.p("Phone");
        GcState.User u = state.userByPhone(phone);
        if (u == null) return GcServer.fail("用户未注册");
        if (!codeMatches(phone, r.p("Code"))) return GcServer.fail("验证码错误");
        String pay = r.p("PayPass").isEmpty() ? "" : GcState.secret(r.p("PayPass"));
        if (pay == null || !pay.isEmpty() && !pay.matches("\\d{6}")) return GcServer.fail("支付密码必须是6位数字");
        u.payPassword = pay;
        useCode(phone);
        return GcServer.ok(pay.isEmpty() ? "支付密码已关闭" : "修改成功", "");
    }

    /** The check before withdrawing or renewing: the user, and the pay password when one is set. */
    private GcServer.Answer judgeUserInfo(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (!u.payPassword.isEmpty() && !u.payPassword.equals(GcState.secret(r.p("PayPassWord")))) {
            return GcServer.fail("支付密码错误");
        }
        return GcServer.ok("验证成功", "");
    }

    // ---------------------------------------------------------------- phone

    /** The code sent to the current phone moves the account to a new, unregistered phone. */
    private GcServer.Answer changePhone(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserId"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (!u.phone.equals(r.p("Phone"))) return GcServer.fail("当前手机号不正确");
        if (!codeMatches(u.phone, r.p("Code"))) return GcServer.fail("验证码错误");
        String phone = r.p("NewPhone");
        if (!phone.matches("1\\d{10}")) return GcServer.fail("请输入正确的手机号");
        if (state.userByPhone(phone) != null) return GcServer.fail("该手机号已注册");
        useCode(u.phone);
        u.phone = phone;
        return GcServer.ok("更换成功", "");
    }

    /** The home page's phone activity: a code for the phone. */
    private GcServer.Answer activityCode(GcServer.Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) return GcServer.fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(phone, code);
        state.sms.add(phone + " activity " + code);
        return GcServer.ok("验证码已发送", "");
    }

    /** Valid: the phone activity's gift, a voucher, for a phone that has not taken part yet (IsMember: the phone is registered). */
    private GcServer.Answer phoneActivity(GcServer.Req r) {
        String phone = r.p("phone");
        if (state.phoneActivityMoney == null) return GcServer.fail("活动已结束");
        if (!codeMatches(phone, r.p("code"))) return GcServer.fail("验证码错误");
        if (!state.phoneActivityPhones.add(phone)) return GcServer.fail("该手机号已参与过活动");
        useCode(phone);
        GcState.User member = state.userByPhone(phone);
        GcState.Voucher gift = new GcState.Voucher();   // usable on any rent, in the user's vouchers (GetUserKimVolumeNew)
        gift.id = UUID.randomUUID().toString();
        gift.userId = member != null ? member.id : phone;   // a phone not registered yet: its user's once it registers (GcState.addUser)
        gift.name = "手机号活动券";
        gift.faceValue = state.phoneActivityMoney;
        gift.rules = "0";
        gift.begin = GcState.today();
        gift.end = GcState.time(System.currentTimeMillis() + 30 * 86400000L).substring(0, 10);
        state.vouchers.add(gift);
        JsonArray vouchers = new JsonArray();
        vouchers.add(GcState.obj("Money", state.phoneActivityMoney, "Rules", "租号可用"));
        return GcServer.ok("领取成功", GcState.obj("IsMember", member != null, "UserReceiveVoucher", vouchers));
    }

    // ---------------------------------------------------------------- real name

    /** Withdrawal certification: name, ID number and three photos (front, back, in hand), recorded as certified. */
    private GcServer.Answer certify(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserID"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String refused = refuseIdentity(u, r.p("RealName"), r.p("Certificate"));
        if (refused != null) return GcServer.fail(refused);
        String[] imgs = r.p("CertificateImg").split(",");
        if (imgs.length != 3 || imgs[0].trim().isEmpty() || imgs[1].trim().isEmpty() || imgs[2].trim().isEmpty()) {
            return GcServer.fail("请上传身份证照片");
        }
        u.realName = r.p("RealName");
        u.idCard = r.p("Certificate").toUpperCase();
        u.certificateImg = r.p("CertificateImg");
        u.hasCertificate = "2";
        return GcServer.ok("认证成功", "");
    }

    /** Real-name check before renting, charging, posting: a well-formed name and ID number, recorded. */
    private GcServer.Answer realName(GcServer.Req r) {
        GcState.User u = state.users.get(r.p("UserId"));
        if (u == null) return GcServer.fail("没有查询到用户信息");
        String refused = refuseIdentity(u, r.p("Name"), r.p("CardNo"));
        if (refused != null) return GcServer.fail(refused);
        u.realName = r.p("Name");
        u.idCard = r.p("CardNo").toUpperCase();
        return GcServer.ok("认证成功", GcState.obj());
    }

    /** Why a name and ID number are refused, or null. */
    private String refuseIdentity(GcState.User u, String name, String id) {
        if (!name.matches("[^\\d\\s]{2,20}")) return "请填写您的真实姓名";
        if (!idNumber(id.toUpperCase())) return "非法身份证号";
        for (GcState.User other : state.users.values()) {
            if (other != u && other.idCard.equalsIgnoreCase(id)) return "该身份证已被其他账号认证";
        }
        return null;
    }

    /** 18 digits (the last may be X) whose check digit fits the first 17 (GB 11643), or an old 15-digit number. */
    static boolean idNumber(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---------------------------------------------------------------- files and profile

    /** {"UploadInfo": [{"FilePath"}]}: the file posted, kept and served back at its path. */
    private GcServer.Answer upload(GcServer.Req r) {
        if (r.files.isEmpty()) return GcServer.fail("请选择文件");
        JsonArray info = new JsonArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            byte[] b = f.getValue();
            boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            String folder = r.p("folder").replaceAll("[^A-Za-z0-9]", "");
            String path = "/upload/" + (folder.isEmpty() ? "files" : folder) + "/" + UUID.randomUUID() + (png ? ".png" : ".jpg");
            state.files.put(path, b);
            info.add(GcState.obj("FilePath", state.abs(path), "FileSize", String.valueOf(b.length)));
        }
        return GcServer.ok("上传成功", GcState.obj("UploadInfo", info));
    }

    /** The profile as posted: avatar, nickname (kept when none is posted), sex, birthday (UserID + its token). */
    private GcServer.Answer profile(GcServer.Req r) {
        GcState.User u = server.tokenUser(r);
        if (u == null) return GcServer.fail("没有查询到用户信息");
        if (!r.p("NickName").isEmpty()) u.nickName = r.p("NickName");
        u.headImg = r.p("HeadImg");
        u.sex = r.p("Sex");
        u.birthday = r.p("Birthday");
        return GcServer.ok("修改成功", "");
    }

    // ---------------------------------------------------------------- codes

    private boolean codeMatches(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(state.codes.get(phone));
    }

    /** A code does its work once. */
    private void useCode(String phone) {
        state.codes.remove(phone);
        state.checkedCodes.remove(phone);
    }
}
