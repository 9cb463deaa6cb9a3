/*
 * Shows the private screenshots already uploaded for an order in a grid. sstView() reads the order
 * id from the incoming bundle and binds the adapter to the shared list. getAllpic() fetches the
 * images, and LoadData appends them to that list and builds a parallel list of URLs. A tap passes
 * that URL list and the tapped position to ImgZoomActivity.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.adapter.PShotAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.Shot;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**查看已上传的私密截图
 * 
 *
 */
public class PriScreenShotsActivity extends BaseActivity{

	@ViewInject(R.id.gridview) private GridView gridview;
	@ViewInject(R.id.no_pic_ll) private LinearLayout no_pic_ll;
	
	private PShotAdapter adapter;
	/**
	 * Backing list owned by the adapter; it is changed only by appending, followed by
	 * notifyDataSetChanged.
	 */
	private List<Shot> list=new ArrayList<>();
	/**
	 * Kept the same length and order as list so that a grid position indexes its URL; it is
	 * created as an ArrayList, which the cast in the click handler relies on.
	 */
	private List<String> s_list=new ArrayList<>();
	
	private String Orderid;
	
	//控制
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_priscreenshots);
	}

	@Override
	public void initUI() {
		sstView();
	}

	@Override
	public void getData() {
		getAllpic();
	}

	@Override
	public void setTitle() {
		setTitleInfo("所有照片");
	}

	@Override
	public void setBack() {
		Back();
	}

	@Override
	public void setErrClick() {

	}

	@Override
	public void setBar() {
		setBarStyle(Boolean.FALSE);
	}

	@Override
	public void onBackPressed() {
		Back();
	}


	//业务
	private void sstView(){
		// Orderid must be read here before getAllpic uses it as the request parameter.
		Orderid=getIntent().getBundleExtra("bundle").getString("Orderid");
		
		adapter=new PShotAdapter(this,list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//查看大图集合
            	Bundle bundle=new Bundle();
            	bundle.putStringArrayList("list", (ArrayList<String>) s_list);
            	bundle.putInt("position", position);
            	startActivity(ImgZoomActivity.class, bundle);
			}
		});
	}
	
	//数据
	private void getAllpic(){
		MyHttpUtils httpUtils=new MyHttpUtils(this);
		httpUtils.xutilsGet("/api/app/GetOssImageListWithAPP", BaseMapUtils.getMap95(Orderid), new MyHttpUtils.MyHttpCallback(){
			@Override
			public void onSuccess(String result) {
				LoadData(result);
			}
			// onError is empty, so a failed request shows neither the empty-state view nor a
			// message.
			@Override
			public void onError(String result) {
				
			}});
	}
	
	private void LoadData(String result){
		BaseResponse baseResponse=BaseResponse.getBaseResponse(result,false);
		if(baseResponse.isCode()){
			List<Shot> list01=ResponseUtils.getclazz4(baseResponse.getContent(), Shot.class,"returnContent");
			// An empty or missing result shows the no-picture view; the grid stays empty.
			if(list01!=null&&list01.size()>0){
			   list.addAll(list01);
			   adapter.notifyDataSetChanged();
			   
			   int size=list.size();
				for(int i=0;i<size;i++){
					// Empty URLs become "0" rather than being skipped, so positions stay aligned:
					// with three shots whose second URL is empty, s_list holds the first URL, "0"
					// and the third URL.
					if(TextUtils.isEmpty(list.get(i).getUrl())){
						s_list.add("0");
					}else{
						s_list.add(list.get(i).getUrl());
					}
				}
			   
			}else{
				no_pic_ll.setVisibility(View.VISIBLE);
			}
		}else{
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
		}
	}

	@Override
	public void setRightClick() {
		
	}
	
	
}
