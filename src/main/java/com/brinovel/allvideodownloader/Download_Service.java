/*
 * Runs as a started Android service that takes download commands as Intent extras and drives
 * DownloadTask runs. onStartCommand reads the COMMAND int and hands off to the new, pause, resume,
 * cancel, remove or status-reset handler. Those handlers find running tasks in mTasks, keyed by
 * the hash of the task id string. A task is put in mTasks only when its onDownloadStart callback
 * fires, so pause, resume and cancel for a task not found there start a new download from the
 * intent's extras. Stored per-task data lives in preference lists through DB ("TASK_LIST" of ids,
 * "TASK_DATA" per task), and each change goes out as a broadcast on BROADCAST_ACTION carrying
 * COMMAND and C_T_ID.
 */
package com.brinovel.allvideodownloader;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.core.DownloadTask;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.Down_Manager;
import com.brinovel.allvideodownloader.util.Downloader_Constants;
import com.brinovel.allvideodownloader.util.Hasher;
import com.brinovel.allvideodownloader.util.L;
import com.brinovel.allvideodownloader.util.MD5Sum;

import java.io.File;

/**
 * Implementing Downloader_Constants and Constants lets the code use the status, command and
 * model-index constants without qualifying them.
 */
public class Download_Service extends Service implements Downloader_Constants, Constants {
    /**
     * Set to the service itself at the start of each onStartCommand, and used by all handlers and
     * callbacks for DB, toasts and system services.
     */
    Context context;

    /**
     * Every progress and finish broadcast uses this action, so receivers must register for it to
     * see any of them.
     */
    public static final String BROADCAST_ACTION = "com.jalnetra.downloadprogress";

    /**
     * Created lazily by whichever method first needs it; keys are taskId.hashCode(), which is also
     * used as the notification id when a download is removed.
     */
    SparseArray<DownloadTask> mTasks;

