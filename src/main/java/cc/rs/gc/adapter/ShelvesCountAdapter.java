/*
 * Lists BuyShelves options as a label and a state icon. The label format is chosen by the type
 * passed to the constructor. Rows are recycled through an xUtils-injected ViewHolder stored as the
 * view's tag. The icon swaps between two images on the item's flag.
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
import cc.rs.gc.response.BuyShelves;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShelvesCountAdapter extends BaseAdapter {
    private Activity activity;
    private List<BuyShelves> list;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Fixed at construction. A value of 1 makes getView append a suffix to each count, and any
     * other value shows the count alone.
     */
    private int Type;

    public ShelvesCountAdapter(Activity activity, List<BuyShelves> list,int type) {
        this.activity = activity;
        this.list = list;
        this.Type = type;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Unlike the sibling adapters, this one has no null check, so the list must be non-null
        // before the adapter is attached.
        return list.size();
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
        final BuyShelves info = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflated with a null root, then xUtils injects the annotated fields by id and the
            // holder is tagged for reuse.
            convertView = mInflater.inflate(R.layout.item_shevlescount, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, with Type 1 a count "30" is shown with the suffix appended. With any other
        // Type it is shown as returned.
        if (Type == 1) {
            holder.text.setText(info.getCount() + "热度");
        } else {
            holder.text.setText(info.getCount());
        }
        // Both branches set an image, so a recycled row never shows a stale icon.
        if (info.getFlag()) {
            holder.image.setImageResource(R.mipmap.chargeway_04);
        } else {
            holder.image.setImageResource(R.mipmap.chargeway_05);
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.image)
        private ImageView image;
    }

}
