/*
 * Shows a paged list of rental orders in one of three modes chosen by the "flag" argument. setView
 * reads the arguments, maps flag to the starting server State, and wires the list, the EmptyView,
 * the adapter buttons and pull-to-refresh and load-more. getListData requests page `Page` with the
 * current Types and State. LoadData and setView then replace the rows on page 1 or append them on
 * later pages, and advance Page only after a non-empty page. In arbitration mode, three tabs
 * change Types and State and reload from page 1. Row actions open other screens with request code
 * 1, and an OK result from them triggers the same reload. The return-order action posts a request
 * and then reloads.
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
import cc.rs.gc.activity.ComplaintHzActivity;
import cc.rs.gc.activity.OrderDetailsNewActivity;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.activity.PlayerLookFrozenActivity;
import cc.rs.gc.activity.PlayerLookIngActivity;
import cc.rs.gc.activity.PlayerLookOverActivity;
import cc.rs.gc.activity.ShieldingActivity;
import cc.rs.gc.adapter.RentOrderNewAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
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

public class RentOrderNewFragment extends BaseFragment {

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    // 0:我租用的,1:我上架的,2:仲裁单
    private int flag;

    /**
     * 仲裁单
     */
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    @ViewInject(R.id.text_01)
    private TextView text_01;
    @ViewInject(R.id.text_02)
    private TextView text_02;
    @ViewInject(R.id.text_03)
    private TextView text_03;

    /**
     * Sent with every list request; it stays 0 until an arbitration tab calls setChange, which
     * sets it to 1, 2 or 3.
     */
    private int Types = 0;
    /**
     * Compared with flag in getData to decide whether this instance loads on its own.
     */
    private int Index;
    private List<RentProduct> list = new ArrayList<>();
    private RentOrderNewAdapter adapter;
    /**
     * Order-state code sent with each request. setView sets it from flag and the tabs change it;
     * if flag is not 0, 1 or 2, it keeps the default "3".
     */
    private String State = "3";
    /**
     * Number of the next page to request. It is reset to 1 for a fresh load and incremented only
     * in setView, after a page with rows arrives.
     */
    private int Page = 1;
    private EmptyView ev;
    /**
     * A field shared by all click handlers; each handler builds a new Bundle before using it.
     */
    private Bundle bundle;
    /**
     * Holds the order chosen for return between the confirm dialog and postData, which reads it
     * when the user confirms.
     */
    private String Orderid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rentordernew;
    }

    @Override
    public void initUI() {
        setView();
    }

    /**
     * Loads only when the flag and Index arguments match. For example, Index 1 with flag 1 loads
     * here, while Index 0 with flag 1 loads only when setData is called.
     */
    @Override
    public void getData() {
        if (flag == Index) {
            getListData();
        }
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    /**
     * Restarts from page 1 and reloads; LoadData02 and onActivityResult call it, and it is public
     * for outside callers.
     */
    public void setData() {
        Page = 1;
        getListData();
    }

    /**
     * 初始化界面数据
     */
    private void setView() {
        // getArguments must have been supplied before initUI. Missing keys read as 0, which gives
        // the "my rentals" mode with State "3".
        Index = getArguments().getInt("Index", 0);
        flag = getArguments().getInt("flag", 0);

        if (flag == 0) {
            // 我租用的
            State = "3";
        } else if (flag == 1) {
            // 我上架的
            State = "8";
        } else if (flag == 2) {
            // 仲裁单
            State = "5";
        }

        // Only arbitration mode shows the tab bar; the other modes never change Types from 0.
        if (flag == 2) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        setListview();
    }

    private void setListview() {
        // The retry from the error or empty view behaves like a pull-to-refresh: it loads from
        // page 1.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Page = 1;
                getListData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new RentOrderNewAdapter(activity, list);
        listview.setAdapter(adapter);
        // The position indexes the field list directly, because the EmptyView is set as the empty
        // view and never becomes a row.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle = new Bundle();
                bundle.putString("Type", "2");
                bundle.putString("OrderformID", list.get(position).getOrderformID());
                bundle.putString("Phone", list.get(position).getPhone());
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 1);
            }
        });

        // 点击事件
        adapter.setListener(new RentOrderNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                switch (type) {
                    case 1:
                        // 退單
                        Orderid = list.get(position).getOrderformID();
                        // The dialog's confirm callback calls postData, which reads Orderid, so
                        // the assignment above must happen first.
                        SysDialog.getDialog(activity, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new OnClick() {
                            @Override
                            public void onClick() {
                                //点击确定退单
                                postData();
                            }
                        });
                        break;
                    case 2:
                        // 屏蔽
                        bundle = new Bundle();
                        bundle.putString("Orderid", list.get(position).getOrderformID());
                        // The shielding and arbitration-status screens are opened without a
                        // request code, so returning from them never reloads the list.
                        startActivity(ShieldingActivity.class, bundle);
                        break;
                    case 3:
                        // 投诉/仲裁
                        bundle = new Bundle();
                        bundle.putString("Type", "2");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("OrderType", list.get(position).getOrderType());
                        bundle.putString("GameType", list.get(position).getGameType());
                        startActivityForResult(ComplaintHzActivity.class, bundle, 1);
                        break;
                    case 4:
                        // 联系卖家
                        bundle = new Bundle();
                        bundle.putString("Type", "2");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivityForResult(PlayerLookActivity.class, bundle, 1);
                        break;
                    case 5:
                        // 继续追究(卖家)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 6:
                        // 仲裁状态
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(PlayerLookFrozenActivity.class, bundle);
                        break;
                    case 7:
                        //查看反馈(卖家)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                    case 8:
                        // 继续追究(买家)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 9:
                        //查看反馈(买家)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                }
            }
        });

        // Pull-to-refresh resets to page 1 so that setView replaces the rows instead of appending.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getListData();
            }
        });
        // Load-more leaves Page unchanged and so requests the page after the last non-empty one,
        // because setView already advanced it.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData() {
        MyHttpUtils http = new MyHttpUtils(activity);
        http.setHttpUrl(Constant.NewHttpUrl);
        // Uses the Constant.NewHttpUrl base for this GET. The Types, State and Page at call time
        // go into the parameters, so a tab switch must set State before calling setData.
        http.xutilsGet("/api/p_orderform/GetProductByUserIDAndOrderStates", BaseMapUtils.getMap61(Types, State, Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh or load-more indicator is closed on both success and error, before
                // the reply is handled.
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    /**
     * The local list shadows the field of the same name; only the field backs the adapter.
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }

        List<RentProduct> list = ResponseUtils.getclazz4(response.getContent(), RentProduct.class, "resultList");
        // A null or empty result goes to Emptyview(2), which treats it differently on page 1 and
        // on later pages.
        if (list == null || list.size() <= 0) {
            Emptyview(2);
            return;
        }
        setView(list);
    }

    /**
     * 刷新界面
     */
    private void setView(List<RentProduct> list2) {
        // Page 1 clears old rows before adding the new ones. Then Page advances: after pages 1 and
        // 2 load, Page is 3, and an empty page 3 leaves it at 3.
        ev.Nomarl();
        if (Page == 1) list.clear();
        list.addAll(list2);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * 显示加载界面
     */
    private void Emptyview(int type) {
        // A load error shows the error view only on page 1. On later pages the existing rows stay
        // and no message is shown.
        if (type == 1) {
            if (Page == 1) ev.setErrState();
        } else if (type == 2) {
            // An empty first page clears the rows and shows the null state; an empty later page
            // keeps the rows and only toasts that there is no more data.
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
     * 退单
     */
    private void postData() {
        MyHttpUtils http = new MyHttpUtils(activity);
        http.setCancel(false);
        // Request errors are ignored; only a successful reply reaches LoadData02.
        http.xutilsPost("/api/P_orderform/ReturnOrder", BaseMapUtils.getMap62(Orderid), new MyHttpUtils.MyHttpCallback() {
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
     * On a failed code the list is left unchanged and a message is toasted; on success the list
     * reloads from page 1.
     */
    private void LoadData02(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("退单成功");
        setData();
    }

    /**
     * 控件点击
     */
    @Event({R.id.text_01, R.id.text_02, R.id.text_03})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.text_01:
                // 待仲裁
                setChange(1);
                State = "5";
                setData();
                break;
            case R.id.text_02:
                // 已屏蔽
                setChange(2);
                State = "9";
                setData();
                break;
            case R.id.text_03:
                // 已解冻
                setChange(3);
                State = "6";
                setData();
                break;
        }
    }

    /**
     * 切换标签
     */
    private void setChange(int flag1) {
        Types = flag1;
        int white = ContextCompat.getColor(activity, R.color.white);
        int gray = ContextCompat.getColor(activity, R.color.text_04);
        text_01.setTextColor(flag1 == 1 ? white : gray);
        text_02.setTextColor(flag1 == 2 ? white : gray);
        text_03.setTextColor(flag1 == 3 ? white : gray);

        text_01.setBackgroundResource(flag1 == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_02.setBackgroundResource(flag1 == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
        text_03.setBackgroundResource(flag1 == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a screen started with request code 1 reloads the list;
        // cancelled returns keep the current rows.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                setData();
                break;
        }
    }
}
