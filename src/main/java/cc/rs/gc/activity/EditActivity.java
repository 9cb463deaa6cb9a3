/*
 * Shows and edits the signed-in user's profile. setView copies the cached User from MyApplication
 * into the labels and into the HeaderImg, NikeName, Sex and Birthday fields. Each edit sends all
 * four through mPresenter.ModifyUserInfo, so fields the user did not touch keep their current
 * values. Picking an avatar takes a longer path: onActivityResult, then setHeader, FileUpLoad, and
 * LoadData02, which turns the uploaded file path into a ModifyUserInfo call. A successful modify
 * reaches LoadData, which calls MemberInfo.getMember, and Modify redraws the labels whenever a
 * MessageEvent with what 2 arrives.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.TimeSelectorDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.EditPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.response.PhoneFile;
import cc.rs.gc.response.User;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * =======================================================
 * 我的资料
 * =======================================================
 */

public class EditActivity extends BaseMvpActivity<BaseContract.Edit> implements BaseContract.EditView {

    @ViewInject(R.id.header_img)
    private ImageView header_img;
    @ViewInject(R.id.nike_tv)
    private TextView nike_tv;
    @ViewInject(R.id.sex_tv)
    private TextView sex_tv;
    @ViewInject(R.id.birthday_tv)
    private TextView birthday_tv;
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.sfz_tv)
    private TextView sfz_tv;
    @ViewInject(R.id.txxx_tv)
    private TextView txxx_tv;
    @ViewInject(R.id.zfb_tv)
    private TextView zfb_tv;

    /**
     * Compressed local path of the avatar chosen in setHeader; it is only used to build the upload
     * map.
     */
    private String ImgUrL;//本地头像路径
    /**
     * HeaderImg, NikeName, Sex and Birthday are assigned in setView only when the user record has
     * a non-empty value, so an empty server field leaves the earlier value in place; they fill the
     * unchanged parts of every getMap27 request.
     */
    private String HeaderImg;//头像地址
    private String NikeName;//昵称
    private String Sex;//性别
    private String Birthday;//生日
    /**
     * Set once a picked image comes back, so onDestroy clears the picture selector's cache dir
     * only after the selector returned a result.
     */
    private Boolean isPicture = false;//是否更换过图片

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        //设置侧滑
        setSwipeBackLayout();
        //设置布局
        setMyContentView(R.layout.activity_my_edit);
    }

    @Override
    protected BaseContract.Edit bindPresenter() {
        return new EditPresenter();
    }

    @Override
    public void getData() {

    }

    @Override
    public void initUI() {
        setView();
        // Registered here and unregistered in onDestroy, so Modify only receives events between
        // the two.
        EventBus.getDefault().register(this);
    }
    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("我的资料");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        //沉浸式状态栏
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void FileUpLoadSuccess(String result) {
        // The upload succeeded at the transport level only; LoadData02 still checks the response
        // code before the profile is modified.
        LoadData02(result);//文件上传回调
    }

    @Override
    public void FileUpLoadErr(String err) {

    }

    @Override
    public void ModifyUserInfoSuccess(String result) {
        // The labels are not refreshed here; a redraw waits for the MessageEvent handled by
        // Modify.
        LoadData(result);//修改我的资料回调
    }

    //修改数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only events with what 2 redraw the profile; any other value is ignored by this screen.
        if (event.getWhat()==2){
            setView();
        }
    }

    @Override
    public void ModifyUserInfoErr(String err) {

    }

    private void setView(){
        // With no user at all, every label keeps whatever text it already had.
        User user = MyApplication.getInstance().user;
        if (user!=null){
            if (user.SYS_APP_UserInfo!=null){
                UserInfo userInfo = user.SYS_APP_UserInfo;
                //头像
                if (!TextUtils.isEmpty(userInfo.HeadImg)){
                    HeaderImg = userInfo.HeadImg;
                    Glide.with(this)
                            .load(HeaderImg)
                            .apply(GlideUtils.setRequestOptions360(360))
                            .into(header_img);
                }else {
                    header_img.setImageResource(R.mipmap.my_tx);
                }
                //昵称
                if (!TextUtils.isEmpty(userInfo.NickName)){
                    NikeName = userInfo.NickName;
                    nike_tv.setText(NikeName);
                }else {
                    nike_tv.setText("输入昵称");
                }
                //性别
                if (!TextUtils.isEmpty(userInfo.Sex)){
                    Sex = userInfo.Sex;
                    // Any non-empty code other than "1" is shown as female.
                    if (TextUtils.equals(Sex,"1")){
                        sex_tv.setText("男");
                    }else {
                        sex_tv.setText("女");
                    }
                }else {
                    sex_tv.setText("请选择性别");
                }
                //生日
                if (!TextUtils.isEmpty(userInfo.Birthday)){
                    // Keeps only the part before the first "T", e.g. "1990-05-20T00:00:00" becomes
                    // "1990-05-20"; this trimmed form is what sex and avatar changes resend.
                    Birthday = userInfo.Birthday.split("T")[0];
                    birthday_tv.setText(Birthday);
                }else {
                    birthday_tv.setText("请选择生日");
                }
                //手机号
                if (!TextUtils.isEmpty(userInfo.Phone)){
                    String phone = userInfo.Phone;
                    // Keeps the first three and last four characters, e.g. "13812345678" becomes
                    // "138****5678".
                    String p = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                    phone_tv.setText(p);
                }else {
                    phone_tv.setText("");
                }
                //认证状态
                if (!TextUtils.isEmpty(userInfo.HasCertificate)){
                    // txxx_tv shows the withdrawal-certification state and sfz_tv the identity
                    // state; a code other than these four leaves both labels as they were.
                    switch (userInfo.HasCertificate){
                        case "-1":
                            //审核失败
                            txxx_tv.setText("审核失败");
                            sfz_tv.setText("去认证");
                            break;
                        case "0":
                            //未认证
                            txxx_tv.setText("未认证");
                            if (OtherUtils.isRealName()){
                                sfz_tv.setText("已认证");
                            }else {
                                sfz_tv.setText("去认证");
                            }
                            break;
                        case "1":
                            //待审核
                            txxx_tv.setText("待审核");
                            sfz_tv.setText("去认证");
                            break;
                        case "2":
                            //认证成功
                            txxx_tv.setText("已认证");
                            sfz_tv.setText("已认证");
                            break;
                        default:
                            break;
                    }
                }else {
                    txxx_tv.setText("去认证");
                    sfz_tv.setText("去认证");
                }
                // Runs after the switch, so a true OtherUtils.isRealName() shows sfz_tv as
                // certified whatever HasCertificate says.
                if (OtherUtils.isRealName()){
                    sfz_tv.setText("已认证");
                }
            }else {
                header_img.setImageResource(R.mipmap.my_tx);
                nike_tv.setText("输入昵称");
                sex_tv.setText("请选择性别");
                birthday_tv.setText("请选择生日");
                phone_tv.setText("");
                sfz_tv.setText("去认证");
                txxx_tv.setText("去认证");
            }
            // The card number is shown whole, and this is read even when SYS_APP_UserInfo is null.
            if (user.userBank!=null){
                if (!TextUtils.isEmpty(user.userBank.CardNum)){
                    zfb_tv.setText(user.userBank.CardNum);
                }else {
                    zfb_tv.setText("去添加");
                }
            }else {
                zfb_tv.setText("去添加");
            }
        }
    }
    @Event({R.id.header_layout, R.id.nike_layout, R.id.birthday_layout, R.id.phone_layout, R.id.sfz_layout, R.id.txxx_layout, R.id.sex_layout, R.id.zfb_layout})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.header_layout:
                //头像
                OtherUtils.setCamera(this,true,null,1);
                break;
            case R.id.nike_layout:
                //昵称
                startActivity(NameEditActivity.class,null);
                break;
            case R.id.sex_layout:
                //性别
                setSex();
                break;
            case R.id.birthday_layout:
                //生日
                setDefaultValue();
                break;
            case R.id.phone_layout:
                //手机号
                startActivity(UpPhoneActivity.class,null);
                break;
            case R.id.sfz_layout:
                //身份证
                startActivity(aliRealNameActivity.class,null);
                break;
            case R.id.txxx_layout:
                //提现信息
                startActivity(CertificationActivity.class,null);
                break;
            case R.id.zfb_layout:
                //支付宝信息
                setZfb();
                break;
            default:
                break;
        }
    }
    //设置默认值
    private void setDefaultValue(){
        // Preselects today's date by matching the current year, month and day text in the item
        // lists. Calendar months start at 0, hence the +1: in March Calendar.MONTH is 2, so "3" is
        // looked up. The length of the day list comes from getDay for the current year and month.
        Calendar c = Calendar.getInstance();
        ArrayList<Item> year = new ArrayList<>();
        ArrayList<Item> month = new ArrayList<>();
        if (year==null||year.size()<=0) year.addAll(TimeSelectorDialog.getYEARArray(1980,100));
        if (month==null||month.size()<=0) month.addAll(TimeSelectorDialog.getDayArray(12));
        int yearIndex = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR)+"",year);
        int monthIndex = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1)+"",month);
        int day = TimeSelectorDialog.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        ArrayList<Item> dayList = TimeSelectorDialog.getDayArray(day);
        int dayIndex = TimeSelectorDialog.getNumData(c.get(Calendar.DAY_OF_MONTH)+"",dayList);
        TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this,year,month,dayList,yearIndex,monthIndex,dayIndex);
        selectorDialog.show(1, new OnClick() {
            @Override
            public void onClick() {
                // Builds year-month-day from the wheel selections and sends it with the cached
                // avatar, sex and nickname; the label changes only after the server accepts it and
                // a redraw event arrives.
                String bDate = selectorDialog.getYeaers() +
                        "-" +
                        selectorDialog.getMonths() +
                        "-" +
                        selectorDialog.getDay();
                mPresenter.ModifyUserInfo(EditActivity.this, BaseMapUtils.getMap27(HeaderImg,Sex,bDate,NikeName));
            }
        });
    }
    //设置性别
    private void setSex(){
        MyDialog dialog = new MyDialog(this);
        // The dialog gets the current Sex code and reports the chosen one, which replaces only the
        // sex in the request; the Sex field itself changes only when setView runs again.
        dialog.Create16(Sex, new OnStrClick() {
            @Override
            public void onClick(String sex) {
                mPresenter.ModifyUserInfo(EditActivity.this, BaseMapUtils.getMap27(HeaderImg,sex,Birthday,NikeName));
            }
        });
    }

    //支付宝信息
    private void setZfb(){
        User user = MyApplication.getInstance().user;
        // A null user or SYS_APP_UserInfo, which setView allows, is treated as not yet certified.
        if (user==null||user.SYS_APP_UserInfo==null||!TextUtils.equals(user.SYS_APP_UserInfo.HasCertificate,"2")){
            MyToast.show("请先完成提现信息认证");
            return;
        }
        // Code "2" is the state setView shows as 已认证; with a card number on file the user goes to
        // ClearZfbActivity, otherwise to BandZfbActivity.
        if (user.userBank!=null&&!TextUtils.isEmpty(user.userBank.CardNum)){
            startActivity(ClearZfbActivity.class,null);
        }else {
            startActivity(BandZfbActivity.class,null);
        }
    }

    private void LoadData(String result){
        // Unlike LoadData02, this passes true to getBaseResponse. On failure the server message is
        // toasted, or a fixed text when it is empty; success only triggers MemberInfo.getMember.
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        String str;
        if (response.isCode()){
            //成功
            MemberInfo.getMember();
        }else {
            str = response.getMessage();
            if (TextUtils.isEmpty(str)){
                str = "网络繁忙,请再试一次";
            }
            MyToast.show(str);
        }
    }

    private void LoadData02(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        String str;
        if (response.isCode()){
            //成功
            List<PhoneFile> list = ResponseUtils.getclazz4(response.getContent(), PhoneFile.class,"UploadInfo");
            if (list!=null&&list.size()>0){
                // HeaderImg is not updated here; the new path reaches the screen only when setView
                // reloads the user.
                mPresenter.ModifyUserInfo(EditActivity.this, BaseMapUtils.getMap27(list.get(0).FilePath,Sex,Birthday,NikeName));
            }
        }else {
            str = response.getMessage();
            if (TextUtils.isEmpty(str)){
                str = "网络繁忙,请再试一次";
            }
            MyToast.show(str);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    //图片选择器返回
                    case PictureConfig.CHOOSE_REQUEST:
                    case PictureConfig.REQUEST_CAMERA:
                        setHeader(data);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    //设置头像
    private void setHeader(Intent data){
        // Only the first selected item is used, and its compressed path, not the original, is
        // uploaded.
        List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
        ImgUrL = mList.get(0).getCompressPath();
        isPicture = true;
        // The upload maps come from getMap24 with the file path and from getMap25; the reply
        // arrives in FileUpLoadSuccess or FileUpLoadErr.
        mPresenter.FileUpLoad(EditActivity.this, BaseMapUtils.getMap24(ImgUrL),BaseMapUtils.getMap25());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initUI, so EventBus no longer delivers to this activity.
        EventBus.getDefault().unregister(this);
        if (isPicture){
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
