package com.brinovel.allvideodownloader.Adapters;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import java.util.ArrayList;
public class Downlaods_Audio_Items_Adapter extends BaseAdapter {
    public Downlaods_Audio_Items_Adapter(Context context, ArrayList<String> names, ArrayList<String> infos) { throw new UnsupportedOperationException("STUB"); }
    public void Change_Item_Name(int pos, String name) { throw new UnsupportedOperationException("STUB"); }
    public void Delete_Item(int pos) { throw new UnsupportedOperationException("STUB"); }
    public int getCount() { throw new UnsupportedOperationException("STUB"); }
    public Object getItem(int position) { throw new UnsupportedOperationException("STUB"); }
    public long getItemId(int position) { throw new UnsupportedOperationException("STUB"); }
    public View getView(int position, View convertView, ViewGroup parent) { throw new UnsupportedOperationException("STUB"); }
}
