/* Stand-in for the Dropbox SDK's files/upload error. */
package files;

public final class UploadError {
}
