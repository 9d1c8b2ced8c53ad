package com.brinovel.allvideodownloader.Theming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Adapter for mapping color palette from a bitmap.
 * <p/>
 * <ul>
 * <li>Each row in the bitmap represents one color.
 * <li>The number of shades in this color is the number of pixels in the row before the first transparent one.
 * </ul>
 */
public class BitmapColorAdapter implements ColorAdapter {
    /**
     * Palette bitmap, decoded once: each row is one color and each column one shade of it.
     */
    private Bitmap bitmap;

    /**
     * Constructor.
     *
     * @param context    Context
     * @param resourceId Resource id of the color palette
     */
    public BitmapColorAdapter(Context context, @DrawableRes int resourceId) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    @ColorInt
    @Override
    public int color(int position, int shade) {
        // getPixel takes (x, y), so shade is the column and position the row; both must be inside
        // the bitmap or getPixel throws.
        @ColorInt int color = bitmap.getPixel(shade, position);

        // Step back to lower shades while the pixel is transparent
        for (int j = shade; color == 0; color = bitmap.getPixel(j, position), j--)
            ;

        return color;
    }

    @Override
    public int size() {
        // One row per color, so the color count is the bitmap height.
        return bitmap.getHeight();
    }

    @Override
    public int shades(int position) {
        @ColorInt int[] pixels = new int[bitmap.getWidth()];

        // Copies only row `position` into a one-row buffer; the stride equals the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, position, bitmap.getWidth(), 1);

        for (int i = 0; i < pixels.length; i++) {
            // Only a pixel value of exactly 0 ends the row. For example, 7 opaque pixels then a 0
            // give 7 shades.
            if (pixels[i] == 0) return i;
        }

        // No transparent pixel in the row, so every column counts as a shade.
        return bitmap.getWidth();
    }
}
