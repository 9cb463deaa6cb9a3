/*
 * Previews a list of selected images handed in through the Intent, one zoomable page per image,
 * and lets the user delete the page in view. The media list and the page views are kept
 * index-aligned, and the current page index is tracked in location, so a delete removes the same
 * index from both. Every exit path hands back whatever remains of the list as an OK result under
 * "list_02".
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.MorePreviewAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.usutils.Bimp;
import cc.rs.gc.utils.ViewPagerUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 多选图片预览
 */
public class MorePreviewActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;

    private ArrayList<LocalMedia> media_list;
    private int position;
    /**
     * Cleared while getDelete runs and set again at its end, so a repeated title-bar tap does
     * nothing until the current delete finishes.
     */
    private Boolean isflag = true;
    private List<View> listViews = new ArrayList<>();
    private MorePreviewAdapter adapter;
    /**
     * Index of the page in view. It starts at the position passed in and is updated on every page
     * change, and getDelete uses it as the index to remove.
     */
    private int location = 0;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setMyContentView(R.layout.activity_morepreview);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("预览", R.mipmap.delete_img);
    }

    @Override
    public void setBack() {
        back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setRightClick() {
        if (isflag) {
            isflag = false;
            getDelete();
        }
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void setView() {
        // The caller must supply a "bundle" extra containing the "list_02" list; position defaults
        // to 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        media_list = bundle.getParcelableArrayList("list_02");
        position = bundle.getInt("position", 0);
        location = position;
        int len = media_list.size();
        for (int i = 0; i < len; i++) {//显示图片的配置
            getViews(i);
        }
        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                location = position;
            }
        });
        // Shows the count as "完成(n/max)", where max is the nums value held by MyApplication; with
        // 3 images and a max of 9 it reads "完成(3/9)".
        sure_tv.setText("完成(" + len + "/" + MyApplication.getInstance().nums + ")");
    }

    private void getViews(int i) {
        PhotoView img = new PhotoView(this);
        img.enable();
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setBackgroundColor(0xff000000);
        // Each item is decoded from its compressed path through Bimp.revitionImageSize. If that
        // throws IOException the page is still added without an image, which keeps listViews the
        // same size and order as media_list.
        try {
            img.setImgDrawable(new BitmapDrawable(getResources(), Bimp.revitionImageSize(media_list.get(i).getCompressPath(), 1000)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        listViews.add(img);
    }

    private void getDelete() {
        int len = listViews.size();
        // Deleting the last remaining image empties the list and leaves at once, returning an
        // empty list.
        if (len == 1) {
            media_list.clear();
            back();
        } else {
            media_list.remove(location);
            // Child views are removed before the adapter is handed the shortened list, so the
            // pager rebuilds its pages from the new list.
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        isflag = true;
        sure_tv.setText("完成(" + media_list.size() + "/" + MyApplication.getInstance().nums + ")");
    }

    /**
     * Sets the result even when the list is empty, so the caller must handle a list with no items.
     */
    private void back() {
        Intent mIntent = new Intent();
        mIntent.putParcelableArrayListExtra("list_02", media_list);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Event(R.id.sure_tv)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv://完成
                back();
                break;
        }
    }


}
