/*
 * Runs one quiz from download to result. initData binds two answer lists to one shared choices
 * list, shows a loading dialog, and posts an encrypted request for the quiz whose id came in the
 * intent. On a successful reply the question area is revealed and showNextQuestion draws the first
 * question. Each later answer arrives through onProgress, which moves on to the next question.
 * Once the index passes the last question, a random result and the related quizzes go to
 * QuizResultActivity and this screen closes, while a failed request shows a tip and then closes
 * the screen.
 */
package com.evvemex.scan.future.ui.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.QuizAnswerImgAdapter;
import com.evvemex.scan.future.adapter.QuizAnswerTextAdapter;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.imageloader.DensityUtils;
import com.evvemex.scan.future.imageloader.SpacingItemDecoration;
import com.evvemex.scan.future.model.QuizDetailModel;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.view.loading.TipLoadDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuizDetailActivity extends BaseActivity implements ProgressListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.question_progress)
    ProgressBar mQuestionProgress;
    @BindView(R.id.question_img)
    ImageView mQuestionImg;
    @BindView(R.id.question_img_card)
    CardView mQuestionImgCard;
    @BindView(R.id.question_title)
    TextView mQuestionTitle;
    @BindView(R.id.recycler_answer_img)
    RecyclerView mRecyclerAnswerImg;
    @BindView(R.id.recycler_answer_text)
    RecyclerView mRecyclerAnswerText;
    @BindView(R.id.constr_questions_all)
    ConstraintLayout mConstrQuestionsAll;
    @BindView(R.id.tipLoadDialog)
    TipLoadDialog mTipLoadDialog;
    @BindView(R.id.btn_nav_back)
    Button mBtnNavBack;

    /**
     * Set only by the success callback, and read by showNextQuestion, so no question can be drawn
     * before a reply has arrived.
     */
    QuizDetailModel quizDetail;

    private int quizId;
    /**
     * The same list instance is handed to both answer adapters, so refilling it changes the data
     * behind either one.
     */
    private List<QuizDetailModel.QuestionsBean.ChoicesBean> choices=new ArrayList<>();
    /**
     * Starts one below the first question because showNextQuestion increments before reading, so
     * its first call shows question 0.
     */
    private int questionIndex=-1;
    private QuizAnswerImgAdapter imageAnswerAdapter;
    private QuizAnswerTextAdapter textAnswerAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_quiz_detail;
    }

    @Override
    public final void initData() {
        String topic = getIntent().getStringExtra("quiz_title");
        // Falls back to 0 when the caller supplied no id, and that value is still sent in the
        // request.
        quizId = getIntent().getIntExtra("quiz_id", 0);
        mToolbarTitle.setText(topic);

        // The activity is passed twice, and the last argument is it in its ProgressListener role,
        // which is how an answer pick reaches onProgress.
        imageAnswerAdapter = new QuizAnswerImgAdapter(this, choices,this);
        mRecyclerAnswerImg.setAdapter(imageAnswerAdapter);
        // Image answers are laid out two per row, with 15 dp converted to pixels as the gap
        // between items.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtils.dpToPx(15.0f));
        mRecyclerAnswerImg.addItemDecoration(itemDecoration);
        mRecyclerAnswerImg.setLayoutManager(gridLayoutManager);
        mRecyclerAnswerImg.setFocusable(false);

        textAnswerAdapter = new QuizAnswerTextAdapter(this, choices, this);
        mRecyclerAnswerText.setAdapter(textAnswerAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerAnswerText.setLayoutManager(linearLayoutManager);
        mRecyclerAnswerText.setFocusable(false);

        // This loading dialog stays up until showTip replaces it with the outcome of the request.
        mTipLoadDialog.setMsgAndType(getResources().getString(R.string.loading),5).show();

        ApiClient apiClient = ApiClient.getInstance();
        // A reply that comes after the screen is closed finds its views unbound and is dropped.
        ApiCallback<QuizDetailModel> callback = new ApiCallback<QuizDetailModel>() {
            @Override
            public void onSuccess(QuizDetailModel detail) {
                if (isDestroyed()) {
                    return;
                }
                mConstrQuestionsAll.setVisibility(View.VISIBLE);
                showTip(2, getResources().getString(R.string.loading_success));

                // Stored before showNextQuestion reads it. The index is still -1 at this point, so
                // this call draws the first question.
                quizDetail=detail;
                showNextQuestion();
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                if (isDestroyed()) {
                    return;
                }
                showTip(3, getResources().getString(R.string.loading_failed));
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                showTip(3, getResources().getString(R.string.loading_failed));
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("id", String.valueOf(quizId));
        params.put("minor_version", "1");
        // The path given to encryptBody matches the path handed to newResponseCallback, which
        // decodes the reply as a QuizDetailModel.
        EBody body = apiClient.encryptBody("/v1/list/quiz-detail", "POST", params, null);
        apiClient.api.postEntry(ApiClient.getHeaders(), body).enqueue(apiClient.newResponseCallback("/v1/list/quiz-detail", callback, QuizDetailModel.class));
    }

    /**
     * Replaces whatever the dialog shows with the given message and type and lets it close itself
     * after the delay. Only type 3 also closes the screen, once the tip is gone.
     */
    private void showTip(int type, String message) {
        mTipLoadDialog.dismiss();
        TipLoadDialog dialog = mTipLoadDialog.setMsgAndType(message, type);
        dialog.dismissDelay = 1000;
        dialog.dismissListener = new TipLoadDialog.DismissListener() {
            @Override
            public void onDismiss() {
                // a failed load closes the screen
                if (type == 3){
                    finish();
                }
            }
        };
        dialog.show();
    }

    @Override
    public final void onProgress(int progress) {
        showNextQuestion();
    }

    final void showNextQuestion(){
        this.questionIndex++;
        // With 5 questions, indexes 0 to 4 show questions, and the call that raises the index to 5
        // goes to the result screen instead.
        if (quizDetail.getQuestions().size() > questionIndex) {
            if (questionIndex == 0) {
                mQuestionProgress.setProgress(0);
            } else {
                // Percent of questions already passed: index 2 of 5 gives 2*100/5 = 40. The bar
                // therefore tops out at 80 on the last of five questions and never reaches 100
                // here.
                mQuestionProgress.setProgress(questionIndex * 100 / quizDetail.getQuestions().size());
            }
            QuizDetailModel.QuestionsBean question = quizDetail.getQuestions().get(questionIndex);
            mQuestionTitle.setText(question.getQuestion());
            if (TextUtils.isEmpty(question.getImage())) {
                mQuestionImgCard.setVisibility(View.GONE);
            } else {
                mQuestionImgCard.setVisibility(View.VISIBLE);
                Glide.with(this).load(question.getImage()).into(mQuestionImg);
            }
            // The first choice decides the layout for the whole question, so each question needs
            // at least one choice. An empty image on it selects the single-column text list, and
            // anything else selects the two-column image grid.
            if (TextUtils.isEmpty(question.getChoices().get(0).getImage())) {
                mRecyclerAnswerText.setVisibility(View.VISIBLE);
                mRecyclerAnswerImg.setVisibility(View.GONE);
                // Clearing and refilling keeps the list instance that the adapters hold, whereas
                // assigning a new list would leave them showing the old one.
                choices.clear();
                choices.addAll(question.getChoices());
                textAnswerAdapter.notifyDataSetChanged();
            } else {
                mRecyclerAnswerImg.setVisibility(View.VISIBLE);
                mRecyclerAnswerText.setVisibility(View.GONE);
                choices.clear();
                choices.addAll(question.getChoices());
                imageAnswerAdapter.notifyDataSetChanged();
            }
        } else {
            Random random = new Random();
            // The result is drawn at random and does not depend on the answers given. nextInt
            // throws on a bound of zero, so the results list must not be empty.
            QuizDetailModel.ResultsBean result = quizDetail.getResults().get(random.nextInt(quizDetail.getResults().size()));
            List<QuizDetailModel.RelateItemBean> relateItems = quizDetail.getRelate_item();
            Intent intent = new Intent(this, QuizResultActivity.class);
            intent.putExtra("result_data", result);
            Bundle bundle = new Bundle();
            // The cast requires the related-item list to be Serializable at run time.
            bundle.putSerializable("relate_data", (Serializable) relateItems);
            intent.putExtras(bundle);
            startActivity(intent);
            // Closing this screen means that going back from the result screen does not return to
            // the finished quiz.
            finish();
        }

    }

    /**
     * Only the back button is bound here, and it closes the screen without producing a result.
     */
    @OnClick({R.id.btn_nav_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_nav_back:
               finish();
                break;
        }
    }
}
