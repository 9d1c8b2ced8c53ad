/*
 * Offers small helpers for parsing URLs, looking up ListView rows and listing downloads. It can
 * list the files directly inside a download folder, switching to the global video or audio folder
 * when the given one is missing. Each per-file name, path and size list has one entry per input
 * file at the same index. Sizes use truncating division into KB, MB or GB.
 */
package com.brinovel.allvideodownloader.Other;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.brinovel.allvideodownloader.Theming.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Utils
{

	static String[] MONTHS = {"January", "February", "March",
			"April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	/**
	 * Type codes for getListFiles. Any value other than VIDEO selects the audio folder.
	 */
	static int VIDEO = 1, AUDIO = 0;

	public static String getHost(String url)
	{
		if (url == null || url.length() == 0)
			return "";

		int doubleslash = url.indexOf("//");
		if (doubleslash == -1)
			doubleslash = 0;
		else
			doubleslash += 2;

		int end = url.indexOf('/', doubleslash);
		end = end >= 0 ? end : url.length();

		int port = url.indexOf(':', doubleslash);
		end = (port > 0 && port < end) ? port : end;

		return url.substring(doubleslash, end);
	}

	public static String getBaseDomain(String base)
	{
		String host = getHost(base);

		int startIndex = 0;
		int nextIndex = host.indexOf('.');
		int lastIndex = host.lastIndexOf('.');
		while (nextIndex < lastIndex)
		{
			startIndex = nextIndex + 1;
			nextIndex = host.indexOf('.', startIndex);
		}
		if (startIndex > 0)
		{
			host = host.substring(startIndex);
		}

		return host;
	}

	public static View getViewByPosition(int pos, ListView listView)
	{
		// The visible rows are positions first through first + childCount - 1. For example, first
		// 10 with 5 children covers 10 to 14, and pos 12 maps to child 2.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;


		if (pos < firstListItemPosition || pos > lastListItemPosition)
		{
			// Off-screen rows get a fresh view from the adapter, with no convertView and not
			// attached to the list.
			return listView.getAdapter().getView(pos, null, listView);
		}
		else
		{
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}

	}


	public static List<File> getListFiles(Context context, File parentDir, int type)
	{
		if (!parentDir.exists())
		{
			// A missing folder is replaced by a global folder chosen by type. The replacement is
			// not checked for existence, but listFiles then returns null, which leads to a null
			// result.
			if (type == VIDEO)
				parentDir = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO);
			else
				parentDir = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO);
		}

		if (null == parentDir)
		{
			return null;
		}
		ArrayList<File> inFiles = new ArrayList<>();
		File[] files = parentDir.listFiles();

		if (null == files)
			return null;

		// An empty folder returns null, while a folder holding only subfolders returns an empty
		// list. Files are taken from the top level only, not from subfolders.
		if (files.length > 0)
		{
			for (File file : files)
			{
				if (!file.isDirectory())
				{
					inFiles.add(file);
				}
			}
		} else
			return null;
		return inFiles;
	}

	public static File[] convert_to_file_array(List<File> files)
	{
		return files.toArray(new File[files.size()]);
	}

	public static List<File> convert_to_file_array_list(File[] data)
	{
		return new ArrayList<File>(Arrays.asList(data));
	}


	public static ArrayList<String> get_Files_Names(List<File> Files)
	{

		ArrayList<String> Data = new ArrayList<String>();

		for (int x = 0; x < Files.size(); x++)
		{
			Data.add(Files.get(x).getName());
		}

		return Data;
	}

	public static ArrayList<String> get_Files_Paths(List<File> Files)
	{

		ArrayList<String> Data = new ArrayList<String>();

		for (int x = 0; x < Files.size(); x++)
		{
			Data.add(Files.get(x).getPath());
		}

		return Data;
	}

	public static ArrayList<String> get_Files_Info(List<File> Files)
	{

		ArrayList<String> Data = new ArrayList<String>();

		for (int x = 0; x < Files.size(); x++)
		{
			// Only the size and the "PJD" literal go into the string; no date is added here.
			Data.add(getFile_Size(Files.get(x)) + "PJD");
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

		for (int x = 0; x < Files.size(); x++)
		{
			Data.add(null);
		}

		return Data;
	}

	public static String getFile_Size(File file)
	{
		String Result = "";

		long Size = file.length();

		// Truncating division at each step. For example, 1,572,864 bytes becomes 1536 KB, which
		// then becomes 1 MB. Sizes under 1024 bytes show "0 KB".
		Size = Size / 1024;

		if (Size > 1023)
		{
			Size = Size / 1024;
			if (Size > 1023)
			{
				Size = Size / 1024;
				Result = Size + " GB";
			} else
			{
				Result = Size + " MB";
			}
		} else
		{
			Result = Size + " KB";
		}

		return Result;
	}

	public static String getFile_Last_Modified(File file)
	{
		if (file.exists())
		{

			Date lastModDate = new Date(file.lastModified());

			// Day of month plus month name in the default time zone. The method returns null when
			// the file does not exist.
			return lastModDate.getDate() + " " + MONTHS[lastModDate.getMonth()];

		}

		return null;
	}
}
