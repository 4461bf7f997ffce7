/*
 * Tests the future-looks path. The Hot tab's card asks three permissions and starts CameraActivity
 * with camera_type 1. The camera takes or picks a picture, scans it against the backend through
 * ApiClient, and starts FutureLooksDetailActivity with the face's extras. Frames are paused before
 * every test, so run drives the main looper's clock in 100 ms steps. await mixes those steps with
 * real sleeps while network replies come on other threads. Pictures reach the camera through the
 * facescan.camera.picture property or a media-provider picker result. The public static helpers
 * await, run, started and picture can be called from other test classes too.
 */
package com.evvemex.scan.future.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.config.ApiConfig;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.ApiService;
import com.evvemex.scan.future.ui.futurelook.FutureLooksDetailActivity;
import com.evvemex.scan.future.ui.main.MainActivity;
import com.evvemex.scan.future.view.FaceDotsView;
import com.google.android.cameraview.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** The future-looks job from the Hot tab through the camera to the result screen, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FutureLooksTest {
    /** Frames come with the app's clock only, so the endless scan animations let idleFor return. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the app's clock with real time for the backend until what is there (20 s at most). */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        // Checks once before the loop, so a value already there is returned with no waiting.
        T t = what.get();
        // Stops on the first non-null value; after 20 s of wall time it returns null instead of
        // failing, and the caller's assertion decides.
        for (long end = System.currentTimeMillis() + 20000; t == null && System.currentTimeMillis() < end; t = what.get()) {
            run(100);
            Thread.sleep(20);
        }
        return t;
    }

    /** Runs the app's clock for ms in 100 ms steps: frames come one a step. */
    public static void run(long ms) {
        // ms is rounded up to whole steps: 150 runs two steps, 200 ms, and 0 runs none.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next started activity with a component (a permission request has none). */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Also null when nothing was started at all.
        return next == null || next.getComponent() == null ? null : next;
    }

    public static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("face", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc08060);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG, the format of the camera's own pictures.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Also lets ButterKnife's click debouncer open again before the looper's queue is dropped. */
    @After
    public void noCameraPicture() {
        System.clearProperty("facescan.camera.picture");
        run(100);
    }

    private static CameraActivity camera() {
        // Type 1 is the type the Hot tab starts the camera with, as the last test checks.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("camera_type", 1)).setup().get();
        // One step lets the camera view settle and the click debouncer open before the first tap.
        run(100);
        return camera;
    }

    /** Takes a picture; the camera stays open with the no-face toast, starts nothing and takes another. */
    private static void assertNoFace(CameraActivity camera) throws InterruptedException {
        // Cleared so the await below sees only the toast this tap brings, not one left from
        // earlier.
        ShadowToast.reset();
        camera.findViewById(R.id.take_picture).performClick();
        assertEquals(camera.getString(R.string.no_face_tip), await(ShadowToast::getTextOfLatestToast));
        assertFalse(camera.isFinishing());
        assertNull(started(camera));
        // The camera is back in its ready state: bottom bar shown, loading hidden, scan view
        // invisible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_bottom).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.constr_loading).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.scan_view).getVisibility());
    }

    @Test
    public void noFaceOrAFailedUploadKeepsTheCameraWithTheToast() throws Exception {
        // A 70 x 70 picture gives the no-face reply.
        System.setProperty("facescan.camera.picture", picture(70, 70).getPath());
        assertNoFace(camera());
        // The 300 x 400 picture gets a face on the full path in the last test, so here the no-face
        // toast comes from the failed upload.
        System.setProperty("facescan.camera.picture", picture(300, 400).getPath());
        String endpoint = ApiConfig.s3Endpoint;
        // Port 0 takes a free port, and closing the socket leaves it unbound, so uploads to that
        // endpoint cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.s3Endpoint = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        try {
            assertNoFace(camera());
        } finally {
            ApiConfig.s3Endpoint = endpoint;
        }
    }

    @Test
    public void closingTheCameraDuringTheScanStopsItAndDropsTheReply() throws Exception {
        System.setProperty("facescan.camera.picture", picture(300, 400).getPath());
        CountDownLatch closed = new CountDownLatch(1);
        AtomicBoolean refused = new AtomicBoolean();
        ApiService api = ApiClient.getInstance().api;
        try {
            // The upload's credentials are refused once the camera is closed, so no face comes.
            ApiClient.getInstance().api = AppSteps.service(chain -> {
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                refused.set(true);
                throw new IOException("offline");
            });
            ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class,
                    new Intent().putExtra("camera_type", 1)).setup();
            run(100);
            // The tap starts the scan; the request is now held in the interceptor.
            camera.get().findViewById(R.id.take_picture).performClick();
            assertEquals(View.VISIBLE, camera.get().findViewById(R.id.constr_loading).getVisibility());
            // No animation is left running 1000 ms after closing.
            assertEquals(0, AppSteps.animationsAfterClosing(camera, 1000));
            // Only now is the request let through to fail.
            closed.countDown();
            // await gets null until the interceptor has run, so this waits for the failure itself.
            assertTrue(await(() -> refused.get() ? true : null));
            // Retrofit hands the failure to the main looper: the closed screen takes it.
            for (int i = 0; i < 10; i++) {
                run(100);
                Thread.sleep(20);
            }
        } finally {
            // ApiClient is a singleton, so its api is put back whether or not the test passed.
            ApiClient.getInstance().api = api;
        }
    }

    /** Picks the picture in the system picker: an image of the media provider, named by its uri. */
    private static void pick(CameraActivity camera, File file) throws Exception {
        // A real row in the media provider, holding the file's bytes, so the camera can open the
        // uri and decode actual image data.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = camera.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = camera.getContentResolver().openOutputStream(uri)) {
            out.write(Files.readAllBytes(file.toPath()));
        }
        // One step lets the click debouncer open before select is tapped.
        run(100);
        camera.findViewById(R.id.select_picture).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void switchingFlipsTheCameraAndAPickedPictureIsScaledTurnedAndConfirmed() throws Exception {
        CameraActivity camera = camera();
        CameraView view = camera.findViewById(R.id.camera_view);
        // The first switch turns the view to the front camera; one step later, the second switch
        // turns it back.
        camera.findViewById(R.id.camera_change).performClick();
        assertEquals(CameraView.FACING_FRONT, view.getFacing());
        run(100);
        camera.findViewById(R.id.camera_change).performClick();
        assertEquals(CameraView.FACING_BACK, view.getFacing());

        // A landscape JPEG tagged as turned 90 degrees, so the camera must both scale it down and
        // rotate it.
        File file = picture(1600, 1200);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pick(camera, file);
        // 1600 x 1200 decoded at a third, then turned upright.
        assertEquals(400, camera.capturedBitmap.getWidth());
        // 1600 / 3 is 533 in integer division, and it becomes the height after the quarter turn.
        assertEquals(533, camera.capturedBitmap.getHeight());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.scale_image).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.constr_bottom).getVisibility());
        run(100);
        // Cancel drops the picked picture and brings back the bottom bar.
        camera.findViewById(R.id.camera_cancel).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.scale_image).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_bottom).getVisibility());

        // A provider with no row for the picture leaves the camera as it is.
        shadowOf(camera.getContentResolver()).setCursor(Uri.parse("content://gallery/photos/8"), new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // No first row: the picture cannot be found.
                return false;
            }

            @Override
            public void close() {
            }
        });
        run(100);
        camera.findViewById(R.id.select_picture).performClick();
        // The picker's result is answered with the uri that has no row.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/photos/8")));
        assertEquals(View.GONE, camera.findViewById(R.id.scale_image).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_bottom).getVisibility());

        // Picking a real picture again and confirming it starts the scan with the loading view.
        pick(camera, file);
        run(100);
        camera.findViewById(R.id.camera_ok).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_loading).getVisibility());
    }

    private static void touch(View view, int action, float y) {
        // downTime and eventTime are 0 and x stays at 100; only y varies between the events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    private static Bitmap drawn(View view) {
        // Draws the view into an offscreen bitmap of its size, so two states can be compared pixel
        // for pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aDraggedPictureStaysWhereTheFingerLeftIt() throws Exception {
        // A tall picture, red above and blue below, taller than the view once fitted to its width.
        Bitmap tall = Bitmap.createBitmap(150, 600, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        int[] blue = new int[150 * 300];
        Arrays.fill(blue, Color.BLUE);
        // Rows 300 to 599 are blue and the top half stays red, so moving the picture vertically
        // changes what the view draws.
        tall.setPixels(blue, 0, 150, 0, 300, 150, 300);
        File file = File.createTempFile("tall", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            tall.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraActivity camera = camera();
        pick(camera, file);
        run(100);
        View scale = camera.findViewById(R.id.scale_image);
        Bitmap fitted = drawn(scale);
        // The finger goes down at y 200 and moves up 50 pixels, which scrolls the picture.
        touch(scale, MotionEvent.ACTION_DOWN, 200);
        touch(scale, MotionEvent.ACTION_MOVE, 150);
        Bitmap moved = drawn(scale);
        assertFalse(fitted.sameAs(moved));
        touch(scale, MotionEvent.ACTION_UP, 150);
        // After the finger lifts, the picture stays where it was dragged and does not spring back.
        assertTrue(moved.sameAs(drawn(scale)));
    }

    @Test
    public void takePictureFromTheHotTabToTheFutureLooks() throws Exception {
        System.setProperty("facescan.camera.picture", picture(300, 400).getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(100);
        // The first fragment of MainActivity holds the future-looks card.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.future_looks_card).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // Grants in the shadow application first, so permission checks pass, then hands the result
        // to the activity. new int[3] is all zeros, which is PERMISSION_GRANTED.
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        Intent intent = started(main);
        assertEquals(1, intent.getIntExtra("camera_type", 0));

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        run(100);
        camera.findViewById(R.id.take_picture).performClick();
        // The tap starts the scan at once: scan view and loading are both shown.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.scan_view).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_loading).getVisibility());
        TextView percent = camera.findViewById(R.id.percent_count_view);
        FaceDotsView dots = camera.findViewById(R.id.face_dots_view);
        // The face's landmarks reach the dots view first, and its animator starts before the
        // percent reaches 100%.
        assertTrue(await(() -> dots.landmark != null ? true : null));
        assertTrue(dots.animator.isStarted());
        assertNotEquals("100%", percent.getText().toString());
        // The detail screen starts only once the scan is done, which the percent now shows.
        Intent detail = await(() -> started(camera));
        assertEquals("100%", percent.getText().toString());
        assertEquals(FutureLooksDetailActivity.class.getName(), detail.getComponent().getClassName());
        // imageUrl is faces/, eight digits, a slash, 32 hex digits and .jpg.
        assertTrue(detail.getStringExtra("imageUrl").matches("faces/\\d{8}/\\p{XDigit}{32}\\.jpg"));
        assertEquals("72,60,180,216", detail.getStringExtra("rectangle"));
        assertTrue(detail.getStringExtra("gender").matches("Male|Female"));
        assertTrue(detail.getStringExtra("ethnicity").matches("WHITE|ASIAN|BLACK"));
        assertTrue(camera.isFinishing());

        // Built outside any cleanup hook, so it is destroyed here once the check is done.
        ActivityController<FutureLooksDetailActivity> looks = Robolectric.buildActivity(FutureLooksDetailActivity.class, detail).setup();
        run(100);
        assertEquals(View.VISIBLE, looks.get().findViewById(R.id.btn_scan).getVisibility());
        looks.destroy();
    }
}
