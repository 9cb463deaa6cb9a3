/*
 * Lets the user pick or type a rental length in hours for the goods item passed in the "item"
 * extra, then creates an order and opens CreateSucceedActivity. On start it requests product info,
 * which fills the minimum hours (QzTime), unit price, product name and system value that are read
 * again once the order reply arrives. The preset hour grid and the edit field both write the
 * shared time field, and the text watcher clears the grid highlight when the typed value differs
 * from the tapped one. Confirm checks time against the 999 cap and the minimum, then posts the
 * order with the button disabled until the reply.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.adapter.PriceItemsAdapter;
import cc.rs.gc.One.response.GameInfo;
import cc.rs.gc.One.response.GameInfoData;
import cc.rs.gc.One.response.GridItem;
import cc.rs.gc.One.response.Sel;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.VersionUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租权
 */

public class GeneratedNumberActivity extends BaseActivity {

    @ViewInject(R.id.gridview)
    private MyGridView gridview;

    /**
     * Preset hour choices shown in the grid; each item's name is both the label and the value
     * parsed as hours.
     */
    private List<GridItem> priceItemsList = new ArrayList<>();
    private GoodsItemData goodsItemData;
    private PriceItemsAdapter adapter;
    @ViewInject(R.id.time_tv)
    private EditText time_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.qztime_tv)
    private TextView qztime_tv;
    /**
     * Minimum rental hours from the product info reply; stays 0 until that reply arrives, so
     * earlier checks accept any value.
     */
    private int QzTime = 0;//起租时间
    @ViewInject(R.id.sure_bt)
    private Button sure_bt;
    /**
     * Current duration text, written by grid taps and by every change of time_tv, and sent as
     * Count in the order.
     */
    private String time;
    @ViewInject(R.id.unit_tv)
    private TextView unit_tv;
    /**
     * Value last set by a grid tap, so the watcher can tell that tap's own setText apart from user
     * typing.
     */
    private String newTime;
    private GameInfoData Item;
    /**
     * Value of the product attribute "适用系统", found by getJson and forwarded as the XT extra.
     */
    private String isxt = "";
    /**
     * Unit price chosen in LoadData01; stays "0" if product info never loaded.
     */
    private String One_Price = "0";
    /**
     * Copy of time taken at submission, so the count sent to the next screen matches the order
     * even if the field changes during the request.
     */
    private String currentCount;
    private String ProductName;//商品名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generatednumber);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    //获取参数
    private void getJson(GameInfoData info) {
        // Each element of the JSON array is parsed into a Json object and appended to info's list;
        // when several carry the system attribute, the last one wins. A malformed array prints the
        // trace and keeps the entries added so far.
        if (!TextUtils.isEmpty(info.getJson())) {
            try {
                JSONArray array = new JSONArray(info.getJson());
                Gson gson = new Gson();
                int length = array.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        GameInfoData.Json js = gson.fromJson(array.getString(i), GameInfoData.Json.class);
                        if (TextUtils.equals("适用系统", js.getAttributeName())) {
                            isxt = js.getValue();
                        }
                        info.getJsonList().add(js);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initUI() {
        sure_bt.setBackgroundResource(AppTypeUtils.Charge());
        // The caller must supply a GoodsItemData under "item"; every request below reads its
        // product ID.
        goodsItemData = (GoodsItemData) getIntent().getSerializableExtra("item");
        goods_number_tv.setText(TextUtils.isEmpty(goodsItemData.getProductNumber()) ? "" : "商品编号:" + goodsItemData.getProductNumber());
        // Product info is requested asynchronously before the grid is built, so QzTime is usually
        // still 0 while the user first sees the screen.
        getGoodsInfo();
        getData();
        adapter = new PriceItemsAdapter(this, priceItemsList, "conner5");
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rejects presets below the minimum, e.g. QzTime 4 and a tap on "3" shows the
                // toast and leaves the selection unchanged.
                if (QzTime > Integer.parseInt(priceItemsList.get(position).getName())) {
                    MyToast.show("起租时间不能小于" + QzTime + "小时");
                    return;
                }
                for (int i = 0; i < priceItemsList.size(); i++) {
                    GridItem item = priceItemsList.get(i);
                    item.setSelect(false);
                }
                GridItem data = priceItemsList.get(position);
                data.setSelect(true);
                adapter.notifyDataSetChanged();
                time = data.getName();
                // Setting newTime before setText lets the watcher see the echoed value as equal
                // and return without clearing this highlight.
                newTime = time;
                time_tv.setText(time);
                unit_tv.setVisibility(View.VISIBLE);

            }
        });
        time_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {

                    // time is updated before any early return, so every edit, including the
                    // programmatic prefill in LoadData01, becomes the submitted value.
                    time = s.toString().trim();
                    if (time.length() > 0) {
                        // Returns when no grid tap is pending or the text equals the tapped value.
                        // Example: tap "8", then type "80": the text differs, all highlights clear
                        // and newTime becomes "", so later edits return here without touching the
                        // grid.
                        if (TextUtils.isEmpty(newTime) || TextUtils.equals(time, newTime))
                            return;
                        unit_tv.setVisibility(View.VISIBLE);
                        for (int i = 0; i < priceItemsList.size(); i++) {
                            GridItem item = priceItemsList.get(i);
                            item.setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                        newTime = "";
                    } else {
                        unit_tv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("生成上号码");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GeneratedNumberActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void getData() {
        // Adds 1 to 5 hours, then 8, 12 and 24 below, giving eight presets in display order.
        for (int i = 1; i < 6; i++) {
            GridItem data = new GridItem();
            data.setName("" + i);
            data.setId("" + i);
            data.setSelect(i == 0);
            priceItemsList.add(data);
        }


        GridItem item6 = new GridItem();
        item6.setName("8");
        item6.setId("8");
        item6.setSelect(false);
        priceItemsList.add(item6);

        GridItem item7 = new GridItem();
        item7.setName("12");
        item7.setId("12");
        item7.setSelect(false);
        priceItemsList.add(item7);

        GridItem item8 = new GridItem();
        item8.setName("24");
        item8.setId("24");
        item8.setSelect(false);
        priceItemsList.add(item8);
    }

    @Event(R.id.sure_bt)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.sure_bt:
                // Empty text is caught here before parsing.
                if (TextUtils.isEmpty(time)) {
                    MyToast.show("租赁时长不能为空");
                    return;
                }
                int currentTime;
                try {
                    currentTime = Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    currentTime = Integer.MAX_VALUE;   // more digits than an int holds: over the cap
                }
                // Over-long input reaches this check as Integer.MAX_VALUE and is rejected with the
                // 999-hour message.
                if (currentTime > 999) {
                    MyToast.show("租号时间不能大于999小时");
                    return;
                }
                // Reaching this line means time parsed as an int no larger than 999, so parsing it
                // again cannot throw. Example: QzTime 3 and time "2" shows the minimum-hours
                // toast.
                if (QzTime > Integer.parseInt(time)) {
                    MyToast.show("起租时间不能小于" + QzTime + "小时");
                    return;
                }
                currentCount = time;
                // The button stays disabled until one of the request callbacks re-enables it,
                // which blocks repeated orders from quick taps.
                sure_bt.setEnabled(false);
                getPayCompleteNew();
                break;
        }
    }


    /**
     * Builds a second map with the same order values under lowercase keys; MapUtils.getmap turns
     * it into the string sent as Gsign.
     */
    private String getMySigns() {
        Map<String, String> map = new HashMap<>();
        map.put("productid", goodsItemData.getProductID());
        map.put("userid", UserManager.getToken());
        map.put("count", time);
        map.put("discounttype", "0");
        map.put("userkimvolumeid", "-1");
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    //获取集市直接上号
    private void getPayCompleteNew() {
        MyHttpUtils util = new MyHttpUtils(this);
        // The order request is marked as not cancellable by MyHttpUtils.
        util.setCancel(false);
        util.xutilsPost("/api/P_Orderform/CreateOrder_Token", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String json) {
                sure_bt.setEnabled(true);
                LoadData(json);
            }

            @Override
            public void onError(String msg) {
                sure_bt.setEnabled(true);
            }
        });
    }

    /**
     * Order parameters; Count is the raw duration text and Gsign is computed from the same values.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductID", goodsItemData.getProductID());
        map.put("Passed", "");
        map.put("Token", UserManager.getToken());
        map.put("Count", time);
        map.put("DiscountType", "0");
        map.put("UserKimVolumeID", "-1");
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("AppVersions", new VersionUtils(this).getVersionName(2));
        map.put("SYS", "Android");
        map.put("Gsign", getMySigns());
        return map;
    }

    private void LoadData(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json);
        // A failed code shows the server message, or a generic busy message if it is empty, and no
        // screen opens.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Sel sel = Sel.getclazz1(response.getContent());
        // If the content does not parse into a Sel, nothing happens and the user stays on this
        // screen.
        if (sel != null) {
            String Orderstring = sel.getOrderInfo();
            String allMoney = One_Price + "";
            // The rent forwarded is the unit price combined with the confirmed count through
            // DoubleUtils, then passed through Two_Decimal.
            String Rent_Money = DoubleUtils.mul(allMoney, currentCount) + "";
            Rent_Money = DoubleUtils.Two_Decimal(Rent_Money + "");
            Intent intent = new Intent(this, CreateSucceedActivity.class);
            intent.putExtra("OrderformID", Orderstring);
            // Item, isxt and ProductName come from product info; if that request failed they are
            // forwarded as null or empty.
            intent.putExtra("Item", Item);
            intent.putExtra("XT", isxt);
            intent.putExtra("Count", currentCount);
            intent.putExtra("Rent_Money", Rent_Money);
            intent.putExtra("ProductName", ProductName);
            intent.putExtra("MarginPrice", "0.00");
            intent.putExtra("All_money", "0.00");
            String OrderGifts = sel.getOrderGifts();//收益
            // The gift amount is forwarded only when present and above zero.
            if (!TextUtils.isEmpty(OrderGifts) && Double.parseDouble(OrderGifts) > 0)
                intent.putExtra("OrderGifts", Double.parseDouble(OrderGifts));
            BackUtils.startActivity(this, intent);
        }
    }

    private void getGoodsInfo() {
        MyHttpUtils util = new MyHttpUtils(this);
        util.xutilsGet("/api/P_ProductInfo/GetProductInfo", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadData01(json);
            }

            // A failed product info request is ignored, leaving QzTime at 0 and One_Price at "0".
            @Override
            public void onError(String msg) {
            }
        });
    }

    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", goodsItemData.getProductID());
        map.put("state", "");
        map.put("userid", UserManager.getUserID());
        map.put("appSources", MyApplication.getInstance().Channel);
        return map;
    }

    private void LoadData01(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        GameInfo info = GameInfo.getclazz1(response.getContent());
        if (info != null) {
            if (info.resultpinfo == null)
                return;
            // An empty QzTime means no minimum; otherwise it must be an integer string.
            QzTime = TextUtils.isEmpty(info.QzTime) ? 0 : Integer.parseInt(info.QzTime);
            qztime_tv.setText("起租时间：" + QzTime + "小时");
            // Prefilling the field runs the watcher with newTime unset, so time becomes the
            // minimum and pressing confirm without editing orders QzTime hours.
            time_tv.setText(QzTime + "");
            getJson(info.resultpinfo);
            Item = info.resultpinfo;
            ProductName = Item.getProductName();
            String reserve1 = info.resultpinfo.getReserve1();
            // Reserve1 equal to "1" selects the CXPrice; any other value uses Price. Either one
            // falls back to "0" when empty.
            if (TextUtils.equals(reserve1, "1")) {
                One_Price = TextUtils.isEmpty(info.resultpinfo.getCXPrice()) ? "0" : info.resultpinfo.getCXPrice();
            } else {
                One_Price = TextUtils.isEmpty(info.resultpinfo.getPrice()) ? "0" : info.resultpinfo.getPrice();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause for Umeng page tracking.
        MobclickAgent.onPageStart("GeneratedNumberActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GeneratedNumberActivity");
        MobclickAgent.onPause(this);
    }
}
