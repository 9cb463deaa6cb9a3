/*
 * Drives a screen that buys a new shelf slot for a goods item or renews an existing one. The
 * "Buy_Type" intent extra picks the mode: 1 is a new purchase, 2 renews with the item passed in,
 * and 3 renews with the item fetched by product ID. The mode decides which views show and which
 * requests run. For a purchase, heat tiers are fetched, a tier and a time unit are picked through
 * ShelvesDailog, and paying chains BuyGoodsRack then SetGoodsRack. A renewal multiplies the
 * shelf's unit price by a count of 1–5 and posts RenewGoodsRack. The fields Type, TimeType,
 * ProductID, GoodsRackID and count are shared state read by the request builders, and each
 * successful end sets a result and navigates back.
 */
package cc.gc.Four.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.response.BuyShelves;
import cc.gc.InterFace.OnClickTwo;
import cc.gc.One.activity.SetPayPasswordActivity;
import cc.gc.One.response.GameInfo;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.GoodsShelvesCdkActivity;
import cc.gc.Three.response.CdkList;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.Two.response.MyShelves;
import cc.gc.ViewUtils.PayDialog;
import cc.gc.ViewUtils.ShelvesDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyBaseSubscriber;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.TextsUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购买货架
 */
public class BuyShelvesActivity extends NT_BaseActivity {
    private Intent intent;
    /**
     * Time unit code: "1" day, "2" week, "3" month. initUI defaults it to "3", renewals overwrite
     * it from the shelf, and setPrice uses it to pick the tier's tian, zhou or yue price.
     */
    private String Type;//类型,1天，2周，3月
    /**
     * For purchases this is the selected heat tier's type. For renewals it is the shelf's sort
     * type. It is sent as "SortType" in the purchase request.
     */
    private String TimeType;
    /**
     * Product ID used when binding a bought shelf in getParams03. It is set only for Buy_Type 1
     * and 2.
     */
    private String ProductID;
    /**
     * Renewal unit price taken from the shelf and multiplied by count in setAllPrice. It stays
     * null for new purchases, where setPrice writes the totals instead.
     */
    private String Price;
    /**
     * Number of time units to renew. The +/- buttons keep it within 1..5, and it is sent as
     * "Count" only in the renewal request.
     */
    private int count = 1;
    @ViewInject(R.id.xm_time_count_layout)
    private RelativeLayout xm_time_count_layout;
    @ViewInject(R.id.time_count_layout)
    private RelativeLayout time_count_layout;
    @ViewInject(R.id.time_count_tv)
    private TextView time_count_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(com.cjj.R.id.image)
    private ImageView image;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.goods_count_tv)
    private TextView goods_count_tv;
    @ViewInject(R.id.number_tv)
    private TextView number_tv;
    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    @ViewInject(R.id.cdk_layout)
    private LinearLayout cdk_layout;
    @ViewInject(R.id.cdk_num_tv)
    private TextView cdk_num_tv;
    /**
     * Product ID used only for Buy_Type 3 to fetch goods info. It is separate from ProductID,
     * which stays null in that mode.
     */
    private String productID;
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    /**
     * Progress dialog shown before the purchase request. Diss closes it on purchase or bind errors
     * and after the bind finishes.
     */
    private Dialog dialog;

    /**
     * Identifies the shelf being renewed and is sent as "GoodsRackID" in getParams04.
     */
    private String GoodsRackID;
    /**
     * The shelf's heat value, shown with the "热度" suffix in setShelves.
     */
    private String GoodsRackNum;
    /**
     * Defaults to 0 when the extra is absent; initUI then only fills the time list and fetches the
     * CDK count.
     */
    private int Buy_Type = 0;


    /**
     * Goods passed in for Buy_Type 1 and 2. It is also forwarded to the CDK screen.
     */
    private GoodsItemData item;

    @ViewInject(R.id.youhui_tv)
    private TextView youhui_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyshelves);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // This dialog is separate from the progress instances that getData, postData and
        // getGoodsData each create for their own subscribers.
        dialog = TestUtils.getProgress(this).getDialog();
        Buy_Type = getIntent().getIntExtra("Buy_Type", 0);
        // Three time options with month preselected (flag true), matching Type "3" and the "1月 >"
        // label below; these three must change together.
        time_list.add(getListData("1", "1天", false));
        time_list.add(getListData("2", "1周", false));
        time_list.add(getListData("3", "1月", true));

        Type = "3";

        time_count_tv.setText("1月 >");

        // The CDK count is fetched in every mode, even though cdk_layout is hidden for renewals.
        getCdkData();

        if (Buy_Type == 1) {
            //购买货架
            item = (GoodsItemData) getIntent().getSerializableExtra("item");
            // The "item" extra must be present for Buy_Type 1 and 2 because it is dereferenced
            // immediately.
            ProductID = item.getProductID();

            xm_time_count_layout.setVisibility(View.GONE);
            time_count_layout.setVisibility(View.VISIBLE);

            all_layout.setVisibility(View.VISIBLE);
            cdk_layout.setVisibility(View.VISIBLE);

            setView(item);
            // Fetches the heat tiers; LoadData then preselects one and fills in the price.
            getData();
        } else if (Buy_Type == 2) {
            //续买货架
            item = (GoodsItemData) getIntent().getSerializableExtra("item");
            ProductID = item.getProductID();
            // The "Shelves" extra supplies the type, sort type, rack ID, unit price and heat.
            // Renewals show the count stepper (xm_time_count_layout) instead of the time selector.
            MyShelves.Shelves shelves = (MyShelves.Shelves) getIntent().getSerializableExtra("Shelves");
            Type = shelves.getType();
            TimeType = shelves.getSortType();
            GoodsRackID = shelves.getGoodsRackID();
            Price = shelves.getPrice();
            GoodsRackNum = shelves.getHot();
            xm_time_count_layout.setVisibility(View.VISIBLE);
            time_count_layout.setVisibility(View.GONE);
            all_layout.setVisibility(View.VISIBLE);
            cdk_layout.setVisibility(View.GONE);
            setView(item);
            // Shows the heat and the total for count 1, which is just Price.
            setShelves();
        } else if (Buy_Type == 3) {
            //续买货架，商品信息需另行获取
            MyShelves.Shelves shelves = (MyShelves.Shelves) getIntent().getSerializableExtra("Shelves");
            Type = shelves.getType();
            TimeType = shelves.getSortType();
            GoodsRackID = shelves.getGoodsRackID();
            Price = shelves.getPrice();
            GoodsRackNum = shelves.getHot();
            productID = shelves.getProductID();
            // all_layout stays unchanged here; LoadData05 reveals it once the goods info arrives.
            xm_time_count_layout.setVisibility(View.VISIBLE);
            time_count_layout.setVisibility(View.GONE);
            cdk_layout.setVisibility(View.GONE);
            setShelves();
            getGoodsData();
        }
    }

    //赋值
    private void setShelves() {
        // No " >" suffix is added because the tier picker does nothing for renewals.
        goods_count_tv.setText(GoodsRackNum + "热度");
        setShelvesNum();
        setAllPrice();
    }

    /**
     * Maps Type to a unit suffix. For example, count 2 with Type "2" gives "2周"; an unknown Type
     * shows the bare number.
     */
    private void setShelvesNum() {
        String title = "";
        if (TextUtils.equals(Type, "1")) {
            title = "天";
        } else if (TextUtils.equals(Type, "2")) {
            title = "周";
        } else if (TextUtils.equals(Type, "3")) {
            title = "月";
        }
        number_tv.setText(count + title);
    }

    /**
     * DoubleUtils.mul multiplies the Price string by count. For example, Price "12.5" with count 3
     * gives 37.5 on both total labels. This relies on Price being set, which happens only in
     * renewal mode.
     */
    private void setAllPrice() {
        Double all = DoubleUtils.mul(Price, "" + count);
        all_price_tv.setText(all + "元");
        pay_money_tv.setText(all + "元");
    }

    //显示商品信息
    private void setView(GoodsItemData item) {
        // An empty product number leaves only the label prefix.
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        Glide.with(this).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(image);
        // The layout shows only when ReachTime is exactly "允许"; any other value, including null,
        // hides it.
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }

        // The description is passed through StringFilter, then ToDBC, before display.
        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
    }

    /**
     * Builds one time option: Text becomes the Type code, count is the display label, and flag
     * marks the selected option.
     */
    private BuyShelves getListData(String Text, String count, Boolean flag) {
        BuyShelves buyShelves = new BuyShelves();
        buyShelves.setTimeType(Text);
        buyShelves.setCount(count);
        buyShelves.setFlag(flag);
        return buyShelves;
    }

    /**
     * xUtils binds this handler to every listed view ID, and it dispatches on the clicked ID.
     */
    @Event({R.id.back_tv, R.id.goods_count_layout, R.id.time_count_layout, R.id.time_sub_img, R.id.time_add_img, R.id.cdk_layout, R.id.go_pay_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                BackUtils.onBack(this);
                break;
            case R.id.goods_count_layout:
                // The tier picker is ignored for renewals because the existing shelf fixes the
                // tier.
                if (Buy_Type == 2 || Buy_Type == 3) {
                    return;
                }
                // If no tiers are loaded yet, a tap refetches them instead of opening the dialog.
                if (list != null && list.size() > 0) {
                    new ShelvesDailog(this).Create(list, 1, new ShelvesDailog.OnClick() {
                        @Override
                        public void onClick(List<BuyShelves> list, int i) {
                            // The dialog returns the list with updated flags and the chosen index.
                            // The list is stored so the next open shows the selection, and
                            // buyShelves and TimeType follow it before the price is recomputed.
                            BuyShelvesActivity.this.list = list;
                            buyShelves = BuyShelvesActivity.this.list.get(i);
                            TimeType = BuyShelvesActivity.this.list.get(i).getType();
                            goods_count_tv.setText(BuyShelvesActivity.this.list.get(i).getCount() + "热度 >");
                            setPrice();
                        }
                    });
                } else {
                    getData();
                }
                break;
            case R.id.time_count_layout:
                // Mode 2 of the dialog picks a time unit. Its code becomes Type, so the tier price
                // and savings are recomputed.
                new ShelvesDailog(this).Create(time_list, 2, new ShelvesDailog.OnClick() {
                    @Override
                    public void onClick(List<BuyShelves> list, int i) {
                        time_list = list;
                        Type = time_list.get(i).getTimeType();
                        time_count_tv.setText(time_list.get(i).getCount() + " >");
                        setPrice();
                    }
                });
                break;
            case R.id.time_sub_img:
                // The stepper keeps count within 1..5 and refreshes the unit label and the total
                // each time.
                if (count > 1) {
                    count--;
                    setShelvesNum();
                    setAllPrice();
                } else {
                    ToastUtils.showShort("不能再少了");
                }
                break;
            case R.id.time_add_img:
                if (count < 5) {
                    count++;
                    setShelvesNum();
                    setAllPrice();
                } else {
                    ToastUtils.showShort("数量不能超过5个");
                }
                break;
            case R.id.cdk_layout:
                // Opens the CDK screen with request code 1. A RESULT_OK return makes
                // onActivityResult close this screen too.
                intent = new Intent(this, GoodsShelvesCdkActivity.class);
                intent.putExtra("item", item);
                BackUtils.startActivityForResult(this, intent, 1);
                break;
            case R.id.go_pay_tv:
                // Repeated rapid taps are dropped when SingleClick.isSingle reports true.
                if (SingleClick.isSingle()) {
                    return;
                }
                // Paying requires a stored pay password. Without one, the user is sent to
                // SetPayPasswordActivity and nothing is posted.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                    ToastUtils.showShort("请先设置支付密码");
                    intent = new Intent(this, SetPayPasswordActivity.class);
                    BackUtils.startActivity(this, intent);
                    return;
                }
                payDialog = new PayDialog(this);
                payDialog.Create(new OnClickTwo() {
                    @Override
                    public void onClick(String text) {
                        // The entered password is trimmed and AES-encoded with Constant.gg_key.
                        // Buy_Type 1 then shows the progress dialog and buys; every other mode
                        // renews.
                        text = AES.encode(text.toString().trim(), Constant.gg_key);
                        if (Buy_Type == 1) {
                            dialog.show();
                            PostData(text);
                        } else {
                            postData(text);
                        }
                    }
                });
                break;
        }
    }

    private BuyShelves buyShelves;

    /**
     * Picks the selected tier's price by Type; week and month also show savings through setYh, and
     * day clears them. Nothing changes when no tier is selected or Type is empty; an unknown Type
     * writes only "元".
     */
    private void setPrice() {
        if (buyShelves != null) {
            if (!TextUtils.isEmpty(Type)) {
                String price = "";
                switch (Type) {
                    case "1":
                        price = buyShelves.getTian();
                        youhui_tv.setText("");
                        break;
                    case "2":
                        price = buyShelves.getZhou();
                        setYh("7", buyShelves.getTian(), buyShelves.getZhou());
                        break;
                    case "3":
                        price = buyShelves.getYue();
                        setYh("30", buyShelves.getTian(), buyShelves.getYue());
                        break;
                    default:
                        break;
                }

                all_price_tv.setText(price + "元");
                pay_money_tv.setText(price + "元");
            }
        }
    }

    /**
     * Savings are jian times the day price minus the bundle price. For example, a day price of 2
     * and a month price of 50 give 30 × 2 = 60, then 60 − 50 = 10 shown after "优惠".
     */
    private void setYh(String jian, String jian_price, String yh_price) {
        String money = DoubleUtils.mul("" + jian, jian_price) + "";
        String jg = DoubleUtils.sub(money, yh_price) + "";
        youhui_tv.setText("优惠" + jg + "元");
    }


    /**
     * list holds the heat tiers from the server, and time_list holds the three time options. Both
     * are replaced by the dialog callbacks.
     */
    private List<BuyShelves> list = new ArrayList<>();
    private List<BuyShelves> time_list = new ArrayList<>();

    /**
     * 获取热度种类
     */
    private void getData() {
        // Requests the tier types with type=1 while showing a progress dialog. Errors are toasted
        // and logged as an analytics event.
        EasyHttp.get("/api/P_GoodsRack/GetGoodsRackType")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetGoodsRackType===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("type", "1");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Parses the heat tiers and preselects the second tier, or the first when only one tier is
     * returned.
     */
    private void LoadData(String uc) {
        // A failed response shows the server message, or a fallback when it is empty, and leaves
        // the tiers unchanged.
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<BuyShelves> shelves = ResponseUtils.getclazz4(response.getContent(), BuyShelves.class, "list");
        if (shelves != null && shelves.size() > 0) {
            int size = shelves.size();
            for (int i = 0; i < size; i++) {
                // The price string splits as day;week;month. For example, "2;12;50" sets tian 2,
                // zhou 12 and yue 50. With fewer than three parts these fields stay unset, so
                // setPrice shows an empty price.
                if (!TextUtils.isEmpty(shelves.get(i).getPrice())) {
                    //价格格式：天;周;月
                    String[] oo = shelves.get(i).getPrice().split(";");
                    if (oo.length > 2) {
                        shelves.get(i).setTian(oo[0]);
                        shelves.get(i).setZhou(oo[1]);
                        shelves.get(i).setYue(oo[2]);
                    }
                }
            }
            // The tier list is replaced, not appended, so repeated fetches do not duplicate tiers.
            list.clear();
            list.addAll(shelves);
            // Index 1 is the default tier (index 0 if it is the only one). Its flag, the TimeType,
            // the label and the price all follow from it.
            int def = list.size() > 1 ? 1 : 0;
            list.get(def).setFlag(true);
            buyShelves = list.get(def);
            TimeType = list.get(def).getType();
            goods_count_tv.setText(list.get(def).getCount() + "热度 >");
            setPrice();
        } else {
            ToastUtils.showShort("未获取到数据");
        }
    }

    private PayDialog payDialog;

    /**
     * 购买
     */
    private void PostData(final String text) {
        // This subscriber has no progress dialog of its own and relies on the one shown in
        // Onclick. An error closes that dialog. On success the dialog stays open while LoadData02
        // continues the chain.
        EasyHttp.post("/api/P_GoodsRack/BuyGoodsRack")
                .params(getParams02(text))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Diss();
                        UmengUtils.onEvent("BuyGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData02(s);
                    }
                });
    }

    /**
     * Count and GoodsRackCount are fixed at "1", so the stepper's count does not reach this
     * request. The password is added after the log line and so is not logged.
     */
    private HttpParams getParams02(String text) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("Type", Type);
        params.put("Count", "1");
        params.put("GoodsRackCount", "1");
        params.put("SortType", TimeType);
        Logs.show(1, "参数=======" + params.toString());
        params.put("PayPassWord", text);
        return params;
    }

    /**
     * On success, the user info is refreshed and the new goodsRackID is read from the content and
     * bound to the product. On failure, the progress dialog closes and the screen stays open.
     */
    private void LoadData02(String uc) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            Diss();
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        ToastUtils.showShort("购买成功");
        TestUtils.getUserInfo(this);
        String goodsRackID = ResponseUtils.getclazz5(response.getContent(), "goodsRackID");
        BandData(goodsRackID);
    }

    /**
     * 绑定数据
     */
    private void BandData(String goodsRackID) {
        // Both outcomes close the progress and pay dialogs. The error path still sets a result and
        // goes back, because the purchase itself already succeeded.
        EasyHttp.post("/api/P_GoodsRack/SetGoodsRack")
                .params(getParams03(goodsRackID))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Diss();
                        payDialog.Diss();
                        setBack();
                        UmengUtils.onEvent("SetGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        Diss();
                        payDialog.Diss();
                        LoadData03(s);
                    }
                });
    }

    /**
     * ProductID comes from the passed-in item, so this binding depends on Buy_Type 1 having set
     * it.
     */
    private HttpParams getParams03(String goodsRackID) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("ProductID", ProductID);
        params.put("GoodsRackID", goodsRackID);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * A result code of -1 equals Activity.RESULT_OK, which tells the caller something was bought
     * or renewed before navigating back.
     */
    private void setBack() {
        setResult(-1, new Intent());
        BackUtils.onBack(this);
    }

    /**
     * Success and failure both leave the screen; only a failure also shows a toast.
     */
    private void LoadData03(String uc) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            setBack();
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        setBack();
    }

    /**
     * Renews through a progress subscriber, so the Onclick progress dialog is not used. On
     * success, LoadData04 leaves the screen.
     */
    private void postData(final String text) {
        EasyHttp.post("/api/P_GoodsRack/RenewGoodsRack")
                .params(getParams04(text))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("RenewGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData04(s);
                    }
                });
    }

    /**
     * Sends the stepper's count and the shelf ID. The password is added after logging.
     */
    private HttpParams getParams04(String text) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("Count", count + "");
        params.put("GoodsRackID", GoodsRackID);
        Logs.show(1, "参数=======" + params.toString());
        params.put("PayPassWord", text);
        return params;
    }

    /**
     * Only a successful renewal leaves the screen; a failure keeps it open so the user can retry.
     */
    private void LoadData04(String uc) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        ToastUtils.showShort("续买成功");
        setBack();
    }

    /**
     * Used only for Buy_Type 3, where the goods details are not in the intent.
     */
    private void getGoodsData() {
        EasyHttp.get("/api/P_ProductInfo/GetProductInfo")
                .params(getParams05())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetProductInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData05(s);
                    }
                });
    }

    /**
     * state is sent as an empty string alongside the user and product IDs.
     */
    private HttpParams getParams05() {
        HttpParams params = new HttpParams();
        params.put("userid", UserManager.getUserID());
        params.put("productID", productID);
        params.put("state", "");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * This response is parsed as a plain BaseResponse, unlike the EncrybtBaseResponse used by the
     * shelf requests. all_layout is revealed only when resultpinfo is present.
     */
    private void LoadData05(String uc) {
        BaseResponse response = BaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        GameInfo resultList = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
        if (resultList != null && resultList.resultpinfo != null) {
            all_layout.setVisibility(View.VISIBLE);
            setMyView(resultList.resultpinfo);
        }
    }

    /**
     * Fills the same views as setView, but from GameInfoData: the image comes from getProductimage
     * and the server name from getQFName.
     */
    private void setMyView(GameInfoData item) {
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        Glide.with(this).load(item.getProductimage()).apply(GlideUtils.setRequestOptions(18)).into(image);
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            dsbxx_layout.setVisibility(View.GONE);
        }

        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getQFName()) ? "" : item.getQFName());
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
    }


    /**
     * 获取可用CDK数量
     */
    private void getCdkData() {
        // The user's CDKs are requested with the login token; errors are toasted and logged as an
        // analytics event.
        EasyHttp.get("/api/Cdk/GetMyCdk")
                .params(getParams06())
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(this) {
                    @Override
                    public void onError(ApiException e) {
                        UmengUtils.onEvent("GetMyCdk===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData06(s);
                    }
                });
    }

    private HttpParams getParams06() {
        HttpParams params = new HttpParams();
        params.put("token", UserManager.getToken());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Counts unused CDKs whose type is "1". For example, three unused with two of type "1" shows
     * "2张可用 >". A non-empty list with none of that type shows "0张可用 >"; an absent or empty list
     * shows the no-CDK text.
     */
    private void LoadData06(String uc) {
        BaseResponse response = BaseResponse.getBaseResponse(uc);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        CdkList data = ResponseUtils.getclazz1(response.getContent(), CdkList.class);
        if (data != null && data.getUnUsedCdk() != null && data.getUnUsedCdk().size() > 0) {
            int size = data.getUnUsedCdk().size();
            List<CdkList.CdkType> types = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(data.getUnUsedCdk().get(i).getCdkType(), "1")) {
                    types.add(data.getUnUsedCdk().get(i));
                }
            }
            cdk_num_tv.setText(types.size() + "张可用 >");
        } else {
            cdk_num_tv.setText("暂无可用cdk >");
        }
    }


    //标题
    private void initTitle() {
        // Builds a blue title bar whose left icon navigates back through BackUtils, like back_tv
        // and onBackPressed.
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("购买货架");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BuyShelvesActivity.this);
            }
        });
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    //隐藏弹出框
    private void Diss() {
        // Safe to call repeatedly: it does nothing when the dialog is null or already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1, the CDK screen, closes this screen with a result.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            setBack();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end analytics calls are paired across onResume and onPause using the same
        // page name.
        MobclickAgent.onPageStart("BuyShelvesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BuyShelvesActivity");
        MobclickAgent.onPause(this);
    }

}
