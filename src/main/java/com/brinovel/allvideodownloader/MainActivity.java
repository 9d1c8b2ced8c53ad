package com.brinovel.allvideodownloader;
import android.app.Activity;
public class MainActivity extends Activity {
    public static Activity activity;
}
