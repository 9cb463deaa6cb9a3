/*
 * Lets the user report a product. It shows a fixed list of four report categories and a text box
 * with a live character counter. On submit it takes the selected category's code and the trimmed
 * text and sends them, with the product id from the launching intent, as a GET request. On success
 * it shows a toast and leaves the screen; otherwise it shows the server's message.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.LiuYanAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.response.Ly;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LiuYanActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    private LiuYanAdapter adapter;
    private String GoodId = "";
    /**
     * Backs the adapter, which is expected to flip each item's select flag, since post() reads
     * selection only from here.
     */
    private List<Ly> list = new ArrayList<>();
    /**
     * Category code of the current submission; 0 means no category chosen.
     */
    private int Type = 0;
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_ly);

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("商品留言");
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
    public void getData() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    /**
     * Routes the hardware back key through the same Back() used by the title bar.
     */
    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The launching intent must carry a Bundle under "bundle"; without it getBundleExtra
        // returns null and this line throws.
        GoodId = getIntent().getBundleExtra("bundle").getString("GoodId");

        getListData();
        setEdittext();
    }

    /**
     * 输入框
     */
    private void setEdittext() {
        EdittextUtils.EdittextChanged(edittext, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Empty or null text shows "0/100"; otherwise, for example, "abc" shows "3/100".
                if (TextUtils.isEmpty(text))
                    num_tv.setText("0/100");
                else num_tv.setText(text.length() + "/100");
            }
        });
    }

    /**
     * 初始化list
     */
    private void getListData() {
        // Codes 1, 2, 4 and 5 are the values sent as the report type, so choosing "其他" sends 5.
        list.add(new Ly("虚假信息,与账号信息不符", 1, false));
        list.add(new Ly("账号已封或冻结,无法使用", 2, false));
        list.add(new Ly("恶意刷单", 4, false));
        list.add(new Ly("其他", 5, false));
        adapter = new LiuYanAdapter(this, list);
        listview.setAdapter(adapter);
    }

    @Event({R.id.commit_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv:
                post();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void post() {
        int len = list.size();
        // Scans every item instead of stopping at the first match, so if several report selected,
        // the last one in list order wins.
        for (int i = 0; i < len; i++) {
            if (list.get(i).getSelect())
                Type = list.get(i).getType();
        }

        if (Type == 0) {
            MyToast.show("请选择类型");
            return;
        }
        // Trimming means whitespace-only input counts as empty and is rejected below.
        String value = edittext.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            MyToast.show("请输入具体留言内容");
            return;
        }
        getJuBao(value);
    }

    /**
     * 提交举报
     */
    private void getJuBao(String content) {
        // Sends the product id, category code and text together; the reply is handled in LoadData.
        new MyHttpUtils(this).setCancel(false).xutilsGet("/api/P_productinfo/ProductComplaint", BaseMapUtils.getMap77(GoodId, Type, content), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });

    }

    /**
     * 处理数据
     *
     * @param result 数据
     */
    private void LoadData(String result) {
        // A failed response with a blank message falls back to a generic busy-network toast, and
        // the screen stays open.
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if (response.isCode()) {
            MyToast.show("举报成功");
            Back();
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


}
