/*
 * Screen where the player picks a picture from the camera, the gallery or a Facebook profile. All
 * three routes end the same way: the Bitmap goes into GameContext through setBat, ZoomInZoomOut
 * starts and this activity finishes. The camera and gallery routes go out through
 * startActivityForResult and come back in onActivityResult, which tells them apart by request
 * code. The camera route relies on fileUri surviving that round trip. Background music is paused
 * through the shared toggle in onPause and resumed in onResume.
 */
package com.velreza.selfiegame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.valrevan.common.GameActivity;
import com.valrevan.common.GameContext;
import com.valrevan.game.FaceBookShare;
import com.valrevan.game.layer.listener.Utility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectPic extends GameActivity {

	/**
	 * These request codes come back to onActivityResult to say which picker returned; they must
	 * differ and be non-negative for a result to arrive.
	 */
	private static final int CAMERA_PIC_REQUEST = 1111;
	private static final int GALLERY_REQUEST = 2222;
	/**
	 * Set by captureImage before the camera starts and read back when it returns, because the
	 * camera writes to this file instead of returning the image. The saved state carries it to a
	 * new instance if this one is recreated meanwhile.
	 */
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private static String IMAGE_DIRECTORY_NAME = "VelreZa";


	GameContext gameContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file path if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			fileUri = savedInstanceState.getParcelable("file_uri");
		}

		setContentView(R.layout.select_screen);
		// Starts, pauses or resumes the music through the shared toggle, depending on the flags
		// left by earlier screens.
		loadBGMusic(R.raw.flappy_bat);

		gameContext = (GameContext) getApplication();

		getGameHelper().enableDebugLog(true);

		findViewById(R.id.btn_camera).setOnClickListener(btnCameraListener);

		findViewById(R.id.btn_gallery).setOnClickListener(btnGalleryListener);

		findViewById(R.id.btn_fb).setOnClickListener(fbListener);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Toggles only when the track is paused, so the music started in onCreate is not paused by
		// the first resume.
		if (isSoundPause()) {
			handleBackGroundMusic(R.raw.flappy_bat);
		}
	}

	@Override
	public void onPause() {
		// Toggles the shared music state; if the music is playing, this pauses it before the
		// activity leaves the foreground.
		handleBackGroundMusic(R.raw.flappy_bat);
		super.onPause();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera file so that onCreate can restore it.
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CAMERA_PIC_REQUEST:
			try {
				if (resultCode == Activity.RESULT_OK) {


					BitmapFactory.Options bfo = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, a sixteenth of the pixels: a
					// 4000 by 3000 photo loads as 1000 by 750.
					bfo.inSampleSize=4;


					// Because EXTRA_OUTPUT was set, the photo is read back from the file fileUri
					// pointed the camera at.
					Bitmap photo =      BitmapFactory.decodeFile(fileUri.getPath(),bfo);

					gameContext.setBat(photo);

					// Any exception while decoding or starting is caught below and only logged,
					// leaving the player on this screen.
					startActivity(new Intent(SelectPic.this, ZoomInZoomOut.class));
					finish();


				} else if (resultCode == Activity.RESULT_CANCELED) {
					Log.e("TAG", "Selecting picture cancelled");
				}

			} catch (Exception e) {
				Log.e("TAG",
						"Exception in onActivityResult : " + e.getMessage());
			}
			break;

		case GALLERY_REQUEST:
			try {
				if (resultCode == Activity.RESULT_OK) {
					// Content URI of the chosen image; null leads to the toast below.
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						// Asks the media provider for the DATA column, which is the image's file
						// path, then reads it from the first row so Utility.decodeFile can load
						// that file.
						Cursor imageCursor = getContentResolver().query(selectedImage,
								filePathColumn, null, null, null);
						imageCursor.moveToFirst();
						String imgDecodableString = imageCursor.getString(0);

						Bitmap b = Utility.decodeFile(new File(imgDecodableString));
						gameContext.setBat(b);

						startActivity(new Intent(SelectPic.this, ZoomInZoomOut.class));
						finish();

						imageCursor.close();

					} else {
						Toast toast = Toast.makeText(this, "Sorry!!! You haven't selecet any image.", Toast.LENGTH_LONG);
						toast.show();
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					Log.e("TAG", "Selecting picture cancelled");
				}

			} catch (Exception e) {
				Log.e("TAG",
						"Exception in onActivityResult : " + e.getMessage());
			}
			break;
		}
	}

	private void captureImage() {

		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		// No file for the camera to write to; getOutputMediaFile has logged why.
		if (fileUri == null) {
			return;
		}

		// EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
		// returning a small thumbnail in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	public Uri getOutputMediaFileUri(int type){
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * Returns null if the VelreZa folder under public Pictures cannot be created, or if type is
	 * not MEDIA_TYPE_IMAGE.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;

		File imagesFolder = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		if (!imagesFolder.exists()) {
			if (!imagesFolder.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		if (type == MEDIA_TYPE_IMAGE) {
			// The name is IMG_ plus the local date and time to the second plus .jpg, so two
			// captures in the same second get the same name.
			mediaFile = new File(imagesFolder.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} 

		return mediaFile;
	}

	private View.OnClickListener fbListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// On error the callback only logs, leaving the screen unchanged. On success it takes
			// the same setBat, start and finish path as the other routes.
			getprofilepic(new FaceBookShare.PicListener() {

				@Override
				public void onError(FacebookException error) {

					Log.e("Error", error.getMessage());
				}

				@Override
				public void OnloadImg(final Bitmap img) {
					gameContext.setBat(img);

					startActivity(new Intent(SelectPic.this, ZoomInZoomOut.class));
					finish();

				}
			});

		}
	};

	private View.OnClickListener btnCameraListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			captureImage();

		}
	};

	private View.OnClickListener btnGalleryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// ACTION_PICK on the external images collection lets the user choose one photo, and
			// its content URI comes back to onActivityResult.
			Intent gallery_int = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(gallery_int, GALLERY_REQUEST);

		}
	};

	@Override
	public void onSignInSucceeded() {
		super.onSignInSucceeded();
		Log.v("Onsigned In", "Signed in");
		try{
			// Keeps the client on the application object, where it stays reachable after this
			// activity finishes.
			gameContext.setGoogleClient(getApiClient());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
