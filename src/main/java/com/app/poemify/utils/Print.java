/*
 * Logging helpers that send messages to Log.e, under TAG or a tag from the caller's object, only
 * when CAN_PRINT is true; while it is false every call does nothing.
 */
package com.app.poemify.utils;

import android.util.Log;

public class Print
{
	public static final boolean CAN_PRINT = false;
	public static final String TAG = "bazinga";
	
	public static void e(String text)
	{
		show(text);
	}
	
	public static void n(int num)
	{
		show(num+"");
	}
	
	public static void n(float num)
	{
		show(num+"");
	}
	
	public static void e(Object object, String text)
	{
		if(CAN_PRINT) Log.e(String.valueOf(object),text);
	}

	private static void show(String str)
	{
		if(CAN_PRINT) Log.e(TAG, str);
	}
}
