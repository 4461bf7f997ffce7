/*
 * Shows quiz rows, each with topic, creation time, cover image and star rating, from one of two
 * lists: quiz page entries or related items of a quiz detail. quizBeans is used whenever it is
 * non-null, otherwise relateItems, and getItemCount and onBindViewHolder make the same choice so
 * the count and the rows agree. Rows come from item_quiz_list with their views bound in the
 * holder, and a tap on a row passes its position to the ProgressListener from the constructor.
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
import com.bumptech.glide.RequestBuilder;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizDetailModel;
import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.view.RatingBar;

import java.util.List;

public final class QuizListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<QuizPagerModel.QuizBean.DataBean> quizBeans;
    private List<QuizDetailModel.RelateItemBean> relateItems;


    public QuizListAdapter(Context context, List<QuizPagerModel.QuizBean.DataBean> quizBeans, List<QuizDetailModel.RelateItemBean> relateItems,ProgressListener listener) {
        this.context = context;
        this.quizBeans = quizBeans;
        this.relateItems = relateItems;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // One of the two lists must be non-null, or this throws.
        if (quizBeans != null) {
            return quizBeans.size();
        } else {
            return relateItems.size();
        }
    }

    ProgressListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes the row's root sets for its parent are
        // dropped.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_quiz_list, null);

        return new QuizListViewHolder(itemView);

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final QuizListViewHolder quizListViewHolder = (QuizListViewHolder) holder;
        if (quizBeans != null) {


            quizListViewHolder.quiz_title.setText(quizBeans.get(position).getTopic());

            quizListViewHolder.quiz_date.setText(quizBeans.get(position).getCreate_time());

            // Tying the Glide request to context lets it follow that context's lifecycle; the
            // cover is center-cropped.
            Glide.with(context).load(quizBeans.get(position).getImage()).centerCrop().into(quizListViewHolder.quiz_cover);

            quizListViewHolder.ratingBar.setStar(quizBeans.get(position).getStar());

        } else {
            quizListViewHolder.quiz_title.setText(relateItems.get(position).getTopic());

            quizListViewHolder.quiz_date.setText(relateItems.get(position).getCreate_time());

            Glide.with(context).load(relateItems.get(position).getImage()).centerCrop().into(quizListViewHolder.quiz_cover);

            quizListViewHolder.ratingBar.setStar(relateItems.get(position).getStar());
        }

        // A new listener replaces the one from the row's previous use on each bind, and it reports
        // the position captured at bind time, not the live adapter position.
        quizListViewHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProgress(position);
            }
        });

    }

    class QuizListViewHolder extends RecyclerView.ViewHolder {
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

        public QuizListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding, which is why they are
            // package-private.
            ButterKnife.bind(this, itemView);
        }
    }
}
