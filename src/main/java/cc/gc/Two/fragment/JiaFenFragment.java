/*
 * Loads the signed-in user's credit records for the "+1" category and shows them in a list.
 * onCreateView injects the views, then initUI binds the adapter to the shared list field and
 * starts getData. The network callback never touches views directly: it sends numbered messages to
 * handler, where 1 dismisses the loading dialog, 2 forwards the credit value on the EventBus as
 * event 12, 3 shows the empty-state text and 4 swaps in the parsed records. onResume and onPause
 * bracket the page for analytics.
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
import cc.gc.Two.adapter.XinyongAdapter;
import cc.gc.Two.response.ChengFa;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信用加分
 */
public class JiaFenFragment extends BaseFragment {
    /**
     * 加载数据对话框
     */
    private CustomLoadingDailog loadingDailog;
    @ViewInject(R.id.listview)
    private ListView listview;
    private XinyongAdapter adapter;
    /**
     * The same instance is handed to the adapter in initUI; handler case 4 mutates it in place, so
     * the adapter sees new rows without being replaced.
     */
    private List<ChengFa> list = new ArrayList<ChengFa>();
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Drops every message once the host activity is gone or closing, so a late network
            // result cannot touch the views of a finished screen.
            if (activity == null || activity.isFinishing())
                return false;
            switch (message.what) {
                case 1:
                    // Sent on every outcome of getData, including the offline early return.
                    loadingDailog.diss();
                    break;
                case 2:
                    final String obj = (String) message.obj;
                    // Event 12 carries the raw Credit string, for example "90", to whichever
                    // subscriber listens; this fragment does not display it.
                    EventBus.getDefault().post(new MessageEvent(12, obj));
                    break;
                case 3:
                    empt_tv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // The cast is unchecked; only getData's success path sends what 4, and always
                    // with a non-empty List<ChengFa>.
                    List<ChengFa> obj1 = (List<ChengFa>) message.obj;
                    // Clearing and then adding keeps the adapter's reference valid: 3 old rows
                    // followed by 5 new ones leave exactly the 5 new ones.
                    list.clear();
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
        View view = inflater.inflate(R.layout.fragment_jiafen, null);
        // Injection has to come before initUI, which dereferences listview.
        x.view().inject(JiaFenFragment.this, view);
        initUI();
        return view;
    }

    private void initUI() {
        adapter = new XinyongAdapter(activity, list);
        listview.setAdapter(adapter);
        loadingDailog = new CustomLoadingDailog(activity);
        // getData needs the adapter and dialog already set, because the handler cases its
        // callbacks trigger use both.
        getData();
    }

    private void getData() {
        // When offline, it dismisses the dialog and shows the network string resource; no request
        // is sent and the empty-state text stays hidden.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(
                    R.string.Networksituation));
            return;
        }
        // The second argument "+1" is passed as given; the sibling deduction screen calls the same
        // method with "-1".
        BaseApi.getXinyong(UserManager.getUserID(), "+1",
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handler.sendEmptyMessage(1);
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode()) {
                            // Shows the server's message, or a fixed fallback text when the server
                            // sent none.
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
                                    "\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21" : baseResponse.getMessage());
                            return;
                        }
                        String content =baseResponse.getContent();
                        // A literal "null" content skips the credit step, but the list parse below
                        // still runs on it.
                        if (!TextUtils.equals(content, "null")) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // getString throws if content is not a JSON object or lacks
                                // Credit; the exception is only printed, so the list step still
                                // runs.
                                final String Credit = jsonObject.getString("Credit");
                                handler.obtainMessage(2, Credit).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This local list shadows the field and is passed through the handler, so
                        // the field changes only inside case 4.
                        final List<ChengFa> list = ChengFa.getclazz2(content);
                        // A null result and an empty result both end up showing the empty-state
                        // text through message 3.
                        if (list != null && list.size() > 0) {
                            handler.obtainMessage(4, list).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // On failure it dismisses the dialog, shows the same fixed text and
                        // records an analytics event tagged GetUserCredit under
                        // Constant.NetworkID.
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21");
                        MobclickAgent.onEvent(MyApplication.getInstance()
                                        .getApplicationContext(), Constant.NetworkID,
                                MapUtils.getMap("GetUserCredit"));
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
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics can measure the time this page was
        // visible.
        MobclickAgent.onPageStart("JiaFenFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JiaFenFragment");
    }
}
