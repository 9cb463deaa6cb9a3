/*
 * Shows the after-sales complaint record for one order and lets the current user reply, agree,
 * apply for arbitration or withdraw, depending on whether they filed the complaint or are the one
 * complained against. Loading runs from onCreate through getData, whose callback parses a
 * Complaint and posts code 4 to handler2. That handler fills the shared detail list, then posts
 * code 1 a second later so Show can pick which layout blocks and buttons are visible. A second
 * handler counts down the reply window one second at a time and stores the seconds left in
 * remaining_time, which the action buttons check before acting. Replies with screenshots upload
 * the pictures first, then submit, then reload through the same getData path.
 */
package cc.gc.Four.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.PhotoAdapter;
import cc.gc.Four.adapter.PlayerlookAdapter;
import cc.gc.Four.adapter.TuiHuanAdapter;
import cc.gc.Four.response.Complaint;
import cc.gc.Four.response.PhoneFile;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.photo.MorePreviewActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private MyListView listview;
    /**
     * Detail rows bound to the list view; handler2 clears and refills this same instance, so the
     * adapter built in initUI sees new rows after notifyDataSetChanged.
     */
    private List<Complaint.ComplainDetails> list = new ArrayList<>();
    private PlayerlookAdapter adapter;
    /**
     * Last parsed complaint: null until the first successful load and replaced by every reload.
     * Show and the click handlers read it without a null check, so they rely on a load having
     * finished.
     */
    private Complaint complaint;


    @ViewInject(R.id.yes_agree_ll)
    private LinearLayout yes_agree_ll;
    @ViewInject(R.id.no_msg_ll)
    private LinearLayout no_msg_ll;
    @ViewInject(R.id.no_agree_ll)
    private LinearLayout no_agree_ll;
    @ViewInject(R.id.arbitration_ok_rl)
    private RelativeLayout arbitration_ok_rl;
    @ViewInject(R.id.arbitration_ing_ll)
    private LinearLayout arbitration_ing_ll;
    @ViewInject(R.id.beitoushu_ll)
    private LinearLayout beitoushu_ll;

    @ViewInject(R.id.sv_ll)
    private LinearLayout sv_ll;

    @ViewInject(R.id.states_img)
    private ImageView states_img;
    @ViewInject(R.id.lxqq_tv)
    private TextView lxqq_tv;
    @ViewInject(R.id.tuihai_listview)
    private MyListView tuihai_listview;
    @ViewInject(R.id.liyou_tv)
    private TextView liyou_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.bts_time_tv)
    private TextView bts_time_tv;

    /**
     * Order start and complaint times copied from the complaint in handler2 code 4 and passed to
     * the adapter together.
     */
    private String OrderStartTimer;
    private String ComplainTime;
    /**
     * Reply parameters: the detail ID and complaining user come from the loaded complaint, the
     * description from the text box, and the images from the upload result. All start empty, so a
     * reply without screenshots sends an empty image string.
     */
    private String ComplainDetailID = "";
    private String ReplyDescribe = "";
    private String ComplainUser = "";
    private String ComplainImages = "";
    /**
     * Seconds left in the reply window, written by the countdown handler on each tick. It starts
     * at 0, so every guarded button refuses to act until a countdown has begun.
     */
    private int remaining_time = 0;

    @ViewInject(R.id.imgview)
    private ImageView imgview;

    @ViewInject(R.id.yesorno_ll)
    private LinearLayout yesorno_ll;

    @ViewInject(R.id.miaoshu_ll)
    private LinearLayout miaoshu_ll;
    @ViewInject(R.id.tijiao_ll)
    private LinearLayout tijiao_ll;

    @ViewInject(R.id.title_et)
    private EditText title_et;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    /**
     * Compared with "Complaint" in getBack to decide whether the caller gets RESULT_OK.
     */
    private String WherePager;
    private String orderNo = "";
    private String OrderType = "";
    private String Type = "";

    //同意后置为1,返回时通知上一页
    private int TY = 0;

    //判断是哪个入口进此页面
    private int CK_Type = 0;
    private int TS_Type = 0;

    /**
     * Set once any picture comes back from the selector, so onDestroy knows to clear the
     * selector's cache directory.
     */
    private Boolean isPicture = false;

    @ViewInject(R.id.commit_bt)
    private Button commit_bt;

    @ViewInject(R.id.yes_bt)
    private Button yes_bt;
    @ViewInject(R.id.no_bt)
    private Button no_bt;

    @ViewInject(R.id.sqzc_bt)
    private Button sqzc_bt;
    @ViewInject(R.id.cxtjzj_bt)
    private Button cxtjzj_bt;

    /**
     * Pictures chosen for the reply. The list is shared with photoAdapter and handed to the
     * gallery and the preview screen, and the upload sends each item's compressed path.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlook);
        // Fields annotated with ViewInject are null until this injection, so it has to run before
        // initTitle and initUI touch any view.
        x.view().inject(this);

        //设置沉浸头
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        //设置头
        initTitle();
        //初始化
        initUI();

        //启动加载框
        CustomLoadingDailog.show(this);

        //启动网络请求
        getData();
    }


    /**
     * Reads the order number, entry page and type flags from the launching intent. orderNo is used
     * by every request on this page, and missing int extras default to 0.
     */
    private void initUI() {

        WherePager = getIntent().getStringExtra("WherePager");
        orderNo = getIntent().getStringExtra("orderNo");
        OrderType = getIntent().getStringExtra("OrderType");
        Type = getIntent().getStringExtra("Type");

        CK_Type = getIntent().getIntExtra("CK_Type", 0);
        TS_Type = getIntent().getIntExtra("TS_Type", 0);
        // The adapter receives the entry flags and the order number along with the shared list;
        // Show may later switch its CK_Type to 1.
        adapter = new PlayerlookAdapter(this, list, CK_Type, orderNo, TS_Type);
        listview.setAdapter(adapter);

        // Sets up the screenshot grid here so photoAdapter exists before onActivityResult can
        // notify it.
        getpaizhao();
    }


    /**
     * Offers the camera or the gallery. Position 0 opens the camera with request code 909 and
     * position 1 opens the gallery with 188, and onActivityResult tells them apart by those codes.
     * Other positions do nothing.
     */
    private void setpicture() {
        PictureDialog dialog = new PictureDialog(this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position) {
                    case 0:
                        //拍照
                        PictureSelector.create(PlayerLookActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/GG")// 自定义拍照保存路径
                                .forResult(909);
                        break;
                    // The gallery allows up to three pictures and preselects the current
                    // media_list, so its result is the whole new selection rather than an
                    // addition.
                    case 1:
                        //从相册选
                        PictureSelector.create(PlayerLookActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)
                                .forResult(188);
                        break;
                }
            }
        });
    }

    /**
     * Handles results of the camera (909), the gallery (188), the preview (2771) and the withdraw
     * screen (4). Anything other than RESULT_OK is ignored, so a cancelled pick leaves the list as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 909) {
            //拍照返回
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // The camera returns only the new shot, so it is appended to the pictures already
            // chosen.
            media_list.addAll(list);
            photoAdapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == 188) {
            //相册返回
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Clearing first avoids duplicates, because the gallery result already includes the
            // earlier selection passed in through selectionMedia.
            media_list.clear();
            media_list.addAll(list);
            photoAdapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == 2771) {
            //点击放大预览图
            if (data != null) {
                // The preview screen returns the edited list under the same key it was sent with,
                // and that list replaces the current one.
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("list_02");
                media_list.clear();
                media_list.addAll(list);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 4) {
            // After the withdraw screen returns RESULT_OK the record has changed, so it is loaded
            // again.
            getData();
        }
    }


    //订单详情网络请求
    private void getData() {
        // When offline, code 3 only closes the loading dialog; nothing is reloaded and the
        // previous complaint stays on screen.
        if (!NetWorkUtils.isConnectInternet()) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getComplainDetail(orderNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is closed before the response is checked, so it closes on
                // both server errors and success.
                handler2.sendEmptyMessage(3);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                String content = baseResponse.getContent();
                Gson gson = new Gson();
                complaint = null;
                // The new complaint is stored before code 4 is posted, so handler2 reads the fresh
                // data on the main thread.
                complaint = gson.fromJson(content, Complaint.class);
                handler2.sendEmptyMessage(4);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler2.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Failures are reported to the analytics agent with a label naming the request.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetComplainDetail"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Chooses which blocks to show from three inputs: whether the user ID matches the complainer
     * or the one complained against, the numeric ComplainStatus, and either IsSelfYes or the first
     * detail's reply count. Status 0 or 3 with IsSelfYes "0" shows the finished result. Status 2
     * shows arbitration in progress, and status 0 with "1" shows the agreed result. Status 1 shows
     * reply or arbitration controls depending on the reply count. Combinations outside these, or a
     * user matching neither ID, leave the layouts as they were.
     */
    private void Show() {

        if (TextUtils.equals(UserManager.getUserID(), complaint.getComplainUser())) {

            // Both values must be present and hold integer text; a non-numeric status or count
            // makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(list.get(0).getComplainReplyCount()) && !TextUtils.isEmpty(complaint.getComplainStatus())) {

                if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    //仲裁为自己未同意(取消按钮和仲裁已完成布局)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    // The first detail's creation time decides whether lxqq_tv, which opens
                    // ArbitrationComplaintActivity, stays visible; see setArbitrate.
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    // Style 0 shows the arbitration reason line.
                    getTouSuComplete(0);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 3 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    //仲裁驳回状态(取消按钮和仲裁已完成布局)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    states_img.setImageResource(R.mipmap.bohui_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 2) {
                    //仲裁中状态

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "1")) {
                    //仲裁为自己同意状态(撤销+取消+仲裁完成状)

                    yes_agree_ll.setVisibility(View.VISIBLE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    lxqq_tv.setVisibility(View.GONE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(1);

                    // Switching the adapter's mode to 1 and notifying re-renders the detail rows
                    // for the agreed state.
                    adapter.setCK_Type(1);
                    adapter.notifyDataSetChanged();


                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) > 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    //只剩撤销状态(仲裁按钮显示，撤销按钮显示)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.VISIBLE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);

                    // The complainer gets both the apply-for-arbitration and withdraw buttons
                    // here, while the other party gets only arbitration.
                    sqzc_bt.setVisibility(View.VISIBLE);
                    cxtjzj_bt.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        // Only the whole seconds before the decimal point are used. For example,
                        // "5400.7" gives 5400, which starts the countdown at 1 hour 30 minutes 0
                        // seconds.
                        int ServerTime = Integer.parseInt(complaint.getServerTime().split("\\.")[0]);
                        handler.sendEmptyMessage(ServerTime);
                    }


                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) == 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    //全部状态(申诉允许更改的状态)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.VISIBLE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        int ServerTime = Integer.parseInt(complaint.getServerTime().split("\\.")[0]);
                        // The time is drawn at once so the label is filled before the countdown's
                        // first message is handled.
                        getTimedata(ServerTime);
                        handler.sendEmptyMessage(ServerTime);
                    } else {
                        time_tv.setText("");
                    }
                }

            }
        } else if (TextUtils.equals(UserManager.getUserID(), complaint.getBeComplainUser())) {


            // Same guard as for the complainer: both the reply count and the status must be
            // present before any branch is tried.
            if (!TextUtils.isEmpty(list.get(0).getComplainReplyCount()) && !TextUtils.isEmpty(complaint.getComplainStatus())) {

                if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    //仲裁为自己未同意(撤销和仲裁已完成布局)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 3 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    //仲裁驳回状态(撤销和仲裁已完成布局)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    states_img.setImageResource(R.mipmap.bohui_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 2) {
                    //仲裁中状态

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "1")) {
                    //仲裁为自己同意状态(撤销+仲裁完成状)

                    yes_agree_ll.setVisibility(View.VISIBLE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime());
                    lxqq_tv.setVisibility(View.GONE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(1);

                    adapter.setCK_Type(1);
                    adapter.notifyDataSetChanged();
                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) > 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    //只剩撤销状态(仲裁按钮显示)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.VISIBLE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);

                    sqzc_bt.setVisibility(View.VISIBLE);
                    // The other party cannot withdraw, so only the arbitration button stays.
                    cxtjzj_bt.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        int ServerTime = Integer.parseInt(complaint.getServerTime().split("\\.")[0]);
                        handler.sendEmptyMessage(ServerTime);
                    }

                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) == 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    //全部状态(申诉不允许更改的状态)

                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.VISIBLE);

                    // The hint for the answer box depends on the Type extra; values other than "1"
                    // and "2" keep the layout's own hint.
                    if (TextUtils.equals(Type, "1")) {
                        title_et.setHint("文明社会,请不要脏话或人身攻击的言语,否则一律驳回申诉哦!");
                    } else if (TextUtils.equals(Type, "2")) {
                        title_et.setHint("在仲裁结果之前,请尽量不要去改游戏账号密码,否则会影响仲裁结果,谢谢配合");
                    }

                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        int ServerTime = Integer.parseInt(complaint.getServerTime().split("\\.")[0]);
                        getTimedata(ServerTime);
                        handler.sendEmptyMessage(ServerTime);
                    } else {
                        bts_time_tv.setText("");
                    }

                }
            }

        }
    }

    /**
     * Hides lxqq_tv once 14 days have passed since the given time, which must use the pattern
     * "yyyy-MM-dd HH:mm:ss" and is read in the device's default time zone. Both times are compared
     * in whole seconds. 14 days is 1,209,600 seconds, so a record created exactly that long ago is
     * already hidden. A string that fails to parse leaves the view as it is.
     */
    private void setArbitrate(String date) {

        long time_l = System.currentTimeMillis() / 1000;
        long time_s = 0;
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_s = dataFormat.parse(date).getTime() / 1000;
            //超过14天隐藏
            if (time_l - time_s >= 14 * 24 * 60 * 60) {
                lxqq_tv.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the arbitration result area only when the complaint carries arbitration info. Style 1
     * hides the reason line; any other style shows it with its prefix, or empty text when no
     * reason was given. The refund list is bound only when it has at least one entry, so an empty
     * list leaves tuihai_listview unchanged.
     */
    private void getTouSuComplete(int style) {
        if (complaint.getArbitrateInfo() != null) {
            if (style == 1) {
                liyou_tv.setVisibility(View.GONE);
            } else {
                liyou_tv.setVisibility(View.VISIBLE);
                liyou_tv.setText(TextUtils.isEmpty(complaint.getArbitrateInfo().getArbitrateResult()) ? "" : "仲裁理由：" + complaint.getArbitrateInfo().getArbitrateResult());
            }

            if (complaint.getArbitrateInfo().getComplainRefund() != null && complaint.getArbitrateInfo().getComplainRefund().size() > 0) {
                // This local adapter shadows the field of the same name, so the detail list's
                // adapter is untouched.
                TuiHuanAdapter adapter = new TuiHuanAdapter(this, complaint.getArbitrateInfo().getComplainRefund());
                tuihai_listview.setAdapter(adapter);
            }
        }
    }


    //倒计时,msg.what为剩余秒数
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            if (msg.what > 0) {
                remaining_time = msg.what;
                getTimedata(msg.what);
                handler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                remaining_time = msg.what;
                time_tv.setText("剩余时间:0小时0分0秒");
                bts_time_tv.setText("剩余时间:0小时0分0秒");
            }
        }
    };


    /**
     * Splits a count of seconds into hours, minutes and seconds; multiplying by 1000L and dividing
     * by 1000 gives s back as a long. For s = 3725: hour = 1, minute = 62 - 60 = 2, second = 3725
     * - 3600 - 120 = 5. Both time labels then show 1 hour, 2 minutes and 5 seconds.
     */
    private void getTimedata(int s) {
        long hour = s * 1000L / 1000 / 60 / 60;
        long minute = s * 1000L / 1000 / 60 - hour * 60;
        long second = s * 1000L / 1000 - hour * 60 * 60 - minute * 60;
        time_tv.setText("剩余时间: " + hour + "小时" + minute + "分" + second + "秒");
        bts_time_tv.setText("剩余时间: " + hour + "小时" + minute + "分" + second + "秒");
    }

    /**
     * Click dispatcher bound through the annotation. The submit, arbitration, withdraw, agree and
     * disagree buttons all refuse with a toast when remaining_time is 0 or less. lxqq_tv and the
     * hint image act regardless of time.
     */
    @Event(value = {R.id.commit_bt, R.id.sqzc_bt, R.id.yes_bt, R.id.no_bt, R.id.cxtjzj_bt, R.id.lxqq_tv, R.id.imgview})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_bt:  //提交申诉

                if (remaining_time <= 0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }

                // Stored in the field because getMySign and getHuifu read the description from
                // there.
                ReplyDescribe = title_et.getText().toString().trim();

                if (TextUtils.isEmpty(ReplyDescribe)) {
                    ToastUtils.showShort("请填写详细描述");
                    return;
                }

                // With pictures, the flow continues in getAlertDialog, which uploads them and then
                // submits. Without pictures, the reply is sent right away with the current
                // ComplainImages.
                if (media_list.size() > 0) {
                    //如果有截图，把截图上传了,再提交
                    getAlertDialog();
                    return;
                }

                CustomLoadingDailog.show(this);
                getHuifu();

                break;
            case R.id.sqzc_bt:  //申请仲裁
                if (remaining_time <= 0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                // Code 1 leads to the arbitration request once the dialog is confirmed.
                getAlert(1, "您确定是否申请仲裁？");
                break;

            case R.id.cxtjzj_bt:  //撤销提交直接评价


                if (remaining_time <= 0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                // Request code 4 makes onActivityResult reload the record when this screen returns
                // RESULT_OK.
                Intent intent1 = new Intent(this, ComplaintActivity.class);
                intent1.putExtra("WherePager", "CXTS");
                intent1.putExtra("OrderformID", orderNo);
                intent1.putExtra("OrderType", OrderType);
                intent1.putExtra("Type", Type);
                intent1.putExtra("CatchId", complaint.getComplainType());
                startActivityForResult(intent1, 4);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                break;
            case R.id.yes_bt:
                if (remaining_time <= 0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                // Code 2 leads to the agree request once the dialog is confirmed.
                getAlert(2, "您确定是否同意？");
                break;
            case R.id.no_bt:

                if (remaining_time <= 0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }

                // Disagreeing makes no request; it swaps the agree and disagree buttons for the
                // description box and the submit row.
                yesorno_ll.setVisibility(View.GONE);
                miaoshu_ll.setVisibility(View.VISIBLE);
                tijiao_ll.setVisibility(View.VISIBLE);

                break;
            case R.id.lxqq_tv:
                Intent intent = new Intent(this, ArbitrationComplaintActivity.class);
                intent.putExtra("orderNo", orderNo);
                BackUtils.startActivity(this, intent);
                break;

            case R.id.imgview:
                // Hides the hint image and writes false under this key through SPUtils.
                imgview.setVisibility(View.GONE);
                SPUtils.putBoolean("Playerlook_ckjt", false);
                break;
        }
    }


    /**
     * Asks for confirmation before the screenshots are uploaded; the dialog cannot be cancelled,
     * so one of its two buttons must be pressed. Confirming greys the submit button and starts the
     * upload, and handler2 code 2 restores the blue background if the upload fails or once the
     * reply request ends. Choosing to upload again clears all chosen pictures.
     */
    private void getAlertDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);

        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

        msg_tv.setText("申请售后截图是客服处理订单的有效凭据，确保截图清晰完整");

        ok_tv.setText("是的");
        cancel_tv.setText("我要重新传图");

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CustomLoadingDailog.show(PlayerLookActivity.this);
                commit_bt.setBackgroundResource(R.drawable.gray_conner30);
                getImgSubmit();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                media_list.clear();
                photoAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the screenshot grid over media_list. A tap on the position just past the last picture
     * opens setpicture, and a tap on any other position opens the preview with request code 2771.
     */
    private void getpaizhao() {
        // Sets the shared count on the application object to 3, the same limit the gallery picker
        // uses.
        MyApplication.getInstance().nums = 3;
        photoAdapter = new PhotoAdapter(this, media_list, 1);
        mygridview.setAdapter(photoAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == media_list.size()) {
                    //加号
                    setpicture();
                } else {
                    //预览
                    Intent intent = new Intent(PlayerLookActivity.this, MorePreviewActivity.class);
                    intent.putExtra("position", pos);
                    intent.putParcelableArrayListExtra("list_02", media_list);
                    BackUtils.startActivityForResult(PlayerLookActivity.this, intent, 2771);
                }
            }
        });
    }

    //投诉申诉提交
    private void getHuifu() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler2.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // getMySign is built from these same field values, so changing what is sent here means
        // changing that map too.
        BaseApi.getSubmitComplainReply(ComplainDetailID, ReplyDescribe, ComplainImages, ComplainUser, "android", getMySign(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler2.sendEmptyMessage(2);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler2.sendEmptyMessage(5);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler2.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplainReply"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shared confirmation dialog: id 1 applies for arbitration, id 2 agrees, and any other id only
     * closes the dialog. The loading dialog is shown before either request so that handler2 code 3
     * has something to close.
     */
    private void getAlert(final int id, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);

        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);

        ok_tv.setText("确定");
        cancel_tv.setText("取消");

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (id == 1) {
                    dialog.dismiss();
                    CustomLoadingDailog.show(PlayerLookActivity.this);
                    getZhongCai();
                } else if (id == 2) {
                    dialog.dismiss();
                    CustomLoadingDailog.show(PlayerLookActivity.this);
                    getTongYi();
                }
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }


    //同意接口
    private void getTongYi() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Success posts code 6, which shows a toast, reloads and sets TY so that leaving the page
        // reports RESULT_OK. Any failure only closes the loading dialog.
        BaseApi.getSubmitComplainConfirm(orderNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler2.sendEmptyMessage(3);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler2.sendEmptyMessage(6);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler2.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplainConfirm"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //仲裁接口
    private void getZhongCai() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Applies for arbitration as the current user. Success posts code 7, which shows the
        // in-progress block at once without reloading.
        BaseApi.getApplyArbitrate(orderNo, UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler2.sendEmptyMessage(3);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler2.sendEmptyMessage(7);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler2.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ApplyArbitrate"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Puts the reply parameters into a map under lowercase keys, adding replyimages only when
     * images were uploaded. Returns the string MapUtils.getmap builds from that map, which
     * getHuifu passes as the argument after "android".
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("complaindetailid", ComplainDetailID);
        map.put("replydescribe", ReplyDescribe);
        if (!TextUtils.isEmpty(ComplainImages)) {
            map.put("replyimages", ComplainImages);
        }
        map.put("complainuser", ComplainUser);
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }


    //提交投诉申诉图片接口
    private void getImgSubmit() {

        // An offline device or a failed upload sends code 2, which closes the loading dialog shown
        // by getAlertDialog and restores the submit button.
        if (!NetWorkUtils.isConnectInternet()) {
            handler2.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Sends each picture's compressed path under the "ComplainImages" category. On success the
        // returned file list travels in code 8, so handler2 builds ComplainImages and then submits
        // the reply.
        BaseApi.getFileUpLoad(UserManager.getUserID(), "ComplainImages", getList(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Unlike the other callbacks, success does not close the loading dialog here; it
                // stays open through the reply submission until that request sends code 2.
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler2.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<PhoneFile> mylist = PhoneFile.getclazz2(baseResponse.getContent());
                if (mylist != null && mylist.size() > 0) {
                    handler2.obtainMessage(8, mylist).sendToTarget();
                } else {
                    handler2.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler2.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Hf_PostFileUpLoad"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Joins the uploaded file paths with commas and no trailing comma; for example, paths a, b and
     * c give "a,b,c". An empty list gives an empty string.
     */
    private void getComplainImages(List<PhoneFile> mylist) {
        String idcard = "";
        for (int i = 0; i < mylist.size(); i++) {
            if (i == mylist.size() - 1) {
                idcard += mylist.get(i).getFilePath();
            } else {
                idcard += mylist.get(i).getFilePath() + ",";
            }
        }
        ComplainImages = idcard;
    }

    //把文件里面的路径一个个解析出来
    private List<String> getList() {
        List<String> m_list = new ArrayList<String>();
        int size = media_list.size();
        for (int i = 0; i < size; i++) {

            // The compressed path is used because both pickers were opened with compression on.
            m_list.add(media_list.get(i).getCompressPath());
        }
        return m_list;
    }


    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("查看售后");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("仲裁说明");
        // The right title text opens WebActivity with a fixed page address.
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayerLookActivity.this, WebActivity.class);
                intent.putExtra("Url", "http://www.rental-app.example/html/appsm");
                BackUtils.startActivity(PlayerLookActivity.this, intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        // The back arrow goes through getBack, so it sets the same result as the system back key.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }


    /**
     * Reports RESULT_OK to the caller when the page was opened from "Complaint" or after a
     * successful agree (TY is 1); otherwise the page just closes.
     */
    private void getBack() {
        if (TextUtils.equals(WherePager, "Complaint") || TY == 1) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            BackUtils.onBack(PlayerLookActivity.this);
        } else {
            BackUtils.onBack(this);
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so the result is set whichever way the user leaves.
        getBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache only when this page received a picture.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so each visit is counted between the
        // two calls.
        MobclickAgent.onPageStart("PlayerLookActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayerLookActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Runs the page's steps on the main thread by message code. Code 1 redraws the state with
     * Show; 2 and 3 close the loading dialog, and 2 also restores the submit button. Code 4 copies
     * a fresh complaint into the list. Codes 5 and 6 show a toast and reload, and 6 also sets TY.
     * Code 7 shows arbitration in progress, and 8 carries upload results into the reply.
     */
    private BaseHandler handler2 = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg, int what) {

            switch (msg.what) {
                case 1:
                    Show();
                    break;
                case 4:
                    // The list is cleared even when the complaint is null, so rows from an earlier
                    // load do not stay in the shared list.
                    list.clear();
                    if (complaint != null) {
                        OrderStartTimer = complaint.getOrderStartTimer();
                        ComplainTime = complaint.getComplainTime();
                        if (complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0) {

                            // With one detail, that detail is shown. With several, all are shown
                            // when the first has replies, and only the first when it has none. For
                            // example, three details whose first has a reply count of "0" leave
                            // one row.
                            if (complaint.getListComplainDetails().size() == 1) {
                                list.addAll(complaint.getListComplainDetails());
                            } else if (complaint.getListComplainDetails().size() > 1 && Integer.parseInt(complaint.getListComplainDetails().get(0).getComplainReplyCount()) > 0) {
                                list.addAll(complaint.getListComplainDetails());
                            } else if (complaint.getListComplainDetails().size() > 1 && Integer.parseInt(complaint.getListComplainDetails().get(0).getComplainReplyCount()) == 0) {
                                list.add(complaint.getListComplainDetails().get(0));
                            }

                            // Focus goes to the container and the list is made non-focusable, so
                            // the list does not take focus when its rows change.
                            sv_ll.setFocusable(true);
                            sv_ll.setFocusableInTouchMode(true);
                            sv_ll.requestFocus();
                            listview.setFocusable(false);
                            listview.setFocusableInTouchMode(false);
                            listview.requestFocus();


                            // The first row's ID is the detail a reply is attached to.
                            ComplainDetailID = list.get(0).getComplainDetailID();
                            ComplainUser = complaint.getComplainUser();

                            adapter.setOrderStartTimer(OrderStartTimer, ComplainTime);
                            adapter.notifyDataSetChanged();
                            // Show runs a second later, after the adapter has the new rows, and
                            // reads list.get(0) again.
                            handler2.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();
                    commit_bt.setBackgroundResource(R.drawable.buttom_blue_all);
                    break;
                case 3:
                    CustomLoadingDailog.dismiss();
                    break;
                case 5:
                    ToastUtils.showShort("提交成功");
                    getData();
                    break;
                case 6:
                    ToastUtils.showShort("提交成功");
                    getData();
                    TY = 1;
                    break;
                case 7:
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                    break;

                case 8:
                    List<PhoneFile> mylist = (List<PhoneFile>) msg.obj;
                    getComplainImages(mylist);
                    getHuifu();
                    break;
            }
        }
    };

}
