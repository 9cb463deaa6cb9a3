/*
 * Builds the tenant "my" page: header with avatar, name, balance, frozen balance and voucher
 * count, a real-name badge, a rebate icon, an order-shortcut grid, a function-icon grid and a
 * banner. It reads its data from the application-wide user object and the application's zkgn_list.
 * Pull-to-refresh fetches member info by token, stores the result globally and posts MessageEvent
 * 2, which this fragment receives on the main thread in Modify to redraw through setView. Most
 * clicks go through setIntents, which launches the shared intent field only when the login check
 * lets it through. The fragment registers with EventBus at the end of initUI and unregisters in
 * onDestroy.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.Four.activity.EditActivity;
import cc.rs.gc.Four.activity.NotrefundDepositActivity;
import cc.rs.gc.Four.activity.SettingActivity;
import cc.rs.gc.One.activity.AccountBalanceActivity;
import cc.rs.gc.One.activity.CertificationActivity;
import cc.rs.gc.One.activity.LoginActivity;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.activity.aliRealNameActivity;
import cc.rs.gc.One.adapter.TenantOrderAdapter;
import cc.rs.gc.One.adapter.TenantTypeAdapter;
import cc.rs.gc.One.response.AdPagerItemData;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.MyRentActivity;
import cc.rs.gc.Two.activity.VoucherActivity;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TenantFragment extends BaseFragment {

    
	@ViewInject(R.id.tx_img)
	private ImageView tx_img;
	@ViewInject(R.id.name_tv)
	private TextView name_tv;
	@ViewInject(R.id.card_img)
	private ImageView card_img;
	@ViewInject(R.id.card_tv)
	private TextView card_tv;
	@ViewInject(R.id.blannce_tv)
	private TextView blannce_tv;
	@ViewInject(R.id.dj_num_tv)
	private TextView dj_num_tv;
	@ViewInject(R.id.redenvelopes_tv)
	private TextView redenvelopes_tv;
	@ViewInject(R.id.mygridview_01)
	private MyGridView mygridview_01;
	@ViewInject(R.id.mygridview_02)
	private MyGridView mygridview_02;
	@ViewInject(R.id.refresh)
	private SmartRefreshLayout refresh;
	@ViewInject(R.id.change_img)
	private ImageView change_img;
	private TenantTypeAdapter tenantTypeAdapter;
	
	@ViewInject(R.id.myfragment_01_img)
	private ImageView myfragment_01_img;
	@ViewInject(R.id.myfragment_02_img)
	private ImageView myfragment_02_img;
	@ViewInject(R.id.realname_layout)
	private LinearLayout realname_layout;
	@ViewInject(R.id.advet_img)
	private ImageView advet_img;
	@ViewInject(R.id.fl_img)
	private ImageView fl_img;
	/**
	 * TenantTypeAdapter is built over this list, and the list is refilled in place with clear and
	 * addAll. That keeps the adapter's reference valid, so notifyDataSetChanged is enough to
	 * redraw the grid.
	 */
	private List<AdPagerItemData> gn_list=new ArrayList<AdPagerItemData>();
	/**
	 * Holds the pending navigation target. setIntents launches whatever was assigned last, and
	 * onActivityResult reuses it, so each click assigns it before calling setIntents.
	 */
	private Intent intent;
	/**
	 * Set by setFl: 1 when rebate is open and a URL exists, 2 when rebate is open with no URL, 3
	 * when logged out or rebate is off. setHeardJump reads it; 0 matches none of its cases.
	 */
	private int sType = 0;
	/**
	 * Filled by setFl whenever the user has rebate open, possibly with an empty value. It is only
	 * opened when sType is 1.
	 */
	private String SellerRebateUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view2 = inflater.inflate(R.layout.fragment_tenant, null);
		// xUtils fills the @ViewInject fields and binds the @Event Onclick handler to this view
		// tree. It must run before initUI, which uses those views.
		x.view().inject(this, view2);
		initUI();
		return view2;
	}


	/**
	 * 接收通知
	 * 
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Modify(MessageEvent message) {
		// Codes 2 and 33 redraw the header from the shared user. Code 35 copies the application's
		// current zkgn_list into gn_list and refreshes the icon grid.
		if(message.getWhat() == 2) {
			setView();
		}else if (message.getWhat()==35) {
			gn_list.clear();
			gn_list.addAll(MyApplication.getInstance().zkgn_list);
			tenantTypeAdapter.notifyDataSetChanged();
		}else if (message.getWhat()== 33) {
			setView();
		}
	}

	/**
	 * 初始化
	 */
	private void initUI() {
		change_img.setImageResource(AppTypeUtils.MyChangeType());
		setView();
		mygridview_01.setAdapter(new TenantOrderAdapter(activity, 1));
		mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// The tapped position is passed straight through as the MyRentActivity tab index.
				// Positions above 3 do nothing.
				switch (i) {
					case 0:
						setMyOrderIntents(0);
						break;
					case 1:
						setMyOrderIntents(1);
						break;
					case 2:
						setMyOrderIntents(2);
						break;
					case 3:
						setMyOrderIntents(3);
						break;
				}

			}
		});
		gn_list.clear();
		gn_list.addAll(MyApplication.getInstance().zkgn_list);
		tenantTypeAdapter=new TenantTypeAdapter(activity, gn_list);
		mygridview_02.setAdapter(tenantTypeAdapter);
		mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The analytics event name uses the 1-based position, so the third icon reports
				// "zk-gn-icon-3".
				MobclickAgent.onEvent(MyApplication.getInstance(), "zk-gn-icon-"+(i+1));
				OtherUtils.setJump(activity,gn_list.get(i).getAdvertUrl(),gn_list.get(i).getJumpJson());
			}
		});
		refresh.setEnableLoadMore(false);
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The icon list is re-requested even when logged out.
				new OtherUtils(activity).setGnAdvater();//重新请求我的页面icon
				// With a token, the refresh spinner is stopped later through LoadData or onError,
				// both of which call Diss. Without a token it is stopped at once.
				if(!TextUtils.isEmpty(UserManager.getToken())){
					GetMemberInfo();//请求登陆用户信息
				} else{
					Diss();
					MyToast.show("您还未登录");
				}
			}
		});
		LinearLayout.LayoutParams ps=(LinearLayout.LayoutParams)advet_img.getLayoutParams();
		// Keeps the banner at a 354:82 width-to-height ratio over the screen width minus 20dp. For
		// example, at 1080px wide and density 3: (1080-60)*82/354 = 236px, since integer division
		// truncates.
		int height=(DensityUtil.getScreenWidth()-DensityUtil.dip2px(20))*82/354;
		ps.height=height;
		advet_img.setLayoutParams(ps);
		// The banner is only bound and made visible when an advert exists; otherwise the
		// visibility set by the layout stays.
		if (MyApplication.getInstance().ZkAdvet!=null){
			String imgPath = MyApplication.getInstance().ZkAdvet.getImgPath();
			x.image().bind(advet_img,imgPath);
			advet_img.setVisibility(View.VISIBLE);
		}
		// EventBus throws if the same subscriber registers twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void RealName() {
		// With no user id the badge is hidden. Otherwise OtherUtils.isRealName picks the verified
		// or unverified colours, icon and text.
		if (!TextUtils.isEmpty(UserManager.getUserID())) {
			realname_layout.setVisibility(View.VISIBLE);
			if (OtherUtils.isRealName()) {
				realname_layout.setBackgroundResource(R.color.text_20);
				card_img.setImageResource(R.mipmap.newmy_08);
				card_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_21));
				card_tv.setText("身份证已认证");
			} else {
				realname_layout.setBackgroundResource(R.color.text_03);
				card_img.setImageResource(R.mipmap.newmy_09);
				card_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
				card_tv.setText("身份证未认证");
			}
		}else {
			realname_layout.setVisibility(View.GONE);
		}
	} 

	private void setFl(){
		// Logged out and rebate off both give sType 3 and hide the icon. A visible icon means 1 or
		// 2.
		if (!TextUtils.isEmpty(UserManager.getUserID())){
			User user = MyApplication.getInstance().user;
			if (user.getOpenSellerRebate()){
				SellerRebateUrl = user.getSellerRebateUrl();
				if (!TextUtils.isEmpty(SellerRebateUrl)){
					sType= 1;
					fl_img.setImageResource(R.mipmap.newmy_06);
				}else {
					sType= 2;
					fl_img.setImageResource(R.mipmap.newmy_07);
				}
				fl_img.setVisibility(View.VISIBLE);
			}else {
				sType= 3;
				fl_img.setVisibility(View.GONE);
			}

		}else {
			sType= 3;
			fl_img.setVisibility(View.GONE);
		}
	}

	@Event(value = { R.id.order_layout, R.id.balance_layout,
					R.id.redenvelopes_layout,  R.id.layout, R.id.myfragment_01_img,
					R.id.myfragment_02_img, R.id.dj_layout,R.id.setting_layout,
					R.id.customer_layout, R.id.realname_layout,
					R.id.name_layout, R.id.heardimg_layout, R.id.advet_img},
			type =

			View.OnClickListener.class)
	private void Onclick(View view) {

		// Cases that end in break go through setIntents and its login gate. Cases that end in
		// return either start the activity themselves or hand off to another helper.
		switch (view.getId()) {
			case R.id.order_layout:
				setMyOrderIntents(0);
				break;
			case R.id.balance_layout:
				intent = new Intent(activity, AccountBalanceActivity.class);
				setIntents();
				break;
			case R.id.redenvelopes_layout:
				intent = new Intent(activity, VoucherActivity.class);
				intent.putExtra("WherePager", "MyFragment");
				setIntents();
				break;
			case R.id.layout:
				// Posts event 18 for other subscribers; Modify here does not handle 18.
				EventBus.getDefault().post(new MessageEvent(18));
				break;
			case R.id.myfragment_01_img:
				setVisibility(1);
				break;
			case R.id.myfragment_02_img:
				setVisibility(2);
				break;
			case R.id.dj_layout:
				intent = new Intent(activity, NotrefundDepositActivity.class);
				setIntents();
				break;
			case R.id.setting_layout:
				intent = new Intent(activity, SettingActivity.class);
				setIntents();
				break;
			case R.id.customer_layout:
				XiaoNeng.Unicorn(activity,Constant.U_Settid);
				return;
			case R.id.realname_layout:
				// RealNameJump result 1 opens aliRealNameActivity and 2 opens
				// CertificationActivity. Any other value opens nothing.
				switch (OtherUtils.RealNameJump()) {
					case 1:
						intent = new Intent(activity, aliRealNameActivity.class);
						BackUtils.startActivity(activity, intent);
						break;
					case 2:
						intent = new Intent(activity, CertificationActivity.class);
						BackUtils.startActivity(activity, intent);
						break;
				}
				return;
			case R.id.name_layout:
				intent = new Intent(activity, EditActivity.class);
				setIntents();
				break;
			case R.id.heardimg_layout:
				setHeardJump();
				return;
			case R.id.advet_img:
				// Uses the same advert object whose image initUI bound.
				OtherUtils.setJump(activity,MyApplication.getInstance().ZkAdvet.getAdvertUrl(),MyApplication.getInstance().ZkAdvet.getJumpJson());
				return;
		}
	}

	private void setHeardJump() {
		switch (sType){
			case 1:
				intent=new Intent(activity,WebActivity.class);
				intent.putExtra("Url",SellerRebateUrl);
				BackUtils.startActivity(activity,intent);
				break;
			case 2:
				// Opens the seller page only if the user confirms the dialog; cancelling does
				// nothing.
				LoginPrompt.getBaseDialog(activity, "返利只针对商户用户，您还不是商户，立即开通商户！"
						, "确定", "取消", new LoginPrompt.OnClick() {
							@Override
							public void onClick() {
								intent=new Intent(activity,WebActivity.class);
								intent.putExtra("Url", "http://www.seller-portal.example/Seller/Center?ShowToken=true");
								BackUtils.startActivity(activity,intent);
							}
						});
				break;
			case 3:
				intent=new Intent(activity,EditActivity.class);
				setIntents();
				break;
		}
	}

	private void setMyOrderIntents(int index) {
		intent=new Intent(activity, MyRentActivity.class);
		// Read by MyRentActivity as its starting tab; order_layout always passes 0.
		intent.putExtra("index", index);
		setIntents();
	}
	
	private void setIntents() {
		// When OtherUtils.isLogin returns true, the launch is skipped but the intent field is
		// kept. onActivityResult can then call setIntents again for Constant.requestCode once a
		// user id exists.
		if(OtherUtils.isLogin(activity)) return;
		BackUtils.startActivity(activity, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is resumed while still logged out.
		if(TextUtils.isEmpty(UserManager.getUserID())){
			return;
		}
		if (requestCode == Constant.requestCode) {
			setIntents();
		} 
	}

	/**
	 * 设置控件值
	 */
	private void setView() {
		// Badge and rebate icon are updated before the logged-out early return, so both also reset
		// on logout.
		RealName();
		setFl();
		// Logged out: default avatar, login prompt and "--" placeholders, ignoring the eye flags.
		if (TextUtils.isEmpty(UserManager.getUserID())) {
			tx_img.setImageResource(R.mipmap.my_tx);
			name_tv.setText("请登录");
			blannce_tv.setText("--");
			redenvelopes_tv.setText("--");
			dj_num_tv.setText("--");
			return;
		}
		if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
			User.UserInfo member = MyApplication.getInstance().user.SYS_APP_UserInfo;
			// 设置姓名
			if (!TextUtils.isEmpty(member.getNickName())) {
				name_tv.setText(member.getNickName());
			}else if (!TextUtils.isEmpty(member.getPhone())){
				String phone = member.getPhone();
				// Keeps the first three and last four digits, so "13812345678" becomes
				// "138****5678".
				String ss=phone.substring(0, 3)+"****"+phone.substring(phone.length()-4, phone.length());
				name_tv.setText(ss);
			} else {
				name_tv.setText("");
			}
			// 设置头像
			if (!TextUtils.isEmpty(member.getHeadImg())) {
				Glide.with(activity).load(member.getHeadImg()).apply(GlideUtils.setRequestOptions360(360)).into(tx_img);
			} else {
				tx_img.setImageResource(R.mipmap.my_tx);
			}
		} else {
			name_tv.setText("请登录");
			tx_img.setImageResource(R.mipmap.my_tx);
		}
		// Fills balance, frozen balance and voucher count, honouring each eye flag.
		setEye();

	}
	
	private void setBalance(){
		if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
			User.UserInfo member = MyApplication.getInstance().user.SYS_APP_UserInfo;
			// 设置租铃币余额
			if (!TextUtils.isEmpty(member.getBalance())) {
				// An empty balance shows "0.00". A missing user or user info shows "--".
				String number  = DoubleUtils.Two_Decimal(member.getBalance());
				blannce_tv.setText(number);
			} else {
				blannce_tv.setText("0.00");
			}
		} else {
			blannce_tv.setText("--");
		}
	}
	
	private void setDjBalance(){
		// Frozen balance is read from User itself, not from SYS_APP_UserInfo, so only the user
		// needs to be non-null.
		if (MyApplication.getInstance().user != null) {
			User member = MyApplication.getInstance().user;
			// 设置冻结中租铃币
			if (!TextUtils.isEmpty(member.getFrozenBalance())) {
				String number  = DoubleUtils.Two_Decimal(member.getFrozenBalance());
				dj_num_tv.setText(number);
			} else {
				dj_num_tv.setText("0.00");
			}
		} else {
			dj_num_tv.setText("--");
		}
	}
	
	private void setRedenvelopes(){
		if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
			User.UserInfo member = MyApplication.getInstance().user.SYS_APP_UserInfo;
			// 设置我的扣币数量
			if (!TextUtils.isEmpty(member.getVouchCount())) {
				// Appends the unit suffix, so a count "3" shows as "3个".
				redenvelopes_tv.setText(member.getVouchCount()+"个");
			} else {
				redenvelopes_tv.setText("0个");
			}
		} else {
			redenvelopes_tv.setText("--");
		}
	}
	
	private void setEye(){
		// Both flags default to true, so amounts are shown until the user hides them.
		boolean isOpen1=SPUtils.getBoolean("Eye_01", true);
		if (isOpen1) {
			myfragment_01_img.setImageResource(R.mipmap.newmy_01);
			setBalance();
		}else {
			myfragment_01_img.setImageResource(R.mipmap.newmy_02);	
			blannce_tv.setText("******");
		}
		boolean isOpen2=SPUtils.getBoolean("Eye_02", true);
		if (isOpen2) {
			myfragment_02_img.setImageResource(R.mipmap.newmy_01);	
			setDjBalance();
		}else {
			myfragment_02_img.setImageResource(R.mipmap.newmy_02);	
			dj_num_tv.setText("******");
		}
		// The voucher count has no eye toggle and is always shown.
		setRedenvelopes();
	}
	
	private void setVisibility(int num){
		// The toggle is refused while logged out, so the stored flags only change for a logged-in
		// user.
		if(TextUtils.isEmpty(UserManager.getUserID())) { 
			MyToast.show("您还没有登录"); 
			return;
		}
		// num 1 flips the Eye_01 flag for the balance and num 2 flips Eye_02 for the frozen
		// amount. The icon, the stored flag and the text change together. Other values do nothing.
		if (num==1) {
			boolean isOpen1=SPUtils.getBoolean("Eye_01", true);
			if (isOpen1) {
				myfragment_01_img.setImageResource(R.mipmap.newmy_02);
				SPUtils.putBoolean("Eye_01", false);
				blannce_tv.setText("******");
			}else {
				myfragment_01_img.setImageResource(R.mipmap.newmy_01);	
				SPUtils.putBoolean("Eye_01", true);
				setBalance();
			}
		}else if (num==2) {
			boolean isOpen2=SPUtils.getBoolean("Eye_02", true);
			if (isOpen2) {
				myfragment_02_img.setImageResource(R.mipmap.newmy_02);	
				SPUtils.putBoolean("Eye_02", false);
				dj_num_tv.setText("******");
			}else {
				myfragment_02_img.setImageResource(R.mipmap.newmy_01);	
				SPUtils.putBoolean("Eye_02", true);
				setDjBalance();
			}
		}
	}

	/**
	 * 获取登录用户信息
	 */
	private void GetMemberInfo() {
		MyHttpUtils httpUtils=new MyHttpUtils(activity);
		httpUtils.setHearder(false);
		httpUtils.xutilsGet("/api/SYS_APP_UserInfo/GetMemberInfoByToken", getMap(), new MyHttpUtils.MyHttpCallback() {

			@Override
			public void onSuccess(String result) {
				LoadData(result);
			}
			@Override
			public void onError(String result) {
				Diss();
			}
		});
	}
	
	private HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		// The stored token is the only query parameter.
		map.put("Token", UserManager.getToken());
		return map;
	}
	
	private void LoadData(String result){
		// Stops the refresh spinner first so that every path below, including errors, ends it.
		Diss();
		EncrybtBaseResponse object=EncrybtBaseResponse.getBaseResponse(result);
		// On failure, one specific server message logs the user out and shows a dialog whose
		// intent opens LoginActivity with Login_Out set to 1. Other failures toast the server
		// message, or a fallback when it is empty.
		if (!object.isCode()) {
			if (TextUtils.equals("没有查询到用户信息", object.getMessage())) {
				TestUtils.Login_Out(activity);
				Intent intent2=new Intent(activity, LoginActivity.class);
				intent2.putExtra("Login_Out", 1);
				LoginPrompt.getDialog2(activity, "您的账号密码已修改,请重新登录!", "确定", intent2);
			}else {
				MyToast.show(TextUtils.isEmpty(object.getMessage())?"网络繁忙,请再试一次":object.getMessage());
			}
			return;
		}
		User clazz1 = User.getclazz1(object.getContent());
		if (clazz1 != null) {
			// States "3" forces logout with a ban dialog. Any other state replaces the global
			// user, updates UserManager, posts event 2 so Modify redraws this page, and saves the
			// user.
			if (TextUtils.equals(clazz1.SYS_APP_UserInfo.getStates(), "3")) {
				TestUtils.Login_Out(activity);
				Intent intent3=new Intent(activity, LoginActivity.class);
				intent3.putExtra("Login_Out", 1);
				LoginPrompt.getDialog2(activity, "此帐号因违反"+ AppTypeUtils.setAppName() +"平台协议已禁止使用", "确定", intent3);
			}else {
				MyApplication.getInstance().user=clazz1;
				UserManager.getUserInfo(MyApplication.getInstance().user);
				EventBus.getDefault().post(new MessageEvent(2));//修改我的页面
				TestUtils.Save(clazz1);
			}
			// The lucky-draw check runs after either branch. The event is posted sticky so a
			// subscriber registered later still receives it.
			String loginLuckyDraw = clazz1.getLoginLuckyDraw();
			if (!TextUtils.isEmpty(loginLuckyDraw) && Double.parseDouble(loginLuckyDraw) > 0) {
				EventBus.getDefault().postSticky(new MessageEvent(17,loginLuckyDraw));
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded registration at the end of initUI.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 关闭刷新加载
	 */
	private void Diss(){
		// Both finish calls are made even though load-more is disabled in initUI.
		refresh.finishLoadMore();
		refresh.finishRefresh();
	}

}
