/*
 * Shows the user's rental listings as five pages of RentGoodsFragment, one per listing status, in
 * a ViewPager tied to a TabLayout, with an optional advert image. The start page comes from the
 * launching intent's "index" extra or, after recreation, from saved state, and is handed to every
 * page. EventBus messages 24 and 25 jump to page 4 or 1 and reset that page, and 28 reloads the
 * current one. The isOpen flag carries the reset request from the event handler to onPageSelected,
 * and page switches post message 26 to other subscribers.
 */
package cc.rs.gc.Three.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.andtools.bar.Sofia;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.R;
import cc.rs.gc.Three.fragment.RentGoodsFragment;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TabAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出租商品
 */
public class RentGoodsActivity extends BaseActivity {

    /**
     * Built in initUI from the fragment list and the five tab titles, which are matched by
     * position.
     */
    private TabAdapter adapter;
    //运用list来保存Fragment
    private ArrayList<Fragment> list = new ArrayList<>();
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.image)
    private ImageView image;

    //数据
    private int Index = 0;
    private Intent intent;
    //下次切到第1或第4页时是否先调用setOne
    private Boolean isOpen = false;

    /**
     * Registers with EventBus only after initUI, so no event arrives before the fragment list and
     * pager exist; onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Given the saved bundle before super.onCreate, which is where the support library
        // restores fragments from it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentgoods);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 消息事件修改
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Message 24 targets page 4. If page 4 is already shown, ViewPager fires no onPageSelected
        // for it again, so the fragment is reset and reloaded here; otherwise isOpen asks
        // onPageSelected to do the reset once the switch happens.
        if (event.getWhat() == 24) {
            if (viewpager.getCurrentItem() == 4) {
                RentGoodsFragment fragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
                fragment.setOne();
                fragment.setData();
            } else {
                isOpen = true;
                viewpager.setCurrentItem(4);
            }
        } else if (event.getWhat() == 25) {
            // Message 25 does the same for page 1.
            if (viewpager.getCurrentItem() == 1) {
                RentGoodsFragment fragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
                fragment.setOne();
                fragment.setData();
            } else {
                isOpen = true;
                viewpager.setCurrentItem(1);
            }
            viewpager.setCurrentItem(1);
        } else if (event.getWhat() == 28) {
            // Message 28 only reloads the page now shown, without setOne. The cast holds because
            // every entry in list is a RentGoodsFragment.
            RentGoodsFragment fragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
            fragment.setData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the start page under "Index", which initUI reads back in preference to the intent
        // extra; swiping does not change Index.
        outState.putInt("Index", Index);
    }

    private void initUI(Bundle savedInstanceState) {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        //initViewPager
        Index = getIntent().getIntExtra("index", 0);
        // Saved state wins over the intent extra, so a recreated screen keeps its start page; with
        // neither, page 0 is used.
        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }
        // Builds five pages: "flag" is the page's position, 0 to 4, and "data" is the same start
        // index for all. Their order must match the five titles below.
        for (int i = 0; i < 5; i++) {
            RentGoodsFragment fragment = new RentGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            bundle.putInt("data", Index);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        List<String> list1 = new ArrayList<>();
        list1.add("出租中");
        list1.add("上架成功");
        list1.add("待审核");
        list1.add("未通过");
        list1.add("已下架");
        adapter = new TabAdapter(getSupportFragmentManager(), list, list1);
        viewpager.setAdapter(adapter);
        // Set before the listener below is added, so this first selection does not reach
        // onPageSelected; set before setupWithViewPager so the tabs open on the same page.
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Posts message 26 for page 1 and for page 4 unless that page was just selected:
                // selecting page 2 posts both (26,1) and (26,4), selecting page 1 posts only
                // (26,4).
                if (position != 1) {
                    EventBus.getDefault().post(new MessageEvent(26, 1));
                }
                if (position != 4) {
                    EventBus.getDefault().post(new MessageEvent(26, 4));
                }
                // Every selection reloads the page; pages 1 and 4 are first reset with setOne only
                // when an event handler set isOpen.
                RentGoodsFragment fragment = (RentGoodsFragment) list.get(position);
                if (position == 1 || position == 4) {
                    if (isOpen) {
                        fragment.setOne();
                        fragment.setData();
                    } else {
                        fragment.setData();
                    }
                } else {
                    fragment.setData();
                }
                // Cleared after every selection, so a later manual swipe to page 1 or 4 reloads
                // without resetting.
                isOpen = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The image stays hidden unless the application holds an advert, and the tap case in
        // Onclick reads that same advert.
        if (MyApplication.getInstance().ZhglAdvet != null) {
            image.setVisibility(View.VISIBLE);
            setImgae(image, MyApplication.getInstance().ZhglAdvet.getImgPath());
        }
    }

    private void setImgae(final ImageView image, String path) {
        x.image().bind(image, path, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // Scales the height to keep the drawable's aspect ratio at full screen width,
                // multiplying before the integer division: a 750 by 200 image on a 1080 pixel wide
                // screen gets 1080 * 200 / 750 = 288 pixels.
                int width = result.getIntrinsicWidth();
                int height = result.getIntrinsicHeight();
                // The cast requires the image's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                laParams.height = DensityUtil.getScreenWidth() * height / width;
                image.setLayoutParams(laParams);
                image.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Bound by xUtils to the four listed view ids.
     */
    @Event(value = {R.id.title_iv_left_image, R.id.search_img, R.id.gl_tv, R.id.image})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.image:
                OtherUtils.setJump(this, MyApplication.getInstance().ZhglAdvet.getAdvertUrl(), MyApplication.getInstance().ZhglAdvet.getJumpJson());
                break;
            //返回
            case R.id.title_iv_left_image:
                BackUtils.onBack(this);
                break;
            //搜索
            case R.id.search_img:
                intent = new Intent(this, GoogsSearchActivity.class);
                // Request code 1; the result comes back through onActivityResult to the fragment
                // on the current page.
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            //商品管理
            case R.id.gl_tv:
                intent = new Intent(this, GoodsManagerActivity.class);
                BackUtils.startActivity(this, intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment of the page shown now, so a page that started a
        // request must still be selected when the result arrives.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen session to Umeng analytics; onPause closes it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
