/*
 * Shows income detail rows with a date, an order number and an amount in yuan. Rows are inflated
 * once and then reused through the ViewHolder kept in their tag. Only the row at position 0 shows
 * the extra layout, so it acts as a header above the first entry.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ShouRuMX;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShouRuMXAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * The empty initial list is replaced by the constructor argument, so a null argument still
     * leaves this null; getCount then reports 0.
     */
    private List<ShouRuMX> list = new ArrayList<>();
    /**
     * Reassigned on every getView call, so it holds only the holder bound most recently.
     */
    private ViewHolder holder;

    public ShouRuMXAdapter(Activity activity, List<ShouRuMX> d) {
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


        final ShouRuMX item = this.list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_shourumx, null);
            // 初始化holder
            holder = new ViewHolder();
            //初始化view的内容
            x.view().inject(holder, convertView);
            //holder绑定到View对象中
            convertView.setTag(holder);
        } else {
            //已经初始化过的View直接获取holder对象的引用
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view that once showed row 0 would
        // otherwise keep its header.
        if (position == 0) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
        }
        // Only the text before the first "T" of the creation date is shown, or the whole value if
        // it has no "T".
        holder.time_tv.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate().split("T")[0]);
        holder.bianhao_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? "" : item.getOrderNo());
        // An empty amount shows nothing; "8.5" shows as 8.5 followed by the yuan unit.
        holder.money_tv.setText(TextUtils.isEmpty(item.getIntoSum()) ? "" : item.getIntoSum() + "元");

        return convertView;


    }

    class ViewHolder {
        @ViewInject(R.id.layout)
        private LinearLayout layout;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.bianhao_tv)
        private TextView bianhao_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
    }

}
