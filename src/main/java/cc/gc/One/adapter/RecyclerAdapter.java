/*
 * RecyclerView adapter that shows GameItemData as square icon cells with names. onCreateViewHolder
 * inflates item_rent_hot, and the holder looks up its three views once. onBindViewHolder sizes the
 * icon, loads it with Glide and sets the name. Taps on the cell's layout are forwarded as
 * positions to an OnClickOne registered with setOnClick; if none is registered, taps do nothing.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.InterFace.OnClickOne;
import cc.gc.One.response.GameItemData;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * @description: 出租热门游戏
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private List<GameItemData> list;
    private LayoutInflater mInflater;
    private Activity activity;

    /**
     * Optional. The tap listener reads this field when a tap happens, not at bind time, so it can
     * be set or replaced after rows are bound.
     */
    private OnClickOne onClick;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            layout = view.findViewById(R.id.layout);
        }
    }

    public RecyclerAdapter(Activity activity, List<GameItemData> list) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each created view gets a holder that resolves its image, text and layout views once, so
        // bind calls skip the lookups.
        View view = mInflater.inflate(R.layout.item_rent_hot, null);
        return new RecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerAdapter.ViewHolder holder, final int position) {

        //根据屏幕宽度设置图片与文字高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Fits five icons per row: screen width minus 26dp and a further 200 raw pixels, divided
        // by 5. Example: 1080px at density 3 gives (1080 - 78 - 200) / 5 = 160. The cast requires
        // the image's parent to be a LinearLayout.
        int height = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(26) - 200) / 5);
        params.width = height;
        params.height = height;
        holder.image.setLayoutParams(params);

        Glide.with(activity).load(list.get(position).getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.text.setText(list.get(position).getGameName());

        // onMultiClick is the callback this listener type exposes. It reports the position
        // captured when the row was bound.
        holder.layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClick != null) {
                    onClick.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return list == null ? 0 : list.size();
    }

    //点击事件
    public void setOnClick(OnClickOne onClick) {
        this.onClick = onClick;
    }


}
