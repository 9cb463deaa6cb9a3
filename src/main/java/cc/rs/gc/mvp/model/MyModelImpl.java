/*
 * Implements the data layer by building a fresh MyHttpUtils for each request and relaying its
 * callback to the caller's BaseListener. onSuccess maps to onSuccess and onError to onErr, with
 * the string passed unchanged. Options are set by chaining MyHttpUtils setters before the
 * xutilsGet, xutilsPost or xutilsPostFileParams call that takes the callback, and options an
 * overload does not expose keep MyHttpUtils defaults. The login methods go through UMShareAPI for
 * the WEIXIN or QQ platform. Only a completed callback reaches the app's listener.
 */
package cc.rs.gc.mvp.model;

import android.app.Activity;

import cc.rs.gc.mvp.Listener.AuthListener;
import cc.rs.gc.mvp.Listener.DeleteAuthListener;
import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so presenters create a new instance per call with no setup.
 */
public class MyModelImpl implements MyModel {

    /**
     * Calls no setter at all, so every request option comes from MyHttpUtils defaults. The plain
     * postData, by contrast, forces setCancel(false).
     */
    @Override
    public void getData(final Activity activity,final String url, final HashMap<String, String> listPerhaps, final BaseListener listener) {

            new MyHttpUtils(activity).xutilsGet(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(String result) {
                    listener.onErr(result);

                }
            });



    }


    /**
     * Sets only the cancel option, from aBoolean. AgainOrderPresenter and ChargePresneter pass
     * true here.
     */
    @Override
    public void getData(final Activity activity,String url, HashMap<String, String> listPerhaps, Boolean aBoolean, final BaseListener listener) {
        new MyHttpUtils(activity).setCancel(aBoolean).xutilsGet(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                listener.onErr(result);
            }
        });
    }


    /**
     * aBoolean goes to setHearder and aboolean to setCancel. BuyShelvesPresenter calls this
     * overload with false, then true.
     */
    @Override
    public void getData(final Activity activity,String url, HashMap<String, String> listPerhaps, Boolean aBoolean,Boolean aboolean ,final BaseListener listener) {
        new MyHttpUtils(activity).setHearder(aBoolean).setCancel(aboolean).xutilsGet(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                listener.onErr(result);

            }
        });
    }

    /**
     * Applies showDialog, Leader, isCache and isCancel in that order, then httpurl through
     * setHttpUrl, all before xutilsGet receives the callback.
     */
    @Override
    public void getData(Activity activity, String url, HashMap<String, String> listPerhaps, String httpurl, Boolean showDialog, Boolean Leader, Boolean isCache, Boolean isCancel, final BaseListener listener) {
        new MyHttpUtils(activity).setShowDialog(showDialog).setHearder(Leader).setCache(isCache).setCancel(isCancel).setHttpUrl(httpurl).xutilsGet(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                listener.onErr(result);
            }
        });
    }

    /**
     * Sets cancel to false explicitly rather than leaving the default, so this plain POST is
     * configured differently from the plain getData. Every presenter POST without extra flags goes
     * through here.
     */
    @Override
    public void postData(Activity activity,String url, HashMap<String, String> listPerhaps, final BaseListener listener) {


            new MyHttpUtils(activity).setCancel(false).xutilsPost(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(String result) {
                    listener.onErr(result);
                }
            });


    }


    /**
     * loadingdialogshow is passed to setHearder and httptimeout to setCancel. This overload makes
     * no setShowDialog call. BandZfbPresenter uses it with Constant.HttpUrl and false, false.
     */
    @Override
    public void postData(final Activity activity,String url, HashMap<String, String> listPerhaps, String httpurl, Boolean loadingdialogshow, Boolean httptimeout, final BaseListener listener) {
        new MyHttpUtils(activity).setHttpUrl(httpurl).setHearder(loadingdialogshow).setCancel(httptimeout).xutilsPost(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                listener.onErr(result);
            }
        });
    }

    /**
     * Same chain as the overload above, with setShowDialog(showDialog) added after setHttpUrl.
     */
    @Override
    public void postData(final Activity activity,String url, HashMap<String, String> listPerhaps, String httpurl, Boolean showDialog, Boolean aBoolean, Boolean aBoolean1, final BaseListener listener) {
        new MyHttpUtils(activity).setHttpUrl(httpurl).setShowDialog(showDialog).setHearder(aBoolean).setCancel(aBoolean1).xutilsPost(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                listener.onErr(result);
            }
        });
    }

    /**
     * Sends the File map together with the string parameters through xutilsPostFileParams, with
     * cancel forced to false as in the plain postData.
     */
    @Override
    public void postImg(final Activity activity,String url, HashMap<String, File> listfile, HashMap<String, String> listPerhaps, final BaseListener listener) {
        new MyHttpUtils(activity).setCancel(false).xutilsPostFileParams(url, listfile, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);

            }

            @Override
            public void onError(String result) {
                listener.onErr(result);


            }
        });

    }


    /**
     * aBoolean goes to setHearder and aBoolean1 to setCancel. There is no setHttpUrl call, so the
     * base URL is whatever MyHttpUtils uses by default.
     */
    @Override
    public void postData(final Activity activity,String url, HashMap<String, String> listPerhaps, Boolean aBoolean, Boolean aBoolean1, final BaseListener listener) {
        new MyHttpUtils(activity).setHearder(aBoolean).setCancel(aBoolean1).xutilsPost(url, listPerhaps, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);

            }

            @Override
            public void onError(String result) {
                listener.onErr(result);
            }
        });
    }

    /**
     * Removes the WeChat authorization. authListener.Success() is called only from onComplete, and
     * the start, error and cancel callbacks are empty. A caller therefore gets no signal when
     * removal fails or is cancelled.
     */
    @Override
    public void WxLoginOut(Activity activity, final DeleteAuthListener authListener) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                 authListener.Success();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }

        });

    }

    /**
     * Requests WeChat platform info for the activity. On completion, only the openid entry of the
     * returned map is passed on.
     */
    @Override
    public void WxLogin(Activity activity, final AuthListener authListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Map.get returns null when the data has no "openid" key, and that null goes to
                // Success as is.
                String openId = data.get("openid");
                authListener.Success(openId);


            }

            // Error and cancel show a toast and never reach authListener, so the caller hears only
            // about success.
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                MyToast.show("登录失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                MyToast.show("登录取消");
            }
        });
    }

    /**
     * Mirrors WxLoginOut for QQ, except that error and cancel show toasts. authListener still
     * hears only completion.
     */
    @Override
    public void QQLoginOut(Activity activity, final DeleteAuthListener authListener) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                authListener.Success();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                MyToast.show("登录失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                MyToast.show("登录取消");

            }
        });
    }

    /**
     * Requests QQ platform info. Only uid is forwarded to the listener, while name and iconurl are
     * read just for the log line.
     */
    @Override
    public void QQLogin(Activity activity, final AuthListener authListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String qqid = data.get("uid");
                String username = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                authListener.Success(qqid);
                Logs.show("e", "qqid===" + qqid+"name==="+username+"iconurl===" + iconurl);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                MyToast.show("登录失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                MyToast.show("登录取消");

            }
        });
    }
}
