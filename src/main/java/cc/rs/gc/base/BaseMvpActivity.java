package cc.rs.gc.base;

import android.os.Bundle;

import cc.rs.gc.mvp.base.BasePresenter;
import cc.rs.gc.mvp.base.BaseView;

/**
 * MVP版的基类: onCreateView里创建presenter并绑定本页面, 子类通过mPresenter发请求
 * 子类重写onCreateView时先调用super.onCreateView, 再setMyContentView
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    /**
     * 创建本页面的presenter
     */
    protected abstract P bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreateView(Bundle savedInstanceState) {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    /**
     * 没有出错重试的页面不必重写
     */
    @Override
    public void setErrClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