    /**
     * Holds only the most recently created task; earlier tasks keep running on their own threads
     * and are reachable only through mTasks.
     */
    DownloadTask Mission;

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null makes the service unbindable, so clients reach it only through
        // startService intents.
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        this.context = this;
        //Retrieving Command Data
        if (intent != null) {
            // The default -1 matches no case, so an intent without COMMAND does nothing.
            int command = intent.getIntExtra("COMMAND", -1);
            switch (command) {
                case (COMMAND_NEW_DOWNLOAD):
                    // The duplicate check uses the MD5Sum of the URL as the key in TASK_LIST; if
                    // it is already there, no task is started.
                    if (!DB.check_List_For_Value_From_Shared_Preferences(context, "TASK_LIST", MD5Sum.get(getS(intent, "C_URL")), "TASK_LIST")) {
                        // Only a warning: a size above 3 means four or more entries, and the
                        // download is still created.
                        if (DB.getSizeSP(context, "TASK_LIST", "TASK_LIST") > 3) {
                            Toast.makeText(context, "Running more than 4 Active Downloads at a time Can Cause Instability.", Toast.LENGTH_LONG).show();
                        }
                        create_new_Download(intent);
                    } else {
                        Toast.makeText(context, "Already in the Downloads List!", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case (COMMAND_PAUSE_DOWNLOAD):
                    pause_Download(intent);
                    // Both pause and resume then store STATUS_RESUMING for the id; update_statuses
                    // later resets it to STATUS_NOTHING.
                    setStatus(getS(intent, "C_T_ID"), STATUS_RESUMING);
                    break;

                case (COMMAND_RESUME_DOWNLOAD):
                    resume_Download(intent);
                    setStatus(getS(intent, "C_T_ID"), STATUS_RESUMING);
                    break;

                case (COMMAND_CANCEL_DOWNLOAD):
                    terminateDownload(intent);
                    break;

                case (COMMAND_REMOVE_DOWNLOAD):
                    removeDownload(intent);
                    break;

                case (COMMAND_UPDATE_DOWNLOADS_STATUS):
                    update_statuses();
                    break;

            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the
        // recreated service may get a null intent, which the check above skips.
        return START_STICKY;

    }

    public void update_statuses() {

        // Walks every stored download by index; getKey gives the id used as the TASK_DATA list
        // name, getValue its stored status.
        Hasher data = Down_Manager.get_All_Downloads(context);
        for (int x=0;x<data.size();x++) {
            // Resuming and retrying statuses are reset to STATUS_NOTHING in each TASK_DATA list.
            if (data.getValue(x).getStatus() == STATUS_RESUMING || data.getValue(x).getStatus() == STATUS_RETRYING) {
                DB.set_To_String_List_To_Shared_Preferences(context, data.getKey(x), MODEL_STATUS, String.valueOf(STATUS_NOTHING), "TASK_DATA");
            }
        }

    }

    public void removeDownload(Intent i) {

        String id = getS(i, "C_T_ID");
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mTasks == null) {
            mTasks = new SparseArray<>();
        }
        // A live task found here is only terminated; the stored lists and TASK_LIST entry are
        // removed only when the map holds null for the id.
        if (mTasks.indexOfKey(id.hashCode()) >= 0) {
            DownloadTask task = mTasks.get(id.hashCode());
            if (task != null) {
                task.terminate();
            } else {
                DB.remove_String_List(context, id);
                DB.remove_from_String_List_To_Shared_Preferences(context, "TASK_LIST", (DB.indexOf(context, "TASK_LIST", id, "TASK_LIST")), "TASK_LIST");
            }
            // In both cases the map entry and the notification that shares the id's hash are
            // dropped.
            mTasks.remove(id.hashCode());
            mNotifyManager.cancel(id.hashCode());
        } else if (DB.indexOf(context, "TASK_LIST", id, "TASK_LIST") > -1) {
            DB.remove_String_List(context, id);
            DB.remove_from_String_List_To_Shared_Preferences(context, "TASK_LIST", (DB.indexOf(context, "TASK_LIST", id, "TASK_LIST")), "TASK_LIST");
            mNotifyManager.cancel(id.hashCode());
        }

        // The toast and the finish broadcast are sent even when the id was found nowhere.
        Toast.makeText(context, "Download Removed Successfully", Toast.LENGTH_SHORT).show();
        broadcast_finish(id);
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void setStatus(String id, int CODE) {

        // Without a connection the status is not written and no update broadcast is sent; only the
        // toast appears.
        if (isNetworkAvailable()) {
            DB.set_To_String_List_To_Shared_Preferences(context, id, MODEL_STATUS, String.valueOf(CODE), "TASK_DATA");
            broadcast_update(id);
        } else {
            Toast.makeText(context,"Internet not Detected!!",Toast.LENGTH_SHORT).show();
        }

    }

    public void terminateDownload(Intent i) {

        String id = getS(i, "C_T_ID");
        if (mTasks == null) {
            mTasks = new SparseArray<>();
        }
        DownloadTask task = mTasks.get(id.hashCode());
        if (task != null) {
            // The C_STATUS extra (STATUS_NOTHING when absent) overwrites the task's own status
            // before the checks below, so the branches test the status the caller sent, not the
            // state the task was in.
            task.set_Status(getI(i, "C_STATUS", STATUS_NOTHING));
            // Other statuses, such as finished or terminated, fall through with neither
            // termination nor a toast.
            if (task.getStatus() == STATUS_STARTED || task.getStatus() == STATUS_PREPARED || task.getStatus() == STATUS_NOTHING || task.getStatus() == STATUS_SUSPENDED) {
                task.terminate();
            }
            else if (task.getStatus() == STATUS_RESUMING) {
                Toast.makeText(context, "Task is Resuming..Please Wait!", Toast.LENGTH_SHORT).show();
            }
            else if (task.getStatus() == STATUS_RETRYING) {
                Toast.makeText(context, "Task is Retrying..Please Wait!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no live task for the id, a cancel request starts a download from the same
            // intent's extras.
            create_new_Download(i);
            Toast.makeText(context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();
        }

    }

    public void pause_Download(Intent i) {

        String id = getS(i, "C_T_ID");
        if (mTasks == null) {
            mTasks = new SparseArray<>();
        }
        DownloadTask task = mTasks.get(id.hashCode());
        if (task != null) {
            task.set_Status(getI(i, "C_STATUS", STATUS_NOTHING));
            // Only prepared and started tasks are suspended; any other status leaves the task
            // running as is.
            if (task.getStatus() == STATUS_STARTED || task.getStatus() == STATUS_PREPARED) {
                task.suspend();
            }
        } else {
            create_new_Download(i);
            Toast.makeText(context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();
        }

    }

    public void resume_Download(Intent i) {

        String id = getS(i, "C_T_ID");
        if (mTasks == null) {
            mTasks = new SparseArray<>();
        }
        DownloadTask task = mTasks.get(id.hashCode());
        if (task != null) {
            // As in terminateDownload, the caller's C_STATUS (default STATUS_NOTHING) replaces the
            // task's status before it is tested.
            task.set_Status(getI(i, "C_STATUS", STATUS_NOTHING));
            if (task.getStatus() == STATUS_NOTHING
                    || task.getStatus() == STATUS_SUSPENDED
                    || task.getStatus() == STATUS_TERMINATED
                    || task.getStatus() == STATUS_EXCEPTION_THROWN) {
                // These statuses start a fresh DownloadTask from the intent rather than calling
                // the existing task; its mTasks entry is replaced if the new task reports the same
                // id on start.
                create_new_Download(i);
            } else {
                Toast.makeText(context, "Task Status: " + task.getStatus(), Toast.LENGTH_SHORT).show();
            }
        } else {
            create_new_Download(i);
            Toast.makeText(context, "Download Resumed Successfully", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    public void create_new_Download(Intent i) {

        // The thread count comes from settings.
        int threads = Preference_Manager.get_Settings_Int(context, Preference_Manager.THREAD_COUNTS_KEY, DEFAULT_THREAD_COUNTS);
        // Only the URL is checked; C_S_PATH and C_F_NAME are passed straight into the new task.
        if (getS(i, "C_URL") == null) {
            Toast.makeText(context, "Cannot Start Downloading\nPlease Try Again.",Toast.LENGTH_SHORT).show();
        } else {
            int retrycount = 0;
            // The size check keeps get(MODEL_RETRIES) in range; with no stored data the count
            // stays 0.
            if (DB.getSizeSP(context, MD5Sum.get(getS(i, "C_URL")), "TASK_DATA") > MODEL_RETRIES) {
                // The MODEL_RETRIES slot is the failure counter that onDownloadException
                // increments.
                retrycount = Integer.valueOf(DB.get_String_List_From_Shared_Preferences(context, MD5Sum.get(getS(i, "C_URL")), "TASK_DATA").get(MODEL_RETRIES));
            }
            // Worked values: a count of 0 to 2 shows nothing, 3 or 4 the single-thread warning, 5
            // or more the dead-URL warning. Only toasts result; threads still comes from settings
            // unchanged.
            if (retrycount > 2 && retrycount <= 4) {
                Toast.makeText(context, "Looks like the Multihreading is not supported.\nTrying Single Thread Mode.", Toast.LENGTH_SHORT).show();
            }
            else if (retrycount > 4) {
                Toast.makeText(context, "Looks like the Url is Dead!!\nTrying Again", Toast.LENGTH_SHORT).show();
            }

            Mission = new DownloadTask(this, getS(i, "C_URL"),
                    new File(getS(i, "C_S_PATH")), threads, getS(i, "C_F_NAME"),
                    new Listeners.DownloadCallbacks() {
                        @Override
                        public void onDownloadStart(DownloadTask task, String taskId, int status) {
                            if (mTasks == null) {
                                mTasks = new SparseArray<>();
                            }
                            // The task becomes reachable by pause, resume, cancel and remove only
                            // from this point on.
                            mTasks.put(taskId.hashCode(), task);
                            broadcast_update(taskId);
                            // Below API 14 a media-mounted broadcast is sent; from 14 on the save
                            // path is scanned as video. Either way this happens at start, not at
                            // finish.
                            if (Build.VERSION.SDK_INT < 14) {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                            if (Build.VERSION.SDK_INT >= 14)
                                MediaScannerConnection.scanFile(context, new String[]{task.getFullSavePath()}, new String[]{"video/*"}, null);
                        }

                        @Override
                        public void onDownloadProgress(String taskId, int status) {
                            L.e("Download Progress Status : ",""+status);
                            // A finished status is reported to receivers as completion, not as
                            // an update.
                            if (status == STATUS_FINISHED) {
                                broadcast_finish(taskId);
                            }
                            else {
                                broadcast_update(taskId);
                            }
                        }

                        @Override
                        public void onDownloadPaused(String taskId, int status) {
                            // A pause is reported as a plain update, like progress.
                            broadcast_update(taskId);
                        }

                        @Override
                        public void onDownloadFinish(String taskId, int status, String mediapath) {
                            // Completion arrives both here and through onDownloadProgress with
                            // STATUS_FINISHED, and each path sends a finish broadcast.
                            broadcast_finish(taskId);
                        }

                        @Override
                        public void onDownloadException(String taskId, Exception e) {
                            // Counts failed attempts in the task's stored retry slot
                            if (DB.getSizeSP(context, taskId, "TASK_DATA") > MODEL_RETRIES) {
                                // Each exception adds one to the retries slot. For example, 2 becomes
                                // 3, which triggers the single-thread warning on the next start.
                                int value = Integer.valueOf(DB.get_String_List_From_Shared_Preferences(context, taskId, "TASK_DATA").get(MODEL_RETRIES));
                                DB.set_To_String_List_To_Shared_Preferences(context, taskId, MODEL_RETRIES, String.valueOf(value + 1), "TASK_DATA");
                            }
                            broadcast_update(taskId);
                        }

                        @Override
                        public void onToast(String message) {
                            // Task messages are only logged; no toast is shown.
                            Log.e("Toaster",""+message);
                        }

                    });

            // Each download runs on its own plain thread, so DownloadTask must implement Runnable;
            // callbacks run on that thread, not the main thread.
            new Thread(Mission).start();
        }

    }

    public void broadcast_update(String taskId) {
//Update && Queued
        Intent i = new Intent(BROADCAST_ACTION);
        // Receivers tell updates apart from completions by COMMAND.
        i.putExtra("COMMAND", COMMAND_UPDATE_PROGRESS);
        i.putExtra("C_T_ID", taskId);
        sendBroadcast(i);

    }

    public void broadcast_finish(String taskId) {
//Completed
        Intent i = new Intent(BROADCAST_ACTION);
        // The same finish command is sent on completion and after removeDownload, so receivers see
        // both as the task leaving the active list.
        i.putExtra("COMMAND", COMMAND_DOWNLOAD_FINISH);
        i.putExtra("C_T_ID", taskId);
        sendBroadcast(i);

    }

    public Uri get_Sound() {

        // Points at the raw resource named "error" in this app's package.
        return Uri.parse("android.resource://" + getPackageName() + "/raw/error");

    }

    public Uri get_Default_Sound() {

        // A setting of 0, which is also the default when unset, picks the system default
        // notification sound; any other value returns null.
        if (Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0) == 0) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            return null;
        }

    }

    public long[] get_Vibrate() {

        // A single-element pattern holding 300 ms.
        return new long[]{300};

    }

    public String getS(Intent i, String Code) {
//Retrieving String Value
        return i.getStringExtra(Code);

    }

    /**
     * A missing int extra yields 0.
     */
    public int getI(Intent i, String Code) {
//Retrieving Int Value
        return i.getIntExtra(Code, 0);

    }

    /**
     * Lets callers pick the fallback; the handlers pass STATUS_NOTHING so a missing C_STATUS
     * becomes that status.
     */
    public int getI(Intent i, String Code, int def_val) {
//Retrieving Int Value
        return i.getIntExtra(Code, def_val);

    }

}
