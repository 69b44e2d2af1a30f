/* Stand-in for the consent SDK's form error (User Messaging Platform's FormError), under its own name in the app's consent package. */
package consent;

public final class FormError {
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
