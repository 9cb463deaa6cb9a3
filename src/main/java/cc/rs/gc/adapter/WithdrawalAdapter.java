/*
 * Lists PayType entries as payout options, each with a method icon, a name and a selected or
 * unselected mark. getView picks the icon from the pay-method code and the mark from the item's
 * flag. The selection state therefore lives in the PayType objects of the shared list, and whoever
 * holds that list decides which row is marked.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.PayType;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawalAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * then reports zero rows.
     */
    private List<PayType> list = new ArrayList<>();

    public WithdrawalAdapter(Activity activity,List<PayType> typeList) {
        this.activity = activity;
        this.list = typeList;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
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
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.charge_way, null);
            holder = new ViewHolder();

            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PayType payType = list.get(position);
        // Method codes 1, 2 and 3 map to chargeway_03, chargeway_02 and qq_light, compared as
        // exact strings.
        if (TextUtils.equals(payType.getPayMethods(),"1")){
            holder.paytype_img.setImageResource(R.mipmap.chargeway_03);
        }else if (TextUtils.equals(payType.getPayMethods(),"2")){
            holder.paytype_img.setImageResource(R.mipmap.chargeway_02);
        }else if (TextUtils.equals(payType.getPayMethods(),"3")){
            holder.paytype_img.setImageResource(R.mipmap.qq_light);
        }

        holder.pay_type_tv.setText(payType.getPayName());


        // A true flag shows chargeway_04 and false shows chargeway_05. Both branches set the
        // image, so a recycled row never keeps the previous mark.
        if (payType.getFlag()){
            holder.select_img.setImageResource(R.mipmap.chargeway_04);
        }else {
            holder.select_img.setImageResource(R.mipmap.chargeway_05);
        }

        return convertView;
    }




    class ViewHolder {

        @ViewInject(R.id.paytype_img)
        private ImageView paytype_img;

        @ViewInject(R.id.pay_type_tv)
        private TextView pay_type_tv;

        @ViewInject(R.id.select_img)
        private ImageView select_img;
    }
}
