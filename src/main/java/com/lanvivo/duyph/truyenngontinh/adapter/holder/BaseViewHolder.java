/*
 * Base of every holder BAdapter builds: it stores the bound item for listeners to read back
 * through getItemData, and forwards row touches and registered clicks to the listeners that
 * BAdapter passes through setListeners on each bind. Subclasses extend setData and choose which
 * views to register for clicks.
 */
package com.lanvivo.duyph.truyenngontinh.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.BAdapter;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;

/**
 * Keeps the bound item and passes clicks (of views registered with this holder) and touches of
 * the row to the adapter's listeners. A story is shown by its title.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected BAdapter.BAdapterOnItemClickListener mClickedListener;
    protected BAdapter.OnHolderTouchListener mTouchListener;
    private BItem mItemData;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Returning false leaves the touch unconsumed, so the row's own click handling still runs
        // after the touch listener is told.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mTouchListener != null) {
                    mTouchListener.onTouch(event, BaseViewHolder.this);
                }
                return false;
            }
        });
    }

    public void setListeners(BAdapter.BAdapterOnItemClickListener clickedListener,
                             BAdapter.OnHolderTouchListener touchListener) {
        mClickedListener = clickedListener;
        mTouchListener = touchListener;
    }

    public void setData(BItem item) {
        mItemData = item;
        // For a story the title view is looked up on each bind; an item of any other type is only
        // stored here.
        if (item instanceof StoriesItem) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(((StoriesItem) item).getTitle());
        }
    }

    public BItem getItemData() {
        return mItemData;
    }

    @Override
    public void onClick(View v) {
        // Runs only for views that a subclass registered with this holder as their click listener.
        if (mClickedListener != null) {
            mClickedListener.onClicked(this, v);
        }
    }
}
