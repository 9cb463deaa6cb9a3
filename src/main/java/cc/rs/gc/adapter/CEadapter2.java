/*
 * Shows each Label as a single line of text in a grid, using a format chosen by its type string.
 * Row views are reused through a ViewHolder stored in the view's tag.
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
import cc.rs.gc.response.Label;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CEadapter2 extends BaseAdapter {

    private List<Label> list = null;
    private Activity activity;

    private LayoutInflater mInflater;
    private ViewHolder holder = null;

    public CEadapter2(Activity a, List<Label> d) {

        activity = a;
        list = d;

        mInflater = LayoutInflater.from(a);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        Label label = list.get(position);
        holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_checkequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Type "1" shows name, ": ", value and the suffix "个", with the value defaulting to "1":
        // name "Ammo" with an empty value gives "Ammo: 1个". Type "2" uses an empty default, type
        // "3" shows only the name, and any other type leaves the text as it was. For types "1" and
        // "2", an empty name gives "" whatever the value is, because the ternary applies to the
        // whole concatenation.
        if (TextUtils.equals(label.getType(), "1")) {

            String Value = TextUtils.isEmpty(label.getValue()) ? "1" : label.getValue();
            holder.text.setText(TextUtils.isEmpty(label.getName()) ? "" : label.getName() + ": " + Value + "个");

        } else if (TextUtils.equals(label.getType(), "2")) {

            String Value = TextUtils.isEmpty(label.getValue()) ? "" : label.getValue();
            holder.text.setText(TextUtils.isEmpty(label.getName()) ? "" : label.getName() + ": " + Value);

        } else if (TextUtils.equals(label.getType(), "3")) {

            holder.text.setText(TextUtils.isEmpty(label.getName()) ? "" : label.getName());
        }

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.text)
        private TextView text;
    }

}
