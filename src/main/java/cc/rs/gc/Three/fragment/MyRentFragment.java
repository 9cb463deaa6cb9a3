/*
 * Shows the current user's lease orders (orderType 3) as a paged list for one order state, picked
 * from the "flag" argument in onCreate. getData builds its query from the shared fields State,
 * Types and Page in getMap and sends a GET through MyHttpUtils. LoadData parses the reply and
 * either appends rows through setView or shows the error or empty state through Emptyview.
 * Pull-to-refresh, the retry view, tab clicks, returning results and becoming visible all reset
 * Page to 1 and reload, while load-more keeps the Page that setView already advanced.
 */
package cc.rs.gc.Three.fragment;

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

import cc.rs.gc.One.activity.GoodDetailsActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.AgainOrderActivity;
import cc.rs.gc.Three.activity.ComplaintActivity;
import cc.rs.gc.Three.activity.OrderDetailsNewActivity;
import cc.rs.gc.Three.activity.PlayerLookActivity;
import cc.rs.gc.Three.activity.PlayerLookFrozenActivity;
import cc.rs.gc.Three.activity.PlayerLookIngActivity;
import cc.rs.gc.Three.activity.PlayerLookOverActivity;
import cc.rs.gc.Three.adapter.MyrentAdapter;
import cc.rs.gc.Three.response.RentProduct;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyRentFragment extends BaseFragment {

    /**
     * These view fields are filled by x.view().inject in onCreateView and stay null before it, so
     * nothing may touch them earlier.
     */
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    @ViewInject(R.id.text_01)
    private TextView text_01;
    @ViewInject(R.id.text_02)
    private TextView text_02;
    @ViewInject(R.id.text_03)
    private TextView text_03;
    private Intent intent;
    private EmptyView ev;
    /**
     * Set once from the arguments in onCreate. Values 0 to 3 pick the initial State, and only 3
     * shows the tab bar.
     */
    private int flag;
    private List<RentProduct> list = new ArrayList<>();
    private MyrentAdapter adapter;
    /**
     * Sent as orderStates. It starts from the flag mapping and is overwritten by tab clicks.
     */
    private String State = "3";
    /**
     * A 1-based page number for the next request. For example, after page 1 returns rows, Page
     * becomes 2, so the next load-more asks for page 2.
     */
    private int Page = 1;
    /**
     * Starts true and is set false once the view exists. It gates handler message 9 so a
     * visibility change before onCreateView cannot reach uninjected views.
     */
    private Boolean isVisible = true;
    /**
     * Stays 0 until a tab is tapped, then holds 1 to 3. getMap uses it only to choose isFinish.
     */
    private int Types = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops any message once the host activity is gone or finishing, so no views are
            // updated after that.
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1://错误
                    Diss();
                    Emptyview(1);
                    break;
                case 2://加载成功
                    String body = (String) msg.obj;
                    LoadData(body);
                    break;
                // Sent from setUserVisibleHint each time the page becomes visible to the user.
                case 9:
                    if (!isVisible) {
                        Page = 1;
                        getData();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here. A flag outside 0 to 3 keeps the default State "3".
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myrent, null);
        // Injection must run before initUI, which uses every injected view.
        x.view().inject(this, view);
        initUI();
        // Cleared only after initUI, so a later visibility message can safely reload.
        isVisible = false;
        return view;
    }

    // 设置UI
    private void initUI() {
        // The tab bar is shown only for flag 3. Its default State "5" matches text_01, but Types
        // stays 0, so isFinish is "true" until a tab is tapped.
        if (flag == 3) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Retrying from the error or empty view always reloads from page 1.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        // The adapter shares the field list, so the code clears or appends to that list and then
        // calls notifyDataSetChanged, never replacing it.
        adapter = new MyrentAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 跳转详情
                intent = new Intent(activity, OrderDetailsNewActivity.class);
                intent.putExtra("Type", "1");
                // The position is used directly as an index into list, because the list view has
                // no header views.
                intent.putExtra("OrderformID", list.get(i).getOrderformID());
                // Request code 1 makes onActivityResult reload page 1 when the details screen
                // returns RESULT_OK.
                BackUtils.startActivityForResult(activity, intent, 1);
            }
        });

        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                // The adapter reports a row action as a type code. Each screen started with
                // request code 1 causes a reload on an OK result. Cases 4 and 8, and cases 7 and
                // 9, differ only in the ComplainUser_IsMe flag.
                switch (type) {
                    case 1:// 再次下单
                        intent = new Intent(activity, AgainOrderActivity.class);
                        intent.putExtra("GoodId", list.get(position).getProductID());
                        intent.putExtra("Userid", list.get(position).getProductCreateUser());
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 2:// 申请投诉
                        intent = new Intent(activity, ComplaintActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("OrderType", list.get(position).getOrderType());
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 3:// 投诉结果
                        intent = new Intent(activity, PlayerLookActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 4:// 投诉中
                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("ComplainUserID", list.get(position).getComplainUser());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 5:// 冻结
                        intent = new Intent(activity, PlayerLookFrozenActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 6:// 商品详情
                        intent = new Intent(activity, GoodDetailsActivity.class);
                        intent.putExtra("GoodId", list.get(position).getProductID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 7:// 投诉结果
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 8:// 投诉中
                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("ComplainUserID", list.get(position).getComplainUser());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 9:// 投诉结果
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                }
            }
        });

        // 下拉刷新、上拉加载
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from the first page, and setView then replaces the
                // rows.
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current Page, so it requests the page after the last one
                // that returned rows.
                getData();
            }
        });
    }

    /**
     * xUtils binds these clicks. Each tab sets Types through setChange before getData runs, so
     * getMap then sends isFinish "false" with that tab's state.
     */
    @Event(value = {R.id.text_01, R.id.text_02, R.id.text_03})
    private void Onclick(View view) {
        switch (view.getId()) {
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
     * Highlights only the chosen tab (blue with white text) and greys the other two. It also
     * records the choice in Types.
     */
    private void setChange(int type) {
        Types = type;
        int gray = ContextCompat.getColor(activity, R.color.text_04);
        int white = ContextCompat.getColor(activity, R.color.white);
        text_01.setTextColor(type == 1 ? white : gray);
        text_02.setTextColor(type == 2 ? white : gray);
        text_03.setTextColor(type == 3 ? white : gray);
        text_01.setBackgroundResource(type == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_02.setBackgroundResource(type == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_03.setBackgroundResource(type == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    }

    //获取数据
    private void getData() {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setHttpUrl(Constant.NewHttpUrl);
        // The callback either parses the reply or, on a network error, stops the refresh
        // indicators and shows the error state.
        utils.xutilsGet("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                // 错误
                Diss();
                Emptyview(1);
            }
        });
    }

    /**
     * Both branches send the same orderStates and differ only in isFinish. Example: flag 3 before
     * any tap sends orderStates=5, isFinish=true, Page=1. After tapping text_02 it sends
     * orderStates=9, isFinish=false, Page=1.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        if (Types == 0) {
            map.put("orderStates", State);
            map.put("isFinish", "true");
        } else {
            map.put("orderStates", State);
            map.put("isFinish", "false");
        }
        map.put("orderType", "3");
        map.put("Page", Page + "");
        return map;
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever gesture started the request.
     */
    private void Diss() {
        refresh.finishLoadMore();//加载完成
        refresh.finishRefresh();//刷新完成
    }

    /**
     * Called for every reply, successful or not. When the response code fails, it shows the error
     * state and a toast with the server message, or with a default text when that message is
     * empty.
     */
    private void LoadData(String result) {
        Diss();
        EncrybtBaseResponse base = EncrybtBaseResponse.getBaseResponse(result);
        if (!base.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        // This local list shadows the field. Only setView copies its rows into the adapter's list.
        List<RentProduct> list = RentProduct.getclazz2(base.getContent());
        if (list != null && list.size() > 0) {
            setView(list);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Type 1 means a failed request and type 2 an empty page. On pages after the first, both leave
     * the existing rows in place. The empty case then only shows a "no more data" toast.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                // An empty first page must clear the old rows too, or the previous state's orders
                // would stay on screen under the empty view.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    /**
     * Page advances only here, after rows have been appended. A failed or empty load-more
     * therefore retries the same page next time.
     */
    private void setView(List<RentProduct> result) {
        ev.setVisible(false);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(result);
        adapter.notifyDataSetChanged();
        Page++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens that return without RESULT_OK cause no reload.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                Page = 1;
                getData();
                break;
        }
    }

    // 友盟统计
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("MyRentFragment");
        } else {
            MobclickAgent.onPageEnd("MyRentFragment");
        }
    }

}
