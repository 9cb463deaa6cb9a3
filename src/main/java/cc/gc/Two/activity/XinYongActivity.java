/*
 * Shows the user's credit score with a four-tier badge row, and hosts two tabs that switch between
 * a deduction-record fragment and an addition-record fragment. The score does not arrive through a
 * call in this class: it comes as an EventBus MessageEvent with code 12, handled on the main
 * thread by Modify. Tab clicks always run getSelectFragment and then getSelect with the same
 * index, so the visible fragment and the highlighted tab stay in step. The fragments are created
 * lazily, then kept and only hidden or shown, so switching tabs keeps each tab's state.
 */
package cc.gc.Two.activity;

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
import cc.gc.One.activity.WebActivity;
import cc.gc.One.response.MessageEvent;
import cc.gc.Two.fragment.JiaFenFragment;
import cc.gc.Two.fragment.JianFenFragment;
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

public class XinYongActivity extends NT_BaseActivity {

    @ViewInject(R.id.jc_tv)
    private TextView jc_tv;
    @ViewInject(R.id.zd_tv)
    private TextView zd_tv;
    @ViewInject(R.id.lh_tv)
    private TextView lh_tv;
    @ViewInject(R.id.yx_tv)
    private TextView yx_tv;
    @ViewInject(R.id.fenshu_tv)
    private TextView fenshu_tv;
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    @ViewInject(R.id.koufen_tv)
    private TextView koufen_tv;
    @ViewInject(com.cjj.R.id.line1)
    private View line1;
    @ViewInject(R.id.jiafen_tv)
    private TextView jiafen_tv;
    @ViewInject(R.id.line2)
    private View line2;

    /**
     * Null until its tab is first opened. After that the same instance is only hidden and shown,
     * never removed.
     */
    private JianFenFragment jianFenFragment;
    private JiaFenFragment jiaFenFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs on the saved bundle before super.onCreate receives it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyong);
        // Injection must follow setContentView so that the @ViewInject fields find their views.
        x.view().inject(this);
        // Registration comes after injection, so a score event can never reach Modify while the
        // TextViews are still null.
        EventBus.getDefault().register(this);
        initUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // 12: credit score update
        if (event.getWhat() == 12) {
            // An empty or null message counts as a score of 0. A non-numeric message makes
            // Integer.parseInt throw NumberFormatException.
            String msg = event.getMsg();
            int num = 0;
            if (!TextUtils.isEmpty(msg)) {
                num = Integer.parseInt(msg);
            }
            fenshu_tv.setText(num + "");
            // Exactly one of the four tiers gets its badge background and white text, and the
            // other three are reset. Scores below 4, including negatives, fall into the first
            // tier, 4 to 6 the second, 7 to 9 the third, and 10 or more the fourth. For example,
            // msg "8" highlights lh_tv.
            if (num < 4) {
                //基础
                jc_tv.setBackgroundResource(R.mipmap.xyf_jc);
                zd_tv.setBackground(null);
                lh_tv.setBackground(null);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (num >= 4 && num < 7) {
                jc_tv.setBackground(null);
                zd_tv.setBackgroundResource(R.mipmap.xyf_zd);
                lh_tv.setBackground(null);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (num >= 7 && num < 10) {
                //良好
                jc_tv.setBackground(null);
                zd_tv.setBackground(null);
                lh_tv.setBackgroundResource(R.mipmap.xyf_lh);
                yx_tv.setBackground(null);
                jc_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                zd_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
                lh_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                yx_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
            } else if (num >= 10) {
                //优秀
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

    private void initUI() {
        // invasionStatusBar draws the layout under the status bar, and the transparent backgrounds
        // let the header show through it.
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        //默认选中扣分记录
        getSelectFragment(0);
        getSelect(0);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds these four view ids to this method by reflection, which is why it can stay
     * private.
     */
    @Event({R.id.back, R.id.jiafen_rl, R.id.koufen_rl, R.id.xysm_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                BackUtils.onBack(this);
                break;
            case R.id.koufen_rl:
                //扣分
                getSelectFragment(0);
                getSelect(0);
                break;
            case R.id.jiafen_rl:
                //加分
                getSelectFragment(1);
                getSelect(1);
                break;
            case R.id.xysm_tv:
                //信用分说明
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("Url", "http://www.rental-host.example/html/appsm/credit-score.html");
                BackUtils.startActivity(this, intent);
                break;
        }
    }

    /**
     * Index 0 highlights the deduction tab and its underline line1, and index 1 highlights the
     * addition tab and line2. Any other index would leave both gray.
     */
    private void getSelect(int index) {
        koufen_tv.setTextColor(index == 0 ? ContextCompat.getColor(this, R.color.text_all_blue) : ContextCompat.getColor(this, R.color.text_all_dgray));
        line1.setBackgroundColor(index == 0 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.line));
        jiafen_tv.setTextColor(index == 1 ? ContextCompat.getColor(this, R.color.text_all_blue) : ContextCompat.getColor(this, R.color.text_all_dgray));
        line2.setBackgroundColor(index == 1 ? ContextCompat.getColor(this, R.color.blue) : ContextCompat.getColor(this, R.color.line));
    }

    /**
     * Both fragments are hidden first, then the chosen one is either added on first use or shown
     * again. Only one fragment is visible after the commit.
     */
    private void getSelectFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clearfragment(transaction);
        switch (index) {
            case 0:
                if (jianFenFragment == null) {
                    jianFenFragment = new JianFenFragment();
                    if (!jianFenFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, jianFenFragment, "jianFenFragment");
                    }
                } else {
                    transaction.show(jianFenFragment);
                }
                break;
            case 1:
                if (jiaFenFragment == null) {
                    jiaFenFragment = new JiaFenFragment();
                    if (!jiaFenFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, jiaFenFragment, "jiaFenFragment");
                    }
                } else {
                    transaction.show(jiaFenFragment);
                }
                break;
        }
        // Unlike commit, this does not throw if the activity state is already saved. The
        // transaction can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(jiaFenFragment, transaction);
        hideFragment(jianFenFragment, transaction);
    }

    /**
     * Null covers a tab that has not been opened yet. Already-hidden fragments are skipped so no
     * redundant hide is queued.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity stops receiving score
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟启动页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟结束页面
        MobclickAgent.onPause(this);
    }
}
