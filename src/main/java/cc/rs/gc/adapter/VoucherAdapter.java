/*
 * Renders VoucherItemData entries as voucher rows showing name, spending threshold, face value or
 * discount, validity period, applicable game and platform scope. getView reads each field and
 * substitutes fallback text for empty values. It writes every text view on every call, so a
 * recycled row never keeps text from a previous voucher.
 */
package cc.rs.gc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.response.VoucherItemData;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 代金券adapter
 */
public class VoucherAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept as a field but only used inside getView for the row being bound.
     */
    private ViewHolder holder;
    /**
     * Kept by reference; getCount treats null as empty, while getItem and getView index it
     * directly.
     */
    private List<VoucherItemData> voucherList;

    public VoucherAdapter(Context context, List<VoucherItemData> voucherList) {
        this.voucherList = voucherList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return voucherList==null?0:voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoucherItemData voucher = voucherList.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_voucher, null);
            holder = new ViewHolder();

            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // An empty name falls back to the app name from AppTypeUtils followed by 代金劵.
        holder.two_tv.setText(TextUtils.isEmpty(voucher.getName())?AppTypeUtils.setAppName()+"代金劵":voucher.getName());
        // Rules holds the minimum spend; for example 50 becomes 满50元可使用, and an empty value clears
        // the text.
        holder.rule_tv.setText(TextUtils.isEmpty(voucher.getRules())?"":"满"+voucher.getRules()+"元可使用");

        // Type 6 is shown as a discount: the face value goes to DoubleUtils.mul with 100, the
        // result is formatted by DoubleUtils.Decimals, and 折 is appended. Other types show the
        // face value plus 元, or nothing if it is empty.
        if (TextUtils.equals(voucher.getUserKimVolumeType(),"6")){
            String Num = DoubleUtils.Decimals(DoubleUtils.mul(voucher.getFaceValue(),"100")+"");
            holder.money_tv.setText(Num+"折");
        }else {
            holder.money_tv.setText(TextUtils.isEmpty(voucher.getFaceValue())?"":voucher.getFaceValue()+"元");
        }

        // Each date keeps only the text before its first T, and a value with no T is shown whole.
        // Both dates give a range, and only an end date gives 有效期至. A start without an end, or no
        // dates at all, clears the view.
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

        // No game id means every product qualifies; a game id with no game name leaves the view
        // blank.
        if (!TextUtils.isEmpty(voucher.getUseGameId())){
            if (!TextUtils.isEmpty(voucher.getGameName())){
                holder.goods_tv.setText(voucher.getGameName());
            }else {
                holder.goods_tv.setText("");
            }
        }else {
            holder.goods_tv.setText("全部商品可用");
        }

        // Range codes 0, 1 and 2 mean all platforms, app only and PC only; any other value, null
        // included, clears the text.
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
    }
}
