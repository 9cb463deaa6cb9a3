/*
 * Shows the after-sales result of one order's complaint and lets the user start an appeal from it.
 * setView() reads the order id, the user's side (Type) and whether the user filed the complaint
 * from the incoming bundle, and getComplainDetail() then fetches the complaint. LoadData keeps the
 * parsed Complaint in a field and fills the page: the complaint section through setView(details),
 * the service-result section through setCL, replies through setHF, and the appeal buttons from the
 * appeal status. A click on start_ss_tv reads that stored complaint. A successful return from the
 * arbitration screen ends in BaseUtils.BackResult.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ComplaytImgAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.Complaint;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.TimeUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**查看售后结果
 * 
 *
 */
public class PlayerLookOverActivity extends BaseActivity{

	/**
	 * Holds only the bundles built for outgoing screens (arbitration, image zoom); the incoming
	 * bundle is read into a local variable in setView().
	 */
	private Bundle bundle;
	/**
	 * Null until LoadData parses a successful response, so Onclick checks it before use; setCL
	 * reads it without a check because it is only called from inside LoadData's non-null branch.
	 */
	private Complaint complaint;
	
	/**
	 * 1 selects the buyer-side amounts and renter wording in the branches below; every other
	 * value, including the default 0, selects seller-side amounts and owner wording.
	 */
	private int Type;
	/**
	 * Filled from getBoolean with a false default, so it is non-null once setView() has run; the
	 * branches unbox it.
	 */
	private Boolean ComplainUser_IsMe;
	
	/**
	 * Deposit and rent amounts as display strings, set while scanning the refund list in
	 * setView(details); they stay null when no entry matches, and the labels then show 0.
	 */
	private String Bail;
	private String ZuJin;
	
	/**
	 * Read from the bundle key "OrderformID"; it is the request parameter for the detail call and
	 * is handed to the arbitration screen as "orderNo", so it must be set before getComplainDetail
	 * runs.
	 */
	private String OrderNo;
	@ViewInject(R.id.all_layout) private LinearLayout all_layout;
	
	@ViewInject(R.id.time_tv) private TextView time_tv;
	@ViewInject(R.id.type_tv) private TextView type_tv;
	@ViewInject(R.id.cause_tv) private TextView cause_tv;
	@ViewInject(R.id.bail_tv) private TextView bail_tv;
	@ViewInject(R.id.rent_tv) private TextView rent_tv;
	@ViewInject(R.id.no_pic_tv) private TextView no_pic_tv;
	@ViewInject(R.id.mygridview)private MyGridView mygridview;
	
	
	@ViewInject(R.id.states01_tv) private TextView states01_tv;
	@ViewInject(R.id.states02_tv) private TextView states02_tv;
	
	@ViewInject(R.id.line) private View line;
	
	@ViewInject(R.id.ss_layout) private LinearLayout ss_layout;
	@ViewInject(R.id.kf_layout) private LinearLayout kf_layout;
	
	
	@ViewInject(R.id.hf_layout) private LinearLayout hf_layout;
	@ViewInject(R.id.hf_type_tv) private TextView hf_type_tv;
	@ViewInject(R.id.no_cause_tv) private TextView no_cause_tv;
	@ViewInject(R.id.no_pic_02_tv) private TextView no_pic_02_tv;
	@ViewInject(R.id.mygridview02)private MyGridView mygridview02;
	
	
	@ViewInject(R.id.sh_type_tv) private TextView sh_type_tv;
	
