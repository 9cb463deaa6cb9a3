/*
 * Runs a search screen whose behavior depends on the integer "Type" extra. With 1 it shows the
 * hot-games grid. With 2 it pre-fills the box from the "Name" extra and returns the chosen term to
 * the caller. With 3 it hides the grid and forwards the "GameId" extra to SearchActivity. A term
 * comes from the keyboard search action or from a tap on a history row, and Jump decides whether
 * to return it or open SearchActivity. History is kept in hrlist, which both list adapters share,
 * and each add, delete or clear is saved to preferences as a JSON array under "Label". Hot games
 * are fetched once at start-up and replace the grid contents only when the reply has items.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.gc.InterFace.OnClickOne;
import cc.gc.One.adapter.HistoryRecord02Adapter;
import cc.gc.One.adapter.HistoryRecordAdapter;
import cc.gc.One.adapter.SearchOne_01_Adapter;
import cc.gc.One.response.Search;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 搜索
 *Type：1=显示热门游戏 2=带入已选搜索内容并返回结果 3=按游戏ID搜索
 */
public class SearchOne_Activity extends BaseActivity {
	/**
	 * Hot games for the grid, filled in place by LoadData and read by the grid click handler,
	 * which marks one entry as selected.
	 */
	private List<Search> list = new ArrayList<>();
	@ViewInject(R.id.listview_01)
	private NoRepeatListView listview_01;
	@ViewInject(R.id.listview_02)
	private NoRepeatListView listview_02;
	@ViewInject(R.id.hot_layout)
	private LinearLayout hot_layout;
	@ViewInject(R.id.mygridview)
	private MyGridView mygridview;
	private SearchOne_01_Adapter adapter_01;
	private HistoryRecordAdapter adapter;
	private HistoryRecord02Adapter adapter02;
	/**
	 * Search history in insertion order. Check keeps duplicates out, and both history adapters are
	 * built on this list, so every change is followed by notifying both adapters and calling Save.
	 */
	private List<String> hrlist = new ArrayList<>();
	@ViewInject(R.id.search_et)
	private EditText search_et;
	@ViewInject(R.id.one_layout)
	private RelativeLayout one_layout;
	@ViewInject(R.id.two_layout)
	private LinearLayout two_layout;
	//游戏 标题跳转
	private int Type = 0;
	//游戏ID
	private String GameId  = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchone);
		x.view().inject(this);
		Sofia.with(this).statusBarDarkFont().statusBarBackground(ContextCompat.getColor(this, R.color.white));
		initUI();
	}

	private void initUI() {
		// Type defaults to 0 when the extra is absent. That value matches none of the branches and
		// leaves all three layouts as inflated.
		Type = getIntent().getIntExtra("Type",0);
		if(Type==1){
			hot_layout.setVisibility(View.VISIBLE);
		}else if(Type==2){
			//获取选择的搜索内容
			String str = getIntent().getStringExtra("Name");
			search_et.setText(str);
			// Puts the cursor after the pre-filled text. For a "Name" of "abc" the selection goes
			// to 3.
			search_et.setSelection(str.length());
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.VISIBLE);
			hot_layout.setVisibility(View.VISIBLE);
		}else if(Type==3){
			GameId = getIntent().getStringExtra("GameId");
			//不显示热门游戏
			hot_layout.setVisibility(View.GONE);
		}
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Only mode 2 switches panels while typing. A blank box brings back one_layout and
				// any other text shows two_layout, and both panels list the same hrlist through
				// different adapters.
				if(Type==2) {
					if (TextUtils.isEmpty(charSequence.toString().trim())){
						one_layout.setVisibility(View.VISIBLE);
						two_layout.setVisibility(View.GONE);
					}else {
						one_layout.setVisibility(View.GONE);
						two_layout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					setSearch();
				}
				// Returning false lets the editor also run its default handling for the action.
				return false;
			}
		});
		//热门游戏
		adapter_01 = new SearchOne_01_Adapter(this, list);
		mygridview.setAdapter(adapter_01);
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the flag on every hot game before setting it on the tapped one, so at
				// most one item is marked when the grid redraws, just before leaving for the
				// rental hall.
				int  size1 = list.size();
				for (int i = 0; i < size1; i++) {
					list.get(i).setFlag(false);
				}
				list.get(position).setFlag(true);
				adapter_01.notifyDataSetChanged();
				setRentHall(list.get(position));
			}
		});
		// Each history list gets its own no-data view. It is added to the list's parent so that
		// setEmptyView can show it while hrlist is empty.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup parent2 = (ViewGroup) listview_01.getParent();
		parent2.addView(emptyView);
		listview_01.setEmptyView(emptyView);
		View emptyView2 = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
		emptyView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup parent3 = (ViewGroup) listview_02.getParent();
		parent3.addView(emptyView2);
		listview_02.setEmptyView(emptyView2);
		//历史记录
		if (Open() != null) hrlist.addAll(Open());
		adapter = new HistoryRecordAdapter(this, hrlist);
		listview_01.setAdapter(adapter);
		listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tapped history entry is dispatched as it is and is not passed through Check,
				// since it already sits in hrlist.
				Jump(hrlist.get(i));
			}
		});
		//搜索框架记录
		adapter02 = new HistoryRecord02Adapter(this, hrlist);
		listview_02.setAdapter(adapter02);
		listview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Jump(hrlist.get(i));
			}
		});

		adapter.setOnClick(new OnClickOne() {
			@Override
			public void onClick(int position) {
				//删除该条记录
				Clear(position);
			}
		});

		adapter02.setOnClick(new OnClickOne() {
			@Override
			public void onClick(int position) {
				Clear(position);
			}
		});
		// Runs last, after adapter_01 exists, because the reply handler notifies that adapter.
		getHotData();
	}

	/**
	 * 去租服大厅
	 *
	 * @param item
	 */
	private void setRentHall(Search item) {
		// Mode 5 tells the rental hall the tap came from a hot game. This screen is then closed
		// through BackUtils.
		Intent intent = new Intent(this, RentalHallActivity.class);
		intent.putExtra("Type", 5);//点击热门游戏
		intent.putExtra("item", item);
		BackUtils.startActivity(this, intent);
		BackUtils.onBack(this);

	}
	private void Clear(int position){
		// Removes by row position. Both lists show hrlist, so the same index is valid for either
		// adapter's delete callback.
		hrlist.remove(position);
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		//修改保存历史记录数据
		Save(hrlist);
	}
	/**
	 * Blank or whitespace-only input shows a toast and stops. Otherwise the keyboard is hidden,
	 * and the trimmed term is recorded in history before it is dispatched.
	 */
	private void setSearch() {
		String sting = search_et.getText().toString().trim();
		if (TextUtils.isEmpty(sting)) {
			ToastUtils.showShort("请输入搜索内容");
			return;
		}
		SoftKeyBoard.HideInputMethod(search_et);
		Check(sting);
		Jump(sting);
	}
	private void Jump(String sting){
		//选择游戏跳转
		if(Type==2){
			Intent intent = new Intent();
			intent.putExtra("data",sting);
			// -1 is Activity.RESULT_OK, and the caller reads the term under "data".
			setResult(-1,intent);
			BackUtils.onBack(this);
		}else{
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("data", sting);
			intent.putExtra("GameId", GameId);
			BackUtils.startActivity(this, intent);
			// finish() takes this screen off the back stack, so leaving SearchActivity does not
			// return here.
			finish();
		}
	}
	/**
	 * 读取历史记录
	 */
	private List<String> Open() {
		String spStrList = SPUtils.getString("Label", "");
		Logs.show(1,"历史记录==="+spStrList);
		Gson gson = new Gson();
		// A missing or empty value gives null rather than an empty list, so callers must check for
		// null.
		if (TextUtils.isEmpty(spStrList)) return null;
		List<String> arrList = gson.fromJson(spStrList,
				new TypeToken<List<String>>() {
				}.getType());
		return arrList;
	}
	/**
	 * 保存历史记录
	 *
	 * @param arrList
	 */
	private void Save(List<String> arrList) {
		Gson gson = new Gson();
		//将List转换成Json
		if (arrList != null && arrList.size() > 0) {
			String strJson = gson.toJson(arrList);
			Logs.show(1,"历史记录==="+strJson);
			SPUtils.putString("Label", strJson);
		} else {
			SPUtils.putString("Label", "");
		}
	}

	/**
	 * 检查，记录中没有时才添加
	 *
	 * @param str
	 */
	private void Check(String str) {
		// Scans the whole list for an exact match. With history ["a","b"], the term "b" sets b to
		// false and is skipped, while "c" is appended at the end.
		int size = hrlist.size();
		if (size <= 0) {
			add(str);
		} else {
			Boolean b = true;
			for (int i = 0; i < size; i++) {
				if (TextUtils.equals(str, hrlist.get(i))) {
					b = false;
				}
			}
			if (b) add(str);
		}
	}

	private void add(String str) {
		hrlist.add(str);
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		//修改保存历史记录数据
		Save(hrlist);
	}
	@Event(value = {R.id.left_img, R.id.clear_tv, R.id.clear_02_tv})
	private void Onclick(View v) {
		// There is one clear button per panel, and each wipes the whole history.
		switch (v.getId()) {
			case R.id.left_img:
				BackUtils.onBack(this);
				break;
			case R.id.clear_tv:
				ClaeaALL();
				break;
			case R.id.clear_02_tv:
				ClaeaALL();
				break;
		}
	}

	private void ClaeaALL() {
		hrlist.clear();
		adapter.notifyDataSetChanged();
		adapter02.notifyDataSetChanged();
		//修改保存历史记录数据
		Save(hrlist);
	}
	@Override
	public void onBackPressed() {
		// The back key leaves through BackUtils, the same as the left arrow, instead of the
		// default finish.
		BackUtils.onBack(this);
	}
	private void getHotData() {
		EasyHttp.get("/api/Index/GetIndexGame").execute(String.class).subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
			@Override
			public void onError(ApiException e) {
				// Errors only send an analytics event and show no toast, so the grid keeps
				// whatever it held.
				super.onError(e);
				UmengUtils.onEvent("GetIndexGame===" + e.getMessage());
			}

			@Override
			public void onNext(String s) {
				super.onNext(s);
				LoadData(s);

			}
		});
	}

	private void LoadData(String s) {
		BaseResponse br = BaseResponse.getBaseResponse(s);
		// A failed code shows the server message, or the fallback busy text when that message is
		// empty.
		if (!br.isCode()) {//失败
			ToastUtils.showShort(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
			return;
		}
		// Reads the array under "SosoGame" from the content. A null or empty result leaves the
		// current grid as it is instead of clearing it.
		List<Search> list2 = ResponseUtils.getclazz4(br.getContent(), Search.class, "SosoGame");
		if (list2 != null && list2.size() > 0) {
			list.clear();
			list.addAll(list2);
			adapter_01.notifyDataSetChanged();
		}
	}
}
