/*
 * Collects rental prices, listing options and promotion rows for a game-account listing, checks
 * them, and sends a new listing or an edit through the GoodsPostTwo presenter. Results come back
 * through the view callbacks. setView reads what earlier screens put in the "bundle" extra.
 * ShowView fills the widgets and attaches switch listeners, which write straight into the shared
 * GameProperties objects and string flags that getObj and getJson later serialize. Send checks the
 * fields in a fixed order and, when pictures exist, uploads them first so LoadData can pass the
 * returned ImgList (and ProductID for new listings) into Insert or Edit. After an edit the user
 * may list the item at once, which chains a count check, a state change and, on a wrong-password
 * reply, a password update that can go through a QQ login screen first.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.adapter.FavourableAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.DialogSetting;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.dialog.UpPassDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.GoodsPostTwoPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnItemClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myinterface.WeelListener;
import cc.rs.gc.response.Arbit;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.GameProperties;
import cc.rs.gc.response.PostImage;
import cc.rs.gc.response.WuQi;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 填写资料
 */
public class PostTwoActivity extends BaseMvpActivity<BaseContract.GoodsPostTwo> implements BaseContract.GoodsPostTwoView {
    @ViewInject(R.id.post_tv)
    private TextView post_tv;
    @ViewInject(R.id.qzcs_tv)
    private TextView qzcs_tv;
    @ViewInject(R.id.qz_time_tv)
    private EditText qz_time_tv;
    @ViewInject(R.id.qz_time_layout)
    private LinearLayout qz_time_layout;
    @ViewInject(R.id.yj_et)
    private EditText yj_et;
    @ViewInject(R.id.hour_tiem_et)
    private EditText hour_tiem_et;
    @ViewInject(R.id.ten_time_et)
    private EditText ten_time_et;
    @ViewInject(R.id.five_tiem_et)
    private EditText five_tiem_et;
    @ViewInject(R.id.day_time_et)
    private EditText day_time_et;
    @ViewInject(R.id.week_time_et)
    private EditText week_time_et;
    @ViewInject(R.id.dxbxx_layout)
    private LinearLayout dxbxx_layout;
    @ViewInject(R.id.dsbxx_st)
    private Switch dsbxx_st;
    @ViewInject(R.id.zdsj_st)
    private Switch zdsj_st;
    @ViewInject(R.id.zdsj_layout)
    private LinearLayout zdsj_layout;
    @ViewInject(R.id.cw_err_layout)
    private LinearLayout err_layout;
    @ViewInject(R.id.cwp_st)
    private Switch cwp_st;
    @ViewInject(R.id.yhhd_st)
    private Switch yhhd_st;
    @ViewInject(R.id.zjsj_layout)
    private LinearLayout zjsj_layout;
    @ViewInject(R.id.zu_listview)
    private MyListView zu_listview;
    @ViewInject(R.id.text_01)
    private TextView text_01;
    @ViewInject(R.id.text_02)
    private TextView text_02;
    @ViewInject(R.id.bcmb_st)
    private Switch bcmb_st;
    /**
     * Values 1 and 3 take the publish path in Send and LoadData; any other value edits. ShowView
     * prefills from itemData for every value except 1, so type 3 publishes starting from existing
     * data.
     */
    private int PostType;//1、3.发布商品 2.修改商品

    /**
     * Must be non-null whenever PostType is not 1, because ShowView, the edit path of Send, setUp
     * and the password update all call methods on it.
     */
    private GameInfoData itemData;
    /**
     * Only "0" makes LoadData03 offer to list the item right after a successful edit. The field
     * stays null when itemData is absent.
     */
    private String States;//修改 商品状态
    private String GameId;//游戏ID
    private String Fu_Id;//父游戏ID
    private String Account;//账号
    private String Password;//密码
    private String Nikename;//昵称
    private String Title;//标题
    private String Describe;//描述

