/*
 * Binds icon-and-label entries for the personal centre list. A single Type value sets the icon
 * size for every row: type 1 uses 58×43 and any other value uses 48×44. Both sizes are scaled by
 * half the screen density.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.gc.Two.response.NewMy_Icon;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心功能列表
 */
public class NewMyAdapter extends BaseAdapter{

	private Activity activity;
	private List<NewMy_Icon> list = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * This value is shared by all rows. Changing it affects rows only when they are next bound.
	 */
	private int Type = 2;//1为标题的数据，2为功能项的数据
	
	public NewMyAdapter(Activity activity,List<NewMy_Icon> list){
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
		final NewMy_Icon data = list.get(position);
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newmy, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With density 3.0 the ratio is 1.5, so type 1 gives 87×64 px (64.5 truncates) and other
		// types give 72×66 px. With density 2.0 the sizes are used as-is.
		float radio = DensityUtil.getDensity() / 2;
		// The cast requires the image's parent in item_newmy to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		if (Type == 1) {
			params.width = (int)(58 * radio);
			params.height = (int)(43 * radio);
		}else {
			params.width = (int)(48 * radio);
			params.height = (int)(44 * radio);
		}
	    holder.image.setLayoutParams(params);
		
		holder.text.setText(data.getText());
		// The entry's resource id is set as the background, not as the image source.
		holder.image.setBackgroundResource(data.getResource());
		
		return convertView;
	}

	/**
	 * Does not refresh, so call notifyDataSetChanged after changing the type.
	 */
	public void setType(int type){
		this.Type = type;
	}
	
	class ViewHolder{
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.text)
		private TextView text;
	}
}
