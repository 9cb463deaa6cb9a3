/*
 * Fetches the current user's NotRede records from "/api/p_orderform/OrderBail" and lists them,
 * with the user's frozen balance shown in a label above. onCreate injects the views, builds the
 * title and the list with its EmptyView, and then sends the request. LoadData either replaces the
 * shared list and notifies the adapter, or switches the empty view to its error or empty state.
 * The balance label is filled at start-up and again each time a MessageEvent with what == 2
 * arrives on EventBus. The activity registers with EventBus in initUI and unregisters in
 * onDestroy.
 */
package cc.gc.Four.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.NotReDeAdapter;
import cc.gc.Four.response.NotRede;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotrefundDepositActivity extends NT_BaseActivity
{
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;
    /**
     * Backing list handed to NotReDeAdapter. It is changed in place and never reassigned, so the
     * adapter always sees the current rows after notifyDataSetChanged.
     */
    private List<NotRede> list = new ArrayList<>();
    private NotReDeAdapter adapter;
    /**
     * 未退款保证金
     */
    @ViewInject(R.id.dj_num_tv)
    private TextView dj_num_tv;


    /**
     * Order matters: injection must come before initTitle and initUI, which use the injected
     * views. initUI must also run before getData, because the response handlers use ev and
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notrd);
        x.view().inject(this);
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        initTitle();
        initUI();
        getData();
    }
    /**
     * Runs on the main thread, so it can update the label directly. Only what == 2 is handled;
     * every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        switch (messageEvent.getWhat()) {
            case 2:
                setDjBalance();
                break;
        }
    }
    /**
     * Three outcomes: no user gives "--", a user with an empty frozen balance gives "0.00", and
     * otherwise the balance string is passed through DoubleUtils.Two_Decimal before display.
     */
    private void setDjBalance() {
        if(MyApplication.getInstance().user!=null){
            User user=MyApplication.getInstance().user;
            if(!TextUtils.isEmpty(user.getFrozenBalance())){
                String Balance= DoubleUtils.Two_Decimal(user.getFrozenBalance());
                dj_num_tv.setText(Balance);
            }else{
                dj_num_tv.setText("0.00");
            }
        }else{
            dj_num_tv.setText("--");
        }
    }
    private void initUI() {
        EventBus.getDefault().register(this);
        setDjBalance();
        // The retry tap on the empty view simply repeats the same request.
        ev=new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // The empty view is added to the ListView's parent so that setEmptyView can show it in
        // place of the list whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter=new NotReDeAdapter(this,list);
        listview.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData(){
        GetRequest getRequest= EasyHttp.get("/api/p_orderform/OrderBail");
        // MyProgressSubscriber receives this activity and a progress view from TestUtils. On
        // failure the error state is set, an analytics event carrying the message is recorded, and
        // the message is shown as a toast.
        getRequest.params(getHttpParams()).headers(BaseApi.getHeader()).execute(String.class).subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Emptyview(1);
                UmengUtils.onEvent("OrderBail"+"==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LoadData(s);
            }
        });

    }
    /**
     * The only parameter sent is the user id from UserManager.
     */
    private HttpParams getHttpParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", UserManager.getUserID());
        Logs.show(1,"参数======="+httpParams.toString());
        return httpParams;
    }

    /**
     * A failed response code shows the error state and a toast, with a fixed fallback text when
     * the server message is empty. On success the "OrderBailList" entry is parsed into NotRede
     * objects. A non-empty result replaces all rows; a null or empty result clears them.
     */
    private void LoadData(String s1) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s1);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<NotRede> L =ResponseUtils.getclazz4(baseResponse.getContent(),NotRede.class,"OrderBailList");
        if(L!=null&&L.size()>0){
            list.clear();
            list.addAll(L);
            adapter.notifyDataSetChanged();
        }else{
            Emptyview(2);
        }
    }
    /**
     * 1 sets the error state but leaves the existing rows, so the empty view only appears if the
     * list was already empty. 2 clears the rows so the empty view, now in its empty state, becomes
     * visible. Any other value does nothing.
     */
    private void Emptyview(int where) {
        if(where==1){
            ev.setErrState();
        }else if(where==2){
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }

    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        // The title bar background is transparent to match the transparent status bar set in
        // onCreate.
        titleUtil.tv_title.setText("冻结明细");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(NotrefundDepositActivity.this);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same BackUtils.onBack as the title arrow.
        BackUtils.onBack(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initUI; without it EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the analytics page view.
        MobclickAgent.onPageStart("NotrefundDepositActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotrefundDepositActivity");
        MobclickAgent.onPause(this);
    }
}
