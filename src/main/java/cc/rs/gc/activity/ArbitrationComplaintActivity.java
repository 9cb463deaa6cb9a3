/*
 * Collects and submits an arbitration appeal for one order: a reason with a live length counter, a
 * phone number, a QQ number and optional photos. media_list is the one list of chosen photos that
 * the grid adapter shows, and it is changed by the picker, the camera and the preview screen
 * through onActivityResult. On submit the three fields are checked in order. With photos, their
 * compressed files are uploaded first, and the returned URLs, joined by commas, go into the appeal
 * request. Without photos, the appeal goes at once with an empty image string. A successful appeal
 * shows the server message and returns through BaseUtils.BackResult. Cached photo files are
 * deleted in onDestroy if any were picked.
 */
package cc.rs.gc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.PhotoAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 仲裁申诉*/

public class ArbitrationComplaintActivity extends BaseActivity {
    @ViewInject(R.id.cause_et)
    private EditText cause_et;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.qq_et)
    private EditText qq_et;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.gridview)
    private GridView gridview;
    /**
     * Becomes true after any picker or camera result and decides whether onDestroy clears the
     * picture cache.
     */
    private Boolean isPicture=false;
    private PhotoAdapter adapter;
    /**
     * Backs the grid adapter, so each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<LocalMedia> media_list =new ArrayList<>();

    /**
     * Filled in Commit and read later by PostData, which may run only after the upload callback,
     * so they hold the values from the last successful check.
     */
    private String Cause,Phone,QQ;

    /**
     * Read from the "bundle" extra in setView; launching without that extra makes the chained
     * getString throw.
     */
    private String orderNo;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_arbitrationcomplaint);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("仲裁申诉");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        orderNo=getIntent().getBundleExtra("bundle").getString("orderNo");
        setListView();
        setEdit();
    }

    /**初始化图片选择*/
    private void setListView(){
        // Stores 5 in the shared application field that the picker call below reads back.
        MyApplication.getInstance().nums=5;

        adapter=new PhotoAdapter(this, media_list,3);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the index equal to the list size opens the picker; any lower index
                // opens the preview. For example, with 2 photos, position 2 picks more, while 0 or
                // 1 previews.
                if(position== media_list.size()){
                    OtherUtils.setCamera(ArbitrationComplaintActivity.this,false, media_list,MyApplication.getInstance().nums);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("position",position);
                    bundle.putParcelableArrayList("list_02", media_list);
                    // Request code 2771 is matched in onActivityResult to take back the list
                    // edited in the preview.
                    startActivityForResult(MorePreviewActivity.class,bundle,2771);
                }
            }
        });
    }

    /**输入框监听*/
    private void setEdit(){
        EdittextUtils.EdittextChanged(cause_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String str) {
                // The counter shows the current length over 50, for example "abc" gives "3/50";
                // cleared text shows "0/50".
                if(TextUtils.isEmpty(str)){
                    num_tv.setText("0/50");
                }else {
                    num_tv.setText(str.length()+"/50");
                }
            }
        });
    }

    @Event({R.id.ok_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.ok_tv:
                Commit();
                break;
        }
    }
    /**提交*/
    private void Commit(){
        // Each value is trimmed before the check, so whitespace-only input counts as empty, and
        // the first empty field stops the submit with its own message.
        Cause=cause_et.getText().toString().trim();
        if(TextUtils.isEmpty(Cause)){
            MyToast.show("请填写申诉原因");
            return;
        }
        Phone=phone_et.getText().toString().trim();
        if(TextUtils.isEmpty(Phone)){
            MyToast.show("请填写联系电话");
            return;
        }
        QQ=qq_et.getText().toString().trim();
        if(TextUtils.isEmpty(QQ)){
            MyToast.show("请填写联系QQ");
            return;
        }
        // Photos must be uploaded before the appeal is sent, because the appeal carries their
        // returned URLs.
        if(media_list.size()>0){
            UploadAppealImg();
        }else {
            PostData("");
        }
    }
    /**上传图片*/
    private void UploadAppealImg(){
        // The upload's onError does nothing, so a failed upload sends no appeal and shows no
        // message.
        new MyHttpUtils(this).setCancel(false)
                .xutilsPostFileParams("/api/SYS_Complain/UploadAppealImg", BaseMapUtils.getMap84(getList()),
                        null,
                        new MyHttpUtils.MyHttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LoadData(result);
                            }

                            @Override
                            public void onError(String ex) {

                            }
                        });
    }
    private List<String> getList(){
        List<String> list=new ArrayList<>();
        int size= media_list.size();
        for (int i=0;i<size;i++){
            // Paths keep media_list order, which the server's returned URL order follows when they
            // are joined.
            list.add(media_list.get(i).getCompressPath());
        }
        return list;
    }
    /**上传图片成功后返回的Urls 注意:图片上传完再提交申诉, 将返回的Urls按照顺序传给后台*/
    private void LoadData(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if(!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        List<String> list= ResponseUtils.getclazz3(response.getContent());
        // A null or empty URL list stops here without submitting or showing a message.
        if(list!=null&&list.size()>0){
            StringBuilder builder=new StringBuilder();
            int size=list.size();
            for (int i=0;i<size;i++){
                builder.append(list.get(i).toString());
                builder.append(",");
            }
            // Drops the trailing comma: URLs a and b build "a,b," and leave "a,b"; one URL "a"
            // gives "a," and then "a".
            if(builder.length()>1)
                builder.deleteCharAt(builder.length()-1);
            PostData(builder.toString());
        }
    }


    /**提交仲裁申诉*/
    private void PostData(String images){
        new MyHttpUtils(this).setCancel(false)
                .xutilsPost("/api/SYS_Complain/SubmitArbitrationAppeal", BaseMapUtils.getMap85(
                        orderNo,Cause,Phone,QQ,images
                ), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData01(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }
    private void LoadData01(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if(!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // On success the server message is shown before BackResult closes this screen.
        MyToast.show(response.getMessage());
        BaseUtils.BackResult(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so media_list stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList;
        switch (requestCode) {
            // A picker result replaces the whole list, while a camera result below is appended to
            // it.
            case PictureConfig.CHOOSE_REQUEST:   //拍照或本地选择
                isPicture = true;
                selectList = PictureSelector.obtainMultipleResult(data);
                media_list.clear();
                media_list.addAll(selectList);
                adapter.notifyDataSetChanged();
                break;
            case PictureConfig.REQUEST_CAMERA:  //拍照返回，追加到已选列表
                isPicture = true;
                selectList = PictureSelector.obtainMultipleResult(data);
                media_list.addAll(selectList);
                adapter.notifyDataSetChanged();
                break;
            case 2771:    //查看图片删除后从预览图片带过来的
                // The preview's returned list replaces the current one, so photos deleted there
                // disappear here; a null intent leaves the list unchanged.
                if(data!=null){
                    ArrayList<LocalMedia> list_02=data.getParcelableArrayListExtra("list_02");
                    media_list.clear();
                    media_list.addAll(list_02);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*清空拍照后保存在本地的图片*/
        if(isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
