/*
 * Launch screen. It enables one of two launcher components by the current date and copies cache
 * and download paths into Constant's static fields. It then either shows a rules dialog on first
 * start or waits two seconds before moving on. Moving on, through message 1, logs out when there
 * is no token, fetches user info and opens MainActivity. If the cache path cannot be read, it
 * shows a toast and stops on this screen.
 */
package cc.gc.One.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.OnClick;
import cc.gc.ViewUtils.RuleDialog;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.BarUtils;
import cc.gc.utils.DateUtil;
import cc.gc.utils.IconUtils;
import cc.gc.utils.TestUtils;
import cc.rs.gc.R;

import org.xutils.x;

public class FristActivity extends Activity {

    /**
     * Message 1 is the only case. It arrives from dialog choices 1 or 2, or from the two-second
     * delay.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (what) {
                case 1:
                    // Login_Out runs only without a token, while getUserInfo is called in both
                    // cases.
                    if (TextUtils.isEmpty(UserManager.getToken())) {
                        TestUtils.Login_Out(FristActivity.this);
                    }
                    TestUtils.getUserInfo(FristActivity.this);
                    Intent intent = new Intent(FristActivity.this, MainActivity.class);
                    BackUtils.startActivity(FristActivity.this, intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist);
        x.view().inject(this);
        BarUtils.setNavigationBarStatusBarTranslucent(this);
        MyApplication.getInstance().addActivity(this);
        initUI();
    }

    /**
     * Enables exactly one of the two component names. The second is used inside a fixed date
     * window with both ends included, and the first otherwise. Both bounds and getTime are whole
     * days.
     */
    private void setIco() {
        ComponentName componentName = new ComponentName(getBaseContext(), "cc.rs.gc.icon_tag_zc");
        ComponentName componentName1 = new ComponentName(getBaseContext(), "cc.rs.gc.icon_tag_hd");

        if (getTime() >= DateUtil.getStringToDate("2020-01-16", "yyyy-MM-dd") &&
                getTime() <= DateUtil.getStringToDate("2020-02-16", "yyyy-MM-dd"))
        {
            IconUtils.enableComponent(this, componentName1);
            IconUtils.disableComponent(this, componentName);
        } else
            {
            IconUtils.enableComponent(this, componentName);
            IconUtils.disableComponent(this, componentName1);
        }
    }

    private void initUI() {
        setIco();

        // Without Imageloader or with an empty path, the method returns before any message is
        // queued, so launch never continues.
        if (Constant.Imageloader != null) {
            Constant.cacheDir = Constant.Imageloader.getPath();
        } else {
            ToastUtils.showShort("内存不足或没有打开读写权限");
            return;
        }
        if (TextUtils.isEmpty(Constant.cacheDir)) {
            ToastUtils.showShort("内存不足或没有打开读写权限");
            return;
        }
        Constant.Apk_NAME = Constant.Download.getPath();
        Constant.Thb_Apk = Constant.Thb.getPath();
        // The "Rule" flag is false on first start. Choice 1 stores the flag and continues. Choice
        // 2 continues without storing it, so the dialog appears again on the next launch. Choices
        // 3 and 4 open WebActivity on the AppTypeUtils URLs and leave the dialog's outcome
        // pending.
        if (!SPUtils.getBoolean("Rule", false)) {//是否好第一次起动或则卸载
            RuleDialog ruleDialog = new RuleDialog(this);
            ruleDialog.Create(new OnClick() {
                @Override
                public void onclik(int type) {
                    if (type == 1) {
                        SPUtils.putBoolean("Rule", true);
                        handler.sendEmptyMessage(1);
                    } else if (type == 2) {
                        handler.sendEmptyMessage(1);
                    } else if (type == 3) {
                        Intent intent = new Intent(FristActivity.this, WebActivity.class);
                        intent.putExtra("Url", AppTypeUtils.setUserXieYi());
                        startActivity(intent);
                    } else if (type == 4) {
                        Intent intent = new Intent(FristActivity.this, WebActivity.class);
                        intent.putExtra("Url", AppTypeUtils.setYsXieYi());
                        startActivity(intent);
                    }
                }
            });
            // Returning here keeps the delayed message from also being queued, so only the dialog
            // decides when to proceed.
            return;
        }
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Formats today's date and parses it back, which drops the time of day so it compares against
     * the day-only bounds in setIco.
     */
    private long getTime() {
        String day = DateUtil.getCurDate("yyyy-MM-dd");
        long timeMilles = DateUtil.getStringToDate(day, "yyyy-MM-dd");

        return timeMilles;
    }

}
