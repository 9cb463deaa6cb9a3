/*
 * Lets the user pick one voucher for an order whose Price, ProductType and current VolumeID arrive
 * as intent extras. All vouchers of type "1" are fetched in a single request for page 1 with size
 * 1000. Handler message 1 dismisses the loading dialog and message 2 passes the list to getlist.
 * getlist pre-flags the currently chosen voucher and marks each voucher usable by price threshold,
 * product type and usable range. Tapping a usable row flags only that row and returns it as the
 * "list" extra with RESULT_OK; tapping an unusable row only shows a toast.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.VoucherItemData;
import cc.gc.Two.adapter.VoucherSelectAdapter;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherSelectActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    private VoucherSelectAdapter adapter;
    private List<VoucherItemData> v_list = new ArrayList<>();
    /**
     * A null or empty VolumeID means no voucher is pre-flagged in getlist.
     */
    private String VolumeID, ProductType;
    /**
     * Defaults to 0 when the extra is missing, so only vouchers with a threshold of 0 or less pass
     * the price check.
     */
    private Double Price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucherselect);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        CustomLoadingDailog.show(this);
        getAllKimVolume();
    }

    private void initUI() {
        Price = getIntent().getDoubleExtra("Price", 0);
        ProductType = getIntent().getStringExtra("ProductType");
        VolumeID = getIntent().getStringExtra("VolumeID");
        adapter = new VoucherSelectAdapter(this, v_list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes v_list directly because the adapter is built on that same list.
                if (v_list.get(i).getUse()) {
                    // Clearing every other flag first keeps at most one voucher flagged, including
                    // the pre-flagged current one.
                    for (int j = 0; j < v_list.size(); j++) {
                        if (v_list.get(j).getFlag() == 1) {
                            v_list.get(j).setFlag(0);
                        }
                    }
                    v_list.get(i).setFlag(1);
                    Intent intent = new Intent();
                    // The cast needs VoucherItemData to implement Serializable, otherwise a
                    // ClassCastException is thrown here.
                    intent.putExtra("list", (Serializable) v_list.get(i));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort("不满足使用条件");
                }
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择代金券");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(VoucherSelectActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getAllKimVolume() {
        if (!NetWorkUtils.isConnectInternet()) {
            // When offline only the dialog is dismissed. The list stays empty and has no retry
            // view.
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "1", "1", "1000", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(res);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ?
                            "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                List<VoucherItemData> list = VoucherItemData.getclazz2(response.getContent());
                if (list != null && list.size() > 0) {
                    // An empty or null list posts nothing, so the screen stays blank with no
                    // message.
                    handler.obtainMessage(2, list).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private BaseHandler handler = new BaseHandler(this) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    List<VoucherItemData> list = (List<VoucherItemData>) msg.obj;
                    getlist(list);
                    break;
            }
        }
    };

    // Usable vouchers are listed first, followed by the unusable ones
    private void getlist(List<VoucherItemData> list) {
        List<VoucherItemData> v_list_ok = new ArrayList<>();
        List<VoucherItemData> v_list_bad = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            // The voucher whose ID equals the caller's VolumeID is flagged as already chosen.
            if (!TextUtils.isEmpty(VolumeID)) {
                if (TextUtils.equals(VolumeID, list.get(j).getUserKimVolumeID())) {
                    list.get(j).setFlag(1);
                }
            }
            // getRules is parsed as a minimum price, and a non-numeric value throws
            // NumberFormatException. Example: Price 50 passes rule "30" but fails rule "100".
            if (Price >= Double.parseDouble(list.get(j).getRules())) {
                // A voucher type that differs from ProductType makes it unusable unless its type
                // is "0", which fits any product. Example: ProductType "3" rejects type "2" and
                // accepts type "0".
                if (!TextUtils.equals(ProductType, list.get(j).getUserKimVolumeType()) &&
                        !TextUtils.equals(list.get(j).getUserKimVolumeType(), "0")) {
                    list.get(j).setUse(false);
                    v_list_bad.add(list.get(j));
                } else {
                    // Within the price and type checks, only the usable range "0" or "1" counts as
                    // usable; any other value is rejected.
                    if (TextUtils.equals(list.get(j).getUseUsableRange(), "0") ||
                            TextUtils.equals(list.get(j).getUseUsableRange(), "1")) {
                        list.get(j).setUse(true);
                        v_list_ok.add(list.get(j));
                    } else {
                        list.get(j).setUse(false);
                        v_list_bad.add(list.get(j));
                    }
                }
            } else {
                list.get(j).setUse(false);
                v_list_bad.add(list.get(j));
            }
        }
        // The groups are appended to v_list without clearing it, so each list keeps the order in
        // which it arrived.
        v_list.addAll(v_list_ok);
        v_list.addAll(v_list_bad);
        adapter.notifyDataSetChanged();
    }
}
