/*
 * Supplies the app's twelve built-in tones, each a raw resource id paired with a title, to the
 * launching activity one entry at a time. The constructor casts the activity to ResultLoadListner
 * and shows a loading dialog at once. doInBackground builds the list on a worker thread and
 * publishes each entry, onProgressUpdate hands each one to the listener on the main thread, and
 * onPostExecute closes the dialog after the last entry. The activity must implement
 * ResultLoadListner.
 */
package com.milabex.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.milabex.babysharkringtone.R;
import com.milabex.javafile.ResultLoadListner;
import com.milabex.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

    private ProgressDialog dialog;
    private ResultLoadListner resultLoadListner;

    /**
     * Titles are matched to raw ids by number in getRingtoneDetails, so title N labels
     * R.raw.ringtone_N.
     */
    private static final String RINGTONE_TITLE_1 = "Baby Shark do do";
    private static final String RINGTONE_TITLE_2 = "Baby Shark song";
    private static final String RINGTONE_TITLE_3 = "Baby Shark remix";
    private static final String RINGTONE_TITLE_4 = "Baby Shark do remix";
    private static final String RINGTONE_TITLE_5 = "Baby Shark violin";
    private static final String RINGTONE_TITLE_6 = "Baby shark 1";
    private static final String RINGTONE_TITLE_7 = "Baby shark 2";
    private static final String RINGTONE_TITLE_8 = "Baby shark 3";
    private static final String RINGTONE_TITLE_9 = "Baby shark 4";
    private static final String RINGTONE_TITLE_10 = "Baby shark 5";
    private static final String RINGTONE_TITLE_11 = "Baby shark 6";
    private static final String RINGTONE_TITLE_12 = "Baby shark 7";

    public LoadRingtonThread(Activity activity) {
        // Throws ClassCastException here if the activity does not implement ResultLoadListner.
        resultLoadListner = (ResultLoadListner) activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The dialog is shown at construction, before execute is called, and is closed in
        // onPostExecute.
        dialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        List<RingtoneDetails> list = getRingtoneDetails();
        for (int index = 0; index < list.size(); index++) {
            // One entry per call, so onProgressUpdate gets an array of length one; twelve entries
            // mean twelve listener calls, in list order.
            publishProgress(list.get(index));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(RingtoneDetails... values) {
        // Forwards the whole varargs array; with the loop above it holds exactly one entry.
        resultLoadListner.onResultLoad(values);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        // The check skips dismiss when the dialog is already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    /**
     * Builds a new list on each call; index i holds ringtone_(i+1), for example index 0 is
     * R.raw.ringtone_1 titled "Baby Shark do do" and index 11 is R.raw.ringtone_12 titled "Baby
     * shark 7".
     */
    public List<RingtoneDetails> getRingtoneDetails() {

        List<RingtoneDetails> list = new ArrayList<RingtoneDetails>();

        RingtoneDetails ringtone_1 = new RingtoneDetails();
        ringtone_1.setRingtoneid(R.raw.ringtone_1);
        ringtone_1.setTitle(RINGTONE_TITLE_1);
        list.add(ringtone_1);

        RingtoneDetails ringtone_2 = new RingtoneDetails();
        ringtone_2.setRingtoneid(R.raw.ringtone_2);
        ringtone_2.setTitle(RINGTONE_TITLE_2);
        list.add(ringtone_2);

        RingtoneDetails ringtone_3 = new RingtoneDetails();
        ringtone_3.setRingtoneid(R.raw.ringtone_3);
        ringtone_3.setTitle(RINGTONE_TITLE_3);
        list.add(ringtone_3);

        RingtoneDetails ringtone_4 = new RingtoneDetails();
        ringtone_4.setRingtoneid(R.raw.ringtone_4);
        ringtone_4.setTitle(RINGTONE_TITLE_4);
        list.add(ringtone_4);

        RingtoneDetails ringtone_5 = new RingtoneDetails();
        ringtone_5.setRingtoneid(R.raw.ringtone_5);
        ringtone_5.setTitle(RINGTONE_TITLE_5);
        list.add(ringtone_5);

        RingtoneDetails ringtone_6 = new RingtoneDetails();
        ringtone_6.setRingtoneid(R.raw.ringtone_6);
        ringtone_6.setTitle(RINGTONE_TITLE_6);
        list.add(ringtone_6);

        RingtoneDetails ringtone_7 = new RingtoneDetails();
        ringtone_7.setRingtoneid(R.raw.ringtone_7);
        ringtone_7.setTitle(RINGTONE_TITLE_7);
        list.add(ringtone_7);

        RingtoneDetails ringtone_8 = new RingtoneDetails();
        ringtone_8.setRingtoneid(R.raw.ringtone_8);
        ringtone_8.setTitle(RINGTONE_TITLE_8);
        list.add(ringtone_8);

        RingtoneDetails ringtone_9 = new RingtoneDetails();
        ringtone_9.setRingtoneid(R.raw.ringtone_9);
        ringtone_9.setTitle(RINGTONE_TITLE_9);
        list.add(ringtone_9);

        RingtoneDetails ringtone_10 = new RingtoneDetails();
        ringtone_10.setRingtoneid(R.raw.ringtone_10);
        ringtone_10.setTitle(RINGTONE_TITLE_10);
        list.add(ringtone_10);

        RingtoneDetails ringtone_11 = new RingtoneDetails();
        ringtone_11.setRingtoneid(R.raw.ringtone_11);
        ringtone_11.setTitle(RINGTONE_TITLE_11);
        list.add(ringtone_11);

        RingtoneDetails ringtone_12 = new RingtoneDetails();
        ringtone_12.setRingtoneid(R.raw.ringtone_12);
        ringtone_12.setTitle(RINGTONE_TITLE_12);
        list.add(ringtone_12);

        // The returned list is not kept by the task; doInBackground only reads it.
        return list;
    }
}
