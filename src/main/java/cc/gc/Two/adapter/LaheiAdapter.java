/*
 * Lists blocked users and lets a row's block be lifted. getView shows a masked phone, order
 * number, reason and block date, and binds the row's unblock button. A press opens a confirmation
 * dialog; confirming calls getJF, which sends the deblock request through BaseApi. On a success
 * code the callback posts message 1 with the row object to the Handler, which removes that object
 * from the shared list, refreshes the view and posts MessageEvent(14) on EventBus. Failures only
 * show a toast and leave the list unchanged.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.Two.response.Mylahei;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiAdapter extends BaseAdapter {
	private ViewHolder holder;
	private Activity activity;
	/**
	 * Shared with the caller by reference; the handler removes rows from this same list, so the
	 * caller's list shrinks too.
	 */
	private List<Mylahei> list = null;
	private LayoutInflater mInflater;

	public LaheiAdapter(Activity activity, List<Mylahei> list) {
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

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

	/**
	 * Built without a Looper argument, so it runs on the Looper of the thread that creates the
	 * adapter; in the shown code the request callback changes the list only through this handler.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			// Once the activity is finishing the message is dropped, not retried, so the list and
			// views are no longer touched.
			if (activity == null || activity.isFinishing()) {
				return false;
			} else {
				switch (message.what) {
					case 1:{
						// obj is the row item captured when the request was sent, so the row
						// is removed by identity even if earlier rows have gone since.
						list.remove(message.obj);
						notifyDataSetChanged();
						// Posted only after the removal and refresh, once per successful request.
						EventBus.getDefault().post(new MessageEvent(14));
					}
				}
			}
			return false;
		}
	});

	@Override
	public View getView(final int position, View listView, ViewGroup viewGroup) {
		final Mylahei laheiData = list.get(position);
		if (listView == null) {
			listView = mInflater.inflate(R.layout.item_lahei, null);
			holder = new ViewHolder();
			x.view().inject(holder, listView);
			listView.setTag(holder);
		} else {
			holder = (ViewHolder) listView.getTag();
		}

		// 用户绑定手机号码
		if (!TextUtils.isEmpty(laheiData.getPhone())) {
			// Values of seven or more characters have indices 3 to 5 replaced by four asterisks,
			// so "abcdefg" shows as "abc****g", one character longer than the input; shorter
			// values are shown unmasked.
			if (laheiData.getPhone().length() >= 7) {
				StringBuffer stringBuffer = new StringBuffer(laheiData.getPhone());
				String phone = stringBuffer.replace(3, 6, "****").toString();
				holder.phone_tv.setText(phone);
			} else {
				holder.phone_tv.setText(laheiData.getPhone());
			}
		} else {
			holder.phone_tv.setText("");
		}

		// 订单号
		holder.bianhao_tv.setText(TextUtils.isEmpty(laheiData.getOrderNumber()) ? "订单编号:   " : "订单编号:   " + laheiData.getOrderNumber());
		// 原因
		holder.yuanyin_tv.setText(TextUtils.isEmpty(laheiData.getType()) ? "原因:   " : "原因:   " + laheiData.getType());

		// 拉黑时间
		if (!TextUtils.isEmpty(laheiData.getCreateTime())) {
			// Keeps the text before the first "T", so "yyyy-MM-ddThh:mm:ss" shows as "yyyy-MM-dd";
			// a value without "T" is shown whole.
			String time = laheiData.getCreateTime().split("T")[0];
			holder.time_tv.setText("拉黑时间:   " + time);
		} else {
			holder.time_tv.setText("拉黑时间:   ");
		}

		// A new listener is set on every bind, so a recycled row's button acts on the item it now
		// shows, not the one it held before.
		holder.jiefeng_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				// Passes the blocked row's tenant user id for the request and the position so the
				// row can be found afterwards.
				getCx_Dialog(laheiData.getTenantUserID(), position);
			}
		});

		return listView;
	}

	private void getCx_Dialog (final String userID, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Not cancelable, so back presses and outside taps do nothing; only the two buttons close
		// it.
		dialog.setCancelable(false);
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);

		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
		msg_tv.setText("您确定要解封吗?");
		ok_tv.setText("确定");
		cancel_tv.setText("我再想想");
		ok_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				// Dismissed before the request starts, so the dialog closes whatever the network
				// outcome.
				dialog.dismiss();
				getJF(userID, position);
			}
		});
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				dialog.dismiss();
			}
		});
	}


	private void getJF (String id, final int position) {
		// With no connection the request is never sent and the row stays.
		if (!NetWorkUtils.isConnectInternet()) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
			return;
		}

		// Read before the asynchronous call, while position still indexes the row that was tapped.
		final Mylahei item = list.get(position);
		BaseApi.getDeblock(UserManager.getUserID(), id, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess (String result) {
				BaseResponse response = BaseResponse.getBaseResponse(result);
				// A response without a success code shows the server message, or a generic busy
				// message when it is empty, and leaves the row in place.
				if (!response.isCode()) {
					ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
					return;
				}
				handler.obtainMessage(1, item).sendToTarget();
			}

			@Override
			public void onError (Throwable ex, boolean isOnCallback) {
				ToastUtils.showShort("网络繁忙,请再试一次");
				// Network failures are also counted in Umeng analytics under Constant.NetworkID,
				// with MapUtils.getMap("Deblock") as the attribute map.
				MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Deblock"));
			}

			@Override
			public void onCancelled (CancelledException cex) {
			}

			@Override
			public void onFinished () {
			}
		});
	}

	class ViewHolder {

		@ViewInject(R.id.yuanyin_tv)
		private TextView yuanyin_tv;

		@ViewInject(R.id.time_tv)
		private TextView time_tv;

		@ViewInject(R.id.phone_tv)
		private TextView phone_tv;

		@ViewInject(R.id.bianhao_tv)
		private TextView bianhao_tv;

		@ViewInject(R.id.jiefeng_bt)
		private Button jiefeng_bt;


	}

}
