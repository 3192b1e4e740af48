/*
 * Turns the stream of scroll changes into a start event on the first change and an end event once
 * no change has come for END_DELAY milliseconds.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when scrolling starts and, once no scroll has come for a moment, that
 * it has ended.
 */
public class ResponsiveScrollView extends ScrollView {
    private static final int END_DELAY = 100;
    private OnScrollListener mListener;
    private boolean mScrolling;
    private final Runnable mScrollEnd = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            if (mListener != null) {
                mListener.onScrollEnd();
            }
        }
    };

    public ResponsiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrollStart fires only on the first change after an end, since mScrolling stays true
        // until mScrollEnd runs.
        if (!mScrolling) {
            mScrolling = true;
            if (mListener != null) {
                mListener.onScrollStart();
            }
        }
        // Each change pushes the end back; e.g. changes at 0, 40 and 90 ms end the scroll at 190
        // ms.
        removeCallbacks(mScrollEnd);
        postDelayed(mScrollEnd, END_DELAY);
    }

    public interface OnScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }
}
