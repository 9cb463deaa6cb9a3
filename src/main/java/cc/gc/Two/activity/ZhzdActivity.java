/*
 * Lists the user's account-pinning records in pages of 20, with pull-to-refresh, load-more, an
 * empty/error view, and a title button to buy more pinning. getData builds the query from the
 * shared Page counter and sends a GET request. On success, LoadData decodes the response and
 * either appends rows through setView or falls back to Emptyview, while onError also goes to
 * Emptyview. Page holds the next page to request. It is reset to 1 by refresh, by the empty-view
 * retry, and by a successful purchase result, and it advances only after a non-empty page loads.
 * The adapter shares the list field, so rows change only by mutating that list and then notifying
 * the adapter.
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
import cc.gc.Four.activity.PlacedTopDetailsActivity;
import cc.gc.Four.activity.ShelvesGoodsActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.AccountTopAdapter;
import cc.gc.Two.response.AccountTop;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.RentGoodsDialog;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZhzdActivity extends NT_BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private AccountTopAdapter adapter;
    private EmptyView ev;
    /**
     * The same instance is handed to the adapter. Never reassign it; clear and refill it instead.
     */
    private List<AccountTop> list = new ArrayList<>();
    /**
     * The next page index to request, starting at 1. It is incremented only in setView.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhzd);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // The empty view is added to the ListView's parent and registered as its empty view, so it
        // shows whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new AccountTopAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转账号置顶详情
                Intent intent = new Intent(ZhzdActivity.this, PlacedTopDetailsActivity.class);
                // The cast throws ClassCastException at runtime unless AccountTop implements
                // Serializable.
                intent.putExtra("item", (Serializable) list.get(position));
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is not reset here, so this requests the page after the last one loaded.
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil mTitle = new TitleUtil(this);
        mTitle.tv_title.setText("账号置顶");
        mTitle.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitle.iv_left.setVisibility(View.VISIBLE);
        mTitle.iv_left.setImageResource(R.mipmap.left);
        mTitle.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        mTitle.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ZhzdActivity.this);
            }
        });
        mTitle.tv_right.setVisibility(View.VISIBLE);
        mTitle.tv_right.setText("购买置顶+");
        mTitle.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both dialog choices open the purchase screen with Buy_Type 1. Choice 0 sends
                // Shelves_Type 3 and any other choice sends 4. Request code 1 makes a successful
                // purchase reload the list in onActivityResult.
                new RentGoodsDialog(ZhzdActivity.this)
                        .show_02(3, new RentGoodsDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int pos) {
                                if (pos == 0) {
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
     * The same callbacks serve both refresh and load-more, so both animations are ended whichever
     * one started.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed purchases leave the list as it is. Only request code 1 with
        // RESULT_OK reloads from the first page.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                Page = 1;
                getData();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        EasyHttp.get("/api/P_productinfo/GetProductTopList")//请求方式和请求url
                .params(getHttpParams())//请求参数
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(ZhzdActivity.this, TestUtils.getProgress(ZhzdActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        // Even on failure, the refresh animations are stopped and the empty view
                        // is switched to its error state when the first page was being loaded.
                        super.onError(e);
                        Diss();
                        Emptyview(1);
                        UmengUtils.onEvent("GetProductTopList===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String tData) {
                        super.onNext(tData);
                        Diss();
                        LoadData(tData);
                    }
                });
    }

    /**
     * 参数
     */
    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("userId", UserManager.getUserID());//用户ID
        params.put("pageSize", "20");//分页
        // Page is read at request time. For example, Page 3 asks for the third batch of 20 rows.
        params.put("pageIndex", Page + "");//当前页数
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String tData) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(tData);
        // A server-side failure is treated like a network error. The server message is shown, or a
        // fixed busy message if it is empty.
        if (!response.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        String body = response.getContent();
        List<AccountTop> mlist = ResponseUtils.getclazz2(body, AccountTop.class);
        // A null or empty parsed list means no data. On page 1 this shows the empty state, and on
        // later pages it means the end of the list.
        if (mlist != null && mlist.size() > 0) {
            setView(mlist);
        } else {
            Emptyview(2);
        }
    }

    /**
     * 设置emptyview
     */
    private void Emptyview(int index) {
        // Index 1 means error and index 2 means no data. Both only change the empty view on page
        // 1, so rows already loaded stay visible when a later page fails.
        if (index == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (index == 2) {
            if (Page == 1) {
                // Clearing on page 1 removes stale rows after a refresh that returns nothing.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                // Page is not advanced here, so the next load-more requests the same page again.
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<AccountTop> mlist) {
        ev.setVisible(false);
        // Page 1 replaces the list and later pages append to it. For example, 20 rows on page 1
        // give 20 rows and Page 2, then 5 more rows give 25 rows and Page 3.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(mlist);
        adapter.notifyDataSetChanged();
        Page++;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟启动页面
        MobclickAgent.onPageStart("ZhzdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟结束页面
        MobclickAgent.onPageEnd("ZhzdActivity");
        MobclickAgent.onPause(this);
    }
}
