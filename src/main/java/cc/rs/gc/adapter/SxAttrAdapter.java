package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.SxAttribute;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 游戏筛选：每行一个属性（属性名 + 属性值网格），属性值的选择由 SxItemAttrAdapter 处理
 */
public class SxAttrAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<SxAttribute> list = null;
    private LayoutInflater mInflater;

    public SxAttrAdapter(Activity activity, List<SxAttribute> list) {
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
        final SxAttribute data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sxattr, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_tv.setText(TextUtils.isEmpty(data.getAttributeName()) ? "" : data.getAttributeName());
        //属性值与调用方共用同一组 SxItem，重置时刷新本适配器即可
        holder.gridview.setAdapter(new SxItemAttrAdapter(activity, data.getAttributeValues()));
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.gridview)
        private GridView gridview;
    }
}
