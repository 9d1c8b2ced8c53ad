package com.brinovel.allvideodownloader.Theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of the shades of the colour picked in a LobsterPicker; the shade that is the current colour
 * is outlined. As a decorator it passes colours on unchanged, and a touch on a shade passes that
 * shade on instead.
 */
public class LobsterShadeSlider extends View implements ColorDecorator {

    /**
     * The chain of the last colour change; null until the picker has passed a colour.
     */
    LobsterPicker.Chain chain;
    /**
     * Index of the outlined shade, -1 when the colour is none of the shown shades.
     */
    int shade = -1;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LobsterShadeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    @Override
    public void onColorChanged(LobsterPicker.Chain chain, @ColorInt int color) {
        this.chain = chain;
        shade = -1;
        for (int i = 0; i < shades(); i++) {
            if (shadeColor(i) == color) {
                shade = i;
            }
        }
        invalidate();
        chain.setColor(color);
    }

    int shades() {
        return chain.getAdapter().shades(chain.getAdapterPosition());
    }

    @ColorInt
    int shadeColor(int i) {
        return chain.getAdapter().color(chain.getAdapterPosition(), i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chain == null || getWidth() == 0) {
            return false;
        }
        int count = shades();
        shade = Math.max(0, Math.min(count - 1, (int) (event.getX() * count / getWidth())));
        invalidate();
        chain.setColor(shadeColor(shade));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chain == null) {
            return;
        }
        int count = shades();
        float width = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shadeColor(i));
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            if (i == shade) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawRect(i * width + 2, 2, (i + 1) * width - 2, getHeight() - 2, paint);
            }
        }
    }
}
