// Stand-in for PictureSelector (com.luck.picture.lib): file helpers. The stand-in picker makes no compressed or
// cropped copies, so there is no cache of its own to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the picker's cache of compressed/cropped copies: the stand-in writes none. */
    public static void deleteCacheDirFile(Context context) {
    }
}
