/*
 * Hosts the five tabs of the user's listed rental goods. Each tab is a RentGoodsFragment told its
 * tab number through the "flag" argument, and the selected tab is kept across recreation. A "管理"
 * toggle appears only on tabs 1 and 4; it switches the current fragment into or out of management
 * mode and is reset whenever the page changes. Search results and other activity results are
 * forwarded to the fragment on the visible tab, and an event bus message can reset the toggle's
 * label.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.gc.One.response.MessageEvent;
import cc.gc.Three.fragment.RentGoodsFragment;
import cc.gc.base.BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.TabAdapter;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentGoodsActivity extends BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.gl_tv)
    private TextView gl_tv;
    private ArrayList<Fragment> list = new ArrayList<>();
    private TabAdapter adapter;
    /**
     * Selected tab. The saved state wins over the intent's "index" extra, so rotation keeps the
     * tab the user was on.
     */
    private int Index = 0;
    /**
     * Whether the visible fragment is in management mode; the page listener sets it back to false
     * on every page change.
     */
    private Boolean isGL = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Given the saved bundle before super.onCreate restores any fragments from it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentgoods);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        initUI(savedInstanceState);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only event code 20 is handled; it changes the label text alone and leaves isGL as it is.
        if (event.getWhat() == 20) {
            gl_tv.setText("管理");
        }
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Index", Index);
    }

    private void initUI(Bundle savedInstanceState) {

        Index = getIntent().getIntExtra("index", 0);

        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }


        // Fragment positions 0 to 4 line up with the five titles below, and each fragment's flag
        // equals its position.
        for (int i = 0; i < 5; i++) {

            RentGoodsFragment out = new RentGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            out.setArguments(bundle);
            list.add(out);


        }

        List<String> title = new ArrayList<>();
        title.add("出租中");
        title.add("上架成功");
        title.add("待审核");
        title.add("未通过");
        title.add("已下架");

        adapter = new TabAdapter(getSupportFragmentManager(), list, title);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);


        // The page listener is added after setCurrentItem, so it never fires for the starting tab;
        // this check shows the toggle when the activity opens on tab 1 or 4.
        if (Index == 1 || Index == 4) {
            gl_tv.setVisibility(View.VISIBLE);
        }


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                isGL = false;
                if (position == 1 || position == 4) {
                    gl_tv.setVisibility(View.VISIBLE);
                    gl_tv.setText("管理");
                    // Runs after the page switch, so it targets the newly selected fragment.
                    setChange();
                } else {
                    gl_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Event({R.id.search_img, R.id.title_iv_left_image, R.id.gl_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left_image:
                BackUtils.onBack(RentGoodsActivity.this);
                break;


            case R.id.search_img://搜索
                Intent intent = new Intent(RentGoodsActivity.this, GoogsSearchActivity.class);
                // Request code 1; the result comes back through onActivityResult to whichever tab
                // is visible by then.
                BackUtils.startActivityForResult(RentGoodsActivity.this, intent, 1);
                break;
            case R.id.gl_tv://管理
                if (isGL) {
                    isGL = false;
                    setGL(false);
                    gl_tv.setText("管理");
                } else if (!isGL) {
                    isGL = true;
                    setGL(true);
                    gl_tv.setText("取消");
                }
                break;
        }
    }

    private void setGL(Boolean isGL) {
        // The cast holds because initUI fills the list only with RentGoodsFragment instances.
        RentGoodsFragment fragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
        fragment.setGoodsGl(isGL);
    }

    private void setChange() {

        RentGoodsFragment fragment = (RentGoodsFragment) list.get(viewpager.getCurrentItem());
        fragment.setChange();
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(RentGoodsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand to the visible page's fragment, so a result reaches only that tab.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause below so the analytics library can track how long this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
