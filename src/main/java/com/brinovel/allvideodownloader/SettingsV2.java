/*
 * Builds the app's settings screen from a preference XML resource and wires each entry's click to
 * an action. The actions clear stored preferences or WebView data files, choose or reset the video
 * and audio download folders, pick a theme color, and set notification sound, download thread
 * count, buffer size and redirection handling. Most choices are written through
 * Preference_Manager, while the full reset clears the default SharedPreferences directly. Folder
 * selection spans several calls: the chooser is opened with the target recorded in selection and
 * kept in mdialog, and its later callbacks read both fields. HelperMethods deletes WebView cache,
 * cookie and history files under the app's data directory.
 */
package com.brinovel.allvideodownloader;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.taldavik.anyvideodownloader.R;
import com.krsytalsoft.themer.ui_elements.TouchCheckBox;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Adapters.Checked_list_Adapter_for_Noification_Sund;
import com.brinovel.allvideodownloader.Dialogs.Alert_Dialog;
import com.brinovel.allvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.allvideodownloader.Directory_Dialog.DirectoryChooserFragment;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Other.Utils;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.Theming.Theme_Dialog;

import java.io.File;

import preferences.ColorPickerPreference;

public class SettingsV2 extends PreferenceActivity implements Constants, DirectoryChooserFragment.OnFragmentInteractionListener {
    Context context;

    SharedPreferences globalPref;
    ColorPickerPreference sideColor, sideTextColor;
    Boolean firstStart = true;
    /**
     * Kept so onSelectDirectory and onCancelChooser, which the chooser calls later, can dismiss
     * the same dialog they did not create.
     */
    DirectoryChooserFragment mdialog;
    /**
     * Which folder the open chooser is changing: 0 for video, 1 for audio. It is set before the
     * chooser is shown and read in onSelectDirectory.
     */
    int selection = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The dark theme is applied before super.onCreate because a theme set after the views are
        // inflated would not affect them.
        this.globalPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean useDark = this.globalPref.getBoolean("holodark", false);
        if (useDark) {
            this.setTheme(R.style.CustomDarkTheme);
        }
        super.onCreate(savedInstanceState);
        // Publishes this activity through a static field of MainActivity, so code there can reach
        // the settings screen while it is alive.
        MainActivity.activity = this;
        this.context = this;
        this.addPreferencesFromResource(R.xml.settings_v2);

