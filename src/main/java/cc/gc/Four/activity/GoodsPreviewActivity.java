/*
 * Shows a swipeable full-screen preview of goods photos passed in by the caller and lets the user
 * delete them before handing the edited lists back. Three lists arrive as intent extras: list_01
 * holds every photo in display order, list_02 the picked local media and list_03 the network
 * photos. initUI builds one PhotoView per list_01 entry, so page index and list index line up.
 * onPageSelected keeps location on the current page, and the delete button uses it to drop that
 * entry from list_01, its match from list_02 or list_03, and its page. Every exit goes through
 * back(), which returns all three lists with RESULT_OK.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.zoompicture.PhotoView;
import cc.gc.Four.response.GoodsPhoto;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.photo.Bimp;
import cc.gc.photo.MorePreviewAdapter;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;

    /**
     * One page view per all_list entry, in the same order; deletions remove from both lists at the
     * same index to keep them aligned.
     */
    private List<View> listViews = new ArrayList<>();
    /**
     * Index of the page on screen; starts at 0, is changed only by onPageSelected, and picks which
     * entry a delete removes.
     */
    private int location = 0;
    /**
     * Page to open first, read from the position extra (default 0).
     */
    private int position;
    /**
     * Cleared while a delete runs so the delete button cannot start a second one; getDelete sets
     * it back at its end.
     */
    private Boolean isflag = true;
    private List<GoodsPhoto> all_list;
    private ArrayList<LocalMedia> media_list;
    private List<GoodsPhoto> wl_list;
    private MorePreviewAdapter adapter;

    /**
     * 当Activity被创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morepreview);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();

    }

    private void initUI() {
        // list_01 is required here, since its size drives the page loop below.
        all_list = (List<GoodsPhoto>) getIntent().getSerializableExtra("list_01");
        media_list = (ArrayList<LocalMedia>) getIntent().getParcelableArrayListExtra("list_02");
        wl_list = (List<GoodsPhoto>) getIntent().getSerializableExtra("list_03");

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);

        // Type "2" entries get a page decoded from a local file and every other type a page filled
        // by the image loader, so types 2, 1, 2 yield local, network, local pages at indices 0, 1,
        // 2.
        int length = all_list.size();
        for (int i = 0; i < length; i++) {
            //类型2为本地图片,其余为网络图片
            if (TextUtils.equals("2", all_list.get(i).getType())) {
                getBDViews(i);
            } else {
                getWLViews(i);
            }
        }
        viewpager.addOnPageChangeListener(this);

        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);

        // The label shows the photo count over the application's numble value, e.g. 3 photos and
        // numble 9 give 完成(3/9); getDelete refreshes it after each removal.
        sure_tv.setText("完成(" + all_list.size() + "/" + MyApplication.getInstance().numble + ")");
    }

    /**
     * Builds a black-background zoomable page for a local photo. The path from getUrl and 1000 go
     * to Bimp.revitionImageSize; if that throws IOException the trace is printed and the page is
     * still added with a null drawable, so page indices stay aligned with all_list.
     */
    private void getBDViews(int i) {
        PhotoView iv = new PhotoView(GoodsPreviewActivity.this);
        iv.enable();
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setBackgroundColor(0xff000000);
        BitmapDrawable btd = null;
        try {
            btd = new BitmapDrawable(getResources(), Bimp.revitionImageSize(all_list.get(i).getUrl(), 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv.setImgDrawable(btd);
        listViews.add(iv);
    }

    /**
     * Builds a zoomable page for a network photo and adds it at once, before the image arrives.
     * The loader callback sets the drawable later, and a failed load only shows a toast, leaving
     * the page empty but still in place.
     */
    private void getWLViews(int i) {

        final PhotoView iv = new PhotoView(GoodsPreviewActivity.this);
        iv.enable();
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtils.getInstance(GoodsPreviewActivity.this).loadImage(all_list.get(i).getUrl(), iv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ToastUtils.showShort("图片下载失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A completed load with no bitmap leaves the page as it is.
                if (bitmap == null)
                    return;
                BitmapDrawable btd = new BitmapDrawable(getResources(), bitmap);
                iv.setImgDrawable(btd);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        listViews.add(iv);
    }

    @Event(value = R.id.sure_tv)
    private void Onclick(View view) {
        if (view.getId() == R.id.sure_tv) {
            back();
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(GoodsPreviewActivity.this);
        titleUtil.tv_title.setText("预览");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(GoodsPreviewActivity.this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(GoodsPreviewActivity.this, R.color.blue));

        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.delete_img);
        titleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isflag) {
                    isflag = false;
                    getDelete();
                }
            }
        });
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(GoodsPreviewActivity.this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Returns all three lists under the same keys they came in on, so the caller can replace its
     * own copies. The back arrow, the finish button and the system back key all end here, each
     * with RESULT_OK.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("list_01", (Serializable) all_list);
        intent.putParcelableArrayListExtra("list_02", media_list);
        intent.putExtra("list_03", (Serializable) wl_list);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Deletes the photo on the current page. getRemove runs first because it reads all_list at
     * location before that entry is removed. With one page left, the list is emptied and the
     * screen closes. Otherwise the entry and its view are removed at the same index, the pager's
     * child views are dropped, and the adapter is told to rebuild.
     */
    private void getDelete() {
        getRemove();

        if (listViews.size() == 1) {
            all_list.clear();
            back();
        } else {
            all_list.remove(location);
            viewpager.removeAllViews();

            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }

        isflag = true;

        sure_tv.setText("完成(" + all_list.size() + "/" + MyApplication.getInstance().numble + ")");
    }

    /**
     * Removes the counterpart of the current photo from the side lists. Type "1" photos also
     * trigger a server delete by ProductDetailID and are matched by URL in wl_list. Any other type
     * is matched against the compressed path of each media_list item. The scan keeps the last
     * matching index, so with matches at 1 and 3 only index 3 is removed; no match removes
     * nothing.
     */
    private void getRemove() {
        //删除网络相关
        if (TextUtils.equals("1", all_list.get(location).getType())) {
            getDeleteImg(all_list.get(location).getProductDetailID());
            int size = wl_list.size();
            Boolean isflag = false;
            int num = 0;
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(all_list.get(location).getUrl(), wl_list.get(i).getUrl())) {
                    isflag = true;
                    num = i;
                }
            }
            if (isflag) {
                wl_list.remove(num);
            }
        } else {

            int size = media_list.size();
            Boolean isflag = false;
            int num = 0;
            for (int i = 0; i < size; i++) {
                //比对删除
                if (TextUtils.equals(all_list.get(location).getUrl(), media_list.get(i).getCompressPath())) {
                    isflag = true;
                    num = i;
                }

            }
            if (isflag) {
                media_list.remove(num);
            }
        }
    }

    /**
     * 当滑动状态改变时调用
     *
     * @param position
     */
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * 当前页面被滑动时调用
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当新的页面被选中时调用
     *
     * @param position
     */
    // 当前位置
    @Override
    public void onPageSelected(int position) {
        // Keeps location in step with the page on screen for the next delete.
        location = position;
        Log.e("position", "" + location);

    }

    /**
     * Asks the server to delete one product photo. With no network it only shows a toast and sends
     * nothing. The callbacks report through toasts, and an error also logs the GetRemove network
     * event to analytics.
     */
    private void getDeleteImg(String ProductDetailID) {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getRemove(ProductDetailID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (baseResponse.isCode()) {
                    ToastUtils.showShort("删除成功");
                    return;
                }
                // A failed response shows the server's message, or a generic retry message when
                // that message is empty.
                ToastUtils.showShort(!TextUtils.isEmpty(baseResponse.getMessage()) ? baseResponse.getMessage() : "网络繁忙,请再试一次");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetRemove"));

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start and end are paired here and in onPause under the same page name.
        MobclickAgent.onPageStart("GoodsPreviewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodsPreviewActivity");
        MobclickAgent.onPause(this);
    }
}
