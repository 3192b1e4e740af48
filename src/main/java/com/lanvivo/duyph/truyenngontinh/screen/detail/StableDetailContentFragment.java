/*
 * Shows the stories of one category, chosen by the id in its arguments, in a horizontal list.
 * loadData reads that category's stories from the database and gives each one view type 1000. When
 * loading finishes, a CenterLockListener is added to the RecyclerView, and it takes its item count
 * from the adapter. The layout manager hook also attaches a swipe handler and turns off item
 * animations. Create it with newInstance so that onCreate can read the category id.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;
import com.lanvivo.duyph.truyenngontinh.screen.BListFragment;
import com.lanvivo.duyph.truyenngontinh.util.Util;
import com.lanvivo.duyph.truyenngontinh.view.CenterLockListener;
import com.lanvivo.duyph.truyenngontinh.view.MyHorizontalLinearLayoutManager;

import java.util.List;

/**
 * use for show category detail tab
 */

public class StableDetailContentFragment extends BListFragment {

    public static final String ARG_CATE_ID = "cate_id";

    public StableDetailContentFragment() {
    }

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // mRecyclerView must already be non-null when the base class asks for the layout manager,
        // because the touch helper is attached to it here.
        ItemTouchHelper touchHelper = new ItemTouchHelper(mItemTouchCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setItemAnimator(null);
        return new MyHorizontalLinearLayoutManager(getActivity());
    }

    private ItemTouchHelper.Callback mItemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swiping is allowed only toward END and dragging only toward START, and onMove
            // returns false, so a drag never reorders items.
            int swipeFlags = ItemTouchHelper.END;
            int dragFlags = ItemTouchHelper.START;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The swipe direction is only logged, and the adapter data is left unchanged.
            switch (direction) {
                case ItemTouchHelper.START:
                    Log.d("ASAS", "left");
                    break;
                case ItemTouchHelper.END:
                    Log.d("ASAS", "right");
                    break;
            }
        }
    };

    public static StableDetailContentFragment newInstance(int cateId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATE_ID, cateId);
        StableDetailContentFragment fragment = new StableDetailContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Category id read in onCreate; it stays 0 when the fragment was built without arguments.
     */
    private int mCateId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCateId = getArguments().getInt(ARG_CATE_ID);
        }
    }

    @Override
    protected List<? extends BItem> loadData() {
        List<StoriesItem> list = DBAccess.getsInstance().getStoriesDB().getStoriesWithCateId(mCateId);
        // The guard skips tagging when the result is null or empty, and the list is returned
        // either way, so a null query result reaches the base class unchanged.
        if (Util.isListValid(list)) {
            for (StoriesItem item : list) {
                item.setViewType(1000);
            }
        }
        return list;
    }

    @Override
    protected void onDataLoadDone(final List<? extends BItem> data) {
        super.onDataLoadDone(data);
        // getTotalPosition reads the adapter count when scrolling happens, not when the listener
        // is added, so it follows later changes to the data.
        mRecyclerView.addOnScrollListener(new CenterLockListener() {

            @Override
            public int getTotalPosition() {
                return mAdapter.getItemCount();
            }
        });

    }
}
