// Stand-in for Umeng share (com.umeng.socialize.ShareAction): sharing needs the WeChat / QQ apps and Umeng's
// service, neither of which is here, so share() and open() report an error to the callback: nothing is shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shares to the chosen platform. */
    public void share() {
        fail(mPlatform);
    }

    /** Opens the board of the display list's platforms to choose one from. */
    public void open() {
        // Instead of showing a board, this reports an error for the display list's first platform.
        // If the list is empty, it reports the error for the platform set through setPlatform.
        fail(mDisplayList.length > 0 ? mDisplayList[0] : mPlatform);
    }

    private void fail(SHARE_MEDIA platform) {
        if (mListener != null) {
            mListener.onError(platform, new IllegalStateException("sharing is not available: no " + platform + " client"));
        }
    }
}
