/*
 * Loads the signed-in user's CDK codes from the server and shows them in two lists, unused and
 * used, with a loading dialog and a fallback panel for empty or failed results. getData makes the
 * request; its callbacks never touch views themselves but post numbered messages to handler, which
 * dismisses the dialog, fills the lists through setView, or shows the empty or error panel.
 * setView shares un_list and use_list with the adapters built in initUI, so refilling those lists
 * and notifying the adapters is what redraws the rows. The retry button reruns the same
 * dialog-and-request sequence.
 */
package cc.gc.Two.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.andtools.utils.CopyAndPaste;
import cc.andtools.view.MyListView;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.CdkAdapter;
import cc.gc.Three.response.CdkList;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fragment    CDK码
 */

public class CdkFragment extends BaseFragment {

    @ViewInject(R.id.un_layout)
    private LinearLayout un_layout;//未用的布局
    @ViewInject(R.id.use_layout)
    private LinearLayout use_layout;//使用后的布局

    @ViewInject(R.id.un_listview)
    private MyListView un_listview;
    @ViewInject(R.id.use_listview)
    private MyListView use_listview;

    /**
     * Backing lists are handed to the adapters by reference in initUI, so setView must clear and
     * refill these same instances rather than replace them.
     */
    private List<CdkList.CdkType> un_list = new ArrayList<>();
    private List<CdkList.CdkType> use_list = new ArrayList<>();

    private CdkAdapter un_adapter;
    private CdkAdapter use_adapter;

    private CustomLoadingDailog customLoadingDailog;


    @ViewInject(R.id.refresh)//重新刷新的布局
    private LinearLayout refresh;
    @ViewInject(R.id.scroll)//主底
    private ScrollView scroll;
    @ViewInject(R.id.again_resh)//重新加载按钮
    private Button again_resh;

    @ViewInject(R.id.tv_null)//空的提示
    private TextView tv_null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cdk, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        un_adapter = new CdkAdapter(activity, un_list);
        use_adapter = new CdkAdapter(activity, use_list);
        // Type 1 marks the unused-code adapter and type 2 the used one; only the unused adapter
        // gets a click handler below.
        un_adapter.setType(1);
        use_adapter.setType(2);
        un_listview.setAdapter(un_adapter);
        use_listview.setAdapter(use_adapter);

        //点击未用的CDK码时复制到剪贴板
        un_adapter.setOnClick(new CdkAdapter.OnClick() {
            @Override
            public void onClick(String key) {
                CopyAndPaste.Copy(key, activity);
            }
        });

        // The dialog is shown before the first request; message 1 from getData's callbacks
        // dismisses it, including the no-network early return.
        customLoadingDailog = new CustomLoadingDailog(activity);
        customLoadingDailog.show();
        getData();

        //重新加载
        again_resh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                customLoadingDailog.show();
                getData();
            }
        });

    }




    /**
     * Each section is filled and made visible only when its list from the response is non-null and
     * non-empty; a section with nothing keeps its layout's current visibility. Example: two unused
     * codes and a null used list leave unis false and useis true, so the scroll view is shown and
     * the refresh panel hidden. Only when both lists are empty does it post message 3.
     */
    private void setView(CdkList cdkList) {

        // True means that section had no codes; each is cleared only when its list is filled.
        Boolean unis = true;
        Boolean useis = true;

        //未用的
        if (cdkList.getUnUsedCdk() != null && cdkList.getUnUsedCdk().size() > 0) {
            un_layout.setVisibility(View.VISIBLE);
            un_list.clear();
            un_list.addAll(cdkList.getUnUsedCdk());
            un_adapter.notifyDataSetChanged();
            unis = false;
        }


        //已用的
        if (cdkList.getUsedCdk() != null && cdkList.getUsedCdk().size() > 0) {
            use_layout.setVisibility(View.VISIBLE);
            use_list.clear();
            use_list.addAll(cdkList.getUsedCdk());
            use_adapter.notifyDataSetChanged();
            useis = false;
        }

        if (unis&&useis){//都为空
            handler.sendEmptyMessage(3);
        }else{
            scroll.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }


    }

    /**
     * Message codes: 1 dismisses the loading dialog, 2 carries a CdkList in obj for setView, 3
     * shows the empty notice without a retry button, 4 shows the error notice with the retry
     * button. Nothing is done once the hosting activity is finishing, so late replies do not touch
     * a closing screen. Returning false leaves the message unconsumed for the Handler's own
     * handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (!activity.isFinishing()) {
                switch (message.what) {
                    case 1://取消加载圈
                        customLoadingDailog.diss();
                        break;
                    case 2://主要是获得cdk码成功后调用
                        CdkList cdk = (CdkList) message.obj;
                        setView(cdk);
                        break;
                    case 3://没有数据
                        scroll.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                        tv_null.setText("暂无数据");
                        again_resh.setVisibility(View.GONE);
                        break;
                    case 4://请求失败
                        scroll.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                        tv_null.setText("网络竟然崩溃了,试试看刷新界面");
                        again_resh.setVisibility(View.VISIBLE);
                        break;
                }
            }
            return false;
        }
    });




    /**
     * 获取cdk码
     */
    private void getData() {

        // Without a connection only the dialog is dismissed and a toast shown; the scroll and
        // refresh panels keep their current state.
        if (!NetWorkUtils.isConnectInternet()) {//不联网
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }


        BaseApi.GetMyCdk(UserManager.getToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed first on every reply, so it closes whether the server
                // reports success or failure.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                // A failed server code shows the error panel and toasts the server's message, or a
                // fixed fallback when that message is empty.
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(4);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // Content that parses to null is treated as no data (message 3) rather than an
                // error.
                CdkList cdkList = CdkList.getclazz1(baseResponse.getContent());

                if (cdkList != null) {//有cdk码
                    //发送这个cdk码
                    handler.obtainMessage(2, cdkList).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Messages 1 and 4 are queued in this order, so the dialog is dismissed before the
                // error panel appears.
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(4);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}
