/*
 * Shows a themed dialog with a single text field and two buttons, and hands the entered text to an
 * ON_SEARCH_CLICK_LISTENER. ShowDialog inflates a fresh layout, sets the labels, hint and
 * theme-colored title, shows the dialog and then wires the buttons. Both buttons dismiss the
 * dialog before notifying the listener. The positive button passes the field's current text to
 * on_Searched, and the negative button calls on_Negative_click. The accessors and set_Input_text
 * use the views from the latest ShowDialog call, so they need it to have run first.
 */
package com.brinovel.allvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavik.themer_library.R;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Listeners.Listeners;

public class ShowSearchAlertDialog {
    LayoutInflater inflater;
    Context context;
    Dialog dialog;
    LinearLayout Menu;
    EditText WorkingText;
    Button PositiveButton;
    Button NegativeButton;
    TextView Title;
    String Text;
    Button IconImage;
    Bitmap iconBitmapImage;
    Listeners.ON_SEARCH_CLICK_LISTENER listener;

    public ShowSearchAlertDialog(Context context)
    {
        this.context = context;
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void Dismiss()
    {
        if (dialog!=null)
        {
            dialog.dismiss();
        }
    }

    /**
     * Forwards with selectall false.
     */
    public void ShowDialog( String Negative_Text, String Positive_Text,String title,String hints, int Icon)
    {
        ShowDialog(Negative_Text, Positive_Text,title,hints, Icon,false);
    }
    public void ShowDialog( String Negative_Text, String Positive_Text,String title,final String hints, int Icon, boolean selectall)
    {
        // A new view is inflated on every call, replacing WorkingText and the button fields.
        View dialogView = this.inflater.inflate(R.layout.search_dialog_view, null);
        this.WorkingText = dialogView.findViewById(R.id.Description);
        this.PositiveButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.PositiveButton);
        this.NegativeButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.NegativeButton);
        this.Title= dialogView.findViewById(R.id.Title_AlertDialog);

        this.PositiveButton.setText(Positive_Text);
        this.NegativeButton.setText(Negative_Text);
        // The hint is visible only while the field is empty.
        this.WorkingText.setHint(hints);

        this.Title.setText(title);

        this.Title.setTextColor(get_Default_Theme_Color());

        // A plain Dialog with no onBackPressed override, so the back key cancels it without
        // calling either listener method.
        this.dialog = new Dialog(this.context, com.taldavik.anyvideodownloader.R.style.Dialog);

        // Must come before setContentView, or the platform throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        this.NegativeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Dismiss();
                if (listener!=null)
                    listener.on_Negative_click();

            }
        });

        this.PositiveButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Dismissing does not discard the view, so getInputText still reads the typed text
                // afterwards.
                Dismiss();
             if (listener!=null)
                 listener.on_Searched(getInputText());
            }
        });


        // Selects whatever text the field holds at this point, after the dialog has been shown.
        if (selectall)
        {
            WorkingText.selectAll();
        }
    }




    public Dialog getDialog()
    {
        return this.dialog;
    }



    public EditText get_EditText()
    {
        return this.WorkingText;
    }

    /**
     * Reads the field's current contents and passes them through resolvetext, which returns them
     * unchanged.
     */
    public String getInputText()
    {
      return resolvetext(this.WorkingText.getText().toString());
    }


    private String resolvetext(String text)
    {


    return text;
    }
    public Button getNegativeButton()
    {
        return this.NegativeButton;
    }

    public Button getPositiveButton()
    {
        return this.PositiveButton;
    }

    public int get_Default_Theme_Color()
    {
        return ThemerUtils.get_theme_Color(this.context);
    }

    /**
     * Needs a prior ShowDialog call, since WorkingText is null until then.
     */
    public void set_Input_text(String text)
    {
        this.WorkingText.setText(text);
    }

    public void set_onSearch_listener(Listeners.ON_SEARCH_CLICK_LISTENER listener)
    {
        this.listener=listener;
    }
}
