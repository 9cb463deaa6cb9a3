/*
 * Builds and refreshes the account screen of the rental app. It shows the user's name, avatar,
 * balance, today's income, voucher count, real-name status, rebate badge and seller banner, plus
 * three grids of shortcuts. onCreateView injects the views and calls initUI, which wires the grids
 * and the pull-to-refresh and renders once through setView. A pull-to-refresh fetches the member
 * by token in GetMemberInfo. LoadData stores the result in MyApplication and posts event 2, which
 * reaches Modify and re-runs setView. Most navigation goes through the shared intent field and
 * setIntents, which consults OtherUtils.isLogin before starting anything.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.Four.activity.EditActivity;
import cc.rs.gc.Four.activity.SettingActivity;
import cc.rs.gc.Four.activity.ToDaysActivity;
import cc.rs.gc.One.activity.AccountBalanceActivity;
import cc.rs.gc.One.activity.CertificationActivity;
import cc.rs.gc.One.activity.LoginActivity;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.activity.aliRealNameActivity;
import cc.rs.gc.One.adapter.NumberOwnerAdapter;
import cc.rs.gc.One.adapter.TenantOrderAdapter;
import cc.rs.gc.One.adapter.TenantTypeAdapter;
import cc.rs.gc.One.response.AdPagerItemData;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.RentGoodsActivity;
import cc.rs.gc.Three.activity.RentOrderActivity;
import cc.rs.gc.Two.activity.MyShelvesActivity;
import cc.rs.gc.Two.activity.SouRuActivity;
import cc.rs.gc.Two.activity.VoucherActivity;
import cc.rs.gc.Two.activity.XianZhiActivity;
import cc.rs.gc.Two.activity.ZhzdActivity;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Registers itself on the EventBus in initUI and unregisters in onDestroy, so Modify only receives
 * events between those two calls.
 */
public class NumberOwnerFragment extends BaseFragment {

    @ViewInject(R.id.realname_layout)
    private LinearLayout realname_layout;
    @ViewInject(R.id.card_img)
    private ImageView card_img;
    @ViewInject(R.id.card_tv)
    private TextView card_tv;

    @ViewInject(R.id.fl_img)
    private ImageView fl_img;

