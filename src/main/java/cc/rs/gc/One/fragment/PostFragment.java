/*
 * Builds the posting screen: a horizontal strip of the user's saved templates above a four-tab
 * pager of game pages. onCreateView injects the views, wires adapters and listeners in initUI, and
 * then fetches the templates with getData. The templates are fetched again on a MessageEvent with
 * what 0x15 and whenever the fragment is shown again after being hidden. Tapping a template opens
 * PostOneActivity, and a confirmed long press deletes the template on the server and then removes
 * it from the strip. Selecting a page refreshes that child page, and activity results are passed
 * on to the page currently shown.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.Four.activity.PostOneActivity;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.activity.RentSearchActivity;
import cc.rs.gc.One.adapter.RecyclerPostAdapter;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.MoBan;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布页面
 */

public class PostFragment extends BaseFragment {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Pager pages by position: index 0 is a HotGameFragment and 1 to 3 are GameTypeFragment
     * instances; setData and onActivityResult cast by this index, so the order must stay as initUI
     * builds it.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private TabAdapter adapter;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerPostAdapter recyclerAdapter;
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    /**
     * The same list object is handed to RecyclerPostAdapter, so LoadData and LoadData02 change it
     * in place and then notify; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<MoBan> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before initUI, because every @ViewInject field stays null until
        // x.view().inject fills it from this view.
        View view = inflater.inflate(R.layout.fragment_post, null);
        x.view().inject(this, view);
        initUI();
        getData();
        return view;
    }

    /**
     * Runs on the main thread, so it can touch views; only events whose what is 0x15 reload the
     * template strip, and all other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 0x15) {
            getData();
        }
    }

    private void initUI() {
        // Registered on the first view creation and unregistered only in onDestroy; a recreated
        // view skips the register call because the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecyclerPostAdapter(activity, list);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50, 0));
        recyclerAdapter.setOnClickLister(new OnClickOne() {
            @Override
            public void onClick(final int position) {
                // Opens the posting screen for the tapped template, passing its template id and
                // game id together with a PostType extra of 0x03.
                Intent intent = new Intent(activity, PostOneActivity.class);
                intent.putExtra("templateId", list.get(position).getTemplateId());
                intent.putExtra("GameID", list.get(position).getGameId());
                intent.putExtra("PostType", 0x03);
                BackUtils.startActivity(activity, intent);
            }
        });
        recyclerAdapter.setOnLongClickLister(new OnClickOne() {
            @Override
            public void onClick(final int position) {
                // Nothing is deleted on the long press itself; the request is sent only when the
                // dialog is confirmed, using the position captured at press time, which LoadData02
                // later removes.
                LoginPrompt.getBaseDialog(activity, "确定删除该模板？", "确定", "取消", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {

                        postData(list.get(position).getTemplateId(), position);
                    }
                });
            }
        });
        List<String> titlelist = new ArrayList<>();
        titlelist.add("热门");
        titlelist.add("端游");
        titlelist.add("手游");
        titlelist.add("Steam");
        // Starting from the current size means pages are created only while fewer than four exist,
        // so a recreated view reuses the existing pages; on first creation i runs 0 to 3, giving
        // one HotGameFragment and three GameTypeFragment pages with Rent_Post false.
        for (int i = fragmentlist.size(); i < 4; i++) {
            if (i == 0) {
                HotGameFragment hotGameFragment = new HotGameFragment();
                hotGameFragment.setArguments(new Bundle());
                fragmentlist.add(hotGameFragment);
            } else {
                GameTypeFragment typeFragment = new GameTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("Rent_Post", false);
                typeFragment.setArguments(bundle);
                fragmentlist.add(typeFragment);
            }
        }
        // The titles line up with fragmentlist by index, for example index 3 shows the Steam title
        // over the third GameTypeFragment.
        adapter = new TabAdapter(getChildFragmentManager(), fragmentlist, titlelist);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With four pages and a limit of 4 on each side, every page stays within range of the
        // current one, so all of them are kept rather than destroyed while paging.
        viewpager.setOffscreenPageLimit(4);// 缓存的页面数目
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));
        // setupWithViewPager has just rebuilt the tabs from the adapter titles, so each one now
        // gets the custom layout; ChangeTabText looks up R.id.text in that custom view and needs
        // it in place.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            setTabText(tab);
        }
        // The selection listener below fires only on later changes, so the tab selected at startup
        // (position 0) is given the selected style here by hand.
        ChangeTabText(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);//需要放在setupWithViewPager的后面
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ChangeTabText(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ChangeTabText(tab, false);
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
                // Every page switch, by swipe or by tab tap, refreshes the page that has just
                // become visible.
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates tablayout_text and copies the tab's own title into it, so the title text still
     * comes from the adapter.
     */
    private void setTabText(TabLayout.Tab tab) {
        View tabView = LayoutInflater.from(activity).inflate(R.layout.tablayout_text, null);
        TextView tv_title = tabView.findViewById(R.id.text);
        tv_title.setText(tab.getText());
        tab.setCustomView(tabView);
    }

