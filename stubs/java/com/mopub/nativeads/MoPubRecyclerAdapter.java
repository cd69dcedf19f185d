// Stand-in for the MoPub SDK (ads never fill), not the vendor's code: since no native ad ever
// loads, this adapter places no ad rows and hands every call straight to the adapter it wraps, and
// passes that adapter's change notices on to the RecyclerView.
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    private final RecyclerView.Adapter mOriginalAdapter;
    private final List<MoPubStaticNativeAdRenderer> mAdRenderers = new ArrayList<>();
    private String mAdUnitId;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        mActivity = activity;
        mOriginalAdapter = originalAdapter;
        super.setHasStableIds(originalAdapter.hasStableIds());
        mOriginalAdapter.registerAdapterDataObserver(mObserver);
    }

    /**
     * Renderers are only collected here. MoPub draws native ads with them, but this list is never
     * read, because no ad row is ever placed.
     */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer adRenderer) {
        mAdRenderers.add(adRenderer);
    }

    /** Ads never fill, so only the ad unit id is kept. */
    public void loadAds(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /** Stops passing on the wrapped adapter's change notices. */
    public void destroy() {
        mOriginalAdapter.unregisterAdapterDataObserver(mObserver);
    }

    @Override
    public int getItemCount() {
        // MoPub adds its ad rows to this count and shifts the other positions around them. Here
        // every position is the wrapped adapter's own position, unchanged.
        return mOriginalAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mOriginalAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mOriginalAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mOriginalAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mOriginalAdapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        mOriginalAdapter.onBindViewHolder(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mOriginalAdapter.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return mOriginalAdapter.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mOriginalAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        mOriginalAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mOriginalAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mOriginalAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
