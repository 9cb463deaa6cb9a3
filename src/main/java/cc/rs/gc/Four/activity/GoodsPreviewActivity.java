/*
 * Shows a swipeable, zoomable preview of product photos passed in by intent and lets the user
 * delete them, returning the edited lists as the activity result. initUI reads three lists:
 * all_list drives the pages, with one PhotoView per entry that is decoded from a local path for
 * type "2" and downloaded otherwise, while media_list and wl_list mirror the local and network
 * entries. onPageSelected keeps location in step with the visible page, and the delete button
 * removes that entry from all_list, listViews and the matching mirror list, also posting a removal
 * request for network images. Every exit (done button, back arrow, system back, deleting the last
 * photo) goes through back(), which packs all three lists into the result.
 */
package cc.rs.gc.Four.activity;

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
import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.Four.response.GoodsPhoto;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.photo.Bimp;
import cc.rs.gc.photo.MorePreviewAdapter;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description:缩放图片集合的Activity
 *
 */
public class GoodsPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Built over listViews; after a delete it is handed the shortened list and notified so the
     * pager redraws.
     */
    private MorePreviewAdapter adapter;
    /**
     * Starting page from the "position" extra, default 0; used only for the first setCurrentItem.
     */
    private int position;
    /**
     * One page per all_list entry in the same order, so an index into all_list is also an index
     * here; getDelete removes from both at the same index to keep them aligned.
     */
    private List<View> listViews = new ArrayList<>();
    private List<GoodsPhoto> all_list;//列表1,存放所有的数据,显示时候调用
    private ArrayList<LocalMedia> media_list;//列表2,按顺序存放所有本地图片，列表2和列表3互斥
    private List<GoodsPhoto> wl_list;//列表3,按顺序存放所有网络图片,列表2和列表3互斥
    /**
     * Index of the page last reported by onPageSelected; getRemove and getDelete use it to pick
     * the entry to delete.
     */
    private int location=0;
    /**
     * Delete guard: cleared when a delete starts and set again at the end of getDelete, so a tap
     * arriving mid-delete is ignored.
     */
    private Boolean isflag=true;
    @ViewInject(R.id.sure_tv)private TextView sure_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morepreview);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }
    private void initUI(){
        sure_tv.setBackgroundResource(AppTypeUtils.Preview());
        // all_list must be supplied, since the loop below calls size() on it; the other two lists
        // are only touched when deleting.
        all_list = (List<GoodsPhoto>) getIntent().getSerializableExtra("list_01");
        media_list =  getIntent().getParcelableArrayListExtra("list_02");
        wl_list =  (List<GoodsPhoto>) getIntent().getSerializableExtra("list_03");
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // Pages are built in all_list order, so page index i always shows all_list entry i.
        for(int i=0;i<all_list.size();i++){
            if(TextUtils.equals("2",all_list.get(i).getType())){//1表示网络路径2表示本地路径
                getBDViews(i);
            }else{
                getWLViews(i);
            }
        }
        viewpager.addOnPageChangeListener(this);
        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        // Counter reads current count over MyApplication's numble, e.g. 3 photos with numble 9
        // gives "完成(3/9)"; getDelete refreshes it after each removal.
        sure_tv.setText("完成("+all_list.size()+"/"+MyApplication.getInstance().numble+")");
    }
    /**
     * Local photo: decodes the file at the entry's url through Bimp.revitionImageSize with 1000;
     * on IOException the drawable stays null but the page is still added so indices stay aligned.
     */
    private void getBDViews(int i){
        PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(0xff000000);
        BitmapDrawable bitmapDrawable = null;
        try {
            bitmapDrawable = new BitmapDrawable(getResources(),Bimp.revitionImageSize(all_list.get(i).getUrl(),1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImgDrawable(bitmapDrawable);
        listViews.add(photoView);
    }
    /**
     * Network photo: the page is added at once and filled later by the loader callback; a failed
     * load shows a toast and leaves the page blank.
     */
    private void getWLViews(int i){
        final PhotoView  photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtils.getInstance(this).loadImage(all_list.get(i).getUrl(), photoView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }
            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                MyToast.show("图片下载失败");
            }
            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                // A completed load with no bitmap leaves the page unchanged.
                if (arg2 == null)
                    return;
                BitmapDrawable drawable = new BitmapDrawable(getResources(), arg2);
                photoView.setImgDrawable(drawable);
            }
            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }

        });
        listViews.add(photoView);
    }
    /**
     * The done button returns the current lists without further changes.
     */
    @Event(value = R.id.sure_tv)private void Onclick(View view){
        if(view.getId()==R.id.sure_tv){
            back();
        }
    }
    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("预览");
        title.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_right.setVisibility(View.VISIBLE);
        title.iv_right.setImageResource(R.mipmap.delete_img);
        title.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                        if(isflag){
                            isflag=false;
                            getDelete();
                        }
                }catch(Exception e){
                    MyToast.show(e.getMessage());
                    Logs.show(1,"程序异常==="+e.getMessage());
                }
            }
        });
        // The container background is set again here, so this blue, not the title-bar color above,
        // is what shows.
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
    }
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Description:回传数据
     */
    private void back() {
        // Result extras use the same keys as the incoming extras, so the caller can read them back
        // the way it sent them; the result is RESULT_OK on every path.
        Intent mIntent = new Intent();
        mIntent.putExtra("list_01", (Serializable) all_list);
        mIntent.putParcelableArrayListExtra("list_02", media_list);
        mIntent.putExtra("list_03", (Serializable) wl_list);
        GoodsPreviewActivity.this.setResult(RESULT_OK, mIntent);
        this.finish();
    }
    /**
     * getRemove must run first because it reads all_list.get(location) before that entry is
     * removed. With one page left the list is cleared and the screen closes; otherwise, e.g. 3
     * pages with location 1, index 1 is dropped from all_list and listViews, leaving 2 pages and
     * the label showing 2.
     */
    private void getDelete() {
        getRemove();
        if(listViews.size()==1){
            all_list.clear();
            back();
        }else{
            all_list.remove(location);
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        isflag=true;
        sure_tv.setText("完成("+all_list.size()+"/"+MyApplication.getInstance().numble+")");
    }
    /**
     * Type "1" marks a network photo: it asks the server to remove it by ProductDetailID and drops
     * the wl_list entry with the same url. Otherwise the media_list entry whose compress path
     * equals the url is dropped. If several match, only the last one found is removed; if none
     * match, the mirror list is unchanged.
     */
    private void getRemove(){
        if(TextUtils.equals("1",all_list.get(location).getType())){
            getDeleteImg(all_list.get(location).getProductDetailID());
            //列表3删除内容
            Boolean is = false;
            int num = 0;
            for (int i = 0; i < wl_list.size(); i++) {
                if (TextUtils.equals(all_list.get(location).getUrl(), wl_list.get(i).getUrl())) {
                    is = true;
                    num = i;
                }
            }
            if (is) {
                wl_list.remove(num);
            }
        }else{
            //列表2删除内容
            Boolean is = false;
            int num = 0;
            for (int i = 0; i < media_list.size(); i++) {
                if (TextUtils.equals(all_list.get(location).getUrl(), media_list.get(i).getCompressPath())) {
                    is = true;
                    num = i;
                }
            }
            if (is) {
                media_list.remove(num);
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Records the visible page so a delete targets the photo on screen.
        this.location = arg0;
        Log.e("position",location+"");
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /**
     * Sent without a progress dialog; local lists were already updated before this call, and an
     * error response is ignored.
     */
    private void getDeleteImg(String imgid) {
        MyHttpUtils util = new MyHttpUtils(this);
        util.setShowDialog(false);
        util.xutilsPost("/api/P_ProductInfo/Remove", getMap(imgid), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {
            }
        });
    }
    private HashMap<String, String> getMap(String imgid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imgid", imgid);
        return map;
    }
    /**
     * Only shows a toast: the server message or a fallback on failure, a success notice otherwise.
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("删除成功");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page statistics: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("GoodsPreviewActivity");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodsPreviewActivity");
        MobclickAgent.onPause(this);
    }
}
