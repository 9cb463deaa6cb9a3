/*
 * Shows the signed-in user's completed complaint orders, ten per page, with pull-to-refresh and
 * load-more, as a page inside a ViewPager. The "WherePager" argument picks the side: 出租的号 fetches
 * through getProductUserOverComplainOrder (getCZData), and 我租的号 through getOverComplainOrder
 * (getData). Network callbacks never touch views; they post numbered messages to handler. Message
 * 1 ends the loading UI, 2 sets the error state, 3 the no-data state, 4 appends a page, and 9
 * starts a fresh load when the page becomes visible. Page is the shared cursor: callers set it to
 * 1 for a fresh load, and message 4 advances it after each non-empty page.
 */
package cc.gc.Three.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.Three.adapter.TouSuCompleteAdapter;
import cc.gc.http.BaseApi;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.TouSuComplete;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已完成投诉fragment(Fragment和ViewPager嵌套)
 */
public class TouSuCompleteFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
	@ViewInject(R.id.listView)
	private ListView listView;
	private TouSuCompleteAdapter adapter;
	private List<TouSuComplete> list = new ArrayList<>();
	/**
	 * Next page to request, counted from 1; after the first ten rows arrive it becomes 2, and
	 * load-more then asks for page 2.
	 */
	private int Page = 1;
	private int Pagesize = 10;
	private EmptyView ev;
	private CustomLoadingDailog loadingDailog;
	/**
	 * Search filters, empty until getSearchData sets them and then kept for every later refresh
	 * and page of either endpoint.
	 */
	private String GoodsNumber = "";
	private String beginTime = "";
	private String endtime = "";
	private String flag = "";
	/**
	 * True until onCreateView has built the views, so a visibility message arriving earlier does
	 * not reach the null loading dialog. After that, every time the page becomes visible, page 1
	 * is reloaded.
	 */
	private Boolean isVisible = true;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	/**
	 * Built in a field initializer, so it runs on the looper of the thread that creates the
	 * fragment, and it drops messages once the activity is finishing. Returning false lets
	 * Handler's own handleMessage run as well, which does nothing.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (!activity.isFinishing()) {
				switch (msg.what) {
					case 9:
						if (!isVisible) {
							loadingDailog.show();
							Page = 1;
							if (TextUtils.equals(flag, "出租的号")) {
								getCZData();
							} else if (TextUtils.equals(flag, "我租的号")) {
								getData();
							}
						}
						break;
					case 1:
						// Every outcome sends message 1 first, so the dialog and both refresh
						// indicators close before the rows or the empty state change.
						loadingDailog.diss();
						refresh.endRefreshing();
						refresh.endLoadingMore();
						break;
					case 2:
						getemptyview(1);
						break;
					case 3:
						getemptyview(2);
						break;
					case 4:
						// On page 1 the new rows replace the old ones and on later pages they are
						// appended; Page then advances so the next load-more asks for the
						// following page.
						List<TouSuComplete> l = (List<TouSuComplete>) msg.obj;
						ev.Nomarl();
						if (Page == 1) {
							list.clear();
						}
						list.addAll(l);
						adapter.notifyDataSetChanged();
						Page++;
						break;
				}
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Bundle bundle = getArguments();
		// getString gives null when the key is absent, which matches neither side, so the refresh,
		// retry and visibility paths then fetch nothing.
		flag = bundle.getString("WherePager");
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_tousucomplete;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tousucomplete, null);
		x.view().inject(this, view);
		initUI();
		// Cleared only after initUI, so message 9 can use loadingDailog and the adapter.
		isVisible = false;
		return view;
	}

	public void initUI() {
		loadingDailog = new CustomLoadingDailog(activity);
		// Tapping the empty or error view retries from page 1.
		ev = new EmptyView(activity, new OnMultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				loadingDailog.show();
				Page = 1;
				if (TextUtils.equals(flag, "出租的号")) {
					getCZData();
				} else if (TextUtils.equals(flag, "我租的号")) {
					getData();
				}
			}
		});
		// The empty view fills the ListView's parent and is registered as its empty view, so the
		// adapter's count decides which of the two is shown.
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) listView.getParent()).addView(ev.getView());
		listView.setEmptyView(ev.getView());
		adapter = new TouSuCompleteAdapter(activity, list, flag);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity,PlayerLookActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("OrderformID", list.get(position).getOrderNo());
				// Same bundle keys that the adapter's link passes to PlayerLookActivity.
				bundle.putString("Type", TextUtils.equals(flag, "出租的号") ? "2" : "1");
				intent.putExtra("bundle", bundle);
				BackUtils.startActivity(activity,intent);
			}
		});
		refresh.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
		refresh.setRefreshViewHolder(refreshViewHolder);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout arg0) {
		// Pull-to-refresh restarts at page 1, so message 4 replaces the rows rather than
		// appending.
		Page = 1;
		if (TextUtils.equals(flag, "出租的号")) {
			getCZData();
		} else if (TextUtils.equals(flag, "我租的号")) {
			getData();
		}
	}

	/**
	 * Keeps the current Page so the next page is fetched; returning true leaves the footer loading
	 * until message 1 calls endLoadingMore.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout arg0) {
		if (TextUtils.equals(flag, "出租的号")) {
			getCZData();
		} else if (TextUtils.equals(flag, "我租的号")) {
			getData();
		}
		return true;
	}
	
	/**
	 * Stores the filters and reloads page 1, always through getCZData whatever the side.
	 */
	public void getSearchData(String goodsNumber, String beginTime,String endTime) {
        this.GoodsNumber = goodsNumber;
        this.beginTime = beginTime;
        this.endtime = endTime;
        loadingDailog.show();
        Page = 1;
        getCZData();
    }
	
	public void getData(){
        // Offline: closes the loading UI, shows the error state if on page 1, and toasts without
        // calling the server.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s, false);
                // A response whose code check fails is handled like an error, showing the server's
                // message or a default busy text.
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<TouSuComplete> list = TouSuComplete.getclazz2(baseResponse.getContent());
                // A null or empty page becomes message 3: the no-data state on page 1, or a 没有数据啦
                // toast when paging.
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(4, list).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Each failure is also counted as an analytics event tagged with the endpoint
                // name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
    					Constant.NetworkID, MapUtils.getMap("GetOverComplainOrder"));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        // Page and page size are sent as strings, along with the user id and the three filters.
        BaseApi.getOverComplainOrder(UserManager.getUserID(), GoodsNumber, beginTime, endtime, Page + "", Pagesize + "", callback);
    }
	
	/**
	 * Same flow as getData against the owner-side endpoint; only the call and the analytics tag
	 * differ.
	 */
	private void getCZData(){
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s, false);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<TouSuComplete> list = TouSuComplete.getclazz2(baseResponse.getContent());
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(4, list).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
    					Constant.NetworkID, MapUtils.getMap("GetProductUserOverComplainOrder"));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        BaseApi.getProductUserOverComplainOrder(UserManager.getUserID(), GoodsNumber, beginTime, endtime, Page + "", Pagesize + "", callback);
    }
	
	/**
	 * Type 1 is a failure and type 2 an empty result. Past page 1 neither clears the list, so a
	 * failed or empty load-more keeps what is shown.
	 */
	private void getemptyview(int type){
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none runs against the destroyed fragment.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The ViewPager calls this on page switches. Becoming visible queues message 9, which
		// reloads only once the view exists, and each switch starts or ends the analytics page.
		if (isVisibleToUser) {
			handler.sendEmptyMessage(9);
			MobclickAgent.onPageStart("TouSuCompleteFragment");
		}else {
			MobclickAgent.onPageEnd("TouSuCompleteFragment");
		}
	}
}
