/*
 * Plays a raw tone once per call; each call creates its own MediaPlayer, so quick repeated taps
 * overlap, and each player releases itself when playback completes.
 */
package com.milabex.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

public class RingtonePlayer {

    private int rawId;
    private Activity activity;

    public RingtonePlayer(int rawId, Activity activity) {
        this.rawId = rawId;
        this.activity = activity;
    }

    public void startPlaying() {
        MediaPlayer player = MediaPlayer.create(activity, rawId);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
