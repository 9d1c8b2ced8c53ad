/*
 * Enumerates nine animation states; the last two, FINISHED_OK and FINISHED_FAILURE, name the end
 * outcomes.
 */
package com.taldavik.themer.ui_elements.animator;

public enum AnimationState {
    MAIN_CIRCLE_TRANSLATED_TOP,
    MAIN_CIRCLE_SCALED_DISAPPEAR,
    MAIN_CIRCLE_FILLED_TOP,
    MAIN_CIRCLE_DRAWN_TOP,
    MAIN_CIRCLE_TRANSLATED_CENTER,
    SECONDARY_CIRCLE_FINISHED,
    SIDE_ARCS_RESIZED_TOP, FINISHED_OK, FINISHED_FAILURE
}
