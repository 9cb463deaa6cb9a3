/*
 * Shows shelves in four tabs. Each tab is a MyShelvesFragment whose "flag" argument, 0 to 3, tells
 * it which tab it is. The fragments sit in a ViewPager, through a TabAdapter, linked to a
 * TabLayout. Selecting a page calls setData on that page's fragment, so the fragment reloads
 * whenever its tab is chosen. The title bar's right button opens ShelvesGoodsActivity for a
 * result, and any result is passed on to the fragment on the current page.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Four.activity.ShelvesGoodsActivity;
import cc.gc.Two.fragment.MyShelvesFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.TabAdapter;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesActivity extends NT_BaseActivity{

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;

    /**
     * Fragments in tab order; index i must match both flag i and entry i of titleList.
     */
    private ArrayList<Fragment> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState) ;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshelves);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        initTitle();
        initUI();
    }

    private void initUI() {
        // Loop index i becomes the fragment's flag, so the four fragments cover flags 0 to 3 in
        // tab order.
        for (int i = 0; i < 4; i++) {
            MyShelvesFragment fragment = new MyShelvesFragment();
            Bundle b = new Bundle();
            fragment.setArguments(b) ;
            b.putInt("flag",i) ;
            list.add(fragment);
        }

        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("已绑商品");
        titleList.add("未绑商品");
        titleList.add("已过期");
        adapter = new TabAdapter(getSupportFragmentManager(), list, titleList);
        viewpager.setAdapter(adapter);
        // Tabs are built from the ViewPager's adapter, so titleList must list the titles in the
        // same order as list.
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires on page changes but not for the page shown at start, so
                // this reloads a fragment each time the user moves to it.
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The cast holds because initUI fills list only with MyShelvesFragment instances.
     */
    private void setData(int position){
        ((MyShelvesFragment)list.get(position)).setData();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("限时货架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(MyShelvesActivity.this);
            }
        });

        titleUtil.tv_right.setText("购买货架+");
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Request code 1 is sent with Buy_Type and Shelves_Type both set to 1; the result comes
        // back through onActivityResult.
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MyShelvesActivity.this,ShelvesGoodsActivity.class) ;
                intent.putExtra("Buy_Type",1) ;
                intent.putExtra("Shelves_Type",1) ;
                BackUtils.startActivityForResult(MyShelvesActivity.this,intent,1) ;
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to whichever fragment is visible when it arrives, whatever the request
        // or result code. For example, if the user is on the third tab, list.get(2) receives it.
        Fragment myShelvesFragment = list.get(viewpager.getCurrentItem()) ;
        myShelvesFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onResume() {
        super.onResume();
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
