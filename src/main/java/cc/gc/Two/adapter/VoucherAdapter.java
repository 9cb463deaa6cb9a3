/*
 * Binds voucher rows from VoucherItemData. Each row shows a name, face value and minimum-spend
 * rule. It also shows a validity text built from the begin and end dates, cut at the first "T".
 * Two code fields are mapped to the applicable goods type and the usable platform.
 */
package cc.gc.Two.adapter;

import android.content.Context;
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

/**
 * 我的代金劵
 */
public class VoucherAdapter extends BaseAdapter {

	private List<VoucherItemData> voucherList;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	/**
	 * The context is used only to obtain the inflater.
	 */
	public VoucherAdapter(Context context, List<VoucherItemData> voucherList){
		mInflater = LayoutInflater.from(context);
		this.voucherList = voucherList;
	}

	@Override
	public int getCount() {
		return voucherList == null ? 0 : voucherList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherItemData data = voucherList.get(position);
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_voucher, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A voucher without a name is titled with the app name followed by "代金劵".
		holder.two_tv.setText(TextUtils.isEmpty(data.getName()) ? 
				AppTypeUtils.setAppName()+"代金劵" : data.getName());
		holder.money_tv.setText(TextUtils.isEmpty(data.getFaceValue()) ? "" : data.getFaceValue());
		// For example, rules "100" gives "满100元可使用". An empty rule clears the field.
		holder.rule_tv.setText(TextUtils.isEmpty(data.getRules()) ? "" : "满"+data.getRules()+"元可使用");
		
		
		//时间
		if (!TextUtils.isEmpty(data.getBeginDate())) {
			if (!TextUtils.isEmpty(data.getEndDate())) {
				holder.time_tv.setText(data.getBeginDate().split("T")[0]+"至 "+data.getEndDate().split("T")[0]);
			}else {
				holder.time_tv.setText("");
			}
		}else {
			if (!TextUtils.isEmpty(data.getEndDate())) {
				holder.time_tv.setText("有效期至 "+data.getEndDate().split("T")[0]);
			}else {
				holder.time_tv.setText("");
			}
		}
				
		
		
		//服务类型
		//0代表全部商品可用，1代表仅游戏币交易使用，2代表仅账号交易使用，3代表仅账号租凭使用，4代表仅道具/装备交易使用
		if (TextUtils.equals(data.getUserKimVolumeType(), "0")) {
			holder.goods_tv.setText("全部商品可用");
		}else if (TextUtils.equals(data.getUserKimVolumeType(), "1")) {
			holder.goods_tv.setText("仅限游戏币交易使用");
		}else if (TextUtils.equals(data.getUserKimVolumeType(), "2")) {
			holder.goods_tv.setText("仅限账号交易使用");
		}else if (TextUtils.equals(data.getUserKimVolumeType(), "3")) {
			holder.goods_tv.setText("仅限账号租凭使用");
		}else if (TextUtils.equals(data.getUserKimVolumeType(), "4")) {
			holder.goods_tv.setText("仅限道具/装备交易使用");
		}
		
		//APP\PC
		//0代表所有端
		//1是移动端
		//2是电脑端
		if (TextUtils.equals(data.getUseUsableRange(), "0")) {
			holder.app_tv.setText("(所有端通用)");
		}else if (TextUtils.equals(data.getUseUsableRange(), "1")) {
			holder.app_tv.setText("(仅APP端使用)");
		}else if (TextUtils.equals(data.getUseUsableRange(), "2")) {
			holder.app_tv.setText("(仅PC端使用)");
		}else {
			holder.app_tv.setText("");
		}

		return convertView;
	}

	class ViewHolder{
		@ViewInject(R.id.two_tv)
		private TextView two_tv;//名字
		@ViewInject(R.id.one_tv)
		private TextView one_tv;
		@ViewInject(R.id.rule_tv)
		private TextView rule_tv;//代金劵规则
		@ViewInject(R.id.time_tv)
		private TextView time_tv;//代金劵有效期至
		@ViewInject(R.id.goods_tv)
		private TextView goods_tv;//代金劵使用类型
		@ViewInject(R.id.money_tv)
		private TextView money_tv;//代金卷面值
		@ViewInject(R.id.app_tv)
		private TextView app_tv;//Pc,app
	}
}
