/*
 * String-to-string cache whose entries can drop once a key is no longer strongly reachable.
 */
package app.concurrent;

import java.util.WeakHashMap;

import cache.KeyValueCache;

public final class WeakStringCache implements KeyValueCache {

    public WeakHashMap<String, String> entries = new WeakHashMap<>();
}
