package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.taldavik.anyvideodownloader.R;

import java.util.ArrayList;

/**
 * Rows of the finished videos: the audio rows, with a thumbnail once one is loaded. The three
 * lists run in parallel, so position i of each is the same file.
 */
public class Downlaods_Items_Adapter extends Downlaods_Audio_Items_Adapter {

    ArrayList<Bitmap> Icons;

    public Downlaods_Items_Adapter(Context context, ArrayList<String> names, ArrayList<String> infos, ArrayList<Bitmap> icons) {
        super(context, names, infos);
        Icons = icons;
    }

    /** Called from the loading thread while the list is on screen, so it is kept in step with
     * Delete_Item: a row deleted meanwhile leaves a position past the end, which is skipped. */
    public synchronized void Change_Icon(int pos, Bitmap icon) {
        if (pos < Icons.size()) {
            Icons.set(pos, icon);
        }
    }

    @Override
    public synchronized void Delete_Item(int pos) {
        Icons.remove(pos);
        super.Delete_Item(pos);
    }

    @Override
    void set_Icon(ImageView icon, int position) {
        Bitmap bitmap = Icons.get(position);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.video_icon);
        }
    }
}
