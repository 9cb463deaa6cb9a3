/*
 * Shows a funds-detail screen with three tabs, each backed by its own ZfmxFragment that is created
 * on first use with a "Type" argument of 0, 1 or 2 and placed in R.id.fragment_content. A tab
 * switch is one fragment transaction: getSelectFragment hides every existing tab fragment, then
 * adds or shows the chosen one, while setSelected recolours the labels and underlines. The
 * starting tab comes from the "Type" intent extra, or from the saved "saveType" value after
 * recreation. The title bar's right text opens MonthActivity.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.ZfmxFragment;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.OtherUtils;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 钱包明细
 */
public class IncomeDetailsActivity extends NT_BaseActivity {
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
     * Each stays null until its tab is first chosen; getSelectFragment uses that null check to
     * decide between adding a new fragment and showing the existing one.
     */
    private ZfmxFragment zfmxFragment1;
    private ZfmxFragment zfmxFragment2;
    private ZfmxFragment zfmxFragment3;

    /**
     * Only the value 1 opens on the third tab (index 2); every other value, including the default
     * 0, opens on the first.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetails);
        // Must follow setContentView, because xUtils resolves the @ViewInject ids and binds the
        // @Event handler against the inflated layout; before this the view fields are null.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(IncomeDetailsActivity.this));
        initTitle();
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves type as initUI set it; tab clicks go straight to getSelectFragment and do not
        // change type, so recreation restores the starting tab.
        outState.putInt("saveType", type);
    }

    private void initUI(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("Type", 0);
        if (savedInstanceState != null) {
            // When a saved state exists it overrides the intent extra; getInt yields 0 if the key
            // is absent, which again means the first tab.
            type = savedInstanceState.getInt("saveType");
        }
        // Example: an extra of 1 calls getSelectFragment(2), creating the third fragment with
        // argument Type 2; an extra of 2 falls to the else branch and opens the first tab.
        if (type == 1) {
            getSelectFragment(2);
        } else {
            getSelectFragment(0);
        }
    }

    /**
     * Hides all shown fragments and reveals the target in a single commit, so only one tab is ever
     * visible. An index outside 0–2 leaves everything hidden and skips setSelected, so the labels
     * keep their previous colours.
     */
    private void getSelectFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clearfragment(transaction);
        switch (i) {
            case 0:
                if (zfmxFragment1 == null) {
                    zfmxFragment1 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 0);
                    zfmxFragment1.setArguments(bundle);
                    if (!zfmxFragment1.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment1, "zfmxFragment1");
                    }
                } else {
                    transaction.show(zfmxFragment1);
                }
                setSelected(i);
                break;
            case 1:
                if (zfmxFragment2 == null) {
                    zfmxFragment2 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 1);
                    zfmxFragment2.setArguments(bundle);
                    if (!zfmxFragment2.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment2, "zfmxFragment2");
                    }
                } else {
                    transaction.show(zfmxFragment2);
                }
                setSelected(i);
                break;
            case 2:

                if (zfmxFragment3 == null) {
                    zfmxFragment3 = new ZfmxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 2);
                    zfmxFragment3.setArguments(bundle);
                    if (!zfmxFragment3.isAdded()) {
                        transaction.add(R.id.fragment_content, zfmxFragment3, "zfmxFragment3");
                    }
                } else {
                    transaction.show(zfmxFragment3);
                }
                setSelected(i);
                break;
        }
        // Allows state loss so a switch after onSaveInstanceState does not throw; such a change
        // may be missing after recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * All three underlines take the theme colour, but only the selected one is visible. The
     * selected label uses the theme colour and the other two use text_01.
     */
    private void setSelected(int index) {
        int mycolor = AppTypeUtils.MyColor(IncomeDetailsActivity.this);//返回颜色
        int color = ContextCompat.getColor(IncomeDetailsActivity.this, R.color.text_01);
        one_line.setBackgroundColor(mycolor);
        two_line.setBackgroundColor(mycolor);
        three_line.setBackgroundColor(mycolor);

        one_tv.setTextColor(index == 0 ? mycolor : color);
        one_line.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        two_tv.setTextColor(index == 1 ? mycolor : color);
        two_line.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        three_tv.setTextColor(index == 2 ? mycolor : color);
        three_line.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(zfmxFragment1, transaction);
        hideFragment(zfmxFragment2, transaction);
        hideFragment(zfmxFragment3, transaction);
    }

    /**
     * Skips fragments never created (null) and ones already hidden, so the transaction only
     * records real hide operations.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * xUtils routes clicks on the three tab containers here; each maps to index 0, 1 or 2 in
     * layout order.
     */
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

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(IncomeDetailsActivity.this);
        titleUtil.tv_title.setText("资金明细");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(IncomeDetailsActivity.this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(IncomeDetailsActivity.this);
            }
        });
        titleUtil.tv_right.setText("月账单+");
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        // Opens the monthly-bill screen through BackUtils rather than calling startActivity
        // directly.
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(IncomeDetailsActivity.this, MonthActivity.class);
                BackUtils.startActivity(IncomeDetailsActivity.this, intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same BackUtils.onBack path as the title bar's left arrow, so both exits behave
        // alike.
        BackUtils.onBack(IncomeDetailsActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one given to onPageEnd in onPause for Umeng to
        // pair the page visit.
        MobclickAgent.onPageStart("IncomeDetailsActivity");
        MobclickAgent.onResume(IncomeDetailsActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeDetailsActivity");
        MobclickAgent.onPause(IncomeDetailsActivity.this);
    }
}
