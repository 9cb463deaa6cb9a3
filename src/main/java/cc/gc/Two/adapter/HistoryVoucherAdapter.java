/*
 * Shows past vouchers as list rows. getView inflates item_historyvoucher and caches seven
 * TextViews in a ViewHolder. It greys every one of them, then fills the name, face value,
 * threshold rule, validity period, goods scope and client scope from a VoucherItemData. Coded
 * fields are turned into fixed Chinese labels by string comparison, and dates are cut at the first
 * "T".
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.gc.One.response.VoucherItemData;
import cc.gc.utils.AppTypeUtils;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HistoryVoucherAdapter extends BaseAdapter {

	private ViewHolder holder;
	/**
	 * A null list is treated as empty by getCount; getItem and getView need it non-null and a
	 * valid index.
	 */
	private List<VoucherItemData> voucherItemsList;
	private LayoutInflater mInflater;
	private Activity activity;

	public HistoryVoucherAdapter(Activity activity, List<VoucherItemData> voucherItemsList) {
		this.activity = activity;
		this.voucherItemsList = voucherItemsList;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return voucherItemsList == null ? 0 : voucherItemsList.size();
	}

	@Override
	public Object getItem(int i) {
		return voucherItemsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final VoucherItemData voucherItemData = voucherItemsList.get(i);
		// Reset here and then reassigned on both branches, so the holder always belongs to the
		// view being returned.
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_historyvoucher, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// All seven views get the same grey on every bind. one_tv receives only this colour; its
		// text is never set in this adapter.
		holder.one_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.money_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.rule_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.two_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.goods_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.app_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		holder.time_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		// 类型
		holder.two_tv.setText(TextUtils.isEmpty(voucherItemData.getName()) ? AppTypeUtils.setAppName() + "代金劵" : voucherItemData.getName());
		// 优惠券面额
		holder.money_tv.setText(TextUtils.isEmpty(voucherItemData.getFaceValue()) ? "" : voucherItemData.getFaceValue());
		// 优惠券使用条件
		holder.rule_tv.setText(TextUtils.isEmpty(voucherItemData.getRules()) ? "" : "满" + voucherItemData.getRules() + "元可使用");

		// 有效期
		if (TextUtils.isEmpty(voucherItemData.getBeginDate())) {
			// With no begin date the row shows only the end, so an end value shaped
			// "yyyy-MM-ddThh:mm:ss" becomes "有效期至 yyyy-MM-dd"; if the end is also missing the text
			// is cleared.
			if (!TextUtils.isEmpty(voucherItemData.getEndDate())) {
				holder.time_tv.setText("有效期至 " + voucherItemData.getEndDate().split("T")[0]);
			} else {
				holder.time_tv.setText("");
			}
		} else {
			// With both dates present the text reads "begin至 end", each cut at its first "T"; a
			// begin date without an end date shows nothing.
			if (!TextUtils.isEmpty(voucherItemData.getEndDate())) {
				holder.time_tv.setText(voucherItemData.getBeginDate().split("T")[0] + "至 " + voucherItemData.getEndDate().split("T")[0]);
			} else {
				holder.time_tv.setText("");
			}
		}

		// 商品适用范围
		if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "0")) {
			// Type codes "0" to "4" each map to one scope label. TextUtils.equals is null-safe, so
			// a null type matches none of them.
			holder.goods_tv.setText("全部商品可用");
		} else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "1")) {
			holder.goods_tv.setText("仅限游戏币交易使用");
		} else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "2")) {
			holder.goods_tv.setText("仅限账号交易使用");
		} else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "3")) {
			holder.goods_tv.setText("仅限账号租凭使用");
		} else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "4")) {
			holder.goods_tv.setText("仅限道具/装备交易使用");
		}

		// 客户端使用范围(0全客户端，1 APP端，2 PC端)
		if (TextUtils.equals(voucherItemData.getUseUsableRange(), "0")) {
			// Codes follow the comment above. Any other value, null included, clears the text, so
			// a recycled row does not keep an earlier label.
			holder.app_tv.setText("(所有端通用)");
		} else if (TextUtils.equals(voucherItemData.getUseUsableRange(), "1")) {
			holder.app_tv.setText("(仅APP端使用)");
		} else if (TextUtils.equals(voucherItemData.getUseUsableRange(), "2")) {
			holder.app_tv.setText("(仅PC端使用)");
		} else {
			holder.app_tv.setText("");
		}

		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.one_tv)
		private TextView one_tv;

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
