/*
 * Drives Download_Service by calling onStartCommand directly with command Intents, against an
 * HttpServer on a free loopback port that serves 300 KB of seeded random bytes. The handler
 * honours Range headers unless ignoreRange is set, can sleep before each 4 KB chunk or cut answers
 * short, and logs the Range header of each non-404 request into ranges. Each test sends a command,
 * then polls the task's TASK_DATA record, its TASK_LIST entry and its notification through waitFor
 * until the expected state appears. It then compares the saved file with DATA byte for byte.
 */
package com.brinovel.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.MD5Sum;
import com.taldavik.anyvideodownloader.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The download engine driven through Download_Service's commands, against a local server.
 */
@RunWith(AppTestRunner.class)
public class DownloadEngineTest {
    /**
     * 307200 bytes, so with two threads the blocks are 0-153599 and 153600-307199, the ranges the
     * tests expect.
     */
    private static final byte[] DATA = new byte[300 * 1024];
    static {
        // A fixed seed gives the same content every run, and random bytes make a misplaced block
        // fail the byte-for-byte comparison.
        new Random(7).nextBytes(DATA);
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private ExecutorService pool;
    /**
     * Volatile because the test thread changes these settings while server pool threads read them
     * mid-answer.
     */
    private volatile boolean ignoreRange;
    private volatile int throttle;          // ms before each 4 KB chunk
    /**
     * -1 turns cutting off; 0 would close every answer right after its headers.
     */
    private volatile int cutAfter = -1;     // closes an answer after this many bytes
    /**
     * Holds the header value of each request, or "null" when it has none. Synchronized because
     * handlers add to it from several pool threads at once.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

    private Application app;
    private Download_Service service;
    private File dir;
    private String base;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Two threads per task, which gives the expected split into two halves.
        Preference_Manager.set_Settings_Int(app, Preference_Manager.THREAD_COUNTS_KEY, 2);
        dir = new File(tmp.getRoot(), "Videos");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool();
        // A cached pool serves each request on its own thread, so a throttled answer does not hold
        // back the other block.
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        service = Robolectric.buildService(Download_Service.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) {
        try {
            // Any path containing "missing" gets a 404 with no body, before its Range header is
            // logged.
            if (ex.getRequestURI().getPath().contains("missing")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int start = 0;
            int end = DATA.length - 1;
            // Without a Range header, or with ignoreRange, the whole file goes out as a 200 even
            // when a range was asked for.
            boolean partial = range != null && !ignoreRange;
            if (partial) {
                // Splitting with limit -1 keeps the empty end of an open range: "bytes=100-" gives
                // ["100", ""] and end stays at the last byte. "bytes=0-0" yields a one-byte answer
                // with Content-Range "bytes 0-0/307200".
                String[] p = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(p[0]);
                end = p[1].isEmpty() ? end : Integer.parseInt(p[1]);
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + DATA.length);
            }
            // The declared length covers the full range, so an answer cut short by cutAfter
            // reaches the client as a truncated body.
            ex.sendResponseHeaders(partial ? 206 : 200, end - start + 1);
            OutputStream out = ex.getResponseBody();
            // Writes 4 KB at a time with a shortened last chunk: 153600-307199 takes 37 full
            // chunks and one of 2048 bytes.
            for (int pos = start; pos <= end; pos += 4096) {
                // With cutAfter 65536 the loop stops after 16 chunks of the range; a one-byte
                // probe is never cut.
                if (cutAfter >= 0 && pos - start >= cutAfter) {
                    return;
                }
                if (throttle > 0) {
                    Thread.sleep(throttle);
                }
                out.write(DATA, pos, Math.min(4096, end - pos + 1));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // The client went away
        } finally {
            ex.close();
        }
    }

    private Intent command(int command, String url, int status) {
        // As Downloads.create_Def_Intent builds it
        Intent i = new Intent(app, Download_Service.class);
        i.putExtra("COMMAND", command);
        i.putExtra("C_T_ID", MD5Sum.get(url));
        i.putExtra("C_URL", url);
        i.putExtra("C_F_NAME", "clip.mp4");
        i.putExtra("C_STATUS", status);
        i.putExtra("C_TYPE", 0);
        i.putExtra("C_S_PATH", dir.getPath());
        return i;
    }

    private void send(int command, String url, int status) {
        service.onStartCommand(command(command, url, status), 0, 1);
    }

    private List<String> record(String url) {
        return DB.get_String_List_From_Shared_Preferences(app, MD5Sum.get(url), "TASK_DATA");
    }

    private boolean listed(String url) {
        return DB.check_List_For_Value_From_Shared_Preferences(app, "TASK_LIST", MD5Sum.get(url), "TASK_LIST");
    }

    private boolean hasStatus(String url, String status) {
        List<String> r = record(url);
        // A record holds five entries: URL, status, file path, progress text and a fifth field the
        // failure test expects to read "1". A shorter list means no record is stored yet.
        return r.size() == 5 && r.get(1).equals(status);
    }

    private String notice(String url, String extra) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted under the hashCode of the task id. A missing notification gives
        // null; a missing extra gives the string "null".
        Notification n = shadowOf(nm).getNotification(MD5Sum.get(url).hashCode());
        return n == null ? null : String.valueOf(n.extras.getCharSequence(extra));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 20000, condition);
    }

    private static void waitFor(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // Read while another thread was writing; try again
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    private void waitForFile(String url) throws Exception {
        // Done means the notification reads "Click to Play" and the id has left TASK_LIST; only
        // then is the file read.
        waitFor("finish", () -> "Click to Play".equals(notice(url, Notification.EXTRA_TEXT)) && !listed(url));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "clip.mp4").toPath()));
        assertTrue("record and thread data dropped", record(url).isEmpty()
                && DB.get_String_List_From_Shared_Preferences(app, MD5Sum.get(url), "THREAD_DATA").isEmpty());
    }

    /**
     * A thread went on from its saved place rather than from the start of its block.
     */
    private void assertResumed() {
        // Matches a closed range whose start is neither 0 nor 153600, the two block starts. For
        // example "bytes=81920-153599" passes, while the probe "bytes=0-0" and a fresh
        // "bytes=153600-307199" do not.
        assertTrue(ranges.toString(), ranges.stream().anyMatch(r -> r.matches("bytes=\\d+-\\d+")
                && !r.matches("bytes=(0|153600)-\\d+")));
    }

    @Test
    public void newDownloadSplitsAmongTwoThreadsAndRefusesTheSameUrlTwice() throws Exception {
        String url = base + "clip.mp4";
        // 50 ms per chunk keeps the task running long enough to observe it and send the duplicate;
        // throttle drops to 0 before waiting for the end.
        throttle = 50;
        send(0, url, 5);
        waitFor("running", () -> hasStatus(url, "1") && record(url).get(3).startsWith("Progress | "));
        assertEquals(dir.getPath() + "/clip.mp4", record(url).get(2));
        assertEquals("clip.mp4", notice(url, Notification.EXTRA_TITLE));
        // The same URL maps to the same id, so the second add is refused with a toast.
        send(0, url, 5);
        assertEquals("Already in the Downloads List!", ShadowToast.getTextOfLatestToast());
        throttle = 0;
        waitForFile(url);
        List<String> asked = new ArrayList<>(ranges);
        Collections.sort(asked);
        // Sorted because the requests come from different threads: a one-byte probe and one
        // request per half.
        assertEquals(Arrays.asList("bytes=0-0", "bytes=0-153599", "bytes=153600-307199"), asked);
        String id = MD5Sum.get(url);
        waitFor("finish broadcast", () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                i.getIntExtra("COMMAND", -1) == 5 && id.equals(i.getStringExtra("C_T_ID"))));
    }

