package cc.rs.gc.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.RxPermissionsListener;
import cc.rs.gc.myview.WebLayout;
import cc.rs.gc.response.Web;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.RxUitls;
import cc.rs.gc.usutils.SaveImg;
import cc.rs.gc.usutils.ShareUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.AgentWebSetting;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class WebActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.title_tv)
    private TextView       title_tv;

    /**
     * Scratch bundle shared by setChange, the bridge's call and setJump; each path replaces it
     * with a new Bundle before use, so no values carry over between requests.
     */
    private Bundle bundle;

    protected AgentWeb mAgentWeb;

    private LinearLayout mLinearLayout;

    /**
     * The URL as received, without the token; it is kept so a later reload can append a fresh
     * token and so closing can decide whether to refresh member info.
     */
    private String  Url;

    private WebViewClient mWebViewClient=new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String orignalUrl = request.getUrl().toString();
            if(setPay(orignalUrl)){
                return true;
            }
            return setChange(orignalUrl.replace("testapp://",""));
        }
    };
    private WebChromeClient mWebChromeClient=new WebChromeClient(){

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The injected view is checked for null before its text is set.
            if(title_tv!=null){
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
        // Registered after the web view exists, so Modify can reload at once; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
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
    public void onBackPressed() {
        GoBack();
    }

    private void GoBack(){
        // back() is true when the web history had a page to return to; only when none is left is
        // member info refreshed and the activity closed.
        if (!mAgentWeb.back()) {
            RefreshUserInfo();
            Back();
        }
    }


    /**
     * Runs on the main thread. What 1 reloads the original URL with the current token, so a page
     * that needed login picks up the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 1) {
            String headerurl = setHeader(Url);
            mAgentWeb.getUrlLoader().loadUrl(headerurl);
        }
    }

    private String setHeader(String url) {
        String modify_url=url;
        // The token is joined with "&", so the URL must already have a query, which the flag
        // itself provides. Example: ".../p?ShowToken=true" with token "abc" becomes
        // ".../p?ShowToken=true&token=abc". Without the flag, or with an empty token, the URL is
        // returned unchanged.
        if(modify_url.contains("ShowToken=true")&&!TextUtils.isEmpty(Constant.Token)){
            modify_url =modify_url+"&token="+Constant.Token;
            Logs.show("e","修改后的链接地址=========="+url);
        }
        return modify_url;
    }


    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    private void setBackground(String url){
        // The match is case-sensitive; any other URL shows the title bar.
        if(url.contains("IsHideHeader=true")){
            title_layout.setVisibility(View.GONE);
        }else{
            title_layout.setVisibility(View.VISIBLE);
        }
    }


    private void RefreshUserInfo(){
        String lowerUrl = Url.toLowerCase();
        // The token flag is matched case-sensitively, but "userid" is matched in any case, so
        // "?UserID=5" also triggers a member refresh. Url must be non-null here.
        if(Url.contains("ShowToken=true") || lowerUrl.contains("userid")){
            MemberInfo.getMember();
        }
    }

    /**
     * xUtils binds clicks on both views: close leaves at once, while the left image first steps
     * back through web history.
     */
    @Event({R.id.close_tv,R.id.left_image})
    private void Onclick(View view) {
        int id=view.getId();
        if(id==R.id.close_tv){
            RefreshUserInfo();
            Back();
        }else if(id==R.id.left_image){
            GoBack();
        }
    }


    private void setView(){
        // The intent must carry a "bundle" extra holding "Url"; if either is absent this fails on
        // a null value.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Url=bundle.getString("Url");
        Logs.show("e","链接地址========="+Url);
        // Title visibility is decided from the raw URL, while the page is loaded with the token
        // version.
        setBackground(Url);
        setWeb(setHeader(Url));
    }


    private void setWeb(String url){
        mLinearLayout = (LinearLayout) findViewById(R.id.web_layout);

        // Attaches a full-size web view to web_layout with the default progress indicator, shared
        // settings, both clients above, a custom error page and strict security checking, then
        // starts loading the given URL.
        mAgentWeb=AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) mLinearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSetting(this).getSettings())
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(com.just.agentweb.AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // Exposes AndroidInterface to page script under this name; its annotated call method is
        // the only entry point.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("JXBJSBridge",new AndroidInterface(mAgentWeb, this));
    }

    private Boolean setPay(String orignalUrl){
        // Wallet schemes are passed to the system as a VIEW intent, and true stops the WebView
        // from trying to load them itself.
        if (orignalUrl.startsWith("weixin://") || orignalUrl.startsWith("alipays://")) { //handle pay scheme
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orignalUrl)));
            return true;
        }
        return false;
    }

    /**
     * Works in two steps: a code string is mapped to a type index, then the index picks the
     * action. Unknown codes keep type -1, so the result stays false and the WebView navigates
     * normally. Codes "99" and "101" return true with no action, which only blocks the navigation.
     */
    private Boolean setChange(String methodName){
        bundle = new Bundle();
        Boolean IsOver=false;
        int type=-1;
        switch (methodName){
            case "66": //刷新用户信息
                type=4;
                break;
            case "77": //启动客服
                type=5;
                break;
            case "78": //播打电话
                type=6;
                break;
            case "1":
                type=0;
                break;
            case "-2": //注册
                type=3;
                break;
            case "100": //代金券列表
                type=2;
                break;
            case "-1":
                type=1;
                break;
            case "101":
                type=8;
                break;
            case "99": //停止加载
                type=7;
                break;
        }
        switch (type){
            case 0:
                IsOver=true;
                // bundle is the fresh empty Bundle made at the top of this method.
                startActivity(AccountBalanceActivity.class,bundle);
                break;
            case 1:
                IsOver=true;
                startActivity(LoginActivity.class,null);
                break;
            case 2:
                IsOver=true;
                startActivity(VoucherActivity.class,bundle);
                break;
            case 3:
                IsOver=true;
                startActivity(RegisteredActivity.class,null);
                break;
            case 4:
                IsOver=true;
                // Code "66" refreshes member info first, then closes.
                RefreshUserInfo();
                Back();
                break;
            case 5:
                IsOver=true;
                XiaoNeng.Unicorn(this, Constant.U_Settid);//启动客服
                break;
            case 6:
                IsOver=true;
                Call();
                break;
            case 7:
                IsOver=true;
                break;
            case 8:
                IsOver=true;
                break;
        }
        return IsOver;
    }

    private void Call(){
        // CALL_PHONE is a runtime permission; the call is placed only if it is granted, else a
        // toast asks the user to enable it.
        RxUitls rxUitls=new RxUitls(this, new RxPermissionsListener() {
            @Override
            public void isOk(Boolean isOk) {
                if(isOk){
                    OtherUtils.Callphone(WebActivity.this);
                }else{
                    MyToast.show("请打开权限");
                }
            }
        });
        rxUitls.getRxPermissions(Manifest.permission.CALL_PHONE);
    }


    /**
     * Starts the screen only for a logged-in user; otherwise this method starts nothing.
     */
    private void Jump(Class<?> clazz,Bundle b){
        Boolean isLogin= OtherUtils.IsLogin(this);
        if(!isLogin){
            return;
        }
        startActivity(clazz,b);
    }

    private void setGoodsList(final int Type,final Web web){
        // When xt is "1" the user picks a platform in a dialog. The dialog is built on the UI
        // thread because bridge calls arrive off it. Choice 1 passes the Android label and any
        // other choice the Apple label; otherwise the label is empty.
        if(TextUtils.equals(web.getData().getXt(),"1")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyDialog myDialog=new MyDialog(WebActivity.this);
                    myDialog.Create21(new OnIntClick() {
                        @Override
                        public void onClick(int type) {
                            if(type==1){
                                setJump(Type,web,"安卓");
                            }else{
                                setJump(Type,web,"苹果");
                            }
                        }
                    });
                }
            });
        }else{
            setJump(Type,web,"");
        }
    }

    private void setJump(int Type,Web web,String StrSys){
        // Packs the game fields and chosen platform label into a new bundle for the rental hall;
        // Type is 1, 2 or 3 depending on which bridge action came in.
        bundle = new Bundle();
        bundle.putInt("Type",Type);
        bundle.putString("GameName",web.getData().getGameName());
        bundle.putString("GameID",web.getData().getGameID());
        bundle.putString("GameClassID",web.getData().getGameClassID());
        bundle.putString("gameType",web.getData().getGameTypeID());
        bundle.putString("SysXtid",web.getData().getXt());
        bundle.putString("SysXt",StrSys);
        startActivity(RentalHallActivity.class,bundle);
    }

    /**
     * Object exposed to page script.
     */
    public class AndroidInterface {
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface
        public void call(String data){
            String IDName="";
            Web web = ResponseUtils.getclazz1(data, Web.class);
            bundle=new Bundle();
            switch (web.getAction()){
                case "PushQQChat": //打开qq客服
                    IDName=web.getData().getQQ();
                    OtherUtils.getQQ(WebActivity.this,IDName);
                    break;
                case "PushShare": //启动分享
                    if(!AppTypeUtils.IsShare()){
                        MyToast.show("分享暂未开启");
                        return;
                    }
                    ShareUtils.Share(WebActivity.this,web.getData().getShareUrl(),web.getData().getShareTitle1(),web.getData().getShareImg(),web.getData().getShareTitle2());
                    break;
                case "BackAction": //返回APP
                    RefreshUserInfo();
                    Back();
                    break;
                case "PushScanCode": //扫码出租
                    RefreshUserInfo();
                    Back();
                    break;
                case "PushRecharge": //跳转充值
                    Jump(AccountBalanceActivity.class,null);
                    break;
                case "PushLogin": //跳转登录
                    startActivity(LoginActivity.class,null);
                    break;
                case "PushRegistered": //跳转注册
                    startActivity(RegisteredActivity.class,null);
                    break;
                case "PushCashCoupon": //跳转代金券
                    Jump(VoucherActivity.class,null);
                    break;
                case "PushIndex": //跳转首页
                    startActivity(MainActivity.class);
                    break;
                case "PushSetPayPassWord": //设置密码
                    Jump(SetPayPasswordActivity.class,null);
                    break;
                case "PushBuyShelf": //我的货架
                    Jump(MyShelvesActivity.class,null);
                    break;
                case "PushTopping": //置顶账号
                    Jump(ZhzdActivity.class,null);
                    break;
                case "PushTimeOutNotOfflineForProduct": //包时装机
                    setGoodsList(1,web);
                    break;
                case "PushHandsel": //寄存装机
                    setGoodsList(2,web);
                    break;
                case "PushSortLowToHigh": //租满即结
                    setGoodsList(3,web);
                    break;
                case "PushZuHall": //跳转租货大厅
                    startActivity(MainActivity.class);
                    // Opens the main screen and then posts event 18, which other subscribers
                    // handle.
                    EventBus.getDefault().post(new MessageEvent(18));
                    break;
                case "SaveImgAction": //保存图片
                    String imgdata = web.getData().getImgData();
                    // The image arrives as a base64 string in the message data.
                    Save(imgdata);
                    break;
            }
        }
    }

    /**
     * 保存图片
     */
    private void Save(String base){
        // Asks for storage read and write permissions first; decoding and saving start only once
        // they are granted.
        RxUitls rxUitls=new RxUitls(this, new RxPermissionsListener() {
            @Override
            public void isOk(Boolean isOk) {
                if(isOk){
                    MyRxJava(base);
                }else{
                    MyToast.show("请打开权限");
                }
            }
        });
        rxUitls.getRxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private void MyRxJava(String base){
        List<String> list=new ArrayList<String>();
        list.add(base);
        // Wraps the single string in an Observable so decoding runs on the io scheduler and the
        // bitmap is saved on the main thread. An error from either step reaches the error
        // consumer, which logs it and shows a failure toast.
        Observable.fromIterable(list)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String base64) throws Exception {
                        return SaveImg.seBitmap(base64);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        SaveImg.saveToDcim(bitmap, "GG"   ,WebActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logs.show("e","保存图片失败=========="+throwable);
                        MyToast.show("保存失败");
                    }
                });
    }


    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed after it, keeping
        // timers and page media in step with the screen.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sharing SDK needs activity results to finish share and login callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Web view teardown and EventBus unregistering both rely on initUI having run, which sets
        // mAgentWeb and registered this activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
