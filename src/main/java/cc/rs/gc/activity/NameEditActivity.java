/*
 * Lets the user change their nickname. The field is prefilled from the cached user profile in
 * MyApplication, and a clear icon is shown only while the field has text. Tapping OK trims and
 * checks the input, then posts it to the server together with the profile's existing avatar, sex
 * and birthday. On a success reply the cached nickname is updated, a MessageEvent with code 2 is
 * posted on EventBus (NotrefundDepositActivity handles it by redrawing its balance), and the
 * screen closes. On a failure reply a toast shows the server message or a fallback text.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.response.User;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.SingleClick;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NameEditActivity extends BaseActivity {

    @ViewInject(R.id.name_tv)
    private EditText name_tv;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.detele_img)
    private ImageView detele_img;

    /**
     * Holds the trimmed text captured when OK is tapped. LoadData later copies this value into the
     * cached profile, so the cache gets what was submitted, not whatever the field holds when the
     * reply arrives.
     */
    private String NikeName;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_nameedit);
    }

    @Override
    public void getData() {
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("昵称设置");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }


    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }


    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The user object is dereferenced without a null check, so this screen needs a logged-in
        // user to exist in MyApplication.
        User user = MyApplication.getInstance().user;
        UserInfo userinfo = user.SYS_APP_UserInfo;
        // The text is prefilled only when a non-empty nickname exists. The cursor is moved to the
        // end, and the clear icon is shown because the field starts out with text.
        if (userinfo != null && !TextUtils.isEmpty(userinfo.NickName)){
            String NickName = userinfo.NickName;
            name_tv.setText(NickName);
            name_tv.setSelection(NickName.length());
            detele_img.setVisibility(View.VISIBLE);
        }else{
            name_tv.setText("");
        }
        // Keeps the clear icon in step with the field: visible for any text, gone when it is
        // empty. This also covers the field being emptied by the clear icon itself.
        EdittextUtils.EdittextChanged(name_tv, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                if(!TextUtils.isEmpty(s)){
                    detele_img.setVisibility(View.VISIBLE);
                }else{
                    detele_img.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * xUtils binds this one handler to clicks on both views and tells them apart by view id.
     */
    @Event({ R.id.ok_tv, R.id.detele_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.detele_img:
                name_tv.setText("");
                break;
            case R.id.ok_tv:
                // When SingleClick.isSingle returns true, this tap is dropped before any
                // validation or request.
                if(SingleClick.isSingle()){
                    return;
                }
                // Trimming first means input made only of spaces counts as empty and is rejected
                // with a toast.
                NikeName = name_tv.getText().toString().trim();
                if (TextUtils.isEmpty(NikeName)){
                    MyToast.show("请输入昵称");
                    return;
                }
                Comit();
                break;
        }
    }

    private void Comit(){
        User user = MyApplication.getInstance().user;
        // If there is no profile, a fresh UserInfo is used so the request can still be built. Its
        // avatar, sex and birthday then take whatever defaults UserInfo gives.
        UserInfo mmeber = user.SYS_APP_UserInfo;
        if (mmeber == null) {
            mmeber = new UserInfo();
        }
        String url= "/api/SYS_APP_UserInfo/ModifyUserInfoNew";
        // The server expects the full profile, so avatar, sex and birthday are resent unchanged
        // with the new nickname. Only the date part before "T" of Birthday is sent, so
        // "1990-05-01T00:00:00" becomes "1990-05-01". A missing Birthday is sent as empty.
        String birthday = TextUtils.isEmpty(mmeber.Birthday) ? "" : mmeber.Birthday.split("T")[0];
        HashMap<String, String> map = BaseMapUtils.getMap27(mmeber.HeadImg,mmeber.Sex,birthday,NikeName);
        // A transport error reaches an empty onError, so the screen stays open and shows no
        // message.
        new MyHttpUtils(NameEditActivity.this).setCancel(false).xutilsPost(url, map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData(data);
            }

            @Override
            public void onError(String Error) {

            }
        });


    }

    private void LoadData(String data){
        BaseResponse response= BaseResponse.getBaseResponse(data,true);
        // On success the cached profile is updated in place rather than refetched. If the cache
        // had no profile (the throwaway object from Comit was used), nothing is stored.
        if(response.isCode()) {
            User user = MyApplication.getInstance().user;
            UserInfo mmeber = user.SYS_APP_UserInfo;
            if (mmeber != null) {
                mmeber.NickName = NikeName;
            }
            EventBus.getDefault().post(new MessageEvent(2));
            Back();
        }else{
            // A fallback text is shown when the server sends no message.
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

}
