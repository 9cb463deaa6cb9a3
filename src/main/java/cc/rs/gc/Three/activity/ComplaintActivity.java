/*
 * Collects an after-sales complaint for one order: an exception type chosen from a list the server
 * returns, a written reason, and up to three photos from the camera or gallery. The "Type" extra
 * chooses between refund and deduction wording, and it is sent as typeid when the list of types is
 * fetched. On commit, any photos are uploaded first, and the returned paths are joined with commas
 * into ComplainImages. PostData then sends the complaint fields plus a GSign value. Fields filled
 * in by dialogs and network callbacks (CatchId, RefundType, ComplainImages) must be set before
 * PostData reads them. On success the screen posts MessageEvent 37, returns RESULT_OK and goes
 * back.
 */
package cc.rs.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.response.Complain;
import cc.rs.gc.Four.response.ComplainType;
import cc.rs.gc.Four.response.PhoneFile;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.adapter.ImgAdapter;
import cc.rs.gc.ViewUtils.ComplaintTypeDialog;
import cc.rs.gc.ViewUtils.PictureDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.photo.MorePreviewActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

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

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 ********************************
 * 申请售后
 ********************************
 */
public class ComplaintActivity extends BaseActivity  {
    /**
     * Set only when the user picks an entry in the type dialog; commit refuses to go on while it
     * is empty.
     */
    private String CatchId;//(异常类型 ID)

    private String OrderNo;//(订单号)
    private String OrderType;
    /**
     * Read from the input and trimmed at commit time, so the value sent matches the length shown
     * by the counter.
     */
    private String Cause;//(售后原因)
    /**
     * Stays null until an upload returns a non-empty path list; while it is empty, getMap02 and
     * getMySign both leave out the images key.
     */
    private String ComplainImages;//(售后图片，多个组图之间用逗号隔开)

    /**
     * "1" selects the refund labels; any other value, null included, selects the deduction labels.
     */
    private String Type;

