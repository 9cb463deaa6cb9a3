/*
 * Shows one product taken from the launching intent and redeems a CDK code against it. setView
 * reads the product and fills the views, and getMyData fetches the user's unused codes into list.
 * Tapping cdk_layout opens SelectCdkActivity with that list, and onActivityResult stores the
 * picked code in CdkCode. ok_tv then calls postData, and LoadData01 reports the outcome. The
 * picker opens only after one fetch has succeeded (isUse), and redemption only once a code has
 * been picked.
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GoodsShelvesCdkActivity extends BaseActivity {
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.cdk_count_tv)
    private TextView cdk_count_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    /**
     * Set only in onActivityResult. While it is empty, the ok_tv branch refuses to post.
     */
    private String CdkCode;
    /**
     * Read from the intent's item in setView and sent with CdkCode by postData.
     */
    private String ProductId;
    /**
     * Holds the type "1" unused codes from the last successful fetch. A returning picker replaces
     * it with the list the picker sends back.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    /**
     * Becomes true after any fetch whose response reports success, even one with zero codes.
     * Nothing here sets it back to false.
     */
    private Boolean isUse = false;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_goodsshelvescdk);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getMyData();
    }

    @Override
    public void setTitle() {
        setTitleInfo("货架cdk兑换");
    }

    @Override
    public void setBack() {
        Back();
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

    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // Assumes the intent carries a "bundle" extra that holds a Serializable GoodsItemData
        // under "item". Neither value is checked for null before use.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        GoodsItemData data = (GoodsItemData) bundle.getSerializable("item");
        ProductId = data.getProductID();
        ShowView(data);
    }

    private void ShowView(GoodsItemData data) {
        // The label is always shown, and the product number is appended only when it is non-empty.
        goods_number_tv.setText(TextUtils.isEmpty(data.getProductNumber()) ? "商品编号：" : "商品编号：" + data.getProductNumber());
        Glide.with(this).load(data.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        if (TextUtils.equals(data.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }
        // Runs the description through StringFilter and then ToDBC. Null or empty text becomes "".
        description_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(data.getGameClassName()) ? "" : data.getGameClassName());
        // An empty price shows as "0".
        price_tv.setText(TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice());
    }

    @Event({R.id.back_layout, R.id.cdk_layout, R.id.ok_tv})
    private void Onclick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.back_layout:
                Back();
                break;
            case R.id.cdk_layout:
                // Until a fetch has succeeded, a tap re-runs getMyData instead of opening the
                // picker. The toast appears at once, before the request finishes.
                if (isUse) {
                    if (list.size() > 0) {
                        bundle = new Bundle();
                        // The field is an ArrayList, so the Serializable cast holds. Request code
                        // 1 matches the case in onActivityResult.
                        bundle.putSerializable("list", (Serializable) list);
                        startActivityForResult(SelectCdkActivity.class, bundle, 1);
                    } else {
                        MyToast.show("没有可用的cdk码");
                    }
                } else {
                    getMyData();
                    MyToast.show("正在获取cdk码");
                }
                break;
            case R.id.ok_tv:
                // When isSingle() returns true, this tap is dropped.
                if (SingleClick.isSingle()) return;
                if (TextUtils.isEmpty(CdkCode)) {
                    MyToast.show("请选择货架cdk码");
                    return;
                }
                postData();
                break;
        }
    }

    private void getMyData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.xutilsGet("/api/Cdk/GetMyCdk", BaseMapUtils.getMap17(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        // On a failure code, the server message is shown, or a fallback text if it is empty. isUse
        // and list stay as they were.
        if (response.isCode()) {
            isUse = true;
            // This local shadows the field, which is why the field is reached as this.list below.
            CdkList list;
            list = ResponseUtils.getclazz1(response.getContent(), CdkList.class);
            // Keeps only entries whose getCdkType() equals "1" and resets each kept entry's flag
            // to false. Example: three unused codes typed "1", "2", "1" leave two entries, and the
            // label reads "2张可用".
            if (list != null && list.getUnUsedCdk() != null && list.getUnUsedCdk().size() > 0) {
                int size = list.getUnUsedCdk().size();
                List<CdkList.CdkType> lists = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(list.getUnUsedCdk().get(i).getCdkType(), "1")) {
                        list.getUnUsedCdk().get(i).setFlag(false);
                        lists.add(list.getUnUsedCdk().get(i));
                    }
                }
                // Clearing and refilling keeps the same list object rather than assigning a new
                // one.
                this.list.clear();
                this.list.addAll(lists);
                cdk_count_tv.setText(this.list.size() + "张可用");
            } else {
                // This branch only changes the label; this.list keeps whatever it held before.
                cdk_count_tv.setText("0张可用");
            }
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void postData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setCancel(false);
        utils.setHearder(false);
        // Sends the literal "1" together with ProductId and CdkCode.
        utils.xutilsPost("/api/Cdk/UseCdk", BaseMapUtils.getMap44("1", ProductId, CdkCode), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData01(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (response.isCode()) {
            MyToast.show("兑换成功");
            // After a success toast, control passes to BaseUtils.BackResult with this activity.
            BaseUtils.BackResult(this);
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves CdkCode, list and the label unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // The picker returns the whole list plus the chosen index, which defaults to 0.
                // Example: position 2 picks the third entry, and the label then shows that code
                // instead of the count.
                list = (List<CdkList.CdkType>) data.getSerializableExtra("list");
                int position = data.getIntExtra("position", 0);
                CdkCode = list.get(position).getCdkCode();
                cdk_count_tv.setText("已选择：" + CdkCode);
                break;
        }
    }

    @Override
    public void setErrClick() {

    }
}
