/*
 * Collects a real name, an ID number and three ID photos (front, back, hand-held), uploads each
 * photo as soon as it is picked, and then submits everything for real-name verification. initUI
 * fills the form from the cached user info in MyApplication and locks editing when the status is
 * "1" or "2". Tapping a photo sets Img_Type and opens the picker. onActivityResult sends the
 * compressed file through setImgPath to PostImg, and LoadData02 stores the returned server path in
 * Path1, Path2 or Path3 according to Img_Type. Commit validates the fields and all three paths
 * before PostData runs, and on success LoadData updates the cached user, posts MessageEvent(2) and
 * leaves the page.
 */
package cc.rs.gc.One.activity;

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
import cc.rs.gc.Four.response.PhoneFile;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.PictureDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//身份证认证页面
public class CertificationActivity extends BaseActivity {
    //真实姓名
    @ViewInject(R.id.name_et)
    private EditText name_et;
    //身份证号
    @ViewInject(R.id.card_et)
    private EditText card_et;
    @ViewInject(R.id.zm_img)//正面图片
    private ImageView zm_img;
    @ViewInject(R.id.fm_img)//反面图片
    private ImageView fm_img;
    @ViewInject(R.id.sc_img)//手持图片
    private ImageView sc_img;
    //提交
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Set to true once any picture result arrives, so onDestroy clears the picker's cache
     * directory only when this screen actually produced picked or compressed files.
     */
    private Boolean isPicture = false;
    //相片类型 1 为正面，2为反面，3为手持
    private int Img_Type;
    //真实姓名
    private String Name;
    //身份证号
    private String Card;
    //上传后的图片地址
    private String Path1;
    /**
     * Path2 and Path3 hold server paths for the back and hand-held photos, like Path1 for the
     * front. They are filled either from CertificateImg at start or from upload responses, and
     * stay null until one of those sets them.
     */
    private String Path2;
    private String Path3;
    //选择图片的本地路径
    private String ImgUrL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Injection must follow setContentView so the @ViewInject fields resolve against the
        // inflated layout and the @Event handler gets bound; initUI dereferences those fields
        // right after.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // Reads status, name, number and images from the in-memory user held by MyApplication;
        // setImg reads the same object again at tap time.
        User.UserInfo userinfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        String hasCertificate = userinfo.getHasCertificate();
        if (!TextUtils.isEmpty(userinfo.getRealName())) {
            name_et.setText(userinfo.getRealName());
            name_et.setSelection(userinfo.getRealName().length());

        } else {
            name_et.setText("");
        }
        if (!TextUtils.isEmpty(userinfo.getCertificate())) {
            // Status "1" (under review) or "2" (verified) shows a masked number that keeps the
            // first six and last four characters with eight dots between. An 18-character number
            // therefore stays 18 characters long. Commit never reads this masked text, because the
            // submit button is disabled in both states.
            if (TextUtils.equals(hasCertificate, "1") || TextUtils.equals(hasCertificate, "2")) {
                String CardID = userinfo.getCertificate();
                String ets = CardID.substring(0, 6) + "●●●●●●●●" + CardID.substring(CardID.length() - 4, CardID.length());
                card_et.setText(ets);
                card_et.setSelection(ets.length());
            } else {
                card_et.setText(userinfo.getCertificate());
                card_et.setSelection(userinfo.getCertificate().length());
            }
        } else {
            card_et.setText("");
        }

        if(!TextUtils.isEmpty(userinfo.getCertificateImg())){
            // CertificateImg is the comma-joined list in front, back, hand-held order, the same
            // format getMap sends. Entries past the third are ignored, and a missing entry leaves
            // its path null, so setImage shows the placeholder for it.
            String[] split = userinfo.getCertificateImg().split(",");
            for (int i=0;i<split.length;i++){
                if(i==0){
                    Path1=split[0];
                }else if(i==1){
                    Path2=split[1];
                }else if(i==2){
                    Path3=split[2];
                }
            }
            setImage(Path1,zm_img,1);
            setImage(Path2,fm_img,2);
            setImage(Path3,sc_img,3);
        }

