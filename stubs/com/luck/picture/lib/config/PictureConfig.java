// Stand-in for PictureSelector (com.luck.picture.lib): request codes, selection modes and the result's extra key.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code of a pick from the gallery. */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of a shot with the camera. */
    public static final int REQUEST_CAMERA = 909;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Extra of the result Intent holding the picked pictures (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
