/*
 * Drives the cartoon flow through Robolectric screens: a photo reaches PrefsHelper.sourceBitmap
 * either from the picker or from the camera, CartoonResultActivity reads that shared field, and
 * picking an entry in its filter list replaces the shown bitmap once looper time passes. For a
 * free user a cover appears over a filtered result, and saving or the try button opens
 * PlusActivity. For a pro user no cover or loading view appears, and saving writes a file once
 * storage permissions are granted. The pro flag and sourceBitmap live in singletons shared across
 * tests, so tearDown clears both after every test.
 */
package com.evvemex.scan.future.ui.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evvemex.scan.future.AppSteps.setPro;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.camera.CameraActivity;
import com.evvemex.scan.future.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.finalteam.galleryfinal.PickerActivity;

/** The cartoon maker: a picked photo, its filters, and what free and pro users get. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTest {
    /**
     * Shared with the activities under test: whatever is stored in sourceBitmap here is what
     * CartoonResultActivity displays, and what the picker and camera overwrite.
     */
    private final PrefsHelper prefs = PrefsHelper.getInstance(FaceScanApplication.getInstance());

    /**
     * Advances the main looper's clock by 100 ms and runs every task posted for that window, such
     * as the work a filter click schedules.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A colour gradient. */
    private static Bitmap gradient(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is opaque with a fixed blue of 0x80; red grows with the column and green
            // with the row. For width 60, pixel 30 of the first row gets red 30*255/60 = 127 and
            // green 0.
            pixels[i] = 0xff000080 | (i % width * 255 / width) << 16 | (i / width * 255 / height) << 8;
        }
        // ARGB_8888 keeps the packed ints as given, with alpha in the top byte.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing re-enable itself before the looper is reset.
        idle();
        setPro(false);
        // CartoonResultActivity finishes at once when this is null, which the second test checks
        // first, so every test must start with it cleared.
        prefs.sourceBitmap = null;
    }

    private static Bitmap shown(CartoonResultActivity screen) {
        // The cast assumes the picture view holds a BitmapDrawable; tests compare the returned
        // Bitmap by identity to tell the untouched source from a filtered copy.
        return ((BitmapDrawable) screen.cartoonProcessor.pictureView.getDrawable()).getBitmap();
    }

    private static Bitmap coverBitmap(CartoonResultActivity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.cartoon_cover_bg)).getDrawable()).getBitmap();
    }

    /**
     * findViewHolderForAdapterPosition only finds rows already laid out and returns null
     * otherwise, so this works after setup and for positions that are on screen.
     */
    private static void pickFilter(CartoonResultActivity screen, int position) {
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedPhotoIsFilteredAndCoveredForAFreeUser() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A landscape image 1500 wide and 1000 tall.
            gradient(1500, 1000).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Rotate-90 tells decoders to turn the image, so a decode that honours it yields a
        // portrait bitmap.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each screen is built from the intent its predecessor started: main card, then guide,
        // then picker.
        main.findViewById(R.id.cartoon_card).performClick();
        CartoonGActivity guide = Robolectric.buildActivity(CartoonGActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        guide.findViewById(R.id.btn_scan).performClick();
        // The picker's intent is taken from the application's shadow rather than from the guide's.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Feeds the picker the temp file's Uri as if a gallery pick returned RESULT_OK; the
        // decoded bitmap lands in prefs.sourceBitmap and the guide starts the result screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Decoded scaled down and turned upright.
        Bitmap source = prefs.sourceBitmap;
        // Upright, the image would be 1000 wide by 1500 tall, so width < height proves the
        // rotation and height <= 1000 proves it was also scaled down.
        assertTrue(source.getWidth() < source.getHeight() && source.getHeight() <= 1000);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(CartoonResultActivity.class.getName(), intent.getComponent().getClassName());

        CartoonResultActivity screen = Robolectric.buildActivity(CartoonResultActivity.class, intent).setup().get();
        idle();
        // Before any filter the screen shows the very same Bitmap object, not a copy.
        assertSame(source, shown(screen));
        // The filter list has seven entries; position 0 shows the source unchanged, as the second
        // test checks.
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View loading = screen.findViewById(R.id.loading_view);
        View cover = screen.findViewById(R.id.cartoon_preview_cover);
        pickFilter(screen, 2);
        // Right after the click, before the looper runs, a free user sees the loading view with
        // the generating title plus an ellipsis and no cover.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(screen.getString(R.string.generating) + "...", ((TextView) screen.findViewById(R.id.loading_title)).getText().toString());
        assertEquals(View.INVISIBLE, cover.getVisibility());
        // Running the posted work finishes the filter: the picture changes, loading hides and the
        // cover appears over a bitmap distinct from the source.
        idle();
        assertFalse(source.sameAs(shown(screen)));
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertNotSame(source, coverBitmap(screen));

        // This free user's paid action opens PlusActivity with source extra 10.
        screen.findViewById(R.id.try_for_free).performClick();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("source", 0));

        // The camera's frame takes the same road.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("camera_type", 4)).setup().get();
        // With camera_type 4 the capture goes straight to CartoonResultActivity and replaces
        // sourceBitmap with a new bitmap.
        camera.findViewById(R.id.take_picture).performClick();
        assertEquals(CartoonResultActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertNotSame(source, prefs.sourceBitmap);
    }

    @Test
    public void freeUserClearsTheFilterSavesNothingAndBecomingProRemovesTheCover() {
        // With sourceBitmap null, as tearDown leaves it, the result screen finishes itself during
        // setup.
        assertTrue(Robolectric.buildActivity(CartoonResultActivity.class).setup().get().isFinishing());
        // A small source stored directly, skipping the picker.
        Bitmap source = gradient(60, 40);
        prefs.sourceBitmap = source;
        CartoonResultActivity screen = Robolectric.buildActivity(CartoonResultActivity.class).setup().get();
        View cover = screen.findViewById(R.id.cartoon_preview_cover);
        pickFilter(screen, 3);
        idle();
        assertFalse(source.sameAs(shown(screen)));
        // Saving as a free user opens the paywall with source 10 instead of writing a file.
        screen.findViewById(R.id.navigation_save).performClick();
        assertEquals(10, shadowOf(screen).getNextStartedActivity().getIntExtra("source", 0));
        // Position 0 puts the source object back in both the picture and cover views and hides the
        // cover.
        pickFilter(screen, 0);
        idle();
        assertSame(source, shown(screen));
        assertSame(source, coverBitmap(screen));
        assertEquals(View.INVISIBLE, cover.getVisibility());

        pickFilter(screen, 1);
        idle();
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The cover drops only once the pro flag is set and BecomePlusMessage is posted; the
        // checks follow with no idle in between.
        setPro(true);
        EventBus.getDefault().post(new BecomePlusMessage());
        assertEquals(View.INVISIBLE, cover.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cartoon_cover_bg).getVisibility());
    }

    @Test
    public void proUserSeesTheResultAndSavesItAfterThePermissions() {
        setPro(true);
        prefs.sourceBitmap = gradient(60, 40);
        CartoonResultActivity screen = Robolectric.buildActivity(CartoonResultActivity.class).setup().get();
        // For a pro user the cover image is hidden from the start.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cartoon_cover_bg).getVisibility());
        pickFilter(screen, 2);
        // No loading view is shown to a pro user, even before the filter work runs.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
        idle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cartoon_preview_cover).getVisibility());
        screen.findViewById(R.id.navigation_save).performClick();
        // The first save click shows no toast; it asks for storage permissions.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Request code 100 with both results 0, PERMISSION_GRANTED, resumes the save, which toasts
        // success and writes exactly one file into the listed folder on external storage.
        screen.onRequestPermissionsResult(100, permissions, new int[]{0, 0});
        assertEquals(screen.getString(R.string.saved_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Face Magic").list().length);
    }
}
