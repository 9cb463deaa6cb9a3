/*
 * Lets the user pick one product that is not yet bound and bind it to the goods rack whose
 * GoodsRackID arrives in the "bundle" extra. getData loads the products into the shared list,
 * which the adapter renders. Tapping a row flags only that item, and the next button posts its
 * ProductID together with GoodsRackID. A successful bind calls BaseUtils.BackResult. An EmptyView
 * shows the error and no-data states and reloads the list when clicked.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.ShelvesGoodsAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
* 货架绑定商品
* */

public class BandShelvesActivity extends BaseActivity{

    /**
     * Read in setView and sent with the chosen product in postData.
     */
    private String GoodsRackID;

    @ViewInject(R.id.listview)
    private ListView listview;

    private ShelvesGoodsAdapter adapter;

    @ViewInject(R.id.next_tv)
    private TextView next_tv;

    private EmptyView ev;

    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<GoodsItemData> list=new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_bandshelves);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("绑定商品");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void getData() {
        getListData();
    }

    private void setView(){
        next_tv.setBackgroundColor(AppTypeUtils.MyColor(BandShelvesActivity.this));
        GoodsRackID=getIntent().getBundleExtra("bundle").getString("GoodsRackID");
        ev=new EmptyView(BandShelvesActivity.this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getListData();
            }
        });
        // The empty view is added to the list's parent so that ListView.setEmptyView can show it
        // in place of the list whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter=new ShelvesGoodsAdapter(BandShelvesActivity.this,list);
        listview.setAdapter(adapter);

        //ListView点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before the tapped one is set, so at most one item is
                // selected at a time.
                int size=list.size();
                for (int i=0;i<size;i++){
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Event({R.id.next_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.next_tv:
                // A repeat tap reported by SingleClick is dropped without any message.
                if (SingleClick.isSingle()){
                    return;
                }
                GoodsItemData data=null;
                int size=list.size();
                // The loop keeps the last flagged item; after the row handler above has run, only
                // one item can be flagged.
                for (int i=0;i<size;i++){
                    if (list.get(i).getFlag()){
                        data=list.get(i);
                    }
                }
                // When no item is flagged, a toast asks for a selection and nothing is sent.
                if (data==null){
                    MyToast.show("请选择商品");
                    return;
                }
                postData(data.getProductID());
                break;
        }
    }

    /**
     * 获取未绑定的商品列表
     * */
    private void getListData(){
        MyHttpUtils httpUtils=new MyHttpUtils(BandShelvesActivity.this);
        httpUtils.setHearder(false).setHttpUrl(Constant.NewHttpUrl)
                .xutilsGet("/api/P_ProductInfo/GetNoBindVASProduct", BaseMapUtils.getMap39(1), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String error) {
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,true);
        if (response.isCode()){
            List<GoodsItemData> itemDatas=ResponseUtils.getclazz2(response.getContent(),GoodsItemData.class);
            // A null or empty list switches to the no-data state, which also clears rows left from
            // an earlier load.
            if (itemDatas!=null && itemDatas.size()>0){
                ev.Nomarl();
                list.clear();
                list.addAll(itemDatas);
                adapter.notifyDataSetChanged();
            }else{
                Emptyview(2);
            }
        }else{
            // A failed response code only shows a toast, leaving the list and the empty view as
            // they were.
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

    /**
     * 设置提示事件
     * */
    private void Emptyview(int flag){
        // Flag 1 selects the load-error state and flag 2 the no-data state; any other value does
        // nothing.
        if (flag==1){
            ev.setErrState();
        }else if (flag==2){
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    /**
     * 绑定商品
     * */
    private void postData(String ProductID){
        MyHttpUtils httpUtils=new MyHttpUtils(BandShelvesActivity.this);
        // The error callback is empty, so a network failure leaves the screen unchanged and next
        // can be tapped again.
        httpUtils.setHearder(false).setCancel(false)
                .xutilsPost("/api/P_GoodsRack/SetGoodsRack", BaseMapUtils.getMap43(ProductID,GoodsRackID), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData01(result);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void LoadData01(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result,true);
        if (response.isCode()){
            // A successful bind hands control to BaseUtils.BackResult; a failed code shows the
            // server message or the busy notice.
            BaseUtils.BackResult(BandShelvesActivity.this);
        }else{
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
        }
    }

}
