/*
 * Renders appeal records as list rows. getView inflates item_myappeal, caches its views in a
 * static ViewHolder and loads the game image through ImageLoaderUtils. It fills in the order
 * number, time, game name, price, deposit, hours, region/server and status text. One field
 * controls whether dsbxx_layout is shown, and the check button opens AppealStatesActivity for the
 * row's appeal id. Empty fields show as blank rather than as bare labels such as "¥".
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.Two.activity.AppealStatesActivity;
import cc.gc.Two.response.MyAppeal;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealAdapter extends BaseAdapter{
	private Activity context;
	/**
	 * A null list counts as empty in getCount; getItem and getView need a non-null list and a
	 * valid index.
	 */
	private List<MyAppeal> list = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public MyAppealAdapter(Activity context, List<MyAppeal> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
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
	public View getView (int i, View view, ViewGroup viewGroup) {
		final MyAppeal myAppeal = list.get(i);
		// Reset, then set on both branches below, so each bind works with the holder of the view
		// it returns.
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_myappeal, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 游戏图片
		ImageLoaderUtils.getInstance(context).loadImage(myAppeal.getGameImg(),
				ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);

		// 申诉订单号码
		holder.order_tv.setText(TextUtils.isEmpty(myAppeal.getOrderNo()) ? "" : "申诉订单:" + myAppeal.getOrderNo());

		// 申诉时间
		holder.time_tv.setText(TextUtils.isEmpty(myAppeal.getAddTime()) ? "" : myAppeal.getAddTime());

		// 商品名称
		holder.title_tv.setText(TextUtils.isEmpty(myAppeal.getGameName()) ? "" : myAppeal.getGameName());

		// 价格
		holder.price_tv.setText(TextUtils.isEmpty(myAppeal.getRealRMB()) ? "" : "¥" + myAppeal.getRealRMB());

		// 含押金
		holder.bail_tv.setText(TextUtils.isEmpty(myAppeal.getBail()) ? "" : "（含押金" + myAppeal.getBail() + "元）");

		// 时长（小时）
		holder.order_time_tv.setText(TextUtils.isEmpty(myAppeal.getCount()) ? "" : myAppeal.getCount() + "小时");

		// 游戏区服
		String area = TextUtils.isEmpty(myAppeal.getGameClassNameQ()) ? "" : myAppeal.getGameClassNameQ();
		// The slash is added only when there is a server part: area "A" with server "B" gives
		// "A/B", only "A" gives "A", only "B" gives "/B".
		String server = TextUtils.isEmpty(myAppeal.getGameClassNameF()) ? "" : "/" + myAppeal.getGameClassNameF();
		holder.qufu_tv.setText(area + server);

		// 申诉状态("0"为申诉中,其余为已完成)
		if(TextUtils.equals(myAppeal.getStatus(), "0")){
			holder.states_tv.setText("申诉中");
		}else{
			holder.states_tv.setText("已完成");
		}

		// 仅当字段为“允许”时显示对应布局
		if (TextUtils.isEmpty(myAppeal.getTimeOverGameNotOver())) {
			// Both hiding branches matter for recycling: a reused row whose layout was visible
			// must be hidden again when the new item lacks the value.
			holder.dsbxx_layout.setVisibility(View.GONE);
		} else if (TextUtils.equals("允许", myAppeal.getTimeOverGameNotOver())) {
			holder.dsbxx_layout.setVisibility(View.VISIBLE);
		} else {
			holder.dsbxx_layout.setVisibility(View.GONE);
		}


		// 查看
		holder.check_tv.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The listener is replaced on every bind, so the captured myAppeal is the item now
				// in the row. Its id travels under the extra key "AppeaID", so the receiving
				// activity has to read that exact spelling.
				Intent intent = new Intent(context, AppealStatesActivity.class);
				intent.putExtra("AppeaID", myAppeal.getAppeaID());
				BackUtils.startActivity(context, intent);
			}
		});

		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.image)
		private ImageView image;

		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.order_tv)
		private TextView order_tv;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.price_tv)
		private TextView price_tv;
		@ViewInject(R.id.order_time_tv)
		private TextView order_time_tv;
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;
		@ViewInject(R.id.states_tv)
		private TextView states_tv;
		@ViewInject(R.id.check_tv)
		private TextView check_tv;
		@ViewInject(R.id.dsbxx_layout)
		private LinearLayout dsbxx_layout;
		@ViewInject(R.id.bail_tv)
		private TextView bail_tv;
	}
}
