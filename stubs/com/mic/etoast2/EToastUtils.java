// Stand-in for EToast2 (com.mic.etoast2): set-up of the toast helper. The app shows its toasts with Android's
// Toast (and DToast), which need nothing set up beforehand, so init only keeps the application context.
package com.mic.etoast2;

import android.app.Application;
import android.content.Context;

public final class EToastUtils {

    private static Context sContext;

    private EToastUtils() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }
}
