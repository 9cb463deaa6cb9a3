/*
 * Lists saved accounts decoded with Gson from the SPUtils key "LoginList" and logs in again with
 * the tapped entry's stored phone and password. getDataList fills the shared list before the
 * adapter is built, and an item tap posts to the login endpoint. On success LoadData clears the
 * old session, parses and stores the new User, posts MessageEvent 6 and 2, calls
 * XiaoNeng.Unicorn_Login, sets the JPush alias, refreshes user info and goes back. On a failure
 * that carries a message, a dialog offers to open LoginActivity.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.adapter.ChangeAccountAdapter;
import cc.rs.gc.One.response.ChangeAccount;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.XiaoNeng;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//切换账号页面
public class ChangeAccountActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * The same list instance is handed to the adapter, so getDataList must fill it before the
     * adapter is created; nothing later notifies the adapter of changes.
     */
    private List<ChangeAccount> list = new ArrayList<>();
    private ChangeAccountAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeaccount);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        //取出数据
        getDataList();
        adapter = new ChangeAccountAdapter(this,list);
        listview.setAdapter(adapter);
        // The tapped position indexes the same list the adapter shows, so the phone and password
        // sent match the row the user tapped.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //切换账号
                setLogin(list.get(i).getPhone(),list.get(i).getPass());
            }
        });
    }

    private void initTitle(){
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("切换账号");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ChangeAccountActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);

    }

    /**设置登录*/
    private void setLogin(String phone,String psw){
        MyHttpUtils http = new MyHttpUtils(this);
        http.setCancel(false);
        http.xutilsPost("/app/default/login", getMap(phone,psw), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    //参数
    private HashMap<String,String> getMap(String phone,String psw){
        // The timestamp is computed once and used both as a parameter and inside Gsign, so the
        // signature matches the values actually sent.
        String TimeSpan = System.currentTimeMillis() + "";
        String uniquePsuedoID = TestUtils.getUniquePsuedoID(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("Phone",phone);
        params.put("Password", psw);
        params.put("TimeSpan",TimeSpan);
        params.put("LoginDevice",MyApplication.getInstance().Android_MODEL);
        params.put("LoginDeviceNum",uniquePsuedoID);
        params.put("LoginType","2");
        params.put("Sys","Android");
        // Gsign is derived from the same phone, password, timestamp and device ID put in the map
        // above; changing any of those parameters without the signature desynchronises them.
        params.put("Gsign",TestUtils.getLoginGsin(phone,psw,TimeSpan,uniquePsuedoID));
        return params;
    }


    //数据返回
    private void LoadData(String result){
        // Login replies are parsed with EncrybtBaseResponse here, not the BaseResponse used on
        // other pages.
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // A non-empty error message opens a dialog whose confirm action opens LoginActivity. An
        // empty message falls through to a toast, where the ternary always picks the fixed retry
        // text.
        if (!response.isCode()) {
            String msg =response.getMessage();
            if(!TextUtils.isEmpty(response.getMessage())){
                LoginPrompt.getBaseDialog(this, response.getMessage(), "输入密码", "取消", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        /**跳转到登录页面*/
                        Intent intent = new Intent(ChangeAccountActivity.this, LoginActivity.class);
                        BackUtils.startActivity(ChangeAccountActivity.this,intent);
                    }
                });
            }else{
                MyToast.show(TextUtils.isEmpty(msg)?"网络繁忙,请再试一次":response.getMessage());
            }
            return;
        }
        // The previous session is cleared before the new user is parsed and stored, so the order
        // matters: clearing afterwards would wipe the account just logged in.
        TestUtils.Login_Out02(this);
        //解析用户信息
        User user = User.getclazz1(response.getContent());
        /**存入用户信息*/
        UserManager.getUserInfo(user);
        //保存数据
        TestUtils.Save(user);
        //发送刷新事件
        EventBus.getDefault().post(new MessageEvent(6));
        // Events 6 and 2 are posted after the new user is saved, so subscribers that read
        // UserManager see the switched account.
        EventBus.getDefault().post(new MessageEvent(2));
        //客服登录
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), UserManager.getPhone());
        //极光推送
        setJush();
        //获取用户信息
        TestUtils.getUserInfo();
        BackUtils.onBack(this);
    }

    /**设置极光推送*/
    private void setJush(){
        // The push alias is the user ID with every hyphen removed, so "ab-12-cd" becomes "ab12cd";
        // alias sequence 0 is passed each time.
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());
    }

    private void getDataList(){
        // An empty string is the default when nothing is saved, and the early return below leaves
        // the list empty and the screen blank.
        String listStr = SPUtils.getString("LoginList", "");
        // 登录记录含密码，只记录长度
        Logs.show(1, "打开登录记录===" + listStr.length());
        Gson gson = new Gson();
        if (TextUtils.isEmpty(listStr)) {
            return;
        }
        // This local list shadows the field; its entries are appended to the field so the adapter
        // instance already bound to it sees them.
        List<ChangeAccount> list = gson.fromJson(listStr, new TypeToken<List<ChangeAccount>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }
}
