/*
 * Shows advertisement entries as image-only cells, three across the screen width. getView reuses
 * the recycled row's holder and sizes the image from the screen width at a fixed 218:140 aspect
 * ratio. It then loads the entry's image path with Glide. A null list counts as empty.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.response.Advater;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Home_Thb_Adapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Advater> list ;
    private LayoutInflater mInflater;

    public Home_Thb_Adapter(Activity activity, List<Advater> list) {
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
        final Advater data = (Advater) list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_thb, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //适配imageview的宽高
        LinearLayout.LayoutParams ivParms2 = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        float resource = activity.getResources().getDimension(R.dimen.dp_40);
        float minus = 0f;
        minus = DensityUtil.getScreenWidth() - resource;
        // The cast binds before the division, so the float is truncated first and the division is
        // integer division. With a 1080 px screen and a 120 px dp_40 dimension, the width is 960 /
        // 3 = 320.
        int width = (int) minus / 3 ;
        //高度按218 * 140的比例计算
        int v = width * 140 / 218;
        // The height above uses integer math: 320 * 140 / 218 = 205 px after truncation. The
        // multiplication runs first, so the ratio is not lost to integer division.
        ivParms2.width = width;
        ivParms2.height = v;
        holder.image.setLayoutParams(ivParms2);

        // Loaded with the options from GlideUtils.setRequestOptions, called with no argument.
        Glide.with(activity).load(data.ImgPath)
                .apply(GlideUtils.setRequestOptions()).into(holder.image);

        return convertView;
    }

     class ViewHolder {
         @ViewInject(R.id.image)
        private ImageView image;
     }


}
