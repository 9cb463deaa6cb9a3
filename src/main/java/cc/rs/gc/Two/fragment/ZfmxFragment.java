/*
 * Shows a paged list of money records of one of three kinds, chosen by the "Type" argument, in a
 * ListView with pull-to-refresh and load-more. onCreate picks the endpoint. onCreateView injects
 * the views, builds the empty view and adapter, then makes the first request. getData sends the
 * user id, Page and a page size of 10. Its callbacks stop the refresh indicators and hand the
 * result to LoadData, which parses rows under a key chosen by type and then replaces or appends
 * them. The fields list, Page and ev carry state between requests, and getemptyview picks error,
 * empty or "no more" feedback from Page.
 */
package cc.rs.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.ZfmxAdapter;
import cc.rs.gc.Two.response.ZJMX;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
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

public class ZfmxFragment extends BaseFragment {
	/**
	 * Drives two choices that must stay in step: the endpoint in onCreate and the JSON list key in
	 * LoadData; only 0, 1 and 2 are handled.
	 */
	private int type;
	private String Url;
	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.refresh)
	private SmartRefreshLayout refresh;
	private ZfmxAdapter adapter;
	/**
	 * One-based index of the next page to request; refresh and the empty view's retry reset it to
	 * 1, and LoadData raises it by one after each non-empty page.
	 */
	private int Page = 1;
	/**
	 * Shared with the adapter; LoadData changes it in place so notifyDataSetChanged sees the new
	 * rows.
	 */
	private List<ZJMX> list = new ArrayList<ZJMX>();
    private EmptyView ev;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("Type");
		if (type == 0) {//支付明细
			Url = "/api/IncomeDetail/zhifu";
		} else if (type == 1) {//收入明细
			Url = "/api/IncomeDetail/ShouRu";
		}else if(type==2){
			Url="/api/IncomeDetail/Fill";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zfmx, null);
		// Injection must run before initUI, which dereferences listView and refresh.
		x.view().inject(this, view);
		initUI();
		getData();
		return view;
	}
	private void initUI(){
		// Retry restarts at page 1, so a successful response replaces whatever rows were shown.
		ev = new EmptyView(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Page=1;
				getData();
			}
		});
		View Evview=ev.getView();
		Evview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup)listView.getParent()).addView(Evview);
		listView.setEmptyView(Evview);
		adapter = new ZfmxAdapter(activity, list, type);
		listView.setAdapter(adapter);
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				Page=1;
				getData();
			}
		});

		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more leaves Page as LoadData set it, so it asks for the page after the last
				// one shown.
				getData();
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ZfmxFragment"); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZfmxFragment");
	}
	private void getData(){
		MyHttpUtils httpUtils=new MyHttpUtils(activity);
		httpUtils.setHearder(false);
		httpUtils.xutilsGet(Url, getMap(), new MyHttpUtils.MyHttpCallback() {
			@Override
			public void onSuccess(String result) {
				// Both callbacks finish the refresh and load-more indicators first, since either
				// gesture may have started the request.
				Diss();
				LoadData(result);
			}
			@Override
			public void onError(String error) {
				Diss();
				getemptyview(1);
			}
		});
	}
	private HashMap<String,String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userid", UserManager.getUserID());
		// After two non-empty pages Page is 3, so "3" is sent.
		map.put("pageindex", Page + "");
		map.put("pagesize", "10");
		return map;
	}
	private void LoadData(String result){
		EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
			if(baseResponse.isCode()) {
				String Title="";
				if (type == 0) {
					//支付明细
					Title = "PayLogList";
				} else if (type == 1) {
					//收入明细
					Title = "ShouRuList";
				}else if(type==2){
					Title="FillList";
				}
				   // The key depends on type, e.g. type 1 reads "ShouRuList" from the decoded
				   // content.
				   List<ZJMX> Add = ResponseUtils.getclazz4(baseResponse.getContent(),ZJMX.class,Title);
				if(Add!=null && Add.size()>0){
					ev.setVisible(false);
					// Page 1 replaces the rows and later pages append: 10 rows on page 1 then 4 on
					// page 2 leave 14 rows and Page at 3.
					if(Page==1)
						list.clear();
					list.addAll(Add);
					adapter.notifyDataSetChanged();
					Page++;
				}else{
					// A null or empty list counts as "no rows"; Page is not advanced, so the next
					// load-more asks for the same page again.
					getemptyview(2);
				}
			}else{
				getemptyview(1);
				// Falls back to a fixed busy message when the server gives none.
				MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
			}
	}
	private void Diss(){
		refresh.finishRefresh();
		refresh.finishLoadMore();
	}
	/**
	 * last is 1 for a failed request and 2 for an empty page. A failure past page 1 changes
	 * nothing, so rows already shown stay. An empty page 1 clears the list and shows the empty
	 * state, while an empty later page only shows a "no more data" toast.
	 */
	private void getemptyview(int last){
		if(last==1){
			if(Page==1){
				ev.setErrState();
			}
		}else if(last==2){
			if(Page==1){
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState();
			}else{
				MyToast.show("没有数据啦");
			}
		}
	}
}
