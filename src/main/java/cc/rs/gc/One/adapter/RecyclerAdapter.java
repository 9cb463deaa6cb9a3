/*
 * Binds a list of GameItemData into square game tiles for a RecyclerView, each showing an image
 * loaded through Glide and the game name. onCreateViewHolder inflates the tile layout, and
 * onBindViewHolder sizes the image and fills the views. A click on the tile's layout reports the
 * bound position to the OnClickOne set through setOnClick. A null list is shown as empty.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.R;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so no bind ever indexes into it.
     */
    private List<GameItemData> list = null;
    private LayoutInflater mInflater;
    private OnClickOne onClick;
    private Activity activity;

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
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The cast assumes the image's parent in item_rent_hot is a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        int ui_number = 5;
        // Five tiles share the screen width after subtracting dip2px(26) and four gaps of 50 px.
        // For example, 1080 px at density 3 gives (1080 - 78 - 200) / 5 = 160 after integer
        // division. Width and height get the same value, so the image is square.
        layoutParams.height = layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(26) - 50 * (ui_number - 1)) / ui_number;
        holder.image.setLayoutParams(layoutParams);
        Glide.with(activity).load(list.get(position).getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.text.setText(list.get(position).getGameName());

        holder.layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener set, clicks on the tile are ignored.
                if (onClick != null) onClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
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

    public void setOnClick(OnClickOne onClick) {
        this.onClick = onClick;
    }
}
