/*
 * Builds the renter's "me" page out of four icon grids (rented-out orders, tool management, goods
 * by review and listing state, and user services) and turns each tap into an activity launch. Grid
 * taps either build an Intent themselves or call setIntent, which wraps an integer "index" in a
 * "bundle" extra; both routes store the Intent in the shared intent field and go through
 * setIntents. setIntents launches it when a user ID is stored and otherwise opens a login prompt
 * with request code 10088. When that request code comes back to onActivityResult and a user ID now
 * exists, the pending intent field is launched, so a tap made while logged out continues after
 * login.
 */
package cc.gc.Two.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.view.MyGridView;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.RentGoodsActivity;
import cc.rs.gc.activity.RentOrderActivity;
import cc.rs.gc.activity.FeedbackActivity;
import cc.rs.gc.activity.HelpCenterActivity;
import cc.rs.gc.activity.LaheiActivity;
import cc.rs.gc.activity.MyAppealActivity;
import cc.rs.gc.activity.MyCollectionActivity;
import cc.rs.gc.activity.MyShelvesActivity;
import cc.rs.gc.activity.ShouRuActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.XianZhiActivity;
import cc.rs.gc.activity.XinYongActivity;
import cc.rs.gc.activity.ZhzdActivity;
import cc.rs.gc.Two.adapter.NewMyAdapter;
import cc.rs.gc.Two.response.NewMy_Icon;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我是好租
 */

