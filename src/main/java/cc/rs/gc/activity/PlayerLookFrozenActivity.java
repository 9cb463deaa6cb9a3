/*
 * Shows how the frozen state of an order was handled. initUI reads the order ID from the "bundle"
 * extra, and getData fetches the order with a GET request. LoadData then fills the handling time,
 * the service reply and the result from the order's info.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.GoodsInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看冻结处理结果
 */
public class PlayerLookFrozenActivity extends BaseActivity {
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.result_num_tv)
    private TextView result_num_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.result_tv)
    private TextView result_tv;
    @ViewInject(R.id.people_tv)
    private TextView people_tv;
    @ViewInject(R.id.time_name_tv)
    private TextView time_name_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    private String OrderformID;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_playerlookfrozen);
    }

    @Override
    public void initUI() {
        // Must run before getData, because getOrder builds its request from this ID.
        OrderformID = getIntent().getBundleExtra("bundle").getString("OrderformID");
    }

    @Override
    public void getData() {
        getOrder();
    }

    @Override
    public void setTitle() {
        setTitleInfo("冻结处理结果");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    /**
     * 获取订单
     */
    private void getOrder() {
        MyHttpUtils http = new MyHttpUtils(this);
        // The response is passed to LoadData; errors are ignored, so the views keep their initial
        // state.
        http.xutilsGet("/api/P_Orderform/GetOrderByOrderID", BaseMapUtils.getMap23(OrderformID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData(String response) {
        BaseResponse obj = BaseResponse.getBaseResponse(response, false);
        if (obj.isCode()) {
            GoodsInfo goods = ResponseUtils.getclazz1(obj.getContent(), GoodsInfo.class);
            if (null != goods) {
                // The result layout is made visible only once an order is parsed, and the row
                // labels are set at the same time.
                layout.setVisibility(View.VISIBLE);
                time_name_tv.setText("处理时间:");
                people_tv.setText("客服回复:");
                result_tv.setText("处理结果:");
                // With no orderInfo the values are cleared but the labels stay. A field that is
                // present but empty also shows blank.
                if (null != goods.orderInfo) {//客服处理
                    time_tv.setText(TextUtils.isEmpty(goods.orderInfo.getFrozenHandleTimer()) ? "" : goods.orderInfo.getFrozenHandleTimer());
                    cause_tv.setText(TextUtils.isEmpty(goods.orderInfo.getFrozenHandleRemark()) ? "" : goods.orderInfo.getFrozenHandleRemark());
                    result_num_tv.setText(TextUtils.isEmpty(goods.orderInfo.getFrozenHandleResult()) ? "" : goods.orderInfo.getFrozenHandleResult());
                } else {//商家点击冻结解除
                    time_tv.setText("");
                    cause_tv.setText("");
                    result_num_tv.setText("");
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(obj.getMessage()) ? "网络繁忙,请再试一次" : obj.getMessage());
        }
    }
}
