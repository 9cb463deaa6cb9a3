/*
 * Lists payout methods as rows, each with a method icon, the method name and a selection mark. The
 * PayType method code picks the icon, and its flag picks between the checked and unchecked mark
 * images. A view is inflated from charge_way only when none is offered for reuse, and the holder
 * that xUtils binds is kept in its tag.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.gc.One.response.PayType;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现方式选择
 */
public class WithdrawalAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by whatever the constructor receives, which may be null; getCount
	 * then reports zero rows.
	 */
	private List<PayType> list = new ArrayList<>();
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public WithdrawalAdapter(Activity activity, List<PayType> list) {
		this.activity = activity;
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		PayType rowData = list.get(i);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.charge_way, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only the codes "1", "2" and "3" set an icon. Any other code sets none, so a reused row
		// keeps the icon it last showed.
		if (TextUtils.equals(rowData.getPayMethods(), "1")) {
			holder.paytype_img.setImageResource(R.mipmap.chargeway_03);
		} else if (TextUtils.equals(rowData.getPayMethods(), "2")) {
			holder.paytype_img.setImageResource(R.mipmap.chargeway_02);
		} else if (TextUtils.equals(rowData.getPayMethods(), "3")) {
			holder.paytype_img.setImageResource(R.mipmap.qq_light);
		}
		holder.pay_type_tv.setText(rowData.getPayName());
		// The mark is set in both branches, so each row shows exactly one of the two selection
		// images.
		if (rowData.getFlag()) {
			holder.select_img.setImageResource(R.mipmap.chargeway_04);
		} else {
			holder.select_img.setImageResource(R.mipmap.chargeway_05);

		}

		return view;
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
