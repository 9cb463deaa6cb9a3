/*
 * Lists Games entries for the server filter, each row showing a name and a selection marker read
 * from the item's getSelect(). The adapter keeps no selection of its own; callers flip the flags
 * on the list items and refresh. Rows come from item_fu and are reused through a ViewHolder kept
 * as the view's tag.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Games;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号大厅筛选：服务器列表（选中项 isSelect 为 true）
 */
public class FuAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Games> list = null;
    private LayoutInflater mInflater;

    public FuAdapter(Activity activity, List<Games> list) {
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
        final Games data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fu, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty name is shown as blank text.
        holder.name_tv.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        //选中状态
        if (data.getSelect()) {
            // Selected rows take the drawable whose resource id AppTypeUtils.RentOne() returns.
            holder.image.setBackgroundResource(AppTypeUtils.RentOne());
        } else {
            // Both branches set the background, so a reused row that last showed a selected server
            // is cleared when it shows an unselected one.
            holder.image.setBackgroundResource(R.mipmap.pop_un_select);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.image)
        private ImageView image;
    }
}
