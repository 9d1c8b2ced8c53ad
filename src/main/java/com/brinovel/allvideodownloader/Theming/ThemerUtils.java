/*
 * Stores theme colors as ints in the private App_Settings preferences file: the current theme
 * under COLOR_THEME, falling back to a stored default, which itself falls back to #404040. Each
 * setter writes with commit, which blocks until the value is saved.
 */
package com.brinovel.allvideodownloader.Theming;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.brinovel.allvideodownloader.Other.ThemerConstants;

public class ThemerUtils implements ThemerConstants {

    public static String DEFAULT_THEME = "Default_Color_Theme";
    public static String COLOR_THEME = "Color_Theme";

    public static int get_theme_Color(Context context) {

        // Preference file names are case-sensitive, so App_Settings is a different file from
        // Constants.PREFS_NAME.
        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
        return settings.getInt(COLOR_THEME, get_Default_theme_Color(context));
    }

    public static void set_theme_Color(Context context, String color) {

        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and then
        // nothing is saved.
        settings.edit().putInt(COLOR_THEME, Color.parseColor(color)).commit();

    }

    public static void set_theme_Color(Context context, int color) {

        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);

        settings.edit().putInt(COLOR_THEME, color).commit();

    }


    public static void set_Default_theme_Color(Context context, String color) {

        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);

        // The default color is kept under the key "#404040", the same text as its fallback value.
        settings.edit().putInt("#404040", Color.parseColor(color)).commit();

    }

    public static void set_Default_theme_Color(Context context, int color) {

        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);

        settings.edit().putInt("#404040", color).commit();

    }

    public static int get_Default_theme_Color(Context context) {

        SharedPreferences settings = context.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
        return settings.getInt("#404040", Color.parseColor("#404040"));


    }


}
