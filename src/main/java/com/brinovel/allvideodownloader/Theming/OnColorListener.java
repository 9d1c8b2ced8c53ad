/*
 * Pair of callbacks, each receiving a packed ARGB color int.
 */
package com.brinovel.allvideodownloader.Theming;

import android.support.annotation.ColorInt;

public interface OnColorListener {

    void onColorChanged(@ColorInt int color);

    void onColorSelected(@ColorInt int color);
}
