/*
 * Lets the user file an after-sales complaint on an order, with optional photos. initUI reads the
 * order and entry-screen extras from the Intent and fetches complaint and refund types, which come
 * back through the handler. On commit, Onclick validates the form, joins the checked refund types,
 * and disables the button. With photos, it asks for confirmation, uploads them with getImgSubmit,
 * turns the returned paths into ComplainImages (handler message 4) and then calls getSubmitAll;
 * without photos it calls getSubmitAll directly. Handler message 1 always restores the button.
 * Message 3 opens PlayerLookActivity, and its OK result closes this screen with RESULT_OK.
 */
package cc.gc.Four.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.gc.Four.adapter.PhotoAdapter;
import cc.gc.Four.adapter.RefundAdapter;
import cc.gc.Four.response.Complain;
import cc.gc.Four.response.ComplainType;
import cc.gc.Four.response.PhoneFile;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.GameSelect;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.photo.MorePreviewActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投诉
 */
public class ComplaintActivity extends BaseActivity {

    /**
     * Grid of the picked pictures, backed by media_list through PhotoAdapter; its item clicks
     * either open the picker or preview a picture.
     */
    @ViewInject(R.id.gridview)
    private MyGridView gridview;

    private PhotoAdapter adapter;

    @ViewInject(R.id.yichang_ll)
    private LinearLayout yichang_ll;

    @ViewInject(R.id.catch_tv)
    private TextView catch_tv;
    @ViewInject(R.id.describe_et)
    private EditText describe_et;
    @ViewInject(R.id.commit_bt)
    private Button commit_bt;


    //申请退还理由
    @ViewInject(R.id.tousu_gv)
    private MyGridView tousu_gv;
    /**
     * Adapter over refund_list; it is notified only when handler message 2 adds refund types.
     */
    private RefundAdapter refundAdapter;

    /**
     * Complaint types from the server, appended by handler message 2 and turned into selector
     * items by getlist; while empty, the type selector refuses to open.
     */
    private List<ComplainType> list = new ArrayList<>();

    /**
     * Type, OrderformID and OrderType come from Intent extras in initUI and are forwarded to
     * PlayerLookActivity after a successful submit; OrderformID and OrderType are also submitted.
     */
    private String Type = ""; //申诉对象
    private String OrderformID = ""; //订单号
    private String OrderType = "";
    /**
     * Read once, when the activity object is constructed, and sent as complainuser.
     */
    private String OtherUserID = UserManager.getUserID(); //投诉人
    /**
     * Filled from the Intent on the CXTS path or from the selector on the TS path; stays empty
     * otherwise and is still submitted as complaintype.
     */
    private String CatchId = ""; //异常类型ID
    private String Describe = ""; //描述
    /**
     * Rebuilt by getRefund on every commit tap, so it always matches the checkboxes at that
     * moment.
     */
    private String RefundType = ""; //申请退款类型
    private String WherePager = ""; //从那个界面过来的

    /**
     * Stays empty unless an upload succeeds; getMySign omits it from the map while empty.
     */
    private String ComplainImages = ""; //图片地址

    /**
     * Refund options; each item whose getFlag is true at commit time contributes its value to
     * RefundType.
     */
    private List<ComplainType> refund_list = new ArrayList<>();

    /**
     * Set when a camera or gallery pick returns OK; onDestroy clears the picker cache only when it
     * is true.
     */
    private Boolean isPicture = false;//是否拍照过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // Must follow setContentView so the ViewInject fields and the @Event method bind to views
        // of this layout.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        //TS 需要选择异常类型，CXTS 带入异常类型ID
        WherePager = getIntent().getStringExtra("WherePager");

        // TS shows the type panel and makes choosing a type mandatory at commit; CXTS hides it and
        // takes CatchId from the Intent; any other value leaves the panel's layout visibility as
        // it is.
        if (TextUtils.equals(WherePager, "TS")) {
            yichang_ll.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(WherePager, "CXTS")) {
            CatchId = getIntent().getStringExtra("CatchId");
            yichang_ll.setVisibility(View.GONE);
        }

