/*
 * Lists Search entries as text-only cells that each name one game. A view is inflated from
 * item_searchbt only when none is offered for reuse, and xUtils binds the tag-held ViewHolder.
 * Every getView call resizes the cell and resets its text.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.One.response.Search;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchBTAdapter extends BaseAdapter {

	private List<Search> list = null;
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public SearchBTAdapter(Activity activity, List<Search> list) {
		this.activity = activity;
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to read from it.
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
	public View getView(int position, View view, ViewGroup parent) {
		Search rowData = list.get(position);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_searchbt, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Three cells fit across. A 1080 px screen at density 3 gives (1080 - 174) / 3 = 302 wide
		// and 302 * 32 / 104 = 92 tall after integer division. Multiplying before dividing keeps
		// the 32:104 ratio from collapsing to zero for widths under 104.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
		int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(58)) / 3;
		int height = width * 32 / 104;
		linearParams.width = width;
		linearParams.height = height;
		holder.text.setLayoutParams(linearParams);
		holder.text.setText(TextUtils.isEmpty(rowData.getGameName()) ? "" : rowData.getGameName());

		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.text)
		private TextView text;

	}

}
