// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for runtime permissions and tells
// the answer through an rxjava2 Observable. Permissions already granted answer at once; the others are
// requested through a small headless fragment added to the activity (or to the fragment) and answered
// when the user has replied. Call request() on the main thread.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /** Emits one Boolean: true if every permission is granted, false if any is refused; then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // With no permissions given, the loop in isGranted finds nothing to refuse, so
                // this emits true. RxPermissions throws IllegalArgumentException, because it needs
                // at least one permission.
                if (isGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Before Android 6 this stub answers false for any permission that
                // checkSelfPermission reports as not granted. RxPermissions instead counts every
                // permission as granted there and emits true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before Android 6 permissions are granted at install time only: refused ones stay refused.
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(permissions, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(boolean allGranted) {
                        emitter.onNext(allGranted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public boolean isGranted(String... permissions) {
        FragmentActivity activity = activity();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private FragmentActivity activity() {
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    private RxPermissionsFragment requestFragment() {
        FragmentManager manager = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
