/*
 * Search screen whose behaviour is set by an int "Type" read from the launching intent's "bundle"
 * extra. Type 1 shows hot_layout, Type 2 prefills the box and returns the query to the caller, and
 * Type 3 hides hot_layout and scopes the search to a GameId. On load it fetches hot games over
 * HTTP into a grid. Tapping a game opens RentalHallActivity, first asking for a platform when the
 * game needs one. A submitted query is trimmed, added to a persisted history without duplicates,
 * and handed to Jump. Two history lists share one hrlist, so every change notifies both adapters
 * and saves the list through SaveUtils.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.HistoryRecord02Adapter;
import cc.rs.gc.adapter.HistoryRecordAdapter;
import cc.rs.gc.adapter.SearchOne_01_Adapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Search;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyHttpUtils.MyHttpCallback;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索页面
 */
public class SearchOne_Activity extends BaseActivity {

	@Override
	public void setTitle() {

	}

	@Override
	public void setBack() {

	}

	@Override
	public void setErrClick() {

	}

	@Override
	public void setRightClick() {

	}

	@ViewInject(R.id.search_et)
	private EditText search_et;//搜索框

	@ViewInject(R.id.one_layout)
	private RelativeLayout one_layout;//热门搜索

	@ViewInject(R.id.mygridview)
	private MyGridView mygridview;//热门搜索商品List

	@ViewInject(R.id.two_layout)
	private LinearLayout two_layout;//搜索提示Layout

	@ViewInject(R.id.hot_layout)
	private LinearLayout hot_layout;//搜索记录

	@ViewInject(R.id.listview_01)
	private MyListView listview_01;//搜索记录List_01

	@ViewInject(R.id.listview_02)
	private MyListView listview_02;//搜索记录List_02


	private SearchOne_01_Adapter adapter_01;
	private List<Search> list = new ArrayList<>();//热门搜索商品数据

	private HistoryRecordAdapter adapter;
	private HistoryRecord02Adapter adapter02;
	private List<String> hrlist = new ArrayList<>();//历史记录数集合

