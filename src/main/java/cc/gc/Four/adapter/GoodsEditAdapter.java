/*
 * Lays out up to five photo cells for GoodsPhoto entries, followed by an add tile while there are
 * fewer than five photos. Every cell is sized to a fifth of the screen width less 77dp. Each cell
 * is loaded through Glide with shared request options. The add tile's visibility also depends on
 * MyApplication's numble.
 */
package cc.gc.Four.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.gc.Four.response.GoodsPhoto;
import cc.gc.base.MyApplication;
import cc.gc.utils.GlideUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsEditAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsPhoto> list;
    private LayoutInflater mInflater;

    public GoodsEditAdapter(Context context, List<GoodsPhoto> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // At five photos no add tile is offered. Below that, one extra cell follows the photos,
        // e.g. 3 photos give 4 cells with the add tile at position 3.
        if (list.size() == 5) {
            return 5;
        }
        return (list.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private GoodsEditAdapter.ViewHolder holder;

    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new GoodsEditAdapter.ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsEditAdapter.ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // Worked example: a 1080px-wide screen at density 3 loses 231px for 77dp, leaving 849px,
        // so each cell is 849 / 5 = 169px after integer division.
        int iWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 77);
        int photowidth = iWidth / 5;
        // Width and height are set equal to keep cells square.
        layout.height = layout.width = photowidth;
        holder.img.setLayoutParams(layout);
        holder.img.setVisibility(View.VISIBLE);
        // position equals list.size() only for the trailing add tile, which exists only when fewer
        // than five photos are held.
        if (position == list.size()) {
            Glide.with(context)
                    .load(R.mipmap.add_tx)
                    .apply(GlideUtils.setRequestOptions())
                    .into(holder.img);
            if (position == MyApplication.getInstance().numble) {
                // The add tile is hidden when its position equals MyApplication's numble. Every
                // cell is made visible first, so a recycled view does not stay hidden.
                holder.img.setVisibility(View.GONE);
            }
        } else {
            // Photo cells load from each GoodsPhoto's URL.
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .apply(GlideUtils.setRequestOptions())
                    .into(holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
