package app.event.transport;

/**
 * It has a single abstract method, so it can be given as a lambda.
 */
public interface ErrorCallback {

    /**
     * @param err The occurred error
     */
    void onError(Exception err);
}
