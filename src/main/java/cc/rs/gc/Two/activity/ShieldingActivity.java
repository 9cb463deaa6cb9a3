/*
 * Lets the user pick one reason from a server-supplied list and submit it to block the other party
 * of an order. onCreate injects views, builds the title bar and list, then getData fetches the
 * reasons using the user ID and order number, and LoadData copies them into the shared list the
 * adapter shows. Tapping a row flags only that row. The confirm button copies the flagged row's
 * name into Name, and postData sends it with the order number, token and a Gsign value built from
 * the same fields. A successful reply shows a toast and leaves the screen.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.Label;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.ShieldingAdapter;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShieldingActivity extends NT_BaseActivity {
    @ViewInject(R.id.all_layout)
    private ElasticScrollView all_layout;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    /**
     * Read from the "Orderid" intent extra in initUI and sent as orderNumber on the fetch and as
     * OrderNo on the block request, so initUI must run before getData.
     */
    private String Orderid;
    private ShieldingAdapter adapter;
    /**
     * This list is shared with the adapter and changed in place followed by notifyDataSetChanged,
     * so the adapter keeps reading the same reference.
     */
    private List<Label> list = new ArrayList<>();
    @ViewInject(R.id.listview)
    private MyListView listview;
    /**
     * Set by Onclick from the flagged row and kept afterwards; getMap01 and getGsin both read it
     * as the block type.
     */
    private String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shielding);
        // Injection must come before initTitle and initUI because they use the injected fields,
        // and it also binds the @Event handler for ok_tv.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("拉黑用户");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ShieldingActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        Orderid = getIntent().getStringExtra("Orderid");
        adapter = new ShieldingAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped index gets flag true and every other row false, so
                // one row is flagged after any tap; with four rows, tapping position 2 leaves only
                // index 2 flagged.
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
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                // The whole list is scanned, so if several rows carry a true flag (for example
                // from the server before any tap), the last one flagged wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFlag()) {
                        Name = list.get(i).getName();
                    }
                }
                // Nothing flagged and no earlier pick means Name is still empty, so a prompt is
                // shown and no request is made.
                if (TextUtils.isEmpty(Name)) {
                    MyToast.show("请选择拉黑理由");
                    return;
                }
                postData();
                break;
        }
    }


    private void getData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.xutilsGet("/api/SYS_AAP_UserLog/GetBlackType", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> Map = new HashMap<>();
        Map.put("UserID", UserManager.getUserID());
        Map.put("orderNumber", Orderid);
        return Map;
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        // A false code opens a dialog whose button leaves the screen; the content below is still
        // parsed either way.
        if (!response.isCode()) {
            LoginPrompt.getBaseDialog(this, "租客已经被您拉黑", "确定", new LoginPrompt.OnClick() {
                @Override
                public void onClick() {
                    BackUtils.onBack(ShieldingActivity.this);
                }
            });
        }
        // Reasons are read from the "list" field, and the shown list is replaced only when at
        // least one reason arrives; this is the only place all_layout is made visible.
        List<Label> Temp = ResponseUtils.getclazz4(response.getContent(), Label.class
                , "list");
        if (Temp != null && Temp.size() > 0) {
            all_layout.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(Temp);
            adapter.notifyDataSetChanged();
        }
    }


    private void postData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setCancel(false);
        utils.setHearder(false);
        utils.xutilsPost("/api/SYS_AAP_UserLog/BlackListNew", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private HashMap<String, String> getMap01() {
        HashMap<String, String> Map = new HashMap<>();
        Map.put("UserID", UserManager.getUserID());
        Map.put("OrderNo", Orderid);
        Map.put("Type", Name);
        Map.put("Token", UserManager.getToken());
        Map.put("sys", "Android");
        Map.put("Gsign", getGsin());
        return Map;
    }

    /**
     * Carries the same values as getMap01 under lower-case keys and passes them to
     * MapUtils.getmap, whose result is sent as Gsign, so both maps must use the same Orderid and
     * Name.
     */
    private String getGsin() {
        Map<String, String> Temp01 = new HashMap<>();
        Temp01.put("orderno", Orderid);
        Temp01.put("type", Name);
        Temp01.put("token", UserManager.getToken());
        Temp01.put("userid", UserManager.getUserID());
        Temp01.put("sys", "Android");
        return MapUtils.getmap(Temp01);
    }

    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // On failure the server message, or a fallback text, is shown and the screen stays open so
        // the user can submit again.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "拉黑租客操作成功" : response.getMessage());
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with the end call in onPause.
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
