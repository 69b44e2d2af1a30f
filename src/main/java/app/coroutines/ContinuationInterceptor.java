package app.coroutines;

import app.coroutines.CoroutineContext.Element;

/**
 * Marks coroutine context element that intercepts all coroutine continuations.
 */
public interface ContinuationInterceptor extends Element {

    /**
     * Key for [ContinuationInterceptor] instance in the coroutine context.
     */
    static final class InterceptorKey implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * Shared key instance; PlusFold looks up and removes the interceptor with this instance.
         */
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }

    static final int PRIORITY = initPriority();

    /**
     * Always returns 0; interface fields are implicitly static and final.
     */
    static int initPriority(){ return 0; }

    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    public void releaseInterceptedContinuation(Continuation<?> continuation);
}
