/*
 * Collects an arbitration appeal for the order whose number arrives as the "orderNo" intent extra:
 * a reason, a contact phone, a QQ number and optional photos. Photos come from the camera, the
 * gallery or a preview screen, and all of them land in media_list, which the grid adapter
 * displays. Submitting checks the three fields and disables the button, uploads the photos first
 * when there are any, then posts the form with the returned comma-joined URLs. The network
 * callbacks report back through the handler, whose message 1 re-enables the button, 2 carries the
 * URLs to PostData and 3 finishes with RESULT_OK.
 */
package cc.gc.Four.activity;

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
import android.widget.GridView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.PhotoAdapter;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.ViewUtils.ViewToast;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.photo.MorePreviewActivity;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 仲裁申诉
 */
public class ArbitrationComplaintActivity extends NT_BaseActivity {
    @ViewInject(R.id.cause_et)
    private EditText cause_et;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.qq_et)
    private EditText qq_et;
    /**
     * Built over media_list, so every change to that list must be followed by notifyDataSetChanged
     * for the grid to match.
     */
    private PhotoAdapter adapter;
    /**
     * Single source of photos for the grid, the preview screen, the gallery's preselection and the
     * upload. It is cleared and refilled in place rather than reassigned, because the adapter was
     * built with this instance.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<LocalMedia>();
    /**
     * Set once a camera or gallery result arrives; onDestroy uses it to decide whether to clear
     * the picture library's cache.
     */
    private Boolean isPicture = false;
    /**
     * Cause, Phone and QQ are filled by Commit and read later by getMySign and PostData, so those
     * two must not run before Commit has checked the fields.
     */
    private String orderNo, Cause, Phone, QQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitrationcomplaint);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        orderNo = getIntent().getStringExtra("orderNo");
        // Shared limit that setpicture passes as the gallery's maxSelectNum, so at most five
        // images can be picked in one gallery pass.
        MyApplication.getInstance().nums = 5;
        adapter = new PhotoAdapter(this, media_list, 3);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position just past the last photo is the add request. Any other
                // position opens the preview at that index with the whole list, and its result
                // comes back under request code 2771.
                if (position == media_list.size()) {//添加
                    setpicture();
                } else {
                    Intent intent = new Intent(ArbitrationComplaintActivity.this, MorePreviewActivity.class);
                    intent.putExtra("position", position);
                    intent.putParcelableArrayListExtra("list_02", media_list);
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
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted: typing "  ab " shows 2/50, and whitespace-only text shows 0/50.
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    num_tv.setText("0/50");
                } else {
                    num_tv.setText(trim.length() + "/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setpicture() {
        PictureDialog dialog = new PictureDialog(this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                // Item 0 takes a single photo with the camera. Item 1 opens the gallery with the
                // current media_list preselected, so the gallery returns the full selection rather
                // than only the new picks.
                switch (position) {
                    case 0:
                        PictureSelector.create(ArbitrationComplaintActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)// 小于Constant.photo_size kb的图片不会被压缩
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(PictureConfig.REQUEST_CAMERA);
                        break;
                    case 1:
                        PictureSelector.create(ArbitrationComplaintActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(MyApplication.getInstance().nums)
                                .compress(true)// 是否压缩
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)// 小于Constant.photo_size kb的图片不会被压缩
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
        // A cancelled or failed picker or preview changes nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> media_list1 = PictureSelector.obtainMultipleResult(data);
                // The gallery result replaces the list, since it already includes the photos
                // preselected through selectionMedia.
                media_list.clear();
                media_list.addAll(media_list1);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
            case PictureConfig.REQUEST_CAMERA:
                // 拍照结果回调
                List<LocalMedia> media_list2 = PictureSelector.obtainMultipleResult(data);
                // A camera result is appended to the photos already chosen.
                media_list.addAll(media_list2);
                adapter.notifyDataSetChanged();
                isPicture = true;
                break;
            case 2771:
                // The preview screen returns the possibly edited list under the same "list_02"
                // key; without data the list is left as it is.
                if (data != null) {
                    List<LocalMedia> media_list3 = data.getParcelableArrayListExtra("list_02");
                    media_list.clear();
                    media_list.addAll(media_list3);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("仲裁申诉");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ArbitrationComplaintActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.ok_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
        }
    }

    /**
     * Checks reason, phone and QQ in that order and stops at the first empty one with a toast,
     * then checks connectivity. Only after all checks pass is the button greyed and disabled, and
     * it stays that way until handler message 1 re-enables it.
     */
    private void Commit() {
        Cause = cause_et.getText().toString().trim();
        if (TextUtils.isEmpty(Cause)) {
            ToastUtils.showShort("请填写申诉原因");
            return;
        }
        Phone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(Phone)) {
            ToastUtils.showShort("请填写联系电话");
            return;
        }
        QQ = qq_et.getText().toString().trim();
        if (TextUtils.isEmpty(QQ)) {
            ToastUtils.showShort("请填写联系QQ");
            return;
        }
        //判断网络
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        //防重复点击
        ok_tv.setBackgroundResource(R.drawable.charge_19);
        ok_tv.setEnabled(false);
        //判断有无图片
        if (media_list.size() > 0) {
            UploadAppealImg();
        } else {
            //直接提交数据
            PostData("");
        }
    }

    /**
     * Collects the compressed file path of each selected photo, in grid order, for the upload
     * request.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<String>();
        int size = media_list.size();
        for (int i = 0; i < size; i++) {
            list.add(media_list.get(i).getCompressPath());
        }
        return list;
    }

    /**
     * Uploads all photos in one request. A rejected code or a transport error sends message 1 to
     * restore the button, while a success turns the JSON array in the content into one
     * comma-separated string handed to message 2.
     */
    private void UploadAppealImg() {
        BaseApi.UploadAppealImg(getList(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                if (!response.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                try {
                    //获取图片url,多张用`,`分隔
                    JSONArray jsonarr = new JSONArray(response.getContent());
                    int arrLength = jsonarr.length();
                    if (arrLength > 0) {
                        StringBuilder appendBuilder = new StringBuilder();
                        for (int i = 0; i < arrLength; i++) {
                            appendBuilder.append(jsonarr.get(i).toString());
                            appendBuilder.append(",");
                        }
                        // Drops the trailing comma: ["u1","u2"] builds "u1,u2," and becomes
                        // "u1,u2", and a single "u" becomes "u".
                        if (appendBuilder.length() > 1) {
                            appendBuilder.deleteCharAt(appendBuilder.length() - 1);
                        }
                        handler.obtainMessage(2, appendBuilder.toString()).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Routes the outcomes of both network steps: 1 restores the submit button and dismisses
     * CustomLoadingDailog, 2 chains the upload into the form post, and 3 shows the server's
     * message, sets RESULT_OK and leaves.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://解除按钮
                    CustomLoadingDailog.dismiss();
                    ok_tv.setBackgroundResource(R.drawable.blue_19);
                    ok_tv.setEnabled(true);
                    break;
                case 2://图片上传成功
                    String pictureurl = (String) msg.obj;
                    PostData(pictureurl);
                    break;
                case 3://提交申诉成功
                    String message = (String) msg.obj;
                    ViewToast.showTSToast(ArbitrationComplaintActivity.this, message);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    BackUtils.onBack(ArbitrationComplaintActivity.this);
                    break;
            }
        }
    };

    /**
     * Builds the map handed to MapUtils.getmap from the same values PostData sends. imgurls is
     * present only when photos were uploaded, and sys is fixed to android. The result is passed as
     * the last string argument of the submit call.
     */
    private String getMySign(String ImgUrls) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("orderno", orderNo);
        map.put("describe", Cause);
        map.put("userphone", Phone);
        map.put("userqq", QQ);
        if (!TextUtils.isEmpty(ImgUrls)) {
            map.put("imgurls", ImgUrls);
        }
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }

    /**
     * ImgUrls is an empty string when no photos were chosen. Message 1 is sent first on success as
     * well, so the button is usable again whether or not the server accepts the appeal; only an
     * accepted response goes on to message 3.
     */
    private void PostData(String ImgUrls) {
        BaseApi.SubmitArbitrationAppeal(UserManager.getUserID(),
                orderNo, Cause, Phone, QQ, ImgUrls, "android", getMySign(ImgUrls), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handler.sendEmptyMessage(1);
                        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                        if (!response.isCode()) {
                            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                            return;
                        }
                        handler.obtainMessage(3, response.getMessage()).sendToTarget();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared only if a camera or gallery result was received on this screen.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(ArbitrationComplaintActivity.this);
        }
    }
}
