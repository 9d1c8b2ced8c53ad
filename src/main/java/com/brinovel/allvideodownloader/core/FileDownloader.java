package com.brinovel.allvideodownloader.core;
import android.content.Context;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import java.io.File;
public class FileDownloader {
    public FileDownloader(DownloadTask task, String taskId, Context context, String url, File saveDir, int threads, String fileName) { throw new UnsupportedOperationException("STUB"); }
    public void download(Listeners.DownloadCallbacks callbacks) throws Exception { throw new UnsupportedOperationException("STUB"); }
    public long getFileSize() { throw new UnsupportedOperationException("STUB"); }
    public void suspend() { throw new UnsupportedOperationException("STUB"); }
    public void terminate() { throw new UnsupportedOperationException("STUB"); }
    public void set_status(int status) { throw new UnsupportedOperationException("STUB"); }
}