    @Test
    public void pauseThenResumeContinuesWhereItStopped() throws Exception {
        String url = base + "clip.mp4";
        throttle = 100;
        send(0, url, 5);
        // Progress above 0.0% means some bytes are saved before the pause, giving the resume a
        // place to go on from.
        waitFor("progress", () -> hasStatus(url, "1") && !record(url).get(3).contains("| 0.0%"));
        send(1, url, 1);
        waitFor("paused", () -> hasStatus(url, "2") && record(url).get(3).startsWith("Paused | ")
                && notice(url, Notification.EXTRA_TEXT).startsWith("Paused | "));
        assertFalse(record(url).get(3).contains("100.0%"));
        throttle = 0;
        send(2, url, 2);
        waitForFile(url);
        assertResumed();
    }

    @Test
    public void serverIgnoringRangeGivesTheWholeFileWithOneThread() throws Exception {
        String url = base + "clip.mp4";
        ignoreRange = true;
        send(0, url, 5);
        waitForFile(url);
        // The probe already receives the whole file as a 200. The engine then makes exactly one
        // more request, with no Range header, logged as "null".
        assertEquals(Arrays.asList("bytes=0-0", "null"), ranges);
    }

    @Test
    public void failuresKeepStatus4RaiseRetriesAndRetryCompletes() throws Exception {
        String dead = base + "missing.mp4";
        send(0, dead, 5);
        waitFor("dead link failed", () -> hasStatus(dead, "4") && record(dead).get(4).equals("1"));
        assertTrue(listed(dead));
        assertTrue(notice(dead, Notification.EXTRA_TEXT).startsWith("Download Failed: HTTP 404"));

        // Every answer breaks after 64 KB while the threads are running
        String url = base + "clip.mp4";
        // 64 KB lets each half write 16 chunks before failing, so the retry has saved places to
        // resume from.
        cutAfter = 64 * 1024;
        send(0, url, 5);
        waitFor("worker failed", () -> hasStatus(url, "4") && record(url).get(4).equals("1")
                && notice(url, Notification.EXTRA_TEXT).startsWith("Download Failed: "));
        cutAfter = -1;
        // Command 2 with status 4 retries the failed task, now with answers running to the end.
        send(2, url, 4);
        waitForFile(url);
        assertResumed();
    }

