/* Stand-in for Google Play services' OAuth scope, asked for by Google sign-in (see auth.api.signin). */
package com.google.android.gms.common.api;

public final class Scope {
    public final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
