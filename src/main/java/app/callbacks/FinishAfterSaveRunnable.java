/*
 * After a save, dismisses the owner activity's progress dialog if it is showing, shows an ad
 * unless the preferences report the pro version, and finishes that activity.
 */
package app.callbacks;

import android.app.Dialog;

public final class FinishAfterSaveRunnable implements Runnable{
    public final RecordSaveCallback owner;
    public FinishAfterSaveRunnable(RecordSaveCallback owner){
        this.owner = owner;
    }
    @Override
    public void run(){
        Dialog dialog = owner.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        if(!owner.activity.preferences.isProVersion()) {
            owner.activity.showAd();

        }
        owner.activity.finish();
    }
}
