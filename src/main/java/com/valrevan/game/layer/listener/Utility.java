package com.valrevan.game.layer.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Picture helpers for the picking screens.
 */
public class Utility {

	/**
	 * A picked picture is sampled down by powers of two while both sides stay at least this long.
	 */
	private static final int REQUIRED_SIZE = 512;

	/**
	 * Reads the image's bounds first, then decodes it sampled down, so a large photo does not fill
	 * memory. Returns null if the file is not an image.
	 */
	public static Bitmap decodeFile(File f) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);

		int scale = 1;
		while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE && bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}
}
