/*
 * Shows quiz categories as a RecyclerView list whose rows are bound through ButterKnife. Each row
 * gets the category type as its title, a "new" badge, a test count, a star rating and an icon
 * loaded from assets. Its background cycles through four colours by position. A tap reports the
 * row's position to the ProgressListener given at construction, which is the only way a selection
 * leaves the adapter.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.view.RatingBar;

import java.util.List;

public final class ClassifyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuizPagerModel.QuizBean> items;
    /**
     * Receives the bound position of a tapped row through onProgress.
     */
    ProgressListener listener;

    public ClassifyAdapter(Context context, List<QuizPagerModel.QuizBean> items, ProgressListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's layout params from the XML are not
        // applied against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_quiz_classify, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // The type string serves both as the visible title and, lower-cased, as part of the icon
        // asset name.
        holder.classify_title.setText(items.get(position).getType());
        holder.classify_new.setVisibility(items.get(position).isIs_new() ? View.VISIBLE : View.GONE);
        //背景色
        if (position % 4 == 0) {
            // The colour repeats every four rows. For example, position 5 gives 5 % 4 = 1, so that
            // row is purple, the same as position 1.
            holder.item_all.setBackgroundResource(R.drawable.bg_classify_blue);
        } else if (position % 4 == 1) {
            holder.item_all.setBackgroundResource(R.drawable.bg_classify_purple);
        } else if (position % 4 == 2) {
            holder.item_all.setBackgroundResource(R.drawable.bg_classify_green);
        } else if (position % 4 == 3) {
            holder.item_all.setBackgroundResource(R.drawable.bg_classify_yellow);
        }
        //测试数
        holder.test_count.setText("Test " + items.get(position).getCount());
        //rating
        holder.classify_ratingBar.setStar(items.get(position).getStar());
        //item 点击
        holder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so a click reports the index from
                // the last bind of this holder.
                listener.onProgress(position);
            }
        });
        //设置图片
        Bitmap bitmap = AssetImageLoader.loadBitmap(context,
                "classify/ic_classify_" + items.get(position).getType().toLowerCase() + ".png");
        // The asset path is built from the lower-cased type; type "Love" reads
        // classify/ic_classify_love.png. The bitmap is decoded on every bind.
        holder.classify_icon.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes to it show only after a notify call.
        return items.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_all)
        ConstraintLayout item_all;
        @BindView(R.id.test_count)
        TextView test_count;
        @BindView(R.id.classify_ratingBar)
        RatingBar classify_ratingBar;
        @BindView(R.id.classify_icon)
        ImageView classify_icon;
        @BindView(R.id.classify_title)
        TextView classify_title;
        @BindView(R.id.classify_new)
        TextView classify_new;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields through the generated
            // ClassifyAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
