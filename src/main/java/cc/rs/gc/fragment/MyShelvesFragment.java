/*
 * Shows the user's shelf records as a paged, pull-to-refresh list filtered by a state code taken
 * from the "flag" argument, and lets each row be bound, unbound, deployed, bought or opened.
 * setView maps flag to State, then wires the list, the adapter callbacks and the refresh
 * listeners. Each reload path resets Page to 1 and calls getListData, whose response goes to
 * LoadData or EmptyView. Page, list and ServerTime are shared by all these callbacks, and Page
 * moves forward only after a non-empty page arrives. Unbinding goes through a confirmation dialog,
 * then postData and LoadData01, which patches the row in place instead of reloading.
 */
package cc.rs.gc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.activity.BandShelvesActivity;
import cc.rs.gc.activity.BuyShelvesActivity;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.MyShelvesDeatilsActivity;
import cc.rs.gc.activity.RentGoodsActivity;
import cc.rs.gc.activity.ShelvesGoodsActivity;
import cc.rs.gc.adapter.MyShelvesAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.MyShelves;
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

import org.xutils.view.annotation.ViewInject;

/**
 * 我的货架
 */

public class MyShelvesFragment extends BaseFragment {
    /**
     * Shared by every navigation handler; each handler assigns a fresh Bundle before filling it,
     * so extras from one launch never carry into the next.
     */
    private Bundle bundle;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private EmptyView ev;

    private MyShelvesAdapter adapter;
    /**
     * The same instance is handed to the adapter in setListview, and LoadData and EmptyView clear
     * and append to it in place before notifying, so it must not be reassigned.
     */
    private List<MyShelves.Shelves> list = new ArrayList<>();
    /**
     * Tab index from the arguments; it picks State and decides whether getData loads at once.
     */
    private int flag = 0;

    /**
     * Filled by setView: flag 0 gives "-1", 1 gives "1", 2 gives "4", 3 gives "3".
     */
    private String State = "-1";  //状态筛选,由flag决定
    /**
     * Next page to request; it starts at 1 and is reset to 1 by every full reload.
     */
    private int Page = 1;
    /**
     * Taken from the latest non-empty page and passed to the details screen; it is null until the
     * first such page arrives.
     */
    private String ServerTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myshelvs;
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

