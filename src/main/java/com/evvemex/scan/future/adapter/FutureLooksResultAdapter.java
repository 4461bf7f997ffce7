/*
 * Shows a fixed five-row face reading result: overview, marriage, family, wealth and career. Each
 * row gets an icon pair, a title and one text chosen at random from the matching list in
 * FaceResultModel. For non-Pro users, the text view is drawn to a bitmap after it is set. That
 * bitmap is blurred into result_cover, which is shown while the text is hidden. Pro users see the
 * plain text.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.model.FaceResultModel;

import java.util.Random;

public final class FutureLooksResultAdapter extends RecyclerView.Adapter {
    final Context context;
    /**
     * Every category list read here must hold at least 20 entries, because the index can be as
     * high as 19.
     */
    private FaceResultModel result;

    public FutureLooksResultAdapter(Context context, FaceResultModel result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_future_result, null);
        return new FutureLooksResultHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FutureLooksResultHolder holder = (FutureLooksResultHolder) viewHolder;
        //随机一条数据
        Random random = new Random();
        // A value from 0 to 19, drawn anew on every bind, so the same row can show a different
        // text after it scrolls back into view.
        int textIndex = random.nextInt(20);
        //根据position填充内容
        switch (position) {
            // Positions map one-to-one to categories; getItemCount returning 5 means only cases 0
            // through 4 are ever bound.
            case 0:
                holder.item_icon.setImageResource(R.drawable.ic_overview);
                holder.item_icon2.setImageResource(R.drawable.ic_tip_overview);
                holder.item_title.setText(context.getResources().getString(R.string.overview));
                holder.item_detail.setText(result.getOverview().get(textIndex));
                break;
            case 1:
                holder.item_icon.setImageResource(R.drawable.ic_marriage);
                holder.item_icon2.setImageResource(R.drawable.ic_tip_marriage);
                holder.item_title.setText(context.getResources().getString(R.string.marriage));
                holder.item_detail.setText(result.getMarriage().get(textIndex));
                break;
            case 2:
                holder.item_icon.setImageResource(R.drawable.ic_family);
                holder.item_icon2.setImageResource(R.drawable.ic_tip_family);
                holder.item_title.setText(context.getResources().getString(R.string.family));
                holder.item_detail.setText(result.getFamily().get(textIndex));
                break;
            case 3:
                holder.item_icon.setImageResource(R.drawable.ic_wealth);
                holder.item_icon2.setImageResource(R.drawable.ic_tip_wealth);
                holder.item_title.setText(context.getResources().getString(R.string.wealth));
                holder.item_detail.setText(result.getWealth().get(textIndex));
                break;
            case 4:
                holder.item_icon.setImageResource(R.drawable.ic_career);
                holder.item_icon2.setImageResource(R.drawable.ic_tip_career);
                holder.item_title.setText(context.getResources().getString(R.string.career));
                holder.item_detail.setText(result.getCareer().get(textIndex));
                break;
        }
        //设置模糊效果
        final boolean isPro = UserProManager.getInstance().isPro();
        // The Pro state is read at bind time, so a change in it shows only after the rows are
        // bound again.
        if (!isPro) {
            // The capture is posted to run later on the UI thread, after the text just set has
            // been laid out, so the bitmap reflects the current content.
            holder.item_detail.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.drawViewToBitmap(holder.item_detail);
                    // Blur radius 5 on an image downsampled by 8. Until the result is ready, the
                    // cover shows a translucent white placeholder with alpha 100 of 255.
                    imageblur.lib.core.BlurRequestBuilder.with(context).radius(5).sampling(8).placeholder(Color.argb(100, 255, 255, 255))
                            .listener(new imageblur.lib.core.BlurRequestBuilder.BlurTask.BlurReadyListener() {
                                @Override
                                public void onImageReady(BitmapDrawable drawable) {
                                    // The blurred drawable is set onto the same result_cover given
                                    // to into().
                                    holder.result_cover.setImageDrawable(drawable);
                                }
                            })
                            .load(bitmap)
                            .into(holder.result_cover);
                }
            });
            // INVISIBLE, not GONE, keeps the text's space in the layout, so the row keeps its
            // height while the cover is shown.
            holder.item_detail.setVisibility(View.INVISIBLE);
            holder.result_cover.setVisibility(View.VISIBLE);
        } else {
            holder.item_detail.setVisibility(View.VISIBLE);
            // GONE removes the cover from layout for Pro users, so a view reused from a non-Pro
            // bind does not keep showing it.
            holder.result_cover.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 5, regardless of the contents of result.
        return 5;
    }

    class FutureLooksResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        ImageView item_icon;
        @BindView(R.id.item_icon2)
        ImageView item_icon2;
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_detail)
        TextView item_detail;
        @BindView(R.id.result_cover)
        ImageView result_cover;

        public FutureLooksResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
