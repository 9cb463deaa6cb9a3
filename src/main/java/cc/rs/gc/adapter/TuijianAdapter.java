/*
 * Binds a list of TuiJian items into square cards showing a game image, name, description, deposit
 * and hourly price. Each getView call sizes the card from the screen width. It loads the image
 * with Glide using options built by GlideUtils, then fills the texts, using blank or a fixed label
 * for empty fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.TuiJian;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐AdAdapter
 */
public class TuijianAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    private List<TuiJian> list = null;

    public TuijianAdapter(Activity context, List<TuiJian> list) {
        this.activity = context;
        // The list is kept by reference; getCount treats null as empty, but getItem and getView
        // index it directly.
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    public long getItemId(int position) {
        return position;
    }

    private ViewHolder holder = null;
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TuiJian images = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tuijian, null);
            holder = new ViewHolder();

            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }


        // The cast requires r_layout to sit inside a LinearLayout in item_tuijian; any other
        // parent type makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.r_layout.getLayoutParams();
        int margin = (int) activity.getResources().getDimension(R.dimen.dp_20);
        // Width and height get the same value, so the card is square. getDimension returns pixels,
        // so on a 1080-px screen with a 40-px margin each side is (1080 - 40) / 2 = 520 px.
        layoutParams.width = layoutParams.height = (DensityUtil.getScreenWidth()-margin)/2;
        holder.r_layout.setLayoutParams(layoutParams);

        Glide.with(activity).load(images.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.description_tv.setText(TextUtils.isEmpty(images.getDescription())?"":images.getDescription());
        // The 元 and 元/小时 suffixes are added only when a value exists, so an empty deposit or price
        // leaves the view blank rather than showing a bare unit.
        holder.yajin_tv.setText(TextUtils.isEmpty(images.getBail())?"":images.getBail()+"元");
        holder.money_tv.setText(TextUtils.isEmpty(images.getPrice())?"":images.getPrice()+"元/小时");
        // An empty game name shows only the 游戏名: label.
        holder.name_tv.setText(TextUtils.isEmpty(images.getGameName())?"游戏名: ":images.getGameName());
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;

        @ViewInject(R.id.description_tv)
        private TextView description_tv;

        @ViewInject(R.id.yajin_tv)
        private TextView yajin_tv;

        @ViewInject(R.id.money_tv)
        private TextView money_tv;

        @ViewInject(R.id.name_tv)
        private TextView name_tv;

        @ViewInject(R.id.r_layout)
        private RelativeLayout r_layout;
    }
}
