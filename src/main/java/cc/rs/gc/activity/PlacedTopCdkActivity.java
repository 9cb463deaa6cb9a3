/*
 * Shows one goods item and lets the user spend one of their unused pinning CDKs on it. initUI
 * reads the GoodsItemData from the launch intent, keeps its product ID and fills the views.
 * getData calls GetMyCdk, and LoadData keeps only unused CDKs of type "2" in list. Tapping
 * cdk_layout hands that list to SelectCdkActivity; the code it returns becomes CdkCode. Tapping
 * ok_tv posts the product ID and code to /api/Cdk/UseCdk, so confirming before a code has been
 * picked is refused.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.CdkList;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PlacedTopCdkActivity extends BaseActivity {

    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.cdk_count_tv)
    private TextView cdk_count_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Set once in initUI and sent unchanged in the redeem request.
     */
    private String ProductId;//商品ID
    /**
     * Holds only the filtered type "2" CDKs, and is replaced by the list that SelectCdkActivity
     * returns.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    /**
     * Becomes true only after a successful fetch response; it stays false while the fetch fails,
     * so a tap on cdk_layout starts a new fetch.
     */
    private Boolean isUse = false;//cdk列表是否已获取
    /**
     * Null until the picker returns a result; ok_tv will not post while it is empty.
     */
    private String CdkCode;//cdk码

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_placedtopcdk);
    }

    @Override
    public void initUI() {
        // The caller must put a Bundle under "bundle" holding a Serializable GoodsItemData under
        // "item"; if either is absent, this method throws on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        GoodsItemData data = (GoodsItemData) bundle.getSerializable("item");
        ProductId = data.getProductID();
        setView(data);
    }

    @Override
    public void getData() {
        GetMyCdk();
    }

    @Override
    public void setTitle() {
        setTitleInfo("购买置顶");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(GoodsItemData data) {
        // With no product number, only the label is shown.
        goods_number_tv.setText(TextUtils.isEmpty(data.getProductNumber()) ? "商品编号：" : "商品编号：" + data.getProductNumber());
        Glide.with(this).load(data.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        // The layout is shown only when getReachTime() is exactly "允许" (allowed); any other value,
        // including null, hides it.
        if (TextUtils.equals(data.getReachTime(),"允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }
        // The description goes through StringFilter and then ToDBC before it is displayed.
        description_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(data.getGameClassName()) ? "" : data.getGameClassName());
        price_tv.setText(TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice());
    }

    @Event({R.id.cdk_layout, R.id.ok_tv, R.id.back_layout})
    private void Onclick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back_layout:
                Back();
                break;
            case R.id.ok_tv:
                // When SingleClick.isSingle() returns true, the tap is dropped before any check.
                if (SingleClick.isSingle()) {
                    return;
                }
                if (TextUtils.isEmpty(CdkCode)) {
                    MyToast.show("请选择置顶cdk码");
                    return;
                }
                postData();
                break;
            case R.id.cdk_layout:
                // If no list has been fetched yet, the tap starts another fetch and tells the user
                // instead of opening an empty picker.
                if (!isUse) {
                    GetMyCdk();
                    MyToast.show("正在获取cdk码");
                    return;
                }
                if (list.size() <= 0) {
                    MyToast.show("没有可用的cdk码");
                    return;
                }
                bundle = new Bundle();
                // list starts as an ArrayList, which is Serializable, so this cast holds.
                bundle.putSerializable("list", (Serializable) list);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(SelectCdkActivity.class, bundle, 1);
                break;
        }
    }

    private void GetMyCdk() {
        HashMap<String, String> map = BaseMapUtils.getMap17();
        // The result goes to LoadData; the error callback does nothing, so isUse stays false.
        new MyHttpUtils(this).setHearder(false).xutilsGet("/api/Cdk/GetMyCdk", map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        // On failure, the server message is shown, or "network busy, please try again" when it is
        // empty.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // This is set before parsing, so an empty result still counts as fetched, and a later tap
        // reports "no usable cdk code".
        isUse = true;
        CdkList data = ResponseUtils.getclazz1(response.getContent(), CdkList.class);
        // Example: 5 unused CDKs, 2 of them of type "2", leave 2 entries in list and show "2张可用"
        // (2 available).
        if (data != null && data.getUnUsedCdk() != null && data.getUnUsedCdk().size() > 0) {
            int count = data.getUnUsedCdk().size();
            List<CdkList.CdkType> mlist = new ArrayList<>();
            // 只保留类型为"2"的置顶cdk
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(data.getUnUsedCdk().get(i).getCdkType(), "2")) {
                    // Each kept entry has its flag reset to false before it reaches the picker.
                    data.getUnUsedCdk().get(i).setFlag(false);
                    mlist.add(data.getUnUsedCdk().get(i));
                }
            }
            // Clearing before addAll keeps repeated fetches from duplicating entries.
            list.clear();
            list.addAll(mlist);
            cdk_count_tv.setText(list.size() + "张可用");
        } else {
            // Here list is left as it was and only the label changes.
            cdk_count_tv.setText("0张可用");
        }
    }

    private void postData() {
        // The request carries the literal "2", the product ID and the chosen code.
        HashMap<String, String> map = BaseMapUtils.getMap44("2", ProductId, CdkCode);
        new MyHttpUtils(this).setCancel(false).setHearder(false).xutilsPost("/api/Cdk/UseCdk", map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData01(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("兑换成功");
        // Member info is refreshed before BaseUtils.BackResult(this) is called.
        MemberInfo.getMember();
        BaseUtils.BackResult(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous selection and list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned list replaces the local one, and the missing position defaults
                    // to 0. Example: position 1 picks the second entry's code, and the label
                    // becomes "已选择：" (selected) followed by that code.
                    list = (List<CdkList.CdkType>) data.getSerializableExtra("list");
                    int position = data.getIntExtra("position", 0);
                    CdkCode = list.get(position).getCdkCode();
                    cdk_count_tv.setText("已选择：" + CdkCode);
                    break;
            }
        }
    }

}
