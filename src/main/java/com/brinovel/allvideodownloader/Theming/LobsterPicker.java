package com.brinovel.allvideodownloader.Theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldavik.anyvideodownloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour wheel over the palette drawable: a ring of the palette's colours (the middle shade of each
 * row) around a centre whose left half shows the history colour and right half the current one.
 * A touch on the ring picks that colour and passes it through the decorators, in the order they
 * were added; the colour the last one hands on becomes the picker's colour.
 */
public class LobsterPicker extends View {

    ColorAdapter adapter;
    List<ColorDecorator> decorators = new ArrayList<ColorDecorator>();
    /**
     * Palette row of the picked colour; decorators read it through their Chain.
     */
    int position;
    @ColorInt
    int color;
    @ColorInt
    int history;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF oval = new RectF();

    public LobsterPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new BitmapColorAdapter(context, R.drawable.palette);
    }

    public void addDecorator(ColorDecorator decorator) {
        decorators.add(decorator);
    }

    public void setHistory(@ColorInt int color) {
        history = color;
        invalidate();
    }

    /**
     * A colour found in the palette also moves the picker to its row, so the decorators offer that
     * row's shades; any other colour keeps the current row.
     */
    public void set_color(@ColorInt int color) {
        for (int i = 0; i < adapter.size(); i++) {
            for (int j = 0; j < adapter.shades(i); j++) {
                if (adapter.color(i, j) == color) {
                    position = i;
                }
            }
        }
        new Chain(0).setColor(color);
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // The centre only shows the old and new colour; a touch there picks nothing.
        if (Math.hypot(dx, dy) < radius() / 2) {
            return true;
        }
        // atan2 with y growing downwards runs clockwise from 3 o'clock, as drawArc does.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        position = (int) (angle * adapter.size() / 360) % adapter.size();
        new Chain(0).setColor(adapter.color(position, adapter.shades(position) / 2));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float sweep = 360f / adapter.size();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 3);
        oval.set(cx - r * 5 / 6, cy - r * 5 / 6, cx + r * 5 / 6, cy + r * 5 / 6);
        for (int i = 0; i < adapter.size(); i++) {
            paint.setColor(adapter.color(i, adapter.shades(i) / 2));
            canvas.drawArc(oval, i * sweep, sweep, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        oval.set(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2);
        paint.setColor(history);
        canvas.drawArc(oval, 90, 180, true, paint);
        paint.setColor(color);
        canvas.drawArc(oval, 270, 180, true, paint);
    }

    /**
     * Hands a colour to the decorators after a given one. Each decorator gets the chain of the
     * ones after it and passes its result on with setColor; it may keep that chain and call it
     * again later, as the shade slider does when touched.
     */
    public class Chain {
        int next;

        Chain(int next) {
            this.next = next;
        }

        public void setColor(@ColorInt int color) {
            if (next < decorators.size()) {
                decorators.get(next).onColorChanged(new Chain(next + 1), color);
            } else {
                LobsterPicker.this.color = color;
                invalidate();
            }
        }

        public ColorAdapter getAdapter() {
            return adapter;
        }

        public int getAdapterPosition() {
            return position;
        }
    }
}
