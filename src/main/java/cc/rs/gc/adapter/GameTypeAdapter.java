/*
 * Lists games under letter headers. Each row shows the game image and name, and index_tv shows a
 * first-character header only where a new group begins. Grouping compares each row with the one
 * before it, so headers come out right only when the list is ordered by getNameFirstChar.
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

public class GameTypeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Activity activity;
    private List<GameItemData> list = null;

    public GameTypeAdapter(Activity activity, List<GameItemData> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int i, View v, ViewGroup p) {
        final GameItemData data = list.get(i);
        holder = null;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_hotgametwo, null);
            holder = new ViewHolder();
            x.view().inject(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Row 0 always shows its header; later rows show one only when their first character
        // differs from the previous row's. For first characters A, A, B, rows 0 and 2 show A and B
        // and row 1 hides its header. Every branch sets visibility, so recycled rows never keep a
        // stale header.
        if (i != 0) {
            // equals is called on the previous row's character, so that value must not be null.
            String index_tv_left = list.get(i - 1).getNameFirstChar();
            if (index_tv_left.equals(data.getNameFirstChar())) {// 判断上一个对象的首字母
                holder.index_tv.setVisibility(View.GONE);
            } else {
                holder.index_tv.setVisibility(View.VISIBLE);
                holder.index_tv.setText(data.getNameFirstChar());
            }
        } else {
            holder.index_tv.setVisibility(View.VISIBLE);
            holder.index_tv.setText(data.getNameFirstChar());
        }
        Glide.with(activity).load(data.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // An empty game name shows blank text.
        holder.name_tv.setText(TextUtils.isEmpty(data.getGameName()) ? "" : data.getGameName());
        return v;
    }

    static class ViewHolder {
        @ViewInject(R.id.index_tv)
        private TextView index_tv;
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
    }
}
