/*
 * Binds income-detail rows from SouRu entries. Each row has a badge, a cleaned description, a
 * product number line, a game/zone/server line, a game image loaded through Glide and the income
 * amount.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.Two.response.SouRu;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.TextsUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收入明细
 */
public class SouruAdapter extends BaseAdapter {

	private Activity activity;
	private List<SouRu> list;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	
	public SouruAdapter(Activity activity, List<SouRu> list){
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
		// Recycled rows get every field reset below, so no value from a previous entry survives.
		SouRu data = list.get(position);
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shouru, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//允许超时不下线时显示标识
		if (TextUtils.equals(data.getOverTimeNotOffLine(), "允许")) {
			holder.dsbxx_layout.setVisibility(View.VISIBLE);
		}else {
			holder.dsbxx_layout.setVisibility(View.GONE);
		}
		
		// A non-empty description goes through StringFilter first and then ToDBC.
		holder.description_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" 
				: TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
		// The label always shows, and the number is appended only when present.
		holder.goods_number_tv.setText(TextUtils.isEmpty(data.getProductNumber()) ? "商品编号：" : "商品编号："+data.getProductNumber());
		
		// Nothing is checked here, so a null part concatenates as "null". For example, names "A",
		// null and "C" give "A-null-C".
		holder.qufu_tv.setText(data.getGameName()+"-"+data.getQuName()+"-"+data.getQFuName());
		
		// Glide.with(activity) ties the load to the activity's lifecycle.
		Glide.with(activity).load(data.getGameImg()).
			apply(GlideUtils.setRequestOptions(18)).into(holder.image);
		// An empty amount leaves just the currency sign.
		holder.sy_tv.setText(TextUtils.isEmpty(data.getIntoSum()) ? "¥" : "¥"+data.getIntoSum());
		
		return convertView;
	}

	/**
	 * xUtils injects these views by id when a row is first inflated.
	 */
	class ViewHolder{
		@ViewInject(com.cjj.R.id.image)
		private ImageView image;
		@ViewInject(R.id.description_tv)
		private TextView description_tv;
		@ViewInject(R.id.goods_number_tv)
		private TextView goods_number_tv;
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;
		@ViewInject(R.id.sy_tv)
		private TextView sy_tv;
		@ViewInject(R.id.details_tv)
		private TextView details_tv;
		@ViewInject(R.id.dsbxx_layout)
		private LinearLayout dsbxx_layout;
	}
}
