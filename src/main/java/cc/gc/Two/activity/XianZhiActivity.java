/*
 * Lists the user's products returned by GET /api/p_productinfo/GetLockProduct, ten per page, with
 * pull-to-refresh and load-more, under a header that shows the total count. getData sends the
 * current Page, and its subscriber ends both refresh animations before passing the reply to
 * LoadData. LoadData reads "total" for the header and "list" for the rows. setView appends rows
 * and advances Page, while Emptyview shows the error or empty state for page 1. Page is reset to 1
 * by pull-to-refresh and by the empty-view retry; load-more reuses the value the last page left.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.XianZhiAdapter;
import cc.gc.Two.response.XianZhi;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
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

public class XianZhiActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;
    private XianZhiAdapter adapter;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Holds the total-count header line, which is shown or hidden by LoadData and by errors.
     */
    @ViewInject(com.cjj.R.id.text)
    private TextView text;
    /**
     * The next page to request, counting from 1, shared by getData, setView and Emptyview.
     */
    private int Page = 1;
    private List<XianZhi> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzhi);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // The retry button on the error or empty view reloads from page 1.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(XianZhiActivity.this);
                Page = 1;
                getData();
            }
        });
        // -1 is MATCH_PARENT. The view is added to the list's parent so that setEmptyView can
        // display it.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new XianZhiAdapter(this, list);
        listview.setAdapter(adapter);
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
                // Load-more keeps Page, which setView already advanced after the last non-empty
                // page.
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("限制上架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(XianZhiActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getData() {
        EasyHttp.get("/api/p_productinfo/GetLockProduct")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        // The super calls run first so the subscriber's own handling happens
                        // before this screen reacts.
                        super.onError(e);
                        Diss();
                        Emptyview(1);
                        // On error the total header is hidden because its count is no longer
                        // known.
                        text.setVisibility(View.GONE);
                        UmengUtils.onEvent("GetLockProduct===" + e.getMessage());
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
        params.put("accountNumber", "");
        // Page is read when the request is built, so a reset just before getData is what gets
        // sent.
        params.put("page", "" + Page);
        params.put("pageSize", "" + 10);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String str) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(str);
        // A failed server code is handled like a network error, showing the error state on page 1
        // and hiding the header.
        if (!baseResponse.isCode()) {
            Emptyview(1);
            text.setVisibility(View.GONE);
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                    "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        String num = ResponseUtils.getclazz5(baseResponse.getContent(),"total");
        // Example: total "3" shows "共3件商品限制上架", while "0" hides the line. Any other value, null
        // included, is shown in the text.
        if(TextUtils.equals(num,"0")){
            text.setVisibility(View.GONE);
        }else {
            text.setVisibility(View.VISIBLE);
        }
        text.setText("共" + num + "件商品限制上架");
        List<XianZhi> list = ResponseUtils.getclazz4(baseResponse.getContent(),XianZhi.class,"list");
        // A null or empty list goes to the empty path, which on a later page only toasts "no more
        // data".
        if(list != null && list.size() > 0){
            setView(list);
        }else {
            Emptyview(2);
        }
    }

    /**
     * Type 1 is the error case and type 2 the empty case. Both change the empty view only when the
     * request was for page 1.
     */
    private void Emptyview(int type) {
        if(type == 1){
            if(Page == 1){
                ev.setErrState();
            }
        }else if(type == 2){
            if(Page == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            }else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<XianZhi> lists) {
        ev.setVisible(false);
        // Page 1 replaces the old rows and later pages append. Example: page 1 stores 10 rows and
        // sets Page to 2.
        if(Page == 1){
            list.clear();
        }
        list.addAll(lists);
        adapter.notifyDataSetChanged();
        // Page is advanced only here, so a failed or empty reply retries the same page on the next
        // load-more.
        Page ++;
    }

    /**
     * Both animations are finished because a reply may answer either a refresh or a load-more.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start and page-end analytics calls must stay paired across onResume and
        // onPause.
        MobclickAgent.onPageStart("XianZhiActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("XianZhiActivity");
        MobclickAgent.onPause(this);
    }
}
