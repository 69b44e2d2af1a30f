/*
 * Context with no elements, shared as a singleton. get always yields null, fold returns the
 * initial value untouched, and minusKey returns this same instance.
 */
package app.coroutines;

import java.io.Serializable;

import functions.Function2;

import v2.AudioOptions;

/**
 * An empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    /**
     * Plus and PlusFold test for emptiness by identity against this instance.
     */
    public final static EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    public int hashCode() { return 0;}

    @Override
    public <E extends Element> E get(Key<E> key) {
        AudioOptions.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        AudioOptions.checkNotNullParameter(operation, "operation");

        return initial;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        AudioOptions.checkNotNullParameter(key, "key");

        return this;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }
}
