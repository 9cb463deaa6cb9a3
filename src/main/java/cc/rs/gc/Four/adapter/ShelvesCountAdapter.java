/*
 * Feeds an AdapterView with one row per BuyShelves entry, inflating a row that holds one text view
 * and one image view. Each row shows the entry's count, with a fixed suffix appended when the
 * adapter was built with type 1, and picks one of two icons from the entry's flag. Rows are
 * recycled through a ViewHolder stored as the view tag, so every call rewrites both views to clear
 * values left by an earlier item.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.Four.response.BuyShelves;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShelvesCountAdapter extends BaseAdapter{

	private Activity activity;
	private LayoutInflater mInflater;
	private List<BuyShelves> list;
	private ViewHolder holder;
	/**
	 * Set once in the constructor: 1 appends the suffix to the count, and any other value shows
	 * the count as it is.
	 */
	private int Type;
	public ShelvesCountAdapter(Activity activity,List<BuyShelves> list,int type){
		this.activity = activity;
		this.list = list;
		this.Type = type;
		this.mInflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return list.size();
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
		BuyShelves data = list.get(position);
		holder = null;
		if(convertView==null){
			convertView = this.mInflater.inflate(R.layout.item_shevlescount, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(Type==1){
			holder.text.setText(data.getCount()+"热度");
		}else{
			holder.text.setText(data.getCount());
		}
		if(data.getFlag()){
			holder.image.setImageResource(R.mipmap.chargeway_04);
		}else{
			holder.image.setImageResource(R.mipmap.chargeway_05);
		}
		return convertView;
	}
	
	class ViewHolder{
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.text)
		private TextView text;
	}

}
