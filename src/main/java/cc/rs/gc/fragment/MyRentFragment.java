/*
 * Shows the user's rented-product orders as a paged, pull-to-refresh list. The order state comes
 * from the "flag" argument, and for flag 2 three filter buttons change both the state and a Types
 * value. getListData sends Types, State and Page to the order endpoint, and LoadData passes rows
 * to setView(List) or reports through Emptyview. Row clicks and adapter callbacks open order
 * screens, many of them for a result with request code 1, and a RESULT_OK return for that code
 * reloads from page 1. Page is shared: setData resets it to 1, and each non-empty reply advances
 * it.
 */
package cc.rs.gc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.activity.AgainOrderActivity;
import cc.rs.gc.activity.ComplaintOneActivity;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.OrderDetailsNewActivity;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.activity.PlayerLookFrozenActivity;
import cc.rs.gc.activity.PlayerLookIngActivity;
import cc.rs.gc.activity.PlayerLookOverActivity;
import cc.rs.gc.adapter.MyrentAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.usutils.Constant;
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

public class MyRentFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private List<RentProduct> list = new ArrayList<>();
    private EmptyView ev;
    private MyrentAdapter adapter;
    @ViewInject(R.id.text_01)
    private TextView text_01;
    @ViewInject(R.id.text_02)
    private TextView text_02;
    @ViewInject(R.id.text_03)
    private TextView text_03;
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    /**
     * Reused for every launch; each click handler creates a fresh Bundle before filling it, so no
     * extras carry over between screens.
     */
    private Bundle bundle;
    /**
     * Index and flag both come from the arguments; getData compares them.
     */
    private int Index;
    private int flag;
    private String State = "3";
    private int Page = 1;
    /**
     * Filter button last selected (1 to 3), sent with each request; it stays 0 until a button is
     * tapped.
     */
    private int Types = 0;

    @Override
    public void setBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myrent;
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void getData() {
        // only the page whose flag matches the requested index loads at once
        if (flag == Index) {
            setData();
        }
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setPresenter() {
    }


    private void setView() {
        // Both reads need arguments to be set; a missing key falls back to 0.
        flag = getArguments().getInt("flag", 0);
        Index = getArguments().getInt("Index", 0);
        // flag 0 maps to state "3", 1 to "8" and 2 to "5"; any other value keeps the initial "3".
        if (flag == 0) {
            State = "3";
        } else if (flag == 1) {
            State = "8";
        } else if (flag == 2) {
            State = "5";
        }
        // The filter bar is visible only for flag 2; its first button also uses state "5", the
        // same state that page starts with.
        if (flag == 2) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        setListView();
    }

    private void setListView() {
        // Retrying from the empty view goes through setData, so it starts again at page 1.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        // -1 is MATCH_PARENT; the empty view is attached to the list's parent because setEmptyView
        // only toggles the visibility of a view already in the layout.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new MyrentAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                bundle.putString("Type", "1");
                bundle.putString("OrderformID", list.get(i).getOrderformID());
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 1);
            }
        });
        // type picks the action for a row button: 1, 5 and 6 open screens without a result, while
        // 2, 3, 4, 7, 8 and 9 use request code 1, so a RESULT_OK return reloads the list.
        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                switch (type) {
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("GoodId", list.get(position).getProductID());
                        bundle.putString("Userid", list.get(position).getProductCreateUser());
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(AgainOrderActivity.class, bundle);
                        break;
                    case 2://申诉
                        bundle = new Bundle();
                        bundle.putString("Type", "1");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("OrderType", list.get(position).getOrderType());
                        bundle.putString("GameType", list.get(position).getGameType());
                        // Type is stored as the String "1" here and in case 3, but as an int in
                        // cases 4, 7, 8 and 9; Bundle getters are typed, so each target screen
                        // must read it with the matching method.
                        startActivityForResult(ComplaintOneActivity.class, bundle, 1);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("Type", "1");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivityForResult(PlayerLookActivity.class, bundle, 1);
                        break;
                    // Cases 4 and 8 open the same screen with the same extras and differ only in
                    // ComplainUser_IsMe, true here and false in case 8; cases 9 and 7 pair up the
                    // same way for PlayerLookOverActivity.
                    case 4:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 5://冻结
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(PlayerLookFrozenActivity.class, bundle);
                        break;
                    case 6://商品详情
                        bundle = new Bundle();
                        bundle.putString("GoodId", list.get(position).getProductID());
                        startActivity(GoodDetailsActivity.class, bundle);
                        break;
                    case 7:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                    case 8:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 9:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setData();
            }
        });
        // Load-more keeps the current Page, which after the last non-empty reply already points at
        // the next page.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }

    /**
     * Resets Page before fetching, so the next successful reply clears the list before adding
     * rows.
     */
    public void setData() {
        Page = 1;
        getListData();
    }

    /**
     * Each button first highlights itself and stores Types, then sets State and reloads from page
     * 1. Example: tapping text_02 gives Types 2, State "9" and a request for page 1.
     */
    @Event({R.id.text_01, R.id.text_02, R.id.text_03})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.text_01:
                setChange(1);
                State = "5";
                setData();
                break;
            case R.id.text_02:
                setChange(2);
                State = "9";
                setData();
                break;
            case R.id.text_03:
                setChange(3);
                State = "6";
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * All three buttons are restyled on every call, so for position 1 to 3 exactly one is drawn as
     * selected and the others are reset; any other value leaves none selected.
     */
    private void setChange(int position) {
        Types = position;
        int white = ContextCompat.getColor(activity, R.color.white);
        int normal = ContextCompat.getColor(activity, R.color.text_04);
        text_01.setTextColor(position == 1 ? white : normal);
        text_02.setTextColor(position == 2 ? white : normal);
        text_03.setTextColor(position == 3 ? white : normal);
        text_01.setBackgroundResource(position == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_02.setBackgroundResource(position == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_03.setBackgroundResource(position == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    }

    private void getListData() {
        // The base URL is first set to Constant.NewHttpUrl; both callbacks pass refresh to
        // OtherUtils.RefreshDiss before handling the outcome.
        new MyHttpUtils(activity).setHttpUrl(Constant.NewHttpUrl).
                xutilsGet("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates", BaseMapUtils.getMap78(Types, State, Page), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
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

    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response, true);
        // A reply failing isCode is handled like a network error, plus a toast with the server
        // message, or a fixed fallback text when that message is empty.
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Rows are read from the content under the name "resultList"; a null result and an empty
        // one both count as no data.
        List<RentProduct> listData = ResponseUtils.getclazz4(baseResponse.getContent(), RentProduct.class, "resultList");
        if (listData != null && listData.size() > 0) {
            setView(listData);
        } else {
            Emptyview(2);
        }
    }

    private void Emptyview(int i) {
        if (i == 1) {//网络错误
            // An error switches to the error view only on the first page; rows from earlier pages
            // stay.
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {//无数据
            // Example: a filter change resets Page to 1; if that state has no orders, the previous
            // filter's rows are cleared and the empty state is shown. If page 3 comes back empty
            // instead, only a toast appears and Page stays at 3.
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
     * Overload of setView that applies one page of rows: page 1 replaces the list, later pages
     * append, then Page moves on by one.
     */
    private void setView(List<RentProduct> listData) {
        ev.Nomarl();
        if (Page == 1) {
            list.clear();
        }
        list.addAll(listData);
        adapter.notifyDataSetChanged();
        Page++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when a screen launched with request code 1 returns RESULT_OK;
        // other result codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setData();
            }
        }
    }

}
