/*
 * Wraps an Android Dialog that shows a color picker with a shade slider, opens on the stored theme
 * color and reports positive and negative button clicks to an optional listener. ShowDialog
 * inflates the layout, wires the views and creates the dialog, so set_Cancellable, UpdateAlertText
 * and get_Selected_Color must come after it or they dereference null fields. The listener can be
 * set before or after showing, because it is checked only when a button is clicked.
 */
package com.brinovel.allvideodownloader.Theming;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;
import com.brinovel.allvideodownloader.Listeners.Listeners;

public class Theme_Dialog {

    Context context;
    LayoutInflater inflater;
    Listeners.onButtonClickListener listener;
    TextView Title;
    LobsterPicker color_slider;
    LobsterShadeSlider opacity_slider;
    String Text;
    Button PositiveButton, NegativeButton;
    Dialog dialog;

    TextView WorkingText;
    public Dialog getDialog() {
        return dialog;
    }
    public Theme_Dialog(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The null check lets this run before ShowDialog without error.
     */
    public void Dismiss() {

        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Each call inflates a fresh view and builds a new Dialog, replacing the fields, so an earlier
     * dialog can no longer be dismissed through this object.
     */
    public void ShowDialog(String Negative_Text, String Positive_Text, String Title, boolean is_cancelable) {

        View dialogView = inflater.inflate(R.layout.color_picker_dialog, null);

        PositiveButton = dialogView.findViewById(R.id.PositiveButton);
        NegativeButton = dialogView.findViewById(R.id.NegativeButton);
        this.Title = dialogView
                .findViewById(com.taldavik.themer_library.R.id.Title_AlertDialog);
        WorkingText = dialogView.findViewById(com.taldavik.themer_library.R.id.Description);

        color_slider = dialogView.findViewById(R.id.shadeslider);
        opacity_slider = dialogView.findViewById(R.id.opacityslider);

        color_slider.addDecorator(opacity_slider);
        // History and current color both start at the stored theme color; each call re-reads
        // preferences.
        color_slider.setHistory(com.jalnetra.videodownloader.Packages.ThemerUtils.get_theme_Color(context));
        color_slider.set_color(com.jalnetra.videodownloader.Packages.ThemerUtils.get_theme_Color(context));

        PositiveButton.setText(Positive_Text);
        NegativeButton.setText(Negative_Text);
        this.Title.setText(Title);
        this.Title.setTextColor(com.jalnetra.videodownloader.Packages.ThemerUtils.get_theme_Color(context));

        dialog = new Dialog(context, R.style.Dialog);

        // Window features must be requested before setContentView, or Android throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.show();
        setListeners();
        // Needs the dialog built above.
        set_Cancellable(is_cancelable);
    }

    public void set_Cancellable(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
    }

    private void setListeners() {


        PositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first still leaves the views in the fields, so a listener calling
                // get_Selected_Color gets the picked color.
                dialog.dismiss();
                if (listener != null)
                    listener.onPositiveClick(PositiveButton);

            }
        });

        NegativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onNegativeClick(NegativeButton);

            }
        });


    }

    public void UpdateAlertText(String text) {


        WorkingText.setText(text);

    }

    /**
     * Reads preferences on each call, so it returns the saved color, not what the picker currently
     * shows.
     */
    public int get_Default_Theme_Color() {
        return com.jalnetra.videodownloader.Packages.ThemerUtils.get_theme_Color(context);
    }

    /**
     * The picker's live color, which stays unsaved until a caller stores it.
     */
    public int get_Selected_Color() {
        return color_slider.getColor();
    }

    public void setonButtonClickListener(Listeners.onButtonClickListener listener) {
        this.listener = listener;

    }


}
