/*
 * Shows a fixed four-row list of order-status entries, each with an icon, a label and a count
 * badge. The caller stores the counts as strings through setNum, and getView maps each position to
 * its icon, label and count, hiding the fourth row. setOrderNum writes the badge through the
 * shared holder field, so it only works right after getView has set that field for the current
 * row.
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
import cc.rs.gc.usutils.AppTypeUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号模块订单Adapter
 */
public class TenantOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Type 1 labels the first row 租号中; any other value gives 出租中.
     */
    private int Type;
    private String One,Two,Three,Four;

    public TenantOrderAdapter(Activity context,int Type) {
        this.activity = context;
        this.Type = Type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the position itself, since the rows are fixed and no data list backs them.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int position) {
        return position;
    }

    private ViewHolder holder = null;
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The field is cleared and then set to this row's holder, which setOrderNum writes to.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tenantorder, null);
            holder = new ViewHolder();

            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Visibility is restored first because a recycled view may come from position 3, where the
        // layout was hidden.
        holder.all_layout.setVisibility(View.VISIBLE);
        switch (position){
            case 0:
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeOne());
                holder.text.setText(Type==1?"租号中":"出租中");
                // A null or empty count is shown as 0, which hides the badge.
                setOrderNum(TextUtils.isEmpty(One)?"0":One);
                break;
            case 1:
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeTwo());
                holder.text.setText("售后中");
                setOrderNum(TextUtils.isEmpty(Two)?"0":Two);
                break;
            case 2:
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeFour());
                holder.text.setText("已完成");
                setOrderNum(TextUtils.isEmpty(Four)?"0":Four);
                break;
            case 3:
                holder.all_layout.setVisibility(View.GONE);
                break;
        }



        return convertView;
    }

    private void setOrderNum(String Num){
        // Num must be a decimal integer string, or parseInt throws NumberFormatException. Zero or
        // less hides the badge, 1 to 99 shows the number, and for example 150 shows 99+.
        int number = Integer.parseInt(Num);
        if (number<=0){
            holder.num_tv.setVisibility(View.GONE);
        }else {
            holder.num_tv.setVisibility(View.VISIBLE);
            if (number>99){
                holder.num_tv.setText("99+");
            }else {
                holder.num_tv.setText(number+"");
            }
        }
    }

    public void setNum(String One,String Two,String Three,String Four){
        this.One = One;
        this.Two = Two;
        this.Three = Three;
        this.Four = Four;
    }

    @Override
    public int getCount() {
        // Always four rows, but position 3 is hidden, so three show.
        return 4;
    }



    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;

        @ViewInject(R.id.text)
        private TextView text;

        @ViewInject(R.id.num_tv)
        private TextView num_tv;

        @ViewInject(R.id.all_layout)
        private LinearLayout all_layout;
    }
}
