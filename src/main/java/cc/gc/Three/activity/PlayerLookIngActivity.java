/*
 * Shows the after-sales complaint on an order and lets the complaining user withdraw it. onCreate
 * sets the title, then initUI copies the intent extras and the order id and complainant id into
 * fields, which getData then needs for its GET of the complaint detail. LoadData fills the shared
 * views from the first detail entry through setView. It then shows either the reply section or,
 * via setHuiFu, the withdraw button. Tapping the button opens a confirmation dialog, PostData
 * posts the signed withdrawal, and LoadData02 returns RESULT_OK to the caller and closes the
 * screen.
 */
package cc.gc.Three.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.ComplaytImgAdapter;
import cc.gc.Four.response.Complaint;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ImgZoomActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MapUtils;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookIngActivity extends NT_BaseActivity {

    /**
     * Order passed in by the caller. It supplies the order id, complainant, bail and rent shown
     * here.
     */
    private RentProduct item;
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
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;

    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.no_pic_02_tv)
    private TextView no_pic_02_tv;

    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;

    @ViewInject(R.id.hf_layout)
    private LinearLayout hf_layout;
    @ViewInject(R.id.hf_type_tv)
    private TextView hf_type_tv;

    @ViewInject(R.id.no_cause_tv)
    private TextView no_cause_tv;

    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;

    /**
     * Set by LoadData and read afterwards by setView for the complaint time. It must be assigned
     * before setView is called.
     */
    private Complaint complaint;
    private String OrderNo;
    private String ComplainUserID;
    /**
     * Only the value 1 is tested. Any other value, including the default 0, takes the opposite
     * label branch in setView and LoadData.
     */
    private int Type;
    /**
     * Filled from getBooleanExtra, so it is never null and defaults to false. In that case the
     * withdraw button stays hidden.
     */
    private Boolean ComplainUser_IsMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlooking);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        // initUI must run before getData, because getHttpParams reads OrderNo, which initUI sets.
        initUI();
        getData();
    }


    private void initUI() {
        item = (RentProduct) getIntent().getSerializableExtra("item");
        Type = getIntent().getIntExtra("Type", 0);
        ComplainUser_IsMe = getIntent().getBooleanExtra("ComplainUser_IsMe", false);
        OrderNo = item.getOrderformID();
        // ComplainUserID is copied from the order and sent with the withdrawal, both as a
        // parameter and inside GSign.
        ComplainUserID = item.getComplainUser();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("售后详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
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
     * Bound to the cx_tv click through the xUtils annotation when inject runs; no listener is set
     * by hand.
     */
    @Event(value = {R.id.cx_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.cx_tv:
                getCx_Dialog();
                break;
        }
    }

    private void getCx_Dialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back and outside taps do nothing and only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // 添加布局
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("确定撤下该订单的售后申请？");
        ok_tv.setText("确定撤销");
        cancel_tv.setText("再想一想");
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so the progress indicator
                // from the subscriber is not covered by it.
                PostData();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void PostData() {
        EasyHttp.post("/api/SYS_Complain/ClearComplain")
                .params(getHttpParams02())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(PlayerLookIngActivity.this, TestUtils.getProgress(PlayerLookIngActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("ClearComplain===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        LoadData02(response);
                    }
                });
    }

    /**
     * On success it sets RESULT_OK with an empty Intent so the caller can detect the withdrawal,
     * then leaves. On failure it only toasts and stays open.
     */
    private void LoadData02(String json) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(json);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort((TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage()));
            return;
        }
        ToastUtils.showShort("提交成功");
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        BackUtils.onBack(this);
    }

    /**
     * Sends the same three values that getGSign hashes, plus the GSign result.
     */
    private HttpParams getHttpParams02() {
        HttpParams params = new HttpParams();
        params.put("OrderNo", OrderNo);
        params.put("ComplainUserID", ComplainUserID);
        params.put("Sys", "android");
        params.put("GSign", getGSign());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Keys are lowercase copies of the request parameter names, with the same values. Changing a
     * parameter in getHttpParams02 without changing it here makes the two disagree.
     * MapUtils.getmap turns the map into the returned sign, which is also logged.
     */
    private String getGSign() {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", OrderNo);
        map.put("complainuserid", ComplainUserID);
        map.put("sys", "android");
        String sign = MapUtils.getmap(map);
        Log.e("Gsign", sign);
        return sign;
    }

    private void getData() {
        EasyHttp.get("/api/SYS_Complain/GetComplainDetail")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(PlayerLookIngActivity.this, TestUtils.getProgress(PlayerLookIngActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetComplainDetail===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        LoadData(response);
                    }
                });
    }

    /**
     * The detail lookup needs only the order number, sent under the lowercase-initial key orderNo.
     */
    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("orderNo", OrderNo);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Nothing is shown when the complaint, its detail list, or the list's first entry is missing.
     * Only entry 0 of the list is ever displayed.
     */
    private void LoadData(String json) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(json);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort((TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage()));
            return;
        }

        complaint = Complaint.getclazz1(baseResponse.getContent());
        if (complaint != null && complaint.getListComplainDetails() != null) {
            if (complaint.getListComplainDetails().size() > 0) {
                Complaint.ComplainDetails complainDetails = complaint.getListComplainDetails().get(0);
                setView(complainDetails);
                // A reply counts as present only when the count string is non-empty and the reply
                // object exists. Either being missing takes the no-reply path, where setHuiFu
                // decides the withdraw button.
                if (!TextUtils.isEmpty(complainDetails.getComplainReplyCount())) {//回复
                    if (complainDetails.getComplainReplyDetail() != null) {
                        // Once a reply exists, withdrawal is hidden for everyone.
                        cx_tv.setVisibility(View.GONE);
                        hf_layout.setVisibility(View.VISIBLE);
                        // If the viewer is the complainant, the reply came from the other party:
                        // for Type 1 that is the account owner, otherwise the renter. If not, the
                        // reply is the viewer's own.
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
                        if (complainDetails.getComplainReplyDetail().getListComplainImage() != null &&
                                complainDetails.getComplainReplyDetail().getListComplainImage().size() > 0) {
                            no_pic_02_tv.setVisibility(View.GONE);
                            mygridview02.setVisibility(View.VISIBLE);
                            mygridview02.setAdapter(new ComplaytImgAdapter(PlayerLookIngActivity.this, complainDetails.getComplainReplyDetail().getListComplainImage()));
                            // Paths are collected in adapter order, so the tapped grid position
                            // indexes the same image in ImgZoomActivity. Each element is cast
                            // because the list comes back without a usable element type.
                            final ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < complainDetails.getComplainReplyDetail().getListComplainImage().size(); i++) {
                                list.add(((Complaint.ComplainImage) complainDetails.getComplainReplyDetail().getListComplainImage().get(i)).getImagePath());
                            }
                            mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(PlayerLookIngActivity.this, ImgZoomActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("list", list);
                                    BackUtils.startActivity(PlayerLookIngActivity.this, intent);
                                }
                            });

                        } else {
                            no_pic_02_tv.setVisibility(View.VISIBLE);
                            mygridview02.setVisibility(View.GONE);
                        }

                    } else {
                        setHuiFu();
                        hf_layout.setVisibility(View.GONE);
                    }
                } else {//-------->未回复
                    setHuiFu();
                    hf_layout.setVisibility(View.GONE);
                }
            }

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
     * The parameter item shadows the RentProduct field. Bail therefore reads this.item, while
     * type, description and images come from the complaint detail.
     */
    private void setView(Complaint.ComplainDetails item) {
        all_layout.setVisibility(View.VISIBLE);
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime()) ? "" : complaint.getComplainTime());
        type_tv.setText(TextUtils.isEmpty(item.getComplainTypeName()) ? "" : item.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(item.getComplainDescribe()) ? "" : item.getComplainDescribe());

        // An empty or null bail shows as zero.
        if (!TextUtils.isEmpty(this.item.getBail())) {
            bail_tv.setText("押金" + this.item.getBail() + "元");
        } else {
            bail_tv.setText("押金0元");
        }
        // The label is chosen by two flags. With Type 1, the complainant sees the refund label and
        // the other party sees the deduction label. With any other Type the pair is swapped, so
        // Type 0 plus complainant shows the deduction label.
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
        // Without images, the placeholder text replaces the grid. With images, the grid is shown
        // and tapping opens the zoom view at that index.
        if (item.getListComplainImage() != null && item.getListComplainImage().size() > 0) {
            no_pic_tv.setVisibility(View.GONE);
            mygridview.setVisibility(View.VISIBLE);
            mygridview.setAdapter(new ComplaytImgAdapter(PlayerLookIngActivity.this, item.getListComplainImage()));
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < item.getListComplainImage().size(); i++) {
                list.add(((Complaint.ComplainImage) item.getListComplainImage().get(i)).getImagePath());
            }
            mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PlayerLookIngActivity.this, ImgZoomActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", list);
                    BackUtils.startActivity(PlayerLookIngActivity.this, intent);
                }
            });

        } else {
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
        }


    }

    /**
     * Refund variant. It differs from getText02 only in the label; the rent text comes from the
     * order either way, shown as zero when empty.
     */
    private void getText01() {
        sh_type_tv.setText("申请退还:");
        if (!TextUtils.isEmpty(item.getZuJin())) {
            rent_tv.setText("租金" + item.getZuJin() + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }

    private void getText02() {
        sh_type_tv.setText("申请扣除:");
        if (!TextUtils.isEmpty(item.getZuJin())) {
            rent_tv.setText("租金" + item.getZuJin() + "元");
        } else {
            rent_tv.setText("租金0元");
        }
    }

}
