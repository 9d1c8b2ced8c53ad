/*
 * Shows a themed dialog around a list adapter supplied by the caller, with an optional title icon,
 * an optional clear-all button and an optional row of play and download checkboxes that act as a
 * single choice. ShowDialog must run first, because it sets the context and creates the views and
 * the Dialog that the other methods use. Tapping a list item dismisses the dialog unless automatic
 * dismissal was turned off, then reports the position to the ON_LIST_CLICK_LISTENER. Callers read
 * has_to_play_video to learn whether play or download was selected.
 */
package com.brinovel.allvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavik.themer_library.R;
import com.krsytalsoft.themer.ui_elements.TouchCheckBox;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Listeners.Listeners;

public class ListViewDialog {

    Dialog dialog;
    LayoutInflater inflator;
    ListView list;
    Button Icon_Button;
    TouchCheckBox play_CheckBox, download_CheckBox;
    Button Clear_All;
    SharedPreferences settings;
    /**
     * True by default; disable_Automatic_Dismissle clears it so the dialog stays open after an
     * item click.
     */
    boolean automatic_Dismissle = true;
    LinearLayout lower_Layout;
    RelativeLayout Menu;
    /**
     * Arguments for toggleplay_download_Visibility; any other value leaves the row's visibility
     * unchanged.
     */
    public static final int ON = 0;
    public static final int OFF = 1;
    Context context;
    View dialogView;
    RelativeLayout Play_Layout, Download_Layout;
    Listeners.ON_LIST_CLICK_LISTENER listener;
    TextView Play_Text, Download_Text, Title_Text;

    public void Dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing before ShowDialog has created the dialog.
     */
    public void SetCancellable(boolean cancellable){
        if(dialog!=null){
            dialog.setCancelable(cancellable);
        }
    }

    /**
     * Shows the dialog from the last ShowDialog call again; before any ShowDialog, dialog is still
     * null.
     */
    public void Show() {
        dialog.show();
    }

    /**
     * An Icon of 0 leaves the icon button's background as the layout defines it. show_cross
     * controls the clear-all button and show_play_download controls the checkbox row.
     */
    public void ShowDialog(Context ctx, String Title, int Icon, BaseAdapter adapter, boolean show_cross, boolean show_play_download) {
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // context must be assigned before get_Default_Theme_Color is called below, since that
        // method reads this field.
        context = ctx;
        dialogView = inflator.inflate(R.layout.dialog_list_view, null);
        list = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.OptionListView);
        list.setAdapter(adapter);
        lower_Layout = dialogView.findViewById(R.id.linear);
        Icon_Button = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.Icon_DialogListView);
        Title_Text = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.Title_DialogListView);
        play_CheckBox = dialogView.findViewById(R.id.CheckBox1);
        download_CheckBox = dialogView.findViewById(R.id.CheckBox2);
        Menu = dialogView.findViewById(com.taldavik.anyvideodownloader.R.id.ActionbarOuLetter);
        Menu.setBackgroundColor(get_Default_Theme_Color());
        Play_Layout = dialogView.findViewById(R.id.Play_Layout);
        Download_Layout = dialogView.findViewById(R.id.Download_Layout);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal happens before the position is reported, and position is the adapter
                // index of the tapped row.
                if (automatic_Dismissle) {
                    ListViewDialog.this.Dismiss();
                }
                if (listener != null) {
                    listener.on_list_Clicked(position);
                }
            }
        });

        // Tapping either row switches the choice: with play checked it checks download, otherwise
        // it checks play. Clearing the other box is left to the check-change listeners registered
        // below.
        Play_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (play_CheckBox.isChecked()) {
                    download_CheckBox.setChecked(true);
                } else {
                    play_CheckBox.setChecked(true);
                }
            }
        });

        Download_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (play_CheckBox.isChecked()) {
                    download_CheckBox.setChecked(true);
                } else {
                    play_CheckBox.setChecked(true);
                }
            }
        });

        settings = ctx.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        Clear_All = dialogView.findViewById(R.id.clear_all);
        lower_Layout = dialogView.findViewById(R.id.linear);
        // Download is the default choice, and it is set before the change listeners are attached,
        // so they do not run for it.
        download_CheckBox.setChecked(true);
        if (Icon != 0) {
            Icon_Button.setBackgroundResource(Icon);
        }

        Title_Text.setText(Title);
        dialog = new Dialog(ctx, com.taldavik.anyvideodownloader.R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!show_cross) {
            Clear_All.setVisibility(View.GONE);
        }

        // Play and download check boxes are kept mutually exclusive
        play_CheckBox.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    download_CheckBox.setChecked(false);
                } else {
                    download_CheckBox.setChecked(true);
                }
            }
        });

        download_CheckBox.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    play_CheckBox.setChecked(false);
                } else {
                    play_CheckBox.setChecked(true);
                }
            }
        });
        if (!show_play_download) {
            lower_Layout.setVisibility(View.GONE);
        }
        dialog.setContentView(dialogView);

        dialog.show();
    }

    /**
     * Shortcut with no icon, no clear-all button and the play/download row shown.
     */
    public void ShowDialog(Context ctx, String title, BaseAdapter adapter) {
        ShowDialog(ctx, title, 0, adapter, false, true);
    }

    public void UpdateIcon(int icon) {
        if (Icon_Button != null) {
            Icon_Button.setBackgroundResource(icon);
        }
    }

    public void UpdateTitle(String title) {
        if (Title_Text != null) {
            Title_Text.setText(title);
        }
    }

    public Button get_Icon_Button() {
        return Icon_Button;
    }

    /**
     * Sets the download box to the opposite of value: true unchecks it and false checks it.
     */
    public void correct_PlayChecked(boolean value) {
        if (value) {
            download_CheckBox.setChecked(false);
        } else {
            download_CheckBox.setChecked(true);
        }
    }

    /**
     * Mirror of correct_PlayChecked for the play box: true unchecks play and false checks it.
     */
    public void correct_Downloads_Checked(boolean value) {
        if (value) {
            play_CheckBox.setChecked(false);
        } else {
            play_CheckBox.setChecked(true);
        }
    }

    /**
     * True means play was chosen and false means download. It reads the checkbox, so ShowDialog
     * must have run.
     */
    public boolean has_to_play_video() {
        return play_CheckBox.isChecked();
    }

    /**
     * ON shows the checkbox row and OFF hides it.
     */
    public void toggleplay_download_Visibility(int value) {
        if (value == ON) {
            lower_Layout.setVisibility(View.VISIBLE);
        } else if (value == OFF) {
            lower_Layout.setVisibility(View.GONE);
        }

    }

    public void disable_Automatic_Dismissle() {
        automatic_Dismissle = false;
    }


    public int get_Default_Theme_Color() {
        return ThemerUtils.get_theme_Color(context);
    }

    public Button get_clear_all_Button() {
        return Clear_All;
    }

    /**
     * Hides the clear-all button even when show_cross was true, and needs ShowDialog to have run
     * first.
     */
    public void make_clear_All_invisible() {
        Clear_All.setVisibility(View.GONE);
    }

    public void set_on_Click_Listener(Listeners.ON_LIST_CLICK_LISTENER listener) {
        this.listener = listener;
    }

    public ListView get_ListView() {
        return list;
    }
}
