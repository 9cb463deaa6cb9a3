/*
 * Requests a verification code and submits a phone-number change as two independent posts,
 * relaying each reply or error string to mView. Nothing here enforces that the code request comes
 * first.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;
import cc.rs.gc.usutils.Constant;

import java.util.HashMap;

public class UpPhonePresenter extends BaseContract.UpPhone {
    @Override
    public void getCode(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/SendVerifyCode", maps, new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.CodeSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.CodeErr(Err);
            }
        });
    }

    /**
     * Unlike the other posts in these presenters that name a base URL, this one targets
     * Constant.HttpUrl rather than Constant.NewHttpUrl, with both flags false.
     */
    @Override
    public void ModifyPhone(Activity activity, HashMap<String, String> maps) {
        new MyModelImpl().postData(activity, "/api/SYS_APP_UserInfo/ModifyPhoneNumber", maps,Constant.HttpUrl, false,false , new BaseListener() {
            @Override
            public void onSuccess(String msg) {
                mView.ModifyPhoneSuccess(msg);
            }

            @Override
            public void onErr(String Err) {
                mView.ModifyPhoneErr(Err);
            }
        });
    }
}
