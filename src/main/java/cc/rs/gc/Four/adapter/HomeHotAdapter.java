/*
 * Fills a grid of GameItemData entries. Each cell shows the game image as a square a third of the
 * screen width less 16dp, loaded through the ImageLoaderUtils instance for the context. The name
 * text and a rank-based color are set on each bind. getView then hides the name view, so only
 * images are visible.
 */
package cc.rs.gc.Four.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.R;
import cc.rs.gc.utils.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页热门游戏列表
 */

public class HomeHotAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only by the constructor; a null list gives zero cells.
     */
    private List<GameItemData> list = null;//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public HomeHotAdapter(Context context, List<GameItemData> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
        GameItemData bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_game, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first three positions get blue, orange and hotgamered, and every later position gets
        // text_all_dgray. The fallback also resets a recycled cell that earlier held a top-three
        // color.
        if (position == 0){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.blue));
        }else if (position == 1){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }else  if (position == 2){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.hotgamered));
        }else{
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.text_all_dgray));
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.game_img.getLayoutParams();
        // Square side: on a 720px screen at density 2, 16dp is 32px, so (720-32)/3 = 229px after
        // integer division.
        params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16)) / 3;
        params.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16)) / 3;
        holder.game_img.setLayoutParams(params);
        // Loaded on every bind, so a recycled cell switches to this entry's image.
        ImageLoaderUtils.getInstance(context).loadImage(bean.getImage(), holder.game_img);

        holder.game_name.setText(TextUtils.isEmpty(bean.getGameName()) ? "" : bean.getGameName());

        // Runs after the text and color are set, so the name view ends up GONE on every cell,
        // whatever the position.
        holder.game_name.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.game_img)
        private ImageView game_img;
        @ViewInject(R.id.game_name)
        private TextView game_name;
    }
}
