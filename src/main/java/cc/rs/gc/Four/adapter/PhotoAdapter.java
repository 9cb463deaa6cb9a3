/*
 * Shows picked LocalMedia images as square grid cells. While fewer images are picked than the
 * app-wide limit MyApplication.getInstance().nums, a trailing add-photo cell is also shown. The
 * cell width depends on the type given to the constructor. Each cell loads either the image's
 * compressed path or the add icon through Glide with shared request options.
 */
package cc.rs.gc.Four.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoAdapter extends BaseAdapter {

    private List<LocalMedia> list;

    private LayoutInflater mInflater;

    private Context context;

    /**
     * Chooses the width formula in getView: 1 gives three columns, while 2 or any other value
     * gives five columns with different margins.
     */
    private int Type;

    public PhotoAdapter(Context context, List<LocalMedia> list,int type) {
        this.context = context;
        Type = type;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int len = 0;
        // With a limit of 9, three photos give 4 cells, the last being the add cell. Nine or more
        // photos give exactly 9 cells and no add cell.
        if (list.size() >= MyApplication.getInstance().nums) {
            len = MyApplication.getInstance().nums;
        } else {
            len = list.size() + 1;
        }
        return len;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img.getLayoutParams();

        int width = 0;
        if (Type == 1){
            // Width is the screen width minus a fixed margin, split evenly. On a 1080 px screen
            // where 60 dp is 180 px, each cell is 300 px, and integer division drops any
            // remainder.
            width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60)) / 3;
        }else if (Type == 2){
            width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 77)) / 5;
        }else {
            width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 129)) / 5;
        }

        // Height is set equal to width, so every cell stays square.
        layoutParams.width = width;
        layoutParams.height = width;
        holder.img.setLayoutParams(layoutParams);


        // The position just past the last photo is the add cell, which exists only while the list
        // is below the limit.
        if (position == list.size()) {
            Glide.with(context).applyDefaultRequestOptions(GlideUtils.setRequestOptions()).load(R.mipmap.add_tx).into(holder.img);
            if (position == MyApplication.getInstance().nums) {
                holder.img.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).applyDefaultRequestOptions(GlideUtils.setRequestOptions()).load(list.get(position).getCompressPath()).into(holder.img);
        }
        return convertView;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
