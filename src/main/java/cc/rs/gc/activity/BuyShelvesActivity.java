/*
 * Lets the user buy a new shelf slot for a goods item or renew an existing one, picking a heat
 * level and rental period and paying with an optional pay password. The intent's "bundle" extra
 * gives Buy_Type, which chooses the visible layouts and the first requests. Type 1 loads rack
 * types, type 2 shows the passed item and shelf, and type 3 shows the shelf and fetches product
 * info. Presenter callbacks hand each server reply to a LoadData method, which parses it and
 * updates the views through the shared fields Type, TimeType, count and buyShelves. A successful
 * renewal, the GoodsRack reply after a purchase, or a shelf taken by CDK sets RESULT_OK and closes
 * the screen.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PayDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.BuyShelvesPresenter;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.BuyShelves;
import cc.rs.gc.response.CdkList;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.response.MyShelves;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//购买货架
public class BuyShelvesActivity extends BaseMvpActivity<BaseContract.BuyShelves>
        implements BaseContract.BuyShelvesView {
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    /**
     * Shown only when the item's ReachTime equals "允许"; otherwise it is hidden.
     */
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.goods_count_tv)
    private TextView goods_count_tv;
    @ViewInject(R.id.number_tv)
    private TextView number_tv;
    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;
    /**
     * Visible only for Buy_Type 1; tapping it opens the CDK screen with request code 1.
     */
    @ViewInject(R.id.cdk_layout)
    private LinearLayout cdk_layout;
    @ViewInject(R.id.cdk_num_tv)
    private TextView cdk_num_tv;
    @ViewInject(R.id.time_count_tv)
    private TextView time_count_tv;
    @ViewInject(R.id.youhui_tv)
    private TextView youhui_tv;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    @ViewInject(R.id.go_pay_tv)
    private TextView go_pay_tv;
    /**
     * Period picker used for new purchases; renewals show xm_time_count_layout instead.
     */
    @ViewInject(R.id.time_count_layout)
    private RelativeLayout time_count_layout;
    @ViewInject(R.id.xm_time_count_layout)
    private RelativeLayout xm_time_count_layout;
    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;
    /**
     * Reused only to pass the current item to the CDK screen.
     */
    private Bundle bundle;

    private GoodsItemData item;
    /**
     * 1 means a new purchase, 2 a renewal with item details passed in, and 3 a renewal where item
     * details are fetched by ProductInfo; other values leave the screen unfilled.
     */
    private int Buy_Type;//购买类型
    private String GoodsRackID;//货架编号--续买需要
    /**
     * Per-period price of the shelf being renewed; setAllPrice multiplies it by count.
     */
    private String Price;//价格
    private String GoodsRackNum;//数量
    /**
     * Starts as "3" in setView; renewals overwrite it with the shelf's own type.
     */
    private String Type;//类型--1天,2周,3月
    /**
     * For new purchases it comes from the chosen rack type and is sent with Type in getMap41.
     */
    private String TimeType;//时间货架类型
    /**
     * Used only for Buy_Type 3, to request the product info.
     */
    private String productID;
    /**
     * Set for Buy_Type 1 and 2; after a purchase it is sent with the new rack ID to GoodsRack.
     */
    private String ProductID;

    /**
     * Rack types from the server, offered in the heat dialog; stays empty until LoadData succeeds.
     */
    private List<BuyShelves> list = new ArrayList<>();
    /**
     * The three fixed period options (day, week, month) built in setView.
     */
    private List<BuyShelves> time_list = new ArrayList<>();
    private PayDialog payDialog;
    /**
     * Currently selected rack type; while it is null, setPrice changes nothing.
     */
    private BuyShelves buyShelves;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_buyshelves);
    }

    @Override
    protected BaseContract.BuyShelves bindPresenter() {
        return new BuyShelvesPresenter();
    }

    @Override
    public void setTitle() {
        setTitleInfo("购买货架");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }


    @Override
    public void GoodsRackTypeSuccess(String response) {
        LoadData(response);
    }

    @Override
    public void GoodsRackTypeErr(String response) {

    }

    @Override
    public void BuyGoodsRackSuccess(String response) {
        DialogDiss();
        LoadData02(response);
    }

    @Override
    public void BuyGoodsRackErr(String response) {
        DialogDiss();
    }

    @Override
    public void GoodsRackSuccess(String response) {
        LoadData03(response);
    }

    @Override
    public void GoodsRackErr(String response) {

    }

    @Override
    public void RenewGoodsRackSuccess(String response) {
        DialogDiss();
        LoadData04(response);
    }

    @Override
    public void RenewGoodsRackErr(String response) {
        DialogDiss();
    }

    @Override
    public void ProductInfoSuccess(String response) {
        LoadData05(response);
    }

    @Override
    public void ProductInfoErr(String response) {

    }

    @Override
    public void MyCdkSuccess(String response) {
        LoadData06(response);
    }

    @Override
    public void MyCdkErr(String response) {

    }

    //显示view
    private void setView() {
        /*根据不同的APP来加载对应的资源文件*/
        go_pay_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The caller must supply a "bundle" extra; Buy_Type and the passed objects are read from
        // it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Buy_Type = bundle.getInt("Buy_Type");
        time_list.add(getListData("1", "1天", false));
        time_list.add(getListData("2", "1周", false));
        // Flagged as selected so the dialog matches the default Type "3".
        time_list.add(getListData("3", "1月", true));
        Type = "3";//月
        time_count_tv.setText("1月 >");
        ((BaseContract.BuyShelves) mPresenter).MyCdk(this, BaseMapUtils.getMap17());
        // Runs after the CDK count request is sent, so both requests may be in flight at once.
        setBuyType(bundle);
    }

    //货架类型
    private void setBuyType(Bundle bundle) {
        if (Buy_Type == 1) {
            item = (GoodsItemData) bundle.getSerializable("item");
            ProductID = item.getProductID();
            xm_time_count_layout.setVisibility(View.GONE);
            time_count_layout.setVisibility(View.VISIBLE);
            all_layout.setVisibility(View.VISIBLE);
            cdk_layout.setVisibility(View.VISIBLE);
            // Fills the header from the passed item, then the rack-type request supplies the
            // prices.
            setView(item);
            ((BaseContract.BuyShelves) mPresenter).GoodsRackType(this, BaseMapUtils.getMap40());
        } else if (Buy_Type == 2) {
            item = (GoodsItemData) bundle.getSerializable("item");
            ProductID = item.getProductID();
            MyShelves.Shelves shelves = (MyShelves.Shelves) bundle.getSerializable("Shelves");
            // Renewals take period type, sort type, rack ID, price and heat from the existing
            // shelf.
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
            // Shows the heat and the count × Price total straight away, with no request.
            setShelves();
        } else if (Buy_Type == 3) {
            // Without an item, the header stays empty until LoadData05 fills it and makes
            // all_layout visible.
            MyShelves.Shelves shelves = (MyShelves.Shelves) bundle.getSerializable("Shelves");
            Type = shelves.getType();
            TimeType = shelves.getSortType();
            GoodsRackID = shelves.getGoodsRackID();
            Price = shelves.getPrice();
            GoodsRackNum = shelves.getHot();
            productID = shelves.getProductID();
            xm_time_count_layout.setVisibility(View.VISIBLE);
            time_count_layout.setVisibility(View.GONE);
            cdk_layout.setVisibility(View.GONE);
            setShelves();
            ((BaseContract.BuyShelves) mPresenter).ProductInfo(this, BaseMapUtils.getMap18(productID, ""));
        }
    }

    private void setView(GoodsItemData item) {
        // The label prefix is always shown; the number is appended only when present.
        goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        Glide.with(this)
                .load(item.getGameImg())
                .apply(GlideUtils.setRequestOptions(18))
                .into(image);
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else
            dsbxx_layout.setVisibility(View.GONE);

        // The description is filtered and converted by TextsUtils; an empty one leaves the view
        // blank.
        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // Falls back to "0" when the item has no price.
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
    }

    /**
     * Builds one period option; flag marks the option shown as selected in the dialog.
     */
    private BuyShelves getListData(String Type, String Count, Boolean flag) {
        BuyShelves buy = new BuyShelves();
        buy.setTimeType(Type);
        buy.setCount(Count);
        buy.setFlag(flag);
        return buy;
    }

    @Event({R.id.back_tv, R.id.cdk_layout, R.id.go_pay_tv, R.id.goods_count_layout,
            R.id.time_add_img, R.id.time_count_layout, R.id.time_sub_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                Back();
                break;
            case R.id.cdk_layout:
                bundle = new Bundle();
                bundle.putSerializable("item", item);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(GoodsShelvesCdkActivity.class, bundle, 1);
                break;
            case R.id.go_pay_tv:
                setPay();
                break;
            case R.id.goods_count_layout:
                setGoods_count();
                break;
            case R.id.time_add_img:
                // count is kept within 1 to 5; each change refreshes the unit label and the total.
                if (count < 5) {
                    count++;
                    setShelvesNum();
                    setAllPrice();
                } else
                    MyToast.show("数量不能超过5个");
                break;
            case R.id.time_count_layout:
                setTime_count();
                break;
            case R.id.time_sub_img:
                if (count > 1) {
                    count--;
                    setShelvesNum();
                    setAllPrice();
                } else
                    MyToast.show("不能再少了");
                break;
        }
    }

    private void setShelves() {
        // GoodsRackNum is the shelf's hot value.
        goods_count_tv.setText(GoodsRackNum + "热度");
        setShelvesNum();
        setAllPrice();
    }

    /**
     * Writes count with a unit taken from Type; for example, count 2 with Type "2" shows "2周", and
     * an unknown Type shows the number alone.
     */
    private void setShelvesNum() {
        String TimeCount = "";
        if (TextUtils.equals(Type, "1")) {//天
            TimeCount = "天";
        } else if (TextUtils.equals(Type, "2")) {//周
            TimeCount = "周";
        } else if (TextUtils.equals(Type, "3")) {//月
            TimeCount = "月";
        }
        number_tv.setText(count + TimeCount);
    }

    /**
     * Number of periods for a renewal; starts at 1 and is sent in getMap42.
     */
    private int count = 1;

    private void setAllPrice() {
        // For example, Price "10" and count 3 give 30, shown in both the total and the amount due.
        Double all_price = DoubleUtils.mul(Price, count + "");
        all_price_tv.setText(all_price + "元");
        pay_money_tv.setText(all_price + "元");
    }

    //选择货架数
    private void setGoods_count() {
        // Renewals keep the shelf's existing heat, so no picker is offered.
        if (Buy_Type == 2 || Buy_Type == 3) return;
        // With no rack types loaded yet, it requests them again; that reply sets a default but
        // does not open the dialog.
        if (list != null && list.size() > 0) {
            MyDialog dialog = new MyDialog(this);
            dialog.Create19(list, 1, new OnIntClick() {
                @Override
                public void onClick(int pos) {
                    // The picked entry becomes the selected rack type, its type becomes TimeType,
                    // and the price is recomputed.
                    buyShelves = list.get(pos);
                    TimeType = list.get(pos).getType();
                    goods_count_tv.setText(list.get(pos).getCount() + "热度 >");
                    setPrice();
                }
            });
        } else
            ((BaseContract.BuyShelves) mPresenter).GoodsRackType(this, BaseMapUtils.getMap40());
    }

    //选择时间
    private void setTime_count() {
        MyDialog dialog = new MyDialog(this);
        dialog.Create19(time_list, 2, new OnIntClick() {
            @Override
            public void onClick(int pos) {
                // Type becomes "1", "2" or "3" from the picked option, and the shown price follows
                // it.
                Type = time_list.get(pos).getTimeType();
                time_count_tv.setText(time_list.get(pos).getCount() + " >");
                setPrice();
            }
        });
    }

    /**
     * Shows the selected rack type's price for the chosen period, not multiplied by count; for
     * example, Type "2" shows the zhou value and a week's saving.
     */
    private void setPrice() {
        if (buyShelves != null && !TextUtils.isEmpty(Type)) {
            String price = "";
            switch (Type) {
                case "1":
                    price = buyShelves.getTian();
                    // A single day has no saving, so the discount text is cleared.
                    youhui_tv.setText("");//优惠
                    break;
                case "2":
                    price = buyShelves.getZhou();
                    // A week is compared against 7 daily prices.
                    setYh("7", buyShelves.getTian(), buyShelves.getZhou());
                    break;
                case "3":
                    price = buyShelves.getYue();
                    setYh("30", buyShelves.getTian(), buyShelves.getYue());
                    break;
            }
            all_price_tv.setText(price + "元");
            pay_money_tv.setText(price + "元");
        }
    }

    /**
     * Saving equals Day × daily price minus the period price; for example, Day "7", ri "2" and
     * zhou "12" give 14 − 12 = 2.
     */
    private void setYh(String Day, String ri, String zhou) {
        Double multiply = DoubleUtils.mul(Day, ri);
        String subtract = "" + DoubleUtils.sub(multiply + "", zhou);
        youhui_tv.setText("优惠" + subtract + "元");//优惠
    }

    //去支付
    private void setPay() {
        // When isSingle() reports a repeat tap, the payment is not started.
        if (SingleClick.isSingle()) {//重复点击提示
            MyToast.show("不要重复点击");
            return;
        }
        // The password dialog is used only when PayStates() is 1 and isPayPass() holds; otherwise
        // payment goes ahead with an empty password.
        if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {
            payDialog = new PayDialog(this);
            payDialog.Create(new OnStrClick() {
                @Override
                public void onClick(String code) {
                    //密码（AES加密）
                    String passWord = AES.encode(code.toString().trim(), Constant.gg_key);
                    // The entered code is trimmed and AES-encoded with Constant.gg_key before it
                    // is sent.
                    Pay(passWord);
                }
            });
        } else
            Pay("");
    }

    private void Pay(String passWord) {
        // A new purchase sends period Type and TimeType; any other Buy_Type sends count and
        // GoodsRackID as a renewal.
        if (Buy_Type == 1) {
            ((BaseContract.BuyShelves) mPresenter).BuyGoodsRack(this, BaseMapUtils.getMap41(Type, TimeType, passWord));
        } else
            ((BaseContract.BuyShelves) mPresenter).RenewGoodsRack(this, BaseMapUtils.getMap42(count, GoodsRackID, passWord));
    }

    /**
     * Closes the pay dialog after a purchase or renewal reply, whether it succeeded or failed.
     */
    private void DialogDiss() {
        if (payDialog != null) {
            payDialog.Diss();
            // Clearing the reference makes a later call do nothing.
            payDialog = null;
        }
    }

    private void LoadData(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, true);
        if (!base.isCode()) {
            // A failed reply with no message shows a generic busy notice.
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        String content = base.getContent();
        // The rack types are read from the "list" key of the content.
        List<BuyShelves> return_list = ResponseUtils.getclazz4(content, BuyShelves.class, "list");

        if (return_list != null && return_list.size() > 0) {
            int size = return_list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(return_list.get(i).getPrice())) {
                    // The price holds day, week and month values separated by ";"; for example,
                    // "1;6;20" gives tian 1, zhou 6 and yue 20, and fewer than three parts leave
                    // those fields as parsed.
                    String[] split = return_list.get(i).getPrice().split(";");
                    if (split.length > 2) {
                        return_list.get(i).setTian(split[0]);
                        return_list.get(i).setZhou(split[1]);
                        return_list.get(i).setYue(split[2]);
                    }
                }
            }
            // Replacing the list keeps a repeated request from duplicating entries.
            list.clear();
            list.addAll(return_list);
            // The entry at index 1 (index 0 when only one exists) becomes the default: it is
            // flagged as selected in the dialog and used for the initial price, period type and
            // heat label.
            int def = list.size() > 1 ? 1 : 0;
            list.get(def).setFlag(true);
            buyShelves = list.get(def);
            TimeType = list.get(def).getType();//货架时间
            goods_count_tv.setText(list.get(def).getCount() + "热度 >");
            // The price uses the current Type, which is month unless the user picked another
            // period.
            setPrice();
        } else
            MyToast.show("未获取到数据");
    }

    private void LoadData02(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, true);
        if (!base.isCode()) {
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        MyToast.show("购买成功");
        MemberInfo.getMember();
        String content = base.getContent();
        // The new rack ID is kept in a local variable; the GoodsRackID field stays unchanged.
        String GoodsRackID = ResponseUtils.getclazz5(content, "goodsRackID");//货架编号
        ((BaseContract.BuyShelves) mPresenter).GoodsRack(this, BaseMapUtils.getMap43(ProductID, GoodsRackID));
    }

    private void LoadData03(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, true);
        if (!base.isCode()) {
            // The screen closes with RESULT_OK on both outcomes, since the purchase itself already
            // succeeded.
            GoBack();
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        GoBack();
    }

    /**
     * Sets RESULT_OK so the caller can refresh, then leaves through Back().
     */
    private void GoBack() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        Back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A shelf taken with a CDK (request 1) ends the purchase as a bought one does.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            GoBack();
        }
    }

    private void LoadData04(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, true);
        if (!base.isCode()) {
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        MyToast.show("续买成功");
        // Only a successful renewal closes the screen; a failure keeps it open for another try.
        GoBack();
    }

    private void LoadData05(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, false);
        if (!base.isCode()) {
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        String content = base.getContent();
        GameInfo info = ResponseUtils.getclazz1(content, GameInfo.class);
        // Without product info, nothing is filled and all_layout is not made visible.
        if (info != null && info.resultpinfo != null) {
            all_layout.setVisibility(View.VISIBLE);
            setMyView(info.resultpinfo);
        }
    }

    /**
     * Same header filling as setView(GoodsItemData), but it reads GameInfoData, which uses the
     * image and QFName fields.
     */
    private void setMyView(GameInfoData data) {
        goods_number_tv.setText(TextUtils.isEmpty(data.getProductNumber()) ? "商品编号：" : "商品编号：" + data.getProductNumber());
        Glide.with(this)
                .load(data.getProductimage())
                .apply(GlideUtils.setRequestOptions(18))
                .into(image);
        if (TextUtils.equals(data.getReachTime(), "允许")) {
            dsbxx_layout.setVisibility(View.VISIBLE);
        } else
            dsbxx_layout.setVisibility(View.GONE);

        description_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(data.getQFName()) ? "" : data.getQFName());
        price_tv.setText(TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice());
    }

    private void LoadData06(String response) {
        BaseResponse base = BaseResponse.getBaseResponse(response, false);
        if (!base.isCode()) {
            String msg = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(msg);
            return;
        }
        String content = base.getContent();
        CdkList cdk_data = ResponseUtils.getclazz1(content, CdkList.class);
        if (cdk_data != null && cdk_data.getUnUsedCdk() != null &&
                cdk_data.getUnUsedCdk().size() > 0) {
            int size = cdk_data.getUnUsedCdk().size();

            List<CdkList.CdkType> newList = new ArrayList<>();
            // Only unused CDKs of type "1" are counted; for example, unused types 1, 2 and 1 show
            // "2张可用 >".
            for (int i = 0; i < size; i++) {//1货架cdk
                if (TextUtils.equals(cdk_data.getUnUsedCdk().get(i).getCdkType(), "1"))
                    newList.add(cdk_data.getUnUsedCdk().get(i));
            }

            cdk_num_tv.setText(newList.size() + "张可用 >");
        } else
            cdk_num_tv.setText("暂无可用cdk >");
    }
}
