/*
 * Keeps the signed-in user's state in step across static fields, saved storage, push, customer
 * service and EventBus. getMember fetches member data by token, and LoadData parses it. An account
 * whose States is "3" is signed out with a dialog; any other account is stored, and a positive
 * LoginLuckyDraw raises an event. Login and UserInfo fill Constant, UserManager, saved data and
 * service bindings, and Login_Out clears those same places.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.User;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MemberInfo {

    public static void getMember() {
        // No request is made without a token.
        if (TextUtils.isEmpty(Constant.Token)) {
            return;
        }
        new MyHttpUtils().setAsyn(false).setShowDialog(false).xutilsGet("/api/SYS_APP_UserInfo/GetMemberInfoByToken", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                MyToast.show("获取用户信息失败");
            }
        });
    }


    private static HashMap<String, String> getMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Token",Constant.Token);
        return params;
    }

    public static void LoadData(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json,true);
        // A failed code only acts on the exact "user not found" message; parsing of the content
        // still goes on afterwards.
        if (!baseResponse.isCode()) {
            setMsg(baseResponse.getMessage());
        }
        User user = ResponseUtils.getclazz1(baseResponse.getContent(),User.class);
        if (user != null) {
            // States "3" marks an account barred from use, so the user is signed out instead of
            // being stored.
            if (TextUtils.equals(user.SYS_APP_UserInfo.States,"3")) {
                JumpLogin("此帐号因违反"+ AppTypeUtils.setAppName()+"平台协议已禁止使用");
            }else {
                setUserInfo(user);
                OldUser(user);
            }
        }
    }

    /**
     * Joins the certificate images and trims the phone before the user is cached and saved, then
     * posts event 2.
     */
    public static void setUserInfo(User data) {
        setUserImage(data);
        setPhone(data);
        MyApplication.getInstance().user = data;
        SaveUtils.SaveUser(data);
        SaveUtils.SaveLogin(data);
        EventBus.getDefault().post(new MessageEvent(2));
    }

    public static void OldUser(User data) {
        String loginLuckyDraw = data.LoginLuckyDraw;
        if (!TextUtils.isEmpty(loginLuckyDraw)) {
            // parseDouble throws on text that is not a number. Event 17 is sticky, so a subscriber
            // that registers later still gets it.
            double v = Double.parseDouble(loginLuckyDraw);
            if (v > 0) {
                EventBus.getDefault().postSticky(new MessageEvent(17,loginLuckyDraw));
            }
        }
    }

    public static void setMsg(String msg) {
        if (TextUtils.equals("没有查询到用户信息",msg)) {
            JumpLogin("您的账号密码已修改,请重新登录!");
        }
    }

    /**
     * Sign-out happens before the dialog. The dialog opens over the last activity in the list,
     * which must not be empty.
     */
    public static void JumpLogin(String string) {
        Login_Out();
        final Activity activity = MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1);
        SysDialog.getDialog(activity,string,"确定", new OnClick() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("LoginOut",1);
                BaseUtils.startActivity(activity, LoginActivity.class,bundle);
            }
        });
    }

    /**
     * Event 1 is posted only after UserInfo has stored everything.
     */
    public static void Login(User user) {
        UserInfo(user);
        EventBus.getDefault().post(new MessageEvent(1));
    }

    public static void UserInfo(User data) {
        // A null user changes nothing.
        if (data != null) {
            Constant.Token = data.SYS_APP_UserInfo.Token;
            Constant.UserID = data.SYS_APP_UserInfo.UserID;
            // The pages and utilities that read the saved UserManager values see the same user.
            UserManager.getUserid(data, data.SYS_APP_UserInfo.Phone, "");
            setUserImage(data);
            setPhone(data);
            SaveUtils.SaveUser(data);//保存用户信息
            MyApplication.getInstance().user = data;
            /**
             * 小能客服登录绑定
             */
            XiaoNeng.Unicorn_Login(Constant.UserID,data.SYS_APP_UserInfo.Phone);
            // The push alias is the user ID without hyphens; for example, "ab-cd" becomes "abcd".
            String trim = Constant.UserID.replaceAll("-", "").toString().trim();
            //推送
            JPushInterface.setAlias(MyApplication.getInstance(), 0, trim);
        }
    }

    /**
     * Undoes UserInfo: static fields, UserManager, cached and saved user, customer service and
     * push alias. Then it posts event 33.
     */
    public static void Login_Out() {
        Constant.UserID = "";
        Constant.Token = "";
        UserManager.setUserID("");
        UserManager.setToken("");
        MyApplication.getInstance().user = null;
        SaveUtils.SaveUser(null);
        XiaoNeng.Unicorn_logout();
        JPushInterface.clearAllNotifications(MyApplication.getInstance());
        JPushInterface.deleteAlias(MyApplication.getInstance(), 0);
        EventBus.getDefault().post(new MessageEvent(33));
    }


    /**
     * Joins non-empty CertificateImg values with commas; for example, "a" and "b" give "a,b". The
     * field is overwritten only when the certification list has entries.
     */
    private static void setUserImage(User data) {
        UserInfo info = data.SYS_APP_UserInfo;
        if (info != null) {
            if (info.UserCertification != null && info.UserCertification.size() > 0) {
                String img = "";
                int size = info.UserCertification.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(info.UserCertification.get(i).CertificateImg)) {
                        if (i == (size - 1)) {
                            img += info.UserCertification.get(i).CertificateImg;
                        }else {
                            img += info.UserCertification.get(i).CertificateImg + ",";
                        }
                    }
                }
                info.CertificateImg = img;
            }
        }
    }

    private static void setPhone(User data) {
        UserInfo info = data.SYS_APP_UserInfo;
        if (info != null) {
            info.Phone = info.Phone.toString().trim();
        }
    }

}
