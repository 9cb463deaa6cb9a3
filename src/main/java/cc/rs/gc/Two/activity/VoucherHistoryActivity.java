/*
 * Shows the current user's vouchers with state id "2" as a paged list that supports
 * pull-to-refresh and load-more. onCreate sets up the title, the empty view and the refresh
 * delegate, then sends the first request. Each request posts the parameters from getMap, which
 * also carry a Gsign built by getGsin from the same values, and passes the reply to LoadData.
 * PageIndex is the shared paging state: it is reset to 1 on refresh or retry and goes up by one
 * only after a non-empty page has been appended. getemptyview picks an error state, an empty state
 * or a toast, depending on whether the first page was being loaded.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.VoucherItemData;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.HistoryVoucherAdapter;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *我的代金券历史记录界面
 */
public class VoucherHistoryActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    //历史代金券列表
    private List<VoucherItemData> voucherItemsList=new ArrayList<>();
    /**
     * Placeholder for error and empty states; its retry click restarts loading from page 1.
     */
    private EmptyView ev;
    //适配器
    private HistoryVoucherAdapter historyVoucherAdapter;
    //加载当前页
    private int PageIndex=1;
    //每页最大加载
    private int PageSize=10;
    @ViewInject(R.id.voucher_list)
    private ListView voucher_list;
    //下拉刷新
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyvoucher);
        // xUtils fills voucher_list and refresh here, so this must run before initView reads them.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initView();
        getAllKimVolume();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageIndex = 1;
                getAllKimVolume();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty view is added to the list's own parent because setEmptyView only toggles the
        // visibility of a view that is already in the layout.
        ViewGroup parent = (ViewGroup) voucher_list.getParent();
        parent.addView(ev.getView());
        voucher_list.setEmptyView(ev.getView());
        //adapter
        historyVoucherAdapter = new HistoryVoucherAdapter(this, voucherItemsList);
        voucher_list.setAdapter(historyVoucherAdapter);
        refresh.setDelegate(this);//刷新监听
        // The true argument turns on the load-more footer of the BGARefreshLayout holder.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(bgaNormalRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉刷新
        // Pull-down starts again from page 1, so LoadData clears the old items before adding the
        // new page.
        PageIndex = 1;
        getAllKimVolume();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//加载更多
        // Requests the PageIndex that the last successful page already advanced. Returning true
        // keeps the footer spinning until Diss ends it.
        getAllKimVolume();
        return true;
    }

    //验证接口需要
    private String getGsin(){
        // Uses the same values as getMap but under lowercase keys, and MapUtils turns them into
        // the Gsign string. Both methods read PageIndex and must stay in step, or the signature
        // will not match the parameters that are sent.
        Map<String,String>map=new HashMap<>();
        map.put("userid",UserManager.getUserID());
        map.put("stateid","2");
        map.put("pageindex",""+ PageIndex);
        map.put("pagesize",""+ PageSize);
        map.put("token",UserManager.getToken());
        map.put("sys","Android");
        return MapUtils.getmap(map);
    }


    /**
     * 获取我的代金券
     */
    private void getAllKimVolume() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        String url="/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew";
        httpUtils.xutilsPost(url, getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Both spinners stop before the reply is parsed, whatever the outcome.
                Diss();

                LoadData(result);
            }

            @Override
            public void onError(String error) {
                Diss();

                // The error state is shown only on page 1; a failed load-more keeps the list that
                // is already displayed.
                getemptyview(1);
            }
        });
    }

    private HashMap<String,String>getMap(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", UserManager.getUserID());
        map.put("stateId", "2");
        map.put("pageIndex", ""+ PageIndex);
        map.put("pageSize", ""+ PageSize);
        map.put("Token", UserManager.getToken());
        map.put("Sys", "Android");
        map.put("Gsign", getGsin());//验证需要的数据
        return map;
    }

    /**
     * 加载数据
     * @param result
     */
    private void LoadData(String result){
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        // When the server reports failure with an empty message, a default "network busy" toast is
        // shown instead.
        if (!baseResponse.isCode()){
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        List<VoucherItemData> typelist = VoucherItemData.getclazz2(baseResponse.getContent());
        // Example: with PageIndex 1 and 10 items returned, the list is cleared, filled with 10
        // items, and PageIndex becomes 2, so the next load-more asks for page 2 and appends.
        if (null != typelist && typelist.size() > 0) {
            ev.setVisible(false);
            if (PageIndex == 1) {
                voucherItemsList.clear();
            }
            voucherItemsList.addAll(typelist);
            historyVoucherAdapter.notifyDataSetChanged();
            PageIndex += 1;
        }else {
            // An empty reply does not advance PageIndex, so a later load-more asks for the same
            // page again.
            getemptyview(2);
        }
    }

    /**
     * 关闭下拉刷新
     */
    private void Diss(){
        // Both ends are called because the callback cannot tell whether a refresh or a load-more
        // started the request.
        refresh.endRefreshing();
        refresh.endLoadingMore();

    }
    //状态
    private void getemptyview(int i) {
        if(i==1) {
            if (PageIndex == 1) {
                ev.setErrState();
            }
        } else if(i==2){
            // Clearing the list on page 1 removes stale items, so the empty view is the only thing
            // shown.
            if (PageIndex == 1) {
                voucherItemsList.clear();
                historyVoucherAdapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    /**
     * title bar
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的代金券");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(VoucherHistoryActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen under the name "HistoryVoucherActivity"; onPause must end that same
        // name so the pair matches.
        MobclickAgent.onPageStart("HistoryVoucherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryVoucherActivity");
        MobclickAgent.onPause(this);
    }
}
