/*
 * Lists the user's collected items in a paged, pull-to-refresh ListView and opens an item's detail
 * screen on tap. getData fetches one page for the current Page number and posts numbered messages
 * to MyHandler. MyHandler makes every change to list, the adapter and the empty view. Page is
 * shared state: a pull-down refresh, the empty-view retry and an EventBus event reset it to 1, so
 * the next result replaces the list. Load-more leaves Page as it is, so the result is appended.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package cc.gc.Two.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.MyCollectionAdapter;
import cc.gc.Two.response.MyCollection;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionActivity extends NT_BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    private EmptyView ev;

    /**
     * Wraps the same list instance, so every change to list must be followed by
     * notifyDataSetChanged.
     */
    private MyCollectionAdapter adapter;

    /**
     * Backing data for the adapter. It is changed only by handler messages, and the item click
     * reads it.
     */
    private List<MyCollection> list = new ArrayList<>();

    /**
     * One-based number of the next page to request. It is reset to 1 for a fresh load and
     * incremented only after a non-empty page has been added.
     */
    private int Page = 1;

    /**
     * Page size sent with every request.
     */
    private int Pagesize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
        // The loading dialog is dismissed by handler message 1, which every outcome of getData
        // sends.
        CustomLoadingDailog.show(this);
        getData();
    }

    /**
     * Only an event whose getWhat() is 11 is handled; it reloads from the first page and replaces
     * the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        switch (event.getWhat()) {
            case 11:
                Page = 1;
                getData();
                break;
        }
    }

    private void initUI() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(MyCollectionActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new MyCollectionAdapter(this, list);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyCollectionActivity.this, GoodDetailsActivity.class);
                // The click position indexes list directly, as no header rows are added to this
                // ListView.
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(MyCollectionActivity.this, intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page is left unchanged, so this request fetches the page after the last one appended.
        // Returning true keeps the loading-more state until message 1 calls endLoadingMore.
        getData();
        return true;
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的收藏");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(MyCollectionActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Message codes: 1 ends every loading indicator, 2 shows the error state, 3 handles an empty
     * page, and 4 carries a page of items in obj.
     */
    private class MyHandler extends BaseHandler {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2:
                    getemptyview(1);
                    break;
                case 3:
                    getemptyview(2);
                    break;
                case 4: {
                    List<MyCollection> content = (List<MyCollection>) msg.obj;
                    // Example with Pagesize 10: on a refresh Page is 1, so the 10 returned items
                    // replace the list and Page becomes 2. A load-more then requests page 2,
                    // appends its items and moves Page to 3.
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(content);
                    adapter.notifyDataSetChanged();
                    Page++;
                }
                break;
            }
        }
    }

    /**
     * Created when the activity object is constructed. Fetched results reach the UI only through
     * this handler.
     */
    private MyHandler handler = new MyHandler(this);


    private void getemptyview(int prompt) {
        // Errors change the view only on the first page, so a failed load-more leaves the items
        // already shown in place.
        if (prompt == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (prompt == 2) {
            // An empty first page clears any stale rows and shows the empty state. An empty later
            // page means no more data, so only a toast is shown.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    /*
    获取数据
     */
    private void getData() {
        // With no connection, messages 1 and 2 stop the indicators and, on page 1, show the error
        // state; the API is not called.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(this.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getMyShoucang("", Page + "", Pagesize + "", UserManager.getUserID(), new
                org.xutils.common
                        .Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Message 1 is sent before the result is checked, so the indicators end on
                        // every success path. Messages go out in order, so 1 is handled before 2,
                        // 3 or 4.
                        handler.sendEmptyMessage(1);
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode()) {
                            handler.sendEmptyMessage(2);
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                    "网络繁忙,请再试一次" : baseResponse
                                    .getMessage());
                            return;
                        }
                        List<MyCollection> myShoppingList = MyCollection.getclazz2(baseResponse
                                .getContent());
                        // A null or empty parse result is treated the same as having no more data.
                        if (myShoppingList != null && myShoppingList.size() > 0) {
                            handler.obtainMessage(4, myShoppingList).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        // Network failures are also reported to the analytics SDK under
                        // Constant.NetworkID, with a map built for "MemberLike".
                        MobclickAgent.onEvent(MyApplication.getInstance()
                                .getApplicationContext(), Constant.NetworkID, MapUtils.getMap
                                ("MemberLike"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end, and resume and pause, are called in pairs so the analytics SDK can
        // time this screen.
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
