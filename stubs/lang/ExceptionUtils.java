/* Stand-in for the Dropbox SDK's LangUtil: the AssertionError for a case that cannot happen. */
package lang;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static AssertionError newAssertion(String message, Throwable cause) {
        return new AssertionError(message, cause);
    }
}
