/*
 * Shows a swipeable, zoomable gallery of image paths passed in the intent's "bundle". It opens at
 * the given position and keeps a counter of the form n/total. ViewPagerAdapter builds one
 * PhotoView per page and fills it when ImageUtils finishes loading the image. The page-change
 * listener only rewrites the counter.
 */
package cc.rs.gc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.myinterface.ImgaeListener;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.usutils.ImageUtils;
import cc.rs.gc.utils.ViewPagerUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ImgZoomActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.nun_tv)
    private TextView nun_tv;
    /**
     * Both values are read from the "bundle" extra, and the list is assumed to be non-null and
     * non-empty.
     */
    private List<String> list;
    private int position;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_imgzoom);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("预览图片");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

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
        Bundle bundle = getIntent().getBundleExtra("bundle");
        list = (List<String>) bundle.getSerializable("list");
        position = bundle.getInt("position", 0);
        // The counter is 1-based. Example: position 0 in a list of 5 shows "1/5".
        nun_tv.setText((position + 1) + "/" + list.size());
        viewpager.setAdapter(new ViewPagerAdapter());
        // Called after setAdapter, so the requested page exists when it is selected.
        viewpager.setCurrentItem(position);
        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                nun_tv.setText((i + 1) + "/" + list.size());
            }
        });
    }

    @Override
    public void setErrClick() {

    }

    private class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return list==null?0:list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The final local lets the load callback reach this page's view.
            final PhotoView imgview = new PhotoView(ImgZoomActivity.this);
            imgview.enable();
            imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils.setImgae((list.get(position).contains("http://") || list.get(position).contains("https://")) ? list.get(position) : "http://images.example/img" + list.get(position), new ImgaeListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    // The drawable arrives later through the callback, so the page can appear
                    // empty until loading finishes.
                    imgview.setImgDrawable(drawable);
                }
            });
            container.addView(imgview);
            return imgview;
        }
    }
}
