/*
 * Lists the user's products with their income in a paged, pull-to-refresh list. Tapping a row
 * opens ShouRuMxActivity for that product through the "ProductID" extra. The title's right-hand
 * "搜索" button opens SpzdSearchActivity with the extra "Type" set to 1. Page is the only paging
 * state that getParams_2 reads. Refresh and the empty-view retry reset it to 1, load-more keeps
 * it, and setView advances it only after a non-empty page, so a failed or empty load-more requests
 * the same page again.
 */
package cc.gc.Two.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.SouruAdapter;
import cc.gc.Two.response.SouRu;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SouRuActivity extends NT_BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    private SouruAdapter adapter;
    private EmptyView ev;
    /**
     * One-based number of the next page; only setView increments it.
     */
    private int Page = 1;
    /**
     * Rows shared with the adapter by reference; the item click reads a ProductID from this list
     * by position, so it must match what the adapter shows.
     */
    private List<SouRu> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouru);
        x.view().inject(this);
        Sofia.with(SouRuActivity.this).statusBarBackground(ContextCompat.getColor(SouRuActivity.this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // The retry action shows the loading dialog and reloads from page 1.
        ev = new EmptyView(SouRuActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(SouRuActivity.this);
                Page=1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // Registered as the ListView's empty view, so it appears whenever the list has no rows. It
        // is added to the list's parent first so that it is part of the layout.
        listview.setEmptyView(ev.getView());
        adapter = new SouruAdapter(SouRuActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(SouRuActivity.this, ShouRuMxActivity.class);
                // The position indexes straight into list, which works because the adapter
                // displays this same list.
                intent.putExtra("ProductID", list.get(position).getProductID());
                BackUtils.startActivity(SouRuActivity.this, intent);
            }
        });
        //下拉刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getData();
            }
        });
        //加载更多监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does not reset Page, so it requests the page that setView advanced to
                // last.
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil ti = new TitleUtil(SouRuActivity.this);
        ti.tv_title.setText("商品账单");
        ti.tv_title.setTextColor(ContextCompat.getColor(SouRuActivity.this, R.color.white));
        ti.iv_left.setVisibility(View.VISIBLE);
        ti.iv_left.setImageResource(R.mipmap.left);
        ti.rl_container.setBackgroundColor(ContextCompat.getColor(SouRuActivity.this, R.color.blue));
        ti.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SouRuActivity.this);
            }
        });
        ti.tv_right.setVisibility(View.VISIBLE);
        ti.tv_right.setText("搜索");
        // OnMultiClickListener is used here for the search button, while the back arrow uses a
        // plain OnClickListener.
        ti.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(SouRuActivity.this,SpzdSearchActivity.class);
                intent.putExtra("Type",1);
                BackUtils.startActivity(SouRuActivity.this,intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(SouRuActivity.this);
    }

    private void getData() {
        EasyHttp.get("/api/p_productinfo/GetProductIntoList")
                .params(getParams_2()).execute(String.class).subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(SouRuActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Ends both the refresh and the load-more animations, since either could have
                // triggered this request.
                Diss();
                // A failure replaces the list with the error state only on page 1; on later pages
                // the rows stay and the message is toasted.
                Emptyview(1);
                UmengUtils.onEvent("GetProductIntoList==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Diss();
                LoadData(s);
            }
        });
    }

    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("userID", UserManager.getUserID());
        // Sent empty, so this request is not narrowed by any "where" value.
        params.put("where", "");
        params.put("page", "" + Page);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String s) {
        EncrybtBaseResponse bas = EncrybtBaseResponse.getBaseResponse(s);
        // A non-success code is handled like a network failure: the page-1 error state is shown,
        // and the server message is toasted when present, otherwise the fallback text.
        if (!bas.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(bas.getMessage()) ? "网络繁忙,请再试一次" : bas.getMessage());
            return;
        }

        final List<SouRu> list2 = ResponseUtils.getclazz4(bas.getContent(), SouRu.class
                , "list");
        if (list2 != null && list2.size() > 0) {
            setView(list2);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Code 1 means failure and code 2 means an empty result. On page 1 both replace what is shown;
     * on later pages the loaded rows are kept.
     */
    private void Emptyview(int str) {
        if (str == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (str == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<SouRu> list2) {
        ev.setVisible(false);
        // Page 1 replaces the rows and later pages append them. Incrementing Page after the append
        // means the next load-more asks for the following page: after page 1 loads, Page becomes
        // 2.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(list2);
        adapter.notifyDataSetChanged();
        Page++;
    }
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
    /**
     * 数据统计友盟
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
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
