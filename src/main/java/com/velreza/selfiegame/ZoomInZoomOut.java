/*
 * Lets the player position the picked picture under a face mask, then hands the masked result to
 * the game. Touches on the picture view edit one Matrix. Each gesture start copies it into
 * savedMatrix, and each move rebuilds it from that copy plus the total offset or scale so far, so
 * small steps don't pile up. On Next, cropToMask draws the picture through that same matrix into
 * the mask's pixel space and keeps only the mask's opaque area. CropBitmap then trims the
 * transparent margins, and the result replaces the bat in GameContext before the game starts.
 */
package com.velreza.selfiegame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valrevan.common.GameActivity;
import com.valrevan.common.GameContext;
import com.valrevan.game.layer.listener.CropBitmap;

/**
 * Lets the player fit the picked picture into the face mask: one finger drags it, two fingers
 * pinch-zoom it. Next cuts the picture as placed to the mask and starts the game with it as the
 * bat; back returns to SelectPic.
 */
public class ZoomInZoomOut extends GameActivity implements View.OnTouchListener {

	/**
	 * Touch modes: NONE ignores moves, DRAG translates the picture, and ZOOM scales it about the
	 * pinch midpoint.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Fingers closer than this do not start or change a zoom, so the scale never jumps.
	 */
	private static final float MIN_SPACING = 10f;

	/**
	 * The picture view's image matrix. cropToMask reuses it, so the saved face matches what was on
	 * screen.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * The matrix as it was when the current gesture began. Every move restarts from this copy.
	 */
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private int mode = NONE;
	/**
	 * The finger spacing when the second finger went down. A move's scale is newDist / oldDist, so
	 * a spacing of 100 px growing to 150 px gives 1.5.
	 */
	private float oldDist = 1f;

	private ImageView imageView;
	private ImageView maskView;

	GameContext gameContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.adjust_face);
		loadBGMusic(R.raw.flappy_bat);

		gameContext = (GameContext) getApplication();

		imageView = (ImageView) findViewById(R.id.imageView2);
		imageView.setImageBitmap(gameContext.getBat());
		imageView.setImageMatrix(matrix);
		imageView.setOnTouchListener(this);
		maskView = (ImageView) findViewById(R.id.img_mask);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZoomInZoomOut.this, SelectPic.class));
				finish();
			}
		});

		findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picture is cut to the mask first, then trimmed of the transparent rows and
				// columns left outside the mask's opaque shape.
				gameContext.setBat(new CropBitmap().getCroppedBmp(cropToMask()));
				startActivity(new Intent(ZoomInZoomOut.this, MainGameActivity.class));
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isSoundPause()) {
			handleBackGroundMusic(R.raw.flappy_bat);
		}
	}

	@Override
	public void onPause() {
		handleBackGroundMusic(R.raw.flappy_bat);
		super.onPause();
	}

	/**
	 * Draws the picture as it lies under the mask into a bitmap of the mask's own pixel size, and
	 * keeps only what falls on the mask's opaque area.
	 */
	private Bitmap cropToMask() {
		// The drawable is cast to BitmapDrawable, and the mask bitmap's pixel size sets the size
		// of the output face.
		Bitmap mask = ((BitmapDrawable) maskView.getDrawable()).getBitmap();
		RectF maskRect = new RectF(0, 0, mask.getWidth(), mask.getHeight());
		// mapRect turns the mask bitmap's bounds into the rectangle they cover inside maskView,
		// including any scaling the view applies.
		maskView.getImageMatrix().mapRect(maskRect);
		// Moves that rectangle into imageView's content coordinates, which is the space the
		// picture's matrix draws in. For example, a mask view at left 100 and an image view at
		// left 20, both without padding, move it 80 px right. getLeft is relative to the parent,
		// so this holds only when both views share one.
		maskRect.offset(maskView.getLeft() + maskView.getPaddingLeft() - imageView.getLeft() - imageView.getPaddingLeft(),
				maskView.getTop() + maskView.getPaddingTop() - imageView.getTop() - imageView.getPaddingTop());

		// Starts from the on-screen matrix, moves the mask's top left to the origin, then scales
		// screen pixels to mask pixels. A 400 px mask bitmap shown 200 px wide gives an x scale of
		// 2.
		Matrix toMask = new Matrix(matrix);
		toMask.postTranslate(-maskRect.left, -maskRect.top);
		toMask.postScale(mask.getWidth() / maskRect.width(), mask.getHeight() / maskRect.height());

		Bitmap face = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(face);
		// The filter flag smooths the picture whenever the combined scale is not 1.
		canvas.drawBitmap(gameContext.getBat(), toMask, new Paint(Paint.FILTER_BITMAP_FLAG));
		Paint maskPaint = new Paint();
		// DST_IN keeps the drawn picture only where the mask has alpha, weighted by that alpha, so
		// everything outside the face shape becomes transparent.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		return face;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Saves the matrix and the touch point, so each later move translates by its offset
			// from this point.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers that are too close leave the mode unchanged, so a drag in progress simply
			// continues.
			if (oldDist > MIN_SPACING) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. Moves then do nothing until a new finger goes
			// down.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// Restoring savedMatrix first makes the translation absolute from the gesture
				// start instead of adding to the previous move.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > MIN_SPACING) {
					matrix.set(savedMatrix);
					float scale = newDist / oldDist;
					// Scaling about mid keeps the point between the fingers fixed on screen.
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		imageView.setImageMatrix(matrix);
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Returns the straight-line distance between the first two pointers. Offsets of 30 and 40 give
	 * 50. It is only called for events that carry two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