	@ViewInject(R.id.result_layout) private LinearLayout result_layout;
	@ViewInject(R.id.cl_time_tv) private TextView cl_time_tv; 
	@ViewInject(R.id.kf_feed_tv) private TextView kf_feed_tv; 
	@ViewInject(R.id.th_rent_tv) private TextView th_rent_tv; 
	@ViewInject(R.id.ok_tv) private TextView ok_tv; 
	@ViewInject(R.id.start_ss_tv) private TextView start_ss_tv;
	@ViewInject(R.id.ss_ing_tv) private TextView ss_ing_tv;
	@ViewInject(R.id.ss_over_tv) private TextView ss_over_tv;
	//控制
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_playerlookover);
	}

	@Override
	public void initUI() {
		setView();
	}

	@Override
	public void getData() {
		getComplainDetail();
	}

	@Override
	public void setTitle() {
		setTitleInfo("售后结果");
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
	private void setView(){
		// This local bundle shadows the field; the incoming bundle is never kept.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		Type=bundle.getInt("Type", 0);
		ComplainUser_IsMe=bundle.getBoolean("ComplainUser_IsMe", false);
		OrderNo=bundle.getString("OrderformID");
		
		// Colours the connecting line and the second step of the progress indicator blue.
		line.setBackgroundResource(R.color.blue);
		states01_tv.setBackgroundResource(R.drawable.blue_360);
		states02_tv.setTextColor(ContextCompat.getColor(this, R.color.blue));
		
	}
	
	@Event({2131297212, 2131297206, 2131297208})
	private void Onclick(View view){
		
		// Only start_ss_tv is handled here; clicks from the other bound views do nothing.
		if(view.getId()==R.id.start_ss_tv){
			
			// Returns when no complaint has loaded yet or it has no detail entries, because the
			// time check reads the first detail's creation time.
			if(complaint==null||complaint.getListComplainDetails()==null||complaint.getListComplainDetails().isEmpty()){
				return;
			}
			// When setArbitrate returns true for the first detail's creation time, the toast says
			// the 14-day appeal window has passed and no arbitration screen opens.
			if(TimeUtils.setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime())){
		    	MyToast.show("申诉时间已经超过了14天");
		    	return;
		    }
			
			if(complaint!=null){
				// Arbitration opens only while the appeal status is "-1", the same value that
				// makes LoadData show start_ss_tv.
				if(TextUtils.equals(complaint.getAppeaStatus(), "-1")){
					//启动仲裁
					bundle=new Bundle();
					bundle.putString("orderNo", OrderNo);
					// Request code 1 is the case onActivityResult handles.
					startActivityForResult(ArbitrationComplaintActivity.class, bundle,1);
				}
			}
			
		}
		
	}


	
	//数据
	
	private void getComplainDetail() {
		MyHttpUtils httpUtils = new MyHttpUtils(this);
		// onError is empty, so a failed request leaves the page in its initial state with no
		// message.
		httpUtils.xutilsGet("/api/SYS_Complain/GetComplainDetail",
				BaseMapUtils.getMap80_01(OrderNo),new MyHttpUtils.MyHttpCallback(){
					@Override
					public void onSuccess(String result) {
						LoadData(result);
					}
					@Override
					public void onError(String result) {
						
					}});
	}

	private void LoadData(String result) {
		BaseResponse response = BaseResponse.getBaseResponse(result,false);
		// On a non-success code, the server's message is shown, or a generic busy message when it
		// is empty.
		if (response.isCode()) {
			complaint = ResponseUtils.getclazz1(response.getContent(),Complaint.class);
			if (complaint != null) {
				
				// The detail-dependent sections render only when at least one detail exists, and
				// always from the first entry; the appeal buttons below are set either way.
				if (complaint.getListComplainDetails()!=null&&complaint.getListComplainDetails().size()>0 ) {
					
					Complaint.ComplainDetails details=complaint.getListComplainDetails().get(0);
					
					setView(details);
					
					// Branches are tried in order and the first match wins. For example, status
					// "0" with IsSelfYes "1" shows ok_tv and calls setCL(3). Status "1" needs a
					// reply count above 0 to show replies. Any other combination leaves those
					// sections hidden. The status strings must be numeric for parseInt.
					if(Integer.parseInt(complaint.getComplainStatus())==0
							&& TextUtils.equals(complaint.getIsSelfYes(), "0")){
						
						ss_layout.setVisibility(View.VISIBLE);
						setCL(1);
						
					}else if(Integer.parseInt(complaint.getComplainStatus())==3
							&& TextUtils.equals(complaint.getIsSelfYes(), "0")){
						
						ss_layout.setVisibility(View.VISIBLE);
						setCL(2);
						
					}else if(Integer.parseInt(complaint.getComplainStatus())==0
							&& TextUtils.equals(complaint.getIsSelfYes(), "1")){
						
						ok_tv.setVisibility(View.VISIBLE);
						setCL(3);
						
					}else if(Integer.parseInt(complaint.getComplainStatus())==1
							&& Integer.parseInt(details.getComplainReplyCount())>0 ){
						ss_layout.setVisibility(View.VISIBLE);
						setCL(4);
						
						setHF(details);
					}
					
				}
				
				// Appeal status "-1" shows the start button, "0" shows in-progress, and "1" or "2"
				// show finished; any other value leaves all three as the layout set them.
				if(TextUtils.equals(complaint.getAppeaStatus(), "-1")){
					start_ss_tv.setVisibility(View.VISIBLE);
					ss_ing_tv.setVisibility(View.GONE);
					ss_over_tv.setVisibility(View.GONE);
				}else if(TextUtils.equals(complaint.getAppeaStatus(), "0")){
					start_ss_tv.setVisibility(View.GONE);
					ss_ing_tv.setVisibility(View.VISIBLE);
					ss_over_tv.setVisibility(View.GONE);
				}else if(TextUtils.equals(complaint.getAppeaStatus(), "1")
						||TextUtils.equals(complaint.getAppeaStatus(), "2")){
					start_ss_tv.setVisibility(View.GONE);
					ss_ing_tv.setVisibility(View.GONE);
					ss_over_tv.setVisibility(View.VISIBLE);
				}
				
			}
		} else {
			MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次"
					: response.getMessage());
		}

	}
	
	//设置客服处理结果
	
	private void setCL(int i){
		// Without arbitration info nothing in the result section is filled or shown, even though
		// LoadData has already made ss_layout visible.
		Complaint.ArbitrateInfos arbitrateInfos=complaint.getArbitrateInfo();
		if(arbitrateInfos!=null){
			
			cl_time_tv.setText(TextUtils.isEmpty(arbitrateInfos.getArbitrateTime())?"":arbitrateInfos.getArbitrateTime());
			kf_feed_tv.setText(TextUtils.isEmpty(arbitrateInfos.getArbitrateResult())?"":arbitrateInfos.getArbitrateResult());
			
			// Cases 1, 2 and 4 show the same three sections; case 3 shows only the result section
			// and ok_tv.
			if(i==1){
				kf_layout.setVisibility(View.VISIBLE);
				result_layout.setVisibility(View.VISIBLE);
				ss_layout.setVisibility(View.VISIBLE);
			}else if(i==2){
				kf_layout.setVisibility(View.VISIBLE);
				result_layout.setVisibility(View.VISIBLE);
				ss_layout.setVisibility(View.VISIBLE);
			}else if(i==3){
				result_layout.setVisibility(View.VISIBLE);
				ok_tv.setVisibility(View.VISIBLE);
			}else if(i==4){
				kf_layout.setVisibility(View.VISIBLE);
				result_layout.setVisibility(View.VISIBLE);
				ss_layout.setVisibility(View.VISIBLE);
			}
			
			// Safe to take index 0 here because every caller sits inside LoadData's non-empty-list
			// check.
			Complaint.ComplainDetails details=complaint.getListComplainDetails().get(0);
			
			if(details.getComplainRefundInfo()!=null&&details.getComplainRefundInfo().size()>0 ){
				int size=details.getComplainRefundInfo().size();
				StringBuilder sList=new StringBuilder();
				
				// Each refund contributes its name and new price followed by three spaces. For
				// example, refunds named 押金 at 100 and 租金 at 20 give "押金100   租金20", because trim
				// removes the trailing spaces.
				for(int k=0;k<size;k++){
					sList.append(details.getComplainRefundInfo().get(k).getRefundName());
					sList.append(details.getComplainRefundInfo().get(k).getNewRefundPrice());
					sList.append("   ");
				}
				th_rent_tv.setText(sList.toString().trim());
				
			}else{
				th_rent_tv.setText("");
			}
			
		}
	}
	
	private void setView(final Complaint.ComplainDetails details){
		
		all_layout.setVisibility(View.VISIBLE);
		time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
		type_tv.setText(TextUtils.isEmpty(details.getComplainTypeName())?"":details.getComplainTypeName());
		cause_tv.setText(TextUtils.isEmpty(details.getComplainDescribe())?"":details.getComplainDescribe());


		List<Complaint.ComplainRefundInfos> list = details.getComplainRefundInfo();
		if (list != null && list.size() > 0) {
			int size = list.size();
			// A name containing 押金 sets the deposit and any other name sets rent. A later entry of
			// the same kind overwrites an earlier one, so the last deposit entry and the last rent
			// entry are shown.
			for (int k = 0; k < size; k++) {
				Complaint.ComplainRefundInfos model = list.get(k);
				if (model.getRefundName().contains("押金")) {
					if (Type == 1) {
						Bail = model.getBuyerDisplayAmount();
					} else {
						Bail = model.getSellerDisplayAmount();
					}
				} else {
					if (Type == 1) {
						ZuJin = model.getBuyerDisplayAmount();
					} else {
						ZuJin = model.getSellerDisplayAmount();
					}
				}
			}
		}
		
		// An empty or missing deposit is shown as 0.
		if (!TextUtils.isEmpty(Bail)) {
			bail_tv.setText("押金" + Bail + "元");
		} else {
			bail_tv.setText("押金0元");
		}


		// Renter filing or owner not filing gets getText01 ("apply for refund"); the two opposite
		// cases get getText02 ("apply for deduction"). Both write the same rent text.
		if (Type == 1) {// 租客
			if (ComplainUser_IsMe) {// 自己提交的投诉
				getText01();
			} else {
				getText02();
			}
		} else {// 号主
			if (ComplainUser_IsMe) {// 自己提交的投诉
				getText02();
			} else {
				getText01();
			}
		}
		
		if (details.getListComplainImage()!=null&&details.getListComplainImage().size()>0) {
			no_pic_tv.setVisibility(View.GONE);
			mygridview.setVisibility(View.VISIBLE);
			mygridview.setAdapter(new ComplaytImgAdapter(this, details.getListComplainImage()));
			
			// Image paths are collected in grid order, so a clicked position indexes the matching
			// path in the zoom screen.
			final ArrayList<String> list02=new ArrayList<>();
			int size=details.getListComplainImage().size();
			for(int i=0;i<size;i++){
				list02.add(details.getListComplainImage().get(i).getImagePath());
			}
			
			mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// 查看大图集合
					bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putStringArrayList("list", list02);
					startActivity(ImgZoomActivity.class, bundle);

				}
			});
			
		}else{
			no_pic_tv.setVisibility(View.VISIBLE);
			mygridview.setVisibility(View.GONE);
		}
		
		
	}
	
	private void getText01() {
		sh_type_tv.setText("申请退还:");
		// An empty or missing rent amount is shown as 0 in both label variants.
		if(!TextUtils.isEmpty(ZuJin)){
			rent_tv.setText("租金" + ZuJin + "元");
		}else{
			rent_tv.setText("租金0元");
		}
	}
	
	private void getText02() {
		sh_type_tv.setText("申请扣除:");
		if(!TextUtils.isEmpty(ZuJin)){
			rent_tv.setText("租金" + ZuJin + "元");
		}else{
			rent_tv.setText("租金0元");
		}
	}
	

	private void setHF(final Complaint.ComplainDetails details){
		// Replies show only when a reply count string and a reply detail are both present;
		// otherwise hf_layout is hidden.
		if(!TextUtils.isEmpty(details.getComplainReplyCount()))
		{
			if(details.getComplainReplyDetail()!=null)
			{
				hf_layout.setVisibility(View.VISIBLE);
				// The label names the other party when the user filed the complaint, and "my
				// reply" when the user is the one being complained about.
				if(Type == 1){
		        	if(ComplainUser_IsMe){
		        		
		        		hf_type_tv.setText("号主回复:");
		        		
		        	}else{
		        		
		        		hf_type_tv.setText("我的回复:");
		        	}
		        }else{
			        if(ComplainUser_IsMe){
			        	hf_type_tv.setText("租客回复:");
			        }else{
			        	hf_type_tv.setText("我的回复:");
			        }
			    }
				
				no_cause_tv.setText(TextUtils.isEmpty(details.getComplainReplyDetail().getReplyDescribe())?"":details.getComplainReplyDetail().getReplyDescribe());
		        
				if (details.getComplainReplyDetail().getListComplainImage()!=null&&details.getComplainReplyDetail().getListComplainImage().size()>0) {
					no_pic_02_tv.setVisibility(View.GONE);
					mygridview02.setVisibility(View.VISIBLE);
		        	mygridview02.setAdapter(new ComplaytImgAdapter(this, details.getComplainReplyDetail().getListComplainImage()));
		        	
		        	// This list is built separately from the complaint-image list, so each grid
		        	// zooms into its own images.
		        	final ArrayList<String> list02=new ArrayList<>();
					int size=details.getComplainReplyDetail().getListComplainImage().size();
					for(int i=0;i<size;i++){
						list02.add(details.getComplainReplyDetail().getListComplainImage().get(i).getImagePath());
					}
					
		        	mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {

							// 查看大图集合
							bundle = new Bundle();
							bundle.putInt("position", position);
							bundle.putStringArrayList("list", list02);
							startActivity(ImgZoomActivity.class, bundle);

						}
					});
		        	
		        }else{
		        	no_pic_02_tv.setVisibility(View.VISIBLE);
		        	mygridview02.setVisibility(View.GONE);
		        }
				
			}else{
				hf_layout.setVisibility(View.GONE);
			}
			
		}else{
			hf_layout.setVisibility(View.GONE);
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; only request 1 with RESULT_OK calls
		// BaseUtils.BackResult.
		if(resultCode!=RESULT_OK){
			return;
		}
		switch (requestCode) {
		case 1:
			BaseUtils.BackResult(this);
			break;
		}
	}


	@Override
	public void setRightClick() {
		
	}
	
}
