/*
 * Wraps typed reads and writes on the "APP_SETTINGS" shared preferences, opened in multi-process
 * mode, and defines the key names callers pass in. A list is stored as one string whose items are
 * joined by a fixed delimiter. Every list edit reads the whole list, changes it in memory, then
 * writes the whole string back with commit(). Two callers editing the same list at the same time
 * can therefore overwrite each other's change.
 */
package com.brinovel.allvideodownloader.Other;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinovel.allvideodownloader.Theming.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class Preference_Manager implements Constants
{
	
	//Settings Keys
	
	public static String NOTIFICATION = "NOTIFICATION_SOUND";
	/**
	 * Stored data is keyed by these string values, not by the field names, so changing a value
	 * makes earlier saved settings unreachable.
	 */
	public static String VIDEO_PATH  = "VIDEO_SAVE_PATH";
	public static String AUDIO_PATH = "AUDIO_SAVE_PATH";
	public static String FIRST_TIME = "FIRST_TIME";
	public static String ADS = "ADS";
	
	
	public static String BOOKMARK_HEADING = "BOOKMARK_HEADING";
	public static String BOOKMARK_SUBHEADING = "BOKMARK_SUBHEADING";
	public static String BOOKMARK_ICON_PATHS = "BOOKMARK_ICON_PATHS";
	
	
	public static String USER_AGENT = "USER_AGENT";
	public static String BLOCK_SIZE = "BLOCK_SIZE";
	public static String IS_REDIRECTING_ALLOWED = "I_R_ALLOWED";
	public static String TABS_HEADING = "TAB_HEADING";
	public static String TABS_SUBHEADING = "TAB_SUBHEADING";
	public static String TABS_ICONS = "TAB_ICON";
	
	public static String AUTOMATIC_THEMING = "AUTOMATIC_THEMING";
	public static String FEEDBACK_VALUE = "FEEDBACK_VALUE";
	public static String THREAD_COUNTS_KEY = "THREAD_COUNTS_KEY";
	public static String DOWNLOAD_COUNTS = "D_COUNTS";
	
	
	public static int get_Settings_Int(Context con, String key_Name, int Default_Value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		// Returns Default_Value when the key is absent. It throws ClassCastException if the key
		// was stored with a different type.
		return SharedPrefs.getInt(key_Name, Default_Value);
	}

	
	public static String get_Settings_String(Context con, String key_Name, String Default_Value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		return SharedPrefs.getString(key_Name, Default_Value);
	}
	
	public static boolean get_Settings_Boolean(Context con, String key_Name, boolean Default_Value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		return SharedPrefs.getBoolean(key_Name, Default_Value);
	}
	
	public static boolean set_Settings_Boolean(Context con, String Setting_Name, boolean value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = SharedPrefs.edit();
    	edit.putBoolean(Setting_Name, value);
    	// commit() writes synchronously and returns whether the write succeeded. The int and
    	// String setters below follow the same pattern.
    	return edit.commit();
	}
	
	public static boolean set_Settings_Int(Context con, String Setting_Name, int value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = SharedPrefs.edit();
    	edit.putInt(Setting_Name, value);
    	return edit.commit();
	}
	
	public static boolean set_Settings_String(Context con, String Setting_Name, String value)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = SharedPrefs.edit();
    	edit.putString(Setting_Name, value);
    	return edit.commit();
	}
	
	public static void putListInt(Context con, String List_Name ,ArrayList<Integer> intList) 
	{
		SharedPreferences sp = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		
		  Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
		
		  // Items are joined into one string with the delimiter. An empty list stores "", which
		  // reads back as an empty list.
		  sp.edit().putString(List_Name,  TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myIntList)).commit();
	}
	
	public static void clear_List_from_Shared_Preferences(Context con,  String List_Name)
	{
		SharedPreferences sp = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		
		  // Writes "" instead of removing the key. Either way the list getters then return an
		  // empty list.
		  sp.edit().putString(List_Name,  "").commit();
	}
	
