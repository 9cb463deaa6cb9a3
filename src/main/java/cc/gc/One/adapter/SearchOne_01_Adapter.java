/*
 * Shows each Search entry as a sized text cell whose colours follow the entry's flag. Views follow
 * the same pattern: inflate once, bind the holder with xUtils, keep it in the tag. Every call sets
 * the size, background, text colour and text, so nothing carries over from the row a reused view
 * last held. Colours are resolved against the activity given to the constructor.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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

/**
 * 搜索
 */
public class SearchOne_01_Adapter extends BaseAdapter {
	private List<Search> list = null;
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public SearchOne_01_Adapter(Activity activity, List<Search> list) {
		this.activity = activity;
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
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
	public View getView(int position, View view, ViewGroup parent) {
		Search rowData = list.get(position);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_searchone_01, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Three cells across with 62 dp taken off. A 1080 px screen at density 3 gives (1080 -
		// 186) / 3 = 298 wide and 298 * 32 / 104 = 91 tall in integer pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
		int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(62)) / 3;
		int height = width * 32 / 104;
		linearParams.width = width;
		linearParams.height = height;
		holder.text.setLayoutParams(linearParams);
		// Both branches set background and text colour together. A flagged entry gets blue_16 with
		// white text, and any other entry gets gray_02_16 with text_04.
		if (rowData.getFlag()) {
			holder.text.setBackgroundResource(R.drawable.blue_16);
			holder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
		} else {
			holder.text.setBackgroundResource(R.drawable.gray_02_16);
			holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
		}
		holder.text.setText(TextUtils.isEmpty(rowData.getGameName()) ? "" : rowData.getGameName());

		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.text)
		private TextView text;

	}

}
