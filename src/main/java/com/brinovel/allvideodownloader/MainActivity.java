/*
 * Takes a link, from the text field or from text shared to the app, and routes it to a download.
 * Dailymotion and Vimeo links go through a Finder thread that reads the page's qualities and lists
 * them in a dialog. Any other link must show a media extension and type to D_URL_Extractor. Both
 * paths end in confirm_Download, which shows MyDialog while a worker thread fetches the size. A
 * positive click builds a Download_Object and sends it to Download_Service as a new download.
 */
package com.brinovel.allvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.taldavik.anyvideodownloader.R;
import com.jalnetra.videodownloader.Dialogs.ShowWorkingDialog;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Adapters.Simple_List_Adapter;
import com.brinovel.allvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.allvideodownloader.Dialogs.MyDialog;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Objector.D_Object;
import com.brinovel.allvideodownloader.Objector.D_URL_Extractor;
import com.brinovel.allvideodownloader.Objector.Vimeo_Object;
import com.brinovel.allvideodownloader.Objector.Vimeo_Url_Extracter;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.core.Download_Object;
import com.brinovel.allvideodownloader.core.Notifier;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.Downloader_Constants;

import java.net.URL;
import java.util.ArrayList;

/**
 * The start screen: takes a link, typed or shared to the app, and leads it to a download.
 */
public class MainActivity extends Activity implements Constants, Downloader_Constants {

    /** Set by SettingsV2 to itself while it is open. */
    public static Activity activity;

    EditText Link;
    Download_Controller controller = new Download_Controller();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since the window rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        int color = ThemerUtils.get_theme_Color(this);
        findViewById(R.id.HeadLine).setBackgroundColor(color);
        // setStatusBarColor exists from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
        Link = findViewById(R.id.link);

