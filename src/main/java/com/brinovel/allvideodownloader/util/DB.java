/*
 * Static helpers over SharedPreferences. Prefs names the preferences file and is opened in
 * MODE_MULTI_PROCESS on every call. Lists are stored as one string, the elements joined with a
 * fixed multi-character separator, and read back by splitting on it. Every list edit reloads the
 * whole list, changes it in memory and writes the whole string back with a synchronous commit.
 * Callers pass different Prefs values, so each file holds separate lists.
 */
package com.brinovel.allvideodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class DB {
    /**
     * Returns Default_Value when the key is absent.
     */
    public static int get_Settings_Int(Context context, String Prefs, String key_Name, int Default_Value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs, Context.MODE_MULTI_PROCESS);
        return settings.getInt(key_Name, Default_Value) ;
    }

    public static String get_Settings_String(Context context, String  Prefs,String key_Name, String Default_Value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        return settings.getString(key_Name, Default_Value) ;
    }

    public static boolean get_Settings_Boolean(Context context,String Prefs, String key_Name, boolean Default_Value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        return settings.getBoolean(key_Name, Default_Value) ;
    }

    public static boolean set_Settings_Boolean(Context context, String Prefs,String Setting_Name, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Setting_Name,value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static boolean set_Settings_Int(Context context, String Prefs,String Setting_Name, int value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit () ;
        editor.putInt(Setting_Name, value);
        return editor.commit();
    }

    public static boolean set_Settings_String(Context context,String Prefs, String Setting_Name, String value) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit () ;
        editor.putString(Setting_Name, value);
        return editor.commit();
    }


    public static void putListInt(Context context,String Prefs,String List_Name,ArrayList<Integer> intList) {
        SharedPreferences sp = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        Integer[] myIntList=intList.toArray(new Integer[intList.size()]);
        // Each Integer is joined by its toString. The commit result is dropped.
        sp.edit().putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myIntList)).commit();
    }
    public static void clear_List_from_Shared_Preferences (Context context,String Prefs, String List_Name) {
        SharedPreferences sp = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        // An empty string splits back into an empty list, so the list reads as cleared.
        sp.edit().putString(List_Name,"").commit();
    }

    public static void putListString(Context context,String Prefs,String List_Name, ArrayList<String> intList) {
        SharedPreferences sp = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        String[] myIntList=intList.toArray(new String[intList.size()]);
        sp.edit().putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myIntList)).commit();
    }


    /**
     * Exact match against the whole stored element.
     */
    public static boolean check_List_For_Value_From_Shared_Preferences (Context context,String Prefs,String Value,String List_Name) {
        boolean found = false;
        ArrayList<String> Data =  get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        if(Data.contains(Value)) {
            found = true;
        }
        return found;
    }

    public static int getSizeSP (Context context, String Prefs, String List_Name) {
        int size = -1;
        ArrayList<String> Data =  get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        // The list helper builds a new ArrayList, so the size of the stored list is what comes
        // back.
        if(!(Data == null)) {
            size= Data.size();
        }
        return size;
    }

    public static int check_Index_ListSP (Context context, String Prefs, String Value, String List_Name) {
        int size = -1;
        ArrayList<String> Data =  get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        // Logs the element count and the searched value at error level on every call.
        Log.e("Checking Partial Redirection :",Data.size()+"|"+Value);
        // Compare only the part of each entry before the "ZPJZ" marker
        for (int x = 0; x < Data.size(); x++) {
            // Only the part of each element before the first "ZPJZ" is compared. For example,
            // "abcZPJZ9" is matched as "abc". An element without the marker is kept whole. The
            // edited copy is local and is not written back.
            String temp = Data.get(x).split("ZPJZ")[0];
            Data.set(x,temp);
        }

        if (Data.contains(Value)) {
            size = Data.indexOf(Value);
        }

        return size;
    }
    /**
     * Index of the first exact match, or -1.
     */
    public static int indexOf (Context context, String Prefs, String Value, String List_Name) {
        int index = -1;
        ArrayList<String> Data =  get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        if (Data.contains(Value)) {
            index = Data.indexOf(Value);
        }
        return index;
    }

    public static ArrayList<Integer> get_List_From_Shared_Preferences (Context context, String Prefs, String List_Name) {
        SharedPreferences sp = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        // A missing key reads as "" and yields an empty list. Any element that isn't an integer
        // makes parseInt throw NumberFormatException.
        String[] myList = TextUtils.split(sp.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();
        for (String item : arrayToList)
            newList.add(Integer.parseInt(item));

        return  newList;
    }

    public static ArrayList<String> get_String_List_From_Shared_Preferences (Context context,String Prefs, String List_Name) {
        SharedPreferences sp = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        String[] myList = TextUtils.split(sp.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        return  arrayToList;
    }
    public static void add_To_INT_List_To_Shared_Preferences (Context context, String Prefs,int Value, String List_Name) {
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.add(Value);
        putListInt(context,Prefs,List_Name,DATA);
    }

    /**
     * index must be between 0 and the list size, or ArrayList.add throws.
     */
    public static void add_To_INT_List_To_Shared_Preferences (Context context, String Prefs,int index,int Value, String List_Name) {
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.add(index,Value);
        putListInt(context,Prefs,List_Name,DATA);
    }

    public static void add_To_String_List_To_Shared_Preferences(Context context,String Prefs,String Value, String List_Name) {
        ArrayList<String> DATA = get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.add(Value);
        putListString(context,Prefs,List_Name,DATA);
    }

    public static void add_To_String_List_To_Shared_Preferences(Context context,String Prefs,int index,String Value, String List_Name) {
        ArrayList<String> DATA = get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.add(index,Value);
        putListString(context,Prefs,List_Name,DATA);
    }

    /**
     * place must be an existing position, from 0 to size - 1.
     */
    public static void set_To_INT_List_To_Shared_Preferences(Context context,String Prefs,int place,int Value, String List_Name) {
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.set(place,Value);
        putListInt(context,Prefs,List_Name,DATA);
    }

    public static void set_To_String_List_To_Shared_Preferences(Context context,String Prefs,int index,String Value, String List_Name) {
        ArrayList<String> DATA = get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.set(index,Value);
        putListString(context,Prefs,List_Name,DATA);
    }

    public static void remove_From_List_From_Shared_Preferences (Context context,String Prefs,int Value, String List_Name) {
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,Prefs,List_Name);
        // With an int argument, ArrayList<Integer>.remove picks the remove(int index) overload.
        // This removes the element at position Value, not an element equal to Value.
        DATA.remove(Value);
        putListInt(context,Prefs,List_Name,DATA);
    }

    public static void remove_from_String_List_To_Shared_Preferences(Context context,String Prefs,int index,String List_Name) {
        ArrayList<String> DATA = get_String_List_From_Shared_Preferences(context,Prefs,List_Name);
        DATA.remove(index);
        putListString(context,Prefs,List_Name,DATA);
    }

    /**
     * Clears every key in the Prefs file, not just one list.
     */
    public static void remove_String_List(Context context, String Prefs) {
        SharedPreferences settings = context.getSharedPreferences(Prefs,Context.MODE_MULTI_PROCESS);
        settings.edit().clear().commit() ;
    }
}
