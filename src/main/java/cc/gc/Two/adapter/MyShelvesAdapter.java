/*
 * Renders the user's shelves, one row per MyShelves.Shelves entry. Each row shows a state label
 * and colour, the bound product, a remaining-time text, heat, days, rack id and description. The
 * "more" button opens a ShelvesDailog built from the entry's state and total. The dialog's chosen
 * value and the row data go to the listener set by setOnClickOne. Time text appears only after
 * setServerTime has supplied a value and the rows have been rebound.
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

import cc.gc.InterFace.OnClickOne;
import cc.gc.Two.response.MyShelves;
import cc.gc.ViewUtils.ShelvesDailog;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.TestUtils;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的货架
 */
public class MyShelvesAdapter extends BaseAdapter {

	private Activity activity;
	private List<MyShelves.Shelves> list = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	
	/**
	 * This listener is optional. While it is null, choices made in the dialog are dropped.
	 */
	private OnClick onClick;
	/**
	 * While this is empty or null, every row's time column is blank.
	 */
	private String ServerTime;
	
	public MyShelvesAdapter(Activity activity,List<MyShelves.Shelves> list){
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entry is final so the dialog callback captures this row's data.
		final MyShelves.Shelves data = list.get(position);
		holder = null;
		if (convertView == null) {
			// Inflating with the parent but not attaching gives the row the parent's layout
			// params.
			convertView = mInflater.inflate(R.layout.item_myshelves,parent, false);
			holder = new ViewHolder();
			x.view().inject(holder,convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// State "0" shows unused in orange, state "1" in use in blue, state "3" expired in grey
		// with "more" hidden, and state "2" activated in orange. Any other value sets none of
		// states_tv, more_tv or band_tv, so a recycled row keeps its previous values.
		if (TextUtils.equals(data.getState(), "0")) {
			holder.states_tv.setText("未使用");
			holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
			holder.more_tv.setVisibility(View.VISIBLE);
			holder.band_tv.setText("绑定商品：无绑定商品");
		}else if (TextUtils.equals(data.getState(), "1")) {
			holder.states_tv.setText("使用中");
			holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
			holder.more_tv.setVisibility(View.VISIBLE);
			
			// An empty account number leaves the label with nothing after the colon.
			if (TextUtils.isEmpty(data.getAccountNumber())) {
				holder.band_tv.setText("绑定商品：");
			}else {
				holder.band_tv.setText("绑定商品："+data.getAccountNumber());
			}
		}else if (TextUtils.equals(data.getState(), "3")) {
			holder.states_tv.setText("已过期");
			holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_03));
			holder.more_tv.setVisibility(View.GONE);
			
			if (TextUtils.isEmpty(data.getAccountNumber())) {
				holder.band_tv.setText("绑定商品：");
			}else {
				holder.band_tv.setText("绑定商品："+data.getAccountNumber());
			}
		}else if (TextUtils.equals(data.getState(), "2")) {
			holder.states_tv.setText("已激活");
			holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
			holder.more_tv.setVisibility(View.VISIBLE);
			holder.band_tv.setText("绑定商品：无绑定商品");
		}
		
		// The text needs both the server time and the entry's end time. If either is empty, the
		// text is cleared so a recycled row shows no stale time.
		if (TextUtils.isEmpty(ServerTime) 
				|| TextUtils.isEmpty(data.getEndTime())) {
			holder.time_tv.setText("");
		}else {
			holder.time_tv.setText(TestUtils.getShelvesTime(ServerTime, data.getEndTime()));
		}
		// Empty values show blank instead of a bare "热度" or "天" suffix.
		holder.goods_number_tv.setText(TextUtils.isEmpty(data.getHot()) ? "" : data.getHot()+"热度");
		holder.goods_time_tv.setText(TextUtils.isEmpty(data.getDays()) ? "" :  data.getDays()+"天");
		holder.shelves_num_tv.setText(TextUtils.isEmpty(data.getGoodsRackID()) ? "" : data.getGoodsRackID());
		holder.title_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : data.getDescription());
		
		holder.more_tv.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The int the dialog reports is named position but is not the row index. It is
				// forwarded unchanged together with this row's entry.
				new ShelvesDailog(activity).Create01(data.getState(), data.getTotal(),new OnClickOne() {
					@Override
					public void onClick(int position) {
						if (onClick != null) {
							onClick.onClick(position, data);
						}
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Only stores the value and does not redraw rows, so the caller must follow it with
	 * notifyDataSetChanged for visible rows to update.
	 */
	public void setServerTime(String ServerTime){
		this.ServerTime = ServerTime;
	}
	
	public void setOnClickOne(OnClick listener){
		this.onClick = listener;
	}
	
	/**
	 * Receives the dialog's value and the shelf entry of the row whose "more" button was pressed.
	 */
	public interface OnClick{
		void onClick(int position,MyShelves.Shelves data);
	}
	
	class ViewHolder{
		@ViewInject(R.id.states_tv)
		private TextView states_tv;
		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.goods_number_tv)
		private TextView goods_number_tv;
		@ViewInject(R.id.band_tv)
		private TextView band_tv;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.shelves_num_tv)
		private TextView shelves_num_tv;
		@ViewInject(R.id.goods_time_tv)
		private TextView goods_time_tv;
		@ViewInject(R.id.more_tv)
		private TextView more_tv;
	}
}
