/*
 * Base for an element that is also a one-element context under a fixed key. get and minusKey
 * compare the given key with that key through the shared helper, fold applies the operation to
 * this element once, and plus merges another context in through the shared plus routine.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.Element;
import app.coroutines.CoroutineContext.Key;

import functions.Function2;

import v2.AudioOptions;

public abstract class AbstractContextElement implements Element {
    private final Key<?> key;

    public AbstractContextElement(Key<?> key) {
        super();
        AudioOptions.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public Key<?> getKey() {
        return this.key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        AudioOptions.checkNotNullParameter(operation, "operation");
        // With a single element, the result is exactly one call of the operation on the initial
        // value and this element.
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return Element.ElementHelper.get2(this, key);
    }

    public CoroutineContext plus(CoroutineContext context) {
        AudioOptions.checkNotNullParameter(context, "context");
        return Plus.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return Element.ElementHelper.minusKey2(this, key);
    }
}
