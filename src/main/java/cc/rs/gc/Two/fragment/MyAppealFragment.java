/*
 * Shows a paged list of the user's appeals for one status, fetched from the server ten at a time.
 * onCreate picks the status from the flag argument. onCreateView wires up the list, the empty view
 * and the pull-to-refresh layout, then requests page 1. Every request goes through getData and
 * comes back through LoadData or getemptyview. Page is the shared cursor: pull-down and the empty
 * view's retry reset it to 1, load-more reuses it, and only a successful page with rows advances
 * it.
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
import cc.rs.gc.Two.adapter.MyAppealAdapter;
import cc.rs.gc.Two.response.MyAppeal;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	private EmptyView ev;
	private List<MyAppeal> list = new ArrayList<MyAppeal>();
	private int flag = 0;
	private String State = "0";
	private MyAppealAdapter adapter;
	private int Page = 1;		//页面索引 起始页码为1
	private int Pagesize = 10;	//页面大小 缺省值每页显示10条
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flag 0 selects status "0" and flag 1 selects "1"; any other flag keeps the default "0".
		flag = getArguments().getInt("flag", 0);
		if (flag == 0) {
			State = "0";
		} else if(flag == 1){
			State = "1";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myappeal, null);
		x.view().inject(this,view);
		initUI();
		getData();
		return view;
	}
	
	private void initUI() {
		ev = new EmptyView(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Page = 1;
				getData();
			}
		});
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup)listView.getParent()).addView(ev.getView());
		listView.setEmptyView(ev.getView());
		adapter = new MyAppealAdapter(activity, list);
		listView.setAdapter(adapter);
		refresh.setDelegate(this);
		// 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
		// 设置下拉刷新和上拉加载更多的风格
		refresh.setRefreshViewHolder(refreshViewHolder);
	}
	
	/**下拉刷新
	 * 
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		Page = 1;
		getData();
	}
	
	/**上拉加载更多
	 * 
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// Page is not reset here, so the request asks for the page after the last one loaded.
		getData();
		return true;
	}
	
	/**
	 * Flag 1 means the request failed and flag 2 means it returned no rows. Only on page 1 does
	 * the empty view change. On later pages a failure is silent and an empty page only shows a
	 * toast, so the rows already shown stay. For example, with two pages loaded Page is 3, and an
	 * empty third page leaves Page at 3.
	 */
	private void getemptyview(int flag){
		if (flag == 1) {
			if (Page == 1) {
				ev.setErrState();
			} 
		} else if (flag == 2) {
			if (Page == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState();
			} else {
				MyToast.show("没有数据啦");
			}
		}
	}
	
	private void getData(){
		MyHttpUtils uitls = new MyHttpUtils(activity);
		uitls.xutilsGet("/api/SYS_Complain/GetAppealResult", getMap(), new MyHttpUtils.MyHttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// Both animations are stopped before the reply is handled, on success and on error
				// alike, so neither spinner stays up.
				Diss();
				LoadData(response);
			}
			
			@Override
			public void onError(String response) {
				Diss();
				getemptyview(1);
			}
		});
	}
	
	private HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", UserManager.getUserID());
		map.put("status", State);
		map.put("pageIndex",""+Page);
		map.put("pageSize",""+Pagesize);
		return map;
	}
	
	private void LoadData(String response) {
		EncrybtBaseResponse res = EncrybtBaseResponse.getBaseResponse(response);
		if(!res.isCode()){
			getemptyview(1);
			MyToast.show(TextUtils.isEmpty(res.getMessage()) ? "网络繁忙,请再试一次" : res.getMessage());
			return;
		}
		// This local list shadows the field; the field is reached through this.list below.
		List<MyAppeal> list = MyAppeal.getclazz2(res.getContent());
		if (list == null || list.size() <= 0) {
			getemptyview(2);
			return;
		}
		ev.setVisible(false);
		if (Page == 1) {
			this.list.clear();
		}
		this.list.addAll(list);
		adapter.notifyDataSetChanged();
		// Page is advanced only here, after a page with rows. For example, loading page 1 sets
		// Page to 2 for the next load-more.
		Page++;
	}
	
	private void Diss(){
		refresh.endRefreshing();
		refresh.endLoadingMore();
	}
}
