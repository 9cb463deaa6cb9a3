/*
 * Builds the tenant's "my" screen from two grids of icon shortcuts. The first grid opens the
 * rental-order screen at a tab index. The second opens collections, help, coupons, appeals,
 * feedback, a lucky-draw web page, the block list and the credit score. Most clicks store an
 * Intent in the shared intent field and call setIntents, which launches it only when a user id
 * exists and otherwise shows a login prompt with request code 10087. When that request returns
 * with a user id, onActivityResult calls setIntents again and reuses the stored intent, so the
 * chosen screen opens after login. Help and feedback skip the login check.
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
import cc.rs.gc.activity.MyRentActivity;
import cc.rs.gc.activity.FeedbackActivity;
import cc.rs.gc.activity.HelpCenterActivity;
import cc.rs.gc.activity.LaheiActivity;
import cc.rs.gc.activity.MyAppealActivity;
import cc.rs.gc.activity.MyCollectionActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.XinYongActivity;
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
 * 租客
 * 我的
 */
public class ZuKeFragment extends BaseFragment {
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;//我的订单
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;//我的用户
    @ViewInject(R.id.name_02_tv)
    private TextView name_02_tv;
    private NewMyAdapter adapter, adapter_02;
    private List<NewMy_Icon> list = new ArrayList<NewMy_Icon>();
    private List<NewMy_Icon> list_02 = new ArrayList<NewMy_Icon>();
    /**
     * Pending target shared by the click handlers, setMyOrderIntents, setIntents and
     * onActivityResult; each click overwrites it, so after login only the latest target opens.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        // Reports the same layout that onCreateView inflates by itself.
        return R.layout.fragment_zuke;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zuke, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    public void initUI() {
        name_02_tv.setText("我常用的功能");
        // Entry order matters, because the first grid's listener maps positions 0 to 3 to these
        // items.
        list.add(new NewMy_Icon("租号中", R.mipmap.myrent_01));
        list.add(new NewMy_Icon("租号完成", R.mipmap.myrent_02));
        list.add(new NewMy_Icon("退款/售后", R.mipmap.myrent_03));
        list.add(new NewMy_Icon("售后完成", R.mipmap.myrent_04));
        adapter = new NewMyAdapter(activity, list);
        adapter.setType(1);
        mygridview.setAdapter(adapter);
        //item的点击监听
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to the "index" passed to the order screen: 0 gives 0, 1 gives 3, 2
                // gives 1, 3 gives 3.
                switch (position) {
                    case 0://租号中
                        setMyOrderIntents(0);
                        break;
                    case 1://租号完成
                        setMyOrderIntents(3);
                        break;
                    case 2://退款/售后
                        setMyOrderIntents(1);
                        break;
                    case 3://售后完成
                        setMyOrderIntents(3);
                        break;
                }
            }
        });
        //------------【第二个】
        list_02.add(new NewMy_Icon("我的收藏", R.mipmap.myuser_01));
        // The order of list_02 must match the cases in the second grid's listener.
        list_02.add(new NewMy_Icon("帮助中心", R.mipmap.myuser_02));
        list_02.add(new NewMy_Icon("我的优惠券", R.mipmap.myuser_03));
        list_02.add(new NewMy_Icon("申诉管理", R.mipmap.shensu_img));
        list_02.add(new NewMy_Icon("意见反馈", R.mipmap.myuser_05));
        list_02.add(new NewMy_Icon("幸运抽奖", R.mipmap.myuser_06));
        list_02.add(new NewMy_Icon("拉黑榜", R.mipmap.myuser_07));
        list_02.add(new NewMy_Icon("信用分", R.mipmap.myuser_08));
        adapter_02 = new NewMyAdapter(activity, list_02);
        adapter_02.setType(2);
        mygridview_02.setAdapter(adapter_02);
        //item的点击监听
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://我的收藏
                        intent = new Intent(activity, MyCollectionActivity.class);
                        setIntents();
                        break;
                    case 1://帮助中心
                        intent = new Intent(activity, HelpCenterActivity.class);
                        // Opens without the login check that setIntents applies.
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 2://我的优惠券
                        intent = new Intent(activity, VoucherActivity.class);
                        intent.putExtra("WherePager", "MyFragment");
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
                        // The phone number is AES-encoded with Constant.key and added as the
                        // userid query parameter of the draw page address, which is stored under
                        // "Url" in a nested Bundle, next to the LuckDraw flag 1.
                        String userid = AES.encode(UserManager.getPhone(), Constant.key);
                        intent.putExtra("LuckDraw", 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", "http://www.rental-app.example/WebCommon/prizedraw?userid=" + userid);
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
     * 统一判断
     */
    private void setIntents() {
        // Login is judged only by a non-empty user id. This local intent targets the login screen
        // and shadows the field, so the pending target stays intact for onActivityResult.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // The request code must match the value checked in onActivityResult.
            LoginPrompt.getDialog4(activity, "您还没有登录,请先登录", "确定", "取消", intent, 10087);
            return;
        }
        BackUtils.startActivity(activity, intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; the user id is checked again instead, so a cancelled login
        // leaves it empty and nothing opens.
        if (requestCode == 10087) {//登录成功后跳转
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                return;
            }
            setIntents();
        }
    }

    /**
     * xUtils binds this handler to more_tv through the annotation; it opens the order screen at
     * tab 0.
     */
    @Event(value = {R.id.more_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.more_tv://全部
                setMyOrderIntents(0);
                break;
            default:
                break;
        }
    }

    //我的订单统一跳转
    private void setMyOrderIntents(int pager) {
        // Every order shortcut goes through the login check; the tab index sits under "index" in a
        // Bundle that is stored as the extra "bundle".
        intent = new Intent(activity, MyRentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", pager);
        intent.putExtra("bundle", bundle);
        setIntents();
    }
}
