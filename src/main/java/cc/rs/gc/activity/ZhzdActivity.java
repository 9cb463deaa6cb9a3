/*
 * Lists the user's top-placed account listings page by page and lets the user buy a new placement.
 * Refresh, retry and a successful purchase reset Page to 1 and call getListData, load-more calls
 * it unchanged, and showView advances Page only when a page brings rows. The title's right action
 * opens a dialog, and the choice made there starts ShelvesGoodsActivity for a result.
 * onActivityResult reloads from page 1 when that screen returns RESULT_OK. Tapping a row opens its
 * placement details, while the adapter's own click callback opens the product page.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.AccountTopAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.AccountTop;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ZhzdActivity extends BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;
    private AccountTopAdapter adapter;
    private List<AccountTop> list = new ArrayList<>();
    private int Page = 1;
    /**
     * Shared Bundle field, replaced with a new instance before every navigation, so no extras
     * carry over from one screen launch to the next.
     */
    private Bundle bundle;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_zhzd);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void setTitle() {
        setTitleInfo("账号置顶", "购买置顶+");
    }

    @Override
    public void setBack() {
        Back();
    }


    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {
Right();
    }

    @Override
    public void onBackPressed() {
        Back();
    }
    private void Right(){
        MyDialog mDialog = new MyDialog(this);
        // Dialog position 0 sends Shelves_Type 3, and any other position sends 4. Both send
        // Buy_Type 1 and request code 1, which onActivityResult checks.
        mDialog.Create18(3, new OnIntClick() {
            @Override
            public void onClick(int postion) {
if (postion==0){
    bundle=new Bundle();
    bundle.putInt("Buy_Type",1);
    bundle.putInt("Shelves_Type",3);
    BaseUtils.startActivityForResult(ZhzdActivity.this,ShelvesGoodsActivity.class,bundle,1);
}else {
    bundle=new Bundle();
    bundle.putInt("Buy_Type",1);
    bundle.putInt("Shelves_Type",4);
    BaseUtils.startActivityForResult(ZhzdActivity.this,ShelvesGoodsActivity.class,bundle,1);
}
            }
        });
    }
    private void setView() {
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page = 1;
                getListData();
            }
        });
        // The empty view fills the ListView's parent and appears automatically through
        // setEmptyView when the list has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new AccountTopAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// position indexes list directly because list is the adapter's backing list. The whole row is
// passed under "item" as a Serializable.
bundle=new Bundle();
                bundle.putSerializable("item", (Serializable) list.get(position));
                startActivity(PlacedTopDetailsActivity.class,bundle);
            }
        });
        adapter.setOnIntClick(new OnIntClick() {
            @Override
            public void onClick(int postion) {
                bundle=new Bundle();
                // The adapter reports a row index, and only that row's product id is passed on.
                bundle.putString("GoodId",list.get(postion).getProductID());
                startActivity(GoodDetailsActivity.class,bundle);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getListData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }

    private void getListData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        // Points this request at Constant.NewHttpUrl instead of the helper's default base.
        utils.setHttpUrl(Constant.NewHttpUrl);
        utils.xutilsGet("/api/P_ProductInfo/GetProductTopList", BaseMapUtils.getMap31(Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    private void LoadData(String result) {
        BaseResponse br = BaseResponse.getBaseResponse(result, true);
        if (br.isCode()) {
            // The content is parsed as a list of AccountTop. A null or empty result counts as no
            // data.
            List<AccountTop> list1 = ResponseUtils.getclazz2(br.getContent(), AccountTop.class);
            if (list1 != null && list1.size() > 0) {
                showView(list1);
            } else {
                Emptyview(2);
            }

        } else {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
        }
    }

    /**
     * A what of 1 marks a failure and 2 an empty page. Only page 1 changes the empty view, and an
     * empty later page just shows a toast and keeps the loaded rows.
     */
    private void Emptyview(int what) {
if (what==1){
    if (Page==1){
        ev.setErrState();
    }
}else if(what==2){
    if (Page==1){
        list.clear();
        adapter.notifyDataSetChanged();
        ev.setNullState();
    }else {
        MyToast.show("没有数据啦");
    }
}
    }
/**
 * Example: a refresh with 10 rows replaces the list and sets Page to 2. The next load-more appends
 * its rows and sets Page to 3.
 */
private void showView(List<AccountTop> data){
        ev.Nomarl();
        if (Page==1){
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
        Page++;
}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the purchase screen, leaves the
        // list as it is.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    Page = 1;
                    // Page was set back to 1 on the line before, so getData reloads the first page
                    // and replaces the list.
                    getData();
                }

                break;
            default:
                break;
        }
    }
}
