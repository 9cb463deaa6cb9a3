/*
 * Hosts five tabs of RentGoodsFragment in a ViewPager, one per listing state, and opens on the tab
 * index passed in the intent bundle. Bus events posted elsewhere move the pager to the tab a
 * listing just entered, or reload the visible tab. Each page selection posts an event for tabs 1
 * and 4 when they are not the one selected, then reloads the newly shown tab. The isOpen flag, set
 * just before an event-driven switch, makes that reload call setOne first. Activity results are
 * forwarded to the fragment on screen.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.fragment.RentGoodsFragment;
import cc.rs.gc.myinterface.ImgaeListener;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.ImageUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.TabAdapter;
import cc.rs.gc.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 租借
 */

public class RentGoodsActivity extends BaseActivity {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.layout)
    private RelativeLayout layout;

    private TabAdapter adapter;
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Starting tab read from the intent's "index" extra; it is also handed to every fragment as
     * "data".
     */
    private int Index = 0; //要跳转的角标
    /**
     * Set only just before an event-driven switch to tab 1 or 4 and cleared by setViewpager on the
     * next page selection, so a plain swipe reloads without setOne.
     */
    private Boolean isOpen = false;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_rentgoods);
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
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        setView();
        //订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent){
        // Event 23: when tab 4 is already shown no page change happens, so the fragment is
        // refreshed here directly. Otherwise isOpen is set before the switch so that setViewpager
        // runs the same setOne and setData pair.
        if (messageEvent.getWhat() == 23){//下架成功
            if (viewpager.getCurrentItem() == 4){//刷新当前页
                RentGoodsFragment goodsFragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
                goodsFragment.setOne();
                goodsFragment.setData();
            }else {//去已下架
                isOpen = true;
                viewpager.setCurrentItem(4);
            }
        }else if (messageEvent.getWhat() == 24){//上架成功
            if (viewpager.getCurrentItem() == 1){//刷新当前页
                RentGoodsFragment goodsFragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
                goodsFragment.setOne();
                goodsFragment.setData();
            }else {//去上架成功
                isOpen = true;
                viewpager.setCurrentItem(1);
            }
            // Runs after either branch, so tab 1 ends up showing whatever tab was current before.
            viewpager.setCurrentItem(1);
        }else if (messageEvent.getWhat() == 25){//刷新当前页
            // Event 25 reloads whichever tab is visible, without setOne.
            RentGoodsFragment goodsFragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
            goodsFragment.setData();
        }else if (messageEvent.getWhat() == 38){//去待审核
            // Event 38 switches to tab 2 and reloads that fragment.
            viewpager.setCurrentItem(2);
            RentGoodsFragment goodsFragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
            goodsFragment.setData();
        }
    }

    private void setView(){
        layout.setBackgroundColor(AppTypeUtils.TitleBar(RentGoodsActivity.this));

        //初始化tablayout与viewpager
        final Bundle bundle00 = getIntent().getBundleExtra("bundle");
        // With no "index" key the first visible tab is 0.
        Index = bundle00.getInt("index",0);

        // The ad image is made visible and loaded only when ZhglAdvet is set; the click case for
        // R.id.image reads the same object.
        if (MyApplication.getInstance().ZhglAdvet != null){
            image.setVisibility(View.VISIBLE);
            setImgae(image, MyApplication.getInstance().ZhglAdvet.ImgPath);
        }

        // Fragments are created in tab order, so flag equals the tab position that the event codes
        // use; for example, flag 4 is 已下架.
        for (int i = 0; i < 5; i++) {
            RentGoodsFragment fragment = new RentGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            bundle.putInt("data",Index);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

        final List<String> listTitle = new ArrayList<>();
        listTitle.add("出租中");
        listTitle.add("上架成功");
        listTitle.add("待审核");
        listTitle.add("未通过");
        listTitle.add("已下架");
        adapter = new TabAdapter(getSupportFragmentManager(), list, listTitle);
        viewpager.setAdapter(adapter);
        // All five tabs stay created: a tab's view made again would register its fragment on the bus twice (it leaves
        // only in onDestroy), which throws when a user goes from 上架成功 to 已下架 and back.
        viewpager.setOffscreenPageLimit(4);
        // Selected before the page listener is installed, so the starting tab does not go through
        // setViewpager.
        viewpager.setCurrentItem(Index);

        tablayout.setupWithViewPager(viewpager);//将tablayout和viewpager关联起来

        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setViewpager(i);
            }
        });

    }

    /**
     * Posts event 26 carrying 1 and 4 for whichever of those tabs is not selected: choosing tab 2
     * posts both, and choosing tab 1 posts only the one carrying 4. The selected fragment is then
     * reloaded, with setOne first only for tabs 1 and 4 after an event-driven switch.
     */
    private void setViewpager(int i){
        //通知未选中的第1、4页
        if (i != 1){
            EventBus.getDefault().post(new MessageEvent(26,1));
        }
        if (i != 4){
            EventBus.getDefault().post(new MessageEvent(26,4));
        }

        RentGoodsFragment goodsFragment = (RentGoodsFragment) list.get(i);
        if (i == 1 || i == 4){
            if (isOpen){
                goodsFragment.setOne();
                goodsFragment.setData();
            }else {
                goodsFragment.setData();
            }
        }else {
            goodsFragment.setData();
        }
        isOpen = false;
    }


    //创建XUtils事件绑定方法
    @Event(value = {R.id.left_image,R.id.search_img,R.id.gl_tv,R.id.image})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.left_image:
                Back();
                break;
            case R.id.search_img:
                startActivityForResult(GoogsSearchActivity.class, null, 1);
                break;
            case R.id.gl_tv:
                //商品管理
                startActivity(GoodsManagerActivity.class,null);
                break;
            case R.id.image:
                //广告跳转
                OtherUtils.setJump(this, MyApplication.getInstance().ZhglAdvet.AdvertUrl, MyApplication.getInstance().ZhglAdvet.JumpJson);
                break;
        }
    }

    /**
     * Loads Img into the view and, once the drawable arrives, sizes the view from it through
     * ImageUtils.setImageSize02.
     */
    private void setImgae(ImageView icon_iv,String  Img){
        ImageUtils.setImgae(icon_iv, Img, new ImgaeListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                //设置控件大小
                ImageUtils.setImageSize02(drawable,icon_iv);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen is started from the activity, so its result arrives here and is passed
        // on by hand to the fragment of the visible tab.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration done in initUI.
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }
}
