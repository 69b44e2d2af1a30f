/* Stand-in for Google Play services' task listener, for the Firebase stand-ins in this folder. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
