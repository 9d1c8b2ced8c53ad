/*
 * Shows a title-less screen whose root layout, and on API 21 and above the status bar, take the
 * theme colour stored through ThemerUtils. go_back simply finishes the activity.
 */
package com.brinovel.allvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.taldavik.anyvideodownloader.R;
import com.brinovel.allvideodownloader.Other.ThemerUtils;

public class About extends Activity{

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android refuses window features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// setStatusBarColor exists only from API 21, and the flag is needed for the bar colour to
		// be drawn.
		if (Build.VERSION.SDK_INT >= 21) {
	           getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	           getWindow().setStatusBarColor(ThemerUtils.get_theme_Color(this));
		}
		setContentView(R.layout.activity_abbout);
		RelativeLayout bg = findViewById(R.id.about_bg);
		bg.setBackgroundColor(ThemerUtils.get_theme_Color(this));
	}
	
	public void go_back(View v)
	{
		finish();
	}
}
