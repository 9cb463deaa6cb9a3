/*
 * Shows a two-tab blacklist screen, switching between LaheiOneFragment and LaheiTwoFragment with
 * the hide-all-then-add-or-show transaction pattern and selected-state buttons. The activity is
 * registered on the default EventBus from onCreate to onDestroy. When it receives a MessageEvent
 * with what 3, it stores the message in lahei and posts it again as what 4. lahei reaches
 * LaheiTwoFragment through setNum only when that fragment is first created; the activity does not
 * call setNum again afterwards.
 */
package cc.rs.gc.Two.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.LaheiOneFragment;
import cc.rs.gc.Two.fragment.LaheiTwoFragment;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OtherUtils;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 拉黑信息
 */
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
     * Stays null until the first what-3 event arrives.
     */
    private String lahei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lahei);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * Delivered on the main thread. Because this subscriber takes every MessageEvent, the what-4
     * event it posts comes back here too; the what == 3 check ignores it, so the rebroadcast does
     * not loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 3) {
            lahei = event.getMsg();
            EventBus.getDefault().post(new MessageEvent(4, lahei));
        }
    }

    private void initUI() {
        // Both the status bar background and the status_view placeholder are set transparent.
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        // Starts with the left button selected to match the first fragment that
        // getSelectFragment(0) shows.
        left_bt.setSelected(true);
        right_bt.setSelected(false);
        getSelectFragment(0);
    }

    @Event({R.id.left_bt, R.id.right_bt, R.id.back})
    private void Onclick(View v) {
        switch (v.getId()) {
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

    /**
     * Same pattern as the tabs elsewhere: hide whatever is visible, then add the target on first
     * use or show it. An index other than 0 or 1 leaves both fragments hidden.
     */
    private void getSelectFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clearfragment(transaction);
        switch (i) {
            case 0:
                if (laheiOneFragment == null) {
                    laheiOneFragment = new LaheiOneFragment();
                    if (!laheiOneFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, laheiOneFragment, "laheiOneFragment");
                    }
                } else {
                    transaction.show(laheiOneFragment);
                }
                break;
            case 1:
                if (laheiTwoFragment == null) {
                    laheiTwoFragment = new LaheiTwoFragment();
                    // Passes whatever lahei holds at first creation, which is null if no what-3
                    // event has arrived yet.
                    laheiTwoFragment.setNum(lahei);
                    if (!laheiTwoFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, laheiTwoFragment, "laheiTwoFragment");
                    }
                } else {
                    transaction.show(laheiTwoFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(laheiOneFragment, transaction);
        hideFragment(laheiTwoFragment, transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Pairs with the register call in onCreate; without it, the bus would keep a reference to the
     * destroyed activity and keep delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(LaheiActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(LaheiActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(LaheiActivity.this);
    }
}
