package cc.gc.ViewUtils;

import android.app.Activity;
import android.view.View;

import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.myinterface.OnIntClick;

/**
 * 选择图片来源: 拍照(0) 或 相册(1), 用程序的拍照/相册选择框
 */
public class PictureDialog {
    private final Activity activity;

    public PictureDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final OnItemClickListener listener) {
        new MyDialog(activity).CreateCamera(new OnIntClick() {
            @Override
            public void onClick(int position) {
                // the program's choice box answers 1 camera, 2 album
                listener.onItemClickListener(position - 1, null);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View itemView);
    }
}
