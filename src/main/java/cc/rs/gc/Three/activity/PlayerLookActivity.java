/*
 * Shows the after-sales complaint for one order and lets the user agree or disagree with it.
 * onCreate reads the "Type" and "OrderformID" extras and loads the complaint detail by order
 * number; LoadData fills in the time, type, description, deposit and rent amounts and complaint
 * images. ChangeText records the choice in text_Type, and Post branches on it. Agreeing confirms
 * through a dialog and posts to SubmitComplainConfirmNew. Disagreeing needs a reason and either
 * replies directly or, when images were picked, uploads them first and then replies with the
 * joined paths. The reply payload uses ComplainDetailID and ComplainUser, which only LoadData
 * sets.
 */
package cc.rs.gc.Three.activity;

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
import cc.rs.gc.Four.adapter.ComplaytImgAdapter;
import cc.rs.gc.Four.response.Complaint;
import cc.rs.gc.Four.response.PhoneFile;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.adapter.ImgAdapter;
import cc.rs.gc.Two.activity.ImgZoomActivity;
import cc.rs.gc.ViewUtils.PictureDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.photo.MorePreviewActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.TestUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerLookActivity extends BaseActivity{

    /**
     * Grid of the complaint's own images from the server; it is hidden when the complaint has
     * none.
     */
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview ;
    /**
     * Grid of images the user picks to back a disagreement; it is backed by media_list through
     * ImgAdapter.
     */
    @ViewInject(R.id.mygridview02)
    private MyGridView mygridview02 ;

    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.no_pic_tv)
    private TextView no_pic_tv;
    @ViewInject(R.id.sh_type_tv)
    private TextView sh_type_tv;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.no_tv)
    private TextView no_tv;
    @ViewInject(R.id.no_cause_et)
    private EditText no_cause_et;
    @ViewInject(R.id.cause_layout)
    private LinearLayout cause_layout;

    @ViewInject(R.id.post_tv)
    private TextView post_tv;

    /**
     * The chosen result: 0 means nothing chosen yet, 1 means agree and 2 means disagree.
     * ChangeText sets it and Post reads it.
     */
    private int text_Type = 0 ;

    /**
     * The "Type" extra; "1" labels the amount as a deduction, and any other value labels it as a
     * refund.
     */
    private String Type;
    private String orderNo;
    private String ComplainDetailID;
    //租金
    private String ZuJin;
    //押金
    private String Bail;
    //多个图片地址之间用逗号隔开
    private String ComplainImages;
    /**
     * Complainant id taken from the loaded detail and sent back unchanged in the reply and its
     * signature.
     */
    private String ComplainUser;
    //不同意理由描述
    private String ReplyDescribe;



    /**
     * Becomes true once the camera or gallery returns images; onDestroy then clears the picture
     * cache.
     */
    private Boolean isPicture = false;
    /**
     * Shared in place with the adapter and with the gallery's pre-selection, so it is cleared and
     * refilled rather than replaced, and every change is followed by notifyDataSetChanged.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    private ImgAdapter adapter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before initTitle and initUI touch them, and initUI reads orderNo
        // before getData sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlook);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();

    }


    private void initUI() {

        post_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());

        // These extras are read once here; every request in the activity reuses orderNo.
        Type = getIntent().getStringExtra("Type");
        orderNo = getIntent().getStringExtra("OrderformID");
        if(TextUtils.equals(Type,"1")){
            sh_type_tv.setText("申请扣除:");
        }else{
            sh_type_tv.setText("申请退还:");
        }

        adapter = new ImgAdapter(this,media_list);
        mygridview02.setAdapter(adapter);

        // Opens the previewer with request code 2771; onActivityResult takes back the returned
        // "list_02", so images removed in the preview drop out of media_list too.
        mygridview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlayerLookActivity.this, MorePreviewActivity.class);
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("list_02", media_list);
                BackUtils.startActivityForResult(PlayerLookActivity.this,intent, 2771);
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("售后详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlayerLookActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.add_tv,R.id.no_tv,R.id.ok_tv,R.id.post_tv})
    private void Onclick(View view){
        switch (view.getId()){

            // The cap is checked before picking. Camera results append one image, so with two
            // picked a photo brings the count to 3, and the next tap only shows the toast.
            case R.id.add_tv:
                //添加图片
                if (media_list.size() >= 3) {
                    MyToast.show("最多3张");
                    return;
                }
                setpicture();
                break;

            case R.id.no_tv:
                //不同意
                ChangeText(2);
                break;

            case R.id.ok_tv:
                //同意
                ChangeText(1);
                break;

            case R.id.post_tv:
                //提交
                Post();
                break;

        }
    }

    /**
     * Agree goes straight to a confirmation dialog. Disagree first requires a non-empty trimmed
     * reason, then chooses between the upload-then-reply path and the direct reply path by whether
     * any images were picked.
     */
    private void Post() {
        if(text_Type == 1){
            getAlert("您确定是否同意？");
        }else if(text_Type == 2){
            ReplyDescribe = no_cause_et.getText().toString().trim();
            if(TextUtils.isEmpty(ReplyDescribe)){
                MyToast.show("请填写不同意理由");
                return;
            }
            // With images, the dialog asks the user to confirm the screenshots before uploading.
            // Without images, the reply carries no replyimages field.
            if(media_list.size()>0){
                getAlertDialog();
            }else{
                postData01();
            }
        }else{
            MyToast.show("请选择您的处理结果");
        }
    }

    /**
     * A non-cancelable confirmation; only its buttons close it, and only the confirm button sends
     * the agreement through Post_Ok.
     */
    private void getAlert(String msg) {
        final AlertDialog alertDialog= new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), so the buttons below are looked up
        // in that layout.
        window.setContentView(R.layout.alertdialog);
        final TextView ok_tv=(TextView)window.findViewById(R.id.ok_tv);
        final TextView cancel_tv=(TextView)window.findViewById(R.id.cancel_tv);
        final TextView msg_tv=(TextView)window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                alertDialog.dismiss();
                Post_Ok();
            }
        });
        cancel_tv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks whether the picked screenshots are final. "Yes" starts the upload, and the other button
     * empties the picked images so the user can choose again.
     */
    private void getAlertDialog() {
        final AlertDialog alertDialog= new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        final TextView ok_tv=(TextView)window.findViewById(R.id.ok_tv);
        final TextView cancel_tv=(TextView)window.findViewById(R.id.cancel_tv);
        final TextView msg_tv=(TextView)window.findViewById(R.id.msg_tv);
        msg_tv.setText("申请售后截图是客服处理订单的有效凭据，确保截图清晰完整");
        ok_tv.setText("是的");
        cancel_tv.setText("我要重新传图");
        ok_tv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                alertDialog.dismiss();
                // This progress dialog is kept in dialogs so that diss() can close it when the
                // upload fails or when the reply finishes.
                dialogs = TestUtils.getProgress(PlayerLookActivity.this).getDialog();
                dialogs.show();
                getImgSubmit();
            }
        });
        cancel_tv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                alertDialog.dismiss();
                media_list.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Item 0 opens the camera with request 909 and item 1 opens the gallery with request 188. Both
     * compress, so getCompressPath is filled for the upload.
     */
    private void setpicture(){

        PictureDialog pictureDialog = new PictureDialog(this);
        pictureDialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i, View itemView) {
                switch (i){
                    case 0:
                        PictureSelector.create(PlayerLookActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)// 是否压缩 true or false
                                .minimumCompressSize(Constant.photo_size)// 小于多少kb的图片不压缩
                                .setOutputCameraPath("/"+AppTypeUtils.setAppFileName())// 自定义拍照保存路径
                                .forResult(909);
                        break;
                    case 1:
                        PictureSelector.create(PlayerLookActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)// 小于多少kb的图片不压缩
                                .selectionMedia(media_list)
                                .forResult(188);
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or previews change nothing.
        if (resultCode != RESULT_OK){
            return;
        }
        // A camera shot is added to the images already picked.
        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            media_list.addAll(selectList);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if(requestCode == 188){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            media_list.clear();
            media_list.addAll(selectList);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if(requestCode == 2771){
            if (data != null) {
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("list_02");
                media_list.clear();
                media_list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Highlights the chosen button and greys the other. The reason input is shown for type 2 and
     * hidden for type 1.
     */
    private void ChangeText(int type) {
        text_Type = type ;
        int color = ContextCompat.getColor(this,R.color.text_17);
        int color01 = ContextCompat.getColor(this,R.color.text_04);
        ok_tv.setBackgroundResource(type == 1 ? R.drawable.blue_white : R.drawable.gray_white_01);
        no_tv.setBackgroundResource(type == 2 ? R.drawable.blue_white : R.drawable.gray_white_01);
        ok_tv.setTextColor(type == 1 ? color : color01);
        no_tv.setTextColor(type == 2 ? color : color01);
        cause_layout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    private Dialog dialogs ;
    /**
     * Skips the dismiss once the activity is finishing or destroyed, and does nothing if no
     * progress dialog is showing.
     */
    private void diss(){
        if(isDestroyed() || isFinishing()){
            return;
        }
        if(null!=dialogs&&dialogs.isShowing()){
            dialogs.dismiss();}
    }

    /**
     * Fetches the complaint by order number. A failed request leaves the screen fields as they
     * were.
     */
    private void getData() {
        new MyHttpUtils(this).xutilsGet("/api/SYS_Complain/GetComplainDetail", getMap(),
                new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The detail query sends only the order number.
     */
    private HashMap<String,String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo",orderNo);
        return map;
    }
    /**
     * An error response shows the server message, or a generic busy message when that is empty. A
     * null complaint stops before any field is filled.
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if(!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Complaint complaint = Complaint.getclazz1(response.getContent());
        if(complaint == null){
            return;
        }
        time_tv.setText(TextUtils.isEmpty(complaint.getComplainTime())?"":complaint.getComplainTime());

        // Without detail entries, the time is shown but ComplainDetailID and ComplainUser stay
        // unset, and so do the type, description and amounts.
        if(complaint.getListComplainDetails()==null||complaint.getListComplainDetails().size()<=0){
            return;
        }
        List<Complaint.ComplainDetails> list = complaint.getListComplainDetails();
        Complaint.ComplainDetails complainDetails = list.get(0);
        type_tv.setText(TextUtils.isEmpty(complainDetails.getComplainTypeName())?"":complainDetails.getComplainTypeName());
        cause_tv.setText(TextUtils.isEmpty(complainDetails.getComplainDescribe())?"":complainDetails.getComplainDescribe());
        ComplainDetailID = complainDetails.getComplainDetailID();
        ComplainUser = complaint.getComplainUser();
        // Entries whose name contains "押金" give the deposit, and every other entry overwrites the
        // rent, so the last non-deposit entry wins. For example, [租金 50, 押金 200] shows rent 50 and
        // deposit 200.
        List<Complaint.ComplainRefundInfos> listRefundInfo = complainDetails.getComplainRefundInfo();
        if(listRefundInfo!=null&&listRefundInfo.size()>0){
            int count = listRefundInfo.size();
            for (int i = 0; i <count ; i++) {
                if(listRefundInfo.get(i).getRefundName().contains("押金")){
                    Bail = listRefundInfo.get(i).getRefundPrice();
                }else{
                    ZuJin = listRefundInfo.get(i).getRefundPrice();
                }
            }
        }
        // A missing amount is shown as 0 yuan rather than left blank.
        if(!TextUtils.isEmpty(Bail)){
            bail_tv.setText("押金"+Bail+"元");
        }else{
            bail_tv.setText("押金0元");
        }
        if(!TextUtils.isEmpty(ZuJin)){
            rent_tv.setText("租金"+ZuJin+"元");
        }else{
            rent_tv.setText("租金0元");
        }
        //没有图片
        if(complainDetails.getListComplainImage()==null || complainDetails.getListComplainImage().size()<=0){
            no_pic_tv.setVisibility(View.VISIBLE);
            mygridview.setVisibility(View.GONE);
            return;
        }
        no_pic_tv.setVisibility(View.GONE);
        mygridview.setVisibility(View.VISIBLE);
        mygridview.setAdapter(new ComplaytImgAdapter(this,complainDetails.getListComplainImage()));
        // Collects the server image paths so the zoom viewer opens on the tapped position within
        // the full set.
        final ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i <complainDetails.getListComplainImage().size() ; i++) {
            list1.add(((Complaint.ComplainImage) complainDetails.getListComplainImage().get(i)).getImagePath());
        }
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(PlayerLookActivity.this,ImgZoomActivity.class);
                intent.putExtra("position",i);
                intent.putStringArrayListExtra("list",list1);
                BackUtils.startActivity(PlayerLookActivity.this,intent);
            }
        });
    }

    //同意
    private void Post_Ok(){
        // Sends the agreement. The result is handled by LoadData05, the same handler the no-image
        // disagreement uses.
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_Complain/SubmitComplainConfirmNew", getMap05(),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData05(result);
                    }
                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * The request keys are mixed case, while the signature below is built from the same values
     * under lowercase keys and sent as Gsign.
     */
    private HashMap<String,String> getMap05() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo",orderNo);
        map.put("UserId", UserManager.getUserID());
        map.put("Token",UserManager.getToken());
        map.put("Sys", "Android");
        map.put("Gsign",getGsin());
        return map;
    }

    private String getGsin() {
        Map<String,String> map = new HashMap<>();
        map.put("orderno",orderNo);
        map.put("token", UserManager.getToken());
        map.put("userid",UserManager.getUserID());
        map.put("sys","Android");
        return MapUtils.getmap(map);
    }

    /**
     * On success it toasts, returns RESULT_OK to the caller and leaves the screen. On failure it
     * stays, so the user can retry.
     */
    private void LoadData05(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if(!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("提交成功");
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);
    }

    //有图的情况下
    private void getImgSubmit() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setShowDialog(false);
        httpUtils.xutilsPostFileParams("/api/GGTools/PostFileUpLoad", getMap02(), getMap022(),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData02(result);
                    }
                    @Override
                    public void onError(String error) {
                        diss();
                    }
                });
    }

    /**
     * Each picked image is sent as FileContent0, FileContent1 and so on, using its compressed file
     * path.
     */
    private HashMap<String,File> getMap02() {
        HashMap<String, File> map = new HashMap<>();
        int count = media_list.size();
        for (int i = 0; i < count; i++) {
            map.put("FileContent"+i, new File(media_list.get(i).getCompressPath()));
        }
        return map;
    }
    /**
     * The upload is filed under the user id in the "ComplainImages" folder.
     */
    private HashMap<String,String> getMap022() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Userid",UserManager.getUserID());
        map.put("folder","ComplainImages");
        return map;
    }
    /**
     * A failed upload closes the progress dialog and shows the message. A successful one joins the
     * returned paths and then sends the reply.
     */
    private void LoadData02(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        if(!response.isCode()){
            diss();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<PhoneFile> list = PhoneFile.getclazz2(response.getContent());
        if(list!=null&&list.size()>0){
            getComplainImages(list);
            postData02();
        }
    }

    /**
     * Joins the uploaded paths with commas and no trailing comma; ["a.jpg","b.jpg"] gives
     * "a.jpg,b.jpg". The local string is built first and then stored in the field that getMap03
     * reads.
     */
    private void getComplainImages(List<PhoneFile> list) {
        String ComplainImages = "";
        for (int i = 0; i < list.size(); i++) {
            if(i == list.size()-1){
                ComplainImages += list.get(i).getFilePath();
            }else{
                ComplainImages += list.get(i).getFilePath() +",";
            }
        }
        this.ComplainImages = ComplainImages;
    }

    /**
     * The direct disagreement reply used when no images were picked. Its result goes to
     * LoadData05.
     */
    private void postData01() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_Complain/SubmitComplainReply", getMap03(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData05(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The reply sent after a successful upload. Its handler LoadData04 closes the progress dialog
     * first, and a network error closes it as well.
     */
    private void postData02() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setShowDialog(false);
        httpUtils.xutilsPost("/api/SYS_Complain/SubmitComplainReply", getMap03(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData04(result);
            }

            @Override
            public void onError(String error) {
                diss();
            }
        });
    }

    //不同意提交
    private void LoadData04(String data) {
        // The progress dialog is closed before the response is checked, so it goes away whether
        // the reply succeeds or not.
        diss();
        BaseResponse response = BaseResponse.getBaseResponse(data);
        if(!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("提交成功");
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);
    }

    /**
     * The reply fields. replyimages is added only when images were uploaded, and GSign comes from
     * getMySign.
     */
    private HashMap<String,String> getMap03() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ComplainDetailID",ComplainDetailID);
        map.put("ReplyDescribe",ReplyDescribe);
        if(!TextUtils.isEmpty(ComplainImages)){
            map.put("replyimages",ComplainImages);
        }
        map.put("ComplainUser",ComplainUser);
        map.put("Sys","android");
        map.put("GSign",getMySign());
        return map;
    }
    /**
     * Mirrors getMap03 under lowercase keys, with the same conditional replyimages, so the signed
     * fields match the fields sent.
     */
    private String getMySign() {
        Map<String,String> map = new HashMap<>();
        map.put("complaindetailid",ComplainDetailID);
        map.put("replydescribe",ReplyDescribe);
        if(!TextUtils.isEmpty(ComplainImages)){
            map.put("replyimages",ComplainImages);
        }
        map.put("complainuser",ComplainUser);
        map.put("sys","android");
        return MapUtils.getmap(map);
    }

    //清除缓存
    @Override
    protected void onDestroy() {
        // The picker's cache files are deleted only when this screen actually picked images.
        super.onDestroy();
        if(isPicture){
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; the start here pairs with the end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("PlayerLookActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened in onResume, before the session pause.
        MobclickAgent.onPageEnd("PlayerLookActivity");
        MobclickAgent.onPause(this);
    }


}
