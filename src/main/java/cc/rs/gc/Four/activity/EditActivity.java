/*
 * Shows the signed-in user's profile from the shared MyApplication user object and lets the user
 * change avatar, sex and birthday here, while phone, nickname, identity certification and zfb
 * binding open other screens. An avatar change runs through several steps: PictureSelector,
 * onActivityResult, setHeader, a file upload in PostImg, LoadData02 reading the stored path,
 * PostData sending the modify request, and LoadData. LoadData writes the accepted values into the
 * cached user and posts MessageEvent(2), and Modify answers that event by redrawing through
 * setView. The HeaderImg, NikeName, Sex and Birthday fields hold the last drawn values and fill in
 * the unchanged parts of every modify request.
 */
package cc.rs.gc.Four.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.response.PhoneFile;
import cc.rs.gc.InterFace.OnClickTwo;
import cc.rs.gc.One.activity.CertificationActivity;
import cc.rs.gc.One.activity.NameEditActivity;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EditDialog;
import cc.rs.gc.ViewUtils.OnClick;
import cc.rs.gc.ViewUtils.PictureDialog;
import cc.rs.gc.ViewUtils.TimeSelectorDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.TestUtils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑资料
 * */
public class EditActivity extends BaseActivity {

    /**
     * xUtils fills these view fields during x.view().inject in onCreate, so they are null before
     * that call.
     */
    @ViewInject(R.id.header_img)
    private ImageView header_img;
    @ViewInject(R.id.birthday_tv)
    private TextView birthday_tv;

    @ViewInject(R.id.nike_tv)
    private TextView nike_tv;

    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;

    @ViewInject(R.id.sex_tv)
    private TextView sex_tv;

    @ViewInject(R.id.sfz_tv)
    private TextView sfz_tv;

    @ViewInject(R.id.zfb_tv)
    private TextView zfb_tv;
    /**
     * Progress dialog built in initUI; it is shown before each upload or modify request and closed
     * through Diss.
     */
    private Dialog dialog;