        OrderformID = getIntent().getStringExtra("OrderformID");
        OrderType = getIntent().getStringExtra("OrderType");
        Type = getIntent().getStringExtra("Type");

        MyApplication.getInstance().nums = 3;

        // Asynchronous; the lists fill only later, through handler message 2.
        getComType();

        adapter = new PhotoAdapter(ComplaintActivity.this, media_list, 1);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to media_list.size() is one past the last picture, so it opens
                // the picker; any lower position previews the pictures starting at that index.
                if (position == media_list.size()) {
                    setpicture();
                } else {
                    Intent intent = new Intent(ComplaintActivity.this, MorePreviewActivity.class);
                    intent.putExtra("position", position);//当前预览的位置
                    intent.putParcelableArrayListExtra("list_02", media_list);
                    // The preview screen returns its list under the same list_02 key, which
                    // onActivityResult copies back into media_list.
                    BackUtils.startActivityForResult(ComplaintActivity.this, intent, 2771);
                }
            }
        });

        refundAdapter = new RefundAdapter(ComplaintActivity.this, refund_list);
        tousu_gv.setAdapter(refundAdapter);
    }

    private void initTitle() {
        TitleUtil t = new TitleUtil(ComplaintActivity.this);
        t.tv_title.setText("售后");
        t.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        t.iv_left.setVisibility(View.VISIBLE);
        t.iv_left.setImageResource(R.mipmap.left);
        t.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        t.iv_left.setOnClickListener(new View.OnClickListener() {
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


    //选择照片
    private void setpicture() {
        // Position 0 takes a photo with the camera, position 1 picks from the gallery; the request
        // codes 909 and 188 select the matching branch in onActivityResult.
        PictureDialog d = new PictureDialog(ComplaintActivity.this);
        d.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position) {
                    case 0:
                        PictureSelector.create(ComplaintActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/GG")  // 自定义相片保存文件夹(可选)
                                .forResult(909);
                        break;
                    case 1:
                        // The gallery opens with the current media_list preselected and allows at
                        // most 3 items, so its result stands for the whole selection.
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
        // Cancelled or failed results are ignored, so the current pictures stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                //选择相机后回来
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // A camera shot is added to the existing pictures, e.g. two gallery pictures plus
                // one photo gives three.
                media_list.addAll(media);
                adapter.notifyDataSetChanged();
                isPicture = true;
            } else if (requestCode == 188) {
                //图库选择
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // The gallery result already includes the preselected items, so the list is
                // replaced rather than added to.
                media_list.clear();
                media_list.addAll(media);
                adapter.notifyDataSetChanged();
                isPicture = true;
            } else if (requestCode == 2771) {
                // A null Intent leaves the pictures unchanged.
                if (data != null) {
                    ArrayList<LocalMedia> localMedia = data.getParcelableArrayListExtra("list_02");
                    media_list.clear();
                    media_list.addAll(localMedia);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == 4) {
                // Request 4 is the PlayerLookActivity started by handler message 3; -1 is
                // RESULT_OK, passed back to whoever opened this screen before it closes.
                setResult(-1, new Intent());
                BackUtils.onBack(ComplaintActivity.this);
            }
        }
    }

    @Event(value = {R.id.catch_ll, R.id.commit_bt})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.catch_ll://异常类型
                // Empty when getComType failed or returned no types, so there is nothing to offer.
                if (list == null || list.size() <= 0) {
                    ToastUtils.showShort("没有获取到异常类型");
                    return;
                }
                getCatch();
                break;
            case R.id.commit_bt: //提交
                //异常类型
                if (TextUtils.equals(WherePager, "TS")) {
                    // Uses the shown text as proof of a choice; on CXTS this check is skipped
                    // because CatchId comes from the Intent.
                    if (TextUtils.isEmpty(catch_tv.getText().toString().trim())) {
                        ToastUtils.showShort("请选择异常类型");
                        return;
                    }
                }
                //描述
                Describe = describe_et.getText().toString().trim();
                if (TextUtils.isEmpty(Describe)) {
                    ToastUtils.showShort("请填写详细描述");
                    return;
                }
                //复选理由
                getRefund();
                if (TextUtils.isEmpty(RefundType)) {
                    ToastUtils.showShort("申请退还必选一项");
                    return;
                }
                // Blocks repeat taps; every path that ends the submission sends handler message 1,
                // which turns the button back on.
                commit_bt.setEnabled(false);
                commit_bt.setBackgroundResource(R.drawable.gray_conner30);

                // With pictures, submission waits for the confirmation dialog and the upload;
                // without them it goes straight to the complaint request.
                if (media_list.size() > 0) {
                    getAlertDialog();
                } else {
                    CustomLoadingDailog.show(ComplaintActivity.this);
                    getSubmitAll();
                }
                break;
        }
    }

    private void getAlertDialog() {

        // Not cancelable, so only one of its two buttons can close it, and each of them either
        // proceeds or re-enables the commit button.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        //设置布局：

        window.setContentView(R.layout.alertdialog);

        //设置点击事件
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

        msg_tv.setText("申请售后截图是客服处理订单的有效凭据，确保截图清晰完整");
        ok_tv.setText("是的");
        cancel_tv.setText("我要重新传图");

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomLoadingDailog.show(ComplaintActivity.this);
                getImgSubmit();
            }
        });

        // Re-enables commit through message 1 and drops every picture, so the user has to pick
        // images again before retrying.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(1);
                media_list.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    //拼接选中的退还类型
    private void getRefund() {

        // Keeps only checked items, e.g. flags true,false,true on values A,B,C give [A, C], which
        // the next loop joins into "A,C"; no checked item gives an empty RefundType.
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < refund_list.size(); i++) {
            if (refund_list.get(i).getFlag()) {
                list2.add(refund_list.get(i).getValue());
            }
        }

        if (list2 != null && list2.size() > 0) {
            String text = "";
            for (int i = 0; i < list2.size(); i++) {
                if (i == list2.size() - 1) {
                    text = text + list2.get(i);
                } else {
                    text = text + list2.get(i) + ",";
                }
            }
            RefundType = text;

        } else {
            RefundType = "";
        }
    }


    private void getCatch() {
        // The selector is built fresh from list each time it opens.
        final GameSelect gameSelect = new GameSelect(this, getlist());
        gameSelect.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Only position 0 from the selector applies the choice, setting both the shown
                // name and CatchId; other positions leave them unchanged.
                if (position == 0) {
                    catch_tv.setText(TextUtils.isEmpty(gameSelect.getName()) ? "" : gameSelect.getName());
                    CatchId = gameSelect.getId();
                }
            }
        });
    }

    private ArrayList<Item> getlist() {
        // Maps each complaint type's name and value onto an Item's name and id, in server order.
        ArrayList<Item> item_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setName(list.get(i).getName());
            item.setId(list.get(i).getValue());
            item_list.add(item);
        }
        return item_list;
    }


    /**
     * Runs on the activity's thread; network callbacks post here for UI updates instead of
     * touching views directly.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1: //取消弹框
                    CustomLoadingDailog.dismiss();
                    commit_bt.setEnabled(true);
                    commit_bt.setBackgroundResource(R.drawable.buttom_blue_all);
                    break;
                case 2: //获取投诉类型和退还类型成功
                    Complain c = (Complain) msg.obj;
                    // Both lists are appended, not replaced; only the refund grid is notified,
                    // since list is read when the selector next opens.
                    if (c.ComplainType != null && c.ComplainType.size() > 0) {
                        list.addAll(c.ComplainType);
                    }
                    if (c.RefundType != null && c.RefundType.size() > 0) {
                        refund_list.addAll(c.RefundType);
                        refundAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3: //提交成功
                    // Request code 4 ties this screen's result to the onActivityResult branch that
                    // closes the activity.
                    Intent intent = new Intent(ComplaintActivity.this, PlayerLookActivity.class);
                    intent.putExtra("WherePager", "Complaint");
                    intent.putExtra("orderNo", OrderformID);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("Type", Type);
                    startActivityForResult(intent, 4);
                    ComplaintActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case 4: //上传完图片
                    // The upload result is stored in ComplainImages first because getSubmitAll
                    // reads that field.
                    List<PhoneFile> list = (List<PhoneFile>) msg.obj;
                    getComplainImages(list);
                    getSubmitAll();
                    break;
            }
        }
    };


    /**
     * 获取投诉类型
     */
    private void getComType() {

        // When offline, nothing is fetched, so both lists stay empty for the life of the screen.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getComplainType(Type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse base = BaseResponse.getBaseResponse(result);
                if (base.isCode()) {
                    Complain c = Complain.getclazz1(base.getContent());
                    if (c != null) {
                        // A response that parses to null sends nothing, which leaves the lists
                        // empty.
                        handler.obtainMessage(2, c).sendToTarget();
                    }
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetBaseInfo"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private String getMySign() {
        // Collects the values that getSubmitAll passes to the complaint request; images and refund
        // type are included only when non-empty, and MapUtils.getmap produces the string passed
        // along with them.
        Map<String, String> map = new HashMap<>();
        map.put("orderno", OrderformID);
        map.put("ordertype", OrderType);
        map.put("complainuser", OtherUserID);
        map.put("complaintype", CatchId);
        map.put("complaindescribe", Describe);
        if (!TextUtils.isEmpty(ComplainImages)) {
            map.put("complainimages", ComplainImages);
        }
        if (!TextUtils.isEmpty(RefundType)) {
            map.put("refundtype", RefundType);
        }
        map.put("complainfrom", "android");
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }


    /**
     * 提交总的接口
     */
    private void getSubmitAll() {

        // Message 1 is sent here so an offline tap does not leave the button disabled or a loading
        // dialog shown.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }

        BaseApi.getSubmitComplain(OrderformID, OrderType, OtherUserID, CatchId, Describe, ComplainImages, RefundType, "android", "android", getMySign(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sent before the response is parsed, so the loading dialog closes and the button
                // comes back in every outcome, including success.
                handler.sendEmptyMessage(1);
                BaseResponse base = BaseResponse.getBaseResponse(result);
                if (base == null) {
                    return;
                }
                if (base.isCode()) {
                    if (!TextUtils.isEmpty(base.getMessage())) {
                        ToastUtils.showShort(base.getMessage());
                    }
                    // Success moves on to PlayerLookActivity through message 3.
                    handler.sendEmptyMessage(3);
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplain"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //上传照片
    private void getImgSubmit() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }

        // Uploads every picture's compressed path under the ComplainImages category; the submit
        // step follows only once message 4 arrives.
        BaseApi.getFileUpLoad(UserManager.getUserID(), "ComplainImages", getList(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse base = BaseResponse.getBaseResponse(result);
                if (base.isCode()) {
                    List<PhoneFile> list = PhoneFile.getclazz2(base.getContent());
                    if (list != null && list.size() > 0) {
                        handler.obtainMessage(4, list).sendToTarget();
                    }
                } else {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Ts_PostFileUpLoad"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getComplainImages(List<PhoneFile> list) {
        // Joins the server file paths with commas and no trailing one, e.g. p1, p2 give "p1,p2".
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                text = text + list.get(i).getFilePath();
            } else {
                text = text + list.get(i).getFilePath() + ",";
            }
        }
        ComplainImages = text;
    }

    //上传的图片list
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < media_list.size(); i++) {
            // Both picker modes set compress(true), so the compressed copy is the file uploaded.
            list.add(media_list.get(i).getCompressPath());
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the picker's cache files only when this screen actually took or picked pictures.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd and onPause in onPause so analytics measures time spent on this
        // page.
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
