/*
 * RecyclerView adapter for MoBan templates. Each cell shows the game image, loaded with Glide, and
 * the template name, and its mb_layout container is sized to a square from the screen width. Taps
 * and long presses on that container are forwarded as positions to two separate OnClickOne
 * callbacks, set through setOnClickLister and setOnLongClickLister. Both callbacks are optional
 * and are read when the gesture happens, so they can be set after binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.gc.InterFace.OnClickOne;
import cc.gc.One.response.MoBan;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * @description: 模板
 */
public class RecyclerPostAdapter extends RecyclerView.Adapter<RecyclerPostAdapter.PostViewHolder> {

    private List<MoBan> list;
    private LayoutInflater mInflater;
    private Activity activity;

    private OnClickOne onClick;
    /**
     * Kept separate from onClick but uses the same OnClickOne type, so a long press arrives
     * through its onClick method carrying the position.
     */
    private OnClickOne onLongClick;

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

    public RecyclerPostAdapter(Activity activity, List<MoBan> list) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder resolves the image, text and container once per created view. Each bind then
        // only updates content and size.
        View view = mInflater.inflate(R.layout.item_post_moban, null);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PostViewHolder holder, final int position) {
        Glide.with(activity).load(list.get(position).getGameImg()).apply(GlideUtils.setRequestOptions()).into(holder.image);
        holder.text.setText(list.get(position).getTemplateName());

        //根据屏幕宽度设置图片与文字高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mb_layout.getLayoutParams();
        int height = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(26) - 200) / 5);
        params.width = height;
        params.height = height;
        holder.mb_layout.setLayoutParams(params);

        // The position reported is the one captured when this row was bound. A missing callback
        // makes the tap a no-op.
        holder.mb_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClick != null) {
                    onClick.onClick(position);
                }
            }
        });

        // Consumes the long press when a callback is set, so the tap handler does not also run
        // after the callback.
        holder.mb_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClick != null) {
                    onLongClick.onClick(position);
                    return true;
                }
                // Returning false when no callback is set leaves the long press unconsumed, so
                // normal touch handling carries on.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return list == null ? 0 : list.size();
    }

    //点击事件
    public void setOnClickLister(OnClickOne onClick) {
        this.onClick = onClick;
    }
    //长按事件
    public void setOnLongClickLister(OnClickOne onLongClick) {
        this.onLongClick = onLongClick;
    }


}
