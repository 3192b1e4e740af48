/*
 * Feeds a RecyclerView from a private copy of a BItem list. Each item's view type picks the layout
 * and holder in onCreateViewHolder. On each bind, onBindViewHolder hands the current click and
 * touch listeners to the holder and the item to its setData. Holders report clicks and touches
 * back through the two interfaces declared here, so a listener set after binding reaches a row
 * only when that row is bound again.
 */
package com.lanvivo.duyph.truyenngontinh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.AdsItemHolder;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.BaseViewHolder;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.CategoryItemHolder;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.OnlyTextHolder;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.StoriesItemHolder;
import com.lanvivo.duyph.truyenngontinh.model.BItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of BItem, one holder kind per view type, and passes clicks and touches of the
 * holders to the listeners.
 */
public class BAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<BItem> mItems;
    private BAdapterOnItemClickListener mClickedListener;
    private OnHolderTouchListener mTouchListener;

    /**
     * A null list shows nothing.
     */
    public void setItems(List<? extends BItem> items) {
        // Copying means later changes to the caller's list stay unseen until setItems is called
        // again; a null list keeps mItems null, which getItemCount reads as zero rows.
        mItems = items == null ? null : new ArrayList<BItem>(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own copy, or null; changing it without a notify call leaves the shown
     * rows out of step.
     */
    public List<BItem> getItems() {
        return mItems;
    }

    public void setBAdapterOnClickListener(BAdapterOnItemClickListener listener) {
        mClickedListener = listener;
    }

    public void setOnHolderTouchEvent(OnHolderTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Binds again every shown item of this view type, e.g. after the font changed.
     */
    public void requestRebindHolder(int viewType) {
        // With a null list getItemCount is 0, so the loop ends at once; each matching row is
        // redrawn through onBindViewHolder.
        for (int i = 0; i < getItemCount(); i++) {
            if (mItems.get(i).getViewType() == viewType) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 is FavoritesItem and 3 is AdItem; every other type, including 1 from
        // CategoryItem, gets the plain category layout.
        switch (viewType) {
            case 2:
                return new CategoryItemHolder(inflater.inflate(R.layout.holder_favorites, parent, false));
            case 3:
                return new AdsItemHolder(inflater.inflate(R.layout.holder_ads, parent, false));
            case 100:
                return new OnlyTextHolder(inflater.inflate(R.layout.holder_text, parent, false));
            case 101:
                return new OnlyTextHolder(inflater.inflate(R.layout.holder_header, parent, false));
            case 1000:
                return new StoriesItemHolder(inflater.inflate(R.layout.holder_story, parent, false));
            default:
                return new CategoryItemHolder(inflater.inflate(R.layout.holder_category, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders are recycled, so the listeners are set again on every bind rather than once at
        // creation.
        holder.setListeners(mClickedListener, mTouchListener);
        holder.setData(mItems.get(position));
        // The listener receives the position of the most recently bound row, not of a clicked one;
        // e.g. after rows 0 to 7 bind, it holds 7.
        if (mClickedListener != null) {
            mClickedListener.setPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface BAdapterOnItemClickListener {
        void onClicked(BaseViewHolder holder, View view);

        void setPosition(int position);

        void onGenerateViewOnHolderIsDone();
    }

    public interface OnHolderTouchListener {
        void onTouch(MotionEvent event, BaseViewHolder holder);
    }
}
