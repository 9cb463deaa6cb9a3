/*
 * Shows the user's currently bound account number and, on confirm, asks the server to delete that
 * binding. The request carries the user ID and the cached bank record ID. When the server accepts,
 * the cached card number and record ID are cleared, MessageEvent(2) is posted on EventBus and the
 * screen closes. Both the title arrow and the back key go through BackUtils.
 */
package cc.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClearZfbActivity extends NT_BaseActivity {

    @ViewInject(R.id.account_tv) private TextView account_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearzfb);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        User user = MyApplication.getInstance().user;
        // TextUtils.isEmpty treats null and "" alike, so either case shows an empty label.
        if (!TextUtils.isEmpty(user.getUserBank().getCardNum())) {
            account_tv.setText(user.getUserBank().getCardNum());
        } else {
            account_tv.setText("");
        }
    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.ok_tv:
                // When SingleClick.isSingle() reports true the tap is dropped and no request is
                // sent.
                if (SingleClick.isSingle()) return;
                getData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("解绑支付宝");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ClearZfbActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void getData() {
        // On a network error only a toast and an analytics event follow, and the cached binding is
        // left as it was.
        EasyHttp.get("/api/SYS_AAP_UserBank/DeleteUserBank")
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("DeleteUserBank===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }
    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        // The record to delete is identified by the ID cached on the user's bank data, not by the
        // displayed number.
        params.put("ID",MyApplication.getInstance().user.getUserBank().getUserBankID());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    private void LoadData(String s){
        BaseResponse rs = BaseResponse.getBaseResponse(s);
        // A delivered reply can still be a refusal, so isCode decides; an empty message falls back
        // to a generic "busy, try again" text.
        if (!rs.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(rs.getMessage()) ? "网络繁忙,请再试一次" : rs.getMessage());
            return;
        }
        // Both fields are emptied so screens reading the cached user see no binding; the bind
        // screen posts the same MessageEvent(2) code, so listeners react to either change.
        MyApplication.getInstance().user.getUserBank().setCardNum("");
        MyApplication.getInstance().user.getUserBank().setUserBankID("");

        EventBus.getDefault().post(new MessageEvent(2));


        BackUtils.onBack(this);
    }


}
