/*
 * Shows selectable message items, each an icon with a name. Tapping an icon clears the selected
 * flag on every item, sets it on the tapped item and calls notifyDataSetChanged. Each visible row
 * is then rebound and shows the highlighted or gray icon from its item's flag, so taps leave at
 * most one item selected. A null list counts as empty.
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
import cc.rs.gc.response.Ly;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiuYanAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Ly> list = null;
    private LayoutInflater mInflater;

    public LiuYanAdapter(Activity activity, List<Ly> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Ly item = (Ly) list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_liuyan, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is set in both branches, so a recycled row never keeps the previous item's
        // state.
        if (item.getSelect()){
            holder.image.setImageResource(R.mipmap.ly_light);
        }else {
            holder.image.setImageResource(R.mipmap.ly_gray);
        }

        holder.name_tv.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The listener captures this row's item; replacing it on each bind keeps a recycled row
        // pointing at the item it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps the selection single.
                int size = list.size();
                for (int i =0;i<size;i++){
                    Ly ly = list.get(i);
                    ly.setSelect(false);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.image)
        private ImageView image;
    }


}
