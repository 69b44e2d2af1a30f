/*
 * Merge step applied to each element of an added context. It first removes any entry with the same
 * key from the accumulator. It then appends the new element, keeping a continuation interceptor as
 * the outermost, last entry.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.Element;
import app.coroutines.CoroutineContext.Key;

import functions.Function2;

import lambda.Lambda;

import v2.AudioOptions;

public final class PlusFold extends Lambda implements Function2<CoroutineContext,Element,CoroutineContext> {
    public final static PlusFold INSTANCE = new PlusFold();

    public PlusFold() { super(2); }

    @Override
    public CoroutineContext invoke(CoroutineContext acc, Element element) {

        AudioOptions.checkNotNullParameter(acc, "acc");
        AudioOptions.checkNotNullParameter(element, "element");

        CoroutineContext minusKey =  acc.minusKey(element.getKey());
        // If nothing else is left, the element alone becomes the result, with no wrapper.
        if (minusKey == EmptyCoroutineContext.INSTANCE) return element;
        // keep the interceptor last in the context
        int priority = ContinuationInterceptor.PRIORITY;
        Key<ContinuationInterceptor> key =
                ContinuationInterceptor.InterceptorKey.INSTANCE;
        ContinuationInterceptor interceptor = minusKey.get(key);
        if (interceptor == null) return new CombinedContext(minusKey, element);
        CoroutineContext left = minusKey.minusKey(key);
        if (left == EmptyCoroutineContext.INSTANCE) return new CombinedContext(element, interceptor);
        return new CombinedContext(new CombinedContext(left, element), interceptor);
    }


}
