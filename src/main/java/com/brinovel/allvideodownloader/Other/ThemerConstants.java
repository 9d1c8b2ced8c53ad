/*
 * Preference name, theme-colour key and fallback colour string used by ThemerUtils.
 */
package com.brinovel.allvideodownloader.Other;

public interface ThemerConstants
{
	public static final String PREFS_NAME = "App_Settings";
	public static final String DEFAULT_COLOR_THEME = "#404040";
	public static final String COLOR_THEME = "Color_Theme";
}
