/*
 * Shows one goods item passed in by the launching intent and lets the user spend a top-placement
 * CDK code on it. onCreate fills the item views and fetches the user's unused codes with a token
 * GET. The reply keeps only type "2" codes in the shared list and sets isUse. Tapping the code row
 * refetches until a fetch has succeeded; after that it opens SelectCdkActivity with request code
 * 1, whose result replaces the list and sets CdkCode. Confirming posts that code with the product
 * and user ids, and on success returns RESULT_OK and leaves.
 */
package cc.rs.gc.Three.activity;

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
import cc.rs.gc.Four.activity.SelectCdkActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.CdkList;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述: 购买置顶
 */
public class PlacedTopCdkActivity extends NT_BaseActivity {
    @ViewInject(R.id.image)
    private ImageView image;
    private Intent intent;
    @ViewInject(R.id.cdk_count_tv)
    private TextView cdk_count_tv; //可用cdk
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;//商品编号
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout; //ReachTime为"允许"时显示
    @ViewInject(R.id.description_tv)
    private TextView description_tv;//描述
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;//区服
    @ViewInject(R.id.price_tv)
    private TextView price_tv;//价格
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;//确定兑换

    /**
     * Holds the type "2" codes shown to the user. LoadData refills this same instance,
     * onActivityResult swaps in the list the selector sends back, and it is handed to the selector
     * cast to Serializable.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    private String ProductId;
    /**
     * Stays null until a selection comes back from the selector; the confirm tap refuses to post
     * while it is empty.
     */
    private String CdkCode;
    /**
     * Becomes true only after a GetMyCdk reply with a success code, even if that reply has no
     * usable codes. Until then the code row refetches instead of opening the selector.
     */
    private Boolean isUse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtopcdk);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The launching intent must carry a GoodsItemData under "item"; without it item is null
        // and the next line throws a NullPointerException.
        GoodsItemData item = (GoodsItemData) getIntent().getSerializableExtra("item");
        ProductId = item.getProductID();
        setView(item);
    }

    private void setView(GoodsItemData item) {
        // An empty product number leaves just the label with nothing after it.
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        Glide.with(this).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }

        // The description is passed through StringFilter and then ToDBC before display; an empty
        // description shows blank.
        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // A missing price displays as "0" rather than blank.
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
    }

    @Event(value = {R.id.cdk_layout, R.id.back_layout, R.id.ok_tv}, type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                BackUtils.onBack(this);
                break;
            case R.id.cdk_layout: //置顶CDK
                // Either the first fetch failed or it has not answered yet, so the fetch is
                // retried and the user is told it is in progress.
                if (!isUse) {
                    getData();
                    MyToast.show("正在获取cdk码");
                } else {
                    // The fetch succeeded but kept no type "2" codes, so the selector is not
                    // opened.
                    if (list.size() <= 0) {
                        MyToast.show("没有可用的cdk码");
                        return;
                    }
                    intent = new Intent(this, SelectCdkActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    BackUtils.startActivityForResult(this, intent, 1);
                }
                break;
            case R.id.ok_tv://确定兑换
                // A true result from SingleClick.isSingle drops the tap, so rapid repeat taps
                // cannot send several UseCdk posts.
                if (SingleClick.isSingle()) {
                    return;
                }
                if (TextUtils.isEmpty(CdkCode)) {
                    MyToast.show("请选择置顶cdk码");
                } else {
                    postData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns early, which keeps the previous CdkCode and list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The list comes back from the selector and replaces the local one, so any flags
            // changed there are kept for the next time it opens. If "position" is missing it
            // defaults to 0, which selects the first code.
            list = (List<CdkList.CdkType>) data.getSerializableExtra("list");
            int position = data.getIntExtra("position", 0);
            CdkCode = list.get(position).getCdkCode();
            cdk_count_tv.setText("已选择：" + CdkCode);
        }
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("购买置顶");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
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

    /**
     * 使用置顶cdk码
     */
    private void postData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        myHttpUtils.setHearder(false);
        // Errors are ignored here with no message; the user can simply tap confirm again.
        myHttpUtils.xutilsPost("/api/Cdk/UseCdk", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        // Type "2" matches the only code type LoadData keeps, so the posted code is always one the
        // user could pick.
        map.put("Type", "2");
        map.put("UserId", UserManager.getUserID());
        map.put("ProductId", ProductId);
        map.put("CdkCode", CdkCode);
        return map;
    }

    private void LoadData01(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("兑换成功");
        // RESULT_OK with an empty intent tells the calling screen the placement was bought before
        // this screen closes.
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);
    }


    /**
     * 获取CDK码
     */
    private void getData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setHearder(false);
        myHttpUtils.xutilsGet("/api/Cdk/GetMyCdk", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        return map;
    }

    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        // On a failed code the server message is shown, or a generic busy text when it is empty.
        // isUse stays false, so the next tap on the code row fetches again.
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        isUse = true;
        CdkList cdkList = ResponseUtils.getclazz1(baseResponse.getContent(), CdkList.class);
        // With no unused codes the label reads "0张可用". The list is not cleared here, so codes from
        // an earlier successful fetch stay selectable.
        if (cdkList == null || cdkList.getUnUsedCdk() == null || cdkList.getUnUsedCdk().size() <= 0) {
            cdk_count_tv.setText("0张可用");
            return;
        }
        // Walks every unused code and keeps those whose CdkType is "2", resetting each kept code's
        // flag to false. For example, five unused codes with two of type "2" give a list of two
        // and the label "2张可用".
        int size = cdkList.getUnUsedCdk().size();//只保留CdkType为"2"的cdk码
        List<CdkList.CdkType> cdkTypeList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(cdkList.getUnUsedCdk().get(i).getCdkType(), "2")) {
                cdkList.getUnUsedCdk().get(i).setFlag(false);
                cdkTypeList.add(cdkList.getUnUsedCdk().get(i));
            }
        }
        // Clearing and refilling keeps the same list object rather than assigning a new one.
        list.clear();
        list.addAll(cdkTypeList);
        cdk_count_tv.setText(list.size() + "张可用");
    }
}
