/*
 * Renders CDK entries from a List<CdkList.CdkType> as card rows, with a check image on flagged
 * entries. getView reuses rows through a ViewHolder that xUtils injects and that is kept in the
 * view's tag. Each call then resets every view, because a recycled row still carries the previous
 * entry's state.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.CdkList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectCdkAdapter extends BaseAdapter {
    private Activity activity;
    private List<CdkList.CdkType> list = null;
    private LayoutInflater mInflater;
    /**
     * Reassigned in each getView call and only valid for the row currently being bound.
     */
    private ViewHolder holder;

    public SelectCdkAdapter(Activity activity, List<CdkList.CdkType> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which means getView is never asked for a position.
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
        final CdkList.CdkType info = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectcdk, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These four settings are the same for every entry. They are reapplied on each bind so
        // that nothing depends on what the recycled view held before.
        holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
        holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
        holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
        holder.use_tv.setText("使用");

        // use_type_tv displays the raw validity end date, or "" when it is null or empty.
        holder.use_type_tv.setText(TextUtils.isEmpty(info.getValidEndDate()) ? "" : info.getValidEndDate());

        // TextUtils.equals tolerates null. A null end date does not match the literal, so the
        // expiry label stays visible.
        if (TextUtils.equals(info.getValidEndDate(), "无时间限制")) {
            holder.use_time_tv.setVisibility(View.GONE);
        } else {
            holder.use_time_tv.setVisibility(View.VISIBLE);
            holder.use_time_tv.setText("到期");
        }
        holder.type_name_tv.setText("货架CDK");
        // Each of these three lines gets its fixed prefix only when the value is non-empty.
        // Otherwise the view is cleared to "", so no bare prefix is left behind.
        holder.type_num_tv.setText(TextUtils.isEmpty(info.getCount()) ? "" : "货架类型: " + info.getCount());
        holder.time_tv.setText(TextUtils.isEmpty(info.getTime()) ? "" : "有效时长: " + info.getTime());
        holder.code_tv.setText(TextUtils.isEmpty(info.getCdkCode()) ? "" : "激活码: " + info.getCdkCode());
        // Only entries whose flag is true show select_img. All others hide it with GONE, so it
        // takes no space.
        if (info.getFlag()) {
            holder.select_img.setVisibility(View.VISIBLE);
        } else {
            holder.select_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.code_tv)
        private TextView code_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.bg_layout)
        private LinearLayout bg_layout;
        @ViewInject(R.id.use_time_tv)
        private TextView use_time_tv;
        @ViewInject(R.id.select_img)
        private ImageView select_img;
        @ViewInject(R.id.type_name_tv)
        private TextView type_name_tv;
        @ViewInject(R.id.type_num_tv)
        private TextView type_num_tv;
        @ViewInject(R.id.use_tv)
        private TextView use_tv;
        @ViewInject(R.id.use_type_tv)
        private TextView use_type_tv;
    }

}