	/**
	 * Set in setView. The value 2 makes Jump return the query with setResult and lets the text
	 * listener switch layouts, while any other value makes Jump open SearchActivity.
	 */
	private int Type = 0;//搜索类型
	/**
	 * Only assigned when Type is 3; in every other case SearchActivity receives this empty string.
	 */
	private String GameId = "";//游戏ID

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_searchone);
	}

	@Override
	public void initUI() {
		setView();
	}

	@Override
	public void getData() {
		getHotData();
	}

	@Override
	public void setBar() {
		setBarTextColorStyle(true);
	}

	@Override
	public void onBackPressed() {
		Back();
	}
	
	private void setView(){
		// The caller must supply a "bundle" extra, and a missing "Type" key falls back to 0, which
		// matches none of the branches below.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		Type = bundle.getInt("Type", 0);
		if(Type==1){
			hot_layout.setVisibility(View.VISIBLE);
			search_et.setHint("请输入游戏名称/商品标题/商品编号");
		}else if(Type==2){
			// Type 2 callers must put "Name" in the bundle, and its length places the cursor after
			// the prefilled text.
			String Name = bundle.getString("Name");
			search_et.setText(Name);
			search_et.setSelection(Name.length());
			
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.VISIBLE);
			hot_layout.setVisibility(View.VISIBLE);
		}else if(Type==3){
			GameId = bundle.getString("GameId");
			
			hot_layout.setVisibility(View.GONE); 
			search_et.setHint("请输入商品标题/商品编号"); 
		}
		
		//搜索输入框监听
		setEdittext();
		//ListView的Adapter设置
		setListview();
	}
	
	private void setEdittext(){
		EdittextUtils.EdittextChanged(search_et, new EdittextChangedListener() {
			
			@Override
			public void onTextChanged(String value) {
				// Only in Type 2 does typing swap panels: clearing the box brings one_layout back
				// and hides two_layout, while any text reverses that.
				if(Type==2){
					if(TextUtils.isEmpty(value)){
						one_layout.setVisibility(View.VISIBLE);
						two_layout.setVisibility(View.GONE);
					}
					else{
						one_layout.setVisibility(View.GONE);
						two_layout.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});
		
		search_et.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					setSearch();
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs after setSearch.
				return false;
			}
		});
	}
	
	private void setListview(){
		//热门搜索商品
		adapter_01 = new SearchOne_01_Adapter(this, list);
		mygridview.setAdapter(adapter_01);
		mygridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps single selection in the grid by clearing every item's flag before flagging
				// the tapped one.
				int Len = list.size();
				for (int i = 0; i < Len; i++) {
					list.get(i).setFlag(false);
				}
				list.get(position).setFlag(true);
				adapter_01.notifyDataSetChanged();

				// The value 5 is passed on to RentalHallActivity as its "Type" extra.
				setGoodsList(5, list.get(position));
			}
		});

		// 无数据视图
		View dataEmptyView01 = LayoutInflater.from(this).inflate(
				R.layout.view_nodata, null);
		dataEmptyView01.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Each empty view is added to the list's own parent so that setEmptyView can show it in
		// place of the list while hrlist is empty.
		ViewGroup emptyViewParent01 = (ViewGroup) listview_01.getParent();
		emptyViewParent01.addView(dataEmptyView01);
		listview_01.setEmptyView(dataEmptyView01);

		// 无数据视图
		View dataEmptyView02 = LayoutInflater.from(this).inflate(
				R.layout.view_nodata, null);
		dataEmptyView02.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ViewGroup emptyViewParent02 = (ViewGroup) listview_02.getParent();
		emptyViewParent02.addView(dataEmptyView02);
		listview_02.setEmptyView(dataEmptyView02);
		
		//历史记录
		List<String> hl = SaveUtils.HistoryOpen();
		if(hl!=null){
			hrlist.addAll(hl);
		}
		
		// Both adapters wrap the same hrlist instance, so each mutation below must notify both of
		// them.
		adapter = new HistoryRecordAdapter(this, hrlist);
		listview_01.setAdapter(adapter);
		listview_01.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Jump(hrlist.get(position));
			}
		});

		adapter02 = new HistoryRecord02Adapter(this, hrlist);
		listview_02.setAdapter(adapter02);
		listview_02.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Jump(hrlist.get(position));
			}
		});

		// The per-row delete callback from either adapter removes that index through Clear.
		adapter.setOnClick(new OnIntClick() {

			@Override
			public void onClick(int position) {
				Clear(position);
			}
		});

		adapter02.setOnClick(new OnIntClick() {

			@Override
			public void onClick(int position) {
				Clear(position);
			}
		});
	}
	
	/**
	 * 搜索
	 */
	private void setSearch(){
		//搜索
		String value = search_et.getText().toString().trim();
		// Input made only of spaces trims to empty and stops here with a toast, without touching
		// history.
		if(TextUtils.isEmpty(value))
		{
			MyToast.show("请输入搜索内容");
			return;
		}
		SoftKeyBoard.HideInputMethod(search_et);//隐藏软件盘
		
		//历史记录
		Check(value);	
		//跳转
		Jump(value);
	}
	
	private void setGoodsList(final int Type, final Search item) {
		// When the item's Xt is "1", a dialog asks for a platform: callback value 1 passes "安卓"
		// and any other value passes "苹果". Otherwise sysXt is empty.
		if (TextUtils.equals(item.getXt(), "1")) {
			MyDialog dig = new MyDialog(SearchOne_Activity.this);
			dig.Create21(new OnIntClick() {
				@Override
				public void onClick(int value) {
					if (value == 1) {
						setJump(Type, item, "安卓");
					} else {
						setJump(Type, item, "苹果");
					}
				}
			});
		} else {
			setJump(Type, item, "");
		}
	}

	/**
	 * Shared by setJump and Jump, and each of them replaces it with a fresh Bundle before use.
	 */
	private Bundle bundle;

	private void setJump(int Type, Search item, String sysXt) {
		bundle = new Bundle();
		bundle.putInt("Type", Type);
		bundle.putString("GameName", item.getGameName());
		bundle.putString("GameID", item.getGameID());
		// This screen always sends an empty GameClassID.
		bundle.putString("GameClassID", "");
		bundle.putString("gameType", item.getGameTypeId());
		bundle.putString("SysXtid", item.getXt());
		bundle.putString("SysXt", sysXt);
		startActivity(RentalHallActivity.class, bundle);
	}
	
	private void Jump(String value){
		// In Type 2 the query goes back to the caller as the "data" result. In other types
		// SearchActivity is opened with data and GameId, and this screen finishes so it leaves the
		// back stack.
		if(Type==2){
			Intent it = new Intent();
			it.putExtra("data", value);
			setResult(RESULT_OK, it);
			Back();
		}
		else{
			bundle = new Bundle();
			bundle.putString("data", value);
			bundle.putString("GameId", GameId);
			startActivity(SearchActivity.class,bundle);
			finish();
		}
		
	}
	
	/**
	 * 清除
	 */
	private void Clear(int position){
		//历史记录
		hrlist.remove(position);
		// After the row is removed, both adapters refresh and the stored history is rewritten to
		// match the shortened list.
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		//保存搜索历史
		SaveUtils.HistorySave(hrlist);
	}
	
	/**
	 * 搜索记录判断
	 */
	private void Check(String value){
		// A query is appended only when no entry equals it exactly. For example, with history
		// ["a","b"], "b" is skipped and "c" is added. setSearch trims its input first, so " b"
		// also matches.
		int len = hrlist.size();
		if(len<=0){
			add(value);
		}else{
			Boolean Flag = true;
			for (int i = 0; i < len; i++) {
				if(TextUtils.equals(value, hrlist.get(i))){
					Flag = false;
				}
			}
			
			if(Flag){
				add(value);
			}
		}
	}
	
	/**
	 * 添加搜索记录
	 */
	private void add(String value){
		// New queries go to the end of the list, and this code puts no cap on its size.
		hrlist.add(value);
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		
		//保存搜索历史
		SaveUtils.HistorySave(hrlist);
	}
	
	/**
	 * 控件监听ID
	 * **/
	@Event({R.id.left_img,R.id.clear_tv,R.id.clear_02_tv})
	private void Onclick(View v){
		switch (v.getId()) {
		case R.id.left_img:
			Back();
			break;
		case R.id.clear_tv:
		case R.id.clear_02_tv:
			// Both clear buttons empty the whole history and save the empty list.
			ClaeaALL();
			break;
		}
	}
	
	/**
	 * 清除所有搜索记录
	 */
	private void ClaeaALL(){
		//历史记录
		hrlist.clear();
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		//保存搜索历史
		SaveUtils.HistorySave(hrlist);
	}
	
	/**
	 * 获取热门搜索商品
	 */
	private void getHotData(){
		// An unauthenticated-style GET against Constant.NewHttpUrl, where failures are ignored and
		// the grid simply stays as it was.
		new MyHttpUtils(this).setHearder(false).setHttpUrl(Constant.NewHttpUrl)
		.xutilsGet("/api/Index/GetIndexGame", null, new MyHttpCallback() {

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onSuccess(String json) {
				LoadData(json);
			}
		});
	}
	
	private void LoadData(String json){
		// A failing code shows the server's message, or a fixed fallback text when the message is
		// empty.
		BaseResponse br = BaseResponse.getBaseResponse(json,false);
		if(!br.isCode()){
			MyToast.show(
					TextUtils.isEmpty(br.getMessage())?"网络繁忙,请再试一次":br.getMessage());
			return;
		}
		
		// Reads the "SosoGame" array from the content as Search objects, and the grid is replaced
		// only when at least one item arrives, so an empty reply keeps the current items.
		List<Search> msl = ResponseUtils.getclazz4(br.getContent(), Search.class, "SosoGame");
		if(msl!=null && msl.size()>0){
			list.clear();
			list.addAll(msl);
			adapter_01.notifyDataSetChanged();
		}
	}
}