public class HaoZhuFragment extends BaseFragment {

    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.name_02_tv)
    private TextView name_02_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    @ViewInject(R.id.mygridview_04)
    private MyGridView mygridview_04;

    /**
     * Each list backs one grid below; items are appended in initUI, so an item's position in its
     * list is the position switched on in that grid's click handler.
     */
    private List<NewMy_Icon> list = new ArrayList<>();
    private List<NewMy_Icon> list_02 = new ArrayList<>();
    private List<NewMy_Icon> list_03 = new ArrayList<>();
    private List<NewMy_Icon> list_04 = new ArrayList<>();
    private NewMyAdapter adapter;
    private NewMyAdapter adapter_02;
    private NewMyAdapter adapter_03;
    private NewMyAdapter adapter_04;
    /**
     * The most recently built launch Intent, shared by every grid handler, setIntents and
     * onActivityResult; null means nothing should be relaunched after login.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_haozhu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutId returns, then injects the annotated views and
        // binds the @Event click handler before initUI uses them.
        View view = inflater.inflate(R.layout.fragment_haozhu, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    /**
     * Adds the fixed icons to each list in tap order, then attaches an adapter and a click handler
     * to each grid. Calling it twice would append every icon again, because the lists are never
     * cleared.
     */
    public void initUI() {
        name_tv.setText("我出租的订单");
        name_02_tv.setText("工具管理");

        //我出租的订单
        list.add(new NewMy_Icon("出租中", R.mipmap.myrent_01));
        list.add(new NewMy_Icon("出租完成", R.mipmap.myrent_02));
        list.add(new NewMy_Icon("退款/售后", R.mipmap.myrent_03));
        list.add(new NewMy_Icon("售后完成", R.mipmap.myrent_04));

        adapter = new NewMyAdapter(activity, list);
        // The order grid uses adapter type 1 and the other three grids use type 2.
        adapter.setType(1);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map to "index" values of RentOrderActivity: 0 gives 0, 1 gives 3,
                // 2 gives 1 and 3 gives 3.
                switch (position) {
                    case 0://出租中
                        setIntent(0, RentOrderActivity.class);
                        break;
                    case 1://出租完成
                        setIntent(3, RentOrderActivity.class);
                        break;
                    case 2://退款/售后
                        setIntent(1, RentOrderActivity.class);
                        break;
                    case 3://售后完成
                        setIntent(3, RentOrderActivity.class);
                        break;
                }
            }
        });




        //工具管理
        list_02.add(new NewMy_Icon("限时货架", R.mipmap.haozhu_gj_05));
        list_02.add(new NewMy_Icon("限制上架", R.mipmap.haozhu_gj_06));
        list_02.add(new NewMy_Icon("商品账单", R.mipmap.haozhu_gj_07));
        list_02.add(new NewMy_Icon("账号置顶", R.mipmap.haozhu_gj_08));

        adapter_02 = new NewMyAdapter(activity, list_02);
        adapter_02.setType(2);
        mygridview_02.setAdapter(adapter_02);
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://限时货架
                        intent = new Intent(activity, MyShelvesActivity.class);
                        setIntents();
                        break;
                    case 1://限制上架
                        intent = new Intent(activity, XianZhiActivity.class);
                        setIntents();
                        break;
                    case 2://商品账单
                        intent = new Intent(activity, ShouRuActivity.class);
                        setIntents();
                        break;
                    case 3://账号置顶
                        intent = new Intent(activity, ZhzdActivity.class);
                        setIntents();
                        break;
                }
            }
        });



        //根据商品的审核/上架状态
        list_03.add(new NewMy_Icon("未审核", R.mipmap.haozhu_zh_01));
        list_03.add(new NewMy_Icon("待审核", R.mipmap.haozhu_zh_02));
        list_03.add(new NewMy_Icon("已上架", R.mipmap.haozhu_zh_03));
        list_03.add(new NewMy_Icon("已下架", R.mipmap.haozhu_zh_04));

        adapter_03 = new NewMyAdapter(activity, list_03);
        adapter_03.setType(2);
        mygridview_03.setAdapter(adapter_03);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to "index" values of RentGoodsActivity: 0 gives 3, 1 gives 2, 2
                // gives 1 and 3 gives 5.
                switch (position) {
                    case 0://未审核
                        setIntent(3, RentGoodsActivity.class);
                        break;
                    case 1://待审核
                        setIntent(2, RentGoodsActivity.class);
                        break;
                    case 2://已上架
                        setIntent(1, RentGoodsActivity.class);
                        break;
                    case 3://已下架
                        setIntent(5, RentGoodsActivity.class);
                        break;
                }
            }
        });



        //用户管理
        list_04.add(new NewMy_Icon("我的收藏", R.mipmap.myuser_01));
        list_04.add(new NewMy_Icon("帮助中心", R.mipmap.myuser_02));
        list_04.add(new NewMy_Icon("我的优惠券", R.mipmap.myuser_03));
        list_04.add(new NewMy_Icon("申诉管理", R.mipmap.shensu_img));
        list_04.add(new NewMy_Icon("意见反馈", R.mipmap.myuser_05));
        list_04.add(new NewMy_Icon("幸运抽奖", R.mipmap.myuser_06));
        list_04.add(new NewMy_Icon("拉黑榜", R.mipmap.myuser_07));
        list_04.add(new NewMy_Icon("信用分", R.mipmap.myuser_08));


        adapter_04 = new NewMyAdapter(activity, list_04);
        adapter_04.setType(2);
        mygridview_04.setAdapter(adapter_04);
        mygridview_04.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://我的收藏
                        intent = new Intent(activity, MyCollectionActivity.class);
                        setIntents();
                        break;
                    case 1://帮助中心
                        intent = new Intent(activity, HelpCenterActivity.class);
                        // Help center and feedback are started directly through BackUtils, so they
                        // skip the login check in setIntents.
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 2://我的优惠券
                        intent = new Intent(activity, VoucherActivity.class);
                        // The "WherePager" extra tells VoucherActivity it was opened from this
                        // page, using the value "MyFragment".
                        intent.putExtra("WherePager","MyFragment");
                        setIntents();
                        break;
                    case 3://申诉管理
                        intent = new Intent(activity, MyAppealActivity.class);
                        setIntents();
                        break;
                    case 4://意见反馈
                        intent = new Intent(activity, FeedbackActivity.class);
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 5://幸运抽奖
                        intent = new Intent(activity, WebActivity.class);
                        // The phone number is AES-encoded with Constant.key before it is appended
                        // as the userid query value. It is appended without URL encoding, so the
                        // encoded text must already be URL-safe. Without a login or stored phone
                        // the login prompt is shown instead.
                        String phone = UserManager.getPhone();
                        if (TextUtils.isEmpty(UserManager.getUserID()) || TextUtils.isEmpty(phone)) {
                            // Clearing the field keeps onActivityResult from relaunching an older
                            // intent after this login prompt returns.
                            intent = null;
                            LoginPrompt.getDialog4(activity, "您还没有登录,请先登录", "确定", "取消", new Intent(activity, LoginActivity.class), 10088);
                            break;
                        }
                        phone = AES.encode(phone, Constant.key);
                        // The draw page gets the "LuckDraw" flag 1 and its address as the "Url"
                        // string in a bundle under the "bundle" extra.
                        intent.putExtra("LuckDraw", 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", "http://www.game-rent.example/WebCommon/prizedraw?userid="+phone);
                        intent.putExtra("bundle", bundle);
                        setIntents();
                        break;
                    case 6://拉黑榜
                        intent = new Intent(activity, LaheiActivity.class);
                        setIntents();
                        break;
                    case 7://信用分
                        intent = new Intent(activity, XinYongActivity.class);
                        setIntents();
                        break;
                }
            }
        });
    }

    /**
     * Launches whatever the intent field holds, so callers must assign it first. Without a stored
     * user ID it shows the login prompt instead, with LoginActivity and request code 10088; the
     * intent stays in the field so onActivityResult can launch it later.
     */
    private void setIntents() {
        //判断是否登陆了
        String ID = UserManager.getUserID();
        if (TextUtils.isEmpty(ID)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            LoginPrompt.getDialog4(activity, "您还没有登录,请先登录", "确定", "取消", intent, 10088);
        } else {//登陆了
            BackUtils.startActivity(activity, intent);
        }

    }


    /**
     * Handles only request code 10088, the one given to the login prompt. If a user ID is now
     * stored and an intent is pending, it reruns setIntents, which then takes the launch branch.
     * With no login or a cleared intent nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10088) {
            String ID = UserManager.getUserID();
            if (TextUtils.isEmpty(ID) || intent == null) return;
            setIntents();
        }
    }

    /**
     * Example: setIntent(3, RentOrderActivity.class) stores an Intent for that activity whose
     * "bundle" extra holds "index" 3, then passes it through the login check.
     */
    private void setIntent(int index, Class<?> one) {
        intent = new Intent(activity, one);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        intent.putExtra("bundle", bundle);
        setIntents();
    }


    /**
     * xUtils binds this method to clicks on both "all" links; each opens its list screen with
     * "index" 0, the same as the first tile of its grid.
     */
    @Event(value = {R.id.more_tv, R.id.more_03_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.more_tv://全部
                setIntent(0, RentOrderActivity.class);
                break;
            case R.id.more_03_tv://全部
                setIntent(0, RentGoodsActivity.class);
                break;
        }
    }

}
