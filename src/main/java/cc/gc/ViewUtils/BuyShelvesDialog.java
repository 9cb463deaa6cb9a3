/*
 * Shows a bottom sheet for buying a goods rack for 1 to 5 days, weeks or months, with the total
 * price shown and the product to bind picked through another screen. Paying opens a second dialog
 * that takes a six-digit pay password, encrypts it and sends the purchase request. A successful
 * purchase returns a goodsRackID, which then drives a second request that binds the chosen
 * ProductID to that rack. When the bind succeeds, the host activity is closed with RESULT_OK. The
 * steps share the fields time_count, money, ProductID and goodsRackID, and the handler sequences
 * them through message codes 1, 3, 4 and 5.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.activity.BandShelvesActivity;
import cc.rs.gc.Four.response.BandShelves;
import cc.rs.gc.activity.ForgetPayPasswordActivity;
import cc.rs.gc.activity.SetPayPasswordActivity;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * One click listener serves all five clickable views of the sheet, told apart by view id in
 * onClick.
 */
public class BuyShelvesDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialogs, Paydialog;
    private String ProductID;
    /**
     * Number of periods bought: the plus and minus buttons keep it between 1 and 5, and dismissing
     * the sheet resets it to 1.
     */
    private int time_count = 1;
    private TextView type_tv, number_tv, goods_info_tv, pay_money_tv;
    /**
     * Total price last computed by getUI; after a purchase it is compared with the stored balance
     * and subtracted from it.
     */
    private Double money = 0.00;
    private ImageView time_sub_img, time_add_img;
    /**
     * Period unit: 1 for days, 2 for weeks, 3 for months; it is sent unchanged as the first
     * parameter of the buy request.
     */
    private int type;
    private String price, Count, leixing, Game;
    /**
     * AES key for encoding the typed pay password, computed once per instance as an upper-case MD5
     * string of a fixed literal.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("PAY_KEY_PLACEHOLDER");
    /**
     * Filled from the buy response and consumed by BandData; the dismiss listener clears it.
     */
    private String goodsRackID;

    public BuyShelvesDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * All arguments are stored before any view is built, because getUI reads price and the later
     * requests read type, leixing and ProductID.
     */
    public void show(int type, String price, String Count, String leixing, String Game, String ProductID) {

        // Returning early keeps a new dialog window from being attached to an activity that is
        // already finishing.
        if (activity.isFinishing()) {
            return;
        }

        this.type = type;
        this.price = price;
        this.Count = Count;
        this.leixing = leixing;
        this.Game = Game;
        this.ProductID = ProductID;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_buyshelves, null);
        view.findViewById(R.id.delete_layout).setOnClickListener(this);
        view.findViewById(R.id.goods_ll).setOnClickListener(this);
        view.findViewById(R.id.go_pay_tv).setOnClickListener(this);
        time_sub_img = view.findViewById(R.id.time_sub_img);
        time_add_img = view.findViewById(R.id.time_add_img);
        time_sub_img.setOnClickListener(this);
        time_add_img.setOnClickListener(this);

        type_tv = view.findViewById(R.id.type_tv);
        number_tv = view.findViewById(R.id.number_tv);
        goods_info_tv = view.findViewById(R.id.goods_info_tv);
        pay_money_tv = view.findViewById(R.id.pay_money_tv);

        goods_info_tv.setText(Game);

        // Any other type value leaves the label text from the layout unchanged.
        if (type == 1) {
            type_tv.setText("选天数");
        } else if (type == 2) {
            type_tv.setText("选周数");
        } else if (type == 3) {
            type_tv.setText("选月数");
        }
        // Runs only after number_tv and pay_money_tv are looked up, since it writes to both; it
        // shows the starting count of 1.
        getUI();


        dialogs = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialogs.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogs.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsetting the window by the full display height places the sheet at the bottom of the
        // screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
// 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
// 设置显示位置
        dialogs.onWindowAttributesChanged(wl);
