/*
 * Shows a score screen and two switchable tabs. The score arrives as an EventBus MessageEvent
 * whose what is 12. It is shown in fenshu_tv and decides which of four band labels (jc_tv, zd_tv,
 * lh_tv, yx_tv) gets a highlight image and white text. Under it, two tabs switch one container
 * between a JianFenFragment and a JiaFenFragment: getSelectFragment swaps the fragment and
 * getSelect recolors the tab text and underline, and each time they are called together with the
 * same index. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * it reports resume and pause to MobclickAgent.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.JiaFenFragment;
import cc.rs.gc.Two.fragment.JianFenFragment;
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

public class XinYongActivity extends NT_BaseActivity {
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;

    @ViewInject(R.id.fenshu_tv)
    private TextView fenshu_tv;

    @ViewInject(R.id.jiafen_tv)
    private TextView jiafen_tv;

    @ViewInject(R.id.koufen_tv)
    private TextView koufen_tv;

    @ViewInject(R.id.line1)
    private View line1;

    @ViewInject(R.id.line2)
    private View line2;

    @ViewInject(R.id.jc_tv)
    private TextView jc_tv;

    @ViewInject(R.id.zd_tv)
    private TextView zd_tv;

    @ViewInject(R.id.lh_tv)
    private TextView lh_tv;

    @ViewInject(R.id.yx_tv)
    private TextView yx_tv;

    /**
     * Each is created the first time its tab is selected and then kept, so switching tabs hides
     * and shows the same instances instead of rebuilding them.
     */
    private JiaFenFragment mJiaFenFragment;
    private JianFenFragment mJianFenFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where FragmentActivity restores saved fragments
        // from this bundle.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyong);
        // Injection must follow setContentView so the @ViewInject fields can find their views;
        // initUI and Modify both rely on these fields being set.
        x.view().inject(this);
        // Paired with unregister in onDestroy. Modify can run any time after this, and the views
        // are already injected by then.
        EventBus.getDefault().register(this);
        initUI();
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, which the view updates below need even
     * if the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        // Only events with what 12 carry the score; every other event is ignored.
        if (messageEvent.getWhat() == 12) {
            String msg = messageEvent.getMsg();
            // A null or empty message counts as a score of 0.
            int fenshu = TextUtils.isEmpty(msg) ? 0 : Integer.parseInt(msg);
            fenshu_tv.setText("" + fenshu);

            // Exactly one label is highlighted per band: below 4 (negatives included) jc_tv, 4 to
            // 6 zd_tv, 7 to 9 lh_tv, 10 and up yx_tv. For example, msg "8" fails the first two
            // tests and passes 8 < 10, so lh_tv gets the image and white text while the other
            // three are cleared to gray. Every branch resets all four labels, so an earlier
            // highlight never lingers.
            if (fenshu < 4) {
                jc_tv.setBackgroundResource(R.mipmap.xyf_jc);
                zd_tv.setBackground(null);
                lh_tv.setBackground(null);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (fenshu >= 4 && fenshu < 7) {
                jc_tv.setBackground(null);
                zd_tv.setBackgroundResource(R.mipmap.xyf_zd);
                lh_tv.setBackground(null);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (fenshu >= 7 && fenshu < 10) {
                jc_tv.setBackground(null);
                zd_tv.setBackground(null);
                lh_tv.setBackgroundResource(R.mipmap.xyf_lh);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (fenshu >= 10) {
                jc_tv.setBackground(null);
                zd_tv.setBackground(null);
                lh_tv.setBackground(null);
                yx_tv.setBackgroundResource(R.mipmap.xyf_yx);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            }

        }
    }

    /**
     * Makes the status bar transparent so the layout draws behind it, then opens on index 0, the
     * koufen_rl tab backed by JianFenFragment.
     */
    private void initUI() {
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        getSelectFragment(0);
        getSelect(0);
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds this private method to clicks on the four listed ids. koufen_rl selects index 0
     * and jiafen_rl index 1, each updating the fragment and the tab colors together so they stay
     * in step. xysm_tv opens WebActivity with the page address in the "Url" extra.
     */
    @Event(value = {R.id.back, R.id.koufen_rl, R.id.jiafen_rl, R.id.xysm_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.koufen_rl:
                getSelectFragment(0);
                getSelect(0);
                break;
            case R.id.jiafen_rl:
                getSelectFragment(1);
                getSelect(1);
                break;
            case R.id.xysm_tv:
                Intent intent = new Intent(XinYongActivity.this, WebActivity.class);
                intent.putExtra("Url", "http://www.rental-site.example/html/appsm/credit-score.html");
                BackUtils.startActivity(XinYongActivity.this, intent);
                break;
        }
    }

    /**
     * Index 0 colors koufen_tv blue with a blue line1, and index 1 does the same for jiafen_tv and
     * line2. The unselected side falls back to dark gray text and the line color, and any other
     * index leaves both sides unselected.
     */
    private void getSelect(int index) {
        koufen_tv.setTextColor(index == 0 ? ContextCompat.getColor(this, R.color.text_all_blue) : ContextCompat.getColor(this, R.color.text_all_dgray));
        line1.setBackgroundColor(index == 0 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.line));
        jiafen_tv.setTextColor(index == 1 ? ContextCompat.getColor(this, R.color.text_all_blue) : ContextCompat.getColor(this, R.color.text_all_dgray));
        line2.setBackgroundColor(index == 1 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.line));
    }

    /**
     * Builds one transaction that first hides any fragment that is showing. It then adds the
     * selected fragment under its tag on first use, or shows the existing instance.
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved,
     * though that change is then left out of the saved state. An index other than 0 or 1 only
     * hides, which leaves the container blank.
     */
    private void getSelectFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        clearfragment(transaction);
        switch (index) {
            case 0:
                if (mJianFenFragment == null) {
                    mJianFenFragment = new JianFenFragment();
                    if (!mJianFenFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, mJianFenFragment, "jianFenFragment");
                    }
                } else {
                    transaction.show(mJianFenFragment);
                }
                break;
            case 1:
                if (mJiaFenFragment == null) {
                    mJiaFenFragment = new JiaFenFragment();
                    if (!mJiaFenFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, mJiaFenFragment, "jiaFenFragment");
                    }
                } else {
                    transaction.show(mJiaFenFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(mJiaFenFragment, transaction);
        hideFragment(mJianFenFragment, transaction);
    }

    /**
     * A null fragment was never created, so there is nothing to hide; a fragment that is already
     * hidden is skipped.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The MobclickAgent resume and pause calls are paired across these two callbacks.
     */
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
