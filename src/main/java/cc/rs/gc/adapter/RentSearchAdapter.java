/*
 * Lists GameItemData search results, each row showing the game's icon and name. getView reuses or
 * inflates item_rentsearch, loads getImage() into the icon with Glide using
 * GlideUtils.setRequestOptions(18), and writes the name, blanking it when empty. Looked-up views
 * are kept in a ViewHolder stored as the row's tag.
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
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 游戏搜索结果：游戏图标、游戏名称
 */
public class RentSearchAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<GameItemData> list = null;
    private LayoutInflater mInflater;

    public RentSearchAdapter(Activity activity, List<GameItemData> list) {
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
        // Ids are positions, not game identifiers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GameItemData data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rentsearch, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide.with(activity) ties the request to the activity's lifecycle, and loading into a
        // reused ImageView replaces whatever request that view had before.
        Glide.with(activity).load(data.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // The name is always set, so a reused row cannot keep the previous game's name.
        holder.text.setText(TextUtils.isEmpty(data.getGameName()) ? "" : data.getGameName());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }
}
