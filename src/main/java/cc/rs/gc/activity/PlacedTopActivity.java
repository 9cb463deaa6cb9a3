/*
 * Screen for buying a top placement for one goods item. The item arrives as a GoodsItemData inside
 * the "bundle" extra; its ProductID is kept for the purchase and its fields fill the header.
 * getData then asks /api/P_GoodsRack/GetProductTopInfo for the price and duration, which LoadData
 * stores in Price and Time. Tapping go_pay_tv checks that both arrived. PostData then posts the
 * purchase with a Gsign built from the same ProductID, user id and token. On success the screen
 * sets RESULT_OK for its caller and goes back.
 */
package cc.rs.gc.activity;

import android.app.Activity;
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
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * 购买置顶 
 */
public class PlacedTopActivity extends NT_BaseActivity {

    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;

    @ViewInject(R.id.goods_count_tv)
    private TextView goods_count_tv;
    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    @ViewInject(R.id.go_pay_tv)
    private TextView go_pay_tv;

    /**
     * Price and Time stay null until GetProductTopInfo succeeds, and go_pay_tv refuses to buy
     * while either is empty. ProductID is set from the passed item in initUI.
     */
    private String Time, Price, ProductID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtop);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        // The price request is sent only after injection and initUI, because LoadData writes into
        // goods_count_tv and the two price fields.
        getData();
    }

    private void initUI() {
        go_pay_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The caller must pass a GoodsItemData under "item" in the "bundle" extra; a missing extra
        // makes this throw here.
        GoodsItemData item = (GoodsItemData) getIntent().getBundleExtra("bundle").getSerializable("item");
        ProductID = item.getProductID();
        setView(item);
    }

    /**
     * Time is shown in minutes and Price in yuan. The total and the amount to pay both show Price
     * unchanged, so Price "5" and Time "60" give 60分钟, 5元 and 5元.
     */
    private void setAllPrice() {
        goods_count_tv.setText(Time + "分钟");
        all_price_tv.setText(Price + "元");
        pay_money_tv.setText(Price + "元");
    }

    private void setView(GoodsItemData item) {
        // An empty product number still shows the label prefix, with nothing after it.
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        Glide.with(this).load(item.getGameImg())
                .apply(GlideUtils.setRequestOptions(18))
                .into(image);
        // The dsbxx_layout section is visible only when ReachTime equals exactly 允许. Any other
        // value, null included, hides it.
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }
        // A non-empty description passes through TextsUtils.StringFilter and then ToDBC before
        // display. An empty one shows nothing.
        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // An empty price shows "0" rather than a blank.
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("购买置顶");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlacedTopActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.back_tv, R.id.go_pay_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                BackUtils.onBack(this);
                break;
            case R.id.go_pay_tv:
                // When SingleClick.isSingle() returns true, the tap is dropped without any
                // message.
                if (SingleClick.isSingle()) {
                    return;
                }
                // Price and Time come only from getData. If that request failed, or returned a
                // message without a comma, these checks stop the purchase with a toast.
                if (TextUtils.isEmpty(Price)) {
                    MyToast.show("未获取到置顶价格");
                    return;
                }
                if (TextUtils.isEmpty(Time)) {
                    MyToast.show("未获取到置顶时长");
                    return;
                }
                PostData();
                break;
        }
    }

    private void getData() {
        MyHttpUtils util = new MyHttpUtils(this);
        util.setHearder(false);
        util.xutilsGet("/api/P_GoodsRack/GetProductTopInfo", null, new MyHttpUtils.MyHttpCallback() {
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
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // On failure the server message, or a busy-network text, is shown and Price and Time stay
        // unset.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // Price and duration travel in the message field as "price,time". For example, "5,60"
        // splits into Price "5" and Time "60". A message with no comma gives one part and is
        // ignored, and any parts after the second are dropped.
        String time_price = response.getMessage();
        if (!TextUtils.isEmpty(time_price)) {
            String[] arrary = time_price.split(",");
            if (arrary.length > 1) {
                Price = arrary[0];
                Time = arrary[1];
                setAllPrice();
            }
        }
    }

    /**购买置顶*/
    private void PostData() {
        MyHttpUtils util = new MyHttpUtils(this);
        util.setCancel(false);
        util.setHearder(false);
        util.xutilsPost("/api/P_GoodsRack/BuyProductTopNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The posted form carries ProductID, UserID, token and sys, plus the Gsign that getGsin
     * computes from those same values.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", ProductID);
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        map.put("Gsign", getGsin());
        return map;
    }

    /**
     * The signature input uses lowercase keys (productid, userid) while the posted form uses
     * ProductID and UserID. Both maps carry the same values, which MapUtils.getmap turns into the
     * Gsign string, so any change to one map's values needs the same change in the other.
     */
    private String getGsin() {
        Map<String, String> map = new HashMap<>();
        map.put("productid", ProductID);
        map.put("userid", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    private void LoadData02(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // A failed purchase shows the message and keeps the screen open, so the user can tap
        // go_pay_tv again.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("购买成功");
        // RESULT_OK with an empty Intent tells the caller only that the purchase succeeded; no
        // data comes back.
        setResult(Activity.RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlacedTopActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlacedTopActivity");
        MobclickAgent.onPause(this);
    }

}
