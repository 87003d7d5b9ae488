package com.valrevan.game.layer.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

/**
 * Finds the fully transparent margins of a bitmap and draws it into a new bitmap without them,
 * shifted by the left and top margins.
 */
public class CropBitmap {

	
	int threshhold=250;
	/**
	 * Offsets are fields that only grow, so use a fresh instance for each bitmap.
	 */
	int topOffset=0;
	int bottomOffset=0;
	int leftOffset=0;
	int rightOffset=0;

	public Bitmap getCroppedBmp(Bitmap img) {
		boolean foundColor=false;  	
		int x=0, y=0;

		try
		{
			// The counter stops at the column where content is found. Example: first opaque
			// pixel in column 3 gives leftOffset 3.
			for(x=0; x < img.getWidth() && !foundColor; x++) {
				for(y=0; y < img.getHeight() && !foundColor; y++) {
					int color = img.getPixel(x, y);
					// Only exact Color.TRANSPARENT counts as empty, so nearly transparent pixels
					// count as content.
					if(color != Color.TRANSPARENT) {
						foundColor=true;
					}
				}

				if(!foundColor) leftOffset++;
			}
		}
		catch(Exception e)
		{
			Log.e("Error", "Leftbounds"+e.getMessage().toString());
		}
		foundColor=false; 

		try
		{
			for(y=0; y < img.getHeight() && !foundColor; y++) { 
				for(x=0; x < img.getWidth() && !foundColor; x++) {

					int color = img.getPixel(x, y);
					if(color != Color.TRANSPARENT) {
						foundColor=true;
					}

				} 

				if(!foundColor) topOffset++;
			}
		}
		catch(Exception e)
		{
			Log.e("Error", "Topbounds"+e.getMessage().toString());
		}
		foundColor=false;
		try
		{

			for(x=img.getWidth()-1; x >= 0 && !foundColor; x--) {
				for(y=0; y < img.getHeight() && !foundColor; y++) {
					int color = img.getPixel(x, y);
					if(color != Color.TRANSPARENT) {
						foundColor=true; 
					}
				} 
				if(!foundColor) rightOffset++;
			}
		}
		catch(Exception e)
		{
			Log.e("Error", "Rightbounds"+e.getMessage().toString());
		}

		foundColor=false;

		try
		{
			for(y=img.getHeight()-1; y >= 0 && !foundColor; y--) { 
				for(x=img.getWidth()-1; x >= 0 && !foundColor; x--) {

					int color = img.getPixel(x, y);
					if(color != Color.TRANSPARENT) {
						foundColor=true; 
					}  
				} 
				if(!foundColor) bottomOffset++;
			}
		}
		catch(Exception e)
		{
			Log.e("Error", "Bottombounds"+e.getMessage().toString());
		}

		// A fully transparent image has no content to keep, so it is returned as it is.
		if(leftOffset == img.getWidth()) return img;
		Bitmap newImg = Bitmap.createBitmap(img.getWidth() - leftOffset - rightOffset, img.getHeight() - topOffset - bottomOffset, Bitmap.Config.ARGB_8888);
		Log.v("Bounds","Top:"+topOffset+" Bottom:"+bottomOffset+" Left:"+leftOffset+" Right:"+rightOffset); 
		Canvas canvas = new Canvas(newImg);
		canvas.drawBitmap(img, 0-leftOffset, 0-topOffset, null);

		return newImg;

	}

}
