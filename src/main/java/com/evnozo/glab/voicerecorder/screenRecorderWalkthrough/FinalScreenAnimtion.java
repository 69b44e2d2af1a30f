/*
 * Inflates the final walkthrough screen and, 200 ms later on the main thread, runs a
 * SetupLauncherRunnable built around this fragment.
 */
package com.evnozo.glab.voicerecorder.screenRecorderWalkthrough;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnozo.glab.voicerecorder.R;

import walkthrough.screens.SetupLauncherRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class FinalScreenAnimtion extends Fragment{
    public static final int $stable = 0;

        @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Posted before inflation, yet the delay means it runs only after onCreateView has
        // returned the view.
        new Handler(Looper.getMainLooper()).postDelayed(new SetupLauncherRunnable(this), 200L);

        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_final_screen_animtion, container, false);
    }
}
