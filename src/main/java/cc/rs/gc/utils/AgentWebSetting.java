/*
 * Supplies an AgentWeb settings object whose toSetting callback configures each WebView it
 * receives. It turns JavaScript and DOM/database storage on, fits pages to the screen width, turns
 * zoom and file access off, and uses compatibility mixed-content mode on Lollipop and later. Page
 * downloads go to another app through an ACTION_VIEW intent, using the activity given at
 * construction.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.IAgentWebSettings;

/**
 * 网页页面的 WebView 设置：开启 JS 与本地存储，自适应屏幕，允许 https 页面加载 http 资源，下载交给浏览器。
 */
public class AgentWebSetting {

    /**
     * Held for the lifetime of the returned settings object, because the download listener uses it
     * to resolve and start the intent.
     */
    private Activity activity;

    public AgentWebSetting(Activity activity) {
        this.activity = activity;
    }

    public IAgentWebSettings getSettings() {
        return new IAgentWebSettings() {
            @Override
            public void toSetting(WebView webView) {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // A wide viewport combined with overview mode lays the page out at its declared
                // width, then zooms out to fit the screen.
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setDefaultTextEncodingName("utf-8");
                settings.setLoadsImagesAutomatically(true);
                settings.setAllowFileAccess(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets some http content load inside https pages. The
                    // setting does not exist before API 21, hence the version check.
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // 网页里的下载交给系统浏览器
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Starts the intent only when some app can handle the URL; a URL with no
                        // handler is ignored instead of throwing ActivityNotFoundException.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        };
    }
}
