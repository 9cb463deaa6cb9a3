/*
 * Wraps RxPermissions so an activity or fragment can request permissions and receive one yes/no
 * answer through RxPermissionsListener. Each constructor binds RxPermissions to its host, and
 * getRxPermissions subscribes and forwards the answer.
 */
package cc.rs.gc.usutils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cc.rs.gc.myinterface.RxPermissionsListener;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxUitls {
    /**
     * Only one of fragment and activity is set, depending on which constructor ran.
     */
    private Fragment fragment;
    private FragmentActivity activity;
    private RxPermissions rxPermissions ;
    private RxPermissionsListener listener;
    public RxUitls(FragmentActivity activity,RxPermissionsListener listener){
        this.activity = activity;
        this.listener = listener;
        rxPermissions = new RxPermissions(activity);
    }
    public RxUitls(Fragment fragment,RxPermissionsListener listener){
        this.fragment = fragment;
        this.listener = listener;
        rxPermissions = new RxPermissions(fragment);
    }
    /**
     * request emits one combined Boolean, true only if every listed permission is granted. A
     * denial shows a toast and reports false. Errors and completion are not handled, so the
     * listener gets no call when an error occurs.
     */
    public void getRxPermissions(String ...strings){
        rxPermissions.request(strings)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            listener.isOk(true);
                        }else{
                            MyToast.show("请打开权限");
                            listener.isOk(false);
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
}
