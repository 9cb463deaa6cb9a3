/*
 * Shows the problem categories for an order and lets the user open one. setView reads Type,
 * OrderformID, GameType and OrderType from the launch bundle and binds the list, and getDataList
 * fetches the complaint base info by HTTP GET. LoadData keeps the whole reply in item and shows
 * its complaint types. Tapping a row passes the order data, the row's name, content and value, and
 * item to ComplaintTwoActivity with request code 1. When that screen returns RESULT_OK, this
 * screen closes with a result too, so a finished complaint unwinds the whole chain.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.ComplaintOneAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.Complain;
import cc.rs.gc.response.ComplainType;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ComplaintOneActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.wt_type_tv)
    private TextView wt_type_tv;
    @ViewInject(R.id.right_img)
    private ImageView right_img;

    private ComplaintOneAdapter adapter;

    private List<ComplainType> list = new ArrayList<>();
    private String Type;
    private String GameType;
    private String OrderNo;
    private String OrderType;
    /**
     * The list starts expanded; the first tap on the header collapses it.
     */
    private Boolean isSelect = true;
    /**
     * Full base-info reply, forwarded as a Serializable to the next screens; it stays null until a
     * reply succeeds.
     */
    private Complain item;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_comlaintone);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getDataList();
    }

    @Override
    public void setTitle() {
        setTitleInfo_white("申请维权");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setErrClick() {
        getDataList();
    }

    private void setView() {
        // The order number is read under "OrderformID" but forwarded under "OrderNo", the key
        // ComplaintTwoActivity reads.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getString("Type");
        OrderNo = bundle.getString("OrderformID");
        GameType = bundle.getString("GameType");
        OrderType = bundle.getString("OrderType");

        // GameType "2" shows the mobile-game header; any other value, null included, shows the
        // PC-game header.
        if (TextUtils.equals(GameType, "2")) {//2 手游
            wt_type_tv.setText("手游问题");
        } else {
            wt_type_tv.setText("端游问题");
        }
        //绑定适配器
        adapter = new ComplaintOneAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every tap rebuilds the bundle from the current fields, so item is whatever the
                // latest successful reply set.
                Bundle bundle = new Bundle();
                bundle.putString("Type", Type);
                bundle.putString("OrderNo", OrderNo);
                bundle.putString("OrderType", OrderType);
                bundle.putString("GameType", GameType);
                bundle.putString("Name", list.get(position).getName());
                bundle.putString("Content", list.get(position).getContent());
                bundle.putString("CatchId", list.get(position).getValue());
                bundle.putSerializable("item", item);
                startActivityForResult(ComplaintTwoActivity.class, bundle, 1);

            }
        });
    }

    @Event(value = {R.id.custom_layout, R.id.wt_layout}, type = View.OnClickListener.class)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.wt_layout:
                Select();
                break;
            case R.id.custom_layout:
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
        }
    }

    /**
     * 问题展开
     */
    private void Select() {
        // Toggles between the collapsed state (right arrow, list gone) and the expanded state
        // (down arrow, list visible).
        if (isSelect) {
            isSelect = false;
            right_img.setImageResource(R.mipmap.right_01);
            listview.setVisibility(View.GONE);
        } else if (!isSelect) {
            isSelect = true;
            right_img.setImageResource(R.mipmap.down_02);
            listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取列表
     */
    private void getDataList() {
        // Also used by setErrClick as the retry; a network error only switches to the error view
        // through setErr.
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.xutilsGet("/api/SYS_Complain/GetBaseInfo", BaseMapUtils.getMap72(Type, OrderNo), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData(content);
            }

            @Override
            public void onError(String msg) {
                setErr();
            }
        });
    }

    /**
     * A failed code shows the error view and a message, the server's or a busy-network fallback.
     * When ComplainType is null or empty, neither setNormal nor the list refresh runs, so the
     * adapter keeps its old rows.
     */
    private void LoadData(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            setErr();
            String msg = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(msg);
            return;
        }
        item = ResponseUtils.getclazz1(baseResponse.getContent(), Complain.class);
        if (item.ComplainType != null && item.ComplainType.size() > 0) {
            setNormal();
            list.clear();
            list.addAll(item.ComplainType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Only request code 1 with RESULT_OK closes this screen, passing the result on to the
        // screen that opened it.
        if (requestCode == 1) {
            BaseUtils.BackResult(this);
        }
    }
}
