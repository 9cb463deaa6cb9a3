/*
 * Shows three tabs of money details, each a ZfmxFragment that receives its tab index as the "Type"
 * argument. All three share one container. A tab's fragment is created and added on its first
 * selection and is only hidden or shown afterwards. An incoming "Type" of 1 opens the third tab,
 * and any other value opens the first. The right-hand title action opens MonthActivity.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.ZfmxFragment;
import cc.rs.gc.usutils.AppTypeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IncomeDetailsActivity extends BaseActivity {
    @ViewInject(R.id.one_tv)
    private TextView one_tv;
    @ViewInject(R.id.one_line)
    private View one_line;
    @ViewInject(R.id.two_tv)
    private TextView two_tv;
    @ViewInject(R.id.two_line)
    private View two_line;
    @ViewInject(R.id.three_tv)
    private TextView three_tv;
    @ViewInject(R.id.three_line)
    private View three_line;
    /**
     * Each stays null until its tab is first selected, then it is reused for the life of the
     * activity.
     */
    private ZfmxFragment zfmxFragment1, zfmxFragment2, zfmxFragment3;
    /**
     * Holds the incoming "Type", or 0 when there is no bundle.
     */
    private int type = 0;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_incomedetails);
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
        setTitleInfo("资金明细","月账单+");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {
        startActivity(MonthActivity.class, null);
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
        if (bundle != null) {
            type = bundle.getInt("Type", 0);
        }
        // The incoming value is not the tab index. Example: Type 1 selects tab 2, and Type 0 or 2
        // selects tab 0.
        if (type == 1) {
            getSelectFragment(2);
        } else {
            getSelectFragment(0);
        }
    }

    @Override
    public void setErrClick() {

    }

    /**
     * Works in a fixed order: style the tab headers, hide every existing fragment, add or show the
     * chosen one, then commit. The parameter shadows the field of the same name.
     */
    private void getSelectFragment(int type) {
        setSelected(type);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clearfragment(transaction);
        switch (type) {
            case 0:
                if (zfmxFragment1 == null) {
                    zfmxFragment1 = new ZfmxFragment();
                    // Arguments are set before the fragment is added, so it can read its tab
                    // index.
                    setBundle(zfmxFragment1, 0);
                    if (!zfmxFragment1.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment1, "zfmxFragment1");
                    }
                } else {
                    transaction.show(zfmxFragment1);
                }
                break;
            case 1:
                if (zfmxFragment2 == null) {
                    zfmxFragment2 = new ZfmxFragment();
                    setBundle(zfmxFragment2, 1);
                    if (!zfmxFragment2.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment2, "zfmxFragment2");
                    }
                } else {
                    transaction.show(zfmxFragment2);
                }
                break;
            case 2:
                if (zfmxFragment3 == null) {
                    zfmxFragment3 = new ZfmxFragment();
                    setBundle(zfmxFragment3, 2);
                    if (!zfmxFragment3.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment3, "zfmxFragment3");
                    }
                } else {
                    transaction.show(zfmxFragment3);
                }
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, but the change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
    private void setBundle(ZfmxFragment zfmxFragment, int i) {
        Bundle bundle = new Bundle();
        // The tab index goes to the fragment under "Type", the same key the activity reads from
        // its own intent.
        bundle.putInt("Type",i);
        zfmxFragment.setArguments(bundle);
    }

    private void setSelected(int type) {
        // The selected tab gets the app color for its text and a visible underline. The others get
        // text_01 and a hidden underline.
        int color = AppTypeUtils.MyColor(this);
        int color_01 = ContextCompat.getColor(this, R.color.text_01);
        // All three underlines get the color, and only their visibility differs per tab.
        one_line.setBackgroundColor(color);
        two_line.setBackgroundColor(color);
        three_line.setBackgroundColor(color);
        one_tv.setTextColor(type == 0 ? color : color_01);
        one_line.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        two_tv.setTextColor(type == 1 ? color : color_01);
        two_line.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        three_tv.setTextColor(type == 2 ? color : color_01);
        three_line.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides every fragment created so far, so that only the one added or shown afterwards stays
     * visible.
     */
    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(zfmxFragment1, transaction);
        hideFragment(zfmxFragment2, transaction);
        hideFragment(zfmxFragment3, transaction);
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            // Only fragments not already hidden get a hide operation.
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    @Event({R.id.one_layout, R.id.two_layout, R.id.three_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.one_layout:
                getSelectFragment(0);
                break;
            case R.id.two_layout:
                getSelectFragment(1);
                break;
            case R.id.three_layout:
                getSelectFragment(2);
                break;
        }
    }
}
