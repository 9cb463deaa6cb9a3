/*
 * Shows GameItemData rows as cells that each hold a square image loaded with Glide and the game
 * name. getView inflates item_renthottwo only when it gets no view to reuse. It then lets xUtils
 * fill the ViewHolder fields from their @ViewInject ids and keeps the holder as the view's tag,
 * which later calls read back. Every call resizes the image and rebinds both the image and the
 * text, so a reused view shows only the current row.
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
import android.widget.TextView;

import cc.gc.One.response.GameItemData;
import cc.gc.utils.GlideUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentHotTwoAdapter extends BaseAdapter {

	private List<GameItemData> list = null;
	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * Scratch reference that getView reassigns at the start of every call; it carries nothing from
	 * one row to the next.
	 */
	private ViewHolder holder;

	public RentHotTwoAdapter(Activity activity, List<GameItemData> list) {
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
		GameItemData rowData = list.get(position);
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_renthottwo, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The cast holds only while the image's parent in item_renthottwo is a LinearLayout. The
		// side is a quarter of the screen width minus 90 dp, in whole pixels: a 1080 px screen at
		// density 3 gives (1080 - 270) / 4 = 202.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(90)) / 4;
		linearParams.width = width;
		linearParams.height = width;
		holder.image.setLayoutParams(linearParams);
		Glide.with(activity).load(rowData.getImage()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
		holder.text.setText(TextUtils.isEmpty(rowData.getGameName()) ? "" : rowData.getGameName());
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.text)
		private TextView text;
	}

}
