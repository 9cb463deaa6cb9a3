/*
 * Lists PostHotGame groups. Each row shows a category icon and label picked from the group's Type,
 * plus a nested MyGridView of that group's games. getView reuses rows through an xUtils-injected
 * holder, then builds a new RentHotTwoAdapter over the group's game_list and attaches an item
 * listener. A tap in any nested grid becomes the GameItemData at that grid position and is passed
 * to the OnItemClick set with setOnItemClick, if one is set.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.PostHotGame;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 出租热门游戏
 */
public class RentHotAdapter extends BaseAdapter {

    private List<PostHotGame> list = null;
    private LayoutInflater mInflater;
    /**
     * Shared by all getView calls and overwritten each time, so it only refers to the row
     * currently being bound.
     */
    private ViewHolder holder;
    private Activity activity;

    /**
     * Optional. It is read at tap time, so it can be set after the rows are shown.
     */
    private OnItemClick onItemClick;

    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.mygridview)
        private MyGridView mygridview;

    }

    public RentHotAdapter(Activity context, List<PostHotGame> data) {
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
    public View getView(final int item, View view, ViewGroup parent) {

        final PostHotGame datas = list.get(item);
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_renthot, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        //根据游戏分类显示不同图标
        if (datas.Type == 1) {
            holder.image.setImageResource(R.mipmap.gametype_01);
            holder.text.setText("端游");
        } else if (datas.Type == 2) {
            holder.image.setImageResource(R.mipmap.gametype_02);
            holder.text.setText("手游");
        }
        else if (datas.Type == 3) {
            holder.image.setImageResource(R.mipmap.gametype_04);
            holder.text.setText("Steam");
        }



        // A new nested adapter and a new listener are created on every getView, replacing those of
        // a reused row, so the grid always shows this group's game_list.
        RentHotTwoAdapter adapter = new RentHotTwoAdapter(activity, datas.game_list);
        holder.mygridview.setAdapter(adapter);

        holder.mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes datas.game_list directly. For example, tapping the
                // third cell passes game_list.get(2).
                if (onItemClick != null)
                    onItemClick.onItemClick(datas.game_list.get(position));
            }
        });

        return view;
    }

    //点击事件
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback that receives the tapped game itself rather than its position.
     */
    public interface OnItemClick {
        void onItemClick(GameItemData data);
    }


}
