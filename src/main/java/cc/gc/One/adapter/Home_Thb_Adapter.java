/*
 * Binds a list of AdPagerItemData to image-only cells. getView inflates a cell or reuses one,
 * sizes its image from the screen width so that three fit across, and loads the item's image path
 * with Glide. A null list counts as zero rows, but getItem and getView index the list directly.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.gc.One.response.AdPagerItemData;
import cc.gc.utils.GlideUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Home_Thb_Adapter extends BaseAdapter {

    private List<AdPagerItemData> list = null;
    private LayoutInflater mInflater;
    /**
     * Every getView call shares this field, resetting it and then reassigning it, so it only holds
     * meaning during a single call.
     */
    private ViewHolder holder;
    private Activity activity;

    class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
    }

    public Home_Thb_Adapter(Activity context, List<AdPagerItemData> data) {
        this.activity = context;
        this.list = data;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int item, View view, ViewGroup parent) {

        AdPagerItemData datas = list.get(item);
        holder = null;
        // For a new cell, xUtils injects the ImageView from its @ViewInject id and the holder is
        // stored as the view's tag. A reused cell reads that holder back from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_home_thb, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //根据屏幕宽度设置高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Width is a third of (screen width minus 40dp), and the height keeps a 218:140
        // width-to-height ratio. Example: a 1080px screen at density 3 gives (1080 - 120) / 3 =
        // 320, then 320 * 140 / 218 = 205 after integer division.
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(40)) / 3;
        int height = width * 140 / 218;
        params.width = width;
        params.height = height;
        holder.image.setLayoutParams(params);

        Glide.with(activity).load(datas.getImgPath()).apply(GlideUtils.setRequestOptions()).into(holder.image);
        return view;
    }




}
