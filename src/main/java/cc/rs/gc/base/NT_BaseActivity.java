package cc.rs.gc.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import cc.rs.gc.utils.UiUtils;

/**
 * 不带公共标题栏的页面基类: 子类自己setContentView;
 * 页面加入MyApplication的页面列表, 以便closeActivity按数量关闭
 */
public class NT_BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 8.0上透明或浮动的页面在super.onCreate之前固定方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            UiUtils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0及以上的透明或浮动页面不设置方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }
}
