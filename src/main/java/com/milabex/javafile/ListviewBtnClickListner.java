/*
 * Handles taps on the two buttons of one list row, bound to that row's raw tone resource: the play
 * button makes a RingtonePlayer and starts it, and the setting button makes a FileDownloader and
 * starts its download.
 */
package com.milabex.javafile;

import android.app.Activity;
import android.view.View;

import com.milabex.babysharkringtone.R;

public class ListviewBtnClickListner implements View.OnClickListener {

    int position;
    Activity activity;
    /**
     * The raw resource id of this row's tone; both the player and the downloader receive it.
     */
    int rawId;
    private RingtonePlayer player;

    public ListviewBtnClickListner(int rawId, int position, Activity activity) {
        this.position = position;
        this.activity = activity;
        this.rawId = rawId;
    }

    @Override
    public void onClick(View view) {

        // Views with any other id fall through and nothing happens.
        switch (view.getId()) {
            case R.id.btn_play1:
                player = new RingtonePlayer(rawId, activity);
                player.startPlaying();
                break;

            case R.id.btn_setting1:
                FileDownloader fileDownloader = new FileDownloader(activity, rawId);
                fileDownloader.startDownload();
                break;
        }
    }
}
