/*
 * Shows Ly entries as rows with a name and an icon that marks the selected entry. Tapping the icon
 * makes that entry the only selected one. The selection lives in each entry's select flag on the
 * caller's list, so the chosen entry can be read back from that same list.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.Four.response.Ly;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 留言
 */

public class LiuYanAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Set only by the constructor; a null list gives zero rows.
     */
    private List<Ly> list = null;//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;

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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Ly bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_liuyan, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ly_light marks the selected entry and ly_gray marks all others; both branches set the
        // image, so recycled rows show the right state.
        if (bean.getSelect()) {
            holder.image.setImageResource(R.mipmap.ly_light);
        } else {
            holder.image.setImageResource(R.mipmap.ly_gray);
        }

        holder.name_tv.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        // A new listener on each bind captures this row's bean, so a recycled view acts on the
        // entry it currently shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting this one, so at most one entry is selected;
                // tapping an already selected row keeps it selected. notifyDataSetChanged then
                // rebinds the visible rows so their icons update.
                int i = list.size();
                for (int j = 0; j < i; j++) {
                    list.get(j).setSelect(false);
                }

                bean.setSelect(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
    }
}
