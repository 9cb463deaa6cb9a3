/*
 * Binds MoBan templates into a RecyclerView using item_post_moban, loading each game image with
 * Glide and showing the template name. Each bind sizes the mb_layout container to a square from
 * the screen width, then wires a click and a long click on it. Both report the row position to
 * optional OnIntClick callbacks set through setOnClickLister and setOnLongClickLister.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.MoBan;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class RecyclerPostAdapter extends RecyclerView.Adapter<RecyclerPostAdapter.PostViewHolder> {

    private LayoutInflater mInflater;
    private List<MoBan> list = null;
    private Activity activity;
    private OnIntClick onClick;
    /**
     * Receives the position on a long press; both callbacks share the OnIntClick type, so a caller
     * tells them apart only by which setter it used.
     */
    private OnIntClick onLongClick;

    public RecyclerPostAdapter(Activity activity, List<MoBan> list) {
        this.list = list;
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_post_moban, null);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        Glide.with(activity).load(list.get(position).getGameImg()).apply(GlideUtils.setRequestOptions()).into(holder.image);
        holder.text.setText(list.get(position).getTemplateName());
        // Here the container, not the image, is resized, and its parent in item_post_moban must be
        // a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mb_layout.getLayoutParams();
        float Sizes = activity.getResources().getDimension(R.dimen.dp_26);
        // Same square formula as the hot-game grid: (screen width - dp_26 - 200) / 5, truncated; a
        // 720 px screen with dp_26 at 52 px gives (720 - 52 - 200) / 5 = 93.6, so 93 px per side.
        int heights = (int) ((DensityUtil.getScreenWidth() - Sizes - (float) 200) / 5);
        layoutParams.width = heights;
        layoutParams.height = heights;
        holder.mb_layout.setLayoutParams(layoutParams);
        // Both listeners are replaced on every bind, so a recycled holder reports the position it
        // was most recently bound to.
        holder.mb_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClick != null) {
                    onClick.onClick(position);
                }
            }
        });
        holder.mb_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClick != null) {
                    onLongClick.onClick(position);
                    return true;
                }
                // Without a long-click callback, returning false leaves the long press unconsumed,
                // so the normal click handling may still follow.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickLister(OnIntClick onClick) {
        this.onClick = onClick;
    }

    public void setOnLongClickLister(OnIntClick onLongClick) {
        this.onLongClick = onLongClick;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView text;
        RelativeLayout mb_layout;

        public PostViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            mb_layout = view.findViewById(R.id.mb_layout);
        }
    }

}
