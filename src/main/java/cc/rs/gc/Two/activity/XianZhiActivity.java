/*
 * Lists the current user's products that are restricted from listing, with pull-to-refresh and
 * load-more, and shows a count line above the list. getData sends a GET with the current Page, a
 * page size of 10 and an empty search string. LoadData puts the "total" value into the count text
 * and passes the "list" items to setView, which appends them and advances Page. Page is reset to 1
 * on refresh or empty-view retry, and Emptyview uses it to choose between an error state, an empty
 * state or a toast. Diss stops both refresh animations in both callbacks.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.XianZhiAdapter;
import cc.rs.gc.Two.response.XianZhi;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XianZhiActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private XianZhiAdapter adapter;
    /**
     * Next page to request; 1 means the reply replaces the list instead of extending it.
     */
    private int Page=1;
    private List<XianZhi>list=new ArrayList<>();
    private EmptyView ev;
    @ViewInject(R.id.text)
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzhi);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initUI(){
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view starts again from page 1.
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup parent = (ViewGroup) listview.getParent();
        parent.addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter=new XianZhiAdapter(this,list);
        listview.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads the first page, and setView then clears the old items.
                Page=1;
                getData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the Page that setView advanced after the last non-empty
                // reply.
                getData();
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initTitle(){
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("限制上架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(XianZhiActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        String url= "/api/p_productinfo/GetLockProduct";
        httpUtils.xutilsGet(url, getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                Diss();
                Emptyview(1);
                // The count line is hidden whenever the request fails.
                text.setVisibility(View.GONE);
            }
        });
    }

    private HashMap<String,String>getMap(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userID", UserManager.getUserID());
        hashMap.put("accountNumber", "");//搜索内容；为空查询用户下面所有限制产品。
        hashMap.put("page", ""+Page);
        hashMap.put("pageSize", "10");
        return hashMap;
    }

    private void LoadData(String result){
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            text.setVisibility(View.GONE);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        // total is read as a string; the count line is hidden only when it equals "0". Example: a
        // total of "3" shows "共3件商品限制上架".
        String totalPage=ResponseUtils.getclazz5(baseResponse.getContent(),"total");

        if(TextUtils.equals(totalPage,"0")){
            text.setVisibility(View.GONE);
        }else{
            text.setVisibility(View.VISIBLE);
        }
        text.setText("共"+totalPage+"件商品限制上架");

        // The items are read from the "list" key of the same content that held "total".
        List<XianZhi>typelist = ResponseUtils.getclazz4(baseResponse.getContent(), XianZhi.class,"list");
        if (null != typelist && typelist.size() > 0) {
            setView(typelist);
        }else{
            // An empty page does not advance Page, so the next load-more asks for the same page
            // again.
            Emptyview(2);
        }
    }

    //状态
    private void Emptyview(int i) {
        if(i==1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if(i==2){
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    private void setView(List<XianZhi>typelist){
        // Hides the placeholder explicitly, since a non-empty page means there are results to
        // show.
        ev.setVisible(false);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(typelist);
        adapter.notifyDataSetChanged();
        Page += 1;//下一次请求页签
    }

    /**
     * 关闭下拉刷新
     */
    private void Diss(){
        // Both are finished because the reply cannot tell which gesture started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen under "XianZhiActivity"; onPause ends the same name so the pair
        // matches.
        MobclickAgent.onPageStart("XianZhiActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("XianZhiActivity");
        MobclickAgent.onPause(this);
    }

}
