/*
 * Shows advertisement entries as image-and-caption cells. getView reuses the recycled row's holder
 * when there is one and sizes the image as a square derived from the screen width. It then loads
 * the entry's image path with Glide and sets the entry's name as the caption. A null list counts
 * as empty.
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
import cc.rs.gc.response.Advater;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeHotAdapter extends BaseAdapter {

    public ViewHolder holder;
    public Activity activity;
    public List<Advater> list;
    private LayoutInflater mInflater;

    public HomeHotAdapter(Activity activity, List<Advater> list) {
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
            convertView = mInflater.inflate(R.layout.item_img_text, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //适配imageview的宽高
        LinearLayout.LayoutParams ivParms2 = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // The square side is (screen width minus the dp_100 dimension) / 5, truncated to an int.
        // With a 1080 px screen and a 300 px dimension, that is 780 / 5 = 156 px. The cast
        // requires the image's parent in item_img_text to be a LinearLayout.
        float resource = activity.getResources().getDimension(R.dimen.dp_100);
        float minus = 0f;
        minus = DensityUtil.getScreenWidth() - resource;
        float v = minus / 5 ;
        ivParms2.width = ivParms2.height = (int) v;
        holder.image.setLayoutParams(ivParms2);

        // Loaded with the options from GlideUtils.setRequestOptions360, passing 360.
        Glide.with(activity).load(data.ImgPath)
                .apply(GlideUtils.setRequestOptions360(360)).into(holder.image);

        // A blank name sets empty text, so a recycled row does not keep the previous entry's
        // caption.
        holder.text.setText(TextUtils.isEmpty(data.Name) ? "" : data.Name);

        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }


}
