/*
 * Shows one ListView row per PostHotGame group, each with a type icon, a label and a nested
 * MyGridView of that group's games. Every bind builds a fresh RentHotTwoAdapter over the group's
 * game_list. A tap inside the nested grid is turned into the tapped GameItemData and handed to the
 * optional OnItemClick.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.PostHotGame;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentHotAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PostHotGame> list = null;
    private ViewHolder holder;
    private Activity activity;
    private OnItemClick onItemClick;

    public RentHotAdapter(Activity activity, List<PostHotGame> list) {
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
        PostHotGame item = list.get(i);
        // Reset because holder is a field shared by all getView calls.
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_renthot, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Types 1, 2 and 3 each pick an icon from AppTypeUtils and a fixed label; for other values
        // this block leaves the icon and label untouched.
        if (item.Type == 1) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeOne());
            holder.text.setText("端游");
        } else if (item.Type == 2) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeTwo());
            holder.text.setText("手游");
        } else if (item.Type == 3) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeThree());
            holder.text.setText("Steam");
        }
        // A new nested adapter is created on every bind, including rebinds of recycled views, so
        // the grid always shows this item's list.
        RentHotTwoAdapter adapter = new RentHotTwoAdapter(activity, item.game_list);
        holder.mygridview.setAdapter(adapter);
        holder.mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(item.game_list.get(i));
                }
            }
        });
        return view;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class ViewHolder {
        @ViewInject(R.id.mygridview)
        private MyGridView mygridview;
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }

    /**
     * Receives the game entry itself rather than a position, so callers need not know which group
     * row it came from.
     */
    public interface OnItemClick {
        void onItemClick(GameItemData data);
    }

}
