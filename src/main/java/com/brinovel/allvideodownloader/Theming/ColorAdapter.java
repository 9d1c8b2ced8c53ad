/*
 * Contract for a color palette addressed by row position and shade index, with counts for both.
 */
package com.brinovel.allvideodownloader.Theming;

import android.support.annotation.ColorInt;

public interface ColorAdapter {

    @ColorInt int color(int position, int shade);

    int size();

    int shades(int position);

}
