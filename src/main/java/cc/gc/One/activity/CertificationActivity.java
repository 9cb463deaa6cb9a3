/*
 * Lets the user submit real-name identity verification: a real name, an ID-card number, and photos
 * of the front and back of the card. On open, the form is filled from the app-wide user's
 * UserInfo, and fields are locked according to the certification status string: "2" verified, "1"
 * under review, "0" new, "-1" failed. Tapping a photo slot records the side in Img_Type and opens
 * a camera-or-gallery dialog. The picked, compressed image is uploaded at once, and the server's
 * file path replaces Path1 or Path2. Submitting validates every input, posts it, then copies the
 * values into the in-memory user, marks the status as under review, broadcasts a MessageEvent and
 * leaves.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.response.PhoneFile;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CertificationActivity extends BaseActivity {

    @ViewInject(R.id.name_et)
    private EditText name_et;
    @ViewInject(R.id.card_et)
    private EditText card_et;
    @ViewInject(R.id.zm_img)
    private ImageView zm_img;
    @ViewInject(R.id.fm_img)
    private ImageView fm_img;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Trimmed form values captured by Commit just before PostData. getHttpParams and LoadData read
     * them, so they always hold exactly what was submitted.
     */
    private String Name,Card;
    /**
     * Server-side paths of the front (Path1) and back (Path2) images. They are first seeded from
     * the stored comma-joined CertificateImg, then replaced by each upload result, and Commit
     * requires both to be non-empty.
     */
    private String Path1,Path2;
    /**
     * Set in Onclick before the picker opens and read by LoadData02 after the asynchronous upload
     * returns. Any value other than 1 writes the back slot.
     */
    private int Img_Type;//1.正面   2.反面
    /**
     * Local compressed path of the most recently picked image, used by getHttpParamsTwo as the
     * uploaded file.
     */
    private String ImgUrL;
    /**
     * Becomes true once an image has been picked, so onDestroy clears the picker's cache directory
     * only when the picker was used.
     */
    private Boolean isPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Binds the @ViewInject fields and @Event handler. It must follow setContentView and
        // precede initUI, which reads and writes those views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));//与状态栏相同颜色
        initTitle();
        initUI();
    }

    private void initUI() {
        // Reads the shared user object held by the application; LoadData writes the same object
        // after a successful submission.
        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.getSYS_APP_UserInfo();

        if (!TextUtils.isEmpty(userInfo.getRealName())){
            name_et.setText(userInfo.getRealName());
            // Puts the cursor after the prefilled name.
            name_et.setSelection(userInfo.getRealName().length());
        }else {
            name_et.setText("");
        }

        if (!TextUtils.isEmpty(userInfo.getCertificateImg())){
            // The stored value holds the front and back paths joined by a comma, the same format
            // getHttpParams sends. For example, "a.jpg,b.jpg" gives Path1 a.jpg and Path2 b.jpg,
            // and pieces after the second are ignored; without a comma Path2 stays null.
            String[] split = userInfo.getCertificateImg().split(",");
            for (int i = 0; i < split.length; i++) {
                if (i==0){
                    Path1 = split[0];
                }else if (i==1){
                    Path2 = split[1];
                }
            }
            setImage(Path1,zm_img);
            setImage(Path2,fm_img);
        }

        // Status "2" makes the whole screen read-only and shows the stored number masked instead
        // of in full.
        if(TextUtils.equals(userInfo.getHasCertificate(),"2")){
            //已实名
            name_et.setEnabled(false);
            card_et.setEnabled(false);

            String certificate = userInfo.getCertificate();//原始
            if (!TextUtils.isEmpty(certificate)){
                // Keeps the first six and last four characters and puts eight dots between them.
                // For example, 123456789012345678 displays as 123456●●●●●●●●5678.
                String certificate1=certificate.substring(0,6)+"●●●●●●●●"+certificate.substring(certificate.length() - 4, certificate.length());
                card_et.setText(certificate1);
            }

            ok_tv.setEnabled(false);
            ok_tv.setText("已认证");
        }else {
            // Every status other than "2" shows the full stored number unmasked.
            String certificate = userInfo.getCertificate();
            if (!TextUtils.isEmpty(certificate)){
                card_et.setText(certificate);
            }else {
                card_et.setText("");
            }

            // Only status "1" disables the inputs and the button. "0" and "-1" just change the
            // button label, and any other status leaves the label from the layout.
            if (TextUtils.equals(userInfo.getHasCertificate(),"1")){
                //审核中
                name_et.setEnabled(false);
                card_et.setEnabled(false);

                ok_tv.setEnabled(false);
                ok_tv.setText("身份证实名认证中");
            }else if (TextUtils.equals(userInfo.getHasCertificate(),"0")){
                //新认证
                ok_tv.setText("提交审核");
            }else if (TextUtils.equals(userInfo.getHasCertificate(),"-1")){
                //失败
                ok_tv.setText("审核失败");
            }
        }
    }

    /**
     * Loads a path or URL into the given slot using the shared request options from GlideUtils.
     */
    private void setImage(String Path,ImageView imageView){
        Glide.with(this)
                .load(Path)
                .apply(GlideUtils.setRequestOptions(8))
                .into(imageView);
    }

    /**
     * xUtils routes clicks on the submit button and both photo slots here. Img_Type is set before
     * setImg because the upload result arrives later and is applied to whichever side Img_Type
     * names then.
     */
    @Event({R.id.ok_tv,R.id.zm_img,R.id.fm_img})
    private void Onclick(View view) {
        switch (view.getId()){
            case R.id.zm_img:
                Img_Type=1;
                setImg();
                break;
            case R.id.fm_img:
                Img_Type=2;
                setImg();
                break;
            case R.id.ok_tv:
                Commit();
                break;
        }
    }

    /**
     * Checks, in order, the name, the ID number, the ID format via ParmsUtil.verify, the front
     * photo and the back photo. It stops at the first failure with a toast and posts only when all
     * pass.
     */
    private void Commit() {
        // A tap is dropped when SingleClick.isSingle returns true, so rapid repeats do not send
        // twice.
        if (SingleClick.isSingle()){return;}
        Name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(Name)){
            ToastUtils.showShort("请填写您的真实姓名");
            return;
        }
        Card = card_et.getText().toString().trim();
        if (TextUtils.isEmpty(Card)){
            ToastUtils.showShort("请填写您的身份证号");
            return;
        }

        if(!ParmsUtil.verify(Card)){
            ToastUtils.showShort("非法身份证号");
            return;
        }

        if (TextUtils.isEmpty(Path1)){
            ToastUtils.showShort("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(Path2)){
            ToastUtils.showShort("请上传身份证反面照");
            return;
        }

        PostData();
    }

    /**
     * Only status "1" blocks changing photos; every other status, including "2", opens the picker.
     */
    private void setImg(){
        User user = MyApplication.getInstance().user;
        User.UserInfo userInfo = user.getSYS_APP_UserInfo();
        if (TextUtils.equals(userInfo.getHasCertificate(),"1")){
            ToastUtils.showShort("审核中，不能够修改");
            return;
        }

        setpicture();
    }

    private void setpicture(){
        final PictureDialog mPictureDialog = new PictureDialog(this);
        // Dialog position 0 opens the camera and position 1 the single-choice gallery. Both
        // compress, and both return through onActivityResult, with request codes 909 and 188.
        mPictureDialog.show(new PictureDialog.OnItemClickListener(){
            @Override
            public void onItemClickListener(int position, View itemView) {
                switch (position) {
                    case 0:
                        PictureSelector.create(CertificationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)// 小于该值不压缩
                                .setOutputCameraPath("/"+AppTypeUtils.setAppFileName())//自定义拍照保存路径
                                .forResult(909);
                        break;
                    case 1:
                        PictureSelector.create(CertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(1)
                                .compress(true)
                                .isCamera(false)// 是否显示拍照按钮
                                .isZoomAnim(true) // 图片放大效果
                                .openClickSound(true)// 是否开启点击声音
                                .minimumCompressSize(Constant.photo_size)// 小于该值不压缩
                                .forResult(188);
                        break;
                    default:break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns here without touching Path1, Path2 or ImgUrL, so nothing is
        // uploaded.
        if (resultCode != RESULT_OK)
            return;
        // Camera (909) and gallery (188) results are handled identically.
        if (requestCode == 909){
            //相机
            setImgPath(data);
        }else if (requestCode == 188){
            //相册
            setImgPath(data);
        }
    }

    private void setImgPath(Intent data){
        // Uses only the first selected item and its compressed path, which both picker setups
        // produce because they call compress(true).
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        LocalMedia media = selectList.get(0);
        ImgUrL = media.getCompressPath();//拿压缩后的
        isPicture = true;
        // Uploads immediately, so the preview updates only after the server returns a path.
        PostImg();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("身份证认证");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CertificationActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back and the title arrow both go through BackUtils.onBack.
        BackUtils.onBack(this);
    }

    //上传图片
    private void PostImg() {
        // Posts the picked image as a multipart upload with the user id and a folder name. A
        // response string goes to LoadData02, while an error is recorded as an analytics event and
        // shown as a toast. MyProgressSubscriber receives the progress view from TestUtils.
        EasyHttp.post("/api/GGTools/PostFileUpLoad")
                .params(getHttpParamsTwo())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("PostFileUpLoad===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData02(s);
                    }
                });
    }

    //参数
    private HttpParams getHttpParamsTwo() {
        //监听上传进度
        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                long progress = 100 * bytesRead / contentLength;
            }
        };

        HttpParams httpParams = new HttpParams();
        httpParams.put("Userid", UserManager.getUserID());
        httpParams.put("folder", "ComplainImages");
        // The file part is built from ImgUrL, which setImgPath sets just before calling PostImg.
        httpParams.put("FileContent", new File(ImgUrL),uiProgressResponseCallBack);
        Logs.show(1, "参数=======" + httpParams.toString());
        return httpParams;
    }

    /**
     * On a failed result code, shows the server message, or a generic busy message when that is
     * empty. On success, the first UploadInfo entry supplies the server file path, which goes into
     * Path1 or Path2 according to Img_Type and is previewed; an empty or null list changes
     * nothing.
     */
    private void LoadData02(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        List<PhoneFile> data = ResponseUtils.getclazz4(baseResponse.getContent(), PhoneFile.class, "UploadInfo");//解析数据
        if(data!=null&&data.size()>0){
            if (Img_Type==1){
                Path1 = data.get(0).getFilePath();
                setImage(Path1,zm_img);
            }else {
                Path2 = data.get(0).getFilePath();
                setImage(Path2,fm_img);
            }
        }
    }

    /**
     * Submits the verification. A success response goes to LoadData; errors are recorded for
     * analytics and shown as a toast.
     */
    private void PostData() {
        EasyHttp.post("/api/SYS_AAP_UserCertification/RealNameVerify")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("RealNameVerify===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    //参数
    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        //真实姓名
        params.put("RealName",Name);
        //认证类型：1-身份证
        params.put("CertificateType","1");
        //证件
        params.put("Certificate",Card);
        //照片
        params.put("CertificateImg" , Path1+","+Path2);
        params.put("UserID" , UserManager.getUserID());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * After success, copies the submitted values into the in-memory user so screens reading it see
     * them without refetching. It also sets the status to "1", which reopens this screen in its
     * locked under-review state.
     */
    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        User user = MyApplication.getInstance().user;
        user.SYS_APP_UserInfo.setRealName(Name);
        user.SYS_APP_UserInfo.setCertificateType("1");
        user.SYS_APP_UserInfo.setCertificate(Card);
        user.SYS_APP_UserInfo.setCertificateImg(Path1+","+Path2);
        //审核中
        user.SYS_APP_UserInfo.setHasCertificate("1");

        // Posts MessageEvent with code 2 on the default EventBus before leaving, so subscribers
        // are notified while this screen still exists.
        EventBus.getDefault().post(new MessageEvent(2));

        BackUtils.onBack(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the picker's cached files only if an image was picked during this visit.
        if (isPicture){
            //清除所用文件
            PictureFileUtils.deleteCacheDirFile(CertificationActivity.this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time this screen is visible in
        // analytics.
        MobclickAgent.onPageStart("CertificationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationActivity");
        MobclickAgent.onPause(this);
    }
}
