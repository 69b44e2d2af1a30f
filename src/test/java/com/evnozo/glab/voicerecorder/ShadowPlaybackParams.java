package com.evnozo.glab.voicerecorder;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer stand-in has no playback parameters (the speed); this one keeps what is set
 * (robolectric.properties puts it in place for every test and the start command).
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackParams extends ShadowMediaPlayer {
    /**
     * Starts as a fresh PlaybackParams, so reading the speed before any set returns default
     * parameters, never null.
     */
    private PlaybackParams params = new PlaybackParams();

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
