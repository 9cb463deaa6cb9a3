/*
 * Shows the user's time-limited shelves in four tabs: all, bound, unbound and expired. Each tab is
 * a MyShelvesFragment created up front with "flag" set to its index, paged by a ViewPager and
 * linked to a TabLayout through TabAdapter. Selecting a page calls that fragment's setData. The
 * title's right button opens ShelvesGoodsActivity for a result, and the result is passed on to the
 * fragment on the current page. The list field is shared by all of this: its index matches the
 * pager position and the order of the titles.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.activity.ShelvesGoodsActivity;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.MyShelvesFragment;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TabAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//我的货架
public class MyShelvesActivity extends NT_BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;

    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshelves);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Index i, from 0 to 3, is both the fragment's flag and the position of its title in
        // mTitles, so the two lists must stay in the same order.
        for (int i = 0; i < 4; i++) {
            MyShelvesFragment myShelvesFragment = new MyShelvesFragment();
            Bundle bundle = new Bundle();
            myShelvesFragment.setArguments(bundle);
            bundle.putInt("flag", i);
            list.add(myShelvesFragment);
        }

        List<String> mTitles = new ArrayList<>();
        mTitles.add("全部");
        mTitles.add("已绑商品");
        mTitles.add("未绑商品");
        mTitles.add("已过期");

        adapter = new TabAdapter(getSupportFragmentManager(), list, mTitles);
        viewpager.setAdapter(adapter);
        // Links tab taps and page swipes so that the selected tab and the visible page stay in
        // step.
        tablayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // ViewPager does not fire this for the page shown at start, so the first tab gets
                // no setData call from here until it is selected again.
                setData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setData(int i) {
        // The cast holds because initUI puts only MyShelvesFragment instances in list.
        MyShelvesFragment shelvesFragment = (MyShelvesFragment) list.get(i);
        shelvesFragment.setData();
    }

    //初始化标题栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("限时货架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));

        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyShelvesActivity.this);
            }
        });
        titleUtil.tv_right.setText("购买货架+");
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MyShelvesActivity.this, ShelvesGoodsActivity.class);
                intent.putExtra("Buy_Type", 1);
                intent.putExtra("Shelves_Type", 1);
                // Request code 1 is the only one this activity starts; onActivityResult passes
                // every result on without checking it.
                BackUtils.startActivityForResult(MyShelvesActivity.this, intent, 1);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result goes to the fragment on the page showing when the user returns, whatever the
        // request code.
        Fragment fragment = list.get(viewpager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the analytics agent pairs the start
        // and end of the page.
        MobclickAgent.onPageStart("MyShelvesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyShelvesActivity");
        MobclickAgent.onPause(this);
    }
}
