/*
 * Builds a two-column grid of recommended listings from TuiJian entries. Each card is square and
 * shows a game image, description, deposit, hourly price and game name. Images load through
 * ImageLoaderUtils with loading and fallback mipmaps, and the text fields come from the entry's
 * getters with units added. Cards are recycled through an xUtils-injected ViewHolder kept in the
 * view tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.TuiJian;
import cc.rs.gc.R;
import cc.rs.gc.utils.ImageLoaderUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TuijianAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TuiJian> list = null;
    private Activity activity;
    /**
     * Reset at the start of each getView; it holds nothing between calls.
     */
    private ViewHolder holder;

    public TuijianAdapter(Activity activity, List<TuiJian> list) {
        this.activity= activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return null==list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewgroup) {
        final TuiJian tuijian = list.get(position);
        holder = null;
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.item_tuijian, null);
            holder = new ViewHolder();
            x.view().inject(holder,convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        // The cast assumes r_layout's parent in item_tuijian is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.r_layout.getLayoutParams();
        // Two cards per row: (screen width - dip2px(20)) / 2. For example, 1080 px at density 3
        // gives (1080 - 60) / 2 = 510 px on each side of the r_layout container.
        layoutParams.height = layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(20)) / 2;
        holder.r_layout.setLayoutParams(layoutParams);
        // The loading and fallback images are the mipmap resources passed to getOptions; the URL
        // comes from getGameImg.
        ImageLoaderUtils.getInstance(activity).loadImage(tuijian.getGameImg(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);
        holder.description_tv.setText(TextUtils.isEmpty(tuijian.getDescription()) ? "" : tuijian.getDescription());
        // Units are appended only to non-empty values, so a missing deposit or price shows blank
        // rather than a bare unit.
        holder.yajin_tv.setText(TextUtils.isEmpty(tuijian.getBail()) ? "" : tuijian.getBail() + "元");
        holder.money_tv.setText(TextUtils.isEmpty(tuijian.getPrice()) ? "" : tuijian.getPrice() + "元/小时");
        // An empty name shows the fixed label text alone, while a non-empty one shows the bare
        // name with no label.
        holder.name_tv.setText(TextUtils.isEmpty(tuijian.getGameName()) ? "游戏名: " : tuijian.getGameName());

        return convertview;
    }

    class ViewHolder  {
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
