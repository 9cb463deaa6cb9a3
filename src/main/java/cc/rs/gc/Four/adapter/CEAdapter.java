/*
 * Lists WuQi entries, each row showing the weaponry name and a nested grid of the values whose
 * isSelect is "1". On each bind, getView copies those values into new Label objects. It then wraps
 * them in a new CEadapter2, which formats each label by its input type. The grid is rebuilt on
 * every bind, recycled rows included.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.Four.response.WuQi;
import cc.rs.gc.One.response.Label;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 检查装备
 */
public class CEAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Set only by the constructor; a null list gives zero rows.
     */
    private List<WuQi> list = null;//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuQi bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_checkequipment, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(TextUtils.isEmpty(bean.getWeaponryName()) ? "" : bean.getWeaponryName());

        // getWeaponryValues must not be null here; an empty value list gives an empty grid.
        int size = bean.getWeaponryValues().size();
        // This local list hides the field of the same name and holds only this row's labels.
        List<Label> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Values with an empty isSelect, or any value other than "1", are skipped. For
            // example, isSelect values "1", "0" and "" give one Label. Name, selectValue and
            // inputType become the Label's name, value and type, which CEadapter2 reads.
            if (!TextUtils.isEmpty(bean.getWeaponryValues().get(i).getIsSelect())) {
                if (TextUtils.equals(bean.getWeaponryValues().get(i).getIsSelect(),"1")) {
                    Label label = new Label();
                    label.setName(bean.getWeaponryValues().get(i).getWeaponryValueName());
                    label.setValue(bean.getWeaponryValues().get(i).getSelectValue());
                    label.setType(bean.getWeaponryValues().get(i).getInputType());
                    list.add(label);
                }
            }
        }

        // A fresh adapter on each bind replaces whatever grid content a recycled row held.
        CEadapter2 adapter = new CEadapter2(activity, list);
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
