/*
 * Runs the after-sales request form for one order: setView reads Type, OrderformID and OrderType
 * from the launch bundle, then getData asks the presenter for the complaint types and refund types
 * of that order, and LoadData stores them. The user picks a type, types a reason and may attach up
 * to three pictures. On submit with no pictures the presenter submits at once. With pictures it
 * first uploads them, LoadData02 joins the returned paths and then submits. LoadData03 handles the
 * submit reply, announces it over EventBus, opens an order list and closes this screen with a
 * result.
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
import cc.rs.gc.adapter.ImgAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.ComplaintPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Complain;
import cc.rs.gc.response.ComplainType;
import cc.rs.gc.response.PhoneFile;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ComplaintHzActivity
        extends BaseMvpActivity<BaseContract.Complaint>
        implements BaseContract.ComplaintView {
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.cause_et)//原因
    private EditText cause_et;
    @ViewInject(R.id.num_tv)//改变字数
    private TextView numTV;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridView;
    @ViewInject(R.id.th_type_tv)
    private TextView th_type_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;

    private ImgAdapter adapter;

    /**
     * "1" selects the refund wording and the MyRentActivity list after submit; any other value,
     * null included, selects the deduction wording and RentOrderActivity.
     */
    private String Type;
    private String Cause;
    private String OrderNo;
    /**
     * Value of the complaint type chosen in the dialog; submit is refused while it is empty.
     */
    private String CatchId;
    /**
     * Comma-joined file paths from the upload reply, e.g. "a.jpg,b.jpg"; it stays null until an
     * upload reply carries paths, and then the submit request sends null here.
     */
    private String ComplainImages;
    private String OrderType;
    /**
     * Comma-joined values of every refund type in the base-info reply; null when the reply lists
     * none, and that null then goes into the submit request.
     */
    private String RefundType;

    /**
     * Complaint types from LoadData, shown by the type dialog; LoadData appends without clearing.
     */
    private List<ComplainType> list = new ArrayList<>();
    /**
     * Set only when the camera or picker returned pictures, so onDestroy clears the picture cache
     * only in that case.
     */
    private Boolean isPicture = false;
    /**
     * 图片
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_complainthz);
    }

    @Override
    protected BaseContract.Complaint bindPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    /**
     * Needs Type and OrderNo, which setView fills from the intent, so it must run after initUI.
     */
    @Override
    public void getData() {
        mPresenter.getBaseInfo(this, BaseMapUtils.getMap72(Type, OrderNo));
    }

    @Override
    public void setTitle() {
        setTitleInfo("申请售后");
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
    public void setErrClick() {

    }

    @Override
    public void getBaseInfoSuccess(String content) {
        LoadData(content);
    }


    @Override
    public void getBaseInfoErr(String msg) {

    }

    @Override
    public void FileUpLoadSuccess(String content) {
        LoadData02(content);
    }

    @Override
    public void FileUpLoadErr(String msg) {

    }

    @Override
    public void SubmitComplainSuccess(String content) {
        LoadData03(content);
    }

    @Override
    public void SubmitComplainErr(String msg) {

    }

    private void setView() {
        commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The launcher must put a Bundle under the key "bundle"; the reads below use it without a
        // null check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Type = bundle.getString("Type");
        OrderNo = bundle.getString("OrderformID");
        OrderType = bundle.getString("OrderType");
        if (TextUtils.equals(Type, "1")) {
            th_type_tv.setText("申请退还 :");
            rent_tv.setText("退还交易金额");
            bail_tv.setText("退还租号押金");
        } else {
            th_type_tv.setText("申请扣除 :");
            rent_tv.setText("扣除交易金额");
            bail_tv.setText("扣除租号押金");
        }

        //监听EditText
        EdittextUtils.EdittextChanged(cause_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    numTV.setText("0/50");
                } else {
                    numTV.setText(msg.length() + "/50");
                }
            }
        });
        setListView();
    }

    /**
     * 设置GirdView参数，绑定数据
     */
    private void setListView() {
        adapter = new ImgAdapter(this, media_list);
        mygridView.setAdapter(adapter);
        mygridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview at the tapped picture with the whole list under "list_02";
                // request code 2771 brings the edited list back into onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("list_02", media_list);
                startActivityForResult(MorePreviewActivity.class, bundle, 2771);
            }
        });
    }

    @Event(value = {R.id.type_layout, R.id.add_tv, R.id.commit_tv}, type = View.OnClickListener.class)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.add_tv://添加
                // With three pictures already attached the picker is not opened at all.
                if (media_list.size() >= 3) {
                    MyToast.show("最多3张");
                    return;
                }
                OtherUtils.setCamera(this, false, media_list, 3);
                break;
            case R.id.type_layout:
                MyDialog myDialog = new MyDialog(this);
                // The chosen row sets both CatchId, which is sent on submit, and the visible
                // label.
                myDialog.Create30(list, new OnIntClick() {
                    @Override
                    public void onClick(int position) {
                        CatchId = list.get(position).getValue();
                        type_tv.setText(list.get(position).getName());
                    }
                });
                break;
            case R.id.commit_tv:
                // Checks run in order: type first, then the trimmed reason, so only the first
                // missing field is reported.
                if (TextUtils.isEmpty(CatchId)) {
                    MyToast.show("请选择异常类型");
                    return;
                }
                Cause = cause_et.getText().toString().trim();
                if (TextUtils.isEmpty(Cause)) {
                    MyToast.show("请填写售后原因");
                    return;
                }

                // Without pictures ComplainImages is passed as it stands; with pictures the submit
                // waits for FileUpLoadSuccess, which calls LoadData02.
                if (media_list.size() <= 0) {
                    mPresenter.SubmitComplain(this, BaseMapUtils.getMap74(OrderNo, OrderType, CatchId, Cause, ComplainImages, RefundType));
                } else {//上传图片
                    mPresenter.FileUpLoad(this, BaseMapUtils.getMap73(media_list), BaseMapUtils.getMap25());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the picture list untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Camera shots are appended to the pictures already attached.
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // The picker result replaces the whole list, because the picker was handed media_list
            // as its current selection.
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == 2771) {//浏览图片回调
            // The preview result replaces the list as well, so pictures deleted in the preview
            // disappear here; isPicture is not changed.
            if (data != null) {
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("list_02");
                media_list.clear();
                media_list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the base-info reply: on a failed code it shows the server message, or a busy-network
     * fallback when that is empty, and stops; otherwise it fills list and RefundType.
     */
    private void LoadData(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            String msg = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(msg);
            return;
        }
        Complain complain = ResponseUtils.getclazz1(baseResponse.getContent(), Complain.class);
        if (complain.ComplainType != null && complain.ComplainType.size() > 0) {
            list.addAll(complain.ComplainType);
        }

        if (complain.RefundType != null && complain.RefundType.size() > 0) {
            // Example: values "1" and "2" build "1,2,", and dropping the last character gives
            // "1,2".
            StringBuilder builder = new StringBuilder();
            int size = complain.RefundType.size();
            for (int s = 0; s < size; s++) {
                builder.append(complain.RefundType.get(s).getValue()).append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            RefundType = builder.toString();
        }
    }

    /**
     * 上传图片
     *
     * @param content
     */
    private void LoadData02(String content) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            String msg = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(msg);
            return;
        }
        // Reads the uploaded files from the "UploadInfo" field of the reply.
        List<PhoneFile> objectList = ResponseUtils.getclazz4(baseResponse.getContent(), PhoneFile.class, "UploadInfo");
        if (objectList != null && objectList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int size = objectList.size();
            for (int s = 0; s < size; s++) {
                builder.append(objectList.get(s).FilePath).append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            ComplainImages = builder.toString();
        }
        // The submit runs even when the reply lists no files; ComplainImages then keeps its
        // earlier value.
        mPresenter.SubmitComplain(this, BaseMapUtils.getMap74(OrderNo, OrderType, CatchId, Cause, ComplainImages, RefundType));
    }

    /**
     * 提交
     *
     * @param content
     */
    private void LoadData03(String content) {
        // Only a successful submit notifies other screens with event code 37, calls
        // MemberInfo.getMember, opens the order list and closes this screen with a result.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(content, false);
        if (!baseResponse.isCode()) {
            String msg = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(msg);
            return;
        }
        MyToast.show("提交成功");
        EventBus.getDefault().post(new MessageEvent(37));
        MemberInfo.getMember();
        //跳转
        setOrderList();
        BaseUtils.BackResult(this);
    }

    /**
     * Index 1 is passed to whichever list opens; Type "1" uses startActivityTop, other types use
     * plain startActivity.
     */
    private void setOrderList() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        if (TextUtils.equals(Type, "1")) {
            BaseUtils.startActivityTop(this, MyRentActivity.class, bundle);
        } else {
            BaseUtils.startActivity(this, RentOrderActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache only after pictures were taken or picked here.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
