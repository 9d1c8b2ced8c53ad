package com.brinovel.allvideodownloader.Listeners;

import android.widget.Button;

import com.brinovel.allvideodownloader.core.DownloadTask;

/**
 * Holds the callback interfaces that lists, dialogs and downloads use to report events back to
 * their owners.
 */
public class Listeners {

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
     * Events of one download. Start, pause and finish carry an int id for the download, while
     * progress is keyed by file path.
     */
    public interface DownloadCallbacks {
        void onDownloadStart(DownloadTask task, String url, int id);

        void onDownloadPaused(String clickedFile, int id);

        void onDownloadProgress(String path, int progress);

        void onDownloadFinish(String fileTitle, int id, String path);

        void onDownloadException(String url, Exception e);

        void onToast(String msg);

    }

    public interface onButton_Listener {
        public void onRight_Click(String Text, int position);

        public void onLeft_Click(String Text, int position);
    }

    public interface onButtonClickListener{

        public void onPositiveClick(Button MessageButton);

        public void onNegativeClick(Button MessageButton);
    }


}
