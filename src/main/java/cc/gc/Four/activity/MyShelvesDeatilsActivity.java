/*
 * Shows the details of one shelf passed in by intent and offers bind, unbind and pay actions,
 * whose visibility depends on the shelf's Total and State strings. initUI fills the views once
 * from the item. Clicks either start a child screen with request code 1 or, for unbind, ask for
 * confirmation and then post to the server. A successful unbind, or RESULT_OK from a child screen,
 * ends this screen with RESULT_OK. Every action reuses the intent field as a scratch holder.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.RentGoodsActivity;
import cc.gc.Two.response.MyShelves;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesDeatilsActivity extends NT_BaseActivity {
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.layout_01)
    private LinearLayout layout_01;
    @ViewInject(R.id.layout_02)
    private LinearLayout layout_02;
    @ViewInject(R.id.shelves_num_tv)
    private TextView shelves_num_tv;
    @ViewInject(R.id.shelves_count_tv)
    private TextView shelves_count_tv;
    @ViewInject(R.id.shelves_time_tv)
    private TextView shelves_time_tv;
    @ViewInject(R.id.pay_shelves_tv)
    private TextView pay_shelves_tv;
    @ViewInject(R.id.cdk_type_tv)
    private TextView cdk_type_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.creat_time_tv)
    private TextView creat_time_tv;
    @ViewInject(R.id.cdk_time_tv)
    private TextView cdk_time_tv;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    @ViewInject(R.id.no_tv)
    private TextView no_tv;
    @ViewInject(R.id.band_tv)
    private TextView band_tv;
    @ViewInject(R.id.no_band_tv)
    private TextView no_band_tv;
    /**
     * The shelf being shown; initUI reads it from the "item" extra and every click action uses it.
     */
    private MyShelves.Shelves item;
    /**
     * Each action reassigns this before launching, so it carries no state from one click to the
     * next.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_myshelvesdeatails);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The "item" extra is required because it is dereferenced below without a null check.
        // ServerTime is combined with the item's end time by TestUtils.getShelvesTime to fill
        // time_tv.
        item = (MyShelves.Shelves) getIntent().getSerializableExtra("item");
        String servertime = getIntent().getStringExtra("ServerTime");
        // A Total of "0" selects the second layout and the cdk type label; any other value,
        // including null, selects the first layout.
        if (TextUtils.equals(item.getTotal(), "0")) {
            layout_01.setVisibility(View.GONE);
            layout_02.setVisibility(View.VISIBLE);
            cdk_type_tv.setVisibility(View.VISIBLE);
        } else {
            layout_01.setVisibility(View.VISIBLE);
            layout_02.setVisibility(View.GONE);
            cdk_type_tv.setVisibility(View.GONE);
        }
        time_tv.setText(TestUtils.getShelvesTime(servertime, item.getEndTime()));
        shelves_num_tv.setText(TextUtils.isEmpty(item.getGoodsRackID()) ? "" : item.getGoodsRackID());
        // Hot and Days get a unit suffix only when present, so an empty value shows nothing rather
        // than a bare suffix.
        shelves_count_tv.setText(TextUtils.isEmpty(item.getHot()) ? "" : item.getHot() + "热度");
        shelves_time_tv.setText(TextUtils.isEmpty(item.getDays()) ? "" : item.getDays() + "天");
        goods_number_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
        // Every "T" is replaced by a space, which turns a date-time joined by T into a readable
        // form. Both time fields show the same CreateTime.
        creat_time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().replaceAll("T", " "));
        cdk_time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().replaceAll("T", " "));

        // States "0" to "3" pick the label and which of no_tv, band_tv and no_band_tv is shown.
        // State 1 offers unbind, states 0 and 2 offer bind, and state 3 offers neither and hides
        // pay. Any other state leaves these views as the layout declares them.
        if (TextUtils.equals(item.getState(), "0")) {
            states_tv.setText("未使用");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.VISIBLE);
            no_band_tv.setVisibility(View.GONE);
            // For states 0 to 2, the pay action appears only when Total is not "0".
            if (TextUtils.equals(item.getTotal(), "0")) {

                pay_shelves_tv.setVisibility(View.GONE);
            } else {
                pay_shelves_tv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(item.getState(), "1")) {
            states_tv.setText("使用中");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.GONE);
            no_band_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getTotal(), "0")) {

                pay_shelves_tv.setVisibility(View.GONE);
            } else {
                pay_shelves_tv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(item.getState(), "2")) {
            states_tv.setText("已激活");
            no_tv.setVisibility(View.GONE);
            band_tv.setVisibility(View.VISIBLE);
            no_band_tv.setVisibility(View.GONE);
            if (TextUtils.equals(item.getTotal(), "0")) {

                pay_shelves_tv.setVisibility(View.GONE);
            } else {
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

    @Event(value = {R.id.band_tv, R.id.no_band_tv, R.id.pay_shelves_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.band_tv://绑定
                // The bind screen gets the shelf ID and reports back through request code 1, which
                // onActivityResult handles.
                intent = new Intent(MyShelvesDeatilsActivity.this, BandShelvesActivity.class);
                intent.putExtra("GoodsRackID", item.getGoodsRackID());
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            case R.id.no_band_tv:
                // Unbinding needs confirmation; the post runs only from the dialog's confirm
                // callback.
                LoginPrompt.getBaseDialog(MyShelvesDeatilsActivity.this, "确定解绑商品：" + item.getAccountNumber() + "?", "确定解绑", "再想一想", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        postData(item.getProductID(), item.getGoodsRackID());
                    }
                });
                break;
            case R.id.pay_shelves_tv:
                // States 0 and 2 open ShelvesGoodsActivity with Buy_Type 2 and Shelves_Type 1. Any
                // other state, such as state 1, opens BuyShelvesActivity with Buy_Type 3. Both
                // pass the whole item.
                if (TextUtils.equals(item.getState(), "0") || TextUtils.equals(item.getState(), "2")) {
                    intent = new Intent(MyShelvesDeatilsActivity.this, ShelvesGoodsActivity.class);
                    intent.putExtra("Buy_Type", 2);
                    intent.putExtra("Shelves", item);
                    intent.putExtra("Shelves_Type", 1);
                    BackUtils.startActivityForResult(this, intent, 1);
                } else {
                    intent = new Intent(MyShelvesDeatilsActivity.this, BuyShelvesActivity.class);
                    intent.putExtra("Buy_Type", 3);
                    intent.putExtra("Shelves", item);
                    BackUtils.startActivityForResult(this, intent, 1);
                }
                break;
        }
    }

    private void postData(String productID, String GoodsRackID) {
        // Posts the unbind request behind a progress dialog from TestUtils.getProgress. The
        // response string goes to LoadData, while transport errors record an analytics event and
        // toast the exception message.
        EasyHttp.post("/api/P_GoodsRack/UnbindGoodsRack")
                .params(getParams(productID, GoodsRackID))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("UnbindGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    private HttpParams getParams(String productID, String GoodsRackID) {
        HttpParams httpParams = new HttpParams();
        // UserID comes from the logged-in user; the other two parameters identify the product and
        // the shelf to unbind.
        httpParams.put("UserID", UserManager.getUserID());
        httpParams.put("ProductID", productID);
        httpParams.put("GoodsRackID", GoodsRackID);
        Logs.show(1, "参数=======" + httpParams.toString());
        return httpParams;
    }

    private void LoadData(String data) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(data);
        if (!response.isCode()) {
            // A failed unbind whose message matches this exact server text gets a dialog that
            // leads to RentGoodsActivity with index 1. Any other failure shows a toast with a
            // fallback message.
            if (TextUtils.equals(response.getMessage(), "解除失败,请保持商品为下架状态!")) {
                LoginPrompt.getBaseDialog(MyShelvesDeatilsActivity.this, "解绑失败，请先下架绑定的商品", "去下架商品", "确定", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        intent = new Intent(MyShelvesDeatilsActivity.this, RentGoodsActivity.class);
                        intent.putExtra("index", 1);
                        BackUtils.startActivity(MyShelvesDeatilsActivity.this, intent);
                    }
                });
            } else {
                ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            }
            return;
        }
        // On success this returns RESULT_OK with an empty intent and closes the screen.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(MyShelvesDeatilsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return anything but RESULT_OK change nothing. Only RESULT_OK with
        // request code 1, which all three launches use, closes this screen and passes RESULT_OK
        // up.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                setResult(RESULT_OK, new Intent());
                BackUtils.onBack(MyShelvesDeatilsActivity.this);
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("货架详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyShelvesDeatilsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same BackUtils.onBack as the title arrow.
        BackUtils.onBack(this);
    }

}
