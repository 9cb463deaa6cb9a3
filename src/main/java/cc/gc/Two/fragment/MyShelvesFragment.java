/*
 * Lists the user's goods racks for one state, picked from the "flag" argument, with per-row
 * actions and a detail screen. getData sends a GET built by getParams. LoadData parses the reply
 * into list, keeps the server time for the adapter and detail screen, and advances Page. Refresh,
 * retry, setData and returning screens all reset Page to 1 before calling getData. Unbinding goes
 * through a confirm dialog, postData and LoadData01, which updates the row in place instead of
 * reloading. Screens are started with request code 1, and a RESULT_OK from them reloads page 1.
 * Only the flag 0 instance loads when its view is created; the others wait for setData.
 */
package cc.gc.Two.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.BandShelvesActivity;
import cc.gc.Four.activity.BuyShelvesActivity;
import cc.gc.Four.activity.MyShelvesDeatilsActivity;
import cc.gc.Four.activity.ShelvesGoodsActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.RentGoodsActivity;
import cc.gc.Two.adapter.MyShelvesAdapter;
import cc.gc.Two.response.MyShelves;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesFragment extends BaseFragment{
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private List<MyShelves.Shelves> list=new ArrayList<>();
    private MyShelvesAdapter adapter;
    private Intent intent;
    private EmptyView ev;
    private int flag=0;
    /**
     * flag 0 maps to "-1", 1 to "1", 2 to "4" and 3 to "3". Any other flag keeps "-1".
     */
    private String State="-1";
    /**
     * Next page to request, starting at 1; only a page with rows advances it.
     */
    private int Page=1;
    /**
     * Taken from the latest page with rows and passed to the detail screen on item click. Stays
     * null until such a page arrives.
     */
    private String ServerTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=getArguments().getInt("flag",0);
        if (flag==0){
            State="-1";
        }else if (flag==1){
            State="1";
        }else if (flag==2){
            State="4";
        }else if (flag==3){
            State="3";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_myshelvs,null);
        x.view().inject(this,root);
        initUI();
        return root;
    }

    /**
     * Lets the host load page 1, which flags other than 0 need because initUI does not load them.
     * It must run after onCreateView, since the response handling uses ev and adapter.
     */
    public void setData(){
        Page=1;
        getData();
    }
    private void initUI() {
        if (flag==0){
            // This only starts the request. The ev and adapter that its callbacks use are created
            // further down this method.
            getData();
        }
        ev=new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page=1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter=new MyShelvesAdapter(activity,list);
        listview.setAdapter(adapter);
        adapter.setOnClickOne(new MyShelvesAdapter.OnClick() {
            @Override
            public void onClick(int flag, final MyShelves.Shelves item) {
                switch (flag){
                    case 1:
                        intent=new Intent(activity, BandShelvesActivity.class);
                        intent.putExtra("GoodsRackID",item.getGoodsRackID());
                        BackUtils.startActivityForResult(activity,intent,1);
                        break;
                    case 2:
                        // The unbind request is only sent if the user confirms in the dialog.
                        String text="确定解绑商品："+item.getAccountNumber()+"?";
                        LoginPrompt.getBaseDialog(activity, text, "确定解绑", "再想一想",
                                new LoginPrompt.OnClick() {
                                    @Override
                                    public void onClick() {
                                        postData(item.getProductID(),item.getGoodsRackID(),item);
                                    }
                                });
                        break;
                    case 3:
                        intent=new Intent(activity, ShelvesGoodsActivity.class);
                        intent.putExtra("Buy_Type",2);
                        intent.putExtra("Shelves",item);
                        intent.putExtra("Shelves_Type",1);
                        BackUtils.startActivityForResult(activity,intent,1);
                        break;
                    case 4:
                        intent=new Intent(activity, BuyShelvesActivity.class);
                        intent.putExtra("Buy_Type",3);
                        intent.putExtra("Shelves",item);
                        BackUtils.startActivityForResult(activity,intent,1);
                        break;
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(activity, MyShelvesDeatilsActivity.class);
                // position indexes list directly because the empty view is not an adapter item.
                // The row is passed as Serializable.
                intent.putExtra("item",(Serializable) list.get(position));
                intent.putExtra("ServerTime",ServerTime);
                BackUtils.startActivityForResult(activity,intent,1);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page=1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Both callbacks stop the refresh and load-more animations through Diss. An error shows the
     * error state only on page 1; a reply is handed to LoadData.
     */
    private void getData() {
        ((GetRequest) EasyHttp.get("/api/p_goodsrack/GetGoodsRackAll")
                .params(getParams()))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        EmptyView(1);
                        Diss();
                        UmengUtils.onEvent("GetGoodsRackAll==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String o) {
                        super.onNext(o);
                        Diss();
                        LoadData(o);
                    }
                });
    }
    /**
     * Builds the list query from the current user, State and Page. The page size is fixed at "10".
     */
    private HttpParams getParams(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("Userid",UserManager.getUserID());
        httpParams.put("state",State);
        httpParams.put("page",Page+"");
        httpParams.put("pageSize","10");
        Logs.show(1,"参数======="+httpParams.toString());
        return httpParams;
    }
    private void LoadData(String o) {
        EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(o);
        // A failure code only shows a toast: rows, Page and the empty view are left as they were.
        if (!baseResponse.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyShelves shelves=ResponseUtils.getclazz1(baseResponse.getContent(),MyShelves.class);
        // Only a page with rows replaces or appends. For example, Page 1 with rows clears list,
        // adds them and sets Page to 2; an empty page 2 then leaves list alone and only shows the
        // toast.
        if (shelves!=null && shelves.getResultList()!=null && shelves.getResultList().size()>0){
            ServerTime=shelves.getServerTime();
            ev.setVisible(false);
            if (Page==1){
                list.clear();
            }
            list.addAll(shelves.getResultList());
            adapter.setServerTime(shelves.getServerTime());
            adapter.notifyDataSetChanged();
            Page++;
        }else{
            EmptyView(2);
        }
    }
    /**
     * a is 1 after a request error and 2 after an empty page. Past page 1, an error changes
     * nothing and an empty result only shows a toast.
     */
    private void EmptyView(int a) {
        if (a==1){
            if (Page==1){
                ev.setErrState();
            }
        }else if (a==2){
            if (Page==1){
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            }else{
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    /**
     * Ends both animations because getData does not record whether a refresh or a load-more
     * started it.
     */
    private void Diss(){
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * 解绑商品
     * @param productId
     * @param goodsRackId
     */
    private void postData(String productId, String goodsRackId, final MyShelves.Shelves item){
        ((PostRequest) EasyHttp.post("/api/P_GoodsRack/UnbindGoodsRack")
                .params(getParams01(productId,goodsRackId)))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("UnbindGoodsRack==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String o) {
                        super.onNext(o);
                        LoadData01(o,item);
                    }
                });
    }
    /**
     * Unbind parameters: the current user plus the row's product and rack ids.
     */
    private HttpParams getParams01(String productId, String goodsRackId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("UserID",UserManager.getUserID());
        httpParams.put("ProductID",productId);
        httpParams.put("GoodsRackID",goodsRackId);
        Logs.show(1,"参数======="+httpParams.toString());
        return httpParams;
    }
    private void LoadData01(String o, MyShelves.Shelves item) {
        EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(o);
        if (!baseResponse.isCode()){
            // Only this exact server message opens a dialog whose action leads to
            // RentGoodsActivity at index 1. Any other failure text, or an empty one, becomes a
            // toast.
            if (TextUtils.equals(baseResponse.getMessage(),"解除失败,请保持商品为下架状态!")){
                LoginPrompt.getBaseDialog(activity, "解绑失败，请先下架绑定的商品",
                        "去下架商品", "确定", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                intent=new Intent(activity, RentGoodsActivity.class);
                                intent.putExtra("index",1);
                                BackUtils.startActivity(activity,intent);
                            }
                        });
            }else{
                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            }
            return;
        }
        // On success the row is changed in place to state "2" and redrawn, with no new request, so
        // Page and the other rows keep their values.
        item.setState("2");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list as it is.
        if (Activity.RESULT_OK!=resultCode){
            return;
        }
        switch (requestCode){
            case 1:
                Page=1;
                getData();
                break;
        }
    }
}
