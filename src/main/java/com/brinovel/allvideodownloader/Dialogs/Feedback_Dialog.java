/*
 * Shows a feedback form with name, feedback and email fields and passes the entered values to an
 * onFeedback_Listener when the positive button is pressed. The getters normalize the input: name
 * and feedback become null when shorter than two characters, and email falls back to "non". The
 * negative button only dismisses the dialog. When a listener is set, the positive button does not
 * dismiss, so the listener decides when to close it through Dismiss or getDialog.
 */
package com.brinovel.allvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;
import com.jalnetra.videodownloader.Packages.ThemerUtils;

public class  Feedback_Dialog {

    Dialog dialog;
    LayoutInflater inflater;
    EditText Name_Edit_Text;
    EditText Feedback_Edititext;
    EditText Email_Edit_Text;
    Button PositiveButton;
    Button NegativeButton;
    String Text;
    TextView Title;
    Context context;
    onFeedback_Listener listener;
    LinearLayout Menu;

    public Feedback_Dialog(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void Dismiss() {
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Creates a new Dialog on every call, and the getters and buttons refer to the views from the
     * latest call.
     */
    public void ShowDialog(String NegativeText, String PositiveText, String TitleText) {

        final View dialogView = this.inflater.inflate(R.layout.feedback_dialog_view, null);

        Name_Edit_Text = dialogView.findViewById(com.taldavik.themer_library.R.id.Description);
        Feedback_Edititext = dialogView.findViewById(R.id.Description2);
        Email_Edit_Text = dialogView.findViewById(R.id.email_id);
        PositiveButton = dialogView.findViewById(R.id.PositiveButton);
        NegativeButton = dialogView.findViewById(R.id.NegativeButton);
        Title = dialogView.findViewById(com.taldavik.themer_library.R.id.Title_AlertDialog);
        Menu = dialogView.findViewById(R.id.ActionbarOuLetter);
        Title.setTextColor(get_Default_Theme_Color());
        PositiveButton.setText(PositiveText);
        NegativeButton.setText(NegativeText);
        Title.setText(TitleText);
        Title.setTextColor(get_Default_Theme_Color());

        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.show();


        NegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
            }
        });

        // When a listener is set, the dialog stays open after on_feedback, so the listener can
        // keep it open on incomplete input. Without a listener the button just closes the dialog.
        PositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.on_feedback(get_Name(), get_Feeback_Text(), get_Email());
                } else {
                    Dismiss();
                }
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Returns the typed name, or null when it has fewer than two characters: "A" gives null and
     * "Al" gives "Al". Requires ShowDialog to have run first.
     */
    public String get_Name() {
        String Name = Name_Edit_Text.getText().toString();
        if (Name == null) {
            Name = null;
        } else {
            if (Name.length() < 2) {
                Name = null;
            }
        }
        return Name;
    }

    /**
     * Same rule as get_Name: feedback text shorter than two characters, including an empty field,
     * becomes null.
     */
    public String get_Feeback_Text() {
        String Feedback = Feedback_Edititext.getText().toString();
        if (Feedback == null) {
            Feedback = null;
        } else {
            if (Feedback.length() < 2) {
                Feedback = null;
            }
        }
        return Feedback;
    }

    /**
     * Uses the text "non" instead of null for emails shorter than two characters, so an empty
     * field gives "non" and on_feedback never gets a null email from short input.
     */
    public String get_Email() {
        String Email = Email_Edit_Text.getText().toString();
        if (Email == null) {
            Email = "non";
        } else {
            if (Email.length() < 2) {
                Email = "non";
            }
        }
        return Email;
    }

    /**
     * Exposes the button so callers can restyle or rewire it; setting a new click listener
     * replaces the one installed in ShowDialog.
     */
    public Button getNegativeButton() {
        return NegativeButton;
    }

    public Button getPositiveButton() {
        return PositiveButton;
    }

    public int get_Default_Theme_Color() {
        return ThemerUtils.get_theme_Color(context);
    }

    public void set_onFeedback_listener(onFeedback_Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the normalized values from get_Name, get_Feeback_Text and get_Email.
     */
    public interface onFeedback_Listener {
        public void on_feedback(String Name, String Feed, String Email);
    }

}
