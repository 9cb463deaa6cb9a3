/*
 * Shows a game list for either renting or posting accounts, picked by the "Rent_Post" argument,
 * with a horizontal strip of featured games above it and a letter side bar for jumping through the
 * list. Data arrives only through setRefresh or the empty view's retry click, both of which ask
 * RentTypePresenter for all games; the presenter answers through AllGameSuccess or AllGameErr.
 * LoadData filters the response by the current Type, sorts the list and rebuilds the side-bar
 * letters from it. Tapping a game opens its goods list in rent mode, while in post mode it may
 * first require a real-name check whose result comes back through RealNameSuccess.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.sidebar.WaveSideBar;
import cc.rs.gc.R;
import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.adapter.GameTypeAdapter;
import cc.rs.gc.adapter.RecyclerAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RentTypePresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.RealName;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyComparator;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

public class GameTypeFragment extends BaseMvpFragment<BaseContract.RentType> implements BaseContract.RentTypeView{

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.sidebar)
    private WaveSideBar sidebar;
    private EmptyView ev;
    /**
     * Category chosen by the last setRefresh call: 1 and 2 select entries from "GameInfoList" by
     * game type, and 3 selects "SteamGames".
     */
    private int Type;
    /**
     * Main list data shared with GameTypeAdapter; it is sorted in place and also scanned by the
     * side-bar listener, so its order decides where each letter jumps.
     */
    private List<GameItemData> list = new ArrayList<>();
    private GameTypeAdapter adapter;

    /**
     * Featured-strip data shared with RecyclerAdapter and refilled only through setRecyclerData.
     */
    private List<GameItemData> r_list = new ArrayList<>();
    private RecyclerAdapter recyclerAdapter;
    private Boolean Rent_Post; // true --租号  false--出号
    private Bundle bundle;
    private RealNameDialog realNameDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; a missing "Rent_Post" key reads as false, which puts
        // the fragment in post mode.
        Rent_Post = getArguments().getBoolean("Rent_Post");
    }

    @Override
    protected BaseContract.RentType bindPresenter() {
        return new RentTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gametype;
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setTitle() {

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
    public void initUI() {
        setView();
    }


    @Override
    public void RealNameSuccess(String data) {
        LoadData01(data);
    }

    /**
     * A failed real-name request is not handled, so the dialog stays as it was.
     */
    @Override
    public void RealNameErr(String msg) {
    }

    @Override
    public void AllGameSuccess(String data) {
        LoadData(data);
    }

    @Override
    public void AllGameErr(String msg) {
        Emptyview(1);
    }

    // 设置视图
    private void setView() {
        // 设置Recy的横向滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new RecyclerAdapter(activity,r_list);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50, 0)); // Item 间距
        recyclerAdapter.setOnClick(new OnIntClick() {
            @Override
            public void onClick(int position) {
                // Strip taps open the goods list in both rent and post mode.
                OtherUtils.setGoodsList(activity,r_list.get(position));
            }
        });

        // 滑动定位
        sidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Because list is sorted before the letters are built, the first item whose first
                // char matches is the start of that letter's group; a letter with no match leaves
                // the selection unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getNameFirstChar().equals(index)){
                        listview.setSelection(i);
                        return;
                    }
                }
            }
        });

        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry passes 1 in rent mode and 2 in post mode to getMap86, the same mapping
                // setRefresh uses.
                mPresenter.getAllGame(activity,BaseMapUtils.getMap86(Rent_Post?1:2));
            }
        });

        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // The empty view was added as a sibling of the list in the list's parent, so setEmptyView
        // can show it in place of the list whenever the adapter is empty.
        listview.setEmptyView(ev.getView());
        adapter = new GameTypeAdapter(activity,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Rent_Post){  // 租号
                    OtherUtils.setGoodsList(activity,list.get(position));
                }else {    // 出号
                    PostGoods(list.get(position));
                }
            }
        });
    }

    /**
     * 出售商品
     * @param data
     */
    private void PostGoods(final GameItemData data) {
        // Nothing happens when IsLogin returns false.
        if (!OtherUtils.IsLogin(activity)) return;
        // The real-name gate applies only when the version code, as a string, equals
        // Constant.huaweiVersion; any other build goes straight to the post screen.
        if (TextUtils.equals(Constant.huaweiVersion, VersionUtils.getVersionCode() + "")) {
            // A status other than 0, 1 or 2 falls through the switch with no action.
            switch (OtherUtils.isRealNameHuawei()){
                case 0:  // 成功
                    GoPostGoods(data);
                    break;
                case 1:  // 审核中
                    SysDialog.getDialog(activity,"实名审核中，请稍后操作！", "确定", new OnClick() {
                        @Override
                        public void onClick() {
                        }
                    });
                    break;
                case 2:  // 没有实名
                    // The dialog is kept in a field so setRealErr and setRealDiss can reach it
                    // when the presenter replies; its submit sends the entered name and card
                    // number through getMap15.
                    realNameDialog = new RealNameDialog(activity);
                    realNameDialog.Create(new RealNameDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String cardNo) {
                            mPresenter.getRealName(activity,BaseMapUtils.getMap15(name,cardNo));
                        }
                    });
                    break;
            }
        } else {
            GoPostGoods(data);
        }
    }

    private void GoPostGoods(GameItemData data) {
        // A new Bundle per tap carries the game's ids, name, QQ login url, SpeedierLogin flag and
        // PostType 1 to PostOneActivity.
        bundle = new Bundle();
        bundle.putString("GameId",data.getGameID());
        bundle.putString("GameType",data.getGameTypeID());
        bundle.putString("GameName",data.getGameName());
        bundle.putString("QQLoginUrl",data.getQQLoginUrl());
        bundle.putInt("SpeedierLogin",data.getSpeedierLogin());
        bundle.putInt("PostType",1);
        startActivity(PostOneActivity.class,bundle);
    }

    private void LoadData01(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        // A failed real-name response marks the dialog as errored and keeps it open; only success
        // dismisses it before Djq runs.
        if (!response.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        setRealDiss();
        Djq(response.getContent());
    }

    private void Djq(String content) {
        MyToast.show("认证成功");
        MemberInfo.getMember(); //更新member
        RealName data = ResponseUtils.getclazz1(content,RealName.class);
        // The extra dialog appears only when the parsed RealName has a non-empty FaceValue; it
        // shows that value with EditTime, and its button does nothing further.
        if (data != null && !TextUtils.isEmpty(data.FaceValue)){
            MyDialog dialog = new MyDialog(activity);
            dialog.Create47(data.FaceValue, data.EditTime, new OnClick() {
                @Override
                public void onClick() {

                }
            });
        }
    }

    private void setRealErr() {
        // realNameDialog is created only in the not-verified branch of PostGoods, hence the null
        // checks here and in setRealDiss.
        if (realNameDialog != null) {
            realNameDialog.setError();
        }
    }

    private void setRealDiss() {
        if (realNameDialog != null) {
            realNameDialog.Diss();
        }
    }

    public void setRefresh(int type) {
        // Type must be set before the request because LoadData reads it when the response arrives.
        Type = type;
        mPresenter.getAllGame(activity,BaseMapUtils.getMap86(Rent_Post?1:2));
    }

    // 加载数据
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        // On a failed code only a toast is shown; the list, strip and empty view keep their
        // previous state.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }

        // For a Type outside 1 to 3 the old list items are not cleared here.
        if (Type == 1 || Type == 2 || Type == 3) list.clear();
        // 网游
        List<GameItemData> vList = ResponseUtils.getclazz4(response.getContent(),GameItemData.class,"GameInfoList");
        if(vList != null && vList.size() > 0){
            // The application-wide rent_list is replaced with every entry from "GameInfoList"
            // whenever that array is non-empty, whatever the Type.
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(vList);

            if(Type == 1){
                List<GameItemData> one_list = new ArrayList<>();
                one_list.addAll(GameListTypeUtils.getType_Game("1",vList));
                list.clear();
                list.addAll(one_list);
                // 设置Recy数据
                List<GameItemData> r_list = new ArrayList<>();
                // The local r_list shadows the field; setRecyclerData copies it into the field
                // that the adapter reads.
                r_list.addAll(GameListTypeUtils.getSize(8,GameListTypeUtils.getType_Game("1",vList)));
                setRecyclerData(r_list);
            }else if(Type == 2){ // 单机游戏
                List<GameItemData> one_list = new ArrayList<>();
                one_list.addAll(GameListTypeUtils.getType_Game("2",vList));
                list.clear();
                list.addAll(one_list);
                // 设置Recy数据
                List<GameItemData> r_list = new ArrayList<>();
                r_list.addAll(GameListTypeUtils.getSize(8,GameListTypeUtils.getType_Game("2",vList)));
                setRecyclerData(r_list);
            }
        }

        //  STEAM游戏
        List<GameItemData> vList2 = ResponseUtils.getclazz4(response.getContent(),GameItemData.class,"SteamGames");
        // When the matching array is null or empty, list stays empty for categories 1 to 3.
        if(vList2 != null && vList2.size() > 0 && Type == 3){
            list.clear();
            list.addAll(vList2);
            // 设置Recy数据
            List<GameItemData> r_list = new ArrayList<>();
            r_list.addAll(GameListTypeUtils.getSize(8,vList2));
            setRecyclerData(r_list);
        }

//        排序
        ev.Nomarl();
        // ev.Nomarl() resets the empty view before the size check. Example: sorted first chars A,
        // A, B, D, D give the side bar A, B, D, while an empty list shows the empty view's null
        // state instead.
        int Size = list.size();
        if(Size > 0){
            MyComparator myComparator = new MyComparator();
            Collections.sort(list,myComparator);
            adapter.notifyDataSetChanged();
            // 设置滑动导航
            List<String> sizeList = new ArrayList<>();
            for (int i = 0; i < Size; i++) {
                sizeList.add(list.get(i).getNameFirstChar());
            }
            setNewList(sizeList);

        }else{
            adapter.notifyDataSetChanged();
            Emptyview(2);
        }

    }

    private void setNewList(List<String> sizeList) {
        // Values keep their order of first appearance, so the side bar follows the sorted list;
        // the deduplicated values are written back into sizeList before being copied into the
        // array.
        Set<String> set=new HashSet<>();
        List<String> newList=new ArrayList<>();
        for (String s:sizeList){
            if (set.add(s)){//HashSet的add()方法添加重复的值就会返回false
                newList.add(s);
            }
        }
        sizeList.clear();
        sizeList.addAll(newList);
        String[] arrString=new String[sizeList.size()];
        for (int i=0;i<sizeList.size();i++){
            arrString[i]=sizeList.get(i);
        }
        sidebar.setIndexArray(arrString);
    }

    private void setRecyclerData(List<GameItemData> list) {
        r_list.clear();
        r_list.addAll(list);
        recyclerAdapter.notifyDataSetChanged();
        // The strip is made visible only in rent mode; in post mode its visibility is left
        // unchanged.
        if (Rent_Post) recyclerView.setVisibility(View.VISIBLE);

    }

    // 空页面
    private void Emptyview(int i) {
        // 1 is used after a failed request and 2 after a successful one with no items; other
        // values change nothing.
        if (i == 1) ev.setErrState();
        if (i == 2) ev.setNullState();
    }
}
