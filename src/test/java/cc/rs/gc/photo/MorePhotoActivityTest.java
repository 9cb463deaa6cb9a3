/*
 * Drives the multi-photo picker under Robolectric. Two temporary PNGs are passed in as the "item"
 * extra, one is ticked in the grid, and the done label must then read 1 of 3. The preview screen
 * is built from the intent the picker fired, and its delete button is tapped. Its OK result is
 * then fed back to the picker, which must drop the tick so the count returns to 0 of 3.
 */
package cc.rs.gc.photo;

import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.activity.MorePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pictures: ticking photos, previewing the ticked ones and dropping one there. */
@RunWith(RobolectricTestRunner.class)
public class MorePhotoActivityTest {

    /**
     * Writes a real 8x8 PNG to a temp file so the picker gets an image it can decode, and returns
     * the absolute path that PhotoData takes.
     */
    private static String photo(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aTickedPhotoIsPreviewedAndDroppingItThereUnticksIt() throws Exception {
        ArrayList<PhotoData> photos = new ArrayList<>();
        photos.add(new PhotoData(photo("one")));
        photos.add(new PhotoData(photo("two")));
        MorePhotoActivity picker = Robolectric.buildActivity(MorePhotoActivity.class, new Intent().putExtra("item", photos)).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        // Ticks the photo in the second grid cell (child index 1).
        tap(grid.getChildAt(1).findViewById(R.id.toggle_button), "选择");
        TextView done = picker.findViewById(R.id.complete_tv);
        assertEquals("完成(1/3)", done.getText().toString());

        tap(picker.findViewById(R.id.preview_tv), "预览");
        // The picker only records the intent; Robolectric does not start it, so the preview is
        // built from that same intent to receive the ticked photos.
        Intent open = shadowOf(picker).getNextStartedActivity();
        MorePreviewActivity preview = Robolectric.buildActivity(MorePreviewActivity.class, open).setup().get();
        assertEquals("完成(1/3)", ((TextView) preview.findViewById(R.id.sure_tv)).getText().toString());
        tap(preview.findViewById(R.id.title_iv_right_image));   // delete the photo shown
        ShadowActivity shown = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        // Delivers the preview's result to the picker as onActivityResult would, using the request
        // intent the picker fired.
        shadowOf(picker).receiveResult(open, shown.getResultCode(), shown.getResultIntent());
        assertEquals("完成(0/3)", done.getText().toString());
    }
}
