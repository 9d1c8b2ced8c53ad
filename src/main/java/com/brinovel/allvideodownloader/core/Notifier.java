/*
 * Shows download notifications through a single NotificationCompat.Builder that every call reuses.
 * Each method first calls init so the manager and builder exist, then changes some builder fields
 * and posts under id.hashCode(). Because of that, start, progress, finish and error updates for
 * one download replace the same notification. Fields a method does not set, such as the title or
 * icon, carry over from whatever the builder held last. Sound on finish and error follows the
 * NOTIFICATION preference.
 */
package com.brinovel.allvideodownloader.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.taldavik.anyvideodownloader.R;
import com.brinovel.allvideodownloader.Downloads;
import com.brinovel.allvideodownloader.Other.Preference_Manager;
import com.brinovel.allvideodownloader.Theming.Constants;

public class Notifier implements Constants {
    /**
     * Created lazily by init and kept for the object's lifetime.
     */
    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;

    /**
     * Only creates what is still null, so calling it again with a different context leaves the
     * first context's manager and builder in place.
     */
    public void init (Context context) {
        if (mNotifyManager == null) {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(context);
        }
    }
    public Notifier(Context context) {
        init (context);
    }
    String temp ;
    int indexer = 0 ;

    public void onStart(Context context, String id, String Title, int TYPE) {
        init (context);
        mBuilder.setContentTitle(Title)
                .setContentText("Starting Download..").setProgress (100 , 0, true).setOngoing(false).setAutoCancel(true);
        Intent intent = new Intent(context, Downloads.class);
        intent.putExtra("C_COMMAND",1);
        // The request code is the task id's hash, giving each download its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        // Only TYPE 0, 1 and 2 pick an icon. Any other value keeps the icon the shared builder
        // last had.
        if (TYPE == 0) {
            mBuilder.setSmallIcon(R.drawable.video_icon);
        }
        else if (TYPE == 1) {
            mBuilder.setSmallIcon(R.drawable.audio_icon);
        }
        else if (TYPE == 2) {
            mBuilder.setSmallIcon(R.drawable.download);
        }
        mBuilder.setSound(null);
        mNotifyManager.notify(id.hashCode(), mBuilder.build());
    }

    public void onProgress(Context context, String id, String text) {
        init (context);
        // Example: "Progress | 42.5% | 3 MB" becomes "Progress | 42.5  | 3 MB", the text between
        // the first two '|' is "42.5", and the bar is set to 43. A second '|' must follow the
        // first, or substring gets -1 and throws.
        if(text.contains("Paused |") || text.contains("Progress |")) {
            // Percentage is taken from between the first two '|' separators
            temp = text.replace("%", " ");
            indexer = temp.indexOf("|") + 1;
            temp = temp.substring(indexer, temp.indexOf("|",indexer)).trim();
            mBuilder.setProgress(100, Math.round(Float.valueOf(temp)), false);

            // temp and indexer are fields, reset here after each parse.
            temp = null;
            indexer = 0;
        }
        else {
            // Any text without those markers shows a full bar.
            mBuilder.setProgress(100, 100, false);
        }
        // Any text containing "Progress" keeps the notification ongoing, so it can't be swiped
        // away. Other texts make it dismissable and auto-cancelling.
        if(text.contains("Progress")) {
            mBuilder.setOngoing (true).setAutoCancel(false);
        }
        else {
            mBuilder.setOngoing (false).setAutoCancel(true);
        }
        mBuilder.setContentText(text);
        mBuilder.setSound(null);
        mNotifyManager.notify(id.hashCode(), mBuilder.build());
    }

    public void onFinish(Context context, String id, String mediapath) {
        init (context);
        mBuilder.setContentText("Click to Play").setProgress(0, 0, false);
        // String.valueOf turns a null path into the text "null" before it is parsed as a Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(mediapath)));
        intent.setDataAndType(Uri.parse(String.valueOf(mediapath)), "video/*");
        PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With null from get_Default_Sound, setSound plays nothing.
        mBuilder.setContentIntent(contentIntent).setOngoing (false).setAutoCancel(true).setSound(get_Default_Sound(context));
        mNotifyManager.notify(id.hashCode(), mBuilder.build());
    }

    public void onError(Context context, String id, String error) {
        init (context);
        mBuilder.setContentText(error).setProgress(0,0,false);

        Intent intent = new Intent(context,Downloads.class);
        // A fresh action per call makes the Intent differ from earlier ones, so a new
        // PendingIntent is made instead of the old one being updated.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent).setOngoing (false).setAutoCancel(true).setSound(getErrorSound(context));
        mNotifyManager.notify(id.hashCode(), mBuilder.build());
    }

    public Uri getErrorSound (Context context) {
        Uri notfiy;
        // A NOTIFICATION setting of 0, which is also the default, picks the app's raw "error"
        // sound. Any other value gives null, meaning silent.
        if(Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0) ==0) {
            notfiy = Uri.parse("android.resource://"+context.getPackageName()+"/raw/error");
        }
        else {
            notfiy = null;
        }
        return notfiy;
    }

    public Uri get_Default_Sound(Context context) {
        Uri notfiy;
        if(Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0) ==0) {
            // Same preference rule as getErrorSound, but with the system default notification
            // sound.
            notfiy = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        else {
            notfiy = null;
        }
        return notfiy;
    }

    public void showUncompletedDoownloads (Context context, int Size) {
        init (context);
        // A fixed string, so this summary always replaces its own earlier notification and never
        // one for a download.
        String id = "PJISTHEBESTPROGRAMMERINTHEWORLD";

        mBuilder.setContentTitle("Unfinished Downloads Found.")
                .setContentText("You have "+Size+" Unfinished Downloads.").setOngoing(false).setAutoCancel(true);

        Intent intent = new Intent(context, Downloads.class);
        intent.putExtra("C_COMMAND",1);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setSmallIcon(R.drawable.download);
        mBuilder.setSound(get_Default_Sound(context));

        mBuilder.setContentIntent(contentIntent);
        mNotifyManager.notify(id.hashCode(), mBuilder.build());
    }
}
