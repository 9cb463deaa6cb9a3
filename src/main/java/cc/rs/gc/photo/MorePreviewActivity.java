/*
 * Pages through the photos in the "list_02" extra as zoomable full-screen views, starting at the
 * "position" extra, and lets the user delete the page on screen. media_list and listViews are kept
 * index-aligned so a delete removes the same photo from both. Every exit, whether title back, the
 * done button or the system back key, goes through back() and returns RESULT_OK with the remaining
 * media_list under "list_02".
 */
package cc.rs.gc.photo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.MorePreviewAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MorePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private MorePreviewAdapter adapter;

    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;

    private int position;
    /**
     * Blocks a second delete while one is being handled; getDelete sets it back to true when it
     * ends.
     */
    private Boolean isflag = true;
    private List<View> listViews = new ArrayList<>();
    /**
     * Index of the page on screen, kept by onPageSelected and used as the delete target.
     */
    private int location = 0;
    private ArrayList<LocalMedia> media_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morepreview);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The extra must be present: its size is read just below, with no null check.
        media_list = getIntent().getParcelableArrayListExtra("list_02");
        Intent intent = this.getIntent();
        position = intent.getIntExtra("position", 0);
        int num = media_list.size();

        for (int i = 0; i < num; i++) {
            getViews(i);
        }

        viewpager.addOnPageChangeListener(this);
        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        sure_tv.setText("完成" + "(" + num + "/" + MyApplication.getInstance().nums + ")");
    }

    private void getViews(int i) {
        PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(0xff000000);
        try {
            // Bimp.revitionImageSize is given the path and 1000; if it throws IOException the page
            // is still added without an image, so listViews stays aligned with media_list.
            photoView.setImgDrawable(new BitmapDrawable(getResources(), Bimp.revitionImageSize(media_list.get(i).getCompressPath(), 1000)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        listViews.add(photoView);
    }

    private void initTitle() {
        TitleUtil mTitleUtil = new TitleUtil(MorePreviewActivity.this);
        mTitleUtil.tv_title.setText("预览");
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        mTitleUtil.iv_right.setVisibility(View.VISIBLE);
        mTitleUtil.iv_right.setImageResource(R.mipmap.delete_img);
        mTitleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isflag) {
                    isflag = false;
                    getDelete();
                }

            }
        });
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    private void getDelete() {
        // Deleting the only photo empties media_list and leaves at once, so the caller receives an
        // empty list.
        if (listViews.size() == 1) {
            media_list.clear();
            back();
        } else {
            // Both lists drop the same index to stay aligned. Example: three photos with page 1 on
            // screen; photo 1 goes and the old photo 2 becomes index 1.
            media_list.remove(location);
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        isflag = true;
        // The counter shows the photos left against the shared cap.
        sure_tv.setText("完成" + "(" + media_list.size() + "/" + MyApplication.getInstance().nums + ")");
    }

    @Event(R.id.sure_tv)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                back();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Always answers -1 (Activity.RESULT_OK) with media_list; no "data" string is added.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list_02", media_list);//传递选中的图片
        setResult(-1, intent);
        finish();
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        location = arg0;    //记录当前的位置
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
