/*
 * Lists CDK entries as cards in the item_selectcdk layout, each with its end date, type count,
 * duration and code. A check mark appears on entries whose flag is set. Selection state lives in
 * each entry's flag, so the owner changes it and refreshes the list, and the adapter only reads
 * it.
 */
package cc.rs.gc.Four.adapter;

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
import cc.rs.gc.Three.response.CdkList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectCdkAdapter extends BaseAdapter {

    private List<CdkList.CdkType> list = null;

    private Activity activity;

    private LayoutInflater mInflater;

    public SelectCdkAdapter(Activity activity, List<CdkList.CdkType> list) {

        this.activity = activity;

        this.list = list;

        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no cards are shown.
        return null == list ? 0 : list.size();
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
        final CdkList.CdkType entity = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectcdk, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The card background and the use button style are reset on every bind, so every card has
        // the same fixed look whatever the row showed before.
        holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
        holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
        holder.use_tv.setTextColor(ContextCompat.getColor(activity,R.color.blue));
        holder.use_tv.setText("使用");

        // ValidEndDate holds either a date or the no-limit text and is shown as it is. Only the
        // expiry label next to it depends on which one it holds.
        holder.use_type_tv.setText(TextUtils.isEmpty(entity.getValidEndDate()) ? "" : entity.getValidEndDate());
        // When the value is exactly the no-limit text, the expiry label is hidden. A null value
        // fails this check, so it shows the label.
        if (TextUtils.equals(entity.getValidEndDate(),"无时间限制")){
            holder.use_time_tv.setVisibility(View.GONE);
        }else {
            holder.use_time_tv.setVisibility(View.VISIBLE);
            holder.use_time_tv.setText("到期");
        }
        holder.type_name_tv.setText("货架CDK");
        // Each detail line gets its label prefix only when a value exists. An empty code shows
        // nothing at all rather than a bare label.
        holder.type_num_tv.setText(TextUtils.isEmpty(entity.getCount()) ? "" : "货架类型: " + entity.getCount());
        holder.time_tv.setText(TextUtils.isEmpty(entity.getTime()) ? "" : "有效时长: " + entity.getTime());
        holder.code_tv.setText(TextUtils.isEmpty(entity.getCdkCode()) ? "" : "激活码: " + entity.getCdkCode());

        // The check mark follows the entry's flag on every bind, so a recycled card never keeps
        // another entry's mark.
        if (entity.getFlag()){
            holder.select_img.setVisibility(View.VISIBLE);
        }else {
            holder.select_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.bg_layout)
        private LinearLayout bg_layout;
        @ViewInject(R.id.use_tv)
        private TextView use_tv;
        @ViewInject(R.id.use_type_tv)
        private TextView use_type_tv;
        @ViewInject(R.id.use_time_tv)
        private TextView use_time_tv;
        @ViewInject(R.id.type_name_tv)
        private TextView type_name_tv;
        @ViewInject(R.id.type_num_tv)
        private TextView type_num_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.code_tv)
        private TextView code_tv;
        @ViewInject(R.id.select_img)
        private ImageView select_img;
    }
}
