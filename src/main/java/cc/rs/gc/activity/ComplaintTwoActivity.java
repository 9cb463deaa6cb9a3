/*
 * Shows the name and solution text of one chosen problem and either finishes or moves on to a full
 * complaint. setView reads the values ComplaintOneActivity put in the bundle, and the mobile-game
 * section is visible only when GameType is "2". The next button forwards the order data, CatchId
 * and item to ComplaintActivity with request code 1. A RESULT_OK back from there closes this
 * screen with a result, which in turn closes ComplaintOneActivity.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.Complain;
import cc.rs.gc.utils.BaseUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ComplaintTwoActivity extends BaseActivity {
    @ViewInject(R.id.wt_text_tv)
    private TextView wt_text_tv;
    @ViewInject(R.id.sy_layout)
    private LinearLayout sy_layout;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;

    private String Type;
    private String GameType;
    private String OrderNo;
    private String OrderType;
    private String Name;
    private String Content;
    private String CatchId;
    private Complain item;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_comlainttwo);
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
        setTitleInfo_white("问题解决方案");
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

    }

    private void setView() {
        // Reads "OrderNo", the key ComplaintOneActivity writes; a missing "bundle" extra is not
        // handled.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getString("Type");
        OrderNo = bundle.getString("OrderNo");
        OrderType = bundle.getString("OrderType");
        GameType = bundle.getString("GameType");
        Name = bundle.getString("Name");
        Content = bundle.getString("Content");
        CatchId = bundle.getString("CatchId");
        item = (Complain) bundle.getSerializable("item");

        wt_text_tv.setText(TextUtils.isEmpty(Name) ? "" : Name);
        // The server text marks line breaks as "<br/>", which has no regex metacharacters, so
        // replaceAll swaps it literally: "A<br/>B" becomes "A", newline, "B".
        String newS = TextUtils.isEmpty(Content) ? "" : Content.replaceAll("<br/>", "\n");

        content_tv.setText(newS);
        if (TextUtils.equals(GameType, "2")) {
            sy_layout.setVisibility(View.VISIBLE);
        } else {
            sy_layout.setVisibility(View.GONE);
        }
    }

    @Event(value = {R.id.next_tv, R.id.ok_tv}, type = View.OnClickListener.class)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                MyApplication.getInstance().closeActivity(2);
                break;
            case R.id.next_tv://下一步
                // Name, Content and GameType are not forwarded; the next screen gets only the
                // order data, CatchId and item.
                Bundle bundle = new Bundle();
                bundle.putString("Type", Type);
                bundle.putString("OrderNo", OrderNo);
                bundle.putString("CatchId", CatchId);
                bundle.putString("OrderType", OrderType);
                bundle.putSerializable("item", item);
                startActivityForResult(ComplaintActivity.class, bundle, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Passes a successful result up the chain so the earlier complaint screens close as well.
        if (requestCode == 1) {
            BaseUtils.BackResult(this);
        }
    }
}
