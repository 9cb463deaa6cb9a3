/*
 * Settings screen for the logged-in user. On create it shows the app name, labels the pay-password
 * row by whether the user's PayPassWord is empty, restores the push switch from the "TuiSong"
 * preference and shows the cache size. Clicks on the listed rows reach Onclick through xUtils and
 * open other screens or run confirmed actions: clearing the cache and logging out. Returning from
 * the set-password screen with RESULT_OK refreshes the pay-password label.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.GetFileSizeUtil;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.ModifyPasswordActivity;
import cc.rs.gc.One.activity.PayPassSettingActivity;
import cc.rs.gc.activity.SetPayPasswordActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：设置
 */
public class SettingActivity extends NT_BaseActivity {

    @ViewInject(R.id.app_name_tv)
    private TextView app_name_tv;
    @ViewInject(R.id.notification_st)
    private Switch notification_st;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressbar;
    @ViewInject(R.id.cachedir_tv)
    private TextView cachedir_tv;
    @ViewInject(R.id.set_paypass_tv)
    private TextView set_paypass_tv;

    /**
     * Shared by the click handlers; each branch that uses it overwrites it before starting its
     * screen.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        app_name_tv.setText("关于" + AppTypeUtils.setAppName());
        setPassStates();
        setNotification();
        getCachedir();
    }

    /**
     * Reads MyApplication's current user, so a user object must be present; onActivityResult calls
     * this again after a password is set.
     */
    private void setPassStates() {
        if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord)){
            set_paypass_tv.setText("支付密码设置");
        }else {
            set_paypass_tv.setText("支付密码修改");
        }
    }

    /**
     * Measures Constant.cacheDir only while external storage is mounted; an exception while
     * measuring is printed and leaves the label as it was.
     */
    private void getCachedir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                //获取缓存目录的大小并格式化
                String sizeStr = GetFileSizeUtil.FormetFileSize(GetFileSizeUtil.getFileSize(new File(Constant.cacheDir)));
                cachedir_tv.setText("(" + sizeStr + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("没有SD卡");
        }
    }

    private void setNotification() {
        // Push is treated as on when "TuiSong" was never stored. The state is applied before the
        // listener is attached, so opening the screen shows no toast.
        if (SPUtils.getBoolean("TuiSong", true)) {
            ShowNotification(true);
        } else {
            ShowNotification(false);
        }
        // ShowNotification calls setChecked with the value the switch already has, and
        // CompoundButton only notifies on a change, so this listener is not entered again.
        notification_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ToastUtils.showShort("已开启推送通知");
                    ShowNotification(true);
                } else {
                    ToastUtils.showShort("已关闭推送通知");
                    ShowNotification(false);
                }
            }
        });
    }

    /**
     * This method changes the switch and the JPush state and stores the choice under "TuiSong".
     */
    private void ShowNotification(Boolean b) {
        if (b) {
            notification_st.setChecked(true);
            JPushInterface.resumePush(MyApplication.getInstance());
        } else {
            notification_st.setChecked(false);
            JPushInterface.stopPush(MyApplication.getInstance());
        }
        SPUtils.putBoolean("TuiSong", b);
    }

    @Event({R.id.information_layout, R.id.set_pass_layout, R.id.abount_gg_layout,
            R.id.clear_layout, R.id.change_layout, R.id.out_tv,R.id.pay_rule_layout,
            R.id.set_paypass_layout})
    private void Onclick(View view) {
        // Clicks on all eight view ids listed above arrive here through the xUtils @Event binding
        // set up by x.view().inject.
        switch (view.getId()) {
            case R.id.information_layout: //设置用户信息
                intent = new Intent(SettingActivity.this, EditActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.set_pass_layout:   //修改密码
                intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.abount_gg_layout: //关于
                intent = new Intent(SettingActivity.this, AboutActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.clear_layout:   //清除缓存
                // The cache is cleared only from the dialog's confirm callback.
                LoginPrompt.getBaseDialog(SettingActivity.this, "确定清除缓存", "确定",
                        "取消", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                setCachedir();
                            }
                        });
                break;
            case R.id.change_layout:   //切换账号
                // Switching account opens the login screen without logging out first, unlike
                // out_tv.
                intent = new Intent(this, LoginActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.out_tv:     //退出登录
                LoginPrompt.getBaseDialog(SettingActivity.this, "确定退出登录", "确定",
                        "取消", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                // The user is logged out before LoginActivity is opened; "LoginOut"
                                // in the "bundle" extra lets that screen know it was reached by
                                // logging out.
                                MemberInfo.Login_Out();   // the program's session (Constant, saved user), before the pages hear of it
                                TestUtils.Login_Out(SettingActivity.this);
                                Bundle bundle = new Bundle();
                                bundle.putInt("LoginOut", 1);
                                BaseUtils.startActivity(SettingActivity.this, LoginActivity.class, bundle);
                            }
                        });
                break;
            case R.id.pay_rule_layout:    //支付规范
                Bundle bundle = new Bundle();
                // WebActivity receives the terms page address under the "Url" key.
                bundle.putString("Url", "http://www.rental.example/Terms.html?nt=1006");
                BaseUtils.startActivity(this, WebActivity.class, bundle);
                break;
            case R.id.set_paypass_layout:  //设置支付密码
                setPass();
                break;
        }
    }

    /**
     * With no pay password yet, SetPayPasswordActivity is started for a result with request code
     * 1; otherwise PayPassSettingActivity is started without one.
     */
    private void setPass() {
        if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord)){
            intent = new Intent(SettingActivity.this, SetPayPasswordActivity.class);
            BackUtils.startActivityForResult(this, intent,1);
        }else {
            intent = new Intent(SettingActivity.this, PayPassSettingActivity.class);
            BackUtils.startActivity(this, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) for request code 1, the set-password screen from setPass, refreshes
        // the label.
        if (resultCode == -1){
            if (requestCode == 1){
                setPassStates();
            }
        }
    }

    private void setCachedir() {
        // No scheduler is given, so subscribe() runs on the calling thread: the bar is shown, the
        // files are deleted and onNext runs before this call returns.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                progressbar.setVisibility(View.VISIBLE);
                DeleteFile(new File(Constant.cacheDir));
                // Only onNext(true) is emitted, never onComplete, so the observer disposes its own
                // subscription in onNext.
                e.onNext(true);
            }
        }).subscribe(new Observer<Boolean>() {
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Boolean value) {
                if (value) {
                    progressbar.setVisibility(View.GONE);
                    // The label is set to zero instead of measuring the directory again.
                    cachedir_tv.setText("(0B)");
                    mDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Empties rootFile but keeps the directory itself; if the path is a plain file, that file is
     * deleted.
     */
    private void DeleteFile(File rootFile) {
        if (!rootFile.exists()) {
            Log.e("清除缓存", "文件夹不存在");
            return;
        } else {
            if (rootFile.isFile()) {
                Log.e("清除缓存", "不是文件夹");
                rootFile.delete();
                return;
            }
        }
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            // listFiles() returns null when the directory cannot be read; that case and an empty
            // directory both stop here without touching Constant.isAPK.
            if (files == null || files.length == 0) {
                Log.e("清除缓存", "没有文件");
                return;
            }
            for (File file : files) {
                GetFileSizeUtil.DeleteFile(file);
            }
            Log.e("清除缓存", "清除完成");
            // Reached only after every child entry has gone through GetFileSizeUtil.DeleteFile.
            Constant.isAPK = false;
        }
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("设置");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SettingActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given here is the one onPause ends, so the analytics SDK can pair the two
        // calls.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
