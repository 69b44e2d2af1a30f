/*
 * Callback that exposes its context and takes a result to resume with.
 */
package app.coroutines;

public interface Continuation<T> {
    CoroutineContext getContext();
    void resumeWith (Object result);
}
