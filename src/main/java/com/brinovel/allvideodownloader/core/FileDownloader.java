package com.brinovel.allvideodownloader.core;

import android.app.NotificationManager;
import android.content.Context;

import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Objector.D_URL_Extractor;
import com.brinovel.allvideodownloader.Other.Downloads_Utils;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.Downloader_Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Downloads one URL into saveDir/fileName with several threads, each filling its own byte range of
 * the file. The task's record (TASK_DATA in the prefs named by the id) and the threads' places
 * (THREAD_DATA there) are what Down_Manager, Download_Service and a later FileDownloader for the
 * same URL read.
 */
public class FileDownloader implements Downloader_Constants {
    private static final int TICK = 500;
    private static final int STOP_WAIT = 3000;

    private DownloadTask task;
    private String taskId;
    private Context context;
    private String url;
    private File saveDir;
    private File saveFile;
    private int threads;
    private String fileName;
    private Notifier notifier;
    private Listeners.DownloadCallbacks callbacks;

    private long fileSize = -1;
    private boolean ranged;
    private volatile Worker[] workers;
    private volatile Thread monitor;
    private volatile boolean suspended;
    private volatile boolean terminated;
    // Set once the record has been dropped after finishing; later status writes must not bring it
    // back.
    private volatile boolean closed;
    private volatile IOException failure;

    public FileDownloader(DownloadTask task, String taskId, Context context, String url, File saveDir, int threads, String fileName) {
        this.task = task;
        this.taskId = taskId;
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
        this.threads = Math.max(1, threads);
        this.fileName = fileName;
        this.saveFile = new File(saveDir, fileName);
        this.notifier = new Notifier(context);
    }

