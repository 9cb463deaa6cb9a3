/*
 * Shows GameItemData from the cc.rs.gc.response package as square icon cells with a name below,
 * using the item_hotgametwo layout. Each getView reuses the view and holder from the tag when one
 * is passed in, sets both sides of the icon from the screen width, and loads the image with Glide
 * using GlideUtils options created with 18. The row count is zero when the list is null.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 热门游戏
 */
public class HotGameTwoAdapter extends BaseAdapter {

    private List<GameItemData> list = null;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView, so its value only applies to the row being bound at that
     * moment.
     */
    private ViewHolder holder;
    private Activity activity;

    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }

    public HotGameTwoAdapter(Activity context, List<GameItemData> data) {
        this.activity = context;
        this.list = data;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int item, View view, ViewGroup parent) {

        GameItemData datas = list.get(item);
        holder = null;
        // Inflation and xUtils injection happen only when no view is passed in. The holder rides
        // along in the view tag for later reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_hotgametwo, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //根据屏幕宽度设置高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Four squares per row after 90dp is taken off the screen width. For example, at density 3
        // on a 1080px screen, (1080 - 270) / 4 = 202. The cast assumes the image's parent is a
        // LinearLayout.
        int height = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(90)) / 4);
        params.width = height;
        params.height = height;
        holder.image.setLayoutParams(params);
        Glide.with(activity).load(datas.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // An empty or null name is shown as an empty string.
        holder.text.setText(TextUtils.isEmpty(datas.getGameName()) ? "" : datas.getGameName());

        return view;
    }



}
