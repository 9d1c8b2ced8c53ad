/*
 * Holds a default hex color string plus two string name constants shared by implementers.
 */
package com.taldavik.themer;

public interface ThemerConstants {

	public static final String DEFAULT_COLOR_THEME = "#404040";

	public static final String COLOR_THEME = "Color_Theme";

	public static final String PREFS_NAME = "App_Settings";
}