    /**
     * Connects, plans the threads and starts them, then returns; a link that can't be fetched
     * throws from here so DownloadTask reports it.
     */
    public void download(Listeners.DownloadCallbacks callbacks) throws Exception {
        this.callbacks = callbacks;
        // The record must exist before anything can throw: Download_Service raises its retry
        // slot on the exception and DownloadTask then stores status 4 in it.
        int retries = create_Record();
        if (retries > 2) {
            // Download_Service has told the user "Trying Single Thread Mode" for this case.
            threads = 1;
        }
        String type = D_URL_Extractor.get_Text_Media_Extention(fileName);
        notifier.onStart(context, taskId, fileName, type.contains("PJDVIDEO") ? 0 : type.contains("PJDAUDIO") ? 1 : 2);
        try {
            if (!saveDir.mkdirs() && !saveDir.isDirectory()) {
                throw new IOException("Cannot create " + saveDir.getPath());
            }
            // A one-byte ranged probe tells both the size and whether the server can split the file.
            HttpURLConnection probe = open(0, 0);
            try {
                int code = probe.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " " + probe.getResponseMessage());
                }
                String range = probe.getHeaderField("Content-Range");
                ranged = code == HttpURLConnection.HTTP_PARTIAL && range != null && range.matches(".*/\\d+");
                fileSize = ranged ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1)) : probe.getContentLengthLong();
            } finally {
                probe.disconnect();
            }
            plan_Workers();
        } catch (Exception e) {
            synchronized (FileDownloader.class) {
                if (!terminated) {
                    notifier.onError(context, taskId, "Download Failed: " + e.getMessage());
                }
            }
            throw e;
        }
        if (terminated) {
            return;
        }
        for (Worker worker : workers) {
            worker.start();
        }
        callbacks.onDownloadStart(task, taskId, STATUS_STARTED);
        monitor = new Thread(new Runnable() {
            @Override
            public void run() {
                monitor();
            }
        }, "FileDownloader-monitor");
        monitor.start();
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Only asks the threads to stop; the monitor writes the paused state once they have stopped and
     * saved their places.
     */
    public void suspend() {
        suspended = true;
    }

    public void terminate() {
        synchronized (FileDownloader.class) {
            terminated = true;
        }
        long deadline = System.currentTimeMillis() + STOP_WAIT;
        Worker[] current = workers;
        try {
            if (current != null) {
                for (Worker worker : current) {
                    worker.join(Math.max(1, deadline - System.currentTimeMillis()));
                }
            }
            if (monitor != null) {
                monitor.join(Math.max(1, deadline - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (FileDownloader.class) {
            drop_Record();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(taskId.hashCode());
    }

    public void set_status(int status) {
        write_Record(status, null);
    }

    //================================================================================
    // Record
    //================================================================================

    /**
     * Writes the five slots, keeping the retry count and progress text of an earlier record of the
     * same id, and lists the id in TASK_LIST.
     * @return the retry count
     */
    private int create_Record() {
        synchronized (FileDownloader.class) {
            ArrayList<String> old = DB.get_String_List_From_Shared_Preferences(context, taskId, TASK_DATA);
            String retries = old.size() > MODEL_RETRIES ? old.get(MODEL_RETRIES) : "0";
            ArrayList<String> data = new ArrayList<String>();
            data.add(url);
            data.add(String.valueOf(STATUS_PREPARED));
            data.add(saveFile.getPath());
            data.add(old.size() > MODEL_RETRIES ? old.get(MODEL_PROGRESS) : "Progress | 0.0% | Connecting..");
            data.add(retries);
            DB.putListString(context, taskId, TASK_DATA, data);
            if (!DB.check_List_For_Value_From_Shared_Preferences(context, TASK_LIST, taskId, TASK_LIST)) {
                DB.add_To_String_List_To_Shared_Preferences(context, TASK_LIST, taskId, TASK_LIST);
            }
            return Integer.valueOf(retries);
        }
    }

    /**
     * progress null keeps the stored text. Nothing is written once the task is terminated or
     * finished, or when its record is gone.
     */
    private void write_Record(int status, String progress) {
        synchronized (FileDownloader.class) {
            if (terminated || closed) {
                return;
            }
            ArrayList<String> data = DB.get_String_List_From_Shared_Preferences(context, taskId, TASK_DATA);
            if (data.size() <= MODEL_RETRIES) {
                return;
            }
            data.set(MODEL_STATUS, String.valueOf(status));
            if (progress != null) {
                data.set(MODEL_PROGRESS, progress);
            }
            DB.putListString(context, taskId, TASK_DATA, data);
        }
    }

    /**
     * Clears the id's prefs (TASK_DATA and THREAD_DATA) and its TASK_LIST entry.
     */
    private void drop_Record() {
        DB.remove_String_List(context, taskId);
        int index = DB.indexOf(context, TASK_LIST, taskId, TASK_LIST);
        if (index > -1) {
            DB.remove_from_String_List_To_Shared_Preferences(context, TASK_LIST, index, TASK_LIST);
        }
    }

    //================================================================================
    // Threads
    //================================================================================

    /**
     * THREAD_DATA holds the size, then "position:end" for each thread. Saved places are used when
     * the server takes ranges, the file is there with that size and there are no more of them than
     * threads allowed now; otherwise the file is split afresh.
     */
    private void plan_Workers() throws IOException {
        ArrayList<String> saved = DB.get_String_List_From_Shared_Preferences(context, taskId, THREAD_DATA);
        if (ranged && fileSize > 0 && saveFile.length() == fileSize && saved.size() > 1 && saved.size() - 1 <= threads
                && saved.get(0).equals(String.valueOf(fileSize))) {
            try {
                Worker[] resumed = new Worker[saved.size() - 1];
                for (int x = 0; x < resumed.length; x++) {
                    String[] place = saved.get(x + 1).split(":");
                    resumed[x] = new Worker(Long.parseLong(place[0]), Long.parseLong(place[1]));
                }
                workers = resumed;
                return;
            } catch (RuntimeException e) {
                // Unreadable places: start from 0 below.
            }
        }
        // Without ranges or a length the file can only be read from start to end by one thread.
        int count = ranged && fileSize > 0 ? (int) Math.min(threads, fileSize) : 1;
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            file.setLength(Math.max(0, fileSize));
        } finally {
            file.close();
        }
        Worker[] planned = new Worker[count];
        long block = fileSize / count;
        for (int x = 0; x < count; x++) {
            long end = fileSize < 0 ? -1 : x == count - 1 ? fileSize - 1 : (x + 1) * block - 1;
            planned[x] = new Worker(x * block, end);
        }
        workers = planned;
    }

    /**
     * @param end -1 for an open range; a start below 0 sends no Range header
     */
    private HttpURLConnection open(long start, long end) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (start >= 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (end < 0 ? "" : String.valueOf(end)));
        }
        return connection;
    }

    private class Worker extends Thread {
        volatile long position;
        final long end;
        volatile boolean complete;

        /**
         * @param end the last byte of this thread's block, -1 when the length is unknown
         */
        Worker(long position, long end) {
            super("FileDownloader-worker");
            this.position = position;
            this.end = end;
        }

        private boolean stopped() {
            return suspended || terminated || failure != null;
        }

        @Override
        public void run() {
            if (end >= 0 && position > end) {
                complete = true;
                return;
            }
            HttpURLConnection connection = null;
            RandomAccessFile file = null;
            try {
                connection = open(ranged ? position : -1, end);
                int code = connection.getResponseCode();
                // A ranged request answered with the whole file would be written at this block's
                // offset.
                if (ranged ? code != HttpURLConnection.HTTP_PARTIAL : code >= 400) {
                    throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                }
                InputStream in = connection.getInputStream();
                file = new RandomAccessFile(saveFile, "rw");
                file.seek(position);
                byte[] buffer = new byte[Preference_Manager.get_Settings_Int(context, Preference_Manager.BLOCK_SIZE, Constants.DEFAULT_BLOCKS_SIZE)];
                int read;
                while (!stopped() && (end < 0 || position <= end)
                        && (read = in.read(buffer, 0, end < 0 ? buffer.length : (int) Math.min(buffer.length, end - position + 1))) != -1) {
                    file.write(buffer, 0, read);
                    position += read;
                }
                if (!stopped()) {
                    // With an unknown length (end -1) the end of the stream is the end of the file.
                    if (end >= 0 && position <= end) {
                        throw new IOException("Connection closed at byte " + position);
                    }
                    complete = true;
                }
            } catch (IOException e) {
                if (!stopped()) {
                    failure = e;
                }
            } finally {
                try {
                    if (file != null) {
                        file.close();
                    }
                } catch (IOException e) {
                    if (!stopped()) {
                        failure = e;
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    //================================================================================
    // Monitor
    //================================================================================

    /**
     * Every tick stores and shows the progress; when the threads have stopped it writes the end
     * state: finished, failed or paused. The paused state is written only a full tick after the
     * monitor saw the pause, so it comes after the "resuming" status Download_Service stores on
     * the command.
     */
    private void monitor() {
        while (true) {
            boolean pausing = suspended;
            if (!pausing) {
                String text = progress_Text("Progress | ");
                synchronized (FileDownloader.class) {
                    if (terminated) {
                        return;
                    }
                    save_Thread_Data();
                    write_Record(STATUS_STARTED, text);
                    notifier.onProgress(context, taskId, text);
                    callbacks.onDownloadProgress(taskId, STATUS_STARTED);
                }
            }
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
            if (terminated) {
                return;
            }
            if (!running() && (pausing || !suspended)) {
                break;
            }
        }
        boolean complete = true;
        for (Worker worker : workers) {
            complete &= worker.complete;
        }
        if (complete && fileSize < 0) {
            fileSize = workers[0].position;
        }
        String path = saveFile.getPath();
        String text = progress_Text(complete || failure != null ? "Progress | " : "Paused | ");
        // Callbacks are made under the lock too, so none follows a terminate.
        synchronized (FileDownloader.class) {
            if (terminated) {
                return;
            }
            if (complete) {
                write_Record(STATUS_FINISHED, text);
                notifier.onFinish(context, taskId, path);
                drop_Record();
                closed = true;
                callbacks.onDownloadFinish(taskId, STATUS_FINISHED, path);
            }
            else if (failure != null) {
                save_Thread_Data();
                write_Record(STATUS_EXCEPTION_THROWN, text);
                notifier.onError(context, taskId, "Download Failed: " + failure.getMessage());
                callbacks.onDownloadException(taskId, failure);
            }
            else {
                save_Thread_Data();
                write_Record(STATUS_SUSPENDED, text);
                notifier.onProgress(context, taskId, text);
                callbacks.onDownloadProgress(taskId, STATUS_SUSPENDED);
            }
        }
    }

    private boolean running() {
        for (Worker worker : workers) {
            if (worker.isAlive()) {
                return true;
            }
        }
        return false;
    }

    private void save_Thread_Data() {
        ArrayList<String> data = new ArrayList<String>();
        data.add(String.valueOf(fileSize));
        for (Worker worker : workers) {
            data.add(worker.position + ":" + worker.end);
        }
        DB.putListString(context, taskId, THREAD_DATA, data);
    }

    /**
     * In the form Notifier parses, e.g. "Progress | 45.6% | 1 MB of 2 MB".
     */
    private String progress_Text(String prefix) {
        long done;
        if (ranged) {
            done = fileSize;
            for (Worker worker : workers) {
                done -= Math.max(0, worker.end - worker.position + 1);
            }
        }
        else {
            done = workers[0].position;
        }
        if (fileSize <= 0) {
            return prefix + "0.0% | " + Downloads_Utils.getFile_Size(done);
        }
        return prefix + String.format(Locale.US, "%.1f", done * 100.0 / fileSize) + "% | " + Downloads_Utils.getFile_Size(done) + " of " + Downloads_Utils.getFile_Size(fileSize);
    }
}
