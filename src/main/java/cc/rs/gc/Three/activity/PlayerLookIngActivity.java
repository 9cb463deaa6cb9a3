/*
 * Shows the after-sale complaint for one order and lets the complainant withdraw it. onCreate
 * reads the order type, whether the current user is the complainant, the order number and the
 * complainant ID from the intent, then GETs the complaint detail. LoadData renders the first
 * detail entry through setView, which shows the time, type, description, refund amounts and
 * images. It then shows either the other side's reply or, when no reply exists, the withdraw
 * button. Withdrawing goes through a confirmation dialog and a signed POST; on success the
 * activity returns RESULT_OK and goes back.
 */
package cc.rs.gc.Three.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.ComplaytImgAdapter;
import cc.rs.gc.Four.response.Complaint;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.ImgZoomActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookIngActivity extends NT_BaseActivity {
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.hf_type_tv)
    private TextView hf_type_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;
    @ViewInject(R.id.no_pic_02_tv)
    private TextView no_pic_02_tv;
    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;
    @ViewInject(R.id.no_cause_tv)
    private TextView no_cause_tv;
    @ViewInject(R.id.cx_tv)
    private TextView cx_tv;
    @ViewInject(R.id.hf_layout)
    private LinearLayout hf_layout;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;
    /**
     * Filled by setView from the non-deposit refund entries; when none exists it stays null and
     * shows as 0.
     */
    private String ZuJin;//租金
    /**
     * Filled by setView from the refund entry whose name contains the deposit word; when none
     * exists it stays null and shows as 0.
     */
    private String Bail;//押金
    private int Type;//0:出租单 1:求租单
    /**
     * Comes from getBooleanExtra with a default of false, so after initUI it is never null.
     */
    private Boolean ComplainUser_IsMe;
    private String OrderNo;//接收
    private String ComplainUserID;//接收

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlooking);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        // initUI must run before getData, because getMap reads OrderNo, which initUI sets from the
        // intent.
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // The withdraw button's background comes from AppTypeUtils.ChargeTwo.
        cx_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        Type = getIntent().getIntExtra("Type", 0);//0:出租单 1:求租单
        ComplainUser_IsMe = getIntent().getBooleanExtra("ComplainUser_IsMe", false);
        OrderNo = getIntent().getStringExtra("OrderformID");//接收
        ComplainUserID = getIntent().getStringExtra("ComplainUserID");//接收
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("售后详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlayerLookIngActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds this method to clicks on cx_tv; the switch handles only that ID.
     */
    @Event(R.id.cx_tv)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.cx_tv:
                getCx_Dialog();
                break;
        }
    }

    private void getCx_Dialog() {
        // The dialog is shown first, and then its window content is replaced with the custom
        // alertdialog layout, so the buttons are looked up on the window.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be dismissed with back or an outside tap; the user must press one of
        // the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

        msg_tv.setText("确定撤下该订单的售后申请？");
        ok_tv.setText("确定撤销");
        cancel_tv.setText("再想一想");
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The dialog is dismissed before the request starts, so a slow response does not
                // leave it on screen.
                alertDialog.dismiss();
                PostData();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void PostData() {
        MyHttpUtils mHttpUtils = new MyHttpUtils(this);
        mHttpUtils.setCancel(false);
        mHttpUtils.xutilsPost("/api/SYS_Complain/ClearComplain", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    /**
     * Handles the withdraw result; the server's failure message, or the fallback text, is shown
     * through the toast.
     */
    private void LoadData02(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("提交成功");
        // RESULT_OK with an empty intent tells the starting screen that the complaint was
        // withdrawn.
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);
    }

    /**
     * Withdraw request body: order number, complainant ID, platform and a signature over those
     * same values.
     */
    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderNo", OrderNo);
        map.put("ComplainUserID", ComplainUserID);
        map.put("Sys", "android");
        map.put("GSign", getGSign());
        return map;
    }

    /**
     * The signature map uses lowercase keys with the same three values as getMap02, so any new
     * request field must be added to both maps. MapUtils.getmap produces the signature string,
     * which is also written to the error log.
     */
    private String getGSign() {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderno", OrderNo);
        maps.put("complainuserid", ComplainUserID);
        maps.put("sys", "android");
        String sSign = MapUtils.getmap(maps);
        Log.e("Gsign", sSign);
        return sSign;
    }

    private void getData() {
        MyHttpUtils mHttpUtils = new MyHttpUtils(this);
        mHttpUtils.xutilsGet("/api/SYS_Complain/GetComplainDetail", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    /**
     * The detail request sends only the order number.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", OrderNo);
        return map;
    }

    /**
     * Kept as a field because setView reads the complaint-level time from it, while the other
     * texts come from the detail entry.
     */
    private Complaint complaint;

    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        complaint = Complaint.getclazz1(baseResponse.getContent());
        //暂时访问一行数据
        if (complaint != null && complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0) {
            Complaint.ComplainDetails complainDetails = complaint.getListComplainDetails().get(0);
            setView(complainDetails);
            // A reply is shown only when the reply count string is non-empty and the reply object
            // is non-null; every other case falls through to setHuiFu.
            if (!TextUtils.isEmpty(complainDetails.getComplainReplyCount())) {
                //回复不为空
                if (complainDetails.getComplainReplyDetail() != null) {
                    // Once a reply exists, the withdraw button is hidden for both sides.
                    cx_tv.setVisibility(View.GONE);
                    hf_layout.setVisibility(View.VISIBLE);
                    // The label names whoever is not the current user. For example, with Type 1
                    // and ComplainUser_IsMe true it reads "号主回复" (owner's reply), and with Type 0
                    // and true it reads "租客回复" (tenant's reply). When the current user is not the
                    // complainant, the reply is their own.
                    if (Type == 1) {//求租单
                        if (ComplainUser_IsMe) {
                            hf_type_tv.setText("号主回复:");
                        } else {
                            hf_type_tv.setText("我的回复:");
                        }
                    } else {//出租单
                        if (ComplainUser_IsMe) {
                            hf_type_tv.setText("租客回复:");
                        } else {
                            hf_type_tv.setText("我的回复:");
                        }
                    }
                    no_cause_tv.setText(TextUtils.isEmpty(complainDetails.getComplainReplyDetail().getReplyDescribe()) ? "" : complainDetails.getComplainReplyDetail().getReplyDescribe());
                    //图片
                    if (complainDetails.getComplainReplyDetail().getListComplainImage() != null && complainDetails.getComplainReplyDetail().getListComplainImage().size() > 0) {
                        no_pic_02_tv.setVisibility(View.GONE);
                        mygridview02.setVisibility(View.VISIBLE);
                        mygridview02.setAdapter(new ComplaytImgAdapter(this, complainDetails.getComplainReplyDetail().getListComplainImage()));
                        // The image paths are collected in adapter order, so the clicked position
                        // i selects the same picture in ImgZoomActivity.
                        final ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < complainDetails.getComplainReplyDetail().getListComplainImage().size(); i++) {
                            list.add(complainDetails.getComplainReplyDetail().getListComplainImage().get(i).getImagePath());
                        }
                        mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent it = new Intent(PlayerLookIngActivity.this, ImgZoomActivity.class);
                                it.putExtra("position", i);
                                it.putStringArrayListExtra("list", list);
                                BackUtils.startActivity(PlayerLookIngActivity.this, it);
                            }
                        });
                    }else {
                        // With no reply images, the placeholder text replaces the grid.
                        no_pic_02_tv.setVisibility(View.VISIBLE);
                        mygridview02.setVisibility(View.GONE);
                    }
                } else {
                    //暂无回复
                    setHuiFu();
                    hf_layout.setVisibility(View.GONE);
                }
            } else {
                //暂无回复
                setHuiFu();
                hf_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only when there is no reply; the withdraw button appears just for the complainant.
     */
    private void setHuiFu() {
        if (ComplainUser_IsMe) {
            cx_tv.setVisibility(View.VISIBLE);
        } else {
            cx_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the complaint section from one detail entry. It also sets ZuJin and Bail, which
     * getText01 and getText02 read afterwards, so the refund loop must run before those calls.
     */
    private void setView(final Complaint.ComplainDetails complainDetails) {
        all_layout.setVisibility(View.VISIBLE);
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
        type_tv.setText(TextUtils.isEmpty(complainDetails.getComplainTypeName()) ? "" : complainDetails.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(complainDetails.getComplainDescribe()) ? "" : complainDetails.getComplainDescribe());
        //获取租金和押金
        List<Complaint.ComplainRefundInfos> complainRefundInfos = complainDetails.getComplainRefundInfo();
        if (complainRefundInfos != null && complainRefundInfos.size() > 0) {
            for (int i = 0; i < complainRefundInfos.size(); i++) {
                // An entry whose name contains "押金" (deposit) goes to Bail, and any other entry
                // goes to ZuJin. If several non-deposit entries exist, the last one's price wins.
                if (complainRefundInfos.get(i).getRefundName().contains("押金")) {
                    Bail = complainRefundInfos.get(i).getRefundPrice();
                } else {
                    ZuJin = complainRefundInfos.get(i).getRefundPrice();
                }
            }
        }
        // For example, Bail "50" displays "押金50元", while a null or empty Bail displays "押金0元".
        if (!TextUtils.isEmpty(Bail)) {
            bail_tv.setText("押金" + Bail + "元");
        } else {
            bail_tv.setText("押金0元");
        }
        // Type 1 with the current user as complainant, or Type 0 with the other party as
        // complainant, gives the "return" wording (getText01); the other two cases give the
        // "deduct" wording (getText02).
        if(Type == 1){
            if(ComplainUser_IsMe){
                getText01();
            }else {
                getText02();
            }
        }else {
            if (ComplainUser_IsMe) {
                getText02();
            } else {
                getText01();
            }
        }

        // The complaint's own images use the first grid and follow the same path-list and zoom
        // handling as the reply images.
        if (complainDetails.getListComplainImage() != null && complainDetails.getListComplainImage().size() > 0) {
            no_pic_tv.setVisibility(View.GONE);
            mygridview.setVisibility(View.VISIBLE);
            mygridview.setAdapter(new ComplaytImgAdapter(this, complainDetails.getListComplainImage()));
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < complainDetails.getListComplainImage().size(); i++) {
                list.add(complainDetails.getListComplainImage().get(i).getImagePath());
            }
            mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent(PlayerLookIngActivity.this, ImgZoomActivity.class);
                    it.putExtra("position", i);
                    it.putStringArrayListExtra("list", list);
                    BackUtils.startActivity(PlayerLookIngActivity.this, it);
                }
            });
        }else {
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
        }
    }
    /**
     * Labels the rent as an amount asked to be returned; a null or empty ZuJin shows "租金0元".
     */
    private void getText01() {
        sh_type_tv.setText("申请退还:");
        if (!TextUtils.isEmpty(ZuJin)) {
            rent_tv.setText("租金" + ZuJin + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }

    /**
     * Same rent text as getText01; only the label differs, marking the rent as an amount asked to
     * be deducted.
     */
    private void getText02() {
        sh_type_tv.setText("申请扣除:");
        if (!TextUtils.isEmpty(ZuJin)) {
            rent_tv.setText("租金" + ZuJin + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }
}
