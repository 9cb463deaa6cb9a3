/*
 * Renders one month button per BillMonth: getView inflates item_button on first use and caches the
 * Button in a ViewHolder. It then sizes the button to a quarter of the screen width less the
 * offset, sets the month label, and paints it blue with white text when the item's flag is true,
 * grey otherwise. Selection state lives only in each BillMonth's flag, so a changed flag shows
 * only after the list redraws, for example after notifyDataSetChanged.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.gc.Two.response.BillMonth;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ButtonAdapter extends BaseAdapter {

	private ViewHolder holder;
	/**
	 * A null list counts as empty in getCount; getItem and getView need a non-null list and a
	 * valid index.
	 */
	private List<BillMonth> list = null;
	private LayoutInflater mInflater;
	private Activity activity;

	public ButtonAdapter(Activity activity, List<BillMonth> list) {
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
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
	public long getItemId (int i) {
		return i;
	}

	@Override
	public View getView (int i, View view, ViewGroup viewGroup) {
		BillMonth billMonth = list.get(i);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_button, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The cast assumes the button's parent in item_button is a LinearLayout; any other parent
		// type throws ClassCastException here.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.button.getLayoutParams();
		// Four buttons share the width: on a 1080 px screen where the 40 offset comes to 120 px,
		// width is (1080 - 120) / 4 = 240 px, and integer division drops any remainder.
		layoutParams.width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 40)) / 4;
		// Height is half the width, 120 px in that example, truncated by the int cast.
		layoutParams.height = (int) (layoutParams.width * 0.5);
		holder.button.setLayoutParams(layoutParams);

		// 月份
		holder.button.setText(TextUtils.isEmpty(billMonth.getMonthNumber()) ? "" : billMonth.getMonthNumber());

		// Both branches set the background and the text colour, so a recycled button never keeps
		// the look of its previous month.
		if (billMonth.getFlag()) {
			holder.button.setBackgroundResource(R.drawable.blue_conner5);
			holder.button.setTextColor(ContextCompat.getColor(activity, R.color.white));
		} else {
			holder.button.setBackgroundResource(R.drawable.gray_white_conner5);
			holder.button.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
		}

		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.button)
		private Button button;

	}
}
