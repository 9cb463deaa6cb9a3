/*
 * Renders Label entries as selectable text tags in a RecyclerView, each built from the label's
 * name and value. A label's flag picks the selected look; otherwise the styling is handed to
 * AppTypeUtils.GoodsDetailsOne. Taps forward the bound position to the OnClickOne set through
 * setOnClickOne.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.Label;
import cc.rs.gc.R;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.MyViewHolder> {

    private Activity activity;
    private List<Label> list;
    private OnClickOne onClickOne;

    public SongAdapter(Activity activity, List<Label> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_song, null);
        MyViewHolder holder = new MyViewHolder(view);
        // The text view is looked up here rather than in MyViewHolder's constructor, so a holder
        // is usable only after this method has filled it.
        holder.text = (TextView) view.findViewById(R.id.text);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        final Label label = list.get(position);
        // The two fixed characters wrap the name and value; a null name or value is concatenated
        // as the text "null".
        myViewHolder.text.setText("租" + label.getName() + "送" + label.getValue());

        if (label.getFlag()) {
            myViewHolder.text.setBackgroundResource(R.drawable.blue_3);
            myViewHolder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            // The unselected look comes from AppTypeUtils.GoodsDetailsOne, which receives the
            // activity and the text view.
            AppTypeUtils.GoodsDetailsOne(activity, myViewHolder.text);
        }
        myViewHolder.text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickOne != null) onClickOne.onClick(position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return list.size();
    }

    public void setOnClickOne(OnClickOne onClickOne) {
        this.onClickOne = onClickOne;
    }

}
