/*
 * Shows toast messages from text or string resource ids through one shared static Toast, so each
 * new message replaces the one on screen instead of queueing behind it.
 */
package com.zalrelia.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {
	private static Toast TOAST;
	private static final String TAG = "ToastUtil";

	public  static void show(Context context, int id){
		// Boxing the id selects the Integer overload, which resolves the resource string before
		// showing it; a duration of 0 is Toast.LENGTH_SHORT.
		show(context, Integer.valueOf(id), 0);
	}

	public  static void show(Context context, String s){
		show(context, s, 0);
	}

	public  static void show(Context context, String s, int showTime){
		if (TOAST == null){
			TOAST = Toast.makeText(context.getApplicationContext(),  s, showTime);
		} else {
			TOAST.setText(s);
			TOAST.setDuration(showTime);
		}
		TOAST.show();
	}

	public static void show(Context context, Integer i, int showTime){
		Resources resources = context.getResources();
		String message = resources.getString(i.intValue());
		show(context, message, showTime);
	}

}
