/*
 * Shows the user's rental goods in one listing state as a paged, pull-to-refresh list, with
 * per-row actions and a batch mode for listing or delisting. onCreate maps the "flag" argument to
 * a state code, and initUI wires the adapter, refresh and empty-view callbacks. getData requests
 * pages and passes the result through the Handler as message 2, or 1 on error, so that LoadData,
 * setView and Emptyview can update the shared list. The Page counter, the list and the
 * isOpen/isAllSelect flags are shared by all these paths. Batch mode is switched from outside
 * through setGoodsGl and ended by setChange.
 */
package cc.gc.Three.fragment;

import android.app.Activity;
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

import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.BuyShelvesActivity;
import cc.gc.InterFace.OnClickOne;
import cc.gc.One.activity.AccountBalanceActivity;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.Three.Utils.RentGoodsUtils;
import cc.gc.Three.adapter.RentGoodsAdapter;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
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
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentGoodsFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    @ViewInject(R.id.up_down_tv)
    private TextView up_down_tv;

    private RentGoodsAdapter adapter;
    private Intent intent;
    private List<GoodsItemData> list = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 for a fresh load and incremented by setView only
     * after a non-empty page is appended, so an empty or failed response leaves it unchanged.
     */
    private int Page = 1;
    /**
     * productState sent with every list request; "-1" remains only when the flag argument matches
     * none of the mapped values.
     */
    private String State = "-1";
    /**
     * Starts true and becomes false once onCreateView has run. Message 9 reloads only while it is
     * false, so a visibility change before the view exists triggers no request.
     */
    private Boolean isVisible = true;
    private EmptyView ev;
    /**
     * Position of the row being unbound, set in the confirm callback so LoadData02 knows which row
     * to update when the response arrives.
     */
    private int Index = 0;

    private Boolean isOpen = false;//是否处于批量管理状态
    private Boolean isAllSelect = false;//是否全选

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the tab flag to the server state code: 0→"5", 1→"2", 2→"1", 3→"3", 4→"0" (not yet
        // listed). Arguments must have been set, or getInt is called on null.
        int flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "5";
        } else if (flag == 1) {
            State = "2";
        } else if (flag == 2) {
            State = "1";
        } else if (flag == 3) {
            State = "3";
        }else if (flag == 4){
            State = "0";//未上架
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rentgoods, null);
        x.view().inject(this, v);
        initUI();
        isVisible = false;
        return v;
    }

    private void initUI() {
        // Only state "2" (batch delist) and state "0" (batch list) get a label on the bottom bar,
        // and Onclick likewise acts only for these two states.
        if (TextUtils.equals(State, "2")) {
            up_down_tv.setText("批量下架");
        } else if (TextUtils.equals(State, "0")) {//未上架
            up_down_tv.setText("批量上架");
        }

        // Tapping the empty or error view retries from the first page.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // -1 is MATCH_PARENT in both dimensions. The view is added beside the list in the same
        // parent so setEmptyView can swap between them.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new RentGoodsAdapter(activity, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(activity, GoodDetailsActivity.class);
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(activity, intent);
            }
        });

        // Row buttons report a type code: 1 opens a dialog when the balance allows, 2 opens
        // BuyShelvesActivity with request code 1, 3 opens dialog 01 with mode 3, and 4 asks to
        // confirm an unbind.
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int postion, int type) {
                switch (type) {
                    case 1:
                        //余额不足时提示充值
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) >= 5) {
                            // Reached only when the parsed balance is at least 5; for example
                            // "4.99" falls through to the recharge prompt instead.
                            new RentGoodsUtils(activity, handler,postion).getDialog04(list.get(postion).getProductID());
                        } else {
                            intent = new Intent(activity, AccountBalanceActivity.class);
                            LoginPrompt.getDialog(activity, "您的余额不足,请充值!", "去充值", "取消", intent);
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(activity, BuyShelvesActivity.class);
                        // The whole row object goes in as a Serializable extra with Buy_Type 1.
                        // onActivityResult reloads page 1 when this request returns RESULT_OK.
                        intent.putExtra("item", (Serializable) list.get(postion));
                        intent.putExtra("Buy_Type", 1);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 3:
                        new RentGoodsUtils(activity, handler,postion).getDialog01(3,list.get(postion));
                        break;
                    case 4:
                        LoginPrompt.getBaseDialog(activity, "您确定要解绑吗?", "是", "否", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                // Index is recorded only after confirmation, so a cancelled dialog
                                // leaves the previous value in place.
                                Index = postion;
                                PostData(list.get(postion).getProductID(), list.get(postion).getGoodsRackID());
                            }
                        });
                        break;
                }
            }
        });

        // The "more" menu passes a string type: "0" and "2" open dialogs seeded with the row's
        // current ReachTime, and "3" opens dialog 01 with mode 2. Other values are ignored.
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(final int position, String type) {
                switch (type) {
                    case "0":
                        new RentGoodsUtils(activity, handler,position).getDialog02(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "2":
                        new RentGoodsUtils(activity, handler,position).getDialog03(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "3":
                        new RentGoodsUtils(activity, handler,position).getDialog01(2,list.get(position));
                        break;
                }
            }
        });

        // Toggling a row's checkbox recomputes the select-all icon. Unchecking always clears it;
        // checking sets it only if every row is now selected.
        adapter.setImageListener(new OnClickOne() {
            @Override
            public void onClick(int postion) {
                if (list.get(postion).getSelect()) {
                    list.get(postion).setSelect(false);
                    setNoSelectStates();
                } else {
                    list.get(postion).setSelect(true);
                    setSelectStates();
                }
                adapter.notifyDataSetChanged();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getData();
            }
        });

        // Load-more reuses the current Page, which setView has already advanced past the last page
        // shown.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void setNoSelectStates() {
        select_img.setImageResource(R.mipmap.gl_no_select);
        isAllSelect = false;
    }

    /**
     * Scans all rows, and any unselected row keeps isAllSelect false. With 3 rows of which 2 are
     * selected, the icon stays unselected.
     */
    private void setSelectStates(){
        int size = list.size();
        Boolean isYes = false;
        for (int i = 0; i < size; i++) {
            if (!list.get(i).getSelect()) {
                isYes = true;
            }
        }
        if (isYes) {
            select_img.setImageResource(R.mipmap.gl_no_select);
            isAllSelect = false;
        } else {
            select_img.setImageResource(R.mipmap.gl_yes_select);
            isAllSelect = true;
        }
    }

    /**
     * Handles result codes. Codes 1 and 2 come from getData; the others come from code given this
     * handler, such as the RentGoodsUtils dialogs. Messages are dropped when the activity is null
     * or finishing, so late network replies do not touch views.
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
                        // msg.obj carries the row position as a boxed Integer, and that row is
                        // flagged with ErrorReparation "1".
                        int index = (int) msg.obj;
                        list.get(index).setErrorReparation("1");
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        // Codes 4, 6 and 7 all remove the row at the position in msg.obj. The size
                        // check skips the removal when the list is already empty.
                        if (list.size() > 0) {
                            int I = (int) msg.obj;
                            list.remove(I);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 5:
                        // The Bundle carries "type" and "index". Type "1" sets the row's ReachTime
                        // to the allowed text; any other value sets the not-allowed text.
                        Bundle bundle = (Bundle) msg.obj;
                        String Type = bundle.getString("type");
                        int index2 = bundle.getInt("index");
                        if (TextUtils.equals(Type, "1")) {
                            list.get(index2).setReachTime("允许");
                        } else {
                            list.get(index2).setReachTime("不允许");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 6:
                        if (list.size() > 0) {
                            int I = (int) msg.obj;
                            list.remove(I);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 7:
                        if (list.size() > 0) {
                            int P = (int) msg.obj;
                            list.remove(P);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 8:
                        // Ends batch mode and notifies other screens with MessageEvent 20, then
                        // reloads from page 1.
                        setChange();
                        //通知我的界面刷新一下
                        EventBus.getDefault().post(new MessageEvent(20));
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

    /**
     * Called from outside to enter or leave batch mode. It is ignored when the list is empty, so
     * isOpen stays unchanged for an empty tab.
     */
    public void setGoodsGl(final Boolean isOpen) {
        if (list != null && list.size() > 0) {
            this.isOpen = isOpen;
            isAllSelect = false;
            setGlStates();
        }
    }

    /**
     * Sets every row's open flag to match isOpen and clears all selections. It then either shows
     * the bottom bar with an empty select-all icon or hides the bar.
     */
    private void setGlStates() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (isOpen) {
                list.get(i).setOpen(true);
                list.get(i).setSelect(false);
            } else {
                list.get(i).setOpen(false);
                list.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (isOpen) {
            bottom_layout.setVisibility(View.VISIBLE);
            select_img.setImageResource(R.mipmap.gl_no_select);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the batch flags and hides the bar, but does not reset the rows' open or select flags.
     * In message 8 a page-1 reload follows it.
     */
    public void setChange() {
        isOpen = false;
        isAllSelect = false;
        bottom_layout.setVisibility(View.GONE);
    }

    /**
     * Applied to newly loaded pages as well as to the full list. Rows are only ever set to
     * selected or open here, never cleared. So a page fetched while select-all and batch mode are
     * on arrives already checked and in batch layout.
     */
    private void setAllSelect(List<GoodsItemData> list) {
        if (isAllSelect) {
            select_img.setImageResource(R.mipmap.gl_yes_select);
        } else {
            select_img.setImageResource(R.mipmap.gl_no_select);
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (isAllSelect) {
                list.get(i).setSelect(true);
            }
            if (isOpen) {
                list.get(i).setOpen(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only when isAllSelect is false, which Onclick ensures by clearing the flag before
     * calling it.
     */
    private void setAllNoSelect(List<GoodsItemData> list) {
        if (!isAllSelect) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            select_img.setImageResource(R.mipmap.gl_no_select);
        }
    }

    /**
     * xUtils binds this method to clicks on the select-all area and on the batch action label.
     */
    @Event(value = {R.id.all_select_layout, R.id.up_down_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.all_select_layout:
                //全选
                if (isAllSelect) {
                    isAllSelect = false;
                    setAllNoSelect(list);
                } else if (!isAllSelect) {
                    isAllSelect = true;
                    setAllSelect(list);
                }
                break;
            case R.id.up_down_tv:
                // Comma-joined IDs of the selected rows. When nothing is selected the string is
                // empty, and a prompt is shown instead of a dialog.
                String nodes = getSelect();
                if (TextUtils.isEmpty(nodes)) {
                    ToastUtils.showShort("请选择商品");
                } else {
                    if (TextUtils.equals(State, "2")) {
                        new RentGoodsUtils(activity, handler,list).getDialog07(nodes);
                    } else if (TextUtils.equals(State, "0")) {//未上架
                        new RentGoodsUtils(activity, handler,list).getDialog08(nodes);
                    }
                }

                break;
        }
    }

    /**
     * Appends each selected ProductID plus a comma, then drops the trailing comma; IDs 12 and 34
     * give "12,34".
     */
    private String getSelect() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSelect()) {
                stringBuilder.append(list.get(i).getProductID());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Unbinds a product from its goods rack, sending ClawID as GoodsRackID. On success only the
     * row at Index is updated, with its buy count set to "0", instead of reloading the list.
     */
    private void PostData(String ProductID, String ClawID) {
        PostRequest postRequest = EasyHttp.post("/api/P_GoodsRack/UnbindGoodsRack");
        postRequest.params(getHttpParams02(ProductID, ClawID)).headers(BaseApi.getHeader()).execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("UnbindGoodsRack===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LoadData02(s);
            }
        });
    }

    private HttpParams getHttpParams02(String ProductID, String ClawID) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("ProductID", ProductID);
        params.put("GoodsRackID", ClawID);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData02(String s) {
        // A failed code shows the server message, or a generic busy text when that message is
        // empty.
        EncrybtBaseResponse encrybtBaseResponse = EncrybtBaseResponse.getBaseResponse(s);
        if (!encrybtBaseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(encrybtBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : encrybtBaseResponse.getMessage());
        } else {
            list.get(Index).setBuyCount("0");
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        GetRequest getRequest = EasyHttp.get("/api/P_ProductInfo/GetProductByUserID");
        // Results go to the handler, message 2 with the raw body or 1 on error, rather than being
        // processed here.
        getRequest.params(getHttpParams()).headers(BaseApi.getHeader()).execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                handler.sendEmptyMessage(1);
                UmengUtils.onEvent("GetProductByUserID===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                handler.obtainMessage(2, s).sendToTarget();
            }
        });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        // Page size is fixed at 10 and productType at 3; productState is the tab's state code.
        params.put("Page", "" + Page);
        params.put("productType", "3");
        params.put("productState", State);
        params.put("pagesize", "10");
        params.put("UserID", UserManager.getUserID());
        params.put("where", "");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Stops both the refresh and load-more indicators, since either gesture may have started the
     * request.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    private void LoadData(String s) {
        Diss();
        EncrybtBaseResponse encrybtBaseResponse = EncrybtBaseResponse.getBaseResponse(s);
        if (!encrybtBaseResponse.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(encrybtBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : encrybtBaseResponse.getMessage());
        } else {
            // An empty or null content list counts as no data. On page 1 it clears the list; on
            // later pages it only shows a toast.
            List<GoodsItemData> itemData = GoodsItemData.getclazz2(encrybtBaseResponse.getContent());
            if (itemData != null && itemData.size() > 0) {
                setView(itemData);
            } else {
                Emptyview(2);
            }
        }
    }

    private void Emptyview(int i) {
        // The error state shows only for the first page, so a failed load-more keeps the rows
        // already shown.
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
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<GoodsItemData> itemData) {
        ev.setVisible(false);
        // Batch flags are applied to the new rows before they join the list. Example: on Page 2,
        // 10 new rows are appended to the existing 10 and Page becomes 3. On Page 1 the old rows
        // are cleared first.
        setAllSelect(itemData);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(itemData);
        adapter.notifyDataSetChanged();
        Page++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1, the BuyShelvesActivity launch, triggers a reload.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    Page = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible posts message 9, which reloads page 1 if the view already exists. Umeng
        // page tracking uses the name "MyRentFragment" for both start and end.
        if (isVisibleToUser) {
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("MyRentFragment");
        } else {
            MobclickAgent.onPageEnd("MyRentFragment");
        }
    }
}
