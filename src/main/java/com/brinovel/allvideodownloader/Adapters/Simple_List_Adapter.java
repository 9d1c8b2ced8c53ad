/*
 * Feeds a ListView one plain text row per string in the array it is given; getItemId returns the
 * position, so ids follow row order.
 */
package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;

/**
 * One line of text a row, e.g. the options a long press on a finished file offers.
 */
public class Simple_List_Adapter extends BaseAdapter {

    LayoutInflater inflater;
    String[] Items;

    public Simple_List_Adapter(Context context, String[] items) {
        inflater = LayoutInflater.from(context);
        Items = items;
    }

    public int getCount() {
        return Items.length;
    }

    public Object getItem(int position) {
        return Items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below needs the root of simple_list_item to be a TextView itself; a
            // recycled row is reused as it is and only its text is reset.
            convertView = inflater.inflate(R.layout.simple_list_item, parent, false);
        }
        ((TextView) convertView).setText(Items[position]);
        return convertView;
    }
}
