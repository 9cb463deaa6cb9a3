/*
 * Shows the order-created screen: it takes the order id from the intent's "bundle" extra, asks the
 * presenter for the order, and fills the views once LoadData hands the parsed order to setView.
 * For quick-login orders it also runs a login flow. ApplyTask returns a task token, handler
 * message 1 polls getTask until an SHCode arrives, and getSpeedierLoginData turns that code into
 * the shCode that OtherUtils.setLoginGame opens. The QQ path instead opens OneLoginWebActivity
 * with request code 2 and reports its tokens through AppUpdateTask. Fields such as SHCode, shCode,
 * taskToken, isClick and the two waiting dialogs carry state between these callbacks, and
 * onDestroy drops any pending poll.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.DialogSetting;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.OrderDetailsPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.GoodsInfo;
import cc.rs.gc.response.OrderItemData;
import cc.rs.gc.response.ProductInfo;
import cc.rs.gc.response.ShCode;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.ShareUtils;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单生成成功页面
 */
public class CreateSucceedActivity extends BaseMvpActivity<BaseContract.OrderDetails>
        implements BaseContract.OrderDetailsView {

    /**
     * Bound through xUtils view injection; this root layout becomes visible only when setView
     * runs, so the screen stays empty if the order never loads.
     */
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;

    /**
     * Shown for rental orders and hidden for GameType "1" and for QQ scan-code login, where only
     * the login code or the one-tap button is offered.
     */
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;

    /**
     * Set by LoadData; OneLogin and setSH dereference it, so the one-login button and the
     * complaint path depend on the order having loaded first.
     */
    private GoodsInfo item;                             //订单信息
    private String Account;                             //账号
    /**
     * Holds only the decrypted password, written by setView after AES.decrypt; the encrypted value
     * read from the product is kept in a local of the same name.
     */
    private String Password;                            //密码
    /**
     * Set by LoadData to an empty string when the order has no code, so the copy buttons show a
     * toast instead of copying.
     */
    private String Code;                                //上号码
    /**
     * Set in LoadData before setView runs so that later callbacks (LoadData02, LoadData06, setSH)
     * can read LoginWay and GameType.
     */
    private ProductInfo productInfo;
    private String OrderformID;                         //订单号
    private String GoodsId;                             //商品Id
    /**
     * Userid and GoodsId come from the product info and are passed with the order id to
     * AgainOrderActivity when renewing.
     */
    private String Userid;                              //出租人id
    private String SharUrl;                             //分享链接
    private String Description;                         //描述
    private String activePicture;                       //活动图片
    /**
     * Scratch bundle, replaced with a new instance before each navigation that carries extras.
     */
    private Bundle bundle;

    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;

    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;

    @ViewInject(R.id.start_rq_tv)
    private TextView start_rq_tv;

    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;

    @ViewInject(R.id.end_rq_tv)
    private TextView end_rq_tv;

    @ViewInject(R.id.count_tv)
    private TextView count_tv;

    @ViewInject(R.id.image)
    private ImageView image;

    @ViewInject(R.id.game_title_tv)
    private TextView game_title_tv;

    @ViewInject(R.id.order_num_tv)
    private TextView order_num_tv;

    @ViewInject(R.id.qf_tv)
    private TextView qf_tv;

    @ViewInject(R.id.account_tv)
    private TextView account_tv;

    @ViewInject(R.id.pass_tv)
    private TextView pass_tv;

    @ViewInject(R.id.shm_tv)
    private TextView shm_tv;

    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;

    @ViewInject(R.id.shm_layout)
    private RelativeLayout shm_layout;

    @ViewInject(R.id.sh_account_layout)
    private LinearLayout sh_account_layout;

    @ViewInject(R.id.onelogin_tv)
    private TextView onelogin_tv;               //一键上号

    @ViewInject(R.id.xu_one_layout)
    private LinearLayout xu_one_layout;         //续费入口

    @ViewInject(R.id.qdxz_layout)
    private LinearLayout qdxz_layout;           //请点击下载

    @ViewInject(R.id.sy_code_layout)
    private LinearLayout sy_code_layout;        //上号后缀码

    @ViewInject(R.id.sy_code_tv)
    private TextView sy_code_tv;            //上号后缀码文字

    @ViewInject(R.id.realnametext_tv)
    private TextView realnametext_tv;       //实名认证提示

    /**
     * Created only when the user taps one-tap login and a request starts; setMyDialog dismisses it
     * and mdialog and sets both to null.
     */
    private MyDialog myDialog;          //等待进度对话框
    /**
     * Created in setView for the game-app proxy-login scan-code case and kept open until the login
     * data returns or fails.
     */
    private MyDialog mdialog;

    /**
     * Comes from the order, from a successful poll, or from AppUpdateTask; whether it is empty
     * decides between creating a task and asking directly for login data.
     */
    private String SHCode;              //上号码
    /**
     * Content of a successful ApplyTask response, sent with every getTask poll the handler makes.
     */
    private String taskToken;           //快速上号Token
    /**
     * Once parsed and non-null, OneLogin opens it directly without another request.
     */
    private ShCode shCode;             //快速上号信息

    private String RealNameText;        //实名认证提示

    private String Help;                //开始上号提示

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Runs the base setup, enables swipe-back, then inflates the layout, in that order.
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_createsucceed);
    }

    @Override
    protected BaseContract.OrderDetails bindPresenter() {
        return new OrderDetailsPresenter();
    }

    @Override
    public void setBar() {
        setBarTextColor(true);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void initUI() {
        // The caller must supply the "bundle" extra, since it is dereferenced without a null
        // check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        OrderformID = bundle.getString("OrderformID");
        xu_one_layout.setVisibility(View.VISIBLE);              //显示续费入口
        // Posts event 34 to whatever EventBus subscribers the app has registered.
        EventBus.getDefault().post(new MessageEvent(34));
    }

    @Override
    public void getData() {
        // Requests the order detail with a parameter map built from the order id; the success
        // callback feeds LoadData.
        mPresenter.getOrder(this, BaseMapUtils.getMap23(OrderformID));
    }

    @Override
    public void setErrClick() {
        // The error-page retry sends the same order request as the first load.
        mPresenter.getOrder(this, BaseMapUtils.getMap23(OrderformID));
    }

    @Override
    public void onBackPressed() {
        // Back navigation starts MainActivity rather than returning to the previous screen.
        back();
    }

    @Override
    public void getOrderSuccess(String data) {
        LoadData(data);
    }

    @Override
    public void getOrderErr(String err) {

    }

    @Override
    public void ApplyTaskSuccess(String data) {
        LoadData01(data);
    }

    @Override
    public void ApplyTaskErr(String err) {
        // A failed task creation only closes the waiting dialogs; nothing retries it.
        setMyDialog();
    }

    @Override
    public void getTaskSuccess(String data) {
        LoadData02(data);
    }

    @Override
    public void getTaskErr(String err) {
        // A failed poll is retried after 10 seconds through handler message 1, while an
        // unsuccessful response in LoadData02 retries after 5 seconds.
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void getSpeedierLoginDataSuccess(String data, int pos) {
        // Dialogs are closed before parsing, so the waiting dialog goes away whether or not shCode
        // can be built.
        setMyDialog();
        LoadData03(data, pos);
    }

    @Override
    public void getSpeedierLoginDataErr(String err) {
        setMyDialog();
    }

    @Override
    public void AppUpdateTaskErr(String err) {

    }

    @Override
    public void AppUpdateTaskSuccess(String data, int pos) {
        // Pos is 2 when the web login granted access and 3 when it was refused; LoadData06
        // branches on it.
        LoadData06(data, pos);
    }

    @Override
    public void ReturnOrderSuccess(String data) {

    }

    @Override
    public void ReturnOrderErr(String err) {

    }

    @Override
    public void SubmitComplainSuccess(String data) {

    }

    @Override
    public void SubmitComplainErr(String err) {

    }


    private void back() {
        // Starts MainActivity with no extras; the same call serves the back arrow, the back key
        // and OK results from request code 1.
        startActivity(MainActivity.class);
    }

    /**
     * Registered through the xUtils Event annotation for the listed view ids only.
     */
    @Event({R.id.left_img, R.id.order_layout,
            R.id.copy_account_img, R.id.copy_pass_img,
            R.id.xu_rent_layout, R.id.sy_code_copy_img,
            R.id.onelogin_tv, R.id.copy_shm_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                back();
                break;
            case R.id.order_layout:
                // Opens order details with request code 1, so an OK result from it sends the user
                // on to MainActivity.
                bundle = new Bundle();
                bundle.putString("Type", "1");
                bundle.putString("OrderformID", OrderformID);
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 1);
                break;
            case R.id.copy_account_img:
                // Copying trims the value; an empty account only shows a toast.
                if (TextUtils.isEmpty(Account)) {
                    MyToast.show("未获取到账号");
                } else
                    CopyAndPaste.Copy(Account.toString().trim(), this);
                break;
            case R.id.copy_pass_img:
                if (TextUtils.isEmpty(Password)) {
                    MyToast.show("未获取到密码");
                } else
                    CopyAndPaste.Copy(Password.toString().trim(), this);
                break;
            case R.id.copy_shm_img:
                if (TextUtils.isEmpty(Code)) {
                    MyToast.show("未获取到上号码");
                } else {
                    CopyAndPaste.Copy(Code.toString().trim(), this);
                }
                break;
            case R.id.xu_rent_layout:
                // Renewal also uses request code 1, so finishing it with OK leads to MainActivity.
                bundle = new Bundle();
                bundle.putString("GoodId", GoodsId);
                bundle.putString("Userid", Userid);
                bundle.putString("OrderformID", OrderformID);
                startActivityForResult(AgainOrderActivity.class, bundle, 1);
                break;
            case R.id.sy_code_copy_img:
                // This button copies the same Code as copy_shm_img; it belongs to the suffix-code
                // row shown for scan-code login.
                if (TextUtils.isEmpty(Code)) {
                    MyToast.show("未获取到上号码");
                } else {
                    CopyAndPaste.Copy(Code.toString().trim(), this);
                }
                break;
            case R.id.onelogin_tv:      //一键上号
                OneLogin();
                break;
        }
    }

    /**
     * Set only when the user taps one-tap login. LoadData03 opens the login only while it is true,
     * so the prefetch started in setView just caches shCode without leaving the screen.
     */
    private Boolean isClick = false;            //是否点击跳转
    /**
     * pToken, aToken and OpenId are filled from the web-login result. Keeping them lets a later
     * tap resend the status update without reopening the login page.
     */
    private String pToken;
    private String aToken;
    private String OpenId;
    /**
     * These three addresses come from the order response and are passed on to the QQ web-login
     * page.
     */
    private String QQUrl;
    private String QQLoginAuthCodeUrl;
    private String QQLoginSucceedUrl;

    /***
     *一键上号
     */
    private void OneLogin() {
        // Guards against repeated taps; a tap that SingleClick rejects only shows a toast.
        if (SingleClick.isSingle()) {
            MyToast.show("请不要重复点击");
            return;
        }
        // Value "1" is the game-app proxy-login path: it can create a task and poll for a login
        // code.
        if (TextUtils.equals(item.getIsSpeedierLogin(), "1")) {        //手游代登
            if (shCode != null) {       //非第一次获取
                //返回扫码登录最终地址，跳转到扫码登录地址
                OtherUtils.setLoginGame(this, shCode);
            } else {        //获取快速登录地址
                // Clears pending poll messages before a fresh attempt, so an older poll does not
                // run alongside the new one.
                handler.removeCallbacksAndMessages(null);
                isClick = true;
                myDialog = new MyDialog(this);
                myDialog.Create40();
                // With no SHCode the chain is ApplyTask, then LoadData01, then polling; with one
                // it asks for the login data at once.
                if (TextUtils.isEmpty(SHCode)) {        //没有上号码
                    mPresenter.ApplyTask(this, BaseMapUtils.getMap49(OrderformID));           //快速上号生成任务
                } else {        //请求快速上号
                    mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
                }
            }
        } else if (TextUtils.equals(item.getIsSpeedierLogin(), "2")) {    //QQ自主
            // Value "2" is the QQ self-service path, which never creates a task. It needs an
            // SHCode, saved tokens, or a trip through the web login.
            if (shCode != null) {
                //返回扫码登录最终地址，跳转到扫码登录地址
                OtherUtils.setLoginGame(this, shCode);
            } else {
                if (!TextUtils.isEmpty(SHCode)) {       //有上号码
                    isClick = true;
                    mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
                } else { //用户操作获取快速上号地址和信息
                    // All three tokens being present means access was granted before but no SHCode
                    // came back, so the "2" status update is simply sent again.
                    if (!TextUtils.isEmpty(OpenId) && !TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(pToken)) {        //第一次允许过没有返回上号码
                        isClick = true;
                        mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID,
                                "2", aToken, pToken, OpenId, ""), 2);      //上号任务状态更新
                    } else {
                        // With nothing saved, the web login opens; its result arrives in
                        // onActivityResult under request code 2.
                        setQQlogin();
                    }
                }
            }
        }
    }

    /***
     * QQ页面登录
     */
    private void setQQlogin() {
        bundle = new Bundle();
        // Passes the account and the decrypted password, so the login page can use them together
        // with the three QQ addresses.
        bundle.putString("Account", Account);
        bundle.putString("Pass", Password);
        bundle.putString("QQUrl", QQUrl);
        bundle.putString("QQLoginAuthCodeUrl", QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, 2);
    }

    /***
     * 设置订单信息
     */

    private void setView(GoodsInfo infos) {
        // Makes the screen visible before filling it, so the content shows even if some fields
        // stay blank.
        all_layout.setVisibility(View.VISIBLE);
        // This local is parsed again from the order passed in and is the one used for the rest of
        // this method, apart from the productInfo field.
        ProductInfo productInfo;
        final OrderItemData data = infos.orderInfo;           //订单信息
        //实名认证提示
        if (!TextUtils.isEmpty(RealNameText)) {
            realnametext_tv.setText(RealNameText);
            realnametext_tv.setVisibility(View.VISIBLE);
        } else {
            realnametext_tv.setVisibility(View.GONE);
        }
        // The creation time has T replaced by a space and anything after the first dot cut off.
        // Characters 0 to 9 give the date, and 10 to 15 give a space plus HH:mm, so the string
        // must be at least 16 characters long.
        if (!TextUtils.isEmpty(data.getCreateDate())) {
            /***生成时间**/
            String CreateDate = data.getCreateDate().replaceAll("T", " ");
            String[] CreateDates = CreateDate.split("\\.");
            String str = CreateDates[0];
            String rq = str.substring(0, 10);
            String sj = str.substring(10, 16);

            start_time_tv.setText(sj);
            start_rq_tv.setText(rq);

            /***时长**/
            count_tv.setText(data.getBuyAmount() + "小时");

            /***结束时间**/
            String endTime = getEndTime(str, data.getBuyAmount());
            if (!TextUtils.isEmpty(endTime)) {
                String rq_end = endTime.substring(0, 10);
                String sj_end = endTime.substring(10, 16);
                end_time_tv.setText(sj_end);
                end_rq_tv.setText(rq_end);
            }
        }


        /***商品信息**/
        productInfo = ResponseUtils.getclazz1(data.getProductInfo(), ProductInfo.class);
        //游戏类型
        String GameType = productInfo.getGameType();

        // The account number is stored in the field for copying and for the QQ login page.
        Account = productInfo.getAccountNumberNew();
        String Password = productInfo.getPassedNew();

        // GameType "1" shows only the login code row, with the label set to the login-code text.
        if (TextUtils.equals(GameType, "1")) {       //上号
            account_layout.setVisibility(View.GONE);        //隐藏账号密码
            shm_layout.setVisibility(View.VISIBLE);         //显示上号码
            sh_account_layout.setVisibility(View.VISIBLE);       //是否显示账号密码

            String Str = TextUtils.isEmpty(Code) ? "" : Code;
            shm_tv.setText(Str);
            sh_type_tv.setText("上号码");
        } else {        //出租
            account_layout.setVisibility(View.VISIBLE);             //显示账号密码
            shm_layout.setVisibility(View.GONE);                    //隐藏上号码

            if (TextUtils.equals(infos.getIsSpeedierLogin(), "1")) {        //手游代登
                // LoginWay 1 is scan-code login: it hides the credentials, shows the download
                // hint, the one-tap button and the suffix code.
                if (productInfo.LoginWay == 1) {        //扫码
                    sh_type_tv.setText("手游一键上号");
                    sh_account_layout.setVisibility(View.GONE);           //是否显示账号密码
                    qdxz_layout.setVisibility(View.VISIBLE);        //显示请点击下载
                    onelogin_tv.setVisibility(View.VISIBLE);        //展示扫码登录

                    sy_code_layout.setVisibility(View.VISIBLE);     //显示上号后缀码
                    sy_code_tv.setText(infos.getCode());

                    mdialog = new MyDialog(this);
                    mdialog.Create39();
                    // The preference defaults to true, so the Create38 dialog appears once and the
                    // flag is then stored as false for later visits.
                    if (SPUtils.getBoolean("SpeedierLogin", true)) {        //手游上号
                        new MyDialog(this).Create38();
                        SPUtils.putBoolean("SpeedierLogin", false);
                    }

                    // Starts the login chain in the background; because isClick is still false,
                    // the result is only cached unless the user taps first.
                    if (TextUtils.isEmpty(infos.getSHCode())) {        //没有上号码
                        mPresenter.ApplyTask(this, BaseMapUtils.getMap49(OrderformID));           //快速上号生成任务
                    } else {        //请求快速上号
                        SHCode = infos.getSHCode();
                        mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
                    }
                } else {        //手动
                    sh_type_tv.setText("账号密码登录");
                    sh_account_layout.setVisibility(View.VISIBLE);           //是否显示账号密码
                    qdxz_layout.setVisibility(View.GONE);           //隐藏请点击下载
                    onelogin_tv.setVisibility(View.GONE);           //隐藏扫码登录
                }
            } else if (TextUtils.equals(infos.getIsSpeedierLogin(), "2")) {      //QQ自助
                if (productInfo.LoginWay == 1) {        //扫码
                    sh_type_tv.setText("手游一键上号");
                    sh_account_layout.setVisibility(View.GONE);           //是否显示账号密码
                    account_layout.setVisibility(View.GONE);             //账号密码
                    qdxz_layout.setVisibility(View.VISIBLE);        //显示请点击下载
                    onelogin_tv.setVisibility(View.VISIBLE);        //展示扫码登录

                    sy_code_layout.setVisibility(View.VISIBLE);     //显示上号后缀码
                    sy_code_tv.setText(infos.getCode());

                    // The QQ path shows its own notice dialog and only prefetches when the order
                    // already carries an SHCode.
                    new MyDialog(this).Create44();

                    if (!TextUtils.isEmpty(infos.getSHCode())) {        //用户操作获取快速上号地址和信息
                        SHCode = infos.getSHCode();
                        mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
                    }
                } else {        //手动
                    sh_type_tv.setText("账号密码登录");
                    sh_account_layout.setVisibility(View.VISIBLE);           //是否显示账号密码
                    account_layout.setVisibility(View.VISIBLE);             //账号密码
                    qdxz_layout.setVisibility(View.GONE);
                    onelogin_tv.setVisibility(View.GONE);           //隐藏扫码登录
                }
            } else {
                // Any other login value shows plain account and password.
                sh_account_layout.setVisibility(View.VISIBLE);           //是否显示账号密码

                onelogin_tv.setVisibility(View.GONE);                   //隐藏一键上号
                sh_type_tv.setText("账号密码");
            }
            // An empty account becomes an empty string before display.
            String Str = TextUtils.isEmpty(Account) ? "" : Account;
            account_tv.setText(Str);            //账号

            if (!TextUtils.isEmpty(Password)) {
                // Decrypts with AES using the app's constant key and stores the result in the
                // field, so copy and web login use the plain value.
                Password = AES.decrypt(Password.toString().trim(), Constant.gg_key);
                this.Password = Password;
                pass_tv.setText(Password);
            } else {
                pass_tv.setText("");
            }
        }

        //游戏图标
        Glide.with(this).load(productInfo.getGameImg()).apply(GlideUtils.setRequestOptions()).into(image);

        //组合策略
        if (!TextUtils.isEmpty(productInfo.getIsSong()) && TextUtils.equals(productInfo.getIsSong(), "1")) {
            if (!TextUtils.isEmpty(productInfo.getReachTime()) && TextUtils.equals(productInfo.getReachTime(), "允许")) {
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(productInfo.getReachTime()) && TextUtils.equals(productInfo.getReachTime(), "允许")) {
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        }


        //游戏名称
        if (!TextUtils.isEmpty(productInfo.getDescription())) {
            // The description is first filtered by StringFilter, then converted by ToDBC before
            // display.
            game_title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(productInfo.getDescription())));
        } else {
            game_title_tv.setText("");
        }

        //区服名称
        if (!TextUtils.isEmpty(productInfo.getQFName())) {
            String qfname = TextUtils.isEmpty(productInfo.getQFName()) ? "" : productInfo.getQFName();
            qf_tv.setText(qfname);
        } else {
            qf_tv.setText("");
        }

        //订单号
        order_num_tv.setText(OrderformID);

        //上号帮助提示
        setShCode(productInfo.getGameType());

        //是否显示分享活动
        if (!TextUtils.isEmpty(activePicture)) {      //显示分享活动
            // A non-empty activity picture from the order triggers a share-activity dialog.
            new MyDialog(this).Create12(activePicture);
        }

        // The gift values are read again from the extras the caller supplied.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        //是否有红包
        Double Vourcher = bundle.getDouble("OrderGifts", 0.00);
        // A positive amount opens the red-packet dialog with the amount as text; 5.0 becomes
        // "5.0".
        if (Vourcher > 0.00) {
            setVourcher(Vourcher + "");
        }

        //是否发送抢红包
        int Hb_Type = bundle.getInt("Hb_Type", 0);
        // The grab-packet dialog needs Hb_Type 1 and Sent true; Money and Type are passed
        // unchanged.
        if (Hb_Type == 1) {
            Boolean Sent = bundle.getBoolean("Sent", false);
            String Money = bundle.getString("Money");
            String Type = bundle.getString("Type");
            if (Sent) {
                new MyDialog(this).Create14(Money, Type);
            }
        }
    }

    /***
     * 上号帮助提示
     */
    private void setShCode(String gameType) {
        // Shown only for GameType "2" with non-empty help text; tapping the link opens the help
        // page in WebActivity.
        if (TextUtils.equals(gameType, "2")) {      //QQ代滚
            if (!TextUtils.isEmpty(Help)) {
                new MyDialog(this).Create11(Help, new OnClick() {
                    @Override
                    public void onClick() {
                        bundle = new Bundle();
                        bundle.putString("Url", "https://www.gamerent.example/html/qloginhelp.html");
                        startActivity(WebActivity.class, bundle);
                    }
                });
            }
        }
    }

    /***
     * 抢红包
     */
    private void setVourcher(String Money) {
        // Click value 1 goes to MainActivity and posts event 18. Any other value shares, unless
        // sharing is switched off in AppTypeUtils.
        new MyDialog(this).Create13(Money, new OnIntClick() {
            @Override
            public void onClick(int Click) {
                if (Click == 1) {      //查看我的红包
                    startActivity(MainActivity.class);
                    EventBus.getDefault().post(new MessageEvent(18));
                } else {        //分享
                    if (!AppTypeUtils.IsShare()) {
                        MyToast.show("分享暂未开启");
                        return;
                    }
                    // The share link carries the order id; the title and text are built from the
                    // app name.
                    String Url = "https://www.gamerent.example/Activity/OrderGifts/ShareWap?id=" + OrderformID;
                    String Content = (AppTypeUtils.setAppName() + "，光棍节有好礼，新人租号租号享特惠！");
                    String Title = AppTypeUtils.setAppName() + "游戏平台";
                    ShareUtils.Share(CreateSucceedActivity.this,
                            Url, Title, "http://productimg.rentimages.example/huodong/OrderGifts/wap/sharelogo.jpg", Content);
                }
            }
        });
    }

    /***
     * 获取结束时间
     */
    private String getEndTime(String ReachTime, String BuyAmount) {
        // The pattern matches the trimmed creation string. Parse and format use the same formatter
        // and time zone, so the result is the start time shifted by the offset.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The offset is the bought hours plus a fixed five minutes, in milliseconds; 3 hours gives
        // 3*3600000 + 300000 = 11100000. The product is long arithmetic, so long rentals do not
        // wrap, and a non-numeric BuyAmount leaves the end time empty like a parse failure.
        String dateString = "";
        try {
            long time = (Long.parseLong(BuyAmount) * 60 * 60 * 1000) + (1000 * 60 * 5);
            Date date = formatter.parse(ReachTime);
            long curTime = date.getTime();
            Date dates = new Date(curTime + time);
            dateString = formatter.format(dates);
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * Handles only message 1, which polls the task with taskToken; OneLogin and onDestroy clear
     * its queue.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            if (what == 1) {
                mPresenter.getTask(CreateSucceedActivity.this, BaseMapUtils.getMap50(taskToken));      //快速上号获取地址和信息
            }
        }
    };

    /***
     * 加载数据
     */
    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, false);
        // On failure it shows the server message, or a default busy text when the message is
        // empty, and leaves the screen hidden.
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // When the order or its orderInfo is missing nothing is set, so later one-login taps rely
        // on item being non-null.
        item = ResponseUtils.getclazz1(baseResponse.getContent(), GoodsInfo.class);           //订单信息
        if (item != null) {
            if (item.orderInfo != null) {
                // An absent code is stored as an empty string.
                Code = TextUtils.isEmpty(item.getCode())?"":item.getCode();                   //上号码
                Help = item.getHelp();                  //顶部说明
                activePicture = item.getActivePicture();        //活动图片
                QQUrl = item.getQQAuthenticationUrl();                     //QQ地址
                QQLoginAuthCodeUrl = item.getQQLoginAuthCodeUrl();
                QQLoginSucceedUrl = item.getQQLoginSucceedUrl();

                // The field is set here, before setView, so the presenter callbacks can use it.
                productInfo = ResponseUtils.getclazz1(item.orderInfo.getProductInfo(), ProductInfo.class);
                GoodsId = productInfo.getProductID();      //商品Id
                Userid = productInfo.getUserID();
                setView(item);
            }
        }
    }

    /***
     * 销毁dialog
     */

    private void setMyDialog() {
        // Each dialog is dismissed and set to null, so calling this again, or with none open, does
        // nothing.
        if (myDialog != null) {
            DialogSetting.DialogDiss(myDialog.getDialog());
            myDialog = null;
        }

        if (mdialog != null) {
            DialogSetting.DialogDiss(mdialog.getDialog());
            mdialog = null;
        }
    }

    /***
     * 一键上号
     */
    private void LoadData01(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        // Creation failure closes the waiting dialogs and shows the message.
        if (!baseResponse.isCode()) {
            setMyDialog();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // The response content is the task token; when non-empty, polling starts at once through
        // the handler.
        taskToken = baseResponse.getContent();
        if (!TextUtils.isEmpty(taskToken)) {
            handler.sendEmptyMessage(1);
        }
    }

    /***
     * 获取上号
     */
    private void LoadData02(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (!baseResponse.isCode()) {
            // An unsuccessful poll reschedules itself after 5 seconds, so polling continues until
            // a code or the fixed failure message arrives.
            handler.sendEmptyMessageDelayed(1, 5000);
            return;
        }
        // This exact message ends polling, closes the dialogs and, for scan-code login, offers
        // manual login or a complaint.
        if (TextUtils.equals(baseResponse.getMessage(), "快速登录获取失败")) {
            MyToast.show(baseResponse.getMessage());
            setMyDialog();

            if (productInfo.LoginWay == 1) {        //扫码显示投诉、QQ
                setSqErr();
            }
            return;
        }
        // Storing the code lets a later tap skip task creation.
        SHCode = baseResponse.getContent();
        if (!TextUtils.isEmpty(SHCode)) {
            mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
        } else {
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /***
     * 展示手动登录投服
     */
    private void setSqErr() {
        // Option 1 opens the QQ web login; any other choice opens the complaint page.
        new MyDialog(this).Create42(new OnIntClick() {
            @Override
            public void onClick(int pos) {
                if (pos == 1) {      //手动上号
                    setQQlogin();
                } else {        //投诉
                    setSH();
                }
            }
        });
    }

    private void setSH() {
        // Requires item.orderInfo and productInfo to be loaded; the complaint page uses request
        // code 1, so an OK result leads to MainActivity.
        bundle = new Bundle();
        bundle.putString("Type", "1");     //出租
        bundle.putString("OrderformID", item.orderInfo.getOrderformID());
        bundle.putString("OrderType", item.orderInfo.getOrderType());
        bundle.putString("GameType", productInfo.getGameType());
        startActivityForResult(ComplaintOneActivity.class, bundle, 1);
    }

    /***
     * 获取扫码登录地址
     */
    private void LoadData03(String data, int Pos) {
        // On failure it only shows the message, because the caller has already closed the dialogs.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // Parses the content into ShCode with the "Android" argument; opening happens only for
        // user-started requests.
        shCode = ResponseUtils.getclazz6(baseResponse.getContent(), ShCode.class, "Android");
        if (shCode != null) {
            //返回扫码登录最终地址，跳转到扫码登录地址
            if (isClick) {
                OtherUtils.setLoginGame(this, shCode);
            }
        }
    }

    /***
     * 更新后上号
     */
    private void LoadData06(String data, int Pos) {
        // Pos 2 treats the content as a new SHCode and requests the login data. Pos 3, after a
        // refusal, offers manual login or a complaint for scan-code login.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        if (Pos == 2) {
            SHCode = baseResponse.getContent();
            if (!TextUtils.isEmpty(SHCode)) {
                mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);           //请求快速上号地址和信息
            }
        } else {
            if (productInfo.LoginWay == 1) {        //扫码显示投诉、QQ
                setSqErr();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are forwarded to UMShareAPI before the app's own request codes are
        // handled.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only OK results act: request code 1 returns to MainActivity, request code 2 carries the
        // web-login outcome.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    back();
                    break;
                case 2:
                    if (data != null) {
                        // Type 2 means access was granted; the tokens are saved for later taps and
                        // reported with status "2".
                        int type = data.getIntExtra("Type", 0);
                        if (type == 2) {        //可以上号
                            aToken = data.getStringExtra("aToken");
                            pToken = data.getStringExtra("pToken");
                            OpenId = data.getStringExtra("OpenId");
                            mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID,
                                    "2", aToken, pToken, OpenId, ""), 2);      //上号任务状态更新
                        } else {        //不允许上号
                            // A refusal shows the returned error and reports status "3" with that
                            // message and empty tokens.
                            String errMsg = data.getStringExtra("Err");
                            MyToast.show(errMsg);
                            mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID,
                                    "3", "", "", "", errMsg), 3);      //上号任务状态更新
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending poll messages so the handler does not call the presenter after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
