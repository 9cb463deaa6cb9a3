/*
 * Shows a game catalogue as an alphabetical list with a letter side bar, plus a horizontal strip
 * of featured games, filtered by the Type set through setRefresh. setRefresh stores the type and
 * fetches all games once. LoadData then takes either the typed subset of GameInfoList or the
 * SteamGames array, sorts it, refreshes the adapter and rebuilds the side bar index. The Rent_Post
 * argument decides what a tap does: open the goods list directly, or build a PostOneActivity
 * intent that setIntents launches after the login check and, on the configured Huawei build, the
 * real-name check. The intent field is shared by setIntents, onActivityResult and LoadData01, so
 * it must be built before they run.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.sidebar.WaveSideBar;
import cc.rs.gc.Four.activity.PostOneActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.adapter.GameTypeAdapter;
import cc.rs.gc.One.adapter.RecyclerAdapter;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.utils.MyComparator;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 游戏分类列表
 */
public class GameTypeFragment extends BaseFragment {

    @ViewInject(R.id.sidebar)
    private WaveSideBar sidebar;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Adapter for the horizontal strip; it reads r_list, which setRecyclerData refills in place so
     * the adapter keeps seeing the same list object.
     */
    private RecyclerAdapter recyclerAdapter;

    /**
     * 1、2:按游戏类型筛选
     * 3:Steam游戏
     */
    private int Type;

    /**
     * Backs the ListView with list; LoadData changes list in place and then notifies this adapter.
     */
    private GameTypeAdapter adapter;

    /**
     * Games shown in the main list after filtering and sorting; item clicks and the side bar both
     * use positions in this list.
     */
    private List<GameItemData> list = new ArrayList<>();

    /**
     * Read from the fragment arguments in onCreate; true makes taps open the goods list and lets
     * the strip become visible, false makes taps build a posting intent.
     */
    private Boolean Rent_Post;
    /**
     * Posting intent built on item click and reused by setIntents, by onActivityResult after
     * returning from login, and by LoadData01 after the real-name submission.
     */
    private Intent intent;

    private EmptyView ev;

