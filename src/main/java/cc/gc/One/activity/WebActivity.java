package cc.gc.One.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.Web;
import cc.gc.Two.activity.MyShelvesActivity;
import cc.gc.Two.activity.VoucherActivity;
import cc.gc.Two.activity.ZhzdActivity;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.receiver.ThbApkService;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.OneLoginUtils;
import cc.rs.gc.utils.StoragePermissions;
import cc.gc.utils.TestUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WebActivity extends NT_BaseActivity {

    /**
     * These views are filled by x.view().inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.webView)
    private WebView webview;
    @ViewInject(R.id.probar)
    private ProgressBar progressBar;

    /**
     * This is the first address from the intent. It is the base host for isSameHost and the base
     * for the token URL built after login.
     */
    private String Url;
    private TitleUtil titleUtil;
    @ViewInject(R.id.refresh)
    private LinearLayout refresh;

    /**
     * Back sets this before goBack. It stops progress updates and error marking until
     * onPageFinished clears it.
     */
    private Boolean isGoback = false;
    /**
     * onReceivedError sets this during a forward load. onPageFinished reads it to show the refresh
     * panel and then resets it to false.
     */
    private Boolean isErr = false;

    /**
     * Read from the intent with a default of 0. When it is 1 and no user ID exists, Refresh
     * fetches user info on the way out.
     */
    private int LuckDraw = 0;
    /**
     * setChange and the bridge both store their target screen here. setIntents launches whatever
     * this field holds, so it must be assigned before setIntents is called.
     */
    private Intent intent;

    /**
     * Set after the login result reloads the page with a token. From then on Back closes the
     * screen instead of walking the history.
     */
    private Boolean islogin = false;

    /**
     * Message 1 hides the refresh panel. onPageFinished posts it with a 300 ms delay.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            if (msg.what == 1) {
                refresh.setVisibility(View.GONE);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Injection must come before initTitle and initUI, because both touch the injected views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        // Paired with the unregister call in onDestroy, so Modify only gets events while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    private void initUI() {
        // The "Url" extra must be present, because setHeader calls contains on it right after
        // loading.
        Url = getIntent().getStringExtra("Url");
        LuckDraw = getIntent().getIntExtra("LuckDraw", 0);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE, every load, including reloads and back navigation, goes to the
        // network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.loadUrl(Url);
        setHeader(Url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts call window.JXBJSBridge.call(json). The bridge checks the host before
        // acting.
        webview.addJavascriptInterface(new JavaScriptinterface(this), "JXBJSBridge");
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // During a back navigation progress is ignored, so the bar keeps its last state.
                if (isGoback) {

                } else {
                    // A value of 100 hides the bar. Any other value shows it with that percentage,
                    // for example 40 gives a 40% bar.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title comes from the current history item, not the title argument, so it
                // matches what getWebTitle shows after going back.
                getWebTitle();
            }
        });

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds a name from the URL, Content-Disposition and MIME type. The
                // name and URL are kept in fields because setAPk may run later from
                // onActivityResult.
                String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                fileName = filename;
                thb_url = url;
                // On Android 8 and later without install permission, this opens the
                // unknown-sources settings for this package with request 10012. onActivityResult
                // resumes the download only if permission was then granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 10012);
                } else {
                    setAPk();
                }


            }
        });
    }

    private String thb_url;
    private String fileName;
    /**
     * onPageStarted writes this on the UI thread. The bridge's call method reads it on the
     * WebView's JavaScript bridge thread, so it is volatile.
     */
    private volatile String pageUrl;

    /**
     * Passes the remembered name and URL to ThbApkService. From Android 8 on it is started as a
     * foreground service, because background service starts are restricted there.
     */
    private void setAPk() {
        ToastUtils.showShort("程序将会在后台自动完成下载安装,请不要退出程序");
        Intent startIntent = new Intent(this, ThbApkService.class);
        startIntent.putExtra("Name", fileName);
        startIntent.putExtra("Url", thb_url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }

    }

    /**
     * The title text is left empty here. getWebTitle fills it from the page history.
     */
    private void initTitle() {
        titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * Steps are taken in order. After a login reload it always leaves. Otherwise it steps back in
     * history if it can. With no history left it runs Refresh and then leaves.
     */
    private void Back() {
        if (islogin) {
            BackUtils.onBack(this);
        } else {
            if (webview.canGoBack()) {
                isGoback = true;
                webview.goBack();
                getWebTitle();
            } else {
                Refresh();
                BackUtils.onBack(this);
            }
        }
    }

    /**
     * Acts only when no user ID is stored and the screen was opened with LuckDraw 1.
     */
    private void Refresh() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (LuckDraw == 1) {
                TestUtils.getUserInfo(this);
            }
        }
    }

    /**
     * copyBackForwardList returns a snapshot. With an empty history the current item is null and
     * the title stays unchanged.
     */
    private void getWebTitle() {
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        WebHistoryItem item = webBackForwardList.getCurrentItem();
        if (item != null) {
            String title = item.getTitle();
            titleUtil.tv_title.setText(title);
        }
    }

    /**
     * xUtils binds this to clicks on again_resh. The reload retries the current page, and the
     * panel is hidden once onPageFinished sees no error.
     */
    @Event({R.id.again_resh})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.again_resh:
                webview.reload();
                break;
        }
    }

    /**
     * The header is hidden whenever the URL contains IsHideHeader=true and shown otherwise. Every
     * navigation re-evaluates it.
     */
    private void setHeader(String Url) {
        if (Url.contains("IsHideHeader=true")) {
            titleUtil.rl_container.setVisibility(View.GONE);
        } else {
            titleUtil.rl_container.setVisibility(View.VISIBLE);
        }
        if (Url.contains("ShowToken=true") && isSameHost(Url)) {
            Logs.show(1, "============" + Url);
            webview.loadUrl(Url + "&token=" + UserManager.getToken());
        }
    }

    private boolean isSameHost(String url) {
        if (this.Url == null || url == null) {
            return false;
        }
        String baseHost = Uri.parse(this.Url).getHost();
        String host = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }


    // Maps a code from a testapp:// link to a native action; returns true when the link is handled
    private Boolean setChange(String Url) {
        Boolean app_url = false;
        switch (Url) {
            case "1":
                app_url = true;
                intent = new Intent(WebActivity.this, AccountBalanceActivity.class);
                BackUtils.startActivity(WebActivity.this, intent);
                break;
            case "66"://返回
                app_url = true;
                BackUtils.onBack(this);
                break;
            case "77"://跳转客服中心
                app_url = true;
                XiaoNeng.Unicorn(WebActivity.this, Constant.U_Settid);
                break;
            case "78"://跳转客服电话
                app_url = true;
                // When the permission check fails, the link is still consumed and no call is
                // placed here.
                if (StoragePermissions.getVersionSDK()
                        && !StoragePermissions.getPermissions(WebActivity.this, 2)) {
                    return app_url;
                }
                getCallphone();
                break;
            case "-1"://登录面板
                app_url = true;
                intent = new Intent(this, LoginActivity.class);
                // Request code 1 makes onActivityResult reload the first Url with the new token.
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            case "-2"://跳转注册
                app_url = true;
                intent = new Intent(WebActivity.this, RegisteredActivity.class);
                intent.putExtra("Type", 3);
                // Request code 2 closes this screen only when registration returns RESULT_OK.
                BackUtils.startActivityForResult(WebActivity.this, intent, 2);
                break;
            // "99" and "101" are consumed without any action, so the WebView does not navigate to
            // them.
            case "99":
                app_url = true;
                break;
            case "100"://跳转Native游戏优惠劵
                app_url = true;
                intent = new Intent(WebActivity.this, VoucherActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(WebActivity.this, intent);
                break;
            case "101":
                app_url = true;
                break;
        }
        return app_url;
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, so it needs the call permission.
     * setAction and setData repeat what the constructor already set.
     */
    private void getCallphone() {
        Uri data = Uri.parse("tel:" + Constant.Phone);
        Intent i = new Intent(Intent.ACTION_CALL, data);
        i.setAction(Intent.ACTION_CALL);
        i.setData(data);
        startActivity(i);
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * WebView runs this on its bridge thread. It does nothing unless the current page shares
         * the first Url's host. Otherwise it parses json into a Web and dispatches on its action,
         * and unknown actions are ignored.
         */
        @JavascriptInterface
        public void call(String json) {
            if (!isSameHost(pageUrl)) {
                return;
            }
            Web info = Web.getclazz2(json);
            switch (info.getAction()) {
                case "PushLogin"://全局登录面板
                    intent = new Intent(WebActivity.this, LoginActivity.class);
                    BackUtils.startActivityForResult(WebActivity.this, intent, 1);
                    break;
                case "PushRegistered"://全局注册面板
                    intent = new Intent(WebActivity.this, RegisteredActivity.class);
                    intent.putExtra("Type", 3);
                    BackUtils.startActivityForResult(WebActivity.this, intent, 2);
                    break;
                case "PushBuyShelf"://跳转我的货架
                    intent = new Intent(WebActivity.this, MyShelvesActivity.class);
                    // setIntents opens the target only for a logged-in user and otherwise starts a
                    // login flow.
                    setIntents();
                    break;
                case "PushIndex"://跳转Index
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and finishes the
                    // screens above it. Type 1 here and Type 2 below select which part it shows.
                    intent = new Intent(WebActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Type", 1);
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "PushSetPayPassWord"://设置新的密码
                    intent = new Intent(WebActivity.this, SetPayPasswordActivity.class);
                    setIntents();
                    break;
                case "PushZuHall"://跳转租号大厅Tab
                    intent = new Intent(WebActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Type", 2);
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "PushTopping":
                    intent = new Intent(WebActivity.this, ZhzdActivity.class);
                    setIntents();
                    break;
                case "PushCashCoupon": //跳转优惠券
                    intent = new Intent(WebActivity.this, VoucherActivity.class);
                    intent.putExtra("WherePager", "MyFragment");
                    setIntents();
                    break;
                case "PushTimeOutNotOfflineForProduct":
                    // The three RentalHallActivity cases differ only in Type (1, 2 or 3). Each
                    // passes the action's data as "item".
                    intent = new Intent(WebActivity.this, RentalHallActivity.class);
                    intent.putExtra("Type", 1);
                    intent.putExtra("item", info.getData());
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "PushHandsel":
                    intent = new Intent(WebActivity.this, RentalHallActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("item", info.getData());
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "PushSortLowToHigh":
                    intent = new Intent(WebActivity.this, RentalHallActivity.class);
                    intent.putExtra("Type", 3);
                    intent.putExtra("item", info.getData());
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "PushScanCode":
                    BackUtils.onBack(WebActivity.this);
                    break;
                case "PushRecharge":
                    intent = new Intent(WebActivity.this, AccountBalanceActivity.class);
                    setIntents();
                    break;
                case "PushShare":
                    Share(info);
                    break;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Wallet links are handed to the installed app. If startActivity throws, for
                // example because no app handles the scheme, the link is still consumed so the
                // WebView never loads it.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            // Every other URL first updates the header and may trigger a token reload before it is
            // routed.
            setHeader(url);
            // replace removes the prefix anywhere in the string. URLs without it pass through
            // unchanged.
            String Url = url.replace("testapp://", "");
            return setChange(Url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is also called for failed subresources, so any failed resource in a
            // forward load marks the page as errored.
            super.onReceivedError(view, request, error);
            if (isGoback) {
            } else {
                isErr = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the page being loaded, which is what the bridge checks its host against.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a back navigation the panel is always hidden after 300 ms and the error flag
            // is not consulted. Otherwise the panel shows on error or is hidden when there is
            // none, and isErr is reset for the next load.
            if (isGoback) {
                handler.sendEmptyMessageDelayed(1, 300);
                isGoback = false;
            } else {
                if (isErr) {
                    refresh.setVisibility(View.VISIBLE);
                } else {
                    handler.sendEmptyMessageDelayed(1, 300);
                }
                isErr = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1002 is handled here. It places the call when the first result is granted.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCallphone();
            }
        }
    }

    /**
     * Without a user ID it either calls setAliyun, when isThree is false, or opens LoginActivity
     * without a result and drops the stored target. With a user ID it launches the stored intent.
     */
    private void setIntents() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(this).isThree()) {
                new OneLoginUtils(this).setAliyun();
            } else {
                BackUtils.startActivity(WebActivity.this, new Intent(this, LoginActivity.class));
                return;
            }
        } else {
            BackUtils.startActivity(WebActivity.this, intent);
        }
    }


    /**
     * Each outcome shows a toast except onStart, which does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI first so that umShareListener receives its
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // If a user ID now exists, the stored target is launched again through setIntents.
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) {

            } else {
                setIntents();
            }
        } else if (requestCode == 1) {
            // With a token present it marks the login and reloads the first Url with the token,
            // for example "…?a=1" becomes "…?a=1&token=T". With an empty token the page is left as
            // it is.
            if (TextUtils.isEmpty(UserManager.getToken())) {

            } else {
                islogin = true;
                String FUrl = Url + "&token=" + UserManager.getToken();
                webview.loadUrl(FUrl);
            }
        } else if (requestCode == 2) {
            // resultCode -1 is RESULT_OK. Any other result leaves this screen open.
            if (resultCode != -1) {
                return;
            }
            BackUtils.onBack(WebActivity.this);
        } else if (requestCode == 10012) {
            // The download resumes only if install permission was granted in settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                setAPk();
            }
        }
    }

    /**
     * Builds the share card from the action's data. ShareUrl is the link, ShareTitle1 the title
     * and ShareTitle2 the description, and a thumbnail is added only when ShareImg is non-empty.
     */
    private void Share(Web info) {
        UMWeb web = new UMWeb(info.getData().getShareUrl());
        web.setTitle(info.getData().getShareTitle1());
        if (!TextUtils.isEmpty(info.getData().getShareImg())) {
            UMImage image = new UMImage(this, info.getData().getShareImg());
            web.setThumb(image);
        }
        web.setDescription(info.getData().getShareTitle2());
        AppTypeUtils.setWX_QQ_Share(this, umShareListener, web);
    }

    /**
     * Runs on the main thread. Event 2 re-runs setHeader on the first Url, which reloads it with
     * the current token when ShowToken=true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent Event) {
        if (Event.getWhat() == 2) {
            setHeader(Url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
