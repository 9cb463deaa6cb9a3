/*
 * Shows the user's products that are not yet bound to a shelf, lets them mark one, and binds it to
 * the shelf whose GoodsRackID came in the intent. getData fetches the products into list, which
 * backs ShelvesGoodsAdapter; each item's flag records the selection, and EmptyView shows the error
 * and empty states and retries getData when tapped. The next button finds the flagged item and
 * posts its ProductID; on success it returns RESULT_OK and goes back. onResume and onPause report
 * page start and end to MobclickAgent under a matching page name.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.ShelvesGoodsAdapter;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 货架绑定商品
 */
public class BandShelvesActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.next_tv)
    private TextView next_tv;

    private ShelvesGoodsAdapter adapter;
    private EmptyView ev;
    private List<GoodsItemData> list = new ArrayList<>();
    /**
     * Shelf id read from the launching intent; it is sent with the bind request.
     */
    private String GoodsRackID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandshelves);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    /**
     * @Description: 初始化UI
     */
    private void initUI() {
        next_tv.setBackgroundColor(AppTypeUtils.MyColor(this));
        GoodsRackID = getIntent().getStringExtra("GoodsRackID");
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // -1 in both dimensions is MATCH_PARENT, so the empty view fills the list's area.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // The view has to be in the hierarchy through the list's parent first, because the
        // ListView only toggles its visibility.
        listview.setEmptyView(ev.getView());
        adapter = new ShelvesGoodsAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // selected; e.g. tapping item 2 after item 0 leaves only item 2 flagged.
                int s = list.size();
                for (int i = 0; i < s; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @Description: 设置标题栏
     */
    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("绑定商品");
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        tu.iv_left.setVisibility(View.VISIBLE);
        tu.iv_left.setImageResource(R.mipmap.left);
        tu.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                BackUtils.onBack(BandShelvesActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //返回
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.next_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                // When SingleClick.isSingle() returns true, this tap is dropped and no request is
                // sent.
                if (SingleClick.isSingle()) {
                    return;
                }

                int s = list.size();
                GoodsItemData data = null;
                // If several items were flagged, the last one would win; the tap handler keeps it
                // to one, so this is the tapped item.
                for (int i = 0; i < s; i++) {
                    if (list.get(i).getFlag()) {
                        data = list.get(i);
                    }
                }
                if (data == null) {
                    MyToast.show("请选择商品");
                    return;
                }

                //提交商品
                postData(data.getProductID());
                break;
        }
    }

    /**
     * @Description: 获取商品数据
     */
    private void getData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setHearder(false);
        myHttpUtils.setHttpUrl(Constant.NewHttpUrl);
        // Uses a GET against Constant.NewHttpUrl with setHearder(false), unlike the submit screens
        // that post to the default base.
        myHttpUtils.xutilsGet("/api/P_ProductInfo/GetNoBindVASProduct", getMap(), new MyHttpUtils.MyHttpCallback() {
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

    /**
     * @Description: 组合数据
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // Query for the product list; "type" is always sent as "buycount".
        map.put("userID", UserManager.getUserID());
        map.put("type", "buycount");
        return map;
    }

    /**
     * @Description: 处理商品数据
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // A failed code only shows a toast; rows already shown and the empty view are left
        // unchanged.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<GoodsItemData> goods_list = ResponseUtils.getclazz2(response.getContent(), GoodsItemData.class);
        // A null or empty result goes to the empty state, which also clears any rows left from an
        // earlier load.
        if (goods_list != null && goods_list.size() > 0) {
            list.clear();
            list.addAll(goods_list);
            adapter.notifyDataSetChanged();
        } else {
            Emptyview(2);
        }
    }

    /**
     * @Description: 空视图
     */
    private void Emptyview(int type) {
        // Type 1 is a request error and keeps existing rows; type 2 is an empty result and clears
        // them before showing the empty state.
        if (type == 1) {
            ev.setErrState();
        } else if (type == 2) {
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    /**
     * @Description: 提交商品
     */
    private void postData(String ProductID) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setHearder(false);
        myHttpUtils.setCancel(false);
        myHttpUtils.xutilsPost("/api/P_GoodsRack/SetGoodsRack", getMap(ProductID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * @Description: 组合数据
     */
    private HashMap<String, String> getMap(String ProductID) {
        // Body for the bind request, pairing the chosen product with this screen's shelf and the
        // current user.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", ProductID);
        map.put("GoodsRackID", GoodsRackID);
        return map;
    }

    /**
     * @Description: 返回处理
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // The result carries no extras, so the caller learns only that the binding succeeded.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the two calls
        // pair up.
        MobclickAgent.onPageStart("BandShelvesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BandShelvesActivity");
        MobclickAgent.onPause(this);
    }
}
