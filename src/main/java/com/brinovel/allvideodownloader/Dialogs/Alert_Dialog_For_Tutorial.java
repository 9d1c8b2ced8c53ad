/*
 * Shows a two-button tutorial dialog with an HTML description, a theme-colored title and an extra
 * Video button. The Video button just clicks the positive button, so it leads to the same
 * dismissal and on_Positive_click callback. There is no back-key override, so back uses the
 * Dialog's default cancel, which closes the dialog without calling the listener. ShowDialog must
 * run before UpdateAlertText, set_Cancellable or getDialog, because it creates the views and the
 * dialog they use.
 */
package com.brinovel.allvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Listeners.Listeners;

public class Alert_Dialog_For_Tutorial {

    Dialog dialog;
    LayoutInflater inflater;
    TextView WorkingText;
    Button PositiveButton;
    Button NegativeButton;
    String Text;
    Bitmap iconBitmapImage;
    TextView Title;
    ImageView IconImage;
    Context context;
    Listeners.ON_CLICK_LISTENER listener;
    RelativeLayout Menu_Color;
    Button Video;

    public Alert_Dialog_For_Tutorial(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void Dismiss() {
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Each call inflates a new view and creates a new Dialog, replacing the references held in the
     * fields.
     */
    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title, int Icon, boolean is_cancelable) {
        final View dialogView = this.inflater.inflate(R.layout.alert_dialog_view_for_tutorial, null);

        WorkingText = dialogView.findViewById(com.taldavik.themer_library.R.id.Description);
        PositiveButton = dialogView.findViewById(R.id.PositiveButton);
        NegativeButton = dialogView.findViewById(R.id.NegativeButton);
        this.Title = dialogView.findViewById(com.taldavik.themer_library.R.id.Title_AlertDialog);
        Menu_Color = dialogView.findViewById(R.id.ActionbarOuLetter);
        Video = dialogView.findViewById(R.id.button10101);

        WorkingText.setText(Html.fromHtml(Description));

        PositiveButton.setText(Positive_Text);
        NegativeButton.setText(Negative_Text);
        this.Title.setText(Title);

        // performClick runs whatever click handler PositiveButton has when Video is tapped; the
        // positive handler is attached further down and is in place before the user can tap.
        Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PositiveButton.performClick();
            }
        });

        this.Title.setTextColor(get_Default_Theme_Color());

        // A plain Dialog is used here, so back-key presses fall through to its default cancel
        // behaviour.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.show();
        NegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
                if (listener != null) {
                    listener.on_Negative_click();
                }
            }
        });

        PositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
                if (listener != null) {
                    listener.on_Positive_click();
                }
            }
        });
        // This runs after the dialog is created because set_Cancellable dereferences dialog, and
        // it only controls taps outside the window.
        set_Cancellable(is_cancelable);
    }

    /**
     * Requires ShowDialog to have run first, since dialog is null until then.
     */
    public void set_Cancellable(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
    }

    public void UpdateAlertText(String text) {
        WorkingText.setText(text);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int get_Default_Theme_Color() {
        return ThemerUtils.get_theme_Color(context);
    }

    public void set_on_Click_Listener(Listeners.ON_CLICK_LISTENER listener) {
        this.listener = listener;
    }
}
