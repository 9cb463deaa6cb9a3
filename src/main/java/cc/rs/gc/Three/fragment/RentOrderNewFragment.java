/*
 * Shows a paged list of the current user's rental orders for one order state, chosen by the "flag"
 * argument, fetched from the server ten at a time with pull-to-refresh and load-more. getData
 * builds its query from State, Types and Page, and LoadData merges the parsed result into the
 * shared list, moving Page forward after each non-empty page; an EmptyView covers error and empty
 * cases. Row taps and adapter button callbacks open detail, complaint, shielding and player-view
 * screens, and those started for a result reload from page 1 when they return OK. A confirmed
 * refund posts a return request whose success is routed through the Handler to reload. When flag
 * is 3, a bar of three filter tabs switches State among other values.
 */
package cc.rs.gc.Three.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.ComplaintActivity;
import cc.rs.gc.Three.activity.OrderDetailsNewActivity;
import cc.rs.gc.Three.activity.PlayerLookActivity;
import cc.rs.gc.Three.activity.PlayerLookFrozenActivity;
import cc.rs.gc.Three.activity.PlayerLookIngActivity;
import cc.rs.gc.Three.activity.PlayerLookOverActivity;
import cc.rs.gc.Three.adapter.RentOrderNewAdapter;
import cc.rs.gc.Three.response.RentProduct;
import cc.rs.gc.Two.activity.ShieldingActivity;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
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

/**
 * 租赁已下单
 */
