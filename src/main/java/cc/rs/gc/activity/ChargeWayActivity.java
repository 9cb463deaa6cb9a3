/*
 * Runs the top-up screen, where the user picks or types an amount, picks a payment method and pays
 * through the WeChat SDK, the Alipay SDK or a web page. setView builds the preset-amount grid and
 * the method list and then asks the presenter for the allowed methods, which arrive in
 * PayTypeSuccess. Commit and PostData check the real-name state, the agreement tick and the amount
 * range, and then request an order. LoadData02 hands the order to the matching SDK. Three seconds
 * after an SDK payment starts, a prompt opens a waiting dialog that polls member info until the
 * balance changes or the countdown runs out.
 */
package cc.rs.gc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ChargeMoneyAdapter;
import cc.rs.gc.adapter.WithdrawalAdapter;
import cc.rs.gc.alipay.PayResult;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.DialogSetting;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.ChargePresneter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnItemClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.Alipay;
import cc.rs.gc.response.ChargeMoney;
import cc.rs.gc.response.PayType;
import cc.rs.gc.response.RealName;
import cc.rs.gc.response.User;
import cc.rs.gc.response.Wx_order;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.VersionUtils;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  充值
 */
public class ChargeWayActivity extends BaseMvpActivity<BaseContract.Charge> implements BaseContract.ChargeView {
    /**
     * Shared scratch bundle, rebuilt before each startActivity call that passes extras.
     */
    private Bundle bundle;
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.listview)
    private MyListView listview;
    /**
     * Payment methods shown in the list; at most one entry is expected to be flagged, and PostData
     * reads the flag to pick the channel.
     */
    private List<PayType> list=new ArrayList<PayType>();
    private WithdrawalAdapter adapter;
    @ViewInject(R.id.edittext)
    private EditText edittext;
    /**
     * Channel code sent with the order: 4 for "zfb", 3 for "wx" and 5 for "wx2". LoadData02 reads
     * it again to decide how to parse the order response, so it must not change between the
     * request and the reply.
     */
    private int ChargeWayType=0;
    //微信支付
    private IWXAPI api;
    private Dialog dialog; //支付完成后的等待对话框
    /**
     * Polling countdown used by setPayTime; it is decremented on each tick and never reset.
     */
    private int ResquestTime = 6;//请求的次数
    @ViewInject(R.id.delete_img)
    private ImageView delete_img;
    /**
     * Amount that PostData validates, kept in step with the input box by EdittextChanged.
     */
    private String PayMoney;//充值金额
    /**
     * Preset amount last written into the box; while the box still shows it, the matching grid
     * cell stays highlighted.
     */
    private String BTpayMoney;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    private ChargeMoneyAdapter chargeMoneyAdapter;
    /**
     * Preset amount cells (5 to 50) backing the grid; each carries a highlight flag.
     */
    private List<ChargeMoney> m_list=new ArrayList<ChargeMoney>();
    @ViewInject(R.id.advert_img)
    private ImageView advert_img;
    private RealNameDialog realNameDialog;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_chargeway_layout);
    }

    @Override
    protected BaseContract.Charge bindPresenter() {
        return new ChargePresneter();
    }

    @Override
    public void getData() {
    }

    /**
     * The EventBus registration here is matched by the unregister in onDestroy; it is needed for
     * Modify to receive WeChat results.
     */
    @Override
    public void initUI() {
        setView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setTitle() {
        this.setTitleInfo("充值","充值记录");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    /**
     * Opens the record screen with Type 1 when the title bar's right button is pressed.
     */
    @Override
    public void setRightClick() {
        bundle = new Bundle();
        bundle.putInt("Type", 1);
        startActivity(IncomeDetailsActivity.class, bundle);
    }

    @Override
    public void setErrClick() {

    }

    /**
     * Replies to each getMemberInfoByToken poll land here and go on to the balance comparison.
     */
    @Override
    public void MemberInfoByTokenSuccess(String Json) {
        LoadData03(Json);
    }

    @Override
    public void MemberInfoByTokenErr(String Err) {

    }

    /**
     * Reply to getPayType from setPayData; it rebuilds the method list.
     */
    @Override
    public void PayTypeSuccess(String Json) {
        LoadData01(Json);
    }

    @Override
    public void PayTypeErr(String Err) {
    }

    /**
     * Reply to the real-name submission made from the dialog in Commit.
     */
    @Override
    public void RealNameSuccess(String Json) {
        LoadData04(Json);
    }

    @Override
    public void RealNameErr(String Err) {

    }

    /**
     * Reply to the order request from PostData; it launches the SDK chosen by ChargeWayType.
     */
    @Override
    public void PaySuccess(String Json) {
        LoadData02(Json);
    }

    @Override
    public void PayErr(String Err) {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * Runs on the main thread. Only events with what 22 are handled, and their index holds the
     * WeChat payment result code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent o) {
        if (o.getWhat() == 22) {
            setWxPayResult(o.getIndex());
        }
    }

    /**
     * 处理微信支付返回的结果
     * @param id
     */
    private void setWxPayResult(int id) {
        // Result codes follow the WeChat SDK convention: -2 means the user cancelled, -1 means an
        // error and 0 means success. Any other code shows nothing.
        switch (id) {
            case -2:
               MyToast.show("支付取消");
                break;
            case -1:
                MyToast.show("支付发生异常!");
                break;
            case 0:
              MyToast.show("支付成功!");
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付结果处理
     */
    private BaseHandler handler=new BaseHandler(this){
        @Override
        public void handleMessage(Message msg, int what) {
            // what 1 carries the Alipay result map posted from the pay thread. what 2 is the
            // prompt posted three seconds after either SDK is launched; both of its buttons start
            // the waiting dialog and the balance polling.
            switch (what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    setAliPay(payResult);
                    break;
                case 2:
                    SysDialog.getDialog(ChargeWayActivity.this, "充值完成后,如未到账,请及时联系客服!", "充值完成", "取消", new OnItemClick() {
                        @Override
                        public void Ok() {
                            getDialog();
                        }

                        @Override
                        public void No() {
                            getDialog();
                        }
                    });
                    break;
            }
        }

    };

    /**
     * 支付宝支付
     */
    private void setAliPay(PayResult payResult) {
        // Only the status string decides the toast; the other fields of the result are not read
        // here.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            MyToast.show("支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            MyToast.show("支付结果确认中");
        } else {
            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

            MyToast.show("支付失败");
        }
    }
    private void setView(){
        // The preset amount comes from the launching intent's "bundle" extra and falls back to
        // "10" when there is none.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        String money="10";
        if(bundle!=null){
            money=bundle.getString("ChargeMoney");
        }
        // The button background and the agreement text come from AppTypeUtils, so they vary with
        // the app type.
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        String charge=AppTypeUtils.setCharge();
        text.setText(Html.fromHtml("<font color='#999999'>充值即同意</font>" + charge));
        select_img.setSelected(true);
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();

        //设置广告位的高度
        LinearLayout.LayoutParams parement = (LinearLayout.LayoutParams) advert_img.getLayoutParams();
        // The banner fills the screen width minus a 30dp margin, at a 680:180 ratio. For example,
        // a width of 1050 px gives 1050*180/680 = 277 px after integer division.
        float with = getResources().getDimension(R.dimen.dp_30);
        int width = (int) (DensityUtil.getScreenWidth() - with);
        //设置高度
        int height = width * 180 / 680;
        parement.width = width;
        parement.height = height;
        advert_img.setLayoutParams(parement);
        // The banner is shown only when the application holds a recharge advert with an image
        // path; otherwise the layout default applies.
        Advater advater= MyApplication.getInstance().RechargeAdvert;
        if(advater!=null){
            if(!TextUtils.isEmpty(advater.ImgPath)){
               advert_img.setVisibility(View.VISIBLE);
               Glide.with(this).load(advater.ImgPath).apply(GlideUtils.setRequestOptions()).into(advert_img);
            }
        }
        // The order matters. The grid list must be filled before its adapter is built, and the
        // method adapter must exist before setPayData, whose offline branch calls
        // notifyDataSetChanged on it.
        setList(Double.parseDouble(money));
        setPayMoney();
        setDetulf(money);
        setPayType();
        setEdittext();
        setPayData();
    }

     private void setPayData(){
        // When the app type allows a method query, the list is filled later by PayTypeSuccess.
        // Otherwise Alipay is the only method and it is preselected.
        if(AppTypeUtils.IsChargeType()){
            ((BaseContract.Charge)mPresenter).getPayType(ChargeWayActivity.this,null);
        }else {
            list.clear();
            list.add(new PayType("1", "zfb", "支付宝充值", true));
            adapter.notifyDataSetChanged();
        }
     }

    /**
     * 设置充值的金额图标
     */
     private void setList(Double money){
         // The double is compared exactly with each preset. For example, "10" parses to 10.0 and
         // highlights only the second cell; a value such as 12 highlights none.
         m_list.add(new ChargeMoney("5",money==5.00));
         m_list.add(new ChargeMoney("10",money==10.00));
         m_list.add(new ChargeMoney("15",money==15.00));
         m_list.add(new ChargeMoney("20",money==20.00));
         m_list.add(new ChargeMoney("30",money==30.00));
         m_list.add(new ChargeMoney("50",money==50.00));
    }

    /**
     * 默认的数据
     */
    private void setDetulf(String money){
        // BTpayMoney is set before the text is written so that a change callback for this same
        // text matches it and leaves the grid highlight in place.
        PayMoney=money;
        BTpayMoney=PayMoney;
        edittext.setText(PayMoney);
        // The cursor is put at the end, so "15" leaves the selection at index 2.
        edittext.setSelection(PayMoney.length());
    }

    /**
     * 设置充值的金额
     */
    private void setPayMoney(){
        chargeMoneyAdapter=new ChargeMoneyAdapter(this,m_list);
        mygridview.setAdapter(chargeMoneyAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and then sets the tapped one, so exactly one preset is
                // highlighted; the amount is then copied into the input box.
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                m_list.get(position).setFlag(true);
                chargeMoneyAdapter.notifyDataSetChanged();
                //设置输入框的数据
                setDetulf(m_list.get(position).getMoney());
            }
        });
    }

    /**
     * 设置充值的方式
     */
    private void setPayType(){
        adapter=new WithdrawalAdapter(ChargeWayActivity.this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped method becomes the only flagged entry, which
                // PostData later turns into ChargeWayType.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 输入框的输入状态
     */
    private void setEdittext() {
        EdittextUtils.EdittextChanged(edittext, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String charsquence) {
                EdittextChanged(charsquence);
            }
        });
    }

    /**
     * 输入框的状态
     * @param charsquence
     */
    private void EdittextChanged(String charsquence) {
        // A leading zero is dropped by replacing the text with its second character alone. For
        // example, "05" becomes "5" with the cursor at 1. The setText call fires this listener
        // again with the new text, so this pass returns early.
        if (charsquence.startsWith("0") && charsquence.length() > 1) {
            edittext.setText(charsquence.subSequence(1, 2));
            edittext.setSelection(1);
            return;
        }
        // An empty box hides the clear icon and empties PayMoney, which PostData then rejects with
        // the "enter an amount" toast.
        if (TextUtils.isEmpty(charsquence)) {
            delete_img.setVisibility(View.GONE);
            PayMoney = "";
        } else {
            delete_img.setVisibility(View.VISIBLE);
            PayMoney = charsquence;
        }
        setPayEdittext(charsquence);
    }

    /**
     * 设置输入框充值金额的数据样式
     * @param charsquence
     */
    private void setPayEdittext(String charsquence){
        // The first edit that differs from the preset clears every grid highlight and then empties
        // BTpayMoney, so later edits skip the loop until a cell is tapped again.
        if(!TextUtils.isEmpty(BTpayMoney)){
            if(!TextUtils.equals(charsquence, BTpayMoney)){
                int size = m_list.size();
                for (int i = 0; i < size; i++) {
                    m_list.get(i).setFlag(false);
                }
                chargeMoneyAdapter.notifyDataSetChanged();
                BTpayMoney="";
            }
        }
    }


    @Event(value = { R.id.select_img, R.id.text,R.id.ok_tv,R.id.delete_img,R.id.advert_img }, type = View.OnClickListener.class)
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.select_img:
                // Toggles the agreement tick; PostData refuses to continue while it is unticked.
                if(select_img.isSelected()){
                    select_img.setSelected(false);
                }else {
                    select_img.setSelected(true);
                }
                break;
            case R.id.text:
                bundle=new Bundle();
                bundle.putString("Url", AppTypeUtils.setChargeWay());
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.ok_tv:
                // Logs an analytics event before validation, so it is counted even when the checks
                // in PostData reject the tap.
                MobclickAgent.onEvent(MyApplication.getInstance(),"Recharge-define");
                Commit();
                break;
            case R.id.delete_img:
                edittext.setText("");
                break;
            case R.id.advert_img:
                Advater advater= MyApplication.getInstance().RechargeAdvert;
                if(advater!=null){
                    if(!TextUtils.isEmpty(advater.AdvertUrl)){
                        OtherUtils.setJump(ChargeWayActivity.this,advater.AdvertUrl,advater.JumpJson);
                    }
                }
                break;
        }

    }

    /**
     * 提交
     */
    private void Commit(){
        // The real-name check applies only when the running version code equals
        // Constant.huaweiVersion. State 0 pays at once, 1 shows a pending notice, and 2 opens the
        // real-name form. Any other value does nothing.
        if(TextUtils.equals(Constant.huaweiVersion,""+VersionUtils.getVersionCode())){
            switch (OtherUtils.isRealNameHuawei()){
                case 0:
                    PostData();
                    break;
                case 1:
                    SysDialog.getDialog(this, "实名审核中，请稍后操作！", "确定", new OnClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                    break;
                case 2:
                    // The submitted name and id go to the presenter; LoadData04 closes this dialog
                    // or marks it as failed, and on success it calls Commit again.
                    realNameDialog=new RealNameDialog(this);
                    realNameDialog.Create(new RealNameDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String id) {
                            ((BaseContract.Charge)mPresenter).RealName(ChargeWayActivity.this,BaseMapUtils.getMap15(name,id));
                        }
                    });
                    break;
            }
        }else {
            PostData();
        }
    }

    /**
     * 提交数据
     */
    private void PostData(){
        // The checks run in order: agreement tick, non-empty amount, number format with a minimum
        // of 5, then a maximum of 500.
        if(!select_img.isSelected()){
            MyToast.show("请勾选" + AppTypeUtils.setAppName() + "充值协议");
            return;
        }
        if(TextUtils.isEmpty(PayMoney)){
            MyToast.show("请输入充值金额");
            return;
        }

        //最小充值金额
        if(!PayMoney.matches("\\d+(\\.\\d*)?")||Double.parseDouble(PayMoney)<5){
            MyToast.show("充值金额必须大于或等于5元");
            return;
        }

        if(Double.parseDouble(PayMoney)>500){
            MyToast.show("充值金额必须小于或等于500元");
            return;
        }

        int size=list.size();
        if(size>0){
            // Maps the flagged method's key to its channel code. If nothing is flagged,
            // ChargeWayType keeps whatever value it already holds.
            for (int i = 0; i < size; i++) {
                if(list.get(i).getFlag()){
                    if(TextUtils.equals(list.get(i).getDefaultPay(), "zfb")){
                        ChargeWayType=4;
                    }else  if(TextUtils.equals(list.get(i).getDefaultPay(), "wx")){
                        ChargeWayType=3;
                    }else if (TextUtils.equals(list.get(i).getDefaultPay(),"wx2")){
                        ChargeWayType=5;
                    }
                }
            }
            // Code 5 skips the order request and opens a web payment page in WebActivity instead.
            if(ChargeWayType==5){
                setWxCode();
            }else {
                ((BaseContract.Charge)mPresenter).Pay(this,BaseMapUtils.getMap22(PayMoney,""+ChargeWayType));
            }
        }else {
            MyToast.show("请选择支付方式");
        }
    }

    /**
     * 微信二维码支付
     */
    private void setWxCode(){
        bundle=new Bundle();
        // The query carries the raw amount text and the phone number of the logged-in user, read
        // from the application's user record.
        String param="?total_amount="+PayMoney+"&phone="+MyApplication.getInstance().user.SYS_APP_UserInfo.Phone;
        String Url="https://www.pay-portal.example/Default/pay"+param;
        bundle.putString("Url",Url);
        startActivity(WebActivity.class,bundle);
    }

    /**
     * 数据回调
     * @param Json
     */
    private void LoadData01(String Json){
        // On success, the "AppPayMethod" object is read from the content; a null parse leaves the
        // list as it was.
        BaseResponse baseResponse=BaseResponse.getBaseResponse(Json,false);
        if(baseResponse.isCode()){
            PayType payType = ResponseUtils.getclazz6(baseResponse.getContent(), PayType.class, "AppPayMethod");
            if (payType != null) {
                MobclickAgent.onEvent(MyApplication.getInstance(),"Recharge");
                //处理数据
                ChooseType(payType);
            }
        }else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
        }
    }

    /**
     * 处理支付方式
     */
    private void ChooseType(PayType payType) {
        list.clear();
        if(!TextUtils.isEmpty(payType.getPayMethods())) {
            // Methods arrive as a comma-separated list such as "zfb,wx". Unknown tokens are
            // skipped, and both WeChat variants share id "2" but keep separate keys.
            String[] arrayPay = payType.getPayMethods().split(",");
            for (int i = 0, len = arrayPay.length; i < len; i++) {
                if(TextUtils.equals("zfb", arrayPay[i])){
                    list.add(new PayType("1", "zfb", "支付宝充值", false));
                } else  if(TextUtils.equals("wx", arrayPay[i])){
                    list.add(new PayType("2", "wx", "微信充值", false));
                }else if (TextUtils.equals("wx2",arrayPay[i])){
                    list.add(new PayType("2","wx2","微信充值(二维码)",false));
                }
            }

            // Without a default, the first method is preselected. Otherwise each entry whose key
            // equals the default is flagged, and a default that matches no entry leaves nothing
            // selected.
            if(TextUtils.isEmpty(payType.getDefaultPay())){
                if(list.size()>0){
                    list.get(0).setFlag(true);
                }
            }else {
                int size=list.size();
                if(size>0){
                    for (int i = 0; i < size; i++) {
                        if(TextUtils.equals(payType.getDefaultPay(),list.get(i).getDefaultPay())){
                            list.get(i).setFlag(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 充值
     * @param Json
     */
    private void LoadData02(String Json){
        BaseResponse baseResponse=BaseResponse.getBaseResponse(Json,true);
        if(baseResponse.isCode()){
            // The response is parsed as a WeChat or an Alipay order according to the channel used
            // for the request; any other code ignores the content.
            if(ChargeWayType==3){
                Wx_order wx_order=ResponseUtils.getclazz1(baseResponse.getContent(),Wx_order.class);
                if(wx_order!=null){
                    get_Wx_Pay(wx_order.getToken());
                }
            }else  if(ChargeWayType==4){
                Alipay alipay=ResponseUtils.getclazz1(baseResponse.getContent(),Alipay.class);
                if(alipay!=null){
                    get_Zfb_Pay(alipay.getToken());
                }
            }
        }else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
        }
    }

    /**
     * 微信支付
     */
    private void get_Wx_Pay(Wx_order.Wx wx) {
        // The app id is also stored in Constant.WxAppId as well as being used for registration and
        // the request.
        Constant.WxAppId=wx.getAppid();
        PayReq request = new PayReq();
        request.appId = wx.getAppid();
        request.partnerId = wx.getPartnerid();
        request.prepayId= wx.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wx.getNoncestr();
        request.timeStamp= wx.getTimestamp();
        request.sign= wx.getSign();
        // Registration has to happen before sendReq. The result comes back later through a
        // MessageEvent with what 22, handled in Modify.
        api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        api.registerApp(wx.getAppid());
        api.sendReq(request);
        // Queues the "top-up finished" prompt three seconds after launch, whatever the payment
        // outcome is.
        handler.sendEmptyMessageDelayed(2,3000);
    }

    /**
     * 支付宝支付
     */
    private void get_Zfb_Pay(String accessToken){
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result map
        // is posted back to the main-thread handler as what 1.
        final String token =accessToken;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChargeWayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(token, true);
                // 构造Message 对象
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // 发送通知
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Queued on the main thread right after the pay thread starts, independent of the Alipay
        // result.
        handler.sendEmptyMessageDelayed(2,3000);
    }

    /**
     * 充值完成回调
     * @param Json
     */
    private void LoadData03(String Json){
        BaseResponse baseResponse=BaseResponse.getBaseResponse(Json,true);
        // A failed response only records its message here; parsing still goes ahead, and a null
        // user ends the method.
        if(!baseResponse.isCode()){
            MemberInfo.setMsg(baseResponse.getMessage());
        }
        //进行对比数据
        User user=ResponseUtils.getclazz1(baseResponse.getContent(),User.class);
        if(user!=null){
            // State "3" sends the user to login with a banned-account notice. Otherwise a balance
            // that differs from the cached one counts as the top-up landing: polling stops, the
            // cache is updated, the waiting dialog closes and the screen returns its result.
            if(TextUtils.equals(user.SYS_APP_UserInfo.States,"3")){
                MemberInfo.JumpLogin("此帐号因违反"+ AppTypeUtils.setAppName()+"平台协议已禁止使用");
            }else {
                if(!TextUtils.equals(user.SYS_APP_UserInfo.Balance, MyApplication.getInstance().user.SYS_APP_UserInfo.Balance)){
                    mhandler.removeCallbacksAndMessages(null);
                    MemberInfo.setUserInfo(user);
                    MemberInfo.OldUser(user);
                    DialogSetting.DialogDiss(dialog);
                    //更新数据
                    MemberInfo.getMember();
                    BaseUtils.BackResult(ChargeWayActivity.this);
                }
            }
        }

    }

    /**
     * 实名认证后
     * @param Json
     */
    private void LoadData04(String Json){
        // On success the real-name dialog closes and Djq runs with the content; on failure the
        // dialog shows its error state and a toast.
        BaseResponse baseResponse=BaseResponse.getBaseResponse(Json,true);
        if(baseResponse.isCode()){
            setRealDiss();
            Djq(baseResponse.getContent());
        }else {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
        }
    }

    /**
     * After verification, a voucher notice is shown when the response has a face value, and its
     * button retries Commit. Otherwise Commit is retried at once, so the payment continues
     * automatically.
     */
    private void Djq(String content){
        MyToast.show("认证成功");
        //更新数据
        MemberInfo.getMember();
        //查看是否有代金券
        RealName realName=ResponseUtils.getclazz1(content,RealName.class);
        if(realName!=null){
            if(!TextUtils.isEmpty(realName.FaceValue)){
                new MyDialog(this).Create47(realName.FaceValue, realName.EditTime, new OnClick() {
                    @Override
                    public void onClick() {
                        Commit();
                    }
                });
            }else {
                Commit();
            }
        }else {
            Commit();
        }
    }

    /**
     * Both helpers do nothing when the real-name dialog was never created.
     */
    private void setRealErr(){
        if(realNameDialog!=null){
            realNameDialog.setError();
        }
    }

    private void setRealDiss(){
        if(realNameDialog!=null){
            realNameDialog.Diss();
        }
    }

    /**
     * 充值完成后继续获取用户信息
     */
    private BaseHandler mhandler =new BaseHandler(this){
        @Override
        public void handleMessage(Message msg, int what) {
            // Each what 1 message is one tick of the post-payment countdown in setPayTime.
            if(what==1){
                setPayTime();
            }
        }
    };

    private void setPayTime(){
        // With the count starting at 6, the first tick happens at once. Member info is
        // re-requested when the count reaches 4 (about 1 s) and 2 (about 3 s), and at about 7 s
        // the count reaches -1 and the else branch closes the dialog and leaves. A balance change
        // seen in LoadData03 ends the loop earlier by removing the pending ticks.
        if(ResquestTime>=0){
            ResquestTime--;
            mhandler.sendEmptyMessageDelayed(1,1000);
            //计数到4和2时重新请求用户信息
            if(ResquestTime==4||ResquestTime==2){
                ((BaseContract.Charge)mPresenter).getMemberInfoByToken(this,BaseMapUtils.getMap17());
            }
        }else {
            DialogSetting.DialogDiss(dialog);
            //更新数据
            MemberInfo.getMember();
            BaseUtils.BackResult(ChargeWayActivity.this);
        }
    }

    /**
     * 支付完成的对话框
     */
    public void getDialog(){
        // The dialog cannot be cancelled, so it stays until LoadData03 sees the new balance or
        // setPayTime's countdown ends.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.alertdialog1);
        ((BaseContract.Charge)this.mPresenter).getMemberInfoByToken(this,BaseMapUtils.getMap17());
        mhandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing both handlers stops delayed prompts, polling ticks and
        // EventBus deliveries from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        mhandler.removeCallbacksAndMessages(null);
    }
}
