/*
 * Lists quiz choices as text rows. Each row shows a letter from labels and its choice's title. A
 * tap anywhere on the row's container calls the ProgressListener with the row's position, in the
 * same way as the image-choice adapter but with text instead of a loaded image.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizDetailModel;

import java.util.List;

public final class QuizAnswerTextAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuizDetailModel.QuestionsBean.ChoicesBean> choices;
    /**
     * Row n shows labels[n], so nine letters, A to I, cover at most nine choices.
     */
    private String[] labels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    ProgressListener listener;

    public QuizAnswerTextAdapter(Context context, List<QuizDetailModel.QuestionsBean.ChoicesBean> choices, ProgressListener listener) {
        this.context = context;
        // The list is stored as given, not copied, and getItemCount reads its size on each call.
        this.choices = choices;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed as null, so the root layout params of item_quiz_answer_text are
        // ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_answer_text, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        MyViewHolder holder=(MyViewHolder) vh;
        holder.tv_option.setText(labels[position]);
        holder.option_detail.setText(choices.get(position).getTitle());
        // The whole container is the tap target, and the listener receives the position captured
        // when the row was bound.
        holder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProgress(position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all) RelativeLayout item_all;
        @BindView(R.id.tv_option) TextView tv_option;
        @BindView(R.id.option_detail) TextView option_detail;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
