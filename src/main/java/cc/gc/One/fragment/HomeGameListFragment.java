/*
 * Pages through the products of one game, whose GameID comes from the arguments, by posting to
 * /api/P_ProductInfo/GetProductListNew for ten rows per page with Sort "1". The rows go into a
 * MyListView through ZuHaoHallAdapter with type 2. Page is the paging state: setPage(true)
 * restarts at 1, and each non-empty response appends its rows and advances Page. After every
 * response or error, the OnClick set through setRefresh is called. Tapping a row opens
 * GoodDetailsActivity with its product ID, but only when OtherUtils.IsRule() returns true.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.andtools.view.MyListView;
import cc.andtools.utils.ToastUtils;
import cc.gc.InterFace.OnClick;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.adapter.ZuHaoHallAdapter;
import cc.gc.One.response.ZuHaoHall;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.utils.BackUtils;
import cc.gc.utils.CustomViewPager;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*首页游戏列表*/
public class HomeGameListFragment extends BaseFragment{

	@ViewInject(R.id.listview)
	private MyListView listview;
	
	private String GameID;
	private List<ZuHaoHall> list=new ArrayList<>();
	private ZuHaoHallAdapter adapter;
	/**
	 * The next page to request; it starts at 1 and advances only after a non-empty page.
	 */
	private int Page=1;
	private OnClick onClick;
	/**
	 * Kept so that setViewPage can register this page's root view with the pager.
	 */
	private View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		GameID=getArguments().getString("GameID");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		 view=inflater.inflate(R.layout.fragment_homegamelist, null);
		x.view().inject(this, view);
		initUI();
		return view;
	}
	
	private void initUI(){
		
		ev = new EmptyView(activity,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Page=1;
				 getGameList();
			}
		});
		// The empty view takes the full screen height rather than MATCH_PARENT.
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.getScreenHeight()));
		((ViewGroup) listview.getParent()).addView(ev.getView());
		listview.setEmptyView(ev.getView());
		
		//适配
		adapter=new ZuHaoHallAdapter(activity,list, 2);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if(!new OtherUtils(activity).IsRule()){
					return;
				}
				Intent intent=new Intent(activity,GoodDetailsActivity.class);
				intent.putExtra("GoodId", list.get(position).getProductID());
				BackUtils.startActivity(activity, intent);
			}
		});
	}
	
	public void setRefresh(OnClick onClick){
		this.onClick=onClick;
	}
	
	/*设置view*/
	public void setViewPage(CustomViewPager pager,int position){
		pager.setObjectForPosition(view, position);
	}
	
	public void setPage(Boolean b){
		// false keeps the current Page, so the next page is loaded and appended.
		if(b){Page=1;}
		getGameList();
	}
	
	/*请求商品列表*/
	private void getGameList(){
		((PostRequest) EasyHttp.post("/api/P_ProductInfo/GetProductListNew").params(getParams04()))
				.execute(String.class)
				.subscribe(new MyProgressSubscriber<String>(activity,TestUtils.getProgress(activity)) {
			@Override
			public void onError(ApiException e) {
				super.onError(e);
				getEmptyView(1);
				// The callback runs on both success and error, so the caller is notified either
				// way.
				setOnClick();
				UmengUtils.onEvent("GetProductListNew===" + e.getMessage());
				ToastUtils.showShort(e.getMessage());
			}

			@Override
			public void onNext(String s) {
				super.onNext(s);
				setOnClick();
				LoadData04(s);
			}
		});
	}
	
	/*商品列表请求参数*/
	private HttpParams getParams04() {
		HttpParams params=new HttpParams();
		params.put("page",""+Page);
		params.put("PageSize","10");
		params.put("gameID",GameID);
		params.put("Sort","1");
		Logs.show(1,"参数======="+params.toString());
		return params;
	}
	
	private void LoadData04(String response){
		EncrybtBaseResponse mBase = EncrybtBaseResponse.getBaseResponse(response);
		if(!mBase.isCode()){
			getEmptyView(1);
			ToastUtils.showShort(TextUtils.isEmpty(mBase.getMessage()) ? "网络繁忙,请再试一次" :mBase.getMessage());
			return;
		}
		
		List<ZuHaoHall> form_list04=ResponseUtils.getclazz4(mBase.getContent(),ZuHaoHall.class,"resultList");
		if(form_list04!=null && form_list04.size()>0){
			
			// Page 1 replaces the rows and later pages append: for example, 10 rows on Page 2 make
			// 20 rows and set Page to 3.
			if(Page==1){list.clear();}
			list.addAll(form_list04);
			adapter.notifyDataSetChanged();
			Page++;
		}else{
			getEmptyView(2);
		}
	}
	
	private EmptyView ev;
	private void getEmptyView(int code){
		if(code==1){ // 网络错误
			// Errors on later pages leave the loaded rows in place and show no error state.
			if(Page==1){
				ev.setErrState();
			}
		}else if(code==2){ // 没有数据
			// An empty first page clears the rows and shows the no-data state; an empty later page
			// only shows a toast.
			if(Page==1){
				ev.setNullState();
				list.clear();
				adapter.notifyDataSetChanged();
			}else{
				ToastUtils.showShort("没有数据了");
			}
		}
	}
	
	private void setOnClick(){
		if(onClick!=null){
			onClick.onClick();
		}
	}
	
}
