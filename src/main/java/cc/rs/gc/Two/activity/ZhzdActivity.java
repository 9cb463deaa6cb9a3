/*
 * Lists the user's account-top entries in pages of 20 fetched from GetProductTopList.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page. Page is the shared
 * cursor: getMap sends it, setView moves it on only after a non-empty successful page, and
 * refresh, retry and an OK return from the buy flow reset it to 1. Each response goes through
 * LoadData, which appends rows via setView or hands off to Emptyview, whose behavior depends on
 * whether page 1 was requested. Tapping a row opens its details, and the title's right button
 * starts a purchase flow that reloads the list when it returns OK.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.activity.PlacedTopDetailsActivity;
import cc.rs.gc.Four.activity.ShelvesGoodsActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.AccountTopAdapter;
import cc.rs.gc.Two.response.AccountTop;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.RentGoodsDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户置顶
 */
public class ZhzdActivity extends NT_BaseActivity {

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    @ViewInject(R.id.listview)
    private ListView listview;

    private AccountTopAdapter adapter;
    /**
     * Shared with the adapter and changed in place, each change followed by notifyDataSetChanged,
     * so it must not be replaced with a new list object.
     */
    private List<AccountTop> list = new ArrayList<>();
    private EmptyView ev;
    /**
     * 1-based index of the next page to request.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhzd);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // The retry action on the empty view restarts from page 1.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new AccountTopAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ZhzdActivity.this, PlacedTopDetailsActivity.class);
                // Passes the tapped AccountTop as a Serializable extra, which requires AccountTop
                // to implement Serializable. Index i matches list because the adapter shows that
                // same list.
                intent.putExtra("item", (Serializable) list.get(i));
                BackUtils.startActivity(ZhzdActivity.this, intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current Page, which already points one past the last page
                // loaded.
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("账号置顶");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(ZhzdActivity.this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ZhzdActivity.this);
            }
        });

        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("购买置顶+");
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Dialog choice 0 maps to Shelves_Type 3 and any other choice to 4. Both use
                // Buy_Type 1 and request code 1, which onActivityResult checks before reloading.
                RentGoodsDialog rentGoodsDialog = new RentGoodsDialog(ZhzdActivity.this);
                rentGoodsDialog.show_02(3, new RentGoodsDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int type) {
                        if (type == 0) {
                            Intent intent = new Intent(ZhzdActivity.this, ShelvesGoodsActivity.class);
                            intent.putExtra("Buy_Type", 1);
                            intent.putExtra("Shelves_Type", 3);
                            BackUtils.startActivityForResult(ZhzdActivity.this, intent, 1);
                        } else {
                            Intent intent = new Intent(ZhzdActivity.this, ShelvesGoodsActivity.class);
                            intent.putExtra("Buy_Type", 1);
                            intent.putExtra("Shelves_Type", 4);
                            BackUtils.startActivityForResult(ZhzdActivity.this, intent, 1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * Ends both the refresh and the load-more indicator, since the same callbacks serve whichever
     * one started the request.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return changes nothing; only an OK result for request code 1
        // reloads from the first page.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Page = 1;
            getData();
        }
    }

    private void getData() {
        MyHttpUtils m = new MyHttpUtils(this);
        m.setHttpUrl(Constant.NewHttpUrl);
        m.xutilsGet("/api/P_ProductInfo/GetProductTopList", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String string) {
                Diss();
                LoadData(string);
            }

            @Override
            public void onError(String string) {
                Diss();
                Emptyview(1);
            }
        });
    }

    /**
     * For Page 3 this sends pageIndex "3" with pageSize "20", along with the current user id.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getUserID());
        map.put("pageSize", "20");
        map.put("pageIndex", Page + "");
        return map;
    }

    private void LoadData(String response) {
        EncrybtBaseResponse base = EncrybtBaseResponse.getBaseResponse(response);
        // A response that fails its code check is handled like a network error. The toast shows
        // the server message, or a fixed fallback text when that message is empty.
        if (!base.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        // A null or empty parse result counts as no data rather than as an error.
        List<AccountTop> datas = ResponseUtils.getclazz2(base.getContent(), AccountTop.class);
        if (datas != null && datas.size() > 0) {
            setView(datas);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Index 1 means an error and index 2 an empty result. An error shows the error state only on
     * page 1, so rows already loaded stay visible. An empty first page clears the list and shows
     * the null state, while an empty later page only shows a toast.
     */
    private void Emptyview(int index) {
        if (index == 1) {
            if (Page == 1) ev.setErrState();
        } else if (index == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. Page then moves on, so after page 1
     * loads, the next load-more asks for page 2.
     */
    private void setView(List<AccountTop> data) {
        ev.setVisible(false);
        if (Page == 1) list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * The page tracking and session calls are paired with the matching calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZhzdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZhzdActivity");
        MobclickAgent.onPause(this);
    }
}
