package com.milabex.javafile;

import android.app.Activity;
import android.view.View;

import com.milabex.babysharkringtone.R;

public class ListviewBtnClickListner implements View.OnClickListener {

    int position;
    Activity activity;
    /**
     * Holds the raw resource id passed in as audioUrl, not a web address; both the player and the
     * downloader receive it.
     */
    int url;
    private RingtonePlayer player;

    public ListviewBtnClickListner(int audioUrl, int local_pos, Activity act) {
        position = local_pos;
        activity = act;
        url = audioUrl;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_play1:
                // Each tap creates a new player, and the field keeps only the latest one.
                player = new RingtonePlayer(url, activity);
                player.startPlaying();
                break;

            case R.id.btn_setting1:
                FileDownloader fileDownloader = new FileDownloader(activity, url);
                fileDownloader.startDownload();
                break;
        }
    }
}
