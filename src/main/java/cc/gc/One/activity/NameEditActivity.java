/*
 * Edits the signed-in user's nickname. The field is prefilled from the cached user info, and a
 * clear button is shown or hidden depending on whether the trimmed text is blank. On confirm, a
 * full profile update is posted. Only the nickname comes from the input; head image, sex and
 * birthday are resent from the cache, and hometown and introduction are sent empty. When the
 * server accepts, the cached nickname is updated, MessageEvent(2) is posted on EventBus's default
 * bus so subscribers can refresh, and the screen closes.
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NameEditActivity extends BaseActivity {

    @ViewInject(R.id.name_tv)
    private EditText name_tv;
    @ViewInject(R.id.detele_img)
    private ImageView detele_img;

    /**
     * Set only on confirm, after trimming and an empty check. getHttpParams sends it and LoadData
     * writes it to the cache.
     */
    private String NikeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nameedit);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();// 初始化标题
        initUI();// 初始化界面
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    //初始化界面数据
    private void initUI() {
        // Assumes a logged-in user whose SYS_APP_UserInfo is present; it is dereferenced without
        // checks.
        User.UserInfo u = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        // 对昵称进行赋值
        if (!TextUtils.isEmpty(u.getNickName())) {
            String nikeName = u.getNickName();
            name_tv.setText(nikeName);
            name_tv.setSelection(nikeName.length());//设置光标位置
            detele_img.setVisibility(View.VISIBLE);//显示删除按钮

        } else { //赋空值
            // For an empty nickname the clear button keeps whatever visibility the layout gives
            // it.
            name_tv.setText("");
        }


        // Keeps the clear button in sync with the text. Whitespace-only text counts as empty, so
        // typing "  " hides the button.
        name_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    detele_img.setVisibility(View.VISIBLE);//显示删除按钮
                } else {
                    detele_img.setVisibility(View.GONE);//不显示删除按钮
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //初始化标题
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("昵称设置");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(NameEditActivity.this);
            }
        });
    }

    //事件单击处理
    @Event({R.id.detele_img, R.id.ok_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.detele_img:
                // setText("") fires the TextWatcher, which then hides the clear button.
                name_tv.setText("");
                break;
            case R.id.ok_tv://确认
                // When SingleClick.isSingle() reports true, the tap is ignored and nothing is
                // sent.
                if (SingleClick.isSingle()) return;
                NikeName = name_tv.getText().toString().trim();
                if (TextUtils.isEmpty(NikeName)) {
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                Comit();

                break;

        }
    }

    //提交昵称
    private void Comit() {
        // Unlike the other requests on these screens, this one adds BaseApi.getHeader() headers.
        // Errors are reported through UmengUtils and shown; a response body goes to LoadData.
        EasyHttp.post("/api/SYS_APP_UserInfo/ModifyUserInfo")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("ModifyUserInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    //获取请求参数
    private HttpParams getHttpParams() {
        User.UserInfo u = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());//用户ID
        // Empty or null cached fields are sent as empty strings, so every key is present in the
        // request.
        params.put("HeadImg", TextUtils.isEmpty(u.getHeadImg()) ? "" : u.getHeadImg());//头像
        params.put("NickName", NikeName);//昵称
        params.put("Sex", TextUtils.isEmpty(u.getSex()) ? "" : u.getSex());//性别
        params.put("Birthday", TextUtils.isEmpty(u.getBirthday()) ? "" : u.getBirthday());//生日
        // HomeTown and Introduction are always sent empty, whatever the user info holds.
        params.put("HomeTown", "");//家乡
        params.put("Introduction", "");//个人简介
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    //获取网络请求结果处理
    private void LoadData(String s) {
        BaseResponse result = BaseResponse.getBaseResponse(s);
        // On rejection the server message, or a fallback, is shown and the cached nickname is left
        // unchanged.
        if (!result.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(result.getMessage()) ? "网络繁忙,请再试一次" : result.getMessage());
            return;
        }

        MyApplication.getInstance().user.getSYS_APP_UserInfo().setNickName(NikeName);
        // Posted only after the cache is updated, so subscribers reading the user object see the
        // new nickname.
        EventBus.getDefault().post(new MessageEvent(2));//发送数据更新
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NameEditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NameEditActivity");
        MobclickAgent.onPause(this);
    }
}
