/*
 * Shows a paged list of the user's appeals for one state, picked from the "flag" argument, with
 * pull-to-refresh and load-more. getData runs the request through BaseApi and never touches views
 * itself. Its callbacks post numbered messages to handler, which updates the loading dialog,
 * refresh layout, empty view and list. Page is shared state: refresh and the empty-view retry
 * reset it to 1, load-more reuses it, and only a page with rows advances it. Page also decides
 * whether a failed or empty result swaps in the empty view or only shows a toast.
 */
package cc.gc.Two.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.MyAppealAdapter;
import cc.gc.Two.response.MyAppeal;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private List<MyAppeal> list=new ArrayList<>();
    private MyAppealAdapter adapter;
    private CustomLoadingDailog loadingDailog;
    private EmptyView ev;
    /**
     * Tab selector read from the arguments; it is only used to pick State.
     */
    private int flag=0;
    /**
     * State string sent with the request; flag 0 maps to "0" and flag 1 to "1".
     */
    private String State="0";
    /**
     * Next page to request, starting at 1. It only grows after a page with rows arrives, so a
     * load-more after an empty or failed page asks for the same page again.
     */
    private int Page=1;
    private int Pagesize=10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set before the fragment is created. A flag other than 0 or 1
        // leaves State at its default "0".
        flag=getArguments().getInt("flag",0);
        if (flag==0){
            State="0";
        }else if (flag==1){
            State="1";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_myappeal,null);
        // Injection must run before initUI, which uses the listView and refresh fields filled from
        // this layout.
        x.view().inject(this,root);
        initUI();
        // The dialog shown here is closed by message 1, which every request outcome sends,
        // including the offline path.
        loadingDailog.show();
        getData();
        return root;
    }

    private void initUI() {
        loadingDailog=new CustomLoadingDailog(activity);
        ev=new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDailog.show();
                Page=1;
                getData();
            }
        });
        // The empty view is added to the list's parent so ListView can show it in place of the
        // list whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        // The adapter holds the same list instance that handler mutates, so every change to list
        // is followed by notifyDataSetChanged.
        adapter=new MyAppealAdapter(activity,list);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page=1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Message 1 stops the dialog and
     * both refresh animations; 2 means failure, 3 means an empty result and 4 carries rows in
     * msg.obj.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the activity is gone or finishing are dropped without
            // touching views.
            if (activity!=null && !activity.isFinishing()){
                switch (msg.what){
                    case 1:
                        loadingDailog.diss();
                        refresh.endRefreshing();
                        refresh.endLoadingMore();
                        break;
                    case 2:
                        getemptyview(1);
                        break;
                    case 3:
                        getemptyview(2);
                        break;
                    case 4:
                        // This local shadows the field, which is why the field is reached through
                        // MyAppealFragment.this below.
                        List<MyAppeal> list= (List<MyAppeal>) msg.obj;
                        ev.setVisible(false);
                        // Page 1 replaces the rows and later pages append. For example, page 1
                        // with 10 rows leaves Page at 2; a load-more then appends page 2's rows
                        // and Page becomes 3.
                        if(Page==1){
                            MyAppealFragment.this.list.clear();
                        }
                        MyAppealFragment.this.list.addAll(list);
                        adapter.notifyDataSetChanged();
                        Page++;
                        break;
                }
            }
            return false;
        }
    });
    /**
     * a is 1 for a failed request and 2 for an empty one. Past the first page a failure changes
     * nothing and an empty result only shows a toast, so rows already loaded stay.
     */
    private void getemptyview(int a){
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
    private void getData() {
        if (!NetWorkUtils.isConnectInternet()){
            // Offline is handled like onError: message 1 then 2, and the handler processes them in
            // that order.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.GetAppealResult(UserManager.getUserID(), State, Page + "", Pagesize + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 goes first so the spinners stop whatever the outcome is.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()){
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // A null or empty list becomes message 3, which clears the rows only when Page is
                // 1.
                List<MyAppeal> list=MyAppeal.getclazz2(baseResponse.getContent());
                if (list!=null && list.size()>0){
                    handler.obtainMessage(4,list).sendToTarget();
                }else{
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
