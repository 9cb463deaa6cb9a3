/*
 * Shows three management actions for goods. Taking goods off sale or putting them on sale posts
 * MessageEvent 24 or 23 on the default EventBus and closes the screen, leaving the work to
 * whichever subscriber handles that event. The arrival-setting action opens a choice dialog, posts
 * the chosen status to the server, and posts MessageEvent 25 when the reply succeeds.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;

/**
 * 商品管理
 */
public class GoodsManagerActivity extends BaseActivity {

    /**
     * One handler serves all three layouts through xUtils event binding; the switch tells them
     * apart by view id.
     */
    @Event({R.id.dsbxx_layout, R.id.sj_layout, R.id.xj_layout})
    private void Onclick(View v) {

        switch (v.getId()) {
            case R.id.dsbxx_layout:
                new MyDialog(this).Create32(new OnIntClick() {
                    @Override
                    public void onClick(int index) {
                        // Index 1 sends status "1"; any other index sends "0".
                        if (index == 1) {
                            setReachTime("1");
                        } else {
                            setReachTime("0");
                        }
                    }
                });

                break;
            case R.id.xj_layout:
                // The event is posted before Back() so it is already on the bus when the screen
                // closes.
                EventBus.getDefault().post(new MessageEvent(24));
                Back();
                break;
            case R.id.sj_layout:
                EventBus.getDefault().post(new MessageEvent(23));
                Back();
                break;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_goodsmanager);
    }

    @Override
    public void initUI() {

    }

    @Override
    public void getData() {
    }

    @Override
    public void setTitle() {
        setTitleInfo("管理");
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * 提交商品到时设置
     */
    public void setReachTime(String status) {
        // Only status varies; the other two map arguments are fixed. Network errors are ignored
        // without a message.
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/P_ProductInfo/ProductReachTimeNew",
                BaseMapUtils.getMap69("", status, "0"), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }

    private void LoadData(String result) {
        // On success, listeners get event 25 so they can react to the new setting; on failure, the
        // server message or a generic one is shown.
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if (response.isCode()) {
            MyToast.show("设置成功");
            EventBus.getDefault().post(new MessageEvent(25));
        } else {
            String msg = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(msg);
        }
    }
}
