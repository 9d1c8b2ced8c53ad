/*
 * Wraps one download in a Runnable whose id is the MD5 of its URL. Running it builds a
 * FileDownloader and starts it with the caller's callbacks. Until run has created that loader,
 * suspend and terminate do nothing and the file size reads as 0. Afterwards, suspend and terminate
 * forward to the loader, record a status through set_Status and report the change through the same
 * callbacks. The status is kept both in this object and, once the loader exists, in the loader.
 */
package com.brinovel.allvideodownloader.core;

import android.content.Context;

import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.util.Downloader_Constants;
import com.brinovel.allvideodownloader.util.MD5Sum;

import java.io.File;

public final class DownloadTask implements Runnable, Downloader_Constants {
    private Context context;
    private String path;
    private File saveDir;
    private int threads;
    private String filename;
    private Listeners.DownloadCallbacks downloadCallbacks;
    /**
     * Starts as STATUS_NOTHING and changes only through set_Status.
     */
    private int currentStatus = STATUS_NOTHING;
    private FileDownloader loader ;
    private String taskId ;

    //================================================================================
    // Constructor
    //================================================================================

    public DownloadTask(Context ctx, String path, File saveDir, int ths,
                        String filename, Listeners.DownloadCallbacks cbk) {
        this.context = ctx;
        this.path = path;
        this.saveDir = saveDir;
        this.downloadCallbacks = cbk;
        this.threads = ths;
        this.filename = filename;
        // The id comes only from the URL, so two tasks for the same URL get the same id.
        this.taskId = MD5Sum.get(path);
    }


    //================================================================================
    // Accessors
    //================================================================================

    /**
     * @return The directory where the file will be saved.
     */
    public String getSaveDir() {
        return saveDir.getPath();
    }

    /**
     * @return The full path of the file saved.
     */
    public String getFullSavePath() {
        return saveDir.getPath()+"/"+filename;
    }

    public String getTaskId () {
        return this.taskId ;
    }

    public int getFileSize () {
        // Returns 0 until run has assigned the loader.
        return this.loader != null?(int)this.loader.getFileSize():0 ;
    }

    public void suspend() {
        if (this.loader != null) {
            this.loader.suspend();
            // The status is recorded before the pause callback, so the callback reads
            // STATUS_SUSPENDED from getStatus.
            set_Status (STATUS_SUSPENDED);
            downloadCallbacks.onDownloadPaused(this.taskId,this.getStatus()) ;
        }
    }

    public void terminate() {
        if (this.loader != null){
            this.loader.terminate();
            set_Status (STATUS_TERMINATED);
            // Cancellation goes to the callbacks through the exception path, as an Exception with
            // the message "Download Cancelled".
            Exception e = new Exception ("Download Cancelled");
            downloadCallbacks.onDownloadException(this.taskId,e);
        }
    }

    public int getStatus() {
        return this.currentStatus ;
    }

    public String get_Filename () {
        return this.filename;
    }

    public String get_Url () {
        return this.path;
    }



    //================================================================================
    // Implementation of the Runnable Interface
    //================================================================================

    @Override
    public void run() {
        try
        {
            // The loader gets this task, so it can reach back to it during the download.
            this.loader = new FileDownloader(this,this.taskId, this.context, this.path, this.saveDir, this.threads, this.filename);
            this.loader.download(this.downloadCallbacks);
            // Reached only if download returns without throwing. Any exception from building the
            // loader or downloading goes to the catch instead.
            set_Status (STATUS_STARTED);
        }
        catch (Exception ex)
        {
            this.downloadCallbacks.onDownloadException(taskId,ex);
            // Here the callback fires before the status is set. Observers called from it still see
            // the previous status.
            set_Status (STATUS_EXCEPTION_THROWN);
        }
    }

    /**
     * Before run, only the local field changes. After that, the value is also passed on to the
     * loader.
     */
    public void set_Status (int status){
        this.currentStatus = status ;
        if(this.loader != null){
            this.loader.set_status(status);
        }
    }
}
