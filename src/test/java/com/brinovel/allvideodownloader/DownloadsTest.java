/*
 * Exercises the Downloads activity under Robolectric, with its video and audio folders pointed at
 * fresh temporary directories through Preference_Manager. The list loaders run as AsyncTasks on a
 * PausedExecutorService, so their background work happens only when settle() runs it and then
 * idles the main looper. Completed-section tests create files with chosen sizes and dates, then
 * check rows, taps, the long-press options dialog and the intents those start. Downloading-section
 * tests seed TASK_DATA records and a TASK_LIST, click row buttons to check the service intents
 * sent, and send broadcasts to check that rows follow them.
 */
package com.brinovel.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.util.DB;
import com.taldavik.anyvideodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The Downloads screen as the app opens it: the completed section (finished files of the video
 * and audio folders) and the downloading section (the tasks of TASK_LIST and their buttons).
 */
@RunWith(AppTestRunner.class)
public class DownloadsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    File videos, audios;
    /** The list loaders are AsyncTasks; their background work runs only when settle() asks. */
    PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        videos = tmp.newFolder("videos");
        audios = tmp.newFolder("audios");
        // Set before any activity is built; the completed section lists files from these two
        // folders.
        Preference_Manager.set_Settings_String(app, Preference_Manager.VIDEO_PATH, videos + "/");
        Preference_Manager.set_Settings_String(app, Preference_Manager.AUDIO_PATH, audios + "/");
        background = new PausedExecutorService();
        // Every AsyncTask queued from now on waits in background until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // Drops loads still queued so none of them run into the next test.
        background.shutdownNow();
    }

    // ---- completed section ----

    @Test
    public void completed_listsVideosNewestFirstWithSizeAndDate_playsOnTap_switchesToAudios() throws Exception {
        File old = file(videos, "old.mp4", 2048, 2021, Calendar.JANUARY, 15);
        // 512 * 1024 bytes shows as "512 KB" and 2048 as "2 KB"; the March date puts new.mp4
        // first.
        file(videos, "new.mp4", 512 * 1024, 2021, Calendar.MARCH, 3);
        // These files sit in the audio folder and stay out of the video list, which counts two
        // rows.
        File song = file(audios, "song.mp3", 3 * 1024, 2020, Calendar.JULY, 9);
        File tune = file(audios, "tune.mp3", 1024, 2019, Calendar.MAY, 1);

        Downloads activity = openCompleted();
        ListView video = activity.findViewById(R.id.Video_listView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.No_Downloads).getVisibility());
        assertEquals(2, video.getAdapter().getCount());
        assertRow(video, 0, "new.mp4", "512 KB | 3 March");
        assertRow(video, 1, "old.mp4", "2 KB | 15 January");

        // A tap plays the tapped file (the newest first).
        video.performItemClick(null, 1, 1);
        assertView(activity, old, "video/*");

        // Switching folders queues a fresh load, which settle runs before the audio list is read.
        activity.findViewById(R.id.show_audios).performClick();
        settle();
        ListView audio = activity.findViewById(R.id.Audio_listView);
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(2, audio.getAdapter().getCount());
        assertRow(audio, 0, "song.mp3", "3 KB | 9 July");
        audio.performItemClick(null, 0, 0);
        assertView(activity, song, "audio/*");
        // Option 2 is Share.
        option(audio, 0, 2);
        assertShared(activity, song, "audio/*");

        // A deleted song leaves its row and the file list, so the row below opens its own file.
        option(audio, 0, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.exists());
        assertEquals(1, audio.getAdapter().getCount());
        // The first click after a long press is swallowed, so two clicks are needed; tune.mp3 has
        // moved up to row 0.
        audio.performItemClick(null, 0, 0);
        audio.performItemClick(null, 0, 0);
        assertView(activity, tune, "audio/*");
    }

    @Test
    public void completed_longPressOptionsRenameShareAndDeleteTheFile() throws Exception {
        File old = file(videos, "old.mp4", 1024, 2021, Calendar.JANUARY, 15);
        File fresh = file(videos, "new.mp4", 1024, 2021, Calendar.MARCH, 3);
        Downloads activity = openCompleted();
        ListView video = activity.findViewById(R.id.Video_listView);

        // Rename: the input comes filled with the name without its extension.
        option(video, 0, 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.Description);
        assertEquals("new", input.getText().toString());
        input.setText("trip");
        rename.findViewById(R.id.PositiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fresh.exists());
        assertTrue(new File(videos, "trip.mp4").exists());
        assertEquals("File Renamed Succesfully", ShadowToast.getTextOfLatestToast());
        // The renamed file keeps row 0 and shows its new name.
        assertRow(video, 0, "trip.mp4", "1 KB | 3 March");

        // The click that follows a long press is swallowed, the next one plays the renamed file.
        video.performItemClick(null, 0, 0);
        // getNextStartedActivity returns null because the swallowed click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        video.performItemClick(null, 0, 0);
        assertView(activity, new File(videos, "trip.mp4"), "video/*");
        option(video, 0, 2);
        assertShared(activity, new File(videos, "trip.mp4"), "video/*");

        // Delete asks first; only the confirm deletes the file and its row, and the rows below move up.
        option(video, 0, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Negative closes the dialog and keeps the file.
        confirm.findViewById(R.id.NegativeButton).performClick();
        assertTrue(new File(videos, "trip.mp4").exists());
        option(video, 0, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(videos, "trip.mp4").exists());
        // The deleted row leaves the adapter, and old.mp4 moves from row 1 to row 0.
        assertEquals(1, video.getAdapter().getCount());
        assertRow(video, 0, "old.mp4", "1 KB | 15 January");
        video.performItemClick(null, 0, 0);
        video.performItemClick(null, 0, 0);
        assertView(activity, old, "video/*");
    }

    @Test
    public void completed_emptyFolderShowsNoDownloads() throws Exception {
        // Only the audio folder has a file, so the default video view is empty.
        file(audios, "song.mp3", 1024, 2020, Calendar.JULY, 9);
        Downloads activity = openCompleted();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.No_Downloads).getVisibility());

        // Switching to a folder with files hides it again.
        activity.findViewById(R.id.show_audios).performClick();
        // The audio load runs inside settle, after which the empty text hides.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.No_Downloads).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.Audio_listView)).getAdapter().getCount());
    }

    // ---- downloading section ----

    @Test
    public void downloading_leftButtonSendsTheCommandTheTaskStatusAsks() {
        // id, status, button word, COMMAND, C_EXTRA (-1: none; COMMAND -1: nothing is sent)
        Object[][] rows = {
                {"run", 1, "Pause", 1, -1},
                {"paused", 2, "Resume", 2, 2},
                {"restarted", 5, "Resume", 2, 2},
                {"failed", 4, "Retry", 2, 4},
                {"cancelled", 3, "Retry", 2, 4},
                {"retrying", 8, "Wait..", -1, -1},
        };
        ArrayList<String> ids = new ArrayList<>();
        for (Object[] row : rows) {
            ids.add((String) row[0]);
            task((String) row[0], (Integer) row[1], "Progress | 10% | 1 MB");
        }
        // The list holds the ids in table order, and the rows must follow it.
        DB.putListString(app, "TASK_LIST", "TASK_LIST", ids);

        Downloads activity = openDownloading();
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(View.GONE, activity.findViewById(R.id.no_downloading_task).getVisibility());
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int x = 0; x < rows.length; x++) {
            // A fresh row view per position, with no recycled view passed in.
            View row = list.getAdapter().getView(x, null, list);
            String id = (String) rows[x][0];
            assertEquals(id + ".mp4", text(row, R.id.Task_Name));
            assertEquals("Progress | 10% | 1 MB", text(row, R.id.Task_Progress));
            Button left = row.findViewById(R.id.Task_Left_Button);
            assertEquals(id, rows[x][2], left.getText().toString());
            // Each click starts at most one service intent; getNextStartedService consumes it, so
            // the next row's check starts clean.
            left.performClick();
            Intent sent = shadowOf(app).getNextStartedService();
            if ((Integer) rows[x][3] == -1) {
                // Status 8 shows "Wait.." and sends nothing.
                assertNull(id, sent);
                continue;
            }
            assertEquals(Download_Service.class.getName(), sent.getComponent().getClassName());
            assertEquals(id, sent.getStringExtra("C_T_ID"));
            // The URL comes from index 0 of the seeded record.
            assertEquals("http://127.0.0.1/" + id, sent.getStringExtra("C_URL"));
            assertEquals(id, rows[x][3], sent.getIntExtra("COMMAND", -1));
            // Resume passes 2 and Retry passes 4 in C_EXTRA; Pause passes none, read back as -1.
            assertEquals(id, rows[x][4], sent.getIntExtra("C_EXTRA", -1));
        }
    }

    @Test
    public void downloading_removeAfterConfirm_rowsFollowTheBroadcasts() {
        task("a", 1, "Progress | 10% | 1 MB");
        task("b", 2, "Paused | 50% | 5 MB");
        DB.putListString(app, "TASK_LIST", "TASK_LIST", new ArrayList<>(Arrays.asList("a", "b")));
        Downloads activity = openDownloading();
        ListView list = activity.findViewById(R.id.listView1);

        // Remove asks first; the confirm sends COMMAND 6 for the row's task.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Task_Right_Button).performClick();
        // The right button only opens the confirm dialog; no service starts before it is
        // confirmed.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(6, sent.getIntExtra("COMMAND", -1));
        assertEquals("a", sent.getStringExtra("C_T_ID"));

        // A progress broadcast re-reads the task's record into its row.
        task("b", 1, "Progress | 60% | 6 MB");
        // Rewriting b's record from status 2 to 1 before the broadcast turns its button from
        // Resume to Pause.
        broadcast(0, "b");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Progress | 60% | 6 MB", text(row, R.id.Task_Progress));
        assertEquals("Pause", text(row, R.id.Task_Left_Button));

        // A finish broadcast drops the row.
        broadcast(5, "a");
        // Task a's record is still stored, so the row goes on the broadcast alone, and b moves to
        // row 0.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b.mp4", text(list.getAdapter().getView(0, null, list), R.id.Task_Name));
    }

    @Test
    public void downloading_emptyTaskListShowsNoTaskText() {
        // No TASK_LIST is stored, so the list is empty and the no-task text shows.
        Downloads activity = openDownloading();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_downloading_task).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    // ---- helpers ----

    Downloads openCompleted() {
        // Without a C_COMMAND extra the completed section opens; settle then runs its first load.
        Downloads activity = Robolectric.buildActivity(Downloads.class, new Intent(app, Downloads.class)).setup().get();
        settle();
        return activity;
    }

    Downloads openDownloading() {
        Intent intent = new Intent(app, Downloads.class).putExtra("C_COMMAND", 1);
        Downloads activity = Robolectric.buildActivity(Downloads.class, intent).setup().get();
        // Only the main looper is idled; the downloading tests expect their rows without any
        // background work being run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs queued list loads and the main looper in turn until neither has work left. */
    void settle() {
        // At most 20 rounds. Each round runs every queued load, then idles the main looper, where
        // a finished load may queue another. A round that ran nothing and left nothing queued ends
        // it. For example, one load gives a round with ran 1, then a round with ran 0.
        for (int x = 0; x < 20; x++) {
            int ran = background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran == 0 && !background.hasQueuedTasks()) {
                return;
            }
        }
        throw new AssertionError("list loading did not settle");
    }

    /** Long-presses a row and picks an entry of the options dialog (Play, Rename, Share, Delete). */
    void option(ListView list, int pos, int option) {
        // Calls the listener directly with a null view; the options then come up in a dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
        // Checks that index 3 is Delete, so the indexes callers pass still pick the entries they
        // expect.
        assertEquals("Delete", options.getAdapter().getItem(3));
        options.performItemClick(null, option, option);
    }

    File file(File dir, String name, int size, int year, int month, int day) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives a file of exactly size bytes, and its row shows that size in KB,
            // e.g. 2048 as "2 KB".
            raf.setLength(size);
        }
        // Noon of the given day; Calendar months count from 0. setLastModified must succeed
        // because row order and dates come from it.
        assertTrue(f.setLastModified(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis()));
        return f;
    }

    void task(String id, int status, String progress) {
        // Five entries: URL, status, file path in the video folder, progress text and "0". The
        // row's name comes from the path, and the URL is what the buttons send.
        DB.putListString(app, id, "TASK_DATA", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/" + id, String.valueOf(status), videos + "/" + id + ".mp4", progress, "0")));
    }

    void broadcast(int command, String id) {
        // Idling delivers the broadcast to the activity's receiver before the caller checks the
        // rows.
        app.sendBroadcast(new Intent("com.jalnetra.downloadprogress").putExtra("COMMAND", command).putExtra("C_T_ID", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertRow(ListView list, int pos, String name, String info) {
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals(name, text(row, R.id.File_Name));
        assertEquals(info, text(row, R.id.File_Info));
    }

    void assertView(Downloads activity, File file, String type) {
        // Consumes the next started activity, so successive calls check launches in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(file), started.getData());
        assertEquals(type, started.getType());
    }

    /** Share hands the receiving app the row's file as a file: Uri, through a chooser. */
    void assertShared(Downloads activity, File file, String type) {
        // The started activity is the chooser; the share intent rides inside it as EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static String text(View row, int id) {
        // Works for buttons too, since Button extends TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