    @ViewInject(R.id.tx_img)
    private ImageView tx_img;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.change_img)
    private ImageView change_img;
    @ViewInject(R.id.sh_layout)
    private RelativeLayout sh_layout;
    @ViewInject(R.id.sh_ms_tv)
    private TextView sh_ms_tv;
    @ViewInject(R.id.sh_gm_tv)
    private TextView sh_gm_tv;
    @ViewInject(R.id.blannce_tv)
    private TextView blannce_tv;
    @ViewInject(R.id.redenvelopes_tv)
    private TextView redenvelopes_tv;
    @ViewInject(R.id.today_num_tv)
    private TextView today_num_tv;

    @ViewInject(R.id.myfragment_01_img)
    private ImageView myfragment_01_img;
    @ViewInject(R.id.myfragment_02_img)
    private ImageView myfragment_02_img;

    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;


    @ViewInject(R.id.advet_img)
    private ImageView advet_img;

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Last intent built by a click. It is shared by setIntent, setIntents and onActivityResult, so
     * a later click replaces what onActivityResult would re-launch.
     */
    private Intent intent;
    /**
     * Same list object is given to TenantTypeAdapter in initUI and later cleared and refilled in
     * place, so the adapter sees new items after notifyDataSetChanged.
     */
    private List<AdPagerItemData> gn_list = new ArrayList<>();
    private TenantTypeAdapter tenantTypeAdapter;
    /**
     * Set only by setFl when the user has seller rebate enabled; read by setHeardJump when sType
     * is 1.
     */
    private String SellerRebateUrl;
    /**
     * Avatar-click mode chosen by setFl: 1 opens the rebate page, 2 offers to become a seller, 3
     * opens profile editing. Before setFl has run it is 0, which setHeardJump ignores.
     */
    private int sType = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // No parent is passed to inflate, so the root's own layout params from the XML are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_numberowner, null);
        // xUtils fills every @ViewInject field and binds the @Event handler here; initUI reads
        // those fields and would fail if run first.
        x.view().inject(this,view);
        initUI();
        return view;
    }

    /**
     * Runs on the main thread because every branch touches views. Events 2 and 33 re-render the
     * user data, and 36 reloads the function grid; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            setView();
        } else if (messageEvent.getWhat() == 36) {
            // Refills the list handed to the adapter instead of replacing it, so the adapter keeps
            // the same reference.
            gn_list.clear();
            gn_list.addAll(MyApplication.getInstance().hzgn_list);
            tenantTypeAdapter.notifyDataSetChanged();
        }else if (messageEvent.getWhat()==33){
            setView();
        }
    }

    /**
     * Called once from onCreateView. It renders the current user, attaches the three grids and the
     * refresh listener, sizes the advert, and registers on the EventBus last.
     */
    private void initUI() {
        change_img.setImageResource(AppTypeUtils.MyChangeType());
        setView();
        // Order grid: each position 0 to 3 opens RentOrderActivity with an index equal to the
        // position. Positions beyond 3 do nothing.
        mygridview_01.setAdapter(new TenantOrderAdapter(activity,2));
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        setIntent(0,RentOrderActivity.class);
                        break;
                    case 1:
                        setIntent(1,RentOrderActivity.class);
                        break;
                    case 2:
                        setIntent(2,RentOrderActivity.class);
                        break;
                    case 3:
                        setIntent(3,RentOrderActivity.class);
                        break;

                }


            }
        });
        // Tool grid. Positions 0 to 3 open RentGoodsActivity with a non-matching index: 0 sends 2,
        // 1 sends 0, 2 sends 1, 3 sends 4. Positions 4 to 7 open other screens, and 4 and 7 also
        // log an analytics event first.
        mygridview_02.setAdapter(new NumberOwnerAdapter(activity));
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        setIntent(2,RentGoodsActivity.class);
                        break;
                    case 1:
                        setIntent(0,RentGoodsActivity.class);

                        break;
                    case 2:
                        setIntent(1,RentGoodsActivity.class);

                        break;
                    case 3:
                        setIntent(4,RentGoodsActivity.class);

                        break;
                    case 4:
                        MobclickAgent.onEvent(MyApplication.getInstance(),"hz-xshj");
                        intent = new Intent(activity, MyShelvesActivity.class);
                        setIntents();
                        break;
                    case 5:
                        intent = new Intent(activity, XianZhiActivity.class);
                        setIntents();
                        break;
                    case 6:
                        intent = new Intent(activity, SouRuActivity.class);
                        setIntents();
                        break;
                    case 7:
                        MobclickAgent.onEvent(MyApplication.getInstance(),"hz-zhzd");
                        intent = new Intent(activity, ZhzdActivity.class);
                        setIntents();
                        break;
                }
            }
        });
        gn_list.clear();
        gn_list.addAll(MyApplication.getInstance().hzgn_list);
        tenantTypeAdapter = new TenantTypeAdapter(activity,gn_list);
        mygridview_03.setAdapter(tenantTypeAdapter);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs an analytics event numbered from 1 (position 0 logs suffix 1), then jumps
                // using that item's URL and jump JSON.
                MobclickAgent.onEvent(MyApplication.getInstance(),"hz-wdgn-icon-"+(position+1));
                OtherUtils.setJump(activity,gn_list.get(position).getAdvertUrl(),gn_list.get(position).getJumpJson());
            }
        });
        // Only pull-down refresh is used, so Diss's finishLoadMore is a no-op in practice.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new OtherUtils(activity).setGnAdvater();
                // With no token it skips the request, but it still calls Diss so the refresh
                // spinner stops.
                if (!TextUtils.isEmpty(UserManager.getToken())){
                    GetMemberInfo();
                }else {
                    Diss();
                    MyToast.show("您还未登录");
                }

            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advet_img.getLayoutParams();
        // Keeps the advert at a 354:82 width-to-height ratio over the screen width minus 20dp of
        // margin. For example, a 1080px screen at density 3 gives (1080-60)*82/354 = 236px after
        // integer division. Multiplying first avoids losing precision.
        layoutParams.height =82*(DensityUtil.getScreenWidth()-DensityUtil.dip2px(20))/354;
        advet_img.setLayoutParams(layoutParams);
        // Advert is only bound and shown when MyApplication already holds one; otherwise it keeps
        // its layout visibility.
        if (MyApplication.getInstance().HzAdvet!=null){
            {
                String imgPath = MyApplication.getInstance().HzAdvet.getImgPath();

                x.image().bind(advet_img,imgPath);
                advet_img.setVisibility(View.VISIBLE);
            }
        }
        EventBus.getDefault().register(this);

    }
    @Event({ R.id.myfragment_01_img, R.id.myfragment_02_img, R.id.order_layout, R.id.customer_layout,
            R.id.setting_layout ,R.id.heardimg_layout,R.id.name_layout,R.id.balance_layout,R.id.redenvelopes_layout
            ,R.id.realname_layout,R.id.today_layout,R.id.sh_layout,R.id.advet_img,R.id.layout})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.heardimg_layout:
                setHeardJump();
                break;
            case R.id.order_layout:
                setIntent(0,RentOrderActivity.class);
                break;
            case R.id.customer_layout:
                XiaoNeng.Unicorn(activity,Constant.U_Settid);
                break;
            case R.id.setting_layout:
                intent = new Intent(activity, SettingActivity.class);
                setIntents();
                break;
            case R.id.name_layout:
                intent = new Intent(activity, EditActivity.class);
                setIntents();
                break;
            case R.id.myfragment_01_img:
                setVisibility(1);
                break;
            case R.id.myfragment_02_img:
                setVisibility(2);

                break;
            case R.id.balance_layout:
                intent = new Intent(activity, AccountBalanceActivity.class);
                setIntents();
                break;
            case R.id.redenvelopes_layout:
                intent = new Intent(activity, VoucherActivity.class);
                intent.putExtra("WherePager","MyFragment");
                setIntents();
                break;
            case R.id.realname_layout:
                // OtherUtils.RealNameJump picks which verification screen opens; any value other
                // than 1 or 2 does nothing. This layout is only visible when a user id exists, as
                // set up in RealName.
                switch (OtherUtils.RealNameJump()){
                    case 1:
                        intent = new Intent(activity, aliRealNameActivity.class);
                        BackUtils.startActivity(activity,intent);
                        break;
                    case 2:
                        intent = new Intent(activity, CertificationActivity.class);
                        BackUtils.startActivity(activity,intent);
                        break;
                }
                break;
            case R.id.today_layout:
                intent = new Intent(activity, ToDaysActivity.class);
                setIntents();
                break;
            case R.id.sh_layout:
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url","http://www.rental.example/Seller/Center?ShowToken=true");
                BackUtils.startActivity(activity,intent);
                break;
            case R.id.advet_img:
                // Reads HzAdvet again at click time rather than a cached copy.
                OtherUtils.setJump(activity,MyApplication.getInstance().HzAdvet.getAdvertUrl(),MyApplication.getInstance().HzAdvet.getJumpJson());
                break;
            case R.id.layout:
                // Posts event 19 for other subscribers; this fragment's own Modify does not handle
                // 19.
                EventBus.getDefault().post(new MessageEvent(19));
                break;
        }
    }

    /**
     * Branches on sType as last computed by setFl. Cases 1 and 2 start their pages through
     * BackUtils without the setIntents login check. Case 3 goes through setIntents.
     */
    private void setHeardJump() {
        switch (sType){
            case 1:
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url",SellerRebateUrl);
                BackUtils.startActivity(activity,intent);
                break;
            case 2:
                LoginPrompt.getBaseDialog(activity, "返利只针对商户用户，您还不是商户，立即开通商户！", "确定", "取消", new LoginPrompt.OnClick() {
                    @Override
                    public void onClick() {
                        intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("Url","http://www.rental.example/Seller/Center?ShowToken=true");
                        BackUtils.startActivity(activity,intent);
                    }
                });
                break;
            case 3:
                intent = new Intent(activity, EditActivity.class);
                setIntents();
                break;
        }
    }

    /**
     * Stores the intent in the shared field before setIntents, so onActivityResult can replay it.
     */
    private void setIntent(int index, Class<?> cls) {
        intent = new Intent(activity, cls);
        intent.putExtra("index", index);
        setIntents();
    }

    /**
     * When OtherUtils.isLogin returns true, nothing is started here and the intent stays stored.
     * Otherwise the stored intent is launched.
     */
    private void setIntents() {
        if (OtherUtils.isLogin(activity)){
            return;
        }
        BackUtils.startActivity(activity,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores results while there is still no user id. When the request code matches
        // Constant.requestCode, it relaunches the intent that was stored before.
        if (TextUtils.isEmpty(UserManager.getUserID())){
            return;
        }
        if (requestCode==Constant.requestCode){
            setIntents();
        }
    }

    /**
     * Hides the real-name strip when logged out. Otherwise it shows it with verified or unverified
     * colours, icon and text based on OtherUtils.isRealName.
     */
    private void RealName() {
        if (!TextUtils.isEmpty(UserManager.getUserID())){
            realname_layout.setVisibility(View.VISIBLE);

            if (OtherUtils.isRealName()){
                realname_layout.setBackgroundResource(R.color.text_20);
                card_img.setImageResource(R.mipmap.newmy_08);
                card_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_21));
                card_tv.setText("身份证已认证");
            }else {
                realname_layout.setBackgroundResource(R.color.text_03);
                card_img.setImageResource(R.mipmap.newmy_09);
                card_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
                card_tv.setText("身份证未认证");
            }
        }else {
            realname_layout.setVisibility(View.GONE);
        }

    }
    /**
     * Rebate state: a rebate-enabled user with a URL gets sType 1, one with an empty URL gets 2,
     * and anyone else, including logged-out users, gets 3. This method reads MyApplication's user
     * whenever a user id exists and that user has been loaded.
     */
    private void setFl() {
        if (!TextUtils.isEmpty(UserManager.getUserID())&&MyApplication.getInstance().user!=null){
            User user = MyApplication.getInstance().user;
            if (user.getOpenSellerRebate()){
                SellerRebateUrl = user.getSellerRebateUrl();
                if (!TextUtils.isEmpty(SellerRebateUrl)){
                    sType = 1;
                    fl_img.setImageResource(R.mipmap.newmy_06);
                }else {
                    sType = 2;
                    fl_img.setImageResource(R.mipmap.newmy_07);
                }
                fl_img.setVisibility(View.VISIBLE);
            }else {
                sType = 3;
                fl_img.setVisibility(View.GONE);
            }
        }else {
            sType = 3;
            fl_img.setVisibility(View.GONE);
        }
    }
    /**
     * Re-renders everything from UserManager and MyApplication.user. It runs on startup and on
     * events 2 and 33. RealName and setFl run first, so the badge and sType are current even when
     * logged out.
     */
    private void setView() {
        RealName();
        setFl();
        // No user id means logged out. Every figure shows "--", the default avatar is used, and
        // the seller banner is hidden.
        if (TextUtils.isEmpty(UserManager.getUserID())){
            name_tv.setText("请登录");
            blannce_tv.setText("--");
            redenvelopes_tv.setText("--");
            today_num_tv.setText("--");
            tx_img.setImageResource(R.mipmap.my_tx);
            sh_layout.setVisibility(View.GONE);

        }else {
            // User id present but no loaded user or user info: it falls back to the logged-out
            // look. setEye below still runs and fills today's figure.
            if (MyApplication.getInstance().user!=null&&MyApplication.getInstance().user.SYS_APP_UserInfo!=null){
                User.UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
                if (!TextUtils.isEmpty(info.getNickName())){
                    name_tv.setText(info.getNickName());
                }else if (!TextUtils.isEmpty(info.getPhone())){
                    String phone = info.getPhone();
                    // Masks the middle of the phone number, keeping the first 3 and last 4
                    // characters. For example, 12345678901 becomes 123****8901.
                    String s = phone.substring(0, 3)+"****"+phone.substring(phone.length()-4, phone.length());
                    name_tv.setText(s);
                }else {
                    name_tv.setText("");
                }
                if (!TextUtils.isEmpty(info.getHeadImg())){
                    Glide.with(activity).load(info.getHeadImg()).apply(GlideUtils.setRequestOptions360(360)).into(tx_img);
                }else {
                    tx_img.setImageResource(R.mipmap.my_tx);
                }
                sh_layout.setVisibility(View.VISIBLE);
                User user = MyApplication.getInstance().user;
                if (user.getSeller()){
                    // SellerEndTime is a day count where negative means already expired. "7" reads
                    // as 7 days left. "-5" is below 0, so the expired text shows 5 after the minus
                    // sign is stripped.
                    if (Integer.parseInt(user.getSellerEndTime())>=0){
                        sh_ms_tv.setText("您的商户特权还有"+user.getSellerEndTime()+"天就要到期了");
                    }else {
                        sh_ms_tv.setText("您的商户特权已经过期"+user.getSellerEndTime().replace("-","")+"天");
                    }

                    sh_gm_tv.setText("立即续费>>");
                }else {
                    sh_ms_tv.setText("成为商户享受超多商户特权");
                    sh_gm_tv.setText(" 立即申请 >>");
                }
            }else {
                name_tv.setText("请登录");
                blannce_tv.setText("--");
                redenvelopes_tv.setText("--");
                tx_img.setImageResource(R.mipmap.my_tx);
                sh_layout.setVisibility(View.GONE);
            }
            // Balance and today's income honour the saved hide settings, so setEye fills them
            // rather than this method.
            setEye();
        }
    }

    /**
     * Formats the balance with DoubleUtils.Two_Decimal. An empty balance shows 0.00, and a missing
     * user or info shows "--".
     */
    private void setBalance() {
        if (MyApplication.getInstance().user!=null&&MyApplication.getInstance().user.SYS_APP_UserInfo!=null){
            User.UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.getBalance())){
                String s = DoubleUtils.Two_Decimal(info.getBalance());
                blannce_tv.setText(s);
            }else {
                blannce_tv.setText("0.00");
            }
        }else {
            blannce_tv.setText("--");
        }
    }
    /**
     * Same rule as setBalance, applied to today's bill from ToDayIncome instead of the user info.
     */
    private void setToday() {
        if (MyApplication.getInstance().user!=null&&MyApplication.getInstance().user.ToDayIncome!=null){
            User.ToDay day = MyApplication.getInstance().user.ToDayIncome;
            if (!TextUtils.isEmpty(day.getToDayBill())){
                String s = DoubleUtils.Two_Decimal(day.getToDayBill());
                today_num_tv.setText(s);
            }else {
                today_num_tv.setText("0.00");
            }
        }else {
            today_num_tv.setText("--");
        }
    }
    /**
     * Appends a count suffix to the voucher number. An empty value shows zero, and a missing user
     * or info shows "--".
     */
    private void setRedenvelopes() {
        if (MyApplication.getInstance().user!=null&&MyApplication.getInstance().user.SYS_APP_UserInfo!=null){
            User.UserInfo info =MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.getVouchCount())){
                redenvelopes_tv.setText(info.getVouchCount()+"个");
            }else {
                redenvelopes_tv.setText("0个");
            }
        }else {
            redenvelopes_tv.setText("--");
        }
    }

    /**
     * Eye_04 controls the balance and Eye_05 controls today's income; both default to visible when
     * unset. Hidden values show asterisks. The voucher count is never masked.
     */
    private void setEye() {
        if (SPUtils.getBoolean("Eye_04",true)){
            myfragment_01_img.setImageResource(R.mipmap.newmy_01);
            setBalance();
        }else {
            myfragment_01_img.setImageResource(R.mipmap.newmy_02);
            blannce_tv.setText("******");

        }
        if (SPUtils.getBoolean("Eye_05",true)){
            myfragment_02_img.setImageResource(R.mipmap.newmy_01);
            setToday();
        }else {
            myfragment_02_img.setImageResource(R.mipmap.newmy_02);
            today_num_tv.setText("******");
        }
        setRedenvelopes();
    }


    /**
     * Toggles one hide setting: type 1 is the balance (Eye_04) and type 2 is today's income
     * (Eye_05). It flips the stored flag, swaps the eye icon and either masks the value or
     * re-reads it. It refuses with a toast when logged out.
     */
    private void setVisibility(int type) {
        if (TextUtils.isEmpty(UserManager.getUserID())){
            MyToast.show("您还没有登录");
            return;
        }
        if (type==1){
            if (SPUtils.getBoolean("Eye_04",true)) {
                myfragment_01_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_04",false);
                blannce_tv.setText("******");

            }else {
                myfragment_01_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_04",true);
                setBalance();

            }
        }else if (type==2){
            if (SPUtils.getBoolean("Eye_05",true)) {
                myfragment_02_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_05",false);
                today_num_tv.setText("******");

            }else {
                myfragment_02_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_05",true);
                setToday();
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void GetMemberInfo() {
        // Sends the stored token as the only query parameter. Success goes to LoadData, and
        // failure only stops the refresh spinner.
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setHearder(false);
        utils.xutilsGet("/api/SYS_APP_UserInfo/GetMemberInfoByToken", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);

            }

            @Override
            public void onError(String ex) {
                Diss();
            }
        });

    }

    /**
     * Builds a fresh map on each call, so a token changed since the last refresh is picked up.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", UserManager.getToken());
        return map;
    }

    private void LoadData(String result) {
        // Stops the refresh spinner first, so it ends on every response path below.
        Diss();
        EncrybtBaseResponse info = EncrybtBaseResponse.getBaseResponse(result);
        if (!info.isCode()) {
            // One specific failure message is treated as the account being invalid: it logs out
            // locally and shows a dialog leading to LoginActivity with Login_Out set to 1. Other
            // failures only toast, using a generic text when the message is empty.
            if (TextUtils.equals("没有查询到用户信息", info.getMessage())) {
                TestUtils.Login_Out(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("Login_Out",1);
                LoginPrompt.getDialog2(activity, "您的账号密码已修改,请重新登录!", "确定", intent);
            }else {
                if (TextUtils.isEmpty(info.getMessage())) {
                    MyToast.show("网络繁忙,请再试一次");
                }else {
                    MyToast.show(info.getMessage());
                }
            }
        }else {
            User user = User.getclazz1(info.getContent());
            if (user!=null){
                // A user with state "3" is logged out and shown a blocked-account dialog instead
                // of being stored.
                if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {

                    TestUtils.Login_Out(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("Login_Out",1);
                    LoginPrompt.getDialog2(activity, "此帐号因违反"+AppTypeUtils.setAppName()+"平台协议已禁止使用", "确定", intent);
                } else {
                    // Stores the user globally, then posts event 2. This fragment's Modify handles
                    // that event by re-running setView with the new data.
                    MyApplication.getInstance().user = user;
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    EventBus.getDefault().post(new MessageEvent(2));
                    TestUtils.Save(user);
                }
                //判断是否有推广抽奖金额
                String loginLuckyDraw = user.getLoginLuckyDraw();
                if (!TextUtils.isEmpty(loginLuckyDraw)){
                    // Double.parseDouble means "0" or a negative amount posts nothing.
                    if (Double.parseDouble(loginLuckyDraw)>0){
                        EventBus.getDefault().postSticky(new MessageEvent(17,loginLuckyDraw));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of initUI.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends both load-more and refresh states. It is called on every path that finishes a
     * pull-to-refresh: no token, a request error, or a loaded response.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
