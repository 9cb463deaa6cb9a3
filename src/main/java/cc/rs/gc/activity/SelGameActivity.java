/*
 * Order-payment screen for renting a game account by the hour. It reads a product from the
 * launching bundle, builds five package prices and up to three activity durations, and
 * recalculates rent, VIP saving, voucher deduction and the total whenever the rental hours change.
 * Hours reach currentCount from num_et's watcher, the package grid, the activity list and the add
 * and reduce buttons. ChangeMoney turns currentCount into RentMoney, keeps or auto-picks a voucher
 * held in the shared voucher fields, and calls setPayMoney, which adds the deposit and checks the
 * balance to show either the pay button or a top-up prompt. Paying runs a confirm dialog, an
 * optional password dialog and CreateOrder, whose reply opens the success screen or leads to
 * real-name verification, a password retry or the failure screen.
 */
package cc.rs.gc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.Gooddetails_01_Adapter;
import cc.rs.gc.adapter.SongAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PayDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.OrderPayPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.Label;
import cc.rs.gc.response.RealName;
import cc.rs.gc.response.Sel;
import cc.rs.gc.response.VoucherItemData;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyDjqComparator;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the presenter's OrderPayView callbacks; the presenter from bindPresenter is reached
 * as mPresenter and cast to BaseContract.OrderPay at each call.
 */
public class SelGameActivity extends BaseMvpActivity<BaseContract.OrderPay> implements BaseContract.OrderPayView{

