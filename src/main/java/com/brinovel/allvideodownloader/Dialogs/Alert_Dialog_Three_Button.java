/*
 * Shows a dialog with negative, neutral and positive buttons, an HTML description and a
 * theme-colored title, and reports the choice through its own OnClick_Listner interface. Every
 * button dismisses the dialog before calling its callback, and the back key clicks the negative
 * button. ShowDialog does not set the neutral label. setNuetral changes it afterwards and, like
 * UpdateAlertText and set_Cancellable, needs the views and dialog that ShowDialog creates.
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

public class  Alert_Dialog_Three_Button {

    Dialog dialog;
    LayoutInflater inflater;
    TextView WorkingText;
    Button PositiveButton;
    Button NegativeButton,Nuetral;
    String Text;
    Bitmap iconBitmapImage;
    TextView Title;
    Context context;
    OnClick_Listner listener;
    View localView;

    public Alert_Dialog_Three_Button(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void Dismiss() {
        if (dialog != null)
            dialog.dismiss();

    }

    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title, int Icon, boolean is_cancelable) {
        final View dialogView = this.inflater.inflate(R.layout.alert_dialog_view_three, null);

        WorkingText = dialogView.findViewById(R.id.Description);
        PositiveButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.PositiveButton);
        NegativeButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.NegativeButton);
        // The neutral button keeps the text from the layout unless setNuetral is called after this
        // method.
        Nuetral = dialogView.findViewById(R.id.Nuetral);
        this.Title = dialogView.findViewById(R.id.Title_AlertDialog);
        WorkingText.setText(Html.fromHtml(Description));

        PositiveButton.setText(Positive_Text);
        NegativeButton.setText(Negative_Text);
        this.Title.setText(Title);
        this.Title.setTextColor(get_Default_Theme_Color());

        // Back presses are turned into a negative button click, so they report onNegativeClick
        // rather than closing silently.
        dialog = new Dialog(context, com.taldavik.anyvideodownloader.R.style.Dialog) {
            @Override
            public void onBackPressed() {
                NegativeButton.performClick();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.show();
        // Needs dialog to exist, and controls only taps outside the window.
        set_Cancellable(is_cancelable);
        NegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
        Nuetral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the other buttons: dismiss first, then notify, and nothing is
                // called when no listener is set.
                Dismiss();
                if (listener != null) {
                    listener.onNeutralClick();
                }
            }
        });

        PositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
    }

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

    public void set_on_Click_Listener(OnClick_Listner listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three buttons, each invoked after the dialog has been dismissed.
     */
    public interface OnClick_Listner {
        void onNegativeClick();
        void onNeutralClick();

        void onPositiveClick();
    }

    /**
     * Must be called after ShowDialog, because Nuetral is only looked up there.
     */
    public void setNuetral(String text) {
        Nuetral.setText(text);
    }
}
