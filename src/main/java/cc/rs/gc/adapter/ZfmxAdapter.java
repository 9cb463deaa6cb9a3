/*
 * Shows one money record per row in item_zfmx. The type fixed at construction picks the row
 * layout: 0 for payments, 1 for income, 2 for top-ups. For each type getView reads different
 * getters for the number, time, category and amount. It prefixes the number with a label chosen by
 * category name and colours the amount. Only type 2 shows the extra layout and colours four_tv by
 * fill state.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ZJMX;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZfmxAdapter extends BaseAdapter{

	private List<ZJMX> list = null;
	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * Applies to every row; a value other than 0, 1 or 2 makes getView set no row views at all.
	 */
	private int type;//0.支付   1.收入   2.充值
		
	public ZfmxAdapter(Activity activity, List<ZJMX> list, int type) {
		this.activity = activity;
		this.list = list;
		this.type=type;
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
		final ZJMX bean = list.get(position);
		// holder is reset on each bind and then either created and injected for a new row or taken
		// from the recycled row's tag.
		holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_zfmx, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		if(type==0){
			holder.layout.setVisibility(View.GONE);
			// The number always comes from getOrderformID, and only its label changes with
			// PayType. 租号支付, 转盘抽奖 and 续租支付 are labelled as orders, 货架 as a shelf number, and 错误赔
			// and 购买置顶 as a goods number. Anything else gets a generic number label.
			if(TextUtils.equals(bean.getPayType(),"租号支付")||TextUtils.equals(bean.getPayType(),"转盘抽奖")||TextUtils.equals(bean.getPayType(),"续租支付")){
				holder.one_tv.setText("订单号："+bean.getOrderformID());
			}else if(TextUtils.equals(bean.getPayType(),"货架")){
				holder.one_tv.setText("货架编号："+bean.getOrderformID());
			}else if(TextUtils.equals(bean.getPayType(),"错误赔")||TextUtils.equals(bean.getPayType(),"购买置顶")){
				holder.one_tv.setText("商品编号："+bean.getOrderformID());
			}else {
				holder.one_tv.setText("编号："+bean.getOrderformID());
			}
			holder.time_tv.setText(TextUtils.isEmpty(bean.getCreateTime())?"":bean.getCreateTime());
			holder.two_tv.setText(TextUtils.isEmpty(bean.getPayType())?"":bean.getPayType());
			holder.three_tv.setText(TextUtils.isEmpty(bean.getPayMoney())?"":bean.getPayMoney()+"元");
			// Payment amounts use text_18, while income and top-up amounts use blue.
			holder.three_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_18));
		}else if(type==1){
			holder.layout.setVisibility(View.GONE);
			// Six named income types label getOrderNO as an order number, 推荐有奖 blanks the first
			// line, 错赔收入 uses a goods number, and other types use a generic label.
			if(TextUtils.equals(bean.getShouRuTypeName(),"退还租金")||TextUtils.equals(bean.getShouRuTypeName(),"退还押金")||TextUtils.equals(bean.getShouRuTypeName(),"租号收入")
					||TextUtils.equals(bean.getShouRuTypeName(),"扣除租客租金")||TextUtils.equals(bean.getShouRuTypeName(),"扣除租客押金")
					||TextUtils.equals(bean.getShouRuTypeName(),"充值")){
				holder.one_tv.setText("订单号："+bean.getOrderNO());
			}else if(TextUtils.equals(bean.getShouRuTypeName(),"推荐有奖")){
				holder.one_tv.setText("");
			}else if(TextUtils.equals(bean.getShouRuTypeName(),"错赔收入")){
				holder.one_tv.setText("商品编号："+bean.getOrderNO());
			}else {
				holder.one_tv.setText("编号："+bean.getOrderNO());
			}
			holder.time_tv.setText(TextUtils.isEmpty(bean.getPayTime())?"":bean.getPayTime());
			holder.two_tv.setText(TextUtils.isEmpty(bean.getShouRuTypeName())?"":bean.getShouRuTypeName());
			holder.three_tv.setText(TextUtils.isEmpty(bean.getBalance())?"":bean.getBalance()+"元");
			holder.three_tv.setTextColor(ContextCompat.getColor(activity,R.color.blue));
		}else if(type==2){
			// Only top-up rows show layout and fill four_tv with the fill state name.
			holder.layout.setVisibility(View.VISIBLE);
			holder.one_tv.setText("订单号："+bean.getLogNum());
			holder.time_tv.setText(TextUtils.isEmpty(bean.getSuccessTime())?"":bean.getSuccessTime());
			holder.two_tv.setText(TextUtils.isEmpty(bean.getFillTypeName())?"":bean.getFillTypeName());
			holder.three_tv.setText(TextUtils.isEmpty(bean.getBalance())?"":bean.getBalance()+"元");
			holder.three_tv.setTextColor(ContextCompat.getColor(activity,R.color.blue));
			holder.four_tv.setText(TextUtils.isEmpty(bean.getFillStateName())?"":bean.getFillStateName());
			// Fill states -1, 0 and 1 map to red, orange and green; any other state leaves
			// four_tv's colour as it was before this bind.
			if(TextUtils.equals(bean.getFillState(),"-1")){
				holder.four_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			}else if(TextUtils.equals(bean.getFillState(),"0")){
				holder.four_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
			}else if(TextUtils.equals(bean.getFillState(),"1")){
				holder.four_tv.setTextColor(ContextCompat.getColor(activity, R.color.green));
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.one_tv)
		private TextView one_tv;
		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.two_tv)
		private TextView two_tv;
		@ViewInject(R.id.three_tv)
		private TextView three_tv;
		@ViewInject(R.id.four_tv)
		private TextView four_tv;
		@ViewInject(R.id.layout)
		private LinearLayout layout;
	}
}
