/*
 * Builds and shows a themed confirmation dialog whose HTML description, button labels and title
 * are filled in by ShowDialog, and reports button presses to one ON_CLICK_LISTENER. ShowDialog
 * inflates a fresh layout, wires both buttons to dismiss the dialog, clear isshowing and then
 * notify the listener, and routes the back key through the negative button. setParams stores a
 * file's title, type, URL and extension. buildDescription and updateFileSize turn those fields
 * into the download prompt text. Call setParams before building text, and call ShowDialog before
 * updateFileSize, UpdateAlertText or set_Cancellable, since these use the views and dialog it
 * creates.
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

public class MyDialog {
    LayoutInflater inflater;
    Context context;
    Dialog dialog;

    TextView WorkingText;
    Button PositiveButton;
    Button NegativeButton;
    TextView Title;
    Bitmap iconBitmapImage;
    String Text;
    Listeners.ON_CLICK_LISTENER listener;
    /**
     * Set true by ShowDialog and false only inside the two button handlers, so a dismissal through
     * Dismiss() or an outside-touch cancel leaves it true.
     */
    boolean isshowing=false;
    /**
     * Indexed by Type: 0 gives "Video", 1 gives "Audio", and any other Type throws
     * ArrayIndexOutOfBoundsException when the description is built.
     */
    String[] FileTypes= {"Video","Audio"};

    /**
     * Set only by setParams; a null Titler makes buildDescription and updateFileSize throw at
     * length().
     */
    String Titler ;
    int Type ;
    String Url ;
    String Extension ;
    public MyDialog(Context context)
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
     * Forwards with have_checkbox false.
     */
    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title,int Icon,boolean is_cancelable)
    {
        ShowDialog(Description,Negative_Text,Positive_Text,Title,Icon,is_cancelable,false);
    }

    public void ShowDialog(final String Description, String Negative_Text, String Positive_Text, String title, int Icon, boolean is_cancelable, boolean have_checkbox)
    {
        // Each call inflates a new view and replaces the view fields, so later updates go to the
        // most recently shown dialog.
        View dialogView = this.inflater.inflate(R.layout.alert_dialog_view, null);
        this.WorkingText = dialogView.findViewById(R.id.Description);
        this.PositiveButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.PositiveButton);
        this.NegativeButton = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.NegativeButton);
        this.Title= dialogView.findViewById(R.id.Title_AlertDialog);

        isshowing =true;


        // The description is parsed as HTML, so tags such as <b> and <br/> render as formatting.
        this.WorkingText.setText(Html.fromHtml(Description));


        this.PositiveButton.setText(Positive_Text);
        this.NegativeButton.setText(Negative_Text);

        this.Title.setText(title);
        this.Title.setTextColor(get_Default_Theme_Color());


            // Overriding onBackPressed sends the back key through the negative button's handler,
            // so the dialog is dismissed, isshowing is cleared and on_Negative_click fires.
            this.dialog = new Dialog(this.context, com.taldavik.anyvideodownloader.R.style.Dialog)
            {
                public void onBackPressed()
                {
                    NegativeButton.performClick();

                }
            };

        // It must be requested before setContentView, or the platform throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background define the dialog's
        // visible shape.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        // This must follow dialog creation because set_Cancellable dereferences this.dialog.
        set_Cancellable(is_cancelable);

        this.NegativeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // The dialog is dismissed and the flag cleared before the listener runs, so the
                // listener sees isShowing() as false.
                Dismiss();
                isshowing =false;
                if (listener!=null)
                    listener.on_Negative_click();

            }
        });

        this.PositiveButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Dismiss();
                isshowing =false;
                if (listener!=null)
                    listener.on_Positive_click();

            }
        });


    }



    /**
     * Only controls touches outside the window; such a cancel does not run the button handlers, so
     * no listener call is made.
     */
    public void set_Cancellable(  boolean value)
    {
        this.dialog.setCanceledOnTouchOutside(value);
    }

    /**
     * Sets plain text, so HTML tags in the argument are shown literally, unlike the Html.fromHtml
     * path in ShowDialog.
     */
    public void UpdateAlertText(String text)
    {
        this.WorkingText.setText(text);
    }

    public Dialog getDialog()
    {
        return this.dialog;
    }



    public int get_Default_Theme_Color()
    {
        return ThemerUtils.get_theme_Color(this.context);
    }
    public void set_on_Click_Listener(Listeners.ON_CLICK_LISTENER listener)
    {
        this.listener=listener;
    }


    public void setParams(String Title , int Type, String Url ,String Extension)
    {
        this.Titler=Title;
        this.Type=Type;
        this.Url=Url;
        this.Extension=Extension;
    }
    public String getTitler()
    {
        return this.Titler;
    }
    public String getExtension()
    {
        return this.Extension;
    }
    public String getUrl()
    {
        return this.Url;
    }

    public int getType()
    {
        return this.Type;
    }

    public boolean isShowing()
    {
        return isshowing;
    }

    /**
     * Titles longer than 50 characters keep their first 49 and gain "...": a 60-character title
     * becomes 52 characters, while a 50-character one is kept whole.
     */
    public String buildDescription()
    {
        String ShowTitle=Titler;
        if (ShowTitle.length()>50)
            ShowTitle=ShowTitle.substring(0,49)+"...";

        return "<b>Do You want to Download this File:</b>"+
                "<br/><b>FileType : </b>"+FileTypes[this.Type]+"("+Extension+")"+
                "<br/><b>FileName : </b>"+ShowTitle+
                "<br/><b>FileSize : </b>Loading...";
    }

    /**
     * Rebuilds the same prompt as buildDescription, with the size in place of "Loading...", and
     * needs WorkingText from an earlier ShowDialog.
     */
    public void updateFileSize(String size)
    {
        String ShowTitle=Titler;
        if (ShowTitle.length()>50)
            ShowTitle=ShowTitle.substring(0,49)+"...";

        String des="<b>Do You want to Download this File:</b>"+
                "<br/><b>FileType : </b>"+FileTypes[this.Type]+"("+Extension+")"+
                "<br/><b>FileName : </b>"+ShowTitle+
                "<br/><b>FileSize : </b> "+size;

        this.WorkingText.setText(Html.fromHtml(des));
    }
}
