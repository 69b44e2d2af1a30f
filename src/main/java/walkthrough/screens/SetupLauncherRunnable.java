/*
 * Opens InitialSetupActivity from the FinalScreenAnimtion fragment when run. It checks the
 * read-storage, write-storage and record-audio permissions against the hosting activity, then
 * starts the activity with an explicit intent built from the fragment's context. If the launch
 * throws, the stack trace is printed and the exception is not passed on.
 */
package walkthrough.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.evnozo.glab.voicerecorder.Activity.InitialSetupActivity;
import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.FinalScreenAnimtion;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class SetupLauncherRunnable implements Runnable {
    public final FinalScreenAnimtion screen;

    public SetupLauncherRunnable(FinalScreenAnimtion screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Fragment fragment = this.screen;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity() in this condition runs outside the try blocks, so if the fragment is
        // detached, run() throws instead of printing. The && chain stops at the first permission
        // that is granted.
        if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            try {
                fragment.startActivity(new Intent(fragment.requireContext(), InitialSetupActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                fragment.startActivity(new Intent(fragment.requireContext(), InitialSetupActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
