/*
 * Shows MoBan entries as square tiles in a RecyclerView, each with a game image from Glide and the
 * template name. Here the square size is applied to the whole mb_layout container rather than to
 * the image. That container carries both a click listener and a long-click listener. Each forwards
 * the bound position to its own OnClickOne, set through setOnClickLister and setOnLongClickLister,
 * and either may be left null.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.MoBan;
import cc.rs.gc.R;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class RecyclerPostAdapter extends RecyclerView.Adapter<RecyclerPostAdapter.PostViewHolder> {

    private List<MoBan> list = null;
    private LayoutInflater mInflater;
    private OnClickOne onClick;
    /**
     * Kept separate from onClick so a long press can lead to a different action; both receive only
     * the adapter position.
     */
    private OnClickOne onLongClick;
    private Activity activity;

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
    public void onBindViewHolder(@NonNull final PostViewHolder holder, final int position) {
        Glide.with(activity).load(list.get(position).getGameImg()).apply(GlideUtils.setRequestOptions()).into(holder.image);
        holder.text.setText(list.get(position).getTemplateName());

        // The cast assumes mb_layout's parent in item_post_moban is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mb_layout.getLayoutParams();
        int ui_number = 5;
        // Uses the same five-per-row sizing: (screen width - dip2px(26) - 4 × 50) / 5. For
        // example, 1080 px at density 3 gives 802 / 5 = 160 px on each side.
        layoutParams.height = layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(26) - 50 * (ui_number - 1)) / ui_number;
        holder.mb_layout.setLayoutParams(layoutParams);

        holder.mb_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap is dropped when no click listener has been set.
                if (onClick != null) onClick.onClick(position);
            }
        });
        holder.mb_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClick != null) onLongClick.onClick(position);
                // The long press is consumed only when a long-click listener handled it, so a
                // normal click does not follow it.
                return onLongClick != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder never runs against it.
        return null == list ? 0 : list.size();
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

    public void setOnClickLister(OnClickOne onClick) {
        this.onClick = onClick;
    }

    public void setOnLongClickLister(OnClickOne onLongClick) {
        this.onLongClick = onLongClick;
    }
}
