/*
 * Shared constants for the downloader: preference file and key names, status codes, positions of
 * fields in a task's stored data list, command codes and extra keys.
 */
package com.brinovel.allvideodownloader.util;

public interface Downloader_Constants {
    final public static String TASK_DATA = "TASK_DATA";
    final public static String THREAD_DATA = "THREAD_DATA";

    final public static String TASK_LIST = "TASK_LIST";

    /**
     * Status codes stored per task and passed to set_Status.
     */
    final public static int STATUS_PREPARED = 0;
    final public static int STATUS_STARTED = 1;
    final public static int STATUS_SUSPENDED = 2;
    final public static int STATUS_TERMINATED = 3;
    final public static int STATUS_EXCEPTION_THROWN = 4;
    final public static int STATUS_NOTHING = 5;
    final public static int STATUS_FINISHED = 6 ;
    final public static int STATUS_RESUMING = 7 ;
    final public static int STATUS_RETRYING = 8 ;

    /**
     * Positions in the TASK_DATA list, in the order the fields are stored.
     */
    final public static int MODEL_URL = 0;
    final public static int MODEL_STATUS = 1;
    final public static int MODEL_SAVEPATH = 2;
    final public static int MODEL_PROGRESS = 3;
    final public static int MODEL_RETRIES = 4;

    final public static int COMMAND_UPDATE_PROGRESS = 0;
    final public static int COMMAND_PAUSE_DOWNLOAD = 1;
    final public static int COMMAND_RESUME_DOWNLOAD = 2;
    final public static int COMMAND_CANCEL_DOWNLOAD = 3;
    /**
     * Has the same value as COMMAND_UPDATE_PROGRESS, so the two commands can't be told apart by
     * value.
     */
    final public static int COMMAND_NEW_DOWNLOAD = 0;
    final public static int COMMAND_DOWNLOAD_ERROR = 4;
    final public static int COMMAND_DOWNLOAD_FINISH = 5;
    final public static int COMMAND_REMOVE_DOWNLOAD = 6;
    final public static int COMMAND_UPDATE_DOWNLOADS_STATUS = 7;

    final public static String DB_NAME = "db_log";
    /**
     * Extra keys for passing download fields by name.
     */
    final public static String CODE_STATUS = "C_STATUS";
    final public static String CODE_URL = "C_URL";
    final public static String CODE_SAVE_PATH = "C_S_PATH";
    final public static String CODE_FILE_NAME = "C_F_NAME";
    final public static String CODE_PROGRESS = "C_PROGRESS";
    final public static String CODE_EXTRA = "C_EXTRA";
    final public static String CODE_TYPE = "C_TYPE";
    final public static String CODE_TASK_ID = "C_T_ID";


    final public static String COMMAND = "COMMAND";
}
