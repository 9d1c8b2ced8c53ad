/*
 * Runs MainActivity under Robolectric against a local HttpServer that answers every path with the
 * same 150,000 random bytes. It checks how a launch intent, a typed link or a shared link ends in
 * a toast, a dialog, a started Download_Service, a player intent or a DownloadManager request.
 * setUp points the video and audio folder preferences at fresh temporary folders, so
 * confirmAndDownload knows where each file must land. The site tests start DailymotionStandIn or
 * VimeoStandIn for the page lookups and stop them in finally, because both bind fixed ports that
 * the next test needs free.
 */
package com.brinovel.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taldavik.anyvideodownloader.R;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.util.DB;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubs.DailymotionStandIn;
import stubs.VimeoStandIn;

/** The start screen: its start, and a link from it to a download or a player. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * Each test gets new folders, removed after it, so a file written by one download is never
     * seen by the next test.
     */
    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    Application app;
    HttpServer media;
    /**
     * 150,000 bytes is the length the dialog must show as "150 kB" and the length a finished file
     * must reach.
     */
    byte[] bytes = new byte[150_000];
    /**
     * Every test link is built on this, so the app fetches from the local server.
     */
    String base;
    File videos, audios;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The fixed seed makes the content the same on every run; the downloaded file is compared
        // with it byte for byte.
        new Random(7).nextBytes(bytes);
        // Port 0 lets the system pick a free port, which is read back when base is built.
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path, including page.html, gets a 200 with the full body, so any difference in
        // outcome comes from the link itself.
        media.createContext("/", exchange -> {
            // The exact length is sent as Content-Length, which is where the dialog's size can
            // come from.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        media.start();
        base = "http://localhost:" + media.getAddress().getPort();
        videos = folders.newFolder("videos");
        audios = folders.newFolder("audios");
        // Both folders are stored with a trailing slash, the same form SettingsTest expects the
        // folder chooser to store.
        Preference_Manager.set_Settings_String(app, Preference_Manager.VIDEO_PATH, videos + "/");
        Preference_Manager.set_Settings_String(app, Preference_Manager.AUDIO_PATH, audios + "/");
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once instead of waiting for open exchanges.
        media.stop(0);
    }

    /**
     * A null sharedText gives a plain launch; any other text rides in EXTRA_TEXT as a share would.
     * setup() takes the activity through create, start and resume.
     */
    MainActivity start(String sharedText) {
        Intent intent = new Intent(app, MainActivity.class);
        if (sharedText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, sharedText);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Polls for at most 20 seconds and fails with "timed out" after that.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Background threads post their results to the main looper, so it is drained on each
            // turn or the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    void typeAndDownload(MainActivity activity, String link) {
        ((EditText) activity.findViewById(R.id.link)).setText(link);
        activity.findViewById(R.id.download).performClick();
    }

    /** MyDialog: waits for its size, then Download hands the link to the service, which is run. */
    File confirmAndDownload(File folder) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(com.taldavik.themer_library.R.id.Description);
        // The text shows "Loading" until the size has been fetched from the server.
        await(() -> !text.getText().toString().contains("Loading"));
        // The size fills in and the body stays formatted, one line each.
        String body = text.getText().toString();
        assertTrue(body, body.contains("\nFileSize : ") && body.contains("150 kB") && !body.contains("<b>"));
        dialog.findViewById(R.id.PositiveButton).performClick();
        // Robolectric records started services but does not run them, so the service is built and
        // started by hand with the recorded intent.
        Intent command = shadowOf(app).getNextStartedService();
        // COMMAND 0 is the value the dialog's download intent carries.
        assertEquals(0, command.getIntExtra("COMMAND", -1));
        Download_Service service = Robolectric.buildService(Download_Service.class, command).create().get();
        service.onStartCommand(command, 0, 1);
        // The file name comes from the C_F_NAME extra and is joined to the folder the caller
        // expects for that media type.
        File file = new File(folder, command.getStringExtra("C_F_NAME"));
        // The download is done only when the file holds every byte and the TASK_LIST store is
        // empty again.
        await(() -> file.length() == bytes.length && DB.getSizeSP(app, "TASK_LIST", "TASK_LIST") == 0);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        return file;
    }

    @Test
    public void startResetsUnfinishedTasksAndTellsOfThem() {
        // One leftover entry in TASK_LIST, as an interrupted download would leave.
        DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", "some-task", "TASK_LIST");
        // A launch whose shared text is Download_Service.TAG_APP starts no service and posts no
        // notification, even with the leftover task.
        start(Download_Service.TAG_APP);
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // A plain launch sees the leftover task, starts the service with COMMAND 7 and posts the
        // notification checked next.
        start(null);
        assertEquals(7, shadowOf(app).getNextStartedService().getIntExtra("COMMAND", -1));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Unfinished Downloads Found.", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theButtonsOpenDownloadsAndSettings() {
        MainActivity activity = start(null);
        // getNextStartedActivity removes what it returns, so each check sees only the activity its
        // own click started.
        activity.findViewById(R.id.downloads).performClick();
        assertEquals(Downloads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingsV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDirectLinkIsDownloadedIntoItsTypesFolder() throws Exception {
        typeAndDownload(start(null), base + "/clip.mp4");
        assertTrue(confirmAndDownload(videos).getName().endsWith(".mp4"));

        // A shared link is processed without typing or a tap; its .mp3 file goes to the audio
        // folder, not the video one.
        start(base + "/song.mp3");
        assertTrue(confirmAndDownload(audios).getName().endsWith(".mp3"));
    }

    @Test
    public void aLinkWithoutMediaStartsNothing() {
        // The server would send the same bytes here, yet an .html link only gets the toast.
        typeAndDownload(start(null), base + "/page.html");
        assertEquals("No Media Found in this Link!", ShadowToast.getTextOfLatestToast());
        // An empty link opens no dialog and starts no service.
        typeAndDownload(start(null), "");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aDailymotionPageListsItsQualitiesAndAPickPlays() throws Exception {
        // LinkedHashMap keeps this order in the page the server builds.
        Map<String, String> qualities = new LinkedHashMap<>();
        qualities.put("auto", base + "/auto.m3u8");
        qualities.put("720", base + "/v720.mp4");
        qualities.put("380", base + "/v380.mp4");
        // Answers /embed/video/x7abc on port 80 with a player call that holds these three streams.
        DailymotionStandIn site = new DailymotionStandIn("x7abc", "A Dive", qualities);
        try {
            MainActivity activity = start(null);
            typeAndDownload(activity, "https://www.dailymotion.com/video/x7abc_a-dive");
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView) != null);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
            // Three qualities are served but only two rows appear, the second being 380p.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Quality : 380p", list.getAdapter().getItem(1));
            // Choosing Play before the row makes the pick open a viewer on the stream instead of a
            // download.
            ShadowDialog.getLatestDialog().findViewById(com.taldavik.themer_library.R.id.Play_Layout).performClick();
            shadowOf(list).performItemClick(1);
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals(Uri.parse(base + "/v380.mp4"), play.getData());
        } finally {
            site.stop();
        }
    }

    @Test
    public void aVimeoPageListsItsQualitiesAndAPickDownloads() throws Exception {
        Map<String, String> qualities = new LinkedHashMap<>();
        qualities.put("1080p", base + "/hd.mp4");
        qualities.put("360p", base + "/sd.mp4");
        // Answers /video/76979871/config over HTTPS on port 443 with the two progressive streams
        // and the title.
        VimeoStandIn site = new VimeoStandIn("76979871", "Flight", qualities);
        try {
            typeAndDownload(start(null), "https://vimeo.com/76979871");
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView) != null);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
            assertEquals("Quality : 360p", list.getAdapter().getItem(1));
            // Row 0 is the 1080p stream; the file is named from the title plus .mp4 and lands in
            // the video folder.
            shadowOf(list).performItemClick(0);
            assertEquals("Flight.mp4", confirmAndDownload(videos).getName());
        } finally {
            site.stop();
        }
        // The server is stopped by now, so this lookup fails and the toast appears after the
        // background work, hence the await.
        typeAndDownload(start(null), "https://vimeo.com/404");
        await(() -> "No Videos Found!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadObjectHandsTheLinkToTheSystemDownloadManager() {
        MainActivity activity = start(null);
        // download_Object skips the dialog and queues exactly one system request; its destination
        // is folder, name and extension joined.
        new Download_Controller().download_Object(activity, base + "/clip.mp4", videos.getPath(), "clip", ".mp4");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.fromFile(new File(videos, "clip.mp4")), shadowOf(request).getDestination());
        assertEquals(base + "/clip.mp4", shadowOf(request).getUri().toString());
    }
}
