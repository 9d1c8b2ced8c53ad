/*
 * Callback handed each color change along with the LobsterPicker.Chain it came from.
 */
package com.brinovel.allvideodownloader.Theming;

import android.support.annotation.ColorInt;

public interface ColorDecorator {
    void onColorChanged(LobsterPicker.Chain chain, @ColorInt int color);
}
