/*
 * Hands file downloads to the system DownloadManager and writes each file straight into a given
 * folder. If that folder cannot be created, it uses a global video or audio folder instead. Status
 * toasts are posted through MainActivity.runOnUiThread, so every Context passed in must be a
 * MainActivity. create_Def_Intent packs a Download_Object into an Intent for Download_Service, and
 * filter_File_Name makes titles usable as file names.
 */
package com.brinovel.allvideodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.core.Download_Object;
import com.brinovel.allvideodownloader.util.Downloader_Constants;
import com.brinovel.allvideodownloader.util.MD5Sum;

import java.io.File;

public class Download_Controller implements Constants , Downloader_Constants {

	/**
	 * Replaced on each enqueue, so it holds the manager of the latest call.
	 */
	DownloadManager mManager;
	int SETTINGS = 1;
	
	public void download_Object(Context context, String Url, String DownloadFolderPathVideo, String name, String ext){
		 // Type 0 selects the video fallback folder.
		 download_Object(context, Url, DownloadFolderPathVideo, name, ext, 0);
	}
	
	public void download_Object(final Context context, String Url, String saving_directory, String file_name, String fileextension, int type){

		{			
			// The extension is appended as given, so any dot must already be part of it.
			String file_name_extension = file_name+fileextension;
			(new File(saving_directory)).mkdirs();
			
			
			// fall back to internal storage when the chosen folder cannot be created
			if (!(new File(saving_directory)).exists())
			{
				// Only 0 means video; any other type falls back to the audio folder.
				if(type == 0)
				{
					saving_directory = GLOBAL_DOWNLOAD_FOLDER_VIDEO;
					show_toast(context,"Download Path Not Found!\nDownloading Video on Internal Memory");
				}
				else
				{
					saving_directory = GLOBAL_DOWNLOAD_FOLDER_AUDIO;
					show_toast(context,"Download Path Not Found!\nDownloading Audio on Internal Memory");
				}
				
			
				
			}
			else
			{
				show_toast(context, "Starting Download");
			}
		
			File file = new File(saving_directory + "/"+ file_name_extension);

			mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request mRequest=new DownloadManager.Request(Uri.parse(Url));
			mRequest.setDescription("Downloading:" + file_name_extension);
			mRequest.setTitle(file_name_extension);
		    // A file URI sets the exact target path instead of the public Downloads directory.
		    mRequest.setDestinationUri(Uri.fromFile(file)); 
			mManager.enqueue(mRequest);
			
			
			((MainActivity) context).runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	public Intent create_Def_Intent(Context context, Download_Object download_object)
	{
		Intent intent = new Intent(context, Download_Service.class);
		// Hashing the URL gives the same id every time the same address is downloaded.
		intent.putExtra("C_T_ID", MD5Sum.get(download_object.getUrl()));
		intent.putExtra("C_URL", download_object.getUrl());
		intent.putExtra("C_F_NAME", download_object.getFileName());
		intent.putExtra("C_STATUS", download_object.getStatus());
		intent.putExtra("C_TYPE", 0);
		intent.putExtra("C_S_PATH", download_object.getDownloadPath());
		return intent;
	}
		
	
	

	 /**
	  * Posting to the UI thread lets download code on worker threads show toasts.
	  */
	 public void show_toast(final Context c ,final String t)
		{
		
		
			((MainActivity) c).runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(c, t, Toast.LENGTH_SHORT).show();
				}
			});
		
		}
		
		public String filter_File_Name(String name)
		{
			// The space prepended here is removed again by substring(1) below.
			name = " " + name;
			// Order matters only for output: "a/b?" becomes "a/band" and then "aorband".
			name = name.replace("?", "and");
			name = name.replace(":", ";");
			name = name.replace("\"", "_");
			name = name.replace("*", "+");
			name = name.replace("|", ",");
			name = name.replace("/", "or");
			name = name.replace("\\", "or");
			name = name.replace("<", "(");
			name = name.replace(">", ")");
			
			name = name.substring(1);
			return name;
		}
		
		 
}
