package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ToDays;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 今日收益明细：订单编号、收益
 */
public class ToDaysAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<ToDays.ToDaysList> list = null;
    private LayoutInflater mInflater;

    public ToDaysAdapter(Activity activity, List<ToDays.ToDaysList> list) {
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
        final ToDays.ToDaysList data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_todays, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bianhao_tv.setText(TextUtils.isEmpty(data.getOrderNo()) ? "" : data.getOrderNo());
        holder.money_tv.setText(TextUtils.isEmpty(data.getBalance()) ? "" : data.getBalance() + "元");
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.bianhao_tv)
        private TextView bianhao_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
    }
}
