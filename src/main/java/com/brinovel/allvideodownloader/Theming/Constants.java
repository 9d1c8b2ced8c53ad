/*
 * Central store of app-wide constants: log tag, download folder paths, preference names, numeric
 * codes for commands, settings rows, redirection modes and media types, and parallel arrays
 * holding menu and settings labels and icons. The three menu arrays share one index per row, as do
 * the two settings arrays, and many int codes equal row positions in Settings_heading. Reordering
 * an array therefore means updating its sibling arrays and the matching codes together.
 */
package com.brinovel.allvideodownloader.Theming;

import android.os.Environment;

import com.taldavik.anyvideodownloader.R;

/**
 * Fields in an interface are implicitly public, static and final, so any class implementing it can
 * use them without qualification.
 */
public interface Constants {

    public static final String TAG_APP = "TAG_ALL_VIDEO_DOWNLOADER";
    public static final String Video_ID = "aFOk8YCj4JA";

    public static final String APP_NAME = "All Video Downloader";


    /**
     * Index i from 0 to 8 holds icon i + 1 and index 9 holds the more9 icon; indexing past 9
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] TABNUM_ARRAY = new int[]{R.drawable.menu_icon_right_1, R.drawable.menu_icon_right_2, R.drawable.menu_icon_right_3, R.drawable.menu_icon_right_4, R.drawable.menu_icon_right_5, R.drawable.menu_icon_right_6, R.drawable.menu_icon_right_7, R.drawable.menu_icon_right_8, R.drawable.menu_icon_right_9, R.drawable.menu_icon_right_more9};
    /**
     * Built once, when the interface is initialized, by appending to the external storage root;
     * the trailing slash lets a file name be appended directly, and a later change of storage root
     * is not picked up.
     */
    public static final String GLOBAL_DOWNLOAD_FOLDER_VIDEO = Environment.getExternalStorageDirectory() + "/All Videos Downloader/All Videos Downloader Video/";
    public static final String GLOBAL_DOWNLOAD_FOLDER_AUDIO = Environment.getExternalStorageDirectory() + "/All Videos Downloader/All Videos Downloader Audio/";


    public static final String PREFS_NAME = "APP_SETTINGS";
    /**
     * Hex #RRGGBB string in the form Color.parseColor accepts; it differs from the #404040
     * fallback used in ThemerUtils.
     */
    public static final String Default_Theme_Color = "#0198e6";
    /**
     * Points at the home page bundled in the app's assets folder.
     */
    public static final String HOME = "file:///android_asset/home.html";
    public static final String DIVIDER = "ZPJZ";
    /**
     * Compile-time constant, so any branch guarded by it is fixed when the app is built.
     */
    public static final boolean ISDEBUGGING = true;
    public static final String CODE_COMMAND = "C_COMMAND";
    public static final int COMMAND_SHOW_DOWNLOADS = 0;

    public static final String PARTIAL_REDIRECTION_LIST_SETTINGS = "P_R_LIST_SETTINGS";
    public static final String PARTIAL_REDIRECTION_LIST = "P_R_LIST";

    /**
     * Distinct from COMMAND_SHOW_DOWNLOADS (0) so the two commands can be told apart.
     */
    public static final int COMMAND_SHOW_ONGOING_TASKS = 1;
    /**
     * 512 * 1024 = 524288.
     */
    public final static int DEFAULT_BLOCKS_SIZE = 512 * 1024;
    public final static int DEFAULT_THREAD_COUNTS = 2;
    public static final int BUFFER_SIZE = 3;
    /**
     * DEVICE_TYPE, NOTIFY_SOUND, THREAD_COUNTS, BUFFER_SIZE, REDIRECTIONS, LAUNCH_WIZARD,
     * CLEAR_DEFAULT, CLEAR_BOOKMARK, THEME, ABOUT and the four folder codes equal positions in
     * Settings_heading, e.g. BUFFER_SIZE 3 is "Buffer Size" and THEME 9 is "Theme"; positions 8,
     * 10 and 15 have no code here.
     */
    public static final int DEVICE_TYPE = 0;
    public static final int THREAD_COUNTS = 2;
    public static final int NOTIFY_SOUND = 1;

