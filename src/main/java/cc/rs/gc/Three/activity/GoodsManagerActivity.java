/*
 * Offers three actions for the user's products. One opens a dialog whose choice is posted to
 * ProductReachTimeNew together with the user ID, token and a Gsign value. The other two post
 * MessageEvent 25 or 24 and go straight back, leaving any further work to event subscribers. A
 * successful reach-time request shows a toast and posts MessageEvent 28, and the screen stays
 * open.
 */
package cc.rs.gc.Three.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.DsbxxDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 ************************************
 * 管理
 ************************************
 */
public class GoodsManagerActivity extends NT_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsmanager);
        x.view().inject(this);
        Sofia.with(GoodsManagerActivity.this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {

    }

    private void initTitle() {
        TitleUtil title =new TitleUtil(this);
        title.tv_title.setText("管理");
        title.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GoodsManagerActivity.this);
            }
        });
    }

    @Event({R.id.dsbxx_layout,R.id.xj_layout,R.id.sj_layout})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.dsbxx_layout:
                new DsbxxDialog(this).show(new OnClickOne() {
                    @Override
                    public void onClick(int position) {
                        // Dialog position 1 sends "1"; every other position sends "0".
                        if(position==1){
                            setReachTime("1");
                        }else{
                            setReachTime("0");
                        }
                    }
                });
                break;
            case R.id.xj_layout:
                // This screen does no work of its own for these actions; it only signals the event
                // code and closes.
                EventBus.getDefault().post(new MessageEvent(25));
                BackUtils.onBack(GoodsManagerActivity.this);
                break;
            case R.id.sj_layout:
                EventBus.getDefault().post(new MessageEvent(24));
                BackUtils.onBack(GoodsManagerActivity.this);
                break;
        }
    }

    public void setReachTime(String reachtime) {
        MyHttpUtils myHttp = new MyHttpUtils(this);
        myHttp.setCancel(false);
        // onError is empty, so a failed request shows nothing and posts no event.
        myHttp.xutilsPost("/api/P_ProductInfo/ProductReachTimeNew", getMap(reachtime), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String value) {
                Loading(value);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
    /**
     * IsBatch is fixed at "0". Gsign is computed from the same type, user ID, token and sys
     * values, so those entries must stay in step with getGsin_Two.
     */
    private HashMap<String, String> getMap(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("productid", "");
        map.put("IsBatch", "0");
        map.put("UserID", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        map.put("Gsign", getGsin_Two(type));
        return map;
    }
    /**
     * Uses the lowercase forms of getMap's keys, leaving out productid and Gsign itself;
     * MapUtils.getmap produces the value sent as Gsign.
     */
    private String getGsin_Two(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("type", result);
        map.put("isbatch", "0");
        map.put("userid", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }


    private void Loading(String value) {
        // Parsed with EncrybtBaseResponse rather than BaseResponse. A failure shows the server
        // message, or the fallback when that is empty.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(value);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("设置成功");
        EventBus.getDefault().post(new MessageEvent(28));
    }

}
