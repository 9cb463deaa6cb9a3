package cc.rs.gc.base;

import cc.rs.gc.mvp.base.BasePresenter;
import cc.rs.gc.mvp.base.BaseView;

/**
 * MVP版的Fragment基类: setPresenter中创建presenter并绑定本Fragment
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;

    /**
     * 创建本Fragment的presenter
     */
    protected abstract P bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void setPresenter() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