public static void putListString(Context con, String List_Name, ArrayList<String> stringList) {
		
		SharedPreferences sp = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		
		  String[] items = stringList.toArray(new String[stringList.size()]);
		
		  // A String item that contains the delimiter would come back as several items, so stored
		  // values must not contain it.
		  sp.edit().putString(List_Name,  TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", items)).commit();
		  
		  
	}

public static boolean check_List_For_Value_From_Shared_Preferences(Context con, String Value, String List_Name)
{
	ArrayList<String> Data = get__String_List_From_Shared_Preferences(con, List_Name);
	
	// Matches whole items with equals(), so a substring of an item does not count.
	return Data.contains(Value);
}

public static ArrayList<Integer> get_List_From_Shared_Preferences(Context con, String List_Name)
{
	SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
	
	// TextUtils.split treats the delimiter as a regular expression. It returns an empty array for
	// "", so a missing key yields an empty list.
	String[] myList = TextUtils.split(SharedPrefs.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
	
	ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
	
	ArrayList<Integer> newList = new ArrayList<Integer>();
	
	for (String item : arrayToList)
	{
		// Throws NumberFormatException if any stored item is not an integer, for example when the
		// key holds a String list.
		newList.add(Integer.parseInt(item));
	}
	
	return newList;
}

	public static ArrayList<String> get__String_List_From_Shared_Preferences(Context con, String List_Name)
	{
		SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS);
		
		String[] myList = TextUtils.split(SharedPrefs.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
		
		ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
		
		return arrayToList;
	}
	
	public static void add_To_INT_List_To_Shared_Preferences(Context con, int Value, String List_Name)
	{
		// Appends to the end. For example, stored [1, 2] plus 5 is saved back as [1, 2, 5].
		ArrayList<Integer> DATA = Preference_Manager.get_List_From_Shared_Preferences(con, List_Name);
		DATA.add(Value);
		Preference_Manager.putListInt(con, List_Name, DATA);
	}
	
	public static void add_To_INT_List_To_Shared_Preferences(Context con, int index, int Value, String List_Name)
	{
		ArrayList<Integer> DATA = Preference_Manager.get_List_From_Shared_Preferences(con, List_Name);
		// Shifts later items right. The index must be between 0 and size, or add throws
		// IndexOutOfBoundsException before anything is written.
		DATA.add(index, Value);
		Preference_Manager.putListInt(con, List_Name, DATA);
	}
	
	public static void add_To_String_List_To_Shared_Preferences(Context con, String Value, String List_Name)
	{
		ArrayList<String> DATA = Preference_Manager.get__String_List_From_Shared_Preferences(con, List_Name);
		DATA.add(Value);
		Preference_Manager.putListString(con, List_Name, DATA);
	}
	
	public static void add_To_String_List_To_Shared_Preferences(Context con, int index, String Value, String List_Name)
	{
		ArrayList<String> DATA = Preference_Manager.get__String_List_From_Shared_Preferences(con, List_Name);
		DATA.add(index, Value);
		Preference_Manager.putListString(con, List_Name, DATA);
	}
	
	public static void set_To_INT_List_To_Shared_Preferences(Context con, int place, int Value, String List_Name)
	{
		ArrayList<Integer> DATA = Preference_Manager.get_List_From_Shared_Preferences(con, List_Name);
		// Replaces the item in place, so place must be between 0 and size - 1.
		DATA.set(place, Value);
		Preference_Manager.putListInt(con, List_Name, DATA);
	}
	
	public static void set_To_String_List_To_Shared_Preferences(Context con, int index, String Value, String List_Name)
	{
		ArrayList<String> DATA = Preference_Manager.get__String_List_From_Shared_Preferences(con, List_Name);
		DATA.set(index, Value);
		Preference_Manager.putListString(con, List_Name,DATA);
	}
	
	
	public static void remove_From_List_From_Shared_Preferences(Context con, int index, String List_Name)
	{
		ArrayList<Integer> DATA = Preference_Manager.get_List_From_Shared_Preferences(con, List_Name);
		// Because index is an int, this calls remove(int index). It removes the element at
		// that position, not an element equal to it.
		DATA.remove(index);
		Preference_Manager.putListInt(con, List_Name, DATA);
	}
	
	
	public static void remove_from_String_List_To_Shared_Preferences(Context con, int index, String List_Name)
	{
		ArrayList<String> DATA = Preference_Manager.get__String_List_From_Shared_Preferences(con, List_Name);
		// Also removes by position, because index is an int.
		DATA.remove(index);
		Preference_Manager.putListString(con, List_Name ,DATA);
	}
}
