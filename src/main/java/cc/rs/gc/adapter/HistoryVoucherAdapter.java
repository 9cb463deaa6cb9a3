/*
 * Binds a list of voucher records to list rows, one inflated row per voucher. getCount treats a
 * null list as empty, while getItem and getView index the list directly. getView reuses a recycled
 * row when it is given one, finding that row's views through the holder stored as its tag. It then
 * fills the name, minimum-spend rule, value, validity period, eligible goods and platform range
 * from the record, and falls back to empty text or fixed labels when fields are blank.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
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

public class HistoryVoucherAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row bound most recently; each getView call overwrites it.
     */
    private ViewHolder holder;
    private Activity activity;
    private List<VoucherItemData> voucherItemsList ;
    private LayoutInflater mInflater;

    public HistoryVoucherAdapter(Activity activity, List<VoucherItemData> voucherItemsList) {
        this.activity = activity;
        this.voucherItemsList = voucherItemsList;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return voucherItemsList == null ? 0 : voucherItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final VoucherItemData data = (VoucherItemData) voucherItemsList.get(position);
        holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are injected into a fresh holder that is kept as the tag. Otherwise the tag stored
        // at the earlier inflation is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historyvoucher , null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A blank name falls back to the app name followed by the voucher suffix. A blank rule
        // clears the minimum-spend text; otherwise a rule of 100 shows as "满100元可使用".
        holder.two_tv.setText(TextUtils.isEmpty(data.getName()) ? AppTypeUtils.setAppName()+"代金劵" : data.getName());
        holder.rule_tv.setText(TextUtils.isEmpty(data.getRules()) ? "" : "满"+data.getRules()+"元可使用");

        // Type "6" is a discount: the face value is scaled by 100 through DoubleUtils and shown
        // with the 折 suffix. Every other type shows the face value with the 元 suffix, or nothing
        // if it is blank.
        if (TextUtils.equals(data.getUserKimVolumeType(),"6")){
            String mulZhekou = "" + DoubleUtils.mul(data.getFaceValue(), "100");
            String money = DoubleUtils.Decimals(mulZhekou);
            holder.money_tv.setText(money + "折");
        }else {
            holder.money_tv.setText(TextUtils.isEmpty(data.getFaceValue()) ? "" : data.getFaceValue()+"元" );
        }

        // Only the text before the first "T" of each timestamp is shown. Both dates give "begin至
        // end", and an end date alone gives "有效期至 end". A begin date without an end date, or no
        // dates at all, clears the text.
        if (!TextUtils.isEmpty(data.getBeginDate())){
            if (!TextUtils.isEmpty(data.getEndDate())){
                holder.time_tv.setText(data.getBeginDate().split("T")[0]+
                        "至 "+ data.getEndDate().split("T")[0] );
            }else {
                holder.time_tv.setText("");
            }
        }else {
            if (!TextUtils.isEmpty(data.getEndDate())){
                holder.time_tv.setText("有效期至 "+ data.getEndDate().split("T")[0] );
            }else {
                holder.time_tv.setText("");
            }
        }

        // With no game ID, the voucher is shown as valid for all goods. With an ID, the game name
        // is shown, or nothing if the name is missing.
        if (!TextUtils.isEmpty(data.getUseGameId())){
            if (!TextUtils.isEmpty(data.getGameName())){
                holder.goods_tv.setText(data.getGameName());
            }else {
                holder.goods_tv.setText("");
            }
        }else{
            holder.goods_tv.setText("全部商品可用");
        }

        // Range code "0" is labelled as all platforms, "1" as app only and "2" as PC only; any
        // other value, null included, clears the label.
        if (TextUtils.equals(data.getUseUsableRange(), "0")){
            holder.app_tv.setText("(所有端通用)");
        }else if (TextUtils.equals(data.getUseUsableRange(), "1")){
            holder.app_tv.setText("(仅APP端使用)");
        }else if (TextUtils.equals(data.getUseUsableRange(), "2")){
            holder.app_tv.setText("(仅PC端使用)");
        }else {
            holder.app_tv.setText("");
        }

        return convertView;
    }


     /**
      * xUtils injection fills these fields from the matching view IDs in item_historyvoucher.
      */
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
