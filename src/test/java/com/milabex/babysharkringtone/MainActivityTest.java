/*
 * Drives MainActivity under Robolectric with background tasks run inline. It checks the listed
 * titles, that play starts the matching tone, that the setting button saves an exact copy, and
 * each of the five dialog options. Rows are built straight from the adapter, and the main looper
 * is idled after each action so posted work and toasts are in place before assertions.
 */
package com.milabex.babysharkringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milabex.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void launch() {
        // Must precede building the activity, since onCreate starts the loader; with Runnable::run
        // its background work executes on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the loader posted to the main looper, so the adapter holds its rows before any
        // test reads it.
        idle();
        list = activity.findViewById(R.id.main_grid_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // A null convertView builds and binds a fresh row from the adapter, without depending on
        // the ListView having laid out children.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row's setting button and returns the option list of the dialog it opens. */
    private ListView save(int position) {
        row(position).findViewById(R.id.btn_setting1).performClick();
        idle();
        // The dialog's own option list carries the id main_grid_view too.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
        // Drains what the dialog posted on showing before the caller reads or clicks its options.
        idle();
        return options;
    }

    private static void choose(ListView options, int position) {
        // The position doubles as the item id; idling afterwards lets toasts and posted work land
        // before assertions.
        options.performItemClick(options.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void listsTheTwelveTonesInOrder() {
        // The latest dialog created during launch must already be closed once loading has
        // finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, list.getAdapter().getCount());
        String[] expected = {"Baby Shark do do", "Baby Shark song", "Baby Shark remix", "Baby Shark do remix",
                "Baby Shark violin", "Baby shark 1", "Baby shark 2", "Baby shark 3", "Baby shark 4",
                "Baby shark 5", "Baby shark 6", "Baby shark 7"};
        for (int i = 0; i < 12; i++) {
            View row = row(i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
            assertTrue(row.findViewById(R.id.btn_play1).hasOnClickListeners());
            assertTrue(row.findViewById(R.id.btn_setting1).hasOnClickListeners());
        }
    }

    @Test
    public void playButtonPlaysThatRowsTone() {
        // Every source reports a 500 ms duration and no preparation delay, so MediaPlayer.create
        // can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Rows are counted from zero and tones from one, so row 2 must play R.raw.ringtone_3.
        row(2).findViewById(R.id.btn_play1).performClick();
        assertEquals(1, players.size());
        assertEquals(R.raw.ringtone_3, players.get(0).getSourceResId());
        // The looper is never advanced, so the 500 ms do not pass and the completion listener has
        // not released the player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void settingButtonSavesTheToneAndListsFiveOptions() throws Exception {
        // Row 4 is ringtone_5, and the saved file must match its bytes exactly.
        ListView options = save(4);
        assertEquals(5, options.getAdapter().getCount());
        try (InputStream raw = activity.getResources().openRawResource(R.raw.ringtone_5)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(SettingDialog.filePath).toPath()));
        }
    }

    @Test
    public void firstThreeOptionsSetRingtoneAlarmAndNotification() {
        ContentResolver resolver = activity.getContentResolver();
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        // Each pass saves a new row and picks the option with the same index; inserts and settings
        // build up across passes.
        for (int option = 0; option < 3; option++) {
            choose(save(option), option);
            assertEquals("Set", ShadowToast.getTextOfLatestToast());
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
            // The shadow resolver keeps every insert, so the pass with index n sees n + 1 of them,
            // its own last.
            assertEquals(option + 1, inserts.size());
            ShadowContentResolver.InsertStatement insert = inserts.get(option);
            assertEquals(SettingDialog.filePath, insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            for (int type = 0; type < 3; type++) {
                // The resolver answers the n-th insert with its URI plus /n, so after the third
                // pass RINGTONE reads /1, ALARM_ALERT /2 and NOTIFICATION_SOUND /3, while types
                // not yet chosen stay null.
                String expected = type <= option ? insert.getUri() + "/" + (type + 1) : null;
                assertEquals(expected, Settings.System.getString(resolver, settings[type]));
            }
        }
    }

    /** A phone that refuses the settings write, as one does when WRITE_SETTINGS isn't granted. */
    @Implements(RingtoneManager.class)
    public static class RefusingRingtoneManager {
        @Implementation
        protected static void setActualDefaultRingtoneUri(Context context, int type, Uri uri) {
            throw new SecurityException("WRITE_SETTINGS not granted");
        }
    }

    @Test
    @Config(shadows = RefusingRingtoneManager.class)
    public void refusedSettingShowsNotSet() {
        choose(save(0), 0);
        assertEquals("Not set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileShowsErrorAndInsertsNothing() {
        ListView options = save(0);
        // Deleting after the dialog opens shows the file is checked at click time, and before any
        // insert.
        new File(SettingDialog.filePath).delete();
        choose(options, 0);
        assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void contactOptionGivesThePickedContactTheTone() {
        // Option 3 of the dialog for row 1 is the contact pick.
        choose(save(1), 3);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        Intent picked = new Intent().setData(contact);
        // receiveResult replies with the request code of the started pick, so only the result code
        // differs between the two calls.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_CANCELED, picked);
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(activity.getContentResolver()).getUpdateStatements();
        // The same list is read again after the next result, so it must reflect later updates.
        assertTrue(updates.isEmpty());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        assertEquals(1, updates.size());
        assertEquals(contact, updates.get(0).getUri());
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
                updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void shareOptionOffersTheFile() {
        choose(save(0), 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
