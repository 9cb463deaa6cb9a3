/*
 * Posts a user-info check and a SetMentionLog request, fetches the mention method list, and starts
 * or ends Wx login, all through MyModelImpl. Server calls report through BaseListener to paired
 * Success and Err methods on mView. The two Wx calls use AuthListener and DeleteAuthListener and
 * report success only.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.Listener.AuthListener;
import cc.rs.gc.mvp.Listener.DeleteAuthListener;
import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.util.HashMap;

public class WithdrawalPresenter extends BaseContract.Withdrawal{
    @Override
    public void JudgeUserInfo(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/sys_app_userinfo/JudgeUserInfo", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.JudgeUserInfoSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.JudgeUserInfoErr(Err);
            }
        });
    }

    @Override
    public void SetMentionLog(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/SYS_AAP_MentionLog/SetMentionLog", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.SetMentionLogSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.SetMentionLogErr(Err);
            }
        });
    }

    @Override
    public void getMentionMethodList(Activity activity, HashMap<String, String> maps) {
        // The single GET here, passing one true flag to getData. The two posts above use the short
        // overload.
        new MyModelImpl().getData(activity, "/api/SYS_AAP_MentionLog/GetMentionMethodList", maps, true,new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.getMentionMethodListSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.getMentionMethodListErr(Err);
            }
        });
    }

    /**
     * Only Success is overridden on the AuthListener, so this presenter forwards the returned code
     * to WxLoginSuccess and reports nothing else to the view.
     */
    @Override
    public void WxLogin(Activity activity) {
        new MyModelImpl().WxLogin(activity, new AuthListener() {
            @Override
            public void Success(String code) {
                // The code string is passed untouched; any further use of it is left to the view.
                mView.WxLoginSuccess(code);
            }
        });
    }

    /**
     * The DeleteAuthListener callback carries no arguments, so the view learns only that Success
     * fired.
     */
    @Override
    public void WxLoginOut(Activity activity) {
        new MyModelImpl().WxLoginOut(activity, new DeleteAuthListener() {
            @Override
            public void Success() {
                mView.WxLoginOutSuccess();
            }
        });
    }


}
