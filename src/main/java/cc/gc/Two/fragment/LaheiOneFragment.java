/*
 * Loads the signed-in user's block list and its counts, showing the rows and a count label.
 * getData's callback sends handler messages: 1 closes the loading dialog, 2 sets both Index and
 * num_tv from count, 3 shows the empty-state text and 4 refills the adapter's list. BeBlackCount
 * is posted directly to the EventBus as event 3 for other subscribers. The fragment registers with
 * the EventBus in onCreateView and unregisters in onDestroy; while registered, Modify lowers the
 * shown count by one for each event 14.
 */
package cc.gc.Two.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.LaheiAdapter;
import cc.gc.Two.response.Mylahei;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的拉黑人数
 */
public class LaheiOneFragment extends BaseFragment {
    /**
     * 加载数据对话框
     */
    private CustomLoadingDailog loadingDailog;
    @ViewInject(R.id.listview)
    private ListView listview;
    private LaheiAdapter adapter;
    /**
     * The adapter holds this same list, so case 4 refills it in place instead of reassigning it.
     */
    private List<Mylahei> list = new ArrayList<Mylahei>();
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    /**
     * A numeric copy of the count shown in num_tv, written by case 2 and decremented by Modify. It
     * stays 0 until data arrives.
     */
    private int Index = 0;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Ignores all messages after the activity finishes, so stale callbacks cannot reach
            // views.
            if (activity == null || activity.isFinishing())
                return false;
            switch (message.what) {
                case 1:
                    loadingDailog.diss();
                    break;
                case 2:
                    final String obj = (String) message.obj;
                    // An empty string shows "0" and leaves Index untouched. Any other value must
                    // be a decimal integer for parseInt: "5" sets Index to 5 and shows "5".
                    if (!TextUtils.isEmpty(obj)) {
                        Index = Integer.parseInt(obj);
                        num_tv.setText(obj);
                    } else {
                        num_tv.setText("0");
                    }
                    break;
                case 3:
                    empt_tv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    List<Mylahei> obj1 = (List<Mylahei>) message.obj;
                    list.clear();
                    // Clear and addAll keep the adapter's reference valid while replacing every
                    // row.
                    list.addAll(obj1);
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laheione, null);
        x.view().inject(LaheiOneFragment.this, view);
        initUI();
        // onCreateView can run again on the same instance when its view is recreated, and
        // registering an already-registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    /**
     * MAIN mode delivers on the main thread, so num_tv can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 14) {
            // Index 2 becomes 1 and shows "1". Index 0 becomes -1 and shows "0", while Index
            // itself stays at -1.
            Index--;
            if (Index >= 0) {
                num_tv.setText(Index + "");
            } else {
                num_tv.setText("0");
            }
        }
    }


    private void initUI() {
        adapter = new LaheiAdapter(activity, list);
        listview.setAdapter(adapter);
        // Created before getData, whose callbacks end in message 1 and dismiss it.
        loadingDailog = new CustomLoadingDailog(activity);
        getData();
    }

    private void getData() {
        // When offline, it dismisses the dialog and shows the network string resource without
        // making a request.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(
                    R.string.Networksituation));
            return;
        }
        BaseApi.getMyBlack(UserManager.getUserID(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        handler.sendEmptyMessage(1);
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                        if (!baseResponse.isCode()) {
                            // Shows the server message, or a fixed fallback when it is empty.
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                    "\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21" : baseResponse.getMessage());
                            return;
                        }
                        String content =baseResponse.getContent();
                        // Content equal to "null" skips the counts, but the list parse still runs.
                        if (!TextUtils.equals(content, "null")) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // Both keys are read before anything is sent, so if either is
                                // missing the exception skips both the count message and the
                                // event.
                                final String count = jsonObject.getString("count");
                                final String BeBlackCount = jsonObject
                                        .getString("BeBlackCount");
                                handler.obtainMessage(2, count).sendToTarget();
                                // Posted directly rather than through handler, so the activity
                                // check does not cover it.
                                EventBus.getDefault().post(
                                        new MessageEvent(3, BeBlackCount));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A local that shadows the field; it reaches the field only through case
                        // 4.
                        final List<Mylahei> list = Mylahei.getclazz2(content);
                        // A null result and an empty list both show the empty-state text.
                        if (list != null && list.size() > 0) {
                            handler.obtainMessage(4, list).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // On error it closes the dialog, shows the fixed text and logs an
                        // analytics event tagged GetBeBlackCount.
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21");
                        MobclickAgent.onEvent(MyApplication.getInstance()
                                        .getApplicationContext(), Constant.NetworkID,
                                MapUtils.getMap("GetBeBlackCount"));
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
