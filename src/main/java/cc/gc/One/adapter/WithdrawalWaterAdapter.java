/*
 * Lists withdrawal records: request time, latest arrival time, account holder, account number,
 * account type, amount, fee, net amount and a reason line. The status string is fixed when the
 * adapter is built and applies to every row. getView reuses views through the tag-held holder that
 * xUtils binds. It works out the arrival time from the request time, then fills each labelled
 * field, and the label appears even when the value is empty.
 */
package cc.gc.One.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.One.response.Withdrawal;
import cc.rs.gc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawalWaterAdapter extends BaseAdapter {

	private List<Withdrawal> list = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * Shared by every row; only "-1" makes the reason row visible.
	 */
	private String MentionStates;

	public WithdrawalWaterAdapter(Context context, List<Withdrawal> list, String mentionStates) {
		this.context = context;
		this.list = list;
		this.MentionStates = mentionStates;
		this.mInflater = LayoutInflater.from(context);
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
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Withdrawal rowData = list.get(i);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_withdrawalwater, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (!TextUtils.isEmpty(rowData.getMentionTimer())) {
			// Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss.fraction into date and time
			// separated by two spaces, and drops everything from the first dot onward. A value
			// with no dot passes through whole.
			String time = rowData.getMentionTimer().replace("T", "  ").split("\\.")[0];
			holder.time_tv.setText("提现时间: " + time);

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// The latest arrival is the parsed request time plus 48 hours: 48 * 60 * 60 * 1000
				// = 172,800,000 ms, which fits in an int before it is added to the long. On a
				// ParseException the stack trace is printed and the arrival text is not set in
				// this call.
				long times = simpleDateFormat.parse(time).getTime() + 48 * 60 * 60 * 1000;
				String dtime = simpleDateFormat.format(new Date(times));
				holder.dz_time_tv.setText("最晚到账时间: " + dtime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// With no request time, both time lines show only their labels.
			holder.time_tv.setText("提现时间: ");
			holder.dz_time_tv.setText("最晚到账时间: ");
		}
		holder.name_tv.setText(
				TextUtils.isEmpty(rowData.getChiKaRen()) ? "账户名: " : "账户名: " + rowData.getChiKaRen());

		holder.account_tv.setText(TextUtils.isEmpty(rowData.getKaHao()) ? "账号: " : "账号: " + rowData.getKaHao());

		holder.zhifu_style_tv.setText(
				TextUtils.isEmpty(rowData.getLeiXing()) ? "账户类型: " : "账户类型: " + rowData.getLeiXing());
		// Amount, fee and net amount get the unit suffix only when present; otherwise they stay
		// blank, with no label.
		holder.money_tv.setText(TextUtils.isEmpty(rowData.getJinE()) ? "" : rowData.getJinE() + "元");

		holder.shouxufei_tv.setText(
				TextUtils.isEmpty(rowData.getShouXuFei()) ? "" : rowData.getShouXuFei() + "元");

		holder.shijidaozhang_tv.setText(
				TextUtils.isEmpty(rowData.getShiJiDaoZhang()) ? "" : rowData.getShiJiDaoZhang() + "元");

		if (TextUtils.equals(MentionStates, "-1")) {// 审核失败显示理由
			holder.liyou_ll.setVisibility(View.VISIBLE);
		} else {
			// 其他状态不显示
			holder.liyou_ll.setVisibility(View.GONE);
		}
		// The reason text is set in both cases, but it can only be seen when the status made its
		// row visible.
		holder.liyou_tv.setText(TextUtils.isEmpty(rowData.getRemark()) ? "" : rowData.getRemark());


		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.account_tv)
		private TextView account_tv;
		@ViewInject(R.id.zhifu_style_tv)
		private TextView zhifu_style_tv;
		@ViewInject(R.id.money_tv)
		private TextView money_tv;
		@ViewInject(R.id.shouxufei_tv)
		private TextView shouxufei_tv;
		@ViewInject(R.id.dz_time_tv)
		private TextView dz_time_tv;
		@ViewInject(R.id.shijidaozhang_tv)
		private TextView shijidaozhang_tv;
		@ViewInject(R.id.liyou_ll)
		private LinearLayout liyou_ll;
		@ViewInject(R.id.liyou_tv)
		private TextView liyou_tv;

	}

}
