/*
 * Displays one palm question as a grid: a header row with the question text, then one cell per
 * answer with a letter and a picture from the app assets. Position 0 is always the header, and
 * position n shows answer n-1. With a GridLayoutManager the header spans two columns, and
 * SpacingItemDecoration pads cells for a two-column layout. Answer taps reach the listener through
 * the view tag set at bind time.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.palm.Answer;
import com.evvemex.scan.future.model.palm.Question;

import java.util.ArrayList;
import java.util.List;

public final class PalmAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ANSWER = 2;

    private Context context;
    private List<Answer> answers;
    private Question question;

    private LayoutInflater inflater;

    public PalmAnswerAdapter(Context context) {
        super();

        this.context = context;
        this.answers = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public interface OnAnswerClickListener {
        void onAnswerClick(Answer answer);
    }

    /**
     * Optional; while it is null, taps on answers are ignored.
     */
    public OnAnswerClickListener listener;

    @Override
    public final void onClick(View v) {
        // The tag is the Answer stored by onBindViewHolder; a view without one is ignored.
        Object answer = v.getTag();
        if (answer != null && answer instanceof Answer) {
            if (listener != null) {
                listener.onAnswerClick((Answer) answer);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // One extra item for the header, so three answers give four items and an empty list still
        // shows the header.
        return answers.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return (position == 0) ? TYPE_TITLE : TYPE_ANSWER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View itemView = inflater.inflate(R.layout.item_palm_head, parent, false);
            return new TitleHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_palm_answer, parent, false);

            // Only answer cells get the click listener, so the header does not react to taps.
            itemView.setOnClickListener(this);

            return new AnswerHolder(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TitleHolder) {
            TitleHolder holder = (TitleHolder) viewHolder;
            // Reads question.title, so setQuestion must have run before the header is bound.
            holder.questionTitle.setText(question.title);
        } else {
            AnswerHolder holder = (AnswerHolder) viewHolder;

            // Shifted by one because position 0 is the header.
            Answer answer = answers.get(position - 1);

            // Position 1 gives 'A' and position 3 gives 'C'.
            char letter = (char) (('A' + position) - 1);

            holder.answerTitle.setText(String.valueOf(letter));

            // answer.image names a PNG under assets/palm_image.
            Glide.with(context).load(Uri.parse("file:///android_asset/palm_image/" + answer.image + ".png")).into(holder.answerImage);

            // onClick reads this tag back; each rebind overwrites it with the current answer.
            holder.itemView.setTag(answer);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    int type = getItemViewType(position);

                    //  标题占两列，答案占一列
                    return (type == TYPE_TITLE ? 2 : 1);
                }
            });
        }
    }

    public final void setQuestion(Question question) {
        this.question = question;

        // The list is cleared and refilled rather than replaced, so later edits to
        // question.answers only take effect on the next setQuestion call.
        answers.clear();

        for (Answer answer : question.answers) {
            answers.add(answer);
        }

        notifyDataSetChanged();
    }

    public final class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_title)
        TextView questionTitle;

        public TitleHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public final class AnswerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_title)
        TextView answerTitle;
        @BindView(R.id.answer_image)
        ImageView answerImage;

        public AnswerHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The header gets wide sides plus its own top and bottom gaps. Each answer cell gets a wide
     * gap on the outer edge, a narrow gap toward the other column, and a bottom gap.
     */
    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int firstItemTop;
        private int narrowSide;
        private int wideSide;
        private int itemBottom;
        private int firstItemBottom;

        public SpacingItemDecoration(Context context) {
            firstItemTop = context.getResources().getDimensionPixelOffset(R.dimen.dp_22);
            firstItemBottom = context.getResources().getDimensionPixelOffset(R.dimen.dp_40);
            narrowSide = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            itemBottom = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            wideSide = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This can be RecyclerView.NO_POSITION (-1) for a view being removed; since -1 % 2 is
            // -1, such a view takes the odd branch.
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                outRect.top = firstItemTop;
                outRect.left = wideSide;
                outRect.right = wideSide;
                outRect.bottom = firstItemBottom;
            } else {
                // After the header, even positions (2, 4, …) are right-hand cells, so they get
                // narrow left and wide right.
                if (position % 2 == 0) {
                    outRect.left = narrowSide;
                    outRect.right = wideSide;
                } else {
                    outRect.left = wideSide;
                    outRect.right = narrowSide;
                }

                // Only the header has a top gap; answer rows are separated by the bottom gap
                // alone.
                outRect.top = 0;
                outRect.bottom = itemBottom;
            }
        }
    }
}
