/*
 * Feeds a RecyclerView with ZuHaoHall items, each shown as a square product image and an hourly
 * price. onBindViewHolder sizes the image to a quarter of the remaining screen width and loads it
 * with Glide. It also attaches a listener that passes the row position to the OnIntClick
 * registered through setOnClick.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 推荐recyclerAdapter
 */
public class VipRecyclerAdapter extends RecyclerView.Adapter<VipRecyclerAdapter.VipViewHolder> {
    private LayoutInflater mInflater;
    private Activity activity;
    private List<ZuHaoHall> list;
    private OnIntClick onClick;

    public VipRecyclerAdapter(Activity context, List<ZuHaoHall> list) {
        this.list = list;
        this.activity = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VipRecyclerAdapter.VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_vip_goods, null);
        VipViewHolder holder = new VipViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VipRecyclerAdapter.VipViewHolder holder, int position) {
        // The cast requires the image's parent in item_vip_goods to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        float margin = activity.getResources().getDimension(R.dimen.dp_36);
        // The int cast covers the whole difference, then integer division by 4 follows: on a
        // 1080-px screen with a 72-px margin, (1080 - 72 - 120) / 4 = 222 px per side.
        layoutParams.width = layoutParams.height = (int) (DensityUtil.getScreenWidth()-margin-120)/4;
        holder.image.setLayoutParams(layoutParams);

        Glide.with(activity).load(list.get(position).getProductimage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // The price is inserted between ¥ and 元/小时 with no empty check.
        holder.text.setText("¥"+list.get(position).getPrice()+"/小时");

        holder.layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clicks are ignored until setOnClick has been called; the callback receives the
                // position captured when this row was bound.
                if (onClick!=null){
                    onClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return list==null?0:list.size();
    }

    public void setOnClick(OnIntClick onClick) {
        this.onClick = onClick;
    }

    public class VipViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        LinearLayout layout;
        public VipViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
