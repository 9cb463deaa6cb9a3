/*
 * Shows the user's blacklist from "/api/SYS_APP_UserInfo/GetMyBlack": a count in num_tv and the
 * blocked users in a list, each with an unblock action behind a confirm dialog. A confirmed
 * unblock calls "Deblock" for that row's TenantUserID and, on success, removes the row and posts a
 * MessageEvent with what 14, which this fragment itself receives to lower the shown count. The
 * same load also posts what 3 carrying "BeBlackCount" for other subscribers. The EventBus
 * registration starts in initUI and ends in onDestroyView.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.LaheiAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Mylahei;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class LaheiOneFragment extends BaseFragment {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;

    private List<Mylahei> list = new ArrayList<>();
    private LaheiAdapter adapter;
    /**
     * Local copy of the server count, lowered once per successful unblock so num_tv can update
     * without reloading.
     */
    private int Index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_laheione;
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        setView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getData() {
        getListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent){
        if(messageEvent.getWhat() == 14){
            // Example: a load with count "3" sets Index to 3, and one unblock makes it 2 and shows
            // "2". If Index was already 0 it goes to -1 and the text is held at "0".
            Index--;
            if (Index >= 0){
                num_tv.setText(Index+"");
            }else {
                num_tv.setText("0");
            }
        }
    }

    // 设置视图
    private void setView() {
        adapter = new LaheiAdapter(activity,list);
        listview.setAdapter(adapter);
        adapter.setOnClickLister(new OnIntClick() {
            @Override
            public void onClick(final int position) {
                SysDialog.getDialog(activity, "您确定要解封吗", "确定", "我再想想", new OnClick() {
                    @Override
                    public void onClick() {
                        getJF(position);
                    }
                });
            }
        });
    }

    // 解除黑名单
    private void getJF(final int position) {
        // The position captured at click time is used both for the user id sent here and for the
        // row removed after success.
        new MyHttpUtils(activity).setCancel(false)
                .xutilsGet("/api/SYS_APP_UserInfo/Deblock",BaseMapUtils.getMap46(list.get(position).getTenantUserID()), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadData01(response,position);
                    }

                    // Request errors are ignored, so the row stays and no event is posted.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void LoadData01(String s, int position) {
        BaseResponse response = BaseResponse.getBaseResponse(s, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // The row is removed only after a successful response; posting what 14 then lets Modify
        // lower the count.
        list.remove(position);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent(14));
    }

    // 获取数据
    private void getListData() {
        new MyHttpUtils(activity).xutilsGet("/api/SYS_APP_UserInfo/GetMyBlack",BaseMapUtils.getMap12(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            // A failed load leaves the list and count untouched.
            @Override
            public void onError(String error) {

            }
        });
    }

    // 加载数据
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s,true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        String content = response.getContent();
        ShowView(content);
        setListData(content);
    }

    // 非数组数据
    private void ShowView(String content) {
        String count = ResponseUtils.getclazz5(content,"count");
        String BeBlackCount = ResponseUtils.getclazz5(content,"BeBlackCount");
        // An empty count shows "0" and leaves Index at its previous value.
        if (!TextUtils.isEmpty(count)){
            Index = Integer.parseInt(count);
            num_tv.setText(count);
        }else {
            num_tv.setText("0");
        }
        EventBus.getDefault().post(new MessageEvent(3,BeBlackCount));
    }

    // 数组数据
    private void setListData(String content) {
        List<Mylahei> data = ResponseUtils.getclazz4(content,Mylahei.class,"data");
        // Only a non-empty array replaces the rows; otherwise the old rows stay and the empty text
        // is made visible.
        if (data != null && data.size() > 0){
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }else {
            empt_tv.setVisibility(View.VISIBLE);
        }
    }
}
