/*
 * Shows the user's message list with paging and pull-to-refresh, a badge for the unread system
 * message count, and entry points to customer service, platform notices and a read-all or
 * delete-all dialog. getNotification fetches page Page, and LoadData fills the shared list,
 * updates the badge and moves Page forward. Pull-to-refresh, the error retry, a MessageEvent with
 * what 2 and the fragment becoming visible again each reset Page to 1 before fetching. Tapping an
 * unread row marks it read both locally and on the server before opening its details. The fragment
 * registers with EventBus in initUI and unregisters in onDestroy.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.activity.NotificationDetailsActivity;
import cc.rs.gc.activity.NotificationPTActivity;
import cc.rs.gc.adapter.NotifitionAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Notification;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息
 */

public class NotificationFragment extends BaseFragment {

    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.sys_num_tv)
    private TextView sys_num_tv;

    /**
     * Shares list by reference; list is changed in place and the adapter is notified after each
     * change.
     */
    private NotifitionAdapter adapter;
    private List<Notification> list = new ArrayList<>();
    /**
     * Next page to request; it moves forward only after a non-empty page.
     */
    private int Page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setErrClick() {
        // Retry from the error state always restarts at page 1.
        Page = 1;
        getNotification();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initUI() {
        setView();
        // Needed so Modify receives events; it pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);  //绑定订阅者
    }

    @Override
    public void getData() {
        getNotification();
    }

    /**
     * Delivered on the main thread, so it can touch views; only what 2 triggers a reload, and all
     * other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            Page = 1;
            getNotification();
        }
    }

    private void setView() {
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);
        adapter = new NotifitionAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only unread rows send ReadOne; the row is set to read locally without waiting
                // for the reply, so it shows as read even if that request fails.
                if (!list.get(position).getChecked()) {
                    ReadOne(list.get(position).getMsgID());
                    list.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
                // The details screen opens whether the row was read or unread.
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", list.get(position));
                startActivity(NotificationDetailsActivity.class, bundle);
            }
        });
        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getNotification();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps Page, so it asks for the page after the last one loaded.
                getNotification();
            }
        });

    }

    /**
     * Click handler bound by the xUtils Event annotation to the three entry layouts.
     */
    @Event({R.id.c_layout, R.id.customer_layout, R.id.pt_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.c_layout:
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.customer_layout:
                // The dialog's callback checks login first; flag 1 marks all messages read, and
                // any other value deletes them all.
                new MyDialog(activity).Create49(new OnIntClick() {
                    @Override
                    public void onClick(int flag) {
                        if (!OtherUtils.IsLogin(activity)) {
                            return;
                        }
                        if (flag == 1) {
                            ReadAll();
                        } else {
                            DeleteAll();
                        }
                    }
                });
                break;
            case R.id.pt_layout:
                startActivity(NotificationPTActivity.class, null);
                break;
            default:

                break;
        }
    }

    private void getNotification() {
        new MyHttpUtils(activity)
                .setHearder(false)
                .xutilsGet("/api/G_UserMessage/getlist", BaseMapUtils.getMap106(Page, "0"), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // LoadData closes the refresh animation itself, while onError closes it
                        // here.
                        LoadData(content);
                    }

                    @Override
                    public void onError(String content) {
                        OtherUtils.RefreshDiss(refresh);
                        setResultErr();
                    }
                });
    }

    private void LoadData(String content) {
        OtherUtils.RefreshDiss(refresh);
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, true);
        // A failed response code switches to the error screen only on page 1, and the toast is
        // still shown.
        if (!baseResponse.isCode()) {
            setResultErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // The badge and the list are both read from the same content, and setNormal clears any
        // earlier error state before the rows are applied.
        setSysNum(baseResponse.getContent());
        setNormal();
        // Rows are read from the "ListMessage" field of the content.
        List<Notification> ltemp = ResponseUtils.getclazz4(baseResponse.getContent(), Notification.class, "ListMessage");
        // Example: page 1 returning 20 messages replaces the list and sets Page to 2; an empty
        // page 3 shows a toast and Page stays 3.
        if (ltemp != null && ltemp.size() > 0) {  //有数据
            if (Page == 1) {
                list.clear();
            }
            list.addAll(ltemp);
            adapter.notifyDataSetChanged();
            Page++;
        } else {  //没数据
            // An empty first page only clears the rows; no separate empty state is set here.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    //设置未读数量
    private void setSysNum(String content) {
        // Example: "5" shows "5", "150" shows "99+", while "0", a negative value or an empty value
        // hides the badge.
        String num = ResponseUtils.getclazz5(content, "SystemMsgUnreadCount");
        if (!TextUtils.isEmpty(num)) {
            int number = Integer.parseInt(num);
            if (number <= 0) {
                sys_num_tv.setVisibility(View.GONE);
            } else if (number > 0 && number <= 99) {
                sys_num_tv.setVisibility(View.VISIBLE);
                sys_num_tv.setText(num);
            } else {
                sys_num_tv.setVisibility(View.VISIBLE);
                sys_num_tv.setText("99+");
            }
        } else {
            sys_num_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Errors past page 1 keep the loaded rows and do not switch to the error screen.
     */
    private void setResultErr() {
        if (Page == 1) {
            setErr();
        }
    }


    //删除全部信息
    private void DeleteAll() {
        // The onError callback is empty; on success LoadData01 calls MemberInfo.getMember but
        // leaves the list as it is.
        new MyHttpUtils(activity)
                .setCancel(false)
                .xutilsPost("/api/G_UserMessage/BatchDeleteMessage", BaseMapUtils.getMap107(), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LoadData01(content);
                    }

                    @Override
                    public void onError(String content) {
                    }
                });
    }

    private void LoadData01(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MemberInfo.getMember();
    }

    //全部读取
    private void ReadAll() {
        // Same pattern as DeleteAll: no error handling, and success neither changes the rows nor
        // reloads them.
        new MyHttpUtils(activity)
                .setCancel(false)
                .xutilsPost("/api/G_UserMessage/BatchReadMessage", BaseMapUtils.getMap107(), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LoadData02(content);
                    }

                    @Override
                    public void onError(String content) {
                    }
                });
    }

    private void LoadData02(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MemberInfo.getMember();
    }

    /**
     * Runs as a side effect of the item tap; the row was already marked read, and onError does
     * nothing.
     */
    private void ReadOne(String msgID) {
        new MyHttpUtils(activity)
                .setShowDialog(false)
                .xutilsPost("/api/G_UserMessage/ReadMessage", BaseMapUtils.getMap108(msgID), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String content) {
                        LoadData03(content);
                    }

                    @Override
                    public void onError(String content) {
                    }
                });
    }

    private void LoadData03(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MemberInfo.getMember();
    }

    /**
     * Each time the fragment is shown again after being hidden, the list is reloaded from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Page = 1;
            getNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initUI, so events stop once the
        // fragment is gone.
        EventBus.getDefault().unregister(this);
    }
}
