// Stand-in for QQ's web sign-in (the page that the server's QQLoginUrl names and the app's OneLoginWebActivity opens,
// filling in the account and password): a form for the QQ number and password; signing in goes on through the
// authorisation-code page (Constant.QQLoginAuthCodeUrl) to the success page (Constant.QQLoginSucceedUrl), whose
// address carries the tokens (access_token, pay_token, openid) that the app posts to the server. Served by GcServer.
package server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Signs in any QQ number with any non-empty password, which this stub never checks, unlike QQ's
 * real web sign-in, which refuses a wrong password; the code and tokens it hands out are random
 * and are known only to this server.
 */
final class QqSignInPage {
    static final String PAGE = "/app/web/qqlogin", AUTH_CODE = PAGE + "/authcode", SUCCEED = PAGE + "/succeed";

    /** An answer: the status, where it sends the browser (302) or the page. */
    static final class Answer {
        final int status;
        final String location;
        final byte[] html;

        Answer(int status, String location, String html) {
            this.status = status;
            this.location = location;
            this.html = html.getBytes(StandardCharsets.UTF_8);
        }
    }

    private QqSignInPage() {
    }

    static boolean serves(String path) {
        return path.equalsIgnoreCase(PAGE) || path.equalsIgnoreCase(AUTH_CODE) || path.equalsIgnoreCase(SUCCEED);
    }

    /** The sign-in form (GET), signing in (POST u, p), the code page (code -> tokens) and the success page. */
    static Answer answer(GcState state, GcServer.Req r) {
        if (r.path.equalsIgnoreCase(PAGE) && "POST".equals(r.method)) {
            if (r.p("u").isEmpty() || r.p("p").isEmpty()) return form("请输入QQ号码和密码");
            String code = token();
            state.qqCodes.put(code, r.p("u"));
            return new Answer(302, state.abs(AUTH_CODE) + "?code=" + code + "&redirect_uri_key=" + token().substring(0, 16), "");
        }
        if (r.path.equalsIgnoreCase(AUTH_CODE)) {
            String qq = state.qqCodes.remove(r.p("code"));
            if (qq == null) return form("登录已失效,请重新登录");
            String openId = GcState.md5Upper("qq:" + qq), aToken = token().toUpperCase();
            state.qqSignIns.put(aToken, openId);
            return new Answer(302, state.abs(SUCCEED) + "#access_token=" + aToken + "&pay_token=" + token().toUpperCase()
                    + "&openid=" + openId + "&expires_in=7776000", "");
        }
        if (r.path.equalsIgnoreCase(SUCCEED)) return page("登录成功", "<p>登录成功</p>");
        return form("");
    }

    private static Answer form(String error) {
        return page("QQ登录", "<p>" + error + "</p><form method=\"post\" action=\"" + PAGE + "\">"
                + "<input type=\"text\" name=\"u\" placeholder=\"QQ号码\"><input type=\"password\" name=\"p\" placeholder=\"密码\">"
                + "<button type=\"submit\">登录</button></form>");
    }

    private static Answer page(String title, String body) {
        return new Answer(200, null, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
