/*
 * Lists products with income records, page by page, and opens a detail screen for a product.
 * getData sends a GET with the user ID, an empty where value and Page; LoadData parses "list",
 * setView adds the rows and advances Page, and Emptyview handles failures and empty pages.
 * Pull-to-refresh and the empty view's retry reset Page to 1, while load-more continues from the
 * current Page. Tapping a row opens ShouRuMxActivity for that product, and the title bar's right
 * text opens SpzdSearchActivity.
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
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.activity.ShouRuMxActivity;
import cc.rs.gc.activity.SpzdSearchActivity;
import cc.rs.gc.adapter.SouruAdapter;
import cc.rs.gc.response.SouRu;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SouRuActivity extends NT_BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Holds the next page to request: it starts at 1 and is raised only after a non-empty page, so
     * two successful loads leave it at 3.
     */
    private int Page = 1;
    /**
     * The adapter is built on this same list, so the position from a row tap indexes the matching
     * item.
     */
    private List<SouRu> list = new ArrayList<>();
    private SouruAdapter adapter;
    private EmptyView ev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_souru);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry always starts again from page 1.
                Page = 1;
                getData();
            }
        });
        // The empty view fills its parent and is added beside the list, and setEmptyView shows it
        // whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new SouruAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SouRuActivity.this, ShouRuMxActivity.class);
                Bundle bundle = new Bundle();
                // The product ID is placed in a Bundle stored under the extra key "bundle", so the
                // opened screen has to read it from that bundle.
                bundle.putString("ProductID", list.get(position).getProductID());
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(SouRuActivity.this, intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("商品账单");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SouRuActivity.this);
            }
        });
        util.tv_right.setVisibility(View.VISIBLE);
        util.tv_right.setText("搜索");
        util.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(SouRuActivity.this, SpzdSearchActivity.class);
                Bundle bundle = new Bundle();
                // Type 1 is passed to the search screen inside the same "bundle" extra.
                bundle.putInt("Type", 1);
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(SouRuActivity.this, intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void getData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.xutilsGet("/api/p_productinfo/GetProductIntoList", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Indicators are stopped before parsing so they end on every outcome.
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                Diss();
                Emptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> Map = new HashMap<>();
        Map.put("userID", UserManager.getUserID());
        // where is always sent as an empty string; only page changes between requests.
        Map.put("where", "");
        Map.put("page", Page + "");
        return Map;
    }

    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // A false code counts as a failure, and the server message or a fallback text is shown.
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<SouRu> Temp = ResponseUtils.getclazz4(response.getContent(), SouRu.class
                , "list");
        if (Temp != null && Temp.size() > 0) {
            setView(Temp);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Failures only set the error state on page 1, so a failed load-more keeps existing rows. An
     * empty first page clears the list so the empty view shows; a later empty page only shows a
     * toast and leaves Page unchanged.
     */
    private void Emptyview(int type) {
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

    /**
     * The empty view is set back to its normal state before rows arrive. Page 1 replaces the list,
     * later pages append, and Page then moves on by one.
     */
    private void setView(List<SouRu> setView) {
        ev.Nomarl();
        if (Page == 1) {
            list.clear();
        }
        list.addAll(setView);
        adapter.notifyDataSetChanged();
        Page++;
    }


    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SouRuActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SouRuActivity");
        MobclickAgent.onPause(this);
    }
}
