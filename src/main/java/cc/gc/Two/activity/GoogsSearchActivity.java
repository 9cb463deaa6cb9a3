/*
 * Searches the current user's goods by a typed keyword and shows the results a page at a time in a
 * pull-to-refresh list. Several things reset Page to 1 and call getData: a search tap, a
 * pull-down, the empty view's retry, and an OK result for request code 1. Loading more calls
 * getData with the current Page. The network callback only posts numbered messages to handler,
 * which stops the animations, switches the empty view, or merges the results into the shared list
 * and advances Page. Back navigation returns RESULT_OK once a request-code-1 result has caused a
 * reload.
 */
package cc.gc.Two.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.RentGoodsAdapter;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索商品界面
 */
public class GoogsSearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The adapter is built over this same list instance, and the handler clears and appends to it
     * in place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<GoodsItemData> list = new ArrayList<>();
    private RentGoodsAdapter adapter;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.edit)
    private EditText edit;
    /**
     * This is the next page to request. It rises only after a non-empty page arrives (message 4),
     * so an empty or failed load-more asks for the same page again next time.
     */
    private int Page = 1;
    private int Pagesize = 10;
    /**
     * Holds the last keyword taken from the field on a search tap. Refresh and load-more reuse it,
     * and until the first search tap it is still null when passed to the request.
     */
    private String Text;
    /**
     * The same fixed value goes to the adapter and into every query.
     */
    private String State = "-1";//状态
    private EmptyView ev;
    /**
     * Set only by a request-code-1 OK result. It decides whether getBack sets RESULT_OK.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodssearch);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Retry from the empty view always starts over from page 1 and shows the loading dialog,
        // which message 1 later dismisses.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(GoogsSearchActivity.this);
                Page = 1;
                getData();
            }
        });
            /*设置空数据状态*/
        ev.setNullState();
        //修改默认的LayoutParams,取消默认高度,改为MATCH_PARENT
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty view is sized to fill the ListView's parent and registered as its empty view,
        // so it takes the list's place while the adapter has no items.
        ev.getView().setLayoutParams(params);
        //添加emptyView到ListView的父布局中
        ((ViewGroup) listView.getParent()).addView(ev.getView());
            /*设置没有数据的用空的View*/
        listView.setEmptyView(ev.getView());


        adapter = new RentGoodsAdapter(this, list, State);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(holder);


        // Making the field focusable on touch lets the keyboard open. Returning false lets the
        // EditText still handle the touch itself.
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                return false;
            }
        });

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always reloads from page 1, so handler message 4 replaces the list instead
        // of appending.
        Page = 1;
        getData();
    }

    /**
     * Requests the current Page, which already points one past the last page shown. Returning true
     * leaves the load-more indicator running until message 1 calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        /*设置标题*/
        title.tv_title.setText("搜索");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    /**
     * Both title-bar back and the system back key come here. The result is set before leaving only
     * when flag is true.
     */
    private void getBack() {
        if (flag) {
            setResult(Activity.RESULT_OK, new Intent());
            BackUtils.onBack(this);
        } else {
            BackUtils.onBack(this);
        }
    }


    @Override
    public void onBackPressed() {
        getBack();
    }

    /**
     * xUtils binds this method to clicks on search_tv; the other cases in the switch are never
     * reached.
     */
    @Event(value = {R.id.search_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Text is overwritten even when the trimmed input is empty. In that case only a
                // toast is shown and no request is made.
                Text = edit.getText().toString().trim();
                if (TextUtils.isEmpty(Text)) {
                    ToastUtils.showShort("请输入商品编号或账号");
                } else {
                    SoftKeyBoard.HideInputMethod(edit);
                    CustomLoadingDailog.show(this);
                    Page = 1;
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // With no connection it behaves like a failed request: message 1 stops the spinners, then
        // message 2 shows the error state if Page is 1.
        if (!NetWorkUtils.isConnectInternet()) {//没有网络
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            return;
        }
        // Page and Pagesize are sent as strings, for example "1" and "10" on a fresh search.
        BaseApi.getProductByUserID(UserManager.getUserID(), "3", State, Page + "", Pagesize + "", Text, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is queued before any result message, so the dialog and refresh
                // animations stop before the list or empty view changes.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (baseResponse.isCode()) {
                    // This local list shadows the field. It is handed over as msg.obj so that only
                    // the handler changes the adapter's list.
                    List<GoodsItemData> list = GoodsItemData.getclazz2(baseResponse.getContent());
                    if (list != null && list.size() > 0) {
                        handler.obtainMessage(4, list).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } else {//有错误码,成功,但是错误码包含有错内容
                    // A reply carrying an error code is treated like a network failure for the
                    // empty view. The server message is shown when present, otherwise a generic
                    // busy text.
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                // Records a network-failure event in the analytics service, tagged with the API
                // name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductByUserID"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * State 1 marks an error and state 2 marks no data. Both change the empty view only on page 1.
     * On a later page the list is kept, and no data just shows a toast: for example, after two
     * pages Page is 3, and an empty third page leaves the 20 items in place.
     */
    private void getemptyview(int state) {
        /*设置EmptyView状态*/
        if (state == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (state == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }


    /**
     * Message codes: 1 stops all loading indicators, 2 is a failure, 3 is an empty result, and 4
     * carries a non-empty list in obj.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://停止刷新
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2://网络问题
                    getemptyview(1);
                    break;
                case 3://没有数据
                    getemptyview(2);
                    break;
                case 4:
                    // Only onSuccess sends message 4, and it always attaches a
                    // List<GoodsItemData>, so this unchecked cast matches.
                    List<GoodsItemData> list = (List<GoodsItemData>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the list and later pages append. For example, a search loads
                    // page 1 and Page becomes 2; load-more then appends page 2 and Page becomes 3.
                    if (Page == 1) {
                        GoogsSearchActivity.this.list.clear();
                    }
                    GoogsSearchActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads from page 1 and arms flag, so back reports
        // the change to the caller.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://刷新
                    flag = true;
                    Page = 1;
                    getData();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so the analytics time each
        // visit to this screen.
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
