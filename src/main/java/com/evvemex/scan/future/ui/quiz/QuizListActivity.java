/*
 * Lists the quizzes of one category that the caller passes in, and opens the chosen one. initData
 * reads the title and the serialized quiz list from the intent and hands that list to
 * QuizListAdapter. A pick comes back through onProgress with the row's position, which indexes the
 * same list to build the QuizDetailActivity intent.
 */
package com.evvemex.scan.future.ui.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.QuizListAdapter;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.ui.BaseActivity;

import java.util.List;

public class QuizListActivity extends BaseActivity implements ProgressListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.recycler_quiz)
    RecyclerView mRecyclerQuiz;
    @BindView(R.id.btn_nav_back)
    Button mBtnNavBack;

    /**
     * This is the same list given to the adapter, so adapter positions index it directly.
     */
    private List<QuizPagerModel.QuizBean.DataBean> quizList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_quiz_list;
    }

    @Override
    public final void initData() {
        final String classify = getIntent().getStringExtra("classify_title");
        // Unchecked cast: the caller must put a serializable list of DataBean under this key, and
        // a missing extra leaves the field null.
        quizList = (List<QuizPagerModel.QuizBean.DataBean>) getIntent().getSerializableExtra("quizs");
        mToolbarTitle.setText(classify);

        // The quiz list fills the first list slot and the related-item slot is null, while
        // QuizResultActivity fills them the other way round.
        QuizListAdapter adapter = new QuizListAdapter(this, quizList,null,this);
        mRecyclerQuiz.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerQuiz.setLayoutManager(linearLayoutManager);
    }

    @Override
    public final void onProgress(int position) {
        Intent intent = new Intent(this, QuizDetailActivity.class);
        intent.putExtra("quiz_id",quizList.get(position).getId());
        intent.putExtra("quiz_title",quizList.get(position).getTopic());
        // This screen stays open, so going back from the quiz returns here.
        startActivity(intent);
    }

    @OnClick({R.id.btn_nav_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_nav_back:
               finish();
                break;
        }
    }
}
