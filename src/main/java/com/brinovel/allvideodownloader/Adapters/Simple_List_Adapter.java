package com.brinovel.allvideodownloader.Adapters;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import java.util.ArrayList;
public class Simple_List_Adapter extends BaseAdapter {
    public Simple_List_Adapter(Context context, String[] items) { throw new UnsupportedOperationException("STUB"); }

    public int getCount() { throw new UnsupportedOperationException("STUB"); }
    public Object getItem(int position) { throw new UnsupportedOperationException("STUB"); }
    public long getItemId(int position) { throw new UnsupportedOperationException("STUB"); }
    public View getView(int position, View convertView, ViewGroup parent) { throw new UnsupportedOperationException("STUB"); }
}
