/*
 * Loads all of the user's vouchers in one request and shows them in a list, with a button that
 * opens the voucher history screen. initUI starts the load once, right after the view is created
 * and the loading dialog is shown. getAllKimVolume calls BaseApi with fixed arguments "1", "1" and
 * "1000". Its callback posts message 1 to close the dialog and message 2 with the rows. handler
 * replaces the whole list on receiving message 2. Failures only close the dialog and show a toast,
 * leaving the current rows.
 */
package cc.gc.Two.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.andtools.view.MyListView;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.VoucherItemData;
import cc.gc.Two.activity.VoucherHistoryActivity;
import cc.gc.Two.adapter.VoucherAdapter;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherFragment extends BaseFragment{
    @ViewInject(R.id.voucher_list)
    private MyListView voucher_list;

    private VoucherAdapter voucherAdapter;
    private List<VoucherItemData> voucherItemsList=new ArrayList<>();

    private CustomLoadingDailog customLoadingDailog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_voucher,null);
        // Injection fills voucher_list and binds the click handler below, so it must run before
        // initUI uses the list.
        x.view().inject(this,view);
        initUI();
        return view;
    }

    private void initUI(){
        voucherAdapter=new VoucherAdapter(activity,voucherItemsList);
        voucher_list.setAdapter(voucherAdapter);

        customLoadingDailog=new CustomLoadingDailog(activity);
        customLoadingDailog.show();
        getAllKimVolume();
    }

    /**
     * Wired to the view id by the same injection call in onCreateView. It starts the history
     * screen without waiting for a result.
     */
    @Event({R.id.look_history_voucher})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.look_history_voucher:
                Intent mIntent=new Intent(activity, VoucherHistoryActivity.class);
                BackUtils.startActivity(activity,mIntent);
                break;
        }
    }

    /**
     * Message 1 closes the loading dialog; message 2 carries the new rows in msg.obj.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the activity starts finishing are ignored.
            if (activity.isFinishing()){
                return false;
            }
            switch (msg.what){
                case 1:
                    customLoadingDailog.diss();
                    break;
                case 2:
                    List<VoucherItemData> list= (List<VoucherItemData>)msg.obj;
                    // Clearing before adding makes each load a full replacement, never an append.
                    voucherItemsList.clear();
                    voucherItemsList.addAll(list);
                    voucherAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

//    获取全部优惠券
    private void getAllKimVolume(){
        if (!NetWorkUtils.isConnectInternet()){
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "1", "1", "1000", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sent before parsing so the dialog closes even when the server reports a failure.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse=BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<VoucherItemData> list=VoucherItemData.getclazz2(baseResponse.getContent());
                // An empty or null result clears the previous rows and shows no empty view.
                handler.obtainMessage(2,list!=null?list:new ArrayList<VoucherItemData>()).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Besides the toast, the failure is reported as an analytics event tagged with the
                // name of the call.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
