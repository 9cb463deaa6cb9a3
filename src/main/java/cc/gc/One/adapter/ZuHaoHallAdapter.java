/*
 * Binds a list of ZuHaoHall rows to item_zuhaohall views for a ListView, reusing each row's views
 * through a ViewHolder whose fields xUtils injects by id. The type passed to the constructor picks
 * which measuring list class (NoRepeatListView for 1, MyListView for 2) makes getView return a row
 * without binding it. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.andtools.utils.NoRepeatListView;
import cc.gc.One.response.ZuHaoHall;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.TextsUtils;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//租号大厅
public class ZuHaoHallAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater=null;
	/**
	 * Shared across getView calls and reset at the start of each one, so it only ever refers to
	 * the row currently being bound.
	 */
	private ViewHolder holder=null;
	private List<ZuHaoHall> list=null;
	private Activity activity;
	/**
	 * 1 checks for a NoRepeatListView parent and 2 for a MyListView parent; any other value never
	 * takes the unbound early return.
	 */
	private int type;
	
	public ZuHaoHallAdapter(Activity activity,List<ZuHaoHall> list,int type){
		this.activity=activity;
		this.list=list;
		this.type=type;
		mInflater=LayoutInflater.from(activity);
	}
	

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so getView is not called for it.
		return list==null?0:list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ZuHaoHall item = list.get(position);
		holder=null;
		if(convertView==null)
		{
			convertView= mInflater.inflate(R.layout.item_zuhaohall, parent , false);
			holder=new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		if(type==1){
			// While the parent is measuring, every position except the one equal to its current
			// child count gets the reused view back with nothing bound to it.
			if(parent instanceof NoRepeatListView && ((NoRepeatListView) parent).isOnMeasure && position != parent.getChildCount())
			{
				return convertView;
			}
		}else if(type==2){
			if(parent instanceof MyListView && ((MyListView) parent).isOnMeasure && position != parent.getChildCount())
			{
				return convertView;
			}
		}
		
		
		// An empty system value hides the icon; a value other than "安卓" or "苹果" changes neither
		// the icon's visibility nor its image.
		if(TextUtils.isEmpty(item.getXt())){
			holder.type_img.setVisibility(View.GONE);
		}else{
			if(TextUtils.equals(item.getXt(),"安卓")){
				holder.type_img.setVisibility(View.VISIBLE);
				holder.type_img.setImageResource(R.mipmap.zuhaohall_01);
			}else if(TextUtils.equals(item.getXt(),"苹果")){
				holder.type_img.setVisibility(View.VISIBLE);
				holder.type_img.setImageResource(R.mipmap.zuhaohall_02);
			}
		}
		
		ImageLoaderUtils.getInstance(activity).loadImage(item.getProductimage(),
				ImageLoaderUtils.getOptions(R.mipmap.loading_pic,R.mipmap.default_no_pic,18),holder.imgview);
		
		
		// Empty fields fall back to "0" for the deposit, "¥0/小时" for the price and "" for the
		// rest.
		holder.deposit_tv.setText(TextUtils.isEmpty(item.getBail())?"0":item.getBail());
		holder.title_tv.setText(TextUtils.isEmpty(item.getDescription())?"":TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
		holder.money_tv.setText(TextUtils.isEmpty(item.getPrice())?"¥0/小时":item.getPrice());
		holder.qufu_tv.setText(TextUtils.isEmpty(item.getQFName())?"":item.getQFName());
		holder.qizu_tv.setText(TextUtils.isEmpty(item.getQZTime())?"":item.getQZTime());
		
		String totle=TextUtils.isEmpty(item.getOrderCount())?"0":item.getOrderCount();
		// The order count decides which of two views shows: for example "250000" shows zhzd_tv and
		// hides qizu_ll, while an empty count becomes "0" and shows qizu_ll.
		if(Integer.parseInt(totle)>=100000){
			holder.zhzd_tv.setVisibility(View.VISIBLE);
			holder.qizu_ll.setVisibility(View.GONE);
		}else{
			holder.zhzd_tv.setVisibility(View.GONE);
			holder.qizu_ll.setVisibility(View.VISIBLE);
		}
		holder.trading_tv.setText(totle);
		
		// Only the exact string "0" hides the button, so a null or empty value shows it.
		if(TextUtils.equals(item.getErrorReparation(), "0")){
			holder.cuowupei_bt.setVisibility(View.GONE);
		}else{
			holder.cuowupei_bt.setVisibility(View.VISIBLE);
		}
		
		
		// 是否卖家
		if(!TextUtils.isEmpty(item.getIsSeller())){
			if(TextUtils.equals(item.getIsSeller(), "0")){
				holder.shan_bt.setVisibility(View.GONE);
			}else{
				holder.shan_bt.setVisibility(View.VISIBLE);
			}
		}else{
			holder.shan_bt.setVisibility(View.GONE);
		}
		
		holder.song_tv.setText(TextUtils.isEmpty(item.getSongStr())?"":item.getSongStr());
		// 是否可送号
		if(!TextUtils.isEmpty(item.getIsSong())){
			if(TextUtils.equals(item.getIsSong(), "1")){  // 能送号显示送号按钮
				// 是否到时间提醒
				if(!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")){
					
					holder.dsbxx_layout.setVisibility(View.VISIBLE);
					
				}else{
					
					holder.dsbxx_layout.setVisibility(View.GONE);
					
				}
				holder.song_tv.setVisibility(View.VISIBLE);
				
			}else{
				
				// 是否到时间提醒
				if(!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")){
					
					holder.dsbxx_layout.setVisibility(View.VISIBLE);
					holder.song_tv.setVisibility(View.GONE);
					
				}else{
					
					holder.dsbxx_layout.setVisibility(View.GONE);
					holder.song_tv.setVisibility(View.GONE);
				}
			}
			
		}else{

			// 是否到时间提醒
			if(!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")){
				
				holder.dsbxx_layout.setVisibility(View.VISIBLE);
				holder.song_tv.setVisibility(View.GONE);
				
			}else{
				
				holder.dsbxx_layout.setVisibility(View.GONE);
				holder.song_tv.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}

	/**
	 * Holds the row's views, filled by x.view().inject and stored as the row's tag so a recycled
	 * row skips the id lookups.
	 */
	class ViewHolder{
		
		public ViewHolder(){}
		
		@ViewInject(R.id.type_img)
		private ImageView type_img;
		
		@ViewInject(R.id.imgview)
		private ImageView imgview;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.deposit_tv)
		private TextView deposit_tv;
		@ViewInject(R.id.money_tv)
		private TextView money_tv;
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;
		@ViewInject(R.id.qizu_tv)
		private TextView qizu_tv;
		@ViewInject(R.id.trading_tv)
		private TextView trading_tv;
		@ViewInject(R.id.zhzd_tv)
		private Button zhzd_tv;
		@ViewInject(R.id.cuowupei_bt)
		private Button cuowupei_bt;
		@ViewInject(R.id.shan_bt)
		private Button shan_bt;
		@ViewInject(R.id.song_tv)
		private TextView song_tv;
		@ViewInject(R.id.dsbxx_layout)
		private LinearLayout dsbxx_layout;
		@ViewInject(R.id.qizu_ll)
		private LinearLayout qizu_ll;
		

	}	
	
	
}
