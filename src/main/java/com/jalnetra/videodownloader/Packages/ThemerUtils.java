/*
 * Keeps theme colours as ints in the private "App_Settings" preferences. Reading the theme colour
 * falls back to the stored default colour, which in turn falls back to #404040. String setters
 * parse with Color.parseColor, which throws IllegalArgumentException for unrecognised colour text.
 * Every setter uses commit(), which writes synchronously before returning.
 */
package com.jalnetra.videodownloader.Packages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.taldavik.themer.ThemerConstants;

public class ThemerUtils implements ThemerConstants {

	 /**
	  * These are the preference keys; since they are public and non-final, reassigning them
	  * changes where colours are read and written.
	  */
	 public static String DEFAULT_THEME = "Default_Color_Theme";
	 public static String COLOR_THEME = "Color_Theme";
  
	 
	 public ThemerUtils()
	 {
		 
	 }
	 
	 
	 public static int get_theme_Color(Context ctx)
	 {
		 return ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE)
				    .getInt(COLOR_THEME, get_Default_theme_Color(ctx));
	 }
	 public static void set_theme_Color(Context ctx ,String color)
	 {
          SharedPreferences settings = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
          // The parsed int is stored, so "#FF0000" is read back as the int for opaque red.
          settings.edit().putInt(COLOR_THEME , Color.parseColor(color)).commit();
	 }
	 public static void set_theme_Color(Context ctx ,int color)
	 {
          SharedPreferences settings = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
          settings.edit().putInt(COLOR_THEME , color).commit();
	 }
	 public static void set_Default_theme_Color(Context ctx ,String color)
	 {
          SharedPreferences settings = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
          settings.edit().putInt(DEFAULT_THEME , Color.parseColor(color)).commit();
	 }
	 public static void set_Default_theme_Color(Context ctx ,int color)
	 {
          SharedPreferences settings = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
          settings.edit().putInt(DEFAULT_THEME , color).commit();
	 }
	 public static int get_Default_theme_Color(Context ctx)
	 {
		 return ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE)
				    .getInt(DEFAULT_THEME, Color.parseColor("#404040"));
	 }
}
