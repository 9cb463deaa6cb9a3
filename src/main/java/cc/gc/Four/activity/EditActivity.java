/*
 * Profile-editing screen that shows the signed-in user's avatar, nickname, sex, birthday, masked
 * phone, certification status and card number from the app-wide User held by MyApplication, and
 * lets the user change them. Sex and birthday edits call PostData directly. An avatar edit goes
 * through the picture picker, then PostImg uploads the file, LoadData02 pulls the stored path from
 * the reply, and PostData submits the whole profile. Each request opens the shared progress dialog
 * first, and Diss closes it on error or at the end of the chain. A successful save writes the
 * values back into the shared UserInfo and redraws with setView; EventBus events also trigger a
 * redraw, so registering in onCreate must be matched by unregistering in onDestroy.
 */
package cc.gc.Four.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.response.PhoneFile;
import cc.gc.InterFace.OnClickTwo;
import cc.gc.One.activity.CertificationActivity;
import cc.gc.One.activity.NameEditActivity;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.EditDialog;
import cc.gc.ViewUtils.OnClick;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.ViewUtils.TimeSelectorDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyBaseSubscriber;
import cc.gc.utils.ResponseUtils;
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
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditActivity extends BaseActivity {
    /**
     * Cached profile values. HeaderImg, Sex and Birthday are resent by every PostData call, so
     * editing one field resubmits the others as last shown. setView assigns them only when the
     * server value is non-empty; otherwise they keep their previous value or stay null.
     */
    private String ImgUrL, HeaderImg, NikeName, Sex, Birthday;
    private Intent intent;
    /**
     * Set once an image has been picked, so onDestroy clears the picker's cache directory only
     * when it may hold files.
     */
    private Boolean isPicture = false;
    /**
     * Shared progress dialog created in initUI; every request path calls show on it, so it must
     * exist before any click can start a request.
     */
    private Dialog dialog;
    @ViewInject(R.id.header_img)
    private ImageView header_img;
    @ViewInject(R.id.nike_tv)
    private TextView nike_tv;
    @ViewInject(R.id.sex_tv)
    private TextView sex_tv;
    @ViewInject(R.id.birthday_tv)
    private TextView birthday_tv;
    @ViewInject(R.id.sfz_tv)
    private TextView sfz_tv;
    @ViewInject(R.id.zfb_tv)
    private TextView zfb_tv;
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        // Must run after setContentView so the ViewInject fields find their views and the
        // Event-annotated Onclick gets bound.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        // Registered last, after the views are filled; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent eventBus) {
        // Only events whose what equals 2 redraw the screen; every other code is ignored.
        if (eventBus.getWhat() == 2) {
            setView();
        }
    }

    private void initUI() {
        // Created before setView and before any click handler can run, because PostData and
        // setHeader call dialog.show without a null check.
        dialog = TestUtils.getProgress(this).getDialog();
        setView();
    }

    /**
     * Redraws every row from MyApplication's shared user. If that user is null nothing is touched,
     * so the views keep their layout defaults or their last values. Each empty field falls back to
     * a prompt text instead of leaving a stale value.
     */
    private void setView() {
        User user = MyApplication.getInstance().user;
        if (user != null) {
            if (user.getSYS_APP_UserInfo() != null) {
                User.UserInfo sys_app_userInfo = user.getSYS_APP_UserInfo();
                if (!TextUtils.isEmpty(sys_app_userInfo.getHeadImg())) {
                    HeaderImg = sys_app_userInfo.getHeadImg();
                    Glide.with(this).load(HeaderImg).apply(GlideUtils.setRequestOptions360(360)).into(header_img);
                } else {
                    header_img.setImageResource(R.mipmap.my_tx);
                }
                if (!TextUtils.isEmpty(sys_app_userInfo.getNickName())) {
                    NikeName = sys_app_userInfo.getNickName();
                    nike_tv.setText(NikeName);
                } else {
                    nike_tv.setText("输入昵称");
                }
                if (!TextUtils.isEmpty(sys_app_userInfo.getSex())) {
                    Sex = sys_app_userInfo.getSex();
                    // Only "1" shows as 男; any other non-empty value shows as 女.
                    if (TextUtils.equals(Sex, "1")) {
                        sex_tv.setText("男");
                    } else {
                        sex_tv.setText("女");
                    }
                } else {
                    sex_tv.setText("请选择性别");
                }
                if (!TextUtils.isEmpty(sys_app_userInfo.getBirthday())) {
                    Birthday = sys_app_userInfo.getBirthday();
                    birthday_tv.setText(Birthday);
                } else {
                    birthday_tv.setText("请选择生日");
                }
                if (!TextUtils.isEmpty(sys_app_userInfo.getPhone())) {
                    String phone = sys_app_userInfo.getPhone();
                    // Keeps the first three and last four characters, for example 13800001234
                    // becomes 138****1234. The phone must have at least four characters, or
                    // substring throws.
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                    phone_tv.setText(phone);
                } else {
                    phone_tv.setText("");
                }
                // A code outside the four listed cases matches no branch and leaves the previous
                // text in place.
                if (!TextUtils.isEmpty(sys_app_userInfo.getHasCertificate())) {
                    /*0未认证，1待审核，2已认证，-1审核失败*/
                    switch (sys_app_userInfo.getHasCertificate()) {
                        case "0":
                            sfz_tv.setText("未认证");
                            break;
                        case "2":
                            sfz_tv.setText("已认证");
                            break;
                        case "1":
                            sfz_tv.setText("待审核");
                            break;
                        case "-1":
                            sfz_tv.setText("审核失败");
                            break;
                    }
                } else {
                    sfz_tv.setText("去认证");
                }
            } else {
                // Without UserInfo every row except the card row is reset to its prompt. The
                // cached fields are not cleared.
                header_img.setImageResource(R.mipmap.my_tx);
                nike_tv.setText("输入昵称");
                sex_tv.setText("请选择性别");
                birthday_tv.setText("请选择生日");
                phone_tv.setText("");
                sfz_tv.setText("去认证");
            }
            // The card row comes from UserBank, independently of whether UserInfo exists.
            if (user.getUserBank() != null) {
                if (!TextUtils.isEmpty(user.getUserBank().getCardNum())) {
                    zfb_tv.setText(user.getUserBank().getCardNum());
                } else {
                    zfb_tv.setText("去添加");
                }
            } else {
                zfb_tv.setText("去添加");
            }
        }
    }

    /**
     * xUtils routes taps on these seven rows to this method by view id.
     */
    @Event(value = {R.id.header_layout, R.id.nike_layout, R.id.sex_layout, R.id.birthday_layout,
            R.id.phone_layout, R.id.sfz_layout, R.id.zfb_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.header_layout:/*设置头像*/
                setpicture();
                break;
            case R.id.nike_layout:/*更改昵称*/
                intent = new Intent(EditActivity.this, NameEditActivity.class);
                BackUtils.startActivity(EditActivity.this, intent);
                break;
            case R.id.sex_layout:/*更改性别*/
                // The dialog opens with the current Sex preselected. The chosen text becomes the
                // new Sex, sent with the cached avatar and birthday.
                new EditDialog(this).Create(Sex, new OnClickTwo() {
                    @Override
                    public void onClick(String text) {
                        dialog.show();
                        PostData(HeaderImg, text, Birthday);
                    }
                });
                break;
            case R.id.birthday_layout:/*更改生日*/
                setDefaultValue();
                break;
            case R.id.phone_layout:/*更改手机号*/
                intent = new Intent(this, UpPhoneActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.sfz_layout:/*去认证*/
                intent = new Intent(EditActivity.this, CertificationActivity.class);
                BackUtils.startActivity(EditActivity.this, intent);
                break;
            case R.id.zfb_layout:/*去绑定支付宝*/
                setZfb();
                break;
        }
    }

    /**
     * Binding is allowed only when the certificate status is "2". It then opens the bind screen if
     * no ZhiFuBao value is stored, or the clear screen if one is.
     */
    private void setZfb() {
        User user = MyApplication.getInstance().user;
        // Reads the field directly for the null check, so a missing UserInfo stops here before the
        // getter below is used.
        if (user.SYS_APP_UserInfo == null || !TextUtils.equals(user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
            ToastUtils.showShort("请先完成身份证认证");
            return;
        }
        if (TextUtils.isEmpty(user.getSYS_APP_UserInfo().getZhiFuBao())) {
            intent = new Intent(EditActivity.this, BandZfbActivity.class);
            BackUtils.startActivity(EditActivity.this, intent);
        } else {
            intent = new Intent(EditActivity.this, ClearZfbActivity.class);
            BackUtils.startActivity(EditActivity.this, intent);
        }
    }

    /**
     * Builds the year, month and day lists for the picker and preselects today's date. On confirm
     * the chosen date is saved through PostData.
     */
    private void setDefaultValue() {
        Calendar cal = Calendar.getInstance();
        ArrayList<String> years = new ArrayList<String>();/*默认年数组*/
        ArrayList<String> months = new ArrayList<String>();/*默认月数组*/
        if (years == null || years.size() <= 0) {
            years.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (months == null || months.size() <= 0) {
            months.addAll(TimeSelectorDialog.getDayArray(12));
        }
        int default_year = TimeSelectorDialog.getNumData((cal.get(Calendar.YEAR) + ""), years);
        // Calendar.MONTH is zero-based, so 1 is added to match the month list; in March it gives 2
        // + 1 = 3.
        int default_month = TimeSelectorDialog.getNumData((cal.get(Calendar.MONTH) + 1 + ""), months);
        // The day list length comes from TimeSelectorDialog.getDay for the current year and month,
        // so the preselected day always falls inside it.
        ArrayList<String> days = TimeSelectorDialog.getDayArray(TimeSelectorDialog.getDay(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1)));
        int default_day = TimeSelectorDialog.getNumData((cal.get(Calendar.DAY_OF_MONTH) + ""), days);
        /*时间选择器*/
        TimeSelectorDialog ts = new TimeSelectorDialog(this, years, months, days, default_year, default_month, default_day);
        ts.show(new OnClick() {
            @Override
            public void onclik(int index) {
                // Year, month and day are joined with hyphens. Any zero padding depends on what
                // the dialog's getters return.
                String mYears = ts.getYeaers() + "-" + ts.getMonths() + "-" + ts.getDay();
                dialog.show();
                // Sends the new birthday together with the cached avatar and sex.
                PostData(HeaderImg, Sex, mYears);
            }
        });
    }

    /**
     * Position 0 opens the camera with request code 909 and position 1 opens a single-image
     * gallery with 188. onActivityResult must use the same two codes. Both enable compression,
     * because setHeader reads the compressed path.
     */
    private void setpicture() {
        new PictureDialog(this).show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position) {
                    case 0://拍照
                        PictureSelector.create(EditActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(909);
                        break;
                    case 1://相册
                        PictureSelector.create(EditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(1)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .forResult(188);//结果回调onActivityResult code
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture does nothing. Both request
        // codes lead to the same upload.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 909) {
                    setHeader(data);
                } else if (requestCode == 188) {
                    setHeader(data);
                }
                break;
        }
    }

    /**
     * Takes the compressed path of the first selected item. isPicture is set before the upload so
     * the cache is cleared even if the upload fails.
     */
    private void setHeader(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        ImgUrL = selectList.get(0).getCompressPath();
        isPicture = true;
        dialog.show();
        PostImg();
    }

    /*上传头像图片*/
    private void PostImg() {
        // First step of the avatar change. The dialog opened in setHeader stays up until the
        // upload fails or the PostData chain finishes.
        PostRequest postRequest = EasyHttp.post("/api/GGTools/PostFileUpLoad");
        postRequest.params(getHttpParamsTwo())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Diss();
                        UmengUtils.onEvent("PostFileUpLoad===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // On success the chain continues in LoadData02 rather than closing the
                        // dialog here.
                        LoadData02(s);
                    }
                });
    }

    private HttpParams getHttpParamsTwo() {
        UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                long progress = bytesRead * 100 / contentLength;
            }
        };
        HttpParams params = new HttpParams();
        // The multipart body carries the user id, a fixed folder name, and the picked file read
        // from ImgUrL, which setHeader must set first.
        params.put("Userid", UserManager.getUserID());
        params.put("folder", "ComplainImages");
        File file = new File(ImgUrL);
        params.put("FileContent", file, callBack);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Handles the upload reply. On failure it closes the dialog and shows the server message, or a
     * default if that is empty. On success it takes the first FilePath from the "UploadInfo" list
     * as the new avatar, sent with the cached sex and birthday.
     */
    private void LoadData02(String s) {
        BaseResponse baseReponse = BaseResponse.getBaseResponse(s);
        if (!baseReponse.isCode()) {
            Diss();
            ToastUtils.showShort(TextUtils.isEmpty(baseReponse.getMessage()) ? "网络繁忙,请再试一次" : baseReponse.getMessage());
            return;
        }
        List<PhoneFile> listData = ResponseUtils.getclazz4(baseReponse.getContent(), PhoneFile.class, "UploadInfo");
        if (listData != null && listData.size() > 0) {
            PostData(listData.get(0).getFilePath(), Sex, Birthday);
        }
    }

    /**
     * The parameters are final so the callback passes LoadData exactly the values that were
     * submitted, not whatever the fields hold when the reply arrives.
     */
    private void PostData(final String HeadImg, final String Sex, final String Birthday) {
        PostRequest postRequest = EasyHttp.post("/api/SYS_APP_UserInfo/ModifyUserInfo");
        postRequest.params(getHttpParams(HeadImg, Sex, Birthday))
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Diss();
                        UmengUtils.onEvent("ModifyUserInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData(s, HeadImg, Sex, Birthday);
                    }
                });
    }

    /**
     * NickName comes from the NikeName field, not a parameter, so it always resends the nickname
     * last shown. HomeTown and Introduction are sent as empty strings.
     */
    private HttpParams getHttpParams(String HeadImg, String Sex, String Birthday) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("HeadImg", HeadImg);
        params.put("NickName", NikeName);
        params.put("Sex", Sex);
        params.put("Birthday", Birthday);
        params.put("HomeTown", "");
        params.put("Introduction", "");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Closes the dialog before checking the result, so both success and failure end the spinner.
     * On success only avatar, sex and birthday are copied into the shared UserInfo, and setView
     * then refreshes the rows and the cached fields.
     */
    private void LoadData(String s, String HeadImg, String Sex, String Birthday) {
        Diss();
        BaseResponse baseReponse = BaseResponse.getBaseResponse(s);
        if (!baseReponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseReponse.getMessage()) ? "网络繁忙,请再试一次" : baseReponse.getMessage());
            return;
        }
        User.UserInfo sys_app_userInfo = MyApplication.getInstance().user.getSYS_APP_UserInfo();
        if (sys_app_userInfo != null) {
            sys_app_userInfo.setHeadImg(HeadImg);
            sys_app_userInfo.setSex(Sex);
            sys_app_userInfo.setBirthday(Birthday);
        }
        setView();
    }

    /**
     * Blue title bar whose back arrow goes through BackUtils, the same as the hardware back key.
     */
    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("我的资料");
        util.rl_container.setBackgroundResource(R.color.blue);
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setImageResource(R.mipmap.left);
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(EditActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /*Dialog*/
    private void Diss() {
        // Does nothing when the dialog is null or already hidden, so error paths and onDestroy can
        // all call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Diss();
        EventBus.getDefault().unregister(this);
        // Deletes the picker's cache directory only if an image was picked during this screen's
        // life.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd and onPause in onPause so each visit is recorded
        // as one page view.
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
