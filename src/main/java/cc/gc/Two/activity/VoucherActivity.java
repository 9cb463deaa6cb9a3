/*
 * Shows a two-tab screen with a VoucherFragment and a CdkFragment in a ViewPager linked to a
 * TabLayout, under a title bar whose left icon goes back. Tab titles come from a names list built
 * in the same order as the fragments, so index i of both belongs together. onResume and onPause
 * report page start, page end and session timing to Umeng's MobclickAgent.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Two.fragment.CdkFragment;
import cc.gc.Two.fragment.VoucherFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.TabAdapter;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherActivity extends NT_BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;

    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
    	// Called on the saved state before super.onCreate, which is where saved fragments are
    	// restored; moving it after would let that restore run first.
    	OtherUtils.ClearFragment(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher);
		x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
		initTitle();
		initUI();
	}
	
	private void initUI()
	{
		// The order here must match the order of names below, since TabAdapter receives the two
		// lists in parallel.
		list.add(new VoucherFragment());
		list.add(new CdkFragment());
		
		List<String>names=new ArrayList<>();
		names.add("优惠券");
		names.add("CDK兑换码");
		
		adapter=new TabAdapter(getSupportFragmentManager(), list, names);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		// setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
		// before this call.
		tablayout.setupWithViewPager(viewpager);
	}
	
	private void initTitle()
    {
    	TitleUtil title=new TitleUtil(this);
    	title.tv_title.setText("我的优惠券");
    	title.rl_container.setBackgroundResource(R.color.blue);
    	title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
    	
    	title.iv_left.setVisibility(View.VISIBLE);
    	title.iv_left.setImageResource(R.mipmap.left);
    	title.iv_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				BackUtils.onBack(VoucherActivity.this);
			}
		});
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so that start and
        // end pair up.
        MobclickAgent.onPageStart("VoucherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoucherActivity");
        MobclickAgent.onPause(this);
    }
}
