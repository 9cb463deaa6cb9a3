/*
 * Shows a real-name verification form and sends the entered name and ID number to the server.
 * Clicking ok_tv calls Commit, which validates the input; PostRealName then posts it, LoadData
 * checks the response, and Djq finishes. If OtherUtils already reports the user as verified,
 * initUI fills in and locks both fields and disables the button, so no submit can start from it. A
 * successful result either closes the screen at once or first shows a dialog built from the
 * returned RealName.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.RealName;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class aliRealNameActivity extends BaseActivity {

    @ViewInject(R.id.name_layout)
    private LinearLayout name_layout;
    @ViewInject(R.id.name_et)
    private EditText name_et;
    @ViewInject(R.id.card_et)
    private EditText card_et;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Trimmed values from the latest Commit attempt; they are assigned before validation and
     * passed on to PostRealName.
     */
    private String Name;
    private String Card;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_alirealname);
    }

    @Override
    public void setTitle() {
        setTitleInfo("实名认证");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // For an already verified user, the stored name and card are shown read-only and the
        // button text changes, so Onclick can no longer reach Commit through ok_tv.
        if (OtherUtils.isRealName()) {
            setUserName(OtherUtils.RealName(), OtherUtils.Card());
            ok_tv.setEnabled(false);
            ok_tv.setText("已认证");
        }
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setUserName(String Name, String Card) {

        name_et.setText(Name);
        card_et.setText(Card);

        //不可编辑
        name_layout.setFocusable(true);
        // The two edit texts stop taking focus just below, so the enclosing layout is made
        // focusable to give focus somewhere to land.
        name_layout.setFocusableInTouchMode(true);
        name_et.setFocusableInTouchMode(false);
        name_et.setFocusable(false);
        card_et.setFocusableInTouchMode(false);
        card_et.setFocusable(false);
    }

    @Override
    public void getData() {

    }

    @Event(value = {R.id.ok_tv})
    private void Onclick(View v) {
        // ok_tv is the only view registered in the @Event annotation, so this switch has a single
        // case.
        switch (v.getId()) {
            case R.id.ok_tv:
                Commit();
                break;
        }
    }


    private void Commit() {

        // The checks run in a fixed order: repeated click, empty name, empty card, then
        // ParmsUtil.verify on the card. The first one that fails shows a toast and returns, so
        // PostRealName only runs with two non-empty trimmed values and a card that passed verify.
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }

        Name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(Name)) {

            MyToast.show("请填写您的真实姓名");
            return;
        }

        Card = card_et.getText().toString().trim();
        if (TextUtils.isEmpty(Card)) {

            MyToast.show("请填写您的身份证号");
            return;
        }

        if (!ParmsUtil.verify(Card)) {
            MyToast.show("非法身份证号");
            return;
        }

        PostRealName(Name, Card);
    }


    private void PostRealName(String Name, String Card) {


        // Only the success callback does anything; onError is empty, so a failed request gives no
        // message and the form stays as it was.
        new MyHttpUtils(this)
                .setHearder(false)
                .setCancel(false)
                .xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", BaseMapUtils.getMap15(Name, Card), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {

                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }

    private void LoadData(String body) {

        // If isCode() is false, the server message is shown, or the fallback text when that
        // message is empty, and nothing else happens.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(body, true);

        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        Djq(baseResponse.getContent());
    }


    /**
     * Shows the success toast and calls MemberInfo.getMember(), then parses the content as
     * RealName. If that is null or has an empty FaceValue, the screen closes right away. Otherwise
     * the dialog shows FaceValue and EditTime and closes the screen when its button is clicked.
     */
    private void Djq(String body) {

        MyToast.show("认证成功");

        MemberInfo.getMember();
        RealName realName = ResponseUtils.getclazz1(body, RealName.class);

        if (realName == null || TextUtils.isEmpty(realName.FaceValue)) {
            Back();
            return;
        }

        new MyDialog(this).Create47(realName.FaceValue, realName.EditTime, new OnClick() {
            @Override
            public void onClick() {
                Back();
            }
        });
    }
}
