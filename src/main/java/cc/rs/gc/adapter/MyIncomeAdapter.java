/*
 * Lists MyIncome records, one day per row, with a date, an order count and an amount. Values are
 * shown as the strings they arrive in; getView only trims the date and substitutes defaults for
 * empty fields. Rows are inflated from item_myincome and reused through a ViewHolder kept as the
 * view's tag.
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
import cc.rs.gc.response.MyIncome;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收入：每行一天（日期、订单数、收益）
 */
public class MyIncomeAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<MyIncome> list = null;
    private LayoutInflater mInflater;

    public MyIncomeAdapter(Activity activity, List<MyIncome> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The date shown for this row keeps only the text before the first T of getToDayDate(), so
        // a time part after T is dropped. A value with no T is shown whole.
        final MyIncome data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myincome, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //只显示日期部分
        holder.time_tv.setText(TextUtils.isEmpty(data.getToDayDate()) ? "" : data.getToDayDate().split("T")[0]);
        // Missing counts show "0" and missing amounts show "0.00" rather than blank, so every row
        // has a number in both columns.
        holder.num_tv.setText(TextUtils.isEmpty(data.getOrderCount()) ? "0" : data.getOrderCount());
        holder.money_tv.setText(TextUtils.isEmpty(data.getToDayBill()) ? "0.00" : data.getToDayBill());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.num_tv)
        private TextView num_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
    }
}