// 设置点击外围解散
        dialogs.setCanceledOnTouchOutside(true);

        // Resets count, total and rack id so a later show starts again at one period; ProductID is
        // not cleared here but is overwritten by the next show.
        dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                time_count = 1;
                money = 0.00;
                goodsRackID="";
            }
        });
        dialogs.show();
    }

    /**
     * Returns false before the first show, and also if the dialog check throws.
     */
    public boolean isShowing() {
        try {
            if (dialogs != null) {
                return dialogs.isShowing();
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_pay_tv:
                // Ignores repeat taps while the pay dialog is already open, so only one password
                // dialog exists at a time.
                if (Paydialog != null && Paydialog.isShowing()) {
                    return;
                }
                // A user with no pay password is sent to set one, and no pay dialog opens.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                    ToastUtils.showShort("请先设置支付密码");
                    Intent intent0 = new Intent(activity, SetPayPasswordActivity.class);
                    BackUtils.startActivity(activity, intent0);
                    return;
                }
                if (!TextUtils.isEmpty(ProductID)) {
                    ShowDialog();
                } else {
                    ToastUtils.showShort("您还没有选择要绑定的商品");
                }
                break;
            case R.id.goods_ll:
                Intent intent = new Intent(activity, BandShelvesActivity.class);
                intent.putExtra("Wherepager", "BuyShelvesActivity");
                // Opens the product picker with request code 1; the Wherepager extra is passed to
                // that screen.
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.time_add_img:

                // Example: at a count of 5, a tap on plus only shows the limit toast; at a count
                // of 1, a tap on minus only shows the minimum toast.
                if (time_count < 5) {
                    time_count++;
                    getUI();
                } else {
                    ToastUtils.showShort("数量不能超过5个");
                }
                break;
            case R.id.time_sub_img:
                if (time_count > 1) {
                    time_count--;
                    getUI();
                } else {
                    ToastUtils.showShort("不能再少了");
                }
                break;
        }
    }


    /**
     * Builds the centred password dialog; the only way to start a purchase is the finish callback,
     * which fires once the six cells are filled.
     */
    private void ShowDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null);
        final PayPwdEditText fillBlankView = view.findViewById(R.id.fill_blank_view1);
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                // The password is encrypted with key before it leaves this method, and the loading
                // spinner stays up until the handler receives message 3.
                String Password = AES.encode(password.toString().trim(), key);
                CustomLoadingDailog.show(activity);
                getBuyShelves(Password);
            }
        });
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paydialog.dismiss();
            }
        });

        view.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paydialog.dismiss();
                Intent intent2 = new Intent(activity, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(activity, intent2);
            }
        });


        Paydialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        Paydialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = Paydialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.MyDialog);  //添加动画
        window.setGravity(Gravity.CENTER);
        Paydialog.setCanceledOnTouchOutside(true);

        // Hides the keyboard on close and sets dialogs to null, so isShowing returns false from
        // then on.
        Paydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogs = null;
                SoftKeyBoard.HideInputMethod(fillBlankView.getEditText());
            }
        });
        Paydialog.show();
        // The keyboard opens 300 ms later through message 1 instead of at once, giving the new
        // dialog time to take focus.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(message, 300);
    }


    /**
     * Recomputes the total from the count and the unit price string on every count change, then
     * shows it with a yuan sign.
     */
    private void getUI() {
        number_tv.setText(time_count + "");
        money = DoubleUtils.mul(time_count + "", price);
        pay_money_tv.setText("¥" + money);
    }


    /**
     * Every step after a network callback goes through this handler: 1 opens the keyboard, 3
     * dismisses the loading spinner, 4 starts the bind request, and 5 finishes the host with
     * RESULT_OK. No message is acted on once the activity is finishing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    SoftKeyBoard.ShowInputMethod((EditText) msg.obj);
                    break;
                case 3:
                    CustomLoadingDailog.dismiss();
                    break;

                case 4:
                    BandData();
                    break;
                case 5:
                    Intent intent=new Intent();
                    activity.setResult(Activity.RESULT_OK,intent);
                    BackUtils.onBack(activity);
                    break;
            }

            return false;
        }
    });

    /**
     * Requires show() to have run first, because it writes into goods_info_tv. Null shelves are
     * ignored.
     */
    public void getdata(BandShelves shelves) {
        if (shelves != null) {
            // Each non-empty part gets a trailing slash and empty parts are dropped; for example,
            // game "A", account "B" and an empty Q give "A/B/".
            String GameName = TextUtils.isEmpty(shelves.getGameName()) ? "" : shelves.getGameName() + "/";
            String AccountNumber = TextUtils.isEmpty(shelves.getAccountNumber()) ? "" : shelves.getAccountNumber() + "/";
            String Area = TextUtils.isEmpty(shelves.getQ()) ? "" : shelves.getQ() + "/";
            String tag = TextUtils.isEmpty(shelves.getQ()) ? "" : shelves.getQ();
            goods_info_tv.setText(GameName + AccountNumber + Area + tag);
            ProductID = shelves.getProductID();
        }
    }

    /**
     * When offline it only dismisses the spinner and shows a toast. Otherwise it posts user id,
     * period unit, count, a fixed 1, the encrypted password and leixing.
     */
    private void getBuyShelves(String Password) {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getBuyGoodsRack(UserManager.getUserID(),
                type + "",
                time_count + "",
                1 + "",
                Password,
                leixing,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the spinner stays up, because the bind request started by
                        // message 4 dismisses it when it finishes.
                        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                        if (response.isCode()) {
                            String s = response.getContent();
                            if (TextUtils.isEmpty(s) || TextUtils.equals(s, "null")) {
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(s);
                                goodsRackID = object.getString("goodsRackID");
                                handler.sendEmptyMessage(4);
                               // The locally cached balance is reduced only when it covers money,
                               // and MessageEvent(2) is posted so listeners can refresh.
                               if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) >= money) {
                                   Double Balance = DoubleUtils.sub(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance(), String.valueOf(money) + "");

                                    MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(Balance+"");
                                   EventBus.getDefault().post(new MessageEvent(2));
                               }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed purchase ends the flow here: the spinner is dismissed and
                            // the server message is shown, or a generic retry text if there is
                            // none.
                            handler.sendEmptyMessage(3);
                            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())
                                    ? "网络繁忙,请再试一次"
                                    : response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(3);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("BuyGoodsRack"));
                    }
                    @Override
                    public void onFinished() {

                    }
                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                });
    }


    /**
     * Binds ProductID to the goodsRackID from the purchase. It is reached only through handler
     * message 4.
     */
    private void BandData() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getGoodsRack(UserManager.getUserID(),
                ProductID,goodsRackID,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The spinner is dismissed before the result is checked, so it closes on
                        // both success and a rejected bind.
                        handler.sendEmptyMessage(3);
                        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                        if (response.isCode()) {
                            handler.sendEmptyMessage(5);
                        } else {
                            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())
                                    ? "网络繁忙,请再试一次"
                                    : response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(3);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetGoodsRack"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                    @Override
                    public void onFinished() {

                    }
                });
    }


}
