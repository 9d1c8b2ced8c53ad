/*
 * Declares the callback interfaces that other code implements to hear about list taps, search
 * input, two-button dialog choices and download lifecycle events. The outer class has no fields or
 * methods of its own and serves only as a namespace.
 */
package com.brinovel.allvideodownloader.Listeners;

import android.widget.Button;

import com.brinovel.allvideodownloader.core.DownloadTask;

public class Listeners {

    /**
     * Both list listeners declare the same on_list_Clicked(int), so a class implementing both gets
     * one shared method and cannot tell a long click from a click.
     */
    public interface ON_LIST_LONG_CLICK_LISTENER {
        public void on_list_Clicked(int position);
    }

    public interface ON_LIST_CLICK_LISTENER {
        public void on_list_Clicked(int position);
    }

    public interface ON_SEARCH_CLICK_LISTENER {
        public void on_Searched(String SearchWord);

        public void on_Negative_click();
    }

    public interface ON_CLICK_LISTENER {
        public void on_Positive_click();

        public void on_Negative_click();
    }

    /**
     * Events of one download, keyed by its task id; the int is the task's STATUS_* code.
     */
    public interface DownloadCallbacks {
        void onDownloadStart(DownloadTask task, String taskId, int status);

        void onDownloadPaused(String taskId, int status);

        void onDownloadProgress(String taskId, int status);

        void onDownloadFinish(String taskId, int status, String path);

        void onDownloadException(String taskId, Exception e);

        void onToast(String msg);

    }

    public interface onButton_Listener {
        public void onRight_Click(String id, int status);

        public void onLeft_Click(String id, int command);
    }

    public interface onButtonClickListener{

        public void onPositiveClick(Button MessageButton);

        public void onNegativeClick(Button MessageButton);
    }


}