    /**
     * When present, Send copies the typed start time into its fill value, so getObj sends it with
     * the other attributes.
     */
    private GameProperties qz_item; //起租时间
    /**
     * Its switch listener rewrites its id and fill value in place. getObj appends it after
     * arrt_List and qz_item.
     */
    private GameProperties dsbxx_item;//带撬锁盒信息
    /**
     * Rewritten in place by the zdsj_st listener and appended last by getObj.
     */
    private GameProperties zdsj_item;//可否自动上架
    /**
     * setView replaces this with the bundle value. getObj copies it with addAll, so the bundle
     * must carry it.
     */
    private List<GameProperties> arrt_List = new ArrayList<>();//商品属性
    /**
     * getJson sets group flags on these objects in place before serializing the list.
     */
    private List<WuQi> wq_List = new ArrayList<>();//武器
    /**
     * Reused for outgoing extras (agreement page, QQ login). setView reads the incoming extras
     * into a local variable of the same name instead.
     */
    private Bundle bundle;
    /**
     * Null until an upload reply supplies it for a new listing. The direct Insert path in Send
     * sends it as it stands.
     */
    private String ProductID;
    /**
     * Send fills these from the edit texts after checking them. LoadData reuses the stored values
     * when the upload reply arrives instead of reading the fields again.
     */
    private String MarginPrice, Price, BaoYePrice, BaoTimePrice, BaoDayPrice, BaoWeekPrice, RiseRentCount, QzTime;
    /**
     * Kept in step with cwp_st by its listener and the dialog buttons.
     */
    private String ErrorReparation = "0"; //可否参与错赔0:否  1:可以
    private FavourableAdapter fadapter;
    /**
     * Always holds the three rows that getHd_Data adds. setYhhd fills their times, and Send keeps
     * only rows with both values set.
     */
    private List<Arbit> f_list = new ArrayList<>(); //优惠活动
    /**
     * Send sets this together with isSong: "1" with a comma-joined "hours:value" list, or "0" with
     * an empty string.
     */
    private String isKG = "0"; //是否开启优惠活动 0.不开启 1.开启
    private String isSong = ""; //是否开启赠送
    /**
     * Null until LoadData stores the upload reply, so submissions without pictures send it as
     * null.
     */
    private String ImgList; //图片地址
    /**
     * setView replaces this with the bundle list. Its size decides whether Send uploads first, so
     * the bundle must carry it.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();//游戏图片
    /**
     * bcmb_st switches this between "0" and "1".
     */
    private String SaveMuBan = "0"; //是否保存模版
    /**
     * Defaults to 1 when the bundle lacks it. Any value above 0 sends password updates through the
     * QQ token path in setUpPass.
     */
    private int LoginWay; //登陆方式       0.账号密码     1.qq扫码
    private String aToken;  //QQ aToken
    private String pToken;  //QQ pToken
    private String Openid;  //QQ openId
    private String QQLoginUrl;  //QQ登陆链接
    /**
     * When 1, setUp also opens a verification dialog that stays up until the listing call returns.
     */
    private int NeedVerifyAccount;//是否需要验号   0.否     1.是
    /**
     * Kept so a failed QQ login result can update the message in the same dialog.
     */
    private UpPassDialog upPassDialog;
    /**
     * Holds the typed password across the dialog, the QQ login result and the success reply, where
     * it replaces Password.
     */
    private String PassNew; //新密码
    /**
     * The only dialog that setDialogDiss closes after the listing call. getQZCS uses its own local
     * dialog instead.
     */
    private MyDialog myDialog;
    /**
     * Read with getBoolean and a default of false. When true, a successful edit posts an event and
     * leaves without offering to list.
     */
    private Boolean isTitle;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_posttwo);
    }

    @Override
    protected BaseContract.GoodsPostTwo bindPresenter() {
        // Creates the presenter that every mPresenter cast in this class relies on.
        return new GoodsPostTwoPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("填写资料");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onBackPressed() {
        // System back goes through the same Back() the title bar uses.
        Back();
    }

    //游戏图片上传成功
    @Override
    public void FileUpLoadNewSuccess(String result) {
        // The upload reply drives the second half of Send: LoadData sends the deferred Insert or
        // Edit.
        LoadData(result);
    }

    //游戏图片上传失败
    @Override
    public void FileUpLoadNewErr(String msg) {

    }

    //发布商品成功
    @Override
    public void InsertSuccess(String result) {
        // Publish reply; on success LoadData02 moves to the result screen.
        LoadData02(result);
    }

    //发布商品失败
    @Override
    public void InsertErr(String msg) {

    }

    //编辑商品成功
    @Override
    public void EditSuccess(String result) {
        // Edit reply; LoadData03 decides between leaving and offering to list the item.
        LoadData03(result);
    }

    //编辑商品失败
    @Override
    public void EditErr(String msg) {

    }

    //上架 成功
    @Override
    public void ProductStateNewSuccess(String result) {
        // Closes the verification dialog opened by setUp or setShMsg before handling the reply.
        // The failure callback closes it too, so it goes away on either outcome.
        setDialogDiss();
        LoadData04(result);
    }

    //上架 失败
    @Override
    public void ProductStateNewErr(String msg) {
        setDialogDiss();
    }

    //修改密码 成功
    @Override
    public void UpdateProductPassSuccess(String result) {
        LoadData05(result);
    }

    //修改密码 失败
    @Override
    public void UpdateProductPassErr(String msg) {

    }

    //上架检查 成功
    @Override
    public void getProductCountMsgSuccess(String result) {
        LoadData06(result);
    }

    //上架检查 失败
    @Override
    public void getProductCountMsgErr(String msg) {

    }

    /**
     * Reads the incoming extras into fields, then builds the screen. Missing keys leave fields
     * null. A missing "bundle" extra throws at the first getInt.
     */
    private void setView() {
        post_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        text_02.setText("点击确认发布商品，即默认同意《" + AppTypeUtils.setAppName() + "虚拟商品购买协议》");
        // Pans the window so the focused price field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The default of 0 takes the edit path in Send, because it is neither 1 nor 3.
        PostType = bundle.getInt("PostType", 0);
        itemData = (GameInfoData) bundle.getSerializable("itemData");
        if (itemData != null) {
            // A null or empty state becomes "", so the later equals check against "0" fails.
            States = TextUtils.isEmpty(itemData.getStates()) ? "" : itemData.getStates();
        }
        GameId = bundle.getString("GameId");
        Fu_Id = bundle.getString("Fu_Id");
        Account = bundle.getString("Account");
        Password = bundle.getString("Password");
        Nikename = bundle.getString("Nikename");
        Title = bundle.getString("Title");
        Describe = bundle.getString("Describe");

        qz_item = (GameProperties) bundle.getSerializable("qz_item");
        dsbxx_item = (GameProperties) bundle.getSerializable("dsbxx_item");
        zdsj_item = (GameProperties) bundle.getSerializable("zdsj_item");
        arrt_List = (List<GameProperties>) bundle.getSerializable("arrt_List");
        wq_List = (List<WuQi>) bundle.getSerializable("wq_List");
        // A null list here replaces the initial empty one.
        media_list = bundle.getParcelableArrayList("media_list");

        // An absent LoginWay counts as 1 and an absent NeedVerifyAccount as 0.
        LoginWay = bundle.getInt("LoginWay", 1);
        NeedVerifyAccount = bundle.getInt("NeedVerifyAccount", 0);
        aToken = bundle.getString("aToken");
        pToken = bundle.getString("pToken");
        Openid = bundle.getString("Openid");
        QQLoginUrl = bundle.getString("QQLoginUrl");
        isTitle = bundle.getBoolean("isTitle", false);

        ShowView();
    }

    /**
     * Fills the widgets in three modes. PostType 1 starts from defaults. PostType 2 prefills from
     * itemData and hides the publish-only parts. Other values prefill but keep the publish layout.
     * Listeners are attached only after the first setChecked calls, so loading an edit with
     * compensation on does not open the balance dialog.
     */
    private void ShowView() {
        if (PostType == 2) {
            post_tv.setText("确认修改");
            text_02.setVisibility(View.GONE);
        }

        if (PostType != 1) {
            // RiseRentCount is set only when the stored count is non-empty. Otherwise it stays
            // null and Send asks the user to pick one. "0" shows as "不限", which matches the first
            // choice in getQZCS.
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
            if (PostType != 1) {
                // A null or empty stored start time shows as blank, and Send will then ask for it.
                QzTime = TextUtils.isEmpty(qz_item.getFillValue()) ? "" : qz_item.getFillValue();
                qz_time_tv.setText(QzTime);
            }

        }

        if (dsbxx_item != null) {
            dxbxx_layout.setVisibility(View.VISIBLE);
            if (PostType != 1) {
                // The switch is on only when the stored fill value equals "允许". Any other value,
                // null included, leaves it off.
                if (TextUtils.equals("允许", dsbxx_item.getFillValue())) {
                    dsbxx_st.setChecked(true);
                } else {
                    dsbxx_st.setChecked(false);
                }
            } else {
                // New listings start off, with the same id and value pair the listener writes for
                // off, so getObj sends a matching pair even if the switch is never touched.
                dsbxx_item.setId("5B4D1BC8-123A-4051-8D86-DC10C031DE02".toLowerCase());
                dsbxx_item.setFillValue("不允许");
                dsbxx_st.setChecked(false);
            }

        }

        if (zdsj_item != null) {
            zdsj_layout.setVisibility(View.VISIBLE);
            if (PostType != 1) {
                // The stored id is upper-cased before the comparison, so both the lowercase id the
                // listener writes and an uppercase one match.
                if (!TextUtils.isEmpty(zdsj_item.getId()) && TextUtils.equals("5A47492F-E97D-4FDD-806A-6A0F7CD0453C", zdsj_item.getId().toUpperCase())) {
                    zdsj_st.setChecked(true);
                } else {
                    zdsj_st.setChecked(false);
                }
            } else {
                // New listings start with the switch off and the "否" fill value.
                zdsj_item.setId("278061D9-674A-4DA1-BCA4-A60C1761028B");
                zdsj_item.setFillValue("否");
                zdsj_st.setChecked(false);
            }

        }

        // The compensation section shows in every mode except 2.
        if (PostType != 2) {
            err_layout.setVisibility(View.VISIBLE);
        } else {
            err_layout.setVisibility(View.GONE);
        }

        if (PostType != 1) {
            // Any stored value other than "0", null included, counts as on and sets
            // ErrorReparation to "1".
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
            // Null or empty stored prices show as blank fields, and Send then asks for them.
            yj_et.setText(TextUtils.isEmpty(itemData.getBail()) ? "" : itemData.getBail());
            hour_tiem_et.setText(TextUtils.isEmpty(itemData.getPrice()) ? "" : itemData.getPrice());
            five_tiem_et.setText(TextUtils.isEmpty(itemData.getBaoYePrice()) ? "" : itemData.getBaoYePrice());
            ten_time_et.setText(TextUtils.isEmpty(itemData.getBaoTimePrice()) ? "" : itemData.getBaoTimePrice());
            day_time_et.setText(TextUtils.isEmpty(itemData.getBaoDayPrice()) ? "" : itemData.getBaoDayPrice());
            week_time_et.setText(TextUtils.isEmpty(itemData.getBaoWeekPrice()) ? "" : itemData.getBaoWeekPrice());
        }
        // Must run before setYhhd, which writes into these rows by index.
        getHd_Data();
        if (PostType != 1) {
            // A stored IsSong of "1" opens the promotion section and loads the saved rows. The
            // rows are filled before the adapter is built below, so the adapter shows them from
            // the start.
            if (!TextUtils.isEmpty(itemData.getIsSong()) && TextUtils.equals(itemData.getIsSong(), "1")) {
                zjsj_layout.setVisibility(View.VISIBLE);
                yhhd_st.setChecked(true);
                setYhhd();
            } else {
                zjsj_layout.setVisibility(View.GONE);
                yhhd_st.setChecked(false);
            }
        } else {
            // New listings start with promotions off and the two flags cleared.
            yhhd_st.setChecked(false);
            isSong = "";
            isKG = "0";
        }

        fadapter = new FavourableAdapter(this, f_list);
        zu_listview.setAdapter(fadapter);

        // EdittextUtils filters the hourly rent and the four package prices, but not the deposit
        // field.
        EdittextUtils.setFilters(hour_tiem_et);
        EdittextUtils.setFilters(five_tiem_et);
        EdittextUtils.setFilters(ten_time_et);
        EdittextUtils.setFilters(day_time_et);
        EdittextUtils.setFilters(week_time_et);

        //参与优惠活动开关
        yhhd_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only shows or hides the rows. Send reads the switch itself to decide whether the
                // rows count.
                if (isChecked) {
                    zjsj_layout.setVisibility(View.VISIBLE);
                } else {
                    zjsj_layout.setVisibility(View.GONE);
                }
            }
        });

        //带撬锁盒信息开关
        dsbxx_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each state writes a fixed id and matching fill value into dsbxx_item, replacing
                // whatever was loaded.
                if (isChecked) {
                    dsbxx_item.setId("2771739B-D86A-4E1C-9636-0BBD156FF48A".toLowerCase());
                    dsbxx_item.setFillValue("允许");
                } else {
                    dsbxx_item.setId("5B4D1BC8-123A-4051-8D86-DC10C031DE02".toLowerCase());
                    dsbxx_item.setFillValue("不允许");
                }
            }
        });

        //可否自动上架 开关
        zdsj_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both ids are lower-cased when written; the check in ShowView upper-cases before
                // comparing, so a reload still matches.
                if (isChecked) {
                    zdsj_item.setId("5A47492F-E97D-4FDD-806A-6A0F7CD0453C".toLowerCase());
                    zdsj_item.setFillValue("是");
                } else {
                    zdsj_item.setId("278061D9-674A-4DA1-BCA4-A60C1761028B".toLowerCase());
                    zdsj_item.setFillValue("否");
                }
            }
        });

        cwp_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning it on needs a balance of at least 5; for example 4.5 opens the recharge
                // dialog. Both of its buttons turn the switch off again, which runs this listener
                // again with false and keeps ErrorReparation at "0". With enough balance,
                // ErrorReparation becomes "1" only when Ok is pressed.
                if (isChecked) {
                    if (Double.valueOf(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance) < 5) {
                        SysDialog.getDialog(PostTwoActivity.this, "您的余额不足,请充值!", "去充值", "取消", new OnItemClick() {
                            @Override
                            public void Ok() {
                                cwp_st.setChecked(false);
                                ErrorReparation = "0";
                                startActivity(ChargeWayActivity.class, null);
                            }

                            @Override
                            public void No() {
                                cwp_st.setChecked(false);
                                ErrorReparation = "0";
                            }
                        });
                    } else {
                        SysDialog.getDialog(PostTwoActivity.this, "参加错误赔可以增加商品20热度,需要冻结5元", "马上加入", "我再想想", new OnItemClick() {
                            @Override
                            public void Ok() {
                                ErrorReparation = "1";
                            }

                            @Override
                            public void No() {
                                cwp_st.setChecked(false);
                                ErrorReparation = "0";
                            }
                        });
                    }
                } else {
                    ErrorReparation = "0";
                }
            }
        });

        bcmb_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Send passes this flag to both Insert and Edit.
                if (isChecked) {
                    SaveMuBan = "1";
                } else {
                    SaveMuBan = "0";
                }
            }
        });

        // The HTML built from this string is appended to text_02 and replaces the plain text
        // setView put there.
        String s = AppTypeUtils.setPostGoods();
        text_01.setText(Html.fromHtml(new StringBuilder()
                .append("<font color='#f8666d'>")
                .append("提示：推荐开启，开启后将从您的余额总冻结5元，".concat("商品展示时可增加您的商品20热度"))
                .append("</font>")
                .append("<font color='#999999'>")
                .append("（租号过程中，如遇损害征程租号协议错误赔将补偿租客5元钱）")
                .append("</font>")
                .toString()));

        text_02.setText(
                Html.fromHtml("<font color='#333333'>点击确认发布商品，即默认同意</font>"
                        + s));
    }

    //获取优惠活动数据
    private void getHd_Data() {
        // Adds three placeholder rows with id "1". These are the only rows setYhhd and Send ever
        // use, which caps promotions at three.
        for (int i = 0; i < 3; i++) {
            Arbit abit = new Arbit();
            abit.setId("1");
            f_list.add(abit);
        }
    }

    /**
     * Expects the saved Song as a JSON array of "hours:value" strings; ["2:1","3:2"] gives row 0
     * hours 2 and value 1, and row 1 hours 3 and value 2. An entry without a colon, or more
     * entries than the three rows, throws. The catch prints the error and keeps the rows already
     * filled.
     */
    private void setYhhd() {
        String song = itemData.getSong();
        try {
            JSONArray jsonArray = new JSONArray(song);
            int length = jsonArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    String z = jsonArray.get(i).toString().trim().split(":")[0];
                    String s = jsonArray.get(i).toString().trim().split(":")[1];
                    f_list.get(i).setZ_Time(z);
                    f_list.get(i).setS_Time(s);
                }
            }
            fadapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * xUtils binds clicks on these three view ids to this method through the Event annotation.
     */
    @Event(value = {R.id.qzcs_layout, R.id.post_tv, R.id.text_02})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.qzcs_layout:
                getQZCS();
                break;
            case R.id.post_tv:
                Send();
                break;
            case R.id.text_02:
                bundle = new Bundle();
                // Opens the agreement page that AppTypeUtils.setPost supplies in WebActivity.
                bundle.putString("Url", AppTypeUtils.setPost());
                startActivity(WebActivity.class, bundle);
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first failure with a toast, so a later field is not
     * read until the earlier ones pass. The values it stores in fields are what LoadData reuses
     * after an upload.
     */
    private void Send() {
        // Null for new listings until a value is picked in getQZCS.
        if (TextUtils.isEmpty(RiseRentCount)) {
            MyToast.show("请选择起租次数");
            return;
        }

        if (qz_item != null) {
            // The typed start time overwrites the item's fill value, so getObj sends it.
            QzTime = qz_time_tv.getText().toString().trim();
            if (TextUtils.isEmpty(QzTime)) {
                MyToast.show("请填写起租时间");
                return;
            } else {
                qz_item.setFillValue(QzTime);
            }
        }

        // An empty deposit becomes "0". A value above 2000, such as "2500", stops here. There is
        // no lower bound.
        MarginPrice = yj_et.getText().toString().trim();
        if (TextUtils.isEmpty(MarginPrice)) {
            MarginPrice = "0";
        } else {
            if (Double.valueOf(Double.parseDouble(MarginPrice)) > 2000) {
                MyToast.show("租号押金不能大于2000");
                return;
            }
        }

        Price = hour_tiem_et.getText().toString().trim();
        if (TextUtils.isEmpty(Price)) {
            MyToast.show("请填写租金");
            return;
        }

        // Hourly rent must be within 1 to 1000 inclusive: "0.5" and "1001" are rejected, "1" and
        // "1000" pass.
        Double hourPrice = Double.parseDouble(Price);
        if (hourPrice < 1 || hourPrice > 1000) {
            MyToast.show("租金金额范围1-1000之间");
            return;
        }

        BaoYePrice = five_tiem_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoYePrice)) {
            MyToast.show("请填写5小时优惠价");
            return;
        }

        // The four package prices share the range 1 to 2000, and each is checked right after its
        // empty test.
        Double fiveHourPrice = Double.parseDouble(BaoYePrice);
        if (fiveHourPrice < 1 || fiveHourPrice > 2000) {
            MyToast.show("5小时优惠价金额范围1-2000之间");
            return;
        }

        BaoTimePrice = ten_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoTimePrice)) {
            MyToast.show("请填写10小时优惠价");
            return;
        }

        Double tenHourPrice = Double.parseDouble(BaoTimePrice);
        if (tenHourPrice < 1 || tenHourPrice > 2000) {
            MyToast.show("10小时优惠价金额范围1-2000之间");
            return;
        }

        BaoDayPrice = day_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoDayPrice)) {
            MyToast.show("请填写包天优惠价");
            return;
        }

        Double dayPrice = Double.parseDouble(BaoDayPrice);
        if (dayPrice < 1 || dayPrice > 2000) {
            MyToast.show("包天优惠价金额范围1-2000之间");
            return;
        }

        BaoWeekPrice = week_time_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoWeekPrice)) {
            MyToast.show("请填写周租优惠价");
            return;
        }

        Double weekPrice = Double.parseDouble(BaoWeekPrice);
        if (weekPrice < 1 || weekPrice > 2000) {
            MyToast.show("周租优惠价金额范围1-2000之间");
            return;
        }


        // With the switch off, isSong and isKG are cleared so no promotion is sent.
        if (yhhd_st.isChecked()) {
            // Rows with both hours and value filled are collected. A row with only one of them is
            // skipped without a message.
            List<Arbit> list = new ArrayList<>();
            int size = f_list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(f_list.get(i).getZ_Time()) && !TextUtils.isEmpty(f_list.get(i).getS_Time())) {
                    list.add(f_list.get(i));

                    // Hours must be an integer from 1 to 24 and not 5, 10 or 24. For example "12"
                    // passes, while "24" is inside the range but the later check still rejects it.
                    if (Integer.parseInt(f_list.get(i).getZ_Time()) < 1) {
                        MyToast.show("优惠活动时长最小1小时");
                        return;
                    }

                    if (Integer.parseInt(f_list.get(i).getZ_Time()) > 24) {
                        MyToast.show("优惠活动时长最大不能超过24小时");
                        return;
                    }

                    if (TextUtils.equals(f_list.get(i).getZ_Time(),"5")||TextUtils.equals(f_list.get(i).getZ_Time(),"10")||TextUtils.equals(f_list.get(i).getZ_Time(),"24")){
                        MyToast.show("优惠活动的租时不能设置5,10,24小时!");
                        return;
                    }


                }
            }
            int size2 = list.size();

            // With at most three rows, the pairwise checks on two or three entries catch every
            // repeated hour value. For example, hours 2, 3, 2 fail on the first and third.
            if (size2 > 0) {
                if (size2 == 2) {
                    if (TextUtils.equals(list.get(0).getZ_Time(), list.get(1).getZ_Time())) {
                        MyToast.show("优惠活动的租时价格不能重复!");
                        return;
                    }
                } else if (size2 == 3) {
                    if (TextUtils.equals(list.get(0).getZ_Time(), list.get(1).getZ_Time())
                            || TextUtils.equals(list.get(0).getZ_Time(), list.get(2).getZ_Time())
                            || TextUtils.equals(list.get(1).getZ_Time(), list.get(2).getZ_Time())) {
                        MyToast.show("优惠活动的租时价格不能重复!");
                        return;
                    }
                }
                // Builds "hours:value" pairs joined by commas; rows (2,1) and (3,2) give "2:1,3:2"
                // once the trailing comma is removed.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).getZ_Time());
                    sb.append(":");
                    sb.append(list.get(i).getS_Time());
                    sb.append(",");
                }
                // Only a non-empty list reaches this point, so the builder always ends with a
                // comma to drop.
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                isSong = sb.toString();
                isKG = "1";
                Logs.show("e", isSong);
            } else {
                isSong = "";
                isKG = "0";
            }
        } else {
            isSong = "";
            isKG = "0";
        }


        // Without pictures the request goes out now, with ImgList and ProductID as they stand.
        // With pictures the upload runs first, and LoadData finishes the request.
        if (PostType == 1 || PostType == 3) {
            //发布商品
            if (media_list.size() > 0) {
                ((BaseContract.GoodsPostTwo) mPresenter).FileUpLoadNew(this, BaseMapUtils.getMap91(getList()), null);
            } else {
                ((BaseContract.GoodsPostTwo) mPresenter).Insert(this,
                        BaseMapUtils.getMap93(
                                GameId,
                                Fu_Id,
                                Account,
                                Password,
                                ProductID,
                                Nikename,
                                Price,
                                Title,
                                MarginPrice,
                                getObj(),
                                ErrorReparation,
                                BaoDayPrice,
                                BaoTimePrice,
                                BaoWeekPrice,
                                BaoYePrice,
                                RiseRentCount,
                                Describe,
                                getJson(),
                                isKG,
                                isSong,
                                LoginWay,
                                SaveMuBan,
                                ImgList,
                                aToken,
                                pToken,
                                Openid));
            }
        } else {
            //编辑商品
            if (media_list.size() > 0) {
                // Edit uploads pass a second map built from the existing product id; publish
                // uploads pass null there.
                String productID = itemData.getProductID();
                ((BaseContract.GoodsPostTwo) mPresenter).FileUpLoadNew(this, BaseMapUtils.getMap91(getList()), BaseMapUtils.getMap92(productID));
            } else {
                ((BaseContract.GoodsPostTwo) mPresenter).Edit(this,
                        BaseMapUtils.getMap94(
                                itemData.getProductID(),
                                Password,
                                Nikename,
                                Price,
                                Title,
                                MarginPrice,
                                getObj(),
                                BaoDayPrice,
                                BaoTimePrice,
                                BaoWeekPrice,
                                BaoYePrice,
                                RiseRentCount,
                                Describe,
                                Account,
                                getJson(),
                                isKG,
                                isSong,
                                LoginWay,
                                SaveMuBan,
                                ImgList,
                                aToken,
                                pToken,
                                Openid));
            }
        }
    }

    //选择武器 json
    private String getJson() {
        // Marks each weapon group as selected when any of its values is selected, then serializes
        // the whole list, unselected groups included. Flags are only set, never cleared, so a
        // group stays marked across repeated sends. A null or empty list gives "".
        String json = "";
        if (wq_List != null && wq_List.size() > 0) {
            int x = wq_List.size();
            for (int i = 0; i < x; i++) {
                int y = wq_List.get(i).getWeaponryValues().size();
                for (int j = 0; j < y; j++) {
                    if (TextUtils.equals(wq_List.get(i).getWeaponryValues().get(j).getIsSelect(), "1")) {
                        wq_List.get(i).setIsSelect("1");
                    }
                }
            }
            json = new Gson().toJson(wq_List);
        }
        return json;
    }

    /**
     * Joins arrt_List with the three optional items, in that order, into {"json":[{AttributeID,
     * GameAttributeValueID, AttributeValue}, ...]}. A null or empty id becomes "". A JSONException
     * makes it return the empty string.
     */
    private String getObj() {
        String obj = "";
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        List<GameProperties> listAll = new ArrayList<>();
        listAll.addAll(arrt_List);
        if (qz_item != null) {
            listAll.add(qz_item);
        }
        if (dsbxx_item != null) {
            listAll.add(dsbxx_item);
        }
        if (zdsj_item != null) {
            listAll.add(zdsj_item);
        }

        try {
            for (int i = 0; i < listAll.size(); i++) {
                JSONObject object1 = new JSONObject();
                object1.put("AttributeID", listAll.get(i).getAttributeID());
                object1.put("GameAttributeValueID", TextUtils.isEmpty(listAll.get(i).getId()) ? "" : listAll.get(i).getId());
                object1.put("AttributeValue", listAll.get(i).getFillValue());
                array.put(object1);
            }
            object.put("json", array);
            obj = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Uses the compressed path of each picked picture, in selection order, for the upload.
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
     * Offers the fixed start counts; "不限" carries id "0", and the rest carry their own number as
     * id.
     */
    private void getQZCS() {
        ArrayList<Item> itemList = new ArrayList<>();
        itemList.add(getItem("不限", "0"));
        itemList.add(getItem("1", "1"));
        itemList.add(getItem("3", "3"));
        itemList.add(getItem("5", "5"));
        itemList.add(getItem("8", "8"));

        MyDialog myDialog = new MyDialog(this);
        myDialog.Create20(itemList, new WeelListener() {
            @Override
            public void WeelChange(String text, String id) {
                RiseRentCount = id;
                qzcs_tv.setText(text);
            }
        });

    }

    private Item getItem(String text, String id) {
        Item item = new Item();
        item.setName(text);
        item.setId(id);
        return item;
    }

    //游戏图片 上传成功
    private void LoadData(String result) {
        // A failure shows the server message, or a busy-network fallback when the message is
        // empty. On success with a parseable PostImage it stores ImgList and sends the request
        // Send deferred. A null PostImage ends the flow with no message.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {

            PostImage postImage = ResponseUtils.getclazz1(baseResponse.getContent(), PostImage.class);
            if (postImage != null) {
                ImgList = postImage.ImgList;
                if (PostType == 1 || PostType == 3) {
                    // Only new listings take the product id from the upload. Edits keep using the
                    // id from itemData.
                    ProductID = postImage.ProductID;
                    ((BaseContract.GoodsPostTwo) mPresenter).Insert(this,
                            BaseMapUtils.getMap93(
                                    GameId,
                                    Fu_Id,
                                    Account,
                                    Password,
                                    ProductID,
                                    Nikename,
                                    Price,
                                    Title,
                                    MarginPrice,
                                    getObj(),
                                    ErrorReparation,
                                    BaoDayPrice,
                                    BaoTimePrice,
                                    BaoWeekPrice,
                                    BaoYePrice,
                                    RiseRentCount,
                                    Describe,
                                    getJson(),
                                    isKG,
                                    isSong,
                                    LoginWay,
                                    SaveMuBan,
                                    ImgList,
                                    aToken,
                                    pToken,
                                    Openid));
                } else {
                    ((BaseContract.GoodsPostTwo) mPresenter).Edit(this,
                            BaseMapUtils.getMap94(
                                    itemData.getProductID(),
                                    Password,
                                    Nikename,
                                    Price,
                                    Title,
                                    MarginPrice,
                                    getObj(),
                                    BaoDayPrice,
                                    BaoTimePrice,
                                    BaoWeekPrice,
                                    BaoYePrice,
                                    RiseRentCount,
                                    Describe,
                                    Account,
                                    getJson(),
                                    isKG,
                                    isSong,
                                    LoginWay,
                                    SaveMuBan,
                                    ImgList,
                                    aToken,
                                    pToken,
                                    Openid));
                }
            }

        }
    }

    //发布商品 成功
    private void LoadData02(String result) {
        // On success it refreshes member info, opens PostThreeActivity and posts a MessageEvent
        // with code 21.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {
            //发布成功
            MemberInfo.getMember();
            startActivity(PostThreeActivity.class, null);
            EventBus.getDefault().post(new MessageEvent(21));
        }
    }

    //编辑商品 成功
    private void LoadData03(String result) {
        // Failures go through Cause, so the locked-item message gets its own dialog.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (!baseResponse.isCode()) {
            Cause(baseResponse.getMessage());
        } else {
            // When isTitle is true it posts a MessageEvent with code 38 and returns, whatever the
            // item's state.
            if (isTitle) {
                MyToast.show("修改成功");
                EventBus.getDefault().post(new MessageEvent(38));
                back();
            } else {
                // Only state "0" offers to list now. Ok starts with the count check, whose reply
                // arrives in LoadData06.
                if (TextUtils.equals(States, "0")) {
                    SysDialog.getDialog(PostTwoActivity.this, "编辑信息保存成功,是否需要立即上架?", "是的", "等等看", new OnItemClick() {
                        @Override
                        public void Ok() {
                            //上架
                            String pid = PostType != 1 && PostType != 3 ? itemData.getProductID() : ProductID;
                            ((BaseContract.GoodsPostTwo) mPresenter).getProductCountMsg(PostTwoActivity.this, BaseMapUtils.getMap111(pid, GameId));
                        }

                        @Override
                        public void No() {
                            back();
                        }
                    });
                } else {
                    MyToast.show("修改成功");
                    back();
                }
            }

        }
    }

    /**
     * Always uses the product id from itemData and a state argument of "0". The verification
     * dialog opened when NeedVerifyAccount is 1 is closed by either ProductStateNew callback.
     */
    private void setUp() {
        //上架
        ((BaseContract.GoodsPostTwo) mPresenter).ProductStateNew(this, BaseMapUtils.getMap67(itemData.getProductID(), "0"));
        if (NeedVerifyAccount == 1) {
            myDialog = new MyDialog(this);
            myDialog.Create35();
        }
    }

    /**
     * An empty message falls back to the busy-network toast. The locked-item text opens a dialog
     * that leads to XianZhiActivity. Any other text is shown as a toast.
     */
    private void Cause(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("此商品已被系统锁定暂时无法操作")) {
                SysDialog.getDialog(PostTwoActivity.this, msg, "去看原因", new OnClick() {
                    @Override
                    public void onClick() {
                        startActivity(XianZhiActivity.class, null);
                    }
                });
            } else {
                MyToast.show(msg);
            }
        } else {
            MyToast.show("网络繁忙,请再试一次");
        }
    }

    /**
     * All exits after a successful edit or listing go through BaseUtils.BackResult.
     */
    private void back() {
        BaseUtils.BackResult(this);
    }

    //上架 成功
    private void LoadData04(String result) {
        // On failure all three handlers get the same message. Cause always reacts, while setShMsg
        // and setPass act only on their exact texts.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (!baseResponse.isCode()) {
            Cause(baseResponse.getMessage());
            //验号失败！无法上架
            setShMsg(baseResponse.getMessage());
            setPass(baseResponse.getMessage());
        } else {
            back();
        }
    }

    /**
     * Does nothing when no verification dialog was ever created.
     */
    private void setDialogDiss() {
        if (myDialog != null) {
            DialogSetting.DialogDiss(myDialog.getDialog());
        }
    }

    /**
     * Matches exact texts. The retry sends ProductStateNew again and stores a new verification
     * dialog in myDialog, so the next callback's setDialogDiss closes it.
     */
    private void setShMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && TextUtils.equals("验号失败！无法上架", msg)) {
            MyDialog Dialog36 = new MyDialog(PostTwoActivity.this);
            Dialog36.Create36(new OnClick() {
                @Override
                public void onClick() {
                    //上架
                    ((BaseContract.GoodsPostTwo) mPresenter).ProductStateNew(PostTwoActivity.this, BaseMapUtils.getMap67(itemData.getProductID(), "0"));
                    myDialog = new MyDialog(PostTwoActivity.this);
                    myDialog.Create35();
                }
            });
        } else if (!TextUtils.isEmpty(msg) && TextUtils
                .equals("当前账号验号失败次数过多，请核实后再进行上架！您的账号今日验号次数已达上限，请明日再进行尝试。", msg)) {
            MyDialog Dialog37 = new MyDialog(PostTwoActivity.this);
            Dialog37.Create37();
        }
    }

    /**
     * Only the exact text "账号密码错误" offers the password dialog.
     */
    private void setPass(String msg) {
        if (!TextUtils.isEmpty(msg) && TextUtils.equals(msg, "账号密码错误")) {
            SysDialog.getDialog(PostTwoActivity.this, "账号密码错误,无法上架!", "修改密码", "取消", new OnClick() {
                @Override
                public void onClick() {
                    setUpPass();
                }
            });
        }
    }


    /**
     * A LoginWay above 0 needs all three QQ tokens. If any is empty, the QQ login screen runs
     * first and onActivityResult sends the update. With LoginWay 0 the update goes out with empty
     * token strings.
     */
    private void setUpPass() {
        upPassDialog = new UpPassDialog(PostTwoActivity.this);
        upPassDialog.CreateView(new OnStrClick() {
            @Override
            public void onClick(String s) {
                PassNew = s;
                if (LoginWay > 0) {
                    if (!TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(pToken) && !TextUtils.isEmpty(Openid)) {
                        ((BaseContract.GoodsPostTwo) mPresenter).UpdateProductPass(PostTwoActivity.this, BaseMapUtils.getMap68(itemData.getProductID(), PassNew, aToken, pToken, Openid));
                    } else {
                        setQQlogin();
                    }
                } else {
                    ((BaseContract.GoodsPostTwo) mPresenter).UpdateProductPass(PostTwoActivity.this, BaseMapUtils.getMap68(itemData.getProductID(), PassNew, "", "", ""));
                }

            }
        });
    }


    /**
     * Request code 1 must match the check in onActivityResult. The new password travels along so
     * the login screen can use it.
     */
    private void setQQlogin() {
        bundle = new Bundle();
        bundle.putString("Account", Account);
        bundle.putString("Pass", PassNew);
        bundle.putString("QQUrl", QQLoginUrl);
        bundle.putString("QQLoginAuthCodeUrl", Constant.QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", Constant.QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, 1);
    }

    /**
     * On success PassNew becomes Password, so later submissions from this screen send it. It also
     * posts a MessageEvent with code 1 carrying the new password.
     */
    private void LoadData05(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {
            MyToast.show("修改成功");
            Password = PassNew;
            EventBus.getDefault().post(new MessageEvent(1, Password));
        }
    }


    /**
     * On failure it shows the toast and, for the daily rental-limit message, also offers to list
     * anyway through setUp.
     */
    private void LoadData06(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (!baseResponse.isCode()) {
            setUpErr(baseResponse.getMessage());
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {
            setUp();
        }
    }

    /**
     * Matches by substring, so any message containing that text offers "依然上架", which calls setUp
     * directly and skips the count check.
     */
    private void setUpErr(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains("您的商品今日已经出租超过")) {
            SysDialog.getDialog(PostTwoActivity.this, msg, "依然上架", "取消", new OnClick() {
                @Override
                public void onClick() {
                    setUp();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the password dialog as it was.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1 && data != null) {
            int Type = data.getIntExtra("Type", 0);
            // Type 2 carries the tokens. They are stored in fields, so a later password update in
            // this screen skips the login.
            if (Type == 2) { //获取密钥
                aToken = data.getStringExtra("aToken");
                pToken = data.getStringExtra("pToken");
                Openid = data.getStringExtra("OpenId");
                ((BaseContract.GoodsPostTwo) mPresenter).UpdateProductPass(PostTwoActivity.this, BaseMapUtils.getMap68(itemData.getProductID(), PassNew, aToken, pToken, Openid));
            } else {
                // Any other type shows the returned error and updates the message in the open
                // password dialog.
                String err = data.getStringExtra("Err");
                MyToast.show(err);
                if (upPassDialog != null) {
                    upPassDialog.setMsg();
                }
            }
        }
    }
}
