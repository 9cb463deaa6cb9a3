/*
 * Lets a user pick a rental length in hours for one product and place an order for it. On creation
 * the activity reads the product passed under "item", starts a product-info request and fills a
 * grid with preset hour counts. The info reply reaches the handler as message 3 and sets the
 * minimum hours, the unit price and the attribute list. The grid and the text box both write the
 * shared time field, and the confirm button validates it, disables itself and sends an order
 * request. Message 1 re-enables the button, and message 2 opens the success screen with the order
 * id and the computed rent.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.PriceItemsAdapter;
import cc.gc.One.response.GameInfo;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.GridItem;
import cc.gc.One.response.Sel;
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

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
 * 生成上号码
 */
public class GeneratedNumberActivity extends BaseActivity {

    /**
     * Preset hour choices; this same list instance is handed to the adapter, so selection flags
     * changed here show after notifyDataSetChanged.
     */
    private List<GridItem> priceItemsList = new ArrayList<>();
    private PriceItemsAdapter adapter;
    @ViewInject(R.id.sure_bt)
    private Button sure_bt;
    @ViewInject(R.id.time_tv)
    private EditText time_tv;
    @ViewInject(R.id.gridview)
    private MyGridView gridview;

    /**
     * Product name from the info reply, passed on to the success screen as "ProductName".
     */
    private String ProductName;//商品名

    /**
     * Product details from the info reply; null until message 3 arrives, and passed on to the
     * success screen as "Item".
     */
    private GameInfoData Item;

    @ViewInject(R.id.qztime_tv)
    private TextView qztime_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;

    @ViewInject(R.id.unit_tv)
    private TextView unit_tv;

    /**
     * Hour value set by the last grid tap; the text watcher compares against it to tell a tap's
     * own setText from a user edit, and empties it once the user has edited.
     */
    private String newTime;
    /**
     * Current hour count as text, written by grid taps and by the text watcher (including the
     * setText in message 3); read by validation and by the order request.
     */
    private String time;
    /**
     * Minimum rental hours from the product info; 0 until that reply arrives, so before then any
     * value from 1 upward passes the minimum check.
     */
    private int QzTime = 0;

    /**
     * Value of the attribute named "适用系统" found while parsing the product attributes, passed on as
     * "XT".
     */
    private String isxt = "";

    /**
     * Price per hour as text; starts at "0", so the rent comes out as zero if an order completes
     * before product info has loaded.
     */
    private String One_Price = "0";//单价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before inject so the @ViewInject fields find their views, and
        // initUI uses those fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generatednumber);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private GoodsItemData goodsItemData;

