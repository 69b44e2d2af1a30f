/*
 * Key that links a derived element type to a base key, and keeps a cast function for elements
 * along with the root of the chain of keys.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.Element;
import app.coroutines.CoroutineContext.Key;

import functions.Function1;

import v2.AudioOptions;

public abstract class AbstractContextKey <B extends Element, E extends B> implements Key<E> {
    public final Function1<Element, E> safeCast;
    public final Key<?> topmostKey;

    public AbstractContextKey(Key<B> baseKey, Function1<? super Element, ? extends E> safeCast) {
        super();
        AudioOptions.checkNotNullParameter(baseKey, "baseKey");
        AudioOptions.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<Element, E>)safeCast;
        // A key built on another derived key takes over that key's topmost key. For example, C
        // built on B, where B is built on plain A, stores A.
        this.topmostKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topmostKey : baseKey;
    }
}
