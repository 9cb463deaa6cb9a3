/*
 * Shows the results of a product search and pages through them. The query arrives as the intent
 * extra data, is shown in search_tv, and is sent with the user ID and page number to
 * /api/p_productinfo/GetProductIntoList. getData is the single loading entry: pull-to-refresh and
 * the empty view's retry reset Page to 1 first, while load-more uses the current Page. LoadData
 * then either fills list through setView or reports an error or empty result through Emptyview.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.SouruAdapter;
import cc.rs.gc.Two.response.SouRu;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账单搜索List
 */
public class SpzdSearchListActivity extends NT_BaseActivity {

    @ViewInject(R.id.search_tv)
    private TextView search_tv;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    private EmptyView ev ;
    private String content;
    /**
     * Next page to request, starting at 1; it advances only after a page with items arrives, so a
     * failed or empty load is retried with the same number.
     */
    private int Page = 1 ;
    private SouruAdapter adapter;
    private List<SouRu> list = new ArrayList<>();
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spzdsearchlist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI();
        getData();
    }

    private void initUI(){
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        content = getIntent().getStringExtra("data");
        search_tv.setText(content);
        //设置空view
        ev = new EmptyView(SpzdSearchListActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Page = 1 ;
                getData();
            }
        });
        // -1 is MATCH_PARENT, so the empty view fills its parent in both directions.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new SouruAdapter(this,list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SpzdSearchListActivity.this,ShouRuMxActivity.class);
                // Rows index straight into list, so position i is the SouRu whose ProductID opens
                // the detail screen.
                intent.putExtra("ProductID",list.get(i).getProductID());
                BackUtils.startActivity(SpzdSearchListActivity.this,intent);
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

    @Event({R.id.left_image,R.id.search_tv})
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.left_image:
                BackUtils.onBack(SpzdSearchListActivity.this);
                break;
            // Tapping the query opens the search screen in mode 2 with the current query prefilled
            // under Name.
            case R.id.search_tv:
                //跳转
                Intent intent = new Intent(SpzdSearchListActivity.this,SpzdSearchActivity.class);
                intent.putExtra("Type",2);
                intent.putExtra("Name",content);
                BackUtils.startActivity(SpzdSearchListActivity.this,intent);
                break;
        }
    }

    /**
     * 获取收入数据
     */
    private void getData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(SpzdSearchListActivity.this);
        myHttpUtils.setHearder(false);
        myHttpUtils.xutilsGet("/api/p_productinfo/GetProductIntoList", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Stops whichever refresh or load-more indicator is running before the response is
                // handled, on success and on error alike.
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

    /**
     * 参数相关
     *
     * @return
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userID", UserManager.getUserID());
        map.put("where",content);
        map.put("page",Page+"");
        return map;
    }

    /**
     * 加载数据
     *
     * @param result
     */
    private void LoadData(String result) {
        // A response whose code flag is false counts as an error; the server message is shown, or
        // a default text when that message is empty.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Items are read from the list field of the content; null or zero items counts as an empty
        // page.
        List<SouRu> list = ResponseUtils.getclazz4(baseResponse.getContent(), SouRu.class, "list");
        if (list == null || list.size() <= 0) {
            Emptyview(2);
            return;
        }
        setView(list);
    }

    /**
     * 空数据
     * type == 1 网络错误
     * type == 2 没有数据
     */
    private void Emptyview(int type) {
        // An error shows the error state only on the first page, so rows already loaded stay
        // visible. An empty first page clears old rows and shows the no-data state, while an empty
        // later page only shows a toast and leaves Page unchanged.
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
     * Page 1 replaces the rows and later pages append. Example: page 1 returns 10 items, so list
     * holds 10 and Page becomes 2; a load-more then fetches page 2 and appends its items.
     */
    private void setView(List<SouRu> List) {
        ev.setVisible(false);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(List);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * Both finish calls are made because the loaders do not track whether a refresh or a load-more
     * started them.
     */
    private void Diss(){
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
