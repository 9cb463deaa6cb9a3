/*
 * Loads and shows the outcome of handling a frozen order. onCreate injects the views, then initUI
 * reads the serialized RentProduct "item" extra and immediately starts getData, so the order id is
 * available before getHttpParams reads it. The GET response goes through the progress subscriber
 * to LoadData. LoadData parses it into GoodsInfo and fills the handling time, support reply and
 * result fields. Views keep their layout state until a successful response with a non-null result
 * arrives.
 */
package cc.gc.Three.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.GoodsInfo;
import cc.gc.Three.response.RentProduct;
import cc.gc.base.BaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookFrozenActivity extends NT_BaseActivity {

    private RentProduct item;
    @ViewInject(R.id.layout)
    private LinearLayout layout;

    @ViewInject(R.id.time_name_tv)
    private TextView time_name_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;

    @ViewInject(R.id.people_tv)
    private TextView people_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;

    @ViewInject(R.id.result_tv)
    private TextView result_tv;
    @ViewInject(R.id.result_num_tv)
    private TextView result_num_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlookfrozen);
        // Injection must follow setContentView so the annotated fields can be found; they stay
        // null until this call.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initUI();
        initTitle();
    }


    private void initUI() {
        // The activity needs an "item" extra, because getData runs right away and getHttpParams
        // reads its order id.
        item = (RentProduct) getIntent().getSerializableExtra("item");
        getData();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("冻结处理结果");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlayerLookFrozenActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * The request runs asynchronously. The subscriber gets the raw body as a String, passes it to
     * LoadData on success, and records and toasts the error message on failure.
     */
    private void getData() {
        EasyHttp.get("/api/P_Orderform/GetOrderByOrderID")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(PlayerLookFrozenActivity.this, TestUtils.getProgress(PlayerLookFrozenActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetOrderByOrderID===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        LoadData(response);
                    }
                });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("orderID", item.getOrderformID());
        // appType is always sent as the fixed string "0".
        params.put("appType", "0");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String json) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(json);
        // On a failed code, the server message is shown, or the fallback text if it is empty, and
        // no view is touched.
        if (!baseResponse.isCode()) {
            ToastUtils.showShort((TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage()));
            return;
        }

        // When parsing yields null, the layout is left as it was, so nothing is revealed.
        GoodsInfo result = cc.gc.One.response.GoodsInfo.getclazz1(baseResponse.getContent());
        if (result != null) {
            // Labels are written in code together with the values, so they only appear once a
            // result is present.
            layout.setVisibility(View.VISIBLE);
            time_name_tv.setText("处理时间:");
            people_tv.setText("客服回复:");
            result_tv.setText("处理结果:");
            if (result.orderInfo != null) {
                // TextUtils.isEmpty also covers null, so a missing handling time shows as blank
                // text instead of "null".
                time_tv.setText(TextUtils.isEmpty(result.orderInfo.getFrozenHandleTimer()) ? "" : result.orderInfo.getFrozenHandleTimer());
                cause_tv.setText(TextUtils.isEmpty(result.orderInfo.getFrozenHandleRemark()) ? "" : result.orderInfo.getFrozenHandleRemark());
                result_num_tv.setText(TextUtils.isEmpty(result.orderInfo.getFrozenHandleResult()) ? "" : result.orderInfo.getFrozenHandleResult());
            } else {
                time_tv.setText("");
                cause_tv.setText("");
                result_num_tv.setText("");
            }

        }
    }

}
