package cc.gc.One.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;

import java.util.List;

/**
 * 可添加的提现账户种类(每行一段文字, 如"添加支付宝")
 */
public class AddAcountAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater mInflater;

    public AddAcountAdapter(Context context, List<String> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_addacount, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(list.get(position));
        return convertView;
    }
}
