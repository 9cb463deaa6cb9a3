package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.rs.gc.R;
import cc.rs.gc.adapter.DhAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.RentDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnTwoStrClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.response.ShCode;
import cc.rs.gc.response.pop_zuhall;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DhActivity extends BaseActivity {

    @ViewInject(R.id.one_tv)
    private TextView one_tv;  //状态视图
    @ViewInject(R.id.two_tv)
    private TextView two_tv; //游戏视图

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listView;
    private EmptyView ev;
    private DhAdapter adapter;
    private List<GoodsItemData> list = new ArrayList<>();

    private int Page = 1;//页码
    private List<pop_zuhall> states_list = new ArrayList<>(); //状态数据
    private List<pop_zuhall> game_list = new ArrayList<>(); //游戏数据
    private String States = "-1"; //状态 出租中、上架中、已下架
    private String GameIds; //游戏ID
    private GoodsItemData item; //点击登录的对象
    private Bundle bundle;

    @Override
    public void onCreateView(Bundle bundle) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_dh);
    }


    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getDataList();
        // The game list is loaded up front without a dialog, so the game picker usually opens
        // straight away.
        getGame(false);
    }

    @Override
    public void setTitle() {
        setTitleInfo_white("账号顶号");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }


    private void setView() {
        setStateData();
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getDataList();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());

        adapter = new DhAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setOnIntClick(new OnIntClick() {
            @Override
            public void onClick(int position) {
                setDialog(position);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getDataList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
    }

    @Event({R.id.one_layout, R.id.two_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.one_layout:
                //获取状态数据
                getStates();
                break;
            case R.id.two_layout:
                //获取游戏数据
                setGame();
                break;
        }
    }

    //获取状态数据 共四种状态
    private void setStateData() {
        states_list.clear();
        // The second value is the status code sent to the server, with "-1" meaning all states;
        // the order here is the order shown in the dialog.
        states_list.add(new pop_zuhall("所有状态", "-1", false));
        states_list.add(new pop_zuhall("出租中", "5", false));
        states_list.add(new pop_zuhall("上架中", "2", false));
        states_list.add(new pop_zuhall("已下架", "0", false));
    }

    //选择本地状态
    private void getStates() {
        new RentDialog(this).Show_04(states_list, new OnTwoStrClick() {
            @Override
            public void onClick(String id, String name) {
                one_tv.setText(TextUtils.isEmpty(name) ? "所有状态" : name);
                // An empty id from the dialog falls back to "-1", the all-status value used as the
                // default.
                States = TextUtils.isEmpty(id) ? "-1" : id;
                Page = 1;
                getDataList();
            }
        });
    }

    //选择游戏弹窗
    private void setGame() {
        // The game list is filled asynchronously; if it is still empty, the fetch is rerun with a
        // loading dialog and the user has to tap again once it arrives.
        if (game_list == null || game_list.size() <= 0) {
            MyToast.show("获取游戏中");
            getGame(true);

        } else {
            new RentDialog(this).Show_05(game_list, new OnTwoStrClick() {
                @Override
                public void onClick(String id, String name) {
                    two_tv.setText(TextUtils.isEmpty(name) ? "所有游戏" : name);
                    // The "-1" entry for all games becomes an empty string, so no game filter is
                    // sent; until a game is picked, GameIds stays null.
                    GameIds = TextUtils.equals(id, "-1") ? "" : id;
                    Page = 1;
                    getDataList();
                }
            });
        }
    }

    //弹窗提示点击顶号
    private void setDialog(final int position) {
        SysDialog.getDialog(this, "启动游戏顶号可能造成账号扣分，确认顶号？", "继续顶号", "取消", new OnClick() {
            @Override
            public void onClick() {
                // The row is read at confirm time using the position captured when the dialog
                // opened, so the list must not be reloaded while the dialog is open.
                item = list.get(position);
                setQQlogin();
            }
        });
    }

    //获取我的账号列表
    private void getDataList() {
        new MyHttpUtils(this).xutilsPost("/api/P_ProductInfo/GetProductByUserIdNew", BaseMapUtils.getMap65(Page, States, "", "1", GameIds), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh or load-more animation is stopped on both success and error, so the
                // layout never stays spinning.
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String erro) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    private void LoadData(String result) {
        BaseResponse base = BaseResponse.getBaseResponse(result, true);
        if (!base.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        List<GoodsItemData> list = ResponseUtils.getclazz4(base.getContent(), GoodsItemData.class, "resultList");
        if (list == null || list.size() <= 0) {
            Emptyview(2);
        } else {
            setView(list);
        }
    }

    //设置界面
    private void setView(List<GoodsItemData> glist) {
        ev.Nomarl();
        // A page-1 load replaces the list, so a refresh or a filter change drops the old rows;
        // later pages are appended.
        if (Page == 1) {
            this.list.clear();
        }
        this.list.addAll(glist);
        adapter.notifyDataSetChanged();
        // Page always names the next page to fetch; after loading page 1 it becomes 2, so a
        // load-more call requests page 2 while a refresh resets it to 1 first.
        Page++;
    }

    //空视图状态 1:请求失败 2:无数据
    private void Emptyview(int type) {
        // A failed request only swaps in the error view on page 1; on a load-more failure the rows
        // already shown stay visible.
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    //调取接口获取上号信息
    private void getLoginData(String aToken, String pToken, String OpenId, String redirect_uri_key) {
        // Uses the row stored in item when the dialog was confirmed, so item must still refer to
        // the chosen account when the web login returns.
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/P_Orderform/GetSpeedierLoginDataByPID", BaseMapUtils.getMap106(item.getProductID(), aToken, pToken, OpenId, redirect_uri_key), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String erro) {
            }
        });
    }

    private void LoadData01(String result) {
        BaseResponse base = BaseResponse.getBaseResponse(result, true);
        if (!base.isCode()) {
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        ShCode code = ResponseUtils.getclazz6(base.getContent(), ShCode.class, "Android");
        if (code != null) {
            MobclickAgent.onEvent(MyApplication.getInstance(),"zhdh-click-qdyx");
            // A successful response with an Android entry is counted as an analytics event before
            // the game login starts; a missing entry shows a toast instead.
            OtherUtils.setLoginGame(this, code);
        } else {
            MyToast.show("未获取到上号信息");
        }
    }

    //QQlogin
    private void setQQlogin() {
        String ss = "";
        // An empty stored password skips decryption and passes an empty string to the login page.
        if (!TextUtils.isEmpty(item.getPassed())) {
            ss = AES.decrypt(item.getPassed().toString().trim(), Constant.gg_key);
        }
        bundle = new Bundle();
        bundle.putString("Account", item.getAccountNumber()); //账号
        bundle.putString("Pass", ss); //密码
        bundle.putString("QQUrl", item.getQQLoginUrl()); //连接
        bundle.putString("QQLoginAuthCodeUrl", Constant.QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", Constant.QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, 1);
    }

    //获取所有游戏
    private void getGame(Boolean show) {
        new MyHttpUtils(this).setHttpUrl(Constant.NewHttpUrl).setHearder(false).setShowDialog(show)
                .xutilsGet("/app/default/GetALLGame", BaseMapUtils.getMap86(1), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData03(result);
                    }

                    @Override
                    public void onError(String erro) {
                    }
                });
    }

    private void LoadData03(String result) {
        BaseResponse base = BaseResponse.getBaseResponse(result, true);
        if (!base.isCode()) {
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        List<GameItemData> mlist = ResponseUtils.getclazz4(base.getContent(), GameItemData.class, "GameInfoList");

        if (mlist != null && mlist.size() > 0) {
            // The cached list is rebuilt only when the server returns games; an empty or failed
            // response keeps the previous list, or leaves it empty so setGame fetches again.
            game_list.clear();
            game_list.add(new pop_zuhall("所有游戏", "-1", false));

            for (int i = 0, len = mlist.size(); i < len; i++) {
                // Only games with a SpeedierLogin value above zero are offered as filters.
                if (mlist.get(i).getSpeedierLogin() > 0) {
                    game_list.add(new pop_zuhall(mlist.get(i).getGameName(), mlist.get(i).getGameID(), false));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the one passed when opening OneLoginWebActivity in setQQlogin; any
        // other code, a cancelled result, or a null Intent is ignored without a message.
        if (requestCode == 1) {
            if (data != null) {
                // Only Type 2 carries the tokens needed for the login-data request; any other
                // value, including a missing extra read as 0, falls through to showing the "Err"
                // extra.
                if (data.getIntExtra("Type", 0) == 2) { //获取到code连接
                    getLoginData(data.getStringExtra("aToken"), data.getStringExtra("pToken"), data.getStringExtra("OpenId"), data.getStringExtra("redirect_uri_key"));
                } else { //未获取到
                    MyToast.show(data.getStringExtra("Err"));
                }
            }
        }
    }

}
