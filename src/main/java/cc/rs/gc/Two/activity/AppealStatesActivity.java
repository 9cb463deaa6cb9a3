/*
 * Shows the progress of one appeal. onCreate injects the views and styles the title bar, then
 * initUI reads the appeal id from the launching Intent and sends a GET request. A successful reply
 * is unwrapped by EncrybtBaseResponse, parsed into AppealStates and handed to setView. setView
 * fills the text fields and switches between the pending and handled layouts; when image addresses
 * are present, it also sets up a grid whose taps open ImgZoomActivity. setView is where the scroll
 * container is made visible, so the details appear only after a parsed result arrives.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.AppealImgAdapter;
import cc.rs.gc.Two.response.AppealStates;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.XiaoNeng;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppealStatesActivity extends NT_BaseActivity {

	@ViewInject(R.id.layout01)
	private LinearLayout layout01;

	@ViewInject(R.id.layout02)
	private LinearLayout layout02;
	@ViewInject(R.id.states01_tv)
	private TextView states01_tv;
	/** 在线客服 */
	@ViewInject(R.id.kefu_tv)
	private TextView kefu_tv;

	@ViewInject(R.id.line)
	private View line;

	@ViewInject(R.id.cl_states_tv)
	private TextView cl_states_tv;

	@ViewInject(R.id.cl_time_tv)
	private TextView cl_time_tv;

	@ViewInject(R.id.cl_jg_tv)
	private TextView cl_jg_tv;

	@ViewInject(R.id.states02_tv)
	private TextView states02_tv;

	@ViewInject(R.id.scroll)
	private ElasticScrollView scroll;

	@ViewInject(R.id.order_tv)
	private TextView order_tv;

	@ViewInject(R.id.time_tv)
	private TextView time_tv;

	@ViewInject(R.id.phone_tv)
	private TextView phone_tv;

	@ViewInject(R.id.qq_tv)
	private TextView qq_tv;

	@ViewInject(R.id.cause_tv)
	private TextView cause_tv;

	@ViewInject(R.id.kf_layout)
	private LinearLayout kf_layout;

	@ViewInject(R.id.gridview)
	private MyGridView gridview;

	/**
	 * Appeal id from the "AppeaID" Intent extra, sent as the appeaID request parameter; it is null
	 * if the launching Intent did not carry that extra.
	 */
	private String AppeaID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appealstates);
		// Injection must follow setContentView and come before initTitle and initUI, because both
		// use the @ViewInject fields, which stay null until this call.
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
		initTitle();
		initUI();
	}

	private void initUI() {
		kefu_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
		// The id has to be read before getData, because getMap puts it into the request built
		// there.
		AppeaID = getIntent().getStringExtra("AppeaID");
		getData();
	}

	private void initTitle() {
		TitleUtil title = new TitleUtil(this);
		title.tv_title.setText("申诉进度");
		title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		title.iv_left.setVisibility(View.VISIBLE);
		title.iv_left.setImageResource(R.mipmap.left);
		title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
		title.iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BackUtils.onBack(AppealStatesActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	/**
	 * xUtils binds this handler to the listed ids during inject; only kefu_tv is listed, so the
	 * switch has a single case.
	 */
	@Event({ R.id.kefu_tv })
	private void Onclick(final View view) {
		switch (view.getId()) {
		case R.id.kefu_tv:
			XiaoNeng.Unicorn(AppealStatesActivity.this, Constant.U_Settid);
			break;
		}
	}

	private void setView(AppealStates states) {
		scroll.setVisibility(View.VISIBLE);
		// Only a status of exactly "0" counts as pending: the detail rows and the customer-service
		// area are hidden, and the progress line and second step are greyed. Any other value,
		// including null, takes the handled branch.
		if (TextUtils.equals(states.getAppeaStatus(), "0")) {
			kf_layout.setVisibility(View.GONE);
			layout01.setVisibility(View.GONE);
			layout02.setVisibility(View.GONE);
			line.setBackgroundResource(R.color.text_04);
			states01_tv.setBackgroundResource(R.drawable.gray_360);
			states02_tv.setTextColor(ContextCompat.getColor(this, R.color.text_04));
			cl_states_tv.setText("受理中，请耐心等待！");
		} else {
			kf_layout.setVisibility(View.VISIBLE);
			layout01.setVisibility(View.VISIBLE);
			layout02.setVisibility(View.VISIBLE);
			line.setBackgroundResource(R.color.blue);
			states01_tv.setBackgroundResource(R.drawable.blue_360);
			states02_tv.setTextColor(ContextCompat.getColor(this, R.color.blue));
			cl_states_tv.setText("已处理");
			// Handling time and remark are written only in the handled branch; on the pending
			// branch these views keep whatever text they already had.
			cl_time_tv.setText(TextUtils.isEmpty(states.getHandleTime()) ? "" : states.getHandleTime());
			cl_jg_tv.setText(TextUtils.isEmpty(states.getRemark()) ? "" : states.getRemark());
		}
		// Null or empty fields are shown as empty text, so setText never receives null from the
		// response.
		order_tv.setText(TextUtils.isEmpty(states.getOrderNo()) ? "" : states.getOrderNo());
		time_tv.setText(TextUtils.isEmpty(states.getAddTime()) ? "" : states.getAddTime());
		phone_tv.setText(TextUtils.isEmpty(states.getUserPhone()) ? "" : states.getUserPhone());
		qq_tv.setText(TextUtils.isEmpty(states.getUserQQ()) ? "" : states.getUserQQ());
		cause_tv.setText(TextUtils.isEmpty(states.getDescribe()) ? "" : states.getDescribe());
		// The grid only gets an adapter and click listener when there is at least one image
		// address; with none, it is left as it was.
		if (states.getImgUrls() != null && states.getImgUrls().size() > 0) {
			// The addresses are copied into an ArrayList because putStringArrayListExtra needs
			// that type, and the final local is what the click listener captures.
			final ArrayList<String> list = new ArrayList<>();
			list.addAll(states.getImgUrls());

			AppealImgAdapter appealImgAdapter = new AppealImgAdapter(this, list);
			gridview.setAdapter(appealImgAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Intent intent = new Intent(AppealStatesActivity.this, ImgZoomActivity.class);
					// ImgZoomActivity reads "position" and "list" back, and the tapped index
					// becomes its starting page. For example, tapping the third image passes 2,
					// and the viewer then shows 3/n.
					intent.putExtra("position", arg2);
					intent.putStringArrayListExtra("list", list);
					BackUtils.startActivity(AppealStatesActivity.this, intent);
				}
			});
		}
	}

/***********************************************数据请求***************************************************************/
	/** 申诉处理 */
	private void getData() {
		MyHttpUtils httpUtils = new MyHttpUtils(AppealStatesActivity.this);
		// getMap supplies userId and appeaID; on success the raw body goes to LoadData.
		httpUtils.xutilsGet("/api/SYS_Complain/GetAppealDetails", getMap(), new MyHttpUtils.MyHttpCallback() {
			public void onError(String result) {

			}

			public void onSuccess(String result) {
				LoadData(result);
			}
		});
	}

	private HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", UserManager.getUserID());
		map.put("appeaID", AppeaID);
		return map;
	}

	/** 加载申诉处理请求数据 */
	private void LoadData(String result) {
		// When the code check fails, the server message is shown, or a default busy-network toast
		// if the message is empty, and the screen is left unchanged.
		final EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
		if (!baseResponse.isCode()) {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
			return;
		}
		// A null parse result returns silently, so setView is never called with null.
		final AppealStates states = AppealStates.getclazz1(baseResponse.getContent());
		if (states == null) {
			return;
		}
		setView(states);
	}

}
