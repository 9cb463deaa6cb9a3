/*
 * Sends the profile-edit requests: a file upload and a user-info change. Each call creates its own
 * MyModelImpl and routes the reply json to the matching success or error method on mView.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.io.File;
import java.util.HashMap;

public class EditPresenter extends BaseContract.Edit {

    @Override
    public void FileUpLoad(Activity act, HashMap<String, File> files, HashMap<String, String> params) {
        // Uses the same upload endpoint and view callbacks as ComplaintPresenter.FileUpLoad, so
        // any view implementing this contract gets the same FileUpLoadSuccess or FileUpLoadErr
        // pair.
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
    public void ModifyUserInfo(Activity act, HashMap<String, String> params) {
        // The params map is posted as given; nothing is checked or added before the request.
        new MyModelImpl().postData(act, "/api/SYS_APP_UserInfo/ModifyUserInfoNew", params,new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ModifyUserInfoSuccess(json);
            }

            @Override
            public void onErr(String json) {
                mView.ModifyUserInfoErr(json);
            }
        });
    }
}
