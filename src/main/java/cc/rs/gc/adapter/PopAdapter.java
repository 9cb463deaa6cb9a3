/*
 * Feeds a list of pop_zuhall rows into a ListView-style widget, inflating view_hot once per new
 * row and caching its name label and marker image in a ViewHolder kept as the view tag. Each row
 * shows the item's name, and its marker depends on both the item's selection flag and the
 * adapter-wide Type mode set through setType.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.pop_zuhall;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PopAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<pop_zuhall> list = null;
    private ViewHolder holder;
    private Activity activity;
    /**
     * Display mode read by getView on every bind: 0 shows the marker only for selected items,
     * while any other value always shows it and switches between a selected and an unselected
     * image.
     */
    private int Type = 0;

    public PopAdapter(Activity activity, List<pop_zuhall> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        pop_zuhall item = list.get(i);
        // Reset before use because holder is a field shared across calls; after getView returns it
        // points at the holder of whichever row was bound last.
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.view_hot, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (Type == 0) {
            if (item.getIsSelect()) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setBackgroundResource(R.mipmap.pop_select_01);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setVisibility(View.VISIBLE);
            if (item.getIsSelect()) {
                holder.image.setBackgroundResource(AppTypeUtils.RentOne());
            } else {
                holder.image.setBackgroundResource(R.mipmap.pop_un_select);
            }
        }
        holder.name_tv.setText(item.getName());
        return view;
    }

    /**
     * getView reads the stored value each time it binds a row, so a new mode shows on rows drawn
     * after the call.
     */
    public void setType(int type) {
        Type = type;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.image)
        private ImageView image;
    }

}
