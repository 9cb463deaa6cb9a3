/*
 * Downloads the APK described by MyApplication.getInstance().version, checks that its signing
 * certificates match this app's, and hands it to VersionUtils.installAPK. On Android 8.0 and
 * above, onStartCommand first creates a high-importance notification channel and moves the service
 * to the foreground with a download notification, which onDestroy removes. The xUtils callbacks
 * run as the request progresses. Both the success and error paths end with stopSelf, so the
 * service stops after one download attempt.
 */
package cc.rs.gc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.Version;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.VersionUtils;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyApkService extends Service {
    /**
     * This id is used both to create the channel and to set it on the notification, so the two
     * must match; on 8.0+ a notification has to name an existing channel.
     */
    private String notificationId = "channelId";
    private String notificationName = "channelName";


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The channel is created and the service moved to the foreground only on 8.0+. Below that,
        // the download runs as a plain background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            // startForeground needs a non-zero id; 1 identifies the notification that
            // stopForeground(true) removes in onDestroy.
            startForeground(1, getNotification());
        }
        // The version object comes from the application singleton, so it must be set before the
        // service starts; if it is null, Download throws when reading bean.Url.
        Download( MyApplication.getInstance().version);
        return super.onStartCommand(intent, flags, startId);
    }


    /****
     * 手动创建前台服务的通知（适配安卓8.0以上系统）
     *
     * @return Notification
     */
    private Notification getNotification() {
        Notification.Builder builder = new android.app.Notification.Builder(this)
                .setSmallIcon(AppTypeUtils.setAppIco())
                .setContentTitle(AppTypeUtils.setAppName())
                .setContentText("正在下载...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }





    public void Download(Version bean) {
        String url = bean.Url;
        RequestParams requestParams = new RequestParams(url);
        Logs.show("e","下载地址===="+url);
        // The file is saved under Constant.Apk_NAME as GG_V_<Version>.apk; for example, Version
        // 2.1 gives GG_V_2.1.apk. The same path is later checked and installed.
        String FileName=Constant.Apk_NAME+"/GG_V_" +bean.Version+".apk";
        requestParams.setSaveFilePath(FileName);


        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The archive is not installed unless it is signed with the same certificates as
                // the running app.
                if (!hasSameSignature(FileName)) {
                    Logs.show("e","安装包签名不一致");
                    stopSelf();
                    return;
                }
                VersionUtils.installAPK(MyApkService.this,FileName);
                Logs.show("e","下载成功");
                stopSelf();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logs.show("e","下载错误");
                stopSelf();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

                Logs.show("e","下载开始");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Multiplying before dividing keeps integer precision; for example, 512 of 2048
                // bytes gives 25.
                int progress = (int) (current * 100 / total);
                Logs.show("e","下载进度===="+progress);


            }
        });
    }

    /**
     * Returns true only if the archive at path parses and its signature array equals this app's
     * element by element, in order. An unreadable file, missing signatures or a failed lookup of
     * this package all give false.
     */
    private boolean hasSameSignature(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
