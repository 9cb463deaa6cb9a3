/*
 * Displays the signed-in user's codes from /api/Cdk/GetMyCdk in two lists, unused and used, inside
 * a scroll view, with a fallback panel for empty or failed results. onCreateView injects the
 * annotated views and calls initUI, which binds both adapters to the fragment's own lists and
 * sends the first request. The retry button sends that request again. Each response goes through
 * LoadData, which either fills the lists via setView or switches to the panel via Empty or setErr.
 * Every one of these paths sets the scroll view and the refresh panel together, so only one of
 * them is visible.
 */
package cc.rs.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.adapter.CdkAdapter;
import cc.rs.gc.Three.response.CdkList;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CdkFragment extends BaseFragment {

    @ViewInject(R.id.scroll)
    private ScrollView scroll;
    @ViewInject(R.id.un_listview)
    private MyListView un_listview;
    @ViewInject(R.id.use_listview)
    private MyListView use_listview;
    @ViewInject(R.id.un_layout)
    private LinearLayout un_layout;
    @ViewInject(R.id.use_layout)
    private LinearLayout use_layout;
    @ViewInject(R.id.refresh)
    private LinearLayout refresh;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;
    @ViewInject(R.id.again_resh)
    private Button again_resh;

    /**
     * Both adapters use the same class; setType gives type 1 to the unused list and type 2 to the
     * used list.
     */
    private CdkAdapter un_adapter, use_adapter;
    /**
     * The backing lists are given to the adapters once and are later refilled in place, so each
     * adapter keeps reading the same list object.
     */
    private List<CdkList.CdkType > un_list=new ArrayList<>();
    private List<CdkList.CdkType > use_list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_cdk,null);
        x.view().inject(this,view);
        initUI();
        return view;
    }

    private void initUI(){
        un_adapter = new CdkAdapter(activity,un_list);
        use_adapter = new CdkAdapter(activity,use_list);
        un_adapter.setType(1);
        use_adapter.setType(2);
        un_listview.setAdapter(un_adapter);
        use_listview.setAdapter(use_adapter);
        // Only unused codes get a click handler, which copies the tapped code string to the
        // clipboard through CopyAndPaste.
        un_adapter.setOnClick(new CdkAdapter.OnClick() {
            @Override
            public void onClick(String cdk) {
                CopyAndPaste.Copy(cdk,activity);
            }
        });
        getData();

        again_resh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getData();
            }
        });
    }

    private void setView(CdkList response){
        // A flag stays true when its section's list is null or empty, and such a section is
        // neither refilled nor made visible. For example, with 2 unused and 0 used codes, only
        // un_layout is shown and the scroll view replaces the panel.
        Boolean empt_un=true,empt_use=true;
        if (response.getUnUsedCdk()!=null&&response.getUnUsedCdk().size()>0){
            un_layout.setVisibility(View.VISIBLE);
            un_list.clear();
            un_list.addAll(response.getUnUsedCdk());
            un_adapter.notifyDataSetChanged();
            empt_un=false;
        }
        if (response.getUsedCdk()!=null&&response.getUsedCdk().size()>0){
            use_layout.setVisibility(View.VISIBLE);
            use_list.clear();
            use_list.addAll(response.getUsedCdk());
            use_adapter.notifyDataSetChanged();
            empt_use=false;
        }
        // Empty is shown only when both sections had nothing.
        if (empt_un&&empt_use){
            Empty();
        }else {
            scroll.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    private void getData(){
        new MyHttpUtils(activity).xutilsGet("/api/Cdk/GetMyCdk", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {
                setErr();
            }
        });
    }

    private HashMap<String,String> getMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("token", UserManager.getToken());
        return  map;
    }

    private void LoadData(String result){
        BaseResponse response=BaseResponse.getBaseResponse(result);
        // A false code counts as an error and shows the retry button. A true code whose content
        // does not parse into a CdkList shows the no-data panel instead.
        if (response.isCode()){
            CdkList list=CdkList.getclazz1(response.getContent());
            if (list!=null){
                setView(list);
            }else {
                Empty();
            }
        }else {
            setErr();
            // Shows the server message, or a generic busy-network text when that message is empty.
            MyToast.show(TextUtils.isEmpty(response.getMessage())? "网络繁忙,请再试一次":response.getMessage());
        }
    }

    /**
     * Hides the retry button because there is nothing to retry for an empty result.
     */
    private void Empty(){
        scroll.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        tv_null.setText("暂无数据");
        again_resh.setVisibility(View.GONE);
    }

    /**
     * Differs from Empty only in its text and in showing again_resh, which lets the user send the
     * request again.
     */
    private void setErr(){
        scroll.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        tv_null.setText("网络竟然崩溃了,试试看刷新界面");
        again_resh.setVisibility(View.VISIBLE);
    }
}
