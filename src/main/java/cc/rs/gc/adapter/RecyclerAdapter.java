/*
 * Binds GameItemData entries into a RecyclerView, inflating item_rent_hot per holder and showing
 * each game's image through Glide and its name as text. On each bind the image is resized to a
 * square derived from the screen width. Taps on the row layout are forwarded by position to an
 * optional OnIntClick set with setOnClick.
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
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GameItemData> list = null;
    private Activity activity;
    private OnIntClick onClick;

    public RecyclerAdapter(Activity activity, List<GameItemData> list) {
        this.list = list;
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_rent_hot, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast requires the image's parent in item_rent_hot to be a LinearLayout; any other
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        float Sizes = activity.getResources().getDimension(R.dimen.dp_26);
        // Square side in pixels is screen width minus the dp_26 dimension minus 200, divided by
        // five and truncated; with a 1080 px screen and dp_26 at 78 px, (1080 - 78 - 200) / 5 =
        // 160.4, giving 160.
        int heights = (int) ((DensityUtil.getScreenWidth() - Sizes - (float) 200) / 5);
        layoutParams.width = heights;
        layoutParams.height = heights;
        holder.image.setLayoutParams(layoutParams);
        Glide.with(activity).load(list.get(position).getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.text.setText(list.get(position).getGameName());
        holder.layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The callback field is read at tap time, so a listener set after binding still
                // receives taps; with none set the tap is ignored.
                if (onClick != null) {
                    onClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClick(OnIntClick onClick) {
        this.onClick = onClick;
    }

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

}
