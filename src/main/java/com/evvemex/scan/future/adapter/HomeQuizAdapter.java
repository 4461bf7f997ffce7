/*
 * Shows a list of quizzes, one row each, with title, creation time, cover image and star rating.
 * The list given to the constructor is kept as is and read at bind time, so the item count follows
 * its current size. A tap on a row reports that row's position to the given ProgressListener.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.HomeQuizData;
import com.evvemex.scan.future.view.RatingBar;

import java.util.List;

public final class HomeQuizAdapter extends RecyclerView.Adapter {
    ProgressListener clickListener;
    private List<HomeQuizData.QuizBean> quizzes;
    private final Context context;

    public HomeQuizAdapter(Context context, List<HomeQuizData.QuizBean> quizzes, ProgressListener clickListener) {
        this.context = context;
        this.quizzes = quizzes;
        this.clickListener = clickListener;
    }


    @Override
    public final int getItemCount() {
        return quizzes.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_quiz, null);
        return new HomeQuizViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeQuizViewHolder viewHolder = (HomeQuizViewHolder) holder;
        viewHolder.quiz_title.setText(quizzes.get(position).getTopic());
        viewHolder.quiz_date.setText(quizzes.get(position).getCreate_time());
        // Glide loads the cover asynchronously and center-crops it to the ImageView's bounds.
        Glide.with(context).load(quizzes.get(position).getImage()).centerCrop().into(viewHolder.quiz_cover);
        viewHolder.ratingBar.setStar(quizzes.get(position).getStar());
        // A new listener is set on every bind and replaces the one from the row's previous use. It
        // reports the position passed to this bind call.
        viewHolder.item_all.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                clickListener.onProgress(position);
            }
        });
    }

    /**
     * ButterKnife.bind fills the annotated fields by R.id through
     * HomeQuizAdapter$HomeQuizViewHolder_ViewBinding.
     */
    class HomeQuizViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all)
        RelativeLayout item_all;
        @BindView(R.id.quiz_title)
        TextView quiz_title;
        @BindView(R.id.quiz_date)
        TextView quiz_date;
        @BindView(R.id.quiz_cover)
        ImageView quiz_cover;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        public HomeQuizViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