    /**
     * Joined from every refund value in the GetBaseInfo response; getMap02 always puts it, while
     * getMySign adds it only when it is non-empty.
     */
    private String RefundType;//(退款方式，多个组图之间用逗号隔开)
    /**
     * Filled from the server in LoadData, then replaced by whatever list the type dialog hands
     * back.
     */
    private List<ComplainType> list = new ArrayList<>();

    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    @ViewInject(R.id.th_type_tv)
    private TextView th_type_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.cause_et)
    private EditText cause_et;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    private ImgAdapter adapter;
    /**
     * Becomes true once the camera or gallery returns, so onDestroy clears the picker cache only
     * when the picker was used.
     */
    private Boolean isPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        x.view().inject(this);
        Sofia.with(ComplaintActivity.this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }


    /**
     * Reads the three intent extras, starts the type fetch, sets the labels and wires up the photo
     * grid and the reason counter.
     */
    private void initUI() {
        commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        Type=getIntent().getStringExtra("Type");
        OrderNo = getIntent().getStringExtra("OrderformID");
        OrderType=getIntent().getStringExtra("OrderType");
        getData();
        if(TextUtils.equals(Type,"1")){
            th_type_tv.setText("申请退还 :");
            rent_tv.setText("退还交易金额");
            bail_tv.setText("退还租号押金");
        }else{
            th_type_tv.setText("申请扣除 :");
            rent_tv.setText("扣除交易金额");
            bail_tv.setText("扣除租号押金");
        }
        adapter = new ImgAdapter(this,media_list);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a preview at the tapped position with the current list under "list_02";
                // its result arrives as request 2771, and the returned list replaces media_list.
                Intent intent02 = new Intent(ComplaintActivity.this, MorePreviewActivity.class);
                intent02.putExtra("position", position);
                intent02.putParcelableArrayListExtra("list_02", media_list);
                BackUtils.startActivityForResult(ComplaintActivity.this,intent02,2771);
            }
        });
        cause_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  ab " shows "2/50" and input that is only spaces
                // shows "0/50".
                String string = s.toString().trim();
                if(TextUtils.isEmpty(string)){
                    num_tv.setText("0/50");
                }else{
                    num_tv.setText(string.length()+"/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    private void initTitle() {
        TitleUtil title =new TitleUtil(this);
        title.tv_title.setText("申请售后");
        title.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ComplaintActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ComplaintActivity.this);
    }


    @Event({R.id.add_tv, R.id.commit_tv, R.id.type_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            // Checks run in order: type first, then reason. With no photos the complaint is sent
            // at once; otherwise PostImg runs and LoadData02 sends it after the upload.
            case R.id.commit_tv:
                if (TextUtils.isEmpty(CatchId)) {
                    MyToast.show("请选择异常类型");
                    return;
                }
                Cause = cause_et.getText().toString().trim();
                if (TextUtils.isEmpty(Cause)) {
                    MyToast.show("请填写售后原因");
                    return;
                }
                if(media_list.size()<=0) {//直接提交数据
                    PostData();
                }else{//先提交图片
                    PostImg();
                }
                break;
            case R.id.add_tv:
                // The cap is checked before the picker opens: each camera shot adds one image, and
                // the gallery allows at most three.
                if (media_list.size() >= 3) {
                    MyToast.show("最多3张");
                } else {
                    setpicture();
                }
                break;
            case R.id.type_layout:
                new ComplaintTypeDialog(this).show(list, new ComplaintTypeDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List<ComplainType> list) {
                        // The dialog's list replaces the field before it is indexed, so position
                        // always refers to the list the dialog showed.
                        ComplaintActivity.this.list = list;
                        CatchId = ComplaintActivity.this.list.get(position).getValue();
                        type_tv.setText(ComplaintActivity.this.list.get(position).getName());
                    }
                });
                break;
        }
    }

    /**
     * 选择图片
     */
    private void setpicture() {
        new PictureDialog(this).show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position){
                    // The camera returns as request 909 and the gallery as 188. The gallery is
                    // seeded with media_list, so its result is the full new selection rather than
                    // additions.
                    case 0://打开相机拍照
                        PictureSelector.create(ComplaintActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/"+ AppTypeUtils.setAppFileName())
                                .forResult(909);
                        break;
                    case 1://打开相册
                        PictureSelector.create(ComplaintActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)
                                .forResult(188);
                        break;
                }
            }
        });
    }


    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and preview results leave the current selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera results are appended, while gallery and preview results replace the list. Only
        // the picker paths set isPicture.
        if (requestCode == 909) {//拍照返回
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if (requestCode == 188) {//选择相册返回
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        }else if(requestCode==2771){
            // A preview that returns without data leaves the selection unchanged.
            if(null==data){
                return;
            }
            ArrayList<LocalMedia> list_02 = data.getParcelableArrayListExtra("list_02");
            media_list.clear();
            media_list.addAll(list_02);
            adapter.notifyDataSetChanged();
        }
    }


    //获取可以申请的异常类型
    private void getData() {
        // Failures are ignored here, so list and RefundType stay empty and the type dialog has
        // nothing to offer.
        new MyHttpUtils(this).xutilsGet("/api/SYS_Complain/GetBaseInfo", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("typeid",Type);
        return map;
    }


    /**
     * A failed response shows the server message, or the fallback when that is empty. For refund
     * values "1" and "2" the builder holds "1,2," and the trailing comma is removed to give "1,2".
     * A single value "1" gives "1," with length 2, which is also trimmed.
     */
    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        Complain complain = Complain.getclazz1(baseResponse.getContent());
        // Types are appended to list, not replacing it, so a second successful fetch would add
        // duplicates.
        if(null!=complain.ComplainType&&complain.ComplainType.size()>0) {//售后问题类型
            list.addAll(complain.ComplainType);
        }
        if(null!=complain.RefundType&&complain.RefundType.size()>0){//赔偿类型
            int size = complain.RefundType.size();
            StringBuilder RefundTypes = new StringBuilder();
            for (int i=0;i<size;i++){
                RefundTypes.append(complain.RefundType.get(i).getValue());
                RefundTypes.append(",");
            }
            if (RefundTypes.length() > 1){
                RefundTypes.deleteCharAt(RefundTypes.length()-1);
            }
            RefundType = RefundTypes.toString();
        }
    }


    //1 先上传图片
    private void PostImg() {
        MyHttpUtils myHttp = new MyHttpUtils(this);
        myHttp.setCancel(false);
        // Both callbacks go through this request; onError does nothing, so a failed upload stops
        // the submission with no message.
        myHttp.xutilsPostFileParams("/api/GGTools/PostFileUpLoad", getMap01(), getMap03(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String value) {
                LoadData02(value);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Keys are FileContent0 to FileContent(n-1), one per selected image. Each file uses the
     * compressed path, which matches compress(true) on both picker paths.
     */
    private HashMap<String, File> getMap01() {
        HashMap<String, File> map = new HashMap<>();
        int size = media_list.size();
        for (int i=0;i<size;i++){
            map.put("FileContent"+i,new File(media_list.get(i).getCompressPath()));
        }
        return map;
    }
    /**
     * Tags the upload with the current user and the ComplainImages folder.
     */
    private HashMap<String, String> getMap03() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Userid",UserManager.getUserID());
        map.put("folder","ComplainImages");
        return map;
    }

    //1b 返回图片路径
    private void LoadData02(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<PhoneFile> list = PhoneFile.getclazz2(baseResponse.getContent());
        if(null!=list&&list.size()>0){
            int size = list.size();
            StringBuilder ComplainImage = new StringBuilder();
            for (int i=0;i<size;i++){
                ComplainImage.append(list.get(i).getFilePath());
                ComplainImage.append(",");
            }
            if (ComplainImage.length() > 1){
                ComplainImage.deleteCharAt(ComplainImage.length()-1);
            }
            ComplainImages = ComplainImage.toString();
        }
        PostData();
    }


    /**
     * 2 条件齐全直接请求数据,(售后图片，多个组图之间用逗号隔开)
     */
    private void PostData() {
        MyHttpUtils myHttp = new MyHttpUtils(this);
        myHttp.setCancel(false);
        // As with the upload, onError is empty, so a failed submit leaves the screen open with no
        // message.
        myHttp.xutilsPost("/api/SYS_Complain/SubmitComplain", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String value) {
                LoadData03(value);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Only a successful response posts event 37, sets RESULT_OK and closes the screen; otherwise
     * the user stays on the form.
     */
    private void LoadData03(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("提交成功");
        EventBus.getDefault().post(new MessageEvent(37));
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(ComplaintActivity.this);
    }

    /**
     * Holds the fields actually sent, with mixed-case keys. GSign is computed from the same
     * values, so a field added or changed here needs the matching lowercase entry in getMySign.
     */
    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderNo", OrderNo);
        map.put("OrderType", OrderType);
        map.put("ComplainUser", UserManager.getUserID());
        map.put("ComplainType", CatchId);
        map.put("ComplainDescribe", Cause);
        if (!TextUtils.isEmpty(ComplainImages)) {
            map.put("complainimages", ComplainImages);
        }
        map.put("RefundType", RefundType);
        map.put("ComplainFrom", "android");
        map.put("Sys", "android");
        map.put("GSign", getMySign());
        return map;
    }
    /**
     * Mirrors getMap02 with lowercase keys and without GSign itself. The optional images and
     * refund entries are included only when non-empty, and MapUtils.getmap turns the map into the
     * GSign string.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", OrderNo);
        map.put("ordertype", OrderType);
        map.put("complainuser", UserManager.getUserID());
        map.put("complaintype", CatchId);
        map.put("complaindescribe", Cause);
        if (!TextUtils.isEmpty(ComplainImages)) {//(售后图片，多个图片用逗号分隔)
            map.put("complainimages", ComplainImages);
        }
        if (!TextUtils.isEmpty(RefundType)) {//(赔偿方式，多个用逗号分隔)
            map.put("refundtype", RefundType);
        }
        map.put("complainfrom", "android");
        map.put("sys","android");

        return MapUtils.getmap(map);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Picker cache files are deleted only if the camera or gallery was used in this instance.
        if(isPicture){
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause so each visit to this
        // screen is tracked as one page.
        MobclickAgent.onPageStart("ComplaintActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ComplaintActivity");
        MobclickAgent.onPause(this);
    }
}
