/*
 * Hosts three tabs that are all ZfmxFragment instances, each created on first use with a "Type"
 * argument of 0, 1 or 2 and placed in the fragment_content container. The starting tab comes from
 * the intent's "Type" extra, or from the saved "saveType" value when the activity is recreated;
 * type 1 opens the third tab and any other value opens the first. Every tab switch goes through
 * getSelectFragment: it hides each fragment already created, adds or shows the chosen one, and
 * recolors the tab headers with setSelected, all in one transaction. Header taps switch tabs, and
 * the title's right text opens the monthly bill screen.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Two.fragment.ZfmxFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.OtherUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IncomeDetailsActivity extends NT_BaseActivity {
    /**
     * Each field stays null until its tab is first chosen; a null field is what tells
     * getSelectFragment to create and add the fragment rather than show it.
     */
    private ZfmxFragment zfmxFragment1, zfmxFragment2, zfmxFragment3;
    @ViewInject(R.id.one_tv)
    private TextView one_tv;
    @ViewInject(R.id.two_tv)
    private TextView two_tv;
    @ViewInject(R.id.three_tv)
    private TextView three_tv;
    @ViewInject(R.id.one_line)
    private View one_line;
    @ViewInject(R.id.two_line)
    private View two_line;
    @ViewInject(R.id.three_line)
    private View three_line;
    /**
     * Set once in initUI from the intent or the saved state. Tab clicks leave it unchanged, so
     * onSaveInstanceState stores the value the screen opened with.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, so any change it makes to that bundle
        // is in place before the base class restores from it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetails);
        // Fills the @ViewInject fields and binds the @Event handler. It must run after
        // setContentView and before initUI, which uses the injected views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(IncomeDetailsActivity.this, R.color.blue));
        initTitle();
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initUI reads this back under the same key when the activity is recreated.
        outState.putInt("saveType", type);
    }

    private void initUI(Bundle savedInstanceState) {
        // Example: a launch with Type 1 and no saved state gives type 1, so getSelectFragment(2)
        // shows the third tab. Type 2, or no extra at all, falls through to the first tab.
        type = getIntent().getIntExtra("Type", 0);
        if (savedInstanceState != null) {
            // On recreation the saved value takes precedence over the intent extra.
            type = savedInstanceState.getInt("saveType");
        }
        if (type == 1) {
            getSelectFragment(2);
        } else {
            getSelectFragment(0);
        }
    }

    //fragment的切换（入口）
    private void getSelectFragment(int index) {

        // The hides, the add or show, and the commit all go through this one transaction, so the
        // tab change is applied as a single step.
        FragmentTransaction fragmentTransaction = IncomeDetailsActivity.this.getSupportFragmentManager().beginTransaction();
        // 先隐藏所有已经显示的Fragment
        clearfragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (zfmxFragment1 == null) {
                    zfmxFragment1 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 0);
                    zfmxFragment1.setArguments(bundle);
                    // The fragment has just been constructed, so this check passes and the add
                    // always happens here.
                    if (!zfmxFragment1.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, zfmxFragment1, "zfmxFragment1");
                } else {
                    fragmentTransaction.show(zfmxFragment1);
                }
                setSelected(index);
                break;

            case 1:
                if (zfmxFragment2 == null) {
                    zfmxFragment2 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 1);
                    zfmxFragment2.setArguments(bundle);
                    if (!zfmxFragment2.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, zfmxFragment2, "zfmxFragment2");
                } else {
                    fragmentTransaction.show(zfmxFragment2);
                }
                setSelected(index);
                break;
            case 2:
                if (zfmxFragment3 == null) {
                    zfmxFragment3 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 2);
                    zfmxFragment3.setArguments(bundle);
                    if (!zfmxFragment3.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, zfmxFragment3, "zfmxFragment3");
                } else {
                    fragmentTransaction.show(zfmxFragment3);
                }
                setSelected(index);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved. The
        // cost is that the change may not be restored afterwards.
        fragmentTransaction.commitAllowingStateLoss();

    }

    //设置tab选中状态
    private void setSelected(int index) {
        // Exactly one of the three tabs gets blue text and a visible underline. An index outside
        // 0..2 leaves all three unselected.
        int color = ContextCompat.getColor(this, R.color.blue);
        int color2 = ContextCompat.getColor(this, R.color.text_01);

        one_tv.setTextColor(index == 0 ? color : color2);
        one_line.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        two_tv.setTextColor(index == 1 ? color : color2);
        two_line.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        three_tv.setTextColor(index == 2 ? color : color2);
        three_line.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    // 隐藏所有的fragment
    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(zfmxFragment1, transaction);
        hideFragment(zfmxFragment2, transaction);
        hideFragment(zfmxFragment3, transaction);
    }

    //隐藏fragment
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        // Skipping null covers tabs that were never opened, and skipping hidden ones avoids a
        // redundant hide.
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }


    /**
     * After inject, xUtils binds this private method to all three header layouts by their ids.
     */
    @Event({R.id.one_layout, R.id.two_layout, R.id.three_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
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

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("资金明细");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(IncomeDetailsActivity.this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(IncomeDetailsActivity.this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(IncomeDetailsActivity.this);
            }
        });
        titleUtil.tv_right.setText("月账单+");
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        // Opens the monthly bill screen through BackUtils rather than calling startActivity
        // directly.
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent inro = new Intent(IncomeDetailsActivity.this, MonthActivity.class);
                BackUtils.startActivity(IncomeDetailsActivity.this,inro);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start/end pair in onResume and onPause records the time spent on this screen in
        // analytics.
        MobclickAgent.onPageStart("IncomeDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeDetailsActivity");
        MobclickAgent.onPause(this);
    }

}
