/*
 * Helpers for the wallet tests that make their own users and tap the way a user would. register
 * and certify post form requests straight to the server's HTTP paths, in the same shape the
 * sign-up and certification pages send them. A static counter, seeded from the clock, gives each
 * new phone and ID number a different value within a run. Both methods are synchronized on the
 * class, so the counter is never advanced by two callers at once.
 */
package cc.rs.gc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cc.rs.gc.AppRun;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import server.GcServer;

/** Test helper for the wallet tests: users of their own, made and set up through the stand-in's HTTP paths. */
final class WalletUsers {
    /**
     * The seed is the clock modulo 100000, so runs started at different times usually begin from
     * different numbers. It is not guaranteed.
     */
    private static int next = (int) (System.currentTimeMillis() % 100000);

    private WalletUsers() {
    }

    /** Taps a view as a user can (AppRun.tap): xUtils drops an @Event click that comes less than 300 ms after the last one. */
    static void tap(View view) throws Exception {
        // 350 ms is 50 ms more than the 300 ms window.
        tap(view, 350);
    }

    /** Taps after the pause given: a page's own guard (SingleClick, OnMultiClickListener) drops taps within 1000 ms. */
    static void tap(View view, long pause) throws Exception {
        Thread.sleep(pause);
        AppRun.tap(view);
        // Runs whatever the tap posted to the main looper before returning, so callers can assert
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts name, value, ... to a path of the stand-in; answers the body. */
    static String post(GcServer server, String path, String... nameValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Reads the arguments in name and value pairs. If the count is odd, the last name is
        // dropped. Only the values are URL-encoded.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes next() return the whole body as one token. An empty body
            // makes it throw. A reply that is not 2xx throws from getInputStream before anything
            // is read.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Certifies the signed-in user for withdrawing, as the certification page posts it (a new ID number each time). */
    static synchronized void certify(GcServer server) throws Exception {
        // Only the last three digits change, and they wrap after 1000 calls.
        String id = String.format("44030119900101%03d", next++ % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        // The check character is the weighted digit sum modulo 11, used as an index into
        // "10X98765432". Worked example for suffix 000: the sum is 162, 162 % 11 = 8, and index 8
        // is '4', giving 440301199001010004.
        post(server, "/api/SYS_AAP_UserCertification/RealNameVerify", "UserID", Constant.UserID, "RealName", "王五",
                "Certificate", id + "10X98765432".charAt(sum % 11), "CertificateImg", "/upload/a.png,/upload/b.png,/upload/c.png");
        // Reloads the member's info after certifying, and settles so the new state is in place
        // before the caller goes on.
        MemberInfo.getMember();
        AppRun.settle();
    }

    /** Registers a new phone with the password 123456 (as the sign-up page does) and answers the phone. */
    static synchronized String register(GcServer server) throws Exception {
        // Pads the counter to eight digits. For example, a counter of 12345 gives 13700012345.
        String phone = String.format("137%08d", next++);
        post(server, "/api/SYS_APP_UserInfo/SendVerifyCode", "Phone", phone);
        // The code the server recorded for this phone is read back, so no real message is needed.
        // The password is sent encrypted, as the sign-up page sends it.
        post(server, "/api/SYS_APP_UserInfo/Register", "phone", phone, "code", server.sentCode(phone),
                "Password", GcServer.aesEncode("123456"));
        return phone;
    }
}
