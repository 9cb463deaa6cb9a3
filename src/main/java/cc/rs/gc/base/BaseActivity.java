/*
 * Base screen class that places every page inside the shared activity_base frame, which holds a
 * title bar and an error/no-data overlay. onCreate sets that frame and looks up its views, then
 * calls the subclass hooks in a fixed order: onCreateView, initUI, getData, setTitle, setBar. A
 * subclass puts its own layout into content_layout with setMyContentView, which also injects its
 * @ViewInject fields and registers the screen with MyApplication. The title helpers route taps on
 * the back and right controls to setBack and setRightClick, and the overlay's error pane routes
 * taps to setErrClick. onDestroy unregisters the screen.
 */
package cc.rs.gc.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.view.SwipeBackLayout;
import cc.rs.gc.R;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.UiUtils;

import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * 主布局上面的View
     **/
    protected ImageView title_iv_left_image, title_iv_right_image;
    protected TextView title_tv_title, title_tv_right_text;
    protected RelativeLayout title_rl_container, err_nodata_layout;
    protected LinearLayout nodata_layout, err_layout;
    /**
     * Set only when a subclass calls setSwipeBackLayout, and null otherwise.
     */
    protected SwipeBackLayout layout;

    public abstract void setTitle();

    /**
     * 加载你自己的布局控件
     **/
    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Called once per creation, after initUI and before setTitle and setBar, so a reload must be
     * started by the subclass itself, for example from setErrClick.
     */
    public abstract void getData();

    public abstract void setBar();

    public abstract void setBack();

    public abstract void setRightClick();

    public abstract void setErrClick();

    public abstract void initUI();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 and above, translucent or floating screens get their orientation adjusted
        // before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 26) {
            if (UiUtils.isTranslucentOrFloating(this)) {
                UiUtils.fixOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
        // The base frame must be in place before setView, because findViewById returns null for
        // views that are not yet in the content.
        super.setContentView(R.layout.activity_base);
        setView();
        // Runs after setView, so the title and overlay fields are already usable inside
        // onCreateView, and initUI then sees the subclass's injected views.
        onCreateView(savedInstanceState);
        initUI();
        getData();
        setTitle();
        setBar();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0及以上的透明或浮动页面不设置方向
        if (Build.VERSION.SDK_INT >= 26 && UiUtils.isTranslucentOrFloating(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void setSwipeBackLayout() {
        // Inflates R.layout.base and attaches the swipe layout to this activity. Only screens that
        // call this get swipe-to-go-back.
        layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.base, null);
        layout.attachToActivity(this);
    }

    public void setMyContentView(int ViewId) {
        // Registers the screen before building its layout so MyApplication.closeActivity and
        // closeAllActivity can finish it.
        MyApplication.getInstance().addActivity(this);
        // With a null parent, the XML root's layout params are dropped, which is why explicit
        // MATCH_PARENT params are passed to addView.
        View view = getLayoutInflater().inflate(ViewId, null);
        LinearLayout layout = (LinearLayout) findViewById(R.id.content_layout);
        layout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.setContentView(layout);
        // Injection runs after the subclass layout is attached, so its @ViewInject ids resolve.
        x.view().inject(this);
    }

    private void setView() {
        err_nodata_layout = (RelativeLayout) findViewById(R.id.err_nodata_layout);
        title_rl_container = (RelativeLayout) findViewById(R.id.title_rl_container);
        title_iv_left_image = (ImageView) findViewById(R.id.title_iv_left_image);
        title_tv_right_text = (TextView) findViewById(R.id.title_tv_right_text);
        title_iv_right_image = (ImageView) findViewById(R.id.title_iv_right_image);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        err_layout = (LinearLayout) findViewById(R.id.err_layout);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
    }

    /**
     * 设置为接口出错
     */
    public void setErr() {
        // Shows the overlay with the error pane and hides the no-data pane. The click listener is
        // set again on every call and invokes setErrClick.
        err_nodata_layout.setVisibility(View.VISIBLE);
        err_layout.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.GONE);
        err_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setErrClick();
            }
        });
    }

    /**
     * 设置为无信息
     */
    public void setNoData() {
        // Same overlay as setErr, but it shows the no-data pane and attaches no click handling.
        err_nodata_layout.setVisibility(View.VISIBLE);
        err_layout.setVisibility(View.GONE);
        nodata_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置为正常状态
     */
    public void setNormal() {
        // Only the container is hidden, and the inner panes keep their last state. setErr and
        // setNoData set both panes explicitly.
        err_nodata_layout.setVisibility(View.GONE);
    }

    /**
     * Uses the app-type title color from AppTypeUtils.TitleBar. The back icon's tap goes to
     * setBack.
     */
    public void setTitleInfo(String Str) {
        title_tv_title.setText(Str);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title_iv_left_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setBack();
            }
        });
    }

    public void setTitleInfo(int color, String Str) {
        title_tv_title.setText(Str);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(color);
        title_iv_left_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setBack();
            }
        });
    }

    /**
     * Switches to a white bar with a black title and the black_left back icon. No other variant
     * restores these colors or that icon.
     */
    public void setTitleInfo_white(String Str) {
        title_tv_title.setText(Str);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        title_tv_title.setTextColor(ContextCompat.getColor(this, R.color.black));
        title_iv_left_image.setImageResource(R.mipmap.black_left);
        title_iv_left_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setBack();
            }
        });
    }

    /**
     * Same as the white single-title variant, plus black right-side text whose tap goes to
     * setRightClick.
     */
    public void setTitleInfo_white(String title, String right_str) {
        title_tv_title.setText(title);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        title_tv_title.setTextColor(ContextCompat.getColor(this, R.color.black));
        title_iv_left_image.setImageResource(R.mipmap.black_left);
        title_iv_left_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setBack();
            }
        });
        title_tv_right_text.setText(right_str);
        title_tv_right_text.setVisibility(View.VISIBLE);
        title_tv_right_text.setTextColor(ContextCompat.getColor(this, R.color.black));
        title_tv_right_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setRightClick();
            }
        });
    }

    /**
     * Default-colored bar with right-side text. Tapping it calls setRightClick, and the back icon
     * calls setBack.
     */
    public void setTitleInfo(String title, String right_str) {
        title_tv_title.setText(title);
        title_tv_right_text.setText(right_str);
        title_tv_right_text.setVisibility(View.VISIBLE);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title_iv_left_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setBack();
            }
        });
        title_tv_right_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setRightClick();
            }
        });
    }

    /**
     * Hides the back icon and shows the given drawable on the right, whose tap calls
     * setRightClick.
     */
    public void setTitleInfo(String Str, int id) {
        title_tv_title.setText(Str);
        title_iv_right_image.setImageResource(id);
        title_iv_right_image.setVisibility(View.VISIBLE);
        title_rl_container.setVisibility(View.VISIBLE);
        title_rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title_iv_left_image.setVisibility(View.GONE);
        title_iv_right_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setRightClick();
            }
        });
    }

    public void setBarStyle(Boolean IsFont) {
        BaseUtils.setBarStyle(BaseActivity.this, IsFont);
    }

    public void setBarTextColorStyle(Boolean IsFont) {
        BaseUtils.setBarTextColorStyle(BaseActivity.this, IsFont);
    }

    public void setBarTextColor(Boolean IsFont) {
        BaseUtils.setBarTextColor(BaseActivity.this, IsFont);
    }

    /**
     * These overloads take a Class and a Bundle rather than an Intent. They hand off to BaseUtils
     * and do not override the platform startActivity.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        BaseUtils.startActivity(BaseActivity.this, cls, bundle);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int resultCode) {
        BaseUtils.startActivityForResult(BaseActivity.this, cls, bundle, resultCode);
    }

    public void startActivity(Class<?> cls) {
        BaseUtils.startActivity(BaseActivity.this, cls);
    }

    public void Back() {
        BaseUtils.Back(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the platform teardown. Removing a screen that was never registered
        // leaves the list unchanged.
        MyApplication.getInstance().removeActivity(this);
    }

}
