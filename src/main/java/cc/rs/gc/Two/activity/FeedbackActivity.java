/*
 * Collects a feedback submission: the user picks a problem type from names fetched from the
 * server, types a description, and commit_tv posts both. getData loads the type names into list at
 * startup, and again whenever the type selector is tapped while list is still empty. setListData
 * turns those names into wlist Items for the GameSelect picker, and the picker's choice is written
 * into type_tv. Before getCommit posts, a submission must pass the isLogin gate and have a
 * non-empty type and a non-empty trimmed description; a successful reply shows a toast and leaves
 * the screen. Page start, page end, resume and pause are reported to the analytics agent.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.wheelview.Item;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.GameSelect;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 意见反馈 */
public class FeedbackActivity extends BaseActivity {
	@ViewInject(R.id.type_tv)
	private TextView type_tv;

	@ViewInject(R.id.problem_et)
	private EditText problem_et;

	@ViewInject(R.id.num_tv)
	private TextView num_tv;

	@ViewInject(R.id.commit_tv)
	private TextView commit_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
		initTitle();
		initUI();
		getData();
	}

	private void initUI() {
		commit_tv.setBackgroundResource(AppTypeUtils.GoodsDetailsTwo());
		problem_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The count uses the trimmed text, so leading and trailing spaces are not counted;
				// for example, "  abc " shows 3/200. The 200 is only displayed text and is not
				// enforced by this listener.
				String content = s.toString().trim();
				if (TextUtils.isEmpty(content)) {
					num_tv.setText("0/200");
				} else {
					num_tv.setText(content.length() + "/200");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	private void initTitle() {
		TitleUtil title = new TitleUtil(this);
		title.tv_title.setText("意见反馈");
		title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		title.iv_left.setVisibility(View.VISIBLE);
		title.iv_left.setImageResource(R.mipmap.left);
		title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
		title.iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BackUtils.onBack(FeedbackActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	@Event({ R.id.custom_tv, R.id.type_layout, R.id.commit_tv })
	private void Onclick(final View view) {
		switch (view.getId()) {
		case R.id.commit_tv:
			// The click is dropped whenever OtherUtils.isLogin returns true.
			if (OtherUtils.isLogin(this)) {
				return;
			}
			// The type is read from type_tv's displayed text, which the picker sets; empty text
			// blocks submission.
			final String type = type_tv.getText().toString();
			if (TextUtils.isEmpty(type)) {
				MyToast.show("请选择问题类型");
				return;
			}
			final String problem = problem_et.getText().toString().trim();
			if (TextUtils.isEmpty(problem)) {
				MyToast.show("请输入问题描述");
				return;
			}
			getCommit(problem, type);
			break;
		case R.id.custom_tv:
			XiaoNeng.Unicorn(FeedbackActivity.this, Constant.U_Settid);
			break;
		case R.id.type_layout:
			// While no types are loaded, a tap starts a new fetch instead of opening the picker,
			// so the user must tap again once the data arrives.
			if (list != null && list.size() > 0) {
				// wlist is rebuilt from list each time the picker opens, so the picker reflects
				// the most recent successful fetch.
				setListData();
				final GameSelect select = new GameSelect(FeedbackActivity.this, wlist);
				select.show(new GameSelect.OnItemClickListener() {

					@Override
					public void onItemClickListener(int index, View view) {
						// Only index 0 in the picker callback copies the selected name; any other
						// index leaves type_tv unchanged.
						if (index == 0) {
							String name = select.getName();
							type_tv.setText(name);
						}
					}
				});
			} else {
				getData();
			}
			break;
		}
	}

	/******************************* 数据请求 *****************************************************/
	private List<String> list = new ArrayList<>();
	/**
	 * Picker items built from list, each with its position as a string id; for example, the second
	 * name gets id "1".
	 */
	private ArrayList<Item> wlist = new ArrayList<>();

	private void setListData() {
		wlist.clear();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Item item = new Item();
			item.setId(i + "");
			item.setName(list.get(i));
			wlist.add(item);
		}
	}

	/** 问题类型 */
	private void getData() {
		MyHttpUtils httpUtils = new MyHttpUtils(FeedbackActivity.this);
		httpUtils.xutilsGet("/api/SYS_AAP_UserIdea/GetIdeaType", null, new MyHttpUtils.MyHttpCallback() {
			public void onError(String result) {

			}

			public void onSuccess(String result) {
				LoadData01(result);
			}
		});
	}

	/** 加载问题类型数据 */
	private void LoadData01(String result) {
		final BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
		if (!baseResponse.isCode()) {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
			return;
		}
		// An empty or unparsed list returns before clear, so previously loaded types stay in
		// place.
		final List<String> aList = ResponseUtils.getclazz3(baseResponse.getContent());
		if (aList == null || aList.size() <= 0) {
			return;
		}
		list.clear();
		list.addAll(aList);
	}

	/** 提交 */
	private void getCommit(String problem, String type) {
		MyHttpUtils httpUtils = new MyHttpUtils(FeedbackActivity.this);
		// Only the submit request is configured with setCancel(false); the type fetch keeps the
		// default.
		httpUtils.setCancel(false);
		httpUtils.xutilsPost("/api/SYS_AAP_UserIdea/SubmitIdea", getMap(problem, type), new MyHttpUtils.MyHttpCallback() {
			public void onError(String result) {

			}

			public void onSuccess(String result) {
				LoadData(result);
			}
		});
	}

	private HashMap<String, String> getMap(String problem, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", UserManager.getUserID());
		map.put("OpinionContent", problem);
		// ContactWay is always sent as "0", and OpinionTitle carries the chosen type name.
		map.put("ContactWay", "0");
		map.put("OpinionTitle", type);
		return map;
	}

	/** 加载提交结果数据 */
	private void LoadData(String result) {
		final BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
		if (!baseResponse.isCode()) {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
			return;
		}
		// On success the screen closes through BackUtils.onBack, the same path as the back button.
		MyToast.show("提交成功!");
		BackUtils.onBack(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedbackActivity");
		MobclickAgent.onResume(FeedbackActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedbackActivity");
		MobclickAgent.onPause(FeedbackActivity.this);
	}
}
