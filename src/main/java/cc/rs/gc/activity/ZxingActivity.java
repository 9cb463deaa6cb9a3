/*
 * Hosts a QR code scanner and returns what it reads to the calling screen. setView puts a
 * CaptureFragment that uses the my_camera layout into fl_my_container and attaches
 * analyzeCallback. The callback packs either outcome into a result Intent and finishes the
 * activity.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ZxingActivity extends BaseActivity {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_zxing);
    }

    @Override
    public void initUI() {

        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("二维码");
    }

    @Override
    public void setBack() {
        Back();
    }


    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Success and failure both return RESULT_OK, so callers must read
            // CodeUtils.RESULT_TYPE from the extras to tell them apart. On success RESULT_STRING
            // holds the decoded text.
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            ZxingActivity.this.setResult(RESULT_OK, resultIntent);
            ZxingActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            // On failure RESULT_STRING is still set, so the key is always present in the result.
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            ZxingActivity.this.setResult(RESULT_OK, resultIntent);
            ZxingActivity.this.finish();
        }
    };

    private void setView() {
        CaptureFragment captureFragment = new CaptureFragment();
        // The custom camera layout is supplied through the fragment's arguments, so this call must
        // come before the fragment is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add means a repeated call still leaves a single scanner in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

}
