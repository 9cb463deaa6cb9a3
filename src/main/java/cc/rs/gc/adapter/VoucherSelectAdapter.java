/*
 * Renders VoucherItemData rows for a voucher-picking screen. Each row shows a mark image chosen by
 * the voucher's flag and a blue or gray style chosen by its usable state. It also shows the name,
 * threshold, value, validity period, game and platform texts. getView reads selection and
 * usability from the data objects on every bind, so whoever holds the list changes those states in
 * the items themselves. Every view is written on every call, so recycled rows carry nothing over
 * from another voucher.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.response.VoucherItemData;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择代金券adapter
 */
public class VoucherSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private List<VoucherItemData> list;
    private Activity activity;

    public VoucherSelectAdapter(Activity activity, List<VoucherItemData> list) {
        this.activity = activity;
        // The list is kept by reference, so changes the caller makes to its items appear the next
        // time a row is bound.
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView still index the list directly.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoucherItemData voucher = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_voucherselect, null);
            holder = new ViewHolder();

            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Flag 0 shows voucher_03; any other value shows voucher_04.
        if (voucher.getFlag()==0){
            holder.kims_yes_img.setImageResource(R.mipmap.voucher_03);
        }else {
            holder.kims_yes_img.setImageResource(R.mipmap.voucher_04);
        }

        // Usable vouchers get the blue background with text_19 and text_01 colours, and unusable
        // ones get the gray background with text_04 on all three texts. Both branches set all four
        // properties because a recycled row may carry the other style. rule_tv, money_tv and
        // time_tv keep their layout colours either way.
        if (voucher.getUse()){
            holder.layout.setBackgroundResource(R.drawable.blue_voucher);
            holder.two_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_19));
            holder.goods_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_01));
            holder.app_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_01));
        }else {
            holder.layout.setBackgroundResource(R.drawable.blue_voucher_gray);
            holder.two_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
            holder.goods_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
            holder.app_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
        }

        // An empty name falls back to the AppTypeUtils app name plus 代金劵.
        holder.two_tv.setText(TextUtils.isEmpty(voucher.getName())?AppTypeUtils.setAppName()+"代金劵":voucher.getName());
        holder.rule_tv.setText(TextUtils.isEmpty(voucher.getRules())?"":"满"+voucher.getRules()+"元可使用");

        // Type 6 vouchers show a discount: face value and 100 go through DoubleUtils.mul, then
        // DoubleUtils.Decimals, then get 折 appended.
        if (TextUtils.equals(voucher.getUserKimVolumeType(),"6")){
            String Num = DoubleUtils.Decimals(DoubleUtils.mul(voucher.getFaceValue(),"100")+"");
            holder.money_tv.setText(Num+"折");
        }else {
            holder.money_tv.setText(TextUtils.isEmpty(voucher.getFaceValue())?"":voucher.getFaceValue()+"元");
        }

        // Dates are cut at the first T. A start and an end give a range, and an end alone gives
        // 有效期至. Any other case clears the view.
        if (!TextUtils.isEmpty(voucher.getBeginDate())){
            if (!TextUtils.isEmpty(voucher.getEndDate())){
                holder.time_tv.setText(voucher.getBeginDate().split("T")[0]+"至 "+voucher.getEndDate().split("T")[0]);
            }else {
                holder.time_tv.setText("");
            }
        }else {
            if (!TextUtils.isEmpty(voucher.getEndDate())){
                holder.time_tv.setText("有效期至 "+voucher.getEndDate().split("T")[0]);
            }else {
                holder.time_tv.setText("");
            }
        }

        // A missing game id means all products; a game id without a name leaves the view blank.
        if (!TextUtils.isEmpty(voucher.getUseGameId())){
            if (!TextUtils.isEmpty(voucher.getGameName())){
                holder.goods_tv.setText(voucher.getGameName());
            }else {
                holder.goods_tv.setText("");
            }
        }else {
            holder.goods_tv.setText("全部商品可用");
        }

        // Codes 0, 1 and 2 map to all platforms, app only and PC only; anything else clears the
        // text.
        if (TextUtils.equals(voucher.getUseUsableRange(),"0")){
            holder.app_tv.setText("(所有端通用)");
        }else if (TextUtils.equals(voucher.getUseUsableRange(),"1")){
            holder.app_tv.setText("(仅APP端使用)");
        }else if (TextUtils.equals(voucher.getUseUsableRange(),"2")){
            holder.app_tv.setText("(仅PC端使用)");
        }else{
            holder.app_tv.setText("");
        }

        return convertView;
    }




    class ViewHolder {

        @ViewInject(R.id.two_tv)
        private TextView two_tv;

        @ViewInject(R.id.rule_tv)
        private TextView rule_tv;

        @ViewInject(R.id.money_tv)
        private TextView money_tv;

        @ViewInject(R.id.time_tv)
        private TextView time_tv;

        @ViewInject(R.id.goods_tv)
        private TextView goods_tv;

        @ViewInject(R.id.app_tv)
        private TextView app_tv;

        /**
         * Row container whose background switches between blue_voucher and blue_voucher_gray.
         */
        @ViewInject(R.id.layout)
        private RelativeLayout layout;

        /**
         * Mark image chosen by the voucher's flag.
         */
        @ViewInject(R.id.kims_yes_img)
        private ImageView kims_yes_img;
    }
}