    public static final int REDIRECTIONS = 4;
    /**
     * A separate set of redirection modes 0 to 3 that overlaps numerically with the settings
     * codes, so these values only mean something where a redirection mode is expected.
     */
    public static final int REDIRECTION_NEWTAB = 0;
    public static final int REDIRECTION_ALLOWED = 1;
    public static final int REDIRECTION_UNKNOWN = 2;
    public static final int REDIRECTION_NOT_ALLOWED = 3;

    public static final int LAUNCH_WIZARD = 5;
    public static final int CLEAR_DEFAULT = 6;
    public static final int CLEAR_BOOKMARK = 7;
    public static final int THEME = 9;

    public static final int ABOUT = 16;


    /**
     * Codes 11 to 14 match the four folder rows in Settings_heading, each reset code one above its
     * set code.
     */
    public static final int DOWNLOAD_VIDEO_FOLDER = 11;
    public static final int RESET_VIDEO_FOLDER = 12;

    public static final int DOWNLOAD_AUDIO_FOLDER = 13;
    public static final int RESET_AUDIO_FOLDER = 14;


    /**
     * Three distinct media type codes, 0 to 2.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_UNKNOWN = 2;

    /**
     * Heading_Data, Subheading_Data and Icon_Data each hold 11 entries read by the same index,
     * e.g. index 4 gives "Downloads", "Open Downloads" and download_icon; a new row must go into
     * all three at the same position.
     */
    public static final String[] Heading_Data = new String[]{
            "Home",
            "Add To Bookmark",
            "Find on Page",
            "Share Url",
            "Downloads",
            "Settings",
            "Device",
            "Go Forward",
            "Go Backword",
            "Help",
            "Exit",
    };

    public static final String[] Subheading_Data = new String[]{
            "Open Homepage",
            "adds to bookmark",
            "Finds text on this Page",
            "Share Current Url",
            "Open Downloads",
            "Open Settings",
            "Set Device Type",
            "Open Next Website",
            "Open Previous Website",
            "help",
            "Close App",
    };

    public static final int[] Icon_Data = new int[]{
            R.drawable.home,
            R.drawable.bookmark_icon,
            R.drawable.find_on_page,
            R.drawable.share_icon,
            R.drawable.download_icon,
            R.drawable.settings_icon,
            R.drawable.device_icon,
            R.drawable.go_forward,
            R.drawable.go_backward,
            R.drawable.about_icon,
            R.drawable.exit_icon,
    };

    /**
     * Nine device labels; index 0 is the default entry.
     */
    public static final String[] DEVICES = new String[]{
            "Default Browser",
            "Iphone 5S",
            "Opera Mini (Mobile)",
            "Nokia Lumi 920",
            "Firefox (Desktop)",
            "IPad 2(Tab)",
            "Samsung Galaxy S4",
            "Iphone 3",
            "Google Chrome(Desktop)"
    };

    /**
     * 17 rows read by the same index as the 17 in Settings_subheading; index 8, "Customization",
     * pairs with an empty subheading.
     */
    public static final String[] Settings_heading = new String[]{
            "Set Device Type",
            "Notify with sound",
            "Thread Counts?",
            "Buffer Size",
            "Redirections",
            "How to Use?",
            "Clear Default",
            "Clear Bookmarks",
            "Customization",
            "Theme",
            "Preferences",
            "Download Video Folder Setting",
            "Clear Download Video Folder Setting",
            "Download Audio Folder Setting",
            "Clear Download Audio Folder Setting",
            "Other",
            "About",
    };

    public static final String[] Settings_subheading = new String[]{
            "To Open Website as Desktop,Iphone etc.",
            "Notifies you with sound on Download completes",
            "Set No of Threads to Use for Downloading Content.",
            "More Buffer = More Speed(Kills Performance)",
            "Settings for Popup/alert dialogs and redirections.",
            "Show How to use this app.",
            "If All Videos Downloaders opens whenever u click on any link.",
            "Clears the bookmark list",
            "",
            "Changes Color theme",
            "Preferences",
            "Changes where videos should be downloaded",
            "Clear Download Video Folder Setting",
            "Change where audios should be downloaded",
            "Clear Download Audio Folder Setting",
            "Other",
            "About",
    };


}
