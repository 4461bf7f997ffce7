/*
 * Shows a list of palm results under a single header row. Position 0 is the header and every later
 * position n shows results.get(n - 1). All non-header rows use one view type, taken from the
 * constructor's mode: 2 gives answer rows, and any other value gives scan rows. On each bind, a
 * result row calls refreshCover, which checks the user's pro status and either shows the text
 * plainly or hides it under a blurred snapshot with a scan button. A tap on that button reports
 * progress 0 to the shared ProgressListener. SpacingDecoration adds side margins to every row and
 * bottom spacing to every row but the header.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.model.palm.Result;

import imageblur.lib.core.BlurRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class PalmResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ProgressListener listener;

    private LayoutInflater inflater;
    /**
     * Returned as the view type of every non-header row, so it decides which holder class each
     * result row gets.
     */
    private int mode;
    /**
     * Owned by the adapter. No method shown here changes it after the constructor, so the row
     * count stays fixed.
     */
    private List<Result> results;

    /**
     * The results are copied into a new list, so later changes to the caller's list are not seen
     * here. A null list gives an empty list, and then only the header is shown. mode 2 selects
     * answer rows and any other nonzero value selects scan rows. Type 0 is taken by the header, so
     * a mode of 0 would make every row a header row.
     */
    public PalmResultAdapter(Context context, int mode,List<Result> results, ProgressListener listener) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.listener=listener;
        this.mode=mode;
        this.results=new ArrayList<>();
        if (results != null) {
            this.results.addAll(results);
        }
    }

    @Override
    public int getItemCount() {
        // position 0 is the header
        return results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Header type 0 is chosen by position alone. For example, with mode 2 and three results,
        // positions 1 to 3 all return 2.
        if (position==0){
            return 0;
        }else {
            return mode;
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout is inflated only for type 0, so a mode of 0 would also make every
        // result row a header row.
        if (viewType==0){
            View view =inflater.inflate(R.layout.item_palm_result_head,parent,false);
            return new ResultHeadHolder(view);
        }else if (viewType==2){
            View view =inflater.inflate(R.layout.item_palm_result_answer,parent,false);
            return new ResultAnswerHolder(view);
        }else {
            View view =inflater.inflate(R.layout.item_palm_result_scan,parent,false);
            return new ResultScanHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The branch is chosen by the holder's class, not by the position. The header image is
        // picked by mode, so answer and scan lists show different headers.
        if (viewHolder instanceof ResultHeadHolder){
            ResultHeadHolder holder = (ResultHeadHolder) viewHolder;
            if (mode==2){
                holder.imageView.setImageResource(R.drawable.palm_image_result_answer);
            }else {
                holder.imageView.setImageResource(R.drawable.palm_image_result_scan);
            }
        }else if (viewHolder instanceof ResultAnswerHolder){
            // Subtracting 1 skips the header. For example, position 1 shows results.get(0), and
            // the last position, results.size(), shows the last result.
            final Result result=results.get(position-1);
            ResultAnswerHolder holder = (ResultAnswerHolder) viewHolder;
            holder.resultTitle.setText(result.title);
            // imageRes is passed as a drawable resource id, not as an image.
            holder.resultImage.setImageResource(result.imageRes);
            holder.resultContent.setText(result.content);
            // Holders are recycled between rows and users, so visibility and the click listener
            // are set again on every bind.
            holder.refreshCover();
        }else {
            final Result result=results.get(position-1);
            ResultScanHolder holder = (ResultScanHolder) viewHolder;
            holder.resultTitle.setText(result.title);
            holder.resultImage.setImageResource(result.imageRes);
            holder.resultContent.setText(result.content);
            // age is turned into a String first, because setText with an int would look it up as a
            // string resource id.
            holder.resultAge.setText(String.valueOf(result.age));
            holder.refreshCover();
        }
    }

    public final class ResultHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.logo_view) ImageView imageView;

        public ResultHeadHolder(View view) {
            super(view);  ButterKnife.bind(this, view);
        }
    }

    public final class ResultScanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.result_title) TextView resultTitle;
        @BindView(R.id.result_image) ImageView resultImage;
        @BindView(R.id.result_age) TextView resultAge;
        @BindView(R.id.result_content) TextView resultContent;
        @BindView(R.id.result_cover) ImageView result_cover;
        @BindView(R.id.btn_scan) LinearLayout btn_scan;

        public ResultScanHolder(View view) {
            super(view);  ButterKnife.bind(this, view);
        }

        /**
         * Always reports 0, whichever row's button was tapped.
         */
        private void onScanClick(View v) {
            listener.onProgress(0);
        }

        public void refreshCover() {
            // Non-pro users only see a blurred copy of the text
            if (!UserProManager.getInstance().isPro()){
                // The snapshot is taken 500 ms after this call, so it shows the text set on
                // resultContent just before refreshCover in onBindViewHolder. In the meantime the
                // lines below already hide the text and show the cover and the button.
                resultContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap= ImageUtils.drawViewToBitmap(resultContent);
                        // The blurred drawable goes into result_cover through into() and again
                        // through the ready listener. The placeholder is white with alpha 100 out
                        // of 255, so it is a translucent white.
                        BlurRequestBuilder.with(context).radius(5)
                                .sampling(8)
                                .placeholder(Color.argb(100, 255, 255, 255))
                                .listener(new BlurRequestBuilder.BlurTask.BlurReadyListener() {
                                    @Override
                                    public void onImageReady(BitmapDrawable drawable) {
                                        result_cover.setImageDrawable(drawable);
                                    }
                                })
                                .load(bitmap)
                                .into(result_cover);
                    }
                },500);
                resultContent.setVisibility(View.INVISIBLE);
                result_cover.setVisibility(View.VISIBLE);
                btn_scan.setVisibility(View.VISIBLE);
                // The listener is attached on every non-pro bind, and the pro branch removes it,
                // so a recycled holder does not keep a stale button action.
                btn_scan.setOnClickListener(v -> onScanClick(v));
            }else {
                // Reverses every change made by the non-pro branch, because a recycled holder may
                // have been blurred on an earlier bind.
                resultContent.setVisibility(View.VISIBLE);
                result_cover.setVisibility(View.GONE);
                btn_scan.setVisibility(View.GONE);
                btn_scan.setOnClickListener(null);
            }
        }

    }

    public final class ResultAnswerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.result_title) TextView resultTitle;
        @BindView(R.id.result_image) ImageView resultImage;
        @BindView(R.id.result_content) TextView resultContent;
        @BindView(R.id.result_cover) ImageView result_cover;
        @BindView(R.id.btn_scan) LinearLayout btn_scan;

        public ResultAnswerHolder(View view) {
            super(view);  ButterKnife.bind(this, view);
        }

        public void refreshCover() {
            // Non-pro users only see a blurred copy of the text
            if (!UserProManager.getInstance().isPro()){
                // Unlike the scan row, this posts without a delay and hides the text only inside
                // the runnable, after the snapshot is taken. The text stays visible until the
                // posted task runs.
                resultContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses captureViewCache, while the scan row uses drawViewToBitmap, so
                        // the two row types take their snapshots differently.
                        Bitmap bitmap= ImageUtils.captureViewCache(resultContent);
                        resultContent.setVisibility(View.INVISIBLE);
                        BlurRequestBuilder.with(context).radius(5)
                                .sampling(8)
                                .placeholder(Color.argb(100, 255, 255, 255))
                                .listener(new BlurRequestBuilder.BlurTask.BlurReadyListener() {
                                    @Override
                                    public void onImageReady(BitmapDrawable drawable) {
                                        result_cover.setImageDrawable(drawable);
                                    }
                                })
                                .load(bitmap)
                                .into(result_cover);
                    }
                });
                btn_scan.setVisibility(View.VISIBLE);
                // The cover is shown at once, but it gets its blurred image only when the posted
                // task and the blur finish.
                result_cover.setVisibility(View.VISIBLE);
                btn_scan.setOnClickListener(v -> onScanClick(v));
            }else {
                resultContent.setVisibility(View.VISIBLE);
                btn_scan.setVisibility(View.GONE);
                result_cover.setVisibility(View.GONE);
                btn_scan.setOnClickListener(null);
            }
        }

        private void onScanClick(View v) {
            listener.onProgress(0);
        }

    }

    /**
     * Spacing values come from dimen dp_16 and are read once, when the decoration is constructed.
     */
    public final static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing;
        private int sideSpacing;

        public SpacingDecoration(Context context) {
            this.bottomSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            this.sideSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no adapter position gives -1 here and takes the else branch, so it is
            // spaced like a result row.
            int pos = parent.getChildAdapterPosition(view);
            // Only the header gets no bottom gap. Every row keeps equal side insets, and no row
            // gets a top inset.
            if (pos == 0) {
                outRect.top = 0;
                outRect.left = outRect.right = sideSpacing;
                outRect.bottom = 0;
            } else {
                outRect.top = 0;
                outRect.left = outRect.right = sideSpacing;
                outRect.bottom = bottomSpacing;
            }
        }
    }
}
