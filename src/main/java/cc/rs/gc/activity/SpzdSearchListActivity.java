/*
 * Lists the products that match a search keyword, loading them page by page from the server, and
 * opens ShouRuMxActivity with the ProductID of a tapped row. The keyword arrives in the bundle's
 * "data" entry. Tapping the keyword opens SpzdSearchActivity in Type 2 mode with request code 1,
 * and the text it returns replaces the keyword and reloads from page 1. Paging follows the Page
 * counter: refresh and retry reset it to 1, and each non-empty page appended advances it. An
 * EmptyView added next to the ListView shows the error, empty or normal state for the first page.
 */
package cc.rs.gc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.SouruAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.SouRu;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SpzdSearchListActivity extends BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.search_tv)
    private TextView search_tv;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Placeholder shared by the empty and error states. It is created in setListView, so requests
     * must not finish before that.
     */
    private EmptyView ev;
    private SouruAdapter adapter;
    private int Page = 1;
    private List<SouRu> list = new ArrayList<>();
    /**
     * Reused to build the outgoing extras for both a row tap and the keyword tap. It is recreated
     * each time, so no earlier keys carry over.
     */
    private Bundle bundle;
    /**
     * Current keyword, sent with every request and updated from the search screen's result.
     */
    private String content;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_spzdsearchlist);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));

        Bundle bundle = getIntent().getBundleExtra("bundle");
        content = bundle.getString("data");
        search_tv.setText(content);

        setListView();
    }

    private void setListView() {
        // A tap on the empty or error placeholder retries from page 1.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Page = 1;
                getListData();
            }
        });

        // The placeholder is added to the ListView's parent, which must be a ViewGroup, and fills
        // it. setEmptyView then shows it whenever the adapter holds no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) (listview.getParent())).addView(ev.getView());

        listview.setEmptyView(ev.getView());

        adapter = new SouruAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                // The "ProductID" key is the one ShouRuMxActivity reads from its bundle.
                bundle.putString("ProductID", list.get(i).getProductID());
                startActivity(ShouRuMxActivity.class, bundle);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getListData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }


    @Event(value = {R.id.left_image, R.id.search_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                Back();
                break;

            case R.id.search_tv:
                bundle = new Bundle();
                bundle.putInt("Type", 2);
                bundle.putString("Name", content);
                // Type 2 makes the search screen return its text instead of opening a new results
                // screen, and request code 1 is checked in onActivityResult.
                startActivityForResult(SpzdSearchActivity.class, bundle, 1);
                break;
        }
    }

    private void getListData() {
        new MyHttpUtils(this).setHearder(false).xutilsGet("/api/p_productinfo/GetProductIntoList", BaseMapUtils.getMap37(Page, content),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Ends the refresh or load-more animation on both outcomes before the
                        // response is handled.
                        OtherUtils.RefreshDiss(refresh);
                        LoadData(result);
                    }

                    @Override
                    public void onError(String result) {
                        OtherUtils.RefreshDiss(refresh);
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String result) {
        // A response whose code flag is false is treated like a network error, and the server
        // message is shown when there is one.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        List<SouRu> List_01 = ResponseUtils.getclazz4(baseResponse.getContent(), SouRu.class, "list");
        if (null != List_01 && List_01.size() > 0) {
            setView(List_01);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Type 1 is a failure and type 2 an empty page. The placeholder changes only on page 1. Later,
     * an empty page gives a toast and a failure gives nothing, so the rows already loaded stay.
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

    private void setView(List<SouRu> List_01) {
        // Switches the placeholder back to its normal state after an earlier error or empty
        // result, then updates the rows.
        ev.Nomarl();

        if (Page == 1) {
            list.clear();
        }
        list.addAll(List_01);
        adapter.notifyDataSetChanged();

        // Page advances only after a non-empty page, so a failed or empty load-more asks for the
        // same page again.
        Page++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search screen returns without RESULT_OK, so the current keyword and list are
        // kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            if (null != data) {
                // The returned text becomes the keyword, and the list is fetched again from page 1
                // so it replaces the old rows.
                content = data.getStringExtra("data");
                search_tv.setText(content);

                Page = 1;
                getListData();
            }
        }
    }
}
