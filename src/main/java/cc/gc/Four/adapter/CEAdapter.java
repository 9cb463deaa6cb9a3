/*
 * Shows one row per WuQi entry: its name plus a nested grid listing only the values marked as
 * selected. On each bind the selected values are copied into Label objects and handed to a fresh
 * CEadapter2 set on the row's MyGridView. Row views are recycled through a ViewHolder kept in each
 * row's tag.
 */
package cc.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.gc.Four.response.WuQi;
import cc.gc.One.response.Label;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CEAdapter extends BaseAdapter {

    private Activity activity;
    private List<WuQi> list = null;

    public CEAdapter(Activity activity, List<WuQi> list) {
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
        WuQi item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_checkequipment, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(TextUtils.isEmpty(item.getWeaponryName()) ? "" : item.getWeaponryName());
        int size = item.getWeaponryValues().size();
        // This local list shadows the field and holds only this row's labels.
        List<Label> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Only values whose isSelect is exactly "1" are kept. Empty values and any other value
            // are skipped.
            if (!TextUtils.isEmpty(item.getWeaponryValues().get(i).getIsSelect()) && TextUtils.equals(item.getWeaponryValues().get(i).getIsSelect(), "1")) {
                // Each Label carries the value's name, its selected value and its input type,
                // which CEadapter2 uses to pick the display format.
                Label label = new Label();
                label.setName(item.getWeaponryValues().get(i).getWeaponryValueName());
                label.setValue(item.getWeaponryValues().get(i).getSelectValue());
                label.setType(item.getWeaponryValues().get(i).getInputType());
                list.add(label);
            }
        }
        // A new inner adapter is built on every bind, so a recycled row's grid is replaced rather
        // than updated.
        CEadapter2 adapter = new CEadapter2(activity, list);
        holder.gridview.setAdapter(adapter);


        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.gridview)
        private MyGridView gridview;

        @ViewInject(R.id.text)
        private TextView text;
    }
}
