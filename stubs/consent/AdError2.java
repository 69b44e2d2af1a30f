/* Stand-in for the consent SDK's form error (User Messaging Platform's FormError), under the name the app gives it. */
package consent;

public final class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
