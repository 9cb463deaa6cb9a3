/*
 * Exercises the profile screens under Robolectric against the in-process GcServer: changing the
 * phone, the home page's phone-number voucher dialog, real-name and withdrawal certification,
 * avatar upload and nickname. Each test signs in its own user through PasswordsTest helpers, then
 * opens pages from EditActivity by clicking a row. open() follows the started intent and builds
 * the target activity with that same intent. The server calls run asynchronously, so results are
 * awaited with AppRun.waitFor, by polling for a toast, a finishing page or the user info cached in
 * MyApplication. setUp logs the member out first so no signed-in state carries over between tests.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.AccountLoginTest.click;
import static cc.rs.gc.activity.AccountLoginTest.code;
import static cc.rs.gc.activity.AccountLoginTest.tap;
import static cc.rs.gc.activity.PasswordsTest.logsIn;
import static cc.rs.gc.activity.PasswordsTest.signedInUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.One.activity.CertificationCompleteActivity;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.utils.OtherUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The phone changed and the home page's phone activity, real-name checks, avatar and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set up anew before every test, giving each test access to the phone codes sent, the last
     * parameters per path and the stored users.
     */
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Clearing the member before each test means no test relies on a user left signed in by
        // another.
        MemberInfo.Login_Out();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Asserts that the click started exactly the expected class, then builds it from that intent,
     * so the page sees the extras the app put in.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) throws Exception {
        click(from.findViewById(row));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The user info cached on the application; tests poll it because server answers update it
     * later, not at the moment of the tap.
     */
    private static UserInfo me() {
        return MyApplication.getInstance().user.SYS_APP_UserInfo;
    }

    /**
     * The decor view of the latest dialog, so ids inside the dialog can be found like those of a
     * page.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The picture the device's picker hands back: a small PNG file. */
    private static Intent picked(String name) throws Exception {
        // The file sits under target/ and is named after the argument, so each run overwrites it
        // and the avatar test can read the very bytes that were uploaded.
        File file = new File("target/" + name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** Taps a picture row, picks "相册" in the app's dialog and answers the picker with the picture. */
    private static void pick(Activity page, int row, String name) throws Exception {
        click(page.findViewById(row));
        click(dialog().findViewById(R.id.btn_photo));
        // Answers as the picker would, under CHOOSE_REQUEST with RESULT_OK, after the dialog's
        // album button has been clicked.
        shadowOf(page).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked(name));
    }

    @Test
    public void theCodeSentToTheCurrentPhoneMovesTheAccountToANewOne() throws Exception {
        signedInUser(server, "13570000021", "abc123");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        UpPhoneActivity page = open(edit, R.id.phone_layout, UpPhoneActivity.class);
        assertEquals("13570000021", ((TextView) page.findViewById(R.id.phone_et)).getText().toString());
        // code() asks for a code for this phone through the page's button and returns the code the
        // server sent, so the change is authorised by the current phone.
        type(page.getWindow().getDecorView(), R.id.code_et, code(server, page.findViewById(R.id.code_tv), "13570000021"));
        type(page.getWindow().getDecorView(), R.id.up_phone_et, "13800000000");
        tap(page.findViewById(R.id.ok_tv));
        // A target number that is already registered is refused with a toast, and the page stays
        // open for another try.
        AppRun.waitFor(() -> ShadowToast.showedToast("该手机号已注册"));

        type(page.getWindow().getDecorView(), R.id.up_phone_et, "13570000022");
        tap(page.findViewById(R.id.ok_tv));
        // Success ends with the page finishing; after that the new number signs in with the old
        // password, while the old number no longer signs in.
        AppRun.waitFor(page::isFinishing);
        assertEquals("13570000022", me().Phone);
        assertTrue(logsIn(server, "13570000022", "abc123"));
        assertTrue(!logsIn(server, "13570000021", "abc123"));
    }

    @Test
    public void theHomePagesPhoneActivityGivesANewPhoneItsVoucherOnce() throws Exception {
        // Enabling the phone activity changes the server for every later test, so the finally
        // block below always switches it off again.
        server.phoneActivity("5");
        try {
            // MainActivity is started with an empty "bundle" extra, the way the welcome page
            // starts it.
            Intent start = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("bundle", new android.os.Bundle());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get(); // as the welcome page opens it
            // The dialog appears after a server answer, so the test waits for a dialog whose text
            // starts with the activity's amount "5".
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppRun.texts(dialog()).startsWith("5"));
            View phoneDialog = dialog();
            type(phoneDialog, R.id.phone_et, "13570000023");
            assertEquals("获取验证码", AppRun.texts(phoneDialog.findViewById(R.id.code_tv)));
            AppRun.tap(phoneDialog.findViewById(R.id.code_tv));
            // The code is read only once the server has recorded sending it, because the tap only
            // starts the request.
            AppRun.waitFor(() -> server.sentCode("13570000023") != null);
            type(phoneDialog, R.id.code_et, server.sentCode("13570000023"));
            AppRun.tap(phoneDialog.findViewById(R.id.go_img));
            AppRun.waitFor(() -> AppRun.texts(dialog()).contains("租号可用"));
            assertTrue(AppRun.texts(dialog()).contains("5"));

            // The older dialog (ViewUtils.ValidDialog through Valid_01) takes the same activity's paths of its own.
            new ValidDialog(main).createview7("5");
            View older = dialog();
            type(older, R.id.phone_et, "13570000023");
            assertEquals("获取验证码", AppRun.texts(older.findViewById(R.id.code_tv)));
            AppRun.tap(older.findViewById(R.id.code_tv));
            AppRun.waitFor(() -> server.lastParams("/api/Activity/SendVerifyCode") != null);
            type(older, R.id.code_et, server.sentCode("13570000023"));
            AppRun.tap(older.findViewById(R.id.go_img));
            AppRun.waitFor(() -> AppRun.texts(dialog()).contains("该手机号已参与过活动"));

            // the phone registered afterwards: its user holds the gift among the vouchers
            signedInUser(server, "13570000023", "abc123");
            VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class).setup().get();
            AppRun.settle();
            ListView list = vouchers.findViewById(R.id.voucher_list);
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(AppRun.texts(list.getAdapter().getView(0, null, list)).contains("手机号活动券"));
        } finally {
            server.phoneActivity(null);
        }
    }

    @Test
    public void aWellFormedNameAndIdNumberAreRecordedAsTheRealName() throws Exception {
        signedInUser(server, "13570000024", "abc123");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals("去认证", ((TextView) edit.findViewById(R.id.sfz_tv)).getText().toString());
        assertEquals("身份证", AppRun.texts(edit.findViewById(R.id.sfz_layout)));
        aliRealNameActivity page = open(edit, R.id.sfz_layout, aliRealNameActivity.class);
        type(page.getWindow().getDecorView(), R.id.name_et, "张三");
        type(page.getWindow().getDecorView(), R.id.card_et, "110105199003071238");
        tap(page.findViewById(R.id.ok_tv));
        // The first ID number is refused on the device with a toast, and no name is recorded.
        assertTrue(ShadowToast.showedToast("非法身份证号"));

        // This number differs from the refused one only in its last character, and it is accepted.
        type(page.getWindow().getDecorView(), R.id.card_et, "110105199003071239");
        tap(page.findViewById(R.id.ok_tv));
        AppRun.waitFor(() -> "张三".equals(me().RealName));
        assertTrue(OtherUtils.isRealName());
        // The EditActivity below also updates its label, which is awaited because the update
        // arrives later.
        AppRun.waitFor(() -> "已认证".equals(((TextView) edit.findViewById(R.id.sfz_tv)).getText().toString()));
    }

    @Test
    public void theWithdrawalCertificationTakesThreeUploadedPhotos() throws Exception {
        signedInUser(server, "13570000025", "abc123");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals("提现信息", AppRun.texts(edit.findViewById(R.id.txxx_layout)));
        CertificationActivity page = open(edit, R.id.txxx_layout, CertificationActivity.class);
        type(page.getWindow().getDecorView(), R.id.name_et, "李四");
        type(page.getWindow().getDecorView(), R.id.card_et, "110105198511124566");
        tap(page.findViewById(R.id.ok_tv));
        // Submitting with no photos reports the first missing one, before anything is uploaded.
        assertTrue(ShadowToast.showedToast("请上传身份证正面照"));

        int[] rows = {R.id.zm_img, R.id.fm_img, R.id.sc_img};
        for (int i = 0; i < rows.length; i++) {
            // The three rows are filled in order, each with its own file, so the uploads differ.
            pick(page, rows[i], "id" + i);
            AppRun.settle(); // the photo is shown before the next one is picked
        }
        tap(page.findViewById(R.id.ok_tv));
        // The certificate flag, image list and real name are read from the refreshed user info
        // once the flag reaches "2".
        AppRun.waitFor(() -> "2".equals(me().HasCertificate));
        // The three uploaded photo addresses are stored as one comma-joined field.
        assertEquals(3, me().CertificateImg.split(",").length);
        assertEquals("李四", me().RealName);
        AppRun.waitFor(() -> "已认证".equals(((TextView) edit.findViewById(R.id.txxx_tv)).getText().toString()));

        // the older "submitted" page (nothing opens it: started by Intent) closes itself and the page under it
        CertificationCompleteActivity done = Robolectric.buildActivity(CertificationCompleteActivity.class).setup().get();
        click(done.findViewById(R.id.complete_bt));
        // Only done is expected to finish; edit, which was built on its own, stays open.
        assertTrue(done.isFinishing() && !edit.isFinishing());
    }

    @Test
    public void thePickedAvatarIsUploadedAndTheNicknameChanged() throws Exception {
        signedInUser(server, "13570000026", "abc123");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        pick(edit, R.id.header_layout, "avatar");
        // The avatar upload is asynchronous, so the test waits until HeadImg is no longer empty.
        AppRun.waitFor(() -> !me().HeadImg.isEmpty());
        try (InputStream in = new URL(me().HeadImg).openStream()) {
            // Fetching HeadImg from the server returns the exact bytes of the picked file.
            assertArrayEquals(Files.readAllBytes(new File("target/avatar.png").toPath()), readAll(in));
        }

        NameEditActivity name = open(edit, R.id.nike_layout, NameEditActivity.class);
        // A nickname of only a space counts as empty and is refused with a toast.
        type(name.getWindow().getDecorView(), R.id.name_tv, " ");
        tap(name.findViewById(R.id.ok_tv));
        assertTrue(ShadowToast.showedToast("请输入昵称"));
        type(name.getWindow().getDecorView(), R.id.name_tv, "小明");
        tap(name.findViewById(R.id.ok_tv));
        AppRun.waitFor(name::isFinishing);
        assertEquals("小明", ((TextView) edit.findViewById(R.id.nike_tv)).getText().toString());
        // getMember refreshes the cached user from the server, so the wait confirms that both the
        // nickname and the avatar address were stored.
        MemberInfo.getMember();
        AppRun.waitFor(() -> "小明".equals(me().NickName) && me().HeadImg.startsWith(server.url()));
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks so it can be compared with the file's
     * bytes.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
