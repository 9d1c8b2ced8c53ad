package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;

import java.util.ArrayList;

/**
 * Rows of the finished audios: name and size and date, each with the music icon.
 */
public class Downlaods_Audio_Items_Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> Names, Infos;

    public Downlaods_Audio_Items_Adapter(Context context, ArrayList<String> names, ArrayList<String> infos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Names = names;
        Infos = infos;
    }

    public void Change_Item_Name(int pos, String name) {
        Names.set(pos, name);
    }

    /** Also tells the list its count changed (the caller only redraws it). */
    public void Delete_Item(int pos) {
        Names.remove(pos);
        Infos.remove(pos);
        notifyDataSetChanged();
    }

    public int getCount() {
        return Names.size();
    }

    public Object getItem(int position) {
        return Names.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.downloads_file_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.File_Name)).setText(Names.get(position));
        ((TextView) convertView.findViewById(R.id.File_Info)).setText(get_Info_Text(Infos.get(position)));
        set_Icon((ImageView) convertView.findViewById(R.id.File_Icon), position);
        return convertView;
    }

    void set_Icon(ImageView icon, int position) {
        icon.setImageResource(R.drawable.music_icon);
    }

    /** An info is the size and the date joined by "PJD" (see Downloads_Utils.get_Files_Info), e.g.
     * "512 KBPJD3 March" shows as "512 KB | 3 March"; an info with no date shows the size alone. */
    static String get_Info_Text(String info) {
        String[] parts = info.split("PJD");
        return parts.length > 1 ? parts[0] + " | " + parts[1] : parts[0];
    }
}
