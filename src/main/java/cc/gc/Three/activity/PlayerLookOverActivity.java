/*
 * Shows the player-side after-sales result for one rental order. It reads the order item, the
 * entry mode and the complainant flag from the launching intent, then fetches the complaint detail
 * for that order and the current user. The screen is filled from the first detail entry. LoadData
 * keeps the parsed complaint in a field that the arbitration button and setCL read later, so
 * neither does anything until the request returns. Status fields decide which result panels and
 * which of the three appeal buttons are visible. The start button opens the arbitration screen,
 * and an OK result from it is passed back to this screen's caller before the screen closes.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.ArbitrationComplaintActivity;
import cc.gc.Four.adapter.ComplaytImgAdapter;
import cc.gc.Four.response.Complaint;
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ImgZoomActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*玩家端售后结果*/
public class PlayerLookOverActivity extends NT_BaseActivity {
    @ViewInject(R.id.states01_tv)
    private TextView states01_tv;

    @ViewInject(R.id.line)
    private View line;

    @ViewInject(R.id.states02_tv)
    private TextView states02_tv;

    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;

    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;

    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;

    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;

    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.no_pic_02_tv)
    private TextView no_pic_02_tv;

    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;

    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;

    @ViewInject(R.id.hf_type_tv)
    private TextView hf_type_tv;

    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;

    @ViewInject(R.id.start_ss_tv)
    private TextView start_ss_tv;

    @ViewInject(R.id.ss_ing_tv)
    private TextView ss_ing_tv;

    @ViewInject(R.id.ss_over_tv)
    private TextView ss_over_tv;

    @ViewInject(R.id.hf_layout)
    private LinearLayout hf_layout;

    @ViewInject(R.id.no_cause_tv)
    private TextView no_cause_tv;


    /**
     * Taken from the intent item's order id in initUI; getHttpParams sends it as orderNo and the
     * arbitration screen receives it, so initUI must run before getData.
     */
    private String OrderNo;

    /**
     * Stays null until LoadData parses a successful response; Onclick and setCL read it, and
     * Onclick returns early while it is null.
     */
    private Complaint complaint;   //从服务器拿来的数据
    /**
     * Rental product passed in as the serializable "item" extra; it supplies the order id plus the
     * deposit and rent amounts shown by setView, getText01 and getText02.
     */
    private RentProduct item;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.cl_time_tv)
    private TextView cl_time_tv;

    @ViewInject(R.id.kf_feed_tv)
    private TextView kf_feed_tv;


    @ViewInject(R.id.kf_layout)
    private LinearLayout kf_layout;


    @ViewInject(R.id.result_layout)
    private LinearLayout result_layout;


    @ViewInject(R.id.ss_layout)
    private LinearLayout ss_layout;

    @ViewInject(R.id.th_rent_tv)
    private TextView th_rent_tv;


    //0:售后    1：维权
    private int Type;

    /**
     * Defaults to false when the intent has no "ComplainUser_IsMe" extra; together with Type it
     * picks the request label in setView and the reply label in setHF.
     */
    private Boolean ComplainUser_IsMe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlookover);
        // Injection fills every @ViewInject field, so it has to run before initTitle and initUI
        // touch any view.
        x.view().inject(this);

        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        // Started last because getHttpParams reads OrderNo, which initUI has just set.
        getData();
    }

    private void initUI() {
        item = (RentProduct) getIntent().getSerializableExtra("item");
        Type = getIntent().getIntExtra("Type", 0);
        ComplainUser_IsMe = getIntent().getBooleanExtra("ComplainUser_IsMe", false);
        // Reads item without a null check, so the screen expects the "item" extra to be present.
        OrderNo = item.getOrderformID();

        // Colours the progress line and both step markers blue, marking both steps as reached
        // whatever the complaint status turns out to be.
        line.setBackgroundResource(R.color.blue);
        states01_tv.setBackgroundResource(R.drawable.blue_360);
        states02_tv.setTextColor(ContextCompat.getColor(this, R.color.blue));
    }


    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("售后结果");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(PlayerLookOverActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(PlayerLookOverActivity.this);
    }

    @Event({R.id.start_ss_tv, R.id.ss_ing_tv, R.id.ss_over_tv})
    private void Onclick(View v) {
        // Returns early while the complaint or its first detail is unavailable, so a tap before
        // the detail request returns, or a response with an empty detail list, does nothing.
        if (v.getId() == R.id.start_ss_tv) { //开始仲裁
            if (complaint == null || complaint.getListComplainDetails() == null || complaint.getListComplainDetails().isEmpty()) {
                return;
            }
            // Measures the 14-day limit from the creation time of the first complaint detail, not
            // from the complaint's own time.
            if (setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime())) {
                ToastUtils.showShort("申诉时间已经超过了14天");
                return;
            }


            // Only appeal status "-1", where the start button is shown, opens the arbitration
            // screen; with any other status the tap does nothing more. Request code 1 is what
            // onActivityResult waits for.
            if (complaint != null && TextUtils.equals(complaint.getAppeaStatus(), "-1")) {
                Intent intent1 = new Intent(PlayerLookOverActivity.this, ArbitrationComplaintActivity.class);
                intent1.putExtra("orderNo", OrderNo);
                BackUtils.startActivityForResult(PlayerLookOverActivity.this, intent1, 1);
            }
        }
    }

    /*
    * 计算申诉时间
    * */
    private Boolean setArbitrate(String time) {
        // Parses in the device's default time zone, so the server time is read as local time.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both instants are cut to whole seconds so their difference can be compared with a
        // seconds limit.
        long between = System.currentTimeMillis() / 1000;//除以1000是为了转换成秒
        long day = 0;
        try {
            long begin = sdr.parse(time).getTime() / 1000;//除以1000是为了转换成秒
            day = between - begin;
        } catch (ParseException e) {
            // On a parse failure day stays 0, so the method returns false and the appeal is
            // allowed.
            e.printStackTrace();
        }

        // 1209600 is 14 × 24 × 3600 seconds. Example: a detail created 15 days ago gives 1296000 ≥
        // 1209600, so this returns true and Onclick shows the toast. A creation time in the future
        // gives a negative day and returns false.
        if (day >= 1209600) {
            /*超过了时间，不让申诉*/
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed arbitration screen leaves this screen open and unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 is the arbitration screen started from Onclick; its success is
                    // passed on as RESULT_OK with an empty intent so the caller can refresh, then
                    // this screen closes.
                    setResult(RESULT_OK, new Intent());
                    BackUtils.onBack(PlayerLookOverActivity.this);
                    break;
            }
        }
    }


    private void getData() {
        // The progress subscriber shows a dialog while the request runs; errors are sent to
        // analytics and shown as a toast, and the raw string body goes to LoadData.
        EasyHttp.get("/api/SYS_Complain/GetComplainDetail")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(PlayerLookOverActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetComplainDetail===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);

                    }
                });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("orderNo", OrderNo);
        params.put("userId", UserManager.getUserID());
        // Logs the order number and user id sent with the request.
        Logs.show(1,"参数======="+params.toString());
        return params;
    }


    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        // When the server reports failure, nothing is parsed and complaint stays null, so the
        // arbitration button keeps returning early.
        if (response.isCode()) {
            complaint = Complaint.getclazz1(response.getContent());
            if (complaint != null) {
                // The panels are filled only when at least one detail exists; the appeal buttons
                // below are still set from the complaint alone.
                if (complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0) {
                    Complaint.ComplainDetails details = complaint.getListComplainDetails().get(0);
                    setView(details);//给界面赋值


                    // Branches run in order and at most one applies. Example: ComplainStatus "0"
                    // with IsSelfYes "1" skips the first two branches and shows the agreed panel
                    // through setCL(3). Status "1" also needs a reply count above zero before
                    // setHF fills the reply area.
                    if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                        ss_layout.setVisibility(View.VISIBLE);        /*售后的处理结果*/
                        setCL(1);
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 3 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                        ss_layout.setVisibility(View.VISIBLE);        //售后处理终止
                        setCL(2);
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "1")) {
                        ok_tv.setVisibility(View.VISIBLE);
                        setCL(3);    //协商一致
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 1 && Integer.parseInt(details.getComplainReplyCount()) > 0) {
                        ss_layout.setVisibility(View.VISIBLE);   //售后申诉结果
                        setCL(4);
                        setHF(details);             //售后回复
                    }
                }

                //----------------------------------- 已经仲裁----------------------------
                if (TextUtils.equals(complaint.getAppeaStatus(), "-1")) {   // -1在维权显示   没点击售后申诉
                    start_ss_tv.setVisibility(View.VISIBLE);
                    ss_ing_tv.setVisibility(View.GONE);
                    ss_over_tv.setVisibility(View.GONE);
                } else if (TextUtils.equals(complaint.getAppeaStatus(), "0")) {    //0 为处理    0售后中显示---》点击售后申诉
                    start_ss_tv.setVisibility(View.GONE);
                    ss_ing_tv.setVisibility(View.VISIBLE);
                    ss_over_tv.setVisibility(View.GONE);
                } else if (TextUtils.equals(complaint.getAppeaStatus(), "1") || TextUtils.equals(complaint.getAppeaStatus(), "2")) {    // 1 平台完结 2玩家撤销
                    start_ss_tv.setVisibility(View.GONE);
                    ss_ing_tv.setVisibility(View.GONE);
                    ss_over_tv.setVisibility(View.VISIBLE);
                }


            }

        } else {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    private void setCL(int type) {
        // With no arbitration info nothing is shown, not even the panels chosen by type.
        Complaint.ArbitrateInfos infos = complaint.getArbitrateInfo();

        if (infos != null) {
            cl_time_tv.setText(TextUtils.isEmpty(infos.getArbitrateTime()) ? "" : infos.getArbitrateTime());
            kf_feed_tv.setText(TextUtils.isEmpty(infos.getArbitrateResult()) ? "" : infos.getArbitrateResult());

            /*售后处理中*/
            if (type == 1) {
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);
            } else if (type == 2) { /*售后处理终止*/
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                result_layout.setVisibility(View.VISIBLE);
                ok_tv.setVisibility(View.VISIBLE);
            } else if (type == 4) { /*售后申诉结果*/
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);
            }

            //赋值
            if (infos.getComplainRefund() != null && infos.getComplainRefund().size() > 0) {
                int size = infos.getComplainRefund().size();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < size; i++) {

                    builder.append(infos.getComplainRefund().get(i).getRefundName())
                            .append(infos.getComplainRefund().get(i).getNewRefundPrice()).append("   ");

                }
                th_rent_tv.setText(builder.toString().trim());
            } else {
                th_rent_tv.setText("");
            }

        }
    }

    private void setView(Complaint.ComplainDetails details) {
        // Reveals the whole content block only now, so the screen stays empty until a detail has
        // arrived.
        all_layout.setVisibility(View.VISIBLE);
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
        type_tv.setText(TextUtils.isEmpty(details.getComplainTypeName()) ? "" : details.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(details.getComplainDescribe()) ? "" : details.getComplainDescribe());


        // An empty or missing deposit is shown as zero.
        if (!TextUtils.isEmpty(item.getBail())) {
            bail_tv.setText("押金" + item.getBail() + "元");
        } else {
            bail_tv.setText("押金0元");
        }


        //进入界面的方式
        if (Type == 1) /*维权进来*/ {

            if (ComplainUser_IsMe) {
                getText01();
            } else {
                getText02();
            }


        } else {  //售后
            if (ComplainUser_IsMe) {
                getText02();
            } else {
                getText01();
            }
        }


        if (details.getListComplainImage() != null && details.getListComplainImage().size() > 0) {//显示图片

            no_pic_tv.setVisibility(View.GONE);
            mygridview.setVisibility(View.VISIBLE);
            mygridview.setAdapter(new ComplaytImgAdapter(PlayerLookOverActivity.this, details.getListComplainImage()));

            // Paths are collected in adapter order, so the tapped grid position indexes the same
            // image in the zoom list; the list is built as an ArrayList, which is why the cast
            // below holds.
            List<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < details.getListComplainImage().size(); i++) {
                imagePaths.add(details.getListComplainImage().get(i).getImagePath());
            }

            mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PlayerLookOverActivity.this, ImgZoomActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) imagePaths);
                    BackUtils.startActivity(PlayerLookOverActivity.this, intent);
                }
            });


        } else {
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
        }

    }

    /*
    * 退还或者赔偿
    * */
    private void getText01() {
        // Differs from getText02 only in the label; an empty or missing rent is shown as zero.
        sh_type_tv.setText("申请退还:");
        if (!TextUtils.isEmpty(item.getZuJin())) {
            rent_tv.setText("租金" + item.getZuJin() + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }

    /*
    * 租金
    * */
    private void getText02() {
        sh_type_tv.setText("申请扣除:");
        if (!TextUtils.isEmpty(item.getZuJin())) {
            rent_tv.setText("租金" + item.getZuJin() + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }


    private void setHF(Complaint.ComplainDetails details) {

        // Reached only from LoadData's status-1 branch, which has already parsed the reply count
        // as a number above zero.
        if (!TextUtils.isEmpty(details.getComplainReplyCount())) {   //有回复


            if (details.getComplainReplyDetail() != null) {
                hf_layout.setVisibility(View.VISIBLE);

                //售后回复 维权
                if (Type == 1) {
                    if (ComplainUser_IsMe) {
                        hf_type_tv.setText("号主回复:");
                    } else {
                        hf_type_tv.setText("我的回复:");
                    }
                } else {//售后
                    if (ComplainUser_IsMe) {
                        hf_type_tv.setText("租客回复:");
                    } else {
                        hf_type_tv.setText("我的回复:");
                    }
                }


                // A missing reply text is shown as an empty string.
                no_cause_tv.setText(TextUtils.isEmpty(details.getComplainReplyDetail().getReplyDescribe()) ? "" : details.getComplainReplyDetail().getReplyDescribe());

                if (details.getComplainReplyDetail().getListComplainImage() != null && details.getComplainReplyDetail().getListComplainImage().size() > 0) {//显示图片


                    no_pic_02_tv.setVisibility(View.GONE);
                    mygridview02.setVisibility(View.VISIBLE);
                    mygridview02.setAdapter(new ComplaytImgAdapter(PlayerLookOverActivity.this, details.getComplainReplyDetail().getListComplainImage()));

                    // Built the same way as the complaint image list, so the tapped position in
                    // the reply grid matches the index in the zoom list.
                    List<String> imagePaths = new ArrayList<>();
                    for (int i = 0; i < details.getComplainReplyDetail().getListComplainImage().size(); i++) {
                        imagePaths.add(details.getComplainReplyDetail().getListComplainImage().get(i).getImagePath());
                    }

                    mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PlayerLookOverActivity.this, ImgZoomActivity.class);
                            intent.putExtra("position", position);
                            intent.putStringArrayListExtra("list", (ArrayList<String>) imagePaths);
                            BackUtils.startActivity(PlayerLookOverActivity.this, intent);
                        }
                    });


                } else {
                    no_pic_02_tv.setVisibility(View.VISIBLE);
                    mygridview02.setVisibility(View.GONE);
                }


            } else {
                hf_layout.setVisibility(View.GONE);
            }

        } else {
            hf_layout.setVisibility(View.GONE);
        }


    }


}
