/*
 * Shows a grid of photo cells from GoodsPhoto entries, plus a trailing add cell while fewer than
 * five photos are present. Each cell is a square whose side is a fifth of the screen width after
 * 77dp are taken off. Images load through Glide with the shared request options from GlideUtils.
 * On each bind, getView also reads MyApplication's numble to decide whether the add cell is
 * hidden.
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
import cc.rs.gc.Four.response.GoodsPhoto;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品信息编辑
 */
public class GoodsEditAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsPhoto> list;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public GoodsEditAdapter(Context context, List<GoodsPhoto> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Five photos fill the grid with no add cell. Otherwise one extra position is the add
        // cell: 3 photos give 4 positions, with position 3 as the add cell, and 6 photos give 7.
        return list.size() == 5 ? 5 : list.size() + 1;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (view == null) {
            // Inflated with the parent but not attached, so the XML layout params apply; the cast
            // below needs img's parent to be a LinearLayout.
            view = mInflater.inflate(R.layout.item_img, viewGroup, false);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // Width and height use the same formula, so the cell is square. On a 1080px screen at
        // density 3, 77dp is 231px, so each side is (1080-231)/5 = 169px after integer division.
        params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 77)) / 5;
        params.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 77)) / 5;
        holder.img.setLayoutParams(params);
        holder.img.setVisibility(View.VISIBLE);
        // The position equal to the list size is the add cell, which loads the add_tx drawable
        // instead of a photo URL.
        if (position == list.size()) {
            Glide.with(context).load(R.mipmap.add_tx).apply(GlideUtils.setRequestOptions()).into(holder.img);

            // The add cell is hidden when its position matches MyApplication numble; visibility is
            // reset to VISIBLE for every cell before this check.
            if (position == MyApplication.getInstance().numble){
                holder.img.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).load(list.get(position).getUrl()).apply(GlideUtils.setRequestOptions()).into(holder.img);
        }

        return view;
    }

    class ViewHolder {
        //  图片
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
