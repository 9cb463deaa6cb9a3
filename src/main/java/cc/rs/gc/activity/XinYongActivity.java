/*
 * Shows a credit score with a level badge and two tabs of score records, one for deductions and
 * one for additions. Tab switching goes through getSelectFragment, which recolours the tab labels
 * and underlines, hides both fragments, and then adds or shows the chosen one in a single
 * transaction. The score is not fetched here. The activity registers with EventBus in initUI, and
 * when a MessageEvent with what 12 arrives, setXyNuM writes the score and highlights one of four
 * level labels. onDestroy unregisters, pairing that registration.
 */
package cc.rs.gc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.StatusView;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.XinYongFragment;
import cc.rs.gc.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class XinYongActivity extends BaseActivity {
    @ViewInject(R.id.jiafen_tv)
    private TextView jiafen_tv;
    @ViewInject(R.id.koufen_tv)
    private TextView koufen_tv;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    /**
     * Scratch Bundle that is replaced with a new instance each time a fragment is created, so the
     * two fragments never share argument objects.
     */
    private Bundle bundle;
    /**
     * Tab 0 fragment, created with type "-1". It stays null until that tab is first selected and
     * is then reused on later switches.
     */
    private XinYongFragment jianFenFragment;
    /**
     * Tab 1 fragment, created with type "+1". Like the other one, it is built lazily on first
     * selection.
     */
    private XinYongFragment jiaFenFragment;
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    @ViewInject(R.id.fenshu_tv)
    private TextView fenshu_tv;
    @ViewInject(R.id.jc_tv)
    private TextView jc_tv;
    @ViewInject(R.id.zd_tv)
    private TextView zd_tv;
    @ViewInject(R.id.lh_tv)
    private TextView lh_tv;
    @ViewInject(R.id.yx_tv)
    private TextView yx_tv;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_xinyong);
    }

    @Override
    public void initUI() {
        // Makes the status bar strip transparent so the header background shows through it.
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        // Opens on tab 0, which also creates and adds its fragment.
        getSelectFragment(0);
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
        Back();

    }

    @Override
    public void setBar() {
        setBarStyle(true);
    }

    @Override

    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
Back();
    }
    /**
     * MAIN thread mode delivers the event on the UI thread, which setXyNuM needs because it
     * changes views. Events with any what other than 12 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent me) {
        int what = me.getWhat();
        if (what == 12) {
            setXyNuM(me.getMsg());
        }
    }
    /**
     * The index chooses the tab: 0 for the "-1" list and 1 for the "+1" list. Any other index only
     * recolours the tabs and hides both fragments.
     */
    private void getSelectFragment(int index) {
        getSelect(index);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first so that after this transaction only the chosen one is
        // visible.
        clearfragment(beginTransaction);
        switch (index) {
            case 0:
                if (jianFenFragment == null) {
                    jianFenFragment = new XinYongFragment();
                    bundle=new Bundle();
                    bundle.putString("type","-1");
                    jianFenFragment.setArguments(bundle);
                    if (!jianFenFragment.isAdded()) {
                        // A newly added fragment is visible by default, so show() is needed only
                        // for a fragment that already exists.
                        beginTransaction.add(R.id.fragment_content, jianFenFragment, "jianFenFragment");
                    }
                } else {
                    beginTransaction.show(jianFenFragment);
                }
                break;
            case 1:
                if (jiaFenFragment == null) {
                    jiaFenFragment = new XinYongFragment();
                    bundle=new Bundle();
                    bundle.putString("type","+1");
                    jiaFenFragment.setArguments(bundle);
                    if (!jiaFenFragment.isAdded()) {
                        beginTransaction.add(R.id.fragment_content, jiaFenFragment, "jiaFenFragment");
                    }
                } else {
                    beginTransaction.show(jiaFenFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the instance state has
        // been saved. The cost is that the change may not survive a state restore.
        beginTransaction.commitAllowingStateLoss();
    }
    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(jiaFenFragment, transaction);
        hideFragment(jianFenFragment, transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }
    /**
     * Index 0 highlights koufen_tv and line1, and index 1 highlights jiafen_tv and line2. Any
     * other value greys both tabs.
     */
    private void getSelect(int m) {
        int blue = ContextCompat.getColor(this, R.color.text_all_blue);
        int gray = ContextCompat.getColor(this, R.color.text_all_dgray);
        int blue1 = ContextCompat.getColor(this, R.color.blue);
        int gray1 = ContextCompat.getColor(this, R.color.line);
        koufen_tv.setTextColor(m == 0 ? blue : gray);
        line1.setBackgroundColor(m == 0 ? blue1 : gray1);
        jiafen_tv.setTextColor(m == 1 ? blue : gray);
        line2.setBackgroundColor(m == 1 ? blue1 : gray1);
    }
@Event({R.id.back,R.id.xysm_tv,R.id.koufen_rl,R.id.jiafen_rl})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.back:
                Back();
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
                Bundle bundle=new Bundle();
                bundle.putString("Url","http://www.shop-site.example/html/appsm/credit-score.html");
                startActivity(WebActivity.class,bundle);
                break;
        }
}
/**
 * A null or empty score is treated as 0. Example: "8" parses to 8, which falls in the 7–9 range
 * and calls setAll(3).
 */
private void setXyNuM(String score){
    int ea;
    if (!TextUtils.isEmpty(score)) {
        ea =Integer.parseInt(score) ;
    } else {
        ea=0;
    }
    fenshu_tv.setText(ea + "");
    // Levels: below 4, including negatives, is 1; 4–6 is 2; 7–9 is 3; 10 and above is 4. The
    // branches cover every int, so exactly one level is applied.
    if (ea < 4) {
        setAll(1);
    } else if (ea >= 4 && ea < 7) {
        setAll(2);
    } else if (ea >= 7 && ea < 10) {
        setAll(3);
    } else if (ea >= 10) {
        setAll(4);
    }
}
/**
 * Each setter gets the same level and handles only its own label. Calling all of them therefore
 * also clears the badge left by a previous score.
 */
private void setAll(int m){
    setOne(m);
    setTwo(m);
    setThree(m);
    setFour(m);
    setFive(m);
}
private void setOne(int m){
    if (m == 1) {
        jc_tv.setBackgroundResource(R.mipmap.xyf_jc);
    } else {
        jc_tv.setBackground(null);
    }
}
    private void setTwo(int m){
        if (m == 2) {
            zd_tv.setBackgroundResource(R.mipmap.xyf_zd);
        } else {
            zd_tv.setBackground(null);
        }
    }
    private void setThree(int m){
        if (m == 3) {
            lh_tv.setBackgroundResource(R.mipmap.xyf_lh);
        } else {
            lh_tv.setBackground(null);
        }
    }
    private void setFour(int m){
        if (m == 4) {
            yx_tv.setBackgroundResource(R.mipmap.xyf_yx);
        } else {
            yx_tv.setBackground(null);
        }
    }
    /**
     * The selected level's label gets white text over its badge, and the other three are greyed.
     */
    private void setFive(int m){
        int white = ContextCompat.getColor(this, R.color.white);
        int gray = ContextCompat.getColor(this, R.color.text_all_dgray);
        jc_tv.setTextColor(m == 1 ? white : gray);
        zd_tv.setTextColor(m == 2 ? white : gray);
        lh_tv.setTextColor(m == 3 ? white : gray);
        yx_tv.setTextColor(m == 4 ? white : gray);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI. Without it EventBus would keep a reference to
        // the destroyed activity and still try to deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
