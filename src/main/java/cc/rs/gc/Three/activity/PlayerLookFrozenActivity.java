/*
 * Shows the outcome of an order's freeze handling. It reads the order ID from the launching intent
 * and requests that order from the server. On a successful response it parses a GoodsInfo and
 * fills in three labelled lines: handling time, the customer-service remark and the result. On an
 * error response it shows a toast with the server message or a fallback text.
 */
package cc.rs.gc.Three.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.GoodsInfo;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookFrozenActivity extends NT_BaseActivity {
    /**
     * Container for the result rows; the code makes it visible only after a non-null GoodsInfo is
     * parsed.
     */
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
    /**
     * Order ID taken from the intent extra "OrderformID"; it is null if the caller did not supply
     * one, and it is sent as-is in the request.
     */
    private String OrderformID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlookfrozen);
        // xUtils fills the @ViewInject fields here, so this must follow setContentView and come
        // before any method that touches those views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI();
        initTitle();
    }

    private void initUI() {
        // The ID must be read before getData, because getMap puts it into the query.
        OrderformID = getIntent().getStringExtra("OrderformID");
        getData();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("冻结处理结果");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        //标题栏背景色
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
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

    private void getData() {
        // GET request to the order-by-ID endpoint; only the success path renders anything.
        new MyHttpUtils(this).xutilsGet("/api/P_Orderform/GetOrderByOrderID", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderID", OrderformID);
        // appType is always sent as "0", and appSources carries the channel stored on the
        // application instance.
        map.put("appType", "0");
        map.put("appSources", MyApplication.getInstance().Channel);
        // UserId is added only when a logged-in user ID exists, so anonymous requests omit the key
        // entirely.
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            map.put("UserId", UserManager.getUserID());
        }
        return map;
    }

    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        // A failed code shows the server message, or the generic busy text when that message is
        // empty, and leaves the views untouched.
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        GoodsInfo goodsInfo = GoodsInfo.getclazz1(baseResponse.getContent());
        // A null GoodsInfo leaves the layout in its inflated state and sets no labels.
        if (goodsInfo != null) {
            layout.setVisibility(View.VISIBLE);
            time_name_tv.setText("处理时间:");
            people_tv.setText("客服回复:");
            result_tv.setText("处理结果:");

            // Without orderInfo the value views are set to empty strings, so the labels still
            // appear but with no values beside them.
            if (goodsInfo.orderInfo!=null){
                // TextUtils.isEmpty covers null as well, so a missing field shows as "" rather
                // than the text "null".
                time_tv.setText(TextUtils.isEmpty(goodsInfo.orderInfo.getFrozenHandleTimer())?"":goodsInfo.orderInfo.getFrozenHandleTimer());
                cause_tv.setText(TextUtils.isEmpty(goodsInfo.orderInfo.getFrozenHandleRemark())?"":goodsInfo.orderInfo.getFrozenHandleRemark());
                result_num_tv.setText(TextUtils.isEmpty(goodsInfo.orderInfo.getFrozenHandleResult())?"":goodsInfo.orderInfo.getFrozenHandleResult());
            }else {
                time_tv.setText("");
                cause_tv.setText("");
                result_num_tv.setText("");
            }
        }
    }
}
