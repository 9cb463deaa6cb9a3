/*
 * Switches between LaheiOneFragment and LaheiTwoFragment with two buttons, hiding one and showing
 * the other in a single container. It listens on the default EventBus from initUI until onDestroy.
 * An event with what 3 stores its message in lahei and posts the same message again as a what 4
 * event. The second fragment receives lahei through setNum when it is first created. Title and
 * back hooks are empty, and the back view in the layout goes through Onclick.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.StatusView;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.LaheiOneFragment;
import cc.rs.gc.fragment.LaheiTwoFragment;
import cc.rs.gc.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LaheiActivity extends BaseActivity {
    /**
     * Each is created on its first selection and then only hidden or shown.
     */
    private LaheiOneFragment laheiOneFragment;
    private LaheiTwoFragment laheiTwoFragment;
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    @ViewInject(R.id.left_bt)
    private Button left_bt;
    @ViewInject(R.id.right_bt)
    private Button right_bt;
    /**
     * The message from the latest what 3 event, null until one arrives.
     */
    private String lahei;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_lahei);
    }

    @Override
    public void initUI() {
        setView();
        // Registered after the view is set up, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Events with any other what value are ignored here.
        if (event.getWhat() == 3) {
            lahei = event.getMsg();
            EventBus.getDefault().post(new MessageEvent(4, lahei));
        }
    }

    @Override
    public void setErrClick() {

    }

    private void setView() {
        // 0x000000 has a zero alpha byte, so the status view is fully transparent.
        mStatusView.setBackgroundColor(0x000000);
        // The selected state of the two buttons tracks which fragment is visible, starting with
        // the left one.
        left_bt.setSelected(true);
        right_bt.setSelected(false);
        getSelectFragment(0);
    }

    /**
     * Hides the existing fragments first, then adds or shows the chosen one, and commits even if
     * state has already been saved.
     */
    private void getSelectFragment(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clearfragment(transaction);
        switch (type) {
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
                    // Only the lahei value present at first creation is passed here. Later what 3
                    // events do not call setNum again.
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

    @Event({R.id.back, R.id.left_bt, R.id.right_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Back();
                break;
            case R.id.left_bt:
                // Both buttons are updated before the switch so exactly one shows as selected.
                left_bt.setSelected(true);
                right_bt.setSelected(false);
                getSelectFragment(0);
                break;
            case R.id.right_bt:
                left_bt.setSelected(false);
                right_bt.setSelected(true);
                getSelectFragment(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
