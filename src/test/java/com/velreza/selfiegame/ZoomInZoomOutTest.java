/*
 * Robolectric tests cover the crop screen that sits between picking a picture and playing. The
 * first test stores a two-coloured picture as the application's bat, moves and pinches it over the
 * mask with synthetic touches, and taps next. It then checks that the bat became the mask's opaque
 * shape trimmed to its bounding box, with colours where the picture was placed, and that the
 * game's Bat node takes that width. The other tests cover the back button and CropBitmap's
 * trimming on its own.
 */
package com.velreza.selfiegame;

import static com.velreza.selfiegame.GameRobot.find;
import static com.velreza.selfiegame.GameRobot.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.valrevan.common.GameContext;
import com.valrevan.game.layer.listener.CropBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomInZoomOutTest {

    /**
     * The shared application object carries the bat bitmap between screens; each test sets it
     * before building the activity.
     */
    private final GameContext app = (GameContext) RuntimeEnvironment.getApplication();

    /**
     * Takes x,y pairs, giving pointer ids 0, 1 and so on; an odd trailing value is dropped by the
     * integer division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, buttons, device, edge flags, source and flags are all zero and
        // precision is 1; only action, pointers and coordinates matter here.
        return MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragAndZoomPlaceThePictureAndNextCropsItToTheMask() {
        // a 100x100 picture, red on the left half and blue on the right
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        app.setBat(picture);
        ZoomInZoomOut activity = Robolectric.buildActivity(ZoomInZoomOut.class).setup().get();
        View image = activity.findViewById(R.id.imageView2);
        View mask = activity.findViewById(R.id.img_mask);
        float left = mask.getLeft(), top = mask.getTop();
        // Scale that stretches the 100-pixel picture to the mask's width; a 300-pixel-wide mask
        // gives 3.
        float zoom = mask.getWidth() / 100f;

        // one finger drags the picture's corner onto the mask's corner
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, left, top));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, left, top));
        // two fingers around that corner spread to cover the mask
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, left - 10, top));
        // The pointer index 1 shifted into the action marks the second finger as the one going
        // down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left - 10, top, left + 10, top));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, left - 10 * zoom, top, left + 10 * zoom, top));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left - 10 * zoom, top, left + 10 * zoom, top));

        activity.findViewById(R.id.imageView6).performClick();
        assertEquals(MainGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the bat is the mask's shape at its own pixel size, trimmed of its transparent margin
        Bitmap maskBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mask);
        Bitmap bat = app.getBat();
        // Bounds start inverted, at width/height for the minimums and 0 for the maximums, so the
        // first opaque pixel sets them all.
        int maskLeft = maskBitmap.getWidth(), maskRight = 0, maskTop = maskBitmap.getHeight(), maskBottom = 0;
        for (int x = 0; x < maskBitmap.getWidth(); x++) {
            for (int y = 0; y < maskBitmap.getHeight(); y++) {
                if (Color.alpha(maskBitmap.getPixel(x, y)) > 0) {
                    maskLeft = Math.min(maskLeft, x);
                    maskRight = Math.max(maskRight, x);
                    maskTop = Math.min(maskTop, y);
                    maskBottom = Math.max(maskBottom, y);
                }
            }
        }
        // +1 because the bounds are inclusive: opaque columns 10 through 209 make a width of 200.
        assertEquals(maskRight - maskLeft + 1, bat.getWidth());
        assertEquals(maskBottom - maskTop + 1, bat.getHeight());
        for (int x = 0; x < bat.getWidth(); x++) {
            for (int y = 0; y < bat.getHeight(); y++) {
                // The bat's (0,0) corresponds to the mask at (maskLeft, maskTop), so the
                // opaque/transparent shape must match pixel for pixel.
                int maskAlpha = Color.alpha(maskBitmap.getPixel(x + maskLeft, y + maskTop));
                assertEquals("mask shape at " + x + "," + y, maskAlpha > 0, Color.alpha(bat.getPixel(x, y)) > 0);
            }
        }
        // The mask's middle row, moved into the trimmed bat's coordinates.
        int middle = (maskBitmap.getHeight() / 2) - maskTop;
        // OR-ing in full alpha compares only the colour, whatever transparency the pixel has;
        // column 5 lies under the red left half and width-6 under the blue right half.
        assertEquals(Color.RED, bat.getPixel(5, middle) | 0xff000000);
        assertEquals(Color.BLUE, bat.getPixel(bat.getWidth() - 6, middle) | 0xff000000);

        // and the round flies it
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        // The game's Bat node must be exactly as wide as the cropped bitmap, with no tolerance.
        assertEquals(bat.getWidth(), find(scene(), "Bat").get(0).getContentSize().width, 0);
    }

    @Test
    public void backReturnsToThePickScreen() {
        app.setBat(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        ZoomInZoomOut activity = Robolectric.buildActivity(ZoomInZoomOut.class).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(SelectPic.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropTrimsExactlyTheTransparentMargin() {
        // Green fills columns 3 to 14 and rows 2 to 7; the rest stays transparent, giving a 12x6
        // box.
        Bitmap img = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 3; x < 15; x++) {
            for (int y = 2; y < 8; y++) {
                img.setPixel(x, y, Color.GREEN);
            }
        }
        Bitmap cropped = new CropBitmap().getCroppedBmp(img);
        assertEquals(12, cropped.getWidth());
        assertEquals(6, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(Color.GREEN, cropped.getPixel(11, 5));

        // a picture dragged wholly off the mask leaves nothing to trim
        Bitmap empty = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent image comes back at its full 20-pixel width rather than empty.
        assertEquals(20, new CropBitmap().getCroppedBmp(empty).getWidth());
    }
}
