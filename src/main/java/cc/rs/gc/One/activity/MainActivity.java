/*
 * Hosts the app's five bottom tabs in one container, R.id.fragment_content. It switches between
 * fragments that are created only when first needed, by hiding every fragment and then adding or
 * showing the chosen one in a single transaction. A tab can be chosen by a bottom-bar click, by
 * extras in onNewIntent, or by EventBus messages whose getWhat() codes pick a tab, open a dialog
 * or toggle a badge. The tag of the fragment selected last is kept in Tag, so activity results and
 * permission results can be forwarded to it. EventBus registration happens in onCreate and is
 * undone in onDestroy.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.rs.gc.One.fragment.HomeFragment;
import cc.rs.gc.One.fragment.MyFragment;
import cc.rs.gc.One.fragment.NotificationFragment;
import cc.rs.gc.One.fragment.PostFragment;
import cc.rs.gc.One.fragment.RentFragment;
import cc.rs.gc.One.response.AdPagerItemData;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.VoucherActivity;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.SaveUtils;
import cc.rs.gc.utils.XiaoNeng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseActivity {



    /**
     * Bottom-bar views are bound by xUtils injection in onCreate. Each tab has an icon and a
     * label, and setSelected recolours all five pairs together.
     */
    @ViewInject(R.id.main_img)       private ImageView  main_img;
    @ViewInject(R.id.main_tv )       private TextView   main_tv;
    @ViewInject(R.id.show_img)       private ImageView  show_img;
    @ViewInject(R.id.show_tv)        private TextView   show_tv;
    @ViewInject(R.id.order_img)      private ImageView  order_img;
    @ViewInject(R.id.order_tv)       private TextView   order_tv;
    /**
     * This TextView serves as a numeric badge. setOrderNum shows it with the unread count, and it
     * is hidden when the third tab is opened.
     */
    @ViewInject(R.id.order_red_img)  private TextView order_red_img;
    @ViewInject(R.id.my_img)         private ImageView  my_img;
    @ViewInject(R.id.my_tv)          private TextView   my_tv;

    @ViewInject(R.id.post_img)       private ImageView  post_img;
    @ViewInject(R.id.post_tv)        private TextView   post_tv;
    /**
     * Shown by event code 30 and hidden when the fourth tab is opened.
     */
    @ViewInject(R.id.red_img)        private ImageView  red_img;





    /**
     * Each fragment stays null until its tab is first selected. getSelectFragment then creates and
     * adds it once, and afterwards only shows it.
     */
    private  HomeFragment         homeFragment;//首页
    private  RentFragment         rentFragment;
    private  NotificationFragment notificationFragment;
    private  MyFragment           myFragment;//我的
    private  PostFragment         postFragment;
    /**
     * Holds the tag of the fragment getSelectFragment chose last. onActivityResult and
     * onRequestPermissionsResult look the fragment up by this tag. It starts empty, but onCreate
     * selects the home tab before any result can arrive.
     */
    private  String               Tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before super.onCreate, which is the point where the support
        // library restores fragments from that state.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Injection must follow setContentView, because the @ViewInject fields and the @Event
        // handler are resolved against the inflated layout. Every later method relies on these
        // fields being non-null.
        x.view().inject(this);

        Sofia.with(this).invasionStatusBar()
                .statusBarDarkFont()
                .statusBarBackground(Color.TRANSPARENT);

        //注册订阅者
        EventBus.getDefault().register(this);

        // The home tab is selected first. initUI runs after it, so a detail page that initUI may
        // launch opens on top of the home tab.
        getSelectFragment(0);
        initUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Type is read as an int. A value of 2 switches to the second tab. Any value other than 1
        // or 2, including a missing extra that defaults to 0, calls XiaoNeng.Unicorn with
        // Constant.U_Settid.
        int Type = intent.getIntExtra("Type", 0);
        if (Type == 1){//不处理

        }else if (Type == 2){
            getSelectFragment(1);
        }else {
            XiaoNeng.Unicorn(this, Constant.U_Settid);
        }

    }

    private void initUI() {
        // Any positive Registered extra opens ValidDialog's createview5 once at start-up. A
        // missing extra defaults to 0 and shows nothing.
        int Registered = getIntent().getIntExtra("Registered", 0);
        if (Registered > 0){
            new ValidDialog(MainActivity.this).createview5();
        }


        //商品详情页跳转
        String ProductID = getIntent().getStringExtra("ProductID");
        // Here Type is read as a String, unlike the int read in onNewIntent. Only the exact value
        // "1" opens GoodDetailsActivity, passing ProductID as GoodId; ProductID is null if that
        // extra is absent.
        String getStringExtra = getIntent().getStringExtra("Type");
        if (TextUtils.equals(getStringExtra,"1")){
            Intent intent = new Intent(this, GoodDetailsActivity.class);
            intent.putExtra("GoodId",ProductID);
            BackUtils.startActivity(this,intent);
        }

        setOrderNum();
    }


    /**
     * Main-thread handler for non-sticky events. Code 1 selects the second tab, 13 the fifth tab,
     * 16 opens dialog03 with getMsg(), 30 shows red_img, and 2 refreshes the unread badge. Any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messages) {
        if (messages.getWhat() == 1){
            getSelectFragment(1);
        }else if (messages.getWhat() == 13){
            getSelectFragment(4);
        }else if (messages.getWhat() == 16){
            dialog03(messages.getMsg());
        }else if (messages.getWhat() == 30){
            red_img.setVisibility(View.VISIBLE);
        }else if (messages.getWhat() == 2){
            setOrderNum();
        }
    }

    /**
     * Sticky events posted before this activity registered are still delivered here. Removing each
     * one first stops it from being delivered again after a later registration. Code 17 opens
     * dialog04. Code 32 follows the jump of the ad returned by SaveUtils.OpenFristAdvert, but only
     * if that returns one.
     */
    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN)
    public void ModifyTwo(MessageEvent messages) {
        EventBus.getDefault().removeStickyEvent(messages);
        if (messages.getWhat() == 17){
            dialog04(messages.getMsg());
        }else if (messages.getWhat() == 32){
            AdPagerItemData adData = SaveUtils.OpenFristAdvert();
            if (adData != null) {
                OtherUtils.setJump(MainActivity.this,adData.getAdvertUrl(),adData.getJumpJson());

            }
        }

    }

    /**
     * Reads the unread count from the global user. For example, 5 shows "5", 120 shows "99+", and
     * a count of 0 or no logged-in user hides the badge.
     */
    private void setOrderNum() {
        User user = MyApplication.getInstance().user;
        if (user != null){
            int    unreadCount = user.getUnreadCount();
            if (unreadCount > 0){
                order_red_img.setVisibility(View.VISIBLE);
                if (unreadCount > 99){
                    order_red_img.setText("99+");
                }else {
                    order_red_img.setText(unreadCount+"");
                }
            }else {
                order_red_img.setVisibility(View.GONE);
            }
        }else {
            order_red_img.setVisibility(View.GONE);
        }
    }


    /**
     * Opens ValidDialog's createvie16 with the event message. A callback value of 1 opens
     * VoucherActivity; any other value switches to the second tab.
     */
    private void dialog03(String longitude) {
        ValidDialog diglog = new ValidDialog(this);
        diglog.createvie16(longitude, new ValidDialog.OnClick() {
            @Override
            public void onclik(int confirm) {
                if (confirm == 1){
                    Intent intent = new Intent(MainActivity.this, VoucherActivity.class);
                    BackUtils.startActivity(MainActivity.this,intent);
                }else {
                    getSelectFragment(1);
                }
            }
        });
    }

    /**
     * Only a callback value of 1 acts here, switching to the second tab. Any other value does
     * nothing in this activity.
     */
    private void dialog04(String longitude) {

        ValidDialog diglog = new ValidDialog(this);
        diglog.createvie17(longitude, new ValidDialog.OnClick() {
            @Override
            public void onclik(int confirm) {
                if (confirm == 1){
                    getSelectFragment(1);
                }
            }
        });
    }


    /**
     * The home tab is always reachable. The other four tabs return early unless
     * OtherUtils.IsRule() is true. Opening the third or fourth tab also hides that tab's badge.
     */
    @Event({R.id.my_rl, R.id.post_rl , R.id.order_rl,R.id.show_rl, R.id.main_rl, })
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.main_rl: //首页
                getSelectFragment(0);
                break;
            case R.id.show_rl:
                if (!new OtherUtils(this).IsRule()){return;}
                getSelectFragment(1);
                break;
            case R.id.order_rl :
                if (!new OtherUtils(this).IsRule()){return;}
                order_red_img.setVisibility(View.GONE);
                getSelectFragment(2);
                break;
            case R.id.my_rl://个人
                if (!new OtherUtils(this).IsRule()){return;}
                red_img.setVisibility(View.GONE);
                getSelectFragment(3);
                break;
            case R.id.post_rl:
                if (!new OtherUtils(this).IsRule()){return;}
                getSelectFragment(4);
                break;
        }
    }


    /**
     * Builds one transaction that hides every created fragment and then adds or shows the fragment
     * for state 0 to 4, so exactly one tab is visible after the commit. For example, the first tap
     * on the third tab creates NotificationFragment and adds it with tag "notificationFragment"; a
     * later tap only shows it. A state outside 0 to 4 hides everything and leaves Tag and the bar
     * unchanged.
     */
    private void getSelectFragment(int state) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        clearfragment(transaction);
        switch (state) {
            case 0:
                Tag = "homeFragment";
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    if (!homeFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, homeFragment, Tag);
                    }
                } else {
                    transaction.show(homeFragment);
                }
                setSelected(state);
                break;
            case 1:
                Tag = "rentFragment";
                if (rentFragment == null) {
                    rentFragment = new RentFragment();
                    if (!rentFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, rentFragment, Tag);
                    }
                } else {
                    transaction.show(rentFragment);
                }
                setSelected(state);
                break;
            case 2:
                Tag = "notificationFragment";
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    if (!notificationFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, notificationFragment, Tag);
                    }
                } else {
                    transaction.show(notificationFragment);
                }
                setSelected(state);
                break;
            case 3:
                Tag = "myFragment";
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    if (!myFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, myFragment, Tag);
                    }
                } else {
                    transaction.show(myFragment);
                }
                setSelected(state);
                break;
            case 4:
                Tag = "postFragment";
                if (postFragment == null) {
                    postFragment = new PostFragment();
                    if (!postFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, postFragment, Tag);
                    }
                } else {
                    transaction.show(postFragment);
                }
                setSelected(state);
                break;
        }

        // commitAllowingStateLoss lets the switch go through even when an event or callback
        // arrives after the state has been saved, a case where commit would throw. The selection
        // may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every fragment that exists, including the one about to be shown. getSelectFragment
     * then shows that one again within the same transaction.
     */
    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(homeFragment, transaction);
        hideFragment(rentFragment, transaction);
        hideFragment(notificationFragment, transaction);
        hideFragment(myFragment, transaction);
        hideFragment(postFragment, transaction);
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        // A null fragment means its tab was never opened. Fragments that are already hidden are
        // skipped, so no redundant hide is queued.
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }


    /**
     * The selected label gets AppTypeUtils.MyColor and the others get R.color.text_02. Each icon
     * is chosen by passing the selected index to AppTypeUtils' image method for that tab.
     */
    private void setSelected(int state) {
        int color =  AppTypeUtils.MyColor(this);
        int nacolor = ContextCompat.getColor(this,R.color.text_02);

        main_img.setImageResource(AppTypeUtils.HomeSelectImgOne(state));
        main_tv.setTextColor(state == 0 ? color : nacolor);

        show_img.setImageResource(AppTypeUtils.HomeSelectImgTwo(state));
        show_tv.setTextColor(state == 1 ? color : nacolor);

        order_img.setImageResource(AppTypeUtils.HomeSelectImgThree(state));
        order_tv.setTextColor(state == 2 ? color : nacolor);

        my_img.setImageResource(AppTypeUtils.HomeSelectImgFour(state));
        my_tv.setTextColor(state == 3 ? color : nacolor);

        post_img.setImageResource(AppTypeUtils.HomeSelectImgFive(state));
        post_tv.setTextColor(state == 4 ? color : nacolor);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment whose tag was selected last. It therefore reaches
        // whichever tab is current when the result returns, which is not necessarily the tab that
        // started the request.
        Fragment f = getSupportFragmentManager().findFragmentByTag(Tag);
        f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment f = getSupportFragmentManager().findFragmentByTag(Tag);
        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }   private long mExitTime = 0;

    /**
     * The app exits only on two back presses within 2000 ms. The first press, or any press more
     * than 2 s after the last one, shows a toast and stores the time in mExitTime. Because
     * mExitTime starts at 0, the very first press always shows the toast. A second press inside
     * the window closes all activities through MyApplication.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000){
            MyToast.show("再按一次退出");
            mExitTime = System.currentTimeMillis();
        }else {
            MyApplication.getInstance().closeAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate. The activity therefore
        // keeps receiving events while it is stopped in the background, and the bus no longer
        // holds it after destruction.
        super.onDestroy();
        //取消订阅者
        EventBus.getDefault().unregister(this);
    }

}