    /**
     * Once the command has returned the task's threads write nothing more to the file or record.
     */
    private void assertStopped(String url) throws Exception {
        assertTrue(record(url).isEmpty());
        assertFalse(listed(url));
        byte[] before = Files.readAllBytes(new File(dir, "clip.mp4").toPath());
        // 1.2 s covers six throttled 200 ms chunks, so a thread still running would have changed
        // the file.
        Thread.sleep(1200);
        assertArrayEquals(before, Files.readAllBytes(new File(dir, "clip.mp4").toPath()));
        assertTrue(record(url).isEmpty() && !listed(url));
    }

    @Test
    public void removeAndCancelStopARunningTaskAndDropItsRecord() throws Exception {
        throttle = 200;
        String removed = base + "a.mp4";
        send(0, removed, 5);
        waitFor("a running", () -> hasStatus(removed, "1"));
        send(6, removed, 1);
        assertEquals("Download Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertNull(notice(removed, Notification.EXTRA_TEXT));
        assertStopped(removed);

        // With Downloads open, the cancelled task's row goes, and no "Unknown" row stays for it.
        Downloads downloads = Robolectric.buildActivity(Downloads.class,
                new Intent(app, Downloads.class).putExtra("C_COMMAND", 1)).setup().get();
        // Opened with C_COMMAND 1, Downloads shows the downloading section, whose rows follow the
        // service's broadcasts.
        ListView rows = downloads.findViewById(R.id.listView1);
        String cancelled = base + "b.mp4";
        send(0, cancelled, 5);
        waitFor("b running", () -> hasStatus(cancelled, "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getCount());
        // Command 3 cancels the task; idling the looper afterwards lets the cancel reach the list.
        send(3, cancelled, 1);
        assertStopped(cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void command7ResetsResumingAndRetryingStatusesTo5() {
        // 7 and 8 should become 5; 2 is a control that command 7 leaves alone.
        String[] statuses = {"7", "8", "2"};
        for (String status : statuses) {
            DB.putListString(app, "id" + status, "TASK_DATA", new ArrayList<>(Arrays.asList(
                    "http://x/" + status + ".mp4", status, "/sdcard/" + status + ".mp4", "Paused | 1.0% | 1 KB of 9 KB", "0")));
            DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", "id" + status, "TASK_LIST");
        }
        Intent i = new Intent(app, Download_Service.class);
        i.putExtra("COMMAND", 7);
        service.onStartCommand(i, 0, 1);
        assertEquals("5", DB.get_String_List_From_Shared_Preferences(app, "id7", "TASK_DATA").get(1));
        assertEquals("5", DB.get_String_List_From_Shared_Preferences(app, "id8", "TASK_DATA").get(1));
        assertEquals("2", DB.get_String_List_From_Shared_Preferences(app, "id2", "TASK_DATA").get(1));
    }
}
