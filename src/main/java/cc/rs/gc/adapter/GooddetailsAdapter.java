/*
 * Shows each Label as a two-part price tile: the name with a ¥ prefix in money_tv and the type in
 * name_tv. Both parts are highlighted when getFlag is true, using AppTypeUtils.MyColor as
 * background with white text. Otherwise the two parts use the one and two background colors with
 * text_01 text. Which tile is flagged is held on the Label items and read on each bind.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Label;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GooddetailsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Label> list;
    private ViewHolder holder;
    private Activity activity;

    public GooddetailsAdapter(Activity activity, List<Label> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Label data = list.get(i);
        holder = null;
        if (view == null) {
            // Uses the same item_gooddetails_01 layout as Gooddetails_01_Adapter.
            view = mInflater.inflate(R.layout.item_gooddetails_01, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // An empty name yields blank text rather than a lone ¥, while 50 becomes ¥50.
        holder.money_tv.setText(TextUtils.isEmpty(data.getName()) ? "" : "¥" + data.getName());
        // An empty type also shows blank text.
        holder.name_tv.setText(TextUtils.isEmpty(data.getType()) ? "" : data.getType());

        // Every background and text color is set in both branches, so a recycled tile drops the
        // previous row's highlight.
        if (data.getFlag()) {
            holder.money_tv.setBackgroundColor(AppTypeUtils.MyColor(activity));
            holder.name_tv.setBackgroundColor(AppTypeUtils.MyColor(activity));
            holder.money_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.name_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.money_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.one));
            holder.name_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.two));
            holder.money_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
            holder.name_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
        }
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
    }
}
