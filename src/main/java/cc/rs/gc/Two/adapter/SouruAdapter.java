/*
 * Shows one row per SouRu record, with a game image, cleaned description, product number,
 * game-area-server line and income amount. Rows are inflated once and then reused through the
 * ViewHolder kept in the view's tag. The extra info layout is shown only when the item's over-time
 * flag equals exactly "允许". Images load through Glide using the request options from
 * GlideUtils.setRequestOptions(18).
 */
package cc.rs.gc.Two.adapter;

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
import cc.rs.gc.Two.response.SouRu;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品信息布局
 */
public class SouruAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    private List<SouRu> list;
    /**
     * Reassigned on every getView call; it only refers to the row bound most recently.
     */
    private ViewHolder holder;

    public SouruAdapter(Activity activity, List<SouRu> d) {
        this.activity = activity;
        this.list = d;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得每子项的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // List and position are taken as given; getCount returns 0 for a null list, so this is not
        // reached in that case.
        SouRu item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_shouru, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any other value, including null, hides the layout, and a recycled row is reset to GONE.
        if (TextUtils.equals(item.getOverTimeNotOffLine(), "允许")) {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }
        // The description is first run through StringFilter and then ToDBC, in that order; an
        // empty description skips both.
        holder.description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        // No empty checks here, so by Java string concatenation a null part is shown as the text
        // "null" between the dashes.
        holder.qufu_tv.setText(item.getGameName() + "-" + item.getQuName() + "-" + item.getQFuName());
        // Glide is tied to the activity's lifecycle, and loading into a recycled ImageView
        // replaces that view's earlier request.
        Glide.with(activity).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // An empty amount shows only the currency sign; "25.00" shows as ¥25.00.
        holder.sy_tv.setText(TextUtils.isEmpty(item.getIntoSum()) ? "¥" : "¥" + item.getIntoSum());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        @ViewInject(R.id.details_tv)
        private TextView details_tv;
        @ViewInject(R.id.sy_tv)
        private TextView sy_tv;
    }

}
