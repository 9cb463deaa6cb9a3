/*
 * Loads the user's CDK codes from "/api/Cdk/GetMyCdk" and shows them in two lists, one for unused
 * and one for used codes, each inside its own layout within a scroll view. setView() creates both
 * adapters over the fields un_list and use_list once, and every later response refills those same
 * lists in place, so the adapters only need notifyDataSetChanged. getData and the error-view click
 * run the same request. A failed request, a failed response code or a response with no codes
 * switches the page to its error or no-data state.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.CdkAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.CdkList;
import cc.rs.gc.usutils.MyToast;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CdkFragment extends BaseFragment {

    @ViewInject(R.id.un_layout)
    private LinearLayout un_layout;
    @ViewInject(R.id.use_layout)
    private LinearLayout use_layout;
    @ViewInject(R.id.scroll)
    private ScrollView scroll;

    @ViewInject(R.id.un_listview)
    private MyListView un_listview;
    @ViewInject(R.id.use_listview)
    private MyListView use_listview;
    /**
     * Backing lists owned by this fragment and shared with the adapters; they are cleared and
     * refilled, never replaced, so the adapter references stay valid.
     */
    private List<CdkList.CdkType> un_list = new ArrayList<>();
    private List<CdkList.CdkType> use_list = new ArrayList<>();
    private CdkAdapter un_adapter;
    private CdkAdapter use_adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cdk;
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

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
    public void setErrClick() {
        getListData();
    }

    // 设置视图
    private void setView() {
        un_adapter = new CdkAdapter(activity, un_list);
        use_adapter = new CdkAdapter(activity, use_list);
        // Type 1 marks the unused-code adapter and type 2 the used-code adapter; only the unused
        // one gets a click handler, which hands the clicked id to CopyAndPaste.Copy.
        un_adapter.setType(1);
        use_adapter.setType(2);
        un_listview.setAdapter(un_adapter);
        use_listview.setAdapter(use_adapter);
        un_adapter.setOnClick(new CdkAdapter.OnClick() {
            @Override
            public void onClick(String id) {
                CopyAndPaste.Copy(id,activity);
            }
        });
    }

    // 获取数据
    private void getListData() {
        new MyHttpUtils(activity).xutilsGet("/api/Cdk/GetMyCdk",BaseMapUtils.getMap17(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            @Override
            public void onError(String error) {
                setErr();
            }
        });
    }

    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, false);
        // A failed code switches to the error state and shows the server message, or the fixed
        // busy text when that message is empty.
        if (!response.isCode()) {
            setErr();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // If the content cannot be turned into a CdkList, the page shows the no-data state instead
        // of the lists.
        CdkList data = ResponseUtils.getclazz1(response.getContent(),CdkList.class);
        if (data != null){
            setView(data);
        }else {
            setNoData();
        }
    }

    // 设置视图
    private void setView(CdkList data) {
        // one and tow stay true while the unused or used group is null or empty, and such a group
        // leaves its layout visibility and list as they were. Example: 2 unused and 0 used codes
        // make one false and tow true, so the scroll view is shown with only the unused group
        // filled.
        boolean one = true,tow = true;
        if (data.getUnUsedCdk()!=null && data.getUnUsedCdk().size()>0){
            un_layout.setVisibility(View.VISIBLE);
            one = false;
            un_list.clear();
            un_list.addAll(data.getUnUsedCdk());
            un_adapter.notifyDataSetChanged();
        }

        if (data.getUsedCdk()!=null && data.getUsedCdk().size()>0){
            use_layout.setVisibility(View.VISIBLE);
            tow = false;
            use_list.clear();
            use_list.addAll(data.getUsedCdk());
            use_adapter.notifyDataSetChanged();
        }

        // The no-data state appears only when both groups are empty.
        if (one && tow){
            setNoData();
        }else {
            scroll.setVisibility(View.VISIBLE);
            setNormal();
        }

    }
}
