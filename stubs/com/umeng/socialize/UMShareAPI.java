// Stand-in for Umeng share/sign-in (com.umeng.socialize.UMShareAPI): signing in with WeChat or QQ needs their
// apps and Umeng's service, neither of which is here. So nobody is ever signed in: isAuthorize answers false,
// getPlatformInfo reports an error ("not signed in"), and deleteOauth completes at once (there is nothing to revoke).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    /** The action numbers reported to UMAuthListener. */
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    /** Declared by share SDKs 7.1.0 and later: the common SDK (9.3.x) looks for it and otherwise toasts that it needs one. */
    static boolean isZyb;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Signs in with the platform and fetches the user's profile: not possible here, reported as an error. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("not signed in: " + platform + " sign-in is not available"));
    }

    /** Revokes the sign-in with the platform; there is never one, so this completes at once. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /** Passes activity results on to the platform's sign-in; there is none to pass them to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
