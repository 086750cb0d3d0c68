/*
 * Copies one raw resource byte for byte into the shared ringtones directory, then opens
 * SettingDialog on the copy's absolute path.
 */
package com.milabex.javafile;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled raw tone to the public ringtones folder, then offers what to do with the copy.
 */
public class FileDownloader {

    private Activity activity;
    private int rawId;

    public FileDownloader(Activity activity, int rawId) {
        this.activity = activity;
        this.rawId = rawId;
    }

    public void startDownload() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        // Named after the resource entry, so R.raw.ringtone_5 becomes ringtone_5.wav; an existing
        // file of that name is overwritten.
        File file = new File(dir, activity.getResources().getResourceEntryName(rawId) + ".wav");
        try (InputStream in = activity.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes both streams.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "could not save " + file, e);
        }
        // Runs whether or not the copy succeeded.
        new SettingDialog(activity, file.getAbsolutePath()).showDialog();
    }
}
