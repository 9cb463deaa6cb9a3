/*
 * Shows a product passed in the "item" extra and lets the user top it with one of their unused CDK
 * codes. On create it fills the product views and requests the user's codes from
 * /api/Cdk/GetMyCdk, keeping only codes whose type is "2" in the shared list. Tapping the CDK row
 * opens SelectCdkActivity with that list under request code 1. The chosen code returns through
 * onActivityResult into CdkCode. Confirming posts it with ProductId to /api/Cdk/UseCdk, and on
 * success the screen returns RESULT_OK to its caller.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.SelectCdkActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.CdkList;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.base.BaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.TextsUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlacedTopCdkActivity extends NT_BaseActivity {


    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(com.cjj.R.id.image)
    private ImageView image;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;

    private Intent intent;

    @ViewInject(R.id.cdk_count_tv)
    private TextView cdk_count_tv;//cdk数量


    /**
     * Set only in onActivityResult from the selector's reply; while it is empty, the confirm
     * button refuses to post.
     */
    private String CdkCode;
    /**
     * Holds only type-2 codes after LoadData, and is replaced wholesale by the list the selector
     * sends back.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    /**
     * Becomes true once any GetMyCdk reply reports success, even one with no codes, and gates
     * opening the selector.
     */
    private Boolean isUse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtopcdk);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        //加载数据
        getData();
    }

    /**
     * Taken from the "item" extra in initUI, which runs before any request, so postData always has
     * it.
     */
    private String ProductId;

    private void initUI() {
        final GoodsItemData goodsItemData = (GoodsItemData) getIntent().getSerializableExtra("item");
        ProductId = goodsItemData.getProductID();
        setView(goodsItemData);
    }

    /**
     * Empty fields fall back to a bare label, an empty string, or "0" for price, so no view ever
     * shows "null".
     */
    private void setView(GoodsItemData info) {

        //商品编号
        goods_number_tv.setText(TextUtils.isEmpty(info.getProductNumber()) ? "商品编号：" : "商品编号：" + info.getProductNumber());
        //图片
        Glide.with(this).load(info.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);

        //达商保信息
        if (TextUtils.equals(info.getReachTime(), "允许")) {
            // TextUtils.equals is null-safe, so the block is shown only when ReachTime is exactly
            // "允许"; null or any other value hides it.
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }

        //描述

        description_tv.setText(TextUtils.isEmpty(info.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(info.getDescription())));

        //区服
        qufu_tv.setText(TextUtils.isEmpty(info.getGameClassName()) ? "" : info.getGameClassName());


        //商品价格
        price_tv.setText(TextUtils.isEmpty(info.getPrice()) ? "0" : info.getPrice());
    }

    @Event(value = {R.id.back_layout, R.id.cdk_layout, R.id.ok_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                BackUtils.onBack(PlacedTopCdkActivity.this);
                break;
            case R.id.cdk_layout:
                // Before the first successful load the tap just re-issues the fetch and returns,
                // so the user has to tap again once codes arrive.
                if (!isUse) {
                    getData();
                    ToastUtils.showShort("正在获取cdk码");
                    return;
                }
                // Reached after a successful load that kept zero type-2 codes.
                if (list.size() <= 0) {
                    ToastUtils.showShort("没有可用的cdk码");
                    return;
                }
                intent = new Intent(PlacedTopCdkActivity.this, SelectCdkActivity.class);
                // The cast relies on list being a Serializable implementation, such as the
                // ArrayList it starts as or the list the selector returned.
                intent.putExtra("list", (Serializable) list);
                BackUtils.startActivityForResult(PlacedTopCdkActivity.this, intent, 1);
                break;
            case R.id.ok_tv:
                // When SingleClick.isSingle() reports true, the tap is dropped before any check or
                // request.
                if (SingleClick.isSingle())
                    return;
                if (TextUtils.isEmpty(CdkCode)) {
                    ToastUtils.showShort("请选择置顶cdk码");
                    return;
                }
                postData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled selection leaves the previous CdkCode and list
        // untouched.
        switch (resultCode) {

            case RESULT_OK:
                if (requestCode == 1) {
                    // The selector's copy replaces the local list, so any flags it changed are
                    // kept for the next opening. The position defaults to 0, and for example
                    // position 2 picks the third code in that returned list.
                    list = (List<CdkList.CdkType>) data.getSerializableExtra("list");
                    int position = data.getIntExtra("position", 0);
                    CdkCode = list.get(position).getCdkCode();
                    cdk_count_tv.setText("已选择：" + CdkCode);
                }
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("购买置顶");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlacedTopCdkActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    //使用所选cdk码置顶商品
    private void postData() {
        ((PostRequest) EasyHttp.post("/api/Cdk/UseCdk").params(getParams01())).execute(String.class).subscribe(new MyProgressSubscriber<String>(PlacedTopCdkActivity.this, TestUtils.getProgress(PlacedTopCdkActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("UseCdk===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData01(s);

            }
        });
    }

    private HttpParams getParams01() {
        HttpParams params = new HttpParams();
        // Type "2" matches the CdkType filter applied in LoadData, so only codes of that kind are
        // ever offered here.
        params.put("Type", "2");
        params.put("UserId", UserManager.getUserID());
        params.put("ProductId", ProductId);
        params.put("CdkCode", CdkCode);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData01(String s) {
        BaseResponse base = BaseResponse.getBaseResponse(s);

        // A reply whose code is not success shows the server message, or a generic busy message
        // when that is empty, and keeps the screen open.
        if (!base.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }
        ToastUtils.showShort("兑换成功");
        // An empty Intent with RESULT_OK is the only signal the caller gets that the topping
        // succeeded.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(PlacedTopCdkActivity.this);
    }

    private void getData() {
        ((GetRequest) EasyHttp.get("/api/Cdk/GetMyCdk").params(getParams_2())).execute(String.class).subscribe(new MyProgressSubscriber<String>(PlacedTopCdkActivity.this, TestUtils.getProgress(PlacedTopCdkActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("GetMyCdk===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData(s);
            }
        });
    }

    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("token", UserManager.getToken());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String s) {
        BaseResponse base = BaseResponse.getBaseResponse(s);

        if (!base.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
            return;
        }

        // Set before parsing, so a successful reply with no usable codes still lets the CDK row
        // report "没有可用的cdk码" instead of refetching.
        isUse = true;

        CdkList cdkList = ResponseUtils.getclazz1(base.getContent(), CdkList.class);

        // A null body or an empty unused list only shows "0张可用" and leaves list as it was.
        if (cdkList == null || cdkList.getUnUsedCdk() == null || cdkList.getUnUsedCdk().size() <= 0) {
            cdk_count_tv.setText("0张可用");
            return;
        }

        int count = cdkList.getUnUsedCdk().size();
        List<CdkList.CdkType> s_list = new ArrayList<>(); //只保留类型为2的Cdk码
        for (int i = 0; i < count; i++) {

            if (TextUtils.equals(cdkList.getUnUsedCdk().get(i).getCdkType(), "2")) {
                // Each kept code has its flag reset to false before it is handed to the selector.
                cdkList.getUnUsedCdk().get(i).setFlag(false);
                s_list.add(cdkList.getUnUsedCdk().get(i));
            }
        }

        // Cleared and refilled in place, so repeated fetches from the CDK row never duplicate
        // entries. For example, 5 unused codes of which 2 have type "2" show "2张可用".
        list.clear();
        list.addAll(s_list);
        cdk_count_tv.setText(list.size() + "张可用");
    }
}
