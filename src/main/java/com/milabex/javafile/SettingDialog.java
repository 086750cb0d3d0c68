/*
 * Shows a dialog listing the options from the setting_dialog string array and acts on the tapped
 * row: registering the file as the default ringtone, alarm or notification sound through the media
 * store, picking a contact, or sharing the file. The constructor stores the path in a static
 * field, so every instance works on the path given to the most recent constructor. Callers
 * construct it and call showDialog; each row tap then runs onItemClick, which dispatches and
 * closes the dialog.
 */
package com.milabex.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.milabex.babysharkringtone.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {

    /**
     * Request code for the contact picker; the pick result comes back to the activity's
     * onActivityResult with this value.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
    /**
     * Static and public, so it is shared by all instances and replaced by each new constructor
     * call.
     */
    public static String filePath;
    private Dialog dialog;
    private Activity act;
    private String[] optionArray;

    public SettingDialog(Activity activity, String path) {
        act = activity;
        filePath = path;
        dialog = new Dialog(activity);
        dialog.setTitle("Save As a");
    }

    public void showDialog() {

        dialog.setContentView(R.layout.layout_listview);
        ListView list = dialog.findViewById(R.id.main_grid_view);
        // Row order in this array must match the cases in onItemClick.
        optionArray = act.getResources().getStringArray(R.array.setting_dialog);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1,
                optionArray);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(this);
        list.setBackgroundColor(Color.parseColor("#ffffff"));
        dialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row 1 sets the alarm and row 2 the notification sound, so rows are not in parameter
        // order; any position past 4 only dismisses.
        switch (position) {
            case 0:
                useToneAs(true, false, false);
                break;
            case 1:
                useToneAs(false, false, true);
                break;
            case 2:
                useToneAs(false, true, false);
                break;
            case 3:
                contactRingtone();
                break;
            case 4:
                shareRingtone();
                break;
        }
        dialog.dismiss();
    }

    public void shareRingtone() {
        File file = new File(filePath);
        // Builds a file: URI straight from the stored path.
        Uri fileUri = Uri.fromFile(file);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("audio/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        act.startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    public void contactRingtone() {

        Intent contactintent = new Intent(Intent.ACTION_PICK);
        contactintent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        act.startActivityForResult(contactintent, CONTACT_CHOOSER_ACTIVITY_CODE);

    }

    /**
     * Only the first true flag is applied, checked in the order ringtone, notification, alarm. A
     * missing file inserts nothing and shows the error toast; a refused setting shows "Not set".
     */
    public void useToneAs(boolean ringtone, boolean notification, boolean alarm) {
        File file = new File(filePath);

        if (file.exists()) {
            final ContentValues values = new ContentValues();
            // All three IS_ flags are set true whichever default is chosen, so the row is marked
            // usable for ringtone, notification and alarm alike.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "ring");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            // Appending milliseconds since boot gives a different artist value on each call.
            values.put(MediaStore.Audio.AudioColumns.ARTIST, "tone" + SystemClock.elapsedRealtime());
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Each call inserts a new row, even when the same file was inserted before.
            final Uri newUri = act.getContentResolver().insert(uri, values);
            try {
                if (ringtone) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE, newUri);
                    Log.i("ring_path", file.getAbsolutePath());
                } else if (notification) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Log.i("notification_path", file.getAbsolutePath());
                } else if (alarm) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, newUri);
                    Log.i("alarm_path", file.getAbsolutePath());
                }
                // Reached even when all three flags are false, since no branch runs and nothing
                // throws.
                Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                t.printStackTrace();
                Toast.makeText(act, "Not set", Toast.LENGTH_SHORT).show();
            }
        } else {
            // No media store row is inserted on this path.
            Log.i("file path", file.getAbsolutePath());
            Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
        }
    }
}
