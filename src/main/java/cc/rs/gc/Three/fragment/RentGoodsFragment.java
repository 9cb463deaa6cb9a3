/*
 * Shows a paged, pull-to-refresh list of the user's goods filtered by one product state, lets the
 * user act on single rows through adapter callbacks, and offers a manage mode where several rows
 * can be selected for one batch action. onCreate maps the "flag" argument to the state code that
 * every list request sends. getData posts the current Page and that state, and LoadData and
 * setView merge the returned page into the list the adapter renders. Dialog helpers report back
 * through the handler, whose message codes edit rows in place or trigger a reload. EventBus events
 * with what 26 and an index equal to flag close manage mode and reload from the first page.
 */
package cc.rs.gc.Three.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.Four.activity.BuyShelvesActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.activity.AccountBalanceActivity;
import cc.rs.gc.One.activity.GoodDetailsActivity;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.Utils.RentGoodsUtils;
import cc.rs.gc.Three.adapter.RentGoodsAdapter;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Every request, selection and handler method works on the same list instance that the adapter
 * renders, so each one changes that list and then calls notifyDataSetChanged to update the screen.
 */
public class RentGoodsFragment extends BaseFragment {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Placeholder that ListView shows while the adapter has no rows; Emptyview switches it between
     * its error and empty states.
     */
    private EmptyView ev;

    private RentGoodsAdapter adapter;
    /**
     * Backing list shared with the adapter; row positions from adapter callbacks and handler
     * messages index straight into it.
     */
    private List<GoodsItemData> list = new ArrayList<>();
    /**
     * Next page to request; reset to 1 for a full reload and incremented by setView after each
     * page that has items.
     */
    private int Page = 1;
    @ViewInject(R.id.up_down_tv)
    private TextView up_down_tv;
    /**
     * Sent as productState and signed by getGsin; it stays "-1" when flag is outside 0 to 4.
     */
    private String State = "-1";
    /**
     * Compared with flag in Start, so only the fragment whose flag equals this argument loads as
     * soon as its view is created.
     */
    private int data;
    /**
     * Picks the state code and is matched against the MessageEvent index, so events reach only the
     * fragment with the same flag.
     */
    private int flag;
    private Intent intent;
    /**
     * Handler message 9 reloads only while this is false.
     */
    private Boolean isVisible = true;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    /**
     * Row position saved when an unbind is confirmed, so LoadData02 knows which row to update once
     * the server answers.
     */
    private int Index = 0;

    /**
     * True while manage mode is on; setGlStates copies it into each row's open flag.
     */
    private Boolean isOpen = false;

