/* Stand-in for the Dropbox Android SDK's auth session (AndroidAuthSession): takes the token AuthActivity got. */
package auth;

import android.content.Intent;

import com.dropbox.client2.android.AuthActivity;

import authconfig.RequestConfig;

public final class SessionStore {
    public String accessToken;

    public SessionStore(RequestConfig config) {
    }

    /** Throws IllegalStateException when no login has finished. */
    public void finish() {
        Intent data = AuthActivity.result;
        if (data == null) {
            throw new IllegalStateException("Dropbox login not finished");
        }
        accessToken = data.getStringExtra("ACCESS_SECRET");
    }
}
