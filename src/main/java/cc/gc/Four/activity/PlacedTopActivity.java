/*
 * Lets the user buy a top placement for one goods item: the goods passed in the "item" extra is
 * shown, the placement price and duration are fetched, and a purchase is posted on confirmation.
 * onCreate injects views and sets the title, then fills the goods fields from the extra, keeping
 * its ProductID, and starts the price request. The price reply fills Price and Time, which the pay
 * click checks before PostData sends UserID and ProductID. On a successful purchase the screen
 * returns result -1 (Activity.RESULT_OK) to its caller and closes.
 */
package cc.gc.Four.activity;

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
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.TextsUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账号置顶
 */
public class PlacedTopActivity extends NT_BaseActivity{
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
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    @ViewInject(R.id.goods_count_tv)
    private TextView goods_count_tv;

    /**
     * Set in initUI from the extra's goods and sent as the ProductID parameter of the purchase.
     */
    private String ProductID;
    /**
     * Price and Time stay null until LoadData parses a reply with at least two comma-separated
     * parts; the pay click refuses to go on while either is empty.
     */
    private String Price;
    private String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtop);
        // Injection must run before initUI and getData, since both write into the injected view
        // fields.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // The caller must supply a GoodsItemData under "item"; only its ProductID is kept beyond
        // setView.
        GoodsItemData item = (GoodsItemData) getIntent().getSerializableExtra("item");
        ProductID = item.getProductID();
        setView(item);
    }

    private void setAllPrice(){
        // Duration is shown in minutes, and the total and the amount to pay both show Price
        // unchanged; e.g. Price "5" and Time "30" display "30分钟", "5元" and "5元".
        goods_count_tv.setText(Time+"分钟");
        all_price_tv.setText(Price+"元");
        pay_money_tv.setText(Price+"元");
    }

    private void setView(GoodsItemData item ){
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber())? "商品编号：":"商品编号："+item.getProductNumber());
        Glide.with(PlacedTopActivity.this).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        // The extra-info layout is shown only when ReachTime equals exactly "允许"; any other value,
        // including null, hides it.
        if (TextUtils.equals(item.getReachTime(),"允许")){
            dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            dsbxx_layout.setVisibility(View.GONE);
        }
        // The description passes through TextsUtils.StringFilter, then ToDBC, before display; an
        // empty one shows nothing.
        description_tv.setText(TextUtils.isEmpty(item.getDescription())?"":TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName())?"":item.getGameClassName());
        price_tv.setText(TextUtils.isEmpty(item.getPrice())?"0":item.getPrice());
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("购买置顶");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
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

    @Event(value = {R.id.back_tv,R.id.go_pay_tv})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.back_tv:
                BackUtils.onBack(PlacedTopActivity.this);
                break;
            case R.id.go_pay_tv:
                // When SingleClick.isSingle() returns true the tap is dropped and no purchase
                // request is sent for it.
                if (SingleClick.isSingle()){
                    return;
                }
                // Both values come from the earlier GetProductTopInfo reply; if that failed or was
                // malformed the user gets a toast instead of a purchase.
                if (TextUtils.isEmpty(Price)){
                    ToastUtils.showShort("未获取到置顶价格");
                    return;
                }
                if (TextUtils.isEmpty(Time)){
                    ToastUtils.showShort("未获取到置顶时长");
                    return;
                }
                PostData();
                break;
        }
    }

    private void getData(){
        // Fetches the placement offer; the reply goes to LoadData, while a failure is logged to
        // Umeng with the GetProductTopInfo tag and toasted.
        EasyHttp.get("/api/P_GoodsRack/GetProductTopInfo")
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent( "GetProductTopInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    private void LoadData(String s){
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
        // A failed code shows the server message, or a generic busy message when it is empty, and
        // leaves Price and Time unset.
        if (!response.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // message 形如 "价格,时长"
        String message = response.getMessage();
        if (!TextUtils.isEmpty(message)){
            String[] strings = message.split(",");
            // With fewer than two parts nothing is stored and the summary stays blank; parts after
            // the second are ignored, e.g. "5,30,x" still gives Price "5" and Time "30".
            if (strings.length>1){
                Price = strings[0];
                Time = strings[1];
                setAllPrice();
            }
        }

    }

    private void PostData(){
        // Posts the purchase with getParams02; failures are tagged BuyProductTop for Umeng and
        // toasted, replies go to LoadData02.
        EasyHttp.post("/api/P_GoodsRack/BuyProductTop")
                .params(getParams02())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent( "BuyProductTop===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData02(s);
                    }
                });
    }

    private HttpParams getParams02(){
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("ProductID",ProductID);
        Logs.show(1,"参数======="+params.toString());

        return params;
    }

    private void LoadData02(String s){
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
        // On a failed code the screen stays open so the user can try again.
        if (!response.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        ToastUtils.showShort("购买成功");
        // Result -1 lets the caller tell a completed purchase from a plain back press, which sets
        // no result here.
        setResult(-1,new Intent());
        BackUtils.onBack(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so Umeng records time on this screen under the name
        // PlacedTopActivity.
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
