/*
 * Lists games copied from the app-wide rent_list, filters them as the user types, and sends a
 * tapped game either to the rental hall or to the posting screen, depending on the Type extra.
 * alllist keeps the full copy, while list is cleared and refilled in place as the adapter's
 * backing list, so each notifyDataSetChanged shows the current filter result. Posting goes through
 * setIntents, which checks login and, on one version name, real-name certification before starting
 * the prepared intent. onActivityResult repeats that check when a result with Constant.requestCode
 * arrives and a user ID is present.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.gc.Four.activity.PostOneActivity;
import cc.gc.One.adapter.RentSearchAdapter;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.UserManager;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.TestUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//找游戏
public class RentSearchActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;//列表
    private RentSearchAdapter adapter;//适配器
    private Intent intent;//页面跳转传递的参数
    /**
     * Read from the "Type" extra; a missing extra gives 0, which takes the posting branch.
     */
    private int Type;//1 租号大厅 否则 刊登
    @ViewInject(R.id.search_et)
    private EditText search_et;
    /**
     * Same list object handed to the adapter, so it must be changed in place and never reassigned.
     */
    private List<GameItemData> list = new ArrayList<>();
    private List<GameItemData> alllist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentsearch);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarDarkFont()                    // Dark Font
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initUI();
        // Must run after initUI, because the watcher calls the adapter that initUI creates.
        Search();
    }

    private void Search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so input that is only spaces counts as empty and restores the full
                // list.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {//判断输入文字为空
                    list.clear();
                    list.addAll(alllist);
                    adapter.notifyDataSetChanged();
                } else {
                    Change(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds list from alllist with a case-sensitive substring match on the game name, e.g.
     * keyword "ab" keeps "abc" but drops "ABc"; no match leaves list empty and the empty view
     * shows.
     */
    private void Change(String keyword){
        int size = alllist.size();
        list.clear();
        for (int index = 0; index < size; index++) {
            if (alllist.get(index).getGameName().contains(keyword)) {
                list.add(alllist.get(index));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        Type = getIntent().getIntExtra("Type", 0);
        // The no-data view is added to the ListView's parent, because setEmptyView only toggles
        // visibility and the view has to be in the layout to appear.
        View view = LayoutInflater.from(RentSearchActivity.this).inflate(R.layout.view_nodata, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(view);
        listview.setEmptyView(view);
        // Copied once when the screen is created, so later changes to rent_list do not show here.
        alllist.addAll(MyApplication.getInstance().rent_list);
        list.addAll(alllist);
        adapter = new RentSearchAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Type == 1) {
                    intent = new Intent(RentSearchActivity.this, RentalHallActivity.class);
                    // position refers to the filtered list, so the item passed is the one the user
                    // sees and tapped.
                    intent.putExtra("item", (Serializable) list.get(position));
                    BackUtils.startActivity(RentSearchActivity.this, intent);
                } else {
                    // Kept in the field so setIntents and a later onActivityResult can start the
                    // same intent.
                    intent = new Intent(RentSearchActivity.this, PostOneActivity.class);
                    intent.putExtra("GameId", list.get(position).getGameID());
                    intent.putExtra("GameType", list.get(position).getGameTypeID());
                    intent.putExtra("GameName", list.get(position).getGameName());
                    intent.putExtra("PostType", 1);
                    setIntents();
                }
            }
        });
    }

    private void setIntents() {
        if (TextUtils.isEmpty(UserManager.getUserID()))//用户未登录
        {
            // When isThree() is false, one-click login is used; otherwise the regular login page
            // opens.
            if (!new OneLoginUtils(this).isThree()) {
                new OneLoginUtils(this).setAliyun();//一键登录
            } else {
                BackUtils.startActivity(this, new Intent(this, LoginActivity.class));//跳转登录页面
            }
        } else {
            // The certification check runs only when the version name matches
            // Constant.huaweiVersion; any other build goes straight to posting.
            if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(this).getVersionName(2))) {
                if (!TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {//未实名认证
                    TestUtils.getUserInfo(RentSearchActivity.this);
                    BackUtils.startActivity(RentSearchActivity.this, new Intent(RentSearchActivity.this, CertificationActivity.class));//跳转实名认证
                    // Return so the posting intent is not started until certification is done.
                    return;
                }
            }
            BackUtils.startActivity(this, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) {//用户未登录
                return;
            } else {
                setIntents();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the left_img button both go through BackUtils.onBack, so they
        // leave the screen the same way.
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.left_img})
    private void Onclick(View v)
    {
        switch (v.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
        }
    }
}
