/*
 * Stores and reads theme colours as int colours in the "App_Settings" preferences. The current
 * colour falls back to a stored default colour, and that in turn falls back to parsing
 * DEFAULT_COLOR_THEME. The String setters go through Color.parseColor, which throws
 * IllegalArgumentException on an unrecognised colour string, in which case nothing is written.
 */
package com.brinovel.allvideodownloader.Other;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class ThemerUtils implements ThemerConstants
{
	
	public static String DEFAULT_THEME = "Default_Color_Theme";
	/**
	 * Hides the inherited constant of the same value, so unqualified uses in this class refer to
	 * this field.
	 */
	public static String COLOR_THEME = "Color_Theme";
	
	public static int get_theme_Color(Context con)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
		
		// Fallback chain: the stored current colour, else the stored default, else the parsed
		// constant.
		return SharedPrefs.getInt(COLOR_THEME, ThemerUtils.get_Default_theme_Color(con));
	}
	
	public static void set_theme_Color(Context con, String color)
	{
		
		SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
		
		SharedPrefs.edit().putInt(ThemerUtils.COLOR_THEME, Color.parseColor(color)).commit();
		
	}
	
	public static void set_theme_Color(Context con, int color)
	{
		
		SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
		
		SharedPrefs.edit().putInt(ThemerUtils.COLOR_THEME, color).commit();
		
	}
	
public static void set_Default_theme_Color(Context con, String color)
{
		
		SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
		
		// The default colour is stored under the DEFAULT_COLOR_THEME string itself as its key, not
		// under DEFAULT_THEME.
		SharedPrefs.edit().putInt(ThemerConstants.DEFAULT_COLOR_THEME, Color.parseColor(color)).commit();
}
	
	public static void set_Default_theme_Color(Context con, int color)
	{
			
			SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
			
			SharedPrefs.edit().putInt(ThemerConstants.DEFAULT_COLOR_THEME, color).commit();
	}
	
	public static int get_Default_theme_Color(Context con)
	{
		
		SharedPreferences SharedPrefs = con.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
		
		// The same constant serves as both key and fallback. If nothing is stored, the result is
		// Color.parseColor("#404040").
		return  SharedPrefs.getInt(ThemerConstants.DEFAULT_COLOR_THEME, Color.parseColor(ThemerConstants.DEFAULT_COLOR_THEME));
	}
}
