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
import cc.rs.gc.response.WuQi;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 装备类别列表；Index 为当前选中的类别（默认第一项）
 */
public class SEAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private List<WuQi> list = null;
    private int Index = 0;

    public SEAdapter(Activity activity, List<WuQi> list) {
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
        final WuQi item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectequipment, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(TextUtils.isEmpty(item.getWeaponryName()) ? "" : item.getWeaponryName());
        if (position == Index) {
            holder.text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.text.setTextColor(AppTypeUtils.MyColor(activity));
        } else {
            holder.text.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_gray_bg));
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
        }
        return convertView;
    }

    /**
     * 设置选中的类别，调用后需 notifyDataSetChanged
     */
    public void setIndex(int index) {
        Index = index;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
