/*
 * Lists the user's favourited products page by page, with pull-to-refresh, load-more, removal of
 * an entry, and a tap that opens the product details. getData sends a GET built by getMap.
 * LoadData parses the reply and either replaces the rows (page 1) or appends them, then advances
 * Page. getemptyview switches the empty view to its error or empty state. Page is the shared
 * cursor: refresh, the empty-view retry and an EventBus event with what 11 reset it to 1, while
 * load-more keeps it. Removal posts to the like endpoint and drops the row only when the server
 * reports success. The EventBus registration in onCreate is paired with unregister in onDestroy.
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
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.activity.GoodDetailsActivity;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.MyCollectionAdapter;
import cc.rs.gc.Two.response.MyCollection;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//我的收藏
public class MyCollectionActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private MyCollectionAdapter adapter;
    private List<MyCollection> list = new ArrayList<>();
    private EmptyView ev;

    /**
     * Page is the 1-based number of the next page to request. It advances only after a non-empty
     * page arrives. Pagesize is fixed at 10 rows.
     */
    private int Page = 1;
    private int Pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        // Registered before any data request is made and unregistered in onDestroy, so Modify can
        // run while the screen exists.
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
        getData();
    }

    /**
     * Runs on the main thread because it touches the adapter data; events whose what is not 11 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 11) {
            Page = 1;
            getData();
        }
    }

    private void initUI() {
        // The retry button on the empty view reloads from the first page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        // The empty view is added to the ListView's parent so that setEmptyView can show it in
        // place of the list whenever the adapter has no rows.
        listView.setEmptyView(ev.getView());

        adapter = new MyCollectionAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setOnClickLister(new OnClickOne() {
            @Override
            public void onClick(int position) {
                // The adapter reports the row position, which getQXSC turns into an item of the
                // same list.
                getQXSC(position);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyCollectionActivity.this, GoodDetailsActivity.class);
                // Position i indexes the list directly because the ListView has no header views
                // added here.
                intent.putExtra("GoodId", list.get(i).getProductID());
                BackUtils.startActivity(MyCollectionActivity.this, intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load-more keeps the current Page, so it requests the page after the last one loaded.
        // Returning true keeps the footer spinning until Diss ends it.
        getData();
        return true;
    }

    //初始化标题栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的收藏");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));

        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyCollectionActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * i is 1 for a failed request and 2 for an empty page. Both states change the empty view only
     * on page 1. A failure on a later page leaves the list as it was, and an empty later page
     * shows a toast. Example: Page 3 returns no rows, so the toast appears and the loaded rows
     * stay.
     */
    private void getemptyview(int i) {
        if (i == 1) {//加载失败
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {//没有数据
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    private void getData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.xutilsGet("/api/P_Like/MemberLike", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks stop the refresh and load-more indicators first, because either
                // gesture, or neither, may have started this request.
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                Diss();
                getemptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // Example: with Page 2 the request carries pageIndex "2" and pageSize "10", and state is
        // always sent as an empty string.
        map.put("state", "");
        map.put("pageIndex", "" + Page);
        map.put("pageSize", "" + Pagesize);
        map.put("userID", UserManager.getUserID());
        map.put("AppSources", MyApplication.getInstance().Channel);
        return map;
    }

    private void LoadData(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        // A failed code shows the server message, or a fixed fallback text if the message is
        // empty.
        if (!baseResponse.isCode()) {
            getemptyview(1);

            String toastStr = baseResponse.getMessage();
            if (TextUtils.isEmpty(toastStr)) {
                toastStr = "网络繁忙,请再试一次";
            }
            MyToast.show(toastStr);
            return;
        }
        // The local list shadows the field; this.list is the list the adapter displays.
        List<MyCollection> list = MyCollection.getclazz2(baseResponse.getContent());
        if (list != null && list.size() > 0) {
            // Example: page 1 returns 10 rows, so the field is cleared and filled and Page becomes
            // 2. Load-more then returns 4 rows, which are appended, and Page becomes 3.
            if (Page == 1) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            getemptyview(2);
        }
    }

    private void Diss() {
        // Ends both states, since the caller does not track which of them started the request.
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    //取消收藏
    private void getQXSC(final int postion) {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        // The item is captured by reference, so the removal targets this product even if the rows
        // shift before the reply arrives.
        final MyCollection item = list.get(postion);
        httpUtils.xutilsPost("/api/P_Like/CreateDz", getMap01(item.getProductID()),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The row clicked when the request started is looked up again; if it is
                        // no longer shown, nothing is removed.
                        int index = list.indexOf(item);
                        if (index >= 0) {
                            LoadData01(result, index);
                        }
                    }

                    @Override
                    public void onError(String ex) {
                    }
                });
    }

    private HashMap<String, String> getMap01(String productID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", productID);
        return map;
    }

    /**
     * postion is the index found again in onSuccess, not the one originally tapped.
     */
    private void LoadData01(String result, int postion) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show("取消收藏失败");
            return;
        }
        // If this removes the last row, the ListView switches to the empty view set in initUI.
        list.remove(postion);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics agent can pair
        // the start and end of the page.
        MobclickAgent.onPageStart("MyCollectionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionActivity");
        MobclickAgent.onPause(this);
    }
}
