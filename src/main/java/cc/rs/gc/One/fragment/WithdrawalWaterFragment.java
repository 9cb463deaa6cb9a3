/*
 * Shows one page-by-page list of the current user's withdrawal records, filtered by a state string
 * that onCreate picks from the "flag" argument. Pull-to-refresh, the empty view's retry click and
 * each visible hint after the view exists all reset Page to 1 and call getData. Load-more calls
 * getData with the current Page. getData posts the user id, state, page index and page size, and
 * LoadData merges the answer into the list the adapter shares, then advances Page. Page is the
 * shared cursor: an answer whose requested page no longer matches it is dropped, and Page rises
 * only after a non-empty page arrives.
 */
package cc.rs.gc.One.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.One.adapter.WithdrawalWaterAdapter;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.Withdrawal;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现流水
 */
public class WithdrawalWaterFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Filled by the x.view().inject call in onCreateView, so this and refresh are null until the
     * view exists.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private WithdrawalWaterAdapter adapter;

    private EmptyView ev;

    /**
     * Next page to request, starting at 1; LoadData raises it after each non-empty page, and every
     * full reload resets it to 1.
     */
    private int Page=1;
    private int Pagesize=10;
    /**
     * Also used as the suffix of the analytics page name, so each state tab is counted on its own,
     * e.g. "WithdrawalWaterFragment1".
     */
    private int flag=0;
    private String MentionStates="1";
    /**
     * The same list object is handed to the adapter in initUI and is only cleared or appended in
     * place, so notifyDataSetChanged is enough to show a change.
     */
    private List<Withdrawal> list=new ArrayList<>();
    /**
     * Starts true, so a what-9 message handled before onCreateView has run skips the fetch while
     * the views are not injected yet; onCreateView sets it false, and from then on each visible
     * hint reloads page 1.
     */
    private Boolean isVisible=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Mapping: flag 0 sends "1", 1 sends "0", 2 sends "-1", and any other value keeps the
        // default "1".
        flag = b.getInt("flag",0);
        if (flag==0)
        {
            MentionStates="1";//申请中
        }
        else if (flag==1)
        {
            MentionStates="0";//待审核
        }
        else if (flag==2)
        {
            MentionStates="-1";//失败
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_withdrawalwater,null);
        x.view().inject(this,view);
        initUI();
        isVisible=false;
        return view;
    }

    private void initUI() {
        // Retry on the empty view restarts from page 1, the same as a pull-down.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // The empty view is added as a full-size sibling of the list in the list's parent, because
        // setEmptyView only toggles the visibility of a view that is already in the hierarchy.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        // The adapter gets the state string as well as the shared list.
        adapter = new WithdrawalWaterAdapter(activity,list,MentionStates);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity,true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page=1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page is kept as LoadData left it, so this asks for the page after the last one added;
        // returning true lets the layout show its loading state until Diss ends it.
        getData();
        return true;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Page is captured before the call so the callbacks can tell whether a reload or another
        // load has moved Page on in the meantime.
        final int requestPage = Page;
        new MyHttpUtils(activity).xutilsPost(
                "/api/SYS_AAP_MentionLog/GetMentionList",
                getMap(),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Both spinners stop even when a stale answer is then dropped, so the
                        // layout is never left refreshing or loading.
                        Diss();
                        // An answer for a page other than the one now expected is out of date.
                        if (requestPage == Page) {
                            LoadData(result);
                        }
                    }
                    @Override
                    public void onError(String ex) {
                        Diss();
                        if (requestPage == Page) {
                            getemptyview(1);
                        }
                    }
                });
    }

    /**
     * 添加参数
     * @return 返回请求网络的参数和值
     */
    private HashMap<String, String>getMap(){
        HashMap<String, String> map=new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("MentionStates",MentionStates);
        // Page and size go as decimal strings, e.g. PageIndex "2" and PageSize "10".
        map.put("PageIndex",""+Page);
        map.put("PageSize",""+Pagesize);
        return map;
    }

    /**
     * 网络请求成功后刷新界面
     * @param content_lottery 提现记录的返回数据
     */
    private void LoadData(String content_lottery) {
        BaseResponse baseResponse =  BaseResponse.getBaseResponse(content_lottery);
        // isCode is the success flag. On failure the error state shows only on page 1, and a toast
        // gives the server message, or a fixed busy text when that message is empty.
        if (baseResponse.isCode()){
            List<Withdrawal> list2 = Withdrawal.getclazz2(baseResponse.getContent());
            if (list2 != null && list2.size() > 0) {
                ev.setVisible(false);
                // Example: with Page 1 and 10 rows back, the list is replaced by those 10 and Page
                // becomes 2; a load-more then appends page 2's rows and moves Page to 3.
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(list2);
                adapter.notifyDataSetChanged();
                Page++;
            } else {
                // An empty or unparsable page leaves Page unchanged, so the next load-more asks
                // for the same page again.
                getemptyview(2);
            }
        }else {
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * 结束刷新和加载更多
     */
    private void Diss(){
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    /**
     *  根据加载网络数据状态显示界面
     * @param int1 int1=1表示请求错误，int1=2表示没有数据
     */
    private void getemptyview(int int1){
        // Errors on a later page keep the rows already shown; only the spinners have ended.
        if (int1==1){
            if (Page == 1) {
                ev.setErrState();
            }
        }else if (int1==2){
            // No data on page 1 empties the list, so no rows from before the reload remain; on
            // later pages it only shows a toast saying that nothing more is left.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending what-9 message so it cannot call getData after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Skips the reload while the host activity is finishing.
            if (activity.isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 9:
                    if (!isVisible) {
                        //这里放刷新操作
                        Page=1;
                        getData();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The reload is posted through the handler instead of being run here; the handler uses
            // isVisible to decide whether the views exist to take it.
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("WithdrawalWaterFragment"+flag);
        }else {
            MobclickAgent.onPageEnd("WithdrawalWaterFragment"+flag);
        }
    }
}
