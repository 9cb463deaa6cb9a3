/*
 * Backs a complaint detail view: it loads a complaint, uploads files, and posts a new confirmation
 * or a reply. Every request goes out through a fresh MyModelImpl, and each reply reaches mView as
 * raw text through a paired success or error callback. Nothing here chains one request to another,
 * so the view decides when to follow an upload with a post.
 */
package cc.rs.gc.mvp.presenter;

import android.app.Activity;

import cc.rs.gc.mvp.base.BaseListener;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.model.MyModelImpl;

import java.io.File;
import java.util.HashMap;

public class PlayerLookPresenter extends BaseContract.PlayerLook {
    @Override
    public void getComplainDetail(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().getData(activity, "/api/SYS_Complain/GetComplainDetail", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.getComplainDetailSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.getComplainDetailErr(err);
            }
        });
    }

    /**
     * Sends the files in map and the plain fields in textMap together through postImg to the
     * shared upload endpoint, the same path RealNamePresenter uses; the view gets back only the
     * server's reply string.
     */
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

    /**
     * ConfirmNew and Reply post to separate complaint endpoints but are otherwise identical.
     */
    @Override
    public void ConfirmNew(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_Complain/SubmitComplainConfirmNew", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ConfirmNewSuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.ConfirmNewErr(err);
            }
        });
    }

    @Override
    public void Reply(Activity activity, HashMap<String, String> map) {
        new MyModelImpl().postData(activity, "/api/SYS_Complain/SubmitComplainReply", map, new BaseListener() {
            @Override
            public void onSuccess(String json) {
                mView.ReplySuccess(json);
            }

            @Override
            public void onErr(String err) {
                mView.ReplyErr(err);
            }
        });
    }
}
