/*
 * Lists Ly entries as rows with a name and an icon, where tapping an icon makes that entry the
 * only selected one. The adapter changes the select flags in the list it was given and redraws
 * through notifyDataSetChanged, so the caller's list holds the choice afterwards. Row views are
 * recycled through a ViewHolder kept in each row's tag.
 */
package cc.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.gc.Four.response.Ly;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiuYanAdapter extends BaseAdapter {

    private Activity activity;
    private List<Ly> list = null;

    public LiuYanAdapter(Activity activity, List<Ly> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Ly item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_liuyan, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lit and gray icons follow each item's select flag on every bind.
        if (item.getSelect()) {
            holder.image.setImageResource(R.mipmap.ly_light);
        } else {
            holder.image.setImageResource(R.mipmap.ly_gray);
        }
        holder.name_tv.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The listener captures this row's item. It clears every flag in the list before setting
        // this one, so at most one stays selected, then refreshes all visible rows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setSelect(false);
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
