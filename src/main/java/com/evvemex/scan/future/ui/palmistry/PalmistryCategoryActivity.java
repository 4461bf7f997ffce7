/*
 * Walks the user through the questions of one palm category passed in the launching intent, one at
 * a time in a two-column grid, and records each chosen answer by question position. After the last
 * answer it starts a loading animation with a caption for that category. After a random delay of 3
 * to 5 seconds it attaches a completion listener to the loading view. When that listener fires,
 * the stored answers' texts are joined into one result, which is handed to the result screen, and
 * this screen closes.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.PalmAnswerAdapter;
import com.evvemex.scan.future.model.palm.Answer;
import com.evvemex.scan.future.model.palm.Category;
import com.evvemex.scan.future.model.palm.Question;
import com.evvemex.scan.future.model.palm.Result;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;

import java.lang.ref.WeakReference;

public class PalmistryCategoryActivity extends BaseActivity implements PalmAnswerAdapter.OnAnswerClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    PalmAnswerAdapter adapter;
    Category category;
    Question question;
    /**
     * One slot per question, written at questionIndex when an answer is clicked; a slot stays null
     * if its question was never answered, and null slots are skipped when the result text is
     * built.
     */
    Answer[] answers;
    /**
     * Starts at -1 so the first showNextQuestion call moves it to 0; once every question is
     * answered it equals the question count.
     */
    int questionIndex = -1;

    // Shows the result once the loading animation has finished
    static final class LoadingHandler extends Handler {
        public WeakReference<PalmistryCategoryActivity> activityRef;

        public LoadingHandler(PalmistryCategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler holds the activity only weakly. If the activity is gone or closed when
            // the delay runs out, nothing happens.
            final PalmistryCategoryActivity activity = activityRef.get();
            if (null == activity || activity.isDestroyed()) {
                return;
            }
            // The delay does not show the result itself; it only attaches the listener, so
            // showResult runs when the loading view reports completion.
            activity.mLoadingView.setCompletionListener((obj) -> activity.showResult(obj));
        }

    }

    LoadingHandler loadingHandler;

    @OnClick(R.id.navigation_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_palmistry_category;
    }

    @Override
    public final void initData() {
        category = getIntent().getParcelableExtra("Category");
        // With no category or no questions the screen stays empty: no adapter is set and no
        // question is shown.
        if (category == null || category.questions == null || category.questions.length == 0) {
            return;
        }
        answers = new Answer[category.questions.length];
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        PalmAnswerAdapter.SpacingItemDecoration itemDecoration = new PalmAnswerAdapter.SpacingItemDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PalmAnswerAdapter(this);
        adapter.listener = this;
        mRecyclerView.setAdapter(adapter);

        showNextQuestion();
    }

    private void showNextQuestion() {
        // Example with three questions: indexes 0, 1 and 2 show questions, and the call after the
        // third answer raises the index to 3, which starts the analysis instead.
        questionIndex += 1;
        if (questionIndex < category.questions.length) {
            question = category.questions[questionIndex];
            adapter.setQuestion(question);
        } else {
            startAnalysis();
        }
    }

    @Override
    public final void onAnswerClick(Answer answer) {
        // Once the index has reached the question count the analysis has started, so later clicks
        // are ignored rather than writing past the end of the array.
        if (questionIndex < answers.length) {
            answers[questionIndex] = answer;
            showNextQuestion();
        }
    }

    private void showResult(Object obj) {
        // Each non-null answer text is preceded by two line breaks, so answers A and B give a
        // blank line, A, a blank line, then B.
        StringBuilder content = new StringBuilder();
        for (Answer answer : answers) {
            if (null != answer) {
                content.append("\n\n");
                content.append(answer.result);
            }
        }
        Result result = new Result();
        result.imageRes = R.drawable.palm_result_answer;
        // A category type outside these four leaves the title unset.
        switch (category.type) {
            case Category.LIFE:
                result.title = getResources().getString(R.string.palm_answer_life);
                break;
            case Category.HEART:
                result.title = getResources().getString(R.string.palm_answer_heart);
                break;
            case Category.MARRIAGE:
                result.title = getResources().getString(R.string.palm_answer_marriage);
                break;
            case Category.HEAD:
                result.title = getResources().getString(R.string.palm_answer_head);
                break;
        }
        result.content = content.toString();
        Intent intent = new Intent(this, PalmistryResultActivity.class);
        // Type 2 makes the result screen show this single passed-in result instead of building
        // random readings.
        intent.putExtra("type", 2);
        intent.putExtra("Result", result);

        startActivity(intent);
        finish();
    }

    private void startAnalysis() {
        // Starts as the life caption, which is also what an unmatched type keeps.
        String loadingText = getResources().getString(R.string.palm_analysing_life);
        switch (category.type) {
            case Category.LIFE:
                loadingText = getResources().getString(R.string.palm_analysing_life);
                break;
            case Category.HEART:
                loadingText = getResources().getString(R.string.palm_analysing_heart);
                break;
            case Category.MARRIAGE:
                loadingText = getResources().getString(R.string.palm_analysing_marriage);
                break;
            case Category.HEAD:
                loadingText = getResources().getString(R.string.palm_analysing_head);
                break;
        }
        mLoadingView.startLoading(new String[]{loadingText});

        loadingHandler = new LoadingHandler(this);
        // Gives 3000 to 4999 ms, since Math.random is below 1 and the cast truncates; for example
        // 0.5 gives 4000.
        int delay = 3000 + (int) (Math.random() * 2000);
        loadingHandler.sendEmptyMessageDelayed(0, delay);
    }

}
