/*
 * Shows recommended TuiJian listings as square cards with an image, description, deposit, hourly
 * price and game name. A card view is inflated from item_tuijian only when none can be reused, and
 * the ViewHolder in its tag is filled by xUtils. getView sizes the card container, loads the image
 * through ImageLoaderUtils, then sets every text field, so a reused card shows only the current
 * row.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.gc.One.response.TuiJian;
import cc.gc.utils.ImageLoaderUtils;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TuijianAdapter extends BaseAdapter {

	private List<TuiJian> list = null;
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public TuijianAdapter(Activity activity, List<TuiJian> list) {
		this.activity = activity;
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list reports zero cards.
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
	public View getView(int position, View view, ViewGroup parent) {
		TuiJian rowData = list.get(position);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_tuijian, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The cast needs r_layout's parent in item_tuijian to be a LinearLayout. Two cards fit
		// across: a 1080 px screen at density 3 gives (1080 - 102) / 2 = 489 px for both sides.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.r_layout.getLayoutParams();
		int Widght = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(34)) / 2;
		linearParams.height = Widght;
		linearParams.width = Widght;
		holder.r_layout.setLayoutParams(linearParams);

		ImageLoaderUtils.getInstance(activity).loadImage(rowData.getGameImg(),
				ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18),
				holder.image);
		holder.description_tv.setText(TextUtils.isEmpty(rowData.getDescription()) ? "" : rowData.getDescription());
		// The unit suffixes are added only to non-empty values, so a missing deposit or price
		// shows as blank rather than as a bare unit.
		holder.yajin_tv.setText(TextUtils.isEmpty(rowData.getBail()) ? "" : rowData.getBail() + "元");
		holder.money_tv.setText(TextUtils.isEmpty(rowData.getPrice()) ? "" : rowData.getPrice() + "元/小时");
		// An empty name shows only the name label, while a present name is shown on its own
		// without the label.
		holder.name_tv.setText(TextUtils.isEmpty(rowData.getGameName()) ? "游戏名: " : rowData.getGameName());

		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.description_tv)
		private TextView description_tv;
		@ViewInject(R.id.money_tv)
		private TextView money_tv;
		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.yajin_tv)
		private TextView yajin_tv;
		@ViewInject(R.id.r_layout)
		private RelativeLayout r_layout;

	}

}
