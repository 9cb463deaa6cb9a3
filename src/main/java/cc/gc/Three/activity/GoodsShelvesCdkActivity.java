/*
 * Lets the user redeem one of their shelf CDK codes for the product handed in by the previous
 * screen. On creation it shows the product's fields and fetches the user's codes, keeping only
 * unused codes of type "1" in list and setting isUse once a fetch succeeds. Tapping the CDK row
 * either fetches again or opens SelectCdkActivity with list, and the chosen code comes back
 * through onActivityResult into CdkCode. The confirm button posts CdkCode with ProductId and, on
 * success, returns RESULT_OK to the caller and closes.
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
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
* 货架区Cdk兑换
* */
public class GoodsShelvesCdkActivity extends BaseActivity {
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.cdk_count_tv)
    private TextView cdk_count_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(com.cjj.R.id.image)
    private ImageView image;
    /**
     * Reused each time the selection screen is launched from the CDK row.
     */
    private Intent intent;
    /**
     * Holds the type "1" unused codes from the last successful fetch; onActivityResult replaces it
     * with the list the selection screen sends back.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    /**
     * Becomes true after any successful GetMyCdk response, even one with no usable codes, and is
     * never reset.
     */
    private Boolean isUse = false;
    /**
     * Stays null until a code is picked in the selection screen, so the confirm button refuses to
     * post before then.
     */
    private String CdkCode;
    private String ProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsshelvescdk);
        // Must run before initTitle, initUI and getData, because they use the fields annotated
        // with ViewInject.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        Intent intent = getIntent();
        // The previous screen must pass an "item" extra, because its product id is read straight
        // away without a null check.
        GoodsItemData goodsItemData = (GoodsItemData) intent.getSerializableExtra("item");
        ProductId=goodsItemData.getProductID();
        setView(goodsItemData);//设置商品属性
    }
    /*
* 设置商品属性
* */
    private void setView(GoodsItemData goodsItemData) {
        // An empty product number still shows the label, with nothing after it.
        goods_number_tv.setText(TextUtils.isEmpty(goodsItemData.getProductNumber()) ? "商品编号：" : "商品编号：" + goodsItemData.getProductNumber());
        Glide.with(this).load(goodsItemData.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        // The extra-information layout is shown only when the reach time is exactly "允许"; any
        // other value, null included, hides it.
        if (TextUtils.equals(goodsItemData.getReachTime(), "允许")){
            dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            dsbxx_layout.setVisibility(View.GONE);
        }
        // A non-empty description is passed through StringFilter and then ToDBC before display.
        description_tv.setText(TextUtils.isEmpty(goodsItemData.getDescription())?"":TextsUtils.ToDBC(TextsUtils.StringFilter(goodsItemData.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(goodsItemData.getGameClassName()) ? "" : goodsItemData.getGameClassName());
        // A missing price is shown as "0".
        price_tv.setText(TextUtils.isEmpty(goodsItemData.getPrice()) ? "0" : goodsItemData.getPrice());
    }

    @Event({R.id.back_layout,R.id.cdk_layout,R.id.ok_tv})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.back_layout:
                BackUtils.onBack(this);
                break;
            case R.id.cdk_layout:
                // Until a fetch has succeeded, a tap starts a new fetch instead of opening the
                // selection screen.
                if (!isUse){
                    getData();
                    ToastUtils.showShort("正在获取cdk码");
                }else {
                    if (list.size()<=0){
                        ToastUtils.showShort("没有可用的cdk码");
                    }else {
                        intent=new Intent(this, SelectCdkActivity.class);
                        intent.putExtra("list",(Serializable)list);
                        // Request code 1 is the value onActivityResult checks for to read the
                        // picked code.
                        BackUtils.startActivityForResult(this,intent,1);
                    }
                }
                break;
            case R.id.ok_tv:
                // When SingleClick.isSingle reports true, the tap is dropped, so the request is
                // not posted.
                if (SingleClick.isSingle()) {
                    return;
                }
                if (TextUtils.isEmpty(CdkCode)){
                    ToastUtils.showShort("请选择货架cdk码");
                    return;
                }
                postData();
                break;
        }
    }
    /*
* 使用cdk码兑换货架
* */
    private void postData() {
        EasyHttp.post("/api/Cdk/UseCdk")
                .params(getParams01())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("UseCdk===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData01(s);
                    }
                });
    }

    private HttpParams getParams01() {
        HttpParams httpParams = new HttpParams();
        // Type is fixed at "1", the same value LoadData uses to filter CdkType.
        httpParams.put("Type", "1");
        httpParams.put("UserId", UserManager.getUserID());
        httpParams.put("ProductId", ProductId);
        httpParams.put("CdkCode", CdkCode);
        Logs.show(1, "参数=======" + httpParams.toString());
        return httpParams;
    }

    private void LoadData01(String s) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        // The result is set before going back, so the calling screen receives RESULT_OK with an
        // empty Intent.
        if (baseResponse.isCode()) {
            ToastUtils.showShort("兑换成功");
            setResult(RESULT_OK,new Intent());
            BackUtils.onBack(this);
        } else {
            // A failure reply with no message falls back to a generic busy-network text.
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                // The selection screen returns the whole list plus an index; for example, position
                // 2 picks the third entry's code, and a missing index defaults to 0.
                list=(List<CdkList.CdkType>) data.getSerializableExtra("list");
                int positon = data.getIntExtra("position", 0);
                CdkCode=list.get(positon).getCdkCode();
                cdk_count_tv.setText("已选择："+CdkCode);
            }
        }

    }

    /*
     * 设置头部标题
     * */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("货架cdk兑换");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(GoodsShelvesCdkActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    /*
* 获取我的cdk码
* */
    private void getData() {
        EasyHttp.get("/api/Cdk/GetMyCdk")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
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
        HttpParams httpParams = new HttpParams();
        // This request sends only the token, while UseCdk identifies the user by UserId instead.
        httpParams.put("token", UserManager.getToken());
        return httpParams;
    }

    private void LoadData(String s) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        if (baseResponse.isCode()) {
            // Set before the content is parsed, so an empty or null list also counts as fetched,
            // and later row taps show the no-codes toast instead of fetching again.
            isUse=true;
            CdkList cdkList = ResponseUtils.getclazz1(baseResponse.getContent(), CdkList.class);
            if (cdkList != null&&cdkList.getUnUsedCdk()!=null&&cdkList.getUnUsedCdk().size()>0) {
                int size=cdkList.getUnUsedCdk().size();
                List<CdkList.CdkType> list1=new ArrayList<>();
                for (int i = 0; i <size ; i++) {
                    // Only entries whose CdkType equals "1" are kept, and each kept entry's flag
                    // is reset to false before it is shown for selection.
                    if (TextUtils.equals(cdkList.getUnUsedCdk().get(i).getCdkType(),"1")){
                        cdkList.getUnUsedCdk().get(i).setFlag(false);
                        list1.add(cdkList.getUnUsedCdk().get(i));
                    }
                }
                // The existing list is cleared and refilled in place; for example, five unused
                // codes of which three are type "1" give three entries and the text "3张可用".
                this.list.clear();
                this.list.addAll(list1);
                cdk_count_tv.setText(this.list.size() + "张可用");
            } else {
                // With no content, the count shows zero and the list keeps whatever it held
                // before.
                cdk_count_tv.setText( "0张可用");
            }
        } else {
            // A failed reply leaves isUse unchanged, so the next row tap fetches again.
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }
}