        // Downloads and SettingsV2 come back with TAG_APP; any other text is a link shared to the app.
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Returning here also skips the pending-task check below, so coming back from Downloads or
        // SettingsV2 sends no status update and shows no notification.
        if (TAG_APP.equals(text)) {
            return;
        }
        // A shared link is put in the field and handled at once, as if Download were tapped; the
        // null view is fine because Download never reads it.
        if (text != null) {
            Link.setText(text);
            Download(null);
        }
        // Any ids left in TASK_LIST are tasks still listed, so the service is asked to refresh
        // their status and a notification gives their count.
        ArrayList<String> ids = DB.get_String_List_From_Shared_Preferences(this, TASK_LIST, TASK_LIST);
        if (ids.size() > 0) {
            Intent i = new Intent(this, Download_Service.class);
            i.putExtra(COMMAND, COMMAND_UPDATE_DOWNLOADS_STATUS);
            startService(i);
            new Notifier(this).showUncompletedDoownloads(this, ids.size());
        }
    }

    public void Downloads(View v) {
        startActivity(new Intent(this, Downloads.class));
    }

    public void Settings(View v) {
        startActivity(new Intent(this, SettingsV2.class));
    }

    /**
     * A Dailymotion or Vimeo page lists its qualities; any other link must name its media itself.
     */
    public void Download(View v) {
        // An empty field passes both host tests and is stopped by the length test below.
        String url = Link.getText().toString().trim();
        // The host test is a plain substring match, so any link containing this text takes the
        // Dailymotion path.
        if (url.contains("dailymotion.com")) {
            find_Dailymotion_Videos(url);
            return;
        }
        if (url.contains("vimeo.com")) {
            find_Vimeo_Videos(url);
            return;
        }
        // e.g. ".mp4PJDVIDEO": the extension, then the type.
        String[] media = D_URL_Extractor.get_Text_Media_Extention(url).split("PJD");
        // An empty link, or a type part reading "null", ends here with a message and no dialog.
        if (url.length() == 0 || media[1].equals("null")) {
            Toast.makeText(this, "No Media Found in this Link!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A type of "AUDIO" gives TYPE_AUDIO; every other type is treated as video.
        confirm_Download(D_URL_Extractor.guessFileName(url, media[0]),
                media[1].equals("AUDIO") ? TYPE_AUDIO : TYPE_VIDEO, url, media[0]);
    }

    /**
     * Asks MyDialog first; its size line fills in once the server has told it.
     */
    public void confirm_Download(String title, int type, String url, String extension) {
        final MyDialog dialog = new MyDialog(this);
        dialog.setParams(title, type, url, extension);
        dialog.ShowDialog(dialog.buildDescription(), "Cancel", "Download", "Download File?", R.drawable.download_icon, false);
        dialog.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {
            @Override
            public void on_Positive_click() {
                start_Download(dialog);
            }

            @Override
            public void on_Negative_click() {
            }
        });
        // The size lookup opens a network connection, which Android does not allow on the main
        // thread. A server that sends no length gives -1 and shows "Unknown", as does any
        // exception. The text goes back through runOnUiThread because MyDialog's views may only be
        // changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String size;
                try {
                    long length = new URL(dialog.getUrl()).openConnection().getContentLengthLong();
                    size = length < 0 ? "Unknown" : Formatter.formatFileSize(MainActivity.this, length);
                } catch (Exception e) {
                    size = "Unknown";
                }
                final String text = size;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.updateFileSize(text);
                    }
                });
            }
        }).start();
    }

    public void start_Download(MyDialog dialog) {
        // The target folder follows the dialog's type, falling back to the global audio or video
        // folder when none is saved.
        String folder = dialog.getType() == TYPE_AUDIO
                ? Preference_Manager.get_Settings_String(this, Preference_Manager.AUDIO_PATH, GLOBAL_DOWNLOAD_FOLDER_AUDIO)
                : Preference_Manager.get_Settings_String(this, Preference_Manager.VIDEO_PATH, GLOBAL_DOWNLOAD_FOLDER_VIDEO);
        Download_Object object = new Download_Object();
        object.setUrl(dialog.getUrl());
        // The extension is appended after the title is filtered, e.g. a title "My Clip" with
        // ".mp4" ends as the filtered title plus ".mp4".
        object.setFileName(controller.filter_File_Name(dialog.getTitler()) + dialog.getExtension());
        object.setDownloadPath(folder);
        // A new task starts as STATUS_NOTHING, which the tasks list shows as resumable until the
        // service moves it on.
        object.setStatus(STATUS_NOTHING);
        Intent i = controller.create_Def_Intent(this, object);
        i.putExtra(COMMAND, COMMAND_NEW_DOWNLOAD);
        startService(i);
    }

    public void find_Dailymotion_Videos(String url) {
        final D_URL_Extractor extractor = new D_URL_Extractor(this);
        final String id = extractor.getDailyMotionId(url);
        new Finder() {
            @Override
            void find() throws Exception {
                // A null result leaves found() uncalled, so urls stays null and the UI step shows
                // "No Videos Found!".
                D_Object found = extractor.ExtractUrls(id, working);
                if (found != null) {
                    found(found.getTitle(), found.get_Resolutions(), found.get_Urls());
                }
            }
        }.start();
    }

    public void find_Vimeo_Videos(String url) {
        final Vimeo_Url_Extracter extracter = new Vimeo_Url_Extracter();
        // The last path segment is taken as the video id, e.g. "12345" for vimeo.com/12345.
        final String id = Uri.parse(url).getLastPathSegment();
        new Finder() {
            @Override
            void find() throws Exception {
                Vimeo_Object found = extracter.Parse_Url(id, extracter.Extract_Urls(MainActivity.this));
                if (found != null) {
                    found(found.getTite(), found.get_Qualities(), found.get_Urls());
                }
            }
        }.start();
    }

    /**
     * Reads a page off the main thread behind a working dialog; what find() reports through
     * found() is listed, and nothing found gives a message.
     */
    abstract class Finder extends Thread {
        /**
         * title, qualities and urls stay null until find() calls found(); run decides between the
         * list and the message by urls alone.
         */
        final ShowWorkingDialog working = new ShowWorkingDialog(MainActivity.this);
        String title;
        ArrayList<String> qualities, urls;

        abstract void find() throws Exception;

        void found(String title, ArrayList<String> qualities, ArrayList<String> urls) {
            this.title = title;
            this.qualities = qualities;
            this.urls = urls;
        }

        @Override
        public synchronized void start() {
            working.ShowDialog("Finding Videos..");
            super.start();
        }

        @Override
        public void run() {
            // A thrown Exception is only printed, and the UI step below still runs, so the working
            // dialog is dismissed after a failure too.
            try {
                find();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result fields are written on this thread before the post, and the runnable reads
            // them on the UI thread afterwards.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    working.Dismiss();
                    if (urls == null) {
                        Toast.makeText(MainActivity.this, "No Videos Found!", Toast.LENGTH_SHORT).show();
                    } else {
                        show_Qualities(title, qualities, urls);
                    }
                }
            });
        }
    }

    /**
     * A pick plays the stream or, when download is checked, goes through MyDialog.
     */
    public void show_Qualities(final String title, ArrayList<String> qualities, final ArrayList<String> urls) {
        final ListViewDialog dialog = new ListViewDialog();
        // Row i of the quality list matches urls.get(i), which the click handler relies on to find
        // the picked stream.
        dialog.ShowDialog(this, title, new Simple_List_Adapter(this, qualities.toArray(new String[0])));
        dialog.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {
            @Override
            public void on_list_Clicked(int position) {
                String url = urls.get(position);
                if (dialog.has_to_play_video()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(i);
                } else {
                    // When no format can be read from the stream's url, the download is saved as
                    // ".mp4".
                    String extension = D_URL_Extractor.get_video_format(url);
                    confirm_Download(D_URL_Extractor.Filter_FileName(title), TYPE_VIDEO, url, extension == null ? ".mp4" : extension);
                }
            }
        });
    }
}
