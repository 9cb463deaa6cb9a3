/*
 * A two-tab screen that switches between LaheiOneFragment and LaheiTwoFragment with left and right
 * buttons, drawn under a transparent status bar. The activity is registered on the default
 * EventBus from onCreate until onDestroy. An event with what 3 stores its message in lahei and is
 * reposted as what 4 for other subscribers. getSelectFragment hides both fragments and adds or
 * shows the chosen one in one transaction; lahei is handed to the second fragment only when that
 * fragment is first created.
 */
package cc.gc.Two.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.gc.One.response.MessageEvent;
import cc.gc.Two.fragment.LaheiOneFragment;
import cc.gc.Two.fragment.LaheiTwoFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiActivity extends NT_BaseActivity {
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    @ViewInject(R.id.left_bt)
    private Button left_bt;
    @ViewInject(R.id.right_bt)
    private Button right_bt;

    private LaheiOneFragment laheiOneFragment;
    private LaheiTwoFragment laheiTwoFragment;

    /**
     * Holds the last message received with event 3 and stays null until one arrives. It reaches
     * LaheiTwoFragment only through setNum when that fragment is created.
     */
    private String lahei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lahei);
        x.view().inject(this);
        // Paired with the unregister in onDestroy; Modify below receives events on the main thread
        // while the activity is registered.
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * Events with any other what are ignored. Reposting as 4 rather than 3 means this method does
     * not receive its own post again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        switch (event.getWhat()) {
            case 3:
                lahei = event.getMsg();
                EventBus.getDefault().post(new MessageEvent(4, lahei));
                break;
        }
    }

    private void initUI() {
        // invasionStatusBar lets the layout extend under the status bar; both the bar and the
        // status view are made transparent so the layout shows through.
        Sofia.with(LaheiActivity.this)
                .invasionStatusBar()
                .statusBarBackground(Color.TRANSPARENT);
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        // The buttons' selected states mirror the tab being shown, and Onclick keeps them in step
        // on each switch.
        left_bt.setSelected(true);
        right_bt.setSelected(false);
        getSelectFragment(0);
    }

    @Event({R.id.left_bt, R.id.right_bt, R.id.back})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:
                left_bt.setSelected(true);
                right_bt.setSelected(false);
                getSelectFragment(0);
                break;
            case R.id.right_bt:
                left_bt.setSelected(false);
                right_bt.setSelected(true);
                getSelectFragment(1);
                break;
            case R.id.back:
                BackUtils.onBack(this);
                break;
        }
    }

    private void getSelectFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏所有已经显示的Fragment
        clearfragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (laheiOneFragment == null) {
                    laheiOneFragment = new LaheiOneFragment();
                    if (!laheiOneFragment.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, laheiOneFragment, "laheiOneFragment");
                } else {
                    fragmentTransaction.show(laheiOneFragment);
                }
                break;
            case 1:
                if (laheiTwoFragment == null) {
                    laheiTwoFragment = new LaheiTwoFragment();
                    // lahei is read only here, so once the fragment exists, later event 3 values
                    // are not passed on to it by this activity.
                    laheiTwoFragment.setNum(lahei);
                    if (!laheiTwoFragment.isAdded())
                        fragmentTransaction.add(R.id.fragment_content, laheiTwoFragment, "laheiTwoFragment");
                } else {
                    fragmentTransaction.show(laheiTwoFragment);
                }
                break;
        }
        // Allows the switch even after the state has been saved, at the risk of the change not
        // being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(laheiOneFragment, transaction);
        hideFragment(laheiTwoFragment, transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the subscription taken in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
