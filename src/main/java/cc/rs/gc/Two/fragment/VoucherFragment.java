/*
 * Lists the user's vouchers of state 1 with one request for up to 1000 items, with no paging or
 * refresh. A button opens the voucher history screen. initUI binds the adapter to the shared list
 * and starts the request, and LoadData replaces the whole list with each reply.
 */
package cc.rs.gc.Two.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.andtools.view.MyListView;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.VoucherItemData;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.VoucherHistoryActivity;
import cc.rs.gc.Two.adapter.VoucherAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherFragment extends BaseFragment {
	@ViewInject(R.id.voucher_list)
	private MyListView voucher_list;
	private VoucherAdapter voucherAdapter;
	private List<VoucherItemData> voucherItemsList = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_voucher, null);
		x.view().inject(this,view);
		initUI();
		return view;
	}

	private void initUI() {
		voucherAdapter = new VoucherAdapter(activity,voucherItemsList);
		voucher_list.setAdapter(voucherAdapter);
		getAllKimVolume();
	}

	/**
	 * xUtils binds this handler to the history button through the annotation, once inject has run
	 * in onCreateView.
	 */
	@Event(R.id.look_history_voucher)
	private void Onclick(View view) {
		switch (view.getId()) {
			case R.id.look_history_voucher:
				Intent intent = new Intent(activity, VoucherHistoryActivity.class);
				BackUtils.startActivity(activity,intent);
				break;
		}
	}

	/**
	 * Builds a lower-case copy of the request parameters and returns MapUtils.getmap of it, which
	 * getMap sends as Gsign.
	 */
	private String getGsin() {
		Map<String, String> map = new HashMap<>();
		map.put("userid", UserManager.getUserID());
		map.put("stateid", "1");
		map.put("pageindex","1");
		map.put("pagesize","1000" );
		map.put("token", UserManager.getToken());
		map.put("sys", "Android");

		return MapUtils.getmap(map);
	}

	/**
	 * Called once from initUI; nothing else in this fragment reloads the list.
	 */
	private void getAllKimVolume() {
		MyHttpUtils utils = new MyHttpUtils(activity);
		utils.xutilsPost("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", getMap(), new MyHttpUtils.MyHttpCallback() {
			@Override
			public void onSuccess(String response) {
				LoadData(response);
			}

			@Override
			public void onError(String response) {

			}
		});
	}

	private HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", UserManager.getUserID());
		map.put("stateId", "1");
		map.put("pageIndex","1");
		map.put("pageSize","1000" );
		// Page 1 with a page size of 1000 fetches everything in one call. The token and the
		// platform are sent both here and inside Gsign.
		map.put("Token", UserManager.getToken());
		map.put("Sys", "Android");
		map.put("Gsign", getGsin());
		return map;
	}


	private void LoadData(String str) {
		EncrybtBaseResponse res = EncrybtBaseResponse.getBaseResponse(str);
		// On failure the server message, or a fallback when it is empty, is shown as a toast and
		// the current list stays unchanged.
		if(!res.isCode()){
			MyToast.show(TextUtils.isEmpty(res.getMessage()) ? "网络繁忙,请再试一次" : res.getMessage());
			return;
		}
		List<VoucherItemData> list = VoucherItemData.getclazz2(res.getContent());
		// An empty result clears the list and returns early.
		if(list == null || list.size() <= 0){
			voucherItemsList.clear();
			voucherAdapter.notifyDataSetChanged();
			return;
		}
		// A reply with rows replaces the old rows entirely; vouchers are never appended.
		voucherItemsList.clear();
		voucherItemsList.addAll(list);
		voucherAdapter.notifyDataSetChanged();
	}
}
