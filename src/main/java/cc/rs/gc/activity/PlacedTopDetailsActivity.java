/*
 * Read-only screen for one pinning record: setView, called from initUI, takes the AccountTop
 * passed under "item" in the intent's "bundle" extra and fills every view from it. getData is
 * empty, so nothing is fetched. Whether the record has a remark decides which of two layouts
 * appears.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.response.AccountTop;

import org.xutils.view.annotation.ViewInject;

public class PlacedTopDetailsActivity extends BaseActivity {

    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.layout_01)
    private LinearLayout layout_01;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    @ViewInject(R.id.layout_02)
    private LinearLayout layout_02;
    @ViewInject(R.id.shelves_num_tv)
    private TextView shelves_num_tv;
    @ViewInject(R.id.shelves_time_tv)
    private TextView shelves_time_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.creat_time_tv)
    private TextView creat_time_tv;
    @ViewInject(R.id.cdk_time_tv)
    private TextView cdk_time_tv;

    private AccountTop item;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_placedtopdetails);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("置顶详情");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        item = (AccountTop) bundle.getSerializable("item");
        // Exactly one of the two layouts is visible: layout_02 when the remark is non-empty,
        // layout_01 otherwise.
        if (!TextUtils.isEmpty(item.getRemark())) {
            layout_01.setVisibility(View.GONE);
            layout_02.setVisibility(View.VISIBLE);
        } else {
            layout_01.setVisibility(View.VISIBLE);
            layout_02.setVisibility(View.GONE);
        }
        time_tv.setText(TextUtils.isEmpty(item.getShowEndTime()) ? "" : item.getShowEndTime());
        shelves_num_tv.setText(TextUtils.isEmpty(item.getId()) ? "" : item.getId());
        // The top time gets a minutes suffix, so "30" shows as "30分钟".
        shelves_time_tv.setText(TextUtils.isEmpty(item.getTopTime()) ? "" : item.getTopTime() + "分钟");
        // The ternary covers the whole concatenation: an empty game name gives "", otherwise game,
        // qu and qfu names are joined, e.g. "A", "B", "C" become "AB-C".
        goods_number_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName()
                + item.getQuName() + "-" + item.getQFuName());
        // Every "T" becomes a space, so the date and time parts are separated by a space; both
        // time labels show the buy time.
        creat_time_tv.setText(TextUtils.isEmpty(item.getBuyTime()) ? "" : item.getBuyTime().replaceAll("T", " "));
        cdk_time_tv.setText(TextUtils.isEmpty(item.getBuyTime()) ? "" : item.getBuyTime().replaceAll("T", " "));
        // Only state "1" shows "使用中" (in use); any other value, including null, shows "过期"
        // (expired).
        if (TextUtils.equals(item.getState(), "1")) {
            states_tv.setText("使用中");
        } else {
            states_tv.setText("过期");
        }
    }

}
