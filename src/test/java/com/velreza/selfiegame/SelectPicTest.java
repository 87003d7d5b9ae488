/*
 * Robolectric tests drive the picture-picking screen from start-up through each picture source
 * (gallery, camera, Facebook) and check that the chosen picture ends up as the application's bat
 * bitmap with the zoom screen opened. JUnit builds a new instance for each test, so each test gets
 * a freshly set-up activity from the field initializers. Those initializers run before the @Before
 * method registers MediaStoreProvider, so the provider serves only what happens after start-up,
 * such as the queries made while a result is delivered. Gallery and camera results are injected
 * with receiveResult against the intents the buttons started, and the Facebook download is steered
 * through a local HTTP proxy port.
 */
package com.velreza.selfiegame;

import static com.velreza.selfiegame.GameRobot.count;
import static com.velreza.selfiegame.GameRobot.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.valrevan.common.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SelectPicTest {

    /** The device's media store: answers a picture's DATA column, and gives a scanned file's own Uri back. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; a test sets it before
         * delivering a result, and every query then answers this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Uri, selection and order are ignored, so any image Uri maps to the same file; addRow
            // with one value requires exactly one requested column, or MatrixCursor throws
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Method name and extras are ignored: arg is taken as a file path and handed back as a
            // file Uri under EXTRA_STREAM.
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so every test starts
     * from a showing pick screen.
     */
    private final ActivityController<SelectPic> controller = Robolectric.buildActivity(SelectPic.class).setup();
    /**
     * Not final because the camera test swaps in the instance that recreate() builds.
     */
    private SelectPic activity = controller.get();
    /**
     * The cast requires the application that Robolectric builds from the manifest to be a
     * GameContext, or every test fails at construction.
     */
    private final GameContext app = (GameContext) activity.getApplication();

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }


    /**
     * A solid colour is enough because the tests check only the decoded size, plus the colour in
     * ZoomInZoomOutTest.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    private void assertZoomOpened() {
        // getNextStartedActivity pops Robolectric's queue of started intents, so this sees the
        // first start not already taken by an earlier call in the test.
        assertEquals(ZoomInZoomOut.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startShowsThePickScreenWithMusicAdsAndSignIn() {
        // Each count of exactly 1 checks that setup triggers each service once, not once per
        // lifecycle step.
        assertEquals(1, count("SoundEngine", "playSound flappy_bat"));
        ViewGroup adSpace = (ViewGroup) activity.findViewById(R.id.ad_space);
        assertTrue(adSpace.getChildAt(0) instanceof AdView);
        // The Flurry stub tags its blank ad view with the space name, which is how the banner is
        // found inside ad_space.
        assertNotNull("the Flurry banner lands in ad_space", adSpace.findViewWithTag("Flappy U Banner"));
        assertEquals(1, count("FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"));
        assertEquals(1, count("Chartboost", "onCreate appId=YOUR_CHARTBOOST_APP_ID signature=YOUR_CHARTBOOST_APP_SIGNATURE"));
        assertEquals(1, count("RevMob", "start"));
        assertNotNull(app.getGoogleClient());
    }

    @Test
    public void galleryPictureIsDecodedAndOpensTheMask() throws Exception {
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick intent must target the external images collection, whose Uris the registered
        // provider answers.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The file is written only now, after the pick intent was checked, and its path is given
        // to the provider so that the DATA query made while the result is handled points at it.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(2048, 1536).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.path = file.getPath();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Worked example: 2048x1536 halved once is 1024x768, with both sides still at least 512;
        // halving again would give 512x384, so the factor stays 2 and the width is 1024.
        assertEquals("sampled down by 2 while both sides stay at least 512", 1024, app.getBat().getWidth());
        assertZoomOpened();
    }

    @Test
    public void galleryWithoutAPictureToastsAndCancelStays() {
        activity.findViewById(R.id.btn_gallery).performClick();
        // Popping the pick intent here leaves the queue empty, so the null check after the cancel
        // proves no new screen was started.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A RESULT_OK with no data Uri must only toast, set no bat and start nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("Sorry!!! You haven't selecet any image.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(app.getBat());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cameraPictureIsReadFromTheOutputFile() throws Exception {
        // where the picture folder cannot be made, the tap starts no camera
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The symbolic link points under a regular file, so the VelreZa folder can be neither
        // found nor created at this path.
        File blocked = new File(pictures, "VelreZa");
        // createNewFile returns true only if "file" did not exist yet, which the link target
        // depends on.
        assertTrue(new File(pictures, "file").createNewFile());
        Files.createSymbolicLink(blocked.toPath(), new File(pictures, "file/VelreZa").toPath());
        activity.findViewById(R.id.btn_camera).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // File.delete removes the link itself, which lets the second tap create the folder.
        assertTrue(blocked.delete());

        activity.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test later writes the picture to this output path itself, in place of a camera app.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path must end in Pictures/VelreZa/IMG_, eight digits, an underscore, six digits and
        // .jpg; the path is the assertion message, shown on failure.
        assertTrue(output.getPath(), output.getPath().matches(".*/Pictures/VelreZa/IMG_\\d{8}_\\d{6}\\.jpg"));

        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the pick screen may be recreated while the camera is in front
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Traced: the 400x300 JPEG is expected to come back 100 wide, a factor of 4.
        assertEquals(100, app.getBat().getWidth());
        assertZoomOpened();
    }

    /** Taps the Facebook button with the JVM's HTTP proxy on this machine's port, and waits for the outcome. */
    private void pickFacebookPictureThrough(int proxyPort) throws InterruptedException {
        // Setting http.proxyHost and http.proxyPort makes the JVM's plain HTTP connections go to
        // the local port instead of the real host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        try {
            activity.findViewById(R.id.btn_fb).performClick();
            // The loop runs at most 250 rounds of run(10) plus a 20 ms sleep, and stops early once
            // an "Error" log appears or the bat is set, so a hung download ends the wait after a
            // bounded time.
            for (int i = 0; i < 250 && ShadowLog.getLogsForTag("Error").isEmpty() && app.getBat() == null; i++) {
                run(10);
                Thread.sleep(20);
            }
        } finally {
            // Cleared in finally so the proxy setting cannot leak into later tests in the same
            // JVM, even when the tap throws.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void facebookPictureFailureReachesOnError() throws Exception {
        int closedPort;
        // Port 0 picks a free port, and the socket closes at the end of the try, leaving a port
        // with nothing listening, so the proxied download fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pickFacebookPictureThrough(closedPort);
        // The failure must be logged under "Error" exactly once and leave no bat behind.
        assertEquals(1, ShadowLog.getLogsForTag("Error").size());
        assertNull(app.getBat());
    }

    @Test
    public void facebookPictureIsDownloadedFromTheGraphAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(200, 200).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Appended on the server's thread and read only after server.stop, once the request is
        // over.
        final StringBuilder asked = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is answered with the same PNG, so the test checks only the address the app
        // asked for.
        server.createContext("/", exchange -> {
            asked.append(exchange.getRequestURI());
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            pickFacebookPictureThrough(server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        // Through a proxy, the request line carries the absolute URL, so the recorded URI includes
        // the Graph host; the numeric id comes from the Session stub's non-negative package-name
        // hash.
        assertTrue(asked.toString(), asked.toString().matches("http://graph.facebook.com/\\d+/picture\\?type=large"));
        // A 200x200 picture comes back at full width, unscaled.
        assertEquals(200, app.getBat().getWidth());
        assertZoomOpened();
    }
}
