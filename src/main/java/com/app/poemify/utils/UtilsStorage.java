/*
 * Saves a poem image as a JPEG in the public Pictures/Poemify folder on a background thread, then
 * asks the media scanner to index it. The file name is built from the cleaned title; a new name is
 * chosen when that file already exists. The listener is called on the background thread, with
 * false when writing fails and with true after the scan request is sent.
 */
package com.app.poemify.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.app.poemify.interfaces.PostTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsStorage {

    private static final String MAIN_FOLDER = "Poemify";

    public static void saveImageGallery(Context context, Bitmap bitmap, String title, PostTaskListener<Boolean> isImageSaved) {

        // All file work runs off the calling thread; callbacks to isImageSaved arrive on that
        // background thread too.
        AsyncTask.execute(() -> {

            String fileName = UtilsText.removeSpecialCharacters(title);
            int maxLength = 40;
            if (fileName.length() > maxLength) {
                // A 50-character name keeps its first 40 characters plus "...", giving 43.
                fileName = fileName.substring(0, maxLength) + "...";
            }
            fileName = fileName.replace(" ", "_");

            // For example, a cleaned title "My Poem" gives "poem_my_poem.jpg".
            String fileTitle = "poem_" + fileName.toLowerCase() + ".jpg";
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), MAIN_FOLDER);

            if (!file.exists()) {
                //if the directory is not created
                file.mkdirs();
            }

            File image = new File(file, fileTitle);

            // If the file already exists
            while (image.exists()) {
                // On a name clash, a number from Utils.getRandom(0, 100) is appended before the
                // extension, until the name is free.
                fileTitle = "poem_" + fileName.toLowerCase() + Utils.getRandom(0, 100) + ".jpg";
                image = new File(file, fileTitle);
            }

            // Try-with-resources closes the stream on success and on failure; quality 100 keeps
            // the most detail.
            try (FileOutputStream fos = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                Log.e("Error saving image", e.getMessage());
                isImageSaved.onPostTask(false);
                // Returning here skips the media scan and the success callback.
                return;
            }

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(image);
            mediaScanIntent.setData(contentUri);
            // Broadcasting the file Uri lets gallery apps see the new image without a full rescan.
            context.sendBroadcast(mediaScanIntent);

            isImageSaved.onPostTask(true);
        });
    }
}
