/*
 * Fills the inner game grid that RentHotAdapter embeds in each category row. Each GameItemData
 * becomes a cell with a square image loaded through Glide and the game name. Cells are recycled
 * through an xUtils-injected ViewHolder kept in the view tag.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.R;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentHotTwoAdapter extends BaseAdapter {

    private List<GameItemData> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Reset at each getView and only meaningful during that call.
     */
    private ViewHolder holder;

    public RentHotTwoAdapter(Activity activity, List<GameItemData> list) {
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
        final GameItemData rentHot = list.get(position);
        holder = null;
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.item_renthottwo, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Four cells share the screen width less dip2px(90). For example, 1080 px at density 3
        // gives (1080 - 270) / 4 = 202 after integer division, applied to both width and height.
        layoutParams.height = layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(90)) / 4;
        holder.image.setLayoutParams(layoutParams);
        Glide.with(activity).load(rentHot.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // A null or empty name is shown as an empty string, so a reused cell never keeps the
        // previous game's name.
        holder.text.setText(TextUtils.isEmpty(rentHot.getGameName()) ? "" : rentHot.getGameName());
        return convertview;
    }

    static class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }
}
