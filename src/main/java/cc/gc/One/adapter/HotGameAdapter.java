/*
 * Binds GameItemData to square cells that hold an image and a name. getView inflates or reuses a
 * cell through an xUtils-injected holder kept in the view tag. It sizes the image so four squares
 * fit across the screen, loads the image with Glide using GlideUtils options built with 18, and
 * then sets the game name. A null list counts as zero rows.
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

import cc.gc.One.response.GameItemData;
import cc.gc.utils.GlideUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 热门游戏
 */
public class HotGameAdapter extends BaseAdapter {

    private List<GameItemData> list = null;
    private LayoutInflater mInflater;
    /**
     * Every getView call shares this field, which is overwritten on each call, so it is only
     * meaningful inside one call.
     */
    private ViewHolder holder;
    private Activity activity;

    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }

    public HotGameAdapter(Activity context, List<GameItemData> data) {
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
        // The first time through, the annotated image and text fields are filled by xUtils
        // injection and cached in the tag. Later calls for a recycled view skip the lookup.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_hotgame, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //根据屏幕宽度设置图片与文字高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // The side is a quarter of (screen width minus 90dp). Example: 1080px at density 3 gives
        // (1080 - 270) / 4 = 202 after integer division. The cast requires the image's parent in
        // item_hotgame to be a LinearLayout.
        int height = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(90)) / 4);
        params.width = height;
        params.height = height;
        holder.image.setLayoutParams(params);

        Glide.with(activity).load(datas.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // A null or empty game name becomes an empty string, so a recycled cell never keeps the
        // previous row's name.
        holder.text.setText(TextUtils.isEmpty(datas.getGameName()) ? "" : datas.getGameName());

        return view;
    }


}
