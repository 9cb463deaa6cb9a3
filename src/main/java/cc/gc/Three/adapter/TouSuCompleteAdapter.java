/*
 * Fills each row of a list of completed complaint orders and decides what its action link does.
 * The type string given at construction, one of two fixed labels, chooses both the link text and
 * the click path. On the owner's side a TousuDialog offers three screens; on the renter's side the
 * link opens PlayerLookActivity directly. Rows are recycled through a ViewHolder filled by xUtils
 * view injection. Each click listener captures its own row's item, so the shared holder field does
 * not matter once getView returns. The list is held by reference, so its owner changes it and
 * calls notifyDataSetChanged.
 */
package cc.gc.Three.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.gc.ViewUtils.TousuDialog;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.TouSuComplete;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.activity.PriScreenShotsActivity;
import cc.rs.gc.activity.ShieldingActivity;
import cc.rs.gc.utils.BackUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TouSuCompleteAdapter extends BaseAdapter {
	private Activity activity;
	private List<TouSuComplete> list = null;
	private LayoutInflater mInflater;
	/**
	 * Compared with "出租的号" and "我租的号"; any other value leaves the link text as inflated or
	 * recycled and makes its click do nothing.
	 */
	private String type;

	public TouSuCompleteAdapter(Activity activity, List<TouSuComplete> list,
			String type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows and does not ask for views.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the order, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TouSuComplete item = list.get(position);
		// holder is an instance field reused by every call; it is reset first so a recycled row
		// always takes the holder stored in its tag.
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tousucomplete, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Empty or null values show as an empty string, so a recycled row never keeps text from
		// its previous order.
		holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? ""
				: item.getOrderNo());
		holder.goods_number_tv
				.setText(TextUtils.isEmpty(item.getAccountNumber()) ? ""
						: item.getAccountNumber());
		// The order length gets the unit 小时 appended, so "3" shows as "3小时"; an empty value shows
		// nothing.
		holder.order_time_tv
				.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? ""
						: item.getOrderTimeLength() + "小时");
		if (!TextUtils.isEmpty(item.getCreateOrderTimer())) {
			// Turns a value of the form <date>T<time>.<fraction> into <date>  <time>: the T
			// becomes two spaces and splitting on the first dot drops the fraction, while a value
			// without a dot is shown whole. The two blocks below do the same.
			String times = item.getCreateOrderTimer().replace("T", "  ");
			times = times.split("\\.")[0];
			holder.creat_order_tv.setText(times);
		} else {
			holder.creat_order_tv.setText("");
		}
		if (!TextUtils.isEmpty(item.getComplainTimer())) {
			String times = item.getComplainTimer().replace("T", "  ");
			times = times.split("\\.")[0];
			holder.tousu_data_tv.setText(times);
		} else {
			holder.tousu_data_tv.setText("");
		}
		if (!TextUtils.isEmpty(item.getEstimateOverTime())) {
			String times = item.getEstimateOverTime().replace("T", "  ");
			times = times.split("\\.")[0];
			holder.complete_tv.setText(times);
		} else {
			holder.complete_tv.setText("");
		}
		// The owner side shows 更多 and the renter side shows 查看售后.
		if (TextUtils.equals(type, "出租的号")) {
			holder.yongyi_tv.setText("更多");
		} else if (TextUtils.equals(type, "我租的号")) {
			holder.yongyi_tv.setText("查看售后");
		}
		holder.yongyi_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The program's screens read the order from the "bundle" extra: PlayerLookActivity
				// its OrderformID and Type (2 the owner, 1 the renter), the others its Orderid.
				final Bundle bundle = new Bundle();
				bundle.putString("OrderformID", item.getOrderNo());
				bundle.putString("Orderid", item.getOrderNo());
				bundle.putString("Type", TextUtils.equals(type, "出租的号") ? "2" : "1");
				// Owner side: the dialog's positions 0, 1 and 2 open PlayerLookActivity,
				// ShieldingActivity and PriScreenShotsActivity, each with the same bundle.
				if (TextUtils.equals(type, "出租的号")) {
					TousuDialog tousuDialog = new TousuDialog(activity);
					tousuDialog
							.show_03(3,
									new TousuDialog.OnItemClickListener() {

										@Override
										public void onItemClickListener(
												int position, View v) {
											switch (position) {
											case 0:
												Intent intent = new Intent(activity,PlayerLookActivity.class);
												intent.putExtra("bundle", bundle);
												BackUtils.startActivity(activity, intent);
												break;
// 屏蔽
											case 1:
												Intent intent2 = new Intent(activity,ShieldingActivity.class);
												intent2.putExtra("bundle", bundle);
												BackUtils.startActivity(activity, intent2);
												break;
// 限制截图
											case 2:
												Intent intent3 = new Intent(activity,PriScreenShotsActivity.class);
												intent3.putExtra("bundle", bundle);
												BackUtils.startActivity(activity, intent3);
												break;
											}
										}
									});
				} else if (TextUtils.equals(type, "我租的号")) {
					// Renter side skips the dialog and opens the order view directly.
					Intent intent = new Intent(activity,
							PlayerLookActivity.class);
					intent.putExtra("bundle", bundle);
					BackUtils.startActivity(activity, intent);
				}
			}
		});

		return convertView;
	}

	ViewHolder holder;

	class ViewHolder {
		@ViewInject(R.id.order_number_tv)
		private TextView order_number_tv;
		@ViewInject(R.id.goods_number_tv)
		private TextView goods_number_tv;
		@ViewInject(R.id.order_time_tv)
		private TextView order_time_tv;
		@ViewInject(R.id.creat_order_tv)
		private TextView creat_order_tv;
		@ViewInject(R.id.tousu_data_tv)
		private TextView tousu_data_tv;
		@ViewInject(R.id.complete_tv)
		private TextView complete_tv;
		@ViewInject(R.id.yongyi_tv)
		private TextView yongyi_tv;
	}
}