        // Status "2" and "1" disable both fields and the submit button and only change the label.
        // Status "0" and "-1" leave everything editable with a submit label. Any other value keeps
        // the button text from the layout.
        if(TextUtils.equals(hasCertificate,"2")){
            name_et.setEnabled(false);
            card_et.setEnabled(false);
            ok_tv.setEnabled(false);
            ok_tv.setText("已认证");
        }else if(TextUtils.equals(hasCertificate,"1")){
            name_et.setEnabled(false);
            card_et.setEnabled(false);
            ok_tv.setEnabled(false);
            ok_tv.setText("身份证实名认证中");
        }else if(TextUtils.equals(hasCertificate,"0")){
            ok_tv.setText("提交审核");
        }else if(TextUtils.equals(hasCertificate,"-1")){
            ok_tv.setText("提交审核");
        }
    }
    /**设置图片*/
    private void setImage(String Url,ImageView imageview,int type){
        // An empty or null URL shows the placeholder for the slot (1 front, 2 back, 3 hand-held);
        // a type outside 1–3 leaves the view as it is. A non-empty URL is loaded remotely with
        // rounded-corner options.
        if(TextUtils.isEmpty(Url)){//显示为默认布局
            switch (type) {
                case 1:
                    imageview.setImageResource(R.mipmap.sfz_01);
                    break;
                case 2:
                    imageview.setImageResource(R.mipmap.sfz_02);
                    break;
                case 3:
                    imageview.setImageResource(R.mipmap.sfz_03);
                    break;
            }

        }else {
            //有图片地址,加载网络图片
            Glide.with(this).load(Url).apply(GlideUtils.setRequestOptions(8))
                    .into(imageview);
        }
    }

    /**
     * One xUtils-bound handler serves the submit button and the three photo views. A photo tap
     * records which slot the next upload result will fill before the picker opens.
     */
    @Event(value = {R.id.ok_tv, R.id.zm_img, R.id.fm_img, R.id.sc_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
            case R.id.zm_img:
                Img_Type=1;
                setImg();
                break;
            case R.id.fm_img:
                Img_Type=2;
                setImg();
                break;
            case R.id.sc_img:
                Img_Type=3;
                setImg();
                break;
        }
    }

    /**
     * 提交
     */
    private void Commit() {
        // When SingleClick.isSingle() returns true the tap is dropped before any validation or
        // request.
        if(SingleClick.isSingle()){
            return;
        }
        Name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(Name)) {
            MyToast.show("请填写您的真实姓名");
            return;
        }
        Card = card_et.getText().toString().trim();
        if (TextUtils.isEmpty(Card)) {
            MyToast.show("请填写您的身份证号");
            return;
        }
        //验证身份证号
        if (!ParmsUtil.verify(Card)) {
            MyToast.show("非法身份证号");
            return;
        }
        // The photo checks run in slot order, so the toast names the first missing slot. They test
        // server paths from completed uploads, not local files, so a pick whose upload failed
        // still counts as missing.
        if (TextUtils.isEmpty(Path1)) {
            MyToast.show("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(Path2)) {
            MyToast.show("请上传身份证反面照");
            return;
        }
        if (TextUtils.isEmpty(Path3)) {
            MyToast.show("请上传手持身份证照");
            return;
        }
        //提交信息
        PostData();
    }
    /**
     * 弹出选择图片框
     */
    private void setImg() {
        User.UserInfo userinfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        String hasCertificate = userinfo.getHasCertificate();
        // The status is re-read on every tap, so after LoadData caches "1" any further photo
        // change is refused on this screen.
        if (TextUtils.equals(hasCertificate, "1") || TextUtils.equals(hasCertificate, "2")) {
            MyToast.show("审核中或已认证，不能够修改");
            return;
        }
        setpicture();
    }


    /**
     * 弹出选择图片框
     */
    private void setpicture() {
        // Dialog position 0 opens the camera with request code 909, and position 1 opens a
        // single-selection gallery with request code 188. onActivityResult handles both codes the
        // same way.
        PictureDialog sheet = new PictureDialog(this);
        sheet.show(new PictureDialog.OnItemClickListener() {

            @Override
            public void onItemClickListener(int position, View arg1) {
                switch (position) {
                    case 0:
                        //打开相机
                        PictureSelector.create(CertificationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true) //开启压缩
                                .minimumCompressSize(Constant.photo_size)//小于当前值的图片不进行压缩
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())//自定义拍照保存路径
                                .forResult(909);//结果回调onActivityResult code
                        break;
                    case 1:
                        //打开相册
                        PictureSelector.create(CertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(1)
                                .compress(true) //开启压缩
                                .isCamera(false)//是否可以拍照
                                .isZoomAnim(true)
                                .openClickSound(true)//播放点击音
                                .minimumCompressSize(Constant.photo_size)//小于当前值的图片不进行压缩
                                .forResult(188);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here without uploading, so the slot keeps its
        // previous path and image.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 909: //相机
                setImgPath(data);
                break;
            case 188: //相册选择图片
                setImgPath(data);
                break;
        }
    }
    /**
     * 设置图片地址
     */
    private void setImgPath(Intent data) {
        // Only the first selected item is used, and its compressed path is what gets uploaded;
        // both picker requests enable compression.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        LocalMedia media = selectList.get(0);
        ImgUrL = media.getCompressPath();
        isPicture = true;
        PostImg();
    }


    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("身份证认证");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setImageResource(R.mipmap.left);
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(CertificationActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    //--------------------网络请求----------------------//
    //上传图片
    private void PostImg() {
        // The upload's error callback is empty, so a failed request only leaves the tapped slot
        // unchanged.
        MyHttpUtils http = new MyHttpUtils(this);
        http.setCancel(false);
        // Posts the picked file under "FileContent" together with Userid and the folder name as
        // plain parameters; the reply goes to LoadData02.
        http.xutilsPostFileParams("/api/GGTools/PostFileUpLoad", getMap02(), getMap01(), new MyHttpUtils.MyHttpCallback() {

            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    //设置图片参数
    private HashMap<String, File> getMap02() {
        HashMap<String, File> params = new HashMap<>();
        // ImgUrL was just set by setImgPath, which is the only caller path into PostImg.
        File file = new File(ImgUrL);
        params.put("FileContent", file);
        return params;
    }

    //设置参数
    private HashMap<String, String> getMap01() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Userid", UserManager.getUserID());
        params.put("folder", "ComplainImages");
        return params;
    }

    //图片信息返回结果
    private void LoadData02(String result) {
        // A failed response shows the server message, or a fixed retry text when the message is
        // empty, and leaves every path unchanged.
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            String msg = response.getMessage();
            MyToast.show(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        String rsp = response.getContent();
        // Only the first UploadInfo entry's FilePath is used. It lands in whichever slot Img_Type
        // names when the response arrives, so a tap on another photo before then redirects the
        // result to that slot.
        List<PhoneFile> phoneFiles = ResponseUtils.getclazz4(rsp, PhoneFile.class, "UploadInfo");
        if (phoneFiles != null && phoneFiles.size() > 0) {
            if (Img_Type == 1) {
                Path1 = phoneFiles.get(0).getFilePath();
                setImage(Path1, zm_img, 1);
            } else if (Img_Type == 2) {
                Path2 = phoneFiles.get(0).getFilePath();
                setImage(Path2, fm_img, 2);
            } else if (Img_Type == 3) {
                Path3 = phoneFiles.get(0).getFilePath();
                setImage(Path3, sc_img, 3);
            }
        }

    }

    //认证信息
    private void PostData(){
        MyHttpUtils http = new MyHttpUtils(this);
        http.setCancel(false);
        // Sends the verification request built by getMap; errors are silently ignored and the page
        // stays open.
        http.xutilsPost("/api/SYS_AAP_UserCertification/RealNameVerify", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {
            }
        });
    }
    //参数
    private HashMap<String,String> getMap(){
        HashMap<String, String> params = new HashMap<>();
        params.put("RealName",Name);
        // The certificate type is always "1". The image field joins the three paths with commas in
        // front, back, hand-held order, the same format initUI splits.
        params.put("CertificateType","1");
        params.put("Certificate",Card);
        params.put("CertificateImg", Path1+","+Path2+","+Path3);
        params.put("UserID", UserManager.getUserID());
        return params;
    }
    //数据返回
    private void LoadData(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            String msg =response.getMessage();
            MyToast.show(TextUtils.isEmpty(msg)?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // On success the cached user is updated to match what was sent and marked "1", so
        // reopening this screen shows the pending, locked state without a reload. MessageEvent(2)
        // then notifies subscribers before the page leaves.
        User user = MyApplication.getInstance().user;
        user.SYS_APP_UserInfo.setRealName(Name);
        user.SYS_APP_UserInfo.setCertificateType("1");
        user.SYS_APP_UserInfo.setCertificate(Card);
        user.SYS_APP_UserInfo.setCertificateImg(Path1+","+Path2+","+Path3);
        user.SYS_APP_UserInfo.setHasCertificate("1");
        EventBus.getDefault().post(new MessageEvent(2));
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired with onPause under the same page name, so both must keep the same
        // string.
        MobclickAgent.onPageStart("CertificationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when isPicture was set during this screen's lifetime.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
