/*
 * Lists pop_zuhall entries by name with a selection marker image. The Type field, set through
 * setType, picks between two marker styles. getView reuses cells through an xUtils-injected holder
 * stored in the view tag, then reads each item's isSelect flag to choose the marker's visibility
 * and background. A null list counts as zero rows.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.gc.One.response.pop_zuhall;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PopAdapter extends BaseAdapter {

    private List<pop_zuhall> list = null;
    private LayoutInflater mInflater;
    /**
     * Shared by every getView call and overwritten in each one, so it only refers to the current
     * row.
     */
    private ViewHolder holder;
    private Activity activity;
    /**
     * Defaults to 0, the mode where only selected items show a marker. Any other value takes the
     * else branch, where every row shows one of two markers.
     */
    private int Type = 0;

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
    }

    public PopAdapter(Activity context, List<pop_zuhall> data) {
        this.activity = context;
        this.list = data;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int item, View view, ViewGroup parent) {

        pop_zuhall items = list.get(item);

        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.view_hot, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Type 0: only the selected item shows a marker; otherwise every item shows a selected/unselected marker
        if (Type == 0) {
            // The marker is drawn as a background resource rather than an image source. GONE
            // removes it from layout instead of just hiding it.
            if (items.getIsSelect()) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setBackgroundResource(R.mipmap.pop_select_01);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setVisibility(View.VISIBLE);
            if (items.getIsSelect()) {
                holder.image.setBackgroundResource(R.mipmap.pop_sellect);
            } else {
                holder.image.setBackgroundResource(R.mipmap.pop_un_select);
            }
        }

        // Set on every bind so a reused row always shows this item's name.
        holder.name_tv.setText(items.getName());

        return view;
    }

    /**
     * Only stores the mode. Rows already on screen change the next time getView runs for them, for
     * example after notifyDataSetChanged.
     */
    public void setType(int Type) {
        this.Type = Type;
    }

}
