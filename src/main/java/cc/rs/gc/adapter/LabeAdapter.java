/*
 * Shows a list of strings as label items in a RecyclerView, one layout_labe view per string.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.rs.gc.R;

import java.util.List;

public class LabeAdapter extends RecyclerView.Adapter<LabeAdapter.MyViewHolder> {

    private Activity activity;
    private List<String> list ;

    public LabeAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply layout params from the XML
        // root. The TextView is looked up once here and kept in the holder for every later bind.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_labe, null);
        MyViewHolder holder = new MyViewHolder(view);
        holder.text = view.findViewById(R.id.text);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The holder's view shows whatever string sits at the position, including an empty one.
        holder.text.setText(list.get(position));
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null once the adapter is
        // attached.
        return list.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder {

         TextView text;

         public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
