/*
 * Drives a QQ web login in a WebView. setView reads the URLs and credentials from the "bundle"
 * extra and loads the login page, and onPageFinished fills the form. Every URL the WebView starts
 * or is asked to load goes through checkUrl. URLs starting with the auth-code or success prefix
 * have their query and fragment fields merged into params, and the success page ends the screen
 * through setSucceed or setFail. isFinish is shared by all of these, so a result is set only once
 * and later pages are neither filled nor loaded.
 */
package cc.rs.gc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * QQ 网页登录（一键上号）：打开 "QQUrl"，把 "Account"/"Pass" 填进登录表单；页面跳到
 * "QQLoginSucceedUrl" 时取出授权信息，以 RESULT_OK 返回：
 * Type 2 带 aToken、pToken、OpenId、redirect_uri_key；取不到时 Type 1 带 Err。
 * 用户自己返回时不回传结果（RESULT_CANCELED）。
 */
public class OneLoginWebActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    private WebView webView;

    private String Account, Pass, QQUrl, QQLoginAuthCodeUrl, QQLoginSucceedUrl;

    /**
     * Parameters read from the authorisation pages (query and fragment of their URLs).
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Set by setSucceed and setFail before Back(). Once true, checkUrl blocks every further load
     * and onPageFinished stops filling the form.
     */
    private boolean isFinish = false;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return checkUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Checked here as well because loads started by loadUrl, and some redirects, do not
            // pass through shouldOverrideUrlLoading. Only the side effects matter, so the return
            // value is dropped.
            checkUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page, not just the first. The script only writes into empty
            // inputs, so a refilled page keeps what the user typed.
            if (!isFinish) {
                fillAccount(view);
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title_tv != null) {
                title_tv.setText(title);
            }
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setMyContentView(R.layout.activity_web);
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

    }

    @Override
    public void setBack() {

    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        GoBack();
    }

    @Event({R.id.close_tv, R.id.left_image})
    private void Onclick(View view) {
        int id = view.getId();
        if (id == R.id.close_tv) {
            Back();
        } else if (id == R.id.left_image) {
            GoBack();
        }
    }

    private void GoBack() {
        // Back first walks the WebView's history and leaves the screen only from the first page;
        // close_tv skips the history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            Back();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        // The "bundle" extra must be present; a missing one throws NullPointerException here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Account = bundle.getString("Account");
        Pass = bundle.getString("Pass");
        QQUrl = bundle.getString("QQUrl");
        QQLoginAuthCodeUrl = bundle.getString("QQLoginAuthCodeUrl");
        QQLoginSucceedUrl = bundle.getString("QQLoginSucceedUrl");

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        LinearLayout web_layout = findViewById(R.id.web_layout);
        web_layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Without a login URL, the screen ends at once with a Type 1 result instead of showing an
        // empty page.
        if (TextUtils.isEmpty(QQUrl)) {
            setFail("未获取到登录地址");
            return;
        }
        webView.loadUrl(QQUrl);
    }

    /**
     * Returns true when the page is the success page, so the WebView does not load it.
     */
    private boolean checkUrl(String url) {
        // After a result has been set, every URL returns true, so the WebView loads nothing more.
        // An empty URL is let through untouched.
        if (isFinish || TextUtils.isEmpty(url)) {
            return isFinish;
        }
        // The auth-code prefix is tested first. Its fields are kept in params and merged with
        // those of the later success URL, where a repeated name takes the newer value.
        if (isUrl(url, QQLoginAuthCodeUrl)) {
            putParams(url);
        } else if (isUrl(url, QQLoginSucceedUrl)) {
            putParams(url);
            setSucceed();
            return true;
        }
        return false;
    }

    private boolean isUrl(String url, String start) {
        return !TextUtils.isEmpty(start) && url.startsWith(start);
    }

    private void putParams(String url) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String fragment = uri.getEncodedFragment();
        if (!TextUtils.isEmpty(fragment)) {
            // The fragment is split by hand because Uri only parses query parameters. For example,
            // "#access_token=AB&openid=C%20D" stores access_token=AB and openid="C D", while a
            // pair without '=' or with nothing before it is dropped.
            for (String pair : fragment.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    params.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
                }
            }
        }
    }

    private void setSucceed() {
        String aToken = params.get("access_token");
        String pToken = params.get("pay_token");
        String OpenId = params.get("openid");
        // pay_token is not required, so it may be null in the result, as may redirect_uri_key.
        if (TextUtils.isEmpty(aToken) || TextUtils.isEmpty(OpenId)) {
            setFail("QQ登录失败,未获取到授权信息");
            return;
        }
        isFinish = true;
        Intent intent = new Intent();
        intent.putExtra("Type", 2);
        intent.putExtra("aToken", aToken);
        intent.putExtra("pToken", pToken);
        intent.putExtra("OpenId", OpenId);
        intent.putExtra("redirect_uri_key", params.get("redirect_uri_key"));
        setResult(RESULT_OK, intent);
        Back();
    }

    private void setFail(String err) {
        isFinish = true;
        Intent intent = new Intent();
        intent.putExtra("Type", 1);
        intent.putExtra("Err", err);
        // Failures also use RESULT_OK; the caller tells them apart by Type 1 and reads Err.
        setResult(RESULT_OK, intent);
        Back();
    }

    /**
     * Puts the account into the first empty text field and the password into the empty password
     * fields of the login form.
     */
    private void fillAccount(WebView view) {
        if (TextUtils.isEmpty(Account) && TextUtils.isEmpty(Pass)) {
            return;
        }
        // JSONObject.quote escapes each value and wraps it as a string literal for the script, and
        // a null value is passed as empty. The account goes only into the first empty text-like
        // input, since a is cleared after use.
        String js = "(function(a,p){var s=document.getElementsByTagName('input');"
                + "for(var i=0;i<s.length;i++){var t=(s[i].type||'text').toLowerCase();"
                + "if(s[i].value){continue;}"
                + "if(t=='password'){s[i].value=p;}"
                + "else if(a&&(t=='text'||t=='tel'||t=='number'||t=='email')){s[i].value=a;a='';}}})("
                + JSONObject.quote(Account == null ? "" : Account) + ","
                + JSONObject.quote(Pass == null ? "" : Pass) + ");";
        view.loadUrl("javascript:" + js);
    }

    @Override
    protected void onDestroy() {
        // The WebView was created in code rather than the layout, so it is destroyed here before
        // the activity is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
