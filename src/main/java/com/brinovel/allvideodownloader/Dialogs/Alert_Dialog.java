/*
 * Builds and shows a two-button confirmation dialog from an inflated layout, with an
 * HTML-formatted description and a title tinted in the current theme color. ShowDialog creates a
 * fresh Dialog on each call and stores the views in fields, so UpdateAlertText, set_Cancellable
 * and getDialog only work after it has run. Both buttons dismiss the dialog first and then pass
 * the choice to the optional ON_CLICK_LISTENER. The back key is routed through the negative
 * button, so it reports a negative choice too.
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
import android.widget.TextView;

import com.taldavik.themer_library.R;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Listeners.Listeners;

public class  Alert_Dialog {

    Dialog dialog;
    LayoutInflater inflater;
    TextView WorkingText;
    Button PositiveButton;
    Button NegativeButton;
    String Text;
    Bitmap iconBitmapImage;
    TextView Title;
    Context context;
    Listeners.ON_CLICK_LISTENER listener;

    public Alert_Dialog(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void Dismiss() {
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Delegates to the seven-argument form with have_checkbox set to false.
     */
    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title, int Icon, boolean is_cancelable) {
        ShowDialog(Description, Negative_Text, Positive_Text, Title, Icon, is_cancelable, false);
    }

    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title, int Icon, boolean is_cancelable, boolean have_checkbox) {
        final View dialogView = this.inflater.inflate(R.layout.alert_dialog_view, null);

        WorkingText = dialogView.findViewById(R.id.Description);
        PositiveButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.PositiveButton);
        NegativeButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.NegativeButton);
        this.Title = dialogView.findViewById(R.id.Title_AlertDialog);

        // Html.fromHtml renders markup such as bold tags in the description, while UpdateAlertText
        // later sets plain text without this parsing.
        WorkingText.setText(Html.fromHtml(Description));

        PositiveButton.setText(Positive_Text);
        NegativeButton.setText(Negative_Text);
        this.Title.setText(Title);
        this.Title.setTextColor(get_Default_Theme_Color());

        // Overriding onBackPressed makes the back key click the negative button, so it dismisses
        // the dialog and calls on_Negative_click instead of cancelling silently.
        dialog = new Dialog(context, com.taldavik.anyvideodownloader.R.style.Dialog) {
            @Override
            public void onBackPressed() {
                NegativeButton.performClick();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.show();
        // This must come after the dialog is created, and it only affects taps outside the window,
        // since back presses are handled above.
        set_Cancellable(is_cancelable);
        NegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when the
                // listener runs.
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
    }

    /**
     * Requires ShowDialog to have run, because dialog is null until then.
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

    /**
     * Can be set before or after ShowDialog, since the click handlers read this field only when a
     * button is pressed.
     */
    public void set_on_Click_Listener(Listeners.ON_CLICK_LISTENER listener) {
        this.listener = listener;
    }
}
