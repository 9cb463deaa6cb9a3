/*
 * Full-screen, swipeable viewer for a list of image URLs received through the "list" and
 * "position" intent extras, as sent by AppealStatesActivity. initUI installs the pager adapter,
 * registers this activity as the page listener, and jumps to the requested page. onPageSelected
 * keeps the "current/total" counter up to date. Each page is a zoomable PhotoView whose image
 * loads asynchronously.
 */
package cc.gc.Two.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.andtools.zoompicture.PhotoView;
import cc.gc.base.BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.rs.gc.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片预览
 */
public class ImgZoomActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.nun_tv)
    private TextView nun_tv;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * URL list and starting index from the intent. position defaults to 0 when the extra is
     * missing.
     */
    private List<String> list;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgzoom);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("预览图片");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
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
    private void initUI() {
        list=getIntent().getStringArrayListExtra("list");
        position=getIntent().getIntExtra("position",0);
        // The counter is one-based: starting at position 2 of 5 images displays "3/5".
        nun_tv.setText(position+1+"/"+list.size());
        // The adapter is set before setCurrentItem, so the pager already has pages to jump to.
        viewpager.setAdapter(new ViewPagerAdapter());
        viewpager.addOnPageChangeListener(this);
        viewpager.setCurrentItem(position);
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages are zero-based here as well, so the counter adds one, matching initUI.
        nun_tv.setText(arg0+1+"/"+list.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImgZoomActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImgZoomActivity");
        MobclickAgent.onPause(this);
    }
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            return list==null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        /**
         * Removes the view that instantiateItem added, so pages the pager discards are detached
         * from the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Declared final because the loading listener sets the decoded image on this same view
            // once the download finishes.
            final PhotoView imgview=new PhotoView(ImgZoomActivity.this);
            imgview.enable();
            imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url;
            if (list.get(position).contains("http://") || list.get(position).contains("https://")){
                url=list.get(position);
            }else {
                url= "http://img.imagehost.example/img"+list.get(position);
            }
            ImageLoaderUtils.getInstance(ImgZoomActivity.this).loadImage(url, imgview, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load only shows a toast. The page stays in the pager with no image.
                    ToastUtils.showShort("图片下载失败");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap is ignored. Otherwise it is wrapped with the activity's
                    // resources so the drawable uses the screen's density.
                    if (loadedImage==null)return;
                    BitmapDrawable bitmapDrawable=new BitmapDrawable(getResources(),loadedImage);
                    imgview.setImgDrawable(bitmapDrawable);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The view is attached to the container before being returned, as the pager expects of
            // instantiateItem.
            container.addView(imgview);
            return imgview;
        }
    }
}
