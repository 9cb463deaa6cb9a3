/*
 * Generic presenter base that keeps the attached view in mView and in a weak reference; attachView
 * must run before detachView, which clears both.
 */
package cc.rs.gc.mvp.base;

import java.lang.ref.WeakReference;

public  abstract class  BasePresenter<V extends BaseView> {
    public V mView;
    private WeakReference<V> mViewRef;
    public void attachView(V view){
        mViewRef = new WeakReference<>(view);
        mView = mViewRef.get();
    }

    public void detachView(){
        mViewRef.clear();
        mView=null;
    }

}
