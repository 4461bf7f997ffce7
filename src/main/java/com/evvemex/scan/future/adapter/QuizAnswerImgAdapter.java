/*
 * Shows quiz choices as image tiles, each with a letter label. Each row loads its choice's image
 * with Glide and shows the letter at the same index in labels. A tap on the image calls the
 * ProgressListener with that row's position.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizDetailModel;
import com.evvemex.scan.future.ui.palmistry.view.InnerCircleImageView;

import java.util.List;

public final class QuizAnswerImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuizDetailModel.QuestionsBean.ChoicesBean> choices;
    /**
     * Indexed directly by position, so row 0 shows A and row 8 shows I. With nine entries, there
     * are letters for at most nine choices.
     */
    private String[] labels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    ProgressListener listener;

    public QuizAnswerImgAdapter(Context context, List<QuizDetailModel.QuestionsBean.ChoicesBean> choices, ProgressListener listener) {
        this.context = context;
        // The caller's list is kept, not copied, so the row count follows that list's current
        // size.
        this.choices = choices;
        this.listener=listener;
    }


    @Override
    public int getItemCount() {
        return choices.size();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root layout params of item_quiz_answer_img are not applied to
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_answer_img, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        MyViewHolder holder=(MyViewHolder) vh;
        Glide.with(context).load(choices.get(position).getImage()).into(holder.option_img);
        holder.tv_option.setText(labels[position]);
        holder.option_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The position is the one captured at bind time. If rows move without a rebind, the
               // reported index can be out of date.
               listener.onProgress(position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_img) InnerCircleImageView option_img;
        @BindView(R.id.tv_option) TextView tv_option;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
