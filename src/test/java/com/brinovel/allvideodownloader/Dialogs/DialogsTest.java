/*
 * Shows each dialog class on a Robolectric Activity, reads its texts through view ids, then clicks
 * its buttons or sends back and touch events. Every listener appends a short tag to calls, so one
 * string comparison checks both which callbacks fired and in what order. JUnit makes a new
 * instance for each test, so calls starts empty in each one. Clearing it is needed only inside a
 * test, between two dialogs.
 */
package com.brinovel.allvideodownloader.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Theming.Theme_Dialog;
import com.krsytalsoft.themer.ui_elements.TouchCheckBox;
import com.taldavik.anyvideodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.brinovel.allvideodownloader.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each dialog shown on an Activity, with its texts on screen and each button reaching its listener.
 */
@RunWith(AppTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Tags such as "negative" or "row 2" land here in firing order; toString gives the form
     * asserted, e.g. "[negative, positive]".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the dialogs have a
        // running window to show on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shared by the two-button alert and the tutorial dialog, which both take this listener type.
     */
    private Listeners.ON_CLICK_LISTENER recorder() {
        return new Listeners.ON_CLICK_LISTENER() {
            public void on_Positive_click() { calls.add("positive"); }
            public void on_Negative_click() { calls.add("negative"); }
        };
    }

    /**
     * Works for any id whose view is a TextView; an id missing from the dialog gives null and so a
     * NullPointerException on getText.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void alertDialog_showsTexts_backActsAsNegative_positiveReported() {
        Alert_Dialog alert = new Alert_Dialog(activity);
        alert.set_on_Click_Listener(recorder());
        // The expected "Delete file?" shows that the markup in the description is rendered, not
        // shown as tags.
        alert.ShowDialog("Delete <b>file</b>?", "No", "Yes", "Delete", 0, true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Delete file?", text(d, R.id.Description));
        assertEquals("Delete", text(d, R.id.Title_AlertDialog));
        assertEquals("No", text(d, R.id.NegativeButton));
        assertEquals("Yes", text(d, R.id.PositiveButton));

        // A back press must both dismiss the dialog and report the negative choice.
        d.onBackPressed();
        assertFalse(d.isShowing());
        assertEquals("[negative]", calls.toString());

        // The same object shows a second dialog, so getDialog is read afresh; d still refers to
        // the first one.
        alert.ShowDialog("Again", "No", "Yes", "T", 0, false);
        alert.getDialog().findViewById(R.id.PositiveButton).performClick();
        assertFalse(alert.getDialog().isShowing());
        // "positive" after "negative" shows that the second dialog reuses the listener set before
        // the first.
        assertEquals("[negative, positive]", calls.toString());

        // The colour dialog's body text follows UpdateAlertText too.
        Theme_Dialog colour = new Theme_Dialog(activity);
        colour.ShowDialog("No", "Ok", "Theme", true);
        colour.UpdateAlertText("Pick a colour");
        assertEquals("Pick a colour", text(colour.getDialog(), R.id.Description));
    }

    @Test
    public void threeButtonAndTutorial_neutralAndVideoButtonsReachListeners() {
        Alert_Dialog_Three_Button three = new Alert_Dialog_Three_Button(activity);
        three.set_on_Click_Listener(new Alert_Dialog_Three_Button.OnClick_Listner() {
            public void onNegativeClick() { calls.add("negative"); }
            public void onNeutralClick() { calls.add("neutral"); }
            public void onPositiveClick() { calls.add("positive"); }
        });
        three.ShowDialog("Rate us", "Never", "Rate", "Like it?", 0, true);
        // The neutral label is set after showing, and the check below expects it on the shown
        // button.
        three.setNuetral("Later on");
        Dialog d = three.getDialog();
        assertEquals("Rate us", text(d, R.id.Description));
        assertEquals("Like it?", text(d, R.id.Title_AlertDialog));
        assertEquals("Later on", text(d, R.id.Nuetral));
        d.findViewById(R.id.Nuetral).performClick();
        assertFalse(d.isShowing());
        assertEquals("[neutral]", calls.toString());

        calls.clear();
        Alert_Dialog_For_Tutorial tutorial = new Alert_Dialog_For_Tutorial(activity);
        tutorial.set_on_Click_Listener(recorder());
        tutorial.ShowDialog("How to download", "Skip", "Watch", "Tutorial", 0, true);
        d = tutorial.getDialog();
        assertTrue(d.isShowing());
        assertEquals("How to download", text(d, R.id.Description));
        assertEquals("Tutorial", text(d, R.id.Title_AlertDialog));
        assertEquals("Watch", text(d, R.id.PositiveButton));
        // This button, not PositiveButton, is clicked, yet it reports positive and dismisses the
        // dialog.
        d.findViewById(R.id.button10101).performClick();
        assertFalse(d.isShowing());
        assertEquals("[positive]", calls.toString());
    }

    @Test
    public void feedbackDialog_handsOverFields_shortOnesBecomeNullOrNon() {
        final Feedback_Dialog feedback = new Feedback_Dialog(activity);
        feedback.set_onFeedback_listener(new Feedback_Dialog.onFeedback_Listener() {
            public void on_feedback(String name, String feed, String email) {
                calls.add(name + "|" + feed + "|" + email);
            }
        });
        feedback.ShowDialog("Cancel", "Send", "Feedback");
        Dialog d = feedback.getDialog();
        assertEquals("Feedback", text(d, R.id.Title_AlertDialog));
        assertEquals("Send", text(d, R.id.PositiveButton));
        EditText name = (EditText) d.findViewById(R.id.Description);
        EditText feed = (EditText) d.findViewById(R.id.Description2);
        EditText email = (EditText) d.findViewById(R.id.email_id);

        name.setText("Al");
        feed.setText("Nice app");
        email.setText("a@b.c");
        // Fields of two or more characters are handed over as typed.
        feedback.getPositiveButton().performClick();
        name.setText("A");
        feed.setText("x");
        email.setText("z");
        // With one-character fields ("A", "x", "z"), name and feedback arrive as null and email as
        // "non".
        feedback.getPositiveButton().performClick();
        assertEquals("[Al|Nice app|a@b.c, null|null|non]", calls.toString());
        // With a listener the dialog stays open; cancel only closes it.
        assertTrue(d.isShowing());
        // Cancel closes the dialog but calls no listener, so the count stays at the two sends.
        feedback.getNegativeButton().performClick();
        assertFalse(d.isShowing());
        assertEquals(2, calls.size());
    }

    @Test
    public void searchDialog_handsOverTypedText_negativeReported() {
        ShowSearchAlertDialog search = new ShowSearchAlertDialog(activity);
        search.set_onSearch_listener(new Listeners.ON_SEARCH_CLICK_LISTENER() {
            public void on_Searched(String word) { calls.add("searched " + word); }
            public void on_Negative_click() { calls.add("negative"); }
        });
        // "new name" is the field's hint, not its text, so the search field starts empty.
        search.ShowDialog("Cancel", "Go", "Rename", "new name", 0);
        Dialog d = search.getDialog();
        assertTrue(d.isShowing());
        assertEquals("Rename", text(d, R.id.Title_AlertDialog));
        EditText field = (EditText) d.findViewById(R.id.Description);
        assertEquals("new name", field.getHint().toString());
        field.setText("holiday clip");
        search.getPositiveButton().performClick();
        assertFalse(d.isShowing());

        // Reopening on the same object before cancelling checks that the negative button of a new
        // dialog reaches the listener.
        search.ShowDialog("Cancel", "Go", "Rename", "new name", 0);
        search.getNegativeButton().performClick();
        assertFalse(search.getDialog().isShowing());
        assertEquals("[searched holiday clip, negative]", calls.toString());
    }

    @Test
    public void listViewDialog_reportsPickedRow_keepsExactlyOneOfPlayAndDownload() {
        // Unlike the other dialogs, this one gets the Activity only in ShowDialog.
        ListViewDialog list = new ListViewDialog();
        list.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {
            public void on_list_Clicked(int position) { calls.add("row " + position); }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new String[]{"240p", "480p", "720p"});
        list.ShowDialog(activity, "Quality", adapter);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Quality", text(d, R.id.Title_DialogListView));
        // The clear_all control is hidden in this use of the list dialog.
        assertEquals(View.GONE, d.findViewById(R.id.clear_all).getVisibility());
        ListView lv = list.get_ListView();
        assertSame(adapter, lv.getAdapter());
        assertEquals(3, lv.getCount());

        TouchCheckBox play = (TouchCheckBox) d.findViewById(R.id.CheckBox1);
        TouchCheckBox download = (TouchCheckBox) d.findViewById(R.id.CheckBox2);
        // Download is the default choice.
        assertFalse(list.has_to_play_video());
        assertTrue(download.isChecked());

        // Each row click toggles the choice, leaving exactly one box checked.
        d.findViewById(R.id.Play_Layout).performClick();
        assertTrue(list.has_to_play_video());
        assertFalse(download.isChecked());
        d.findViewById(R.id.Download_Layout).performClick();
        assertFalse(list.has_to_play_video());
        assertTrue(download.isChecked());

        // Touching a checked box unchecks it and the other takes over.
        touch(download);
        assertTrue(play.isChecked());
        assertFalse(download.isChecked());
        touch(download);
        assertFalse(play.isChecked());
        assertTrue(download.isChecked());
        touch(play);
        assertTrue(list.has_to_play_video());
        assertFalse(download.isChecked());

        // Picking row 2 dismisses the dialog and reports the position as given to
        // performItemClick.
        lv.performItemClick(lv.getChildAt(2), 2, adapter.getItemId(2));
        assertFalse(d.isShowing());
        assertEquals("[row 2]", calls.toString());
        // The choice survives the dismissal for the listener to read.
        assertTrue(list.has_to_play_video());
    }

    /**
     * DOWN then UP at (1, 1): TouchCheckBox returns true on DOWN so it receives the UP, and it
     * toggles only on ACTION_UP.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
