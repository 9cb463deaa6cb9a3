/*
 * Lays out up to five goods photos as square thumbnails, followed by an add tile. getCount adds
 * one cell past the photos until five are present. getView loads each photo URL through Glide and
 * puts the add_tx image in that extra cell. The numble value on MyApplication can hide the add
 * tile.
 */
package cc.rs.gc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.GoodsPhoto;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsEditAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private Context context;
    private ViewHolder holder;
    private List<GoodsPhoto> list;

    public GoodsEditAdapter(Context context, List<GoodsPhoto> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // With 3 photos this gives 4 cells, the last one being the add tile. With exactly 5 there
        // are 5 cells and no position equals list.size(), so no add tile appears.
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
    public View getView(final int position, View view, ViewGroup parent) {

        holder = null;
        if (view == null) {
            // Passing parent with attachToRoot false applies the layout's root params without
            // attaching the view, leaving that to the grid.
            view = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast requires img to sit inside a LinearLayout in item_img.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        int width = (int) context.getResources().getDimension(R.dimen.dp_77);//77是在布局中设置的起始结束值
        // Five square cells share the width left after dp_77. With a 1080 px screen and dp_77 at
        // 231 px, (1080 - 231) / 5 gives 169 px after integer division.
        layoutParams.width = (DensityUtil.getScreenWidth() - width) / 5;//得到每个控件的宽度值
        layoutParams.height = layoutParams.width;
        holder.img.setLayoutParams(layoutParams);
        holder.img.setVisibility(View.VISIBLE);

        // The cell one past the last photo is the add tile; earlier positions map directly to list
        // entries.
        if (position == list.size()) {
            Glide.with(context)
                    .load(R.mipmap.add_tx)
                    .apply(GlideUtils.setRequestOptions())
                    .into(holder.img);
            // The add tile is hidden when its position equals numble; a recycled view is made
            // visible again above.
            if (position == MyApplication.getInstance().numble) {
                holder.img.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .apply(GlideUtils.setRequestOptions())
                    .into(holder.img);
        }
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
