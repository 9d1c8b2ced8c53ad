package com.jalnetra.videodownloader.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning "working" dialog with one line of text, shown while a list loads or a page is read.
 */
public class ShowWorkingDialog {

    Context context;
    ProgressDialog dialog;

    public ShowWorkingDialog(Context context) {
        this.context = context;
    }

    /**
     * Replaces any dialog this object still shows.
     */
    public void ShowDialog(String text) {
        Dismiss();
        dialog = ProgressDialog.show(context, null, text, true);
    }

    public void Dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
