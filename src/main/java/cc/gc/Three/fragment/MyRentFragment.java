/*
 * Shows the user's rental orders for one order state in a paged, pull-to-refresh list, and opens
 * detail, complaint and reorder screens from its rows. The "flag" argument picks the starting
 * state in onCreate. For flag 3, a row of three tabs switches between sub-states. Refresh,
 * load-more, tab taps, returning results and becoming visible all end in getData, which fetches
 * one page. Network callbacks post to the handler, which merges the page into the shared list or
 * switches the empty view to an error or no-data state.
 */
package cc.gc.Three.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.AgainOrderActivity;
import cc.gc.Three.activity.ComplaintActivity;
import cc.gc.Three.activity.OrderDetailsActivity;
import cc.gc.Three.activity.PlayerLookActivity;
import cc.gc.Three.activity.PlayerLookFrozenActivity;
import cc.gc.Three.activity.PlayerLookIngActivity;
import cc.gc.Three.activity.PlayerLookOverActivity;
import cc.gc.Three.adapter.MyrentAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功    能：【租借】
 */

public class MyRentFragment extends BaseFragment {
    //租借列表
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Drives both pull-to-refresh (restarts at page 1) and load-more (requests the current Page);
     * Diss stops both animations after each response.
     */
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Holds a reference to list, so every change to list must be followed by notifyDataSetChanged.
     */
    private MyrentAdapter adapter;
    /**
     * The rows on screen; item and button positions from the list view and adapter index directly
     * into it.
     */
    private List<RentProduct> list = new ArrayList<RentProduct>();
    private String State = "3"; //3审核 8待付款 11交易中 5 已完成
    /**
     * The next page to request, starting at 1; setView advances it only after a non-empty page
     * arrives.
     */
    private int Page = 1;
    //已归还
    @ViewInject(R.id.text_01)
    private TextView text_01;
    //已取消
    @ViewInject(R.id.text_02)
    private TextView text_02;
    //已失败
    @ViewInject(R.id.text_03)
    private TextView text_03;
    /**
     * Reused for every navigation; each click replaces it before it is sent.
     */
    private Intent intent;
    private EmptyView ev;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values 0 to 3 map to the four states listed beside State; any other value keeps the
        // default "3".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "3";
        } else if (flag == 1) {
            State = "8";
        } else if (flag == 2) {
            State = "11";
        } else if (flag == 3) {
            State = "5";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myrent, null);
        // Must run before initUI, which dereferences the injected views.
        x.view().inject(this, view);
        initUI();
        // Lets the first visibility message after the view exists (what 9 in the handler) trigger
        // a load. Nothing sets this back to true, so every later visibility also reloads page 1.
        isVisible = false;
        return view;
    }

    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    /**
     * Set once in onCreate from the fragment arguments.
     */
    private int flag;

    private void initUI() {
        // Only the flag 3 list shows the returned, cancelled and failed tabs.
        if (flag == 3) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Tapping the empty or error view retries from page 1.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // The empty view is added to the list's own parent so setEmptyView can swap it in whenever
        // the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new MyrentAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "Type" extra is a String here and in the complaint and case 3 branches, but
                // an int in cases 4, 7, 8 and 9. A receiving screen must read it with the matching
                // getter.
                intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("item", list.get(position));
                // Request code 1 is shared by every result-returning launch in this fragment;
                // onActivityResult reloads page 1 for it.
                BackUtils.startActivityForResult(activity, intent, 1);
            }
        });
        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int TypeNum) {
                // The adapter reports which row button was tapped as TypeNum 1 to 9. Unlisted
                // values do nothing.
                switch (TypeNum) {
                    case 1://再来一单
                        intent = new Intent(activity, AgainOrderActivity.class);
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 2://买家投诉
                        intent = new Intent(activity, ComplaintActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 3:
                        intent = new Intent(activity, PlayerLookActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 4://已投诉卖家
                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 5://已冻结订单集合
                        intent = new Intent(activity, PlayerLookFrozenActivity.class);
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 6://商品详情
                        intent = new Intent(activity, GoodDetailsActivity.class);
                        // Passes only the product ID, not the whole RentProduct as the other
                        // branches do.
                        intent.putExtra("GoodId", list.get(position).getProductID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 7://已结算订单集合
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 8:
                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 9://申诉订单信息
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                }
            }
        });

        //刷新事件
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting Page makes setView clear the list before adding the fresh page.
                Page = 1;
                getData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page already points past the last loaded page, so this fetches the next one
                // without changing it.
                getData();
            }
        });
    }

    /**
     * 0 until a tab is tapped. After that only setChange changes it, to 1, 2 or 3, so isFinish
     * stays "false" for the rest of the fragment's life.
     */
    private int Types = 0;

    /**
     * Each tab highlights itself, sets its own orderStates value (returned 5, cancelled 9, failed
     * 6) and reloads from page 1.
     */
    @Event({R.id.text_01, R.id.text_02, R.id.text_03})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.text_01:
                setChange(1);
                State = "5";
                Page = 1;
                getData();
                break;
            case R.id.text_02:
                setChange(2);
                State = "9";
                Page = 1;
                getData();
                break;
            case R.id.text_03:
                setChange(3);
                State = "6";
                Page = 1;
                getData();
                break;
        }
    }

    /**
     * Gives the selected tab white text on the blue background and the other two gray text on the
     * gray background; it also records the selection in Types.
     */
    private void setChange(int type) {
        this.Types = type;
        int white = ContextCompat.getColor(activity, R.color.white);
        int gray = ContextCompat.getColor(activity, R.color.text_04);
        text_01.setTextColor(type == 1 ? white : gray);
        text_02.setTextColor(type == 2 ? white : gray);
        text_03.setTextColor(type == 3 ? white : gray);
        text_01.setBackgroundResource(type == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_02.setBackgroundResource(type == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_03.setBackgroundResource(type == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    }

    private void getData() {
        // The response is taken as a raw String. Both outcomes are posted to handler, and the list
        // and views are only touched there.
        EasyHttp.get("/api/P_Orderform/GetMyLeaseProductByUserIDAndOrderStates")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The error path stops the refresh animations and, only on page 1, shows
                        // the error view. Later pages keep their loaded rows.
                        handler.sendEmptyMessage(1);
                        UmengUtils.onEvent("GetMyLeaseProductByUserIDAndOrderStates===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String responseBody) {
                        super.onNext(responseBody);
                        // Message 2 carries the raw body; LoadData parses it.
                        handler.obtainMessage(2, responseBody).sendToTarget();
                    }
                });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        // Both branches send the same orderStates; only isFinish differs. For example, a flag 1
        // list with no tab tapped sends orderStates=8, isFinish=true, orderType=3, Page=1.
        if (Types == 0) {
            params.put("orderStates", State);
            params.put("isFinish", "true");
        } else {
            params.put("orderStates", State);
            params.put("isFinish", "false");
        }
        // Fixed for every request from this fragment.
        params.put("orderType", "3");
        params.put("Page", Page + "");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Message 1 is a load error, 2 is a loaded body, 9 is a visibility event. Handling stops if
     * the host activity is gone or finishing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity == null || activity.isFinishing())
                return false;
            switch (msg.what) {
                case 1:
                    Diss();
                    Emptyview(1);
                    break;
                case 2:
                    LoadData((String) msg.obj);
                    break;
                case 9:
                    // True only before onCreateView has run, so a visibility hint that arrives
                    // before the view exists does not fetch.
                    if (!isVisible) {
                        Page = 1;
                        getData();
                    }
                    break;
            }
            return false;
        }
    });

    private void Diss() {
        // Called on every response, because the code does not track whether a refresh or a
        // load-more started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    private void LoadData(String json) {
        Diss();
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(json);
        // A failed code is treated like a network error: error view on page 1 and a toast with the
        // server message or a fixed fallback text.
        if (response.isCode()) {
            List<RentProduct> list2 = RentProduct.getclazz2(response.getContent());
            // A null or empty page goes to Emptyview(2) rather than setView, so Page is not
            // advanced.
            if (list2 != null && list2.size() > 0) {
                setView(list2);
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void Emptyview(int type) {
        if (type == 1) {
            // On later pages the error leaves the existing rows and Page unchanged, so load-more
            // retries the same page.
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                // An empty first page also clears earlier rows, so a refresh that returns nothing
                // does not leave stale rows.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                // For example, after pages 1 and 2 load, Page is 3; an empty page 3 only shows
                // this toast.
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<RentProduct> list2) {
        ev.setVisible(false);
        // Page 1 replaces the contents; later pages append.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(list2);
        adapter.notifyDataSetChanged();
        // Page now names the next page for load-more.
        Page++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Any screen launched with request code 1 that reports success causes a reload from
            // page 1.
            case 1:
                Page = 1;
                getData();
                break;
        }
    }

    /**
     * Set to false in onCreateView; read only by the message 9 handler.
     */
    private Boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The reload is posted to the handler, so the isVisible check happens when the message
            // is handled.
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("MyRentFragment");
        } else {
            MobclickAgent.onPageEnd("MyRentFragment");
        }
    }
}
