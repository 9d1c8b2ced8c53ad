/*
 * Displays a centered white percentage label sized from a parent width, with a fade-out animation.
 */
package com.taldavik.themer.ui_elements.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class PercentIndicatorView extends TextView {

    private final int parentWidth;

    public PercentIndicatorView(Context context, int parentWidth) {
        super(context);
        this.parentWidth = parentWidth;
        init();
    }

    private void init() {
        // Scales text size linearly with parent width, e.g. width 700 gives 35 and 1400 gives 70;
        // integer division truncates, so 350 gives 17.
        int textSize = 35 * parentWidth / 700;
        setTextSize(textSize);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setAlpha(0.8f);
    }

    public void setPercent(int percent) {
        setText(percent + "%");
    }

    public void startAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(700);
        // Keeps the view invisible after the fade ends instead of snapping back to its earlier
        // opacity.
        alphaAnimation.setFillAfter(true);
        startAnimation(alphaAnimation);
    }
}
