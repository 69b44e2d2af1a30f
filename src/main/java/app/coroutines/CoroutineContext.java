/*
 * Key-indexed set of elements, where each element is also a one-element context. Lookup and
 * removal work by key equality. plus folds the elements of the added context into the receiver one
 * at a time, and adding the empty context returns the receiver unchanged.
 */
package app.coroutines;

import functions.Function2;

import v2.AudioOptions;

public interface CoroutineContext {
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    public <E extends Element> E get(Key<E> key);

    public CoroutineContext minusKey(Key<?> key);

    interface Element extends CoroutineContext {

        public Key<?> getKey();

        @Override
        public abstract <E extends Element> E get(Key<E> key);

        static final class ElementHelper {
            public static <E extends Element> E get2(Element thiz, Key<E> key) {
                AudioOptions.checkNotNullParameter(key, "key");
                // If the keys are equal, this element is returned cast to the key's type; any
                // other key yields null.
                return AudioOptions.areEqual(thiz.getKey(), key) ? (E)thiz : null;
            }
            public static CoroutineContext minusKey2(Element thiz, Key<?> key) {
                AudioOptions.checkNotNullParameter(key, "key");
                // Removing the element's own key leaves the empty singleton; any other key leaves
                // the element as it is.
                return AudioOptions.areEqual(thiz.getKey(), key) ? EmptyCoroutineContext.INSTANCE : thiz;
            }
        }
    }

    interface Key<E extends Element> { }

    final static class Plus {
        public static CoroutineContext plus(CoroutineContext thiz, CoroutineContext context) {
            AudioOptions.checkNotNullParameter(context, "context");
            // adding an empty context leaves this one unchanged
            if (context == EmptyCoroutineContext.INSTANCE) return thiz;
            // Starting from the receiver, each added element is merged in turn by PlusFold, so an
            // added element replaces any existing one with the same key.
            return context.fold(thiz, PlusFold.INSTANCE);
        }
    }
}
