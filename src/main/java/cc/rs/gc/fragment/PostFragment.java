/*
 * Shows the user's saved templates in a horizontal strip above a four-tab pager of games. The
 * template list is requested through the presenter when the user ID is non-empty: on first load,
 * when an EventBus message with code 21 arrives, and each time the fragment is shown again.
 * Results come back in ProductTemplateListSuccess and DeleteProductTemplateSuccess, which edit the
 * shared `list` behind the adapter. Tapping a template opens PostOneActivity with PostType 3, and
 * a long press asks before deleting it. Changing the page tells that page's fragment to refresh.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.activity.RentSearchActivity;
import cc.rs.gc.adapter.RecyclerPostAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.PostGoodsPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.MoBan;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.TabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PostFragment extends BaseMvpFragment<BaseContract.PostGoods> implements BaseContract.PostGoodsView {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private TabAdapter adapter;
    /**
     * Page order must match the title order, and setData casts by index. Index 0 must stay a
     * PostHotFragment and indexes 1–3 GameTypeFragment.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private Bundle bundle;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerPostAdapter recyclerAdapter;
    /**
     * The adapter holds this same list object, so LoadData and LoadData01 change it in place and
     * then notify the adapter instead of replacing it.
     */
    private List<MoBan> list = new ArrayList<>();
    /**
     * Holds the template strip. LoadData makes it visible only when the response has at least one
     * template.
     */
    @ViewInject(R.id.layout)
    private LinearLayout layout;


    @Override
    protected BaseContract.PostGoods bindPresenter() {
        return new PostGoodsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    @Override
    public void initUI() {
        setView();
        // Registration here is paired with unregister in onDestroy. Between the two calls, Modify
        // receives events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        getPostGoodsData();
    }

    @Override
    public void ProductTemplateListSuccess(String content) {
        LoadData(content);
    }

    @Override
    public void ProductTemplateListErr(String content) {

    }

    @Override
    public void DeleteProductTemplateSuccess(String content, int position) {
        // `position` is the row index captured at long press, passed through the presenter and
        // returned unchanged, so the row being removed is the one the user confirmed.
        LoadData01(content,position);
    }

    @Override
    public void DeleteProductTemplateErr(String content) {

    }

    /**
     * 事件监听
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        // Only event code 21 reloads the templates. Any other code is ignored here.
        if (messageEvent.getWhat() == 21) {
            getPostGoodsData();
        }
    }


    /**
     * 获取我的模板
     */
    private void getPostGoodsData() {
        // Without a user ID no request is sent, so the strip keeps whatever it last showed.
        if (!TextUtils.isEmpty(Constant.UserID))
            mPresenter.getProductTemplateList(activity, BaseMapUtils.getMap12());
    }


    private void setView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new RecyclerPostAdapter(activity, list);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50, 0));

        recyclerAdapter.setOnClickLister(new OnIntClick() {
            @Override
            public void onClick(int position) {
                bundle = new Bundle();
                // Reads the list at click time, so the index refers to the rows currently bound to
                // the adapter.
                bundle.putString("templateId", list.get(position).getTemplateId());
                bundle.putString("GameID", list.get(position).getGameId());
                // PostType 3 marks a launch from a saved template. PostHotFragment opens the same
                // activity with PostType 1.
                bundle.putInt("PostType", 3);
                startActivity(PostOneActivity.class, bundle);
            }
        });

        recyclerAdapter.setOnLongClickLister(new OnIntClick() {
            @Override
            public void onClick(int position) {
                SysDialog.getDialog(activity, "确定删除该模板？", "确定", "取消", new OnClick() {
                    @Override
                    public void onClick() {
                        // The index goes along with the request so the success callback can remove
                        // that row without searching for it.
                        mPresenter.DeleteProductTemplate(activity, BaseMapUtils.getMap16(list.get(position).getTemplateId()), position);
                    }
                });
            }
        });


        List<String> title = new ArrayList<>();
        title.add("热门");
        title.add("端游");
        title.add("手游");
        title.add("Steam");

        // Builds four pages in title order. Index 0 is the hot-games grid, and 1–3 are
        // GameTypeFragment instances with Rent_Post false; RentFragment builds the same layout
        // with true.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                PostHotFragment fragment = new PostHotFragment();
                fragment.setArguments(new Bundle());
                fragmentlist.add(fragment);
            } else {
                GameTypeFragment testFragment = new GameTypeFragment();
                // This local Bundle hides the `bundle` field, which only the click handlers use.
                Bundle bundle = new Bundle();
                bundle.putBoolean("Rent_Post", false);
                testFragment.setArguments(bundle);
                fragmentlist.add(testFragment);
            }
        }

        adapter = new TabAdapter(getChildFragmentManager(), fragmentlist, title);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // A limit of 4 with four pages keeps every page fragment alive after creation, so swiping
        // back does not rebuild them.
        viewpager.setOffscreenPageLimit(4);
        // Creates the tabs from the adapter's titles. The styling loop below has to run after
        // this, or there would be no tabs to style.
        tablayout.setupWithViewPager(viewpager);

        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));

        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            new OtherUtils(activity).setTabText(tab);

        }

        // The listener is added after the first tab was already selected, so it never fires for
        // the initial selection. This styles that tab by hand.
        TabLayout.Tab tab1 = tablayout.getTabAt(tablayout.getSelectedTabPosition());
        new OtherUtils(activity).ChangeTabText(tab1, true);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                new OtherUtils(activity).ChangeTabText(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                new OtherUtils(activity).ChangeTabText(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, including a return to a page seen before, so each
                // visit triggers a new request.
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Page 0 re-requests the hot games. For any other page, the page index (1, 2 or 3) is passed
     * to GameTypeFragment.setRefresh.
     */
    private void setData(int position) {
        if (position == 0)
            ((PostHotFragment) fragmentlist.get(0)).setRefresh();
        else
            ((GameTypeFragment) fragmentlist.get(position)).setRefresh(position);
    }

    @Event(R.id.search_layout)
    private void Onclick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.search_layout:
                bundle = new Bundle();
                // Type 2 opens the search screen in posting mode. RentFragment passes 1 for the
                // same activity.
                bundle.putInt("Type", 2);
                startActivity(RentSearchActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * On a failed code, shows the server message, or a fixed busy-network text if the message is
     * empty, and leaves the list untouched. On success with a non-empty "Template" array, replaces
     * all rows and shows the strip. With zero rows, the strip is hidden but the old rows stay in
     * the list.
     */
    private void LoadData(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<MoBan> yList = ResponseUtils.getclazz4(baseResponse.getContent(), MoBan.class, "Template");
        if (yList != null && yList.size() > 0) {
            list.clear();
            list.addAll(yList);
            recyclerAdapter.notifyDataSetChanged();
            layout.setVisibility(View.VISIBLE);
        } else
            layout.setVisibility(View.GONE);
    }


    /**
     * The list is changed only after the server reports success. On failure the row stays and only
     * a toast is shown.
     */
    private void LoadData01(String json,int position) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        list.remove(position);
        recyclerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when show/hide transactions toggle this fragment. Each time it becomes visible,
        // the templates are fetched again so edits made elsewhere show up.
        if (!hidden)
            getPostGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
