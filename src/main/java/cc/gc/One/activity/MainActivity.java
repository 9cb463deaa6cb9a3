/*
 * Hosts a five-tab bottom bar in which each tab shows one fragment inside R.id.fragment_content,
 * created the first time that tab is opened. Every switch goes through getSelectFragment, which
 * hides all existing fragments, adds or shows the chosen one, stores its tag in Tag and recolours
 * the bar through setSelected. Switches come from taps on the bar, from the Type extra of a new
 * intent and from EventBus MessageEvent codes. Events 16 and 17 open ValidDialog prompts that can
 * also lead to the rent tab. Activity and permission results are passed on to the fragment named
 * by Tag, and back must be pressed twice within two seconds to close all activities.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.fragment.HomeFragment;
import cc.gc.One.fragment.MyFragment;
import cc.gc.One.fragment.NotificationFragment;
import cc.gc.One.fragment.PostFragment;
import cc.gc.One.fragment.RentFragment;
import cc.gc.One.response.MessageEvent;
import cc.gc.Two.activity.VoucherActivity;
import cc.gc.ViewUtils.ValidDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseActivity {

    /**
     * Tag of the tab shown last; onActivityResult and onRequestPermissionsResult look the fragment
     * up by it, so it must match the tag string passed to transaction.add.
     */
    private String Tag = "";
    @ViewInject(R.id.main_img)
    private ImageView main_img;//首页图片
    @ViewInject(R.id.main_tv)
    private TextView main_tv;//首页文字
    
    @ViewInject(R.id.show_img)
    private ImageView show_img;//租房图片
    @ViewInject(R.id.show_tv)
    private TextView show_tv;//租房文字

    @ViewInject(R.id.order_img)
    private ImageView order_img;//消息图片
    @ViewInject(R.id.order_tv)
    private TextView order_tv;//消息文字
    
    @ViewInject(R.id.my_img)
    private ImageView my_img;//我的图片
    @ViewInject(R.id.my_tv)
    private TextView my_tv;//我的文字

    @ViewInject(R.id.post_img)
    private ImageView post_img;//发布图片
    @ViewInject(R.id.post_tv)
    private TextView post_tv;//发布文字
    
    /**
     * Each of these stays null until its tab is first selected; within this class they are
     * assigned only when null, so later selections reuse the same instance.
     */
    private HomeFragment homeFragment; // 首页
    private RentFragment rentFragment; // 租房
    private NotificationFragment notificationFragment; //消息
    private MyFragment myFragment; // 我的
    private PostFragment postFragment; // 发布

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, since FragmentActivity restores saved fragments there while
        // this activity tracks its fragments only in its own fields.
        OtherUtils.ClearFragment(savedInstanceState);//清除Fragment
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the @ViewInject fields and binds the @Event handler; it must follow setContentView
        // and precede getSelectFragment, whose setSelected uses the injected views.
        x.view().inject(this);
        Sofia.with(this).invasionStatusBar().statusBarDarkFont().statusBarBackground(0);
        // Paired with unregister in onDestroy; because ModifyTwo is sticky, an event 17 posted
        // before this activity existed is delivered right at registration.
        EventBus.getDefault().register(this);
        getSelectFragment(0);//首页
        initUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Type 1 keeps the current tab, 2 switches to the rent tab (index 1), and any other value,
        // including a missing extra (default 0), calls XiaoNeng.Unicorn with Constant.U_Settid.
        int index = intent.getIntExtra("Type",0);
        switch (index){
            case 1:
                break;
            case 2:
                getSelectFragment(1);
                break;
            default:
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
        }
    }

    private void initUI(){
        // A positive Registered extra on the launching intent opens the createview5 dialog; a
        // missing extra reads as 0 and shows nothing.
        int IsRed=getIntent().getIntExtra("Registered",0);
        if (IsRed>0){
            new ValidDialog(this).createview5();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat()==1){
            getSelectFragment(1);
        }
        else if (event.getWhat()==13){
            getSelectFragment(4);
        }
        else if (event.getWhat()==16){
            dialog03(event.getMsg());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ModifyTwo(MessageEvent event) {
        if (event.getWhat()==17){
            dialog04(event.getMsg());
        }
    }

    /**
     * Button position 1 opens VoucherActivity; any other position switches to the rent tab.
     */
    private void dialog03(String msg){
        new ValidDialog(this).createvie16(msg, new ValidDialog.OnClick() {

            @Override
            public void onclik(int position) {
                if (position==1){
                    Intent intent=new Intent(MainActivity.this,VoucherActivity.class);
                    BackUtils.startActivity(MainActivity.this,intent);
                }
                else {
                    getSelectFragment(1);
                }
            }
        });
    }

    /**
     * Only position 1 acts, switching to the rent tab; any other position leaves the current tab
     * as it is.
     */
    private void dialog04(String msg){
        new ValidDialog(this).createvie17(msg, new ValidDialog.OnClick() {

            @Override
            public void onclik(int position) {
                if (position==1){
                    getSelectFragment(1);
                }
            }
        });
    }

    @Event({R.id.main_rl,R.id.show_rl,R.id.order_rl,R.id.my_rl,R.id.post_rl})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.main_rl:
                getSelectFragment(0);
                break;
            case R.id.show_rl:
                if (!new OtherUtils(this).IsRule()){
                    return;
                }
                getSelectFragment(1);
                break;
            case R.id.order_rl:
                if (!new OtherUtils(this).IsRule()){
                    return;
                }
                getSelectFragment(2);
                break;
            case R.id.my_rl:
                if (!new OtherUtils(this).IsRule()){
                    return;
                }
                getSelectFragment(3);
                break;
            case R.id.post_rl:
                if (!new OtherUtils(this).IsRule()){
                    return;
                }
                getSelectFragment(4);
                break;
        }

    }

    /**
     * 点击类型，隐藏其他类型
     *
     * @param index
     */
    private void getSelectFragment(int index) {
        // One transaction both hides the current fragments and adds or shows the target, so the
        // whole switch is applied together on commit.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        clearfragment(transaction);
        switch (index) {
            case 0://首页
                Tag = "homeFragment";
                // The first selection creates the fragment and adds it under the same string
                // stored in Tag; later selections only show it again, so its state is kept.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    if (!homeFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, homeFragment, "homeFragment");
                    }
                } else {
                    transaction.show(homeFragment);
                }
                setSelected(index);
                break;
            case 1://我要租房
                Tag = "rentFragment";
                if (rentFragment == null) {
                    rentFragment = new RentFragment();
                    if (!rentFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, rentFragment, "rentFragment");
                    }
                } else {
                    transaction.show(rentFragment);
                }
                setSelected(index);
                break;
            case 2://消息
                Tag = "notificationFragment";
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    if (!notificationFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, notificationFragment, "notificationFragment");
                    }
                } else {
                    transaction.show(notificationFragment);
                }
                setSelected(index);
                break;
            case 3://我
                Tag = "myFragment";
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    if (!myFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, myFragment, "myFragment");
                    }
                } else {
                    transaction.show(myFragment);
                }
                setSelected(index);
                break;
            case 4://发布
                Tag = "postFragment";
                if (postFragment == null) {
                    postFragment = new PostFragment();
                    if (!postFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, postFragment, "postFragment");
                    }
                } else {
                    transaction.show(postFragment);
                }
                setSelected(index);
                break;
        }

        // commitAllowingStateLoss lets a switch triggered after onSaveInstanceState, for example
        // by an event or dialog, go through instead of throwing, at the cost that such a switch
        // may be lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction
     */
    private void clearfragment(FragmentTransaction transaction) {
        // 隐藏
        hideFragment(homeFragment, transaction);
        hideFragment(rentFragment, transaction);
        hideFragment(notificationFragment, transaction);
        hideFragment(myFragment, transaction);
        hideFragment(postFragment, transaction);
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {

        // Null means the tab was never opened; fragments that are already hidden are skipped so no
        // extra hide is queued.
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
    }

    /**
     * 设置底部按钮选中状态
     */
    private void setSelected(int index) {
        // Exactly one tab gets the lit icon and blue text while the other four get the unlit icon
        // and text_02; getSelectFragment calls this only from its 0–4 cases.
        int color_blue= ContextCompat.getColor(this,R.color.blue);
        int color=ContextCompat.getColor(this,R.color.text_02);
        main_img.setImageResource(index==0?R.mipmap.home_light:R.mipmap.home_unlight);
        main_tv.setTextColor(index==0?color_blue:color);
        
        show_img.setImageResource(index==1?R.mipmap.rent_light:R.mipmap.rent_unlight);
        show_tv.setTextColor(index==1?color_blue:color);
        
        order_img.setImageResource(index==2?R.mipmap.message_light:R.mipmap.message_unlight);
        order_tv.setTextColor(index==2?color_blue:color);
        
        my_img.setImageResource(index==3?R.mipmap.me_light:R.mipmap.me_unlight);
        my_tv.setTextColor(index==3?color_blue:color);

        post_img.setImageResource(index==4?R.mipmap.post_light:R.mipmap.post_unlight);
        post_tv.setTextColor(index==4?color_blue:color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the fragment of the last selected tab, found by the tag held in
        // Tag.
        getSupportFragmentManager().findFragmentByTag(Tag).onActivityResult(requestCode, resultCode, data);
    }

    //fragment的onRequestPermissionsResult回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on the same way, to the fragment registered under Tag.
        getSupportFragmentManager().findFragmentByTag(Tag).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last hint, shows the hint and
        // restarts the window; a press within 2000 ms closes every activity through MyApplication.
        // Example: presses at 10000 and 11500 ms differ by 1500, so the second press exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showLong("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().closeAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus no longer holds this activity or calls its
        // subscribers.
        EventBus.getDefault().unregister(this);
    }
}
