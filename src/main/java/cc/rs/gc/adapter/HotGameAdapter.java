/*
 * Shows games as square icons with their names, four across the screen width. getView reuses the
 * recycled row's holder and sets the icon size from the screen width. It then loads the game image
 * through Glide and sets the game name, clearing the text when the name is blank. A null list
 * counts as empty.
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

public class HotGameAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<GameItemData> list = null;
    private LayoutInflater mInflater;

    public HotGameAdapter(Activity activity, List<GameItemData> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GameItemData data = (GameItemData) list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hotgame, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //适配布局
        LinearLayout.LayoutParams ivParms2 = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // The side is (screen width minus the dp_90 dimension) / 4, truncated to an int. A 1080 px
        // screen with a 270 px dimension gives 810 / 4 = 202.5, so 202 px. The
        // LinearLayout.LayoutParams cast requires the image's parent in item_hotgame to be a
        // LinearLayout.
        float resource = activity.getResources().getDimension(R.dimen.dp_90);
        float v = 0f;
        v = DensityUtil.getScreenWidth() - resource;
        float v1 = v / 4;
        ivParms2.width = ivParms2.height = (int) v1;
        holder.image.setLayoutParams(ivParms2);

        // Options come from GlideUtils.setRequestOptions with the argument 18.
        Glide.with(activity).load(data.getImage())
                .apply(GlideUtils.setRequestOptions(18)).into(holder.image);

        holder.text.setText(TextUtils.isEmpty(data.getGameName()) ? "" : data.getGameName());

        return convertView;
    }

     /**
      * Static, so the holder keeps no reference to the adapter; xUtils injection fills its fields
      * from item_hotgame.
      */
     static class ViewHolder {
         @ViewInject(R.id.image)
        private ImageView image;
         @ViewInject(R.id.text)
        private TextView text;
    }


}
