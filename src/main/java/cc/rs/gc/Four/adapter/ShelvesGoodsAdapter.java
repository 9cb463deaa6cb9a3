/*
 * Binds a list of GoodsItemData to item rows, each showing a game image loaded through Glide, a
 * description, a class name, a price and a selection icon. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and sets every field on each call, so no value from a previous
 * item stays visible. An extra layout is shown only for items whose reach-time text matches one
 * fixed string.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShelvesGoodsAdapter extends BaseAdapter{

	private Activity activity;
	private LayoutInflater mInflater;
	private List<GoodsItemData> list = null;
	private ViewHolder holder;

	public ShelvesGoodsAdapter(Activity activity,List<GoodsItemData> list){
		this.activity = activity;
		this.list = list;
		this.mInflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows here instead of throwing.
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
		GoodsItemData data = list.get(position);
		holder = null;
		
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_shelvesgoods, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Glide.with(activity).load(data.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
		// TextUtils.equals accepts null, so a missing reach time falls to the else branch and
		// hides the layout.
		if(TextUtils.equals(data.getReachTime(), "允许")){
			holder.dsbxx_layout.setVisibility(View.VISIBLE);
		}else{
			holder.dsbxx_layout.setVisibility(View.GONE);
		}
		// An empty or null description shows blank; otherwise StringFilter runs first and its
		// result then goes through ToDBC.
		holder.description_tv.setText(TextUtils.isEmpty(data.getDescription())?"":TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
		holder.qufu_tv.setText(TextUtils.isEmpty(data.getGameClassName())?"":data.getGameClassName());
		// A missing or empty price displays as 0 rather than as an empty field.
		holder.price_tv.setText(TextUtils.isEmpty(data.getPrice())?"0":data.getPrice());
		
		if(data.getFlag()){
			holder.select_img.setImageResource(R.mipmap.goods_select_light);
		}else{
			holder.select_img.setImageResource(R.mipmap.goods_select_gray);
		}
		return convertView;
	}

	
	class ViewHolder{
		@ViewInject(R.id.select_img)
		private ImageView select_img;
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.dsbxx_layout)
		private LinearLayout dsbxx_layout;
		@ViewInject(R.id.description_tv)
		private TextView description_tv;
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;
		@ViewInject(R.id.price_tv)
		private TextView price_tv;
	}
}
