/*
 * Rebuilds Download_Object records from preferences. The TASK_LIST list in the TASK_LIST file
 * holds task ids. Each id names its own preferences file, whose TASK_DATA list holds URL, status,
 * save path, progress and retries at the MODEL_* positions. get_All_Downloads loads every listed
 * task into a Hasher keyed by id, in list order. get_Download_Object loads one task and falls back
 * to placeholders if its list is short.
 */
package com.brinovel.allvideodownloader.util;

import android.content.Context;

import com.brinovel.allvideodownloader.core.Download_Object;

import java.util.ArrayList;

public class Down_Manager implements Downloader_Constants {
    public static Hasher get_All_Downloads (Context context) {
        ArrayList<String> task_ids = DB.get_String_List_From_Shared_Preferences (context,TASK_LIST,TASK_LIST);
        Hasher object  = new Hasher ();
        for (int x = 0; x < task_ids.size (); x++) {
            ArrayList<String> task_data = DB.get_String_List_From_Shared_Preferences (context,task_ids.get (x) , TASK_DATA);
            // The save path is split at its last '/'. For example, "/sdcard/Dl/a.mp4" gives the
            // folder "/sdcard/Dl" and the name "a.mp4". A path without '/' makes substring(0, -1)
            // throw.
            String temp = task_data.get(MODEL_SAVEPATH) ;

            Download_Object down = new Download_Object ();
            down.setUrl (task_data.get (MODEL_URL));
            // Status and retries are stored as text. A non-numeric value makes Integer.valueOf
            // throw.
            down.setStatus (Integer.valueOf(task_data.get (MODEL_STATUS)));
            down.setDownloadPath (temp.substring (0, temp.lastIndexOf("/")));
            down.setFileName (temp.substring (temp.lastIndexOf("/") + 1));
            down.setProgress (task_data.get (MODEL_PROGRESS));
            down.setRetryCount (Integer.valueOf(task_data.get (MODEL_RETRIES)));
            object.add(task_ids.get (x), down);
        }

        return object;
    }

    public static Download_Object get_Download_Object (Context context, String id) {
        Download_Object down = new Download_Object ();
        ArrayList<String> task_data = DB.get_String_List_From_Shared_Preferences(context, id, TASK_DATA);
        if(task_data == null) {
            task_data = new ArrayList<String>();
        }
        // Fewer than five elements means MODEL_RETRIES is out of range, so a placeholder is
        // returned. Its download path and retry count stay unset, and getRetryCount on it would
        // throw.
        if(task_data.size()<=MODEL_RETRIES) {
            down.setUrl ("Unknown");
            down.setStatus (STATUS_NOTHING);
            down.setFileName ("Unknown");
            down.setProgress ("Unknown");
            return down;
        }
        String temp = task_data.get(MODEL_SAVEPATH) ;
        down.setUrl (task_data.get (MODEL_URL));
        down.setStatus (Integer.valueOf(task_data.get (MODEL_STATUS)));
        down.setDownloadPath (temp.substring (0, temp.lastIndexOf("/")));
        down.setFileName (temp.substring (temp.lastIndexOf("/") + 1));
        down.setProgress (task_data.get (MODEL_PROGRESS));
        down.setRetryCount (Integer.valueOf(task_data.get (MODEL_RETRIES)));
        return down;
    }
}
