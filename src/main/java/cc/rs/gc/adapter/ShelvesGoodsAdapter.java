/*
 * Displays goods rows from a List<GoodsItemData>, each with a Glide-loaded image, description,
 * server name, price and a selection icon. Rows are built once per recycled view: xUtils injects
 * the ViewHolder fields, and the holder is kept as the view's tag. Each bind then sets every field
 * from the current item, so no state leaks between positions.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShelvesGoodsAdapter extends BaseAdapter {
    private Activity activity;
    private List<GoodsItemData> list = null;
    private LayoutInflater mInflater;
    /**
     * Shared across calls and overwritten per getView, so it is only meaningful during a single
     * bind.
     */
    private ViewHolder holder;

    public ShelvesGoodsAdapter(Activity activity, List<GoodsItemData> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Null is treated as empty, and the other methods assume a non-null list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsItemData info = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shelvesgoods, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide binds the request to the activity and targets the recycled ImageView.
        // GlideUtils.setRequestOptions(18) supplies the request options.
        Glide.with(activity).load(info.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);

        // The layout is shown only when getReachTime exactly equals the literal. A null or any
        // other value hides it with GONE.
        if (TextUtils.equals(info.getReachTime(), "允许")) {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }

        // A non-empty description is passed through TextsUtils.StringFilter first and its result
        // then through TextsUtils.ToDBC. Empty or null gives "".
        holder.description_tv.setText(TextUtils.isEmpty(info.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(info.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(info.getGameClassName()) ? "" : "" + info.getGameClassName());

        // A missing price is shown as "0" rather than blank.
        holder.price_tv.setText(TextUtils.isEmpty(info.getPrice()) ? "0" : info.getPrice());

        // The selection icon is always set in one branch or the other, which keeps recycled rows
        // from showing a previous item's state.
        if (info.getFlag()) {
            holder.select_img.setImageResource(R.mipmap.goods_select_light);
        } else {
            holder.select_img.setImageResource(R.mipmap.goods_select_gray);
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.select_img)
        private ImageView select_img;
    }

}
