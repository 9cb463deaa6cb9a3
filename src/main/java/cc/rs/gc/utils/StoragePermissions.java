/*
 * Checks Android runtime permissions and requests any that are missing, each under its own request
 * code from 1001 to 1007 so the activity can tell the results apart in onRequestPermissionsResult.
 * getPermissions only reports whether the permission is already granted; a request runs
 * asynchronously, and its outcome reaches the activity later rather than through the return value.
 * getVersionSDK reports whether the device runs API 23 or later, where such permissions are
 * granted at run time.
 */
package cc.rs.gc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class StoragePermissions {
    /**
     * One-element arrays handed to requestPermissions; write_camera holds the pair used by option
     * 7.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] Camera = {
            Manifest.permission.CAMERA
    };
    private static String[] Call_phone = {
            Manifest.permission.CALL_PHONE
    };
    private static String[] Record_audio = {
            Manifest.permission.RECORD_AUDIO
    };
    private static String[] Read_calendar = {
            Manifest.permission.READ_CALENDAR
    };
    private static String[] Read_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE
    };
    private static String[] write_camera = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 检查权限，未授予时发起申请（已授予返回true）
     */
    public static Boolean getPermissions(Activity activity,int ishow){
        // ishow selects the permission: 1 camera, 2 call phone, 3 record audio, 4 read calendar, 5
        // read phone state, 6 write external storage, 7 camera and storage together. Any other
        // value returns false without a request.
        Boolean isPermissions = false;
        if (ishow == 1){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, Camera, 1001);
            }else {
                isPermissions = true;
            }
        }else if (ishow == 2){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, Call_phone, 1002);
            }else {
                isPermissions = true;
            }
        } else if (ishow == 3){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, Record_audio, 1003);
            }else {
                isPermissions = true;
            }
        }else if (ishow == 4){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, Read_calendar, 1004);
            }else {
                isPermissions = true;
            }
        }else if (ishow == 5){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, Read_PHONE_STATE, 1005);
            }else {
                isPermissions = true;
            }
        }else if (ishow == 6){
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1006);
            }else {
                isPermissions = true;
            }
        }else if (ishow == 7){//同时动态获取 读写 和 拍照权限
            int permissionCamera = ActivityCompat.checkSelfPermission(activity,Manifest.permission.CAMERA);
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both must be granted for true; if either is missing, both are requested under 1007,
            // even the one already granted.
            if(permissionCamera==PackageManager.PERMISSION_GRANTED&&permission == PackageManager.PERMISSION_GRANTED){
                isPermissions = true;
            }else {
                ActivityCompat.requestPermissions(activity,write_camera,1007);
            }
        }
        return isPermissions;
    }

    public static Boolean  getVersionSDK(){
        Boolean isVersion = false;
        // Build.VERSION_CODES.M is API 23, and the SDK level is logged whatever the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isVersion = true;
        }
        Log.i("系统版本",""+Build.VERSION.SDK_INT);
        return isVersion;
    }
}
