/*
 * Carries out real-name verification: FileUpLoad sends files plus text fields to the shared upload
 * endpoint, and RealNameVerify posts the verification map. Both use a new MyModelImpl per call and
 * forward raw reply or error text to mView. The class does not link the two calls, so any use of
 * the upload result in the verify map is up to the view.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.io.File;
import java.util.HashMap;

public class RealNamePresenter  extends BaseContract.RealName {
    @Override
    public void FileUpLoad(Activity activity, HashMap<String, File> map, HashMap<String, String> textMap) {
        new MyModelImpl().postImg(activity, "/api/GGTools/PostFileUpLoad", map,textMap, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.FileUpLoadSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.FileUpLoadErr(err);
            }
        });
    }

    @Override
    public void RealNameVerify(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_AAP_UserCertification/RealNameVerify", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.RealNameVerifySuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.RealNameVerifyErr(err);
            }
        });
    }
}
