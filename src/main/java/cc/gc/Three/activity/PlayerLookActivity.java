/*
 * Shows the after-sales detail of a rental order and sends the owner's answer to it. onCreate
 * reads the order from the Intent, then GETs the complaint detail by order number and fills the
 * views from its first detail entry. The user picks agree or disagree with ChangeText, then Post
 * branches. Agree asks for confirmation and posts a confirm request. Disagree needs a reason text;
 * if pictures are attached, the user confirms them, the files are uploaded, the returned paths are
 * joined into ComplainImages, and a signed reply is posted, while with no pictures the signed
 * reply is posted at once.
 */
package cc.gc.Three.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.ComplaytImgAdapter;
import cc.gc.Four.response.Complaint;
import cc.gc.Four.response.PhoneFile;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.ImgAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ImgZoomActivity;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.photo.MorePreviewActivity;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MapUtils;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 售后详情 */
public class PlayerLookActivity extends BaseActivity {

    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.no_tv)
    private TextView no_tv;
    @ViewInject(R.id.cause_layout)
    private LinearLayout cause_layout;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02;
    @ViewInject(R.id.no_cause_et)
    private EditText no_cause_et;

    /**
     * Backs mygridview02 and renders media_list, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private ImgAdapter adapter;

    /**
     * Progress dialog shown by hand on the picture-upload path, because that path uses plain
     * BaseSubscriber with no progress of its own; diss closes it.
     */
    private Dialog dialogs;
    /**
     * Chosen answer: 0 before any choice, 1 agree, 2 disagree; set only by ChangeText and read by
     * Post.
     */
    private int text_Type = 0;
    /**
     * Order passed in the Intent under "item"; initUI reads it without a null check, so the extra
     * must be present.
     */
    private RentProduct item;

    /**
     * Intent extra; "1" labels the request as a deduction, any other value as a refund.
     */
    private String Type;
    private String orderNo;

    /**
     * Set by LoadData from the first complaint detail and sent with the reply; stays null if the
     * detail list is empty.
     */
    private String ComplainDetailID;//投诉内容ID
    private String ReplyDescribe;//回复内容
    private String ComplainUser;//回复用户

    /**
     * Comma-joined server paths of uploaded reply pictures; when empty, both the reply params and
     * the signature leave out "replyimages".
     */
    private String ComplainImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlook);
        // Injection must run before initTitle and initUI, which use the injected views; initUI
        // must run before getData because it sets orderNo.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }
    /**
     * Set once a picture comes back from the camera or gallery, so onDestroy clears the picker's
     * cache only when it was used.
     */
    private Boolean isPicture = false;
    private void initUI() {
        Type = getIntent().getStringExtra("Type");
        item = (RentProduct) getIntent().getSerializableExtra("item");
        // orderNo keys both the detail GET and the confirm POST.
        orderNo = item.getOrderformID();
        // Empty amounts show as 0 instead of an empty label.
        if (!TextUtils.isEmpty(item.getBail())){
            bail_tv.setText("押金"+item.getBail()+"元");
        }else {
            bail_tv.setText("押金0元");
        }
        if (TextUtils.equals(Type,"1")){//申请扣除
            sh_type_tv.setText("申请扣除:");
        }else {//退还
            sh_type_tv.setText("申请退还:");
        }
        if (!TextUtils.isEmpty(item.getZuJin())){
            rent_tv.setText("租金"+item.getZuJin()+"元");
        }else {
            rent_tv.setText("租金0元");
        }

        adapter = new ImgAdapter(this, media_list);
        mygridview02.setAdapter(adapter);

        // Opens the preview with the current list; the preview's edited list comes back under
        // request code 2771 in onActivityResult.
        mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlayerLookActivity.this, MorePreviewActivity.class);
                intent.putExtra("position", position);//默认位置
                intent.putParcelableArrayListExtra("list_02", media_list);
                BackUtils.startActivityForResult(PlayerLookActivity.this,intent,2771);
            }
        });
    }
    private void initTitle(){
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("售后详情");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(PlayerLookActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    @Event({R.id.ok_tv,R.id.no_tv,R.id.add_tv,R.id.post_tv})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.ok_tv:
                ChangeText(1);
                break;
            case R.id.no_tv:
                ChangeText(2);
                break;
            case R.id.add_tv:
                // Caps the reply at 3 pictures before opening the picker; the gallery is also
                // capped at 3 selections.
                if (media_list.size()>=3) {
                    ToastUtils.showLong("最多3张");
                    return;
                }
                setpicture();
                break;
            case R.id.post_tv:
                Post();
                break;
        }
    }

    /**
     * Dispatches on text_Type: 1 needs only a confirmation, 2 needs a non-empty trimmed reason and
     * then either uploads pictures first or replies directly, and 0 only prompts the user to
     * choose.
     */
    private void Post() {
        if (text_Type==1){//同意

            getAlert("您确定是否同意？");


        }else if (text_Type==2){//不同意
            ReplyDescribe = no_cause_et.getText().toString().trim();
            if (TextUtils.isEmpty(ReplyDescribe)){
                ToastUtils.showShort("请填写不同意理由");
                return;
            }
            if (media_list.size()>0){
                getAlertDialog();
            }else {
                postData01();
            }


        }else {
            ToastUtils.showShort("请选择您的处理结果");
        }
    }
    /**
     * Modal confirm dialog that cannot be cancelled by back or outside touch; only its OK button
     * calls Post_Ok.
     */
    private void getAlert(String st) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(st);
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Post_Ok();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the user to confirm the attached pictures. OK shows the manual progress dialog and
     * starts the upload. The other button empties media_list so the user can pick again, without
     * sending anything.
     */
    private void getAlertDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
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
            public void onClick(View v) {
                dialog.dismiss();
                dialogs = TestUtils.getProgress(PlayerLookActivity.this).getDialog();
                dialogs.show();
                getImgSubmit();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                media_list.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 设置图片选择*/
    private void setpicture() {
        // Position 0 opens the camera, 1 the gallery; other positions do nothing. Results arrive
        // in onActivityResult with the matching request code.
        PictureDialog dialog = new PictureDialog(this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                switch (position)
                {
                    case 0:
                        PictureSelector.create(PlayerLookActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)// 是否压缩
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())// 自定义拍照保存路径
                                .forResult(PictureConfig.REQUEST_CAMERA);
                        break;
                    case 1:
                        PictureSelector.create(PlayerLookActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)// 最大图片选择数量
                                .compress(true)// 是否压缩
                                .isCamera(false) //是否显示拍照按钮
                                .isZoomAnim(true) // 图片列表点击 缩放效果
                                .openClickSound(true) // 是否开启点击声音
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)// 是否传入已选图片
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;



                }


            }
        });

    }

    private ArrayList<LocalMedia> media_list = new ArrayList<LocalMedia>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and preview results are ignored, leaving media_list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // A camera shot is appended to the existing pictures.
        if(requestCode==PictureConfig.REQUEST_CAMERA){//照片
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if(requestCode==PictureConfig.CHOOSE_REQUEST){//相册
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if (requestCode==2771){
            if (data!=null){
                ArrayList<LocalMedia> list02 = data.getParcelableArrayListExtra("list_02");
                media_list.clear();
                media_list.addAll(list02);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Highlights the chosen button and shows the reason area only for disagree. The parameter
     * shadows the Type field; only text_Type is written here.
     */
    private void ChangeText(int Type) {
        text_Type = Type;
        int text_04 = ContextCompat.getColor(this, R.color.text_04);
        int text_17 = ContextCompat.getColor(this, R.color.text_17);
        ok_tv.setBackgroundResource(Type == 1 ? R.drawable.blue_white : R.drawable.gray_white_01);
        no_tv.setBackgroundResource(Type == 2 ? R.drawable.blue_white : R.drawable.gray_white_01);
        ok_tv.setTextColor(Type == 1 ?  text_17: text_04);
        no_tv.setTextColor(Type == 2 ? text_17 : text_04);
        cause_layout.setVisibility(Type == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Skips dismissal once the activity is finishing or destroyed, since the window the dialog
     * belongs to is going away.
     */
    private void diss() {
        if (isDestroyed()||isFinishing()){
            return;
        }
        if (dialogs!=null&&dialogs.isShowing()){
            dialogs.dismiss();
        }
    }

    private void getData(){
        GetRequest post = EasyHttp.get("/api/SYS_Complain/GetComplainDetail");
        post.params(getHttpParams());
        post.headers(BaseApi.getHeader());
        Observable<String> observable = post.execute(String.class);
        // MyProgressSubscriber gets its own progress dialog, so this request does not use the
        // dialogs field; errors go to a Umeng event and a toast.
        MyProgressSubscriber<String> progressSubscriber = new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("GetComplainDetail==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData(s);

            }
        };
        observable.subscribe(progressSubscriber);
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("orderNo",orderNo);
        Logs.show(1,"参数======="+params.toString());
        return params;
    }

    /**
     * A non-success response shows the server message, or the busy fallback if that is empty. Only
     * the first complaint detail is shown, and it supplies the ids the reply needs.
     */
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()){
            String message = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(message)?"网络繁忙,请再试一次":message);
            return;
        }
        Complaint complaint = Complaint.getclazz1(response.getContent());
        if (complaint!=null){
            String ComplainTime = complaint.getComplainTime();//时间
            time_tv.setText(TextUtils.isEmpty(ComplainTime)?"":ComplainTime);

            List<Complaint.ComplainDetails> listComplainDetails = complaint.getListComplainDetails();
            if (listComplainDetails!=null&&listComplainDetails.size()>0){
                Complaint.ComplainDetails complainDetails = listComplainDetails.get(0);
                String ComplainTypeName = complainDetails.getComplainTypeName();//投诉类型
                type_tv.setText(TextUtils.isEmpty(ComplainTypeName)?"":ComplainTypeName);
                String ComplainDescribe = complainDetails.getComplainDescribe();//投诉原因
                cause_tv.setText(TextUtils.isEmpty(ComplainDescribe)?"":ComplainDescribe);
                ComplainDetailID = complainDetails.getComplainDetailID();//投诉内容ID
                ComplainUser = complaint.getComplainUser();//投诉用户
                List<Complaint.ComplainImage> listComplainImage = complainDetails.getListComplainImage();
                if (listComplainImage!=null&&listComplainImage.size()>0){
                    no_pic_tv.setVisibility(View.GONE);
                    mygridview.setVisibility(View.VISIBLE);
                    // This local adapter shadows the field; it shows the complainant's images, not
                    // the reply pictures.
                    ComplaytImgAdapter adapter = new ComplaytImgAdapter(this, listComplainImage);
                    mygridview.setAdapter(adapter);

                    // Collects the image paths in list order so a tapped grid position opens the
                    // same image in the zoom screen.
                    final ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < complainDetails.getListComplainImage().size(); i++) {
                        list.add(complainDetails.getListComplainImage().get(i).getImagePath());
                    }
                    mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PlayerLookActivity.this, ImgZoomActivity.class);
                            intent.putExtra("position",position);
                            intent.putStringArrayListExtra("list",list);
                            BackUtils.startActivity(PlayerLookActivity.this,intent);
                        }
                    });
                }else {
                    no_pic_tv.setVisibility(View.VISIBLE);
                    mygridview.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Agree path: posts orderNo and the current user id, and LoadData05 handles the result.
     */
    private void Post_Ok() {
        PostRequest post = EasyHttp.post("/api/SYS_Complain/SubmitComplainConfirm");
        post.params(getHttpParams05());
        post.headers(BaseApi.getHeader());
        Observable<String> observable = post.execute(String.class);
        MyProgressSubscriber<String> progressSubscriber = new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("SubmitComplainConfirm==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData05(s);

            }
        };
        observable.subscribe(progressSubscriber);
    }

    private HttpParams getHttpParams05() {
        HttpParams params = new HttpParams();
        params.put("orderNo",orderNo);
        params.put("UserId", UserManager.getUserID());
        Logs.show(1,"参数======="+params.toString());
        return params;
    }
    /**
     * Shared by the confirm and the picture-less reply. On success it returns RESULT_OK to the
     * caller and leaves the screen; on failure it stays so the user can retry.
     */
    private void LoadData05(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()){
            String message = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(message)?"网络繁忙,请再试一次":message);
            return;
        }
        ToastUtils.showShort("提交成功");
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);

    }

    /**
     * Upload step of the disagree-with-pictures path; on error it closes the manual progress
     * dialog, and on success LoadData02 continues the chain.
     */
    private void getImgSubmit() {
        PostRequest post = EasyHttp.post("/api/GGTools/PostFileUpLoad");
        post.params(getHttpParams02());
        post.headers(BaseApi.getHeader());
        Observable<String> observable = post.execute(String.class);
        BaseSubscriber<String> progressSubscriber = new BaseSubscriber<String>(this) {
            @Override
            public void onError(ApiException e) {
                diss();
                UmengUtils.onEvent("PostFileUpLoad==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData02(s);
            }
        };
        observable.subscribe(progressSubscriber);
    }
    /**
     * Each picture is sent as its compressed file under FileContent plus its index, in list order.
     * Example: two pictures give FileContent0 and FileContent1, plus Userid and folder
     * "ComplainImages".
     */
    private HttpParams getHttpParams02() {
        UIProgressResponseCallBack callback = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                long param = bytesRead * 100 / contentLength;

            }
        };
        HttpParams params = new HttpParams();
        params.put("Userid", UserManager.getUserID());
        params.put("folder", "ComplainImages");

        int size = media_list.size();
        for (int i = 0; i < size; i++) {
            File file = new File(media_list.get(i).getCompressPath());
            params.put("FileContent"+i,file,callback);
        }
        Logs.show(1,"参数======="+params.toString());
        return params;
    }

    /**
     * On failure it closes the progress dialog and shows the message. The reply is posted only
     * when the upload returns at least one file path, and ComplainImages must be filled first
     * because getHttpParams03 reads it.
     */
    private void LoadData02(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()){
            diss();
            String message = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(message)?"网络繁忙,请再试一次":message);
            return;
        }
        List<PhoneFile> list = PhoneFile.getclazz2(response.getContent());
        if (list!=null&&list.size()>0){
            getComplainImages(list);
            postData02();
        }
    }

    /**
     * Joins the returned file paths with commas and no trailing comma. Example: paths a.png,
     * b.png, c.png give "a.png,b.png,c.png"; a single path gives it unchanged.
     */
    private void getComplainImages(List<PhoneFile> list) {
        String ComplainImages = "";
        for (int i = 0; i <list.size(); i++) {
            if (i==list.size()-1){
                ComplainImages += list.get(i).getFilePath();
            }else {
                ComplainImages += list.get(i).getFilePath()+",";
            }
        }
        this.ComplainImages = ComplainImages;
    }

    /**
     * Reply without pictures; it uses its own progress subscriber because no manual dialog was
     * shown on this path.
     */
    private void postData01() {
        PostRequest post = EasyHttp.post("/api/SYS_Complain/SubmitComplainReply");
        post.params(getHttpParams03());
        post.headers(BaseApi.getHeader());
        Observable<String> observable = post.execute(String.class);
        MyProgressSubscriber<String> progressSubscriber = new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("SubmitComplainReply==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData05(s);

            }
        };
        observable.subscribe(progressSubscriber);
    }
    /**
     * Same reply endpoint as postData01, but it reuses the manual dialog shown before the upload,
     * so it uses BaseSubscriber and closes that dialog itself.
     */
    private void postData02() {
        PostRequest post = EasyHttp.post("/api/SYS_Complain/SubmitComplainReply");
        post.params(getHttpParams03());
        post.headers(BaseApi.getHeader());
        Observable<String> observable = post.execute(String.class);
        BaseSubscriber<String> progressSubscriber = new BaseSubscriber<String>(this) {
            @Override
            public void onError(ApiException e) {
                diss();
                UmengUtils.onEvent("SubmitComplainReply==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData04(s);
            }
        };
        observable.subscribe(progressSubscriber);
    }
    /**
     * Closes the manual progress dialog before handling the result, so it goes away on both
     * success and failure.
     */
    private void LoadData04(String s) {
        diss();
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()){
            String message = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(message)?"网络繁忙,请再试一次":message);
            return;
        }
        ToastUtils.showShort("提交成功");
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);

    }

    /**
     * Reply fields plus "Sys" and the GSign signature; the optional image field is added under the
     * same emptiness test getMySign uses.
     */
    private HttpParams getHttpParams03() {
        HttpParams params = new HttpParams();
        params.put("ComplainDetailID", ComplainDetailID);//    投诉内容ID
        params.put("ReplyDescribe", ReplyDescribe);//    回复内容
        if (!TextUtils.isEmpty(ComplainImages)){
            params.put("replyimages", ComplainImages);//    图片格式如：a.png,b.png,c.png
        }
        params.put("ComplainUser", ComplainUser);//    回复用户
        params.put("Sys", "android");
        params.put("GSign", getMySign());
        Logs.show(1,"参数======="+params.toString());
        return params;
    }
    /**
     * Uses lower-cased copies of the reply keys with the same values and the same optional
     * "replyimages", without GSign itself; the map goes to MapUtils.getmap, whose result is sent
     * as GSign.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<>();
        map.put("complaindetailid", ComplainDetailID);
        map.put("replydescribe", ReplyDescribe);
        if (!TextUtils.isEmpty(ComplainImages)){
            map.put("replyimages", ComplainImages);
        }
        map.put("complainuser", ComplainUser);
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker cache is cleared only if a picture was picked during this screen's life.
        if (isPicture){
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; the page start here is paired with the page end in onPause under
        // the same page name.
        MobclickAgent.onPageStart("PlayerLookActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayerLookActivity");
        MobclickAgent.onPause(this);
    }
}
