/*
 * Exercises FutureLooksDetailActivity with its launch extras and a placeholder bitmap stored in
 * PrefsHelper, advancing time through FutureLooksTest.run while choreographer frames are paused. A
 * free user sees a bitmap other than the placeholder, covered detail rows, paywall buttons and a
 * timed video demo. Posting BecomePlusMessage with the pro flag set swaps all of that for the
 * placeholder itself. A pro user uploads the picture with S3Uploader and passes the returned key
 * as imageUrl; each older-face button then loads one bitmap that later clicks reuse. Every screen
 * is destroyed after its test so that it leaves the event bus.
 */
package com.evvemex.scan.future.ui.futurelook;

import static com.evvemex.scan.future.AppSteps.setPro;
import static com.evvemex.scan.future.ui.camera.FutureLooksTest.await;
import static com.evvemex.scan.future.ui.camera.FutureLooksTest.picture;
import static com.evvemex.scan.future.ui.camera.FutureLooksTest.run;
import static com.evvemex.scan.future.ui.camera.FutureLooksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.FaceResultHolder;
import com.evvemex.scan.future.facescan.S3Uploader;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.FaceResultModel;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.PlusActivity;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The result screen for a free and for a pro user; older faces from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FutureLooksDetailActivityTest {
    /**
     * The bitmap that open stores as the placeholder; compared by identity to see whether the
     * screen shows it or a derived bitmap.
     */
    private Bitmap placeholder;
    /**
     * The latest screen built by open; notPro destroys it if it is still alive.
     */
    private ActivityController<FutureLooksDetailActivity> controller;

    @Before
    public void pauseFrames() {
        // Paused before each test builds a screen, so choreographer frames do not run on their
        // own.
        ShadowChoreographer.setPaused(true);
    }

    /** Destroyed, the screen leaves the event bus, which outlives the test. */
    @After
    public void notPro() {
        // Lets pending work settle before the pro flag is cleared, since that flag is shared state
        // read by later tests.
        run(100);
        setPro(false);
        // Some tests destroy the screen themselves, so a second destroy is skipped; controller is
        // only set in open, so every test has to call it.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /** The user as the app caches it after /v1/users/0. */
    private FutureLooksDetailActivity open(File file, String key) {
        // The file decoded here is both the placeholder and, for a pro user, what the screen shows
        // before any face is picked.
        placeholder = BitmapFactory.decodeFile(file.getPath());
        PrefsHelper.getInstance(FaceScanApplication.getInstance()).placeholderBitmap = placeholder;
        // Gender Female matches btn_face4 showing ic_girl4 in the pro test; the rectangle is four
        // comma-separated numbers passed as one string.
        Intent intent = new Intent().putExtra("imageUrl", key).putExtra("gender", "Female")
                .putExtra("ethnicity", "ASIAN").putExtra("rectangle", "72,60,180,216");
        controller = Robolectric.buildActivity(FutureLooksDetailActivity.class, intent).setup();
        // Gives the screen's startup work 100 ms before the test inspects it.
        run(100);
        return controller.get();
    }

    private static FaceResultModel texts(String language) {
        // The asset path embeds the language code, so texts("ko") reads
        // face_json/facelist_ko.json.
        String json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "face_json/facelist_" + language + ".json");
        return new Gson().fromJson(json, FaceResultModel.class);
    }

    @Test
    public void resultTextsComeFromTheFileOfTheDeviceLanguage() throws Exception {
        // Korean reads its own file; a language without a file reads English.
        try {
            // Each pair is a device language and the language of the file whose texts it must
            // match, so nl maps to en.
            for (String[] language : new String[][]{{"ko", "ko"}, {"nl", "en"}}) {
                RuntimeEnvironment.setQualifiers(language[0]);
                // Cleared so the screen has to load texts for the current locale instead of
                // reusing the previous iteration's.
                FaceResultHolder.getInstance().result = null;
                open(picture(300, 400), "faces/none.jpg");
                // Destroyed at once because only the holder's texts are checked; notPro then skips
                // this controller.
                controller.destroy();
                // The language code is the failure message, naming the locale that broke.
                assertEquals(language[0], texts(language[1]).getMarriage(), FaceResultHolder.getInstance().result.getMarriage());
            }
        } finally {
            // Resets the shared holder so that later tests do not see the Korean texts.
            FaceResultHolder.getInstance().result = null;
        }
    }

    private static Bitmap shown(FutureLooksDetailActivity looks) {
        return ((BitmapDrawable) ((ImageView) looks.findViewById(R.id.future_img)).getDrawable()).getBitmap();
    }

    @Test
    public void aFreeUserSeesTheBlurredPictureCoveredTextsAndTheDemoUntilBecomingPro() throws Exception {
        FutureLooksDetailActivity looks = open(picture(300, 400), "faces/none.jpg");
        // A free user sees a bitmap other than the placeholder object.
        assertNotSame(placeholder, shown(looks));
        ViewGroup rows = looks.findViewById(R.id.future_recycler);
        // Five rows, one for each text list below.
        assertEquals(5, rows.getChildCount());
        FaceResultModel texts = texts("en");
        // Each row's text comes from its own list: overview, marriage, family, wealth, career.
        List<List<String>> lists = Arrays.asList(texts.getOverview(), texts.getMarriage(), texts.getFamily(),
                texts.getWealth(), texts.getCareer());
        for (int i = 0; i < 5; i++) {
            TextView detail = rows.getChildAt(i).findViewById(R.id.item_detail);
            assertTrue(lists.get(i).contains(detail.getText().toString()));
            // The text is set but hidden, with the row's cover shown over it.
            assertEquals(View.INVISIBLE, detail.getVisibility());
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.result_cover).getVisibility());
        }
        // For a free user both the third face button and the scan button open PlusActivity with
        // source extra 3.
        for (int id : new int[]{R.id.btn_face3, R.id.btn_scan}) {
            run(100);
            looks.findViewById(id).performClick();
            Intent plus = started(looks);
            assertEquals(PlusActivity.class.getName(), plus.getComponent().getClassName());
            assertEquals(3, plus.getIntExtra("source", 0));
        }

        // The demo: after 2 s the ethnicity's video and the highlight moving on, after 7 s more the picture.
        View video = looks.findViewById(R.id.future_video_player);
        // 3 s is past the 2 s start, so the video is shown and btn_bg2 has a nonzero alpha.
        run(3000);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(looks.findViewById(R.id.btn_bg2).getAlpha() > 0);
        // 10 s in total, past the 2 + 7 s end of the demo, so the video is gone.
        run(7000);
        assertEquals(View.GONE, video.getVisibility());

        // Without the pro flag the message changes nothing, and the scan button stays.
        EventBus.getDefault().post(new BecomePlusMessage());
        assertEquals(View.VISIBLE, looks.findViewById(R.id.btn_scan).getVisibility());
        setPro(true);
        // One helper per application: singletons holding an earlier test's application may have swapped it.
        PrefsHelper.getInstance(looks).placeholderBitmap = placeholder;
        EventBus.getDefault().post(new BecomePlusMessage());
        // After 5 s the screen has switched: no scan button and no video, and the picture view
        // shows the placeholder object itself.
        run(5000);
        assertEquals(View.GONE, looks.findViewById(R.id.btn_scan).getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, looks.findViewById(R.id.future_img).getVisibility());
        assertSame(placeholder, shown(looks));
    }

    @Test
    public void aProUserGetsEachOlderFaceOnceThenFromMemory() throws Exception {
        File file = picture(300, 400);
        AtomicReference<Object> key = new AtomicReference<>();
        // The callback receives the uploaded object's key; await keeps calling key::get until it
        // returns non-null.
        S3Uploader.getInstance().upload(file, key::set);
        setPro(true);
        FutureLooksDetailActivity looks = open(file, (String) await(key::get));
        // A pro user starts on the placeholder itself and has no scan button.
        assertSame(placeholder, shown(looks));
        assertEquals(View.GONE, looks.findViewById(R.id.btn_scan).getVisibility());
        assertEquals(R.drawable.ic_girl4, shadowOf(looks.findViewById(R.id.btn_face4).getBackground()).getCreatedFromResId());
        View loading = looks.findViewById(R.id.loading_view);
        int[] buttons = {R.id.btn_face2, R.id.btn_face3, R.id.btn_face4};
        Bitmap[] faces = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            // The first click on each face shows loading; once loading hides, the reply has
            // arrived and a new bitmap is shown.
            looks.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertTrue(await(() -> loading.getVisibility() == View.INVISIBLE ? true : null));
            faces[i] = shown(looks);
            assertNotSame(placeholder, faces[i]);
        }
        // Neighbouring faces differ, so each button fetched its own result.
        assertNotSame(faces[0], faces[1]);
        assertNotSame(faces[1], faces[2]);
        run(100);
        // A second click on btn_face2 is served from memory: no loading, and the same bitmap
        // object as the first fetch.
        looks.findViewById(R.id.btn_face2).performClick();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertSame(faces[0], shown(looks));
    }

    @Test
    public void closingTheScreenStopsTheDemoAndTheLoadingAndDropsTheReply() throws Exception {
        File file = picture(300, 400);
        open(file, "faces/none.jpg");
        // Zero is expected both for a screen closed right after opening and for one closed after
        // run(3000), with the demo under way.
        assertEquals(0, AppSteps.animationsAfterClosing(controller, 3000));
        open(file, "faces/none.jpg");
        run(3000);
        assertEquals(0, AppSteps.animationsAfterClosing(controller, 2500));

        setPro(true);
        FutureLooksDetailActivity looks = open(file, "faces/none.jpg");
        // A pro face request is in flight when this screen closes, so its loading must stop as
        // well.
        looks.findViewById(R.id.btn_face2).performClick();
        assertEquals(View.VISIBLE, looks.findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, AppSteps.animationsAfterClosing(controller, 1000));
        // The backend's answer (no such picture) comes back to the closed screen.
        for (int i = 0; i < 20; i++) {
            run(100);
            Thread.sleep(20);
        }
    }
}
