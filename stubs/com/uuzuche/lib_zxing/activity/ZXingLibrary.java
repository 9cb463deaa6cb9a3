// Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity.ZXingLibrary): set-up of the scanner's display
// metrics. The stand-in scanner draws nothing of its own, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
    }
}