    /**
     * Games for the horizontal strip; positions from its click callback refer to this list.
     */
    private List<GameItemData> r_list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing key yields false.
        Rent_Post = getArguments().getBoolean("Rent_Post");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_gametype, null);
        // Injection has to run before initUI, since initUI uses the annotated views.
        x.view().inject(this, layout);

        initUI();
        return layout;
    }

    private void initUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new RecyclerAdapter(activity, r_list);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50, 0));
        recyclerAdapter.setOnClick(new OnClickOne() {
            @Override
            public void onClick(int position) {
                OtherUtils.setGoodsList(activity, r_list.get(position));
            }
        });

        sidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan for the first game whose initial equals the tapped letter, so the
                // list jumps to the top of that letter's group; the letters come from setNewList,
                // which uses the same initials, so a match normally exists.
                for (int i = 0; i < list.size(); i++) {
                    String sortLetters = list.get(i).getNameFirstChar();
                    if (sortLetters.equals(index)) {
                        listview.setSelection(i);
                        return;
                    }
                }
            }
        });

        // Retry on the empty view refetches using whatever Type is currently stored.
        ev = new EmptyView(activity, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 刷新
                getGame();
            }
        });

        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // The empty view is added to the list's parent first so that setEmptyView can show it in
        // place of the list while list is empty.
        listview.setEmptyView(ev.getView());

        adapter = new GameTypeAdapter(activity, list);
        listview.setAdapter(adapter);
        // 点击item事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Rent_Post) {
                    OtherUtils.setGoodsList(activity, list.get(position));
                } else {
                    // The intent is stored in the shared field rather than started here, because
                    // setIntents may have to delay the launch until the login or real-name checks
                    // finish.
                    intent = new Intent(activity, PostOneActivity.class);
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

    private void setIntents() {
        // Returns early when OtherUtils.isLogin reports true; onActivityResult calls this method
        // again once a user ID exists.
        if (OtherUtils.isLogin(activity)) return;
        // Real-name status is checked only when the version name from getVersionName(2) equals
        // Constant.huaweiVersion; other builds launch straight away.
        if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(activity).getVersionName(2))) {
            // Status 0 launches, 1 shows a notice that real-name review is pending with an empty
            // OK handler, and 2 opens the name and card number dialog whose input goes to
            // PostRealName.
            switch (OtherUtils.isRealNameHuawei()) {
                case 0:
                    BackUtils.startActivity(activity, intent);
                    break;
                case 1:
                    LoginPrompt.getBaseDialog(activity, "实名审核中，请稍后操作！", "确定", new LoginPrompt.OnClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                    break;
                case 2:
                    ValidDialog v = new ValidDialog(activity);
                    v.createvie26(new ValidDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String CardNo) {
                            PostRealName(name, CardNo);
                        }
                    });
                    break;
            }
        } else {
            BackUtils.startActivity(activity, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Constant.requestCode result is handled, and only if a user ID now exists, so
        // the pending intent is retried after login.
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) return;
            setIntents();
        }
    }

    /**
     * 设置类型,1,2,3
     *
     * @param p
     */
    public void setRefresh(int p) {
        // Type must be stored before getGame, because LoadData reads it when the response arrives;
        // the request itself does not depend on the type.
        this.Type = p;
        getGame();
    }

    /**
     * 获取数据
     */
    private void getGame() {
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setHearder(false);
        httpUtils.setHttpUrl(Constant.NewHttpUrl);
        // Fetches every game with no parameters; filtering by Type happens locally in LoadData.
        httpUtils.xutilsGet("/app/default/GetALLGame", null, new MyHttpUtils.MyHttpCallback() {

            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String content) {
                Emptyview(1);
            }
        });
    }

    /**
     * 加载数据
     */
    private void LoadData(String contest) {
        EncrybtBaseResponse ebr = EncrybtBaseResponse.getBaseResponse(contest);
        // A failed response code shows the error state and a toast with the server message or a
        // default busy message; list is left as it was.
        if (!ebr.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(ebr.getMessage()) ? "网络繁忙,请再试一次" : ebr
                    .getMessage());
            return;
        }
        // Clearing before parsing keeps games from an earlier type from remaining when the
        // selected source now returns nothing.
        if (Type == 1 || Type == 2 || Type == 3) list.clear();
        List<GameItemData> list01 = ResponseUtils.getclazz4(ebr.getContent(), GameItemData.class, "GameInfoList");

        if (list01 != null && list01.size() > 0) {
            // The application-wide rent_list is replaced with the full unfiltered GameInfoList
            // whenever that list is non-empty, whatever the Type.
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(list01);
            // Types 1 and 2 keep only the games that getType_Game matches against "1" or "2"; the
            // strip gets getSize(8, …) of that same filtered set.
            if (Type == 1) {

                List<GameItemData> listData = new ArrayList<>();
                listData.addAll(GameListTypeUtils.getType_Game("1", list01));
                list.clear();
                list.addAll(listData);
                List<GameItemData> r = new ArrayList<>();
                r.addAll(GameListTypeUtils.getSize(8, GameListTypeUtils.getType_Game("1", list01)));
                setRecyclerData(r);

            } else if (Type == 2) {
                List<GameItemData> listData = new ArrayList<>();
                listData.addAll(GameListTypeUtils.getType_Game("2", list01));
                list.clear();
                list.addAll(listData);
                List<GameItemData> r = new ArrayList<>();
                r.addAll(GameListTypeUtils.getSize(8, GameListTypeUtils.getType_Game("2", list01)));
                setRecyclerData(r);
            }
        }

        // SteamGames is parsed on every response but used only when Type is 3.
        List<GameItemData> list02 = ResponseUtils.getclazz4(ebr.getContent(), GameItemData.class, "SteamGames");
        if (list02 != null && list02.size() > 0) {
            if (Type == 3) {
                list.clear();
                list.addAll(list02);
                List<GameItemData> r = new ArrayList<>();
                r.addAll(GameListTypeUtils.getSize(8, list02));
                setRecyclerData(r);
            }
        }

        // If the chosen source is empty, list stays empty for types 1 to 3. Only an empty list
        // shows the no-data state.
        int num = list.size();
        if (num > 0) {
            // Sorting comes before the initials are collected, so the side bar letters follow the
            // list order.
            MyComparator comparator = new MyComparator();
            Collections.sort(list, comparator);
            adapter.notifyDataSetChanged();
            List<String> stringList = new ArrayList<>();
            // Collects one initial per game, repeats included; setNewList reduces them to distinct
            // letters.
            for (int i = 0; i < num; i++) {
                stringList.add(list.get(i).getNameFirstChar());
            }
            setNewList(stringList);
        } else {
            // The adapter is still notified so the cleared list stops showing old rows before the
            // no-data state appears.
            adapter.notifyDataSetChanged();
            Emptyview(2);
        }
    }

    private void setNewList(List<String> stringList) {
        // HashSet.add returns false for a letter already seen, so newList keeps each letter once
        // in first-seen order; for example A, A, B, C, C becomes A, B, C.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = stringList.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element)) newList.add(element);
        }
        // stringList is overwritten with the distinct letters and then copied into an array, the
        // form the side bar index takes.
        stringList.clear();
        stringList.addAll(newList);
        int k = stringList.size();
        String[] str = new String[k];
        for (int j = 0; j < k; j++)
            str[j] = stringList.get(j);
        sidebar.setIndexArray(str);
    }

    private void setRecyclerData(List<GameItemData> str) {
        r_list.clear();
        r_list.addAll(str);
        recyclerAdapter.notifyDataSetChanged();
        // The strip is made visible only in Rent_Post mode; this method never hides it.
        if (Rent_Post) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void Emptyview(int type) {
        /**
         * 1:网络错误;2:数据为空
         */
        if (type == 1) {
            // 网络错误 直接显示error界面
            ev.setErrState();
        } else if (type == 2) {
            // Type 2 means the request succeeded but produced no games.
            ev.setNullState();
        }
    }

    /**
     * 实名认证
     */
    private void PostRealName(String Name, String CardNo) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setHearder(false);
        utils.setCancel(false);
        // Submits the user ID with the entered name and card number; on a network error the
        // callback does nothing and the intent is not launched.
        utils.xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", getMap(Name, CardNo),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LoadData01(content);
                    }

                    @Override
                    public void onError(String content) {
                    }
                });
    }

    private HashMap<String, String> getMap(String Name, String CardNo) {
        HashMap<String, String> map = new HashMap<>();
        // UserId is read from UserManager at the moment the request is built.
        map.put("UserId", UserManager.getUserID());
        map.put("Name", Name);
        map.put("CardNo", CardNo);
        return map;
    }

    private void LoadData01(String contest) {
        EncrybtBaseResponse ebr = EncrybtBaseResponse.getBaseResponse(contest);
        if (!ebr.isCode()) {
            MyToast.show(TextUtils.isEmpty(ebr.getMessage()) ? "网络繁忙,请再试一次" : ebr.getMessage());
            return;
        }
        // Once the server accepts the real-name data, the pending posting intent built on item
        // click is launched.
        BackUtils.startActivity(activity, intent);
    }

}
