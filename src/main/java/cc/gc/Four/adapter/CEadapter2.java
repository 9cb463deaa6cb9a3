/*
 * Formats each Label into one line of item_checkequipment2 according to its type, with row views
 * recycled through a ViewHolder kept in the row's tag.
 */
package cc.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.gc.One.response.Label;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CEadapter2 extends BaseAdapter {

    private Activity activity;
    private List<Label> list = null;

    public CEadapter2(Activity activity, List<Label> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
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

    private LayoutInflater mInflater;
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Label item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_checkequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type "1" shows a count, and a missing value defaults to 1, e.g. name "Ammo" with an
        // empty value gives "Ammo: 1个".
        if (TextUtils.equals(item.getType(), "1")) {//数量
            String value = TextUtils.isEmpty(item.getValue()) ? "1" : item.getValue();
            // An empty name blanks the whole line, value included.
            holder.text.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName() + ": " + value + "个");
        } else if (TextUtils.equals(item.getType(), "2")) {//文本
            // Type "2" shows the name and the raw value, so an empty value leaves "name: ".
            String value = TextUtils.isEmpty(item.getValue()) ? "" : item.getValue();
            holder.text.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName() + ": " + value);
        } else if (TextUtils.equals(item.getType(), "3")) {
            holder.text.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
