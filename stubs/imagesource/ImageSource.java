/* Stand-in for the image-picker library's image source, under the name the app gives it (see imagepicker.ImagePicker). */
package imagesource;

public enum ImageSource {
    GALLERY
}
