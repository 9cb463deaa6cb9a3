/*
 * Lets a user filter a list of rentable games by name and pick one. On creation the activity
 * copies the application's rent_list into alllist and shows a filtered copy, list, through
 * RentSearchAdapter. Every text change refilters it. Tapping an item either passes the game to
 * OtherUtils.setGoodsList when the launch Type is 1, or builds an Intent for PostOneActivity and
 * runs it through a login check and, for one version name, a real-name check. The intent field is
 * shared by setIntents, onActivityResult and LoadData01, so the same post screen opens after login
 * or verification succeeds.
 */
package cc.rs.gc.One.activity;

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
import cc.rs.gc.Four.activity.PostOneActivity;
import cc.rs.gc.One.adapter.RentSearchAdapter;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OneLoginUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentSearchActivity extends NT_BaseActivity {
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * The adapter holds this exact list, so filtering clears and refills it in place instead of
     * replacing it.
     */
    private List<GameItemData> list = new ArrayList<>();
    /**
     * Unfiltered snapshot taken in initUI; filtering only reads it.
     */
    private List<GameItemData> alllist = new ArrayList<>();
    private RentSearchAdapter adapter;
    /**
     * Read from the "Type" extra with default 0; only the value 1 takes the goods-list path on
     * item click.
     */
    private int Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentsearch);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarDarkFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initUI();
        // Must follow initUI, because the watcher calls adapter.notifyDataSetChanged and initUI is
        // where adapter is created.
        Search();
    }

    private void Search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a query of only spaces count as empty, which restores the full
                // list.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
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
     * Keeps each game whose name contains the keyword as a case-sensitive substring, in original
     * order; with names "Alpha" and "Beta", keyword "a" keeps both, "A" keeps only "Alpha".
     */
    private void Change(String keyword) {
        int size = alllist.size();
        list.clear();
        for (int i = 0; i < size; i++) {
            if (alllist.get(i).getGameName().contains(keyword)) {
                list.add(alllist.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        Type = getIntent().getIntExtra("Type", 0);
        // The placeholder is added to the ListView's parent so setEmptyView can show it whenever
        // no game matches.
        View view = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        ((ViewGroup) listview.getParent()).addView(view);
        listview.setEmptyView(view);
        alllist.addAll(MyApplication.getInstance().rent_list);
        list.addAll(alllist);
        adapter = new RentSearchAdapter(RentSearchActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Type == 1) {
                    // position indexes the filtered list, so the chosen item is the one on screen.
                    OtherUtils.setGoodsList(RentSearchActivity.this, list.get(position));
                } else {
                    // Kept in the field rather than a local so setIntents, onActivityResult and
                    // LoadData01 can launch this same intent later.
                    intent = new Intent(RentSearchActivity.this, PostOneActivity.class);
                    intent.putExtra("GameId", list.get(position).getGameID());
                    intent.putExtra("GameType", list.get(position).getGameTypeID());
                    intent.putExtra("GameName", list.get(position).getGameName());
                    intent.putExtra("SpeedierLogin", list.get(position).getSpeedierLogin());
                    intent.putExtra("PostType", 1);
                    setIntents();
                }
            }
        });
    }

    private Intent intent;

    private void setIntents() {
        // An empty user id means no one is logged in. If isThree is false, setAliyun is called;
        // otherwise LoginActivity opens. In both cases the post screen is not opened here.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(RentSearchActivity.this).isThree()) {
                new OneLoginUtils(RentSearchActivity.this).setAliyun();
            } else {
                Intent intent = new Intent(RentSearchActivity.this, LoginActivity.class);
                BackUtils.startActivity(RentSearchActivity.this, intent);
            }
        } else {
            // The real-name gate runs only when getVersionName(2) equals Constant.huaweiVersion;
            // any other version opens the post screen at once.
            if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(RentSearchActivity.this).getVersionName(2))) {
                switch (OtherUtils.isRealNameHuawei()) {
                    // Status 0 opens the post screen, 1 shows a notice that review is pending, and
                    // 2 asks for name and card number; any other value does nothing.
                    case 0:
                        BackUtils.startActivity(RentSearchActivity.this, intent);
                        break;
                    case 1:
                        LoginPrompt.getBaseDialog(RentSearchActivity.this, "实名审核中，请稍后操作！", "确定", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                            }
                        });
                        break;
                    case 2:
                        new ValidDialog(RentSearchActivity.this).createvie26(new ValidDialog.OnclickLister() {
                            @Override
                            public void OnclickLister(String Name, String CardNo) {
                                PostRealName(Name, CardNo);
                            }
                        });
                        break;
                }
            } else {
                BackUtils.startActivity(RentSearchActivity.this, intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When login returns under Constant.requestCode and a user id now exists, the stored
        // intent goes through the same checks again.
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                // not login
            } else {
                // login success
                setIntents();
            }
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.left_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current user id, name and card number to the certification endpoint. onError is
     * empty, so a failed request leaves the user where they are.
     */
    private void PostRealName(String Name, String CardNo) {
        String api = "/api/SYS_AAP_UserCertification/OrderRealNameAuthentication";
        MyHttpUtils utils = new MyHttpUtils(RentSearchActivity.this);
        utils.setHearder(false);
        utils.setCancel(false);
        utils.xutilsPost(api, getMap(Name, CardNo), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    private HashMap<String, String> getMap(String Name, String CardNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("Name", Name);
        map.put("CardNo", CardNo);
        return map;
    }

    private void LoadData01(String result) {
        // A success code launches the stored intent. Otherwise a toast shows the server message,
        // or a fixed busy-network text when that message is empty.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            BackUtils.startActivity(RentSearchActivity.this, intent);
        } else {
            String text;
            if (TextUtils.isEmpty(baseResponse.getMessage())) {
                text = "网络繁忙,请再试一次";
            } else {
                text = baseResponse.getMessage();
            }
            MyToast.show(text);
        }
    }
}
