package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;
import com.krsytalsoft.themer.ui_elements.TouchCheckBox;

/**
 * Single-choice list of options: each row shows a heading, a subheading and a tick box that is
 * checked only on the selected row. headings and subheadings are parallel arrays.
 */
public class Checked_list_Adapter_for_Noification_Sund extends BaseAdapter {

    LayoutInflater inflater;
    String[] headings;
    String[] subheadings;
    int selected;

    public Checked_list_Adapter_for_Noification_Sund(Context context, String[] headings, String[] subheadings, int selected) {
        this.inflater = LayoutInflater.from(context);
        this.headings = headings;
        this.subheadings = subheadings;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return headings.length;
    }

    @Override
    public Object getItem(int position) {
        return headings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.checked_list_row, parent, false);
            // The box only shows the choice; a box that is not clickable lets the tap through to
            // the list row, whose item listener makes the choice.
            row.findViewById(com.taldavik.themer_library.R.id.Toggler).setClickable(false);
        }
        ((TextView) row.findViewById(R.id.Checked_Row_Heading)).setText(headings[position]);
        ((TextView) row.findViewById(R.id.Checked_Row_Subheading)).setText(subheadings[position]);
        ((TouchCheckBox) row.findViewById(com.taldavik.themer_library.R.id.Toggler)).setChecked(position == selected);
        return row;
    }
}