    /**
     * Parses the product's JSON-array attribute string with Gson into GameInfoData.Json entries
     * and appends each to the item's own list; isxt keeps the value of the last entry whose name
     * matches. A JSONException is logged and ends the loop, and entries added before it stay in
     * the list.
     */
    private void getJson(GameInfoData Item) {
        if(!TextUtils.isEmpty(Item.getJson())){
            try {
                JSONArray jsonArray=new JSONArray(Item.getJson());
                Gson gson = new Gson();
                int leng = jsonArray.length();
                if (leng>0){
                    for(int i=0;i<leng;i++) {
                        GameInfoData.Json json = gson.fromJson(jsonArray.getString(i), GameInfoData.Json.class);
                        if(TextUtils.equals("适用系统",json.getAttributeName()))
                        {
                            isxt=json.getValue();
                        }
                        Item.getJsonList().add(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initUI() {
        // The caller must supply a GoodsItemData under "item"; its product id drives both
        // requests, and the number label stays blank when there is no product number.
        goodsItemData= (GoodsItemData) getIntent().getSerializableExtra("item");
        goods_number_tv.setText(TextUtils.isEmpty(goodsItemData.getProductNumber())?"":"商品编号:"+goodsItemData.getProductNumber());
        // The info request is asynchronous; its reply is applied later through message 3, after
        // the grid below is already built.
        getGoodsInfo();

        getData();
        adapter = new PriceItemsAdapter(this, priceItemsList, "conner5");
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid names are plain integers, so tapping "2" while QzTime is 4 is refused with
                // a toast and leaves the previous selection in place.
                int nowtime = Integer.parseInt(priceItemsList.get(position).getName());
                if(QzTime>nowtime){
                    ToastUtils.showShort("起租时间不能小于"+QzTime+"小时");
                    return;
                }
                for (int i = 0; i < priceItemsList.size(); i++) {
                    priceItemsList.get(i).setSelect(false);
                }
                GridItem item = priceItemsList.get(position);
                item.setSelect(true);
                adapter.notifyDataSetChanged();
                // newTime is set before setText because setText runs the watcher at once; with
                // this order the watcher sees the text equal to newTime and keeps the tapped cell
                // selected.
                time = item.getName();
                newTime = time;
                time_tv.setText(time);
                unit_tv.setVisibility(View.VISIBLE);
            }
        });
        time_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String timeTV = s.toString().trim();
                    time = timeTV;
                    if (timeTV.length() > 0) {
                        // Only the first edit away from a tapped preset clears the grid: after
                        // tapping 8, typing to 80 deselects every cell and empties newTime, so
                        // later edits skip the loop.
                        if (!TextUtils.isEmpty(newTime) && !TextUtils.equals(time, newTime)) {
                            unit_tv.setVisibility(View.VISIBLE);
                            for (int i = 0; i < priceItemsList.size(); i++) {
                                priceItemsList.get(i).setSelect(false);
                            }
                            adapter.notifyDataSetChanged();
                            newTime = "";
                        }
                    } else {
                        // An empty box hides the hour unit label; time is then empty, and the
                        // confirm check rejects it.
                        unit_tv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("生成上号码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(GeneratedNumberActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press goes through BackUtils, the same path as the title's left arrow.
        BackUtils.onBack(this);
    }

    /**
     * Builds the presets 1 to 5, 8, 12 and 24 hours, with name and id both holding the number;
     * none starts selected, since the loop begins at 1.
     */
    private void getData() {
        for (int i = 1; i < 6; i++) {
            GridItem item = new GridItem();
            item.setName(i + "");
            item.setId(i + "");
            item.setSelect(i == 0);
            priceItemsList.add(item);
        }
        GridItem item = new GridItem();
        item.setName(8 + "");
        item.setId(8 + "");
        item.setSelect(false);
        priceItemsList.add(item);
        item = new GridItem();
        item.setName(12 + "");
        item.setId(12 + "");
        item.setSelect(false);
        priceItemsList.add(item);
        item = new GridItem();
        item.setName(24 + "");
        item.setId(24 + "");
        item.setSelect(false);
        priceItemsList.add(item);
    }

    @Event(value = {R.id.sure_bt})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.sure_bt:
                // Checks are applied in order: not empty, at least 1 hour, at most 999 hours, and at
                // least QzTime.
                // The text is parsed as an integer, so the box is expected to hold digits only.
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showShort("租赁时长不能为空");
                    return;
                }
                // Any text Integer.parseInt rejects, such as a number beyond int range, gets the
                // same over-999 toast as a value that is merely too large.
                try {
                    Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("租号时间不能大于999小时");
                    return;
                }
                if(Integer.parseInt(time)<1){
                    ToastUtils.showShort("租赁时长不能小于1小时");
                    return;
                }
                if(Integer.parseInt(time)>999){
                    ToastUtils.showShort("租号时间不能大于999小时");
                    return;
                }
                if(QzTime>Integer.parseInt(time)){
                    ToastUtils.showShort("起租时间不能小于"+QzTime+"小时");
                    return;
                }
                // The submitted count is copied because time can still change through the box
                // while the request runs; the rent in message 2 uses this copy.
                currentCount=time;
                // The button stays disabled until message 1, which success, error and
                // no-connection all send; cancellation sends nothing.
                sure_bt.setEnabled(false);
                getPayCompleteNew();
                break;
        }
    }

    private String currentCount;

    /**
     * Puts the values sent in the order request (product, token, count, the fixed discounttype and
     * userkimvolumeid, channel, platform) into a map and returns MapUtils.getmap's result, which
     * goes in as the request's signature argument; count is read from time at call time.
     */
    private String getMySigns() {
        Map<String, String> map = new HashMap<>();
        map.put("productid", goodsItemData.getProductID());
        map.put("userid", UserManager.getToken());
        map.put("count", time);
        map.put("discounttype","0");
        map.put("userkimvolumeid", "-1");
        map.put("appsources", MyApplication.getInstance().Channel);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    private void getPayCompleteNew() {
        if (NetWorkUtils.isConnectInternet()) {
            BaseApi.CreateOrder_Token(goodsItemData.getProductID(), "", UserManager.getToken(),
                    time, "0",
                    "-1", MyApplication.getInstance().Channel,
                    new VersionUtils(this).getVersionName(2), "Android", getMySigns(),
                    new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Message 1 is sent before the reply is parsed, so the button comes
                            // back even when the server reports failure or no Sel is parsed.
                            handler.sendEmptyMessage(1);
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (baseResponse.isCode()) {
                                Sel sel = Sel.getclazz1(baseResponse.getContent());
                                // Only a parsed Sel leads to message 2; a success code with
                                // unparseable content just re-enables the button without a toast.
                                if (sel != null) {
                                    handler.obtainMessage(2, sel).sendToTarget();
                                }
                            } else {
                                String message = !TextUtils.isEmpty(baseResponse.getMessage()) ? baseResponse.getMessage() : "网络繁忙,请再试一次";
                                ToastUtils.showShort(message);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            handler.sendEmptyMessage(1);
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("CreateOrder_New"));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        } else {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }
    }

    /**
     * Applies both request replies on the handler's thread: 1 re-enables confirm, 2 opens the
     * success screen, 3 applies product info.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {

                case 1:
                    sure_bt.setEnabled(true);
                    break;
                case 2:
                    Sel sel = (Sel) msg.obj;
                    String result = sel.getOrderInfo();
                    // Rent is One_Price multiplied by the submitted count and passed through
                    // Two_Decimal; for example, a price of 1.5 and a count of 4 give a product of
                    // 6.
                    String Rent_Money=DoubleUtils.Two_Decimal(""+DoubleUtils.mul(One_Price,currentCount));
                    Intent intent = new Intent(GeneratedNumberActivity.this, CreateSucceedActivity.class);
                    intent.putExtra("OrderformID", result);
                    intent.putExtra("Item", Item);
                    intent.putExtra("XT", isxt);
                    intent.putExtra("Count", currentCount);
                    intent.putExtra("Rent_Money", Rent_Money);
                    intent.putExtra("ProductName", ProductName);
                    // Margin and total are always sent as "0.00" from this screen.
                    intent.putExtra("MarginPrice","0.00");
                    intent.putExtra("All_money", "0.00");
                    String OrderGifts=sel.getOrderGifts();
                    // Gifts are passed as a double only when present and above zero; an empty or
                    // zero value leaves the extra unset.
                    if(!TextUtils.isEmpty(OrderGifts)&&Double.parseDouble(OrderGifts)>0)
                    {
                        intent.putExtra("OrderGifts",Double.parseDouble(OrderGifts));
                    }
                    BackUtils.startActivity(GeneratedNumberActivity.this, intent);
                    break;
                case 3:
                    GameInfoData item = (GameInfoData) msg.obj;
                    // QzTime was set in the callback before this message was sent, so the label
                    // and the prefilled box show the new minimum. The setText runs the watcher,
                    // which sets time to that value and, if a preset was tapped before the reply,
                    // clears that selection.
                    qztime_tv.setText("起租时间：" + QzTime + "小时");
                    time_tv.setText(QzTime+"");
                    getJson(item);
                    Item = item;
                    ProductName=item.getProductName();
                    // A Reserve1 of "1" makes CXPrice the unit price, otherwise Price is used; an
                    // empty value falls back to "0".
                    if(TextUtils.equals(item.getReserve1(),"1"))
                    {
                        One_Price=TextUtils.isEmpty(item.getCXPrice())?"0":item.getCXPrice();
                    }else{
                        One_Price=TextUtils.isEmpty(item.getPrice())?"0":item.getPrice();
                    }
                    break;
            }
        }
    };

    /**
     * Requests product details; on success QzTime is parsed, with empty meaning 0, before message
     * 3 is sent. Failures only show a toast, and an error also logs an analytics event; the grid
     * stays usable with QzTime at 0.
     */
    private void getGoodsInfo() {
        if (NetWorkUtils.isConnectInternet()) {
            BaseApi.getProductInfo(goodsItemData.getProductID(), "",UserManager.getUserID(),
                    new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (baseResponse.isCode()) {
                                GameInfo gameInfo=GameInfo.getclazz1(baseResponse.getContent());
                                if(gameInfo!=null&&gameInfo.resultpinfo!=null){
                                    QzTime=TextUtils.isEmpty(gameInfo.QzTime)?0:Integer.parseInt(gameInfo.QzTime);
                                    handler.obtainMessage(3, gameInfo.resultpinfo).sendToTarget();
                                }
                            } else {
                                String message = !TextUtils.isEmpty(baseResponse.getMessage()) ? baseResponse.getMessage() : "网络繁忙,请再试一次";
                                ToastUtils.showShort(message);
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

        } else {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume here pair with page end and pause in onPause, so analytics counts
        // time spent on this screen.
        MobclickAgent.onPageStart("GeneratedNumberActivity");
        //友盟统计
        MobclickAgent.onResume(GeneratedNumberActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GeneratedNumberActivity"); // 统计页面
        MobclickAgent.onPause(GeneratedNumberActivity.this);
    }
}
