/*
 * Shows the goods still free for the chosen feature, lets exactly one be picked, then opens the
 * next screen for it. setView reads the mode from the "bundle" extra and wires the list, its empty
 * view and the single-choice taps. getData loads the list through getListData, and LoadData or
 * Emptyview fill the shared list or switch the empty view. Next sends the picked item on as "item"
 * with request code 1, and a successful result from that screen ends this one through
 * BaseUtils.BackResult.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.ShelvesGoodsAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.response.MyShelves;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
* 选择商品：购买货架 / 购买置顶 / 置顶CDK兑换
* */

public class ShelvesGoodsActivity extends BaseActivity {

    /**
     * From the "bundle" extra. Buy_Type is handed on to BuyShelvesActivity (1 buy a rack, 2 put
     * the chosen goods on the rack passed as "Shelves"). Shelves_Type picks where the chosen goods
     * go: 1 rack, 3 buy top, 4 top by CDK; it is also the list filter sent to the server.
     */
    private int Buy_Type;
    private int Shelves_Type;
    /**
     * Only forwarded in the rack flow (Shelves_Type not 3 or 4), and only when the caller passed
     * one.
     */
    private MyShelves.Shelves shelves;

    @ViewInject(R.id.listview)
    private ListView listview;

    private ShelvesGoodsAdapter adapter;

    @ViewInject(R.id.next_tv)
    private TextView next_tv;

    private EmptyView ev;

    /**
     * Shared by reference with the adapter. It is always cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the new rows.
     */
    private List<GoodsItemData> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_bandshelves);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("选择商品");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void getData() {
        getListData();
    }

    private void setView() {
        next_tv.setBackgroundColor(AppTypeUtils.MyColor(ShelvesGoodsActivity.this));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Buy_Type = bundle.getInt("Buy_Type");
        Shelves_Type = bundle.getInt("Shelves_Type");
        shelves = (MyShelves.Shelves) bundle.getSerializable("Shelves");
        // The empty view doubles as a retry button: tapping it in the error or empty state reloads
        // the list.
        ev = new EmptyView(ShelvesGoodsActivity.this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getListData();
            }
        });
        // setEmptyView only toggles visibility, so the empty view is first added, at full size, to
        // the ListView's parent layout.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new ShelvesGoodsAdapter(ShelvesGoodsActivity.this, list);
        listview.setAdapter(adapter);

        // Single choice: only the tapped row keeps its flag.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // flagged, which the Next button relies on.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Event({R.id.next_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                // A tap for which SingleClick.isSingle() returns true is ignored.
                if (SingleClick.isSingle()) {
                    return;
                }
                GoodsItemData data = null;
                int size = list.size();
                // The loop keeps the last flagged item, which under single choice is the only one;
                // if none is flagged, a toast is shown instead.
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getFlag()) {
                        data = list.get(i);
                    }
                }
                if (data == null) {
                    MyToast.show("请选择商品");
                    return;
                }
                setNext(data);
                break;
        }
    }

    /**
     * Request code 1 for every target; a RESULT_OK from it is passed back to the caller.
     */
    private void setNext(GoodsItemData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", data);
        // 3 and 4 go to the top screens with only the item. Any other value, including 1, takes
        // the rack flow with Buy_Type and the rack.
        if (Shelves_Type == 3) {
            startActivityForResult(PlacedTopActivity.class, bundle, 1);
        } else if (Shelves_Type == 4) {
            startActivityForResult(PlacedTopCdkActivity.class, bundle, 1);
        } else {
            bundle.putInt("Buy_Type", Buy_Type);
            if (shelves != null) {
                bundle.putSerializable("Shelves", shelves);
            }
            startActivityForResult(BuyShelvesActivity.class, bundle, 1);
        }
    }

    /**
     * 获取未绑定货架（Shelves_Type 1）或未置顶（3、4）的商品列表
     * */
    private void getListData() {
        MyHttpUtils httpUtils = new MyHttpUtils(ShelvesGoodsActivity.this);
        // The callbacks use ev and adapter, which setView creates, so setView must have run before
        // a response arrives.
        httpUtils.setHearder(false).setHttpUrl(Constant.NewHttpUrl)
                .xutilsGet("/api/P_ProductInfo/GetNoBindVASProduct", BaseMapUtils.getMap39(Shelves_Type), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String error) {
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // A failed server code shows its message, or a generic one, and leaves the current rows
        // and empty-view state as they were.
        if (response.isCode()) {
            List<GoodsItemData> itemDatas = ResponseUtils.getclazz2(response.getContent(), GoodsItemData.class);
            // A null or empty list is treated as no data and goes to the empty state rather than
            // keeping old rows.
            if (itemDatas != null && itemDatas.size() > 0) {
                ev.Nomarl();
                list.clear();
                list.addAll(itemDatas);
                adapter.notifyDataSetChanged();
            } else {
                Emptyview(2);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void Emptyview(int flag) {
        // 1 is a request error and keeps the current rows; 2 is an empty result and clears them
        // before showing the empty state.
        if (flag == 1) {
            ev.setErrState();
        } else if (flag == 2) {
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is passed on. A cancelled next screen leaves this
        // list open for another choice.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            BaseUtils.BackResult(ShelvesGoodsActivity.this);
        }
    }

}
