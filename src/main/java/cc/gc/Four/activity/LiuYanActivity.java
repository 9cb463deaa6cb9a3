/*
 * Lets the user report a product: a fixed list of complaint reasons is shown, the user picks one
 * and writes a message, and submitting sends both with the user and product ids. post() checks the
 * choice, the text and the network before it disables the button, shows a loading dialog and calls
 * getJuBao. The request callbacks reach the screen only through the handler: message 1 hides the
 * dialog and restores the button, and message 2 reports success and leaves the screen.
 */
package cc.gc.Four.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.LiuYanAdapter;
import cc.gc.Four.response.Ly;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品留言举报
 */
public class LiuYanActivity extends NT_BaseActivity {

    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;

    /**
     * Product being reported, read from the GoodId extra.
     */
    private String GoodId = "";
    private List<Ly> list = new ArrayList<>();
    private LiuYanAdapter adapter;
    /**
     * Reason code sent with the report; 0 means none chosen, and every listed reason uses a
     * nonzero code.
     */
    private int Type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();

    }

    private void initUI() {
        GoodId = getIntent().getStringExtra("GoodId");

        getData();

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, so "  ab  " reads 2/100 and
                // whitespace-only text reads 0/100.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    num_tv.setText("0/100");
                } else {
                    num_tv.setText(content.length() + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reason codes are 1, 2, 4 and 5; the adapter gets this same list, and post() reads the select
     * flags of these same Ly objects.
     */
    private void getData() {
        list.add(new Ly("虚假信息,与账号信息不符", 1, false));
        list.add(new Ly("账号已封或冻结,无法使用", 2, false));
        list.add(new Ly("恶意刷单", 4, false));
        list.add(new Ly("其他", 5, false));

        adapter = new LiuYanAdapter(LiuYanActivity.this, list);
        listview.setAdapter(adapter);
    }

    @Event(value = R.id.commit_tv)
    private void Onclick(View view) {
        if (view.getId() == R.id.commit_tv) {
            post();

        }
    }

    /**
     * Takes the code of the last selected reason, so picking 恶意刷单 sends Type 4. Each check returns
     * with a toast before the button is disabled, so a rejected submit leaves the form usable.
     */
    private void post() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSelect()) {
                Type = list.get(i).getType();
            }
        }
        if (Type == 0) {
            ToastUtils.showShort("请选择类型");
            return;
        }

        String content = edittext.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入具体留言内容");
            return;
        }
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // The button stays disabled while the request is in flight, which prevents duplicate
        // reports; handler message 1 re-enables it.
        commit_tv.setEnabled(false);
        commit_tv.setBackgroundResource(R.drawable.gray_19);
        CustomLoadingDailog.show(LiuYanActivity.this);
        getJuBao(content);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(LiuYanActivity.this);
        titleUtil.tv_title.setText("商品留言");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(LiuYanActivity.this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(LiuYanActivity.this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(LiuYanActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(LiuYanActivity.this);
    }

    /**
     * Handles the results of the request callbacks. Message 1 undoes the loading state set in
     * post(), and message 2 shows success and exits through BackUtils.
     */
    private BaseHandler handler = new BaseHandler(LiuYanActivity.this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    commit_tv.setEnabled(true);
                    commit_tv.setBackgroundResource(R.drawable.blue_19);
                    break;
                case 2:
                    ToastUtils.showShort("举报成功");
                    BackUtils.onBack(LiuYanActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    private void getJuBao(String content) {

        // Type is sent as a string, e.g. 4 becomes "4".
        BaseApi.getProductComplaint(UserManager.getUserID(), GoodId, "" + Type, content, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is sent before the response is parsed, so the dialog closes and the
                // button returns whatever the outcome; on success, message 2 follows it.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                ToastUtils.showShort(!TextUtils.isEmpty(baseResponse.getMessage()) ? baseResponse.getMessage() : "网络繁忙,请再试一次");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // The analytics event for this failure is labelled GetProductInfo.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
