/*
 * Shows a user's income records in one list, either for today or for a month picked from a grid,
 * with the months loaded from the server. At creation the activity shows a loading dialog and
 * starts two requests, one for today's income and one for the list of months. Each network
 * callback posts a numbered message to the handler, which replaces t_list or list in place and
 * refreshes the matching adapter, dismisses the dialog, or shows the empty view. Picking a month
 * flags that month alone and loads its daily bills into the same income list, so a month's results
 * replace today's. Two tabs switch indicator images, and the month grid sits in bj_ll, which is
 * shown for the month tab and hidden after a pick or a tap on the back view.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.adapter.MyIncomeAdapter;
import cc.rs.gc.response.MyIncome;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.adapter.ButtonAdapter;
import cc.rs.gc.response.BillMonth;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ToDayActivity extends NT_BaseActivity {
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll;
    @ViewInject(R.id.jinri_img)
    private ImageView jinri_img;
    @ViewInject(R.id.yuezd_img)
    private ImageView yuezd_img;
    @ViewInject(R.id.girdview)
    private MyGridView girdview;

    /**
     * Backs listview and reads t_list; the handler clears and refills t_list rather than assigning
     * a new list, so the adapter keeps seeing the same instance.
     */
    private MyIncomeAdapter tadapter;
    private List<MyIncome> t_list = new ArrayList<>();

    /**
     * Backs the month grid and reads list; each BillMonth's flag marks the month currently chosen.
     */
    private ButtonAdapter adapter;
    private List<BillMonth> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        // Injection has to follow setContentView so the @ViewInject fields and the @Event handler
        // bind to views in activity_today, which initUI then uses.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    /**
     * The loading dialog shown here is dismissed only by handler message 1, and only getToday and
     * getMonthBill send that message; getMonth sends none.
     */
    private void initUI() {
        CustomLoadingDailog.show(ToDayActivity.this);
        getToday();
        getMonth();
        tadapter = new MyIncomeAdapter(ToDayActivity.this, t_list);
        listview.setAdapter(tadapter);

        adapter = new ButtonAdapter(ToDayActivity.this, list);
        girdview.setAdapter(adapter);
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the flag on the tapped cell and clears it on every other cell; with three
                // months and position 1, the flags become false, true, false and date takes the
                // second month's getMonthDate.
                int size = list.size();
                String date = "";
                for (int i = 0; i < size; i++) {
                    if (position == i) {
                        date = list.get(i).getMonthDate();
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                CustomLoadingDailog.show(ToDayActivity.this);
                // The chosen month's date string is passed straight through as strMessage for the
                // request.
                getMonthBill(date);//获取月每天的账单
                // Hides the month picker as soon as a month is chosen, while its bills load behind
                // the dialog.
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The title text is left empty; the right text opens a web page and the left icon goes back.
     */
    private void initTitle() {
        TitleUtil  titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("收费标准");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToDayActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                // The page address is put in a nested Bundle stored under the extra key "bundle",
                // not as a direct extra on the Intent.
                bundle.putString("Url", "http://www.rental-terms.example/Terms/Articles/505");
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(ToDayActivity.this, intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ToDayActivity.this);
            }
        });
    }
    /**
     * The back key goes through the same BackUtils.onBack call as the title's left icon, so both
     * exits behave alike.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds clicks on these three ids to this method. The today tab reloads today's income
     * on every tap, while the month tab only reveals the picker and loads nothing until a month is
     * chosen.
     */
    @Event({R.id.b_back_view, R.id.jinri_rl, R.id.yuezd_rl})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.jinri_rl:
                select(0);
                CustomLoadingDailog.show(ToDayActivity.this);
                getToday();
                break;
            case R.id.yuezd_rl:
                select(1);
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 0 selects the today indicator and 1 the month indicator; any other value hides both.
     */
    private void select(int i) {
        jinri_img.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        yuezd_img.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }
    /**
     * Requests the month list without a user id. Only a success code with a non-empty list sends
     * message 4; being offline, a failure code or an empty list leaves the grid as it was. An
     * error only logs an analytics event tagged "GetMonthBill".
     */
    private void getMonth() {
        if (!NetWorkUtils.isConnectInternet()) {
        } else {
            BaseApi.getMonth( new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                    if (!response.isCode()) {
                    } else {
                        // Parses the response content into BillMonth items found under the
                        // "BillMonth" key.
                        List<BillMonth> datas = ResponseUtils.getclazz4(response.getContent(), BillMonth.class, "BillMonth");
                        if (datas != null && datas.size() > 0) {
                            handler.obtainMessage(4, datas).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Offline, success and error each send message 1 first to dismiss the loading dialog; the
     * cancel and finish callbacks do nothing.
     */
    private void getToday() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getToDay(UserManager.getUserID(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);//圈圈消失
                    EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                    if (!response.isCode()) {
                        // Uses the server's message when it has one, and otherwise falls back to a
                        // fixed busy text.
                        ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    } else {
                        List<MyIncome> datas = ResponseUtils.getclazz4(response.getContent(), MyIncome.class, "ToDayIncome");
                        if (datas != null && datas.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                            // The parsed list travels as msg.obj; case 2 copies it into t_list, so
                            // the adapter never holds this list directly.
                            handler.obtainMessage(2, datas).sendToTarget();
                        } else {
                            // An empty or null result clears t_list and shows the empty view.
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ToDay"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**
     * Follows the same steps as getToday but sends the user id together with the month date. It
     * parses the result under the same "ToDayIncome" key, so a month's bills fill the same list
     * and replace whatever it showed before.
     */
    private void getMonthBill(String strMessage) {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getMonthBill(UserManager.getUserID(), strMessage,new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);//圈圈消失
                    EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                    if (!response.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    } else {
                        List<MyIncome> datas = ResponseUtils.getclazz4(response.getContent(), MyIncome.class, "ToDayIncome");
                        if (datas != null && datas.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                            handler.obtainMessage(2, datas).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Uses the same analytics tag as getMonth's error, so failures of the two
                    // requests log under one tag.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Message codes: 1 dismisses the loading dialog, 2 replaces the income list, 3 clears it and
     * shows the empty view, and 4 replaces the month list. The empty view is hidden only in the
     * callbacks when data arrives and shown only in case 3.
     */
    private BaseHandler handler = new BaseHandler(ToDayActivity.this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    t_list.clear();
                    // The unchecked cast relies on every sender of what 2 putting a List<MyIncome>
                    // in msg.obj.
                    List<MyIncome> datas = (List<MyIncome>) msg.obj;
                    t_list.addAll(datas);
                    tadapter.notifyDataSetChanged();
                    break;
                case 3:
                    t_list.clear();
                    tadapter.notifyDataSetChanged();
                    empty_ll.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    list.clear();
                    // Senders of what 4 put a List<BillMonth> in msg.obj; the flags of the new
                    // items come from parsing, so the previous selection is not carried over.
                    List<BillMonth> Mons = (List<BillMonth>) msg.obj;
                    list.addAll(Mons);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the "ToDayActivity" page for analytics, paired with the matching page
        // end in onPause.
        MobclickAgent.onPageStart("ToDayActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume with the same name, so each visit is counted
        // once.
        MobclickAgent.onPageEnd("ToDayActivity");
        MobclickAgent.onPause(this);
    }
}
