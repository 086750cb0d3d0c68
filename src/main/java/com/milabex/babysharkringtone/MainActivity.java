/*
 * Lists bundled tones, each row with a play and a setting button, and sets a contact's custom
 * ringtone when a contact pick returns. onCreate binds the adapter before starting the loader,
 * whose results reach onResultLoad and are appended. The contact update reads whatever path
 * SettingDialog.filePath holds when the result arrives.
 */
package com.milabex.babysharkringtone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milabex.javafile.ListviewBtnClickListner;
import com.milabex.javafile.ResultLoadListner;
import com.milabex.javafile.RingtoneDetails;
import com.milabex.javafile.SettingDialog;
import com.milabex.javathread.LoadRingtonThread;

import java.io.File;

/**
 * The launcher: lists the bundled tones as LoadRingtonThread publishes them, and gives a contact
 * the saved tone when the contact picker that SettingDialog opens returns.
 */
public class MainActivity extends Activity implements ResultLoadListner {

    private ArrayAdapter<RingtoneDetails> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.layout_row, R.id.txt_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses layout_row and fills txt_title with the item's
                // toString; RingtoneDetails has no toString of its own, so the title is written
                // again on the next line.
                View row = super.getView(position, convertView, parent);
                RingtoneDetails ringtone = getItem(position);
                ((TextView) row.findViewById(R.id.txt_title)).setText(ringtone.getTitle());
                // A fresh listener on every bind keeps a recycled row's buttons tied to the tone
                // it now shows, not the one it showed before.
                ListviewBtnClickListner listener =
                        new ListviewBtnClickListner(ringtone.getRingtoneid(), position, MainActivity.this);
                row.findViewById(R.id.btn_play1).setOnClickListener(listener);
                row.findViewById(R.id.btn_setting1).setOnClickListener(listener);
                return row;
            }
        };
        ((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
        new LoadRingtonThread(this).execute();
    }

    @Override
    public void onResultLoad(RingtoneDetails... ringtones) {
        // addAll also notifies the list, so rows appear without a separate refresh.
        adapter.addAll(ringtones);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed pick from the contact chooser changes anything; a cancel or another
        // request code leaves the contact as it was.
        if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                    Uri.fromFile(new File(SettingDialog.filePath)).toString());
            getContentResolver().update(data.getData(), values, null, null);
        }
    }
}
