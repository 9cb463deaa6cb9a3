/*
 * Supplies RecyclerView items that each show a label built from a Label's name and value, styled
 * by its flag. A click reports the item's position to an OnIntClick registered through
 * setOnClickOne. Until that is called, clicks do nothing.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Label;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.MyViewHolder> {
    private Activity activity;
    private List<Label> list;
    /**
     * Null until setOnClickOne is called. The click handler checks it on every click, so it can be
     * set or replaced after binding.
     */
    private OnIntClick onClickOne;

    public SongAdapter(Activity activity, List<Label> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is inflated with a null parent. The holder's text field is then looked up
        // once here and reused on every bind.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_song, null);
        MyViewHolder holder = new MyViewHolder(view);

        holder.text = (TextView) view.findViewById(R.id.text);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Label info = list.get(position);
        // For a name "3" and value "1", the label reads 租3送1.
        holder.text.setText("租" + info.getName() + "送" + info.getValue());

        if (info.getFlag()) {
            holder.text.setBackgroundResource(R.drawable.blue_3);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            // Unselected styling is handed to AppTypeUtils.GoodsDetailsOne. Every bind goes
            // through one branch or the other, so recycled items are always restyled.
            AppTypeUtils.GoodsDetailsOne(activity, holder.text);
        }

        // A new listener is attached on each bind. It captures the position passed in at that
        // time, so it reports that position when clicked.
        holder.text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != onClickOne) {
                    onClickOne.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Has no null check, so the list must be non-null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnClickOne(OnIntClick intClick) {
        this.onClickOne = intClick;
    }
}
