/*
 * Hosts two tabs of appeals, each a MyAppealFragment created on first use with a "flag" argument
 * of 0 for the appeal tab or 1 for the completed tab. Each tab switch runs one transaction that
 * hides every existing fragment, then either adds the chosen one or shows it again, and commits
 * with state loss allowed. After switching, setSelected restyles the tab labels and the
 * underlines. The appeal tab is opened by initUI.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.MyAppealFragment;
import cc.rs.gc.usutils.AppTypeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的申诉
 */
public class MyAppealActivity extends BaseActivity {
    @ViewInject(R.id.appeal_tv)
    private TextView appeal_tv;
    @ViewInject(R.id.appeal_view)
    private View appeal_view;
    @ViewInject(R.id.completed_tv)
    private TextView completed_tv;
    @ViewInject(R.id.completed_view)
    private View completed_view;

    /**
     * Created lazily and kept for the life of the activity, so switching tabs shows the existing
     * instance instead of building a new one.
     */
    private MyAppealFragment myAppealFragment01;
    private MyAppealFragment myAppealFragment02;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_myappeal);
    }

    @Override
    public void initUI() {
        getSelectFragment(0);
    }

    @Override
    public void setTitle() {
        setTitleInfo("我的申诉");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Event({R.id.appeal_layout, R.id.completed_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.appeal_layout://申诉
                getSelectFragment(0);
                break;
            case R.id.completed_layout://已完成
                getSelectFragment(1);
                break;
        }
    }

    private void setBundle(MyAppealFragment fragment, int flag) {
        Bundle args = new Bundle();
        // MyAppealFragment reads "flag" to know which tab it serves: 0 for appeals, 1 for
        // completed.
        args.putInt("flag", flag);
        fragment.setArguments(args);
    }

    private void getSelectFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding happens before add or show in the same transaction, so the two fragments never
        // show together in fragment_content.
        clearfragment(fragmentTransaction);
        switch (position) {
            case 0://申诉
                if (myAppealFragment01 == null) {
                    myAppealFragment01 = new MyAppealFragment();
                    setBundle(myAppealFragment01, 0);
                    if (!myAppealFragment01.isAdded()) {
                        // Tags let each fragment be found by name in the fragment manager.
                        fragmentTransaction.add(R.id.fragment_content, myAppealFragment01, "myAppealFragment01");
                    }
                } else {
                    fragmentTransaction.show(myAppealFragment01);
                }
                setSelected(position);
                break;
            case 1://已完成
                if (myAppealFragment02 == null) {
                    myAppealFragment02 = new MyAppealFragment();
                    setBundle(myAppealFragment02, 1);
                    if (!myAppealFragment02.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, myAppealFragment02, "myAppealFragment02");
                    }
                } else {
                    fragmentTransaction.show(myAppealFragment02);
                }
                setSelected(position);
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity's state has
        // been saved, at the cost of that change possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction fragmentTransaction) {
        hideFragment(myAppealFragment01, fragmentTransaction);
        hideFragment(myAppealFragment02, fragmentTransaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            // Only fragments that exist and are visible are hidden; a null field means that tab
            // has not been opened yet.
            if (!fragment.isHidden()) {
                ft.hide(fragment);
            }
        }

    }

    private void setSelected(int position) {
        int selectcolor = AppTypeUtils.MyColor(this);
        int defcolor = ContextCompat.getColor(this, R.color.text_01);
        // Both underlines get the selected colour; only their visibility marks the active tab. Tab
        // text uses the selected colour for the active index and text_01 for the other.
        appeal_view.setBackgroundColor(selectcolor);
        completed_view.setBackgroundColor(selectcolor);
        appeal_tv.setTextColor(position == 0 ? selectcolor : defcolor);
        completed_tv.setTextColor(position == 1 ? selectcolor : defcolor);
        appeal_view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        completed_view.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

}
