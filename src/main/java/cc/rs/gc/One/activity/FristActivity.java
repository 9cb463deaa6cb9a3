/*
 * Splash screen that picks up Type and ProductID from a link that opened the app, checks that the
 * image cache directory is available, and then shows the terms dialog on every launch until it is
 * accepted. After that it either shows a cached advert with a three-second skip countdown or waits
 * two seconds. Both paths end in Jump, which restores the saved user and opens the main screen.
 * The single handler drives the timing: message 1 jumps and message 2 ticks the countdown. Tapping
 * the advert or the skip label clears its queue before jumping.
 */
package cc.rs.gc.One.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.RuleDialog;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.BarUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.DateUtil;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.IconUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.TestUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 欢迎页面
 */
public class FristActivity extends Activity {
	@ViewInject(R.id.all_layout)
	private RelativeLayout all_layout;
	// 跳过
	@ViewInject(R.id.text)
	private TextView text;
	// 广告图片
	@ViewInject(R.id.image)
	private ImageView image;
	private String Type, ProductID;// 网页协议过来的routeUrl，跳到指定界面协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frist);
		x.view().inject(this);
		BarUtils.setNavigationBarStatusBarTranslucent(this);
		MyApplication.getInstance().addActivity(this);

		initUI();
	}

	/**
	 * Without a saved user the user is logged out first; a saved one (MemberInfo keeps it at login)
	 * is signed in again and refreshed. The main screen opens either way, carrying any Type and
	 * ProductID read from a link in its "bundle" extra.
	 */
	private void Jump() {
		User user = SaveUtils.OpenUser();
		if (user == null) {
			TestUtils.Login_Out(this);
		} else {
			MemberInfo.UserInfo(user);
			MemberInfo.getMember();
		}
		Bundle bundle = new Bundle();
		bundle.putString("ProductID", ProductID);
		bundle.putString("Type", Type);
		BaseUtils.startActivity(this, MainActivity.class, bundle);
	}

	@Event(value = { R.id.image, R.id.text })
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.image://页面跳转
			// Clearing the queue stops a pending countdown tick or delayed jump from calling Jump
			// a second time after this manual jump.
			handler.removeCallbacksAndMessages(null);
            // Being sticky, the event stays available to subscribers that register after it is
            // posted, such as the screen opened next.
            EventBus.getDefault().postSticky(new MessageEvent(32));
			Jump();
			break;
		case R.id.text:
			handler.removeCallbacksAndMessages(null);
			Jump();
			break;
		}
	}

	/**
	 * Switches the launcher icon between two activity aliases. One is enabled and the other
	 * disabled, so only one icon shows at a time.
	 */
	private void setIco() {
		ComponentName dev_ticker = new ComponentName(
				getBaseContext(), AppTypeUtils.setPackageName()+".icon_tag_zc");//正常
		ComponentName main_ticker = new ComponentName(
				getBaseContext(),AppTypeUtils.setPackageName()+ ".icon_tag_hd");//活动
		// The window check is inclusive at both ends and compares whole days, because getTime
		// drops the time of day.
		if (getTime() >= DateUtil.getStringToDate("2020-01-16",
				"yyyy-MM-dd")
				&& getTime() <= DateUtil.getStringToDate("2020-02-16",
						"yyyy-MM-dd")) {
			IconUtils.enableComponent(this, main_ticker);
			IconUtils.disableComponent(this, dev_ticker);
		} else {
			IconUtils.enableComponent(this, dev_ticker);
			IconUtils.disableComponent(this, main_ticker);
		}
	}

	/**
	 * 从外部链接启动时读取 Type 和 ProductID 参数
	 */
	private void setBrowsable() {
		// Only a VIEW intent carries the link; on a normal launch Type and ProductID stay null and
		// go to the main screen as nulls.
		if (TextUtils.equals(Intent.ACTION_VIEW, getIntent().getAction())) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				Type = uri.getQueryParameter("Type");
				ProductID = uri.getQueryParameter("ProductID");
				Logs.show(1, uri.toString());
			}
		}
	}

	private void initUI() {
		setBrowsable();
		// If the loader or the cache path is missing, only a toast is shown and no jump is
		// scheduled, so the splash stays open.
		if (Constant.Imageloader != null) {
			Constant.cacheDir = Constant.Imageloader.getPath();// 获取图片缓存到本地的目录
			if (TextUtils.isEmpty(Constant.cacheDir)) {
				MyToast.show("内存不足或没有打开读写权限");
				return;
			}
			Constant.Apk_NAME = Constant.Download.getPath();// 下载apk根目录
			Constant.Thb_Apk = Constant.Thb.getPath();
			// Position 1 stores the "Rule" flag so the dialog is skipped from then on. Position 2
			// continues without storing it, so the dialog returns next launch. Positions 3 and 4
			// open an agreement page and leave this screen waiting for another choice.
			boolean only = SPUtils.getBoolean("Rule", false);
			if (!only) {// 第一次启动跳转到协议弹窗
				new RuleDialog(this).Create(new OnIntClick() {
					@Override
					public void onClick(int position) {
						if (position == 1) {
							SPUtils.putBoolean("Rule", true);
							setAdvert();
						} else if (position == 2) {
							setAdvert();
						} else if (position == 3) {
							Bundle bundle = new Bundle();
							bundle.putString("Url", AppTypeUtils.setUserXieYi());
							Intent intent = new Intent(FristActivity.this,
									WebActivity.class);
							intent.putExtra("bundle", bundle);
							startActivity(intent);
						} else if (position == 4) {
							Bundle bundle = new Bundle();
							bundle.putString("Url", AppTypeUtils.setYsXieYi());
							Intent intent = new Intent(FristActivity.this,
									WebActivity.class);
							intent.putExtra("bundle", bundle);
							startActivity(intent);
						}
					}
				});
			} else {
				setAdvert();
			}
		} else {
			MyToast.show("内存不足或没有打开读写权限");
		}
	}

	private void setAdvert() {
		Advater data = SaveUtils.OpenFristAdvert();
		if (data != null) {
			if (!TextUtils.isEmpty(data.ImgPath)) {
				Glide.with(FristActivity.this).load(data.ImgPath)
						.apply(GlideUtils.setRequestOptions()).into(image);
				text.setText("跳过 3s");
				all_layout.setVisibility(View.VISIBLE);
				// The first tick comes after one second. For example, second goes 3→2, 2→1, then
				// 1→0 at three seconds, and message 1 is sent at once to jump.
				handler.sendEmptyMessageDelayed(2, 1000);
			} else {
				handler.sendEmptyMessageDelayed(1, 2000);
			}
		} else {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	/**
	 * Formats today as a date string and parses it back, which yields the start of today for
	 * whole-day comparisons.
	 */
	private long getTime() {
		return DateUtil.getStringToDate(
				DateUtil.getCurDate("yyyy-MM-dd"), "yyyy-MM-dd");
	}

	/**
	 * Shared countdown state for message 2; it is only decremented and is never reset.
	 */
	private int second = 3;
	private BaseHandler handler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			if (what == 1) {
				Jump();
			} else if (what == 2) {
				second = second - 1;
				text.setText("跳过 " + second + "s");
				if (second <= 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessageDelayed(2, 1000);
				}
			}
		}
	};
}
