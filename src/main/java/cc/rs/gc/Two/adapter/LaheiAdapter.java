/*
 * Supplies rows for a list of Mylahei records from item_lahei, using the shared holder recycling.
 * Each row shows a phone number with its middle digits masked, plus an order number, a reason and
 * a date, each after a fixed label. The jiefeng_bt button in each row reports its row position to
 * an OnClickOne listener that the owner registers with setOnClickLister. Until a listener is
 * registered, taps do nothing.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.Two.response.Mylahei;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiAdapter extends BaseAdapter {
    private List<Mylahei> list = null;
    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Set only through setOnClickLister and may stay null.
     */
    private OnClickOne onClickLister;

    public LaheiAdapter(Activity activity, List<Mylahei> list) {
        this.activity=activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Mylahei mylahei=list.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lahei, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Phones of seven or more characters have indices 3 to 6 replaced with four asterisks,
        // e.g. "12345678901" becomes "123****8901"; shorter values are shown unmasked, and null or
        // empty shows nothing.
        if (!TextUtils.isEmpty(mylahei.getPhone())){
            if (mylahei.getPhone().length()>=7){
                StringBuffer stringBuffer = new StringBuffer(mylahei.getPhone());
                // replace(3, 7, ...) swaps exactly four characters for four, so the length is
                // unchanged.
                stringBuffer.replace(3, 7, "****");
                holder.phone_tv.setText(stringBuffer.toString());
            }else {
                holder.phone_tv.setText(mylahei.getPhone());
            }
        }else {
            holder.phone_tv.setText("");
        }

        // The label prefix is always shown; only the value after it is left out when empty.
        holder.bianhao_tv.setText(TextUtils.isEmpty(mylahei.getOrderNumber())?"订单编号:   ":"订单编号:   "+mylahei.getOrderNumber());
        holder.yuanyin_tv.setText(TextUtils.isEmpty(mylahei.getType())?"原因:   ":"原因:   "+mylahei.getType());

        if (!TextUtils.isEmpty(mylahei.getCreateTime())){
            // Only the part of the creation time before the first "T" is shown.
            String time=mylahei.getCreateTime().split("T")[0];
            holder.time_tv.setText("拉黑时间:   "+time);
        }else {
            holder.time_tv.setText("拉黑时间:   ");
        }

        // A new listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        holder.jiefeng_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLister!=null){
                    onClickLister.onClick(position);
                }
            }
        });

        return convertView;
    }

    public void setOnClickLister(OnClickOne onClickLister){
        this.onClickLister=onClickLister;
    }

    class ViewHolder{
        @ViewInject(R.id.phone_tv)
        private TextView phone_tv;
        @ViewInject(R.id.yuanyin_tv)
        private TextView yuanyin_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.jiefeng_bt)
        private Button jiefeng_bt;
        @ViewInject(R.id.bianhao_tv)
        private TextView bianhao_tv;
    }

}
