/*
 * Renders Label entries as single text cells, each formatted by the label's type string; CEAdapter
 * builds these lists and uses this adapter for its nested grid.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.One.response.Label;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 检查装备
 */
public class CEadapter2 extends BaseAdapter {

    private Activity activity;
    /**
     * Set only by the constructor; a null list gives zero cells.
     */
    private List<Label> list = null;//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Label bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_checkequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type "1" shows the name, a colon and a count with the 个 suffix, with the value
        // defaulting to 1: name "Gem" and an empty value give "Gem: 1个". Type "2" shows the name
        // and the raw value, which may be empty after the colon. Type "3" shows the name alone. In
        // all three, an empty name gives an empty cell.
        if (TextUtils.equals(bean.getType(), "1")){
            String value = TextUtils.isEmpty(bean.getValue()) ? "1" : bean.getValue();
            holder.text.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName() + ": " + value + "个");
        }else if (TextUtils.equals(bean.getType(), "2")){
            String value = TextUtils.isEmpty(bean.getValue()) ? "" : bean.getValue();
            holder.text.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName() +": " +value);
        }else if (TextUtils.equals(bean.getType(), "3")) {
            holder.text.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        }
        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
