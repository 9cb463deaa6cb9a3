/*
 * Shows a paged list of the user's rental orders and lets the user open, complain about, shield or
 * return each one. The "flag" argument picks the order-state code. getData builds its query from
 * State, Types and Page. Its response is posted to the handler as message 2; LoadData parses it
 * and setView appends the rows and advances Page. Failures and empty results go through Emptyview.
 * A confirmed return stores Orderid, calls postData, and on success posts message 3, which reloads
 * from page 1. Any call meant to reload must set Page to 1 first.
 */
package cc.gc.Three.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.ComplaintActivity;
import cc.gc.Three.activity.OrderDetailsActivity;
import cc.gc.Three.activity.PlayerLookActivity;
import cc.gc.Three.activity.PlayerLookFrozenActivity;
import cc.gc.Three.activity.PlayerLookIngActivity;
import cc.gc.Three.activity.PlayerLookOverActivity;
import cc.gc.Three.adapter.RentOrderNewAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ShieldingActivity;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A tab page fragment whose views are injected by xUtils; it keeps its list state in fields shared
 * by the network callbacks, the handler and the click listeners.
 */
public class RentOrderNewFragment extends BaseFragment {
  @ViewInject(R.id.refresh) private SmartRefreshLayout refresh;
  @ViewInject(R.id.listview) private ListView listview;
  @ViewInject(R.id.layout) private RelativeLayout layout;
  @ViewInject(R.id.text_01) private TextView text_01;
  @ViewInject(R.id.text_02) private TextView text_02;
  @ViewInject(R.id.text_03) private TextView text_03;
  private EmptyView ev;
  private RentOrderNewAdapter adapter;
  /**
   * Expected to be 0 to 3; onCreate maps it to State, and any other value leaves State at its
   * default "3".
   */
  private int flag;
  private List<RentProduct> list = new ArrayList<>();
  private Intent intent;
  /**
   * Order-state code sent as orderStates; in the flag 3 page the sub-tab buttons overwrite it.
   */
  private String State = "3";
  /**
   * One-based index of the next page to request; only setView advances it, after a non-empty page.
   */
  private int Page = 1;
  /**
   * Stays true until onCreateView finishes, so message 9 sent before the views exist triggers no
   * request.
   */
  private Boolean isVisible = true;
  /**
   * Holds the order picked for return between the button click and the dialog confirmation;
   * getHttpParams02 reads it, so the last clicked order wins.
   */
  private String Orderid;
  /**
   * Zero means no sub-tab has been chosen; getHttpParams uses it to decide isFinish.
   */
  private int Types = 0;
  /**
   * Runs result handling on the main thread: 2 parses a list response, 3 follows a successful
   * return, 9 follows the page becoming visible; anything arriving after the host activity is
   * finishing is dropped.
   */
  private Handler handler = new Handler(new Handler.Callback(){
    @Override public boolean handleMessage(Message msg) {
      if (activity == null || activity.isFinishing()) {
        return false;
      }
      switch (msg.what) {
        case 1:
          Diss();
          Emptyview(1);
          break;
        case 2:
          LoadData((String) msg.obj);
          break;
        case 3:
          ToastUtils.showShort("退单成功");
          Page = 1;
          getData();
          break;
        case 9:
          // Page became visible: reload once the view has been created
          if (!isVisible) {
            Page = 1;
            getData();
          }
          break;
      }
      return false;
    }
  });

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must not be null here, so the fragment has to be created with a Bundle.
    flag = getArguments().getInt("flag", 0);
    if (flag == 0) {
      State = "3";
    } else if(flag == 1){
      State = "8";
    }else if(flag == 2){
      State = "11";
    }else if(flag == 3){
      State = "5";
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_rentordernew, null);
    x.view().inject(this, view);
    initUI();
    // Cleared only after inject and initUI, so a later message 9 can safely touch the refresh
    // layout and adapter.
    isVisible = false;
    return view;
  }

  private void initUI() {
    // Only the flag 3 page shows the row of three sub-tab buttons.
    if(flag == 3){
      layout.setVisibility(View.VISIBLE);
    }else{
      layout.setVisibility(View.GONE);
    }

    ev = new EmptyView(activity, new View.OnClickListener(){
      @Override public void onClick(View v) {
        Page = 1;
        getData();
      }
    });
    // The empty view is added to the ListView's parent so setEmptyView can swap it in whenever the
    // adapter has no rows.
    ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ((ViewGroup) listview.getParent()).addView(ev.getView());
    listview.setEmptyView(ev.getView());

    // The adapter holds this same list instance; setView and Emptyview change it in place, so the
    // field must not be reassigned.
    adapter = new RentOrderNewAdapter(activity, list);
    listview.setAdapter(adapter);
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("Type", "2");
        intent.putExtra("item", (Serializable) list.get(position));
        // Request code 1 makes onActivityResult reload from page 1 when the details screen returns
        // RESULT_OK.
        BackUtils.startActivityForResult(activity, intent, 1);
      }
    });

    adapter.setListener(new RentOrderNewAdapter.OnClickListener() {
      // position indexes the shared list; ID selects the action from the adapter's button, 1 to 9,
      // and unknown IDs do nothing.
      @Override public void onClickListener(int position, int ID) {
        switch (ID){
          case 1: //申请退单
            // Captured before the dialog is shown, because postData runs later from the confirm
            // callback and only reads the field.
            Orderid = list.get(position).getOrderformID();
            LoginPrompt.getBaseDialog(activity, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new LoginPrompt.OnClick() {
              @Override public void onClick() {
                postData();
              }
            });
            break;
          case 2:  // 申请屏蔽
            intent = new Intent(activity, ShieldingActivity.class);
            intent.putExtra("Orderid", list.get(position).getOrderformID());
            BackUtils.startActivity(activity, intent);
            break;
          case 3:  // 投诉
            intent = new Intent(activity, ComplaintActivity.class);
            intent.putExtra("Type", "2");
            intent.putExtra("item", (Serializable) list.get(position));
            BackUtils.startActivityForResult(activity, intent, 1);
            break;
          case 4:
            intent = new Intent(activity, PlayerLookActivity.class);
            intent.putExtra("Type", "2");
            intent.putExtra("item", (Serializable) list.get(position));
            BackUtils.startActivityForResult(activity, intent, 1);
            break;
          case 5:
            intent = new Intent(activity, PlayerLookIngActivity.class);
            intent.putExtra("item", (Serializable) list.get(position));
            // This screen gets "Type" as the int 2, while the details and complaint screens get
            // the string "2".
            intent.putExtra("Type", 2);
            intent.putExtra("ComplainUser_IsMe", true);
            BackUtils.startActivity(activity, intent);
            break;
          case 6:
            intent = new Intent(activity, PlayerLookFrozenActivity.class);
            intent.putExtra("item", (Serializable) list.get(position));
            BackUtils.startActivity(activity, intent);
            break;
          case 7:
            intent = new Intent(activity, PlayerLookOverActivity.class);
            intent.putExtra("item", (Serializable) list.get(position));
            intent.putExtra("Type", 2);
            intent.putExtra("ComplainUser_IsMe", false);
            BackUtils.startActivityForResult(activity, intent, 1);
            break;
          case 8:
            intent = new Intent(activity, PlayerLookIngActivity.class);
            intent.putExtra("item", (Serializable) list.get(position));
            intent.putExtra("Type", 2);
            intent.putExtra("ComplainUser_IsMe", false);
            BackUtils.startActivity(activity, intent);
            break;
          case 9:
            intent = new Intent(activity, PlayerLookOverActivity.class);
            intent.putExtra("item", (Serializable) list.get(position));
            intent.putExtra("Type", 2);
            intent.putExtra("ComplainUser_IsMe", true);
            BackUtils.startActivityForResult(activity, intent, 1);
            break;
        }
      }
    });

    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        Page = 1;
        getData();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        // Page is not reset here, so it requests the page setView advanced to, e.g. pageindex 2
        // after the first load.
        getData();
      }
    });
  }

  @Event({R.id.text_01, R.id.text_02, R.id.text_03})
  private void Onclick(View view) {
    switch (view.getId()) {
      case R.id.text_01:
        // Each button highlights itself, picks its state code and reloads from page 1; e.g.
        // text_02 sets Types 2 and State "9", so the query sends isFinish "false".
        setChange(1);
        State = "5";
        Page = 1;
        getData();
        break;
      case R.id.text_02:
        setChange(2);
        State = "9";
        Page = 1;
        getData();
        break;
      case R.id.text_03:
        setChange(3);
        State = "6";
        Page = 1;
        getData();
        break;
    }
  }

  /**
   * id 1 to 3 marks the matching button white on blue and the others in the normal text color on
   * gray; it also records id in Types.
   */
  private void setChange(int id){
    Types = id;
    int f = ContextCompat.getColor(activity, R.color.white);
    int m = ContextCompat.getColor(activity, R.color.text_04);
    text_01.setTextColor(id == 1 ? f : m);
    text_02.setTextColor(id == 2 ? f : m);
    text_03.setTextColor(id == 3 ? f : m);

    text_01.setBackgroundResource(id == 1 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    text_02.setBackgroundResource(id == 2 ? R.drawable.blue_16 : R.drawable.gray_white_16);
    text_03.setBackgroundResource(id == 3 ? R.drawable.blue_16 : R.drawable.gray_white_16);
  }

  /**
   * 获取数据
   */
  private void getData() {
    // Sends the list query with a progress dialog; success only posts the raw string to the
    // handler, and failure stops the refresh indicators and shows the error state.
    EasyHttp.get("/api/P_Orderform/GetProductByUserIDAndOrderStates")
        .params(getHttpParams())
        .headers(BaseApi.getHeader())
        .execute(String.class)
        .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
          @Override public void onError(ApiException e) {
            super.onError(e);
            Diss();
            Emptyview(1);
            UmengUtils.onEvent("GetProductByUserIDAndOrderStates===" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
          }

          @Override public void onNext(String bean) {
            super.onNext(bean);
            handler.obtainMessage(2, bean).sendToTarget();
          }
        });
  }

  /**
   * 获取参数
   */
  private HttpParams getHttpParams() {
    HttpParams params = new HttpParams();
    params.put("userid", UserManager.getUserID());
    params.put("productNumber", "");
    params.put("beginTime", "");
    params.put("endtime", "");
    // With no sub-tab chosen, e.g. flag 0 on the first load, the query is orderStates "3",
    // isFinish "true", pageindex "1", pagesize "10".
    if(Types == 0){
      params.put("orderStates", State);
      params.put("isFinish", "true");
    }else{
      params.put("orderStates", State);
      params.put("isFinish", "false");
    }
    params.put("pageindex", Page + "");
    params.put("pagesize", "10");
    Logs.show(1, "参数=======" + params.toString());
    return params;
  }

  /**
   * Stops both the pull-to-refresh and load-more indicators, whichever one started the request.
   */
  private void Diss() {
    refresh.finishLoadMore();
    refresh.finishRefresh();
  }

  private void LoadData(String bean) {
    Diss();
    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(bean);
    if (baseResponse.isCode()) {
      // This local list shadows the field; setView copies its rows into the field.
      List<RentProduct> list = RentProduct.getclazz2(baseResponse.getContent());
      if (list != null && list.size() > 0) {
        setView(list);
      } else {
        Emptyview(2);
      }
    } else {
      Emptyview(1);
      ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
    }
  }

  /**
   * Code 1 means a failed request and 2 means an empty page. On the first page they show the error
   * or empty state, and an empty first page also clears old rows. On later pages an empty result
   * only shows a toast, and existing rows stay.
   */
  private void Emptyview(int i) {
    if (i == 1) {
      if (Page == 1) {
        ev.setErrState();
      }
    } else if (i == 2) {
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
   * Hides the empty view, replaces the rows on page 1 or appends them otherwise, then advances
   * Page; e.g. after the first load Page is 2.
   */
  private void setView(List<RentProduct> list) {
    ev.setVisible(false);
    if (Page == 1) {
      this.list.clear();
    }
    this.list.addAll(list);
    adapter.notifyDataSetChanged();
    Page++;
  }

  /**
   * 退单
   */
  private void postData() {
    // Posts the return request for Orderid; an error only shows a toast and logs an analytics
    // event, so the list is left as it was.
    EasyHttp.post("/api/P_orderform/ReturnOrder")
        .params(getHttpParams02())
        .headers(BaseApi.getHeader())
        .execute(String.class)
        .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
          @Override public void onError(ApiException e) {
            super.onError(e);
            UmengUtils.onEvent("ReturnOrder===" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
          }

          @Override public void onNext(String bean) {
            super.onNext(bean);
            LoadData02(bean);
          }
        });
  }

  /**
   * 获取参数
   */
  private HttpParams getHttpParams02() {
    HttpParams params = new HttpParams();
    params.put("orderID", Orderid);
    Logs.show(1, "参数=======" + params.toString());
    return params;
  }

  /**
   * Parsed with BaseResponse, unlike the list response, which goes through EncrybtBaseResponse;
   * success hands the reload to the handler via message 3.
   */
  private void LoadData02(String bean) {
    BaseResponse baseResponse = BaseResponse.getBaseResponse(bean);
    if (baseResponse.isCode()) {
      handler.sendEmptyMessage(3);
    } else {
      ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
    }
  }

  /**
   * Only RESULT_OK for request code 1 reloads; other results and codes are ignored.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          case 1:
            Page = 1;
            getData();
            break;
        }
        break;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      handler.sendEmptyMessage(9);
      MobclickAgent.onPageStart("MyRentFragment");
    } else {
      MobclickAgent.onPageEnd("MyRentFragment");
    }
  }
}
