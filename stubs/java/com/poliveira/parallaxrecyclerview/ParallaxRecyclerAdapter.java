// Small working replacement for the parallax RecyclerView adapter library, not the vendor's code:
// a header row at position 0 that scrolls at half speed, and the *Impl methods for the other rows.
package com.poliveira.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final float SCROLL_MULTIPLIER = 0.5f;

    public interface OnParallaxScroll {
        /**
         * @param percentage how much of the header has scrolled away, from 0 to 1
         * @param offset     how many pixels of the header have scrolled away
         * @param parallax   the header view
         */
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    private FrameLayout mHeaderWrapper;
    private View mHeader;
    private OnParallaxScroll mParallaxScroll;

    /**
     * The rows are read by the Impl methods of the subclass, so the list is not kept here.
     */
    public ParallaxRecyclerAdapter(List<T> data) {
    }

    /** Binds the row at position (position 0 is the first row after the header). */
    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<T> adapter, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter<T> adapter, int viewType);

    /** The number of rows without the header. */
    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    /**
     * Puts header on top of the list, in a frame that clips it, and moves it at half the scroll
     * speed while recyclerView scrolls.
     */
    public void setParallaxHeader(View header, final RecyclerView recyclerView) {
        mHeader = header;
        mHeaderWrapper = new FrameLayout(header.getContext());
        mHeaderWrapper.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderWrapper.addView(header);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                translateHeader(rv);
            }
        });
    }

    public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
        mParallaxScroll = parallaxScroll;
    }

    private void translateHeader(RecyclerView recyclerView) {
        float height = mHeaderWrapper.getHeight();
        RecyclerView.ViewHolder headerHolder = recyclerView.findViewHolderForAdapterPosition(0);
        // Once the header row has left the screen it counts as fully scrolled away.
        float offset = headerHolder != null ? -headerHolder.itemView.getTop() : height;
        mHeader.setTranslationY(offset * SCROLL_MULTIPLIER);
        if (mParallaxScroll != null) {
            float percentage = height > 0 ? Math.min(1f, offset / height) : 1f;
            mParallaxScroll.onParallaxScroll(percentage, offset, mHeader);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderWrapper) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != 0) {
            onBindViewHolderImpl(holder, this, position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + 1;
    }
}
