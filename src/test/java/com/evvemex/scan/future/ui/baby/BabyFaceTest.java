/*
 * Runs the baby-face feature end to end under Robolectric. The guide screen asks permissions for
 * each parent's tile and opens CameraActivity for a result with a camera_type. It then takes the
 * camera's result back into PrefsHelper's fatherBitmap and motherBitmap. With both photos, the
 * category dialog starts BabyResultActivity with a categroy extra. Result screens are built
 * through result, so reset can destroy each one. Test pictures are drawn with java.awt and reach
 * the camera through the facescan.camera.picture system property or a gallery cursor. A free user
 * sees a 15-pixel blurred preview and a Plus button; a pro user gets a 256-pixel face or a failure
 * toast.
 */
package com.evvemex.scan.future.ui.baby;

import static com.evvemex.scan.future.AppSteps.setPro;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.BabyImages;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.camera.CameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Job 13: the parents' photos, the category, and the result for free and pro users. */
@RunWith(RobolectricTestRunner.class)
public class BabyFaceTest {
    /**
     * Every result screen a test built, in order; reset destroys each one.
     */
    private final List<ActivityController<BabyResultActivity>> results = new ArrayList<>();

    /**
     * performClick calls the listener directly, with no touch events to dispatch.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debouncing listener takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until done holds (the stand-in replies on its own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of an idle and a 10 ms sleep, about 20 s, before the check below
        // fails the test.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // idle runs only what is already due on the main looper. Replies posted from other
            // threads arrive between rounds, during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A picture file: flat grey, with a lighter oval (a face) when face is set. */
    private static File picture(int width, int height, boolean face) throws Exception {
        // TYPE_INT_RGB has no alpha, so the PNG is fully opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, width, height);
        if (face) {
            g.setColor(new Color(230, 190, 160));
            // The oval sits centred across the width. For 320 x 400 it starts at (80, 80) and is
            // 160 wide and 240 high.
            g.fillOval(width / 4, height / 5, width / 2, height * 3 / 5);
        }
        g.dispose();
        // A new temp file each call, so tests never share a picture file.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static Bitmap shown(ImageView view) {
        // Null when the view holds no drawable or a drawable that is not a bitmap, as before any
        // picture is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** A parent's tile: the camera and storage permissions are asked and granted, CameraActivity opens. */
    private static CameraActivity openCamera(BabyGuideActivity guide, int tile, int type) {
        // Tapping a tile does not open the camera yet; it only asks for permissions, and the lines
        // below check and answer that request.
        click(guide, tile);
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA + " " + Manifest.permission.WRITE_EXTERNAL_STORAGE, String.join(" ", asked));
        // Request code 100 with both granted is the reply the guide waits for before it starts the
        // camera.
        guide.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // peek leaves the started intent queued, so returnTo can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(guide).peekNextStartedActivityForResult().intent;
        // The type tells the camera which parent it is for: 3 from the father's tile and 2 from
        // the mother's in the tests below.
        assertEquals(type, intent.getIntExtra("camera_type", 0));
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    private static void returnTo(BabyGuideActivity guide, CameraActivity camera) {
        // The camera must have finished with its result set before the result is handed back.
        assertTrue(camera.isFinishing());
        IntentForResult started = shadowOf(guide).getNextStartedActivityForResult();
        // Hands the camera's result code and intent to the guide under the request that started
        // it, as the system does on return.
        shadowOf(guide).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private BabyResultActivity result(Intent intent) {
        // The controller is kept before setup, so a screen that throws during setup is still
        // destroyed in reset.
        ActivityController<BabyResultActivity> controller = Robolectric.buildActivity(BabyResultActivity.class, intent);
        results.add(controller);
        return controller.setup().get();
    }

    private BabyResultActivity result(int category) {
        // The extra's key is spelled categroy, and the category dialog's intent and this helper
        // use that same spelling.
        return result(new Intent(FaceScanApplication.getInstance(), BabyResultActivity.class).putExtra("categroy", category));
    }

    /** The sex line for the index the screen drew, from BabyImages' table. */
    private static void assertSexLine(BabyResultActivity result, int category) throws Exception {
        // sexIndex is private, so reflection reads which sample the screen picked.
        Field index = BabyResultActivity.class.getDeclaredField("sexIndex");
        index.setAccessible(true);
        // babyGender gives 1 for a boy; any other value expects the girl line.
        boolean boy = BabyImages.babyGender(category, index.getInt(result)) == 1;
        assertEquals(boy ? "He is a boy" : "She is a girl", result.sex_who_tv.getText() + "" + result.sex_tv.getText());
        // Whatever the lock state, the result text must be one of BabyImages' list.
        assertTrue(BabyImages.getBabyList().contains(result.baby_result.getText().toString()));
    }

    @After
    public void reset() {
        // Destroyed, the result screens leave the EventBus, which outlives the test.
        results.forEach(ActivityController::destroy);
        // The property and both parents' bitmaps live in the JVM and on the PrefsHelper singleton,
        // so they would otherwise reach the next test.
        System.clearProperty("facescan.camera.picture");
        setPro(false);
        PrefsHelper.getInstance(FaceScanApplication.getInstance()).fatherBitmap = null;
        PrefsHelper.getInstance(FaceScanApplication.getInstance()).motherBitmap = null;
    }

    @Test
    public void photosTakenAndPickedThenCategoryGiveTheFreeResult() throws Exception {
        // The camera reads its shot from the file this property names, so taking a picture needs
        // no camera hardware.
        System.setProperty("facescan.camera.picture", picture(320, 400, true).getPath());
        BabyGuideActivity guide = Robolectric.buildActivity(BabyGuideActivity.class).setup().get();

        // The father's tile opens the camera with type 3.
        CameraActivity camera = openCamera(guide, R.id.constr_father, 3);
        click(camera, R.id.take_picture);
        returnTo(guide, camera);
        assertEquals(View.VISIBLE, guide.card_father.getVisibility());
        assertSame(PrefsHelper.getInstance(guide).fatherBitmap, shown(guide.img_father));

        // The mother's photo is picked from the gallery and confirmed.
        click(guide, R.id.start_now);
        // Start with only the father's photo is refused with a toast and shows no category dialog.
        assertEquals(guide.getString(R.string.baby_bitmap_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        camera = openCamera(guide, R.id.constr_mother, 2);
        click(camera, R.id.select_picture);
        // Select picture leaves the camera for the system picker with ACTION_PICK, whose result is
        // faked below.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://gallery/photos/7");
        String path = picture(300, 300, true).getPath();
        // The gallery's row for the photo: its file path (MediaStore DATA).
        shadowOf(camera.getContentResolver()).setCursor(photo, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                // Every column asked for returns the picture's path, so whichever column the
                // camera reads gives the file.
                return path;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // A frame lays the picture out before the user confirms it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Confirming the picked picture finishes the camera with the mother's photo as its result.
        click(camera, R.id.camera_ok);
        returnTo(guide, camera);
        assertEquals(View.VISIBLE, guide.card_mother.getVisibility());
        assertSame(PrefsHelper.getInstance(guide).motherBitmap, shown(guide.img_mother));

        click(guide, R.id.start_now);
        // The Latin category is sent as categroy 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.baby_categroy_latin).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("categroy", 0));

        BabyResultActivity result = result(intent);
        // While loading, the screen shows the very bitmaps the guide stored for both parents.
        assertSame(PrefsHelper.getInstance(guide).fatherBitmap, shown(result.loading_view.findViewById(R.id.img_father)));
        assertSame(PrefsHelper.getInstance(guide).motherBitmap, shown(result.loading_view.findViewById(R.id.img_mother)));
        // Four seconds runs past the 3 s loading, after which the loading view is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, result.loading_view.getVisibility());
        // The sample (120 px) blurred at sampling 8; the text only as a blurred picture.
        assertEquals(15, shown(result.baby_img).getWidth());
        assertSexLine(result, 4);
        // A free user does not see the result text; it is shown only as the cover picture.
        assertEquals(View.INVISIBLE, result.baby_result.getVisibility());
        assertNotNull(shown(result.result_cover));
        // The Plus button opens the paywall with source 4.
        click(result, R.id.btn_scan);
        intent = shadowOf(result).getNextStartedActivity();
        assertEquals(PlusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("source", 0));
    }

    @Test
    public void becomingProLoadsTheFaceBuiltFromTheMothersPhoto() throws Exception {
        // Only the mother's photo is set; the face for a pro user is built from it.
        PrefsHelper.getInstance(FaceScanApplication.getInstance()).motherBitmap = BitmapFactory.decodeFile(picture(300, 400, true).getPath());
        // Frames come with the app's clock, one a step, as the animations run on a device.
        ShadowChoreographer.setPaused(true);
        // Category 2, with frames paused so AppSteps.frame sets the pace of the animations.
        BabyResultActivity result = result(2);
        // The preview comes after 3 s and its loading fades out; the upgrade comes as it fades.
        for (int i = 0; i < 31; i++) {
            AppSteps.frame();
        }
        // After the 31 frames the free, blurred preview is shown.
        assertEquals(15, shown(result.baby_img).getWidth());
        // Still free: the message changes nothing.
        EventBus.getDefault().post(new BecomePlusMessage());
        assertEquals(15, shown(result.baby_img).getWidth());

        // Once pro, the same message reloads the screen: the loading view returns and the preview
        // is replaced by the 256-pixel face.
        setPro(true);
        EventBus.getDefault().post(new BecomePlusMessage());
        assertEquals(View.VISIBLE, result.loading_view.getVisibility());
        assertTrue(AppSteps.runUntil(() -> shown(result.baby_img).getWidth() == 256));
        // The pro result hides the Plus button and shows the text the free screen kept hidden.
        assertEquals(View.GONE, result.btn_scan.getVisibility());
        assertEquals(View.VISIBLE, result.baby_result.getVisibility());
        assertSexLine(result, 2);
    }

    @Test
    public void closingWhileLoadingStopsTheLoadingAndThePreview() throws Exception {
        Intent intent = new Intent(FaceScanApplication.getInstance(), BabyResultActivity.class).putExtra("categroy", 1);
        ShadowChoreographer.setPaused(true);
        // Built outside result, so this screen is not in results and reset does not destroy it
        // again.
        ActivityController<BabyResultActivity> free = Robolectric.buildActivity(BabyResultActivity.class, intent).setup();
        for (int i = 0; i < 10; i++) {
            AppSteps.frame();
        }
        // Ten frames is still inside the loading time.
        assertEquals(View.VISIBLE, free.get().loading_view.getVisibility());
        // Robolectric ends an endless animation after two rounds: the scans' take 2 s.
        assertEquals(0, AppSteps.animationsAfterClosing(free, 500));
        // The preview comes due on the closed screen.
        for (int i = 0; i < 25; i++) {
            // Nothing is asserted here: the test passes if the preview falling due raises nothing
            // on the destroyed screen.
            AppSteps.frame();
        }
    }

    @Test
    public void proUserGetsTheFaceOrTheFailureToast() throws Exception {
        // Pro before the screen opens, so it asks for the face at once, with no blurred preview
        // first.
        setPro(true);
        PrefsHelper prefs = PrefsHelper.getInstance(FaceScanApplication.getInstance());
        prefs.motherBitmap = BitmapFactory.decodeFile(picture(300, 400, true).getPath());
        BabyResultActivity result = result(1);
        // The face arrives on another thread, so await turns the looper until a picture is shown.
        await(() -> shown(result.baby_img) != null);
        assertEquals(256, shown(result.baby_img).getWidth());
        assertSexLine(result, 1);

        // A picture one pixel high holds no face: the stand-in's face there is empty and the
        // baby request is refused.
        prefs.motherBitmap = BitmapFactory.decodeFile(picture(40, 1, false).getPath());
        BabyResultActivity failed = result(1);
        // The refused request finishes the screen itself, with the failure toast.
        await(failed::isFinishing);
        assertEquals(failed.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());
        // The failed screen never shows a picture.
        assertNull(shown(failed.baby_img));
    }
}
