package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;

import java.util.ArrayList;

/**
 * Rows of the finished videos: name, size and date, and a thumbnail once one is loaded. The three
 * lists run in parallel, so position i of each is the same file.
 */
public class Downlaods_Items_Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> Names, Infos;
    ArrayList<Bitmap> Icons;

    public Downlaods_Items_Adapter(Context context, ArrayList<String> names, ArrayList<String> infos, ArrayList<Bitmap> icons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Names = names;
        Infos = infos;
        Icons = icons;
    }

    /** Called from the loading thread while the list is on screen, so it is kept in step with
     * Delete_Item: a row deleted meanwhile leaves a position past the end, which is skipped. */
    public synchronized void Change_Icon(int pos, Bitmap icon) {
        if (pos < Icons.size()) {
            Icons.set(pos, icon);
        }
    }

    public void Change_Item_Name(int pos, String name) {
        Names.set(pos, name);
    }

    /** Also tells the list its count changed (the caller only redraws it). */
    public synchronized void Delete_Item(int pos) {
        Names.remove(pos);
        Infos.remove(pos);
        Icons.remove(pos);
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
        ((TextView) convertView.findViewById(R.id.File_Info)).setText(Downlaods_Audio_Items_Adapter.get_Info_Text(Infos.get(position)));
        ImageView Icon = (ImageView) convertView.findViewById(R.id.File_Icon);
        Bitmap bitmap = Icons.get(position);
        if (bitmap != null) {
            Icon.setImageBitmap(bitmap);
        } else {
            Icon.setImageResource(R.drawable.video_icon);
        }
        return convertView;
    }
}
