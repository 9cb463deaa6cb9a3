/*
 * Lists appeal records. Each row shows a game image, order number, time, game name, price,
 * deposit, hour count, region/server text, a status label and an optional panel. getView reuses
 * recycled rows through the holder stored as their tag, fills each text from the record and leaves
 * it empty when the field is blank. A tap on the row's check text passes the record's appeal ID to
 * an OnStrClick listener registered with setOnStrClick; nothing happens while none is set. A null
 * list counts as empty.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.MyAppeal;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<MyAppeal> list = null;
    private LayoutInflater mInflater;

    public MyAppealAdapter(Activity activity, List<MyAppeal> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyAppeal data = (MyAppeal) list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myappeal, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Options come from GlideUtils.setRequestOptions with the argument 18.
        Glide.with(activity).load(data.getGameImg())
                .apply(GlideUtils.setRequestOptions(18)).into(holder.image);

        // Each prefix and suffix is added only when its value is present: a bail of 50 shows
        // "（含押金50元）" and a count of 2 shows "2小时".
        holder.order_tv.setText(TextUtils.isEmpty(data.getOrderNo()) ? "" : "申诉订单:"+data.getOrderNo());
        holder.time_tv.setText(TextUtils.isEmpty(data.getAddTime()) ? "" : data.getAddTime());
        holder.title_tv.setText(TextUtils.isEmpty(data.getGameName()) ? "" : data.getGameName());
        holder.price_tv.setText(TextUtils.isEmpty(data.getRealRMB()) ? "" : "¥"+data.getRealRMB());
        holder.bail_tv.setText(TextUtils.isEmpty(data.getBail()) ? "" : "（含押金"+data.getBail()+"元）");
        holder.order_time_tv.setText(TextUtils.isEmpty(data.getCount()) ? "" : data.getCount()+"小时");
        // The two class names are joined with a slash. "A" and "B" give "A/B", "A" alone gives
        // "A", and "B" alone gives "/B".
        String q = TextUtils.isEmpty(data.getGameClassNameQ()) ? "" : data.getGameClassNameQ();
        String f = TextUtils.isEmpty(data.getGameClassNameF()) ? "" : "/"+data.getGameClassNameF();
        holder.qufu_tv.setText(q +f);

        // Only status "0" shows as in appeal; any other value, null included, shows as completed.
        if (TextUtils.equals(data.getStatus(),"0")){
            holder.states_tv.setText("申诉中");
        }else {
            holder.states_tv.setText("已完成");
        }

        // The panel is shown only when the field equals "允许"; a blank or any other value hides it.
        // Every branch sets the visibility, so a recycled row is always reset.
        if (TextUtils.isEmpty(data.getTimeOverGameNotOver())){
            holder.dsbxx_layout.setVisibility(View.GONE);
        }else {
            if (TextUtils.equals("允许",data.getTimeOverGameNotOver())){
                holder.dsbxx_layout.setVisibility(View.VISIBLE);
            }else {
                holder.dsbxx_layout.setVisibility(View.GONE);
            }
        }

        // The listener captures this row's record, so it is replaced on each bind to follow
        // recycled rows.
        holder.check_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != onStrClick){
                    onStrClick.onClick(data.getAppeaID());
                }
            }
        });


        return convertView;
    }


     /**
      * Static, so the holder keeps no reference to the adapter; xUtils injection fills its fields
      * from item_myappeal.
      */
     static class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.order_tv)
        private TextView order_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        @ViewInject(R.id.order_time_tv)
        private TextView order_time_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        @ViewInject(R.id.check_tv)
        private TextView check_tv;
         @ViewInject(R.id.price_tv)
         private TextView price_tv;
    }

    /**
     * Null until setOnStrClick is called.
     */
    private OnStrClick onStrClick ;

    public void setOnStrClick(OnStrClick onStrClick){
        this.onStrClick = onStrClick;
    }

}
