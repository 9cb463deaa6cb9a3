/*
 * Shows the after-sales complaint for one order and lets the person who filed it withdraw it.
 * setView() reads the launch bundle's Type, ComplainUser_IsMe, OrderformID and ComplainUserID into
 * fields. getComplainDetail() relies on OrderNo being set, so initUI must run before getData.
 * LoadData() fills the claim, refund and image sections from the first detail entry and then
 * chooses between the reply section and the withdraw button. The withdraw button asks for
 * confirmation, posts ClearComplain and, on success, returns to the caller through
 * BaseUtils.BackResult. The pair Type and ComplainUser_IsMe decides which labels and which side's
 * refund amounts are shown.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ComplaytImgAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.Complaint;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PlayerLookIngActivity extends BaseActivity {
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;
    @ViewInject(R.id.cx_tv)
    private TextView cx_tv;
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
    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;
    @ViewInject(R.id.no_pic_02_tv)
    private TextView no_pic_02_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.no_cause_tv)
    private TextView no_cause_tv;
    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;
    @ViewInject(R.id.hf_layout)
    private LinearLayout hf_layout;
    @ViewInject(R.id.hf_type_tv)
    private TextView hf_type_tv;
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;
    /**
     * Set only by the two image-grid click listeners, because the local variable in setView()
     * shadows it; each tap replaces it with the tapped position and the path list for
     * ImgZoomActivity.
     */
    private Bundle bundle;
    /**
     * Read from the launch bundle with a default of 0; 1 selects buyer amounts and buyer-side
     * labels, and any other value selects seller amounts and seller-side labels.
     */
    private int Type;
    //申请人ID
    private String ComplainUserID;
    /**
     * Filled by getBoolean with a default of false, so it is non-null once setView() has run, and
     * the later auto-unboxing relies on that.
     */
    private Boolean ComplainUser_IsMe;
    /**
     * Bail and ZuJin are filled from the refund entries in setView(details); if no entry matches
     * they stay null and the screen shows 0.
     */
    private String Bail;
    private String ZuJin;
    private Complaint complaint;
    private String OrderNo;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_playerlooking);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getComplainDetail();
    }

    @Override
    public void setTitle() {
        setTitleInfo("售后详情");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same Back() as the title-bar back button.
        Back();
    }

    private void setView() {
        cx_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getInt("Type", 0);
        ComplainUser_IsMe = bundle.getBoolean("ComplainUser_IsMe", false);
        // The order ID is keyed "OrderformID" in the bundle and is used by both the detail request
        // and the withdraw request.
        OrderNo = bundle.getString("OrderformID");
        ComplainUserID=bundle.getString("ComplainUserID");
    }

    /**
     * xUtils binds this handler to cx_tv only, so the id check below always matches for clicks
     * coming from this binding.
     */
    @Event(value = {R.id.cx_tv})
    private void Onclick(final View v) {
        if (v.getId() == R.id.cx_tv) {
            //撤销
            SysDialog.getDialog(this, "确定撤下该订单的售后申请？", "确定撤销", "再想一想", new OnClick() {
                @Override
                public void onClick() {
                    PostData();
                }
            });
        }
    }

    private void PostData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        // Sends the order number and the complainant ID; a success response is handed to
        // LoadData02.
        myHttpUtils.setCancel(false).xutilsPost("/api/SYS_Complain/ClearComplain", BaseMapUtils.getMap83(OrderNo,ComplainUserID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String Error) {

            }
        });
    }

    private void LoadData02(String result) {
        BaseResponse baseResponse1 = BaseResponse.getBaseResponse(result, false);
        // A failed code shows the server message, or the generic busy text if that message is
        // empty, and the screen stays open.
        if (!baseResponse1.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse1.getMessage()) ? "网络繁忙,请再试一次" : baseResponse1.getMessage());
            return;
        }
        MyToast.show("提交成功");
        // After the success toast, the result goes back to the calling screen so it can react to
        // the withdrawal.
        BaseUtils.BackResult(PlayerLookIngActivity.this);
    }

    private void getComplainDetail() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        // Fetches the detail for OrderNo; onError is empty, so a request failure leaves the screen
        // untouched.
        myHttpUtils.xutilsGet("/api/SYS_Complain/GetComplainDetail", BaseMapUtils.getMap80(OrderNo), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String Error) {

            }
        });
    }

    private void LoadData(final String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        complaint = ResponseUtils.<Complaint>getclazz1(baseResponse.getContent(), Complaint.class);
        // A null parse or an empty detail list returns early; all_layout is made visible only in
        // setView(details), so nothing is changed here.
        if (complaint == null || complaint.getListComplainDetails() == null || complaint.getListComplainDetails().size() <= 0) {
            return;
        }
        // Only the first detail entry is displayed, even when the list holds more.
        Complaint.ComplainDetails complainDetails = complaint.getListComplainDetails().get(0);
        setView(complainDetails);
        // An empty reply count means no reply yet. A non-empty count with a reply object hides
        // withdraw and shows the reply. A non-empty count with a null reply falls into the final
        // branch and is handled like no reply.
        if (TextUtils.isEmpty(complainDetails.getComplainReplyCount())) {
            setHuiFu();
            hf_layout.setVisibility(View.GONE);
        } else if (complainDetails.getComplainReplyDetail() != null) {
            cx_tv.setVisibility(View.GONE);
            hf_layout.setVisibility(View.VISIBLE);
            // The other party's label appears only when the viewer is the complainant; for
            // example, Type 2 with ComplainUser_IsMe true gives the tenant-reply label, and any
            // non-complainant sees the my-reply label.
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

            no_cause_tv.setText(TextUtils.isEmpty(complainDetails.getComplainReplyDetail().getReplyDescribe()) ? "" : complainDetails.getComplainReplyDetail().getReplyDescribe());
            if (complainDetails.getComplainReplyDetail().getListComplainImage() != null && complainDetails.getComplainReplyDetail().getListComplainImage().size() > 0) {
                no_pic_02_tv.setVisibility(View.GONE);
                mygridview02.setVisibility(View.VISIBLE);
                mygridview02.setAdapter(new ComplaytImgAdapter(this, complainDetails.getComplainReplyDetail().getListComplainImage()));
                // Paths are added in the same order the adapter shows the images, so grid position
                // p points to the same picture in ImgZoomActivity.
                final ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < complainDetails.getComplainReplyDetail().getListComplainImage().size(); j++) {
                    list.add(complainDetails.getComplainReplyDetail().getListComplainImage().get(j).getImagePath());
                }
                mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int p, long id) {
                        bundle = new Bundle();
                        bundle.putInt("position", p);
                        bundle.putStringArrayList("list", list);
                        startActivity(ImgZoomActivity.class, bundle);
                    }
                });
            } else {
                no_pic_02_tv.setVisibility(View.VISIBLE);
                mygridview02.setVisibility(View.GONE);
            }

        } else {
            //未回复
            setHuiFu();
            hf_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Only the complainant may withdraw, so the button is shown only when ComplainUser_IsMe is
     * true.
     */
    private void setHuiFu() {
        if (ComplainUser_IsMe) {
            cx_tv.setVisibility(View.VISIBLE);
        } else {
            cx_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Overload of the no-argument setView(); the complaint time comes from the enclosing complaint
     * field, which LoadData sets before calling this.
     */
    private void setView(Complaint.ComplainDetails complainDetails) {
        all_layout.setVisibility(View.VISIBLE);
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
        type_tv.setText(TextUtils.isEmpty(complainDetails.getComplainTypeName()) ? "" : complainDetails.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(complainDetails.getComplainDescribe()) ? "" : complainDetails.getComplainDescribe());
        //退款信息
        List<Complaint.ComplainRefundInfos> list = complainDetails.getComplainRefundInfo();
        if (list != null && list.size() > 0) {
            final int count = list.size();
            // A name containing the deposit word goes to Bail and every other entry goes to ZuJin;
            // a later entry overwrites an earlier one. For example, entries for a deposit and a
            // rent with Type 1 give Bail and ZuJin their buyer display amounts.
            for (int i = 0; i < count; i++) {
                if (list.get(i).getRefundName().contains("押金")) {
                    if (Type == 1) {
                        Bail = list.get(i).getBuyerDisplayAmount();
                    } else {
                        Bail = list.get(i).getSellerDisplayAmount();
                    }
                } else {
                    if (Type == 1) {
                        ZuJin = list.get(i).getBuyerDisplayAmount();
                    } else {
                        ZuJin = list.get(i).getSellerDisplayAmount();
                    }
                }
            }
        }
        // A null or empty amount is shown as 0 rather than left blank.
        if (!TextUtils.isEmpty(Bail)) {
            bail_tv.setText("押金" + Bail + "元");
        } else {
            bail_tv.setText("押金" + 0 + "元");
        }
        // Type 1 with the viewer as complainant, or Type other than 1 with the viewer not the
        // complainant, uses the refund-request label; the other two combinations use the deduction
        // label.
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
        //图片信息
        if (complainDetails.getListComplainImage() != null && complainDetails.getListComplainImage().size() > 0) {
            no_pic_tv.setVisibility(View.GONE);
            mygridview.setVisibility(View.VISIBLE);
            mygridview.setAdapter(new ComplaytImgAdapter(this, complainDetails.getListComplainImage()));
            final ArrayList<String> list1 = new ArrayList<>();
            for (int i = 0; i < complainDetails.getListComplainImage().size(); i++) {
                list1.add(complainDetails.getListComplainImage().get(i).getImagePath());
            }
            mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int p, long id) {
                    bundle = new Bundle();
                    bundle.putInt("position", p);
                    bundle.putStringArrayList("list", list1);
                    startActivity(ImgZoomActivity.class, bundle);
                }
            });
        } else {
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the refund-request heading; the rent text is identical to getText02(), so only the
     * heading differs between the two.
     */
    private void getText01() {
        sh_type_tv.setText("申请退还:");
        if (!TextUtils.isEmpty(ZuJin)) {
            rent_tv.setText("租金" + ZuJin + "元");
        } else {
            rent_tv.setText("租金" + 0 + "元");
        }
    }

    /**
     * Sets the deduction heading, with the same 0 fallback for an empty ZuJin.
     */
    private void getText02() {
        sh_type_tv.setText("申请扣除:");
        if (!TextUtils.isEmpty(ZuJin)) {
            rent_tv.setText("租金" + ZuJin + "元");
        } else {
            rent_tv.setText("租金" + 0 + "元");
        }
    }
}
