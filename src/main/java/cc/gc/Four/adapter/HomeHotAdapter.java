/*
 * Shows hot games as a grid of square images, each a third of the screen width less 16dp, loaded
 * through ImageLoaderUtils. The first three positions get blue, orange and red name colors and the
 * rest dark gray, though the name view is hidden at the end of each bind. Rows are recycled
 * through a static ViewHolder stored in each row's tag.
 */
package cc.gc.Four.adapter;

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
import cc.gc.One.response.GameItemData;
import cc.gc.utils.ImageLoaderUtils;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeHotAdapter extends BaseAdapter {

    private Context context;
    private List<GameItemData> list = null;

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

    private LayoutInflater mInflater;
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameItemData item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_game, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Color follows position, not item content. It is set in every branch so it overwrites a
        // recycled row's previous color.
        if (position == 0) {
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else if (position == 1) {
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (position == 2) {
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.hotgamered));
        } else {
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.text_all_dgray));
        }

        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.game_img.getLayoutParams();
        // 8 * 2 dp is subtracted before dividing into three, e.g. 1080px at density 3 gives (1080
        // - 48) / 3 = 344px squares.
        int iWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 8 * 2);
        int photowidth = iWidth / 3;
        layout.height = layout.width = photowidth;//添加LinearLayout 参数
        holder.game_img.setLayoutParams(layout);
        ImageLoaderUtils.getInstance(context).loadImage(item.getImage(), holder.game_img);
        holder.game_name.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        // The name is filled and colored but then set to GONE, so only the image shows.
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
