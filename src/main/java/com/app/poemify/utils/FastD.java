/*
 * Stores and reads three string values in FastStorage under fixed keys: a purchase token, the date
 * daily credits were last saved, and a gallery image id.
 */
package com.app.poemify.utils;

import android.content.Context;

public class FastD
{
	private static final String PURCHASE_TOKEN_ID = "purchase_token_id";
	private static final String DAILY_CREDITS_ID = "daily_credits_id";
	private static final String GALLERY_IMAGE_ID = "gallery_image_id";
	
	public static void savePurchaseToken(Context context, String sub)
	{
		FastStorage.save(context, PURCHASE_TOKEN_ID, sub);
	}
	
	public static String getPurchaseToken(Context context)
	{
		return FastStorage.getString(context, PURCHASE_TOKEN_ID);
	}
	
	public static void saveDailyCreditsDate(Context context)
	{
		// Stores whatever Utils.getDayMonthYear returns at the time of the call; callers pass no
		// date.
		FastStorage.save(context, DAILY_CREDITS_ID, Utils.getDayMonthYear());
	}
	
	public static String getDailyCreditsDate(Context context)
	{
		return FastStorage.getString(context, DAILY_CREDITS_ID);
	}
	
	public static void saveGalleryImage(Context context, String imageID)
	{
		FastStorage.save(context, GALLERY_IMAGE_ID, imageID);
	}
	
	public static String getGalleryImageId(Context context)
	{
		return FastStorage.getString(context, GALLERY_IMAGE_ID);
	}
}
