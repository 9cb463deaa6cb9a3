/*
 * Runs the after-sales request screen for one rented product. When opened, it fetches the
 * complaint types and refund types for the given Type and shows the deposit and rent. The user
 * then picks a type, writes a reason and can attach up to three pictures. Submitting locks the
 * button and, if any pictures are attached, uploads them first. The returned file paths are then
 * sent with the complaint, its fields and a GSign value built from the same fields. A BaseHandler
 * carries results back as message codes: 1 loads the base info, 2 unlocks the button and 3
 * finishes with RESULT_OK.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.response.Complain;
import cc.gc.Four.response.ComplainType;
import cc.gc.Four.response.PhoneFile;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.ImgAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.ViewUtils.ComplaintTypeDialog;
import cc.gc.ViewUtils.CustomLoadingDailog;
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
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：售后申请
 */

public class ComplaintActivity extends BaseActivity {

    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;///提交
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;///押金
    @ViewInject(R.id.th_type_tv)
    private TextView th_type_tv;///请求退还/请求扣除
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;///租金
    @ViewInject(R.id.type_tv)
    private TextView type_tv;///异常类型
    @ViewInject(R.id.cause_et)
    private EditText cause_et;///原因
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;///图片列表
    @ViewInject(R.id.num_tv)
    private TextView num_tv;///原因字数
    /**
     * Rented product passed in the "item" extra. It must be present, because initUI reads its bail
     * and rent straight away and the submit step reads its order number and order type.
     */
    private RentProduct item;
    /**
     * Taken from the "Type" extra. "1" shows the return label and any other value shows the
     * deduction label. It is also sent as typeid when fetching the base info.
     */
    private String Type;
    /**
     * CatchId holds the value of the chosen complaint type. Cause is read and trimmed only at
     * submit. ComplainImages is the comma-joined list of uploaded paths and is set only after an
     * upload succeeds. RefundType is the comma-joined list of refund values from the base info.
     */
    private String CatchId, Cause, ComplainImages, RefundType;
    private ImgAdapter adapter;
    /**
     * Filled from the base info response. It is handed to ComplaintTypeDialog and replaced by the
     * list the dialog passes back.
     */
    private List<ComplainType> list = new ArrayList<>();
    /**
     * Set once a camera or gallery result arrives, so onDestroy knows to clear the picture
     * selector's cache.
     */
    private Boolean isPicture = false;
    /**
     * Backs the grid adapter, so every change must be followed by notifyDataSetChanged. The same
     * list is passed to the preview screen and preselected in the gallery.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();///照片集合

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                // The response body from GetBaseInfo arrives as msg.obj.
                case 1:
                    LoadData((String) msg.obj);
                    break;
                // Undoes the lock set on submit: hides the loading dialog and restores the enabled
                // blue button. Every failure path of the upload and submit chain sends this
                // message.
                case 2:
                    CustomLoadingDailog.dismiss();
                    commit_tv.setEnabled(true);
                    commit_tv.setBackgroundResource(R.drawable.blue_19);
                    break;
                // Sent only after SubmitComplain reports success. It returns RESULT_OK to the
                // caller before closing.
                case 3:
                    ToastUtils.showLong("提交成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    BackUtils.onBack(ComplaintActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Both extras are read before getData because getHttpParams sends Type.
        Type = getIntent().getStringExtra("Type");
        item = (RentProduct) getIntent().getSerializableExtra("item");
        // The request is asynchronous, so list stays empty until the response is handled. If the
        // type dialog opens before then, it receives an empty list.
        getData();
        if (!TextUtils.isEmpty(item.getBail()))
            bail_tv.setText("押金" + item.getBail() + "元");
        else
            bail_tv.setText("押金0元");
        if (TextUtils.equals(Type, "1"))
            th_type_tv.setText("申请退还 :");
        else
            th_type_tv.setText("申请扣除 :");
        if (!TextUtils.isEmpty(item.getZuJin()))
            rent_tv.setText("租金" + item.getZuJin() + "元");
        else
            rent_tv.setText("租金0元");
        adapter = new ImgAdapter(this, media_list);
        mygridview.setAdapter(adapter);
        // Tapping a thumbnail opens the preview on that position with request code 2771. The list
        // edited there comes back in onActivityResult.
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ComplaintActivity.this, MorePreviewActivity.class);
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("list_02", media_list);
                BackUtils.startActivityForResult(ComplaintActivity.this, intent, 2771);
            }
        });
        cause_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  ab " shows "2/50". Whitespace-only input shows
                // "0/50".
                String txt = s.toString().trim();
                if (TextUtils.isEmpty(txt))
                    num_tv.setText("0/50");
                else
                    num_tv.setText(txt.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("申请售后");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ComplaintActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.type_layout, R.id.commit_tv, R.id.add_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:///添加图片
                // The three-picture cap is checked before the source dialog opens. With three
                // pictures attached, no dialog is shown.
                if (media_list.size() >= 3) {
                    ToastUtils.showLong("最多3张");
                    return;
                }
                setpicture();
                break;
            case R.id.type_layout:///异常类型
                ComplaintTypeDialog dialog = new ComplaintTypeDialog(this);
                dialog.show(list, new ComplaintTypeDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, List<ComplainType> listnew) {
                        // Keeps the list the dialog returns so the next dialog opens with it.
                        list = listnew;
                        CatchId = list.get(position).getValue();
                        type_tv.setText(list.get(position).getName());
                    }
                });
                break;
            case R.id.commit_tv:///提交
                // Checks run in order: complaint type first, then reason. Each check returns
                // before the button is locked, so no unlock message is needed.
                if (TextUtils.isEmpty(CatchId)) {
                    ToastUtils.showShort("请选择异常类型");
                    return;
                }
                Cause = cause_et.getText().toString().trim();
                if (TextUtils.isEmpty(Cause)) {
                    ToastUtils.showShort("请填写售后原因");
                    return;
                }
                // Locks the button so a second tap can't start a second submission while the
                // requests run.
                CustomLoadingDailog.show(this);
                commit_tv.setEnabled(false);
                commit_tv.setBackgroundResource(R.drawable.gray_19);
                // With no pictures, the upload is skipped and the complaint is posted directly.
                // ComplainImages then stays unset and is left out of both the params and the sign.
                if (media_list.size() <= 0) {
                    PostData();
                    return;
                }
                PostImg();
                break;
        }
    }

    private void setpicture() {
        PictureDialog dialog = new PictureDialog(this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position) {
                    case 0:
                        // Position 0 is the camera. A photo taken here is appended to the current
                        // pictures in onActivityResult.
                        PictureSelector.create(ComplaintActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(PictureConfig.REQUEST_CAMERA);
                        break;
                    case 1:
                        // Position 1 is the gallery, preselected with the current pictures and
                        // capped at three. Its result replaces media_list entirely.
                        PictureSelector.create(ComplaintActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from all three sources are ignored, so the current pictures stay as
        // they were.
        if (resultCode != RESULT_OK)
            return;
        // Camera results are added on top of the existing pictures.
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Gallery results already include any preselected pictures, so the list is cleared
            // before being refilled.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            media_list.clear();
            media_list.addAll(list);
            adapter.notifyDataSetChanged();
            isPicture = true;
        } else if (requestCode == 2771) {
            if (data != null) {
                ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("list_02");
                media_list.clear();
                media_list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    ///得到数据
    private void getData() {
        // Fetches the complaint types and refund types for Type with the shared headers. A failure
        // is shown as a toast and logged as an analytics event.
        EasyHttp.get("/api/SYS_Complain/GetBaseInfo")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetBaseInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The raw body goes through the handler as message 1 to LoadData.
                        handler.obtainMessage(1, s).sendToTarget();
                    }
                });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("typeid", Type);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Parses the base info response. A failed code shows the server message, or a default one when
     * that message is empty, and leaves list and RefundType unchanged.
     */
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())
                    ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Complain complain = Complain.getclazz1(response.getContent());
        if (complain.ComplainType != null && complain.ComplainType.size() > 0) {
            // Appends rather than replaces, so a second response would add its types after the
            // first ones.
            list.addAll(complain.ComplainType);
        }
        if (complain.RefundType != null && complain.RefundType.size() > 0) {
            int length = complain.RefundType.size();
            StringBuilder builder = new StringBuilder();
            // Joins the refund values with commas. For values "1" and "2", the builder becomes
            // "1,2," and then "1,2".
            for (int i = 0; i < length; i++) {
                builder.append(complain.RefundType.get(i).getValue());
                builder.append(",");
            }
            // The trailing comma is removed only when the builder is longer than one character. A
            // single empty value leaves just ",".
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            RefundType = builder.toString();
        }
    }

    ///上传图片
    private void PostImg() {
        // First step of a picture submission. A successful response goes to LoadData02, which then
        // calls PostData. A failure unlocks the button through message 2.
        EasyHttp.post("/api/GGTools/PostFileUpLoad")
                .params(getHttpParamsTwo())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onError(ApiException e) {
                        handler.sendEmptyMessage(2);
                        UmengUtils.onEvent("PostFileUpLoad===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData02(s);
                    }
                });
    }

    private HttpParams getHttpParamsTwo() {
        UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Percentage of the file sent so far: 512 of 2048 bytes gives 100*512/2048 = 25.
                long progress = 100 * bytesRead / contentLength;
            }
        };
        HttpParams params = new HttpParams();
        params.put("Userid", UserManager.getUserID());
        params.put("folder", "ComplainImages");
        for (int i = 0, size = media_list.size(); i < size; i++) {
            // Each picture is sent as its compressed file under FileContent0, FileContent1 and so
            // on, in the order shown in the grid.
            params.put("FileContent" + i, new File(media_list.get(i).getCompressPath()), callBack);
        }
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Handles the upload result. On a failed code, it unlocks the button and stops, so no
     * complaint is posted.
     */
    private void LoadData02(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()) {
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())
                    ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<PhoneFile> list = PhoneFile.getclazz2(response.getContent());
        // Joins the returned file paths with commas, in the same way as RefundType. An empty or
        // null result leaves ComplainImages unset, and the complaint is still posted.
        if (list != null && list.size() > 0) {
            int length = list.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                builder.append(list.get(i).getFilePath());
                builder.append(",");
            }
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            ComplainImages = builder.toString();
        }
        PostData();
    }

    /**
     * Final step of both submit paths. Its response goes to LoadData03, and a failure unlocks the
     * button through message 2.
     */
    private void PostData() {
        EasyHttp.post("/api/SYS_Complain/SubmitComplain")
                .params(getHttpParamsThree())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onError(ApiException e) {
                        handler.sendEmptyMessage(2);
                        UmengUtils.onEvent("SubmitComplain===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData03(s);
                    }
                });
    }

    private void LoadData03(String s) {
        // The button is unlocked before the result is checked, so it is restored on both success
        // and failure.
        handler.sendEmptyMessage(2);
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())
                    ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        handler.sendEmptyMessage(3);
    }

    /**
     * Builds the complaint fields from the product, the user, the chosen type, the reason and the
     * joined values. The same values feed getMySign, so the two methods must be kept in step when
     * a field changes.
     */
    private HttpParams getHttpParamsThree() {
        HttpParams params = new HttpParams();
        params.put("OrderNo", item.getOrderformID());
        params.put("OrderType", item.getOrderType());
        params.put("ComplainUser", UserManager.getUserID());
        params.put("ComplainType", CatchId);
        params.put("ComplainDescribe", Cause);
        // The images field is sent only when at least one path was returned.
        if (!TextUtils.isEmpty(ComplainImages))
            params.put("complainimages", ComplainImages);
        // RefundType is always put here, but getMySign includes it only when it is not empty.
        params.put("RefundType", RefundType);
        params.put("ComplainFrom", "android");
        params.put("Sys", "android");
        params.put("GSign", getMySign());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Mirrors the request fields under lowercase keys and skips empty images and refund values.
     * MapUtils.getmap turns the map into the GSign string.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", item.getOrderformID());
        map.put("ordertype", item.getOrderType());
        map.put("complainuser", UserManager.getUserID());
        map.put("complaintype", CatchId);
        map.put("complaindescribe", Cause);
        if (!TextUtils.isEmpty(ComplainImages))
            map.put("complainimages", ComplainImages);
        if (!TextUtils.isEmpty(RefundType))
            map.put("refundtype", RefundType);
        map.put("complainfrom", "android");
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared only if a picture result actually arrived during this screen's
        // life.
        if (isPicture)
            PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking for the analytics SDK are paired with the calls in onPause.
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
