/*
 * Static helpers that read the app's bundled assets through the Context's AssetManager. They count
 * or list the entries under a folder path, or decode one asset into a Bitmap or a Drawable. I/O
 * failures come back as 0, an empty list or null rather than as exceptions, so callers must check
 * what they receive.
 */
package com.norvovio.mehndidesignartvideo.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetsHelper {
	private static String TAG = "JNP__" + AssetsHelper.class.getSimpleName();

	/**
	 * Returns how many entries AssetManager.list reports directly under the folder. It returns 0
	 * when listing throws, and also for an empty folder.
	 */
	public static int listSize(Context mContext, String path_in_Assests) {

		try {

			return mContext.getAssets().list(path_in_Assests).length;

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			return 0;
		}
	}

	public static ArrayList<String> listOfFiles(Context mContext,
			String path_in_Assests) {

		ArrayList<String> result = new ArrayList<String>();

		try {

			String[] names = mContext.getAssets().list(path_in_Assests);

			for (int i = 0; i < names.length; i++) {
				// Prefixes each bare entry name with the folder so the result can go straight to
				// getBitmap or getDrawable; folder "designs" and entry "a.png" give
				// "designs/a.png".
				result.add(path_in_Assests + File.separator + names[i]);
			}

		} catch (IOException e) {
			// On failure the list comes back empty rather than null.
			Log.e(TAG, e.toString());
		}

		return result;
	}

	public static Bitmap getBitmap(Context mContext, String path_in_Assests) {

		Bitmap result = null;
		InputStream ims = null;
		try {
			ims = mContext.getAssets().open(path_in_Assests);
			// load image as Bitmap
			result = BitmapFactory.decodeStream(ims);

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		} finally {
			if (ims != null) {
				try {
					ims.close();
				} catch (Exception ignored) {
					Log.e(TAG, ignored.toString());
				}
			}
		}

		// Can still be null when the stream opened but BitmapFactory could not decode its bytes.
		return result;
	}

	public static Drawable getDrawable(Context mContext,
			String path_in_Assests) {

		Drawable result = null;
		InputStream ims = null;
		try {
			ims = mContext.getAssets().open(path_in_Assests);
			// load image as Drawable
			result = Drawable.createFromStream(ims, null);
		} catch (Exception e) {
			// Unlike getBitmap, a failure here is not logged.
			return null;

		} finally {
			if (ims != null) {
				try {
					ims.close();
				} catch (Exception ignored) {
					Log.e(TAG, ignored.toString());
				}
			}
		}

		return result;
	}
}
