/*
 * Robolectric tests of the quiz screens against the backend's fixed replies: the home row and the
 * quiz tab on the main screen, the category list, a quiz, and its result with related quizzes.
 * Each screen is built from the Intent the previous one started, read back with `next`. Replies
 * come in off the main thread, so `await` alternates running the main looper with real sleeps
 * until a condition holds. Two tests swap `ApiClient.getInstance().api` for a service that holds
 * requests on a latch or fails them, and always restore it in finally. The quiz tab's data is also
 * cached in `PrefsHelper` under "quiz_pager_data", which the last test fills and reads back.
 */
package com.evvemex.scan.future.ui.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.QuizDetailModel;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.ApiService;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;

/**
 * The quiz jobs (home row, quiz tab, quiz list, a quiz and its result) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    /** Runs the main looper (app time) with real time between steps until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms of app time and 10 ms of real sleep, that is 20 s of app time
        // and about 4 s of real time, before the final assert fails with "timed out"; the sleep
        // gives the network threads time that idling alone would not.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View row(Activity activity, int list, int position) {
        // Runs pending layout and binding first, so a row bound in a task still waiting is found
        // instead of being null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity activity, int list, int position, int id) {
        row(activity, list, position).findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int shown(View view) {
        // Gives the drawable resource the image was created from, so the tests can compare it with
        // `R.drawable` ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and the y of 50; from 200 to 100 the finger moves 100 px,
        // which the banners take as a swipe, while from 100 to 102 it moves 2 px and counts as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tip's message (its box holds spinner, icon, message). */
    private static String tip(Activity activity) {
        ViewGroup tip = activity.findViewById(R.id.tipLoadDialog);
        // Null when the tip box is hidden, so an assertion can tell a hidden tip from any message.
        return tip.getVisibility() == View.VISIBLE ? tipMessage(activity).getText().toString() : null;
    }

    private static TextView tipMessage(Activity activity) {
        ViewGroup tip = activity.findViewById(R.id.tipLoadDialog);
        // Relies on the box's child order, spinner, icon, message: index 2 is the message, and
        // reordering the layout breaks this.
        return (TextView) ((ViewGroup) tip.getChildAt(0)).getChildAt(2);
    }

    @Test
    public void homeRowOpensTheQuiz() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView quizzes = main.findViewById(R.id.recycler_quiz);
        // Waits for the first cover image as well as the rows, since the covers load after the
        // rows are bound.
        await(() -> quizzes.getChildCount() > 0 && ((ImageView) row(main, R.id.recycler_quiz, 0).findViewById(R.id.quiz_cover)).getDrawable() != null);
        assertEquals(4, quizzes.getAdapter().getItemCount());
        View first = row(main, R.id.recycler_quiz, 0);
        assertEquals("What kind of partner suits you?", text(first, R.id.quiz_title));
        assertEquals("2020-05-12", text(first, R.id.quiz_date));

        first.findViewById(R.id.item_all).performClick();
        Intent quiz = next(main);
        assertEquals(QuizDetailActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(1, quiz.getIntExtra("quiz_id", 0));
        assertEquals("What kind of partner suits you?", quiz.getStringExtra("quiz_title"));
    }

    @Test
    public void quizTabBannersAndCategoriesOpenQuizzes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        RecyclerView grid = main.findViewById(R.id.recycler_classify);
        // Three category rows; the two banners give two dots, with the first selected.
        await(() -> grid.getChildCount() == 3);
        ViewGroup dots = main.findViewById(R.id.ll_container);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.dot_select, shown(dots.getChildAt(0)));
        View personality = row(main, R.id.recycler_classify, 1);
        assertEquals("Personality", text(personality, R.id.classify_title));
        assertEquals("Test 2", text(personality, R.id.test_count));
        assertEquals(View.VISIBLE, personality.findViewById(R.id.classify_new).getVisibility());
        assertEquals(R.drawable.bg_classify_purple, shadowOf(personality.getBackground()).getCreatedFromResId());
        assertNotNull(((ImageView) personality.findViewById(R.id.classify_icon)).getDrawable());

        // A swipe opens nothing; a tap opens the banner's quiz; the dots follow the page.
        ViewPager banners = main.findViewById(R.id.banner_pager);
        touch(banners, 200, 100);
        assertNull(next(main));
        touch(banners, 100, 102);
        assertEquals(1, next(main).getIntExtra("quiz_id", 0));
        // Moving to the second banner moves the selected dot with it, and a tap there opens quiz
        // 4.
        banners.setCurrentItem(1);
        assertEquals(R.drawable.dot_normal, shown(dots.getChildAt(0)));
        assertEquals(R.drawable.dot_select, shown(dots.getChildAt(1)));
        touch(banners, 100, 102);
        assertEquals(4, next(main).getIntExtra("quiz_id", 0));

        personality.findViewById(R.id.item_all).performClick();
        Intent category = next(main);
        QuizListActivity list = Robolectric.buildActivity(QuizListActivity.class, category).setup().get();
        // The toolbar title is found from the window's decor view.
        assertEquals("Personality", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_quiz)).getAdapter().getItemCount());
        assertEquals("Introvert or extrovert?", text(row(list, R.id.recycler_quiz, 1), R.id.quiz_title));
        tap(list, R.id.recycler_quiz, 1, R.id.item_all);
        assertEquals(4, next(list).getIntExtra("quiz_id", 0));
        list.findViewById(R.id.btn_nav_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void quizRunsToItsResultAndRelatedQuizzes() throws Exception {
        Intent intent = new Intent().putExtra("quiz_id", 1).putExtra("quiz_title", "What kind of partner suits you?");
        ActivityController<QuizDetailActivity> controller = Robolectric.buildActivity(QuizDetailActivity.class, intent).create();
        QuizDetailActivity quiz = controller.get();
        // Right after `create`, before start and resume, the tip already reads "Loading…".
        assertEquals("Loading…", tip(quiz));
        controller.start().resume().visible();
        await(() -> quiz.findViewById(R.id.constr_questions_all).getVisibility() == View.VISIBLE);
        assertEquals("Loaded", tip(quiz));
        assertEquals("How do you spend a free Sunday?", text(quiz.getWindow().getDecorView(), R.id.question_title));
        // The first question has no picture, so its card is gone.
        assertEquals(View.GONE, quiz.findViewById(R.id.question_img_card).getVisibility());
        tap(quiz, R.id.recycler_answer_text, 0, R.id.item_all);
        // The second question has picture answers, so the picture list shows once the first is
        // answered.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.recycler_answer_img).getVisibility());
        tap(quiz, R.id.recycler_answer_img, 0, R.id.option_img);
        // The third question has a picture.
        ImageView picture = quiz.findViewById(R.id.question_img);
        await(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.question_img_card).getVisibility());
        tap(quiz, R.id.recycler_answer_text, 0, R.id.item_all);
        // Quiz 1 has three questions here, so the answer to the third finishes the quiz and starts
        // its result.
        assertTrue(quiz.isFinishing());

        Intent done = next(quiz);
        // The result screen shows this serialized result; its title, description and image are
        // checked against it below.
        QuizDetailModel.ResultsBean result = (QuizDetailModel.ResultsBean) done.getSerializableExtra("result_data");
        ActivityController<QuizResultActivity> shown = Robolectric.buildActivity(QuizResultActivity.class, done).create();
        QuizResultActivity screen = shown.get();
        LottieAnimationView animation = screen.findViewById(R.id.animation_view);
        assertEquals(View.VISIBLE, animation.getVisibility());
        // On create, only the animation shows; the result stays hidden until the animation ends.
        assertEquals(View.GONE, screen.findViewById(R.id.constr_result_all).getVisibility());
        // Robolectric runs the animation's frames through at once; its end shows the result.
        shown.start().resume().visible();
        await(() -> screen.findViewById(R.id.constr_result_all).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, animation.getVisibility());
        View page = screen.getWindow().getDecorView();
        assertEquals(result.getTitle(), text(page, R.id.result_title));
        assertEquals(result.getDescription(), text(page, R.id.result_detail));
        // `TextUtils.isEmpty` covers both null and "", so either value expects the picture to be
        // gone.
        assertEquals(TextUtils.isEmpty(result.getImage()) ? View.GONE : View.VISIBLE, screen.findViewById(R.id.result_img).getVisibility());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.other_quiz_recycler)).getAdapter().getItemCount());
        assertEquals("Are you a romantic?", text(row(screen, R.id.other_quiz_recycler, 0), R.id.quiz_title));
        tap(screen, R.id.other_quiz_recycler, 0, R.id.item_all);
        // Tapping a related quiz starts quiz 2 and closes the result screen.
        assertEquals(2, next(screen).getIntExtra("quiz_id", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void answersFollowTheFirstAnswerAndProgressCountsAnswers() throws Exception {
        // Quiz 5: picture answers whose last has no picture, then text answers whose second has one.
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class, new Intent().putExtra("quiz_id", 5)).setup().get();
        RecyclerView pictures = quiz.findViewById(R.id.recycler_answer_img);
        RecyclerView texts = quiz.findViewById(R.id.recycler_answer_text);
        // The four rows of picture answers are all bound, including the last one, which has no
        // picture.
        await(() -> pictures.getChildCount() == 4);
        assertEquals(View.GONE, texts.getVisibility());
        ProgressBar progress = quiz.findViewById(R.id.question_progress);
        assertEquals(0, progress.getProgress());
        tap(quiz, R.id.recycler_answer_img, 0, R.id.option_img);
        // The progress counts answered questions: one of the two answered gives 50.
        assertEquals(50, progress.getProgress());
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals(View.GONE, pictures.getVisibility());
        assertEquals(3, texts.getAdapter().getItemCount());
        // Index 2 is the third text answer; answering the last question closes the quiz and opens
        // its result.
        tap(quiz, R.id.recycler_answer_text, 2, R.id.item_all);
        assertTrue(quiz.isFinishing());
        assertEquals(QuizResultActivity.class.getName(), next(quiz).getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsTheFailureTipAndClosesTheQuiz() throws Exception {
        // Quiz id 99 gets no quiz, so the load ends with the failure tip.
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class, new Intent().putExtra("quiz_id", 99)).setup().get();
        await(() -> "Loading failed".equals(tip(quiz)));
        // The extra 50 ms lets the tip lay out before its line count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The message shows whole on one line: the tip widens to it.
        assertEquals(1, tipMessage(quiz).getLineCount());
        assertFalse(quiz.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The quiz closes about a second after the failure, with no other screen started.
        assertTrue(quiz.isFinishing());
        assertNull(next(quiz));
    }

    @Test
    public void aQuizClosedBeforeItsReplyDropsIt() throws Exception {
        AtomicBoolean replied = new AtomicBoolean();
        CountDownLatch release = new CountDownLatch(1);
        ApiService api = ApiClient.getInstance().api;
        try {
            // The interceptor holds the request until `release` is counted down, so the screen can
            // be destroyed before any reply exists.
            ApiClient.getInstance().api = AppSteps.service(chain -> {
                okhttp3.Response response = afterRelease(release, chain);
                replied.set(true);
                return response;
            });
            ActivityController<QuizDetailActivity> quiz = Robolectric.buildActivity(QuizDetailActivity.class,
                    new Intent().putExtra("quiz_id", 1)).setup();
            quiz.destroy();
            release.countDown();
            // Waits until the held request has gone on and its response has come back.
            await(replied::get);
            // Retrofit hands the reply to the main looper: the closed screen takes it.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } finally {
            ApiClient.getInstance().api = api;
        }
    }

    /** Sends the request on to the stand-in once release is counted down. */
    private static okhttp3.Response afterRelease(CountDownLatch release, Interceptor.Chain chain) throws IOException {
        try {
            release.await();
        } catch (InterruptedException e) {
            // The interrupt is wrapped in an `IOException` because the interceptor that calls this
            // may throw only that type.
            throw new IOException(e);
        }
        return chain.proceed(chain.request());
    }

    @Test
    public void quizTabShowsTheCacheThenTheFetchAndKeepsItOnFailure() throws Exception {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        // The cached data has two banners and one category, which is what the screen shows before
        // the held fetch is let through: one grid row, with "Older" on page 1.
        prefs.putString("quiz_pager_data", "{\"banner\":[{\"id\":2,\"topic\":\"Old\"},{\"id\":3,\"topic\":\"Older\"}],"
                + "\"quiz\":[{\"type\":\"Fun\",\"count\":1,\"data\":[]}]}");
        ApiService api = ApiClient.getInstance().api;
        CountDownLatch release = new CountDownLatch(1);
        try {
            ApiClient.getInstance().api = AppSteps.service(chain -> afterRelease(release, chain));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = main.findViewById(R.id.recycler_classify);
            ViewPager banners = main.findViewById(R.id.banner_pager);
            assertEquals(1, grid.getChildCount());
            assertEquals("Older", text(banners.getChildAt(1), R.id.banner_title));
            // Moving to page 1 before the fetch checks that the fetched banners start again from
            // page 0.
            banners.setCurrentItem(1);

            release.countDown();
            await(() -> grid.getChildCount() == 3);
            // The fetched banners replace the cached pages, shown from the first.
            await(() -> banners.getChildCount() == 2 && text(banners.getChildAt(0), R.id.banner_title).startsWith("What kind"));
            assertEquals(R.drawable.dot_select, shown(((ViewGroup) main.findViewById(R.id.ll_container)).getChildAt(0)));
            touch(banners, 100, 102);
            assertEquals(1, next(main).getIntExtra("quiz_id", 0));
            // The successful fetch has overwritten the cache with the new reply.
            String fetched = prefs.getString("quiz_pager_data", "");
            assertTrue(fetched.contains("Introvert or extrovert?"));

            // From here on every request fails with an `IOException`.
            ApiClient.getInstance().api = AppSteps.service(chain -> {
                throw new IOException("offline");
            });
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            // The failed fetch leaves the three cached categories on the new screen and the cache
            // unchanged.
            assertEquals(3, ((RecyclerView) offline.findViewById(R.id.recycler_classify)).getChildCount());
            assertEquals(fetched, prefs.getString("quiz_pager_data", ""));
        } finally {
            ApiClient.getInstance().api = api;
        }
    }
}
