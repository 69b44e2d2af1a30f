/*
 * Stand-in for the image-picker library the feedback screen uses, under the name the app gives it: pick() opens the
 * system's picker for one image from the gallery; the activity's onActivityResult gets REQUEST_CODE and the image's Uri.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;

import imagesource.ImageSource;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;

    private final Activity activity;
    public ImageSource source = ImageSource.GALLERY;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void pick() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
    }
}
