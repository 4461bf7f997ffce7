/*
 * Supplies a row of cartoon filter choices, where position 0 is a "no filter" item and the six
 * FilterType entries follow it, each shown as an icon with a selection mark. Each item view
 * carries its FilterType as a tag, and the first item carries null. The shared click handler reads
 * that tag, records the selection, redraws every item and then reports either the chosen filter or
 * the clearing to the listener. SpacingItemDecoration puts edge margins outside the first and last
 * items and gaps between the others.
 */
package com.evvemex.scan.future.ui.cartoon.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajscape.pixatoon.lib.FilterType;
import com.evvemex.scan.future.R;

public final class CartoonFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnFilterChangeListener {

        void onFilterSelected(FilterType filter);

        void onFilterCleared();
    }

    /**
     * This array fixes list order: position p (p >= 1) shows filters[p - 1], so position 1 is
     * OIL_PAINT and position 6 is PIXEL_ART.
     */
    public CartoonFilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        filters = new FilterType[]{
                FilterType.OIL_PAINT,
                FilterType.COLOR_CARTOON, FilterType.GRAY_CARTOON,
                FilterType.COLOR_SKETCH, FilterType.PENCIL_SKETCH,
                FilterType.PIXEL_ART
        };
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder, so it reflects the item currently bound to this
        // view, not the one it was created for.
        Object tag = v.getTag();
        // A null tag marks the leading "no filter" item, so the selection is dropped and every
        // item redrawn to hide any visible check mark.
        if (tag == null) {
            selectedFilter = null;
            notifyDataSetChanged();

            if (listener != null) listener.onFilterCleared();

            return;
        }

        if (tag instanceof FilterType) {
            selectedFilter = (FilterType) tag;
            // A full redraw is used because both the old and the new selection need their marks
            // changed.
            notifyDataSetChanged();
            if (listener != null) listener.onFilterSelected(selectedFilter);
        }
    }


    @Override
    public int getItemCount() {
        // One extra leading item for "no filter"
        return filters.length + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_cartoon_filter, parent, false);
        // One adapter instance handles clicks for all items, and the clicked item is told apart
        // only by the view's tag.
        itemView.setOnClickListener(this);
        return new CartoonFilterHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartoonFilterHolder filterHolder = (CartoonFilterHolder) holder;

        if (position == 0) {
            // The tag must be reset here because a recycled view may still hold a FilterType from
            // an earlier position.
            filterHolder.itemView.setTag(null);
            filterHolder.imgFilter.setImageResource(R.drawable.cartoon_icon_none);
            filterHolder.imgSelected.setVisibility(View.GONE);
            return;
        }

        FilterType filter = filters[position - 1];
        filterHolder.itemView.setTag(filter);

        switch (filter) {
            case OIL_PAINT:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_oil_paint);
                break;
            case COLOR_SKETCH:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_color_sketch);
                break;
            case PENCIL_SKETCH:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_pencil_sketch);
                break;
            case COLOR_CARTOON:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_color_cartoon);
                break;
            case GRAY_CARTOON:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_gray_cartoon);
                break;
            case PIXEL_ART:
                filterHolder.imgFilter.setImageResource(R.drawable.cartoon_ic_pixel_art);
                break;
        }

        // Comparing enum constants by reference is enough here, and while selectedFilter is null
        // no filter item shows the mark.
        if (filter == selectedFilter) {
            filterHolder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            filterHolder.imgSelected.setVisibility(View.GONE);
        }
    }

    private FilterType[] filters;

    private FilterType selectedFilter;

    private LayoutInflater inflater;

    /**
     * May be null, and clicks still update and redraw the selection when no listener is set.
     */
    public OnFilterChangeListener listener;


    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int edgeSpacing;
        private int itemSpacing;

        /**
         * Pixel offsets are read once from dimension resources, so they scale with screen density.
         */
        public SpacingItemDecoration(Context context) {
            edgeSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // RecyclerView.NO_POSITION (-1) for a view being removed matches neither test below
            // and gets middle-item spacing.
            int position = parent.getChildAdapterPosition(view);

            // With 7 items, position 0 gets edgeSpacing on the left, positions 1–5 get itemSpacing
            // on the left, and position 6 gets itemSpacing left plus edgeSpacing right.
            if (position == 0) {
                outRect.top = 0;
                outRect.left = edgeSpacing;
                outRect.right = 0;
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.top = 0;
                outRect.left = itemSpacing;
                outRect.right = edgeSpacing;
            } else {
                outRect.top = 0;
                outRect.left = itemSpacing;
                outRect.right = 0;
            }
            outRect.bottom = 0;
        }
    }

    public static class CartoonFilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cartoon_image)
        ImageView imgFilter;

        @BindView(R.id.item_cartoon_selected)
        ImageView imgSelected;

        public CartoonFilterHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills imgFilter and imgSelected before onBindViewHolder
            // reads them.
            ButterKnife.bind(this,itemView);
        }
    }
}
