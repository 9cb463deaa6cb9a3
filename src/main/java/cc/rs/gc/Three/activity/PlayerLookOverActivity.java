/*
 * Shows the after-sales result of a complaint on an order and lets the user escalate it to
 * arbitration. onCreate injects the views, reads the intent extras, and getData fetches the
 * complaint detail for this order and user. LoadData parses the reply into the shared complaint
 * field, then fills the screen through setView, setCL and setHF, choosing panels and the appeal
 * button from the complaint and appeal status codes. Only the first complaint detail entry is
 * displayed. Tapping the start-appeal button opens the arbitration screen, and a successful result
 * from it closes this screen with RESULT_OK.
 */
package cc.rs.gc.Three.activity;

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
import cc.rs.gc.Four.activity.ArbitrationComplaintActivity;
import cc.rs.gc.Four.adapter.ComplaytImgAdapter;
import cc.rs.gc.Four.response.Complaint;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.ImgZoomActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookOverActivity extends NT_BaseActivity {

    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;

    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.start_ss_tv)
    private TextView start_ss_tv;

    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;


    @ViewInject(R.id.cl_time_tv)
    private TextView cl_time_tv;

    @ViewInject(R.id.kf_feed_tv)
    private TextView kf_feed_tv;

    @ViewInject(R.id.th_rent_tv)
    private TextView th_rent_tv;

    @ViewInject(R.id.ss_ing_tv)
    private TextView ss_ing_tv;
    @ViewInject(R.id.ss_over_tv)
    private TextView ss_over_tv;


    //kf_layout
    @ViewInject(R.id.kf_layout)
    private LinearLayout kf_layout;
    @ViewInject(R.id.result_layout)
    private LinearLayout result_layout;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.ss_layout)
    private LinearLayout ss_layout;

    @ViewInject(R.id.hf_layout)
    private LinearLayout hf_layout;
    @ViewInject(R.id.hf_type_tv)
    private TextView hf_type_tv;

    @ViewInject(R.id.line)
    private View line;

    @ViewInject(R.id.states01_tv)
    private TextView states01_tv;
    @ViewInject(R.id.states02_tv)
    private TextView states02_tv;


    @ViewInject(R.id.no_cause_tv)
    private TextView no_cause_tv;
    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;


    @ViewInject(R.id.no_pic_02_tv)
    private TextView no_pic_02_tv;

    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;

    /**
     * Read from the "Type" extra, defaulting to 0. Together with ComplainUser_IsMe it picks
     * getText01 or getText02 and the reply label: 1 gives one pairing, and any other value gives
     * the reverse.
     */
    private int Type;
    /**
     * Boxed, but always assigned from getBooleanExtra with default false, so it is non-null once
     * initUI has run.
     */
    private Boolean ComplainUser_IsMe;
    /**
     * Taken from the "OrderformID" extra. It is sent as "orderNo" both to the detail request and
     * to the arbitration screen.
     */
    private String OrderNo;
    /**
     * Set only by LoadData and null until a request succeeds, which is why the click handler
     * checks it before use.
     */
    private Complaint complaint;

    /**
     * Filled by setView from the refund entries: the last entry whose name contains 押金 sets Bail,
     * and the last other entry sets ZuJin. If there are no entries, both stay null and show as 0元.
     */
    private String Bail;
    private String ZuJin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlookover);
        // Must follow setContentView so xUtils can find the views, and must precede initUI, which
        // touches line and the status views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        // initUI has to run before getData because getMap reads OrderNo, which initUI sets.
        initUI();
        getData();
    }

    private void initUI() {

        Type = getIntent().getIntExtra("Type", 0);
        ComplainUser_IsMe = getIntent().getBooleanExtra("ComplainUser_IsMe", false);
        OrderNo = getIntent().getStringExtra("OrderformID");


        // The connector line and both status markers are coloured blue on every open, whatever the
        // loaded data says.
        line.setBackgroundResource(R.color.blue);
        states01_tv.setBackgroundResource(R.drawable.blue_360);
        states02_tv.setTextColor(ContextCompat.getColor(this, R.color.blue));
    }


    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("售后结果");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(PlayerLookOverActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * xUtils binds all three ids here, but only start_ss_tv does anything. Taps on the other two
     * fall through to an empty case.
     */
    @Event(value = {R.id.start_ss_tv, R.id.ss_ing_tv, R.id.ss_over_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.start_ss_tv: //激活仲裁
                // The 14-day limit is measured from the first detail's CreateTime. When that limit
                // is reached, a toast is shown and the arbitration screen is not opened.
                if (complaint != null && complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0
                        && setArbitrate(complaint.getListComplainDetails().get(0).getCreateTime())) {
                    MyToast.show("申诉时间已经超过14天");
                    return;
                }

                // The arbitration screen opens only while the appeal status is "-1". Request code
                // 1 is the value onActivityResult matches.
                if (complaint != null && TextUtils.equals(complaint.getAppeaStatus(), "-1")) {
                    Intent intent = new Intent(this, ArbitrationComplaintActivity.class);
                    intent.putExtra("orderNo", OrderNo);
                    BackUtils.startActivityForResult(this, intent, 1);
                }
                break;
            case R.id.ss_ing_tv:
                break;
            case R.id.ss_over_tv:
                break;
        }
    }

    //判断是否大于14天
    private Boolean setArbitrate(String createTime) {
        // The pattern is parsed in the device's default time zone, and both times are compared in
        // whole seconds. The limit is 24*60*60*14 = 1,209,600 seconds, and a gap of exactly
        // 1,209,600 already returns true. An unparseable string returns false, so the click goes
        // on to the appeal check.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            long ShiJian = simple.parse(createTime).getTime() / 1000;
            if (currentTime - ShiJian >= 24 * 60 * 60 * 14) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from any child screen are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // Passes the arbitration success back to whoever opened this screen, then leaves.
            setResult(RESULT_OK, new Intent());
            BackUtils.onBack(this);
        }

    }


    private void getData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        // The error callback is empty, so on failure nothing is shown and no field changes.
        myHttpUtils.xutilsGet("/api/SYS_Complain/GetComplainDetail", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", OrderNo);
        map.put("userId", UserManager.getUserID());
        return map;

    }

    private void LoadData(String json) {
        // On success, complaint is replaced from the response content. On failure, the server
        // message is shown, or 网络繁忙,请再试一次 (network busy, try again) when the message is empty.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json);
        if (baseResponse.isCode()) {
            complaint = Complaint.getclazz1(baseResponse.getContent());
            if (complaint != null) {
                // With an empty or missing detail list, setView and setCL are skipped, but the
                // appeal-button block below still runs.
                if (complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0) {
                    Complaint.ComplainDetails complainData01 = complaint.getListComplainDetails().get(0);
                    setView(complainData01);
                    // The first matching row wins. Status 0 with IsSelfYes "0" gives case 1;
                    // status 3 with "0" gives case 2; status 0 with "1" shows ok_tv and case 3;
                    // status 1 with a reply count above 0 gives case 4 plus the reply panel. Any
                    // other combination leaves these panels as laid out. For example, status 0
                    // with "1" fails the first row and takes case 3.
                    if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                        ss_layout.setVisibility(View.VISIBLE);
                        setCL(1);
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 3 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                        ss_layout.setVisibility(View.VISIBLE);
                        setCL(2);
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "1")) {
                        ok_tv.setVisibility(View.VISIBLE);
                        setCL(3);
                    } else if (Integer.parseInt(complaint.getComplainStatus()) == 1 && Integer.parseInt(complaint.getListComplainDetails().get(0).getComplainReplyCount()) > 0) {
                        ss_layout.setVisibility(View.VISIBLE);
                        setCL(4);
                        setHF(complainData01);
                    }
                }
                //-1未申诉 0申诉中 1仲裁成功 2 仲裁失败
                if (TextUtils.equals(complaint.getAppeaStatus(), "-1")) {
                    // Each known appeal status shows exactly one of the three buttons. Any other
                    // value leaves all three as the layout set them.
                    start_ss_tv.setVisibility(View.VISIBLE);
                    ss_ing_tv.setVisibility(View.GONE);
                    ss_over_tv.setVisibility(View.GONE);
                } else if (TextUtils.equals(complaint.getAppeaStatus(), "0")) {
                    start_ss_tv.setVisibility(View.GONE);
                    ss_ing_tv.setVisibility(View.VISIBLE);
                    ss_over_tv.setVisibility(View.GONE);
                } else if (TextUtils.equals(complaint.getAppeaStatus(), "1") || TextUtils.equals(complaint.getAppeaStatus(), "2")) {
                    start_ss_tv.setVisibility(View.GONE);
                    ss_ing_tv.setVisibility(View.GONE);
                    ss_over_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Callers pass 1 to 4. Cases 1, 2 and 4 show the same three panels, while case 3 shows the
     * result panel and ok_tv. When ArbitrateInfo is null, the whole method, including the refund
     * text, does nothing. It reads detail entry 0, so it is only called after LoadData has checked
     * that the list is non-empty.
     */
    private void setCL(int i) {
        Complaint.ArbitrateInfos arbitrateInfos = complaint.getArbitrateInfo();
        if (arbitrateInfos != null) {
            cl_time_tv.setText(TextUtils.isEmpty(arbitrateInfos.getArbitrateTime()) ? "" : arbitrateInfos.getArbitrateTime());
            kf_feed_tv.setText(TextUtils.isEmpty(arbitrateInfos.getArbitrateResult()) ? "" : arbitrateInfos.getArbitrateResult());

            if (i == 1) {
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                result_layout.setVisibility(View.VISIBLE);
                ok_tv.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                kf_layout.setVisibility(View.VISIBLE);
                result_layout.setVisibility(View.VISIBLE);
                ss_layout.setVisibility(View.VISIBLE);

            }

            // The refund line joins each entry's name and new price with three spaces, and trim
            // drops the trailing gap. For example, entries (押金, 50) and (租金, 20) give "押金50
            // 租金20".
            Complaint.ComplainDetails complainData = complaint.getListComplainDetails().get(0);
            if (complainData.getComplainRefundInfo() != null && complainData.getComplainRefundInfo().size() > 0) {

                int size = complainData.getComplainRefundInfo().size();
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < size; index++) {
                    sb.append(complainData.getComplainRefundInfo().get(index).getRefundName()).append(complainData.getComplainRefundInfo().get(index).getNewRefundPrice()).append("   ");
                }
                th_rent_tv.setText(sb.toString().trim());
            } else {
                th_rent_tv.setText("");
            }

        }

    }


    /**
     * Fills the complaint header, derives Bail and ZuJin, sets the role-dependent amount label and
     * builds the evidence image grid. Bail and ZuJin must be set here before getText01 or
     * getText02 read them.
     */
    private void setView(Complaint.ComplainDetails complainData) {


        all_layout.setVisibility(View.VISIBLE);
        //投诉时间
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
        type_tv.setText(TextUtils.isEmpty(complainData.getComplainTypeName()) ? "" : complainData.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(complainData.getComplainDescribe()) ? "" : complainData.getComplainDescribe());

        List<Complaint.ComplainRefundInfos> list = complainData.getComplainRefundInfo();
        if (list != null && list.size() > 0) {

            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Entries are matched by name, so if two entries both contain 押金, the later one
                // overwrites the earlier.
                if (list.get(i).getRefundName().contains("押金")) {
                    Bail = list.get(i).getRefundPrice();
                } else {
                    ZuJin = list.get(i).getRefundPrice();
                }
            }
        }

        // An empty Bail, including one never set, is shown as 押金0元.
        if (!TextUtils.isEmpty(Bail)) {
            bail_tv.setText("押金" + Bail + "元");
        } else {
            bail_tv.setText("押金0元");
        }

        //租客还是号主
        if (Type == 1) {
            if (ComplainUser_IsMe) {
                getText01();
            } else {
                getText02();
            }

        } else {
            if (ComplainUser_IsMe) {
                getText02();
            } else {
                getText01();
            }
        }


        if (complainData.getListComplainImage() != null && complainData.getListComplainImage().size() > 0) {
            no_pic_tv.setVisibility(View.GONE);
            mygridview.setVisibility(View.VISIBLE);
            mygridview.setAdapter(new ComplaytImgAdapter(this, complainData.getListComplainImage()));
            // Paths are collected in adapter order, so the clicked position i indexes the same
            // image in ImgZoomActivity's list.
            final ArrayList<String> list01 = new ArrayList<>();
            int size = complainData.getListComplainImage().size();
            for (int i = 0; i < size; i++) {
                list01.add(complainData.getListComplainImage().get(i).getImagePath());
            }
            mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(PlayerLookOverActivity.this, ImgZoomActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("list", list01);
                    BackUtils.startActivity(PlayerLookOverActivity.this, intent);
                }
            });
        } else {
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
        }


    }


    /**
     * Labels the amount as 申请退还 (requested refund) and shows ZuJin, or 0 when it is empty.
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
     * Labels the amount as 申请扣除 (requested deduction) and shows the Bail amount after the 租金 text,
     * or 0 when Bail is empty.
     */
    private void getText02() {
        sh_type_tv.setText("申请扣除:");
        if (!TextUtils.isEmpty(Bail)) {
            rent_tv.setText("租金" + Bail + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }

    /**
     * The reply panel appears only when the reply count is non-empty and a reply detail exists;
     * otherwise it is hidden. With Type 1, ComplainUser_IsMe gives 号主回复 (owner's reply), and with
     * any other Type it gives 租客回复 (renter's reply). In both cases, when the flag is false the
     * label is 我的回复 (my reply).
     */
    private void setHF(Complaint.ComplainDetails complainData01) {

        if (!TextUtils.isEmpty(complainData01.getComplainReplyCount())) {
            if (complainData01.getComplainReplyDetail() != null) {
                hf_layout.setVisibility(View.VISIBLE);

                if (Type == 1) {
                    if (ComplainUser_IsMe) {
                        hf_type_tv.setText("号主回复:");
                    } else {
                        hf_type_tv.setText("我的回复:");
                    }
                } else {
                    if (ComplainUser_IsMe) {
                        hf_type_tv.setText("租客回复:");
                    } else {
                        hf_type_tv.setText("我的回复:");
                    }
                }


                no_cause_tv.setText(TextUtils.isEmpty(complainData01.getComplainReplyDetail().getReplyDescribe()) ? "" : complainData01.getComplainReplyDetail().getReplyDescribe());

                if (complainData01.getComplainReplyDetail().getListComplainImage() != null && complainData01.getComplainReplyDetail().getListComplainImage().size() > 0) {

                    no_pic_02_tv.setVisibility(View.GONE);
                    mygridview02.setVisibility(View.VISIBLE);
                    mygridview02.setAdapter(new ComplaytImgAdapter(this, complainData01.getComplainReplyDetail().getListComplainImage()));
                    // Built the same way as the evidence grid's path list, so click positions line
                    // up with the zoom screen's list.
                    final ArrayList<String> list = new ArrayList<>();
                    int size = complainData01.getComplainReplyDetail().getListComplainImage().size();
                    for (int i = 0; i < size; i++) {
                        list.add(complainData01.getComplainReplyDetail().getListComplainImage().get(i).getImagePath());
                    }


                    mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(PlayerLookOverActivity.this, ImgZoomActivity.class);
                            intent.putExtra("position", i);
                            intent.putStringArrayListExtra("list", list);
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
