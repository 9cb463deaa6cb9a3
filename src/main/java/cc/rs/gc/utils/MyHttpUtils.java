/*
 * Wraps xUtils3 HTTP calls for the app's screens. A caller sets flags through the chained setters,
 * then calls xutilsGet, xutilsPost or xutilsPostFileParams with an endpoint path that is appended
 * to HttpUrl. Each request checks connectivity, copies the map into RequestParams while logging a
 * readable URL, adds device and version headers, and shows a loading dialog bound to the activity.
 * Every xUtils callback passes through setSuccess, setError or setCache. These drop the result
 * when isAsyn is true and the activity is gone, close the dialog, and hand the body or message to
 * MyHttpCallback with its exceptions caught. The dialog field and weakReference are the state
 * shared between a request and its callbacks.
 */
package cc.rs.gc.utils;

import android.app.Activity;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.myview.LoadingDialog;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHttpUtils {
    public Activity activity;
    /**
     * Callbacks test this to see whether the page still exists. Only the Activity constructor sets
     * it, so with the other constructors it stays null.
     */
    public WeakReference<Activity> weakReference;
    /**
     * When true, setSuccess, setError and setCache return without calling the callback unless
     * weakReference holds an activity that is not finishing.
     */
    public Boolean isAsyn = true;
    /**
     * Passed to the dialog's setCancelable on each ShowLoadingDialog call.
     */
    public Boolean isCancel = true;
    public Boolean isShowDialog = true;
    public Boolean isHearder = true;
    /**
     * Only xutilsGet reads this, so POST and multipart requests never use the cache.
     */
    public Boolean isCache=false;
    /**
     * Prefix of every request URL. The Method argument is appended to it by plain concatenation,
     * with no separator added.
     */
    public String HttpUrl = Constant.HttpUrl;
    /**
     * Holds only the dialog from the most recent ShowLoadingDialog call, and DismissLoadingDialog
     * closes that one.
     */
    public LoadingDialog dialog;

    /**
     * Leaves weakReference null, so while isAsyn is true no dialog is shown and no result or error
     * reaches the callback. Results are delivered only after setAsyn(false).
     */
    public MyHttpUtils() {
    }

    public MyHttpUtils(Activity mcontext) {
        this.activity = mcontext;
        // The plain activity field is what LoadingDialog is built with. The weak reference is only
        // read to decide whether the page is still alive.
        weakReference = new WeakReference<>(mcontext);
    }

    /**
     * 无页面的请求: asyn 为 false 时不依赖页面, 回调总会送达
     */
    public MyHttpUtils(Boolean asyn) {
        isAsyn = asyn;
    }

    /**
     * Each setter returns this so flags can be chained before a request call, e.g. new
     * MyHttpUtils(act).setShowDialog(false).xutilsPost(...).
     */
    public MyHttpUtils setAsyn(Boolean asyn) {
        isAsyn = asyn;
        return this;
    }

    public MyHttpUtils setCancel(Boolean cancel) {
        isCancel = cancel;
        return this;
    }

    public MyHttpUtils setShowDialog(Boolean showDialog) {
        isShowDialog = showDialog;
        return this;
    }

    public MyHttpUtils setHearder(Boolean hearder) {
        isHearder = hearder;
        return this;
    }

    public MyHttpUtils setHttpUrl(String url) {
        HttpUrl = url;
        return this;
    }

    public MyHttpUtils setCache(Boolean cache) {
        isCache = cache;
        return this;
    }

    /**
     * ================Xutils3.0网络请求===========================================
     */
    public void xutilsGet(final String Method, HashMap<String, String> map, final MyHttpCallback httpCallback) {
        // With no connection the request stops here. The toast shows and onError is called
        // directly, outside the isAsyn gate and the exception guard, and no dialog is opened.
        if (!NetWorkUtils.isConnectInternet()) {
            MyToast.show("网络未链接,请检查网络设置");
            httpCallback.onError("网络未链接,请检查网络设置");
            return;
        }
        RequestParams params = new RequestParams(HttpUrl + Method);
        if (isCache){
            // Cached responses stay valid for 1000*60*60*24 = 86,400,000 ms, which is one day.
            params.setCacheMaxAge(1000*60*60*24);
        }
        if (map != null) {
            // The builder only feeds the log line and does not change the request. With {a=1, b=2}
            // it becomes "a=1&b=2&" and then loses the trailing &. HashMap order is not fixed, so
            // the pair order can differ.
            StringBuilder stringBuilder = new StringBuilder();
            Iterator i = map.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                String value = map.get(key);
                params.addBodyParameter(key, value);
                stringBuilder.append(key).append("=").append(value).append("&");
            }
            // An empty map leaves the builder empty, so nothing is removed and the log shows the
            // URL followed by a bare "?".
            if (stringBuilder.length() > 1)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            Logs.show("e", HttpUrl + Method + "?" + stringBuilder.toString());
        } else {
            Logs.show("e", HttpUrl + Method);
        }
        setHearder(params);
        // Shown before the request, and dismissed in setSuccess or setError. A cached GET also
        // closes it when the request finishes. onCache never closes it.
        ShowLoadingDialog();
        // The cached path delivers a stored copy first and the network copy afterwards, so the
        // callback's onSuccess can run twice for one call.
        if (isCache){
            setHttpGetCache(Method, params, httpCallback);
        }else {
            setHttpGet(Method, params, httpCallback);
        }

    }

    /**
     * Prepares the request like xutilsGet, but it is always sent as an uncached POST with the map
     * as body fields.
     */
    public void xutilsPost(final String Method, HashMap<String, String> map, final MyHttpCallback httpCallback) {
        if (!NetWorkUtils.isConnectInternet()) {
            MyToast.show("网络未链接,请检查网络设置");
            httpCallback.onError("网络未链接,请检查网络设置");
            return;
        }
        RequestParams params = new RequestParams(HttpUrl + Method);
        if (map != null) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator i = map.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                String value = map.get(key);
                params.addBodyParameter(key, value);
                stringBuilder.append(key).append("=").append(value).append("&");
            }
            if (stringBuilder.length() > 1)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            Logs.show("e", HttpUrl + Method + "?" + stringBuilder.toString());
        } else {
            Logs.show("e", HttpUrl + Method);
        }
        setHearder(params);
        ShowLoadingDialog();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                setSuccess(result, Method, httpCallback);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setErrMsg(ex, Method);
                setError(ex, Method, httpCallback);
            }

            // A cancelled request reaches neither callback. onFinished is also empty, so here the
            // dialog is closed only by setSuccess or setError.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 多参数形式
     *
     * @param Method
     * @param Fmap
     * @param map
     * @param httpCallback
     */
    public void xutilsPostFileParams(final String Method, HashMap<String, File> Fmap, HashMap<String, String> map, final MyHttpCallback httpCallback) {
        if (!NetWorkUtils.isConnectInternet()) {
            MyToast.show("网络未链接,请检查网络设置");
            httpCallback.onError("网络未链接,请检查网络设置");
            return;
        }
        RequestParams params = new RequestParams(HttpUrl + Method);
        // Multipart encoding lets File values go out as upload parts alongside the text fields.
        params.setMultipart(true);
        // The text map is read only inside this branch, so when Fmap is null none of map's fields
        // are added either.
        if (Fmap != null) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator i = Fmap.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                File value = Fmap.get(key);
                params.addBodyParameter(key, value);
                // The log shows each file by its path, via File.toString.
                stringBuilder.append(key).append("=").append(value.toString()).append("&");
            }
            if (map != null) {
                i = map.keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String value = map.get(key);
                    params.addBodyParameter(key, value);
                    stringBuilder.append(key).append("=").append(value).append("&");
                }
            }
            if (stringBuilder.length() > 1)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            Logs.show("e", HttpUrl + Method + "?" + stringBuilder.toString());
        } else {
            Logs.show("e", HttpUrl + Method);
        }
        setHearder(params);
        ShowLoadingDialog();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                setSuccess(result, Method, httpCallback);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setErrMsg(ex, Method);
                setError(ex, Method, httpCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 网络请求顺序,不缓存 直接网络请求
     *
     * @param Method
     * @param params
     * @param httpCallback
     */
    private void setHttpGet(final String Method, RequestParams params, final MyHttpCallback httpCallback) {
        // Plain network GET. onFinished does nothing here, so only setSuccess or setError closes
        // the dialog.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                setSuccess(result, Method, httpCallback);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setErrMsg(ex, Method);
                setError(ex, Method, httpCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 请求网络获取缓存数据
     * 取决于服务器端是否设置
     * @param Method
     * @param params
     * @param httpCallback
     */
    private void setHttpGetCache(final String Method, RequestParams params, final MyHttpCallback httpCallback) {
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                // 返回false, 不信任缓存, 仍然请求网络
                setCache(result, Method, httpCallback);
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // 注意: 如果服务返回304或onCache选择了信任缓存, 这里将不会被调用
                setSuccess(result, Method, httpCallback);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setErrMsg(ex, Method);
                setError(ex, Method, httpCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, and closes the dialog only while the
                // activity exists and is not finishing.
                if (weakReference != null && weakReference.get() != null && !weakReference.get().isFinishing()) {
                    DismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 判断上下文是否存在
     *
     * @param Method
     * @param result
     * @param httpCallback
     */
    private void setCache(String result, String Method, MyHttpCallback httpCallback) {
        // Uses the same gate as setSuccess. The cached body goes to the same onSuccess as the
        // network body, so a callback cannot tell the two apart.
        if (isAsyn) {
            if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                return;
            }
        }
        setSuccessException(httpCallback, result, Method);
    }

    /**
     * 判断上下文是否存在
     *
     * @param Method
     * @param result
     * @param httpCallback
     */
    private void setSuccess(String result, String Method, MyHttpCallback httpCallback) {
        // With isAsyn false the result is delivered even if the page is gone. When the gate
        // rejects, the dialog is left alone as well.
        if (isAsyn) {
            if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                return;
            }
        }
        DismissLoadingDialog();
        setSuccessException(httpCallback, result, Method);
    }

    private void setError(Throwable ex, String Method, MyHttpCallback httpCallback) {
        if (isAsyn) {
            if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                return;
            }
        }
        DismissLoadingDialog();
        // Throwable.getMessage() can be null, so onError may receive null.
        setErrException(httpCallback, ex.getMessage(), Method);
    }

    /**
     * Adds two headers to every request: EquipmentCoding from UUid.getUniquePsuedoID, and
     * AppVersion as the version code turned into a string.
     */
    private void setHearder(RequestParams params) {
        params.addHeader("EquipmentCoding", UUid.getUniquePsuedoID(MyApplication.getInstance()));
        params.addHeader("AppVersion", VersionUtils.getVersionCode()+"");
    }

    private void setErrException(MyHttpCallback httpCallback, String message, String Method) {
        // Catches anything the caller's onError throws so it does not propagate into the xUtils
        // callback. The message is toasted and logged with the endpoint name.
        try {
            httpCallback.onError(message);
        } catch (Exception e) {
            MyToast.show(e.getMessage());
            Logs.show("e", "方法名===" + Method + "程序异常===" + e.getMessage());
        }
    }

    private void setSuccessException(MyHttpCallback httpCallback, String result, String Method) {
        try {
            // For example, a parse error inside the caller's onSuccess becomes a toast and a log
            // line instead of propagating.
            httpCallback.onSuccess(result);
        } catch (Exception e) {
            MyToast.show(e.getMessage());
            Logs.show("e", "方法名===" + Method + "程序异常===" + e.getMessage());
        }
    }


    /**
     * Runs before setError and has no activity check, so the toast, the Network-failure report and
     * the log happen even when the result itself is dropped.
     */
    private void setErrMsg(Throwable ex, String Method) {
        // HttpCode turns the throwable into the code that is logged and the message that is
        // toasted.
        HttpCode Code = new HttpCode(ex);
        String msg = Code.getMsg();
        MyToast.show(msg);
        OtherUtils.setUmentErr("Network-failure", (Method + "===" + msg));
        Logs.show("e", "错误方法===" + Method + "===错误码===" + Code.getCode() + "===错误信息===" + ex.getMessage());
    }

    /**
     * 显示加载对话框
     */
    private void ShowLoadingDialog() {
        // No dialog is shown when isShowDialog is false or there is no live activity. Otherwise a
        // new LoadingDialog is built for each call and replaces the field.
        if (isShowDialog) {
            if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
                return;
            }
            dialog = new LoadingDialog(activity);
            dialog.setCancelable(isCancel);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 关闭加载对话框
     */
    private void DismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 公共回调接口
     */
    public interface MyHttpCallback {
        /**
         * Receives the raw response body as a string, and parsing is left to the caller.
         */
        void onSuccess(String result);

        /**
         * Receives either the no-network text or the exception's message, which may be null.
         */
        void onError(String result);
    }

}
