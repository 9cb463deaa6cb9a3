/*
 * Full-screen pager for previewing and deleting a goods item's photos, returning the edited lists
 * to the caller. Three lists arrive: all_list drives the pages, media_list holds locally picked
 * media, and wl_list holds uploaded photos. Local photos (type "2") are decoded from disk, remote
 * ones load asynchronously, and the tracked page index location picks which photo the title-bar
 * delete removes. Uploaded photos (type "1") are first deleted on the server, others only locally,
 * and both paths end in Detele, which keeps all_list and the page views aligned. back() returns
 * all three lists as the activity result.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.zoompicture.PhotoView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.MorePreviewAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.myinterface.ImgaeListener;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.response.GoodsPhoto;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Bimp;
import cc.rs.gc.usutils.ImageUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ViewPagerUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 图片预览
 */

public class GoodsPreviewActivity extends BaseActivity {

    private MorePreviewAdapter adapter;
    //所有的资源路径
    private List<GoodsPhoto> all_list;
    //网络的资源路径
    private List<GoodsPhoto> wl_list;
    //存放图片地址的集合
    private ArrayList<LocalMedia> media_list;
    /**
     * One page view per all_list entry, in the same order; Detele removes from both at the same
     * index to keep them aligned.
     */
    private List<View> listViews = new ArrayList<>();
    /**
     * position is the starting page from the caller; location follows the page currently shown and
     * is the index deletions act on.
     */
    private int position, location = 0;
    /**
     * Blocks a second delete while one is running; setRightClick clears it, and Detele or a failed
     * request sets it again.
     */
    private Boolean isflag = true;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_morepreview);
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
        setTitleInfo("预览", R.mipmap.delete_img);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBack() {
        back();
    }

    @Override
    public void setRightClick() {
        if (isflag) {
            isflag = false;
            getRemove();
        }
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void setView() {
        sure_tv.setBackgroundResource(AppTypeUtils.Preview());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The keys list_01, list_02 and list_03 match those back() uses, so the caller reads the
        // results under the same names.
        all_list = (List<GoodsPhoto>) bundle.getSerializable("list_01");
        media_list = bundle.getParcelableArrayList("list_02");
        wl_list = (List<GoodsPhoto>) bundle.getSerializable("list_03");
        position = bundle.getInt("position", 0);
        // The page listener is attached after setCurrentItem, so location must be seeded here.
        location = position;
        int size = all_list.size();
        for (int i = 0; i < size; i++) {
            // Type "2" marks a local file decoded right away; any other type is loaded as a remote
            // image.
            if (TextUtils.equals("2", all_list.get(i).getType())) {
                getBDViews(i);
            } else {
                getWLViews(i);
            }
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

        // Shows the photo count against the app-wide limit numble. For example, 3 photos and a
        // numble of 9 give 完成(3/9).
        sure_tv.setText("完成(" + all_list.size() + "/" + MyApplication.getInstance().numble + ")");
    }

    private void getBDViews(int p) {
        PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(Color.BLACK);
        BitmapDrawable bd = null;
        try {
            // Decodes the file through Bimp.revitionImageSize with 1000 as its second argument. If
            // that throws IOException, the page is still added, with a null drawable.
            bd = new BitmapDrawable(this.getResources(), Bimp.revitionImageSize(all_list.get(p).getUrl(), 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImgDrawable(bd);
        listViews.add(photoView);
    }

    private void getWLViews(final int p) {
        final PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The callback fills the page once the image arrives. The page is added to listViews at
        // once, so indexes stay aligned with all_list.
        ImageUtils.setImgae(all_list.get(p).getUrl(), new ImgaeListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                photoView.setImgDrawable(drawable);
            }
        });
        listViews.add(photoView);
    }

    @Event(value = R.id.sure_tv)
    private void Onclick(View v) {
        if (v.getId() == R.id.sure_tv) {
            back();
        }
    }

    private void getRemove() {
        // Type "1" entries are already uploaded and need the server delete. Other entries are
        // dropped from media_list by matching the compressed path to the url, then removed
        // locally.
        if (TextUtils.equals("1", all_list.get(location).getType())) {
            getDeleteImg(all_list.get(location).getProductDetailID());
        } else {
            int size = media_list.size();
            Boolean isflag = false;
            int pos = 0;
            // The loop keeps the last match; if nothing matches, media_list is unchanged but the
            // page is still removed.
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(all_list.get(location).getUrl(), media_list.get(i).getCompressPath())) {
                    isflag = true;
                    pos = i;
                }
            }
            if (isflag) {
                media_list.remove(pos);
            }
            Detele();
        }
    }

    private void Detele() {
        // Removing the only page clears all_list and returns at once instead of leaving an empty
        // pager.
        if (listViews.size() == 1) {
            all_list.clear();
            back();
        } else {
            all_list.remove(location);
            // Clears the pager's children before the adapter is given the shortened list and
            // refreshed.
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        // Re-enables delete for the next removal.
        isflag = true;
        sure_tv.setText("完成(" + all_list.size() + "/" + MyApplication.getInstance().numble + ")");
    }

    /**
     * 删除已上传的图片
     */
    private void getDeleteImg(String imgid) {
        new MyHttpUtils(this).xutilsPost("/api/P_ProductInfo/Remove", getMap(imgid), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                isflag = true;
            }
        });
    }

    /**
     * The server delete takes only the image id.
     */
    private HashMap<String, String> getMap(String imgid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imgid", imgid);
        return map;
    }

    private void LoadData(String result) {

        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (response.isCode()) {
            MyToast.show("删除成功");
            RemovePic();
        } else {
            isflag = true;
            String msg = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(msg);
        }
    }

    /**
     * Drops the deleted photo from wl_list by url before Detele runs, because Detele shifts
     * all_list at location.
     */
    private void RemovePic() {

        Boolean isflag = false;
        int location1 = 0;
        int size = wl_list.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(all_list.get(location).getUrl(), wl_list.get(i).getUrl())) {
                isflag = true;
                location1 = i;
            }
        }
        if (isflag) {
            wl_list.remove(location1);
        }
        Detele();
    }

    /**
     * Returns the lists as RESULT_OK under the keys read in setView; after the last photo is
     * deleted, all_list comes back empty.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("list_01", (Serializable) all_list);
        intent.putParcelableArrayListExtra("list_02", media_list);
        intent.putExtra("list_03", (Serializable) wl_list);
        setResult(RESULT_OK, intent);
        finish();
    }
}
