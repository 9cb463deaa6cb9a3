/*
 * Shows the details of one shelf supplied by the caller and offers actions to bind goods, unbind
 * goods, or open a purchase screen. initUI fills the views once from the passed item and server
 * time, and the item's State and Total decide which action views appear. Each action either opens
 * another screen with request code 1 or, for unbinding, posts to the server after a confirmation
 * dialog. A successful unbind, or any of those screens returning RESULT_OK, ends this screen with
 * RESULT_OK.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.response.MyShelves;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.TestUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：我的货架详情页
 */

public class MyShelvesDeatilsActivity extends NT_BaseActivity {
    /**
     * Comes from "item" in the "bundle" extra in initUI. Every click handler here reads it, so the caller must
     * always supply it.
     */
    private MyShelves.Shelves item;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.shelves_num_tv)
    private TextView shelves_num_tv;
    @ViewInject(R.id.shelves_count_tv)
    private TextView shelves_count_tv;
    @ViewInject(R.id.shelves_time_tv)
    private TextView shelves_time_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.creat_time_tv)
    private TextView creat_time_tv;
    @ViewInject(R.id.cdk_time_tv)
    private TextView cdk_time_tv;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    @ViewInject(R.id.no_band_tv)
    private TextView no_band_tv;
    @ViewInject(R.id.band_tv)
    private TextView band_tv;
    @ViewInject(R.id.no_tv)
    private TextView no_tv;
    /**
     * Rebuilt by each click handler before it starts another screen. initUI reads the incoming
     * extras into a local variable of the same name, so this field never holds them.
     */
    private Bundle bundle;
    @ViewInject(R.id.pay_shelves_tv)
    private TextView pay_shelves_tv;
    @ViewInject(R.id.cdk_type_tv)
    private TextView cdk_type_tv;
    @ViewInject(R.id.layout_02)
    private LinearLayout layout_02;
    @ViewInject(R.id.layout_01)
    private LinearLayout layout_01;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshelvesdeatails);
        x.view().inject(this);
        //实现沉浸式状态栏代码
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The "bundle" extra and its "item" are dereferenced directly, so launching this screen
        // without them throws a NullPointerException here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        item= (MyShelves.Shelves) bundle.getSerializable("item");
       String ServerTime= bundle.getString("ServerTime");
         // A Total of "0" swaps layout_01 for layout_02 and shows cdk_type_tv. The same test later
         // hides the pay button.
         if (TextUtils.equals(item.getTotal(),"0")){
            layout_01.setVisibility(View.GONE);
            layout_02.setVisibility(View.VISIBLE);
             cdk_type_tv.setVisibility(View.VISIBLE);
        }else {
             layout_01.setVisibility(View.VISIBLE);
             layout_02.setVisibility(View.GONE);
             cdk_type_tv.setVisibility(View.GONE);
        }
        // TestUtils derives the remaining-time text from ServerTime and the item's EndTime.
        time_tv.setText(TestUtils.getShelvesTime(ServerTime,item.getEndTime()));
        shelves_num_tv.setText(TextUtils.isEmpty(item.getGoodsRackID()) ? "" : item.getGoodsRackID());
        shelves_count_tv.setText(TextUtils.isEmpty(item.getHot()) ? "" : item.getHot() + "热度");
        shelves_time_tv.setText(TextUtils.isEmpty(item.getDays()) ? "" : item.getDays() + "天");
        goods_number_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
        // Both creation-time views show CreateTime with every letter T replaced by a space, so a
        // date-time joined by T displays with a blank between date and time.
        creat_time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().replaceAll("T", " "));
        cdk_time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().replaceAll("T", " "));
        // State "0" (unused) and "2" (activated) offer band_tv, "1" (in use) offers no_band_tv,
        // and "3" (expired) shows only no_tv and never the pay button. Any other State matches no
        // branch, so these views keep their layout visibility.
        if (TextUtils.equals(item.getState(), "0")) {
            states_tv.setText("未使用");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.VISIBLE);
            no_band_tv.setVisibility(View.GONE);
            // pay_shelves_tv appears only when Total is not "0". For example, State "1" with Total
            // "5" shows both the unbind and pay views.
            if (TextUtils.equals(item.getTotal(),"0")){
                pay_shelves_tv.setVisibility(View.GONE);
            }else {
                pay_shelves_tv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(item.getState(), "1")) {
            states_tv.setText("使用中");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.GONE);
            no_band_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getTotal(),"0")){
                pay_shelves_tv.setVisibility(View.GONE);
            }else {
                pay_shelves_tv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(item.getState(), "2")) {
            states_tv.setText("已激活");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.VISIBLE);
            no_band_tv.setVisibility(View.GONE);
            if (TextUtils.equals(item.getTotal(),"0")){
                pay_shelves_tv.setVisibility(View.GONE);
            }else {
                pay_shelves_tv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(item.getState(), "3")) {
            states_tv.setText("已过期");
            no_tv.setVisibility(View.VISIBLE);
            band_tv.setVisibility(View.GONE);
            no_band_tv.setVisibility(View.GONE);
            pay_shelves_tv.setVisibility(View.GONE);
        }
    }

    @Event({R.id.band_tv, R.id.no_band_tv,R.id.pay_shelves_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            // Binding passes only the shelf ID. A RESULT_OK return closes this screen via
            // onActivityResult.
            case R.id.band_tv://去绑定
                bundle = new Bundle();
                bundle.putString("GoodsRackID", item.getGoodsRackID());
                BaseUtils.startActivityForResult(this, BandShelvesActivity.class, bundle, 1);
                break;
            case R.id.no_band_tv://解绑货架
                // Unbinding runs only after the dialog's confirm button; the prompt names the
                // bound account number.
                LoginPrompt.getBaseDialog(this, "确定解绑商品：" + item.getAccountNumber() + "?", "确定解绑", "再想一想", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        postData(item.getProductID(),item.getGoodsRackID());
                    }
                });
                break;
            case R.id.pay_shelves_tv:
                // Of the states initUI handles, only "0", "1" and "2" can show this button, so the
                // else branch serves State "1".
                if (TextUtils.equals(item.getState(), "0")||TextUtils.equals(item.getState(), "2")){//未使用（不能解绑货架商品，直接绑定商品）  已激活（不能解绑货架商品，直接绑定商品）
                    bundle = new Bundle();
                    // Buy_Type 2 together with Shelves_Type 1 hands the whole shelf to
                    // ShelvesGoodsActivity. State "1" goes to BuyShelvesActivity with Buy_Type 3
                    // and no Shelves_Type.
                    bundle.putInt("Buy_Type",2);
                    bundle.putSerializable("Shelves", item);
                    bundle.putInt("Shelves_Type", 1);
                    BaseUtils.startActivityForResult(this, ShelvesGoodsActivity.class, bundle, 1);
                }else {//使用中（解绑货架商品，绑定货架商品）
                    bundle = new Bundle();
                    bundle.putInt("Buy_Type",3);
                    bundle.putSerializable("Shelves", item);
                    BaseUtils.startActivityForResult(this, BuyShelvesActivity.class, bundle, 1);
                }
                break;
        }

    }
    /**
     * 解绑货架商品
     */
    private void postData(String productID,String GoodsRackID) {
        // Posts UserID, ProductID and GoodsRackID to the unbind endpoint. Anything reported
        // through onError is dropped without a message.
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_GoodsRack/UnbindGoodsRack", getMap(productID,GoodsRackID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String string) {

            }
        });
    }

    private HashMap<String, String> getMap(String productID, String goodsRackID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", productID);
        map.put("GoodsRackID", goodsRackID);
        return map;
    }

    /**
     * A failure carrying exactly this server message opens a dialog whose first button starts
     * RentGoodsActivity with index 1. Because the match is on exact text, any other wording falls
     * through to the plain toast.
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            if (TextUtils.equals(response.getMessage(),"解除失败,请保持商品为下架状态!")){
                LoginPrompt.getBaseDialog(MyShelvesDeatilsActivity.this, "解绑失败，请先下架绑定的商品", "去下架商品", "确定", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        bundle = new Bundle();
                        bundle.putInt("index", 1);
                        BaseUtils.startActivity(MyShelvesDeatilsActivity.this, RentGoodsActivity.class, bundle);
                    }
                });
            }else {
                MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            }

        } else {
            // -1 is the value of RESULT_OK, so the caller receives a successful result after the
            // unbind.
            setResult(-1,new Intent());
            BackUtils.onBack(MyShelvesDeatilsActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // All three launches use request code 1, so a RESULT_OK from binding, choosing goods
            // or buying is passed up and this screen closes.
            case 1:
                setResult(-1,new Intent());
                BackUtils.onBack(MyShelvesDeatilsActivity.this);
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(MyShelvesDeatilsActivity.this);
        titleUtil.tv_title.setText("货架详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(MyShelvesDeatilsActivity.this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(MyShelvesDeatilsActivity.this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyShelvesDeatilsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
}