    /**
     * Whether the select-all icon shows as selected; the Onclick handler flips it before applying
     * it to the rows.
     */
    private Boolean isAllSelect = false;
    /**
     * Set by setOne and cleared by setChange; while true, each successful load turns manage mode
     * on through setOpen.
     */
    private Boolean IsOne = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing key gives 0, which yields state "5".
        data = getArguments().getInt("data", 0);
        flag = getArguments().getInt("flag", 0);
        // For example, flag 2 sends productState "1" with every list request.
        if (flag == 0) {
            State = "5";
        } else if (flag == 1) {
            State = "2";
        } else if (flag == 2) {
            State = "1";
        } else if (flag == 3) {
            State = "3";
        } else if (flag == 4) {
            State = "0";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_rentgoods, null);
        // Injection has to come before initUI, which uses the injected views, and Start comes
        // after initUI because loading fills the adapter created there.
        x.view().inject(RentGoodsFragment.this, inflate);
        initUI();
        Start();
        return inflate;
    }

    /**
     * Runs on the main thread; it acts only on what 26 with a matching index, first closing manage
     * mode and then reloading page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 26) {
            if (event.getIndex() == flag) {
                setThree();
                setData();
            }
        }

    }

    private void Start() {
        // The guard keeps a recreated view from registering twice, which greenrobot EventBus
        // rejects with an exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(RentGoodsFragment.this)) {
            EventBus.getDefault().register(RentGoodsFragment.this);
        }
        if (data == flag) {
            setData();
        }
    }

    public void setData() {
        // Reset first so setView clears the old rows instead of appending to them.
        Page = 1;
        getData();
    }

    public void setOne() {
        // Has no effect until the next successful load, when setOpen opens manage mode over the
        // new rows.
        IsOne = true;
    }

    public void setThree() {
        setChange();
    }

    private void initUI() {
        // Only states "2" and "0" relabel the batch button, and they are the only states for which
        // the Onclick handler starts a batch dialog.
        if (TextUtils.equals(State, "2")) {
            up_down_tv.setText("批量下架");
        } else if (TextUtils.equals(State, "0")) {
            up_down_tv.setText("批量上架");
        }
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view restarts at page 1.
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new RentGoodsAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(activity, GoodDetailsActivity.class);
                // No header views are added here, so the click position matches the list index.
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(activity, intent);
            }
        });
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(int postion, int type) {
                switch (type) {
                    case 1:
                        // The balance string is parsed as a decimal; at 5 or more a dialog opens
                        // for the row, otherwise a prompt offers AccountBalanceActivity.
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) >= 5) {
                            RentGoodsUtils utils = new RentGoodsUtils(activity, handler, postion);
                            utils.getDialog04(list.get(postion).getProductID());
                        } else {
                            intent = new Intent(activity, AccountBalanceActivity.class);
                            LoginPrompt.getDialog(activity, "您的余额不足,请充值!", "去充值", "取消", intent);
                        }

                        break;
                    case 2:
                        //上架
                        Intent intent1 = new Intent(activity, BuyShelvesActivity.class);
                        intent1.putExtra("item", list.get(postion));
                        intent1.putExtra("Buy_Type", 1);
                        // Request code 1 is the one onActivityResult answers with a reload from
                        // page 1 on RESULT_OK.
                        BackUtils.startActivityForResult(activity, intent1, 1);
                        break;
                    case 3:
                        RentGoodsUtils utils = new RentGoodsUtils(activity, handler, postion);
                        utils.getDialog01(3, list.get(postion));
                        break;
                    case 4:
                        LoginPrompt.getBaseDialog(activity, "您确定要解绑吗?", "是", "否", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                // The index is stored only when the user confirms, so a cancelled
                                // prompt leaves the earlier value untouched.
                                Index = postion;
                                PostData(list.get(postion).getProductID(), list.get(postion).getGoodsRackID());
                            }
                        });


                        break;
                }
            }
        });
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(int position, String mar) {
                // Only the codes "0", "2" and "3" open a dialog; any other value does nothing.
                switch (mar) {
                    case "0":
                        new RentGoodsUtils(activity, handler, position).getDialog02(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "2":
                        new RentGoodsUtils(activity, handler, position).getDialog03(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "3":
                        new RentGoodsUtils(activity, handler, position).getDialog01(2, list.get(position));
                        break;
                }
            }
        });
        adapter.setImageListener(new OnClickOne() {
            @Override
            public void onClick(int position) {
                // Deselecting always turns the select-all icon off, while selecting rescans every
                // row in setSelectStates.
                if (list.get(position).getSelect()) {
                    list.get(position).setSelect(false);
                    setNoSelectStates();
                } else {
                    list.get(position).setSelect(true);
                    setSelectStates();
                }
                adapter.notifyDataSetChanged();
            }
        });

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1, so setView replaces the rows instead of adding to
                // them.
                Page = 1;
                getData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps Page as is, and setView has already moved it past the last page
                // received.
                getData();
            }
        });
    }

    /**
     * 设置没有全选状态
     */
    private void setNoSelectStates() {
        select_img.setImageResource(R.mipmap.gl_no_select);
        isAllSelect = false;
    }

    private void setSelectStates() {
        // Any unselected row keeps the icon off; with 3 rows and 2 selected, isB becomes true. An
        // empty list counts as all selected.
        int size = list.size();
        Boolean isB = false;
        for (int i = 0; i < size; i++) {
            if (!list.get(i).getSelect()) {
                isB = true;
            }
        }
        if (isB) {
            select_img.setImageResource(R.mipmap.gl_no_select);
            isAllSelect = false;
        } else {
            select_img.setImageResource(R.mipmap.gl_yes_select);
            isAllSelect = true;
        }

    }


    /**
     * 设置管理状态
     *
     * @param b
     */
    public void setGoodsGl(Boolean b) {
        // With no rows the call is ignored, so manage mode cannot open on an empty list; otherwise
        // select-all is reset.
        if (list != null && list.size() > 0) {
            isOpen = b;
            isAllSelect = false;
            setGlStates();
        }

    }

    /**
     * 设置管理里面的状态
     */
    private void setGlStates() {
        int size = list.size();
        // Every row takes the current mode and loses its selection, so opening or closing manage
        // mode always starts with nothing selected.
        for (int i = 0; i < size; i++) {
            if (isOpen) {
                list.get(i).setOpen(true);
                list.get(i).setSelect(false);
            } else {
                //关闭状态
                list.get(i).setOpen(false);
                list.get(i).setSelect(false);
            }
        }

        adapter.notifyDataSetChanged();

        if (isOpen) {
            // The batch bar is visible only while manage mode is on, and it starts with the icon
            // unselected.
            bottom_layout.setVisibility(View.VISIBLE);
            select_img.setImageResource(R.mipmap.gl_no_select);

        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    public void setChange() {
        // Clears only the flags and hides the bar, leaving the row flags as they are; Modify and
        // handler message 8 reload right after calling it.
        isOpen = false;
        isAllSelect = false;
        IsOne = false;
        bottom_layout.setVisibility(View.GONE);
    }

    /**
     * 全选
     *
     * @param listData
     */
    private void setAllSelect(List<GoodsItemData> listData) {
        // Works on whatever list it is given; setView passes each new page, so incoming rows
        // follow the current select-all and manage state before joining list.
        if (isAllSelect) {
            select_img.setImageResource(R.mipmap.gl_yes_select);
        } else {
            select_img.setImageResource(R.mipmap.gl_no_select);
        }

        int size = listData.size();
        for (int i = 0; i < size; i++) {
            if (isAllSelect)
                listData.get(i).setSelect(true);
            if (isOpen)
                listData.get(i).setOpen(true);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * 非全选
     *
     * @param listData
     */
    private void setAllNoSelect(List<GoodsItemData> listData) {
        // Acts only when isAllSelect is already false, which the Onclick handler sets just before
        // calling it.
        if (!isAllSelect) {
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                listData.get(i).setSelect(false);
            }

            adapter.notifyDataSetChanged();

            select_img.setImageResource(R.mipmap.gl_no_select);
        }

    }

    @Event(value = {R.id.up_down_tv, R.id.all_select_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.up_down_tv:
                // An empty result means no row is selected, which shows a toast instead of opening
                // a dialog.
                String select = getSelect();
                if (TextUtils.isEmpty(select)) {
                    MyToast.show("请选择商品");
                } else {
                    if (TextUtils.equals(State, "2")) {
                        //下架
                        new RentGoodsUtils(activity, handler, list).getDialog07(select);
                    } else if (TextUtils.equals(State, "0")) {
                        //上架
                        new RentGoodsUtils(activity, handler, list).getDialog08(select);
                    }
                }
                break;
            // Flips select-all and applies the new value to every current row.
            case R.id.all_select_layout:
                if (isAllSelect) {
                    //非全选
                    isAllSelect = false;
                    setAllNoSelect(list);
                } else if (!isAllSelect) {
                    //全选
                    isAllSelect = true;
                    setAllSelect(list);
                }
                break;


        }
    }

    /**
     * 获取所有选择的productId
     */
    private String getSelect() {
        // For selected IDs "a" and "b" the builder holds "a,b," and trimming the last comma
        // returns "a,b"; with no selection it returns "".
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSelect()) {
                sb.append(list.get(i).getProductID()).append(",");
            }
        }

        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Sends the unbind for one row; a successful response is handled by LoadData02, and errors are
     * dropped without any message.
     */
    private void PostData(String ProductId, String Rack) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_GoodsRack/UnbindGoodsRack", getMap02(ProductId, Rack), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String s) {
                LoadData02(s);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private HashMap<String, String> getMap02(String ProductId, String Rack) {
        HashMap<String, String> map = new HashMap<>();
        // The user, product and rack IDs together name the binding to remove.
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", ProductId);
        map.put("GoodsRackID", Rack);
        return map;
    }

    private void LoadData02(String s) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
        // On success, the row saved in Index gets a buy count of "0", and the change shows without
        // a reload.
        if (response.isCode()) {
            list.get(Index).setBuyCount("0");
            adapter.notifyDataSetChanged();
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void getData() {
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        // Uses the Constant.NewHttpUrl base, unlike PostData, which keeps the MyHttpUtils default.
        httpUtils.setHttpUrl(Constant.NewHttpUrl);
        httpUtils.xutilsPost("/api/P_ProductInfo/GetProductByUserIdNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String s) {
                LoadData(s);
            }

            @Override
            public void onError(String error) {
                // A failure stops both spinners, and Emptyview shows the error state only when
                // Page is 1.
                Diss();
                Emptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // Pages hold 10 items; Page is the only value that changes between load-more calls.
        map.put("Page", Page + "");
        map.put("productType", "3");
        map.put("productState", State);
        map.put("pagesize", "10");
        map.put("UserID", UserManager.getUserID());
        map.put("where", "");
        map.put("sys", "Android");
        // The signature is built from the same values, so any change to a field here needs the
        // same change in getGsin.
        map.put("Gsign", getGsin());
        return map;
    }

    private String getGsin() {
        // Same values as getMap with lowercase keys and without "where"; MapUtils.getmap turns
        // them into the Gsign string.
        Map<String, String> map = new HashMap<>();
        map.put("page", Page + "");
        map.put("producttype", "3");
        map.put("productstate", State);
        map.put("pagesize", "10");
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * 刷新完成
     */
    private void Diss() {
        // Both spinners are stopped because the same request serves pull-down and load-more.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    private void LoadData(String String) {
        Diss();
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(String);
        if (response.isCode()) {
            List<GoodsItemData> Items = GoodsItemData.getclazz2(response.getContent());
            if (Items != null && Items.size() > 0) {
                setView(Items);
                // Runs after setView, so reopening manage mode also covers the rows just added.
                setOpen();
            } else {
                //没有数据
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void setOpen() {
        if (IsOne) {
            setGoodsGl(true);
        }
    }

    private void Emptyview(int i) {
        // Code 1 means a failed request and code 2 means a page with no items; only page 1 changes
        // the placeholder.
        if (i == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                // An empty later page keeps the rows already shown and only shows a toast.
                MyToast.show("没有数据啦");
            }
        }
    }

    private void setView(List<GoodsItemData> Items) {
        // Example: on page 1 the list is cleared, 10 rows are added and Page becomes 2, so
        // load-more then asks for page 2 and appends.
        ev.setVisible(false);
        //是否全选
        setAllSelect(Items);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(Items);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * Receives results from the RentGoodsUtils dialogs; messages are ignored once the activity is
     * gone or finishing, and returning false leaves the message unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    switch (msg.what) {
                        case 1:
                            Diss();
                            Emptyview(1);
                            break;
                        case 2:
                            LoadData((String) msg.obj);
                            break;
                        case 3:
                            // obj carries the row position as an Integer.
                            int err = (int) msg.obj;
                            list.get(err).setErrorReparation("1");
                            adapter.notifyDataSetChanged();
                            break;
                        case 4:
                            if (list.size() > 0) {
                                int co = (int) msg.obj;
                                // Casting obj to int selects List.remove(int), which removes by
                                // position and not by value.
                                list.remove(co);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 5:
                            Bundle bundle = (Bundle) msg.obj;
                            // The bundle holds "type" and "index"; type "1" sets the row's reach
                            // time to one label, and any other type sets the other.
                            String type = bundle.getString("type");
                            int i = bundle.getInt("index");
                            if (TextUtils.equals(type, "1")) {
                                list.get(i).setReachTime("允许");
                            } else {
                                list.get(i).setReachTime("不允许");
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 6:
                            if (list.size() > 0) {
                                int upd = (int) msg.obj;
                                list.remove(upd);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 7:
                            if (list.size() > 0) {
                                int down = (int) msg.obj;
                                list.remove(down);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 8:
                            // Closes manage mode before reloading, so the batch bar is hidden when
                            // the fresh rows arrive.
                            setChange();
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
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used for the BuyShelvesActivity launch, triggers a reload from page
        // 1.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Page = 1;
                    getData();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in Start, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
