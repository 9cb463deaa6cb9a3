/*
 * Lets the user pick one reason from a server-supplied list and submit it to blacklist the other
 * party of an order. onCreate injects the views, builds the title bar, wires the list and then
 * requests the reasons at once. The order number read from the Intent is shared by both requests.
 * Tapping a row flags only that Label, so the list acts as a single choice. The confirm button
 * copies the flagged row's name into Name and only then sends the blacklist request, whose success
 * toasts and leaves the screen through BackUtils.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.Label;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.ShieldingAdapter;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 拉黑用户
 */
public class ShieldingActivity extends NT_BaseActivity {
    /**
     * Holds the reason list; LoadData makes it visible only when a non-empty reason list arrives.
     */
    @ViewInject(R.id.all_layout)
    private ElasticScrollView all_layout;
    @ViewInject(R.id.listview)
    private MyListView listview;

    private ShieldingAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Label> list = new ArrayList<>();
    /**
     * Order number from the "Orderid" extra, sent as "orderNumber" with both the reason request
     * and the blacklist request.
     */
    private String Orderid;
    /**
     * Chosen reason, filled in Onclick from the flagged row and sent as "Name" by getParams01.
     */
    private String Name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shielding);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(ShieldingActivity.this, R.color.blue));
        initTitle();
        initUI();
        // Runs after initUI so that Orderid and the adapter exist before the request is built and
        // its response is applied.
        getData();
    }

    private void initTitle() {
        TitleUtil ti = new TitleUtil(ShieldingActivity.this);
        ti.tv_title.setText("拉黑用户");
        ti.tv_title.setTextColor(ContextCompat.getColor(ShieldingActivity.this, R.color.white));
        ti.iv_left.setVisibility(View.VISIBLE);
        ti.iv_left.setImageResource(R.mipmap.left);
        ti.rl_container.setBackgroundColor(ContextCompat.getColor(ShieldingActivity.this, R.color.blue));
        ti.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ShieldingActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ShieldingActivity.this);
    }

    private void initUI() {
        Orderid = getIntent().getStringExtra("Orderid");
        adapter = new ShieldingAdapter(ShieldingActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rewrites every flag rather than toggling one row: with three rows, tapping
                // position 1 leaves false, true, false, which keeps at most one reason selected.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                // Keeps the last flagged row's name. The click listener allows only one flagged
                // row, and Name is not cleared first.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFlag()) {
                        Name = list.get(i).getName();
                    }
                }
                // isEmpty covers null, which is the state when no row has been tapped, so nothing
                // is submitted without a reason.
                if (TextUtils.isEmpty(Name)) {
                    ToastUtils.showShort("请选择拉黑理由");
                    return;
                }
                postData();
                break;
        }
    }

    private void getData() {
        // Fetches the selectable reasons. A successful response goes to LoadData; a failure is
        // recorded as an analytics event and its message is toasted.
        EasyHttp.get("/api/SYS_AAP_UserLog/GetBlackType")
                .params(getParams_2()).execute(String.class).subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(ShieldingActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("GetBlackType==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }
            @Override
            public void onNext(String s) {
                super.onNext(s);
                LoadData(s);
            }
        });
    }

    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("orderNumber", Orderid);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String s) {
        BaseResponse bas = BaseResponse.getBaseResponse(s);
        // A non-success code is taken to mean the tenant is already blacklisted, and the dialog
        // only offers to leave. Parsing continues afterward, so any list in the content is still
        // shown behind it.
        if (!bas.isCode()) {
            LoginPrompt.getBaseDialog(ShieldingActivity.this, "租客已经被您拉黑", "确定", new LoginPrompt.OnClick() {
                @Override
                public void onClick() {
                    BackUtils.onBack(ShieldingActivity.this);
                }
            });
        }
        final List<Label> list2 = ResponseUtils.getclazz4(bas.getContent(), Label.class
                , "list");
        // A null or empty list leaves the current rows and the layout's visibility unchanged.
        if (list2 != null && list2.size() > 0) {
            all_layout.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(list2);
            adapter.notifyDataSetChanged();
        }
    }

    private void postData() {
        // Submits the blacklist action as a GET with the same user and order parameters, plus the
        // chosen reason.
        EasyHttp.get("/api/SYS_AAP_UserLog/BlackList")
                .params(getParams01()).execute(String.class).subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(ShieldingActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("BlackList==="+e.getMessage());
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
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("orderNumber", Orderid);
        params.put("Name", Name);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData01(String s) {
        BaseResponse bas = BaseResponse.getBaseResponse(s);
        // On failure the screen stays open so the user can retry, and the server message is
        // preferred over the fallback text.
        if (!bas.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(bas.getMessage()) ? "网络繁忙,请再试一次" : bas.getMessage());
            return;
        }
        // On success the server message is again preferred over the default text, and the screen
        // closes.
        ToastUtils.showShort(TextUtils.isEmpty(bas.getMessage()) ? "拉黑租客操作成功" : bas.getMessage());
        BackUtils.onBack(ShieldingActivity.this);
    }

    /**
     * 数据统计友盟
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("ShieldingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShieldingActivity");
        MobclickAgent.onPause(this);
    }
}
