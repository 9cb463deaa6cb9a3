/*
 * Shows a two-tab appeals screen, "in progress" and "completed", that swaps two instances of
 * MyAppealFragment in one container. Each instance is told its tab through the "flag" argument, 0
 * or 1. onCreate sets up the title bar and opens tab 0; taps on the two tab layouts reach Onclick
 * through the xUtils @Event binding. getSelectFragment then hides whatever is visible, adds or
 * shows the chosen fragment in the same transaction, and recolours the tab headers. The two
 * fragment fields are the shared state: each stays null until its tab is first chosen, after which
 * it is only shown or hidden.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.MyAppealFragment;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OtherUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//我的申诉
public class MyAppealActivity extends NT_BaseActivity {

    @ViewInject(R.id.appeal_tv)
    private TextView appeal_tv;
    @ViewInject(R.id.appeal_view)
    private View appeal_view;
    @ViewInject(R.id.completed_tv)
    private TextView completed_tv;
    @ViewInject(R.id.completed_view)
    private View completed_view;

    private MyAppealFragment myAppealFragment01;//进行中
    private MyAppealFragment myAppealFragment02;//已完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept ahead of super.onCreate because super.onCreate is where the activity restores saved
        // fragments. After a recreation the two fragment fields start out null, and
        // getSelectFragment never looks fragments up by tag.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappeal);
        // Injection must run before initTitle and getSelectFragment, because setSelected writes to
        // the injected tab views and would hit null fields otherwise.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();

        // Opens the "in progress" tab on first display; the completed fragment is not created
        // until its tab is tapped.
        getSelectFragment(0);
    }

    //初始化标题栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的申诉");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));

        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyAppealActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Only the two layout ids are bound here; any other id falls through the switch without
     * changing the tab.
     */
    @Event({R.id.appeal_layout, R.id.completed_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.appeal_layout:
                getSelectFragment(0);
                break;
            case R.id.completed_layout:
                getSelectFragment(1);
                break;
        }
    }

    /**
     * Trace: the first call with 0 hides nothing, since both fields are null, then creates
     * fragment 01 with flag 0 and adds it. A later 1 hides 01 and creates 02. Returning to 0 hides
     * 02 and shows the existing 01. A type other than 0 or 1 only hides both fragments and leaves
     * the header colours as they were.
     */
    private void getSelectFragment(int type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        clearfragment(fragmentTransaction);
        switch (type) {
            case 0://进行中
                if (myAppealFragment01 == null) {
                    myAppealFragment01 = new MyAppealFragment();
                    Bundle args = new Bundle();
                    args.putInt("flag", 0);
                    myAppealFragment01.setArguments(args);
                    if (!myAppealFragment01.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, myAppealFragment01, "myAppealFragment01");
                } else {
                    fragmentTransaction.show(myAppealFragment01);
                }
                setSelected(type);

                break;
            case 1:
                if (myAppealFragment02 == null) {
                    myAppealFragment02 = new MyAppealFragment();
                    Bundle args = new Bundle();
                    args.putInt("flag", 1);
                    myAppealFragment02.setArguments(args);
                    if (!myAppealFragment02.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, myAppealFragment02, "myAppealFragment02");
                } else {
                    fragmentTransaction.show(myAppealFragment02);
                }
                setSelected(type);

                break;
        }
        // Commits even if the activity state has already been saved, so a tab switch made then can
        // be lost on recreation instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();

    }

    //清空fragment
    private void clearfragment(FragmentTransaction ft) {
        hideFragment(myAppealFragment01, ft);
        hideFragment(myAppealFragment02, ft);
    }

    //隐藏fragment
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        // Skips fragments that have not been created yet and ones that are already hidden, so the
        // transaction only records real changes.
        if (fragment != null && !fragment.isHidden()) {
            ft.hide(fragment);
        }
    }

    /**
     * Both underline views get the theme colour, but only the selected one is made visible. The
     * selected label uses the theme colour and the other uses text_01.
     */
    private void setSelected(int type) {
        int TitleBar = AppTypeUtils.MyColor(this);
        int color02 = ContextCompat.getColor(this, R.color.text_01);
        appeal_view.setBackgroundColor(TitleBar);
        completed_view.setBackgroundColor(TitleBar);

        appeal_tv.setTextColor(type == 0 ? TitleBar : color02);
        completed_tv.setTextColor(type == 1 ? TitleBar : color02);

        appeal_view.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        completed_view.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }
}