public class RentOrderNewFragment extends BaseFragment {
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
    /**
     * One Intent field reused by every click handler; each branch builds a fresh one before
     * starting its screen.
     */
    private Intent intent;
    private List<RentProduct> list = new ArrayList<>();
    private EmptyView ev;
    private RentOrderNewAdapter adapter;
    /**
     * Sent as orderStates; set from flag in onCreate and overwritten by the filter tabs.
     */
    private String State = "3";
    /**
     * One-based page index. It is reset to 1 before each full reload and incremented only by
     * setView after a non-empty page, so a failed or empty load-more asks for the same page again
     * next time.
     */
    private int Page = 1;
    private int flag;
    /**
     * True until onCreateView finishes, so a message 9 posted by setUserVisibleHint before the
     * views are injected does not trigger a load; afterwards each visible hint reloads page 1.
     */
    private Boolean isVisible = true;
    /**
     * Order chosen for a refund, captured when the refund button is tapped and read by getMap02
     * once the dialog is confirmed.
     */
    private String Orderid;
    /**
     * 0 until a filter tab is tapped, then 1 to 3; getMap sends isFinish "true" for 0 and "false"
     * otherwise.
     */
    private int Types = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. Example: flag 2 gives State "11"; a flag outside 0
        // to 3 keeps the default "3".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "3";
        } else if (flag == 1) {
            State = "8";
        } else if (flag == 2) {
            State = "11";
        } else if (flag == 3) {
            //待审核
            State = "5";
        }


    }

    /**
     * Work is done only while the host activity exists and is not finishing. What 1 shows the
     * error state, 2 loads a result string carried in obj, 3 follows a successful refund and 9
     * follows the fragment becoming visible.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        Diss();
                        Emptyview(1);
                        break;
                    case 2:
                        LoadData((String) msg.obj);
                        break;
                    case 3:
                        // Reloading from page 1 replaces the whole list so the returned order's
                        // new state is shown.
                        MyToast.show("退单成功");
                        Page = 1;
                        getData();
                        break;
                    case 9:
                        if (!isVisible) {
                            Page = 1;
                            getData();
                        }
                        break;
                }
            }
            return false;
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before initUI, which uses the injected views.
        View view = inflater.inflate(R.layout.fragment_rentordernew, null);
        x.view().inject(this, view);
        initUI();
        // From here on, message 9 reloads page 1.
        isVisible = false;
        return view;
    }

    private void initUI() {
        // The filter tab bar is only shown for flag 3, the pending-review list.
        if (flag == 3) {
            layout.setVisibility(View.VISIBLE);

        } else {
            layout.setVisibility(View.GONE);
        }


        // The retry tap on the error or empty view reloads from page 1.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // The empty view is added to the ListView's parent so setEmptyView can show it in place of
        // the list when the adapter is empty.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        // The adapter holds this same list object, so later changes go through list followed by
        // notifyDataSetChanged.
        adapter = new RentOrderNewAdapter(activity, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1 makes onActivityResult reload page 1 when this screen returns
                // RESULT_OK.
                intent = new Intent(activity, OrderDetailsNewActivity.class);
                intent.putExtra("Type", "2");
                intent.putExtra("OrderformID", list.get(position).getOrderformID());
                intent.putExtra("Phone", list.get(position).getPhone());
                BackUtils.startActivityForResult(activity, intent, 1);
            }
        });

        adapter.setListener(new RentOrderNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(int postion, int types) {
                // types is the action code reported by the adapter for a row; postion indexes the
                // shared list.
                switch (types) {
                    // 退款
                    case 1:
                        Orderid = list.get(postion).getOrderformID();
                        // Only pressing the confirm button calls postData, which sends the Orderid
                        // captured just above.
                        LoginPrompt.getBaseDialog(activity, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                postData();
                            }
                        });
                        break;
                    //屏蔽
                    case 2:
                        intent = new Intent(activity, ShieldingActivity.class);
                        intent.putExtra("Orderid", list.get(postion).getOrderformID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    //投诉
                    case 3:
                        intent = new Intent(activity, ComplaintActivity.class);
                        intent.putExtra("Type", "2");
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        intent.putExtra("OrderType", list.get(postion).getOrderType());
                        BackUtils.startActivityForResult(activity, intent, 1);

                        break;
                    case 4:
                        intent = new Intent(activity, PlayerLookActivity.class);
                        intent.putExtra("Type", "2");
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    //代发货/进行中
                    case 5:

                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        intent.putExtra("ComplainUserID", list.get(postion).getComplainUser());
                        // Type is an int extra for this screen, while the details, complaint and
                        // PlayerLookActivity screens get the string "2", so the reading side must
                        // use the matching getter.
                        intent.putExtra("Type", 2);
                        // Cases 5 and 8 open the same screen and differ only in ComplainUser_IsMe
                        // (true here, false in case 8); cases 7 and 9 pair up the same way.
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivity(activity, intent);
                        break;
                    //投诉中
                    case 6:
                        intent = new Intent(activity, PlayerLookFrozenActivity.class);
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        BackUtils.startActivity(activity, intent);
                        break;
                    //投诉已解决
                    case 7:
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    //已开始
                    case 8:
                        intent = new Intent(activity, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        intent.putExtra("ComplainUserID", list.get(postion).getComplainUser());
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivity(activity, intent);
                        break;
                    //已完成
                    case 9:
                        intent = new Intent(activity, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(postion).getOrderformID());
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;


                }
            }
        });

        // Refresh restarts at page 1, while load-more below requests the current Page, which
        // already points at the next unloaded page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Each tab highlights itself, sets its own State (tab 1 "5", tab 2 "9", tab 3 "6") and reloads
     * from page 1.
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

    //切换顶部筛选标签
    private void setChange(int type) {
        // Recording the tab makes getMap switch isFinish to "false" for every later request.
        this.Types = type;
        // The chosen tab gets white text on blue_16; the other two get text_04 on gray_white_16.
        int col01 = ContextCompat.getColor(activity, R.color.white);
        int col02 = ContextCompat.getColor(activity, R.color.text_04);
        text_01.setTextColor(type == 1 ? col01 : col02);
        text_02.setTextColor(type == 2 ? col01 : col02);
        text_03.setTextColor(type == 3 ? col01 : col02);
        text_01.setBackgroundResource(type == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_02.setBackgroundResource(type == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_03.setBackgroundResource(type == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);


    }

    //获取信息
    private void getData() {
        // Both outcomes stop the refresh and load-more indicators, the success path through
        // LoadData and the error path directly.
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setHttpUrl(Constant.NewHttpUrl);
        httpUtils.xutilsGet("/api/p_orderform/GetProductByUserIDAndOrderStates", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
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
     * Example: Types 0, State "3", Page 2 gives orderStates=3, isFinish=true, pageindex=2,
     * pagesize=10, with productNumber and the two time fields sent empty.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("productNumber", "");
        map.put("beginTime", "");
        map.put("endtime", "");
        if (Types == 0) {
            map.put("orderStates", State);
            map.put("isFinish", "true");
        } else {
            map.put("orderStates", State);
            map.put("isFinish", "false");
        }

        map.put("pageindex", Page + "");
        map.put("pagesize", "10");
        return map;

    }

    /**
     * Both indicators are finished because the call may have started from either a pull-to-refresh
     * or a load-more.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * Parsed success with rows goes to setView, success with no rows to the empty state, and
     * failure to the error state plus a toast of the server message or a fixed fallback. The local
     * list here shadows the field.
     */
    private void LoadData(String result) {
        Diss();
        EncrybtBaseResponse base = EncrybtBaseResponse.getBaseResponse(result);
        if (base.isCode()) {
            List<RentProduct> list = RentProduct.getclazz2(base.getContent());
            if (list != null && list.size() > 0) {
                setView(list);
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        }
    }

    /**
     * Type 1 is an error and type 2 an empty result. Both only change the screen on page 1, so a
     * failed or empty load-more keeps the rows already shown; an empty later page just toasts that
     * there is no more data.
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
     * Page 1 replaces the rows and later pages append. Example: after page 1 loads, Page becomes
     * 2, so the next load-more requests page 2.
     */
    private void setView(List<RentProduct> lists) {
        ev.setVisible(false);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(lists);
        adapter.notifyDataSetChanged();
        Page++;
    }


    /**
     * Unlike getData, no setHttpUrl call is made here. A failed request shows nothing and leaves
     * the list as it is.
     */
    private void postData() {
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/P_orderform/ReturnOrder", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Carries only the order id captured in the refund branch of the adapter listener.
     */
    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderID", Orderid);
        return map;
    }

    /**
     * Success goes through message 3 so the toast and reload run only if the activity is still
     * alive.
     */
    private void LoadData02(String result) {
        BaseResponse base = BaseResponse.getBaseResponse(result);
        if (base.isCode()) {
            handler.sendEmptyMessage(3);
        } else {
            MyToast.show(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
        }
    }

    /**
     * Only RESULT_OK with request code 1 reloads from page 1; cancelled results and other request
     * codes leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        Page = 1;
                        getData();
                        break;
                }
                break;
        }
    }

    /**
     * Becoming visible posts message 9, which reloads only once the view exists, and starts the
     * analytics page "MyRentFragment"; becoming hidden ends that page.
     */
    @Override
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
