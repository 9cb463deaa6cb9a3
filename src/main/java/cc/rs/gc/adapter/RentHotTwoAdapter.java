/*
 * Binds a list of GameItemData to rows that each show a square game image and the game name.
 * getView reuses a row through a ViewHolder kept as the view's tag and makes the image square, a
 * quarter of the screen width left after a dp_90 margin. It then loads the picture with Glide,
 * using options from GlideUtils.setRequestOptions(18), and sets the name text.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentHotTwoAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it refers only to the row being bound during that call.
     */
    private ViewHolder holder;
    private List<GameItemData> list;


    public RentHotTwoAdapter(Activity activity, List<GameItemData> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for a row from it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final GameItemData game = list.get(position);
        holder = null;
        // A new row is inflated and its views are injected into a fresh holder only when there is
        // no recycled view; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_renthottwo, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the image to sit directly inside a LinearLayout in item_renthottwo.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        float imageName = activity.getResources().getDimension(R.dimen.dp_90);
        // The float difference is cast to int before the integer division, which truncates: a 1080
        // px screen with dp_90 at 270 px gives 810 / 4 = 202 px, used for both width and height.
        int width = (int) (DensityUtil.getScreenWidth() - imageName) / 4;
        params1.width = width;
        params1.height = width;

        holder.image.setLayoutParams(params1);

        Glide.with(activity).load(game.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // An empty or null name shows as blank text.
        holder.text.setText(TextUtils.isEmpty(game.getGameName()) ? "" : game.getGameName());
        return convertView;
    }


    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }

}
