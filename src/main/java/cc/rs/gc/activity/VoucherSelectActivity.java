/*
 * Lets the user pick at most one voucher for a pending purchase and hands the choice back to the
 * calling screen. setView reads the purchase context (price, game, preselected voucher id) from
 * the "bundle" extra and binds the adapter to v_list. getData then posts a request whose result
 * flows through LoadData into getlist, which marks each voucher usable or not and appends usable
 * ones ahead of unusable ones. Taps toggle the per-voucher flag and the shared item field, and the
 * ok button returns item as the result.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.VoucherSelectAdapter;
import cc.rs.gc.base.BaseActivity;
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

public class VoucherSelectActivity extends BaseActivity {

    private VoucherSelectAdapter adapter;

    @ViewInject(R.id.listview)
    private ListView listview;

    private Double  Price;
    private String  ProductType;
    private String  VolumeID;
    private String  GameId;
    /**
     * Currently chosen voucher: set by preselection in getlist or by a tap, null when nothing is
     * chosen, and sent back as the "list" extra on confirm.
     */
    private VoucherItemData item;

    /**usable vouchers first, then the unusable ones*/
    private List<VoucherItemData> v_list = new ArrayList<>();


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_voucherselect);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getAllKimVolume();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("选择代金券");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    /**
     * Must run before the list loads, because getlist compares against Price, GameId and VolumeID
     * read here; a missing Price defaults to 0.
     */
    private void setView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Price       = bundle.getDouble("Price",0);
        ProductType = bundle.getString("ProductType");
        VolumeID    = bundle.getString("VolumeID");
        GameId    = bundle.getString("GameID");

        adapter = new VoucherSelectAdapter(this, v_list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only vouchers that getlist marked usable react; others just show a toast, so
                // selection can never land on an unusable entry.
                if (v_list.get(position).getUse()) {
                    int size = v_list.size();
                    // Keeps single selection. For example, with A flagged and B tapped, A's flag
                    // goes to 0, B's to 1 and item becomes B; tapping B again clears its flag and
                    // sets item to null.
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            if (v_list.get(i).getFlag() == 1) {
                                item = null;
                                v_list.get(i).setFlag(0);
                            } else {
                                item = v_list.get(i);
                                v_list.get(i).setFlag(1);
                            }
                        } else {
                            v_list.get(i).setFlag(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    MyToast.show("不满足使用条件");
                }
            }
        });
    }


    /**
     * Finishes with RESULT_OK even when item is null, so the caller also receives "no voucher
     * chosen".
     */
    @Event(R.id.ok_tv)
    private void Onclick(View view) {
        int id=view.getId();
        if(id == R.id.ok_tv){
            Intent intent=new Intent();
            intent.putExtra("list",item);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * The response is handled only on success; onError leaves the list unchanged.
     */
    private void getAllKimVolume() {
        new MyHttpUtils(this).xutilsPost("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", BaseMapUtils.getMap34(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * An empty or missing voucher list leaves the screen empty with no message; a failed response
     * shows the server message or a fallback text.
     */
    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if(baseResponse.isCode()){
            List<VoucherItemData> voucherItemDataList = ResponseUtils.getclazz4(baseResponse.getContent(), VoucherItemData.class, "UserKimVolume");
            if(voucherItemDataList != null && voucherItemDataList.size() > 0) {
                getlist(voucherItemDataList);
            }
        }else{
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Sorts vouchers into usable and unusable groups. A voucher is usable when Price is at least
     * its Rules value and then either its UseGameId matches GameId ignoring case, or it has no
     * UseGameId and its UseUsableRange is "0" or "1". For example, Price 50 and Rules "30" with no
     * game and range "2" gives unusable.
     */
    private void getlist(List<VoucherItemData> voucherItemDataList) {
        List<VoucherItemData> v_alls1 = new ArrayList<>();
        List<VoucherItemData> v_alls2 = new ArrayList<>();
        for (int i = 0; i < voucherItemDataList.size(); i++) {
            // Preselection from the incoming VolumeID happens before the usability check, so a
            // matching voucher is flagged and stored in item whatever group it ends up in.
            if (!TextUtils.isEmpty(VolumeID)&&TextUtils.equals(VolumeID, voucherItemDataList.get(i).getUserKimVolumeID())) {
                voucherItemDataList.get(i).setFlag(1);
                item = voucherItemDataList.get(i);
            }
            //最低消费条件满足
            if (Price >= Double.parseDouble(voucherItemDataList.get(i).getRules())) {
                //判断是否限制游戏
                if(TextUtils.isEmpty(voucherItemDataList.get(i).getUseGameId())){
                    //整平进行判断
                    if(TextUtils.equals(voucherItemDataList.get(i).getUseUsableRange(),"0")
                            ||TextUtils.equals(voucherItemDataList.get(i).getUseUsableRange(),"1")){
                        Use(voucherItemDataList, v_alls1, i);
                    }else{
                        NoUse(voucherItemDataList, v_alls2, i);
                    }
                }else {
                    //是否等于当前游戏
                    if (TextUtils.equals(voucherItemDataList.get(i).getUseGameId().toUpperCase(), GameId.toUpperCase())) {
                        Use(voucherItemDataList, v_alls1, i);
                    } else {
                        NoUse(voucherItemDataList, v_alls2, i);
                    }
                }
            } else {
                NoUse(voucherItemDataList, v_alls2, i);
            }
        }
        // Usable vouchers are shown first; within each group the server order is kept. The lists
        // are appended to v_list, not replacing it.
        v_list.addAll(v_alls1);
        v_list.addAll(v_alls2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the usable mark that the click listener checks, and adds the voucher to the group shown
     * first.
     */
    private void Use(List<VoucherItemData> voucherItemDataList, List<VoucherItemData> v_alls1, int i) {
        voucherItemDataList.get(i).setUse(true);
        v_alls1.add(voucherItemDataList.get(i));
    }

    /**
     * Marks the voucher unusable so taps on it only show the toast, and adds it to the group shown
     * last.
     */
    private void NoUse(List<VoucherItemData> voucherItemDataList, List<VoucherItemData> v_alls2, int i) {
        voucherItemDataList.get(i).setUse(false);
        v_alls2.add(voucherItemDataList.get(i));
    }
}
