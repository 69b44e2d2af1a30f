/*
 * AdClosedListener whose callback does nothing when an ad flow ends.
 */
package com.evnozo.glab.voicerecorder;

public final class EmptyAdClosedListener implements VRApplication.AdClosedListener {
    @Override
    public final void onAdClosed() {

    }
}
