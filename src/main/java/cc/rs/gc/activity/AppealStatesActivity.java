/*
 * Shows the progress of one appeal. It reads an appeal id from the launching intent, fetches the
 * appeal's details with a GET request, parses the reply into AppealStates and fills the screen
 * from it. A status of "0" shows a pending, gray-styled layout with the handled sections hidden.
 * Any other status shows those sections in blue with the handling time and remark. Attached image
 * URLs, when present, fill a grid whose taps open ImgZoomActivity at the tapped image.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.AppealImgAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.AppealStates;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**申诉状态详情*/

public class AppealStatesActivity extends BaseActivity {
    @ViewInject(R.id.scroll)
    private ElasticScrollView scroll;

    @ViewInject(R.id.cl_states_tv)
    private TextView cl_states_tv;
    @ViewInject(R.id.cl_time_tv)
    private TextView cl_time_tv;
    @ViewInject(R.id.cl_jg_tv)
    private TextView cl_jg_tv;
    @ViewInject(R.id.order_tv)
    private TextView order_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.qq_tv)
    private TextView qq_tv;
    @ViewInject(R.id.cause_tv)
    private TextView cause_tv;

    @ViewInject(R.id.gridview)
    private MyGridView gridview;

    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.states01_tv)
    private TextView states01_tv;
    @ViewInject(R.id.states02_tv)
    private TextView states02_tv;
    @ViewInject(R.id.layout01)
    private LinearLayout layout01;
    @ViewInject(R.id.layout02)
    private LinearLayout layout02;
    @ViewInject(R.id.kf_layout)
    private LinearLayout kf_layout;
    @ViewInject(R.id.kefu_tv)
    private TextView kefu_tv;

    /**
     * Set in initUI and sent as the only argument of the details request, so getData must run
     * after initUI or the request carries null.
     */
    private String AppeaID;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_appealstates);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        kefu_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The caller must put a Bundle under the key "bundle" holding "AppeaID"; without it
        // getBundleExtra returns null and the chained getString throws.
        AppeaID=getIntent().getBundleExtra("bundle").getString("AppeaID");
    }

    @Override
    public void getData() {
        getAppealDetails();
    }

    @Override
    public void setTitle() {
        setTitleInfo("申诉进度");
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

    /**获取申诉详情*/
    private void getAppealDetails(){
        // onError does nothing, so a failed request leaves the screen as it was; only a parsed
        // success reaches setView, which makes the scroll view visible.
        new MyHttpUtils(this).xutilsGet("/api/SYS_Complain/GetAppealDetails", BaseMapUtils.getMap55(AppeaID),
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
    private void LoadData(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // A non-success code shows the server message, or a fixed busy text when that message is
        // empty, and stops before parsing.
        if(!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        AppealStates states= ResponseUtils.getclazz1(response.getContent(),AppealStates.class);
        // If the content does not parse into AppealStates, the screen is left untouched.
        if(states!=null)
            setView(states);
    }
    private void setView(AppealStates states){
        scroll.setVisibility(View.VISIBLE);
        // TextUtils.equals is null-safe, so only the exact string "0" counts as pending; "1", any
        // other value or a null status all take the handled branch.
        if(TextUtils.equals(states.getAppeaStatus(),"0")){
            kf_layout.setVisibility(View.GONE);
            layout01.setVisibility(View.GONE);
            layout02.setVisibility(View.GONE);

            line.setBackgroundResource(R.color.text_04);
            states01_tv.setBackgroundResource(R.drawable.gray_360);
            states02_tv.setTextColor(ContextCompat.getColor(this,R.color.text_04));

            cl_states_tv.setText("受理中，请耐心等待！");
        }else {
            kf_layout.setVisibility(View.VISIBLE);
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.VISIBLE);

            line.setBackgroundResource(R.color.blue);
            states01_tv.setBackgroundResource(R.drawable.blue_360);
            states02_tv.setTextColor(ContextCompat.getColor(this,R.color.blue));

            cl_states_tv.setText("已处理");
            // Null or empty fields are shown as empty text.
            cl_time_tv.setText(TextUtils.isEmpty(states.getHandleTime())?"":states.getHandleTime());
            cl_jg_tv.setText(TextUtils.isEmpty(states.getRemark())?"":states.getRemark());
        }
        order_tv.setText(TextUtils.isEmpty(states.getOrderNo())?"":states.getOrderNo());
        time_tv.setText(TextUtils.isEmpty(states.getAddTime())?"":states.getAddTime());
        phone_tv.setText(TextUtils.isEmpty(states.getUserPhone())?"":states.getUserPhone());
        qq_tv.setText(TextUtils.isEmpty(states.getUserQQ())?"":states.getUserQQ());
        cause_tv.setText(TextUtils.isEmpty(states.getDescribe())?"":states.getDescribe());

        // The grid gets an adapter only when at least one URL exists; with none it keeps whatever
        // adapter it already had.
        if(states.getImgUrls()!=null&&states.getImgUrls().size()>0){
            // The URLs are copied into an ArrayList, which is Serializable, so the list can go
            // into the Bundle below; it is final so the click listener can capture it.
            final ArrayList<String> list=new ArrayList<>();
            list.addAll(states.getImgUrls());
            gridview.setAdapter(new AppealImgAdapter(this,list));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle=new Bundle();
                    // The whole list goes along with the tapped index, so the zoom screen can open
                    // on that image and page through the rest.
                    bundle.putInt("position",position);
                    bundle.putSerializable("list",list);
                    startActivity(ImgZoomActivity.class,bundle);
                }
            });
        }
    }
    @Event({R.id.kefu_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.kefu_tv:
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
        }
    }
}
