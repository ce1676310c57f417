/*
 * Picks storage permissions for the running Android version and asks for write access, reporting
 * the outcome through a PostTaskListener. getWritePermission answers true at once when
 * WRITE_EXTERNAL_STORAGE is already granted; otherwise it requests the version-specific set,
 * sometimes after a rationale dialog. When the answer arrives later, the listener is first given
 * to MainActivity through setRequestWritePermissionListener, so the activity holds it when the
 * request completes.
 */
package com.app.poemify.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;

public class Permissions
{
	public static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Every request in this class uses this code, so results can be matched to it.
	 */
	public static final int REQUEST_CODE = 1;
	
	public static String[] storge_permissions = {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
	};
	/**
	 * On API 33 (TIRAMISU) and above, access to shared media is asked for with these three
	 * permissions instead of the two storage ones.
	 */
	public static String[] storage_permissions_33 = {
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_AUDIO,
					Manifest.permission.READ_MEDIA_VIDEO
	};
	
	public static String[] getStoragePermissions()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? storage_permissions_33 : storge_permissions;
	}
	
	public static void getWritePermission(MainActivity activity, PostTaskListener<Boolean> result)
	{
		
		// Only the write permission is checked, on every API level.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			
			result.onPostTask(true);
		}
		else
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				// On API 33 and above the listener is not registered, and true is reported right
				// after the request is sent, without waiting for the user's answer.
				ActivityCompat.requestPermissions(
								activity,
								Permissions.getStoragePermissions(),
								Permissions.REQUEST_CODE
				);
				result.onPostTask(true);
			}
			else
			{
				// True when the user has denied the permission before, so an explanation is shown;
				// Ok registers the listener and requests, Cancel reports false at once.
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("Write Permission Required")
									.setMessage("This app needs writing permission to function properly. " +
													"Without this permission, the app will not be able to save files to your device. " +
													"Please grant the permission to continue using the app.")
									.setPositiveButton("Ok", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											activity.setRequestWritePermissionListener(result);
											ActivityCompat.requestPermissions(
															activity,
															Permissions.getStoragePermissions(),
															Permissions.REQUEST_CODE
											);
										}
									})
									.setNegativeButton("Cancel", (dialog, which) ->
									{
										result.onPostTask(false);
									})
									.create()
									.show();
				}
				else
				{
					// Below API 33 getStoragePermissions returns the write and read storage pair
					// in both branches.
					activity.setRequestWritePermissionListener(result);
					ActivityCompat.requestPermissions(
									activity,
									Permissions.getStoragePermissions(),
									Permissions.REQUEST_CODE
					);
				}
			}
		}
	}
}
