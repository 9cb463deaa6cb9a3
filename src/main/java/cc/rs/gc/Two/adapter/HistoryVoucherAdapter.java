/*
 * Supplies rows for a history list of VoucherItemData from item_historyvoucher, with the holder
 * recycling shared by these adapters. Each row shows the voucher name, face value, minimum-spend
 * rule and a validity range. Two further labels come from string codes: the goods the voucher
 * covers, and the clients it works on. Date strings are cut at the first "T" and only the part
 * before it is shown.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.One.response.VoucherItemData;
import cc.rs.gc.R;
import cc.rs.gc.utils.AppTypeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HistoryVoucherAdapter extends BaseAdapter {

    private Activity activity;
    private List<VoucherItemData> voucherItemsList;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public HistoryVoucherAdapter(Activity activity, List<VoucherItemData> voucherItemsList) {
        this.activity=activity;
        this.voucherItemsList=voucherItemsList;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return voucherItemsList ==null ? 0 : voucherItemsList.size();
    }

    public Object getItem(int position) {
        return voucherItemsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoucherItemData voucherItemData=voucherItemsList.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historyvoucher, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no name, the label falls back to the app name from AppTypeUtils followed by the
        // voucher suffix.
        holder.two_tv.setText(TextUtils.isEmpty(voucherItemData.getName())?
                AppTypeUtils.setAppName()+"代金劵":voucherItemData.getName());
        // Face value gets a yuan suffix, and the rule is wrapped as "spend at least X yuan to
        // use"; empty values leave the cell blank.
        holder.money_tv.setText(TextUtils.isEmpty(voucherItemData.getFaceValue())?"":voucherItemData.getFaceValue()+"元");
        holder.rule_tv.setText(TextUtils.isEmpty(voucherItemData.getRules())?"":"满"+voucherItemData.getRules()+"元可使用");

        // The validity cell has three outcomes: begin and end both present gives "begin至 end",
        // only end present gives "有效期至 end", and a missing end date leaves the cell blank even
        // when a begin date exists.
        String time="";
        if (!TextUtils.isEmpty(voucherItemData.getBeginDate())){
            if (!TextUtils.isEmpty(voucherItemData.getEndDate())){
                // split("T")[0] keeps the text before the first T; a value with no T is kept
                // whole.
                time= voucherItemData.getBeginDate().split("T")[0]+"至 "+ voucherItemData.getEndDate().split("T")[0];
                holder.time_tv.setText(time);
            }else {
                holder.time_tv.setText("");
            }
        }else {
            if (!TextUtils.isEmpty(voucherItemData.getEndDate())){
                time= "有效期至 "+ voucherItemData.getEndDate().split("T")[0];
                holder.time_tv.setText(time);
            }else {
                holder.time_tv.setText("");
            }
        }

        // Codes "0" to "4" select, in order: all goods, game-currency trades only, account trades
        // only, account rentals only, and item/equipment trades only.
        if (TextUtils.equals(voucherItemData.getUserKimVolumeType(),"0")){
            holder.goods_tv.setText("全部商品可用");
        }else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(),"1")){
            holder.goods_tv.setText("仅限游戏币交易使用");
        }else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(),"2")){
            holder.goods_tv.setText("仅限账号交易使用");
        }else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(),"3")){
            holder.goods_tv.setText("仅限账号租凭使用");
        }else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(),"4")){
            holder.goods_tv.setText("仅限道具/装备交易使用");
        }

        // Range "0" means all clients, "1" app only and "2" PC only; any other value, null
        // included, clears the label.
        if (TextUtils.equals(voucherItemData.getUseUsableRange(),"0")){
            holder.app_tv.setText("(所有端通用)");
        }else if (TextUtils.equals(voucherItemData.getUseUsableRange(),"1")){
            holder.app_tv.setText("(仅APP端使用)");
        }else if (TextUtils.equals(voucherItemData.getUseUsableRange(),"2")){
            holder.app_tv.setText("(仅PC端使用)");
        }else {
            holder.app_tv.setText("");
        }

        return convertView;
    }

    class ViewHolder{
        @ViewInject(R.id.two_tv)
        private TextView two_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
        @ViewInject(R.id.rule_tv)
        private TextView rule_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.goods_tv)
        private TextView goods_tv;
        @ViewInject(R.id.app_tv)
        private TextView app_tv;
    }
}
