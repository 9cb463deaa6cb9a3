/*
 * Feeds a fixed menu of four order-status cells, each an icon and a label, with no data list
 * behind it. getView picks the icon and label from the position alone. The type passed to the
 * constructor changes only the label of the first cell.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TenantOrderAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * A value of 1 gives the first cell its first label; any other value gives it the second.
	 */
	private int Type;

	public TenantOrderAdapter(Activity activity, int type) {
		this.activity = activity;
		this.Type = type;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Items are the positions themselves, as boxed Integers.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_tenantorder, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// getCount limits positions to 0 through 3, so the default branch is not reached. The
		// tenant icons are used in the order 01, 03, 02, 04.
		switch (position) {
		case 0:
			holder.image.setImageResource(R.mipmap.tenant_01);
			holder.text.setText((Type == 1) ? "租号中" : "出租中");
			break;
		case 1:
			holder.image.setImageResource(R.mipmap.tenant_03);
			holder.text.setText("售后中");
			break;
		case 2:
			holder.image.setImageResource(R.mipmap.tenant_02);
			holder.text.setText("冻结中");
			break;
		case 3:
			holder.image.setImageResource(R.mipmap.tenant_04);
			holder.text.setText("已完成");
			break;
		default:
			break;
		}

		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.text)
		private TextView text;
	}

}
