/*
 * Collects an after-sale request for an order and submits it, uploading optional photos first. The
 * intent bundle supplies Type, OrderNo, OrderType, CatchId and a Complain item. Type "1" labels
 * the form as a refund, and any other value labels it as a deduction. The item's RefundType values
 * are joined into one comma-separated string. Photos come from the camera, the picker or the
 * preview screen, all of which edit media_list. On submit, a request without photos goes straight
 * to SubmitComplain. With photos, FileUpLoad runs first, and LoadData02 joins the returned file
 * paths before submitting. LoadData03 handles success: it broadcasts an event, refreshes member
 * info, opens an order list and returns.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.PhotoAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.ComplaintPresenter;
import cc.rs.gc.response.Complain;
import cc.rs.gc.response.PhoneFile;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ComplaintActivity extends BaseMvpActivity<BaseContract.Complaint> implements BaseContract.ComplaintView {

    /**
     * Set only by camera or picker results, not by preview results. It decides whether onDestroy
     * clears the picture cache.
     */
    private Boolean isPicture=false;
    private String Type;//"1" 为退还，其余为扣除
    private String OrderNo;
    private String OrderType;
    private String CatchId;
    /**
     * Complain passed in the bundle; only its RefundType list is read here.
     */
    private Complain item;
    private String Cause;
    /**
     * Stays null until an upload returns at least one file, so a request without photos submits
     * null.
     */
    private String ComplainImages;
    /**
     * Stays null when the item has no RefundType entries.
     */
    private String RefundType;

    @ViewInject(R.id.th_type_tv)
    private TextView th_type_tv;


    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;

    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;

    @ViewInject(R.id.cause_et)
    private EditText cause_et;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    private PhotoAdapter adapter;

    /**
     * The same list object is held by the adapter and passed to the picker and the preview. It is
     * changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<LocalMedia> media_list=new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_complaint);
    }

    @Override
    protected BaseContract.Complaint bindPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    public void initUI() {
        setView();
        // Records an analytics event for opening this screen.
        MobclickAgent.onEvent(MyApplication.getInstance(), "Order-after-sale");
    }

    @Override
    public void setTitle() {
        setTitleInfo("申请售后");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void getData() {
    }

    @Override
    public void setErrClick() {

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
        Back();
    }

    @Override
    public void getBaseInfoSuccess(String content) {
    }

    @Override
    public void getBaseInfoErr(String ex) {

    }

    @Override
    public void FileUpLoadErr(String ex) {

    }

    @Override
    public void FileUpLoadSuccess(String content) {
        LoadData02(content);
    }

    @Override
    public void SubmitComplainErr(String ex) {

    }

    @Override
    public void SubmitComplainSuccess(String content) {
        LoadData03(content);
    }

    private void setView() {
        // Requires a "bundle" extra. If item is missing, setView throws at item.RefundType.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getString("Type");
        OrderNo = bundle.getString("OrderNo");
        OrderType = bundle.getString("OrderType");
        CatchId = bundle.getString("CatchId");
        item = (Complain) bundle.getSerializable("item");

        // TextUtils.equals accepts null, so a missing Type falls into the deduction labels.
        if(TextUtils.equals(Type,"1")){
            th_type_tv.setText("申请退还 :");
            rent_tv.setText("退还交易金额");
            bail_tv.setText("退还租号押金");
        }else{
            th_type_tv.setText("申请扣除 :");
            rent_tv.setText("扣除交易金额");
            bail_tv.setText("扣除租号押金");
        }

        // Each value gets a trailing comma. For example, values A and B build "A,B," and then
        // become "A,B".
        if(item.RefundType!=null&&item.RefundType.size()>0) {
            int size = item.RefundType.size();
            StringBuilder sb = new StringBuilder();
            for (int a = 0; a < size; a++) {
                sb.append(item.RefundType.get(a).getValue());
                sb.append(",");
            }

            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }

            RefundType=sb.toString();
        }
        setListView();
    }

    private void setListView() {
        // Stores 5 on the shared application object; that value is what setCamera receives on each
        // add tap.
        MyApplication.getInstance().nums = 5;
        adapter = new PhotoAdapter(this, media_list,4);
        mygridview.setAdapter(adapter);

        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to media_list.size() is treated as the add cell. With two
                // photos, position 2 opens the camera or picker, while positions 0 and 1 open the
                // preview.
                if (position == media_list.size()) {
                    OtherUtils.setCamera(ComplaintActivity.this,false,media_list,MyApplication.getInstance().nums);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("list_02",media_list);
                    // Request code 2771 is matched in onActivityResult, and the list comes back
                    // under the same "list_02" key.
                    startActivityForResult(MorePreviewActivity.class, bundle, 2771);
                }
            }
        });
    }

    @Event(R.id.commit_tv)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.commit_tv://提交
                Cause=cause_et.getText().toString().trim();

                if(TextUtils.isEmpty(Cause)){
                    MyToast.show("请填写售后原因");
                    return;
                }

                // Photos are optional: an empty list skips the upload and submits at once.
                if(media_list.size()<=0) {
                    mPresenter.SubmitComplain(ComplaintActivity.this, BaseMapUtils.getMap74(OrderNo, OrderType, CatchId, Cause, ComplainImages,RefundType));
                }else{
                    // Submission continues in LoadData02 once FileUpLoadSuccess fires.
                    mPresenter.FileUpLoad(ComplaintActivity.this, BaseMapUtils.getMap73(media_list),BaseMapUtils.getMap25());
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave media_list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Camera shots are appended to what is already selected.
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture=true;

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // A picker result replaces the whole list with the returned selection.
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture=true;
        }else if(requestCode==2771){
            // 预览页返回的图片列表
            if (data == null) {
                return;
            }
            // The preview returns the edited list, which replaces the current one.
            ArrayList<LocalMedia> list=data.getParcelableArrayListExtra("list_02");
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void LoadData02(String content) {
        BaseResponse bean = BaseResponse.getBaseResponse(content, false);
        if (!bean.isCode()) {
            String info = TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage();
            MyToast.show(info);
            return;
        }

        // Reads the uploaded files from the "UploadInfo" part of the response content.
        List<PhoneFile> list= ResponseUtils.getclazz4(bean.getContent(),PhoneFile.class,"UploadInfo");

        if(list!=null&&list.size()>0){
            int size=list.size();
            StringBuilder sb=new StringBuilder();
            for(int a=0;a<size;a++){
                // Joins each FilePath with commas, trimming the last comma as in setView.
                sb.append(list.get(a).FilePath);
                sb.append(",");
            }
            if(sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }
            // If the parsed list is empty, ComplainImages keeps whatever value it had before.
            ComplainImages=sb.toString();
        }

        // The complaint is submitted even when no file paths were parsed.
        mPresenter.SubmitComplain(ComplaintActivity.this, BaseMapUtils.getMap74(OrderNo, OrderType, CatchId, Cause, ComplainImages,RefundType));
    }

    private void LoadData03(String content) {
        BaseResponse bean = BaseResponse.getBaseResponse(content, false);
        if (!bean.isCode()) {
            String info = TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage();
            MyToast.show(info);
            return;
        }

        MyToast.show("提交成功");
        // Broadcasts event 37 and refreshes member info before leaving.
        EventBus.getDefault().post(new MessageEvent(37));
        MemberInfo.getMember();
        // The order list opens before this screen returns, always at index 1.
        setOrderList();
        BaseUtils.BackResult(this);
    }

    private void setOrderList() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);

        // Type "1" opens MyRentActivity through startActivityTop; any other Type opens
        // RentOrderActivity.
        if (TextUtils.equals(Type, "1")) {
            BaseUtils.startActivityTop(this, MyRentActivity.class, bundle);
        } else {
            BaseUtils.startActivity(this, RentOrderActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture cache only if the camera or picker returned images during this visit.
        if(isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
