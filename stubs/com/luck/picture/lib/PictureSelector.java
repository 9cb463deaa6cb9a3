// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): picking pictures from the gallery or the
// camera is a device this host does not have. The builder chain takes the caller's settings, forResult starts
// nothing (no result comes back), and obtainMultipleResult reads the pictures a result Intent holds (none here).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel(mimeType, false);
    }

    public SelectionModel openCamera(int mimeType) {
        return new SelectionModel(mimeType, true);
    }

    /** The pictures held by a picker's result Intent; an empty list if it holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    /** The settings of one pick. */
    public final class SelectionModel {

        private final int mimeType;
        private final boolean camera;
        private int selectionMode = PictureConfig.MULTIPLE;
        private int maxSelectNum = 9;
        private boolean compress;
        private boolean showCamera = true;
        private boolean zoomAnim;
        private boolean clickSound;
        private int minimumCompressSize;
        private String outputCameraPath;
        private List<LocalMedia> selection = new ArrayList<>();

        private SelectionModel(int mimeType, boolean camera) {
            this.mimeType = mimeType;
            this.camera = camera;
        }

        public SelectionModel selectionMode(int mode) {
            selectionMode = mode;
            return this;
        }

        public SelectionModel maxSelectNum(int num) {
            maxSelectNum = num;
            return this;
        }

        public SelectionModel compress(boolean enabled) {
            compress = enabled;
            return this;
        }

        /** Whether the gallery offers a camera button. */
        public SelectionModel isCamera(boolean enabled) {
            showCamera = enabled;
            return this;
        }

        public SelectionModel isZoomAnim(boolean enabled) {
            zoomAnim = enabled;
            return this;
        }

        public SelectionModel openClickSound(boolean enabled) {
            clickSound = enabled;
            return this;
        }

        /** Pictures smaller than this (KB) are not compressed. */
        public SelectionModel minimumCompressSize(int sizeKb) {
            minimumCompressSize = sizeKb;
            return this;
        }

        public SelectionModel setOutputCameraPath(String path) {
            outputCameraPath = path;
            return this;
        }

        /** The pictures already picked, shown as chosen. */
        public SelectionModel selectionMedia(List<LocalMedia> media) {
            selection = media != null ? media : new ArrayList<LocalMedia>();
            return this;
        }

        /** Would open the picker and answer to requestCode; no picker is here, so nothing starts. */
        public void forResult(int requestCode) {
        }
    }
}
