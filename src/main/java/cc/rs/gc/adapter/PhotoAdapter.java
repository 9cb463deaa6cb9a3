/*
 * Shows a grid of picked images (LocalMedia) as square thumbnails and adds one extra "add" tile
 * after them while the count is below the application-wide limit MyApplication.getInstance().nums.
 * Tile width comes from the screen width, minus a margin dimension chosen by the type passed to
 * the constructor, divided by the number of columns. Real images load from their compressed path
 * through Glide; the add tile loads the add_tx resource.
 */
package cc.rs.gc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<LocalMedia> list = null;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Chooses the sizing rule in getView: 1 uses dp_60 and 3 columns, 2 uses dp_77, 3 uses dp_129,
     * and any other value uses dp_80, all with 5 columns.
     */
    private int Type;

    public PhotoAdapter(Context context, List<LocalMedia> list, int type) {
        this.context = context;
        this.Type = type;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a limit of 9, four images give 5 tiles, the last being the add tile. At nine or
        // more images the count stays at 9, so no add tile appears.
        if (list.size() >= MyApplication.getInstance().nums)
            return MyApplication.getInstance().nums;
        else
            return list.size() + 1;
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
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_img, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        int w = 0;
        if (Type == 1) {
            // Example: on a 1080 px wide screen where the margin dimension resolves to 180 px,
            // each tile is (1080 - 180) / 3 = 300 px.
            w = (DensityUtil.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.dp_60)) / 3;
        } else if (Type == 2) {
            w = (DensityUtil.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.dp_77)) / 5;
        } else if (Type == 3) {
            w = (DensityUtil.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.dp_129)) / 5;
        } else {
            w = (DensityUtil.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.dp_80)) / 5;
        }
        // Width and height are set to the same value so every tile is square.
        params.width = w;
        params.height = w;
        holder.img.setLayoutParams(params);
        // The position just past the last image is the add tile, present only when getCount added
        // that slot.
        if (position == list.size()) {
            Glide.with(context).applyDefaultRequestOptions(GlideUtils.setRequestOptions()).load(R.mipmap.add_tx).into(holder.img);
            if (position == MyApplication.getInstance().nums)
                holder.img.setVisibility(View.GONE);
        } else {
            Glide.with(context).applyDefaultRequestOptions(GlideUtils.setRequestOptions()).load(list.get(position).getCompressPath()).into(holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;
    }
}
