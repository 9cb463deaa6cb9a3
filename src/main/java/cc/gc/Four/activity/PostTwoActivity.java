/*
 * Second step of a rental listing form: it takes the account details and attribute choices passed
 * in the Intent, collects prices, minimum rental count and option switches, validates them, and
 * then either creates a product or edits an existing one through BaseApi. PostType picks the mode:
 * 1 and 3 publish, and any other value edits and prefills fields from itemData. On submit, Send
 * checks the form and fills the shared String fields. It then calls SubmitImg when images exist,
 * which leads to SubmitData on publish or getModify on edit, or it calls SubmitData or getModify
 * directly. The network callbacks report back by sending numbered messages to the handler, which
 * hides the loading dialog, re-enables the button and moves to the next screen.
 */
package cc.gc.Four.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.gc.Four.adapter.FavourableAdapter;
import cc.gc.Four.response.Arbit;
import cc.gc.Four.response.GameProperties;
import cc.gc.Four.response.WuQi;
import cc.gc.One.activity.ChargeWayActivity;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.Two.activity.XianZhiActivity;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.GameSelect;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.TestUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PostTwoActivity extends BaseActivity {
    @ViewInject(R.id.qzcs_tv)
    private TextView qzcs_tv;
    @ViewInject(R.id.text_01)
    private TextView text_01;
    @ViewInject(R.id.text_02)
    private TextView text_02;
    @ViewInject(R.id.qz_time_layout)
    private LinearLayout qz_time_layout;
    @ViewInject(R.id.qz_time_tv)
    private EditText qz_time_tv;
    @ViewInject(R.id.cwp_st)
    private Switch cwp_st;
    @ViewInject(R.id.bcmb_st)
    private Switch bcmb_st;
    @ViewInject(R.id.dxbxx_layout)
    private LinearLayout dxbxx_layout;
    @ViewInject(R.id.dsbxx_st)
    private Switch dsbxx_st;
    @ViewInject(R.id.yj_et)
    private EditText yj_et;
    @ViewInject(R.id.five_tiem_et)
    private EditText five_tiem_et;
    @ViewInject(R.id.ten_time_et)
    private EditText ten_time_et;
    @ViewInject(R.id.day_time_et)
    private EditText day_time_et;
    @ViewInject(R.id.week_time_et)
    private EditText week_time_et;
    @ViewInject(R.id.hour_tiem_et)
    private EditText hour_tiem_et;
    @ViewInject(R.id.post_tv)
    private TextView post_tv;
    @ViewInject(R.id.zu_listview)
    private MyListView zu_listview;
    @ViewInject(R.id.yhhd_st)
    private Switch yhhd_st;
    @ViewInject(R.id.zjsj_layout)
    private LinearLayout zjsj_layout;

    /**
     * Send refreshes the price fields, RiseRentCount and QzTime from the views before any request.
     * getSubmitSign, SubmitData and getModify read these fields, so Send has to run before any of
     * them.
     */
    private String GameId,  /* 游戏id */
            Fu_Id,          /* 游戏分类id */
            Account,        /* 账号 */
            Password,       /* 密码 */
            Nikename,       /* 昵称 */
            Price,          /* 租金 */
            Title,
            Describe,       /* 其它信息 */
            ProductID,      /* 商品id */
            RiseRentCount,  /* 起租次数 */
            States,         /* 商品状态,0代表下架 */
            QzTime,         /* 起租时间 */
            MarginPrice,    /* 租号押金 */
            BaoDayPrice,      /* 包天价格 */
            BaoTimePrice,     /* 包10小时 */
            BaoWeekPrice,     /* 周租价格 */
            BaoYePrice;       /* 包5小时价格 */
    /**
     * Read from the "PostType" extra with 0 as default. Because only 1 and 3 count as publishing,
     * the default 0 behaves like edit mode and reads itemData without a null check. A value of 2
     * also renames the submit button and hides the agreement line.
     */
    private int PostType;/* 1、3发布,其它为编辑 */
    private GameInfoData itemData;       /* 实体类信息 */
    /**
     * Optional attribute, present only when the caller passed "qz_item". When set, its layout is
     * shown, Send stores the entered time in its FillValue, and getObj appends it to the attribute
     * JSON.
     */
    private GameProperties qz_item;
    /**
     * Optional attribute whose id and FillValue are rewritten by the dsbxx_st switch. getObj sends
     * whatever pair is stored here when the request is built.
     */
    private GameProperties dsbxx_item;
    private List<GameProperties> arrt_List = new ArrayList<>();
    private List<WuQi> wq_List = new ArrayList<>();
    /**
     * Rows of the promotion list, always three after getHd_Data. Send reads hours from getZ_Time
     * and price from getS_Time, and setYhhd writes them back by index from saved data.
     */
    private List<Arbit> f_list = new ArrayList<>();
    private FavourableAdapter fadapter;
    private String isKG = "0";//优惠活动(1:开启,0:关闭)
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    /* 是否加入模板 */
    private String SaveMuBan = "0";// 1加入,0不加入
    /**
     * Holds "1" only after the user confirms the dialog from getDialog. It holds "0" in every
     * other path, including unchecking the switch and dismissing either dialog.
     */
    private String ErrorReparation = "0"; /* 错误赔偿 */
    /**
     * Comma-joined "hours:price" pairs built by Send, for example "3:8,6:15". It stays empty when
     * the promotion switch is off or no row is complete, and getSubmitSign only signs it when it
     * is non-empty.
     */
    private String isSong = ""; /* 优惠活动数据 */

    /**
     * Message codes: 1 hides the loading dialog; 2 also restores the submit button that Send
     * greyed out; 3 runs SubmitData after a publish upload; 4 opens the next step; 5 and 6 end an
     * edit. Each network callback reports its outcome through these codes instead of touching the
     * screen itself.
     */
    private BaseHandler handler = new BaseHandler<PostTwoActivity>(this) {

        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:/* 返回 */
                    CustomLoadingDailog.dismiss();
                    post_tv.setBackgroundResource(R.drawable.blue_19);
                    post_tv.setEnabled(true);
                    break;
                case 3:/* 提交添加商品逻辑 */
                    SubmitData();
                    break;
                case 4:/* 添加商品 */
                    // After a successful insert this opens PostThreeActivity and posts
                    // MessageEvent(21) on the default EventBus for subscribers elsewhere.
                    TestUtils.getUserInfo(PostTwoActivity.this);
                    Intent intent = new Intent(PostTwoActivity.this, PostThreeActivity.class);
                    BackUtils.startActivity(PostTwoActivity.this, intent);
                    EventBus.getDefault().post(new MessageEvent(21));
                    break;
                case 5:/* 编辑成功 */
                    // States comes from itemData in initUI. When the product is off the shelf, the
                    // user is asked whether to list it now: yes calls getGoodsStates, no calls
                    // Back. Any other state just shows a toast and returns with RESULT_OK.
                    if (TextUtils.equals(States, "0")) {/*0代表该商品下架*/
                        getDialog("编辑信息保存成功,是否需要立即上架?", "是的", "等等看");
                    } else {
                        ToastUtils.showShort("修改成功");
                        Back();
                    }

                    break;
                case 6:/* 上架成功 */
                    Back();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posttwo);
        // Injection has to come before initUI, which sets text and listeners on the injected
        // views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("填写资料");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PostTwoActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void initUI() {
        text_02.setText("点击确认发布商品，即默认同意《" + AppTypeUtils.setAppName() + "虚拟商品购买协议》");
        // Pan mode moves the window so the focused price field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PostType = getIntent().getIntExtra("PostType", 0);
        itemData = (GameInfoData) getIntent().getSerializableExtra("itemData");
        if (itemData != null) {
            // States is only set when itemData exists, so in publish mode it stays null and
            // handler code 5 never sees "0" there.
            States = TextUtils.isEmpty(itemData.getStates()) ? "" : itemData.getStates();
        }
        GameId = getIntent().getStringExtra("GameId");
        Fu_Id = getIntent().getStringExtra("Fu_Id");
        Account = getIntent().getStringExtra("Account");
        Password = getIntent().getStringExtra("Password");
        Nikename = getIntent().getStringExtra("Nikename");
        Title = getIntent().getStringExtra("Title");
        Describe = getIntent().getStringExtra("Describe");
        qz_item = (GameProperties) getIntent().getSerializableExtra("qz_item");
        dsbxx_item = (GameProperties) getIntent().getSerializableExtra("dsbxx_item");
        arrt_List = (List<GameProperties>) getIntent().getSerializableExtra("arrt_List");
        wq_List = (List<WuQi>) getIntent().getSerializableExtra("wq_List");
        media_list = getIntent().getParcelableArrayListExtra("media_list");
        if (PostType == 2) {
            post_tv.setText("确认修改");
            text_02.setVisibility(View.GONE);
        }
        // A stored count of "0" is shown as "不限", and other counts are shown as they are. When the
        // stored count is empty, RiseRentCount stays null and Send asks the user to pick one.
        if (PostType != 1) {
            if (!TextUtils.isEmpty(itemData.getRiseRentCount())) {
                if (TextUtils.equals("0", itemData.getRiseRentCount())) {
                    qzcs_tv.setText("不限");
                    RiseRentCount = "0";
                } else {
                    qzcs_tv.setText(itemData.getRiseRentCount());
                    RiseRentCount = itemData.getRiseRentCount();
                }
            } else {
                qzcs_tv.setText("");
            }
        }
        if (qz_item != null) {
            qz_time_layout.setVisibility(View.VISIBLE);
            // In edit mode the saved attribute value becomes the starting text; in publish mode
            // the field starts blank.
            if (PostType != 1) {
                QzTime = TextUtils.isEmpty(qz_item.getFillValue()) ? "" : qz_item.getFillValue();
                qz_time_tv.setText(QzTime);
            }
        }
        if (dsbxx_item != null) {
            dxbxx_layout.setVisibility(View.VISIBLE);
            if (PostType != 1) {
                //开启状态id:2771739B-D86A-4E1C-9636-0BBD156FF48A
                //关闭状态id:5B4D1BC8-123A-4051-8D86-DC10C031DE02
                if (TextUtils.equals("不允许", dsbxx_item.getFillValue())) {
                    dsbxx_st.setChecked(false);
                } else {
                    dsbxx_st.setChecked(true);
                }
            } else {
                // Publish mode starts in the off state with the same lower-cased id and value pair
                // that the switch listener writes when it is turned off.
                dsbxx_item.setId("5B4D1BC8-123A-4051-8D86-DC10C031DE02".toLowerCase());
                dsbxx_item.setFillValue("不允许");
                dsbxx_st.setChecked(false);
            }

        }
        if (PostType != 1) {
            // A null or any non-"0" stored value counts as enabled. The cwp_st listener is not
            // attached yet, so prefilling never opens the balance dialogs.
            if (TextUtils.equals(itemData.getErrorReparation(), "0")) {
                cwp_st.setChecked(false);
                ErrorReparation = "0";
            } else {
                cwp_st.setChecked(true);
                ErrorReparation = "1";
            }
        } else {
            cwp_st.setChecked(false);
            ErrorReparation = "0";
        }
        if (PostType != 1) {
            // Each saved price goes into its field as is, and null or empty values show as blank;
            // the input filter only acts on later typing.
            yj_et.setText(TextUtils.isEmpty(itemData.getBail()) ? "" : itemData.getBail());
            hour_tiem_et.setText(TextUtils.isEmpty(itemData.getPrice()) ? "" : itemData.getPrice());
            five_tiem_et.setText(TextUtils.isEmpty(itemData.getBaoYePrice()) ? "" : itemData.getBaoYePrice());
            ten_time_et.setText(TextUtils.isEmpty(itemData.getBaoTimePrice()) ? "" : itemData.getBaoTimePrice());
            day_time_et.setText(TextUtils.isEmpty(itemData.getBaoDayPrice()) ? "" : itemData.getBaoDayPrice());
            week_time_et.setText(TextUtils.isEmpty(itemData.getBaoWeekPrice()) ? "" : itemData.getBaoWeekPrice());
        }
        // Must run before setYhhd, which writes into f_list rows by index and needs the three rows
        // to exist.
        getHd_Data();
        if (PostType != 1) {
            // Only the visible rows and the switch are restored here; isKG and isSong keep their
            // defaults until Send rebuilds them from the rows.
            if (!TextUtils.isEmpty(itemData.getIsSong()) && TextUtils.equals(itemData.getIsSong(), "1")) {
                zjsj_layout.setVisibility(View.VISIBLE);
                yhhd_st.setChecked(true);
                setYhhd();
            } else {
                zjsj_layout.setVisibility(View.GONE);
                yhhd_st.setChecked(false);
            }
        } else {
            yhhd_st.setChecked(false);
            isSong = "";
            isKG = "0";
        }

        // The adapter shows the same f_list instance that Send later reads, so values entered in
        // the list reach the submit logic.
        fadapter = new FavourableAdapter(this, f_list);
        zu_listview.setAdapter(fadapter);
        // All five price fields share the same two-decimal filter from setEdittext; the deposit
        // field yj_et does not get it.
        setEdittext(hour_tiem_et);
        setEdittext(five_tiem_et);
        setEdittext(ten_time_et);
        setEdittext(day_time_et);
        setEdittext(week_time_et);
        // Toggling only shows or hides the rows and keeps their values. When the switch is off,
        // Send ignores the rows completely.
        yhhd_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zjsj_layout.setVisibility(View.VISIBLE);
                } else {
                    zjsj_layout.setVisibility(View.GONE);
                }
            }
        });
        // Keeps dsbxx_item in step with the switch, so the attribute JSON built at submit time
        // carries the id and text for the current state.
        dsbxx_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    dsbxx_item.setId("2771739B-D86A-4E1C-9636-0BBD156FF48A".toLowerCase());
                    dsbxx_item.setFillValue("允许");
                } else {
                    dsbxx_item.setId("5B4D1BC8-123A-4051-8D86-DC10C031DE02".toLowerCase());
                    dsbxx_item.setFillValue("不允许");
                }
            }
        });
        cwp_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The balance string is parsed as a double. Below 5 the recharge dialog opens,
                    // and its dismiss listener turns the switch off again. Otherwise the confirm
                    // dialog decides whether ErrorReparation becomes "1".
                    if (Double.valueOf(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) < 5) {
                        getDialog_cz();
                    } else {
                        getDialog();
                    }

                } else {
                    ErrorReparation = "0";
                }
            }
        });
        bcmb_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // SaveMuBan is sent as is by both SubmitData and getModify.
                if (isChecked) {
                    SaveMuBan = "1";
                } else {
                    SaveMuBan = "0";
                }
            }
        });

        // The HTML from AppTypeUtils is appended after a fixed grey prefix. This replaces the
        // plain text set at the start of initUI.
        String tips = AppTypeUtils.setPostGoods();
        text_01.setText(Html.fromHtml(
                new StringBuilder()
                        .append("<font color='#f8666d'>提示：推荐开启，开启后将从您的余额总冻结5元，商品展示时可增加您的商品200次交易量</font>")
                        .append("<font color='#999999'>（租号过程中，如遇损害征程租号协议错误赔将补偿租客5元钱</font>")
                        .toString()
        ));
        text_02.setText(Html.fromHtml("<font color='#333333'>点击确认发布商品，即默认同意</font>" + tips));
    }

    /**
     * The saved song is a JSON array of "hours:price" strings. For example ["3:8","6:15"] sets row
     * 0 to Z_Time "3", S_Time "8" and row 1 to "6", "15". Any exception, such as an entry without
     * ":" or more entries than rows, is printed and stops the loop, so later rows keep what they
     * had.
     */
    private void setYhhd() {
        String song = itemData.getSong();

        try {
            JSONArray jsonArray = new JSONArray(song);
            int length = jsonArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    String s0 = jsonArray.get(i).toString().trim();
                    String time = s0.split(":")[0];
                    String s1 = jsonArray.get(i).toString().trim();
                    String price = s1.split(":")[1];
                    f_list.get(i).setZ_Time(time);
                    f_list.get(i).setS_Time(price);
                }
            }
            fadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm dialog cannot be cancelled, so one of its two buttons has to close it. The
     * custom layout is set on the window after show(), which replaces the default dialog content.
     */
    private void getDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("参加错误赔可以增加商品200次交易量,需要冻结5元");
        ok_tv.setText("马上加入");
        cancel_tv.setText("我再想想");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ErrorReparation = "1";
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unchecking here also fires the cwp_st listener, which sets ErrorReparation to
                // "0" as well.
                cwp_st.setChecked(false);
                ErrorReparation = "0";
            }
        });
    }

    /**
     * Because the dismiss listener runs after either button, the switch always ends up off, even
     * when the user goes to recharge. After topping up they have to turn it on again.
     */
    private void getDialog_cz() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("您的余额不足,请充值!");
        ok_tv.setText("去充值");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PostTwoActivity.this, ChargeWayActivity.class);
                BackUtils.startActivity(PostTwoActivity.this, intent);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cwp_st.setChecked(false);
                ErrorReparation = "0";
            }
        });
    }

    /**
     * Adds three blank rows with id "1". It is called once from initUI, and each extra call would
     * append three more rows.
     */
    private void getHd_Data() {
        for (int i = 0; i < 3; i++) {
            Arbit arbit = new Arbit();
            arbit.setId("1");
            f_list.add(arbit);
        }
    }

    /**
     * 点击事件
     */
    @Event({R.id.post_tv, R.id.qzcs_layout, R.id.text_02})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.text_02:
                Intent intent1 = new Intent(PostTwoActivity.this, WebActivity.class);
                intent1.putExtra("Url", "http://www.rental.example/Terms/Articles/375");
                BackUtils.startActivity(PostTwoActivity.this, intent1);
                break;
            case R.id.post_tv:/* 点击确认发布 */
                Send();
                break;
            case R.id.qzcs_layout:/* 起租次数 */
                getQZCS();
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and returns, so nothing is sent
     * and the button stays enabled. An empty deposit becomes "0" and must parse as an integer no
     * greater than 2000. The hourly price must be 1 to 1000 and each package price 1 to 2000, both
     * ends included, so "0.5" fails and "1000" passes.
     */
    private void Send() {
        if (TextUtils.isEmpty(RiseRentCount)) {
            ToastUtils.showShort("请选择起租次数");
            return;
        }
        if (qz_item != null) {
            QzTime = qz_time_tv.getText().toString().trim();
            if (TextUtils.isEmpty(QzTime)) {
                ToastUtils.showShort("请填写起租时间");
                return;
            }
            qz_item.setFillValue(QzTime);
        }
        MarginPrice = yj_et.getText().toString().trim();// 租号押金
        if (TextUtils.isEmpty(MarginPrice)) {
            MarginPrice = "0";
        } else {
            if (Integer.parseInt(MarginPrice) > 2000) {
                ToastUtils.showShort("租号押金不能大于2000");
                return;
            }
        }
        Price = hour_tiem_et.getText().toString().trim(); /* 租号价格 */
        if (TextUtils.isEmpty(Price)) {
            ToastUtils.showShort("请填写租金");
            return;
        } else {
            Double aDouble = Double.parseDouble(Price);
            if ((aDouble < 1) || (aDouble > 1000)) {
                ToastUtils.showShort("租金金额范围1-1000之间");
                return;
            }
        }
        BaoYePrice = five_tiem_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoYePrice)) {
            ToastUtils.showShort("请填写5小时优惠价");
            return;
        } else {
            Double aDouble = Double.parseDouble(BaoYePrice);
            if ((aDouble < 1) || (aDouble > 2000)) {
                ToastUtils.showShort("5小时优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoTimePrice = ten_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoTimePrice)) {
            ToastUtils.showShort("请填写10小时优惠价");
            return;
        } else {
            Double aDouble = Double.parseDouble(BaoTimePrice);
            if ((aDouble < 1) || (aDouble > 2000)) {
                ToastUtils.showShort("10小时优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoDayPrice = day_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoDayPrice)) {
            ToastUtils.showShort("请填写包天优惠价");
            return;
        } else {
            Double aDouble = Double.parseDouble(BaoDayPrice);
            if ((aDouble < 1) || (aDouble > 2000)) {
                ToastUtils.showShort("包天优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoWeekPrice = week_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoWeekPrice)) {
            ToastUtils.showShort("请填写周租优惠价");
            return;
        } else {
            Double aDouble = Double.parseDouble(BaoWeekPrice);
            if ((aDouble < 1) || (aDouble > 2000)) {
                ToastUtils.showShort("周租优惠价金额范围1-2000之间");
                return;
            }
        }
        // Rows where either the hours or the price is blank are skipped, not rejected. Hours must
        // be 1 to 24 and may not be 5, 10 or 24. When the switch is off, isSong and isKG are
        // cleared so no promotion is sent.
        if (yhhd_st.isChecked()) {
            List<Arbit> arbitList = new ArrayList<>();
            int size = f_list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(f_list.get(i).getZ_Time()) && !TextUtils.isEmpty(f_list.get(i).getS_Time())) {
                    // A row is added to the list before its range checks, but any failing check
                    // returns from Send, so a rejected row is never sent.
                    arbitList.add(f_list.get(i));
                    if (Integer.parseInt(f_list.get(i).getZ_Time()) < 1) {
                        ToastUtils.showShort("优惠活动时长最小1小时");
                        return;
                    }
                    if (Integer.parseInt(f_list.get(i).getZ_Time()) > 24) {
                        ToastUtils.showShort("优惠活动时长最大不能超过24小时");
                        return;
                    }
                    if (TextUtils.equals(f_list.get(i).getZ_Time(), "5") ||
                            TextUtils.equals(f_list.get(i).getZ_Time(), "10") ||
                                    TextUtils.equals(f_list.get(i).getZ_Time(), "24")
                            ) {
                        ToastUtils.showShort("优惠活动的租时不能设置5,10,24小时!");
                        return;
                    }
                }
            }
            // Hours are checked for repeats between every pair when two or three rows are
            // complete. For example, rows with hours "3" and "3" are rejected. A single complete
            // row needs no check.
            int size2 = arbitList.size();
            if (size2 > 0) {
                if (size2 == 2) {
                    if (TextUtils.equals(arbitList.get(0).getZ_Time(), arbitList.get(1).getZ_Time())) {
                        ToastUtils.showShort("优惠活动的租时价格不能重复!");
                        return;
                    }
                } else if (size2 == 3) {
                    if (TextUtils.equals(arbitList.get(0).getZ_Time(), arbitList.get(1).getZ_Time())
                            || TextUtils.equals(arbitList.get(0).getZ_Time(), arbitList.get(2).getZ_Time())
                            || TextUtils.equals(arbitList.get(1).getZ_Time(), arbitList.get(2).getZ_Time())) {
                        ToastUtils.showShort("优惠活动的租时价格不能重复!");
                        return;
                    }
                }
                // Each pair gets a trailing comma, and the last one is removed. For example, rows
                // (3, 8) and (6, 15) give "3:8,6:15," and then "3:8,6:15".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < arbitList.size(); i++) {
                    builder.append(arbitList.get(i).getZ_Time());
                    builder.append(":");
                    builder.append(arbitList.get(i).getS_Time());
                    builder.append(",");
                }
                if (builder.length() > 1) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                isSong = builder.toString();
                isKG = "1";
                Logs.show(1, isSong);
            } else {
                isSong = "";
                isKG = "0";
            }
        } else {
            isSong = "";
            isKG = "0";
        }

        // The network check comes after validation, so input errors are reported even when
        // offline, and the button is only disabled once a request will really start.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Greying and disabling the button blocks a second tap while the request runs. Handler
        // code 2 undoes this on every reply and error path that sends it.
        post_tv.setBackgroundResource(R.drawable.gray_19);
        post_tv.setEnabled(false);
        CustomLoadingDailog.show(PostTwoActivity.this);
        // When publishing, images are uploaded first, and the upload reply carries the ProductID
        // that SubmitData needs. Without images, ProductID stays as it is. When editing, getModify
        // runs after a successful upload, or directly when there are no images.
        if (PostType == 1 || PostType == 3) {/* 发布商品时  */
            if (media_list.size() > 0) {/* 先上传图片 */
                SubmitImg("");
            } else {
                SubmitData();
            }
        } else {
            if (media_list.size() > 0) {/* 先上传图片 */
                SubmitImg(itemData.getProductID());
            } else {
                getModify();
            }
        }
    }

    /**
     * The picker offers "不限" with id "0" and the counts 1, 3, 5 and 8 with matching ids. Only
     * button index 0 stores the choice, in RiseRentCount, and shows its name.
     */
    private void getQZCS() {
        ArrayList<Item> list = new ArrayList<Item>();
        list.add(getItem("不限", "0"));
        list.add(getItem("1", "1"));
        list.add(getItem("3", "3"));
        list.add(getItem("5", "5"));
        list.add(getItem("8", "8"));
        final GameSelect Select = new GameSelect(PostTwoActivity.this, list);
        Select.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int witchButton, View view) {
                if (witchButton == 0) {
                    RiseRentCount = Select.getId();
                    String name = Select.getName();
                    qzcs_tv.setText(name);
                }
            }
        });
    }

    private Item getItem(String name, String id) {
        Item item = new Item();
        item.setName(name);
        item.setId(id);
        return item;
    }

    /**
     * 限制价格
     */
    private void setEdittext(EditText et_price) {
        // Returning null keeps the typed text as it is, and returning "" drops it. Typing "." or
        // "0" into an empty field becomes "0.". Once a dot exists, a second dot is refused unless
        // it replaces the existing one. The digit count after the dot is limited to two: in "12.5"
        // typing at the end gives "12.55", but a further digit is refused because dend minus the
        // dot index reaches 3.
        et_price.setFilters(new InputFilter[]{new InputFilter() {
            int decimalNumber = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceText = source.toString();
                String destText = dest.toString();
                //验证删除等按键
                if (TextUtils.isEmpty(sourceText)) {
                    return "";
                }
                //验证输入的第一位为"."自动补"0."
                if (sourceText.equals(".") && destText.length() == 0) {
                    return "0.";
                }
                //如果第一位是"0"则自动补"0."
                if (sourceText.equals("0") && destText.length() == 0) {
                    return "0.";
                }
                // 验证小数位精度是否正确
                if (destText.contains(".")) {
                    int index = destText.indexOf(".");
                    if (sourceText.contains(".") && (index < dstart || index >= dend)) {
                        return "";
                    }
                    int mlength = dend - index;
                    if (mlength >= decimalNumber + 1) {
                        return "";
                    }
                }

                return null;
            }
        }});

    }

    /**
     * 设置结果并返回
     */
    private void Back() {
        // Sets RESULT_OK with an empty Intent so the calling screen can tell the edit finished,
        // then leaves through BackUtils.onBack like the title arrow does.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(PostTwoActivity.this);
    }

    /**
     * Shown after an edit is saved for an off-shelf product. Confirming shows the loading dialog
     * and calls getGoodsStates. Declining leaves with RESULT_OK through Back.
     */
    private void getDialog(String msg, String ok, String cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(ok);
        cancel_tv.setText(cancel);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomLoadingDailog.show(PostTwoActivity.this);
                getGoodsStates();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Back();
            }
        });

    }

    /**
     * Collects the compressed file path of each selected image, in selection order, for the upload
     * call.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        int size = media_list.size();
        for (int i = 0; i < size; i++) {
            list.add(media_list.get(i).getCompressPath());
        }
        return list;
    }

    /**
     * 上传图片
     */
    private void SubmitImg(String productId) {
        BaseApi.getPostFileUpLoad(getList(), productId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // In edit mode getModify is called after the upload to save the other fields.
                // If the reply content has no ProductID, the JSONException is only printed
                // and no message is sent, so the loading dialog stays up.
                if (PostType == 1 || PostType == 3) {
                    /* 继续下一步 */
                    String content = baseResponse.getContent();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        ProductID = jsonObject.getString("ProductID");
                        handler.sendEmptyMessage(3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {/* 保存成功 */
                    getModify();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(2);
                // Network failures are also logged as a MobclickAgent event tagged with this
                // endpoint's name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Fb_PostFileUpLoad"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /* 获取发布出租号签名 */

    private String getSubmitSign() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        map.put("producttypeid", "3");
        map.put("productname", Nikename);
        map.put("productid", ProductID);
        map.put("productcount", "1");
        map.put("price", Price);
        map.put("passed", Password);
        map.put("json", getObj());
        map.put("gameid", GameId);
        map.put("gameclassid", Fu_Id);
        map.put("description", Title);
        map.put("bail", MarginPrice);
        map.put("accountnumber", Account);
        map.put("baodayprice", BaoDayPrice);
        map.put("baotimeprice", BaoTimePrice);
        map.put("baoweekprice", BaoWeekPrice);
        map.put("baoyeprice", BaoYePrice);
        map.put("riserentcount", RiseRentCount);
        map.put("issong", "" + isKG);
        if (!TextUtils.isEmpty(isSong)) {
            map.put("song", isSong);
        }
        if (!TextUtils.isEmpty(Describe)) {
            map.put("description1", Describe);
        }
        return MapUtils.getmap(map);
    }


    /*
    * 获得武器数据
    * */

    private String getJson() {
        String json = "";
        if (wq_List == null || wq_List.size() <= 0) {
            return json;
        }
        int size = wq_List.size();
        for (int i = 0; i < size; i++) {
            int szie2 = wq_List.get(i).getWeaponryValues().size();
            for (int k = 0; k < szie2; k++) {
                if (TextUtils.equals("1", wq_List.get(i).getWeaponryValues().get(k).getIsSelect())) {
                    wq_List.get(i).setIsSelect("1");
                }
            }
        }
        Gson gson = new Gson();
        json = gson.toJson(wq_List);
        return json;
    }

    /**
     * 组装参数
     */
    private String getObj() {
        String str = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        List<GameProperties> listAll = new ArrayList<>();
        listAll.addAll(arrt_List);
        if (qz_item != null) {
            listAll.add(qz_item);
        }
        if (dsbxx_item != null) {
            listAll.add(dsbxx_item);
        }
        try {
            for (int i = 0; i < listAll.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("AttributeID", listAll.get(i).getAttributeID());
                item.put("GameAttributeValueID", TextUtils.isEmpty(listAll.get(i).getId()) ? "" : listAll.get(i).getId());
                item.put("AttributeValue", listAll.get(i).getFillValue());
                jsonArray.put(item);
            }
            jsonObject.put("json", jsonArray);
            str = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * ProductID comes from the upload reply, or keeps its current value when there were no images.
     * Code 2 is sent for every reply so the button comes back, and code 4 follows only when the
     * response code check passes.
     */
    private void SubmitData() {
        BaseApi.getProductInsert(ProductID, Fu_Id, Nikename, Account, Password, GameId, UserManager.getUserID(), "3", Price, Title, getObj(), "1", MarginPrice, ErrorReparation, "Android",
                getSubmitSign(), BaoDayPrice, BaoTimePrice, BaoWeekPrice, BaoYePrice, RiseRentCount, Describe, getJson(), isKG, isSong, SaveMuBan,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        /* 继续下一步 */
                        handler.sendEmptyMessage(2);
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode()) {/* 发布失败原因 */
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                            return;
                        }
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ProductInsert"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                    }
                });

    }

    /* 编辑上架租号逻辑 */
    private void getModify() {
        BaseApi.getProductEdit(itemData.getProductID(), Password, Nikename, Price, Title, MarginPrice,
                getObj(), BaoDayPrice, BaoTimePrice, BaoWeekPrice, BaoYePrice, RiseRentCount, Describe,
                Account, getJson(), "" + isKG, isSong, SaveMuBan, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String arg0) {
                        handler.sendEmptyMessage(2);
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(arg0);
                        if (!baseResponse.isCode()) {
                            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                                if (baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")) {
                                    Intent intent = new Intent(PostTwoActivity.this, XianZhiActivity.class);
                                    LoginPrompt.getDialog2(PostTwoActivity.this, baseResponse.getMessage(), "去看原因", intent);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            } else {
                                ToastUtils.showShort("网络繁忙,请再试一次");
                            }
                            return;
                        }
                        handler.sendEmptyMessage(5);/* 编辑成功 */
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ProductEdit"));

                    }

                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /* 商品状态 */
    private void getGoodsStates() {
        BaseApi.getProductState(itemData.getProductID(), "0", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(arg0);
                if (!baseResponse.isCode()) {
                    if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                        if (baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")) {
                            Intent intent = new Intent(PostTwoActivity.this, XianZhiActivity.class);
                            LoginPrompt.getDialog2(PostTwoActivity.this, baseResponse.getMessage(), "去看原因", intent);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    } else {
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }
                    return;
                }
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetProductState"));
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired with onResume and onPause, so MobclickAgent
        // records the time spent on this screen under its class name.
        MobclickAgent.onPageStart("PostTwoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostTwoActivity");
        MobclickAgent.onPause(this);
    }
}
