/*
 * Shows the user's saved withdrawal accounts in a swipe list, with a short list of add-account
 * options below it that is built from those accounts. Both network calls report through xUtils
 * callbacks, which post to the shared handler: message 1 hides the loading dialog, 2 replaces the
 * accounts, 3 removes one deleted row and 4 empties everything. After messages 2 and 3, getzfb
 * rebuilds the option list from the current accounts. EventBus events 8 and 9 arrive on the main
 * thread and either remove the last opened row or trigger a reload, so they are only received
 * between the register in onCreate and the unregister in onDestroy.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cc.andtools.bar.Sofia;
import cc.andtools.swipelistview.SwipeListView;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.AddAcountAdapter;
import cc.gc.One.adapter.BankCardAdapter;
import cc.rs.gc.One.response.BankCard;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.activity.CertificationActivity;
import cc.rs.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 银行卡列表
 *
 */
public class BankCardActivity extends NT_BaseActivity {

    @ViewInject(R.id.listview)
    private SwipeListView listView;
    /**
     * Built once in initUI around this list; handler cases 2 to 4 change the list's contents and
     * then notify the adapter.
     */
    private BankCardAdapter adapter;
    private ArrayList<BankCard> list = new ArrayList<>();
    private Intent intent;

    @ViewInject(R.id.mylistview)
    private MyListView mylistview;
    private AddAcountAdapter addAcountAdapter;
    /**
     * Option labels for the lower list. getzfb and handler case 4 clear and refill it, and the
     * item click compares labels to choose an action, so the strings must match the one tested in
     * onItemClick.
     */
    private List<String> a_list = new ArrayList<>();

    /**
     * Position of the last tapped type "5" row. It stays 0 until such a tap, and event 8 removes
     * the row at this position.
     */
    private int Index = 0;
    /**
     * Set to 1 by event 9 and never set back in this class, so every later refresh makes getzfb
     * post event 10 for each type "5" card.
     */
    private int Type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        x.view().inject(this);

