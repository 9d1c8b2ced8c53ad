/*
 * Forwards a tag and message to Log.e at error level.
 */
package com.brinovel.allvideodownloader.util;

import android.util.Log;

public class L {
    public static void e (String tag, String message) {
        Log.e (tag,message);
    }
}
