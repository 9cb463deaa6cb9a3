// Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity.CaptureFragment): the QR-code scanner screen.
// Scanning needs a camera, a device this host does not have: the fragment shows the layout it was given
// (or an empty view) and decodes nothing itself; a caller hands it the decoded text (handleDecode), as the
// camera's decoder would, and it tells its AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        // With no layout id, this shows an empty FrameLayout, where lib_zxing inflates its own
        // scanner layout.
        return new FrameLayout(inflater.getContext());
    }

    /** A code was read (the text), or nothing could be read (null or empty): tells the AnalyzeCallback. */
    public void handleDecode(String text) {
        if (mAnalyzeCallback == null) {
            return;
        }
        if (text == null || text.isEmpty()) {
            mAnalyzeCallback.onAnalyzeFailed();
        } else {
            // The bitmap is always null here, where lib_zxing passes the captured image.
            mAnalyzeCallback.onAnalyzeSuccess(null, text);
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return mAnalyzeCallback;
    }
}
