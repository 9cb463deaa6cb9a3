/*
 * Fills income summary rows from a List<ShouRuAllList>, with five text columns per row. Each
 * column reads a public field of the item directly. Views are recycled through an xUtils-injected
 * ViewHolder stored as the tag.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ShouRuAllList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShouRuAllAdapter extends BaseAdapter {
    private Activity activity;
    private List<ShouRuAllList> list;
    private LayoutInflater mInflater;
    /**
     * Reassigned on each getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;

    public ShouRuAllAdapter(Activity activity, List<ShouRuAllList> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so no row lookups happen in that case.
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

        final ShouRuAllList info = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shouruall, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Column mapping: one_tv shows PayDate, two_tv ProductNumber, three_tv AccountNumber,
        // four_tv OrderCount and five_tv IntoSum. Null or empty values become "" so recycled rows
        // are cleared.
        holder.one_tv.setText(TextUtils.isEmpty(info.PayDate) ? "" : info.PayDate);
        holder.two_tv.setText(TextUtils.isEmpty(info.ProductNumber) ? "" : info.ProductNumber);
        holder.three_tv.setText(TextUtils.isEmpty(info.AccountNumber) ? "" : info.AccountNumber);
        holder.four_tv.setText(TextUtils.isEmpty(info.OrderCount) ? "" : info.OrderCount);
        holder.five_tv.setText(TextUtils.isEmpty(info.IntoSum) ? "" : info.IntoSum);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.one_tv)
        private TextView one_tv;
        @ViewInject(R.id.three_tv)
        private TextView three_tv;
        @ViewInject(R.id.five_tv)
        private TextView five_tv;
        @ViewInject(R.id.two_tv)
        private TextView two_tv;
        @ViewInject(R.id.four_tv)
        private TextView four_tv;
    }

}
