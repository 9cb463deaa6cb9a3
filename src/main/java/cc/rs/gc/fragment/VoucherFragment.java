/*
 * Lists the user's vouchers. initUI binds the adapter to voucherItemsList, and getData posts a
 * request whose successful reply replaces those rows through LoadData. A button opens the voucher
 * history screen. A request error or a failed code leaves the rows that were already shown.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;

import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.activity.VoucherHistoryActivity;
import cc.rs.gc.adapter.VoucherAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.VoucherItemData;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class VoucherFragment extends BaseFragment {

    @ViewInject(R.id.voucher_list)
    private MyListView voucher_list;
    private List<VoucherItemData> voucherItemsList = new ArrayList<>();
    private VoucherAdapter voucherAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voucher;
    }

    @Override
    public void initUI() {
        // The adapter keeps voucherItemsList, so LoadData changes that same list in place and then
        // notifies the adapter.
        voucherAdapter = new VoucherAdapter(activity,voucherItemsList);
        voucher_list.setAdapter(voucherAdapter);
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    /**
     * Opens the history screen with a null bundle; this screen's list is not reloaded when the
     * user returns.
     */
    @Event(R.id.look_history_voucher)
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.look_history_voucher:
                //查看历史
                startActivity(VoucherHistoryActivity.class,null);
                break;
        }
    }
    /**
     * 获取数据
     */
    private void getListData() {
        MyHttpUtils http = new MyHttpUtils(activity);
        // onError does nothing, so a network failure leaves the earlier rows and shows no message.
        http.xutilsPost("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", BaseMapUtils.getMap34(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // A failed code toasts the server message, or a fallback text when the message is empty,
        // and leaves the earlier rows in place.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<VoucherItemData> voucherlist = ResponseUtils.getclazz4(response.getContent(), VoucherItemData.class, "UserKimVolume");
        // Rows are replaced on every reply; an empty or missing UserKimVolume clears them.
        voucherItemsList.clear();
        if(voucherlist !=null && voucherlist.size()>0){
            voucherItemsList.addAll(voucherlist);
        }
        voucherAdapter.notifyDataSetChanged();
    }
}
