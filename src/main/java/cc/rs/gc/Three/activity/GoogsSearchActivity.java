/*
 * Searches the current user's goods by a typed keyword and shows the matches in a paged,
 * pull-to-refresh list. Each row can open the goods details, a RentGoodsUtils dialog, top
 * placement or an unbind request. The search button stores the keyword in Text, and getData builds
 * a signed request from Text and Page. LoadData replaces the list when Page is 1, appends
 * otherwise, and advances Page after each non-empty page. RentGoodsUtils dialogs report back
 * through the handler by message code, and the handler patches the affected row in place. Refresh,
 * load-more and the empty view's retry all reuse the stored keyword, not whatever is currently
 * typed in the box.
 */
package cc.rs.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.activity.PlacedTopActivity;
import cc.rs.gc.One.activity.AccountBalanceActivity;
import cc.rs.gc.One.activity.GoodDetailsActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.Utils.RentGoodsUtils;
import cc.rs.gc.Three.adapter.RentGoodsAdapter;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索
 */

public class GoogsSearchActivity extends NT_BaseActivity {
    @ViewInject(R.id.edit)
    private EditText edit;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Backing list shared with the adapter. Adapter positions and handler message indexes point
     * into it, so it is changed in place and each change is followed by notifyDataSetChanged.
     */
    private List<GoodsItemData> list = new ArrayList<>();
    private RentGoodsAdapter adapter;
    private EmptyView ev;
    /**
     * Last keyword accepted by the search button. It is null until the first search, and while it
     * is empty, refresh, load-more and retry do nothing but stop the animations.
     */
    private String Text;
    /**
     * Row position of the pending unbind request, read by LoadData02 when the response arrives.
     */
    private int Index = 0;

    /**
     * Next page to request. It starts at 1, is reset to 1 for a new search, a refresh or after top
     * placement, and is incremented only when a page brings rows.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodssearch);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));// statusBarBackground 为设置状态栏
        initTitle();
        initUI();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // Retry from the empty view runs only after a keyword has been searched. It writes the
        // stored keyword back into the box and requests the current Page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Text)) {
                    edit.setText(Text);
                    getData();
                }
            }
        });
        // The empty view is added beside the list in the same parent and registered with
        // setEmptyView, so ListView shows it whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentGoodsAdapter(GoogsSearchActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoogsSearchActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(GoogsSearchActivity.this, intent);
            }
        });

        // Action codes from the row buttons: 1 checks the balance before getDialog04, 2 opens
        // getDialog01 in mode 1, 3 starts top placement, and 4 asks for confirmation before
        // unbinding. Any other code is ignored.
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int postion, int action) {
                switch (action) {
                    case 1:
                        // The balance string is parsed as a double. For example, "4.5" leads to
                        // the recharge prompt with AccountBalanceActivity, while "5" or more opens
                        // the dialog.
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) >= 5) {
                            new RentGoodsUtils(GoogsSearchActivity.this, handler, postion).getDialog04(list.get(postion).getProductID());
                        } else {
                            Intent intent = new Intent(GoogsSearchActivity.this, AccountBalanceActivity.class);
                            LoginPrompt.getDialog(GoogsSearchActivity.this, "您的余额不足,请充值!", "去充值", "取消", intent);
                        }
                        break;
                    case 2:
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, postion).getDialog01(1, list.get(postion));
                        break;
                    case 3:
                        // Request code 1 is matched in onActivityResult, which reloads the list
                        // from page 1 when the result is RESULT_OK.
                        intent = new Intent(GoogsSearchActivity.this, PlacedTopActivity.class);
                        intent.putExtra("item", (Serializable) list.get(postion));
                        intent.putExtra("Where", "activity");
                        BackUtils.startActivityForResult(GoogsSearchActivity.this, intent, 1);
                        break;
                    case 4:
                        LoginPrompt.getBaseDialog(GoogsSearchActivity.this, "您确定要解绑吗?", "是", "否", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                // The position is saved in Index before posting, because the HTTP
                                // callback only receives the response body.
                                Index = postion;
                                PostData(list.get(postion).getProductID(), list.get(postion).getGoodsRackID());
                            }
                        });
                        break;
                }
            }
        });

        // State codes from the "more" button: "0" and "2" pass the row's reach time to getDialog02
        // and getDialog03, and "3" opens getDialog01 in mode 2. Other states do nothing.
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(final int position, String state) {
                switch (state) {
                    case "0":
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, position).getDialog02(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "2":
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, position).getDialog03(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "3":
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, position).getDialog01(2, list.get(position));
                        break;
                }
            }
        });

        // Pull-to-refresh restarts at page 1 with the stored keyword, so LoadData replaces the
        // current rows.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(Text)) {
                    Diss();
                } else {
                    edit.setText(Text);
                    Page = 1;
                    getData();
                }
            }
        });

        // Load-more keeps Page as LoadData left it, so it fetches the next page. For example,
        // after two non-empty pages Page is 3.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(Text)) {
                    Diss();
                } else {
                    edit.setText(Text);
                    getData();
                }
            }
        });

    }

    @Event(value = {R.id.search_tv})
    private void Onclick(View v) {
        if (v.getId() == R.id.search_tv) {
            // A new search restarts at page 1 so LoadData replaces the old results instead of
            // appending.
            Text = edit.getText().toString().trim();
            // Text is assigned before this check, so submitting an empty box also clears the
            // stored keyword and disables refresh, load-more and retry until the next search.
            if (TextUtils.isEmpty(Text)) {
                MyToast.show("请输入商品编号或账号");
                return;
            }
            SoftKeyBoard.HideInputMethod(edit);
            Page = 1;
            getData();
        }
    }


    private Intent intent;
    /**
     * Handler message codes: 2 carries a response string for LoadData, and 4 only shows a toast.
     * Codes 3, 6 and 7 carry a row index and set that row's repair flag or state ("2" or "0").
     * Code 5 carries a Bundle with "type" and "index". Every code that names a row redraws the
     * adapter after the update.
     */
    private BaseHandler handler = new BaseHandler(GoogsSearchActivity.this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 2:
                    LoadData((String) msg.obj);
                    break;
                case 3:
                    //申请报修
                    int index = (Integer) msg.obj;
                    list.get(index).setErrorReparation("1");
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    MyToast.show("提交成功");
                    break;
                case 5:
                    Bundle bundle = (Bundle) msg.obj;
                    String type = bundle.getString("type");
                    index = bundle.getInt("index");
                    // Type "1" gives the row the allowing reach-time text, and any other type,
                    // including null, gives it the disallowing text.
                    if (TextUtils.equals(type, "1")) {
                        list.get(index).setReachTime("允许");
                    } else {
                        list.get(index).setReachTime("不允许");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 6:
                    index = (Integer) msg.obj;
                    list.get(index).setStates("2");
                    adapter.notifyDataSetChanged();
                    break;
                case 7:
                    index = (Integer) msg.obj;
                    list.get(index).setStates("0");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so returning from top placement without RESULT_OK keeps
        // the current list and Page.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // After a successful top placement the list is requested again from page 1, which
                // replaces the loaded rows.
                Page = 1;
                getData();
                break;
        }
    }