        //设置顶部栏
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        // Paired with the unregister in onDestroy; Modify is called only while the activity is
        // registered.
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
        getData();
    }

    /**
     * EventBus通信
     *
     * @param messageEvent 8 移除当前选中条目，9 重新获取列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {

        // Event 8 removes the row at Index, the one last opened from onItemClick, and refreshes
        // only the account list. The option list is left as it was, because getzfb is not called.
        if (messageEvent.getWhat() == 8) {
            list.remove(Index);
            adapter.notifyDataSetChanged();
        } else if (messageEvent.getWhat() == 9) {
            // Type is set before the reload so that getzfb, run after the new data arrives, posts
            // event 10.
            Type = 1;
            getData();
        }

    }

    /**
     * 初始化title
     */
    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("提现账户");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(BankCardActivity.this);
            }
        });
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        adapter = new BankCardAdapter(this, list, listView.getRightViewWidth());
        adapter.setOnRightItemClickListener(new BankCardAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // The position and card ID are captured when the button is clicked. After the
                // server confirms the delete, handler case 3 removes the row at that same
                // position.
                getDelete(position, list.get(position).getUserBankID());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only rows whose bank type is "5" respond, so taps on other rows do nothing. The
                // tapped entry is passed as a Serializable extra with the flag "check".
                if (TextUtils.equals("5", list.get(position).getBankType())) {
                    Index = position;
                    intent = new Intent(BankCardActivity.this, AddZfbActivity.class);
                    intent.putExtra("flag", "check");
                    intent.putExtra("list", (Serializable) list.get(position));
                    intent.putExtra("Type", list.get(position).getBankType());
                    BackUtils.startActivity(BankCardActivity.this, intent);
                }
            }
        });

        addAcountAdapter = new AddAcountAdapter(this, a_list);
        mylistview.setAdapter(addAcountAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Any label other than "添加支付宝", which here can only be "添加微信", opens the
                // validation dialog instead.
                if (TextUtils.equals(a_list.get(position), "添加支付宝")) {
                    //添加账户
                    AddZfb();

                } else {
                    //添加微信
                    new ValidDialog(BankCardActivity.this).createview();
                }

            }
        });
    }

    /**
     * 添加支付宝
     */
    private void AddZfb() {
        // HasCertificate chooses the path. "0" or "-1" prompts the user to open
        // CertificationActivity, and "1" only shows a toast. Any other value, null included
        // because TextUtils.equals accepts null, opens AddZfbActivity in add mode with type "5".
        if (!TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.HasCertificate, "0") &&
                !TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.HasCertificate, "-1")) {
            if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.HasCertificate, "1")) {
                ToastUtils.showShort("实名认证审核中");
            } else {
                intent = new Intent(this, AddZfbActivity.class);
                intent.putExtra("flag", "add");
                intent.putExtra("Type", "5");
                BackUtils.startActivity(this, intent);
            }
        } else {
            LoginPrompt.getDialog(this, "当前用户未实名认证或审核未通过",
                    "去认证", "取消", new Intent(this, CertificationActivity.class));
        }
    }

    /**
     * 获取支付宝
     */
    private void getzfb() {

        // Becomes true when any account has bank type "5"; in that case the "添加支付宝" option is left
        // out.
        Boolean zfb = false;

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals("5", list.get(i).getBankType())) {
                zfb = true;
                // With Type 1, each type "5" card number is posted as event 10. With Type 0
                // nothing is posted.
                if (Type == 1) {
                    EventBus.getDefault().post(new MessageEvent(10, list.get(i).getCardNum()));
                }
            }
        }

        // Example: accounts of types "1" and "5" make zfb true and give the single option "添加微信".
        // With no type "5" account, both options are listed.
        a_list.clear();
        if (zfb) {
            a_list.add("添加微信");
        } else {
            a_list.add("添加支付宝");
            a_list.add("添加微信");
        }
        addAcountAdapter.notifyDataSetChanged();

    }

    /**
     * 获取数据
     */
    private void getData() {
        //判断是否联网
        if (!NetWorkUtils.isConnectInternet()) {
            // Without a connection the method returns before the loading dialog is shown, so there
            // is nothing to dismiss.
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(BankCardActivity.this);
        BaseApi.getUserBankList(UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is sent first in both callbacks so that the loading dialog closes
                // whatever the response holds.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
                if (baseResponse.isCode()) {
                    List<BankCard> list = BankCard.getclazz2(baseResponse.getContent());
                    if (list != null && list.size() > 0) {
                        handler.obtainMessage(2, list).sendToTarget();
                    } else {
                        // An empty or null result sends message 4, which clears the field list
                        // and resets the add options.
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    // A failed response code leaves the list and options unchanged and shows the
                    // server message, or a default text when that message is empty.
                    ToastUtils.
                            showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Network failures are also recorded as an analytics event tagged with the API
                // name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,
                        MapUtils.getMap("GetUserBankList"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 删除银行卡/支付宝
     */
    private void getDelete(final int index, String ID) {
        // Uses the same connectivity guard and loading dialog as getData.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(BankCardActivity.this);
        BaseApi.getDeleteUserBank(UserManager.getUserID(), ID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
                if (baseResponse.isCode()) {
                    // The index travels boxed in msg.obj and is cast back in case 3. The row is
                    // removed locally instead of reloading the whole list.
                    handler.obtainMessage(3, index).sendToTarget();
                } else {
                    ToastUtils.
                            showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.
                        onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DeleteUserBank"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Applies the UI updates posted by both network callbacks. The switch reads msg.what, and the
     * separate what parameter is not used.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2://获取数据
                    // Case 2 replaces the contents of list rather than the object itself, because
                    // that same object was handed to the adapter in initUI.
                    List<BankCard> list1 = (List<BankCard>) msg.obj;
                    list.clear();
                    list.addAll(list1);
                    adapter.notifyDataSetChanged();
                    getzfb();
                    break;
                case 3://删除银行卡
                    int index = (int) msg.obj;
                    list.remove(index);
                    adapter.notifyDataSetChanged();
                    getzfb();
                    break;
                case 4:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    a_list.clear();
                    a_list.add("添加支付宝");
                    a_list.add("添加微信");
                    addAcountAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate so the bus stops calling Modify once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause under the same
        // name.
        MobclickAgent.onPageStart("BankCardActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankCardActivity");
        MobclickAgent.onPause(this);
    }
}
