/*
 * Lets the user pick one blacklist reason for the order passed in the intent and submit it.
 * setView reads Orderid from the intent's "bundle" extra and sets up a single-choice list whose
 * selection lives in each Label's flag. getBlackType loads the reasons for that Orderid, and
 * LoadData fills the list; a failed response code also opens a dialog that leads back. Tapping
 * ok_tv copies the flagged Label's name into Name, and postData sends Orderid and Name. LoadData01
 * then toasts the server message and closes the screen on success.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ShieldingAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.Label;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShieldingActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    @ViewInject(R.id.all_layout)
    private ElasticScrollView all_layout;
    private ShieldingAdapter adapter;
    private List<Label> list = new ArrayList<>();
    /**
     * Filled by setView from the launching intent; both requests pass it into their parameter
     * maps.
     */
    private String Orderid;

    /**
     * Starts empty, and Onclick overwrites it only when some item is flagged. An empty value
     * blocks submission.
     */
    private  String Name = "";//拉黑理由

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        this.setSwipeBackLayout();
        this.setMyContentView(R.layout.activity_shielding);


    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getBlackType();
    }

    @Override
    public void setTitle() {
        this.setTitleInfo("拉黑用户");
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
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The launching intent must carry a "bundle" extra holding "Orderid"; getBundleExtra
        // returns null otherwise, and the next line would then throw.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        Orderid=bundle.getString("Orderid");
        // The adapter gets this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged are what refresh the rows.
        adapter=new ShieldingAdapter(this,list);
        listview.setAdapter(adapter);
        // single choice: only the tapped reason stays selected
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three reasons and position 1 tapped, the flags become false, true,
                // false, and notifyDataSetChanged redraws the rows from the updated items.
                for(int i=0;i<list.size();i++){
                    if(i==position){
                        list.get(i).setFlag(true);
                    }else{
                        list.get(i).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Event(value = {R.id.ok_tv},type = View.OnClickListener.class)
    private void Onclick(View view){
        int ID=view.getId();
        if(ID==R.id.ok_tv){
            // Scans every item, and the last flagged one wins. After any tap the item click
            // handler leaves exactly one item flagged.
            for (int i=0;i<list.size();i++){
                if(list.get(i).getFlag()){
                    Name=list.get(i).getName();
                }
            }
            // If nothing was chosen, or the chosen reason has an empty name, Name stays empty, so
            // a toast asks for a reason and nothing is posted.
            if(TextUtils.isEmpty(Name)){
                MyToast.show("请选择拉黑理由");
                return;
            }
            postData();
        }
    }


    private void getBlackType(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        httpUtils.xutilsGet("/api/SYS_AAP_UserLog/GetBlackType", BaseMapUtils.getMap63(Orderid), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void LoadData(String response){
        // Parsed with the false flag. A failed code shows a dialog whose button calls Back. The
        // list below is still filled only when the content holds a non-empty "list".
        BaseResponse baseResponse=BaseResponse.getBaseResponse(response,false);
        if(!baseResponse.isCode()){
            setResultErr();
        }
        List<Label> labelList=ResponseUtils.getclazz4(baseResponse.getContent(),Label.class,"list");
        // all_layout becomes visible only once at least one reason has arrived; a null or empty
        // list leaves its visibility as the layout set it.
        if(labelList!=null&&labelList.size()>0){
           all_layout.setVisibility(View.VISIBLE);
           list.clear();
           list.addAll(labelList);
           adapter.notifyDataSetChanged();
        }
    }

    private void setResultErr(){
        SysDialog.getDialog(this,"租客已经被您拉黑",
                "确定", new OnClick() {
                    @Override
                    public void onClick() {
                        Back();
                    }
                });
    }


    private void postData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        // setCancel(false) is applied only to this submit request, not to the reason lookup.
        httpUtils.setCancel(false);
        httpUtils.setHearder(false);
        httpUtils.xutilsPost("/api/SYS_AAP_UserLog/BlackListNew", BaseMapUtils.getMap64(Orderid,Name), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void LoadData01(String response){
        // Parsed with the true flag. On failure it toasts the server message, or a busy-network
        // fallback, and keeps the screen open so the user can resubmit. On success it shows the
        // message or a default success text, and Back closes the screen.
        BaseResponse baseResponse=BaseResponse.getBaseResponse(response,true);
        if(!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"拉黑租客操作成功":baseResponse.getMessage());
        Back();
    }




}