    /**
     * Posts the unbind request with the default base URL, unlike getData, which switches to
     * Constant.NewHttpUrl. Errors show nothing to the user.
     */
    private void PostData(String ProductID, String GoodsRackID) {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_GoodsRack/UnbindGoodsRack", getMap02(ProductID, GoodsRackID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private HashMap<String, String> getMap02(String ProductID, String GoodsRackID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        map.put("ProductID", ProductID);
        map.put("GoodsRackID", GoodsRackID);
        return map;
    }

    /**
     * On success, the row at Index has its buy count set to "0" instead of being removed, so the
     * positions held by other pending messages stay valid.
     */
    private void LoadData02(String result) {
        EncrybtBaseResponse bm = EncrybtBaseResponse.getBaseResponse(result);
        if (bm.isCode()) {
            list.get(Index).setBuyCount("0");
            adapter.notifyDataSetChanged();
        } else {
            MyToast.show(TextUtils.isEmpty(bm.getMessage()) ? "网络繁忙,请再试一次" : bm.getMessage());
        }
    }

    //--------------------------------------------新接口部分-------------------------------------------

    /**
     * /api/P_ProductInfo/GetProductByUserIdNew
     */
    private void getData() {
        // On a network error, the refresh animations stop and the error state is shown only when
        // Page is still 1. The rows already loaded stay on screen.
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHttpUrl(Constant.NewHttpUrl);
        utils.xutilsPost("/api/P_ProductInfo/GetProductByUserIdNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {
                Diss();
                Emptyview(1);
            }
        });
    }

    /**
     * Fixed filters are sent with each page: product type 3, state -1 and page size 10. Gsign is
     * computed from the same values.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", Page + "");
        map.put("productType", "3");
        map.put("productState", "-1");
        map.put("pagesize", "10");
        map.put("UserID", UserManager.getUserID());
        map.put("where", Text);
        map.put("sys", "Android");
        map.put("Gsign", getGsin());
        return map;
    }

    /**
     * Repeats getMap's values under lowercase keys, without Gsign. Any parameter changed in getMap
     * must be changed here too, because Gsign is computed only from this map.
     */
    private String getGsin() {
        Map<String, String> map = new HashMap<>();
        map.put("page", Page + "");
        map.put("producttype", "3");
        map.put("productstate", "-1");
        map.put("pagesize", "10");
        map.put("userid", UserManager.getUserID());
        map.put("where", Text);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }


    /**
     * Stops both refresh animations before parsing. For example, with Page 1 and 10 rows returned,
     * the list is replaced and Page becomes 2. If page 2 then returns rows, they are appended and
     * Page becomes 3. An empty page leaves Page unchanged, so load-more asks for the same page
     * again.
     */
    private void LoadData(String result) {
        Diss();
        EncrybtBaseResponse bm = EncrybtBaseResponse.getBaseResponse(result);
        if (bm.isCode()) {
            List<GoodsItemData> ls = GoodsItemData.getclazz2(bm.getContent());
            if (ls != null && ls.size() > 0) {//有数据
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(ls);
                adapter.notifyDataSetChanged();
                Page++;
            } else {//没有数据
                Emptyview(2);
            }
        } else {
            // A failed response code shows the error state only on page 1. The toast shows the
            // server message, or the fallback text when that message is empty.
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(bm.getMessage()) ? "网络繁忙,请再试一次" : bm.getMessage());
        }
    }


//--------------------------------------------公共部分-------------------------------------------

    private void Emptyview(int type) {
        // Type 1 means a failed request and type 2 an empty result, and any other type does
        // nothing. On page 1, an empty result also clears the old rows so the empty view can
        // appear.
        if (type == 1) {//数据错误
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {//没有数据
            if (Page == 1) {//第一页,使用空视图
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {//不是第一页
                MyToast.show("没有数据啦");
            }
        }
    }


    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("搜索");
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        tu.iv_left.setVisibility(View.VISIBLE);
        tu.iv_left.setImageResource(R.mipmap.left);
        tu.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Going back always reports RESULT_OK with an empty intent, whether or not anything was
        // searched or changed.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    /**
     * Ends both the refresh and the load-more animation, because callers do not track which of the
     * two is running.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("GoogsSearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoogsSearchActivity");
        MobclickAgent.onPause(this);
    }
}
