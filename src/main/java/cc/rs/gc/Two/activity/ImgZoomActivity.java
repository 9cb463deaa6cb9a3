/*
 * Full-screen pager over a list of image addresses passed in the Intent, with a "current/total"
 * counter. initUI reads the "list" and "position" extras, sets the counter, attaches
 * ViewPagerAdapter and moves to the requested page. onPageSelected keeps the counter in step as
 * the user swipes. Each page is a zoomable PhotoView created on demand and filled asynchronously
 * by the image loader; relative paths are prefixed with the image server base before loading.
 */
package cc.rs.gc.Two.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.MyToast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 图片预览 */
public class ImgZoomActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;

	@ViewInject(R.id.nun_tv)
	private TextView nun_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgzoom);
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
		initTitle();
		initUI();
	}

	private void initTitle() {
		TitleUtil title = new TitleUtil(this);
		title.tv_title.setText("预览图片");
		title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		title.iv_left.setVisibility(View.VISIBLE);
		title.iv_left.setImageResource(R.mipmap.left);
		title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
		title.iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BackUtils.onBack(ImgZoomActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	/**
	 * Addresses from the "list" extra, read by the counter and by the adapter.
	 */
	private List<String> list;
	/**
	 * Starting page from the "position" extra, 0 when the extra is absent.
	 */
	private int position;

	private void initUI() {
		list = getIntent().getStringArrayListExtra("list");
		position = getIntent().getIntExtra("position", 0);
		// The counter is 1-based: position 0 in a list of 4 shows 1/4. This line needs the "list"
		// extra to be present, whereas getCount alone allows null.
		nun_tv.setText((position + 1) + "/" + list.size());
		viewpager.setAdapter(new ViewPagerAdapter());
		viewpager.addOnPageChangeListener(this);
		// This comes after setAdapter because the pager can only move to a page once it has an
		// adapter to count against.
		viewpager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The parameter shadows the field, so the field keeps the starting page and only the
		// counter follows swipes.
		nun_tv.setText((position + 1) + "/" + list.size());
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, so only the pages the pager keeps alive
			// stay attached to the container.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final PhotoView imgview = new PhotoView(ImgZoomActivity.this);
			imgview.enable();
			imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 非完整地址时拼接图片服务器前缀
			String url;
			if (list.get(position).contains("http://") || list.get(position).contains("https://")) {
				url = list.get(position);
			} else {
				url = "http://img.host.example/img" + list.get(position);
			}
			// Loading is asynchronous: the view is added and returned at once, its drawable is set
			// only when onLoadingComplete receives a non-null bitmap, and a failure just shows a
			// toast.
			ImageLoaderUtils.getInstance(ImgZoomActivity.this).loadImage(url, imgview, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					MyToast.show("图片下载失败");
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					if (arg2 == null) {
						return;
					}
					BitmapDrawable drawable = new BitmapDrawable(getResources(), arg2);
					imgview.setImgDrawable(drawable);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}
			});
			container.addView(imgview);
			return imgview;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages rather than an exception.
			return list == null ? 0 : list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are identified by the view itself, since instantiateItem returns the same view
			// it added to the container.
			return arg0 == arg1;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImgZoomActivity");
		MobclickAgent.onResume(ImgZoomActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImgZoomActivity");
		MobclickAgent.onPause(ImgZoomActivity.this);
	}
}
