/*
 * Shows one row per WuQi: its name plus a nested grid of its selected values. For each bind,
 * getView filters the item's values down to those marked selected, turns them into Label objects
 * and gives them to a new CEadapter2 on the row's MyGridView. Row views are reused through a
 * ViewHolder kept in the view's tag.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.response.Label;
import cc.rs.gc.response.WuQi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CEAdapter extends BaseAdapter {

    private List<WuQi> list = null;
    private Activity activity;

    private LayoutInflater mInflater;
    private ViewHolder holder = null;

    public CEAdapter(Activity a, List<WuQi> d) {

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

        WuQi wuqi = list.get(position);
        holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_checkequipment, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(TextUtils.isEmpty(wuqi.getWeaponryName()) ? "" : wuqi.getWeaponryName());

        // getWeaponryValues() must not be null; the size is read without a check.
        int size = wuqi.getWeaponryValues().size();

        List<Label> mList = new ArrayList<>();
        for (int i = 0; i < size; i++) {

            // Only values whose IsSelect is exactly "1" are kept, in their original order: values
            // marked "1", "0", "1" give two labels.
            if (!TextUtils.isEmpty(wuqi.getWeaponryValues().get(i).getIsSelect())
                    && TextUtils.equals(wuqi.getWeaponryValues().get(i).getIsSelect(), "1")) {

                Label label = new Label();
                label.setName(wuqi.getWeaponryValues().get(i).getWeaponryValueName());
                label.setValue(wuqi.getWeaponryValues().get(i).getSelectValue());
                // InputType is copied as the label type, which CEadapter2 uses to pick the text
                // format.
                label.setType(wuqi.getWeaponryValues().get(i).getInputType());
                mList.add(label);
            }
        }

        // A new inner adapter is built on every bind, so a recycled row's grid always shows the
        // current item's labels.
        CEadapter2 adapter = new CEadapter2(activity, mList);
        holder.gridview.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.gridview)
        private MyGridView gridview;
    }
}
