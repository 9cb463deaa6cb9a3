/*
 * Shows one row per voucher, with its name, face value, spending threshold, validity period, goods
 * restriction and platform range. A voucher with no name falls back to the app name from
 * AppTypeUtils plus a fixed suffix. Date strings are cut at the first "T" so only their date part
 * is shown. Numeric codes in the type and range fields are mapped to fixed labels.
 */
package cc.rs.gc.Two.adapter;

import android.content.Context;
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

public class VoucherAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private ViewHolder holder;
    private List<VoucherItemData> voucherList;

    /**
     * Only a Context is needed, because the adapter inflates rows but reads no colours or activity
     * state.
     */
    public VoucherAdapter(Context context, List<VoucherItemData> voucherList) {
        this.voucherList = voucherList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.voucherList == null ? 0 : this.voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.voucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得每子项的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherItemData item = this.voucherList.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_voucher, null);
            // 初始化holder
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            //已经初始化过的View直接获取holder对象的引用
            holder = (ViewHolder) convertView.getTag();
        }

        holder.two_tv.setText(TextUtils.isEmpty(item.getName()) ? AppTypeUtils.setAppName() + "代金劵" : item.getName());
        holder.money_tv.setText(TextUtils.isEmpty(item.getFaceValue()) ? "" : item.getFaceValue() + "元");
        // The threshold is wrapped in fixed text; for example, rules "100" reads as spend 100 yuan
        // to use.
        holder.rule_tv.setText(TextUtils.isEmpty(item.getRules()) ? "" : "满" + item.getRules() + "元可使用");
        // With both dates the text is a range; with only an end date it is a valid-until line;
        // with only a begin date, or none, it is empty.
        if (!TextUtils.isEmpty(item.getBeginDate())) {
            if (!TextUtils.isEmpty(item.getEndDate())) {
                // split("T")[0] keeps the text before the first "T", or the whole string if it has
                // none.
                holder.time_tv.setText(item.getBeginDate().split("T")[0] + "至 " + item.getEndDate().split("T")[0]);
            } else {
                holder.time_tv.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(item.getEndDate())) {
                holder.time_tv.setText("有效期至 " + item.getEndDate().split("T")[0]);
            } else {
                holder.time_tv.setText("");
            }
        }
        // Codes "0" to "4" each map to one goods restriction label.
        if (TextUtils.equals(item.getUserKimVolumeType(), "0")) {
            holder.goods_tv.setText("全部商品可用");
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "1")) {
            holder.goods_tv.setText("仅限游戏币交易使用");
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "2")) {
            holder.goods_tv.setText("仅限账号交易使用");
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "3")) {
            holder.goods_tv.setText("仅限账号租凭使用");
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "4")) {
            holder.goods_tv.setText("仅限道具/装备交易使用");
        }

        // Codes "0" to "2" select all platforms, app only or PC only; any other value, including
        // null, clears the text.
        if (TextUtils.equals(item.getUseUsableRange(), "0")) {
            holder.app_tv.setText("(所有端通用)");
        } else if (TextUtils.equals(item.getUseUsableRange(), "1")) {
            holder.app_tv.setText("(仅APP端使用)");
        } else if (TextUtils.equals(item.getUseUsableRange(), "2")) {
            holder.app_tv.setText("(仅PC端使用)");
        } else {
            holder.app_tv.setText("");
        }

        return convertView;
    }

    class ViewHolder {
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
