/*
 * Shows a player the details of an after-sales claim on an order and lets them agree or disagree
 * with it. setView reads the claim type and order ID from the launching intent, and getData asks
 * the presenter for the claim detail. LoadData fills the views and keeps ComplainDetailID and
 * ComplainUser for the later reply. The player picks a result with ChangeText, and Post then sends
 * it. Agreeing calls ConfirmNew, which is handled in LoadData03. Disagreeing with attached images
 * uploads them first; LoadData02 turns the upload result into ComplainImages and then sends Reply.
 * Disagreeing without images sends Reply at once, which is handled in LoadData04.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ComplaytImgAdapter;
import cc.rs.gc.adapter.ImgAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.PlayerLookPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnItemClick;
import cc.rs.gc.response.Complaint;
import cc.rs.gc.response.PhoneFile;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 玩家查看售后详情
 */
public class PlayerLookActivity extends BaseMvpActivity<BaseContract.PlayerLook> implements BaseContract.PlayerLookView {

    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.cause_layout)
    private LinearLayout cause_layout;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.no_tv)
    private TextView no_tv;
    @ViewInject(R.id.no_cause_et)
    private EditText no_cause_et;
    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;//添加的图片列表
    @ViewInject(R.id.post_tv)
    private TextView post_tv;
    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;
    /**
     * "1" means a deduction claim and anything else a refund claim. It picks the label and whether
     * buyer or seller amounts are shown.
     */
    private String Type;
    private String orderNo;
    /**
     * Null until LoadData succeeds with at least one claim detail, so a reply sent before that
     * carries a null ID.
     */
    private String ComplainDetailID;//申请详情id
    private String Bail;//押金金额
    private String ZuJin;//租金金额
    private String ComplainUser;//申请人
    /**
     * Comma-joined FilePath values from the last successful upload. Null until an upload succeeds.
     */
    private String ComplainImages;//图片
    private String ReplyDescribe;//回复说明
    /**
     * Stays 0 until a button is pressed; Post treats 0 as no choice made.
     */
    private int text_Type = 0;//判断点击的是哪种类型1同意2不同意

    /**
     * Set once the picker or camera returns a result, so onDestroy clears the picker cache only
     * when it was used.
     */
    private Boolean isPicture = false;//是否选择过本地图片服务
    /**
     * Shared by ImgAdapter, the picker results and the preview screen, so every change here must
     * be followed by adapter.notifyDataSetChanged().
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    private ImgAdapter adapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_playerlook);
    }

    @Override
    protected BaseContract.PlayerLook bindPresenter() {
        return new PlayerLookPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        //获取售后详情
        mPresenter.getComplainDetail(this, BaseMapUtils.getMap80(orderNo));
    }

    @Override
    public void setTitle() {
        setTitleInfo("售后详情");
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void getComplainDetailSuccess(String response) {
        LoadData(response);
    }

    @Override
    public void getComplainDetailErr(String response) {

    }

    @Override
    public void FileUpLoadSuccess(String response) {
        LoadData02(response);
    }

    @Override
    public void FileUpLoadErr(String response) {

    }

    @Override
    public void ConfirmNewSuccess(String response) {
        LoadData03(response);
    }

    @Override
    public void ConfirmNewErr(String response) {
    }

    @Override
    public void ReplySuccess(String response) {
        LoadData04(response);
    }

    @Override
    public void ReplyErr(String response) {
    }

    private void setView() {
        post_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The launching intent must carry a "bundle" extra holding "Type" and "OrderformID";
        // without it bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getString("Type");
        orderNo = bundle.getString("OrderformID");
        if (TextUtils.equals(Type, "1")) {//查看申请详情----1=申请扣除,2=申请退还
            sh_type_tv.setText("申请扣除:");
        } else {
            sh_type_tv.setText("申请退还:");
        }
        //图片集合
        adapter = new ImgAdapter(PlayerLookActivity.this, media_list);
        mygridview02.setAdapter(adapter);
        // Opens MorePreviewActivity with the whole local list and the tapped position. Request
        // code 2771 is handled in onActivityResult, which replaces media_list with the list the
        // preview returns.
        mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("list_02", media_list);
                startActivityForResult(MorePreviewActivity.class, bundle, 2771);
            }
        });
    }

    @Event({R.id.ok_tv, R.id.no_tv, R.id.add_tv, R.id.post_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                ChangeText(1);
                break;
            case R.id.no_tv:
                ChangeText(2);
                break;
            case R.id.add_tv://添加图片
                // Checked before the picker opens, so the add button is refused once three images
                // are held.
                if (media_list.size() >= 3) {
                    MyToast.show("最多3张");
                    return;
                }
                // Passes the current list and a limit of 3. The chosen images come back through
                // onActivityResult.
                OtherUtils.setCamera(this, false, media_list, 3);
                break;
            case R.id.post_tv:
                Post();
                break;
        }
    }

    /**
     * 切换按钮
     *
     * @param type1
     */
    private void ChangeText(int type1) {
        text_Type = type1;
        int white = ContextCompat.getColor(this, R.color.text_17);//白
        int gray = ContextCompat.getColor(this, R.color.text_04);//灰
        ok_tv.setBackgroundResource(type1 == 1 ? R.drawable.blue_white : R.drawable.gray_white_01);
        no_tv.setBackgroundResource(type1 == 2 ? R.drawable.blue_white : R.drawable.gray_white_01);
        ok_tv.setTextColor(type1 == 1 ? white : gray);
        no_tv.setTextColor(type1 == 2 ? white : gray);
        cause_layout.setVisibility(type1 == 1 ? View.GONE : View.VISIBLE);
    }

    private void Post() {
        // Agreeing needs only a confirmation; no reason or images are sent.
        if (text_Type == 1) {//同意
            SysDialog.getDialog(PlayerLookActivity.this, "您确定是否同意？", "确定", "取消", new OnClick() {
                @Override
                public void onClick() {
                    //确认新的一键售后
                    mPresenter.ConfirmNew(PlayerLookActivity.this, BaseMapUtils.getMap81(orderNo));
                }
            });
        } else if (text_Type == 2) {
            // Trimmed, so a reason of only spaces counts as empty and is rejected.
            ReplyDescribe = no_cause_et.getText().toString().trim();
            if (TextUtils.isEmpty(ReplyDescribe)) {
                MyToast.show("请填写不同意理由");
                return;
            }
            //添加图片
            if (media_list.size() > 0) {
                // "Ok" uploads the images, and the reply is sent from LoadData02 after the upload
                // succeeds. "No" empties the list so the player can pick again.
                SysDialog.getDialog(PlayerLookActivity.this, "申请售后截图是客服处理订单的有效凭据，确保截图清晰完整", "是的", "我要重新传图", new OnItemClick() {
                    @Override
                    public void Ok() {
                        //上传图片
                        mPresenter.FileUpLoad(PlayerLookActivity.this, BaseMapUtils.getMap73(media_list), BaseMapUtils.getMap25());
                    }

                    @Override
                    public void No() {
                        media_list.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                //回复申请
                mPresenter.Reply(this, BaseMapUtils.getMap82(ComplainDetailID, ReplyDescribe, ComplainImages, ComplainUser));

            }
        } else {
            MyToast.show("请选择您的处理结果");
        }
    }

    /**
     * 获取售后详情
     */
    private void LoadData(String response) {
        // Only the first claim detail is shown. A failed response shows the server message, or a
        // default text when it is empty.
        BaseResponse obj = BaseResponse.getBaseResponse(response, false);
        if (obj.isCode()) {
            Complaint mComplaint = ResponseUtils.getclazz1(obj.getContent(), Complaint.class);
            if (null != mComplaint) {
                time_tv.setText(TextUtils.isEmpty(mComplaint.getComplainTime()) ? "" : mComplaint.getComplainTime());
                if (null != mComplaint.getListComplainDetails() && mComplaint.getListComplainDetails().size() > 0) {
                    Complaint.ComplainDetails mComplain = mComplaint.getListComplainDetails().get(0);
                    type_tv.setText(TextUtils.isEmpty(mComplain.getComplainTypeName()) ? "" : mComplain.getComplainTypeName());
                    cause_tv.setText(TextUtils.isEmpty(mComplain.getComplainDescribe()) ? "" : mComplain.getComplainDescribe());
                    ComplainDetailID = mComplain.getComplainDetailID();
                    ComplainUser = mComplaint.getComplainUser();
                    //处理金额
                    List<Complaint.ComplainRefundInfos> listComplainRefundInfo = mComplain.getComplainRefundInfo();
                    if (null != listComplainRefundInfo && listComplainRefundInfo.size() > 0) {
                        int size = listComplainRefundInfo.size();
                        // Each refund entry whose name contains 押金 sets Bail, and every other
                        // entry sets ZuJin. A later entry overwrites an earlier one of the same
                        // kind. For example, with Type "1" and entries [押金 buyer "50", 租金 buyer
                        // "10"], the views show 押金50元 and 租金10元.
                        for (int j = 0; j < size; j++) {
                            if (listComplainRefundInfo.get(j).getRefundName().contains("押金")) {//押金
                                if (TextUtils.equals(Type, "1")) {
                                    Bail = listComplainRefundInfo.get(j).getBuyerDisplayAmount();
                                } else {
                                    Bail = listComplainRefundInfo.get(j).getSellerDisplayAmount();
                                }
                            } else {//租金
                                if (TextUtils.equals(Type, "1")) {
                                    ZuJin = listComplainRefundInfo.get(j).getBuyerDisplayAmount();
                                } else {
                                    ZuJin = listComplainRefundInfo.get(j).getSellerDisplayAmount();
                                }
                            }
                        }
                    }
                    // A missing or empty amount is shown as 0 rather than left blank.
                    if (!TextUtils.isEmpty(Bail)) {
                        bail_tv.setText("押金" + Bail + "元");
                    } else {
                        bail_tv.setText("押金0元");
                    }
                    if (!TextUtils.isEmpty(ZuJin)) {
                        rent_tv.setText("租金" + ZuJin + "元");
                    } else {
                        rent_tv.setText("租金0元");
                    }
                    //判断是否有图片
                    if (null != mComplain.getListComplainImage() && mComplain.getListComplainImage().size() > 0) {
                        no_pic_tv.setVisibility(View.GONE);
                        mygridview.setVisibility(View.VISIBLE);
                        mygridview.setAdapter(new ComplaytImgAdapter(PlayerLookActivity.this, mComplain.getListComplainImage()));
                        //全部图片的集合
                        final ArrayList<String> list = new ArrayList<>();
                        for (int k = 0; k < mComplain.getListComplainImage().size(); k++) {
                            list.add(mComplain.getListComplainImage().get(k).getImagePath());
                        }
                        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putStringArrayList("list", list);
                                startActivity(ImgZoomActivity.class, bundle);
                            }
                        });
                    } else {
                        no_pic_tv.setVisibility(View.VISIBLE);
                        mygridview.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(obj.getMessage()) ? "网络繁忙,请再试一次" : obj.getMessage());
        }
    }

    /**
     * 上传图片
     *
     * @param response
     */
    private void LoadData02(String response) {
        BaseResponse obj = BaseResponse.getBaseResponse(response, false);
        if (obj.isCode()) {
            // Upload results are read from the "UploadInfo" entry. If that list is null or empty,
            // no reply is sent and no message appears.
            List<PhoneFile> uploadinfo = ResponseUtils.getclazz4(obj.getContent(), PhoneFile.class, "UploadInfo");
            if (null != uploadinfo && uploadinfo.size() > 0) {
                getComplainImages(uploadinfo);
                //回复申请
                mPresenter.Reply(this, BaseMapUtils.getMap82(ComplainDetailID, ReplyDescribe, ComplainImages, ComplainUser));
            }
        } else {
            MyToast.show(TextUtils.isEmpty(obj.getMessage()) ? "网络繁忙,请再试一次" : obj.getMessage());
        }
    }

    /**
     * 处理上传图片
     */
    private void getComplainImages(List<PhoneFile> list) {
        // Joins the FilePath values with commas and drops the trailing comma. For example,
        // ["a.jpg", "b.jpg"] builds "a.jpg,b.jpg," and then becomes "a.jpg,b.jpg". An empty list
        // gives an empty string.
        int size = list.size();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < size; i++) {
            ids.append(list.get(i).FilePath).append(",");
        }
        if (ids.length() > 1) {
            ids.deleteCharAt(ids.length() - 1);
        }
        ComplainImages = ids.toString();
    }

    /**
     * 确认一键售后
     *
     * @param response
     */
    private void LoadData03(String response) {
        // This is the only call in the file that passes true to getBaseResponse. On success it
        // shows a toast and hands control to BaseUtils.BackResult, as LoadData04 does.
        BaseResponse obj = BaseResponse.getBaseResponse(response, true);
        if (obj.isCode()) {
            MyToast.show("提交成功");
            BaseUtils.BackResult(PlayerLookActivity.this);
        } else {
            MyToast.show(TextUtils.isEmpty(obj.getMessage()) ? "网络繁忙,请再试一次" : obj.getMessage());
        }
    }


    /**
     * 回复申请
     *
     * @param response
     */
    private void LoadData04(String response) {
        BaseResponse obj = BaseResponse.getBaseResponse(response, false);
        if (obj.isCode()) {
            MyToast.show("提交成功");
            BaseUtils.BackResult(PlayerLookActivity.this);
        } else {
            MyToast.show(TextUtils.isEmpty(obj.getMessage()) ? "网络繁忙,请再试一次" : obj.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, so a cancelled picker or preview leaves the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //追加选择的图片
            case PictureConfig.REQUEST_CAMERA:
                List<LocalMedia> mediaList_photo = PictureSelector.obtainMultipleResult(data);
                media_list.addAll(mediaList_photo);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
            //替换为选择的图片
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> mediaList_cemera = PictureSelector.obtainMultipleResult(data);
                media_list.clear();
                media_list.addAll(mediaList_cemera);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
            //预览本地图片列表
            case 2771:
                // The preview returns its edited list under "list_02", the same key
                // MorePreviewActivity was given in setView.
                if (null != data) {
                    ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("list_02");
                    media_list.clear();
                    media_list.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除缓存
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(PlayerLookActivity.this);
        }
    }
}