    @Override
    public void setPresenter() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        // Only flag 0 loads here; the other tabs first load through setData, a pull-to-refresh,
        // the empty-view retry or an activity result.
        if (flag == 0) {
            getListData();
        }
    }

    /**
     * Public reload from the first page, for callers that switch to this tab.
     */
    public void setData() {
        Page = 1;
        getListData();
    }

    private void setView() {
        // Any flag outside 0 to 3 leaves State at its initial "-1", the same filter as flag 0.
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "-1";
        } else if (flag == 1) {
            State = "1";
        } else if (flag == 2) {
            State = "4";
        } else if (flag == 3) {
            State = "3";
        }
        setListview();
    }

    private void setListview() {
        // The empty view is added to the list's parent so it can fill the same space; its retry
        // click reloads from page 1.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page = 1;
                getListData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) (listview.getParent())).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new MyShelvesAdapter(activity, list);
        listview.setAdapter(adapter);
        // flagType codes 1 to 5 select bind, unbind, deploy, buy and detail; the three screens
        // opened for a result all use request code 1, so returning OK from them triggers a reload
        // in onActivityResult.
        adapter.setOnClickOne(new MyShelvesAdapter.OnClick() {
            @Override
            public void onClick(int flagType, final MyShelves.Shelves item) {
                switch (flagType) {
                    case 1:  //绑定
                        bundle = new Bundle();
                        bundle.putString("GoodsRackID", item.getGoodsRackID());
                        startActivityForResult(BandShelvesActivity.class, bundle, 1);
                        break;
                    case 2: //解绑
                        // Unbinding is sent only after the user confirms in this dialog.
                        String msg = "确定解绑商品：" + item.getAccountNumber() + "?";
                        SysDialog.getDialog(activity, msg, "确定解绑", "再想一想", new OnClick() {
                            @Override
                            public void onClick() {
                                postData(item.getProductID(), item.getGoodsRackID(), item);
                            }
                        });
                        break;
                    case 3:  //部署
                        bundle = new Bundle();
                        bundle.putInt("Buy_Type", 2);
                        bundle.putSerializable("Shelves", item);
                        bundle.putInt("Shelves_Type", 1);
                        startActivityForResult(ShelvesGoodsActivity.class, bundle, 1);
                        break;
                    case 4: //购买
                        bundle = new Bundle();
                        bundle.putInt("Buy_Type", 3);
                        bundle.putSerializable("Shelves", item);
                        startActivityForResult(BuyShelvesActivity.class, bundle, 1);
                        break;
                    case 5: //详情
                        bundle = new Bundle();
                        bundle.putString("GoodId", item.getProductID());
                        // Opened without a result, so coming back from the goods details never
                        // reloads the list.
                        startActivity(GoodDetailsActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转货架详情
                bundle = new Bundle();
                // The row object and the ServerTime of the latest page go to the shelf details
                // screen.
                bundle.putSerializable("item", list.get(position));
                bundle.putString("ServerTime", ServerTime);
                startActivityForResult(MyShelvesDeatilsActivity.class, bundle, 1);
            }
        });

        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getListData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps Page, which LoadData has already moved past the last loaded
                // page, so the next page is appended.
                getListData();
            }
        });
    }

    private void getListData() {
        new MyHttpUtils(activity)
                .setHearder(false)
                .xutilsGet("/api/p_goodsrack/GetGoodsRackAll", BaseMapUtils.getMap57(State, Page), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // Both callbacks close the refresh or load-more animation before handling
                        // the outcome.
                        OtherUtils.RefreshDiss(refresh);
                        MyShelvesFragment.this.LoadData(content);
                    }

                    @Override
                    public void onError(String content) {
                        OtherUtils.RefreshDiss(refresh);
                        // Code 1 marks a request failure.
                        MyShelvesFragment.this.EmptyView(1);
                    }
                });
    }

    private void LoadData(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, true);
        // A failed response code shows the server message, or a default text when it is empty, and
        // leaves list and Page unchanged.
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyShelves shelves = ResponseUtils.getclazz1(baseResponse.getContent(), MyShelves.class);
        // Example: a page-1 request returning 10 rows clears the list, adds the 10 rows and sets
        // Page to 2; the next load-more requests page 2 and appends its rows.
        if (shelves != null && shelves.getResultList() != null && shelves.getResultList().size() > 0) {
            ServerTime = shelves.getServerTime();
            ev.Nomarl();
            if (Page == 1) {
                list.clear();
            }
            list.addAll(shelves.getResultList());
            adapter.setServerTime(shelves.getServerTime());
            adapter.notifyDataSetChanged();
            // Page advances only here, so an empty or failed page is requested again on the next
            // load-more.
            Page++;
        } else {
            // A null result, a null list or an empty list are all handled as no data.
            EmptyView(2);
        }
    }

    /**
     * The parameter shadows the field flag: 1 means request error, 2 means no data. Past page 1 an
     * error leaves the loaded rows as they are, and an empty page only shows a toast.
     */
    private void EmptyView(int flag) {
        if (flag == 1) {  //网络错误
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (flag == 2) { //没数据
            if (Page == 1) {
                // On page 1 the old rows are cleared first, so a filter with no records shows the
                // empty state instead of stale rows.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    //解绑
    private void postData(String productID, String goodsRackID, final MyShelves.Shelves item) {
        // The onError callback is empty, so a failed unbind request changes nothing on screen.
        new MyHttpUtils(activity)
                .setCancel(false)
                .setHearder(false)
                .xutilsPost("/api/P_GoodsRack/UnbindGoodsRack", BaseMapUtils.getMap43(productID, goodsRackID), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        MyShelvesFragment.this.LoadData01(content, item);
                    }

                    @Override
                    public void onError(String content) {
                    }
                });
    }

    private void LoadData01(String content, MyShelves.Shelves item) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, true);
        if (!baseResponse.isCode()) {
            // This exact server message opens a dialog that sends the user to take the goods off
            // sale; the toast below is still shown after it.
            if (TextUtils.equals(baseResponse.getMessage(), "解除失败,请保持商品为下架状态!")) {
                setResultErr();
            }
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // On success the row is patched to state "2" locally and redrawn without a new list
        // request.
        item.setState("2");
        adapter.notifyDataSetChanged();
    }

    private void setResultErr() {
        // Its confirm action opens the rental goods screen with index 1.
        SysDialog.getDialog(activity, "解绑失败，请先下架绑定的商品", "去下架商品", "确定", new OnClick() {
            @Override
            public void onClick() {
                bundle = new Bundle();
                bundle.putInt("index", 1);
                startActivity(RentGoodsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored; request code 1 is shared by bind, deploy, buy
        // and shelf details, and all of them reload from page 1.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Page = 1;
            getListData();
        }
    }
}
