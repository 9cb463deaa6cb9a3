/*
 * Edits the user's nickname. The field is prefilled from the cached user info, and a clear icon
 * shows whenever the trimmed text is non-empty. Confirming posts the new nickname with the user's
 * other profile fields, token and a Gsign string. On success the cached user info is updated, a
 * MessageEvent built with 2 is posted on the default EventBus, and the screen closes. NikeName
 * carries the trimmed input from Onclick to getMap, getGsin and LoadData.
 */
package cc.rs.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.SingleClick;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NameEditActivity extends BaseActivity
{
    @ViewInject(R.id.name_tv)
    private EditText name_tv;
    @ViewInject(R.id.detele_img)
    private ImageView detele_img;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * Trimmed nickname set in Onclick right before Comit. Both request maps and LoadData read it.
     */
    private String NikeName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nameedit);
        x.view().inject(this);

        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI()
    {

        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User.UserInfo info = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        // With a stored nickname, the cursor goes to its end and the clear icon is shown. With
        // none, the field is emptied and the icon keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(info.getNickName()))
        {
            String nickname = info.getNickName();
            name_tv.setText(nickname);
            name_tv.setSelection(nickname.length());
            detele_img.setVisibility(View.VISIBLE);
        } else
        {
            name_tv.setText("");
        }

        name_tv.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Visibility follows the trimmed text, so a field holding only spaces hides the
                // clear icon.
                if (!TextUtils.isEmpty(s.toString().trim()))
                {
                    detele_img.setVisibility(View.VISIBLE);
                } else
                {
                    detele_img.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }


    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("昵称设置");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(NameEditActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        BackUtils.onBack(this);
    }

    @Event({R.id.detele_img, R.id.ok_tv})
    private void Onclick(View view)
    {
        switch (view.getId())
        {
            case R.id.detele_img:
                // Clearing the text fires onTextChanged, which hides the clear icon.
                name_tv.setText("");
                break;
            case R.id.ok_tv:

                if (SingleClick.isSingle())
                {
                    return;
                }

                // Trimmed, so whitespace-only input is rejected like empty input and nothing is
                // posted.
                NikeName = name_tv.getText().toString().trim();
                if (TextUtils.isEmpty(NikeName))
                {
                    MyToast.show("请输入昵称");
                    return;
                }
                Comit();

                break;
        }
    }

    private void Comit()
    {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyUserInfoNew", getMap(), new MyHttpUtils.MyHttpCallback()
        {
            @Override
            public void onSuccess(String string)
            {
                LoadData(string);
            }

            // Transport errors are ignored; the user stays on this screen with no message.
            @Override
            public void onError(String string)
            {
            }
        });
    }

    /**
     * Resends the cached head image, sex and birthday alongside the new nickname, turning null or
     * empty values into empty strings. HomeTown and Introduction are always sent as 1.
     */
    private HashMap<String, String> getMap()
    {
        User.UserInfo info = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("HeadImg", TextUtils.isEmpty(info.getHeadImg()) ? "" : info.getHeadImg());
        map.put("NickName", NikeName);
        map.put("Sex", TextUtils.isEmpty(info.getSex()) ? "" : info.getSex());
        map.put("Birthday", TextUtils.isEmpty(info.getBirthday()) ? "" : info.getBirthday());
        map.put("HomeTown", "1");
        map.put("Introduction", "1");
        map.put("UserID", UserManager.getUserID());
        map.put("sys", "Android");
        map.put("token", UserManager.getToken());
        map.put("Gsign", getGsin());
        return map;
    }

    /**
     * Mirrors getMap under lowercase keys, but an empty head image, sex or birthday is left out
     * rather than sent as an empty string. For example, for a user with no birthday, getMap
     * carries Birthday as an empty string while this map has no birthday key at all.
     */
    private String getGsin()
    {
        Map<String, String> map = new HashMap<>();
        User.UserInfo info = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        if (!TextUtils.isEmpty(info.getHeadImg()))
        {
            map.put("headimg", info.getHeadImg());
        }
        if (!TextUtils.isEmpty(info.getSex()))
        {
            map.put("sex", info.getSex());
        }
        if (!TextUtils.isEmpty(info.getBirthday()))
        {
            map.put("birthday", info.getBirthday());
        }

        map.put("nickname", NikeName);
        map.put("hometown", "1");
        map.put("introduction", "1");
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        map.put("token", UserManager.getToken());
        return MapUtils.getmap(map);
    }


    private void LoadData(String string)
    {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(string);
        // The new nickname is written to the cached user only after the server accepts it.
        // MessageEvent(2) is then broadcast on the default EventBus before the screen closes.
        if (response.isCode())
        {
            MyApplication.getInstance().user.getSYS_APP_UserInfo().setNickName(NikeName);
            EventBus.getDefault().post(new MessageEvent(2));
            BackUtils.onBack(this);
        } else
        {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Page tracking starts here and is ended in onPause under the same page name.
        MobclickAgent.onPageStart("NameEditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("NameEditActivity");
        MobclickAgent.onPause(this);
    }
}