    /**
     * Reused for every screen this activity opens; it only matters until BackUtils.startActivity
     * receives it.
     */
    private Intent intent;
    /**
     * Profile snapshot from setView; a field is set only when the server value is non-empty, so it
     * otherwise keeps its earlier value or stays null when the request is built.
     */
    private String HeaderImg;
    private String NikeName;
    private String Sex;
    /**
     * Compressed local path of the chosen avatar, set in setHeader and read by getMap01 for the
     * upload.
     */
    private String ImgUrL;
    private String Birthday;
    /**
     * Becomes true once an image has been picked, so onDestroy clears the picture library's cache
     * only when it was used.
     */
    private Boolean isPicture=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        // Injection must come before initTitle and initUI, because both touch the injected views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        // Registered last; onDestroy unregisters it, so Modify receives events only while the
        // activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, which lets setView touch views; only events with what == 2 trigger
     * a redraw, such as the one LoadData posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            setView();
        }
    }

    //初始化Ui
    private void initUI() {
        // The dialog has to exist before any click handler calls dialog.show.
        dialog = TestUtils.getProgress(this).getDialog();
        setView();
    }

    private void setView() {
        // With no cached user the method returns without drawing anything, and every label keeps
        // its layout text.
        User user = MyApplication.getInstance().user;
        if (user != null) {
            if (user.getSYS_APP_UserInfo() != null) {
                User.UserInfo userInfo = user.getSYS_APP_UserInfo();
                if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
                    HeaderImg = userInfo.getHeadImg();
                    Glide.with(this).load(HeaderImg).apply(GlideUtils.setRequestOptions360(360)).into(header_img);
                } else {
                    header_img.setImageResource(R.mipmap.my_tx);
                }
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    NikeName = userInfo.getNickName();
                    nike_tv.setText(NikeName);
                } else {
                    nike_tv.setText("输入昵称");
                }

                if (!TextUtils.isEmpty(userInfo.getSex())) {
                    Sex = userInfo.getSex();
                    // Only "1" is shown as male; any other non-empty value is shown as female.
                    if (TextUtils.equals(Sex, "1")) {
                        sex_tv.setText("男");
                    } else {
                        sex_tv.setText("女");
                    }
                } else {
                    sex_tv.setText("请选择性别");
                }
                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                    Birthday=userInfo.getBirthday();
                    birthday_tv.setText(Birthday);
                } else {
                    birthday_tv.setText("请选择生日");
                }
                if (!TextUtils.isEmpty(userInfo.getPhone())) {
                    String phnoe=userInfo.getPhone();
                    // Keeps the first three and last four characters, so "13812345678" becomes
                    // "138****5678"; the value must be at least four characters long for both
                    // substring calls.
                    String Phone = phnoe.substring(0,3)+"****"+phnoe.substring(phnoe.length()-4,phnoe.length());
                    phone_tv.setText(Phone);
                } else {
                    phone_tv.setText("");
                }
                // Status codes -1, 0, 1 and 2 map to failed, not certified, pending and certified;
                // any other code leaves the label as it was.
                if (!TextUtils.isEmpty(userInfo.getHasCertificate())) {
                    switch (userInfo.getHasCertificate()) {
                        case "-1":
                            sfz_tv.setText("审核失败");
                            break;
                        case "0":
                            sfz_tv.setText("未认证");
                            break;
                        case "1":
                            sfz_tv.setText("待审核");
                            break;
                        case "2":
                            sfz_tv.setText("已认证");
                            break;
                        default:
                            break;
                    }
                } else {
                    sfz_tv.setText("去认证");
                }
            } else {
                // Without user info every row shows its placeholder prompt.
                header_img.setImageResource(R.mipmap.my_tx);
                nike_tv.setText("输入昵称");
                sex_tv.setText("请选择性别");
                birthday_tv.setText("请选择生日");
                phone_tv.setText("");
                sfz_tv.setText("去认证");
            }

            // The zfb row shows the card number from UserBank, not a field of UserInfo.
            if (user.getUserBank()!=null){
                if (!TextUtils.isEmpty(user.getUserBank().getCardNum())) {
                    zfb_tv.setText(user.getUserBank().getCardNum());
                } else {
                    zfb_tv.setText("去添加");
                }
            }else {
                zfb_tv.setText("去添加");
            }
        }
    }

    /**
     * xUtils binds this method as the click handler for all seven listed layout ids.
     */
    @Event({R.id.sex_layout, R.id.phone_layout, R.id.nike_layout, R.id.header_layout, R.id.sfz_layout,R.id.zfb_layout,R.id.birthday_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                // The dialog receives the current Sex; the chosen value is sent at once with the
                // current avatar and birthday.
                EditDialog editDialog = new EditDialog(this);
                editDialog.Create(Sex, new OnClickTwo() {
                    @Override
                    public void onClick(String s) {
                        dialog.show();
                        PostData(HeaderImg, s,Birthday);
                    }
                });
                break;
            case R.id.phone_layout:
                intent = new Intent(this, UpPhoneActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.nike_layout:
                intent = new Intent(this, NameEditActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.header_layout:
                setpicture();
                break;
            case R.id.sfz_layout:
                intent = new Intent(this, CertificationActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.zfb_layout:
                setZfb();
                break;
            case R.id.birthday_layout:
                setDefaultValue();
                break;
            default:
                break;
        }
    }

    private void setZfb(){
        User user=MyApplication.getInstance().user;
        // The zfb screens open only when the certificate status is exactly "2", the value setView
        // shows as certified.
        if (user == null || user.getSYS_APP_UserInfo() == null || !TextUtils.equals(user.getSYS_APP_UserInfo().getHasCertificate(), "2")){
            MyToast.show("请先完成身份证认证");
            return;
        }
        // An empty ZhiFuBao value opens the binding screen; a non-empty value opens the clearing
        // screen.
        if (TextUtils.isEmpty(user.getSYS_APP_UserInfo().getZhiFuBao())){
            intent = new Intent(this, BandZfbActivity.class);
            BackUtils.startActivity(this, intent);
        }else{
            intent = new Intent(this, ClearZfbActivity.class);
            BackUtils.startActivity(this, intent);
        }
    }

    //出生年月
    private void setDefaultValue() {
        final Calendar calendar = Calendar.getInstance();
        ArrayList YeaerData = new ArrayList();
        ArrayList MonthData = new ArrayList<>();
        if (YeaerData==null||YeaerData.size()<=0){
            // The year list has 100 entries starting at 1980, and the month list has 12 entries.
            YeaerData.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (MonthData==null||MonthData.size()<=0){
            MonthData.addAll(TimeSelectorDialog.getDayArray(12));
        }
        // Finds today's position in each list so the picker opens on the current date;
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        int _YeaerPosition=TimeSelectorDialog.getNumData(calendar.get(Calendar.YEAR)+"",YeaerData);
        int _MonthPosition=TimeSelectorDialog.getNumData((calendar.get(Calendar.MONTH)+1)+"",MonthData);
        // The day list is sized to the current month's length, as TimeSelectorDialog.getDay works
        // it out from the year and month.
        ArrayList DayData=TimeSelectorDialog.getDayArray(TimeSelectorDialog.getDay(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1));
        int _DayPosition=TimeSelectorDialog.getNumData(calendar.get(Calendar.DATE)+"",DayData);
        final TimeSelectorDialog selectorDialog=new TimeSelectorDialog(this,YeaerData,MonthData,DayData,_YeaerPosition,_MonthPosition,_DayPosition);
        selectorDialog.show(new OnClick() {
            @Override
            public void onclik(int i) {
                // Joins the picked year, month and day with "-" and sends them with the current
                // avatar and Sex; the exact text depends on the dialog's getters.
                String BirthDay=selectorDialog.getYeaers()+"-"+selectorDialog.getMonths()+"-"+selectorDialog.getDay();
                dialog.show();
                PostData(HeaderImg,Sex,BirthDay);
            }
        });
    }

    private void setpicture() {
        PictureDialog editDialog = new PictureDialog(this);
        editDialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int p, View v) {
                switch (p) {
                    case 0:
                        // Request code 909 marks a camera shot and 188 a gallery pick;
                        // onActivityResult handles both the same way. Images smaller than
                        // Constant.photo_size are not compressed.
                        PictureSelector.create(EditActivity.this).openCamera(PictureMimeType.ofImage()).compress(true)
                                .minimumCompressSize(Constant.photo_size)//小于该大小的图片不压缩
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())// 自定义拍照保存路径
                                .forResult(909);
                        break;
                    case 1:
                        PictureSelector.create(EditActivity.this).openGallery(PictureMimeType.ofImage())
                                .selectionMode(1)
                                .compress(true)//是否压缩
                                .isCamera(false)//是否显示拍摄按钮
                                .isZoomAnim(true)//图片列表点击 缩放效果
                                .openClickSound(true)// 是否开启点击声音
                                .minimumCompressSize(Constant.photo_size)//小于该大小的图片不压缩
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
        // A cancelled pick returns here before the progress dialog is shown, so there is nothing
        // to dismiss.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 909:
                setHeader(data);
                break;
            case 188:
                setHeader(data);
                break;
            default:
                break;
        }
    }

    //选择头像回掉方法
    private void setHeader(Intent data) {
        // Uses only the first selected item and its compressed path; the compressed path is relied
        // on because both pickers were started with compress(true).
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        ImgUrL = selectList.get(0).getCompressPath();
        isPicture = true;
        // Shown here and closed by Diss when the upload fails, when the upload response reports an
        // error, or when the modify request finishes.
        dialog.show();
        PostImg();
    }

    private void PostImg(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        // MyHttpUtils' own dialog is turned off because this activity shows its own across both
        // requests.
        httpUtils.setShowDialog(false);
        // Multipart upload: the file goes in part "FileContent" and the text fields come from
        // getMap.
        httpUtils.xutilsPostFileParams("/api/GGTools/PostFileUpLoad", getMap01(), getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String s) {
                Diss();
            }
        });
    }

    private HashMap<String, File> getMap01() {
        HashMap<String, File> map = new HashMap<>();
        File file = new File(ImgUrL);
        map.put("FileContent", file);
        return map;
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Userid", UserManager.getUserID());
        // The upload goes into the server folder named "ComplainImages".
        map.put("folder", "ComplainImages");
        return map;
    }

    private void LoadData02(String info) {
        BaseResponse baseResponse=BaseResponse.getBaseResponse(info);
        // A failed upload ends the flow here: the dialog closes and the server message, or a
        // generic retry prompt, is shown.
        if (!baseResponse.isCode()){
            Diss();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        // Reads the "UploadInfo" list from the response; the first entry's FilePath becomes the
        // new HeadImg. An empty list sends no modify request.
        List<PhoneFile> list= ResponseUtils.getclazz4(baseResponse.getContent(),PhoneFile.class,"UploadInfo");
        if (list!=null&&list.size()>0){
            PostData(list.get(0).getFilePath(),Sex,Birthday);
        }
    }

    /**
     * The parameters are final so the callback can hand LoadData exactly the values that were
     * sent, and only those are written back to the cache.
     */
    private void PostData(final String HeadImg, final String Sex, final String Birthday) {
        MyHttpUtils myHttpUtils=new MyHttpUtils(this);
        myHttpUtils.setShowDialog(false);
        myHttpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyUserInfoNew",getMap(HeadImg,Sex,Birthday), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String s) {
                LoadData(s,HeadImg,Sex,Birthday);
            }

            @Override
            public void onError(String s) {
                Diss();
            }
        });
    }

    /**
     * NickName always comes from the NikeName field, HomeTown and Introduction are sent empty, and
     * Gsign is built from the same avatar, sex and birthday.
     */
    private HashMap<String,String>getMap(String headImg, String sex, String birthday){
        HashMap<String,String>map=new HashMap<>();
        map.put("UserID",UserManager.getUserID());
        map.put("HeadImg",headImg);
        map.put("NickName",NikeName);
        map.put("Sex",sex);
        map.put("Birthday",birthday);
        map.put("HomeTown","");
        map.put("Introduction","");
        map.put("sys", "Android");
        map.put("token", UserManager.getToken());
        map.put("Gsign",getGsin(headImg,sex,birthday));
        return map;
    }

    /**
     * The signature map uses lower-case keys and leaves out empty values, while userid, sys and
     * token are always added. MapUtils.getmap turns the map into the Gsign string.
     */
    private String getGsin(String headImg, String sex, String birthday)  {
        Map<String,String> map=new HashMap<>();
        if (!TextUtils.isEmpty(headImg)){
            map.put("headimg",headImg);
        }
        if (!TextUtils.isEmpty(sex)){
            map.put("sex",sex);
        }
        if (!TextUtils.isEmpty(birthday)){
            map.put("birthday",birthday);
        }
        if (!TextUtils.isEmpty(NikeName)){
            map.put("nickname",NikeName);
        }
        map.put("userid",UserManager.getUserID());
        map.put("sys","Android");
        map.put("token",UserManager.getToken());
        return MapUtils.getmap(map);
    }

    private void LoadData(String info, String headImg, String sex, String birthday) {
        // Closed first so the dialog goes away on success and on a failure the server reports.
        Diss();
        EncrybtBaseResponse baseResponse= EncrybtBaseResponse.getBaseResponse(info);
        if (!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        // Updates the cached user in place. The MessageEvent(2) then makes Modify redraw every
        // label through setView.
        User.UserInfo userInfo=MyApplication.getInstance().user.getSYS_APP_UserInfo();
        userInfo.setHeadImg(headImg);
        userInfo.setSex(sex);
        userInfo.setBirthday(birthday);
        EventBus.getDefault().post(new MessageEvent(2));
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的资料");
        // The title bar uses the same colour as the status bar set in onCreate.
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(EditActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through BackUtils, the same way as the title arrow.
        BackUtils.onBack(this);
    }

    private void Diss(){
        // Dismisses only a dialog that exists and is showing, so the several callers can call it
        // more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Diss();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (isPicture){
            // Removes the picture library's temporary files only if an image was picked during
            // this activity.
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page timing started here is ended in onPause.
        MobclickAgent.onPageStart("EditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditActivity");
        MobclickAgent.onPause(this);
    }
}
