/*
 * Shows the user's appeals as two switchable tabs, each backed by its own MyAppealFragment
 * instance that is created on first use and afterwards only hidden or shown. onCreate builds the
 * title bar and opens tab 0. Taps on the two tab layouts go through Onclick into
 * getSelectFragment. That method hides every existing fragment, adds or shows the chosen one in a
 * single transaction, and recolors the tab headers through setSelected. The two fragment fields
 * are the only record of which tabs exist.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Two.fragment.MyAppealFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.rs.gc.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealActivity extends NT_BaseActivity {

    @ViewInject(R.id.appeal_tv)
    private TextView        appeal_tv;
    @ViewInject(R.id.completed_tv)
    private TextView        completed_tv;
    @ViewInject(R.id.appeal_view)
    private View            appeal_view;
    @ViewInject(R.id.completed_view)
    private View            completed_view;
    /**
     * Created the first time tab 0 is selected, with flag 0; it stays null until then, and
     * hideFragment relies on that null check.
     */
    private MyAppealFragment myAppealFragment01;
    /**
     * Same role for tab 1, built with flag 1.
     */
    private MyAppealFragment myAppealFragment02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState) ;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappeal);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        // Opening tab 0 here means the first fragment is added on every creation, so the screen
        // never starts without a visible tab.
        getSelectFragment(0);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的申诉");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(MyAppealActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the title arrow and the system back key go through BackUtils.onBack, so both paths
        // leave the screen the same way.
        BackUtils.onBack(this);
    }

    //绑定单击事件
    @Event({R.id.appeal_layout, R.id.completed_layout})
    private void Onclick(View view) {
        // -1 marks a view that matches neither tab, and such clicks change nothing.
        int tag = -1;
        switch (view.getId()) {
            case R.id.appeal_layout:
                tag = 0;
                break;
            case R.id.completed_layout:
                tag = 1;
                break;
        }
        if (tag != -1) {
            getSelectFragment(tag);
        }
    }

    /*
    初始化Fragment
     */
    private void getSelectFragment(int tag) {
        // All hides, adds and shows go into this one transaction, so the switch is applied in one
        // step when it is committed at the end.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
        clearfragment(ft);
        // Example: the first tap on tab 1 hides fragment01 if it is visible, then creates
        // fragment02 with flag 1 and adds it under tag "myAppealFragment02". A later tap on tab 0
        // hides fragment02 and only shows the existing fragment01, which keeps its state.
        switch (tag) {
            case 0:
                if (myAppealFragment01 == null) {
                    myAppealFragment01 = new MyAppealFragment();
                    Bundle bundle=new Bundle();
                    bundle.putInt("flag",0);
                    myAppealFragment01.setArguments(bundle);
                    if (!myAppealFragment01.isAdded()) {
                        ft.add(R.id.fragment_content, myAppealFragment01,"myAppealFragment01");
                    }
                } else {
                    ft.show(myAppealFragment01);
                }
                setSelected(tag);
                break;
            case 1:
                if (myAppealFragment02 == null) {
                    myAppealFragment02 = new MyAppealFragment();
                    Bundle bundle=new Bundle();
                    bundle.putInt("flag",1);
                    myAppealFragment02.setArguments(bundle);
                    if (!myAppealFragment02.isAdded()) {
                        ft.add(R.id.fragment_content, myAppealFragment02,"myAppealFragment02");
                    }
                } else {
                    ft.show(myAppealFragment02);
                }
                setSelected(tag);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change is then not kept in that saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏掉所有的fragment
     *
     * @param ft
     */
    private void clearfragment(FragmentTransaction ft) {
        hideFragment(myAppealFragment01, ft);
        hideFragment(myAppealFragment02, ft);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            // Fragments that are already hidden are skipped, so the transaction only queues real
            // changes.
            if (!fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
    }

    /*
    设置选中的Tab
     */
    private void setSelected(int i) {
        // The selected tab gets blue text and a visible underline view. The other tab gets the
        // text_01 color, and its underline is removed with GONE.
        int blue = ContextCompat.getColor(this, R.color.blue);
        int g_40 = ContextCompat.getColor(this, R.color.text_01);
        appeal_tv.setTextColor(i == 0 ? blue : g_40);
        completed_tv.setTextColor(i == 1 ? blue : g_40);

        appeal_view.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        completed_view.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }
}
