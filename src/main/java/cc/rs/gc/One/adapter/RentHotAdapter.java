/*
 * Builds a list of game categories from PostHotGame entries. Each row shows a category icon and
 * label picked by Type, plus an embedded MyGridView of that category's games. getView recycles
 * rows through a ViewHolder filled by xUtils injection and stored as the view tag, then gives the
 * inner grid a fresh RentHotTwoAdapter over game_list. A tap on a grid cell resolves the
 * GameItemData at that cell and passes it to the OnItemClick set through setOnItemClick.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.PostHotGame;
import cc.rs.gc.R;
import cc.rs.gc.utils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentHotAdapter extends BaseAdapter {

    private List<PostHotGame> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    private OnItemClick onItemClick;
    /**
     * A scratch slot reset at the start of each getView; it carries nothing meaningful between
     * calls.
     */
    private ViewHolder holder;

    public RentHotAdapter(Activity activity, List<PostHotGame> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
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
    public View getView(final int position, View convertview, ViewGroup viewgroup) {
        final PostHotGame rentHot = list.get(position);
        holder = null;
        // On first use, a row inflates item_renthot and injects the annotated fields; recycled
        // rows reuse the holder saved in the tag.
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.item_renthot, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // Types 1, 2 and 3 choose the icon and label; any other value leaves both as the reused
        // view last had them.
        if (rentHot.Type == 1) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeOne());
            holder.text.setText("端游");
        } else if (rentHot.Type == 2) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeTwo());
            holder.text.setText("手游");
        } else if (rentHot.Type == 3) {
            holder.image.setImageResource(AppTypeUtils.HomeGameTypeThree());
            holder.text.setText("Steam");
        }

        // A new inner adapter is built on every bind, so the grid always shows this row's
        // game_list.
        RentHotTwoAdapter rentHotadapter = new RentHotTwoAdapter(activity, rentHot.game_list);
        holder.mygridview.setAdapter(rentHotadapter);
        holder.mygridview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Here position is the inner grid's cell index, which shadows the row position, so
                // it indexes rentHot.game_list.
                if (onItemClick != null)
                    onItemClick.onItemClick(rentHot.game_list.get(position));
            }
        });

        return convertview;
    }

    static class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.mygridview)
        private MyGridView mygridview;
    }

    public interface OnItemClick {
        void onItemClick(GameItemData gameItemData);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
