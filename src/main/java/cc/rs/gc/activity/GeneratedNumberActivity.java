/*
 * Lets the user pick or type a rental length in hours for one goods item and then creates an order
 * for it. setView reads the item from the intent bundle, fills the grid of preset hour choices and
 * hooks the text field. getGoodsInfo reads goodsItemData, so it needs setView to have run first;
 * it then loads the item's minimum rental hours into QzTime. Grid taps and typed text both write
 * the shared field time and keep the grid highlight in step with it. The confirm button checks
 * time against QzTime and an upper bound, posts the order, and on success opens the success screen
 * with order and red-packet data.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.GeneratedNumberAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GeneratedNumber;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.response.Sel;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 生成上号码
 */
public class GeneratedNumberActivity extends BaseActivity {

    /**
     * Preset hour choices shown in the grid; each entry's name is the hour count as text and
     * isSelect marks the highlighted one.
     */
    private List<GeneratedNumber> list = new ArrayList<>();
    /**
     * Item passed in by the caller; its product id keys both the info request and the order
     * request.
     */
    private GoodsItemData goodsItemData;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.qztime_tv)
    private TextView qztime_tv;
    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    @ViewInject(R.id.time_tv)
    private EditText time_tv;
    @ViewInject(R.id.unit_tv)
    private TextView unit_tv;
    @ViewInject(R.id.sure_bt)
    private Button sure_bt;
    private GeneratedNumberAdapter adapter;
    /**
     * Rental length in hours as text, written by grid taps and by the text watcher; it stays null
     * until either fires, and the confirm check treats null as empty.
     */
    private String time;
    //起租时间
    private int QzTime = 0;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_generatednumber);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getGoodsInfo();
    }

    @Override
    public void setTitle() {
        setTitleInfo("生成上号码");
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        sure_bt.setBackgroundResource(AppTypeUtils.Charge());
        // The caller must put a Bundle under "bundle" holding a GoodsItemData under "item"; every
        // later step depends on it.
        goodsItemData = (GoodsItemData) getIntent().getBundleExtra("bundle").getSerializable("item");
        // An empty product number leaves the label blank instead of showing the prefix alone.
        goods_number_tv.setText(TextUtils.isEmpty(goodsItemData.getProductNumber()) ? "" : "商品编号:" + goodsItemData.getProductNumber());
        // Order matters: the list must be filled before setListView hands it to the adapter, and
        // the adapter must exist before setEdit's watcher calls notifyDataSetChanged.
        setListData();
        setListView();
        setEdit();
    }

    private void setListData() {
        // Clearing first keeps the eight presets from doubling if setView runs again.
        list.clear();
        list.add(setNum("1"));
        list.add(setNum("2"));
        list.add(setNum("3"));
        list.add(setNum("4"));
        list.add(setNum("5"));
        list.add(setNum("8"));
        list.add(setNum("12"));
        list.add(setNum("24"));

    }

    /**
     * Builds one unselected preset; the name doubles as the hour value parsed on tap.
     */
    private GeneratedNumber setNum(String num) {
        GeneratedNumber go = new GeneratedNumber();
        go.isSelect = false;
        go.name = num;
        return go;
    }

    private void setListView() {
        adapter = new GeneratedNumberAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Refuses a preset below the minimum hours from the server. For example, with
                // QzTime 3, tapping "2" shows the toast and keeps the current selection. Before
                // the info request returns, QzTime is 0 and every preset passes.
                if (QzTime > Integer.parseInt(list.get(position).name)) {
                    MyToast.show("起租时间不能小于" + QzTime + "小时");
                    return;
                }

                // Marks only the tapped entry as selected and copies its value into time, so
                // exactly one preset is highlighted.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        time = list.get(i).name;
                        list.get(i).isSelect = true;
                    } else {
                        list.get(i).isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
                // Shows the chosen hours in the editable field so the user can adjust them by
                // typing.
                time_tv.setText(time);
                unit_tv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setEdit() {
        // Typed text wins over any grid choice: it replaces time directly and highlights a preset
        // only on an exact text match. For example, "8" selects the 8 entry, while "08" or "7"
        // clears every highlight.
        EdittextUtils.EdittextChanged(time_tv, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String strNum) {

                time = strNum;
                if (!TextUtils.isEmpty(strNum)) {
                    unit_tv.setVisibility(View.VISIBLE);

                    int size = list.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (TextUtils.equals(strNum, list.get(i).name)) {
                                list.get(i).isSelect = true;
                            } else {
                                list.get(i).isSelect = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Clearing the field hides the unit label but leaves the previous grid
                    // highlight; time is now empty, so confirm will refuse.
                    unit_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Event(R.id.sure_bt)
    private void Onclick(View v) {
        if (v.getId() == R.id.sure_bt) {

            if (TextUtils.isEmpty(time)) {
                MyToast.show("租赁时长不能为空");
                return;
            }

            // parseInt throws on text that is not an integer or exceeds int range; since the field
            // only produces digits, such text is too large and gets the upper-limit message.
            // Example: "1000" is refused, "999" passes.
            int hours;
            try {
                hours = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                MyToast.show("租号时间不能大于999小时");
                return;
            }
            if (hours > 999) {
                MyToast.show("租号时间不能大于999小时");
                return;
            }

            // Enforces the server minimum on the value already range-checked above. For example,
            // with QzTime 4, time "2" is refused.
            if (QzTime > Integer.parseInt(time)) {
                MyToast.show("起租时间不能小于" + QzTime + "小时");
                return;
            }

            // The button stays disabled until the request ends in success or error, so repeated
            // taps cannot create duplicate orders.
            sure_bt.setEnabled(false);
            getPayCompleteNew();
        }
    }

    /**
     * 创建订单
     */
    private void getPayCompleteNew() {
        // Only the product id and the hour text vary; the other three arguments to getMap75 are
        // fixed literals.
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/P_Orderform/CreateOrder_Token",
                BaseMapUtils.getMap75(goodsItemData.getProductID(), "", "0", "-1", time), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        sure_bt.setEnabled(true);
                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {
                        sure_bt.setEnabled(true);
                    }
                });
    }

    private void LoadData(String result) {

        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (response.isCode()) {
            // If getclazz1 yields null, nothing happens and no toast is shown.
            Sel sel = ResponseUtils.getclazz1(response.getContent(), Sel.class);
            if (sel != null) {
                Bundle bundle = new Bundle();
                bundle.putString("OrderformID", sel.getOrderInfo());

                // OrderGifts is added only when the text is non-empty and parses to a positive
                // number. For example, "" or "0" omit it, and "5.5" adds 5.5.
                String orderGifts = sel.getOrderGifts();
                if (!TextUtils.isEmpty(orderGifts)) {
                    if (Double.parseDouble(orderGifts) > 0) {
                        bundle.putDouble("OrderGifts", Double.parseDouble(sel.getOrderGifts()));
                    }
                }

                // Hb_Type is fixed at 1 for orders created from this screen.
                bundle.putInt("Hb_Type", 1);
                bundle.putBoolean("Sent", sel.getPayOrderHongbao().getSent());
                bundle.putString("Money", sel.getPayOrderHongbao().getMoney());
                bundle.putString("Type", sel.getPayOrderHongbao().getType());
                startActivity(CreateSucceedActivity.class, bundle);
            }

        } else {
            // Falls back to a generic busy message when the server gives none.
            String msg = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(msg);
        }
    }

    private void getGoodsInfo() {
        // Fetches the product info to learn its minimum rental hours; errors are ignored, so
        // QzTime stays 0.
        new MyHttpUtils(this).xutilsGet("/api/P_ProductInfo/GetProductInfo", BaseMapUtils.getMap18(goodsItemData.getProductID(), ""),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData01(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }

    private void LoadData01(String result) {

        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (response.isCode()) {

            GameInfo item = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
            if (item != null) {
                if (item.resultpinfo != null) {

                    // A missing QzTime falls back to 0, meaning no minimum; the value is read only
                    // when resultpinfo is present.
                    QzTime = !TextUtils.isEmpty(item.QzTime) ? Integer.parseInt(item.QzTime) : 0;

                    qztime_tv.setText("起租时间：" + QzTime + "小时");

                    // Prefills the field with the minimum, e.g. "3", so the field starts at the
                    // shortest length the checks allow.
                    time_tv.setText(QzTime + "");
                }
            }
        } else {
            String msg = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(msg);
        }
    }

}
