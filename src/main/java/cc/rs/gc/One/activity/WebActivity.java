package cc.rs.gc.One.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.Web;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.MyShelvesActivity;
import cc.rs.gc.Two.activity.VoucherActivity;
import cc.rs.gc.Two.activity.ZhzdActivity;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.receiver.ThbApkService;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OneLoginUtils;
import cc.rs.gc.utils.SaveImg;
import cc.rs.gc.utils.StoragePermissions;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类 名：WebActivity.java
 * 类 型:公共 类(webview)
 * 描 述：用于加载服务器返回的网页
 * 功能说明：公共类
 */

@SuppressWarnings("ConstantConditions")
public class WebActivity extends NT_BaseActivity {
    @ViewInject(R.id.webView)
    private WebView webview;
    @ViewInject(R.id.probar)
    private ProgressBar progressBar;
    @ViewInject(R.id.refresh)
    private LinearLayout refresh;
    @ViewInject(R.id.container_rl)
    private RelativeLayout container_rl;
    @ViewInject(R.id.close_tv)
    private TextView close_tv;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.lef_img)
    private ImageView lef_img;
    /**
     * Starting URL, set once in initUI and never reassigned; isPageHost compares hosts against it
     * and the login reload appends the token to it. The parameters named Url in setHeader and
     * setChange shadow this field.
     */
    private String Url;
    /**
     * Set by the download listener and read by setAPk, so setAPk can still use them when
     * onActivityResult returns from the unknown-sources settings screen with request 10012.
     */
    private String fileName, thb_url;
    /**
     * Set just before webview.goBack() and cleared in onPageFinished; while it is true, progress
     * updates and load errors are ignored, so a history step never shows the progress bar or the
     * retry layout.
     */
    private Boolean isGoback = false;
    /**
     * Set by onReceivedError during a load and consumed in onPageFinished, which shows the retry
     * layout when it is true and then resets it for the next load.
     */
    private Boolean isErr = false;
    /**
     * Shared by the router, the JS bridge and setJump. setIntents launches whatever this holds
     * when a user ID exists, so each caller assigns it first; the Constant.requestCode branch of
     * onActivityResult reuses the last value after login.
     */
    private Intent intent;
    private int LuckDraw = 0;//为1时，退出页面且未登录需要调用获取用户信息的接口
    private Boolean islogin = false;//登录回调后带token重新加载页面时为true，后退直接关闭页面

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Message 1 hides the retry layout; onPageFinished posts it with a 300 ms delay after
            // a successful load or a back step.
            if (msg.what == 1) refresh.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Fields marked ViewInject stay null until this injection runs, so it must come before
        // initUI, which uses container_rl and webview at once.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI();
        // Lets Modify receive MessageEvent posts; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//注册Eventbus订阅
    }

    private void initUI() {
        container_rl.setBackgroundColor(AppTypeUtils.TitleBar(this));
        // LuckDraw defaults to 0 when the extra is missing, which makes Refresh do nothing.
        Url = getIntent().getStringExtra("Url");
        LuckDraw = getIntent().getIntExtra("LuckDraw", 0);
        webview.getSettings().setJavaScriptEnabled(true);//打开js支持
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);//开启DOM存储
        webview.getSettings().setSupportZoom(true);//支持缩放
        webview.loadUrl(Url);//初次加载页面
        // setHeader runs right after the first loadUrl. With ShowToken=true on the starting host,
        // its second loadUrl with the token replaces the plain load.
        setHeader(Url);//根据url判断是否显示head头部

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages reach JavaScriptinterface.call as JXBJSBridge.call(json); methods marked
        // JavascriptInterface are run on a WebView background thread, not on the main thread.
        webview.addJavascriptInterface(new JavaScriptinterface(this), "JXBJSBridge");//设置js可以直接调用原生代码
        webview.setWebViewClient(new MyWebViewClient());//webviewClient辅助web处理各种通知&请求事件
        webview.setWebChromeClient(new WebChromeClient() {//webviewChromeClient辅助webview处理进度条和标题
            @Override//progress 进度条进度 0-100
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, for example 45, shows the bar at 45.
                if (isGoback) return;
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title comes from the current history item, not from the title parameter, so
                // the same helper also works after goBack.
                getWebTitle();
            }
        });
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String UserAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds the name from the URL, Content-Disposition and MIME type;
                // ThbApkService receives it as the "Name" extra.
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                thb_url = url;
                // From API 26, installing a downloaded package needs the per-app unknown-sources
                // grant. Without it the settings screen opens and onActivityResult continues with
                // request 10012; otherwise the download starts at once.
                if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 10012);
                } else {
                    setAPk();
                }
            }
        });
    }

    private void setAPk() {
        MyToast.show("程序将会在后台自动完成下载安装,请不要退出程序");
        Intent intent = new Intent(WebActivity.this, ThbApkService.class);
        intent.putExtra("Name", fileName);
        intent.putExtra("Url", thb_url);
        // From Android O a background start must use startForegroundService, which requires the
        // service to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() { Back(); }

    //后退方法
    private void Back() {
        // After a login reload (islogin) the activity closes without stepping through web history.
        // Otherwise history is stepped back, and only when history is empty is user data refreshed
        // and the activity closed.
        if (islogin) {
            BackUtils.onBack(this);
        } else {
            if (webview.canGoBack()) {
                isGoback = true;
                webview.goBack();
                getWebTitle();
            } else {
                Refresh();//刷新用户数据
                BackUtils.onBack(this);
            }
        }
    }

    //(为了实现用户数据刷新)
    private void Refresh() {
        // Fetches user info only when no user ID is stored and LuckDraw is 1; a logged-in user or
        // any other LuckDraw value does nothing.
        if (TextUtils.isEmpty(UserManager.getUserID()) && LuckDraw == 1) TestUtils.getUserInfo();
    }

    //获取标题(使用webview内标题)
    private void getWebTitle() {
        // copyBackForwardList returns a snapshot whose current item is null when nothing has
        // loaded, so the title is then left unchanged.
        WebHistoryItem item = webview.copyBackForwardList().getCurrentItem();
        if (item != null) {
            String title = item.getTitle();
            title_tv.setText(title);
        }
    }

    /**
     * 类 型:点击事件
     * 功能说明：点击事件
     */
    @Event(value = {R.id.lef_img, R.id.close_tv, R.id.again_resh}
    )
    private void Onclick(View view) {
        // lef_img follows the same back rules as the system back key, close_tv leaves regardless
        // of web history, and again_resh reloads the page, after which onPageFinished hides or
        // shows the retry layout again.
        switch (view.getId()) {
            case R.id.lef_img:
                Back();
                break;
            case R.id.close_tv:
                BackUtils.onBack(this);
                break;
            case R.id.again_resh:
                webview.reload();
                break;
        }
    }

    /**
     * Decides for each URL whether the WebView loads it, and records load errors so the retry
     * layout appears only when the finished load failed.
     */
    private class MyWebViewClient extends WebViewClient {
        //是否需要在webView内加载URL
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Payment-app schemes are passed to an external activity. If startActivity throws,
                // for example because no app handles the scheme, true is still returned, so the
                // WebView never tries to load it.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            //判断是否应该在WEBview去处理这个url
            setHeader(url);
            //将路由返回数据
            url = url.replace("testapp://", "");
            return setChange(url);
        }

        //错误提示
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback signature reports errors for subresources as well as the main page, so
            // a failed image also sets isErr.
            super.onReceivedError(view, request, error);
            if (isGoback) {
                return;
            }
            isErr = true;
        }

        //开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        //加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished back step hides the retry layout after 300 ms and clears isGoback without
            // checking isErr, because errors were not recorded during the step.
            if (isGoback) {// 延时隐藏刷新布局
                handler.sendEmptyMessageDelayed(1, 300);
                isGoback = false;
                return;
            }
            if (isErr) {
                refresh.setVisibility(View.VISIBLE);
            } else handler.sendEmptyMessageDelayed(1, 300);
            isErr = false;
        }
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void call(String json) {
            // Web.getclazz2 parses the JSON, and getAction selects the case; an unknown action
            // reaches default and does nothing.
            Web Data = Web.getclazz2(json);
            switch (Data.getAction()) {
                case "PushScanCode":
                    BackUtils.onBack(WebActivity.this);
                    break;
                case "PushZuHall":
                    // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity through
                    // onNewIntent instead of stacking a new one; Type 2 here and Type 1 in
                    // PushIndex tell the two actions apart.
                    WebActivity.this.intent = new Intent(WebActivity.this, MainActivity.class);
                    WebActivity.this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    WebActivity.this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    WebActivity.this.intent.putExtra("Type", 2);
                    BackUtils.startActivity(WebActivity.this, WebActivity.this.intent);
                    break;
                case "PushRecharge":
                    WebActivity.this.intent = new Intent(WebActivity.this, AccountBalanceActivity.class);
                    // Balance, top-up, voucher, shelf and pay-password screens go through
                    // setIntents, so they open only for a logged-in user.
                    setIntents();
                    break;
                case "PushTopping":
                    WebActivity.this.intent = new Intent(WebActivity.this, ZhzdActivity.class);
                    setIntents();
                    break;
                case "PushCashCoupon":
                    WebActivity.this.intent = new Intent(WebActivity.this, VoucherActivity.class);
                    WebActivity.this.intent.putExtra("WherePager", "MyFragment");
                    setIntents();
                    break;
                case "PushBuyShelf":
                    WebActivity.this.intent = new Intent(WebActivity.this, MyShelvesActivity.class);
                    setIntents();
                    break;
                case "PushIndex":
                    WebActivity.this.intent = new Intent(WebActivity.this, MainActivity.class);
                    WebActivity.this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    WebActivity.this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    WebActivity.this.intent.putExtra("Type", 1);
                    BackUtils.startActivity(WebActivity.this, intent);
                    break;
                case "BackAction":
                    BackUtils.onBack(WebActivity.this);
                    break;
                case "PushLogin":
                    WebActivity.this.intent = new Intent(WebActivity.this, LoginActivity.class);
                    // Request 1 makes onActivityResult reload the starting URL with the new token.
                    BackUtils.startActivityForResult(WebActivity.this, intent, 1);
                    break;
                case "PushRegistered":
                    WebActivity.this.intent = new Intent(WebActivity.this, RegisteredActivity.class);
                    intent.putExtra("Type", 3);
                    // Request 2 makes onActivityResult close this page only when registration
                    // returns RESULT_OK.
                    BackUtils.startActivityForResult(WebActivity.this, intent, 2);
                    break;
                case "SaveImgAction":
                    Save(Data.getData().getImgData());
                    break;
                case "PushSetPayPassWord":
                    WebActivity.this.intent = new Intent(WebActivity.this, SetPayPasswordActivity.class);
                    setIntents();
                    break;
                case "PushTimeOutNotOfflineForProduct":
                    // Types 1, 2 and 3 reach RentalHallActivity as the "Type" extra through
                    // setGoodsList and setJump.
                    setGoodsList(1, Data);
                    break;
                case "PushHandsel":
                    setGoodsList(2, Data);
                    break;
                case "PushSortLowToHigh":
                    setGoodsList(3, Data);
                    break;
                case "PushQQChat":
                    String QQChat = Data.getData().getQQ();
                    getQQ(QQChat);
                    break;
                case "PushShare":
                    // When sharing is off a toast is shown and Share is never called.
                    if (!AppTypeUtils.IsShare()) {
                        MyToast.show("分享暂未开启");
                        return;
                    }
                    Share(Data);
                    break;
                default:
                    break;
            }

        }
    }

    //需要区分系统时先弹出系统选择(安卓/苹果)，再跳转
    private void setGoodsList(final int Type, final Web Data) {
        // When getXt() equals "1" a dialog asks for a platform: choice 1 passes "安卓" and any other
        // choice passes "苹果". Otherwise the label is empty. The dialog is posted through
        // runOnUiThread because this path starts on the bridge thread.
        if (TextUtils.equals(Data.getData().getXt(), "1")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ValidDialog(WebActivity.this).createvie28(new OnClickOne() {//创建对话框
                        @Override
                        public void onClick(int i) {
                            if (i == 1) setJump(Type, Data, "安卓");
                            else setJump(Type, Data, "苹果");
                        }
                    });
                }
            });
        } else setJump(Type, Data, "");
    }

    private void setJump(int Type, Web Data, String SysName) {
        // Copies the game fields from the parsed data into extras; SysXtid gets the raw getXt
        // value and SysXt gets the chosen label. No login check is made here.
        intent = new Intent(this, RentalHallActivity.class);
        intent.putExtra("Type", Type);
        intent.putExtra("GameName", Data.getData().getGameName());
        intent.putExtra("GameID", Data.getData().getGameID());
        intent.putExtra("GameClassID", Data.getData().getGameClassID());
        intent.putExtra("gameType", Data.getData().getGameTypeID());
        intent.putExtra("SysXtid", Data.getData().getXt());
        intent.putExtra("SysXt", SysName);
        BackUtils.startActivity(WebActivity.this, intent);
    }

    //打开qq聊天
    private void getQQ(String QQ) {
        // With the client present, an mqqwpa chat URI carrying the given number is opened;
        // otherwise only a toast is shown.
        if (CopyAndPaste.isQQClientAvailable(this)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else ToastUtils.showShort("您还未安装或启动qq,请先安装启动qq后联系客服!");
    }

    //一键保存图片
    private void Save(final String str) {
        // Both storage permissions are requested together; onNext with true starts the download
        // and save, and false shows a toast.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            MyRxJava(str);
                        } else {
                            MyToast.show("请打开权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //使用rxjava处理线程(一键保存图片)
    private void MyRxJava(final String url) {
        // The single URL is wrapped in a one-item list so that SaveImg.seBitmap runs on the IO
        // scheduler and saveToDcim runs on the main thread. An exception from either step reaches
        // the error consumer, which shows the failure toast.
        List<String> list = new ArrayList<>();
        list.add(url);
        Observable.fromIterable(list)
                .map(new Function<String, Bitmap>() {  //转换操作符
                    @Override
                    public Bitmap apply(@NonNull String s) throws Exception {
                        return SaveImg.seBitmap(s);
                    }
                }).subscribeOn(Schedulers.io())  //指定事件在哪一个工作线程(即IO线程执行)  设置被观察者在子线程中进行内容发布
                .observeOn(AndroidSchedulers.mainThread())  //指定处理操作符的线程(即以下线程)
                .subscribe(new Consumer<Bitmap>() {  //订阅(观察者)
                    @Override
                    public void accept(@NonNull Bitmap bitmap) throws Exception {
                        SaveImg.saveToDcim(bitmap, "GG", WebActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        MyToast.show("图片保存失败");
                    }
                });
    }

    //根据Url中携带的参数判断是否显示头部
    private void setHeader(String Url) {
        // A URL containing IsHideHeader=true hides the title bar; any other URL shows it.
        if (Url.contains("IsHideHeader=true")) container_rl.setVisibility(View.GONE);
        else container_rl.setVisibility(View.VISIBLE);
        // ShowToken=true is already in the query, so appending with & keeps the URL valid:
        // "…?ShowToken=true" becomes "…?ShowToken=true&token=T". Other hosts never receive the
        // token.
        if (Url.contains("ShowToken=true") && isPageHost(Url)) {//这里需要携带Token
            Logs.show(1, "============" + Url);
            webview.loadUrl(Url + "&token=" + UserManager.getToken());
        }
    }

    //是否与初次加载页面同一主机
    private boolean isPageHost(String url) {
        String host = Uri.parse(url).getHost();
        // Compares hosts without regard to case; a URL with no host, such as a custom scheme
        // without authority, gives false.
        return host != null && host.equalsIgnoreCase(Uri.parse(this.Url).getHost());
    }

    /**
     * 路由：根据url跳转对应页面
     *
     * @param Url 去掉前缀后的url
     * @return 是否拦截该url
     */
    private Boolean setChange(String Url) {
        // Each listed code returns true, which stops the WebView from loading it. Codes 101 and 99
        // are consumed with no action, and any other string returns false.
        Boolean is = false;
        switch (Url) {
            case "-1":
                is = true;
                //登录
                intent = new Intent(this, LoginActivity.class);
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            case "-2":
                is = true;
                //注册
                intent = new Intent(this, RegisteredActivity.class);
                intent.putExtra("Type", 3);
                BackUtils.startActivityForResult(this, intent, 2);
                break;
            case "1"://跳转余额页面
                is = true;
                intent = new Intent(this, AccountBalanceActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case "77":
                is = true;
                XiaoNeng.Unicorn(WebActivity.this, Constant.U_Settid);
                break;
            case "78":
                is = true;
                // When getVersionSDK is false the call is placed at once; otherwise it happens
                // only if getPermissions(this, 2) returns true.
                if (!StoragePermissions.getVersionSDK()) {
                    getCallphone();
                } else if (StoragePermissions.getPermissions(WebActivity.this, 2)) {
                    getCallphone();
                }
                break;
            case "66":
                is = true;
                //加载后退
                BackUtils.onBack(this);
                break;
            case "100": //跳转券界面
                is = true;
                intent = new Intent(this, VoucherActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(this, intent);
                break;
            case "101":
                is = true;
                break;
            case "99":
                is = true;
                break;
        }
        return is;
    }

    private void setIntents() {
        // With no user ID, isThree chooses between the OneLoginUtils flow and a plain
        // LoginActivity. The prepared intent stays in the field for the Constant.requestCode
        // branch of onActivityResult.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(this).isThree()) {
                new OneLoginUtils(this).setAliyun();
            } else {
                Intent intents = new Intent(this, LoginActivity.class);
                BackUtils.startActivity(this, intents);
            }
        } else BackUtils.startActivity(this, intent);
    }

    //跳转系统拨打电话界面
    private void getCallphone() {
        Uri uri = Uri.parse("tel:" + Constant.Phone);
        // ACTION_CALL dials Constant.Phone directly, with no dialer confirmation, and requires the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {// 匹配requestCode
            // An empty result array, as when the request is cancelled, is treated as a denial and
            // nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) getCallphone();//调用方法跳转
        }
    }

    //登录回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to the share SDK first, so share callbacks finish whatever request
        // code follows. Constant.requestCode is matched before the literal codes 1, 2 and 10012.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) return;
            setIntents();
        } else if (requestCode == 1) {
            if (TextUtils.isEmpty(UserManager.getToken())) return;
            // islogin makes later back presses close the page instead of walking history.
            islogin = true;
            // The token is appended with &, so the starting URL must already have a query:
            // "…?id=5" becomes "…?id=5&token=T".
            String Urls = Url + "&token=" + UserManager.getToken();
            webview.loadUrl(Urls);
        } else if (requestCode == 2) {
            if (resultCode != RESULT_OK) return;
            BackUtils.onBack(this);
        } else if (requestCode == 10012) {
            // setAPk runs only if the grant was actually given on the settings screen; otherwise
            // returning from it does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) setAPk();
        }
    }

    //分享网页
    private void Share(final Web Data) {
        AppTypeUtils.setWX_QQ();
        UMWeb web = new UMWeb(Data.getData().getShareUrl());
        web.setTitle(Data.getData().getShareTitle1());//标题
        // The thumbnail is set only when an image URL is present; title, description and link are
        // always set.
        if (!TextUtils.isEmpty(Data.getData().getShareImg())) web.setThumb(new UMImage(this, Data.getData().getShareImg()));  //网址图标
        web.setDescription(Data.getData().getShareTitle2());//描述
        AppTypeUtils.setWX_QQ_Share(this, umShareListener, web);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        // Event what 2 applies the header rules to the starting URL again, which reloads it with
        // the current token when it carries ShowToken=true.
        if (messageEvent.getWhat() == 2) setHeader(Url);
    }

    /**
     * The callbacks only show a toast for success, failure or cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show("分享取消");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);//注销Eventbus订阅
    }
}
