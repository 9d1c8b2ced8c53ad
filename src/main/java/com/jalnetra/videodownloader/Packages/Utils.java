/*
 * Converts dp to pixels and finds a view's offset within the activity's content view. The offset
 * methods add each ancestor's top or left offset until they reach the android.R.id.content view.
 */
package com.jalnetra.videodownloader.Packages;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {

	public static int dpToPx(final float dp, final Resources resources) {
	    // The cast truncates, so 1.5 dp at density 1.5 (2.25 px) becomes 2.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	
	 /**
	  * The view must sit inside the content view, because the recursion stops only at that id.
	  */
	 public static int getRelativeTop(View myView) {
		     if(myView.getId() == android.R.id.content)
		        return myView.getTop();
		    else
		        return myView.getTop() + getRelativeTop((View) myView.getParent());
		}
	 public static int getRelativeLeft(View myView) {
		if(myView.getId() == android.R.id.content)
		return myView.getLeft();
		else
		return myView.getLeft() + getRelativeLeft((View) myView.getParent());
		}
}
