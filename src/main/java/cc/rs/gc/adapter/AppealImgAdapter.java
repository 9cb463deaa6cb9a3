/*
 * Shows appeal image URLs as square thumbnails, three to a row, loading each through Glide with
 * GlideUtils' request options.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申诉图片（网络图片地址）
 */
public class AppealImgAdapter extends BaseAdapter {

    /**
     * Reused by every getView call and reset at its start, so it only ever refers to the row being
     * bound.
     */
    private ViewHolder holder;
    private Activity activity;
    private List<String> list = null;
    private LayoutInflater mInflater;

    public AppealImgAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String data = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the item layout keeps its own layout
            // params, which the sizing below casts to LinearLayout.LayoutParams.
            convertView = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //适配布局：每行3张，正方形
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // The width is the screen width less R.dimen.dp_60, split three ways; e.g. 1080 px less
        // 180 px gives 300 px, used for both sides. It is recomputed for recycled rows too.
        int w = (DensityUtil.getScreenWidth() - (int) activity.getResources().getDimension(R.dimen.dp_60)) / 3;
        params.width = w;
        params.height = w;
        holder.img.setLayoutParams(params);

        // Glide ties the load to the activity's lifecycle and replaces any pending load on a
        // recycled ImageView.
        Glide.with(activity).load(data).apply(GlideUtils.setRequestOptions()).into(holder.img);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
