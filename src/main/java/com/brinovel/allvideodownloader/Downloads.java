package com.brinovel.allvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavik.anyvideodownloader.R;
import com.jalnetra.videodownloader.Dialogs.ShowWorkingDialog;
import com.jalnetra.videodownloader.Packages.ThemerUtils;
import com.brinovel.allvideodownloader.Adapters.Downlaods_Audio_Items_Adapter;
import com.brinovel.allvideodownloader.Adapters.Downlaods_Items_Adapter;
import com.brinovel.allvideodownloader.Adapters.Downloads_List_Adapter;
import com.brinovel.allvideodownloader.Adapters.Simple_List_Adapter;
import com.brinovel.allvideodownloader.Dialogs.Alert_Dialog;
import com.brinovel.allvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.allvideodownloader.Dialogs.ShowSearchAlertDialog;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.Other.Downloads_Utils;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Other.Utils;
import com.brinovel.allvideodownloader.Theming.Constants;
import com.brinovel.allvideodownloader.core.Download_Object;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.Down_Manager;
import com.brinovel.allvideodownloader.util.Downloader_Constants;
import com.brinovel.allvideodownloader.util.MD5Sum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Downloads extends Activity implements Constants, Downloader_Constants {
	/** Sets up the window and lets {@link #handleIntent(Intent)}
	 * pick the section to show
	 * @param savedInstanceState	{@link Bundle}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloading);
		handleIntent(getIntent());
		// This must run after handleIntent, because handleIntent sets context and finds the views
		// this method colors.
		set_Theme(ThemerUtils.get_theme_Color(context));
	}

	/**
	 * Called after the completed section is set up; does nothing.
	 * */
	public void init_Download_Service() {
	}
	/** Requests the Handleintent Method to handle it
	 * @param Intent {@link Intent}
	 * @see {@link #handleIntent(Intent)}*/
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	/** Use to check the requested section and respond accordingly
	 * @param Intent {@link Intent}*/
	public void handleIntent(Intent intent) {
		// A C_COMMAND of 1 opens the downloading section. Any other value, or no extra at all
		// (default 0), opens the completed section.
		if (intent.getIntExtra("C_COMMAND", 0) == 1) {
			init_Downloading();
		} else {
			init_Completed();
			init_Download_Service();
		}
	}
	/**Sets the Activity_Downloading Dialog and init
	 * creates the list view of the downloads
	 * @invoke {@link #init_list()}*/
	public void init_Downloading() {
		context = this;
		is_Downloading_Showing = true;
		// Replacing the layout drops the old views, so every view field is looked up again below
		// before it is used.
		setContentView(R.layout.downloading);
		NO_Downloading_Tasks = findViewById(R.id.no_downloading_task);
		HeadLine = findViewById(R.id.HeadLine);
		Radio_list_Items = findViewById(R.id.Radio_list_Items);
		create_Directories();
		list = findViewById(R.id.listView1);
		context = this;
		// An empty task list only shows the placeholder text. The list and the receiver are still
		// set up.
		if (get_Ids().size() < 1) {
			show_No_Downloading_task(true);
		}
		// Progress broadcasts from the service are handed to update_UI on the main thread; a receiver
		// left from an earlier showing is unregistered first.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		broadcastReceiver = (new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Downloads.this.update_UI(intent);
			}
		});
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.jalnetra.downloadprogress"));
		set_Theme(ThemerUtils.get_theme_Color(context));
		init_list();
	}
	/**Use to init the ListView main method
	 * creates the listview in the activity and 
	 * sets the custom button click listeners
	 * @method create_Def_Intent()*/
	public void init_list() {
		Adapter = new Downloads_List_Adapter(context);
		list.setAdapter(Adapter);
		Adapter.set_onButton_ClickListener(new Listeners.onButton_Listener() {
			@Override
			public void onRight_Click(final String id, final int state) {
				Alert_Dialog Dialog = new Alert_Dialog(context);
				final Download_Object object = Down_Manager
						.get_Download_Object(context, id);
				Dialog.ShowDialog("Sure to Remove <b>"+object.getFileName()+"</> from Download List?", "Cancel", "Yes",
						"Remove Download?", R.drawable.switcher, false);
				Dialog.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {
					@Override
					public void on_Positive_click() {
						Dialog.Dismiss();
						// A terminated or failed task only shows a toast, and no removal request
						// reaches the service.
						if (state == STATUS_EXCEPTION_THROWN || state == STATUS_TERMINATED) {
							Toast.makeText(context, "Already Removed!!", Toast.LENGTH_SHORT)
									.show();
						} else {
							Intent i = create_Def_Intent(object);
							// create_Def_Intent already put an MD5 of the URL under C_T_ID. This
							// overwrites it with the list id, so it has to come after that call.
							i.putExtra("C_T_ID", id);
							i.putExtra("COMMAND", COMMAND_REMOVE_DOWNLOAD);
							startService(i);
						}
					}

					@Override
					public void on_Negative_click() {
						// IGNORE
					}
				});
			}

			@Override
			public void onLeft_Click(String id, int command) {
				Download_Object object = Down_Manager.get_Download_Object(
						context, id);
				Intent i = create_Def_Intent(object);
				i.putExtra("C_T_ID", id);

				// Command 1 is sent as a pause. Commands 2 and 4 are both sent as a resume, told
				// apart by C_EXTRA. Any other command sends the default intent with no COMMAND
				// extra.
				if (command == 1) {
					i.putExtra("COMMAND", COMMAND_PAUSE_DOWNLOAD);
				} else if (command == 2) {
					i.putExtra("COMMAND", COMMAND_RESUME_DOWNLOAD);
					i.putExtra("C_EXTRA", 2);
				} else if (command == 4) {
					i.putExtra("COMMAND", COMMAND_RESUME_DOWNLOAD);
					i.putExtra("C_EXTRA", 4);
				}
				startService(i);
			}
		});
	}
	/**Used to get the Downlaoding Task ids
	 * @see {@link DB#get_String_List_From_Shared_Preferences(Context,String,String)} */
	public ArrayList<String> get_Ids() {
		// The same name serves as both the preference file and the key.
		return DB.get_String_List_From_Shared_Preferences(context, "TASK_LIST",
				"TASK_LIST");
	}
	/**Used to Destroy the broadcast listener
	 * on Dialog Activity {@link Downloads} Activity Destroy*/
	public void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			// The receiver exists only after the downloading section has been shown.
			unregisterReceiver(broadcastReceiver);
		}
	}
	/**ON SHOW FUNCTION show text
	 * @param value Show/Hide
	 * */
	public void show_No_Downloading_task(boolean value) {
		if (value) {
			NO_Downloading_Tasks.setVisibility(View.VISIBLE);
		} else {
			NO_Downloading_Tasks.setVisibility(View.GONE);
		}
	}
	/**Use to get the default intent for {@link Download_Service}
	 * @param download {@link Download_Object}
	 * @return {@link Intent}*/
	public Intent create_Def_Intent(Download_Object download) {
		// C_T_ID is derived from the URL and C_TYPE is always 0. Callers may overwrite C_T_ID
		// afterwards.
		Intent i = new Intent(Downloads.this, Download_Service.class);
		i.putExtra("C_T_ID",
				MD5Sum.get(download.getUrl()));
		i.putExtra("C_URL", download.getUrl());
		i.putExtra("C_F_NAME", download.getFileName());
		i.putExtra("C_STATUS", download.getStatus());
		i.putExtra("C_TYPE", 0);
		i.putExtra("C_S_PATH",
				download.getDownloadPath());
		return i;
	}
	/** * @see {@link Intent#getStringExtra(String)} */
	public String getS(Intent i, String Code) {
		return i.getStringExtra(Code);
	}
	/** * @see {@link Intent#getIntExtra(String, int)} */
	public int getI(Intent i, String Code) {
		return getI(i, Code, 0);
	}
	/** * @see {@link Intent#getIntExtra(String, int)} */
	public int getI(Intent i, String Code, int def_val) {
		return i.getIntExtra(Code, def_val);
	}
	/** * Main method to update the list item invoke from within Broadcast reciever
	 * main method to update the list with the Intent from the Download service
	 *  . */
	public void update_UI(Intent i) {
		// A default of -1 means the broadcast carried no command, and it is ignored. Only a
		// progress update (refresh item) and a finish (remove item) are acted on.
		int command = getI(i, "COMMAND", -1);
		if (command != -1) {
			if (command == COMMAND_UPDATE_PROGRESS) {
				update_list(getS(i, "C_T_ID"));
			} else if (command == COMMAND_DOWNLOAD_FINISH) {
				remove_listing(getS(i, "C_T_ID"));
			}
		}
	}
	/** Invoke from within {@link Downloads#update_UI(Intent)}
	 * and the method updates the {@link Adapter}*/
	public void update_list(String id) {
		Adapter.update(id);
		Adapter.notifyDataSetChanged();
	}
	/** Remove item from list with its id
	 * @param id	{@link String}*/
	public void remove_listing(String id) {
		Adapter.remove(id);
		list.invalidateViews();
	}

	/** ClickListener to init the Completed Dialog
	 * invoke {@link #init_Completed()}*/
	public void SHOW_COMPLETED(View v) {
		init_Completed();
	}
	/** ClickListener to init the Downloading Dialog
	 * invoke {@link #init_Downloading()}*/
	public void SHOW_DOWNLOADING(View v) {
		init_Downloading();
	}
	/** Init the Completed Dialog and the Views and create the Directories
	 *fetches the video list and sets the list items
	 * {@link #SHOW_VIDEOS(View)}*/
	public void init_Completed() {
		context = this;
		// Leaving the downloading section unregisters its receiver; init_Downloading registers a
		// new one when the section is shown again.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		is_Downloading_Showing = false;
		setContentView(R.layout.activity_downloads_activity);
		Dialog = new ShowWorkingDialog(context);
		create_Directories();

		Audio_List_2 = findViewById(R.id.Audio_listView);
		Video_List_2 = findViewById(R.id.Video_listView);
		Video_Section = findViewById(R.id.VIDEOS_SECTION);
		Audio_Section = findViewById(R.id.MUSIC_SECTION);
		No_Downloads = findViewById(R.id.No_Downloads);
		HeadLine = findViewById(R.id.HeadLine);
		Radio_list_Items = findViewById(R.id.Radio_list_Items);
		set_Theme(ThemerUtils.get_theme_Color(context));
		// SHOW_VIDEOS does nothing unless the audio list is visible. This first load therefore
		// depends on the starting visibility of Audio_listView in the layout.
		SHOW_VIDEOS(null);
	}
	/** onClick Listener get the list and
	 * checks for visible list and shows the list
	 * {@link #get_Visible_List()}
	 * {@link Video_List}*/
	public void SHOW_VIDEOS(View v) {
		// A section switch happens only from the other section. It is refused while a load task is
		// running, so two list tasks never overlap.
		if (get_Visible_List() == AUDIO) {
			if (!is_updating_list) {
				new Video_List().execute();
			} else {
				Toast.makeText(context, "Updating List Please Wait!!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/** onClick Listener get the list and
	 * checks for visible list and shows the list
	 * {@link #get_Visible_List()}
	 * {@link Audio_List}*/
	public void SHOW_AUDIOS(View v) {
		if (get_Visible_List() == VIDEO) {
			if (!is_updating_list) {
				new Audio_List().execute();
			} else {
				Toast.makeText(context, "Updating List Please Wait!!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/** Sets the click and long click listeners of the
	 * {@link #VIDEO} or {@link #AUDIO} list; a long click
	 * opens the {@link #Options} dialog*/
	public void set_Listener(int Value) {
		if (Value == Downloads.this.VIDEO) {
			Video_List_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int pos, long id) {
					// The long click listener returns false, so lifting the finger also delivers a
					// normal click. isLongClick swallows that one click so it doesn't also start
					// playback, and is then reset.
					if (!isLongClick) {
						Intent playIntent = new Intent();
						playIntent.setAction("android.intent.action.VIEW");
						playIntent.setDataAndType(
								Uri.fromFile(Downloads.this.VideoFiles
										.get(pos)), "video/*");
						Downloads.this.startActivity(playIntent);
					}
					isLongClick = false;
				}
			});

			Video_List_2
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
													   View view, final int pos, long id) {

							// Set before the dialog opens so the click that follows this long
							// press is ignored.
							isLongClick = true;
							final ListViewDialog Dialog2 = new ListViewDialog();
							Simple_List_Adapter Adapter = new Simple_List_Adapter(
									context, Options);
							Dialog2.ShowDialog(context, "Select Option",
									R.drawable.about_icon, Adapter, false, true);
							Dialog2.toggleplay_download_Visibility(1);
							Dialog2.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {

								@Override
								public void on_list_Clicked(final int pos2) {
									if (pos2 == 0) {

										Intent playIntent = new Intent();
										playIntent
												.setAction("android.intent.action.VIEW");
										playIntent
												.setDataAndType(
														Uri.fromFile(Downloads.this.VideoFiles
																.get(pos)), "video/*");
										Downloads.this.startActivity(playIntent);

									} else if (pos2 == 1) {
										final ShowSearchAlertDialog Alert = new ShowSearchAlertDialog(
												context);

										Alert.ShowDialog("Cancel", "Yes",
												"Rename A File",
												"Enter a New FileName",
												R.drawable.about_icon);
										// The last four characters are taken as the extension, for
										// example "clip.mp4" pre-fills "clip". This assumes the
										// name has at least four characters.
										Alert.set_Input_text(VideoFiles.get(pos)
												.getName()
												.substring(
														0,
														VideoFiles.get(pos)
																.getName()
																.length() - 4));
										Alert.set_onSearch_listener(new Listeners.ON_SEARCH_CLICK_LISTENER() {

											@Override
											public void on_Searched(
													final String searched_text) {
												// The list label keeps the old last four characters.
												// The stored File is replaced with the new path so
												// that later play, share or delete act on the
												// renamed file.
												if (rename_File(
														Alert.getInputText(),
														VideoFiles.get(pos))) {
													Toast.makeText(context,
															"File Renamed Succesfully",
															Toast.LENGTH_SHORT).show();
													Video_Adapter
															.Change_Item_Name(
																	pos,
																	Alert.getInputText()
																			+ VideoFiles
																			.get(pos)
																			.getName()
																			.substring(
																					VideoFiles
																							.get(pos)
																							.getName()
																							.length() - 4));
													// change_File only builds the new path; the rename
													// itself was done by rename_File above.
													VideoFiles
															.set(pos,
																	change_File(
																			searched_text,
																			VideoFiles
																					.get(pos)));

													Video_List_2.invalidateViews();
													Dialog2.Dismiss();
												} else {
													Toast.makeText(context,
															"Unable To Rename File",
															Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void on_Negative_click() {
												// no Click ignore
											}

										});
									} else if (pos2 == 2) {
										Intent sharingIntent = new Intent(
												Intent.ACTION_SEND);
										sharingIntent.setType("video/*");
										sharingIntent
												.putExtra(
														android.content.Intent.EXTRA_STREAM,
														Uri.fromFile(VideoFiles
																.get(pos)));
										Downloads.this.startActivity(Intent
												.createChooser(sharingIntent,
														"Share this Video Using"));

									} else if (pos2 == 3) {
										final Alert_Dialog Alert = new Alert_Dialog(
												context);

										Alert.ShowDialog(
												"Sure To Delete "
														+ VideoFiles.get(pos)
														.getName() + " ?",
												"Cancel", "Yes",
												"Delete File?",
												R.drawable.about_icon, false);
										Alert.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {

											@Override
											public void on_Positive_click() {
												// delete() returns false on failure, and the list
												// entry is removed only on success.
												if (VideoFiles.get(pos)
														.delete()) {
													Toast.makeText(context,
															"File Deleted Succesfully",
															Toast.LENGTH_SHORT).show();
													Video_Adapter
															.Delete_Item(pos);
													VideoFiles.remove(pos);

													Video_List_2.invalidateViews();
													Dialog2.Dismiss();
												} else {
													Toast.makeText(context,
															"Unable To Delete File",
															Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void on_Negative_click() {
												// No Click ignore
											}

										});

									}
								}
							});
							return false;
						}
					});
		} else {
			Audio_List_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int pos, long id) {
					if (!isLongClick) {
						Intent playIntent = new Intent();
						playIntent.setAction("android.intent.action.VIEW");
						playIntent.setDataAndType(
								Uri.fromFile(Downloads.this.Audio_Files
										.get(pos)), "audio/*");
						Downloads.this.startActivity(playIntent);
					}
					isLongClick = false;
				}
			});

			Audio_List_2
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
													   View view, final int pos, long id) {

							isLongClick = true;
							final ListViewDialog Dialog2 = new ListViewDialog();
							Simple_List_Adapter Adapter = new Simple_List_Adapter(
									context, Options);
							Dialog2.ShowDialog(context, "Select Option",
									R.drawable.about_icon, Adapter, false, true);
							Dialog2.toggleplay_download_Visibility(1);
							Dialog2.set_on_Click_Listener(new Listeners.ON_LIST_CLICK_LISTENER() {

								@Override
								public void on_list_Clicked(final int pos2) {
									if (pos2 == 0) {

										Intent playIntent = new Intent();
										playIntent
												.setAction("android.intent.action.VIEW");
										playIntent
												.setDataAndType(
														Uri.fromFile(Downloads.this.Audio_Files
																.get(pos)), "audio/*");
										Downloads.this.startActivity(playIntent);

									} else if (pos2 == 1) {
										final ShowSearchAlertDialog Alert = new ShowSearchAlertDialog(
												context);

										Alert.ShowDialog("Cancel", "Yes",
												"Rename A File",
												"Enter a New FileName",
												R.drawable.about_icon);
										// Same four-character extension rule as the video list,
										// for example "song.mp3" pre-fills "song".
										Alert.set_Input_text(Audio_Files.get(
												pos).getName().substring(
												0,
												Audio_Files.get(pos).getName()
														.length() - 4));
										Alert.set_onSearch_listener(new Listeners.ON_SEARCH_CLICK_LISTENER() {

											@Override
											public void on_Searched(
													final String searched_text) {
												if (rename_File(
														Alert.getInputText(),
														Audio_Files.get(pos))) {
													Toast.makeText(context,
															"File Renamed Succesfully",
															Toast.LENGTH_SHORT).show();
													Audio_Adapter
															.Change_Item_Name(
																	pos,
																	Alert.getInputText()
																			+ Audio_Files
																			.get(pos)
																			.getName()
																			.substring(
																					Audio_Files
																							.get(pos)
																							.getName()
																							.length() - 4));
													Audio_Files
															.set(pos,
																	change_File(
																			searched_text,
																			Audio_Files
																					.get(pos)));

													Audio_List_2.invalidateViews();
													Dialog2.Dismiss();
												} else {
													Toast.makeText(context,
															"Unable To Rename File",
															Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void on_Negative_click() {
												// no Click ignore
											}

										});
									} else if (pos2 == 2) {
										Intent sharingIntent = new Intent(
												Intent.ACTION_SEND);
										sharingIntent.setType("audio/*");
										sharingIntent
												.putExtra(
														android.content.Intent.EXTRA_STREAM,
														Uri.fromFile(Audio_Files
																.get(pos)));
										Downloads.this.startActivity(Intent
												.createChooser(sharingIntent,
														"Share this Audio Using"));

									} else if (pos2 == 3) {
										final Alert_Dialog Alert = new Alert_Dialog(
												context);

										Alert.ShowDialog(
												"Sure To Delete "
														+ Audio_Files.get(pos)
														.getName() + " ?",
												"Cancel", "Yes",
												"Delete File?",
												R.drawable.about_icon, false);
										Alert.set_on_Click_Listener(new Listeners.ON_CLICK_LISTENER() {

											@Override
											public void on_Positive_click() {
												// The entry is removed from the adapter only when
												// the file really was deleted.
												if (Audio_Files.get(pos)
														.delete()) {
													Toast.makeText(context,
															"File Deleted Succesfully",
															Toast.LENGTH_SHORT).show();
													Audio_Adapter
															.Delete_Item(pos);
													Audio_Files.remove(pos);

													Audio_List_2.invalidateViews();
													Dialog2.Dismiss();
												} else {
													Toast.makeText(context,
															"Unable To Delete File",
															Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void on_Negative_click() {
												// No Click ignore
											}

										});

									}
								}
							});
							return false;
						}
					});
		}

	}
	/**
	 * @see {@link Activity#onKeyDown(int, KeyEvent)}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		// Back always returns to MainActivity. Every other key is reported as unhandled without
		// calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			go_back(null);
			isHandled = true;
		}
		return isHandled;
	}
	/** onClick Listener method to go back
	 * to {@link MainActivity} from the downloads list*/
	public void go_back(View v) {
		Intent inte = new Intent(this, MainActivity.class);
		inte.putExtra(Intent.EXTRA_TEXT, "TAG_ALL_VIDEO_DOWNLOADER");
		startActivity(inte);
		finish();
	}
	/** Use to rename the {@link File} to the text provided
	 * @see {@link String#trim()}
	 * @see {@link File#renameTo(File)} */
	private boolean rename_File(String text, File file) {
		// The directory is everything before the last "/" and the extension is the last four
		// characters. For example, "/sdcard/Videos/clip.mp4" with text " trip " becomes
		// "/sdcard/Videos/trip.mp4".
		int index = file.getPath().lastIndexOf("/");
		String directory = file.getPath().substring(0, index);
		String extension = file.getPath().substring(file.getPath().length() - 4);
		File to = new File(directory, text.trim() + extension);
		// renameTo returns false when the rename fails, and the caller then leaves the list
		// unchanged.
		return file.renameTo(to);
	}
	/** Builds the {@link File} a rename to the text provided would produce
	 * @see {@link String#trim()}
	 * @return {@link File}*/
	private File change_File(String text, File file) {
		// Builds the same target path as rename_File but touches nothing on disk.
		int index = file.getPath().lastIndexOf("/");
		String directory = file.getPath().substring(0, index);
		String extension = file.getPath().substring(file.getPath().length() - 4);
		File to = new File(directory, text.trim() + extension);
		return to;
	}
	/** Use to check which list is visible wether {@link #AUDIO}
	 * or {@link #VIDEO}*/
	public int get_Visible_List() {
		// Anything other than VISIBLE on the audio list, including INVISIBLE, counts as VIDEO.
		return Audio_List_2.getVisibility() == View.VISIBLE ? AUDIO : VIDEO;
	}
	/** Shows the noDownloads button and brings it to Front
	 * @see {@link View#bringToFront()}
	 * @see {@link View#setVisibility(int)}*/
	public void show_No_Dowloads() {
		No_Downloads.setVisibility(View.VISIBLE);
		No_Downloads.bringToFront();
	}
	/** Hides the noDownloads button and brings it to Front
	 * @see {@link View#bringToFront()}
	 * @see {@link View#setVisibility(int)}*/
	public void hide_No_Dowloads() {
		No_Downloads.setVisibility(View.GONE);
		No_Downloads.bringToFront();
	}
	/** Switches the Headers of the List
	 * between VIDEOS/AUDIO*/
	public void set_Section_ON(int value) {
		if (value == VIDEO) {
			Video_Section.setVisibility(View.VISIBLE);
			Audio_Section.setVisibility(View.GONE);
			Audio_List_2.setVisibility(View.GONE);
			Video_List_2.setVisibility(View.VISIBLE);
		} else {
			Video_Section.setVisibility(View.GONE);
			Audio_Section.setVisibility(View.VISIBLE);
			Audio_List_2.setVisibility(View.VISIBLE);
			Video_List_2.setVisibility(View.GONE);
		}
	}
	/** Methods to create the directory of the 
	 * both the lists {@link #VIDEO} and {@link #AUDIO}*/
	public void create_Directories() {
		// mkdirs leaves existing directories alone, and its result is not checked.
		File Video_Download_Directory = new File(get_Download_Path(VIDEO));
		File Audio_Download_Directory = new File(get_Download_Path(AUDIO));
		Video_Download_Directory.mkdirs();
		Audio_Download_Directory.mkdirs();
	}
	/**Function to return the download path from {@link Preference_Manager}
	 * if has AUDIO Download then return audio download
	 * else video*/
	public String get_Download_Path(int value) {
		// Falls back to the GLOBAL_DOWNLOAD_FOLDER constants when no path is stored in settings.
		return (value == AUDIO) ? Preference_Manager.get_Settings_String(
				context, Preference_Manager.AUDIO_PATH,
				Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO) : Preference_Manager
				.get_Settings_String(context, Preference_Manager.VIDEO_PATH,
						Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO);
	}
	/** Applying Theme */
	@SuppressLint("NewApi")
	public void set_Theme(int Color) {
		// No_Downloads exists only in the completed layout, so it is skipped while the downloading
		// section is shown.
		if (!is_Downloading_Showing) {
			No_Downloads.setBackgroundColor(Color);
		}
		HeadLine = findViewById(R.id.HeadLine);
		Radio_list_Items = findViewById(R.id.Radio_list_Items);
		HeadLine.setBackgroundColor(Color);
		Radio_list_Items.setBackgroundColor(Color);
		// setStatusBarColor exists from API 21, and the flag is needed for the window to draw the
		// bar color.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color);
		}
	}
	Downloads_List_Adapter Adapter;
	/** Main {@link ListView} of the Downloads
	 * Table of Contents..*/
	ListView list;
	/** Audio Icons Downloads*/
	ArrayList<Bitmap> AudioIcons;
	/** List Audio Items Downloads*/
	ArrayList<File> Audio_Files;
	/** Audio Items Adapter*/
	Downlaods_Audio_Items_Adapter Audio_Adapter;
	/** List Icons Items Downloads*/
	ArrayList<Bitmap> VideoIcons;
	/** List Video Items Downloads*/
	ArrayList<File> VideoFiles;
	/** Video Items Adapter*/
	Downlaods_Items_Adapter Video_Adapter;
	/** Section and visibility values*/
	int AUDIO = 0;
	/**
	 * AUDIO and VIDEO are compared against get_Visible_List and set_Section_ON, so the two values
	 * must stay distinct.
	 */
	int VIDEO = 1;
	int HIDE = 0;
	int SHOW = 1;
	/** isUpdating_List,Long_click and working dialog*/
	ShowWorkingDialog Dialog;
	boolean is_updating_list = false;
	boolean isLongClick = false;
	/** Objects of some View in {@link Downloads}*/
	TextView NO_Downloading_Tasks;
	LinearLayout Radio_list_Items;
	RelativeLayout HeadLine;
	Button Video_Section, Audio_Section;
	ListView Video_List_2, Audio_List_2;
	Button No_Downloads;
	Context context;
	boolean is_Downloading_Showing = false;
	BroadcastReceiver broadcastReceiver;
	/** One touch list Options*/
	String[] Options = { "Play", "Rename", "Share", "Delete" };

	/**
	 * Loads the audio folder off the main thread and shows it newest first.
	 */
	private class Audio_List extends AsyncTask<Void, Void, Void> {
		/** AsyncTask To get the Audio_Files
		 *Shows the list {@link Downlaods_Audio_Items_Adapter}*/
		private Audio_List() {
		}
		/** Shows the Show the Working Dialog and Sets Section
		 * and hides the no_Downloads*/
		protected void onPreExecute() {
			super.onPreExecute();
			Downloads.this.Dialog.ShowDialog("Working Please Wait!!");
			Downloads.this.is_updating_list = true;
			Downloads.this.set_Section_ON(Downloads.this.AUDIO);
			Downloads.this.hide_No_Dowloads();
		}
		/** Background thread to get the Audio FIles
		 * {@link Utils#getListFiles(Context, File, int)}*/
		protected Void doInBackground(Void... params) {
			// The old list is cleared before it is replaced by a fresh scan.
			if (Downloads.this.Audio_Files != null
					&& Downloads.this.Audio_Files.size() > 0) {
				Downloads.this.Audio_Files.clear();
			}
			Downloads.this.Audio_Files = ((ArrayList) Utils.getListFiles(
					Downloads.this.context,
					new File(Downloads.this.get_Download_Path(Downloads.this.AUDIO)),
					1));
			// A null scan result dismisses the dialog, clears the busy flag and shows the
			// placeholder on the main thread.
			if (Downloads.this.Audio_Files == null) {
				Downloads.this.runOnUiThread(new Runnable() {
					public void run() {
						Downloads.this.Dialog.Dismiss();
						Downloads.this.is_updating_list = false;
						Downloads.this.show_No_Dowloads();
					}
				});
			} else {
				File[] Data = Utils.convert_to_file_array(Audio_Files);
				// Sorts oldest first by modification time, and the reverse below makes it newest
				// first. For example, times 10, 30 and 20 sort to 10, 20, 30 and end as 30, 20,
				// 10.
				Arrays.sort(Data, new Comparator<File>() {
					public int compare(File f1, File f2) {
						return Long.valueOf(f1.lastModified()).compareTo(
								Long.valueOf(f2.lastModified()));
					}
				});
				Downloads.this.Audio_Files = ((ArrayList) Utils.convert_to_file_array_list(Data));
				Collections.reverse(Downloads.this.Audio_Files);
				// Nulled so that onPostExecute sets the adapter again only if the main-thread
				// runnable has built it by then.
				Downloads.this.Audio_Adapter = null;
				Downloads.this.runOnUiThread(new Runnable() {
					public void run() {
						if (Downloads.this.Audio_Files != null) {
							Downloads.this.Audio_Adapter = new Downlaods_Audio_Items_Adapter(
									Downloads.this.context,
									Utils.get_Files_Names(Downloads.this.Audio_Files),
									Downloads_Utils.get_Files_Info(Downloads.this.Audio_Files));

							Downloads.this.Audio_List_2
									.setAdapter(Downloads.this.Audio_Adapter);
							Downloads.this.set_Listener(Downloads.this.AUDIO);
							Downloads.this.Dialog.Dismiss();
							if (Downloads.this.Audio_Files.size() == 0) {
								Downloads.this.show_No_Dowloads();
							}
						} else {
							Downloads.this.show_No_Dowloads();
						}
					}
				});
			}
			return null;
		}
		/** Invokes the Set adapter function and
		 *Dimiss the Working Dailog*/
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (Downloads.this.Audio_Adapter != null) {
				Downloads.this.Audio_List_2.setAdapter(Downloads.this.Audio_Adapter);
				Downloads.this.set_Listener(Downloads.this.AUDIO);
			}
			Downloads.this.Dialog.Dismiss();
			// For audio, the busy flag is cleared only here or in the null branch, so another
			// switch waits until the task ends.
			Downloads.this.is_updating_list = false;
		}
	}

	/**
	 * Loads the video folder off the main thread, shows it newest first, then fills in thumbnails.
	 */
	private class Video_List extends AsyncTask<Void, Void, Void> {
		/** AsyncTask To get the Video_Files
		 *Shows the list {@link Downlaods_Items_Adapter}*/
		private Video_List() {
		}
		/** Shows the Show the Working Dialog and Sets Section
		 * and hides the no_Downloads*/
		protected void onPreExecute() {
			super.onPreExecute();
			Downloads.this.Dialog.ShowDialog("Working Please Wait!!");
			Downloads.this.is_updating_list = true;
			Downloads.this.set_Section_ON(Downloads.this.VIDEO);
			Downloads.this.hide_No_Dowloads();
		}
		/** Background thread to get the Video FIles
		 * {@link Utils#getListFiles(Context, File, int)}*/
		protected Void doInBackground(Void... params) {
			if (Downloads.this.VideoFiles != null
					&& Downloads.this.VideoFiles.size() > 0) {
				Downloads.this.VideoFiles.clear();
			}
			Downloads.this.VideoFiles = ((ArrayList) Utils.getListFiles(
					Downloads.this.context,
					new File(Downloads.this.get_Download_Path(Downloads.this.VIDEO)),
					0));
			if (Downloads.this.VideoFiles == null) {
				Downloads.this.runOnUiThread(new Runnable() {
					public void run() {
						Downloads.this.Dialog.Dismiss();
						Downloads.this.is_updating_list = false;
						Downloads.this.show_No_Dowloads();
					}
				});
			} else {
				File[] Data = Utils.convert_to_file_array(VideoFiles);
				Arrays.sort(Data, new Comparator<File>() {
					public int compare(File f1, File f2) {
						return Long.valueOf(f1.lastModified()).compareTo(
								Long.valueOf(f2.lastModified()));
					}
				});
				Downloads.this.VideoFiles = ((ArrayList) Utils.convert_to_file_array_list(Data));
				Collections.reverse(Downloads.this.VideoFiles);
				if (Downloads.this.VideoFiles != null) {
					// Built here with blank thumbnails. The real ones are swapped in by the loop
					// below.
					Downloads.this.Video_Adapter = new Downlaods_Items_Adapter(
							Downloads.this.context,
							Utils.get_Files_Names(Downloads.this.VideoFiles),
							Downloads_Utils.get_Files_Info(Downloads.this.VideoFiles),
							Utils.get_Files_Blank_Thumnails(Downloads.this.VideoFiles));

					Downloads.this.runOnUiThread(new Runnable() {
						public void run() {
							if (Downloads.this.VideoFiles != null) {
								Downloads.this.Video_List_2
										.setAdapter(Downloads.this.Video_Adapter);
								Downloads.this.Dialog.Dismiss();
								// The busy flag is cleared as soon as the list is shown, while the
								// thumbnail loop below may still be running.
								Downloads.this.is_updating_list = false;
								Downloads.this.set_Listener(Downloads.this.VIDEO);
								if (Downloads.this.VideoFiles.size() == 0) {
									Downloads.this.show_No_Dowloads();
								}
							}
						}
					});
					// Thumbnails are loaded one by one after the list is shown
					for (int x = 0; x < Downloads.this.VideoFiles.size(); x++) {
						// Each thumbnail is decoded on the background thread, and the list is
						// redrawn on the main thread after every one.
						Downloads.this.Video_Adapter.Change_Icon(x,
								Downloads_Utils.get_Thumbnail(Downloads.this.VideoFiles
										.get(x).getPath()));
						Downloads.this.runOnUiThread(new Runnable() {
							public void run() {
								Downloads.this.Video_List_2.invalidateViews();
							}
						});
					}
				} else {
					Downloads.this.show_No_Dowloads();
				}
			}
			return null;
		}
		/** The list is already set from doInBackground*/
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

}
