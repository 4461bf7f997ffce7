/*
 * Robolectric tests drive the palm-reading screens on the main looper's fake clock, so `idle`
 * stands in for waiting on delays and animations. Each screen is built from the Intent that the
 * previous screen started, read back with `getNextStartedActivity`. On a category screen, row 0 of
 * the list holds the current question and rows 1 to n hold its answers; tapping an answer moves on
 * until the loading view and then the result screen come up. The scan goes from the guide, through
 * the permission request, to the scan screen and the result screen, whose four readings are locked
 * until a `BecomePlusMessage` arrives. The pro flag and `PalmDataManager`'s cached `scanResult`
 * are shared by all tests, so `tearDown` resets both after each one.
 */
package com.evvemex.scan.future.ui.palmistry;

import static com.evvemex.scan.future.AppSteps.setPro;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.PalmDataManager;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.model.palm.Answer;
import com.evvemex.scan.future.model.palm.Category;
import com.evvemex.scan.future.model.palm.Question;
import com.evvemex.scan.future.model.palm.ScanResult;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.main.MainActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Palm reading: the categories' questions and the scan, each to its result screen. */
@RunWith(RobolectricTestRunner.class)
public class PalmistryTest {

    /**
     * Moves the main looper's clock forward by millis and runs every task that comes due in that
     * span, so one `idle(7000)` replaces seven seconds of real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Caches the user as pro or not, as UserProManager.refresh does with the backend's answer. */
    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing re-enable itself before the looper is reset.
        idle(100);
        // Clears shared state: `setPro(true)` in the scan test and the language-specific
        // `scanResult` would otherwise carry over into the next test.
        setPro(false);
        PalmDataManager.getInstance().scanResult = null;
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for a row that is not laid out, so this throws
     * a `NullPointerException` unless the list has already bound that position; callers idle
     * first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryQuestionsGiveTheChosenAnswersAsTheResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = null;
        // `cards[type - 1]` lines up with the card only if `Category.LIFE` is 1 and the types run
        // one by one up to `HEAD`, in the order life, heart, marriage, head.
        int[] cards = {R.id.life_card, R.id.heart_card, R.id.marriage_card, R.id.head_card};
        for (int type = Category.LIFE; type <= Category.HEAD; type++) {
            // Gives the previous click's debouncing time to pass; otherwise the next card's click
            // could be dropped.
            idle(100);
            main.findViewById(cards[type - 1]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(PalmistryCategoryActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(type, opened.<Category>getParcelableExtra("Category").type);
            // Of the four intents, only the heart card's is kept; it builds the category screen
            // below.
            intent = type == Category.HEART ? opened : intent;
        }
        PalmistryCategoryActivity screen = Robolectric.buildActivity(PalmistryCategoryActivity.class, intent).setup().get();
        Category heart = intent.getParcelableExtra("Category");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StringBuilder expected = new StringBuilder();
        // Each round checks that row 0 shows the current question, then taps its last answer,
        // which brings up the next question in the same rows.
        for (int q = 0; q < heart.questions.length; q++) {
            idle(100);
            assertEquals(heart.questions[q].title, ((TextView) row(list, 0).findViewById(R.id.question_title)).getText().toString());
            int last = heart.questions[q].answers.length;
            // Answers are labelled with letters from A, so the last of n answers shows 'A' + n -
            // 1; for example, three answers make the last one "C".
            assertEquals(String.valueOf((char) ('A' + last - 1)), ((TextView) row(list, last).findViewById(R.id.answer_title)).getText().toString());
            // Each chosen result is preceded by two newlines, so the expected text starts with
            // "\n\n" and the result screen must show exactly this concatenation.
            expected.append("\n\n").append(heart.questions[q].answers[last - 1].result);
            row(list, last).performClick();
        }
        // After the last answer the loading view runs and further taps count for nothing; then the result opens.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
        // A tap while loading; the expected text holds only the chosen answers, so a tap that was
        // counted would show up as a mismatch below.
        row(list, 1).performClick();
        // Seven seconds covers the loading run before the result screen is started.
        idle(7000);
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PalmistryResultActivity.class.getName(), intent.getComponent().getClassName());
        // The heart category's result is opened with type 2; the scan's result below uses 1.
        assertEquals(2, intent.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());

        PalmistryResultActivity result = Robolectric.buildActivity(PalmistryResultActivity.class, intent).setup().get();
        idle(100);
        // Row 1 of the result list carries the heart reading, with its title, its content and the
        // lock.
        View item = row((RecyclerView) result.findViewById(R.id.recycler_view), 1);
        assertEquals(result.getString(R.string.palm_answer_heart), ((TextView) item.findViewById(R.id.result_title)).getText().toString());
        assertEquals(expected.toString(), ((TextView) item.findViewById(R.id.result_content)).getText().toString());
        // Locked for a free user: the blurred cover and the upgrade entry.
        assertEquals(View.VISIBLE, item.findViewById(R.id.result_cover).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.btn_scan).getVisibility());
    }

    @Test
    public void closingTheScanOrTheAnalysisStopsTheirAnimationsAndNextSteps() {
        // Frames come with the app's clock, one a step. Robolectric ends an endless animation
        // after two rounds: the scan's take 2 s.
        ShadowChoreographer.setPaused(true);
        // The first round closes the screen during the scan itself, just after the picture is
        // taken.
        ActivityController<PalmistryScanActivity> scan = Robolectric.buildActivity(PalmistryScanActivity.class).setup();
        idle(100);
        scan.get().findViewById(R.id.take_picture).performClick();
        idle(100);
        // Closing with the scan running must leave no animation going.
        assertEquals(0, AppSteps.animationsAfterClosing(scan, 1000));
        // The loading's start comes due on the closed screen.
        idle(1000);
        scan = Robolectric.buildActivity(PalmistryScanActivity.class).setup();
        idle(100);
        scan.get().findViewById(R.id.take_picture).performClick();
        // 2100 ms passes the two rounds of the 2 s scan, so the loading view is already showing
        // when the screen closes.
        idle(2100);
        assertEquals(View.VISIBLE, scan.get().findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, AppSteps.animationsAfterClosing(scan, 1000));

        // Index 1 is the heart category; tapping the row at `answers.length`, the last answer, for
        // each question reaches the loading view, as in the first test.
        Category heart = PalmDataManager.getInstance().getCategories().get(1);
        ActivityController<PalmistryCategoryActivity> category = Robolectric.buildActivity(PalmistryCategoryActivity.class,
                new Intent().putExtra("Category", heart)).setup();
        RecyclerView list = category.get().findViewById(R.id.recycler_view);
        for (Question question : heart.questions) {
            idle(100);
            row(list, question.answers.length).performClick();
        }
        assertEquals(View.VISIBLE, category.get().findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, AppSteps.animationsAfterClosing(category, 1000));
        // The analysis' end and the scan's come due on the closed screens.
        idle(7000);
    }

    @Test
    public void aCategoryWithAQuestionWithoutAnswersCrossesAParcelWhole() {
        Category heart = PalmDataManager.getInstance().getCategories().get(1);
        Category category = new Category();
        category.type = heart.type;
        // `clone` copies only the array, so replacing element 0 below leaves the heart category
        // held by `PalmDataManager` untouched, while the other `Question` objects stay shared.
        category.questions = heart.questions.clone();
        category.questions[0] = new Question();
        // An empty answers array comes back as null (asserted below), and the later questions must
        // still read back whole, so the empty array must not shift the parcel's following reads.
        category.questions[0].answers = new Answer[0];
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        // Rewinds to the start; after writing, the position sits at the end and `createFromParcel`
        // would read nothing.
        parcel.setDataPosition(0);
        Category read = Category.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only once `read` is fully built, since `createFromParcel` reads
        // from it.
        parcel.recycle();
        assertNull(read.questions[0].answers);
        assertEquals(heart.questions[1].title, read.questions[1].title);
        assertEquals(heart.questions[1].answers[0].result, read.questions[1].answers[0].result);
        assertEquals(heart.questions.length, read.questions.length);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void scanGivesFourLockedReadingsThatBecomingProUnlocks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_ic).performClick();
        PalmistryGuideActivity guide = Robolectric.buildActivity(PalmistryGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        guide.findViewById(R.id.scan_now).performClick();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, shadowOf(guide).getLastRequestedPermission().requestedPermissions);
        // Discards the activity started before the permissions are granted, so the next call
        // returns the scan's Intent.
        shadowOf(guide).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Request code 100 with both results 0 (`PackageManager.PERMISSION_GRANTED`) is what moves
        // the guide on to the scan screen.
        guide.onRequestPermissionsResult(100, permissions, new int[]{0, 0});
        Intent intent = shadowOf(guide).getNextStartedActivity();

        PalmistryScanActivity scan = Robolectric.buildActivity(PalmistryScanActivity.class, intent).setup().get();
        scan.findViewById(R.id.take_picture).performClick();
        // The taken picture is shown as soon as the button is clicked.
        assertNotNull(((ImageView) scan.findViewById(R.id.img_taked)).getDrawable());
        // The animations keep the clock running (native graphics): the scan, then the phrases, then the result.
        idle(100);
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.scan_view).getVisibility());
        String phrase = ((TextView) scan.findViewById(R.id.loading_title)).getText().toString();
        assertTrue(phrase, phrase.startsWith("Analy"));
        intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(scan.isFinishing());

        PalmistryResultActivity result = Robolectric.buildActivity(PalmistryResultActivity.class, intent).setup().get();
        idle(600);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // Five items: rows 1 to 4 are the four readings checked below.
        assertEquals(5, list.getAdapter().getItemCount());
        // Under the default English locale, the love text shown must be one of the love entries in
        // the English asset file.
        ScanResult texts = new Gson().fromJson(AssetImageLoader.readString(result, "palm_scan/palm_scan_en.json"), ScanResult.class);
        View love = row(list, 1);
        assertEquals(result.getString(R.string.palm_result_love), ((TextView) love.findViewById(R.id.result_title)).getText().toString());
        assertTrue(java.util.Arrays.asList(texts.love).contains(((TextView) love.findViewById(R.id.result_content)).getText().toString()));
        int age = Integer.parseInt(((TextView) love.findViewById(R.id.result_age)).getText().toString());
        // The age shown for love falls between 15 and 22, both included.
        assertTrue(age >= 15 && age <= 22);
        for (int i = 1; i <= 4; i++) {
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.result_cover).getVisibility());
            assertNotNull(((ImageView) row(list, i).findViewById(R.id.result_cover)).getDrawable());
        }
        row(list, 4).findViewById(R.id.btn_scan).performClick();
        intent = shadowOf(result).getNextStartedActivity();
        assertEquals(PlusActivity.class.getName(), intent.getComponent().getClassName());
        // The upgrade tap opens the Plus screen with source 8.
        assertEquals(8, intent.getIntExtra("source", 0));

        // The pro flag is set before the event is posted, so the result screen, reacting to
        // `BecomePlusMessage` through EventBus, redraws the rows as unlocked; `idle` lets the
        // rebind run.
        setPro(true);
        EventBus.getDefault().post(new BecomePlusMessage());
        idle(100);
        for (int i = 1; i <= 4; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.result_cover).getVisibility());
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.result_content).getVisibility());
        }
    }

    @Test
    public void scanTextsComeFromTheFileOfTheDeviceLanguage() {
        // Korean reads its own file; a language without a file reads English.
        for (String[] language : new String[][]{{"ko", "ko"}, {"fr", "fr"}, {"nl", "en"}}) {
            // Changes the locale that the result screen reads its file by.
            RuntimeEnvironment.setQualifiers(language[0]);
            // Clearing the cache makes creating the result screen load the texts again in the new
            // language; otherwise the earlier language's texts would stay.
            PalmDataManager.getInstance().scanResult = null;
            Robolectric.buildActivity(PalmistryResultActivity.class).create();
            String json = AssetImageLoader.readString(RuntimeEnvironment.getApplication(), "palm_scan/palm_scan_" + language[1] + ".json");
            // Each pair is the locale and the file expected, so "nl", which has no file, must
            // match the English texts.
            assertArrayEquals(language[0], new Gson().fromJson(json, ScanResult.class).love, PalmDataManager.getInstance().scanResult.love);
        }
    }
}
