/*
 * Collects files from a folder tree and turns a file list into parallel per-file lists of video
 * thumbnails, names, paths and size/date strings. Each list has one entry per input file at the
 * same index, so the lists can be used side by side. Sizes use truncating division into KB, MB or
 * GB, and dates show the day of the month and the month name. It also reads a stored theme colour,
 * with a fixed fallback colour.
 */
package com.brinovel.allvideodownloader.Other;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Downloads_Utils
{
	/**
	 * Indexed by Date.getMonth(), which runs from 0 for January to 11.
	 */
	static String[] MONTHS = {"January", "February", "March",
            			"April", "May", "June", "July", "August",
            			"September", "October", "November", "December"};
	
	 /**
	  * Walks depth-first. Subfolders add their files but never themselves. A null from listFiles
	  * (not a folder, or not readable) gives an empty list, not null.
	  */
	 public static List<File> getListFiles(File parentDir)
	 {
	        ArrayList<File> inFiles = new ArrayList<>();
	        File[] files = parentDir.listFiles();
	        if (files == null)
	            return inFiles;
	        for (File file : files)
	        {
	            if (file.isDirectory())
	            {
	                inFiles.addAll(getListFiles(file));
	            } 
	            else
	            {
	                inFiles.add(file);
	            }
	        }
	        return inFiles;
	    }
	 
	 public static File[] convert_to_file_array(List<File> files)
	 {
        // Passing an array of exactly the right size lets toArray fill and return it without
        // allocating another.
        return files.toArray(new File[files.size()]);
    }
	 
	 public static List<File> convert_to_file_array_list(File[] data)
	 {
		 // Copies into a new ArrayList, so the result can grow or shrink, unlike the fixed-size
		 // Arrays.asList view.
		 return new ArrayList<File>(Arrays.asList(data));
	 }
	 
    public static ArrayList<Bitmap> get_Files_Thumnails(List<File> Files)
    {
    	
    	ArrayList<Bitmap> Data = new ArrayList<Bitmap>();
    	
    	for(int x = 0 ; x < Files.size(); x++)
    	{
    		// createVideoThumbnail returns null when it cannot decode a frame, so entries can be
    		// null while the list still keeps its indexes aligned.
    		Data.add(get_Thumbnail(Files.get(x).getPath()));
    	}
    	
    	return Data;
    }
    
    public static ArrayList<String> get_Files_Names(List<File> Files)
    {
    	
    	ArrayList<String> Data = new ArrayList<String>();
    	
    	for(int x = 0 ; x < Files.size(); x++)
    	{
    		Data.add(Files.get(x).getName());
    	}
    	
    	return Data;
    }
    
    public static ArrayList<String> get_Files_Paths(List<File> Files)
    {
    	
    	ArrayList<String> Data = new ArrayList<String>();
    	
    	for(int x = 0 ; x < Files.size(); x++)
    	{
    		Data.add(Files.get(x).getPath());
    	}
    	
    	return Data;
    }
    
    public static ArrayList<String> get_Files_Info(List<File> Files)
    {
    	
    	ArrayList<String> Data = new ArrayList<String>();
    	
    	for(int x = 0 ; x < Files.size(); x++)
    	{
    		// The literal "PJD" joins size and date into one string. For a missing file the date
    		// part becomes the text "null", because string concatenation turns a null into "null".
    		Data.add(getFile_Size(Files.get(x)) + "PJD" + getFile_Last_Modified(Files.get(x)));
    	}
    	
    	return Data;
    }
    
    
    public static Bitmap get_Thumbnail(String Path)
    {
	    return ThumbnailUtils.createVideoThumbnail(Path,
	            MediaStore.Images.Thumbnails.MICRO_KIND);
    }
    
    public static ArrayList<Bitmap> get_Files_Blank_Thumnails(List<File> Files)
    {
   	
    	ArrayList<Bitmap> Data = new ArrayList<Bitmap>();
    	
    	for(int x = 0 ; x < Files.size(); x++)
    	{
    		// Null placeholders keep the list as long as Files.
    		Data.add(null);
    	}
    	
    	return Data;
    }
    
    public static String getFile_Size(File file)
    {
    	return getFile_Size(file.length());
    }

    public static String getFile_Size(long Size)
    {
    	String Result = "";
    	
    	// Integer division truncates at each step. For example, 5,000,000 bytes becomes 4882 KB,
    	// which is over 1023, so it becomes 4 MB. Anything under 1024 bytes shows "0 KB". GB is
    	// the largest unit, so 2 TB shows as "2048 GB".
    	Size = Size / 1024;
    	
		if(Size > 1023)
		{
			Size = Size / 1024;
			if(Size > 1023)
			{
				Size = Size / 1024;
				Result = Size + " GB";
			}
			else
			{
				Result =  Size + " MB";
			}
		}
		else
		{
			Result =  Size + " KB";
		}
    	
    	return Result;
    }
    
    public static String getFile_Last_Modified(File file)
    {
		if (file.exists())
		{

			Date lastModDate = new Date(file.lastModified());

			// Uses the default time zone. For example, a file modified on 3 March shows "3 March".
			// The method returns null only when the file does not exist.
			return lastModDate.getDate() + " " + MONTHS[lastModDate.getMonth()];

		} 
    	
    	return null;
    }
    
    public static int get_Default_Theme_Color(Context con)
	{
    	// Reads "APP_SETTINGS". Preference names are case-sensitive, so this is a separate store
    	// from the "App_Settings" one used by ThemerUtils.
    	SharedPreferences SharedPrefs = con.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
    	
    		return  SharedPrefs.getInt("Color_Theme", Color.parseColor("#64b93a"));
    	
	}
}
