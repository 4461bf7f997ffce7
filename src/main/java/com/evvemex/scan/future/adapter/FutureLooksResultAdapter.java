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

/**
 * Always five fixed rows, with content chosen by position: overview, marriage, family, wealth,
 * career.
 */
public final class FutureLooksResultAdapter extends RecyclerView.Adapter {
    final Context context;
    private FaceResultModel result;

    public FutureLooksResultAdapter(Context context, FaceResultModel result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_future_result, null);
        return new FutureLooksResultHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FutureLooksResultHolder holder_ = (FutureLooksResultHolder) holder;
        //随机一条数据
        Random random = new Random();
        int i = random.nextInt(20);
        //根据position填充内容
        switch (position) {
            case 0:
                holder_.item_icon.setImageResource(R.drawable.ic_overview);
                holder_.item_icon2.setImageResource(R.drawable.ic_tip_overview);
                holder_.item_title.setText(context.getResources().getString(R.string.overview));
                holder_.item_detail.setText(result.getOverview().get(i));
                break;
            case 1:
                holder_.item_icon.setImageResource(R.drawable.ic_marriage);
                holder_.item_icon2.setImageResource(R.drawable.ic_tip_marriage);
                holder_.item_title.setText(context.getResources().getString(R.string.marriage));
                holder_.item_detail.setText(result.getMarriage().get(i));
                break;
            case 2:
                holder_.item_icon.setImageResource(R.drawable.ic_family);
                holder_.item_icon2.setImageResource(R.drawable.ic_tip_family);
                holder_.item_title.setText(context.getResources().getString(R.string.family));
                holder_.item_detail.setText(result.getFamily().get(i));
                break;
            case 3:
                holder_.item_icon.setImageResource(R.drawable.ic_wealth);
                holder_.item_icon2.setImageResource(R.drawable.ic_tip_wealth);
                holder_.item_title.setText(context.getResources().getString(R.string.wealth));
                holder_.item_detail.setText(result.getWealth().get(i));
                break;
            case 4:
                holder_.item_icon.setImageResource(R.drawable.ic_career);
                holder_.item_icon2.setImageResource(R.drawable.ic_tip_career);
                holder_.item_title.setText(context.getResources().getString(R.string.career));
                holder_.item_detail.setText(result.getCareer().get(i));
                break;
        }
        //设置模糊效果
        final boolean isPro = UserProManager.getInstance().isPro();
        // Non-pro users see a blurred copy of the text instead of the text itself. post runs the
        // drawing after layout, so the text view already has a size to render into the bitmap.
        if (!isPro) {
            holder_.item_detail.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.drawViewToBitmap(holder_.item_detail);
                    imageblur.lib.core.BlurRequestBuilder.with(context).radius(5).sampling(8).placeholder(Color.argb(100, 255, 255, 255))
                            .listener(new imageblur.lib.core.BlurRequestBuilder.BlurTask.BlurReadyListener() {
                                @Override
                                public void onImageReady(BitmapDrawable drawable) {
                                    holder_.result_cover.setImageDrawable(drawable);
                                }
                            })
                            .load(bitmap)
                            .into(holder_.result_cover);
                }
            });
            // INVISIBLE, not GONE, keeps the text view's layout size so it can still be drawn to
            // the bitmap for the blurred cover.
            holder_.item_detail.setVisibility(View.INVISIBLE);
            holder_.result_cover.setVisibility(View.VISIBLE);
        } else {
            holder_.item_detail.setVisibility(View.VISIBLE);
            holder_.result_cover.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count matches the five switch cases. A higher count would bind rows that no case
        // fills.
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
