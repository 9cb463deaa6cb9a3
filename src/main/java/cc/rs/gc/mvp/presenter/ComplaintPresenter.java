/*
 * Sends the complaint screen's server requests and passes each reply back to the contract's view.
 * Each method builds a new MyModelImpl, calls one endpoint, and forwards the reply json unchanged
 * to a success or error method on the inherited mView. The methods return nothing, so results
 * reach the caller only through those view methods. mView must therefore be set when a listener
 * fires.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.io.File;
import java.util.HashMap;

public class ComplaintPresenter extends BaseContract.Complaint {

    @Override
    public void getBaseInfo(Activity act, HashMap<String, String> params) {
        // getData is used here, so params reach the endpoint through the model's read-style call,
        // not the post call used by SubmitComplain.
        new MyModelImpl().getData(act, "/api/SYS_Complain/GetBaseInfo", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getBaseInfoSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.getBaseInfoErr(json);
            }
        });
    }

    @Override
    public void FileUpLoad(Activity act, HashMap<String, File> files, HashMap<String, String> params) {
        // One postImg call carries both the File map and the string params, so a caller that needs
        // extra fields must add them to params here.
        new MyModelImpl().postImg(act, "/api/GGTools/PostFileUpLoad", files, params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.FileUpLoadSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.FileUpLoadErr(json);
            }
        });
    }

    @Override
    public void SubmitComplain(Activity act, HashMap<String, String> params) {
        // Only string fields go out here; the success or error json goes to the matching view
        // method, which decides what the reply means.
        new MyModelImpl().postData(act, "/api/SYS_Complain/SubmitComplain", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.SubmitComplainSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.SubmitComplainErr(json);
            }
        });
    }
}
