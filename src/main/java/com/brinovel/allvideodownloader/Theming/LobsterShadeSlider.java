package com.brinovel.allvideodownloader.Theming;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class LobsterShadeSlider extends View implements ColorDecorator {
    public LobsterShadeSlider(Context context, AttributeSet attrs) { super(context, attrs); throw new UnsupportedOperationException("STUB"); }
    public void onColorChanged(LobsterPicker.Chain chain, int color) { throw new UnsupportedOperationException("STUB"); }
}
