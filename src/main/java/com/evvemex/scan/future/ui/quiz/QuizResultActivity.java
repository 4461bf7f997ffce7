/*
 * Shows the outcome of a finished quiz and offers related quizzes. initData reads the result and
 * the related items from the intent, starts a Lottie animation, and fills the related-quiz list at
 * once. The result image, title and description are only drawn when the animation ends. Picking a
 * related quiz opens it in QuizDetailActivity and closes this screen.
 */
package com.evvemex.scan.future.ui.quiz;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.QuizListAdapter;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizDetailModel;
import com.evvemex.scan.future.ui.BaseActivity;

import java.util.List;

public class QuizResultActivity extends BaseActivity implements ProgressListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.blue_view)
    View mBlueView;
    @BindView(R.id.result_img_card)
    CardView mResultImgCard;
    @BindView(R.id.result_img)
    ImageView mResultImg;
    @BindView(R.id.result_title)
    TextView mResultTitle;
    @BindView(R.id.result_detail)
    TextView mResultDetail;
    @BindView(R.id.other_quiz_title)
    TextView mOtherQuizTitle;
    @BindView(R.id.other_quiz_recycler)
    RecyclerView mOtherQuizRecycler;
    @BindView(R.id.animation_view)
    LottieAnimationView mAnimationView;
    @BindView(R.id.btn_nav_back)
    Button mBtnNavBack;
    @BindView(R.id.constr_result_all)
    ConstraintLayout mConstrResultAll;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;

    /**
     * Read from the intent in initData and used later in the animation-end callback.
     */
    QuizDetailModel.ResultsBean result;

    /**
     * Adapter positions index this list in onProgress.
     */
    private List<QuizDetailModel.RelateItemBean> relateItems;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_quiz_result;
    }

    @Override
    public final void initData() {
        // Both extras come from QuizDetailActivity: result_data as a single result, and
        // relate_data through a bundle as a list.
        result = (QuizDetailModel.ResultsBean) getIntent().getSerializableExtra("result_data");
        relateItems = (List<QuizDetailModel.RelateItemBean>) getIntent().getSerializableExtra("relate_data");

        mAnimationView.setVisibility(View.VISIBLE);
        // Plays at 0.6 times normal speed and draws at 0.3 scale.
        mAnimationView.setSpeed(0.6f);
        mAnimationView.setScale(0.3f);
        mAnimationView.playAnimation();
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

                mAnimationView.setVisibility(View.GONE);
                mConstrResultAll.setVisibility(View.VISIBLE);
                // An empty image hides only the ImageView and keeps the card and the text;
                // otherwise Glide loads the image into it.
                if (TextUtils.isEmpty(result.getImage())){
                    mResultImg.setVisibility(View.GONE);
                }else{
                    mResultImg.setVisibility(View.VISIBLE);
                    Glide.with(QuizResultActivity.this).load(result.getImage()).into(mResultImg);
                }
                mResultTitle.setText(result.getTitle());
                mResultDetail.setText(result.getDescription());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Related items go in the second list slot with the first slot null, which is the reverse
        // of QuizListActivity.
        QuizListAdapter adapter = new QuizListAdapter(this,null,relateItems,this);
        mOtherQuizRecycler.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOtherQuizRecycler.setLayoutManager(linearLayoutManager);
        mOtherQuizRecycler.setFocusable(false);
    }

    @OnClick({R.id.btn_nav_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_nav_back:
               finish();
                break;
        }
    }

    @Override
    public final void onProgress(int position) {
        // Opens the picked related quiz. Finishing here means that going back from that quiz does
        // not return to this result.
        Intent intent = new Intent(this, QuizDetailActivity.class);
        intent.putExtra("quiz_id",relateItems.get(position).getId());
        intent.putExtra("quiz_title",relateItems.get(position).getTopic());
        startActivity(intent);
        finish();
    }
}
