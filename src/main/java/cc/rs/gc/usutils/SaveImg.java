/*
 * Turns Base64 image text into a Bitmap and saves a Bitmap as a full-quality JPEG to shared
 * storage. On Android 10 and later it writes through a MediaStore insert. On earlier versions it
 * writes a file into an app-named folder at the external storage root and registers that file with
 * MediaStore. Both paths ask the media scanner to index the result and show a toast on success or
 * failure.
 */
package cc.rs.gc.usutils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 保存图片
 */

public class SaveImg {
    /**
     * Returns null on any failure: null or malformed Base64 throws and is caught. Bytes that
     * decode but are not an image make BitmapFactory return null.
     */
    public static Bitmap seBitmap(String base6) {
        byte[] encodedBytes;
        Bitmap bitmap = null;
        try{
            encodedBytes = Base64.decode(base6,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * The stored name is the app file name, "_" and the current milliseconds. imgName is used only
     * as the MediaStore description on Android 10 and later.
     */
    public static void saveToDcim(Bitmap bitmap,String imgName, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String fileName = AppTypeUtils.setAppFileName() + "_" + System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, imgName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Creates the MediaStore row first; its content Uri is the target the JPEG is then
            // written into.
            Uri insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(insertUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                MyToast.show("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.show("保存失败");
            }
            // Sent even when writing failed, using the Uri returned by the insert.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(insertUri);
            context.sendBroadcast(intent);
        } else {
            // mkdir creates only this one folder level, directly under the external storage root.
            File cc = new File(Environment.getExternalStorageDirectory(), AppTypeUtils.setAppFileName());
            if (!cc.exists()) {
                cc.mkdir();
            }
            String fileName = AppTypeUtils.setAppFileName() + "_" + System.currentTimeMillis() + ".jpg";

            try {
                File saveFile = new File(cc, fileName);
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                MyToast.show("保存成功");
                String imagePath = saveFile.getAbsolutePath();
                // Registers the saved image with MediaStore under fileName as its title, in
                // addition to the file on disk.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, fileName, null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(saveFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.show("保存失败");
            }
        }
    }
}