        Preference reset = this.findPreference("reset");
        reset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Clears every key in the default SharedPreferences, including "holodark", so the
                // dark theme is dropped too on the next creation. commit writes synchronously
                // before the toast appears.
                SharedPreferences.Editor ed = globalPref.edit();
                ed.clear();
                ed.commit();
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.complete), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        findPreference("clearbrowsercache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ApplicationInfo appInfo = getApplicationInfo();
                // Each of the three clear entries passes a fixed trace name, which selects the set
                // of files HelperMethods deletes.
                HelperMethods.clearBrowsingTrace("cache", appInfo);
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.complete), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        findPreference("clearbrowserhistory").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ApplicationInfo appInfo = getApplicationInfo();
                HelperMethods.clearBrowsingTrace("history", appInfo);
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.complete), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        findPreference("clearbrowsercookies").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                ApplicationInfo appInfo = getApplicationInfo();

                HelperMethods.clearBrowsingTrace("cookies", appInfo);
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.complete), Toast.LENGTH_LONG).show();

                return false;
            }
        });


        Preference videoFolderPref = findPreference("downloadvideofolder");
        videoFolderPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Position 0 opens the chooser for the video folder; the audio entry below passes
                // 1. The same number ends up in selection.
                show_audio_video_folder_choose_dialog(0);

                return true;


            }

        });
        Preference audioFolderPref = findPreference("downloadaudiofolder");
        audioFolderPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                show_audio_video_folder_choose_dialog(1);
                return true;


            }

        });
        findPreference("resetvideofolder").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // 0 resets the video folder and 1 resets the audio folder, after the user confirms
                // in a dialog.
                show_reset_audio_video_setting_dialog(0);
                return false;
            }
        });
        findPreference("resetaudiofolder").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_reset_audio_video_setting_dialog(1);
                return false;
            }
        });
        findPreference("changetheme").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_theme_Choose_Dialog();
                return false;
            }
        });
        findPreference("notificationsound").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_Notify_Sound_Dialog();
                return false;
            }
        });
        findPreference("threadcounts").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_Thread_ChooseDialog();
                return false;
            }
        });
        findPreference("buffersize").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_Buffer_Size_ChooseDialog();
                return false;
            }
        });
        findPreference("redirections").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                show_redirection_dialog();
                return false;
            }
        });
        findPreference("cleardefaults").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Removes any default app choices made for this package, so Android asks again
                // which app should handle matching intents.
                getPackageManager().clearPackagePreferredActivities(getPackageName());
                Toast.makeText(context, "Cleared Default Succesfully", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        findPreference("about").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(context,
                        About.class);
                startActivity(i);
                return false;
            }
        });

        // Hide the translucency options on devices that do not support translucent decor
        if (Build.VERSION.SDK_INT < 19) {

            PreferenceCategory mCategory = (PreferenceCategory) findPreference("mainsettings_appearance");
            // On releases before API 19, asks the framework for its translucent-decor flag
            // resource. An id of 0 means the resource does not exist, so the two translucency
            // entries are taken off the screen.
            int id = getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
            if (id == 0) {
                try {
                    // Any exception, for example from a missing category or entry, is swallowed so
                    // that onCreate still completes.
                    mCategory.removePreference(this.findPreference("transparentnav"));
                    mCategory.removePreference(this.findPreference("transparentstatus"));
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and MainActivity is then started with a tag string
        // in EXTRA_TEXT.
        super.onBackPressed();

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra(Intent.EXTRA_TEXT, "TAG_ALL_VIDEO_DOWNLOADER");
        startActivity(i);
    }

    /**
     * x selects the folder: 0 is video, and any other value is audio. The chooser opens at the
     * stored path, or at the global default when none has been saved yet.
     */
    public void show_audio_video_folder_choose_dialog(int x) {
        String path;
        if (x == 0) {
            path = Preference_Manager.get_Settings_String(context, Preference_Manager.VIDEO_PATH, GLOBAL_DOWNLOAD_FOLDER_VIDEO);
            Toast.makeText(context, "Video are Saved here", Toast.LENGTH_SHORT).show();
        } else {
            path = Preference_Manager.get_Settings_String(context, Preference_Manager.AUDIO_PATH, GLOBAL_DOWNLOAD_FOLDER_AUDIO);
            Toast.makeText(context, "Audios are Saved here", Toast.LENGTH_SHORT).show();
        }
        mdialog = DirectoryChooserFragment.newInstance(path, x);
        mdialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog);
        // Recorded before show so that onSelectDirectory knows which preference key to write when
        // the chooser reports back.
        selection = x;
        mdialog.show(getFragmentManager(), null);

    }


    @Override
    public void onSelectDirectory(@NonNull String chosenDir) {
        if (selection == 0) {
            Preference_Manager.set_Settings_String(context, Preference_Manager.VIDEO_PATH, chosenDir + "/");
            Toast.makeText(context, "Videos will be saved at : " + chosenDir, Toast.LENGTH_LONG).show();

        } else if (selection == 1) {
            Preference_Manager.set_Settings_String(context, Preference_Manager.AUDIO_PATH, chosenDir + "/");
            Toast.makeText(context, "Audios will be saved at : " + chosenDir, Toast.LENGTH_LONG).show();
        }
        mdialog.dismiss();


    }

    @Override
    public void onCancelChooser() {
        mdialog.dismiss();
    }

    /**
     * x is final because the confirm callback reads it later: 0 restores the default video folder
     * and any other value restores the audio folder.
     */
    public void show_reset_audio_video_setting_dialog(final int x) {
        final Alert_Dialog dialog = new Alert_Dialog(context);
        if (x == 0) {
            dialog.ShowDialog("Sure to Reset Video Folder To : \n" + GLOBAL_DOWNLOAD_FOLDER_VIDEO, "Cancel", "Reset", "Reset Confirmation?", R.drawable.download_icon, false);

        } else {
            dialog.ShowDialog("Sure to Reset Audio Folder To : \n" + GLOBAL_DOWNLOAD_FOLDER_AUDIO, "Cancel", "Reset", "Reset Confirmation?", R.drawable.music_icon, false);

        }
        dialog.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {

            @Override
            public void on_Positive_click() {
                if (x == 0) {
                    Preference_Manager.set_Settings_String(context, Preference_Manager.VIDEO_PATH, GLOBAL_DOWNLOAD_FOLDER_VIDEO);
                    Toast.makeText(context, "Downloaded Videos will be stored at : " + GLOBAL_DOWNLOAD_FOLDER_VIDEO, Toast.LENGTH_LONG).show();
                } else {
                    Preference_Manager.set_Settings_String(context, Preference_Manager.AUDIO_PATH, GLOBAL_DOWNLOAD_FOLDER_AUDIO);
                    Toast.makeText(context, "Downloaded Audios will be stored at : " + GLOBAL_DOWNLOAD_FOLDER_AUDIO, Toast.LENGTH_LONG).show();
                }

            }

            // Cancel leaves the stored folder unchanged.
            @Override
            public void on_Negative_click() {

            }
        });


    }

    public void show_theme_Choose_Dialog() {
        final Theme_Dialog dialog = new Theme_Dialog(context);
        dialog.ShowDialog("No", "Ok", "Select Color", false);
        dialog.setonButtonClickListener(new Listeners.onButtonClickListener() {
            @Override
            public void onPositiveClick(Button button) {
                // The color picked in the dialog is handed to ThemerUtils for storage, and only
                // then is the dialog closed. Pressing No does nothing here.
                ThemerUtils.set_theme_Color(context, dialog.get_Selected_Color());
                dialog.Dismiss();
            }

            @Override
            public void onNegativeClick(Button button) {

            }
        });

    }

    /**
     * Offers two rows whose positions equal the stored NOTIFICATION values: 0 means sound on, 1
     * means sound off. The stored value is passed to the adapter as the row to show checked.
     */
    public void show_Notify_Sound_Dialog() {
        String[] data1 = {"Set Sound On", "Set Sound Off"};
        String[] data2 = {"Notifies with Sound."
                , "Doesn't Notifies wih Sound."
        };
        int Selection = Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0);
        Checked_list_Adapter_for_Noification_Sund Adapter = new Checked_list_Adapter_for_Noification_Sund(context, data1,
                data2, Selection);
        final ListViewDialog dialog = new ListViewDialog();
        dialog.ShowDialog(context, "Select Option", R.drawable.notification_sound, Adapter, false, false);
        dialog.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {
            @Override
            public void on_list_Clicked(final int pos) {
                // Finds the checkbox inside the tapped row's view and ticks it below. The dialog
                // closes 700 ms later, so the user sees the new tick before it disappears.
                TouchCheckBox box = Utils.getViewByPosition(pos, dialog.get_ListView()).findViewById(com.taldavik.themer_library.R.id.Toggler);
                dialog.get_ListView().invalidateViews();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.Dismiss();
                    }
                }, 700);
                box.setChecked(true);
                // Choosing the option that is already stored only shows a toast and writes
                // nothing. Otherwise the position itself is saved.
                if (pos == Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0)) {
                    if (pos == 0) {
                        Toast.makeText(context, "Notification Sound is Already Turned ON", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Notification Sound is Already Turned OFF", Toast.LENGTH_SHORT).show();
                    }
                } else if (pos == 0) {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.NOTIFICATION, 0);
                    Toast.makeText(context, "Notification Sound is Turned ON Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.NOTIFICATION, 1);
                    Toast.makeText(context, "Notification Sound is Turned OFF Successfully", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Stores the thread count itself (1 to 5) rather than the list index. The stored value is
     * shifted down by one to get the checked row: a stored 3 checks index 2, "3 Threads".
     */
    public void show_Thread_ChooseDialog() {
        CharSequence data[] = {"1 Thread", "2 Threads", "3 Threads", "4 Threads", "5 Threads"};
        final int values[] = {1, 2, 3, 4, 5};
        int Selection = Preference_Manager.get_Settings_Int(context, Preference_Manager.THREAD_COUNTS_KEY, DEFAULT_THREAD_COUNTS);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(data, Selection - 1, null)
                .setTitle("Select Thread Counts")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
        ListView lw = dialog.getListView();
        // A tap saves at once and closes the dialog, because the item listener replaces the null
        // listener passed to setSingleChoiceItems. values[pos] maps the row back to a count.
        lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                Preference_Manager.set_Settings_Int(context, Preference_Manager.THREAD_COUNTS_KEY, values[pos]);
                dialog.dismiss();
                Toast.makeText(context, "Thread Counts Changed to : " + values[pos], Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void show_Buffer_Size_ChooseDialog() {
        final CharSequence data[] = {"32KB(light)",
                "64KB(Good)",
                "512Kb(Suitable for Most Devices)",
                "1MB(Risky->May Increase Downloading Speed)",
                "2MB(Risky->May Increase Downloading Speed)"};
        // Byte sizes parallel to the labels above: 32768 is 32 KB and 2097152 is 2 MB.
        final int values[] = {32768, 65536, 524288, 1048576, 2097152};
        int Selection = Preference_Manager.get_Settings_Int(context, Preference_Manager.BLOCK_SIZE, DEFAULT_BLOCKS_SIZE);
        // Turns the stored byte count into the list index to check. A stored 65536, for example,
        // becomes index 1. A value matching none of the five sizes is left as it is.
        if (Selection == values[0]) {
            Selection = 0;
        } else if (Selection == values[1]) {
            Selection = 1;
        } else if (Selection == values[2]) {
            Selection = 2;
        } else if (Selection == values[3]) {
            Selection = 3;
        } else if (Selection == values[4]) {
            Selection = 4;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(data, Selection, null)
                .setTitle("Select Buffer Size")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
        ListView lw = dialog.getListView();
        lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int pos, long id) {

                // Rows 3 and 4, the 1 MB and 2 MB sizes, first need confirmation in a warning
                // dialog. The choice list stays open until Continue saves and closes it, and
                // Cancel keeps the old size.
                if (pos > 2) {
                    Alert_Dialog dd = new Alert_Dialog(context);
                    dd.ShowDialog("Changing Buffer Size to <b>" + data[pos] + "</b> may cause error due to headvy usage of memory.<br>In case of Error,Revert to lower buffer size.<br><br><b>NOTE:Running Multiple Downloads(>2) with big buffer size(> 512Kb) can cause error!</b>.",
                            "Cancel", "Continue", "Alert", R.drawable.about_icon, false);
                    dd.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {

                        @Override
                        public void on_Positive_click() {
                            dialog.dismiss();
                            Preference_Manager.set_Settings_Int(context, Preference_Manager.BLOCK_SIZE, values[pos]);
                            Toast.makeText(context, "Buffer Size Changed to : " + data[pos], Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void on_Negative_click() {


                        }
                    });
                } else {
                    // Sizes up to 512 KB are saved straight away without a warning.
                    dialog.dismiss();
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.BLOCK_SIZE, values[pos]);
                    Toast.makeText(context, "Buffer Size Changed to : " + data[pos], Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Four rows are shown with the stored redirection constant passed to the adapter as the
     * checked row. A tap then maps the fixed positions to constants: 0 is REDIRECTION_NEWTAB, 1
     * REDIRECTION_ALLOWED, 2 REDIRECTION_UNKNOWN and 3 REDIRECTION_NOT_ALLOWED.
     */
    public void show_redirection_dialog() {
        String[] data1 = {"Create New Tab",
                "Redirect on Same Page",
                "Ask me for Redirection",
                "Disable Redirections"};
        String[] data2 = {"open page by creating a new tab.",
                "Redirects to webpage on same Tab.",
                "Ask you whether to redirect or not.",
                "Denies Redirections Automatically.",
        };
        int Selection = Preference_Manager.get_Settings_Int(context, Preference_Manager.IS_REDIRECTING_ALLOWED, REDIRECTION_NEWTAB);
        Checked_list_Adapter_for_Noification_Sund Adapter = new Checked_list_Adapter_for_Noification_Sund(context, data1,
                data2, Selection);
        final ListViewDialog dialog = new ListViewDialog();
        dialog.ShowDialog(context, "Select Option", R.drawable.redirections, Adapter, false, false);
        dialog.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {
            @Override
            public void on_list_Clicked(final int pos) {
                // As in the notification dialog, the tapped row is ticked and the dialog closes
                // after 700 ms. Unlike that dialog, the value is written even when it is
                // unchanged.
                TouchCheckBox box = Utils.getViewByPosition(pos, dialog.get_ListView()).findViewById(com.taldavik.themer_library.R.id.Toggler);
                dialog.get_ListView().invalidateViews();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.Dismiss();
                    }
                }, 700);
                box.setChecked(true);
                if (pos == 1) {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.IS_REDIRECTING_ALLOWED, REDIRECTION_ALLOWED);
                    Toast.makeText(context, "Redirections are allowed automatically from now.", Toast.LENGTH_SHORT).show();

                } else if (pos == 3) {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.IS_REDIRECTING_ALLOWED, REDIRECTION_NOT_ALLOWED);
                    Toast.makeText(context, "Redirections are denieds automatically from now.", Toast.LENGTH_SHORT).show();

                } else if (pos == 2) {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.IS_REDIRECTING_ALLOWED, REDIRECTION_UNKNOWN);
                    Toast.makeText(context, "Users will be asked for Redirections.", Toast.LENGTH_SHORT).show();

                } else if (pos == 0) {
                    Preference_Manager.set_Settings_Int(context, Preference_Manager.IS_REDIRECTING_ALLOWED, REDIRECTION_NEWTAB);
                    Toast.makeText(context, "Redirections are Website Specified.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Static file helpers used by the clear-browser entries. They touch only paths built from the
     * ApplicationInfo they are given.
     */
    public static class HelperMethods {
        /**
         * Deletes depth first, removing each directory's children before the directory itself,
         * because File.delete does not remove a directory that still has entries. A path that does
         * not exist is skipped.
         */
        static void DeleteRecursive(File fileOrDirectory) {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isDirectory()) {
                    for (File child : fileOrDirectory.listFiles())
                        DeleteRecursive(child);
                }


                fileOrDirectory.delete();

            }
        }

        /**
         * Accepts "cache", "cookies", "history" or "all". "all" runs the other three in turn, and
         * any other string only prints a message to stderr. Each name deletes its fixed list of
         * WebView and app files under dataDir.
         */
        static void clearBrowsingTrace(String trace, ApplicationInfo appInfo) {
            if (trace == "cache") {
                DeleteRecursive(new File(appInfo.dataDir + "/app_webview/Cache/"));
                DeleteRecursive(new File(appInfo.dataDir + "/cache/"));
            } else if (trace == "cookies") {
                DeleteRecursive(new File(appInfo.dataDir + "/databases/webviewCookiesChromium.db"));
                DeleteRecursive(new File(appInfo.dataDir + "/databases/webviewCookiesChromiumPrivate.db"));
                DeleteRecursive(new File(appInfo.dataDir + "/app_webview/Cookies"));
                DeleteRecursive(new File(appInfo.dataDir + "/app_webview/Cookies-journal"));
            } else if (trace == "history") {
                DeleteRecursive(new File(appInfo.dataDir + "/databases/webview.db"));
                DeleteRecursive(new File(appInfo.dataDir + "/databases/webview.db-shm"));
                DeleteRecursive(new File(appInfo.dataDir + "/databases/webview.db-wal"));
                DeleteRecursive(new File(appInfo.dataDir + "/app_webview/Web Data"));
                DeleteRecursive(new File(appInfo.dataDir + "/app_webview/Web Data-journal"));
            } else if (trace == "all") {
                clearBrowsingTrace("cache", appInfo);
                clearBrowsingTrace("cookies", appInfo);
                clearBrowsingTrace("history", appInfo);
            } else
                System.err.println("clearBrowsingTrace(String trace) did nothing. Wrong parameter was given");
        }

    }
}
