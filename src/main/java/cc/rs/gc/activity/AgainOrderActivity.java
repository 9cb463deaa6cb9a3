/*
 * Lets the user renew (续租) an existing order. It reads the goods, order and user ids from the
 * launching intent, loads the product through the presenter, and shows its details with a price
 * that depends on the count. On payment it sends one of two renewal requests. When the launch's
 * Userid matches Constant.UserID the renewal goes through RenewProductGself; otherwise it goes
 * through RenewProduct, which first checks the payment password if one is set and, if the server
 * reports missing real-name verification, passes through a real-name dialog. Each presenter
 * callback routes to a LoadData method, and currentCount, price and money are shared state that
 * setPrice recomputes and GoPay and Pay read.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PayDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.AgainOrderPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.RealName;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * desc:   续租
 */

public class AgainOrderActivity extends BaseMvpActivity<BaseContract.AgainOrder> implements BaseContract.AgainOrderView {
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.vip_layout)
    private LinearLayout vip_layout;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.vip_zhe_tv)
    private TextView vip_zhe_tv;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.tv_num)
    private EditText tv_num;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;

    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;
    private Bundle bundle;
    /**
     * Number of renewal units. The input listener and the minus button keep it at 1 or more, and
     * it is multiplied by price in setPrice and sent with every renewal request.
     */
    private int currentCount = 1;
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    @ViewInject(R.id.order_money_tv)
    private TextView order_money_tv;

    private String GameName;
    private String QuFu;
    private String ProductName;

    /**
     * Amount to be paid, recomputed by setPrice. GoPay compares it with the balance and the
     * own-order request sends it; it stays 0.0 until setPrice first runs.
     */
    private Double money = 0.0;
    private String GoodId;
    private String Orderid;
    /**
     * Platform label shown in the confirm dialog and passed to the failure screen: "PC" for game
     * type "1", otherwise "通用" when still empty.
     */
    private String isxt;
    /**
     * Product from the last successful load. Err passes it to the failure screen, and it is null
     * until LoadData succeeds.
     */
    private GameInfoData item;
    /**
     * Unit price as a string from the product. setPrice multiplies it by currentCount.
     */
    private String price;
    /**
     * Set by NoMyRent and nulled again by setDialogDiss, so LoadData03 can tell whether a password
     * dialog is open.
     */
    private PayDialog payDialog;
    private RealNameDialog realNameDialog;
    /**
     * Compared case-insensitively with Constant.UserID in getVip, setPrice and Pay to choose the
     * own-order path.
     */
    private String Userid;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_againorder);
    }


    @Override
    public void initUI() {
        setView();
        // Registration here is paired with unregistering in onDestroy, so Modify only receives
        // events in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // The result comes back through ProductInfoSuccess or ProductInfoErr.
        mPresenter.getProductInfo(this, BaseMapUtils.getMap18(GoodId, ""));
    }

    @Override
    public void setTitle() {
        setTitleInfo("续租");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {
        // Retrying from the error view re-issues the same product request as getData.
        mPresenter.getProductInfo(this, BaseMapUtils.getMap18(GoodId, ""));
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    protected BaseContract.AgainOrder bindPresenter() {
        return new AgainOrderPresenter();
    }

    @Override
    public void RenewProductGselfSuccess(String data) {
        LoadData02(data);
    }

    @Override
    public void RenewProductGselfErr(String msg) {
        // Opens the failure screen with empty text and finishes this activity.
        Err("");
    }

    @Override
    public void JudgeUserInfoSuccess(String data) {
        LoadData03(data);
    }

    @Override
    public void JudgeUserInfoErr(String msg) {
        // A failed password check only closes the pay dialog; no renewal request follows.
        setDialogDiss();
    }

    @Override
    public void RenewProductSuccess(String data) {
        LoadData04(data);
    }

    @Override
    public void RenewProductErr(String msg) {
        Err("");
    }

    @Override
    public void ProductInfoSuccess(String data) {
        LoadData(data);
    }

    @Override
    public void ProductInfoErr(String msg) {
        setErr();
    }

    @Override
    public void RealNameSuccess(String data) {
        LoadData05(data);
    }

    /**
     * Nothing happens here, so the real-name dialog stays as it is.
     */
    @Override
    public void RealNameErr(String msg) {
    }

    /**
     * Only events with what == 2 are handled: they re-read the stored balance and recompute the
     * price. All other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent message) {
        switch (message.getWhat()) {
            case 2:
                setBalance();
                setPrice();
                break;
        }
    }

    private void setView() {
        // The launching intent must carry a Bundle under "bundle"; without it bundleExtra is null
        // and the next call throws.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        GoodId = bundleExtra.getString("GoodId");
        Orderid = bundleExtra.getString("OrderformID");
        Userid = bundleExtra.getString("Userid");
    }

    private void LoadData(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        // On a failed response the error view is shown, with the server message or a fallback
        // toast.
        if (!response.isCode()) {
            setErr();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        GameInfo gameInfo = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
        // A missing product or resultpinfo returns without showing the error view, and item stays
        // unchanged.
        if (gameInfo == null || gameInfo.resultpinfo == null) return;
        item = gameInfo.resultpinfo;
        setView(gameInfo.resultpinfo);
    }

    private void setView(GameInfoData item) {
        all_layout.setVisibility(View.VISIBLE);
        // The dsbxx_layout block is hidden only when ReachTime is exactly "允许".
        if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.GONE);
        } else {
            dsbxx_layout.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(item.getProductimage()).apply(GlideUtils.setRequestOptions(18)).into(image);

        GameName = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName();
        content_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        price = item.getPrice();
        price_tv.setText(TextUtils.isEmpty(price) ? "0" : price);
        QuFu = TextUtils.isEmpty(item.getQFName()) ? "" : item.getQFName();
        qufu_tv.setText(TextUtils.isEmpty(QuFu) ? "" : QuFu);
        ProductName = TextUtils.isEmpty(item.getProductName()) ? "" : item.getProductName();
        name_tv.setText(ProductName);
        // isxt becomes "PC" for type "1". Otherwise it is set to "通用" only if it is still empty,
        // so an earlier "PC" from a previous load is kept.
        if (TextUtils.equals(item.getGameType(), "1")) {
            isxt = "PC";
        } else if (TextUtils.isEmpty(isxt)) {
            isxt = "通用";

        }
        // VIP visibility and balance are set before the price. AddText attaches the count listener
        // each time a product is loaded.
        getVip();
        setBalance();
        AddText();
        setPrice();
    }


    /**
     * desc:   VIP判断
     */
    private void getVip() {
        // Calls toLowerCase on Userid, so Userid must not be null here or in setPrice and Pay.
        if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())) {
            vip_layout.setVisibility(View.GONE);
        } else {
            if (OtherUtils.IsVip()) {
                vip_layout.setVisibility(View.VISIBLE);
            } else {
                vip_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * desc:   设置余额
     */
    private void setBalance() {
        // The balance is read from the shared application user and shown with two decimals plus
        // "元", or "0.00元" when empty.
        String Balance = MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        if (!TextUtils.isEmpty(Balance)) {
            String s = DoubleUtils.Two_Decimal(Balance);
            balance_tv.setText(TextUtils.isEmpty(s) ? "0.00" : (s + "元"));
        } else {
            balance_tv.setText("0.00元");
        }
    }

    /**
     * desc:   数据条数输入
     */
    private void AddText() {
        EdittextUtils.EdittextChanged(tv_num, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Only non-empty input is parsed here; input that is not a positive int resets
                    // the count to 1.
                    int n;
                    try {
                        n = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        n = 0;
                    }
                    // Zero, negatives and non-numeric text all reset the count to 1 and return
                    // without calling setPrice.
                    if (n < 1) {
                        currentCount = 1;
                        tv_num.setText("1");
                        return;
                    }
                    currentCount = n;
                    setPrice();
                } else {
                    currentCount = 1;
                    tv_num.setText("1");
                }
            }

        });
    }

    private void setPrice() {
        // Multiplies the count by the unit price string, e.g. count 3 and price "10" give 30.0.
        Double mul = DoubleUtils.mul("" + currentCount, price);
        // For the own order, money holds the full product total, but the payable line shows ¥0.
        if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())) {
            money = mul;
            order_money_tv.setText("" + money);
            all_price_tv.setText("¥" + 0);
        } else {
            if (OtherUtils.IsVip()) {//是VIP
                String Discounts = MyApplication.getInstance().user.VipDiscounts;
                // A VIP with a positive discount percentage pays mul × Discounts / 100. With mul
                // 30.0 and Discounts "80", money is 24.0 and the saving shown is 6.0.
                if (!TextUtils.isEmpty(Discounts) && Double.parseDouble(Discounts) > 0) {
                    money = Double.parseDouble("" + DoubleUtils.formatDouble3("" + DoubleUtils.div("" + DoubleUtils.mul("" + mul, Discounts), "100")));
                    String s1 = "" + DoubleUtils.sub("" + mul, "" + money);
                    vip_zhe_tv.setText(s1);
                } else {
                    money = mul;
                    vip_zhe_tv.setText("暂无折扣");
                }
                // For VIPs the order line shows the undiscounted mul while the payable line shows
                // money.
                order_money_tv.setText("" + mul);
                // With no positive discount, money is set to mul.
                all_price_tv.setText("¥" + money);
            } else {//不是Vip
                money = mul;
                order_money_tv.setText("" + money);
                all_price_tv.setText("¥" + money);
                vip_zhe_tv.setText("暂无折扣");
            }
        }
    }

    @Event(value = {R.id.tv_add, R.id.tv_reduce, R.id.charge_tv, R.id.go_pay_tv, R.id.vip_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.vip_layout://成为会员
                // Tapping the VIP row opens the VIP web page only while no discount is shown.
                if (TextUtils.equals(vip_zhe_tv.getText().toString(), "暂无折扣")) {
                    bundle = new Bundle();
                    bundle.putString("Url", Constant.VipURL);
                    startActivity(WebActivity.class, bundle);
                }
                break;
            case R.id.tv_add://加
                // setPrice is not called here; the new text is handled by the listener registered
                // in AddText.
                currentCount++;
                tv_num.setText("" + currentCount);
                break;
            case R.id.tv_reduce://减
                // The count never goes below 1; at 1 only a toast is shown.
                if (currentCount == 1) {
                    MyToast.show("不能再减了");
                    return;
                }
                currentCount--;
                tv_num.setText("" + currentCount);
                break;
            case R.id.charge_tv://去充值
                // Request code 1 is matched in onActivityResult to retry payment after recharging.
                startActivityForResult(ChargeWayActivity.class,null,1);
                break;
            case R.id.go_pay_tv://去支付
                GoPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            //不是成功的状态不做处理
            return;
        } else {
            // After a successful recharge, GoPay runs again with the same count and money.
            if (requestCode == 1) {
                GoPay();
            }
        }
    }

    /**
     * desc:   判断去支付
     */
    private void GoPay() {

        // An empty balance string counts as 0, as in setBalance.
        String balanceStr = MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
        // An empty balance string counts as 0, as it does in setBalance.
        Double balance = TextUtils.isEmpty(balanceStr) ? 0.0 : Double.parseDouble(balanceStr);
        // The payable amount is checked against the balance first, e.g. money 24.0 with balance
        // "20" shows "余额不足" and stops.
        if (money > balance) {
            MyToast.show("余额不足");
            return;
        }
        // The confirm dialog lists game, server, platform and count, and payment starts only from
        // its onClick.
        new MyDialog(this).Create10(GameName, QuFu, isxt, currentCount + "", new OnClick() {
            @Override
            public void onClick() {
                Pay();
            }
        });

    }

    /**
     * desc:   支付
     */
    private void Pay() {
        if (TextUtils.equals(Userid.toLowerCase(), Constant.UserID.toLowerCase())) {
            // The own-order request sends money, count and order id; its result goes to
            // LoadData02.
            mPresenter.RenewProductGself(this, BaseMapUtils.getMap19(money + "", currentCount + "", Orderid));
        } else {
            NoMyRent();
        }
    }

    /**
     * desc:   续租他人的商品
     */
    private void NoMyRent() {
        // A password dialog is shown only when PayStates() is 1 and isPayPass() is true; otherwise
        // renewal is sent with an empty password field.
        if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {//有支付密码
            // Any open pay dialog is closed before a new one is created.
            setDialogDiss();
            payDialog = new PayDialog(this);
            payDialog.Create(new OnStrClick() {
                @Override
                public void onClick(String text) {
                    // The typed password is AES-encoded with Constant.gg_key before checking, and
                    // the result goes to LoadData03.
                    mPresenter.JudgeUserInfo(AgainOrderActivity.this, BaseMapUtils.getMap21(AES.encode(text.toString().trim(), Constant.gg_key)));
                }
            });
        } else {
            mPresenter.RenewProduct(this, BaseMapUtils.getMap20(currentCount + "", Orderid, ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void LoadData02(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        // On failure Err opens the failure screen with the server message and finishes this
        // activity.
        if (!response.isCode()) {
            Err(response.getMessage());
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("续租成功");
        Go_OrderDetails();
    }

    private void LoadData03(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            // A wrong password only clears the dialog's input so the user can retry; any other
            // failure closes the dialog.
            if (TextUtils.equals(response.getMessage(), "支付密码错误")) {
                if (payDialog != null) {
                    payDialog.clearText();
                }
            } else {
                setDialogDiss();
            }
            return;
        }
        setDialogDiss();
        // After the password check passes, renewal sends OtherUtils.getPayPass() rather than the
        // typed text.
        mPresenter.RenewProduct(this, BaseMapUtils.getMap20(currentCount + "", Orderid, OtherUtils.getPayPass()));
    }

    private void LoadData04(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (!response.isCode()) {
            // Only this exact message opens the real-name dialog; its submission goes to RealName
            // and then LoadData05.
            if (TextUtils.equals(response.getMessage(), "您尚未实名认证!")) {
                realNameDialog = new RealNameDialog(this);
                realNameDialog.Create(new RealNameDialog.OnclickLister() {
                    @Override
                    public void OnclickLister(String name, String code) {
                        mPresenter.RealName(AgainOrderActivity.this, BaseMapUtils.getMap15(name, code));
                    }
                });
            } else {
                SysDialog.getDialog(this, response.getMessage(), "确定", new OnClick() {
                    @Override
                    public void onClick() {
                        // The failure screen opens only after the user confirms the system dialog.
                        Err(response.getMessage());

                    }
                });
            }
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("续租成功");
        // Member info is refreshed before leaving for the success screen.
        MemberInfo.getMember();
        Go_OrderDetails();
    }

    /**
     * Hands the failure screen the message, platform label and product, then finishes so back does
     * not return here.
     */
    private void Err(String txt) {
        bundle = new Bundle();
        bundle.putString("Text", txt);
        bundle.putString("OsXt", isxt);
        bundle.putSerializable("item", item);
        startActivity(OrderFailActivity.class, bundle);
        finish();
    }

    /**
     * Opens the success screen for this order id, then calls BaseUtils.BackResult on this
     * activity.
     */
    private void Go_OrderDetails() {
        bundle = new Bundle();
        bundle.putString("OrderformID", Orderid);
        startActivity(CreateSucceedActivity.class, bundle);
        BaseUtils.BackResult(this);
    }

    private void LoadData05(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        // A failed verification marks the real-name dialog with an error and keeps it open.
        if (!response.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        setRealDiss();
        Djq(response.getContent());
    }

    /**
     * After verification succeeds, renewal is retried with the stored pay password. If the
     * response carries a FaceValue, a dialog showing it and EditTime comes first, and the retry
     * runs from that dialog's click.
     */
    private void Djq(String data) {
        MyToast.show("认证成功");
        MemberInfo.getMember();
        RealName realName = ResponseUtils.getclazz1(data, RealName.class);
        if (realName == null || TextUtils.isEmpty(realName.FaceValue)) {
            mPresenter.RenewProduct(this, BaseMapUtils.getMap20(currentCount + "", Orderid, OtherUtils.getPayPass()));
            return;
        }
        new MyDialog(this).Create47(realName.FaceValue, realName.EditTime, new OnClick() {
            @Override
            public void onClick() {
                mPresenter.RenewProduct(AgainOrderActivity.this, BaseMapUtils.getMap20(currentCount + "", Orderid, OtherUtils.getPayPass()));
            }
        });
    }

    /**
     * Null-checked because the real-name dialog exists only after LoadData04 has created it.
     */
    private void setRealErr() {
        if (realNameDialog != null)
            realNameDialog.setError();
    }

    private void setRealDiss() {
        if (realNameDialog != null) realNameDialog.Diss();
    }

    /**
     * Nulling the field after dismissing lets later calls skip a dialog that is already closed.
     */
    private void setDialogDiss() {
        if (payDialog != null) {
            payDialog.Diss();
            payDialog = null;
        }
    }

}
