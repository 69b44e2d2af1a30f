/* Stand-in for the Google API client's account credential (GoogleAccountCredential): the account Drive uploads for. */
package auth;

import android.content.Context;

import java.util.Collection;

public final class GoogleCredential {
    public String accountName;

    public static GoogleCredential create(Context context, Collection<String> scopes) {
        return new GoogleCredential();
    }
}
