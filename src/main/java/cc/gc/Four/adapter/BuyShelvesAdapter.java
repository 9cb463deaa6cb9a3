/*
 * Renders purchase rows from BuyShelves items: a popularity line, three prices per day, week and
 * month, and a collapsible content area driven by each item's flag. The three prices are parsed
 * from one semicolon-separated price string. Each price block opens one shared BuyShelvesDialog
 * with a period code 1, 2 or 3, the matching price, the item's count and type, and the Game and
 * ProductID fixed at construction. getui passes a BandShelves result into that dialog only while
 * it is showing. Row views are recycled through a ViewHolder stored in each row's tag.
 */
package cc.gc.Four.adapter;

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

import cc.rs.gc.Four.response.BandShelves;
import cc.rs.gc.response.BuyShelves;
import cc.gc.ViewUtils.BuyShelvesDialog;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuyShelvesAdapter extends BaseAdapter {

    private Activity activity;
    private List<BuyShelves> list = null;
    private String Game;
    private String ProductID;
    /**
     * One dialog, created in the constructor, serves every row. The isShowing checks keep a second
     * tap from reopening it while it is up.
     */
    private BuyShelvesDialog dialog;
    public BuyShelvesAdapter(Activity activity, List<BuyShelves> list, String Game, String ProductID) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
        this.Game = Game;
        this.ProductID = ProductID;
        dialog = new BuyShelvesDialog(activity);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BuyShelves item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_buyshelves, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Count is shown with a 商品热度 suffix, e.g. "12" gives "12商品热度". An empty count leaves the
        // text blank.
        holder.jyl_tv.setText(TextUtils.isEmpty(item.getCount()) ? "" : item.getCount() + "商品热度");
        if (!TextUtils.isEmpty(item.getPrice())) {
            // The price is split into day, week and month parts and written back into the item,
            // e.g. "5;30;100" sets tian 5, zhou 30, yue 100. With fewer than three parts, the
            // item's existing tian, zhou and yue stay as they were.
            String[] split = item.getPrice().split(";");
            if (split.length > 2) {
                item.setTian(split[0]);
                item.setZhou(split[1]);
                item.setYue(split[2]);
            }
        }

        // Options request a 120dp square, center-cropped image with 5dp rounded corners, using the
        // memory cache and letting GIFs animate.
        ImageOptions options = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))//图片大小
                .setRadius(DensityUtil.dip2px(5))//ImageView圆角半径
                .setCrop(true)
                /* **ScaleType.CENTER_CROP:等比例放大图片，定比例裁剪** */
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setUseMemCache(true)
                // 是否使用内存缓存
                .setIgnoreGif(false)
                // 是否支持gif
                .setCircular(false)
                .setSquare(true)
                // 设置为正方形
                .build();

        // All three price blocks show the same animated asset, bound again on every getView call.
        x.image().bind(holder.one_gif, "assets://goumai_gif.gif", options);
        x.image().bind(holder.two_gif, "assets://goumai_gif.gif", options);
        x.image().bind(holder.three_gif, "assets://goumai_gif.gif", options);

        // Each label appends its unit to the parsed price, e.g. tian "5" shows "5元/天". An empty
        // part leaves the label blank.
        holder.data_tv.setText(TextUtils.isEmpty(item.getTian()) ? "" : item.getTian() + "元/天");
        holder.zhou_tv.setText(TextUtils.isEmpty(item.getZhou()) ? "" : item.getZhou() + "元/周");
        holder.month_tv.setText(TextUtils.isEmpty(item.getYue()) ? "" : item.getYue() + "元/月");
        // Flag true shows the down arrow and expands content_ll. False shows the right arrow and
        // hides the content with GONE, so it takes no space.
        if (item.getFlag()) {
            holder.jt_img.setImageResource(R.mipmap.huojia_down);
            holder.content_ll.setVisibility(View.VISIBLE);
        } else {
            holder.jt_img.setImageResource(R.mipmap.huojia_right);
            holder.content_ll.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, so a recycled row opens the dialog with the item it
        // currently shows, not the one it showed before.
        holder.data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    dialog.show(1, item.getTian(), item.getCount(), item.getType(), Game, ProductID);
                }
            }
        });
        holder.week_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    dialog.show(2, item.getZhou(), item.getCount(), item.getType(), Game, ProductID);
                }
            }
        });
        holder.month_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    dialog.show(3, item.getYue(), item.getCount(), item.getType(), Game, ProductID);
                }
            }
        });

        return convertView;
    }

    /**
     * Does nothing while the dialog is closed, so data that arrives after it is dismissed is
     * dropped.
     */
    public void getui(BandShelves shelves) {
        if (dialog.isShowing()) {
            dialog.getdata(shelves);
        }
    }

    class ViewHolder {
        @ViewInject(R.id.jyl_rl)
        private RelativeLayout jyl_rl;

        @ViewInject(R.id.jyl_tv)
        private TextView jyl_tv;

        @ViewInject(R.id.jt_img)
        private ImageView jt_img;

        @ViewInject(R.id.content_ll)
        private LinearLayout content_ll;

        @ViewInject(R.id.one_gif)
        private ImageView one_gif;
        @ViewInject(R.id.two_gif)
        private ImageView two_gif;
        @ViewInject(R.id.three_gif)
        private ImageView three_gif;
        @ViewInject(R.id.data_tv)
        private TextView data_tv;
        @ViewInject(R.id.zhou_tv)
        private TextView zhou_tv;
        @ViewInject(R.id.month_tv)
        private TextView month_tv;
        @ViewInject(R.id.data_layout)
        private LinearLayout data_layout;
        @ViewInject(R.id.week_layout)
        private LinearLayout week_layout;
        @ViewInject(R.id.month_layout)
        private LinearLayout month_layout;
    }
}
