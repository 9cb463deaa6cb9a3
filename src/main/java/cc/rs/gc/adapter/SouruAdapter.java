/*
 * Shows income rows from a List<SouRu>: a game image, description, product number,
 * game/zone/server names and an amount, plus a layout that appears only for one value of
 * getOverTimeNotOffLine. Rows are reused through an xUtils-injected ViewHolder kept as the view's
 * tag. getView sets each displayed field on every call, so recycled rows never keep older values.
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
import cc.rs.gc.response.SouRu;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SouruAdapter extends BaseAdapter {
    private Activity activity;
    private List<SouRu> list;
    private LayoutInflater mInflater;
    /**
     * Overwritten at the start of each getView and only valid during that bind.
     */
    private ViewHolder holder;

    public SouruAdapter(Activity activity, List<SouRu> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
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

        final SouRu info = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shouru, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches. A row that earlier showed the layout hides it again
        // when the value no longer matches.
        if (TextUtils.equals(info.getOverTimeNotOffLine(), "允许")) {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }

        // A non-empty description goes through TextsUtils.StringFilter and then TextsUtils.ToDBC.
        // A null or empty one is shown as "".
        holder.description_tv.setText(TextUtils.isEmpty(info.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(info.getDescription())));

        // The prefix is always displayed. The product number is appended only when non-empty.
        holder.goods_number_tv.setText(TextUtils.isEmpty(info.getProductNumber()) ? "商品编号：" : "商品编号：" + info.getProductNumber());
        // Joins game, zone and server names with "-". For "A", "B", "C" this gives "A-B-C".
        holder.qufu_tv.setText(info.getGameName() + "-" + info.getQuName() + "-" + info.getQFuName());
        Glide.with(activity).load(info.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);

        // The currency sign is shown even when the amount is empty.
        holder.sy_tv.setText(TextUtils.isEmpty(info.getIntoSum()) ? "¥" : "¥" + info.getIntoSum());

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.sy_tv)
        private TextView sy_tv;

        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.details_tv)
        private TextView details_tv;

    }

}
