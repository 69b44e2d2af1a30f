/*
 * Immutable value naming an encoding; two instances are equal exactly when their name strings are
 * equal.
 */
package app.event.transport;

import android.support.v4.media.a_2;

import androidx.activity.n_2;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // XORing a constant into the name's hash keeps equal names at equal hashes, which matches
        // equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return n_2.l(a_2.m("Encoding{name=\""), this.name, "\"}");
    }
}
