package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.VerUpUtils;
import cc.rs.gc.utils.VersionUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.news_tv)
	private TextView news_tv;
	@ViewInject(R.id.image)
	private ImageView image;
	@ViewInject(R.id.version_tv)
	private TextView version_tv;
	@ViewInject(R.id.gc_tv)
	private TextView gc_tv;
	@ViewInject(R.id.app_name_tv)
	private TextView app_name_tv;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_about);
	}

	@Override
	public void initUI() {
		setView();
	}

	@Override
	public void getData() {
	}

	@Override
	public void setErrClick() {
	}

	@Override
	public void setRightClick() {
	}

	@Override
	public void setTitle() {
		setTitleInfo("关于");
	}

	@Override
	public void setBack() {
		Back();
	}

	@Override
	public void setBar() {
		setBarStyle(false);
	}

	@Override
	public void onBackPressed() {
		Back();
	}

	private void setView() {

		image.setImageResource(AppTypeUtils.setAppIco());
		app_name_tv.setText(AppTypeUtils.setAppName() + "  版权所有");
		String versionName = VersionUtils.getVersionName();
		// An empty version name leaves this line blank instead of showing the file-name prefix on
		// its own.
		version_tv
				.setText(TextUtils.isEmpty(versionName) ? ""
						: AppTypeUtils.setAppFileName() + versionName);
		// Falls back to the bare app name when no version name is available.
		gc_tv
				.setText(TextUtils.isEmpty(versionName) ? AppTypeUtils.setAppName()
						: AppTypeUtils.setAppName() + versionName);

		if (MyApplication.getInstance().version != null) {
			// Integer.parseInt throws NumberFormatException if VersionNum is not a plain integer.
			// The marker shows only when the number is strictly greater than the installed code:
			// 489 against 488 shows it, and 488 against 488 hides it. A null version also hides
			// it.
			if (Integer
					.parseInt(MyApplication.getInstance().version.VersionNum) > VersionUtils
					.getVersionCode()) {
				news_tv.setVisibility(View.VISIBLE);
			} else {
				news_tv.setVisibility(View.GONE);
			}
		} else {
			news_tv.setVisibility(View.GONE);
		}

	}

	@Event(value = { R.id.go_score_rl })
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.go_score_rl:
			UpApp();
			break;

		default:
			break;
		}
	}

	private void UpApp() {
		if (MyApplication.getInstance().version != null) {
			// Same strict comparison as setView, so the update flow starts only when the marker
			// would be visible. Both other outcomes show the same "already latest" toast.
			if (Integer
					.parseInt(MyApplication.getInstance().version.VersionNum) > VersionUtils
					.getVersionCode()) {
				VerUpUtils verUpUtils = new VerUpUtils(AboutActivity.this,
						MyApplication.getInstance().version);
				verUpUtils.getVer();
			} else {
				MyToast.show("已是最新版本");
			}
		} else {
			MyToast.show("已是最新版本");
		}
	}
}
