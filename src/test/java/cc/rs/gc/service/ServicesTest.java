/*
 * Runs the app's update, broadcast and QR-scan paths end to end against the GcServer that AppRun
 * shares across tests. The update tests publish release 4.8.9, open the home tab signed in through
 * NotificationFragmentTest, and tap the update dialog's button. They then follow what starts: the
 * unknown-sources settings screen, the MyApkService download, and the package installer. Broadcast
 * routing is checked against the receivers registered with the application. The scan test feeds
 * decoded text straight into ZxingActivity's capture fragment. The update tests leave a newer
 * release on the server, so the @After method puts 4.8.8 back before the next test.
 */
package cc.rs.gc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.ZxingActivity;
import cc.rs.gc.fragment.NotificationFragmentTest;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The app update (check, dialogs, download, install), push and WeChat broadcasts, the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** The home tab after the server put up a newer release. */
    private static MainActivity homeWithRelease(GcServer server, boolean enforced) throws Exception {
        // Constant's folders and the FileProvider's roots are fixed once per process; each test's device has its own storage.
        Constant.Download = new File(Environment.getExternalStorageDirectory(), AppTypeUtils.setAppFileName() + "/download");
        // FileProvider keeps its parsed path roots in a static cache. Clearing it by reflection
        // makes the next lookup read them again against this test's storage, since
        // Constant.Download was just repointed.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        NotificationFragmentTest.signInOwner();
        // Publishes version code 489 named 4.8.9. The enforced flag chooses between the optional
        // offer dialog and the compulsory one.
        server.release("489", "4.8.9", enforced);
        return NotificationFragmentTest.mainTab(R.id.main_rl);
    }

    /** The stand-in is shared by all tests: its release goes back to the seeded one. */
    @After
    public void putBackTheRelease() throws Exception {
        AppRun.server().release("488", "4.8.8", false);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedFromTheServerAndOnlyASignedOneHandedToTheInstaller() throws Exception {
        GcServer server = AppRun.server();
        MainActivity main = homeWithRelease(server, false);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(offer.getWindow().getDecorView()).contains("修复已知问题"));   // the release's notes
        // The tests pause for over a second before every tap on the update button, so any two taps
        // on it are more than a second apart.
        Thread.sleep(1050);
        AppRun.tap(offer.findViewById(R.id.updata_tv));   // installs from unknown sources not allowed yet
        // Without permission to request installs, the tap only opens this app's unknown-sources
        // settings screen and starts no download service.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(app()).getNextStartedService());
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).setCanRequestPackageInstalls(true);   // the user allows it
        Thread.sleep(1050);
        AppRun.tap(offer.findViewById(R.id.updata_tv));
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(MyApkService.class.getName(), download.getComponent().getClassName());

        // The downloaded file lands under Constant.Apk_NAME, with the version name in its file
        // name.
        File apk = new File(Constant.Apk_NAME, "GG_V_4.8.9.apk");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1. The download
        // finishes asynchronously, so the test polls until the service stops itself.
        MyApkService service = Robolectric.buildService(MyApkService.class, download).create().startCommand(0, 1).get();
        AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // ISO-8859-1 maps every byte to one char, so the downloaded bytes compare against the
        // server's text marker without any decoding failure.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).startsWith("gc release 4.8.9"));
        assertNull(shadowOf(app()).getNextStartedActivity());   // no package signed like the app in it

        // The device's package parser reads the release as signed with the app's own key.
        Signature key = new Signature(new byte[]{0x30, 0x0a});
        // Edits the installed app's own package record, so its signatures now hold the key.
        shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{key};
        PackageInfo release = new PackageInfo();
        release.packageName = app().getPackageName();
        release.signatures = new Signature[]{key};
        // Makes the PackageManager answer getPackageArchiveInfo for this file with the release
        // record, signed with the same key.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), release);
        // A second run of the service downloads again; this time the signatures match, so the
        // installer activity is started.
        MyApkService again = Robolectric.buildService(MyApkService.class, download).create().startCommand(0, 1).get();
        AppRun.waitFor(() -> shadowOf(again).isStoppedBySelf());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the URI's ending is checked; the message argument shows the full URI if the check
        // fails.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/GG_V_4.8.9.apk"));
    }

    @Test
    public void anEnforcedReleaseIsDownloadedByItsDialogAndHandedToTheInstaller() throws Exception {
        GcServer server = AppRun.server();
        homeWithRelease(server, true);
        Dialog compel = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(compel.getWindow().getDecorView()).contains("请您安装最新版本"));
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        Thread.sleep(1050);
        AppRun.tap(compel.findViewById(R.id.updata_tv));
        // The enforced path reports completion with this toast, and the test waits for it instead
        // of running MyApkService itself.
        AppRun.waitFor(() -> "下载完成，正在安装".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The enforced path names its file GoodGame_V4.8.9.apk, unlike the offer path's
        // GG_V_4.8.9.apk.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/GoodGame_V4.8.9.apk"));
    }

    @Test
    public void pushAndWeChatBroadcastsReachTheirReceivers() throws Exception {
        // As JPush delivers a push: its action, the app's package as category, the message in its extras.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "您的订单已到期");
        Intent wx = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        for (Intent broadcast : new Intent[]{push, wx}) {
            // Exactly one receiver registered with the application must match each action.
            java.util.List<BroadcastReceiver> receivers = shadowOf(app()).getReceiversForIntent(broadcast);
            assertEquals(1, receivers.size());
            // Push must reach MyReceiver and the WeChat refresh must reach WxReceiver.
            assertEquals(broadcast == push ? MyReceiver.class : WxReceiver.class, receivers.get(0).getClass());
            app().sendBroadcast(broadcast);
            // Gives the receiver time to run before the next broadcast is sent.
            AppRun.idleFor(100);
        }
    }

    @Test
    public void aScannedCodeOpensItsPageForTheUserAndAFailedScanIsReported() throws Exception {
        GcServer server = AppRun.server();
        NotificationFragmentTest.signInOwner();
        MainActivity main = NotificationFragmentTest.mainTab(R.id.main_rl);
        // Granting the camera permission beforehand lets the tap go straight to ZxingActivity.
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        // The code is a page on the test server that already has a query string, so a user id must
        // be appended with & rather than ?.
        String code = server.url() + "/web/notice/1?from=qr";
        Intent page = null;
        for (String read : new String[]{code, ""}) {   // a code read, then one that could not be read
            // Keeps the taps on the scan button more than 300 ms apart.
            Thread.sleep(310);
            AppRun.tap(main.findViewById(R.id.sweep_code_layout));
            Intent scan = shadowOf(main).getNextStartedActivity();
            assertEquals(ZxingActivity.class.getName(), scan.getComponent().getClassName());
            ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, scan).setup().get();
            ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode(read);
            assertTrue(scanner.isFinishing());
            // Both rounds return RESULT_OK, so it is the main screen that tells a readable result
            // from an empty one.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
            // Only the first round's started activity is kept; the second round must start
            // nothing, which the later assertNull checks.
            page = page == null ? shadowOf(main).getNextStartedActivity() : page;
        }
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The opened URL is the scanned code followed by &userid=, so the signed-in user's id is
        // appended to the scanned address.
        assertTrue(page.getBundleExtra("bundle").getString("Url").startsWith(code + "&userid="));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }
}
