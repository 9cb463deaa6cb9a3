/*
 * Lets the user pick one product to bind to the goods rack named by the "GoodsRackID" intent
 * extra. On start it loads the user's unbound products, with type "buycount", into list, which the
 * ListView shows, and tapping a row marks that item as the only selected one. The next button
 * posts the selected ProductID together with the rack ID and, when the server accepts, returns
 * RESULT_OK to the caller. Failed loads and empty results are shown through an empty view whose
 * tap reloads the list.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.ShelvesGoodsAdapter;
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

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
 * 绑定商品
 */
public class BandShelvesActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;
    private List<GoodsItemData> list = new ArrayList<GoodsItemData>();
    private ShelvesGoodsAdapter adapter;
    /**
     * Read once in initUI and sent with every bind request; it is null if the caller passed no
     * extra.
     */
    private String GoodsRackID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandshelves);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        GoodsRackID = getIntent().getStringExtra("GoodsRackID");
        // The empty view is added to the list's parent and registered with setEmptyView, so it is
        // visible only while the adapter has no rows. Tapping it repeats getData.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new ShelvesGoodsAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, which keeps at most one item
                // selected, as the next button expects.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("绑定商品");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BandShelvesActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.next_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                // Clicks for which SingleClick.isSingle() reports true are dropped before any
                // lookup or request.
                if (SingleClick.isSingle()) {
                    return;
                }
                GoodsItemData itemData = null;
                int size = list.size();
                // Scans the whole list and keeps the last flagged item. With the row handler this
                // is the one tapped row, or none if nothing was tapped.
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getFlag()) {
                        itemData = list.get(i);
                    }
                }
                if (itemData == null) {
                    ToastUtils.showShort("请选择商品");
                    return;
                }
                postData(itemData.getProductID());
                break;
        }
    }

    /**
     * Loads the unbound products through a progress subscriber. A transport error switches the
     * empty view to its error state and records the message as an analytics event, while a
     * received body goes to LoadData.
     */
    private void getData() {
        EasyHttp.get("/api/p_productinfo/GetNoBindVASProduct")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(BandShelvesActivity.this, TestUtils.getProgress(BandShelvesActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Emptyview(1);
                        UmengUtils.onEvent("GetNoBindVASProduct===" + e.getMessage());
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
        params.put("userID", UserManager.getUserID());
        params.put("type", "buycount");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * A rejected code only shows a toast and leaves the current rows. A non-empty product list
     * replaces the rows, and a null or empty one clears them and shows the empty state.
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<GoodsItemData> itemList = ResponseUtils.getclazz2(response.getContent(), GoodsItemData.class);
        if (itemList != null && itemList.size() > 0) {
            list.clear();
            list.addAll(itemList);
            adapter.notifyDataSetChanged();
        } else {
            Emptyview(2);
        }
    }

    /**
     * 1 means the request failed: only the view's state changes, so existing rows stay and the
     * error view appears only when the list was already empty. 2 means no products: the rows are
     * cleared first so that the empty view becomes visible.
     */
    private void Emptyview(int n) {
        if (n == 1) {
            ev.setErrState();
        } else if (n == 2) {
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    /**
     * Binds the chosen product to the rack. Errors only record an analytics event and show a
     * toast, leaving the screen open for another try.
     */
    private void postData(String ProductID) {
        EasyHttp.post("/api/P_GoodsRack/SetGoodsRack")
                .params(getParams01(ProductID))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(BandShelvesActivity.this, TestUtils.getProgress(BandShelvesActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("SetGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData01(s);
                    }
                });
    }

    private HttpParams getParams01(String ProductID) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("ProductID", ProductID);
        params.put("GoodsRackID", GoodsRackID);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Only an accepted response sets RESULT_OK and leaves. A rejected one shows the server's
     * message, or a generic retry text when the message is blank.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BackUtils.onBack(this);
    }

    /**
     * Page start and page end are paired in onResume and onPause under the same page name for
     * Umeng analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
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