    @ViewInject(R.id.image)
    private ImageView image;//产品图
    @ViewInject(R.id.title_tv)
    private TextView title_tv;//商品描述
    @ViewInject(R.id.song_money_tv)
    private TextView song_money_tv;//送VIP金额
    @ViewInject(R.id.jidu_price_tv)
    private TextView jidu_price_tv;//季度价格
    @ViewInject(R.id.zhe_tv)
    private TextView zhe_tv;//VIP折扣
    @ViewInject(R.id.view_01)
    private View view_01;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.balance_enough_tv)
    private TextView balance_enough_tv;//余额不足
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;//余额
    @ViewInject(R.id.vip_yh_layout)
    private RelativeLayout vip_yh_layout;//VIP优惠布局
    @ViewInject(R.id.chargeway_tv)
    private TextView chargeway_tv;//充值
    @ViewInject(R.id.balance_enough_layout)
    private LinearLayout balance_enough_layout;//余额不足
    @ViewInject(R.id.go_pay_tv)
    private TextView go_pay_tv;//确认支付
    @ViewInject(R.id.money_tv)
    private TextView money_tv;//价格
    @ViewInject(R.id.yj_tv)
    private TextView yj_tv;//押金
    @ViewInject(R.id.vip_tv)
    private TextView vip_tv;//VIP折扣
    @ViewInject(R.id.mj_tv)
    private TextView mj_tv;//代金券满减
    @ViewInject(R.id.no_djq_tv)
    private TextView no_djq_tv;//无代金券
    @ViewInject(R.id.num_et)
    private EditText num_et;//租期
    @ViewInject(R.id.zj_tv)
    private TextView zj_tv;//租金
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;//支付金额
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;//专属套餐
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;//套餐价格
    @ViewInject(R.id.shan_bt)
    private Button shan_bt;//平台代售认证按钮
    @ViewInject(R.id.cuowupei_bt)
    private Button cuowupei_bt;
    @ViewInject(R.id.zhzd_tv)
    private Button zhzd_tv;
    @ViewInject(R.id.hd_layout)
    private RelativeLayout hd_layout;//活动相关
    @ViewInject(R.id.trading_tv)
    private TextView trading_tv;//已交易
    @ViewInject(R.id.qizu_ll)
    private LinearLayout qizu_ll;

    @ViewInject(R.id.qizu_tv)
    private TextView qizu_tv;//几小时 起租
    @ViewInject(R.id.vip_layout)
    private RelativeLayout vip_layout;//VIP布局
    @ViewInject(R.id.all_rl)
    private RelativeLayout all_rl;//全部内容

    @ViewInject(R.id.news_img)
    private ImageView news_img; //新用户专属标识



    /**
     * Product read from the launch bundle under "item"; ShowView reads every price, label and flag
     * on the screen from it.
     */
    private GameInfoData item;

    private String GameName;//游戏名称
    private String QuFu;//区服
    private String OsXt;//系统

    private String ProductType;//产品类型
    private String Userid;//出租人

    /**
     * Deposit as a decimal string, "0" when the product has none; setPayMoney adds it after any
     * voucher deduction.
     */
    private String Bail;//押金

    private String states;//商品状态

    /**
     * Password last entered in PayDialog, reused when the order is sent again after real-name
     * verification; it stays unset if no password dialog was shown.
     */
    private String Pass;//支付密码


    private RealNameDialog realNameDialog;
    private SongAdapter songAdapter;
    private Gooddetails_01_Adapter gooddetails01Adapter;
    private String isxt;//系统
    @ViewInject(R.id.type_img)
    private ImageView type_img;

    /**
     * Activity durations filled by setSong; each Label's name is an hour count that is compared
     * with currentCount.
     */
    private List<Label> song_list=new ArrayList<>();
    /**
     * Exactly five package entries built in ShowView in the order hourly, 5 h, 10 h, day, week;
     * indices 0 to 4 match the grid position and ChangeMoney's flagNum, and each Label's name
     * holds the price.
     */
    private List<Label> tc_list=new ArrayList<>();
    /**
     * Minimum rental hours as a string, forced to "1" when absent or "0"; it is the lower bound
     * for every hour entry and the default value of num_et.
     */
    private String isQZ;
    /**
     * Selected rental hours; the text watcher only stores values at or above isQZ, while add_img
     * increments it directly.
     */
    private int currentCount=1;//租期


    /**
     * "-1" means no voucher is selected. Rules is the minimum spend, FaceValue is the amount
     * actually deducted (computed from the rent for discount vouchers), zkType is the voucher type
     * and zkNum is the raw face value used to display a discount.
     */
    private String VolumeID="-1";//优惠券ID
    private String Rules="0.0";//满多少钱
    private String FaceValue="0.0";//省多少钱
    private String zkType="";//是否是折扣券
    private String zkNum;


    private String RentMoney;//租金
    private String PayMoney;//支付价格

    private String GoodId;//商品ID
    private List<VoucherItemData> djq_list=new ArrayList<>();//优惠券集合
    private Bundle bundle;
    /**
     * Package code sent with the order, set in ChangeMoney: 0 for plain hourly billing, 1 to 4 for
     * the 5 h, 10 h, day and week packages.
     */
    private int DiscountType=0;
    private PayDialog payDialog;//支付弹窗
    /**
     * Only 1 changes behaviour: it logs extra analytics events when the order screen opens and
     * when an order succeeds.
     */
    private int FailType=0;//0 订单页面 1 推荐商品

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_selgame);
    }

    @Override
    protected BaseContract.OrderPay bindPresenter() {
        return new OrderPayPresenter();
    }

    @Override
    public void initUI() {
        setView();
        // setView runs first so the screen is built from the bundle, and only then does Modify
        // start receiving events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(MyApplication.getInstance(),"Advance-order");
    }

    /**
     * The voucher list comes back through getKimVolumeSuccess into LoadData, which reruns
     * ChangeMoney so a voucher can be picked automatically.
     */
    @Override
    public void getData() {
        ((BaseContract.OrderPay)mPresenter).getKimVolume(this, BaseMapUtils.getMap34());
    }

    @Override
    public void setTitle() {
        setTitleInfo_white("订单支付");
    }

    @Override
    public void setBack() {
        back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        //设置状态栏的白色字体类型样式
        setBarTextColorStyle(true);
    }


    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void getKimVolumeSuccess(String content) {
        LoadData(content);
    }


    @Override
    public void getKimVolumeErr(String content) {

    }

    @Override
    public void CreateOrderSuccess(String content) {
        LoadData02(content);
    }

    @Override
    public void CreateOrderErr(String content) {
        // A failed order request sends the user to the failure screen with an empty message and
        // finishes this activity; it also closes any open password dialog.
        setErrPay("");
        setDialog();
    }

    @Override
    public void RealNameSuccess(String content) {
        LoadData03(content);
    }

    @Override
    public void RealNameErr(String content) {

    }


    /**
     * Runs on the main thread. Event 2 refreshes the balance and VIP panels, recalculates with
     * automatic voucher choice, then reloads the vouchers from the server.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void Modify(MessageEvent event){
        switch (event.getWhat()){
            //更新余额
            case 2:
                setBalance();
                getVip();
                ChangeMoney(1);
                //刷新优惠券
                ((BaseContract.OrderPay)mPresenter).getKimVolume(this, BaseMapUtils.getMap34());
                break;
        }
    }


    private void back(){
        // If the application holds a GoOrder advert with an image, leaving first shows that
        // advert: choice 1 leaves, any other choice follows the advert's jump target; without an
        // advert the screen leaves at once.
        final Advater item = MyApplication.getInstance().GoOrder;
        if (item != null && !TextUtils.isEmpty(item.ImgPath)){
            new MyDialog(this).Create48(item.ImgPath, new OnIntClick() {
                @Override
                public void onClick(int type) {
                    if (type==1) {
                        Back();
                    }else {
                        OtherUtils.setJump(SelGameActivity.this,item.AdvertUrl,item.JumpJson);
                    }
                }
            });
        }else {
            Back();
        }
    }



    private void setView(){
        // The "bundle" extra and its "item" must both be present, since both are dereferenced
        // without a check.
        Bundle mBundle = this.getIntent().getBundleExtra("bundle");
        item = (GameInfoData) mBundle.getSerializable("item");
        GoodId=mBundle.getString("GoodId");
        isQZ=mBundle.getString("qz");
        isxt=mBundle.getString("xt");
        FailType=mBundle.getInt("FailType",0);

        // An empty or "0" minimum becomes one hour, so every later Integer.parseInt(isQZ) sees a
        // positive number.
        if (TextUtils.isEmpty(isQZ) || TextUtils.equals(isQZ.trim(),"0")){
            isQZ="1";
        }

        if (FailType==1){
            MobclickAgent.onEvent(MyApplication.getInstance(),"click-tjsp-xd");
        }


        view_01.setBackgroundColor(AppTypeUtils.MyColor(this));
        go_pay_tv.setBackgroundColor(AppTypeUtils.MyColor(this));
        chargeway_tv.setBackgroundColor(AppTypeUtils.MyColor(this));

        // The hours listener is attached before ShowView writes the first value into num_et.
        setEdittext();

        ShowView();
    }

    private void getVip(){
        // The owner of the account (IDs compared ignoring case) sees no VIP panels; other users
        // see the savings panel if they are VIP and the join panel if not. Userid must already be
        // set by ShowView.
        if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())){
            vip_layout.setVisibility(View.GONE);
            vip_yh_layout.setVisibility(View.GONE);
        }else {
            if (OtherUtils.IsVip()){
                vip_layout.setVisibility(View.GONE);
                vip_yh_layout.setVisibility(View.VISIBLE);
            }else {
                vip_layout.setVisibility(View.VISIBLE);
                vip_yh_layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 显示内容
     */
    private void ShowView() {
        all_rl.setVisibility(View.VISIBLE);
        // Userid is filled before getVip, which lowercases it.
        Userid=TextUtils.isEmpty(item.getUserID())?"":item.getUserID();
        states=TextUtils.isEmpty(item.getStates())?"":item.getStates();
        GameName=TextUtils.isEmpty(item.getGameName())?"":item.getGameName();
        QuFu=TextUtils.isEmpty(item.getQFName())?"":item.getQFName();
        ProductType=TextUtils.isEmpty(item.getProductTypeID())?"":item.getProductTypeID();

        getVip();


        //会员赠送金额
        song_money_tv.setText(TextUtils.isEmpty(item.getVipCoupn())?"":item.getVipCoupn()+"元");
        //会员季度价格
        jidu_price_tv.setText(TextUtils.isEmpty(item.getVipOpeningAmountString())?"":"¥"+item.getVipOpeningAmountString());

        if (!TextUtils.isEmpty(item.getVipDiscount())){
            // The VIP discount is a fraction scaled to a 折 figure: 0.85 × 100 gives 85 before
            // DoubleUtils.Decimals formats it, shown as 85折.
            String Discount=DoubleUtils.Decimals(""+ DoubleUtils.mul(item.getVipDiscount(),"100"));
            zhe_tv.setText(Discount+"折");//VIP折扣
        }else {
            zhe_tv.setText("");//VIP折扣
        }


        // GameType "2" is the mobile branch: OsXt takes the system passed in as "xt", or "通用" when
        // absent, and 安卓 or 苹果 also show a platform icon; every other type is labelled PC.
        if (TextUtils.equals(item.getGameType(), "2")){
            //手游
            if (TextUtils.isEmpty(isxt)){
                OsXt="通用";
            }else {
                OsXt=isxt;
                if (TextUtils.equals(isxt,"安卓")){
                    //安卓
                    type_img.setVisibility(View.VISIBLE);
                    type_img.setImageResource(R.mipmap.zuhaohall_05);
                }else if (TextUtils.equals(isxt,"苹果")){
                    //苹果
                    type_img.setVisibility(View.VISIBLE);
                    type_img.setImageResource(R.mipmap.zuhaohall_06);
                }
            }
        } else {
            OsXt="PC";
        }

        Glide.with(this).load(item.getProductimage()).
                apply(GlideUtils.setRequestOptions(18)).
                into(image);
        if (!TextUtils.isEmpty(item.getDescription())){
            title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        }else {
            title_tv.setText("");
        }

        if (!TextUtils.isEmpty(isQZ)){
            qizu_tv.setText(isQZ+"小时起租");
            qizu_tv.setVisibility(View.VISIBLE);
        }else {
            qizu_tv.setVisibility(View.GONE);
        }

        // dsbxx_layout depends only on ReachTime being "允许" in both branches; the activity layout
        // and the song list appear only when IsSong is "1" and SongStr is non-empty.
        if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(),"1")){
            //活动1
            if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(),"允许")){
                dsbxx_layout.setVisibility(View.VISIBLE);
            }else {
                dsbxx_layout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSongStr())){
                hd_layout.setVisibility(View.VISIBLE);

                setSong(item.getSong());//活动集合

            }else {
                hd_layout.setVisibility(View.GONE);
            }
        }else {
            //活动0
            hd_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(),"允许")){
                dsbxx_layout.setVisibility(View.VISIBLE);
            }else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        }
        String Price;
        if (TextUtils.isEmpty(item.getPrice())){
            Price="0";
        }else {
            Price=item.getPrice();
        }
        money_tv.setText(Html.fromHtml("<font color='#F52C2B'><small>¥</small></font>"+Price+"<font color='#F52C2B'><small>/时</small></font>"));

        //已交易次数
        String OrderCount;
        if (TextUtils.isEmpty(item.getOrderCount())){
            OrderCount="0";
        }else {
            OrderCount=item.getOrderCount();
        }

        // From 100000 completed orders upward, zhzd_tv replaces the minimum-hours row.
        if (Integer.parseInt(OrderCount)>=100000){
            zhzd_tv.setVisibility(View.VISIBLE);
            qizu_ll.setVisibility(View.GONE);
        }else {
            zhzd_tv.setVisibility(View.GONE);
            qizu_ll.setVisibility(View.VISIBLE);
        }
        trading_tv.setText(OrderCount);

        if (!TextUtils.isEmpty(item.getErrorReparation()) && Integer.parseInt(item.getErrorReparation())>0){
            cuowupei_bt.setVisibility(View.VISIBLE);
        }else {
            cuowupei_bt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getIsSeller())){
            if (TextUtils.equals(item.getIsSeller(),"0")){
                shan_bt.setVisibility(View.GONE);
            }else {
                shan_bt.setVisibility(View.VISIBLE);
            }
        }else {
            shan_bt.setVisibility(View.GONE);
        }



        String price1 = "",bt_price1="";
        // price1 is the hourly rate: the promotional CXPrice when Reserve1 is "1", otherwise
        // Price, with missing values as "0".
        if (TextUtils.equals(item.getReserve1(),"1")){
            //处于促销中
            if (TextUtils.isEmpty(item.getCXPrice())){
                price1="0";
            }else {
                price1=item.getCXPrice();
            }

            if (TextUtils.isEmpty(item.getBaoYePrice())){
                bt_price1="0";
            }else {
                bt_price1=item.getBaoYePrice();
            }

        }else {
            if (TextUtils.isEmpty(item.getPrice())){
                price1="0";
            }else {
                price1=item.getPrice();
            }
            if (TextUtils.isEmpty(item.getBaoYePrice())){
                bt_price1="0";
            }else {
                bt_price1=item.getBaoYePrice();
            }
        }



        String price2 = "";
        // Package prices that arrive as zero fall back to hours × hourly rate, using 5, 10, 24 and
        // 168 hours; for example, an hourly rate of 2 with BaoYePrice 0 gives a 5-hour package of
        // 10.
        if (Double.parseDouble(bt_price1)==0){
            //防止头一回传0
            price2=""+DoubleUtils.mul("5",price1);
        }else {
            if (TextUtils.isEmpty(item.getBaoYePrice())){
                price2="0";
            }else {
                price2=item.getBaoYePrice();
            }
        }



        String price3 = "";
        if (TextUtils.isEmpty(item.getBaoTimePrice())){
            price3="0";
        }else {
            price3=item.getBaoTimePrice();
        }

        if (Double.parseDouble(price3)==0){
            //防止头一回传0
            price3=""+DoubleUtils.mul("10",price1);
        }


        String price4 = "";
        if (TextUtils.isEmpty(item.getBaoDayPrice())){
            price4="0";
        }else {
            price4=item.getBaoDayPrice();
        }


        if (Double.parseDouble(price4)==0){
            //防止头一回传0
            price4=""+DoubleUtils.mul("24",price1);
        }

        String price5 = "";
        if (TextUtils.isEmpty(item.getBaoWeekPrice())){
            price5="0";
        }else {
            price5=item.getBaoWeekPrice();
        }
        if (Double.parseDouble(price5)==0){
            //防止头一回传0
            price5=""+DoubleUtils.mul("168",price1);
        }

        // This array order fixes the indices used by the grid click listener and by flagNum in
        // ChangeMoney.
        String[] price={price1,price2,price3,price4,price5};
        String[] type={"时租","5小时","10小时","日租","周租"};
        for (int i=0;i<5;i++){
            Label label=new Label();
            label.setName(price[i]);
            label.setType(type[i]);
            label.setFlag(false);
            tc_list.add(label);
        }

        gooddetails01Adapter=new Gooddetails_01_Adapter(this,tc_list);
        mygridview.setAdapter(gooddetails01Adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 resets to the minimum hours. Positions 1 to 4 map to 5, 10, 24 and
                // 168 hours and are refused with a toast when below isQZ. Writing num_et is what
                // starts recalculation through the text watcher.
                if (position==0){
                    num_et.setText(isQZ);
                }else {
                    int days=0;
                    switch (position){
                        case 1:
                            //5小时
                            days=5;
                            break;
                        case 2:
                            //10小时
                            days=10;
                            break;
                        case 3:
                            //一天
                            days=24;
                            break;
                        case 4:
                            //一周
                            days=168;
                            break;
                    }
                    if (days>=Integer.parseInt(isQZ)){
                        num_et.setText(""+days);
                    }else {
                        MyToast.show("您选择的时长小于起租时间");
                    }
                }
            }
        });




        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        // Horizontal list of activity durations; tapping one writes its hour count into num_et if
        // it meets the minimum.
        recycler.addItemDecoration(new SpaceItemDecoration(20,0));
        songAdapter=new SongAdapter(this,song_list);
        recycler.setAdapter(songAdapter);
        songAdapter.setOnClickOne(new OnIntClick() {
            @Override
            public void onClick(int type) {
                if (Integer.parseInt(song_list.get(type).getName())>=Integer.parseInt(isQZ)){
                    num_et.setText(song_list.get(type).getName());
                }else {

                    MyToast.show("您选择的时长小于起租时间");
                }
            }
        });



        if (!TextUtils.isEmpty(item.getBail())){
            yj_tv.setText(item.getBail());
            Bail=item.getBail();
        }else {
            yj_tv.setText("0");
            Bail="0";
        }


        // The new-user badge appears only when NewUserExclusiveConfirm has a value, which is
        // loaded as an image.
        if (!TextUtils.isEmpty(item.getNewUserExclusiveConfirm())){
            news_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.getNewUserExclusiveConfirm()).
                    apply(GlideUtils.setRequestOptions()).
                    into(news_img);
        }


        // Writing the minimum hours last means the first calculation runs only after tc_list and
        // both adapters exist, which setTcStates and setSongStates need.
        num_et.setText(isQZ);
    }



    /**
     * 解析活动时长，最多取前三个
     */
    private void setSong(String stringSong){
        // Entries are split at ':', the first part becoming the hour count and the second the
        // label value. Only the first three are kept: five parsed entries give three labels.
        if (!TextUtils.isEmpty(stringSong)){
            List<String> list_song=ResponseUtils.getclazz3(stringSong);
            if (list_song!=null && list_song.size()>0){
                int count;
                if (list_song.size()<=3){
                    count=list_song.size();
                }else {
                    count=3;
                }

                for (int i=0;i<count;i++){
                    String name=list_song.get(i).split(":")[0];
                    String value=list_song.get(i).split(":")[1];
                    Label label=new Label();
                    label.setName(name);
                    label.setValue(value);
                    label.setFlag(false);
                    song_list.add(label);
                }
            }
        }

    }

    private void setEdittext(){
        EdittextUtils.EdittextChanged(num_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String str) {

                // Empty text or hours below isQZ are ignored, leaving currentCount and the prices
                // unchanged; dispatchTouchEvent restores the minimum once focus leaves the field.
                if (!TextUtils.isEmpty(str)){
                    if (Integer.parseInt(str)>=Integer.parseInt(isQZ)){

                        currentCount=Integer.parseInt(str);

                        ChangeMoney(1);
                    }
                }
            }
        });
    }


    /**
     * 计算金额
     */
    private void ChangeMoney(int Type) {
        // Type 1 asks CheckDJQ to choose a voucher automatically. Type 2 follows the voucher
        // picker and keeps the user's choice while it still applies.
        int flagNum=0;

        DiscountType=0;

        // Only exact package lengths select a package: 5, 10, 24 or 168 hours map to indices 1 to
        // 4, and any other count, such as 7, is billed hourly.
        switch (currentCount){
            case 5:
                DiscountType=1;
                flagNum=1;
                break;
            case 10:
                DiscountType=2;
                flagNum=2;
                break;
            case 24:
                DiscountType=3;
                flagNum=3;
                break;
            case 168:
                DiscountType=4;
                flagNum=4;
                break;
            default:
                DiscountType=0;
                flagNum=0;
                break;
        }

        setTcStates(flagNum);
        setSongStates();




        // Hourly rent is hours × hourly price, for example 7 × 2 = 14; package rent is the package
        // price alone.
        if (flagNum==0){
            //是时租
            RentMoney=""+DoubleUtils.mul(""+currentCount,tc_list.get(0).getName());
        }else {
            //五 十 日 周 套餐
            RentMoney=tc_list.get(flagNum).getName();
        }
        //租金
        zj_tv.setText(RentMoney);


        // VipDiscounts is read as a percentage. Rent 14 at 85 gives 14 × 85 / 100 = 11.9, and
        // vip_tv shows the 2.1 saved, computed from the undiscounted rent still shown in zj_tv.
        if (OtherUtils.IsVip()){
            String VipDiscount=MyApplication.getInstance().user.VipDiscounts;
            if (!TextUtils.isEmpty(VipDiscount) && Double.parseDouble(VipDiscount)>0){
                //会员金额
                RentMoney=""+DoubleUtils.formatDouble3(""+DoubleUtils.div(""+DoubleUtils.mul(RentMoney,VipDiscount),"100"));
                //会员省的钱
                String Vip=""+DoubleUtils.sub(zj_tv.getText().toString(),RentMoney);
                vip_tv.setText(Vip);
            }else {
                vip_tv.setText("暂无折扣");
            }
        }else {
            vip_tv.setText("暂无折扣");
        }



        // The owner renting their own account pays 0 and skips voucher handling.
        if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())){
            //是自己的号
            setMyPay();
        }else {
           // With no voucher chosen, Type 2 (the user picked none) shows no voucher and anything
           // else auto-picks one. With a voucher chosen, Type 2 keeps it only if the rent still
           // reaches Rules, otherwise it re-picks, and Type 1 always re-picks.
           if (TextUtils.equals(VolumeID,"-1")){
                //没选择
               if (Type==2){
                   setNoDjq();
                   setPayMoney(RentMoney);
               }else {
                   CheckDJQ(RentMoney);
               }
           }else {
               //选择了优惠券
                if (Type==2){
                    if (Double.parseDouble(RentMoney)>=Double.parseDouble(Rules)){
                        setDjq();
                        setPayMoney(""+DoubleUtils.sub(RentMoney,FaceValue));
                    }else {
                        CheckDJQ(RentMoney);
                    }
                }else {
                    CheckDJQ(RentMoney);
                }
           }
        }
    }

    //标记选中的活动时长
    private void setSongStates(){
        // Flags each activity whose trimmed name equals currentCount; if names repeat, more than
        // one label is flagged.
        int size=song_list.size();
        for (int i=0;i<size;i++){
            if (TextUtils.equals(""+currentCount,song_list.get(i).getName().trim())){
                song_list.get(i).setFlag(true);
            }else {
                song_list.get(i).setFlag(false);
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    //标记选中的套餐
    private void setTcStates(int flag){
        // Clears every flag and then sets exactly one, so flag must be 0 to 4 for the five-entry
        // list.
        int size=tc_list.size();
        for (int i=0;i<size;i++){
            tc_list.get(i).setFlag(false);
        }

        tc_list.get(flag).setFlag(true);

        gooddetails01Adapter.notifyDataSetChanged();
    }

    private void CheckDJQ(String price){
        // A voucher qualifies when the price reaches its Rules minimum, its UseUsableRange is "0"
        // or "1", and its UseGameId is empty or matches the product's game ID ignoring case.
        if (djq_list!=null && djq_list.size()>0){
            int size=djq_list.size();
            List<VoucherItemData> checkList=new ArrayList<>();
            for (int i=0;i<size;i++){
                if (Double.parseDouble(price)>=Double.parseDouble(djq_list.get(i).getRules())){
                    //有可用优惠券
                    //合适机型
                    if (TextUtils.equals(djq_list.get(i).getUseUsableRange(),"0")
                            || TextUtils.equals(djq_list.get(i).getUseUsableRange(),"1")
                            ){
                            if (TextUtils.isEmpty(djq_list.get(i).getUseGameId())){
                                checkList.add(djq_list.get(i));
                            }else {
                                if (TextUtils.equals(djq_list.get(i).getUseGameId().toUpperCase(),
                                        item.getGameID().toUpperCase())) {
                                    checkList.add(djq_list.get(i));
                                }
                            }
                    }
                }
            }


            // setYxList fills FaceValueTwo before the sort because the first voucher after
            // MyDjqComparator's sort is taken, and its FaceValueTwo is the amount deducted.
            if (checkList!=null && checkList.size()>0){
                //计算折扣
                setYxList(checkList,price);
                //排序
                Collections.sort(checkList, new MyDjqComparator());
                VolumeID=checkList.get(0).getUserKimVolumeID();
                Rules=checkList.get(0).getRules();
                FaceValue=checkList.get(0).getFaceValueTwo();

                zkType=checkList.get(0).getUserKimVolumeType();

                zkNum=checkList.get(0).getFaceValue();

                setDjq();

                // Payment before the deposit is price minus the deduction, for example 20 − 3 =
                // 17.
                String pay=""+DoubleUtils.sub(price,FaceValue);
                setPayMoney(pay);
            }else {
                // If nothing qualifies, or no vouchers were loaded, the voucher fields are cleared
                // and the full price is charged.
                setNoDjq();
                setPayMoney(price);
            }
        }else {
            setNoDjq();
            setPayMoney(price);
        }

    }


    /**
     * 计算折扣券实际优惠金额
     * @param listDjq
     */
    private void setYxList(List<VoucherItemData> listDjq,String price){
        // For type "6" the face value is the fraction paid, so the saving is price − price ×
        // FaceValue: a price of 20 at 0.8 gives 20 − 16 = 4. Other types save their face value
        // directly.
        int size=listDjq.size();
        for (int i=0;i<size;i++){
            if (TextUtils.equals("6",listDjq.get(i).getUserKimVolumeType())){
                String Price=""+DoubleUtils.mul(price,listDjq.get(i).getFaceValue());
                Price=""+DoubleUtils.sub(price,Price);
                Price=""+DoubleUtils.formatDouble3(Price);
                listDjq.get(i).setFaceValueTwo(Price);
            }else {
                listDjq.get(i).setFaceValueTwo(listDjq.get(i).getFaceValue());
            }
        }
    }

    private void setMyPay(){
        // The total is zero and the pay button is forced on; setBalance then re-checks, and a
        // missing balance still switches to the top-up prompt.
        PayMoney="0";
        pay_money_tv.setText("¥" + PayMoney);
        setPayMoneyStates(true);

        setBalance();
    }

    /**
     * 使用代金券
     */
    private void setDjq() {
        no_djq_tv.setVisibility(View.GONE);
        mj_tv.setVisibility(View.VISIBLE);

        // Type "6" shows the fraction as 折, so 0.8 becomes 80折; other types show 满Rules减FaceValue.
        if (TextUtils.equals(zkType,"6")){
            //折扣
            String Discount=DoubleUtils.Decimals(""+ DoubleUtils.mul(zkNum,"100"));
            mj_tv.setText(Discount+"折");
        }else {
            //满减
            mj_tv.setText("满" + "" + Rules + "减" + FaceValue);
        }
    }

    /**
     * 没有代金券
     */
    private void setNoDjq() {
        // Resetting to the "-1" value makes later ChangeMoney calls treat the order as having no
        // voucher.
        VolumeID="-1";
        Rules="0.00";
        FaceValue="0.00";

        zkType="";
        zkNum="";

        no_djq_tv.setVisibility(View.VISIBLE);
        mj_tv.setVisibility(View.GONE);
    }


    /**
     * 设置支付金额
     * @param price
     */
    private void setPayMoney(String price){
        // The total is rent after the voucher plus the deposit, for example 17 + 50 = 67;
        // setBalance then decides between the pay button and the top-up prompt.
        PayMoney =""+DoubleUtils.add(price,Bail);
        pay_money_tv.setText("¥" + PayMoney);
        setBalance();
    }



    /**
     * 设置余额
     */
    private void setBalance(){
        //余额
        String balance_str= MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        // PayMoney must already hold a number. The balance is rounded to two decimals before
        // comparing; a payment above it, or a missing balance, shows the shortfall and the top-up
        // button.
        if (!TextUtils.isEmpty(balance_str)){
            balance_str= DoubleUtils.Two_Decimal(balance_str);
            balance_tv.setText(balance_str);
            if (Double.parseDouble(PayMoney)>Double.parseDouble(balance_str)){
                setPayMoneyStates(false);
            }else {
                setPayMoneyStates(true);
            }
        }else {
            setPayMoneyStates(false);
            balance_tv.setText("0");
        }
    }

    /**
     * Same test as setBalance without touching any view; GoPay uses it as the final gate before
     * ordering.
     */
    private Boolean BalanceMach(){
        //余额
        String balance_str= MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        if (!TextUtils.isEmpty(balance_str)){
            balance_str= DoubleUtils.Two_Decimal(balance_str);
            if (Double.parseDouble(PayMoney)>Double.parseDouble(balance_str)){

                return false;
            }else {
                return true;
            }
        }else {
            return false;
        }
    }

    /**
     * 设置按钮状态
     * @param states
     */
    private void setPayMoneyStates(Boolean states){
        // The shortfall shown comes from getCj, which uses the stored balance without rounding.
        if (!states){
            //不足
            //余额不足多少
            balance_enough_tv.setText("¥"+getCj());
            balance_enough_layout.setVisibility(View.VISIBLE);
            chargeway_tv.setVisibility(View.VISIBLE);
            go_pay_tv.setVisibility(View.GONE);
        }else {
            //够
            balance_enough_layout.setVisibility(View.GONE);
            chargeway_tv.setVisibility(View.GONE);
            go_pay_tv.setVisibility(View.VISIBLE);
        }
    }



    /*
    按钮点击事件
     */
    @Event(value = {R.id.djq_layout,R.id.add_img,
            R.id.reduce_img,R.id.go_pay_tv,
            R.id.chargeway_tv,R.id.vip_layout,R.id.vip_yh_layout})
    private void Onclick(View view) {
        // xUtils binds the listed view IDs to this handler.
        switch (view.getId()) {
            case R.id.add_img:
                // Adding has no upper bound; num_et's watcher then recalculates the prices.
                currentCount++;
                num_et.setText(""+currentCount);
                break;

            case R.id.reduce_img:
                // Reducing stops at the minimum hours and shows a toast instead.
                if (currentCount<=Integer.parseInt(isQZ)){
                    MyToast.show("起租时间为"+isQZ+"小时");
                    return;
                }
                currentCount--;
                num_et.setText(""+currentCount);
                break;
            case R.id.chargeway_tv:
                //充值
                bundle=new Bundle();
                bundle.putString("ChargeMoney",C_Banlance());
                startActivityForResult(ChargeWayActivity.class,bundle,2);
                break;
            case R.id.go_pay_tv:
                GoPay();
                break;
            case R.id.djq_layout:
                // The voucher picker receives the current rent, product type, selection and game
                // ID; its choice returns under request code 1.
                bundle=new Bundle();
                bundle.putDouble("Price",Double.parseDouble(RentMoney));
                bundle.putString("ProductType",ProductType);
                bundle.putString("VolumeID",VolumeID);
                bundle.putString("GameID",item.getGameID());
                startActivityForResult(VoucherSelectActivity.class,bundle,1);
                break;
            case R.id.vip_layout:
                bundle=new Bundle();
                bundle.putString("Url",Constant.VipURL);
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.vip_yh_layout:
                // The savings panel opens the VIP page only when no discount currently applies.
                if (TextUtils.equals(vip_tv.getText().toString(),"暂无折扣")){
                    bundle=new Bundle();
                    bundle.putString("Url",Constant.VipURL);
                    startActivity(WebActivity.class,bundle);
                }
                break;
        }

    }

    /**
     * 获取差价
     */
    private Double getCj(){
        //余额
        Double cj=0.00;
        // Shortfall is PayMoney − balance. It stays 0.0 when either is empty and is negative when
        // the balance already covers the payment.
        String balance= MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(PayMoney)){
            //余额不为空
            cj=DoubleUtils.sub(PayMoney,balance);
        }

        return cj;
    }


    /**
     * 获取需要充值的钱
     * @return
     */
    private String C_Banlance(){
        String c_banlance;
        Double cj=getCj();
        // The shortfall is rounded up to a tier of 5, 10, 15, 20, 30 or 50, then to the next whole
        // number up to 500, and capped at 500: 12.3 gives 15, 73.2 gives 74, 800 gives 500, and
        // zero or less gives 5.
        if (cj<=5.00){
            c_banlance="5";
        }else if (cj>5.00 && cj<=10.00){
            c_banlance="10";
        }else if (cj>10.00 && cj<=15.00){
            c_banlance="15";
        }else if (cj>15.00 && cj<=20.00){
            c_banlance="20";
        }else if (cj>20.00 && cj<=30.00){
            c_banlance="30";
        }else if (cj>30.00 && cj<=50.00){
            c_banlance="50";
        }else if (cj>50.00 && cj<=500.00){
            c_banlance=""+(int)Math.ceil(cj);
        }else {
            c_banlance="500";
        }
        return c_banlance;
    }


    /**
     * 确认支付
     */
    private void GoPay() {
        // The balance is checked first; then any non-empty message from OtherUtils.GoogdsStates
        // about the goods state blocks the order.
        if (!BalanceMach()){
            MyToast.show("余额不足");
            return;
        }

        String states_msg= OtherUtils.GoogdsStates(states);
        if (!TextUtils.isEmpty(states_msg)){
            //不在架上
            MyToast.show(states_msg);
            return;
        }

        Pay();
    }


    /**
     * 下单确认
     */
    private void Pay(){
        // The confirmation shows game, server, system and hours; only choice 1 goes on to place
        // the order.
        new MyDialog(this).Create34(GameName, QuFu, OsXt, "" + currentCount, new OnIntClick() {
            @Override
            public void onClick(int type) {
                if (type == 1) {


                // Owners order without a password. Other users get PayDialog when PayStates() is 1
                // and isPayPass() holds, and otherwise order with an empty password.
                if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())) {
                    //自己出租自己支付
                    ((BaseContract.OrderPay)mPresenter).CreateOrder(SelGameActivity.this, BaseMapUtils.getMap75(GoodId,
                            "",""+DiscountType,""+VolumeID,""+currentCount));

                }else{
                    if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {
                        //弹出支付密码
                        setDialog();
                        payDialog = new PayDialog(SelGameActivity.this);
                        payDialog.Create(new OnStrClick() {
                            @Override
                            public void onClick(String str) {
                                // Kept so Djq can send the same password again after real-name
                                // verification.
                                Pass = str;

                                ((BaseContract.OrderPay)mPresenter).CreateOrder(SelGameActivity.this, BaseMapUtils.getMap75(GoodId,
                                        str,""+DiscountType,""+VolumeID,""+currentCount));
                            }

                        });

                    } else {
                        //通过
                        ((BaseContract.OrderPay)mPresenter).CreateOrder(SelGameActivity.this, BaseMapUtils.getMap75(GoodId,
                                "",""+DiscountType,""+VolumeID,""+currentCount));

                    }

                }
                }
            }
        });

    }

    private void setDialog() {
        // Dismisses and drops the password dialog; with no dialog open it does nothing.
        if (payDialog != null) {
            payDialog.Diss();
            payDialog=null;
        }
    }


    /**
     * 获取优惠券
     * @param content
     */
    private void LoadData(String content){
        // A successful reply with vouchers replaces djq_list and reruns the automatic pick; an
        // empty list leaves the earlier vouchers in place.
        BaseResponse baseResponse =BaseResponse.getBaseResponse(content,true);
        if (!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        List<VoucherItemData> list=
                ResponseUtils.getclazz4(baseResponse.getContent(),VoucherItemData.class,"UserKimVolume");
        if (list!=null && list.size()>0){
            djq_list.clear();
            djq_list.addAll(list);


            ChangeMoney(1);
        }
    }



    /**
     * 确认支付
     * @param content
     */
    private void LoadData02(String content){
        // On failure the message is logged and routed through setMsg. On success the password
        // dialog closes, CreateSucceedActivity receives the order ID, any positive OrderGifts
        // amount and the red-packet data, and this screen finishes.
        BaseResponse baseResponse =BaseResponse.getBaseResponse(content,false);
        if (!baseResponse.isCode()){
            setUmengMsg(baseResponse.getMessage());
            setMsg(baseResponse.getMessage());
        }else {
            if (FailType==1){
                MobclickAgent.onEvent(MyApplication.getInstance(),"click-tjsp-zf");
            }
            Sel sel=ResponseUtils.getclazz1(baseResponse.getContent(),Sel.class);
            if (sel!=null){
                setDialog();
                String orderID=sel.getOrderInfo();
                bundle=new Bundle();
                bundle.putString("OrderformID",orderID);

                String OrderGifts = sel.getOrderGifts();
                if (!TextUtils.isEmpty(OrderGifts) && Double.parseDouble(OrderGifts)>0){
                    bundle.putDouble("OrderGifts",Double.parseDouble(OrderGifts));
                }

                /*红包相关**/
                bundle.putInt("Hb_Type",1);
                bundle.putBoolean("Sent",sel.getPayOrderHongbao().getSent());
                bundle.putString("Money",sel.getPayOrderHongbao().getMoney());
                bundle.putString("Type",sel.getPayOrderHongbao().getType());
                startActivity(CreateSucceedActivity.class,bundle);
                finish();
            }
        }
    }


    /**
     * 友盟错误统计
     */
    private void setUmengMsg(String err) {
        //不需要友盟统计
        if (!TextUtils.equals(err,"下单失败,支付密码错误!") && !TextUtils.equals(err,"您尚未实名认证!")
                && !TextUtils.equals(err,"下单失败,您的租号次数不满足号主的要求!")
                ){
            // Password errors, missing real-name verification and rental-count rejections are not
            // logged as errors; the rental-count case records its own event instead.
            OtherUtils.setUmentErr("Goods-order",err);
        }
        if (TextUtils.equals(err,"下单失败,您的租号次数不满足号主的要求!")){
            MobclickAgent.onEvent(MyApplication.getInstance(),"Order- tips");
        }

    }


    /**
     * 确认下单 错误后续
     *
     * @param msg
     */
    private void setMsg(String msg) {
        //弹出提示
        MyToast.show(TextUtils.isEmpty(msg)?"网络繁忙,请再试一次":msg);


        //后续提示
        if (!TextUtils.equals(msg,"下单失败,支付密码错误!")){
            //关闭支付弹窗
            setDialog();
            //未实名认证
            if (TextUtils.equals(msg,"您尚未实名认证!")){

                // Any message other than a wrong password has already closed the password dialog.
                // Missing verification opens RealNameDialog, whose input goes to the presenter's
                // RealName call and comes back through LoadData03.
                realNameDialog=new RealNameDialog(this);
                realNameDialog.Create(new RealNameDialog.OnclickLister() {
                    @Override
                    public void OnclickLister(String realName, String IDCard) {
                        //处理实名
                        ((BaseContract.OrderPay)mPresenter).RealName(SelGameActivity.this,BaseMapUtils.getMap15(realName,IDCard));
                    }
                });
            }else {
                //提示停售等异常
                setErrPay(msg);
            }
        }else {
            // A wrong password keeps the dialog open and clears its input for another try.
            if (payDialog!=null)
            payDialog.clearText();
        }
    }


    private void setErrPay(String err){
        // Passes the message, system label and product to OrderFailActivity, then closes this
        // screen.
        bundle=new Bundle();
        bundle.putString("Text",err);
        bundle.putString("OsXt",OsXt);
        bundle.putSerializable("item",item);
        startActivity(OrderFailActivity.class,bundle);
        finish();
    }



    private void setRealErr(){
        if (realNameDialog!=null){
            realNameDialog.setError();
        }
    }
    private void setRealDiss() {
        if (realNameDialog != null) {
            realNameDialog.Diss();
        }
    }

    /**
     * 实名认证
     * @param content
     */
    private void LoadData03(String content){
        //检测是否成功
        BaseResponse baseResponse=BaseResponse.getBaseResponse(content,true);
        // On failure the dialog is marked as errored and stays open; on success it closes and Djq
        // resends the order.
        if (!baseResponse.isCode()){
            setRealErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
        }else {
            setRealDiss();
            Djq(baseResponse.getContent());
        }
    }


    private void Djq(String content){
        // Refreshes member info, then resends the order with the same hours, package, voucher and
        // stored password. When the reply carries a FaceValue, a reward dialog comes first and its
        // click sends the order.
        MyToast.show("认证成功");
        MemberInfo.getMember();//更新实名认证

        RealName realName= ResponseUtils.getclazz1(content,RealName.class);
        if (realName!=null && !TextUtils.isEmpty(realName.FaceValue )){
            new MyDialog(this).Create47(realName.FaceValue, realName.EditTime, new OnClick() {
                @Override
                public void onClick() {
                    ((BaseContract.OrderPay)mPresenter).CreateOrder(SelGameActivity.this, BaseMapUtils.getMap75(GoodId,
                            Pass,""+DiscountType,""+VolumeID,""+currentCount));

                }
            });
        }else {
            ((BaseContract.OrderPay)mPresenter).CreateOrder(SelGameActivity.this, BaseMapUtils.getMap75(GoodId,
                    Pass,""+DiscountType,""+VolumeID,""+currentCount));
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText the keyboard is hidden, and num_et is reset
        // to isQZ when it is empty or below the minimum, so the hours never stay under the minimum
        // once editing ends.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }


                //EditText为空 或者不是正确的数据
                String Edit_str=num_et.getText().toString();
                if (TextUtils.isEmpty(Edit_str)){
                    num_et.setText(isQZ);
                    num_et.setSelection(isQZ.length());
                }else {
                    if (Integer.parseInt(Edit_str)<Integer.parseInt(isQZ)){
                        num_et.setText(isQZ);
                        num_et.setSelection(isQZ.length());
                    }
                }
            }


            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public  boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds; touches exactly on an edge count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers leave the current state alone.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    // The picker returns a VoucherItemData under "list", or null when the user
                    // chose no voucher.
                    VoucherItemData djq=(VoucherItemData) data.getSerializableExtra("list");
                    if (djq!=null){
                        VolumeID=TextUtils.isEmpty(djq.getUserKimVolumeID())?"-1":djq.getUserKimVolumeID();
                        Rules=TextUtils.isEmpty(djq.getRules())?"0.0":djq.getRules();
                        //折扣券
                        zkType=djq.getUserKimVolumeType();
                        zkNum=djq.getFaceValue();

                        //类型6：折扣券
                        if (TextUtils.equals("6",djq.getUserKimVolumeType())){
                            String zk_price=""+DoubleUtils.mul(RentMoney,djq.getFaceValue());
                            FaceValue=""+DoubleUtils.sub(RentMoney, zk_price);
                            FaceValue=""+DoubleUtils.formatDouble3(FaceValue);
                        }else {
                            FaceValue=TextUtils.isEmpty(djq.getFaceValue())?"0.0":djq.getFaceValue();
                        }

                    }else {
                        VolumeID="-1";
                        Rules="0.00";
                        FaceValue="0.00";
                        zkType="";
                        zkNum="";
                    }

                    // Type 2 keeps this choice as long as the rent meets its Rules.
                    ChangeMoney(2);
                    break;
                case 2:
                    // After a top-up returns OK, payment is tried again straight away.
                    GoPay();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in initUI.
        EventBus.getDefault().unregister(this);
    }
}
