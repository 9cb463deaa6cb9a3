/*
 * Shows the progress of one appeal, identified by the "AppeaID" intent extra. onCreate injects the
 * views and then calls getData, which fetches the appeal details in the background. The network
 * callback does not touch views directly: it posts message 1 to close the loading dialog and
 * message 2 carrying the parsed AppealStates. The handler then calls setView, which switches the
 * page between a "pending" look and a "handled" look and fills in the common fields. Tapping an
 * evidence image opens ImgZoomActivity on the same URL list.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.AppealImgAdapter;
import cc.gc.Two.response.AppealStates;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申诉进度
 */
public class AppealStatesActivity extends NT_BaseActivity{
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
    @ViewInject(R.id.layout01)
    private LinearLayout layout01;
    @ViewInject(R.id.states02_tv)
    private TextView states02_tv;
    @ViewInject(R.id.cl_time_tv)
    private TextView cl_time_tv;
    @ViewInject(R.id.layout02)
    private LinearLayout layout02;
    @ViewInject(R.id.cl_states_tv)
    private TextView cl_states_tv;
    @ViewInject(R.id.cl_jg_tv)
    private TextView cl_jg_tv;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.kf_layout)
    private LinearLayout kf_layout;
    @ViewInject(R.id.scroll)
    private ElasticScrollView scroll;
    @ViewInject(R.id.states01_tv)
    private TextView states01_tv;
    /**
     * Appeal id read from the launching intent in initUI. It is sent with the user id in the
     * details request and is null if the extra is absent.
     */
    private String AppeaID;
    /**
     * Message 1 only closes the loading dialog. Message 2 carries an AppealStates in obj and
     * renders it, so all view updates from the network callback run inside handleMessage.
     */
    private BaseHandler handler =new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what){
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    AppealStates appealStates=(AppealStates)msg.obj;
                    setView(appealStates);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appealstates);
        // Injection must run after setContentView and before initTitle/initUI, because every
        // @ViewInject field stays null until this call.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }
    private void initUI() {
        // Must be set before getData, since the request reads this field.
        AppeaID=getIntent().getStringExtra("AppeaID");
        getData();
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("申诉进度");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AppealStatesActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Bound by the xUtils event annotation to the customer-service text, which opens the support
     * chat with the configured id.
     */
    @Event({R.id.kefu_tv})
    private void Onclick(View view){
        if (view.getId()==R.id.kefu_tv){
            XiaoNeng.Unicorn(this, Constant.U_Settid);
        }
    }
    /**
     * The status string picks the layout. "0" hides the service, processing and result sections,
     * greys the step line, and shows the waiting text. Any other value, including null
     * (TextUtils.equals(null, "0") is false), shows them in blue with handle time and remark. Null
     * or empty text fields are written as "" rather than passed through.
     */
    private void setView(AppealStates appealStates) {
        // The scroll container is made visible only here, so it is shown only once a parsed result
        // arrives.
        scroll.setVisibility(View.VISIBLE);
        if (TextUtils.equals(appealStates.getAppeaStatus(),"0")){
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
            cl_time_tv.setText(TextUtils.isEmpty(appealStates.getHandleTime())?"":appealStates.getHandleTime());
            cl_jg_tv.setText(TextUtils.isEmpty(appealStates.getRemark())?"":appealStates.getRemark());
        }

        order_tv.setText(TextUtils.isEmpty(appealStates.getOrderNo())?"":appealStates.getOrderNo());
        time_tv.setText(TextUtils.isEmpty(appealStates.getAddTime())?"":appealStates.getAddTime());
        phone_tv.setText(TextUtils.isEmpty(appealStates.getUserPhone())?"":appealStates.getUserPhone());
        qq_tv.setText(TextUtils.isEmpty(appealStates.getUserQQ())?"":appealStates.getUserQQ());
        cause_tv.setText(TextUtils.isEmpty(appealStates.getDescribe())?"":appealStates.getDescribe());
        // With no image URLs, no adapter or click listener is set, so the grid stays empty.
        if (appealStates.getImgUrls()!=null&&appealStates.getImgUrls().size()>0){
            // The final copy is shared by the adapter and the click listener, so a tapped position
            // indexes the same list that is sent to the viewer. For example, tapping the third
            // image sends position 2 with the whole list.
            final ArrayList<String> list=new ArrayList<>();
            list.addAll(appealStates.getImgUrls());
            gridview.setAdapter(new AppealImgAdapter(this,list));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(AppealStatesActivity.this,ImgZoomActivity.class);
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("list",list);
                    BackUtils.startActivity(AppealStatesActivity.this,intent);
                }
            });
        }
    }
    /**
     * Without a connection, it shows a toast and returns before the loading dialog appears, so
     * there is nothing to dismiss.
     */
    private void getData(){
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(this);
        BaseApi.GetAppealDetails(UserManager.getUserID(), AppeaID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed first on every success path, including when the response
                // code reports failure.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(result);
                if (!response.isCode()){
                    // A failed code shows the server message, or a generic "busy, try again" text
                    // when the message is empty. Nothing is rendered in that case.
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
                    return;
                }
                // Parses the response content. A null result is dropped silently, leaving the page
                // without data.
                AppealStates appealStates=AppealStates.getclazz1(response.getContent());
                if (appealStates!=null){
                    handler.obtainMessage(2,appealStates).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a transport error, it dismisses the dialog and shows the same generic retry
                // text.
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
