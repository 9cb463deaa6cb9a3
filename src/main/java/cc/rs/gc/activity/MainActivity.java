/*
 * Hosts the app's five bottom tabs as fragments inside R.id.fragment_content and switches between
 * them in one transaction per switch: every known fragment is hidden, then the chosen one is shown
 * or added, and the tab icons and labels are recoloured. initUI runs in a fixed order: an optional
 * jump to goods details from the launching intent, tab 0, the saved first-launch advert, and then
 * EventBus registration, which onDestroy undoes. EventBus messages keyed by integer what-codes
 * toggle badges, switch tabs or open dialogs whose callbacks also switch tabs. The fragment fields
 * are cached references that are looked up again by tag, so fragments the FragmentManager restored
 * are reused rather than duplicated.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.fragment.HomeFragment;
import cc.rs.gc.fragment.MyFragment;
import cc.rs.gc.fragment.NotificationFragment;
import cc.rs.gc.fragment.PostFragment;
import cc.rs.gc.fragment.RentFragment;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseActivity {
    @ViewInject(R.id.show_img)
    private ImageView show_img;
    @ViewInject(R.id.main_img)
    private ImageView main_img;
    @ViewInject(R.id.order_img)
    private ImageView order_img;
    @ViewInject(R.id.my_img)
    private ImageView my_img;
    @ViewInject(R.id.post_img)
    private ImageView post_img;

    @ViewInject(R.id.show_tv)
    private TextView show_tv;
    @ViewInject(R.id.main_tv)
    private TextView main_tv;
    @ViewInject(R.id.order_tv)
    private TextView order_tv;
    @ViewInject(R.id.my_tv)
    private TextView my_tv;
    @ViewInject(R.id.post_tv)
    private TextView post_tv;

    @ViewInject(R.id.notification_num_tv)
    private TextView notification_num_tv;
    @ViewInject(R.id.red_img)
    private ImageView red_img;

    private HomeFragment homeFragment;
    private RentFragment rentFragment;
    private NotificationFragment notificationFragment;
    private MyFragment myFragment;
    private PostFragment postFragment;

    /**
     * Tag of the most recently selected tab; the same string is passed to add(), so
     * findFragmentByTag can find that fragment on later switches.
     */
    private  String Tag="";
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setMyContentView(R.layout.activity_main);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initUI() {
        OpenActivity();
        getSelectFragment(0);
        setFristAdvert();
        // Registration comes last, so events posted before this point are not delivered to this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setBack() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBar() {
        setBarTextColor(true);
    }

    @Override
    public void onBackPressed() {
        // Double-press to exit: a press more than 2000 ms after the last recorded one only shows
        // the toast and restarts the window. For example, a press at 10000 ms records 10000, and a
        // press at 11500 ms gives 1500 ≤ 2000, so every activity is closed through MyApplication.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            MyToast.show("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().closeAllActivity();
        }
    }

    /**
     * Delivered on the main thread, so views are changed directly here; what-codes not listed
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        switch (messageEvent.getWhat()){
            case 30://我的红点
                red_img.setVisibility(View.VISIBLE);
                break;
            case 33://隐藏消息通知数量
                notification_num_tv.setVisibility(View.GONE);
                break;
            case 2://消息通知数量
                // Code 2 carries no count; the badge is rebuilt from the cached user record.
                setNotificationNum();
                break;
            case 13://跳转
                // Codes 13 and 18 switch tabs directly, without the IsRule check that tab clicks
                // go through.
                getSelectFragment(4);
                break;
            case 16://下单提示
                setRegisterDialog(messageEvent.getMsg());
                break;
            case 17://老客户
                setOldUserDialog(messageEvent.getMsg());
                break;
            case 18://专柜跳转
                getSelectFragment(1);
                break;
        }
    }

    /**
     * Badge rule for the user's UnreadCount string: empty, zero or negative hides the badge, 1 to
     * 99 shows the number as is, and anything higher shows "99+". For example, "7" shows "7" and
     * "150" shows "99+". A non-empty value must be a decimal integer, because Integer.parseInt
     * throws otherwise.
     */
    private void setNotificationNum() {
        User user = MyApplication.getInstance().user;
        if (!TextUtils.isEmpty(user.UnreadCount)) {
            int UnreadCount = Integer.parseInt(user.UnreadCount);
            if (UnreadCount <= 0) {
                notification_num_tv.setVisibility(View.GONE);
            } else if (UnreadCount > 0 && UnreadCount <= 99) {
                notification_num_tv.setVisibility(View.VISIBLE);
                notification_num_tv.setText(user.UnreadCount);
            } else {
                notification_num_tv.setVisibility(View.VISIBLE);
                notification_num_tv.setText("99+");
            }
        } else {
            notification_num_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转商品详情
     */
    private void OpenActivity() {
        Intent intent = getIntent();
        // The launching intent carries a "bundle" extra with ProductID and Type. Only Type "1"
        // opens GoodDetailsActivity, with the id passed on under the key "GoodId"; any other type
        // opens nothing.
        Bundle bundle = intent.getBundleExtra("bundle");
        String ProductID = bundle.getString("ProductID");
        String Type = bundle.getString("Type");
        if (TextUtils.equals(Type, "1")) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("GoodId", ProductID);
            startActivity(GoodDetailsActivity.class, bundle1);
        }
    }

    private void setRegisterDialog(String msg) {
        // Create03 reports the chosen button as an int: 1 opens VoucherActivity, and any other
        // value switches to tab 1.
        new MyDialog(MainActivity.this).Create03(msg, new OnIntClick() {
            @Override
            public void onClick(int pos) {
                if (pos == 1) {
                    startActivity(VoucherActivity.class, null);
                } else {
                    getSelectFragment(1);
                }

            }
        });
    }

    /**
     * 老客户弹窗
     */
    private void setOldUserDialog(String msg) {
        // The dialog's only callback switches to tab 1.
        new MyDialog(MainActivity.this).Create04(msg, new OnClick() {
            @Override
            public void onClick() {
                getSelectFragment(1);
            }
        });
    }

    /**
     * APP第一次开屏广告
     */
    private void setFristAdvert() {
        // OpenFristAdvert returns null when there is no advert to act on; otherwise the advert's
        // URL and jump JSON are handed to OtherUtils.setJump.
        Advater model = SaveUtils.OpenFristAdvert();
        if (model != null) {
            OtherUtils.setJump(MainActivity.this, model.AdvertUrl, model.JumpJson);
        }
    }

    @Event(value = {
            R.id.main_rl,//首页
            R.id.show_rl,//专柜专营
            R.id.order_rl,//消息通知
            R.id.my_rl,//我的
            R.id.post_rl//邮寄
    })
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.main_rl:
                getSelectFragment(0);
                break;
            case R.id.show_rl:
                if (!new OtherUtils(MainActivity.this).IsRule()) return;
                getSelectFragment(1);
                break;
            case R.id.order_rl:
                if (!new OtherUtils(MainActivity.this).IsRule()) return;
                getSelectFragment(2);
                break;
            case R.id.post_rl:
                if (!new OtherUtils(MainActivity.this).IsRule()) return;
                getSelectFragment(4);
                break;
            case R.id.my_rl:
                if (!new OtherUtils(MainActivity.this).IsRule()) return;
                // Opening the "my" tab clears the red dot that event code 30 turned on.
                red_img.setVisibility(View.GONE);
                getSelectFragment(3);
                break;
        }
    }

    /**
     * 切换
     */
    private void getSelectFragment(int index) {
        // Fragments are looked up by tag before use, so after the activity is recreated, the ones
        // restored by the FragmentManager are shown instead of a second copy being added on top of
        // them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment == null) homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");
        if (rentFragment == null) rentFragment = (RentFragment) fragmentManager.findFragmentByTag("rentFragment");
        if (notificationFragment == null) notificationFragment = (NotificationFragment) fragmentManager.findFragmentByTag("notificationFragment");
        if (myFragment == null) myFragment = (MyFragment) fragmentManager.findFragmentByTag("myFragment");
        if (postFragment == null) postFragment = (PostFragment) fragmentManager.findFragmentByTag("postFragment");
        // Hiding everything first and then showing the target in the same transaction leaves
        // exactly one tab visible.
        clearfragment(fragmentTransaction);
        switch (index) {
            case 0://首页
                Tag = "homeFragment";
                // The first visit to a tab creates its fragment and adds it with its tag; later
                // visits only show the cached instance, so each tab keeps its state across
                // switches.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    if (!homeFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, homeFragment, Tag);
                    }
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                setSelected(index);
                break;
            case 1://专柜专营
                Tag = "rentFragment";
                if (rentFragment == null) {
                    rentFragment = new RentFragment();
                    if (!rentFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, rentFragment, Tag);
                    }
                } else {
                    fragmentTransaction.show(rentFragment);
                }
                setSelected(index);
                break;
            case 2://消息通知
                Tag = "notificationFragment";
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    if (!notificationFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, notificationFragment, Tag);
                    }
                } else {
                    fragmentTransaction.show(notificationFragment);
                }
                setSelected(index);
                break;
            case 3://我的
                Tag = "myFragment";
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    if (!myFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, myFragment, Tag);
                    }
                } else {
                    fragmentTransaction.show(myFragment);
                }
                setSelected(index);
                break;
            case 4://邮寄
                Tag = "postFragment";
                if (postFragment == null) {
                    postFragment = new PostFragment();
                    if (!postFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, postFragment, Tag);
                    }
                } else {
                    fragmentTransaction.show(postFragment);
                }
                setSelected(index);
                break;
        }
        // commitAllowingStateLoss lets a switch go through even after the instance state has been
        // saved, for example when an event arrives late; such a change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(homeFragment, transaction);
        hideFragment(rentFragment, transaction);
        hideFragment(notificationFragment, transaction);
        hideFragment(myFragment, transaction);
        hideFragment(postFragment,transaction);
    }

    /**
     * Fragments that were never created (null) and ones already hidden are skipped.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * 图片选中状态
     */
    private void setSelected(int index ) {
        // Each HomeSelectImg call receives the selected index and picks that tab's icon. A label
        // gets MyColor only when its position matches the index and text_02 otherwise; for
        // example, index 3 colours only my_tv.
        int MyColor = AppTypeUtils.MyColor(this);
        int TextColor = ContextCompat.getColor(this, R.color.text_02);
        main_img.setImageResource(AppTypeUtils.HomeSelectImgOne(index));
        main_tv.setTextColor(index == 0? MyColor : TextColor);
        show_img.setImageResource(AppTypeUtils.HomeSelectImgTwo(index));
        show_tv.setTextColor(index == 1? MyColor : TextColor);
        order_img.setImageResource(AppTypeUtils.HomeSelectImgThree(index));
        order_tv.setTextColor(index == 2? MyColor : TextColor);
        my_img.setImageResource(AppTypeUtils.HomeSelectImgFour(index));
        my_tv.setTextColor(index == 3?MyColor:TextColor);
        post_img.setImageResource(AppTypeUtils.HomeSelectImgFive(index));
        post_tv.setTextColor(index == 4? MyColor: TextColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed only to the fragment tagged "homeFragment", not to the other tabs.
        getSupportFragmentManager().findFragmentByTag("homeFragment").onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
