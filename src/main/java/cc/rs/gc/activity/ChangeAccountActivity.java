/*
 * Lists the logins saved by SaveUtils.OpneLogin and signs in as the tapped entry. It posts that
 * entry's phone and password with a device ID to /app/default/login. On success it calls
 * Login_Out, then Login with the User parsed from the reply, then getMember, and closes the
 * screen. A failure that carries a message opens a dialog leading to LoginActivity.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.ChangeAccountAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.ChangeAccount;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.UUid;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 切换账号
 */

public class ChangeAccountActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    private ChangeAccountAdapter adapter;
    /**
     * Filled once in setView and handed to the adapter; click positions index into this list.
     */
    private List<ChangeAccount> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_changeaccount);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("切换账号");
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
    public void setRightClick() {
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void getData() {
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        List<ChangeAccount> data = SaveUtils.OpneLogin();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
        adapter = new ChangeAccountAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phone and password stored for the tapped row are sent as they were saved.
                Login(list.get(position).Phone, list.get(position).Pass);
            }
        });
    }

    private void Login(String loginname, String pass) {
        new MyHttpUtils(this)
                .setCancel(false)
                .xutilsPost("/app/default/login", BaseMapUtils.getMap02(loginname, pass, UUid.getUniquePsuedoID(this)), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String str) {
                    }
                });
    }

    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            // Login_Out runs before Login stores the new User, and getMember follows only after
            // both.
            MemberInfo.Login_Out();
            MemberInfo.Login(ResponseUtils.getclazz1(baseResponse.getContent(), User.class));
            MemberInfo.getMember();
            Back();
        } else if (!TextUtils.isEmpty(baseResponse.getMessage())) {
            Jump(baseResponse.getMessage());
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    private void Jump(String msg) {
        // Only the confirm button's callback opens LoginActivity; cancelling just closes the
        // dialog.
        SysDialog.getDialog(this, msg, "输入密码", "取消", new OnClick() {
            @Override
            public void onClick() {
                startActivity(LoginActivity.class, null);
            }
        });
    }
}
