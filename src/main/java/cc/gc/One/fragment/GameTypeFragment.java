/*
 * Shows an alphabetically indexed list of games and a horizontal recommended strip, both filled
 * from /app/default/GetALLGame once setRefresh gives a category Type. Rent_Post, read from the
 * arguments, decides what a tap does: it either opens RentalHallActivity, or it builds a
 * PostOneActivity intent that setIntents launches only once a user ID exists and, for one version
 * name, once the certificate check passes. onActivityResult calls setIntents again after a login
 * returns. The WaveSideBar's letters come from the sorted list and jump the list to the first
 * matching game. initUI, run from onCreateView, must come before any setRefresh call, because
 * LoadData uses the adapters, ev and the sidebar.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.sidebar.WaveSideBar;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.PostOneActivity;
import cc.gc.InterFace.OnClickOne;
import cc.gc.One.activity.CertificationActivity;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.activity.RentalHallActivity;
import cc.gc.One.adapter.GameTypeAdapter;
import cc.gc.One.adapter.RecyclerAdapter;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GameListTypeUtils;
import cc.gc.utils.MyComparator;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.SpaceItemDecoration;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//租号的游戏类型
public class GameTypeFragment extends BaseFragment{
	
	@ViewInject(R.id.sidebar)
	private WaveSideBar sidebar;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	
	private GameTypeAdapter adapter;
	/**
	 * Backs the main ListView and the side bar index; LoadData clears and refills it in place so
	 * the adapter keeps the same reference.
	 */
	private List<GameItemData> list=new ArrayList<>();
	/**
	 * Backs the horizontal RecyclerView and is refilled in place by setRecyclerData.
	 */
	private List<GameItemData> r_list=new ArrayList<>();
	private RecyclerAdapter recyclerAdapter;
	
	/**
	 * Holds the pending PostOneActivity intent so that setIntents can launch it later, including
	 * after the login round trip through onActivityResult.
	 */
	private Intent intent;
	private Boolean Rent_Post; // true:租号，false:发布

	/**
	 * 1 and 2 filter GameInfoList through getType_Game with "1" or "2"; 3 takes the SteamGames
	 * list instead.
	 */
	private int Type;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// getArguments() is dereferenced directly, so this fragment must be created with an
		// arguments bundle.
		Rent_Post=getArguments().getBoolean("Rent_Post");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view=inflater.inflate(R.layout.fragment_gametype, null);
		x.view().inject(this, view);
		initUI();
		return view;
	}

	
	private void initUI()
	{
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		
		recyclerAdapter = new RecyclerAdapter(activity,r_list);
		recyclerView.setAdapter(recyclerAdapter);
		recyclerView.addItemDecoration(new SpaceItemDecoration(50, 0));
		recyclerAdapter.setOnClick(new OnClickOne() {
			
			@Override
			public void onClick(int position) {
				intent = new Intent(activity, RentalHallActivity.class);
				intent.putExtra("item",(Serializable)r_list.get(position));
				BackUtils.startActivity(activity, intent);
			}
		});
		
		sidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
			@Override
			public void onSelectIndexItem(String index) {
				// Linear scan that stops at the first game whose first char equals the tapped
				// letter; a letter with no match leaves the list where it is.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getNameFirstChar().equals(index)) {
						listview.setSelection(i);
						return;
					}
				}
			}
		});
		
		// Retrying from the empty view calls getGame again with the current Type.
		ev = new EmptyView(activity,new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getGame();
			}
		});
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) listview.getParent()).addView(ev.getView());
		listview.setEmptyView(ev.getView());
		
		adapter=new GameTypeAdapter(activity,list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				if(Rent_Post){
					intent = new Intent(activity, RentalHallActivity.class);
					intent.putExtra("item",(Serializable)list.get(position));
					BackUtils.startActivity(activity, intent);
				}else{
					intent = new Intent(activity, PostOneActivity.class);
					intent.putExtra("GameId",list.get(position).getGameID());
					intent.putExtra("GameType",list.get(position).getGameTypeID());
					intent.putExtra("GameName",list.get(position).getGameName());
					intent.putExtra("PostType", 1);
					// The intent is kept only in the field; setIntents decides whether to launch
					// it now or to redirect to login or certification first.
					setIntents();
				}
				
			}
		});
	}
	
	private void setIntents(){
		
		// With no user ID, the pending intent is not launched: depending on isThree, this either
		// calls setAliyun or opens LoginActivity.
		if(TextUtils.isEmpty(UserManager.getUserID())){
			// 第三方登录
			if(!new OneLoginUtils(activity).isThree()){
				
				// 初始化
				new OneLoginUtils(activity).setAliyun();
				
			}else{
				
				Intent intent= new Intent(activity,LoginActivity.class);
				BackUtils.startActivity(activity, intent);
			}
			
		}else{
			 
			// 是否华为
			if(TextUtils.equals(Constant.huaweiVersion, new VersionUtils(activity).getVersionName(2))){ // 华为版本
				//请求个人信息
				if(!TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"2")){
					TestUtils.getUserInfo(activity);
					Intent intent= new Intent(activity,CertificationActivity.class);
					BackUtils.startActivity(activity, intent);
					return;
				}
			}
			
			// Uses this.intent, the pending post intent, not a login intent built locally in this
			// method.
			BackUtils.startActivity(activity, this.intent);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the login screen returns, this retries only if a user ID now exists.
		if(requestCode==Constant.requestCode){
			if(TextUtils.isEmpty(UserManager.getUserID())){
				return;
			}
			setIntents();
		}
	}
	

	/*请求游戏类型*/
	public void setRefresh(int Type){
		
		// Type is stored before the request because LoadData reads it when the response arrives.
		this.Type=Type;
		getGame();
	}
	private EmptyView ev;
	private void getGame(){
		EasyHttp.get("/app/default/GetALLGame").execute(String.class)
		.subscribe(new MyProgressSubscriber<String>(activity,TestUtils.getProgress(activity)) {
			@Override
			public void onError(ApiException e) {
				super.onError(e);
				Emptyview(1);
				UmengUtils.onEvent("GetALLGame===" + e.getMessage());
				ToastUtils.showShort(e.getMessage());
			}

			@Override
			public void onNext(String s) {
				super.onNext(s);
				LoadData(s);
			}
		});
	}
	
	private void LoadData(String response){
		EncrybtBaseResponse mBase = EncrybtBaseResponse.getBaseResponse(response);
		// On a failed code the error state shows and the existing list is left as it was.
		if(!mBase.isCode()){
			Emptyview(1);
			ToastUtils.showShort(TextUtils.isEmpty(mBase.getMessage()) ? "网络繁忙,请再试一次" :mBase.getMessage());
			return;
		}
		
		
		// Only Types 1 to 3 clear the list; any other Type keeps the old rows and only refreshes
		// the shared rent_list.
		if(Type==1 || Type==2 || Type==3) list.clear();
		List<GameItemData> form_list=ResponseUtils.getclazz4(mBase.getContent(),GameItemData.class,"GameInfoList");
		if(form_list!=null && form_list.size()>0){
			// The application-wide rent_list is replaced with the full GameInfoList, whatever the
			// Type.
			MyApplication.getInstance().rent_list.clear();
			MyApplication.getInstance().rent_list.addAll(form_list);
			
			if(Type==1){
				
				List<GameItemData> type_list=new ArrayList<>();
				type_list.addAll(GameListTypeUtils.getType_Game("1",form_list));
				list.clear();
				list.addAll(type_list);

				List<GameItemData> size_list=new ArrayList<>();
				size_list.addAll(GameListTypeUtils.getSize(8,GameListTypeUtils.getType_Game("1",form_list)));
				
				setRecyclerData(size_list);
				
			}else if(Type==2){
				
				List<GameItemData> type_list=new ArrayList<>();
				type_list.addAll(GameListTypeUtils.getType_Game("2",form_list));
				list.clear();
				list.addAll(type_list);
				
				List<GameItemData> size_list=new ArrayList<>();
				size_list.addAll(GameListTypeUtils.getSize(8,GameListTypeUtils.getType_Game("2",form_list)));
				
				setRecyclerData(size_list);
				
			}
			
		}
		
		
		List<GameItemData> web_list=ResponseUtils.getclazz4(mBase.getContent(),GameItemData.class,"SteamGames");
		// Type 3 fills the list only from a non-empty SteamGames list; otherwise the list stays
		// cleared and falls into the empty state below.
		if(web_list!=null && web_list.size()>0 && Type==3){ // Steam游戏
			
			list.clear();
			list.addAll(web_list);
			
			List<GameItemData> size_list=new ArrayList<>();
			size_list.addAll(GameListTypeUtils.getSize(8,web_list));
			
			setRecyclerData(size_list);
		}
		
		
		int size=list.size();
		if(size>0){
			MyComparator pinyinComparator = new MyComparator();
			// Sorting comes before building the index so the side bar letters follow list order.
			Collections.sort(list, pinyinComparator);
			adapter.notifyDataSetChanged();
			List<String> indexList=new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				indexList.add(list.get(i).getNameFirstChar());
			}
			setNewList(indexList);
		}else{
			// The empty state does not clear r_list, so the strip keeps its last contents.
			adapter.notifyDataSetChanged();
			Emptyview(2);
		}
	}
	
	/*设置新的List*/
	private void setNewList(List<String> indexList){
		// Removes duplicates but keeps first-seen order: for example [A,A,B,C,C] becomes [A,B,C].
		Set<String> set=new HashSet<String>();
		List<String> cList=new ArrayList<String>();
		for(String str:indexList){
			if(set.add(str)){
				cList.add(str);
			}
		}
		indexList.clear();
		indexList.addAll(cList);
		
		int n=indexList.size();
		String[] sx=new String[n];
		for(int i=0;i<n;i++){
			sx[i]=indexList.get(i);
		}
		sidebar.setIndexArray(sx);
	}
	
	/*推荐游戏*/ 
	private void setRecyclerData(List<GameItemData> data){

		r_list.clear();
		r_list.addAll(data);
		recyclerAdapter.notifyDataSetChanged();
		
		// The strip is made visible only in rent mode and is never hidden here.
		if(Rent_Post){
			recyclerView.setVisibility(View.VISIBLE);
		}
	}
	
	/*空布局*/
	private void Emptyview(int code){
		// 1 shows the error state and 2 the no-data state; any other code changes nothing.
		if(code==1){ // 网络错误
			ev.setErrState();
		}else if(code==2){ // 没有数据
			ev.setNullState();
		}	
	}
	
	
}
