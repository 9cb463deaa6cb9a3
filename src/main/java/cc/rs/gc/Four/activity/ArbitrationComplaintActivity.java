/*
 * Collects an arbitration appeal for one order: a reason, a phone number, a QQ number and optional
 * photos, and submits it to the server. Photos come from the camera or the gallery into
 * media_list, which backs the grid adapter and the preview screen; onActivityResult either
 * replaces or extends that list depending on the request code. On submit, Commit checks the three
 * text fields. With photos, it first uploads the compressed image files and passes the returned
 * URLs, joined by commas, to PostData; without photos it calls PostData with an empty string.
 * PostData sends the form fields plus a Gsign built from the same values, and on success sets
 * RESULT_OK and goes back.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.PhotoAdapter;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.PictureDialog;
import cc.rs.gc.ViewUtils.ViewToast;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.photo.MorePreviewActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 仲裁申诉
 */
public class ArbitrationComplaintActivity extends NT_BaseActivity {
    @ViewInject(R.id.cause_et)
    private EditText cause_et;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.qq_et)
    private EditText qq_et;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Order number read from the launching intent's "orderNo" extra; it is sent with both the form
     * and the signature map.
     */
    private String orderNo;
    /**
     * Filled only by Commit and read later by getMap(String) and getMySign, so both maps depend on
     * Commit having run first.
     */
    private String Cause, Phone, QQ;

    private PhotoAdapter adapter;
    /**
     * Shared by the grid adapter, the preview intent and the gallery's preselection, so every
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    /**
     * Set once the gallery or camera returns a result, so onDestroy clears the picker's cache only
     * when the picker was actually used.
     */
    private Boolean isPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitrationcomplaint);
        x.view().inject(ArbitrationComplaintActivity.this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    /**
     * @Description: 初始化UI
     */
    private void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        orderNo = getIntent().getStringExtra("orderNo");
        // Stores a shared count on the application object; setpicture reads it back as the
        // gallery's maxSelectNum.
        MyApplication.getInstance().nums = 5;
        adapter = new PhotoAdapter(this, media_list, 3);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell one past the last photo opens the picker; e.g. with 2 photos, positions
                // 0 and 1 open a preview and position 2 adds photos.
                if (position == media_list.size()) {
                    //增加图片
                    setpicture();
                } else {
                    //图片预览
                    Intent intent = new Intent(ArbitrationComplaintActivity.this, MorePreviewActivity.class);
                    intent.putExtra("position", position);
                    intent.putParcelableArrayListExtra("list_02", media_list);
                    // The preview returns the possibly edited list under the same "list_02" key,
                    // and onActivityResult handles it under request code 2771.
                    BackUtils.startActivityForResult(ArbitrationComplaintActivity.this, intent, 2771);
                }
            }
        });

        cause_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter counts trimmed text, so "  ab " shows "2/50" and whitespace-only
                // input shows "0/50".
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    num_tv.setText("0/50");
                } else {
                    num_tv.setText(content.length() + "/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @Description: 选择图片（拍照或相册）
     */
    private void setpicture() {
        PictureDialog dialog = new PictureDialog(this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index, View v) {
                switch (index) {
                    // Camera results come back under 909 and are appended to the existing photos.
                    case 0:
                        //拍照
                        PictureSelector.create(ArbitrationComplaintActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(909);
                        break;
                    // The gallery is opened with media_list preselected, so its result (188) holds
                    // the whole selection and replaces the list.
                    case 1:
                        //相册
                        PictureSelector.create(ArbitrationComplaintActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(MyApplication.getInstance().nums)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so the current photo list is left as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2771:
                //图片预览
                if (data != null) {
                    ArrayList<LocalMedia> list_02 = data.getParcelableArrayListExtra("list_02");
                    // Replaces the list instead of merging it, so photos removed in the preview
                    // disappear from the grid too.
                    media_list.clear();
                    media_list.addAll(list_02);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 188:
                //从相册选择接受地址返回值
                List<LocalMedia> selectList01 = PictureSelector.obtainMultipleResult(data);
                // Clearing first avoids duplicates, because the gallery result already includes
                // the preselected photos.
                media_list.clear();
                media_list.addAll(selectList01);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
            case 909:
                //相机返回处理
                List<LocalMedia> selectList02 = PictureSelector.obtainMultipleResult(data);
                // The camera result holds only the newly taken photo, so it is added to the photos
                // already chosen.
                media_list.addAll(selectList02);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
        }
    }

    /**
     * @Description: 设置标题栏
     */
    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("仲裁申诉");
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        tu.iv_left.setVisibility(View.VISIBLE);
        tu.iv_left.setImageResource(R.mipmap.left);
        tu.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                BackUtils.onBack(ArbitrationComplaintActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //返回
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                //提交申诉
                Commit();
                break;
        }
    }

    /**
     * @Description: 提交申诉
     */
    private void Commit() {
        // Fields are checked in order, and the first empty one shows a toast and stops; fields
        // after it are not read on that attempt.
        Cause = cause_et.getText().toString().trim();
        if (TextUtils.isEmpty(Cause)) {
            MyToast.show("请填写申诉原因");
            return;
        }
        Phone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(Phone)) {
            MyToast.show("请填写联系电话");
            return;
        }
        QQ = qq_et.getText().toString().trim();
        if (TextUtils.isEmpty(QQ)) {
            MyToast.show("请填写联系QQ");
            return;
        }

        // With photos, the form is posted only after the upload succeeds, from LoadData; otherwise
        // it is posted at once with no image URLs.
        if (media_list.size() > 0) {
            //上传文件
            UploadAppealImg();
        } else {
            PostData("");
        }
    }

    /**
     * @Description: 获取list数据
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        // Uses each item's compressed path, since both picker modes request compression; the order
        // matches media_list.
        int s = media_list.size();
        for (int i = 0; i < s; i++) {
            list.add(media_list.get(i).getCompressPath());
        }
        return list;
    }

    /**
     * @Description: 上传文件
     */
    private void UploadAppealImg() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        // Passing the List selects the getMap overload that returns file parts rather than form
        // strings.
        myHttpUtils.xutilsPostFileParams("/api/SYS_Complain/UploadAppealImg", getMap(getList()), null, new MyHttpUtils.MyHttpCallback() {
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
     * @Description: 组合数据
     */
    private HashMap<String, File> getMap(List<String> list) {
        HashMap<String, File> map = new HashMap<>();
        int s = list.size();
        for (int i = 0; i < s; i++) {
            // Keys are numbered in list order; e.g. three photos become parts File0, File1 and
            // File2.
            map.put("File" + i, new File(list.get(i)));
        }
        return map;
    }

    /**
     * @Description: 处理返回的结果
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // On a failed response code, the server message is shown, or a default "network busy"
        // message when it is empty, and nothing is submitted.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        //处理数据
        List<String> list = ResponseUtils.getclazz3(response.getContent());
        // When the upload returns no URLs, the appeal is not submitted and no message is shown.
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int s = list.size();
            for (int i = 0; i < s; i++) {
                builder.append(list.get(i).toString());
                builder.append(",");
            }
            // Each URL is followed by a comma, so the trailing one is dropped; e.g. "u1" and "u2"
            // become "u1,u2," and then "u1,u2".
            if (builder.length() > 1) {
                //去掉最后一个 ","
                builder.deleteCharAt(builder.length() - 1);
            }

            //提交申诉
            PostData(builder.toString());
        }
    }

    /**
     * @Description: 获取MySign
     */
    private String getMySign(String StrImgUrls) {
        // Holds the same values as getMap(String) under lowercase keys, and omits imgurls under
        // the same empty check, so the two maps must be changed together.
        Map<String, String> share_map = new HashMap<>();
        share_map.put("userid", UserManager.getUserID());
        share_map.put("orderno", orderNo);
        share_map.put("describe", Cause);
        share_map.put("userphone", Phone);
        share_map.put("userqq", QQ);
        if (!TextUtils.isEmpty(StrImgUrls)) {
            share_map.put("imgurls", StrImgUrls);
        }
        share_map.put("sys", "android");
        String str = MapUtils.getmap(share_map);
        return str;
    }

    /**
     * @Description: 处理申诉提交结果
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        // A failed code only shows a toast and leaves the activity open, so the user can submit
        // again.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // On success the server message is shown, RESULT_OK is returned without extras, and the
        // screen closes.
        ViewToast.showTSToast(this, response.getMessage());
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BackUtils.onBack(this);
    }

    /**
     * @Description: 组合数据
     */
    private HashMap<String, String> getMap(String StrImgUrls) {
        // Form body for the submit call; Gsign is computed last from the same field values, so a
        // value changed here but not in getMySign would no longer match.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserId", UserManager.getUserID());
        map.put("OrderNo", orderNo);
        map.put("Describe", Cause);
        map.put("UserPhone", Phone);
        map.put("UserQQ", QQ);
        if (!TextUtils.isEmpty(StrImgUrls)) {
            map.put("ImgUrls", StrImgUrls);
        }
        map.put("Sys", "android");
        map.put("Gsign", getMySign(StrImgUrls));
        return map;
    }

    /**
     * @Description: 提交申诉
     */
    private void PostData(String StrImgUrls) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        myHttpUtils.xutilsPost("/api/SYS_Complain/SubmitArbitrationAppeal", getMap(StrImgUrls), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker's cache directory is removed only when a picture result was received during
        // this activity's life.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
