/*
 * Runs SettingsV2 under Robolectric, reaching each setting by tapping its row in the activity's
 * list and answering the dialog it opens. Results are read back through Preference_Manager,
 * ThemerUtils, default SharedPreferences or the files on disk. Every helper that acts on a view
 * drains the main looper afterwards, so work the app posts runs before the next assertion. appInt
 * and appString read with -1 and null as defaults, so those values mean nothing was stored.
 */
package com.brinovel.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovel.allvideodownloader.Directory_Dialog.DirectoryChooserFragment;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Theming.BitmapColorAdapter;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.Theming.LobsterPicker;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.krsytalsoft.themer.ui_elements.TouchCheckBox;
import com.taldavik.anyvideodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * SettingsV2 as the app starts it: each entry is tapped in the screen's list and its dialog is
 * answered through its views.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    Context app;
    SettingsV2 activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh activity per test, so dialogs and fields from one test never reach another.
        activity = start();
    }

    SettingsV2 start() {
        SettingsV2 a = Robolectric.buildActivity(SettingsV2.class).setup().get();
        // Work posted while the screen was set up runs before any test taps it.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with this key in the settings list, as a user would. */
    void click(String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The rows' items are the Preference objects themselves, so an identity match finds
            // the row for a key.
            if (adapter.getItem(i) == activity.findPreference(key)) {
                // A real row view is passed, so the list sees the same click a touch would give.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Reaching here means the key has no row in the list.
        fail("no entry " + key);
    }

    static void tapRow(ListView list, int pos) {
        // The position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // These dialog rows hold plain strings, matched by their exact text.
            if (name.equals(list.getAdapter().getItem(i))) {
                tapRow(list, i);
                return;
            }
        }
        fail("no row " + name);
    }

    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    static void touch(View view, float x, float y) {
        // A down and then an up at the same point, so the view sees a tap at that spot.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // Obtained events come from a shared pool and are handed back once dispatched.
            event.recycle();
        }
    }

    int appInt(String key) {
        return Preference_Manager.get_Settings_Int(app, key, -1);
    }

    String appString(String key) {
        return Preference_Manager.get_Settings_String(app, key, null);
    }

    @Test
    public void folderChooserStoresChosenFoldersWithSlashAndCancelStoresNothing() {
        // A folder in the app's data directory with exactly two subfolders, so the chooser's list
        // has a known size.
        File base = new File(app.getApplicationInfo().dataDir, "media");
        new File(base, "Movies").mkdirs();
        new File(base, "Music").mkdirs();
        Preference_Manager.set_Settings_String(app, Preference_Manager.VIDEO_PATH, base + "/");

        click("downloadvideofolder");
        assertEquals("Video are Saved here", ShadowToast.getTextOfLatestToast());
        // The activity keeps the open chooser fragment in mdialog.
        DirectoryChooserFragment chooser = activity.mdialog;
        View view = chooser.getView();
        ListView folders = view.findViewById(R.id.Chooser_List);
        assertEquals(2, folders.getAdapter().getCount());
        tapRow(folders, "Movies");
        // Movies has no subfolders, so opening it leaves the list empty.
        assertEquals(0, folders.getAdapter().getCount());
        view.findViewById(R.id.Chooser_Select).performClick();
        idle();
        // The stored path is absolute and ends in a slash.
        assertEquals(base.getAbsolutePath() + "/Movies/", appString(Preference_Manager.VIDEO_PATH));
        // Select removes the chooser as well as storing the path.
        assertFalse(chooser.isAdded());

        // A saved folder that does not exist yet opens at its nearest existing parent; Up leaves it.
        Preference_Manager.set_Settings_String(app, Preference_Manager.AUDIO_PATH, base + "/Missing/Deeper/");
        click("downloadaudiofolder");
        assertEquals("Audios are Saved here", ShadowToast.getTextOfLatestToast());
        view = activity.mdialog.getView();
        folders = view.findViewById(R.id.Chooser_List);
        assertEquals(base.getAbsolutePath(), ((TextView) view.findViewById(R.id.Chooser_Path)).getText().toString());
        // Up moves from the media folder to the data directory, where "media" is a row again.
        view.findViewById(R.id.Chooser_Up).performClick();
        tapRow(folders, "media");
        tapRow(folders, "Music");
        view.findViewById(R.id.Chooser_Select).performClick();
        idle();
        assertEquals(base.getAbsolutePath() + "/Music/", appString(Preference_Manager.AUDIO_PATH));

        // Up and then Cancel must leave the video path as Select stored it above.
        click("downloadvideofolder");
        chooser = activity.mdialog;
        chooser.getView().findViewById(R.id.Chooser_Up).performClick();
        chooser.getView().findViewById(R.id.Chooser_Cancel).performClick();
        idle();
        assertFalse(chooser.isAdded());
        assertEquals(base.getAbsolutePath() + "/Movies/", appString(Preference_Manager.VIDEO_PATH));
    }

    @Test
    public void resetsStoreTheDefaultFolders() {
        // Values that differ from the defaults, so each reset shows up in the stored setting.
        Preference_Manager.set_Settings_String(app, Preference_Manager.VIDEO_PATH, "/elsewhere/v/");
        Preference_Manager.set_Settings_String(app, Preference_Manager.AUDIO_PATH, "/elsewhere/a/");
        click("resetvideofolder");
        // Each reset asks first; only PositiveButton stores the default.
        press(ShadowDialog.getLatestDialog(), R.id.PositiveButton);
        click("resetaudiofolder");
        press(ShadowDialog.getLatestDialog(), R.id.PositiveButton);
        assertEquals(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, appString(Preference_Manager.VIDEO_PATH));
        assertEquals(Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO, appString(Preference_Manager.AUDIO_PATH));
    }

    /** Touches the picker's ring at this angle (degrees clockwise from 3 o'clock). */
    static void touchRing(LobsterPicker picker, double degrees) {
        // The radius is 80% of half the smaller side so the touch lands on the ring. Screen y
        // grows downward, so angles run clockwise: 90 degrees gives the centre's x and a y of
        // centre plus r, the 6 o'clock point.
        float r = Math.min(picker.getWidth(), picker.getHeight()) / 2f * 0.8f;
        touch(picker, picker.getWidth() / 2f + (float) (r * Math.cos(Math.toRadians(degrees))),
                picker.getHeight() / 2f + (float) (r * Math.sin(Math.toRadians(degrees))));
    }

    @Test
    public void themeDialogStoresPickedShadeOnOkOnly() {
        // The same palette the picker uses, read as rows and the shades inside each row.
        BitmapColorAdapter palette = new BitmapColorAdapter(app, R.drawable.palette);
        int start = 0xFF123456;
        ThemerUtils.set_theme_Color(app, start);

        click("changetheme");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LobsterPicker picker = dialog.findViewById(R.id.shadeslider);
        View shades = dialog.findViewById(R.id.opacityslider);
        // The picker opens on the stored colour.
        assertEquals(start, picker.getColor());
        // Both views must be laid out, or touches given in their coordinates would miss.
        assertTrue(picker.getWidth() > 0 && shades.getWidth() > 0);
        // One row of the palette per 360/size degrees, the first from 3 o'clock.
        double step = 360.0 / palette.size();
        // Half a step is the middle of the first row's sector; with a 12-row palette the step is
        // 30 degrees and the touch lands at 15.
        touchRing(picker, step / 2);
        boolean inRow = false;
        // Which shade of row 0 the ring gives is not fixed here, so any shade of that row passes.
        for (int j = 0; j < palette.shades(0); j++) {
            inRow |= palette.color(0, j) == picker.getColor();
        }
        assertTrue(inRow);
        // A touch at the slider's left edge selects the row's first shade.
        touch(shades, 1, shades.getHeight() / 2f);
        assertEquals(palette.color(0, 0), picker.getColor());
        // Cancel closes the dialog and leaves the stored colour as it was.
        press(dialog, R.id.NegativeButton);
        assertFalse(dialog.isShowing());
        assertEquals(start, ThemerUtils.get_theme_Color(app));

        click("changetheme");
        dialog = ShadowDialog.getLatestDialog();
        picker = dialog.findViewById(R.id.shadeslider);
        shades = dialog.findViewById(R.id.opacityslider);
        // Two and a half steps is the middle of the third sector, row 2; the slider's right edge
        // then gives that row's last shade.
        touchRing(picker, step * 2.5);
        touch(shades, shades.getWidth() - 1, shades.getHeight() / 2f);
        int last = palette.color(2, palette.shades(2) - 1);
        assertEquals(last, picker.getColor());
        press(dialog, R.id.PositiveButton);
        assertEquals(last, ThemerUtils.get_theme_Color(app));
        // Guards against the palette's last shade equalling the start colour, which would make the
        // check above prove nothing.
        assertNotEquals(start, last);
    }

    static TouchCheckBox box(ListView list, int pos) {
        // The adapter builds a new row view, so this reads the state the adapter gives the row
        // now.
        return (TouchCheckBox) list.getAdapter().getView(pos, null, list).findViewById(com.taldavik.themer_library.R.id.Toggler);
    }

    @Test
    public void soundThreadAndRedirectionChoicesAreStored() {
        click("notificationsound");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
        // At first sound is on: row 0 is checked and cannot be clicked, row 1 is unchecked.
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked() || box(list, 0).isClickable());
        // Tapping the current choice only shows a toast and stores nothing, so the read still
        // gives -1.
        tapRow(list, 0);
        assertEquals("Notification Sound is Already Turned ON", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, appInt(Preference_Manager.NOTIFICATION));
        click("notificationsound");
        list = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
        tapRow(list, 1);
        assertEquals(1, appInt(Preference_Manager.NOTIFICATION));
        // Runs work posted up to 700 ms ahead before the dialog is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        click("notificationsound");
        list = ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
        assertTrue(box(list, 1).isChecked());
        assertFalse(box(list, 0).isChecked());

        click("threadcounts");
        AlertDialog threads = ShadowAlertDialog.getLatestAlertDialog();
        // Position 3 stores 4, so the stored count is the position plus one, and the pick closes
        // the list.
        threads.getListView().performItemClick(null, 3, 3);
        assertEquals(4, appInt(Preference_Manager.THREAD_COUNTS_KEY));
        assertFalse(threads.isShowing());

        click("redirections");
        // Row 2 stores 2 and tells the user they will be asked.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView), 2);
        assertEquals(2, appInt(Preference_Manager.IS_REDIRECTING_ALLOWED));
        assertEquals("Users will be asked for Redirections.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bufferAbove512KbNeedsContinue() {
        click("buffersize");
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // Position 4 opens a second dialog instead of storing at once.
        sizes.getListView().performItemClick(null, 4, 4);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotSame(sizes, alert);
        // Declining stores nothing and leaves the size list open for another pick.
        press(alert, R.id.NegativeButton);
        assertEquals(-1, appInt(Preference_Manager.BLOCK_SIZE));
        assertTrue(sizes.isShowing());
        // Position 3 is confirmed through the latest dialog and stores 1048576, after which the
        // list closes.
        sizes.getListView().performItemClick(null, 3, 3);
        press(ShadowDialog.getLatestDialog(), R.id.PositiveButton);
        assertEquals(1048576, appInt(Preference_Manager.BLOCK_SIZE));
        assertFalse(sizes.isShowing());

        click("buffersize");
        // Position 0 stores 32768 without asking.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(32768, appInt(Preference_Manager.BLOCK_SIZE));
    }

    @Test
    public void browserTracesAreDeletedAndResetClearsPreferences() throws Exception {
        String data = activity.getApplicationInfo().dataDir;
        // Each setting key is paired with a file it must delete under the app's data directory.
        String[][] traces = {{"clearbrowsercache", "/cache/x"}, {"clearbrowserhistory", "/databases/webview.db"},
                {"clearbrowsercookies", "/databases/webviewCookiesChromium.db"}};
        for (String[] trace : traces) {
            File file = new File(data + trace[1]);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        for (String[] trace : traces) {
            // The toast record is cleared for each setting, so the check below sees that setting's
            // own toast.
            ShadowToast.reset();
            click(trace[0]);
            assertFalse(trace[0], new File(data + trace[1]).exists());
            assertEquals(app.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Reset must empty the default preferences, including keys unrelated to it.
        prefs.edit().putBoolean("holodark", true).putString("x", "y").commit();
        click("reset");
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void darkThemeFollowsHolodark() {
        // The activity built in setUp used no stored holodark, so it has another theme.
        assertNotEquals(R.style.CustomDarkTheme, activity.getThemeResId());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("holodark", true).commit();
        // The theme is chosen when the activity is built, so a new one is started after the flag
        // is set.
        assertEquals(R.style.CustomDarkTheme, start().getThemeResId());
    }

    @Test
    public void aboutShowsThemeColourAndBackReturnsToMain() {
        // With no theme colour stored, About takes the stored default.
        com.brinovel.allvideodownloader.Other.ThemerUtils.set_Default_theme_Color(app, 0xFF993366);
        About plain = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(0xFF993366, ((ColorDrawable) plain.findViewById(R.id.about_bg).getBackground()).getColor());

        ThemerUtils.set_theme_Color(app, 0xFF336699);
        // The About screen built from the intent this tap records shows the colour stored just
        // above.
        click("about");
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        assertEquals(0xFF336699, ((ColorDrawable) screen.findViewById(R.id.about_bg).getBackground()).getColor());

        // Back starts MainActivity with "TAG_ALL_VIDEO_DOWNLOADER" as its shared text and finishes
        // the settings screen.
        activity.onBackPressed();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("TAG_ALL_VIDEO_DOWNLOADER", main.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
