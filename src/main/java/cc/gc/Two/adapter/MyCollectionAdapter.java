/*
 * Binds the user's favourited items to list rows and lets each row cancel its favourite. getView
 * fills a recycled row from one MyCollection entry and hooks the cancel button. A click checks the
 * network, shows a loading dialog, disables the button and calls getQXSC. getQXSC sends the
 * request, and its callbacks post message 1 (failure) or message 2 (success) to the handler.
 * Message 1 dismisses the dialog and re-enables the button. Message 2 dismisses the dialog,
 * removes the row and refreshes the list.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.response.MyCollection;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收藏
 */

public class MyCollectionAdapter extends BaseAdapter {

	private Activity activity;
	private List<MyCollection> list;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * Holds the cancel button disabled by the latest click, so message 1 can re-enable it. It is a
	 * single field, so a second click before the first reply replaces it.
	 */
	private View pendingCancelView;
	
	/**
	 * Built without an explicit Looper, so the handler runs on the Looper of the thread that
	 * constructs the adapter. The network callbacks post here rather than touching the dialog,
	 * list or views directly.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Once the activity is finishing, every message is ignored: the dialog is not
			// dismissed and the list is not changed.
			if (!activity.isFinishing()) {
				switch (msg.what) {
				case 1:
					CustomLoadingDailog.dismiss();
					// Acts on the cancel button that was pressed last.
					pendingCancelView.setEnabled(true);
					break;
				case 2:
					CustomLoadingDailog.dismiss();
					// Unboxing to a primitive int makes the next line call List.remove(int), which
					// removes by index. An Integer would call remove(Object) and look for an equal
					// element instead.
					int position = (Integer) msg.obj;
					list.remove(position);
					// Refreshing makes getCount and the rows reflect the shortened list.
					MyCollectionAdapter.this.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
			return false;
		}
	});
	
	public MyCollectionAdapter(Activity activity,List<MyCollection> list){
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both position and data are final so the click listener below captures this row's values.
		final MyCollection data = list.get(position);
		holder = null;
		// New rows are inflated and their holder is injected and stored as the tag. Recycled rows
		// reuse the tagged holder, so every field must be set again below.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_mycolletion, null);
			holder = new ViewHolder();
			x.view().inject(holder,convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A placeholder shows while the game image loads, and a default picture shows if it fails.
		ImageLoaderUtils.getInstance(activity).
		loadImage(data.getGameImg(),
				ImageLoaderUtils.getOptions(R.mipmap.loading_pic,R.mipmap.default_no_pic,18), holder.image);
		
		holder.title_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : data.getDescription());
		// Each separator is attached to its own part, so a missing part drops its slash. For
		// example, name "A", Q "B" and F "C" give "A/B/C", while an empty name and F give just
		// "B".
		String town = TextUtils.isEmpty(data.getGameName()) ? "" : data.getGameName()+"/";
		String city = TextUtils.isEmpty(data.getGameClassNameQ()) ? "" : data.getGameClassNameQ();
		String county = TextUtils.isEmpty(data.getGameClassNameF()) ? "" : "/"+data.getGameClassNameF();
		holder.qufu_tv.setText("游戏服区："+town+city+county);
		// An empty value shows a blank field rather than a bare unit suffix.
		holder.qz_time_tv.setText(TextUtils.isEmpty(data.getQzTime()) ? "" : data.getQzTime()+"小时");
		holder.bail_tv.setText(TextUtils.isEmpty(data.getBail()) ? "" : data.getBail()+"元");
		holder.price_tv.setText(TextUtils.isEmpty(data.getPrice()) ? "" : data.getPrice());
		holder.shenyu_time_tv.setText(TextUtils.isEmpty(data.getShengyuTime()) ? "" : "剩余时间："+data.getShengyuTime());
		
		// State "2" maps to "待出租" and "5" maps to "租号中". Any other value, including null, shows
		// "下架".
		if (TextUtils.equals(data.getStates(), "2")) {
			holder.states_tv.setText("商品状态：待出租");
		}else if (TextUtils.equals(data.getStates(), "5")) {
			holder.states_tv.setText("商品状态：租号中");
		}else {
			holder.states_tv.setText("商品状态：下架");
		}
		
		// The badge layout appears only when the field is exactly "允许". Otherwise it is hidden, so
		// recycled rows don't keep it.
		if (TextUtils.equals("允许", data.getTimeOverGameNotOver())) {
			holder.dsbxx_layout.setVisibility(View.VISIBLE);
		}else {
			holder.dsbxx_layout.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind, so a recycled button acts on the current position
		// and product.
		holder.collection_tv.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// With no connection, only a toast is shown and the button stays enabled.
				if (!NetWorkUtils.isConnectInternet()) {
					ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
					return;
				}
				CustomLoadingDailog.show(activity);
				// The button is recorded before it is disabled, so a failure reply can re-enable
				// this exact view.
				pendingCancelView = v;
				v.setEnabled(false);
				getQXSC(position, data.getProductID());
			}
		});
		return convertView;
	}

	/**
	 * Sends the cancel request for productID under the current user. The outcome reaches the UI
	 * only through handler messages, and position travels with the success message.
	 */
	private void getQXSC(final int position,String productID){
		BaseApi.getQXShoucang(UserManager.getUserID(), productID,
				new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				BaseResponse response = BaseResponse.getBaseResponse(result);
				// A response whose code check fails counts as a failure. The button is re-enabled
				// and the row is kept.
				if(!response.isCode()){
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("取消收藏失败");
					return;
				}
				// The position is boxed as msg.obj and read back in handleMessage for removal.
				handler.obtainMessage(2, position).sendToTarget();
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A request error re-enables the button, shows a busy toast and records an
				// analytics event.
				handler.sendEmptyMessage(1);
				ToastUtils.showShort("网络繁忙,请再试一次");
				MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("DianZan"));
			}
			
			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onFinished() {}
		});
	}
	
	/**
	 * xUtils fills these fields by id in getView, so the row layout must contain every listed id.
	 */
	class ViewHolder{
		@ViewInject(R.id.image)
		private ImageView image;//商品图片
		@ViewInject(R.id.states_tv)
		private TextView states_tv;//商品状态
		@ViewInject(R.id.shenyu_time_tv)
		private TextView shenyu_time_tv;//商品剩余时间
		@ViewInject(R.id.title_tv)
		private TextView title_tv;//商品名称
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;//商品区服
		@ViewInject(R.id.qz_time_tv)
		private TextView qz_time_tv;//长租时间
		@ViewInject(R.id.bail_tv)
		private TextView bail_tv;//商品押金
		@ViewInject(R.id.price_tv)
		private TextView price_tv;//商品单价
		@ViewInject(R.id.collection_tv)
		private TextView collection_tv;//取消收藏
		@ViewInject(R.id.dsbxx_layout)
		private LinearLayout dsbxx_layout;
	}
}