    /**
     * flag true gives 15sp bold text in text_02, and false gives 13sp normal text in text_04; a
     * tab therefore switches between these two looks as it is selected and unselected.
     */
    private void ChangeTabText(TabLayout.Tab tab, Boolean flag) {
        View customView = tab.getCustomView();
        TextView tv_title = customView.findViewById(R.id.text);
        if (flag) {
            tv_title.setTextSize(15);
            tv_title.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体
        } else {
            tv_title.setTextSize(13);
            tv_title.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Position 0 calls HotGameFragment.setRefresh(); any other position calls
     * GameTypeFragment.setRefresh with the page index, so the Steam tab calls setRefresh(3).
     */
    private void setData(int type) {
        if (type == 0) {
            ((HotGameFragment) fragmentlist.get(0)).setRefresh();
        } else {
            ((GameTypeFragment) fragmentlist.get(type)).setRefresh(type);
        }
    }

    @Event({R.id.search_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Intent intent = new Intent(activity, RentSearchActivity.class);
                intent.putExtra("Type", 2);
                BackUtils.startActivity(activity, intent);
                break;
        }
    }

    private void getData() {
        // Without a user id no request is made, and the strip keeps whatever it already shows.
        if (TextUtils.isEmpty(UserManager.getUserID())) return;
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setShowDialog(false);
        // No loading dialog is shown, and errors are ignored, so a failed request leaves the
        // current templates on screen.
        httpUtils.xutilsGet("/api/P_ProductInfo/GetProductTemplateList", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getUserID());
        return map;
    }

    /**
     * A failing code shows the server message, or a fallback text when that is empty, and leaves
     * the list untouched.
     */
    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<MoBan> list4 = ResponseUtils.getclazz4(baseResponse.getContent(), MoBan.class, "Template");
        // A non-empty result replaces the strip's contents and shows it; a null or empty result
        // hides the layout without clearing the list.
        if (list4 != null && list4.size() > 0) {
            list.clear();
            list.addAll(list4);
            recyclerAdapter.notifyDataSetChanged();
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends userId and TemplateId to the delete endpoint; index is carried through to LoadData02
     * so the same entry can be removed locally.
     */
    private void postData(String TemplateId, final int index) {
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/P_ProductInfo/DeleteProductTemplate", getMap02(TemplateId), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result, index);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap02(String TemplateId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getUserID());
        map.put("TemplateId", TemplateId);
        return map;
    }

    private void LoadData02(String result, int index) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        // On failure the toast is shown and the local list keeps the template.
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Removes the local entry only after the server reports success, so the strip follows the
        // server's state.
        list.remove(index);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initUI; doing this in onDestroy rather than when the
        // view goes keeps the subscription alive across view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment does not recreate its view, so the templates are fetched
        // again here each time it becomes visible.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks the target page by index in the same way as setData and passes the result on to
        // it.
        if (viewpager.getCurrentItem() == 0) {
            ((HotGameFragment) fragmentlist.get(0)).onActivityResult(requestCode, resultCode, data);
        } else {
            ((GameTypeFragment) fragmentlist.get(viewpager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }
}
