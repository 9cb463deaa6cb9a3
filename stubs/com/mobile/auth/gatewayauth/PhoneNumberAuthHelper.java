// Stand-in for the one-tap phone login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): one-tap login
// reads the phone number through the mobile operator's gateway, which is not here. So it answers "not available":
// checkEnvAvailable() is false and getLoginToken reports onTokenFailed, and the app falls back to its own login.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class PhoneNumberAuthHelper {

    /** Code of the failed answer: one-tap login is not available on this device. */
    public static final String CODE_UNAVAILABLE = "-1";

    private static PhoneNumberAuthHelper sInstance;

    private TokenResultListener mTokenListener;
    private AuthUIControlClickListener mClickListener;
    private AuthUIConfig mUIConfig;
    private String mSdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mTokenListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String info) {
        mSdkInfo = info;
    }

    /** Whether the device can log in with one tap (a SIM with mobile data on the operator's network): never here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    /** Asks for a login token; the answer is always a failure, since one-tap login is not available. */
    public void getLoginToken(Context context, int timeoutMillis) {
        // The failure reaches onTokenFailed at once, before getLoginToken returns, and
        // timeoutMillis is ignored, while the real SDK answers later through the listener; with no
        // listener set, nothing happens at all.
        if (mTokenListener != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", CODE_UNAVAILABLE);
            ret.put("msg", "one-tap login is not available on this device");
            mTokenListener.onTokenFailed(ret.toJSONString());
        }
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        mClickListener = listener;
    }

    /** The login page is never shown, so there is no loading state to hide. */
    public void hideLoginLoading() {
    }

    /** The login page is never shown, so there is none to close. */
    public void quitLoginPage() {
    }
}
