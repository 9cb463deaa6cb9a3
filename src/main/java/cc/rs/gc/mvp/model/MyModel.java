/*
 * Declares the data layer that the presenters call. It covers HTTP GET, form POST and file-upload
 * requests, each of which hands the raw response string or the error text to a BaseListener. It
 * also covers WeChat and QQ authorization and its removal, reported through AuthListener or
 * DeleteAuthListener. The overloads differ only in which request options the caller may set, and
 * in MyModelImpl each flag feeds one MyHttpUtils setter.
 */
package cc.rs.gc.mvp.model;

import android.app.Activity;

import cc.rs.gc.mvp.Listener.AuthListener;
import cc.rs.gc.mvp.Listener.DeleteAuthListener;
import cc.rs.gc.mvp.base.BaseListener;

import java.io.File;
import java.util.HashMap;

//xutils网络请求
public interface MyModel {
    void getData(Activity activity, String url, HashMap<String, String> listPerhaps, BaseListener baseListener);

    void getData(Activity activity, String url, HashMap<String, String> listPerhaps, Boolean aBoolean, BaseListener baseListener);

    /**
     * In MyModelImpl the first flag goes to setHearder and the second to setCancel.
     */
    void getData(Activity activity, String url, HashMap<String, String> listPerhaps, Boolean aBoolean, Boolean aBoolean1, BaseListener baseListener);

    /**
     * In MyModelImpl the four flags go, in order, to setShowDialog, setHearder, setCache and
     * setCancel, and httpurl goes to setHttpUrl.
     */
    void getData(Activity activity, String url, HashMap<String, String> listPerhaps, String httpurl, Boolean aBoolean, Boolean aBoolean1, Boolean aBoolean2, Boolean aBoolean3, BaseListener baseListener);

    void postData(Activity activity, String url, HashMap<String, String> listPerhaps, BaseListener baseListener);

    /**
     * In MyModelImpl httpurl goes to setHttpUrl, the first flag to setHearder and the second to
     * setCancel.
     */
    void postData(Activity activity, String url, HashMap<String, String> listPerhaps, String httpurl, Boolean aBoolean, Boolean aBoolean1, BaseListener baseListener);

    /**
     * Same as the overload above, plus showDialog passed to setShowDialog.
     */
    void postData(Activity activity, String url, HashMap<String, String> listPerhaps, String httpurl, Boolean showDialog, Boolean aBoolean, Boolean aBoolean1, BaseListener baseListener);

    void postImg(Activity activity, String url, HashMap<String, File> files, HashMap<String, String> listPerhaps, BaseListener baseListener);


    void postData(Activity activity, String url, HashMap<String, String> listPerhaps, Boolean aBoolean, Boolean aBoolean1, BaseListener baseListener);


    //微信登录
    void WxLogin(Activity activity, AuthListener authListener);

    //退出微信登录
    void WxLoginOut(Activity activity, DeleteAuthListener authListener);

    void QQLogin(Activity activity, AuthListener authListener);

    void QQLoginOut(Activity activity, DeleteAuthListener authListener);
}
