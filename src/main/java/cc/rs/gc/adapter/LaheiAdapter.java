/*
 * Lists blacklist records, each row showing a masked phone number, order number, reason and
 * blacklist date, plus an unblock button. Button taps go to an OnIntClick listener set through
 * setOnClickLister and carry the row position; taps do nothing while no listener is set. getView
 * reuses recycled rows through the holder stored as their tag. A null list counts as empty.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Mylahei;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Mylahei> list = null;
    private LayoutInflater mInflater;

    public LaheiAdapter(Activity activity, List<Mylahei> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Mylahei data = (Mylahei) list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lahei, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第4到6位字符替换为****
        if (!TextUtils.isEmpty(data.getPhone())){
            // For numbers of 7 or more characters, indices 3 to 5 are replaced by four asterisks,
            // so "12345678901" becomes "123****78901", one character longer. Shorter numbers are
            // shown unmasked, and a blank number clears the text.
            if (data.getPhone().length()>=7){
                StringBuffer phone = new StringBuffer(data.getPhone());
                phone.replace(3,6,"****");
                String buffer = phone.toString();
                holder.phone_tv.setText(buffer);
            }else {
                holder.phone_tv.setText(data.getPhone());
            }
        }else {
            holder.phone_tv.setText("");
        }

        // The labels stay even when a value is blank, so the row keeps the same layout.
        holder.bianhao_tv.setText(TextUtils.isEmpty(data.getOrderNumber()) ? "订单编号:   " : "订单编号:   " +data.getOrderNumber());
        holder.yuanyin_tv.setText(TextUtils.isEmpty(data.getType()) ? "原因:   " : "原因:   "+data.getType());

        // Only the text before the first "T" of the creation time is shown.
        if (!TextUtils.isEmpty(data.getCreateTime())){
            String time = data.getCreateTime().split("T")[0];
            holder.time_tv.setText("拉黑时间:   "+time);
        }else {
            holder.time_tv.setText("拉黑时间:   ");
        }

        // A new listener is set on every bind, so a recycled button reports the position of the
        // row it now shows rather than the one it was inflated for.
        holder.jiefeng_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击接口回调
                if (null != onClickLister){
                    onClickLister.onClick(position);
                }
            }
        });

        return convertView;
    }


     class ViewHolder {
         @ViewInject(R.id.phone_tv)
        private TextView phone_tv;
         @ViewInject(R.id.bianhao_tv)
        private TextView bianhao_tv;
         @ViewInject(R.id.yuanyin_tv)
         private TextView yuanyin_tv;
         @ViewInject(R.id.time_tv)
         private TextView time_tv;
         @ViewInject(R.id.jiefeng_bt)
         private Button jiefeng_bt;
    }

    /**
     * Stays null until setOnClickLister is called.
     */
    private OnIntClick onClickLister;

    public void setOnClickLister(OnIntClick onClickLister){
        this.onClickLister = onClickLister;
    }


}
