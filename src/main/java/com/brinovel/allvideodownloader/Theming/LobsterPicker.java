package com.brinovel.allvideodownloader.Theming;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class LobsterPicker extends View {
    public LobsterPicker(Context context, AttributeSet attrs) { super(context, attrs); throw new UnsupportedOperationException("STUB"); }
    public void addDecorator(ColorDecorator d) { throw new UnsupportedOperationException("STUB"); }
    public void setHistory(int color) { throw new UnsupportedOperationException("STUB"); }
    public void set_color(int color) { throw new UnsupportedOperationException("STUB"); }
    public int getColor() { throw new UnsupportedOperationException("STUB"); }
    public class Chain { }
}
